/*
 * Input for DeleteCertificate; it carries no data besides the function name.
 */
package milato.y2.message.cert;

import milato.y2.message.Y2InputType;

public class DeleteCertificateInput extends Y2InputType {
	public DeleteCertificateInput() {
		super("DeleteCertificate");
	}
}
