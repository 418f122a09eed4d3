/*
 * Sends the time text to SyncTime exactly as the caller formatted it.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class SyncTimeInput extends Y2InputType {
	private String time;

	public SyncTimeInput(String time) {
		super("SyncTime");
		this.time = time;
	}
}
