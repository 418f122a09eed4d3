/*
 * Requests a move from one path to another. accept builds a fresh MoveFileInput on each call,
 * posts it and wraps the reply with replySimple.
 */
package milato.y2.cmd.file;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.cmd.cert.ContentSecure;
import milato.y2.message.file.MoveFileInput;

public class MoveFileCmd extends Y2ReqCmd<Object> {
	
	private final String fromPath;
	private final String toPath;
	private final ContentSecure.Result csResult;
	
	public MoveFileCmd(String fromPath,String toPath, ContentSecure.Result csResult) {
		super();
		this.fromPath = fromPath;
		this.toPath = toPath;
		this.csResult = csResult;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		MoveFileInput input=new MoveFileInput(fromPath,toPath);
		
		// With no ContentSecure result the move is sent without digest, signature, offset, length
		// or fingerprint. Otherwise all five are copied, with offset and length turned into
		// strings by concatenation.
		if (csResult != null) {
			input.setDigest(csResult.digest);
			input.setSignature(csResult.signature);
			input.setOffset(""+csResult.offset);
			input.setLength(""+csResult.length);
			input.setFingerprint(csResult.fingerprint);
		}
		
		return y2c.replySimple(y2c.post(input));
	}
}
