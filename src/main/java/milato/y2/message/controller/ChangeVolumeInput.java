/*
 * Sends one volume integer to ChangeVolume, without range checks.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class ChangeVolumeInput extends Y2InputType {
	private int volume;

	public ChangeVolumeInput(int volume) {
		super("ChangeVolume");
		this.volume = volume;
	}
}
