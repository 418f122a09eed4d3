/*
 * Sends a time to the controller as text in the pattern yyyy-MM-dd HH:mm:ss, formatted in the
 * JVM's default time zone. The no-argument form uses the moment of construction, not the moment of
 * sending.
 */
package milato.y2.cmd.controller;

import java.text.SimpleDateFormat;
import java.util.Date;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SyncTimeInput;

public class SyncTimeCmd extends Y2ReqCmd<Object> {

	private final SyncTimeInput input;

	public SyncTimeCmd() {
		this(new Date());
	}

	public SyncTimeCmd(Date time) {
		this.input = new SyncTimeInput(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
