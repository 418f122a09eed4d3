/*
 * Collects on/off switch times in the order of add calls and sends them as the items list to
 * SchUp. Each item has the same on, hour, minute and sec fields as ScreenOnOffPlan.
 */
package milato.y2.message.controller;

import java.util.ArrayList;
import java.util.List;

import milato.y2.message.Y2InputType;

public class SchUpInput extends Y2InputType {
	private List<ItemType> items;

	public SchUpInput() {
		super("SchUp");
		// Starts empty, so an input with no add calls sends an empty list rather than null.
		this.items = new ArrayList<>();
	}

	public void add(boolean on, int hour, int minute, int sec) {
		this.items.add(new ItemType(on, hour, minute, sec));
	}

	public static class ItemType {
		private final boolean on;
		private final int hour;
		private final int minute;
		private final int sec;

		ItemType(boolean on, int hour, int minute, int sec) {
			this.on = on;
			this.hour = hour;
			this.minute = minute;
			this.sec = sec;
		}
	}
}
