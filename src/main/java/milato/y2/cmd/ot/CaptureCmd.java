/*
 * Asks the controller for a screen capture sized w by h, with the size fixed at construction.
 */
package milato.y2.cmd.ot;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.ot.CaptureInput;
import milato.y2.message.ot.ScreenCaptureOutput;

public class CaptureCmd extends Y2ReqCmd<ScreenCaptureOutput> {

	private final CaptureInput input;

	public CaptureCmd(int w, int h) {
		this.input = new CaptureInput(w, h);
	}

	@Override
	public Y2ReplyCmd<ScreenCaptureOutput> accept(Y2Controller y2c) throws Y2Exception {
		// The output comes back as a ScreenCaptureOutput. The TypeToken carries
		// Y2Response<ScreenCaptureOutput> through erasure so replyObject can decode it.
		Type type = new TypeToken<Y2Response<ScreenCaptureOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(input), type);
	}
}
