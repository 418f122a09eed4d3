/*
 * Requests a copy from one path to another: each accept call builds a CopyFileInput from the
 * stored paths, posts it through the controller and wraps the raw reply with replySimple.
 */
package milato.y2.cmd.file;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.file.CopyFileInput;

public class CopyFileCmd extends Y2ReqCmd<Object> {
	
	private String fromPath;
	private String toPath;

	
	public CopyFileCmd(String fromPath,String toPath) {
		this.fromPath=fromPath;
		this.toPath = toPath;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		CopyFileInput input=new CopyFileInput(fromPath,toPath);
		return y2c.replySimple(y2c.post(input));
	}
}
