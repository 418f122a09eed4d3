package milato.y2.play;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parts a time panel can show. rfc2822 is the pattern sent to the controller (in
 * java.text.SimpleDateFormat letters), format(date) is how the preview shows it.
 */
public enum DateTimePattern {
	DATE("yyyy-MM-dd"),
	TIME("HH:mm:ss"),
	WEEKDAY("EEEE");

	public final String rfc2822;

	private DateTimePattern(String rfc2822) {
		this.rfc2822 = rfc2822;
	}

	public String format(Date date) {
		// A new SimpleDateFormat is made on every call because that class is not thread-safe. The
		// default locale and time zone apply, so WEEKDAY names follow the locale.
		return new SimpleDateFormat(rfc2822).format(date);
	}
}
