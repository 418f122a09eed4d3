/*
 * Request named "ScanSensors" for the one bus named when it is built.
 */
package milato.y2.message.sensor;

import milato.y2.message.Y2InputType;

public class ScanSensorsInput extends Y2InputType {
	private final String bus;

	public ScanSensorsInput(String bus) {
		super("ScanSensors");
		this.bus = bus;
	}
}
