/*
 * Request named "CheckFonts" holding the given array of names by reference, so later changes to
 * that array show up.
 */
package milato.y2.message.font;

import milato.y2.message.Y2InputType;

public class CheckFontsInput extends Y2InputType {
	private final String[] fontnames;

	public CheckFontsInput(String[] fontNames) {
		super("CheckFonts");
		this.fontnames = fontNames;
	}
}
