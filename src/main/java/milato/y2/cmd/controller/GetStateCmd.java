/*
 * Asks the controller for its state and returns the answer as a key-value map through replyMap.
 * Unlike ReadPropertiesCmd, it does not update the stored properties.
 */
package milato.y2.cmd.controller;

import java.util.Map;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.GetStateInput;

public class GetStateCmd extends Y2ReqCmd<Map<String, Object>> {

	private final GetStateInput input;

	public GetStateCmd() {
		this.input = new GetStateInput();
	}

	@Override
	public Y2ReplyCmd<Map<String, Object>> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replyMap(y2c.post(input));
	}
}
