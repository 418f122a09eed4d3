/*
 * Parameterless input that invokes the controller's Reset2Factory function.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class Reset2FactoryInput extends Y2InputType {
	public Reset2FactoryInput() {
		super("Reset2Factory");
	}
}
