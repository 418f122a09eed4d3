package milato.y2.message.net;

/**
 * What a controller reports when it answers a search.
 */
public class SearchControllerOutput {
	private String pid;
	private String barcode;
	private String name;
	private String ipaddress;
}
