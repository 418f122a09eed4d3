/*
 * One scheduled screen switch: whether the screen turns on or off, and the hour, minute and second
 * at which it happens. Values are stored as given, with no range checks.
 */
package milato.y2.common;

public class ScreenOnOffPlan {
	private final boolean on;
	private final int hour;
	private final int minute;
	private final int sec;

	public ScreenOnOffPlan(boolean on, int hour, int minute, int sec) {
		this.on = on;
		this.hour = hour;
		this.minute = minute;
		this.sec = sec;
	}

	public boolean isOn() {
		return on;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSec() {
		return sec;
	}
}
