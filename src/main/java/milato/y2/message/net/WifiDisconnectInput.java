/*
 * Request with no fields of its own; it only passes "WifiDisconnect" to Y2InputType.
 */
package milato.y2.message.net;

import milato.y2.message.Y2InputType;

public class WifiDisconnectInput extends Y2InputType {
	public WifiDisconnectInput() {
		super("WifiDisconnect");
	}
}
