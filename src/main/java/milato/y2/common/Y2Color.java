package milato.y2.common;

import java.awt.Color;

/**
 * Colors as the controller reads them: "#RRGGBB" (alpha dropped).
 */
public final class Y2Color {

	private Y2Color() {
	}

	public static String toString(Color color) {
		// Two uppercase hex digits per channel: red 255, green 0, blue 16 gives "#FF0010".
		return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
	}
}
