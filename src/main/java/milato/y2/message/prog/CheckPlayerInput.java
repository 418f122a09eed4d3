/*
 * Request with no fields of its own; it only passes "CheckPlayer" to Y2InputType.
 */
package milato.y2.message.prog;

import milato.y2.message.Y2InputType;

public class CheckPlayerInput extends Y2InputType {
	public CheckPlayerInput() {
		super("CheckPlayer");
	}
}
