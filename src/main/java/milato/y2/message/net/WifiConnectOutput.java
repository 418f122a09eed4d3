package milato.y2.message.net;

/**
 * The Wi-Fi status after the connect: "connected" or "disconnected".
 */
public class WifiConnectOutput {
	/**
	 * Null when the reply has no status key.
	 */
	private String status;

	public String getStatus() {
		return status;
	}
}
