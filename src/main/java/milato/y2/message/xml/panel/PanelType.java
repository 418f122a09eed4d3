package milato.y2.message.xml.panel;

import org.simpleframework.xml.Attribute;

/**
 * A panel of a program: its place on the screen, transparency (0 hidden .. 100 opaque) and
 * stacking order.
 */
public abstract class PanelType {
	/**
	 * All six are required ints and always written. A transparency never set is written as 0,
	 * which means hidden.
	 */
	@Attribute
	private int x;
	@Attribute
	private int y;
	@Attribute
	private int width;
	@Attribute
	private int height;
	@Attribute
	private int transparency;
	/**
	 * The attribute name is zOrder, capital O included, taken from the field name.
	 */
	@Attribute
	private int zOrder;

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	public void setZOrder(int zOrder) {
		this.zOrder = zOrder;
	}
}
