/*
 * Request with no fields of its own; it only passes "StopBreakList" to Y2InputType.
 */
package milato.y2.message.prog;

import milato.y2.message.Y2InputType;

public class StopBreakListInput extends Y2InputType {
	public StopBreakListInput() {
		super("StopBreakList");
	}
}
