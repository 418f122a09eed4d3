package milato.y2.message.net;

/**
 * The Wi-Fi network, status ("connected" or "disconnected") and Wi-Fi address of the controller.
 */
public class QueryWifiStatusOutput {
	private String ssid;
	private String status;
	/**
	 * The key is ipaddress in lower case; only the getter uses camel case.
	 */
	private String ipaddress;

	public String getSsid() {
		return ssid;
	}

	public String getStatus() {
		return status;
	}

	public String getIpAddress() {
		return ipaddress;
	}
}
