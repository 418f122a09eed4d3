/*
 * Asks AddCertificate to use the PEM file at a controller-side path, serialised as path.
 */
package milato.y2.message.cert;

import milato.y2.message.Y2InputType;

public class AddCertificateInput extends Y2InputType {
	private final String path;

	public AddCertificateInput(String remotePemPath) {
		super("AddCertificate");
		this.path = remotePemPath;
	}
}
