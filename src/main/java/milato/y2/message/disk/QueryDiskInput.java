/*
 * Asks QueryDisk about one storage, identified by its name string.
 */
package milato.y2.message.disk;

import milato.y2.message.Y2InputType;

public class QueryDiskInput extends Y2InputType {
	private String storage;

	public QueryDiskInput(String storage) {
		super("QueryDisk");
		this.storage = storage;
	}
}
