package milato.y2.message.net;

/**
 * What a controller reports when it answers a search.
 */
public class SearchControllerOutput {
	private String pid;
	private String barcode;
	private String name;
	/**
	 * Each field stays null when a controller leaves its key out. The ipaddress key is lower case.
	 */
	private String ipaddress;

	public String getPid() {
		return pid;
	}

	public String getBarcode() {
		return barcode;
	}

	public String getName() {
		return name;
	}

	public String getIpAddress() {
		return ipaddress;
	}
}
