/*
 * Request with no fields of its own; it only passes "RestartNetwork" to Y2InputType.
 */
package milato.y2.message.net;

import milato.y2.message.Y2InputType;

public class RestartNetworkInput extends Y2InputType {
	public RestartNetworkInput() {
		super("RestartNetwork");
	}
}
