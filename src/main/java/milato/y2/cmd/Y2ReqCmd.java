package milato.y2.cmd;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;

/**
 * A command sent to a controller; T is the type of the reply's output.
 */
public abstract class Y2ReqCmd<T> {

	public abstract Y2ReplyCmd<T> accept(Y2Controller y2c) throws Y2Exception;

	/**
	 * Sends the command up to tries times and returns the first reply that is ok, else the last one.
	 */
	public Y2ReplyCmd<T> accept(Y2Controller y2c, int tries) throws Y2Exception {
		// The first send always happens, so tries of 0 or less act as 1. A Y2Exception from any
		// send ends the loop and propagates.
		Y2ReplyCmd<T> reply = accept(y2c);
		for (int i = 1; i < tries && !reply.isOk(); i++) {
			reply = accept(y2c);
		}
		return reply;
	}
}
