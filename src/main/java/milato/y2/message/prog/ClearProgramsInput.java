/*
 * Request with no fields of its own; it only passes "ClearPrograms" to Y2InputType.
 */
package milato.y2.message.prog;

import milato.y2.message.Y2InputType;

public class ClearProgramsInput extends Y2InputType {
	public ClearProgramsInput() {
		super("ClearPrograms");
	}
}
