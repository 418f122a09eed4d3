/*
 * Asks the controller to reboot and decodes the output of the reply as a RebootOutput.
 */
package milato.y2.cmd.controller;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.controller.RebootInput;
import milato.y2.message.controller.RebootOutput;

public class RebootCmd extends Y2ReqCmd<RebootOutput> {

	private final RebootInput input;

	public RebootCmd() {
		this.input = new RebootInput();
	}

	@Override
	public Y2ReplyCmd<RebootOutput> accept(Y2Controller y2c) throws Y2Exception {
		// The anonymous TypeToken subclass keeps the generic argument at run time, so the full
		// type Y2Response<RebootOutput> reaches replyObject despite erasure.
		Type type = new TypeToken<Y2Response<RebootOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(input), type);
	}
}
