/*
 * Input for TurnOnOff that carries one boolean, on.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class TurnOnOffInput extends Y2InputType {
	private boolean on;

	public TurnOnOffInput(boolean on) {
		super("TurnOnOff");
		this.on = on;
	}
}
