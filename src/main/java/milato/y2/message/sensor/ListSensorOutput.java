package milato.y2.message.sensor;

import java.util.List;

public class ListSensorOutput {
	/**
	 * The key is sensorlist in lower case. The field is null when the reply omits it.
	 */
	private List<SensorType> sensorlist;

	public List<SensorType> getSensorList() {
		return sensorlist;
	}

	/**
	 * One sensor found on a bus; type is a milato.y2.common.SensorType code.
	 */
	public static class SensorType {
		private String bus;
		/**
		 * Stays 0 if the entry has no type.
		 */
		private int type;
		private String value;

		public String getBus() {
			return bus;
		}

		public int getType() {
			return type;
		}

		public String getValue() {
			return value;
		}
	}
}
