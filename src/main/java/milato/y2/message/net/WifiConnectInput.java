/*
 * Request named "WifiConnect" carrying an ssid and a psk, each set separately and null if not set.
 */
package milato.y2.message.net;

import milato.y2.message.Y2InputType;

public class WifiConnectInput extends Y2InputType {
	private String ssid;
	private String psk;

	public WifiConnectInput() {
		super("WifiConnect");
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setPsk(String psk) {
		this.psk = psk;
	}
}
