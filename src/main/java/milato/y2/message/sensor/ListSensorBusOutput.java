/*
 * Reply listing sensor bus names; buses stays null unless it is filled from outside.
 */
package milato.y2.message.sensor;

import java.util.List;

public class ListSensorBusOutput {
	private List<String> buses;

	public List<String> getBuses() {
		return buses;
	}
}
