/*
 * Describes a text font (family name, style, size and size unit) and turns it into a java.awt.Font
 * for drawing. Constructors that take no name read static defaults that defaultFont changes for
 * the whole process, so a change affects only fonts created afterwards. Fluent methods such as
 * pixelSize mutate this instance and return it. bold, underline and strikethrough change the held
 * Y2FontStyle object in place, so any other holder of that same style object sees the change.
 */
package milato.y2.common;

public final class Y2Font {
	/**
	 * Static defaults are read at construction time, so changing them later does not alter
	 * existing instances.
	 */
	private static Y2FontSizeType DEFAULT_TYPE=Y2FontSizeType.PIXEL;
	
	private static String DEFAULT_NAME="SimSun";
	
	private static int DEFAULT_SIZE=16;
	
	public static void defaultFont(String name,int size) {
		defaultFont(name,size,Y2FontSizeType.PIXEL);
	}
	
	public static void defaultFont(String name,int size,Y2FontSizeType type) {
		DEFAULT_NAME=name==null?"SimSun":name;
		// Sizes below 4 are raised to 4, so 2 becomes 4, while 20 stays 20. A null name falls back
		// to SimSun and a null type falls back to PIXEL.
		DEFAULT_SIZE=Math.max(4, size);
		DEFAULT_TYPE=type==null?Y2FontSizeType.PIXEL:type;
	}
	
	private final java.awt.Font font;
	private final String name;
	private Y2FontStyle style;
	private int size;
	private Y2FontSizeType sizeType;
	
	public Y2Font() {
		this.font=null;
		this.style=Y2FontStyle.normal();
		this.name=DEFAULT_NAME;
		this.size=DEFAULT_SIZE;
		this.sizeType=DEFAULT_TYPE;
	}
	
	public Y2Font(int size) {
		this.font=null;
		this.style=Y2FontStyle.normal();
		this.name=DEFAULT_NAME;
		// Unlike defaultFont, this stores the size without the minimum of 4.
		this.size=size;
		this.sizeType=DEFAULT_TYPE;
	}
	
	public Y2Font(String name, int size) {
		this.font=null;
		this.style=Y2FontStyle.normal();
		this.sizeType=DEFAULT_TYPE;		
		this.name = name;
		this.size = size;
	}
	
	public Y2Font(java.awt.Font font) {
		this.font=font;
		// Italic and bold are taken from the wrapped font, and its family name becomes this font's
		// name.
		this.style=font.isItalic()?Y2FontStyle.italic():Y2FontStyle.normal();
		this.name=font.getFamily();
		this.size=font.getSize();
		this.sizeType=DEFAULT_TYPE;	
		this.style.setBold(font.isBold());
	}

	public String getName() {
		return name;
	}

	public Y2FontStyle getStyle() {
		return style;
	}

	public void setStyle(Y2FontStyle style) {
		this.style = style;
	}
	
	public Y2Font pixelSize(int size) {
		this.setSize(size);
		this.setSizeType(Y2FontSizeType.PIXEL);
		return this;
	}
	
	public Y2Font pointSize(int size) {
		this.setSize(size);
		this.setSizeType(Y2FontSizeType.POINT);
		return this;
	}

	public Y2Font size(int size) {
		this.setSize(size);
		return this;
	}
	
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public Y2Font sizeType(Y2FontSizeType sizeType) {
		this.setSizeType(sizeType);
		return this;
	}
	
	public Y2FontSizeType getSizeType() {
		return sizeType;
	}

	public void setSizeType(Y2FontSizeType sizeType) {
		this.sizeType = sizeType;
	}
	
	public Y2Font bold() {
		this.style.setBold(true);
		return this;
	}
	
	public Y2Font strikethrough() {
		this.style.setStrikethrough(true);
		return this;
	}
	
	public Y2Font underline() {
		this.style.setUnderline(true);
		return this;
	}
	
	public java.awt.Font jdkFont() {
		// A wrapped AWT font is derived so that its other attributes are kept. Otherwise a new
		// font is built from the name, style and size.
		if(this.font!=null) {			
			return this.font.deriveFont(style.jdkStyle(), this.size);
		}
		else {
			return new java.awt.Font(name,style.jdkStyle(),size);
		}
	}

}
