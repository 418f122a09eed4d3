/*
 * Request named "EnableUpload" carrying a single enable flag fixed when built.
 */
package milato.y2.message.file;

import milato.y2.message.Y2InputType;

public class EnableUploadInput extends Y2InputType {
	private final boolean enable;

	public EnableUploadInput(boolean enable) {
		super("EnableUpload");
		this.enable = enable;
	}
}
