/*
 * Request with no fields of its own; it only passes "Stop" to Y2InputType.
 */
package milato.y2.message.prog;

import milato.y2.message.Y2InputType;

public class StopInput extends Y2InputType {
	public StopInput() {
		super("Stop");
	}
}
