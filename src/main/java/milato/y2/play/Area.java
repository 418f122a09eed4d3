package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import milato.y2.Y2ResourceManager;
import milato.y2.message.xml.panel.BorderPanelType;
import milato.y2.message.xml.panel.PanelType;

/**
 * A rectangle of a program: where it sits on the screen, how it previews and which panel it
 * generates.
 */
public abstract class Area {
	private int origX;
	private int origY;
	private int width;
	private int height;
	/**
	 * transparency is final; only position and size change, through resize.
	 */
	private final int transparency;

	/**
	 * @param transparency 0 hidden .. 100 opaque.
	 */
	protected Area(int x, int y, int width, int height, int transparency) {
		this.origX = x;
		this.origY = y;
		this.width = width;
		this.height = height;
		this.transparency = transparency;
	}

	public abstract void draw(Graphics2D g2d, int x, int y);

	public abstract PanelType generate(Y2ResourceManager mgr) throws Exception;

	/**
	 * The area drawn on black, at its own size.
	 */
	public BufferedImage preview() {
		// Throws if width or height is 0 or less, since BufferedImage requires positive sizes.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.black);
		g2d.fillRect(0, 0, width, height);
		// Drawn at 0,0 because the image holds the area alone, not the whole screen.
		draw(g2d, 0, 0);
		g2d.dispose();
		return image;
	}

	public int getOrigX() {
		return origX;
	}

	public int getOrigY() {
		return origY;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Copies position, size and transparency but not zOrder.
	 */
	protected void apply(PanelType panel) {
		panel.setX(origX);
		panel.setY(origY);
		panel.setWidth(width);
		panel.setHeight(height);
		panel.setTransparency(transparency);
	}

	/**
	 * @return the area's border panel, or null: no area here has a border.
	 */
	protected BorderPanelType generateBorder(Y2ResourceManager mgr) {
		return null;
	}

	/**
	 * Sets the size; with center true the origin moves so the area keeps its centre.
	 */
	protected void resize(int width, int height, boolean center) {
		if (center) {
			// Integer division rounds toward zero: shrinking from 101 wide to 50 moves origX by
			// 25.
			origX += (this.width - width) / 2;
			origY += (this.height - height) / 2;
		}
		this.width = width;
		this.height = height;
	}
}
