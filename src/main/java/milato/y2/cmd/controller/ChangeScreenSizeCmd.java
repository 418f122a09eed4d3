/*
 * Asks the controller to change its screen size to w by h. The size goes into the input at
 * construction, and each accept posts it through replySimple.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.ChangeScreenSizeInput;

public class ChangeScreenSizeCmd extends Y2ReqCmd<Object> {

	private final ChangeScreenSizeInput input;

	public ChangeScreenSizeCmd(int w, int h) {
		this.input = new ChangeScreenSizeInput(w, h);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
