/*
 * Reply listing fonts by name, each with an exists flag; items stays null unless it is filled from
 * outside.
 */
package milato.y2.message.font;

import java.util.List;

public class QueryFontExistOutput {
	private List<FontType> items;

	public List<FontType> getItems() {
		return items;
	}

	public static class FontType {
		private String fontname;
		private boolean exists;

		public String getFontName() {
			return fontname;
		}

		public boolean exists() {
			return exists;
		}
	}
}
