/*
 * Writes one PropertyType to the controller. Unlike ReadPropertiesCmd, it leaves
 * y2c.getProperties() alone, so those stored values only change after a ReadPropertiesCmd.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.common.PropertyType;
import milato.y2.message.controller.SetPropertyInput;

public class SetPropertyCmd extends Y2ReqCmd<Object> {

	private final SetPropertyInput input;

	public SetPropertyCmd(PropertyType property) {
		this.input = new SetPropertyInput(property);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
