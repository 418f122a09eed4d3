package milato.y2.message.net;

/**
 * The Wi-Fi network, status ("connected" or "disconnected") and Wi-Fi address of the controller.
 */
public class QueryWifiStatusOutput {
	private String ssid;
	private String status;
	private String ipaddress;
}
