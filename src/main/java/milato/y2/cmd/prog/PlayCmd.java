/*
 * Holds a PlayInput made from a type and a playlist at construction. accept posts it via the
 * controller and returns replySimple's wrapping of the result.
 */
package milato.y2.cmd.prog;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.prog.PlayInput;

public class PlayCmd extends Y2ReqCmd<Object> {

	private final PlayInput input;

	public PlayCmd(String type, String playlist) {
		this.input = new PlayInput(type, playlist);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
