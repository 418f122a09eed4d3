/*
 * Parameterless input that invokes the controller's SchDown function.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class SchDownInput extends Y2InputType {
	public SchDownInput() {
		super("SchDown");
	}
}
