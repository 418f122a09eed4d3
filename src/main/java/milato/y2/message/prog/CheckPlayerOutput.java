package milato.y2.message.prog;

public class CheckPlayerOutput {
	private String state;
	private String playlist;
	private String breaklist;
	private String lockedprogram;
}
