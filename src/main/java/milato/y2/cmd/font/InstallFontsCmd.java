/*
 * Installs a font from the remote path given at construction and decodes the output as an
 * InstallFontOutput.
 */
package milato.y2.cmd.font;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.font.InstallFontOutput;
import milato.y2.message.font.InstallFontsInput;

public class InstallFontsCmd extends Y2ReqCmd<InstallFontOutput> {

	private final InstallFontsInput input;

	public InstallFontsCmd(String remoteFontPath) {
		this.input = new InstallFontsInput(remoteFontPath);
	}

	@Override
	public Y2ReplyCmd<InstallFontOutput> accept(Y2Controller y2c) throws Y2Exception {
		// The anonymous subclass of TypeToken keeps the generic type, so replyObject receives
		// Y2Response<InstallFontOutput> rather than a raw Y2Response.
		Type type = new TypeToken<Y2Response<InstallFontOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(input), type);
	}
}
