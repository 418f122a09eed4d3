/*
 * Asks the controller to restart. The input has no parameters and is built once, and each accept
 * posts it and returns the replySimple result.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.RestartInput;

public class RestartCmd extends Y2ReqCmd<Object> {

	private final RestartInput input;

	public RestartCmd() {
		this.input = new RestartInput();
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
