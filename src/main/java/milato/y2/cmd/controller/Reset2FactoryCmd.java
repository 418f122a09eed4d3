/*
 * Asks the controller to reset to factory settings. The command takes no parameters, builds its
 * input once and returns the replySimple result.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.Reset2FactoryInput;

public class Reset2FactoryCmd extends Y2ReqCmd<Object> {

	private final Reset2FactoryInput input;

	public Reset2FactoryCmd() {
		this.input = new Reset2FactoryInput();
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
