/*
 * Request named "Lock" carrying a single lock flag set when built.
 */
package milato.y2.message.ot;

import milato.y2.message.Y2InputType;

public class LockInput extends Y2InputType {
	private boolean lock;

	public LockInput(boolean lock) {
		super("Lock");
		this.lock = lock;
	}
}
