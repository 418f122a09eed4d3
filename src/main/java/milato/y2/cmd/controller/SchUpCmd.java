/*
 * Each turn-on or turn-off time goes to the input's add method, with true or false as the first
 * argument. Make these calls before accept, which posts that same input object.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SchUpInput;

public class SchUpCmd extends Y2ReqCmd<Object> {

	private final SchUpInput input;

	public SchUpCmd() {
		this.input = new SchUpInput();
	}

	public void addTurnOn(int hour, int minute, int sec) {
		input.add(true, hour, minute, sec);
	}

	public void addTurnOff(int hour, int minute, int sec) {
		input.add(false, hour, minute, sec);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
