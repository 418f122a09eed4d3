/*
 * Asks the controller to switch to the named storage. The name is stored in the input at
 * construction and posted unchanged on each accept.
 */
package milato.y2.cmd.disk;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.disk.ChangeStorageInput;

public class ChangeStorageCmd extends Y2ReqCmd<Object> {

	private final ChangeStorageInput input;

	public ChangeStorageCmd(String storage) {
		this.input = new ChangeStorageInput(storage);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
