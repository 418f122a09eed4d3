/*
 * Lists the fonts on the controller. The command has no parameters and builds a new
 * QueryFontsInput on each accept. It decodes the output as a QueryFontOutput through a TypeToken
 * that keeps the generic type.
 */
package milato.y2.cmd.font;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.font.QueryFontOutput;
import milato.y2.message.font.QueryFontsInput;

public class QueryFontsCmd extends Y2ReqCmd<QueryFontOutput> {

	@Override
	public Y2ReplyCmd<QueryFontOutput> accept(Y2Controller y2c) throws Y2Exception {
		Type type = new TypeToken<Y2Response<QueryFontOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(new QueryFontsInput()), type);
	}
}
