/*
 * Asks the controller to delete the named fonts. The names go into the input at construction, and
 * each accept posts them through replySimple.
 */
package milato.y2.cmd.font;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.font.DeleteFontsInput;

public class DeleteFontsCmd extends Y2ReqCmd<Object> {

	private final DeleteFontsInput input;

	public DeleteFontsCmd(String... fontNames) {
		this.input = new DeleteFontsInput(fontNames);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
