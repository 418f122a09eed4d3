/*
 * Adds counter settings to the shared panel attributes: duration, colours, target type, date and
 * time, font, and the position and text of the content. Each setter only stores its value.
 * duration, fontSize, contentX and contentY are always written, as 0 if never set, while each
 * string attribute is written only when it is not null.
 */
package milato.y2.message.xml.panel;

import org.simpleframework.xml.Attribute;

/**
 * A counter toward ("end") or from ("start") a target date and time.
 */
public class CountPanelType extends PanelType {
	/**
	 * A counter built without calling setDuration is written with duration 0.
	 */
	@Attribute
	private int duration;
	@Attribute(required = false)
	private String bgColor;
	@Attribute(required = false)
	private String targetType;
	@Attribute(required = false)
	private String targetDate;
	@Attribute(required = false)
	private String targetTime;
	@Attribute(required = false)
	private String fontColor;
	@Attribute(required = false)
	private String fontName;
	@Attribute
	private int fontSize;
	@Attribute(required = false)
	private String fontAttributes;
	@Attribute(required = false)
	private String fontSizeType;
	/**
	 * contentX and contentY are written exactly as given; nothing here checks them against the
	 * panel's width or height.
	 */
	@Attribute
	private int contentX;
	@Attribute
	private int contentY;
	/**
	 * content and convert are free strings written as given; leaving either one null drops that
	 * attribute.
	 */
	@Attribute(required = false)
	private String content;
	@Attribute(required = false)
	private String convert;

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public void setTargetDate(String targetDate) {
		this.targetDate = targetDate;
	}

	public void setTargetTime(String targetTime) {
		this.targetTime = targetTime;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontAttributes(String fontAttributes) {
		this.fontAttributes = fontAttributes;
	}

	public void setFontSizeType(String fontSizeType) {
		this.fontSizeType = fontSizeType;
	}

	public void setContentX(int contentX) {
		this.contentX = contentX;
	}

	public void setContentY(int contentY) {
		this.contentY = contentY;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setConvert(String convert) {
		this.convert = convert;
	}
}
