/*
 * Request named "EnableDownload" carrying a single enable flag fixed when built.
 */
package milato.y2.message.file;

import milato.y2.message.Y2InputType;

public class EnableDownloadInput extends Y2InputType {
	private final boolean enable;

	public EnableDownloadInput(boolean enable) {
		super("EnableDownload");
		this.enable = enable;
	}
}
