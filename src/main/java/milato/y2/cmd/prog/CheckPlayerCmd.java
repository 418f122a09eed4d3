/*
 * Checks the controller's player with an input that has no parameters and is built on each accept.
 * The output is decoded as a CheckPlayerOutput through a TypeToken that keeps
 * Y2Response<CheckPlayerOutput> intact for replyObject.
 */
package milato.y2.cmd.prog;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.prog.CheckPlayerInput;
import milato.y2.message.prog.CheckPlayerOutput;

public class CheckPlayerCmd extends Y2ReqCmd<CheckPlayerOutput> {

	@Override
	public Y2ReplyCmd<CheckPlayerOutput> accept(Y2Controller y2c) throws Y2Exception {
		Type type = new TypeToken<Y2Response<CheckPlayerOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(new CheckPlayerInput()), type);
	}
}
