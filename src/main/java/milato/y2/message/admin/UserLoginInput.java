/*
 * Login input whose setters fill the lowercase serialised fields username, verificationcode and
 * password; any field not set stays null.
 */
package milato.y2.message.admin;

import milato.y2.message.Y2InputType;

public class UserLoginInput extends Y2InputType {
	private String username;
	private String verificationcode;
	private String password;

	public UserLoginInput() {
		super("UserLogin");
	}

	public void setUserName(String userName) {
		this.username = userName;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationcode = verificationCode;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
