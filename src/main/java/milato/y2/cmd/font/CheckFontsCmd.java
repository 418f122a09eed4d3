/*
 * Asks whether the named fonts exist on the controller. Any number of names is accepted, and they
 * are stored in the input at construction.
 */
package milato.y2.cmd.font;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.font.CheckFontsInput;
import milato.y2.message.font.QueryFontExistOutput;

public class CheckFontsCmd extends Y2ReqCmd<QueryFontExistOutput> {

	private final CheckFontsInput input;

	public CheckFontsCmd(String... fontNames) {
		this.input = new CheckFontsInput(fontNames);
	}

	@Override
	public Y2ReplyCmd<QueryFontExistOutput> accept(Y2Controller y2c) throws Y2Exception {
		// The output type is QueryFontExistOutput, and the TypeToken carries it into replyObject
		// as Y2Response<QueryFontExistOutput>.
		Type type = new TypeToken<Y2Response<QueryFontExistOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(input), type);
	}
}
