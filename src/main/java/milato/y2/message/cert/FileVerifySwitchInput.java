/*
 * Switches file verification on or off; the flag is serialised under the key enable.
 */
package milato.y2.message.cert;

import milato.y2.message.Y2InputType;

public class FileVerifySwitchInput extends Y2InputType {
	private final boolean enable;

	public FileVerifySwitchInput(boolean on) {
		super("FileVerifySwitch");
		this.enable = on;
	}
}
