package milato.y2.play;

import java.text.SimpleDateFormat;
import java.util.Date;

import milato.y2.common.PlayWeek;
import milato.y2.message.xml.ListType;

/**
 * 节目分页播放相关内容。
 * 
 */
public class ProgramPlayFile extends ProgramFile {

	/**
	 * 播放模式。
	 */
	public static enum PlayMode {
		
		/**
		 * 播放时间模式。
		 */
		TIMER("0"), 
		/**
		 * 播放次数模式。
		 */
		COUNTER("1");

		/**
		 * This string is written as the item's play mode: "0" for timer, "1" for counter.
		 */
		public final String value;

		private PlayMode(String value) {
			this.value = value;
		}
	}

	private SimpleDateFormat timeFmt;

	// 播放模式
	private PlayMode playMode;
	// 优先级
	private int priority = 1;
	// 播放次数（每轮播放该次数）
	private int playingInTurn;
	// 节目播放时间（秒）
	private int playTime;
	// 节目播放次数
	private int playCount;
	// 节目开始播放时间
	private Date startDate;
	// 节目结束播放时间
	private Date stopDate;
	// 播放星期设置
	private final PlayWeek playWeek;
	// 连续播放
	private boolean repeat;

	public ProgramPlayFile() {
		this(0);
	}

	public ProgramPlayFile(int no) {
		super(no);
		playMode = PlayMode.COUNTER;
		playTime = 600;
		playCount = 1;
		repeat = true;
		playingInTurn = 0;
		playWeek = new PlayWeek();
		// SimpleDateFormat is not thread-safe. This instance belongs to one object, so concurrent
		// generate calls on the same object would share it.
		timeFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 播放次数（设置播放次数播放模式）。
	 * 
	 * @param count 1~65535，指定该节目的播放次数。
	 * @return ProgramPlayFile对象。
	 */
	public ProgramPlayFile playCount(int count) {
		setPlayCount(count);
		return this;
	}

	/**
	 * 播放时间（设置播放时间播放模式） 。
	 * 
	 * @param time 1~65535，单位：秒，指定该节目的播放时间。
	 * @return ProgramPlayFile对象。
	 */
	public ProgramPlayFile playTime(int time) {
		setPlayTime(time);
		return this;
	}

	/**
	 * 播放模式。
	 * 
	 * @return 播放模式。
	 */
	public PlayMode getPlayMode() {
		return playMode;
	}

	/**
	 * 设置播放模式。
	 * 
	 * @param playMode 播放模式，为null时使用{@code COUNTER}<br>
	 * {@code TIMER} <br>
	 * 号播放内容按照指定的时间长度播放，播放内容时间尽量和播放内容设计时间一致，否则可能 存在播放不全的现象。 <br>
	 * {@code COUNTER} <br>
	 * 号播放内容按照指定的播放次数播放，应为一个文字或图片切入切出过程称为一次播放。
	 * 
	 */
	public void setPlayMode(PlayMode playMode) {
		// A null mode falls back to COUNTER, so playMode is never null when generate reads
		// playMode.value.
		this.playMode = playMode==null ? PlayMode.COUNTER : playMode;
	}

	/**
	 * 播放优先级。
	 * 
	 * @return 播放优先级，范围：1~1000。
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * 播放优先级。
	 * 
	 * @param priority 播放优先级，范围：1~1000。
	 */
	public void setPriority(int priority) {
		// Stored without a check. The documented range 1~1000 is not enforced here.
		this.priority = priority;
	}

	/**
	 * 每轮播放该节目的次数。
	 * 
	 * @return 每轮播放该节目的次数。
	 */
	public int getPlayInTurn() {
		return playingInTurn;
	}

	/**
	 * 每轮播放该节目的次数。
	 * 
	 * @param playingInTurn 每轮播放该节目的次数，范围：0~1000。
	 */
	public void setPlayInTurn(int playingInTurn) {
		// Clamped to 0..1000. For example, -3 becomes 0 and 5000 becomes 1000.
		this.playingInTurn = Math.min(Math.max(playingInTurn, 0), 1000);
	}

	/**
	 * 播放时间，该模式为时间模式参数。
	 * 
	 * @return 播放时间（秒）。
	 */
	public int getPlayTime() {
		return playTime;
	}

	/**
	 * 播放时间，该模式为时间模式参数。 <br>
	 * 注：当设置播放时间后，节目的播放模式自动改为时间模式。
	 * 
	 * @param playTime 播放时间，取值范围：1~65535，单位：秒。
	 */
	public void setPlayTime(int playTime) {
		// Setting a play time also switches the mode to TIMER, so the setter called last decides
		// the mode. The stored playCount is kept and still sent in generate.
		setPlayMode(PlayMode.TIMER);
		this.playTime = Math.max(playTime, 1);
	}

	/**
	 * 播放次数，该模式为次数模式参数。
	 * 
	 * @return 播放次数：范围1~65535。
	 */
	public int getPlayCount() {
		return playCount;
	}

	/**
	 * 播放次数，该模式为次数模式参数。 <br>
	 * 注：当设置播放次数后，节目的播放模式自动改为次数模式。
	 * 
	 * @param playCount 播放次数：范围1~65535。
	 */
	public void setPlayCount(int playCount) {
		setPlayMode(PlayMode.COUNTER);
		// Values below 1 become 1, and there is no upper bound despite the documented 65535.
		this.playCount = Math.max(playCount, 1);
	}

	/**
	 * 节目开始播放日期。
	 * 
	 * @return Date对象，可以为null。
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * 节目开始播放日期。 <br>
	 * 注：{@code startDate} 不能大于 {@code stopDate} 日期。
	 * 
	 * @param startDate Date对象，可为null。当为null时{@code ProgramPlayFile.generate} 对应的字区间为 1970-01-01 00:00:00。
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * 节目结束播放日期。
	 * 
	 * @return Date对象，可以为null。
	 */
	public Date getStopDate() {
		return stopDate;
	}

	/**
	 * 节目结束播放日期。 <br>
	 * 注：{@code startDate} 不能大于 {@code stopDate} 日期。
	 * 
	 * @param stopDate Date对象，可为null。当为null时{@code ProgramPlayFile.generate} 对应的字区间为 2099-12-31 23:59:59。
	 */
	public void setStopDate(Date stopDate) {
		this.stopDate = stopDate;
	}

	/**
	 * 可播放星期设定。
	 * 
	 * @return PlayWeek对象。
	 */
	public PlayWeek getPlayWeek() {
		return playWeek;
	}

	/**
	 * 是否连续播放。
	 * 
	 * @return true，表示连续播放。
	 */
	public boolean isRepeat() {
		return repeat;
	}

	/**
	 * 设置是否连续播放。
	 * 
	 * @param repeat true，表示连续播放。
	 */
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	/**
	 * The order parameter is not used. The item's order comes from getNo() instead.
	 */
	public ListType.PlayItemType generate(int order, String programFile) {
		String[] startDT;
		if (startDate == null) {
			startDT = new String[] { "1970-01-01", "00:00:00" };
		} 
		else {
			// The formatted value has the form "yyyy-MM-dd HH:mm:ss", so splitting on the single
			// space always gives a date part and a time part. A null date falls back to a fixed
			// bound instead.
			startDT = timeFmt.format(startDate).split(" ");
		}
		String[] stopDT;
		if (stopDate == null) {
			stopDT = new String[] { "2099-12-31", "23:59:59" };
		} 
		else {
			stopDT = timeFmt.format(stopDate).split(" ");
		}
		ListType.PlayItemType piType = new ListType.PlayItemType();
		piType.setOrder(getNo());
		piType.setPlayMode(playMode.value);
		piType.setPriority(priority);
		piType.setLoop(playingInTurn);
		piType.setProgramFile(programFile);
		piType.setPlayTime(playTime);
		piType.setPlayCount(playCount);
		// The repeat flag is sent as the string "1" or "0".
		piType.setIntegrate(repeat ? "1" : "0");
		piType.setStartDate(startDT[0]);
		piType.setStartTime(startDT[1]);
		piType.setStopDate(stopDT[0]);
		piType.setStopTime(stopDT[1]);
		piType.setWeekFlag(playWeek.generate());
		return piType;
	}
}
