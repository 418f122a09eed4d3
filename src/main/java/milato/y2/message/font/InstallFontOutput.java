/*
 * Reply holding one number, the maximum wait time, read back through getMaxWaitTime.
 */
package milato.y2.message.font;

public class InstallFontOutput {
	private int maxwaittime;

	public int getMaxWaitTime() {
		return maxwaittime;
	}
}
