/*
 * Models the playlist document that Codec writes: a playlist root with screen size attributes and
 * one inline program element for each PlayItemType. Callers set the screen size, optionally set a
 * device type, and add entries to the live list from getPrograms; the list order is the order in
 * which the entries are written.
 */
package milato.y2.message.xml;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The playlist: the screen it is made for and one entry per program file.
 */
@Root(name = "playlist")
public class ListType {
	/**
	 * Optional, so the attribute is left out while the value is null; the int attributes below are
	 * always written, as 0 if never set.
	 */
	@Attribute(required = false)
	private String deviceType;
	@Attribute
	private int screenWidth;
	@Attribute
	private int screenHeight;
	/**
	 * Inline, so each entry becomes a program element directly under playlist, with no wrapping
	 * list element.
	 */
	@ElementList(inline = true, entry = "program")
	private List<PlayItemType> programs = new ArrayList<>();

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public List<PlayItemType> getPrograms() {
		return programs;
	}

	/**
	 * One program entry: order, priority, loop, playTime and playCount are ints and are always
	 * written, so an unset one appears as 0, while each string attribute appears only once it is
	 * set.
	 */
	public static class PlayItemType {
		@Attribute
		private int order;
		@Attribute(required = false)
		private String playMode;
		@Attribute
		private int priority;
		@Attribute
		private int loop;
		@Attribute(required = false)
		private String programFile;
		@Attribute
		private int playTime;
		@Attribute
		private int playCount;
		@Attribute(required = false)
		private String integrate;
		@Attribute(required = false)
		private String startDate;
		@Attribute(required = false)
		private String startTime;
		@Attribute(required = false)
		private String stopDate;
		@Attribute(required = false)
		private String stopTime;
		@Attribute(required = false)
		private String weekFlag;

		public void setOrder(int order) {
			this.order = order;
		}

		public void setPlayMode(String playMode) {
			this.playMode = playMode;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public void setLoop(int loop) {
			this.loop = loop;
		}

		public void setProgramFile(String programFile) {
			this.programFile = programFile;
		}

		public void setPlayTime(int playTime) {
			this.playTime = playTime;
		}

		public void setPlayCount(int playCount) {
			this.playCount = playCount;
		}

		public void setIntegrate(String integrate) {
			this.integrate = integrate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public void setStopDate(String stopDate) {
			this.stopDate = stopDate;
		}

		public void setStopTime(String stopTime) {
			this.stopTime = stopTime;
		}

		public void setWeekFlag(String weekFlag) {
			this.weekFlag = weekFlag;
		}
	}
}
