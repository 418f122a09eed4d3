package milato.y2.common;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Days of the week a program may play, all on at first.
 */
public class PlayWeek {
	private static final int[] MONDAY_FIRST = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
			Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };

	// indexed by java.util.Calendar day constants (SUNDAY=1 .. SATURDAY=7); index 0 unused
	private final boolean[] days = new boolean[8];

	public PlayWeek() {
		// Index 0 is filled too but never read.
		Arrays.fill(days, true);
	}

	/**
	 * @param calendarDay java.util.Calendar.SUNDAY .. Calendar.SATURDAY
	 * @param on true to play on that day.
	 */
	public void set(int calendarDay, boolean on) {
		// calendarDay outside 0..7 throws ArrayIndexOutOfBoundsException; 0 is accepted but never
		// read.
		days[calendarDay] = on;
	}

	/**
	 * @return seven '0'/'1' characters, Monday first.
	 */
	public String generate() {
		// Example: everything on except Sunday gives "1111110".
		StringBuilder sb = new StringBuilder();
		for (int day : MONDAY_FIRST) {
			sb.append(days[day] ? '1' : '0');
		}
		return sb.toString();
	}
}
