/*
 * Request named "PlayBreakList" with a playlist, a count and a duration, all fixed when built; no
 * range checks are made here.
 */
package milato.y2.message.prog;

import milato.y2.message.Y2InputType;

public class PlayBreakListInput extends Y2InputType {
	private final String playlist;
	private final int count;
	private final int duration;

	public PlayBreakListInput(String playlist, int count, int duration) {
		super("PlayBreakList");
		this.playlist = playlist;
		this.count = count;
		this.duration = duration;
	}
}
