/*
 * Sends the caller's brightness array to ChangeBrightnessHalfHour as given, without length or
 * range checks.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class ChangeBrightnessHalfHourInput extends Y2InputType {
	private int[] brightness;

	public ChangeBrightnessHalfHourInput(int[] brightness) {
		super("ChangeBrightnessHalfHour");
		this.brightness = brightness;
	}
}
