package milato.y2.message.net;

/**
 * Seconds the controller's network needs to come back.
 */
public class RestartNetworkOutput {
	/**
	 * Stays 0 when the reply lacks maxwaittime.
	 */
	private int maxwaittime;

	public int getMaxWaitTime() {
		return maxwaittime;
	}
}
