/*
 * Locks or unlocks the controller according to the flag given at construction. Each accept posts
 * that input and returns the replySimple result.
 */
package milato.y2.cmd.ot;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.ot.LockInput;

public class LockCmd extends Y2ReqCmd<Object> {

	private final LockInput input;

	public LockCmd(boolean lock) {
		this.input = new LockInput(lock);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
