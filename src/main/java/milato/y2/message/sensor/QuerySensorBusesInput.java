/*
 * Request with no fields of its own; it only passes "QuerySensorBuses" to Y2InputType.
 */
package milato.y2.message.sensor;

import milato.y2.message.Y2InputType;

public class QuerySensorBusesInput extends Y2InputType {
	public QuerySensorBusesInput() {
		super("QuerySensorBuses");
	}
}
