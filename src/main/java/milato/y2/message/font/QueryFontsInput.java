/*
 * Request with no fields of its own; it only passes "QueryFonts" to Y2InputType.
 */
package milato.y2.message.font;

import milato.y2.message.Y2InputType;

public class QueryFontsInput extends Y2InputType {
	public QueryFontsInput() {
		super("QueryFonts");
	}
}
