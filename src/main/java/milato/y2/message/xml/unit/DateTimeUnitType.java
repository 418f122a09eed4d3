/*
 * Holds one line's pattern text, its position and its font. Only content can be read back.
 * contentX, contentY and fontSize are always written, as 0 when unset, while each string attribute
 * is left out while it is null.
 */
package milato.y2.message.xml.unit;

import org.simpleframework.xml.Attribute;

/**
 * One line of a time panel. content is the patterns (DateTimePattern.rfc2822) joined by spaces;
 * contentY is the bottom of the line.
 */
public class DateTimeUnitType {
	/**
	 * For example, two patterns A and B give the content "A B"; a null content leaves the
	 * attribute out.
	 */
	@Attribute(required = false)
	private String content;
	@Attribute
	private int contentX;
	@Attribute
	private int contentY;
	@Attribute(required = false)
	private String fontName;
	/**
	 * fontSize and fontSizeType are each stored as given; nothing here checks that they agree.
	 */
	@Attribute
	private int fontSize;
	@Attribute(required = false)
	private String fontSizeType;
	@Attribute(required = false)
	private String fontAttributes;
	@Attribute(required = false)
	private String fontColor;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentX(int contentX) {
		this.contentX = contentX;
	}

	public void setContentY(int contentY) {
		this.contentY = contentY;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontSizeType(String fontSizeType) {
		this.fontSizeType = fontSizeType;
	}

	public void setFontAttributes(String fontAttributes) {
		this.fontAttributes = fontAttributes;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}
}
