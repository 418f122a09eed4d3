/*
 * Sends a new screen width and height as plain integers to ChangeScreenSize, with no checks.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class ChangeScreenSizeInput extends Y2InputType {
	private int width;
	private int height;

	public ChangeScreenSizeInput(int width, int height) {
		super("ChangeScreenSize");
		this.width = width;
		this.height = height;
	}
}
