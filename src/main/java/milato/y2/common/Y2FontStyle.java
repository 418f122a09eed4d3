package milato.y2.common;

import java.awt.Font;

/**
 * Mutable font style. result() is the text sent to the controller: the set attributes joined by
 * commas, e.g. "bold,italic", or "normal" when none is set.
 */
public final class Y2FontStyle {
	/**
	 * italic is fixed by the factory method; the other attributes can change later.
	 */
	private final boolean italic;
	private boolean bold;
	private boolean strikethrough;
	private boolean underline;

	private Y2FontStyle(boolean italic) {
		this.italic = italic;
	}

	public static Y2FontStyle normal() {
		return new Y2FontStyle(false);
	}

	public static Y2FontStyle italic() {
		return new Y2FontStyle(true);
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isStrikethrough() {
		return strikethrough;
	}

	public void setStrikethrough(boolean strikethrough) {
		this.strikethrough = strikethrough;
	}

	public boolean isUnderline() {
		return underline;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	/**
	 * Style bits for java.awt.Font: strikethrough and underline are not font styles.
	 */
	public int jdkStyle() {
		return (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
	}

	public String result() {
		StringBuilder sb = new StringBuilder();
		if (bold) {
			sb.append(",bold");
		}
		if (italic) {
			sb.append(",italic");
		}
		if (underline) {
			sb.append(",underline");
		}
		if (strikethrough) {
			sb.append(",strikethrough");
		}
		// Each part starts with a comma and substring(1) drops the first one: bold plus underline
		// gives "bold,underline".
		return sb.length() == 0 ? "normal" : sb.substring(1);
	}
}
