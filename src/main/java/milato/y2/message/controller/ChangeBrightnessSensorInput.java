/*
 * Sends the min and max bounds for sensor-driven brightness, the same pair BrightnessSensorPlan
 * holds.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class ChangeBrightnessSensorInput extends Y2InputType {
	private int min;
	private int max;

	public ChangeBrightnessSensorInput(int min, int max) {
		super("ChangeBrightnessSensor");
		this.min = min;
		this.max = max;
	}
}
