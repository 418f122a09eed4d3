package milato.y2;

/**
 * Raised when a controller refuses a request or cannot be reached. The first argument is the
 * controller's url, or a message where no url is at hand.
 */
public class Y2Exception extends Exception {
	private static final long serialVersionUID = 1L;

	public Y2Exception(String url, String message) {
		// The message reads "url: message".
		super(url + ": " + message);
	}

	public Y2Exception(String urlOrMessage, Exception cause) {
		// The cause's toString follows the colon, so the message carries the exception class name
		// as well as its text.
		super(urlOrMessage + ": " + cause, cause);
	}

	public Y2Exception(String url, String message, Exception cause) {
		super(url + ": " + message, cause);
	}
}
