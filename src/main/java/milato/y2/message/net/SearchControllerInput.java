/*
 * Request with no fields of its own; it only passes "SearchController" to Y2InputType.
 */
package milato.y2.message.net;

import milato.y2.message.Y2InputType;

public class SearchControllerInput extends Y2InputType {
	public SearchControllerInput() {
		super("SearchController");
	}
}
