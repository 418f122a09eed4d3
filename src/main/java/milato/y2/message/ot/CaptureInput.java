/*
 * Request named "Capture" carrying the width and height passed when it is built.
 */
package milato.y2.message.ot;

import milato.y2.message.Y2InputType;

public class CaptureInput extends Y2InputType {
	private int width;
	private int height;

	public CaptureInput(int width, int height) {
		super("Capture");
		this.width = width;
		this.height = height;
	}
}
