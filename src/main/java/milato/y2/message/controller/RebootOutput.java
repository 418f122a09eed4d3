/*
 * Reboot reply; maxwaittime is read from the lowercase JSON key and returned unchanged.
 */
package milato.y2.message.controller;

public class RebootOutput {
	private int maxwaittime;

	public int getMaxWaitTime() {
		return maxwaittime;
	}
}
