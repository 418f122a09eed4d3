/*
 * Request with no fields of its own; it only passes "QuerySensors" to Y2InputType.
 */
package milato.y2.message.sensor;

import milato.y2.message.Y2InputType;

public class QuerySensorsInput extends Y2InputType {
	public QuerySensorsInput() {
		super("QuerySensors");
	}
}
