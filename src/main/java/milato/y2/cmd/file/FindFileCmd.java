/*
 * Looks up one or more remote paths in a single request. Every constructor argument and every
 * addFilePath call appends a FileInfo to one shared FindFileInput, in call order and without
 * removing duplicates. accept posts that same input, so paths added after one accept are sent
 * again, along with the new ones, by the next accept.
 */
package milato.y2.cmd.file;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.file.FindFileInput;
import milato.y2.message.file.FindFileOutput;

public class FindFileCmd extends Y2ReqCmd<FindFileOutput> {

	private FindFileInput input;

	public FindFileCmd() {
		super();
		this.input = new FindFileInput();
	}

	public FindFileCmd(String... remoteFilePaths) {
		this();
		for (String remoteFilePath: remoteFilePaths) {
			input.getItems().add(new FindFileInput.FileInfo(remoteFilePath));
		}
	}
	
	public void addFilePath(String remoteFilePath) {
		this.input.getItems().add(new FindFileInput.FileInfo(remoteFilePath));
	}

	@Override
	public Y2ReplyCmd<FindFileOutput> accept(Y2Controller y2c) throws Y2Exception {
		// The anonymous TypeToken subclass keeps the generic argument Y2Response<FindFileOutput>
		// at run time, which Gson needs in order to build the nested reply type from the JSON.
		Type type=new TypeToken<Y2Response<FindFileOutput>>(){}.getType();
		String json=y2c.post(this.input);
		return y2c.replyObject(json, type);
	}
}
