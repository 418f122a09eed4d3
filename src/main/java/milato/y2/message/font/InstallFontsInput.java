/*
 * Request named "InstallFonts" that names one remote font path, fixed when built.
 */
package milato.y2.message.font;

import milato.y2.message.Y2InputType;

public class InstallFontsInput extends Y2InputType {
	private final String path;

	public InstallFontsInput(String remoteFontPath) {
		super("InstallFonts");
		this.path = remoteFontPath;
	}
}
