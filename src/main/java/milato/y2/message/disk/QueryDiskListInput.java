/*
 * Parameterless input that invokes the controller's QueryDiskList function.
 */
package milato.y2.message.disk;

import milato.y2.message.Y2InputType;

public class QueryDiskListInput extends Y2InputType {
	public QueryDiskListInput() {
		super("QueryDiskList");
	}
}
