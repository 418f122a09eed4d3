/*
 * Sets the controller's brightness. The value is stored in the input at construction and posted
 * unchanged on each accept.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.ChangeBrightnessInput;

public class ChangeBrightnessCmd extends Y2ReqCmd<Object> {

	private final ChangeBrightnessInput input;

	public ChangeBrightnessCmd(int brightness) {
		this.input = new ChangeBrightnessInput(brightness);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
