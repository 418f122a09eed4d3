/*
 * Request named "CopyFile" carrying a source and a target path, both fixed when built.
 */
package milato.y2.message.file;

import milato.y2.message.Y2InputType;

public class CopyFileInput extends Y2InputType {
	private final String from;
	private final String to;

	public CopyFileInput(String from, String to) {
		super("CopyFile");
		this.from = from;
		this.to = to;
	}
}
