/*
 * Parameterless input that invokes the controller's GetState function.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class GetStateInput extends Y2InputType {
	public GetStateInput() {
		super("GetState");
	}
}
