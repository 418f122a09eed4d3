/*
 * Request named "Test" carrying a single enable flag set when built.
 */
package milato.y2.message.ot;

import milato.y2.message.Y2InputType;

public class TestInput extends Y2InputType {
	private boolean enable;

	public TestInput(boolean enable) {
		super("Test");
		this.enable = enable;
	}
}
