/*
 * Reply describing the player as four strings: its state, the playlist, the break list and the
 * locked program, each exposed only through a getter.
 */
package milato.y2.message.prog;

public class CheckPlayerOutput {
	private String state;
	private String playlist;
	private String breaklist;
	private String lockedprogram;

	public String getState() {
		return state;
	}

	public String getPlaylist() {
		return playlist;
	}

	public String getBreakList() {
		return breaklist;
	}

	public String getLockedProgram() {
		return lockedprogram;
	}
}
