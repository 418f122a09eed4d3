/*
 * Keeps the Y2Screen handed to its package-private constructor.
 */
package milato.y2;

public class Y2DiagnosisTool {
	private final Y2Screen y2s;

	Y2DiagnosisTool(Y2Screen y2s) {
		this.y2s = y2s;
	}
}
