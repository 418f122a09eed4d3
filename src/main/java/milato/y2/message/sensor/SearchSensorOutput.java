/*
 * Reply holding one number, the maximum wait time, read through getMaxWaitTime.
 */
package milato.y2.message.sensor;

public class SearchSensorOutput {
	private int maxwaittime;

	public int getMaxWaitTime() {
		return maxwaittime;
	}
}
