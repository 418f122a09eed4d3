/*
 * Text unit for dynamic content. Its background and font colors, font name, size, size unit,
 * attributes and both alignments are all plain strings, and each setter stores its string
 * unchanged with no checks.
 */
package milato.y2.message.dyn;

public class DynamicTextUnit extends DynamicUnit {
	private String bgColor;
	private String fontColor;
	private String fontName;
	private String fontSize;
	/**
	 * Y2FontSizeType.value gives the text for this field, pixel or point.
	 */
	private String fontSizeType;
	/**
	 * Y2FontStyle.result yields the comma-joined form, such as bold,italic, or normal when nothing
	 * is set.
	 */
	private String fontAttributes;
	private String alignmentH;
	private String alignmentV;

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontSizeType(String fontSizeType) {
		this.fontSizeType = fontSizeType;
	}

	public void setFontAttributes(String fontAttributes) {
		this.fontAttributes = fontAttributes;
	}

	public void setAlignmentH(String alignmentH) {
		this.alignmentH = alignmentH;
	}

	public void setAlignmentV(String alignmentV) {
		this.alignmentV = alignmentV;
	}
}
