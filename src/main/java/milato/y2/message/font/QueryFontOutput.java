/*
 * Reply listing system fonts: each font holds a list of names, and each name gives a family and a
 * familylang value. Nothing here sets these lists, so they stay null unless filled from outside.
 */
package milato.y2.message.font;

import java.util.List;

public class QueryFontOutput {
	private List<FontType> systemfonts;

	public List<FontType> getSystemFonts() {
		return systemfonts;
	}

	public static class FontType {
		private List<FontNameType> fontnames;

		public List<FontNameType> getFontNames() {
			return fontnames;
		}
	}

	public static class FontNameType {
		private String family;
		private String familylang;

		public String getFamily() {
			return family;
		}

		public String getFamilyLang() {
			return familylang;
		}
	}
}
