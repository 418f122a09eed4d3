/*
 * Request with no fields of its own; it only passes "QueryWifiStatus" to Y2InputType.
 */
package milato.y2.message.net;

import milato.y2.message.Y2InputType;

public class QueryWifiStatusInput extends Y2InputType {
	public QueryWifiStatusInput() {
		super("QueryWifiStatus");
	}
}
