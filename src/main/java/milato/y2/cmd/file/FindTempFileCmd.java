/*
 * Looks up a temporary file on the controller by the md5 string given at construction.
 */
package milato.y2.cmd.file;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.file.FindTempFileInput;
import milato.y2.message.file.FindTempFileOutput;

public class FindTempFileCmd extends Y2ReqCmd<FindTempFileOutput> {

	private final FindTempFileInput input;

	public FindTempFileCmd(String md5) {
		this.input = new FindTempFileInput(md5);
	}

	@Override
	public Y2ReplyCmd<FindTempFileOutput> accept(Y2Controller y2c) throws Y2Exception {
		// The TypeToken keeps Y2Response<FindTempFileOutput> intact at run time, so replyObject
		// can decode the output as a FindTempFileOutput.
		Type type = new TypeToken<Y2Response<FindTempFileOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(input), type);
	}
}
