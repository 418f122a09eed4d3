/*
 * Reply giving a minimum wait time and the path of a capture file.
 */
package milato.y2.message.ot;

public class ScreenCaptureOutput {
	private int minwaittime;
	private String filepath;

	public int getMinWaitTime() {
		return minwaittime;
	}

	public String getFilePath() {
		return filepath;
	}
}
