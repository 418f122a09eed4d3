/*
 * Logout input that names the user, sent under the lowercase key username.
 */
package milato.y2.message.admin;

import milato.y2.message.Y2InputType;

public class UserLogoutInput extends Y2InputType {
	private String username;

	public UserLogoutInput() {
		super("UserLogout");
	}

	public void setUserName(String userName) {
		this.username = userName;
	}
}
