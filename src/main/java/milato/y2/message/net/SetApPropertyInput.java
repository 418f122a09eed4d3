/*
 * Request named "SetApProperty" whose ssid, password and apipaddress are each set separately; any
 * setter that is not called leaves its field null.
 */
package milato.y2.message.net;

import milato.y2.message.Y2InputType;

public class SetApPropertyInput extends Y2InputType {
	private String ssid;
	private String password;
	private String apipaddress;

	public SetApPropertyInput() {
		super("SetApProperty");
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setApIpAddress(String apIpAddress) {
		this.apipaddress = apIpAddress;
	}
}
