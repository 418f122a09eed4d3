/*
 * Sends a half-hour brightness plan, reading plan.getBrightness() once in the constructor. A null
 * plan throws NullPointerException there, and each accept posts the input built from it.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.common.BrightnessHalfHourPlan;
import milato.y2.message.controller.ChangeBrightnessHalfHourInput;

public class ChangeBrightnessHalfHourCmd extends Y2ReqCmd<Object> {

	private final ChangeBrightnessHalfHourInput input;

	public ChangeBrightnessHalfHourCmd(BrightnessHalfHourPlan plan) {
		this.input = new ChangeBrightnessHalfHourInput(plan.getBrightness());
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
