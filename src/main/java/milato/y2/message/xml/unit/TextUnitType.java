/*
 * Holds one drawn line: order and content are fixed when built and the style is set afterwards.
 * The order, the stuntSpeed from the base class and fontSize are always written, while any unset
 * string is left out.
 */
package milato.y2.message.xml.unit;

import org.simpleframework.xml.Attribute;

/**
 * A line of text the controller draws itself (marquee).
 */
public class TextUnitType extends AbstractTextUnitType {
	/**
	 * Stays readable through getContent; a null content drops the attribute.
	 */
	@Attribute(required = false)
	private String content;
	@Attribute(required = false)
	private String bgColor;
	@Attribute(required = false)
	private String fontColor;
	@Attribute(required = false)
	private String fontName;
	/**
	 * Stays 0 unless setFontSize is called, and that 0 is written as it is.
	 */
	@Attribute
	private int fontSize;
	@Attribute(required = false)
	private String fontAttributes;
	@Attribute(required = false)
	private String fontSizeType;
	/**
	 * Stored as given; no alignment values are checked here.
	 */
	@Attribute(required = false)
	private String fontAlignment;

	public TextUnitType(int order, String content) {
		super(order);
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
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

	public void setFontAlignment(String fontAlignment) {
		this.fontAlignment = fontAlignment;
	}
}
