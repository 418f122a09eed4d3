/*
 * Parameterless input that invokes the controller's Restart function.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class RestartInput extends Y2InputType {
	public RestartInput() {
		super("Restart");
	}
}
