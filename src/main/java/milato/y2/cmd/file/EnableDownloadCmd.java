/*
 * Turns downloading on the controller on or off. The flag is fixed at construction, and each
 * accept posts the same input through replySimple.
 */
package milato.y2.cmd.file;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.file.EnableDownloadInput;

public class EnableDownloadCmd extends Y2ReqCmd<Object> {

	private final EnableDownloadInput input;

	public EnableDownloadCmd(boolean enable) {
		this.input = new EnableDownloadInput(enable);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
