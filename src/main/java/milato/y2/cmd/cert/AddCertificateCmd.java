/*
 * Asks the controller to add the certificate at a remote PEM path. The input is built once at
 * construction, so the same command can be sent again unchanged.
 */
package milato.y2.cmd.cert;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.cert.AddCertificateInput;

public class AddCertificateCmd extends Y2ReqCmd<Object> {

	private final AddCertificateInput input;

	public AddCertificateCmd(String remotePemPath) {
		this.input = new AddCertificateInput(remotePemPath);
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(input));
	}
}
