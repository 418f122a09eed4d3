/*
 * Switches the screen on or off according to the flag given at construction. Each accept posts
 * that same input and returns the replySimple result.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.TurnOnOffInput;

public class TurnOnOffCmd extends Y2ReqCmd<Object> {

	private final TurnOnOffInput input;

	public TurnOnOffCmd(boolean on) {
		this.input = new TurnOnOffInput(on);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
