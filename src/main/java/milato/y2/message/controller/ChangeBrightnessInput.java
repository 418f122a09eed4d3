/*
 * Sets one fixed brightness value through ChangeBrightness; no range check happens here.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class ChangeBrightnessInput extends Y2InputType {
	private int brightness;

	public ChangeBrightnessInput(int brightness) {
		super("ChangeBrightness");
		this.brightness = brightness;
	}
}
