/*
 * Sets up time-server use. The enable flag is fixed at construction, while setZone and setServers
 * fill the same input and belong before accept posts it. setServers takes any number of names,
 * including none.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SetupNTPServersInput;

public class SetupNTPServersCmd extends Y2ReqCmd<Object> {

	private final SetupNTPServersInput input;

	public SetupNTPServersCmd(boolean enable) {
		this.input = new SetupNTPServersInput(enable);
	}

	public void setZone(String zone) {
		input.setZone(zone);
	}

	public void setServers(String... servers) {
		input.setServers(servers);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
