/*
 * Packs a playlist name, a count and a duration into one PlayBreakListInput when constructed.
 * accept posts that input through the controller and wraps the answer with replySimple, so
 * repeated calls resend identical input.
 */
package milato.y2.cmd.prog;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.prog.PlayBreakListInput;

public class PlayBreakListCmd extends Y2ReqCmd<Object> {

	private final PlayBreakListInput input;

	public PlayBreakListCmd(String playlist, int count, int duration) {
		this.input = new PlayBreakListInput(playlist, count, duration);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
