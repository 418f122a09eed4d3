/*
 * Request input for the GetVerificationCode function; the user name is serialised under the
 * lowercase key username.
 */
package milato.y2.message.admin;

import milato.y2.message.Y2InputType;

public class GetVerificationCodeInput extends Y2InputType {
	private String username;

	public GetVerificationCodeInput() {
		super("GetVerificationCode");
	}

	public void setUserName(String userName) {
		this.username = userName;
	}
}
