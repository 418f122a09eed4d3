/*
 * Names the target storage for ChangeStorage as a single string.
 */
package milato.y2.message.disk;

import milato.y2.message.Y2InputType;

public class ChangeStorageInput extends Y2InputType {
	private String storage;

	public ChangeStorageInput(String storage) {
		super("ChangeStorage");
		this.storage = storage;
	}
}
