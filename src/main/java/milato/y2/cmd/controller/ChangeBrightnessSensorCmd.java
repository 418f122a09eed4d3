/*
 * Sends a sensor brightness plan as its min and max, both read once in the constructor. A null
 * plan throws NullPointerException there, and each accept posts that input.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.common.BrightnessSensorPlan;
import milato.y2.message.controller.ChangeBrightnessSensorInput;

public class ChangeBrightnessSensorCmd extends Y2ReqCmd<Object> {

	private final ChangeBrightnessSensorInput input;

	public ChangeBrightnessSensorCmd(BrightnessSensorPlan plan) {
		this.input = new ChangeBrightnessSensorInput(plan.getMin(), plan.getMax());
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
