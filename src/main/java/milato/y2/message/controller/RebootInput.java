/*
 * Parameterless input that invokes the controller's Reboot function.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class RebootInput extends Y2InputType {
	public RebootInput() {
		super("Reboot");
	}
}
