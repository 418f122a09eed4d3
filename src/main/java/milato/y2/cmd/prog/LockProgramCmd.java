/*
 * Builds one LockProgramInput from a program name and lock flag at construction time. Every later
 * accept posts that same input through the controller and wraps the result with replySimple.
 */
package milato.y2.cmd.prog;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.prog.LockProgramInput;

public class LockProgramCmd extends Y2ReqCmd<Object> {

	private final LockProgramInput input;

	public LockProgramCmd(String programName, boolean lock) {
		this.input = new LockProgramInput(programName, lock);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
