/*
 * Sends a TestInput built from the enable flag given at construction. Each accept posts that same
 * input and returns the replySimple result.
 */
package milato.y2.cmd.ot;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.ot.TestInput;

public class TestCmd extends Y2ReqCmd<Object> {

	private final TestInput input;

	public TestCmd(boolean enable) {
		this.input = new TestInput(enable);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
