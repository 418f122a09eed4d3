/*
 * Shows a count-down or count-up text in a rectangular area: the display pattern is measured,
 * aligned inside the area, drawn, and exported as a count panel. arrange() measures the pattern on
 * a scratch image and stores the text's baseline offsets in contentX and contentY. draw, preview
 * and generate each call arrange() first, so the offsets always follow the current font, pattern,
 * size and alignment. generate copies the timing, target, colour, font and offset settings into a
 * CountPanelType, marking the target as "end" when counting down and "start" otherwise.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.common.Y2Color;
import milato.y2.common.Y2Font;
import milato.y2.message.xml.panel.CountPanelType;
import milato.y2.message.xml.panel.PanelType;

public class CounterArea extends Area {
	private AlignmentType horizontalAlignment = AlignmentType.NEAR;
	private AlignmentType verticalAlignment = AlignmentType.NEAR;

	/**
	 * Fixed at construction; the only thing it decides is whether generate sends the target type
	 * "end" or "start".
	 */
	private final boolean countDown;
	private int duration;
	private java.awt.Color fgColor;	
	private java.awt.Color bgColor;

	private String targetDate;
	private String targetTime;
	
	private Y2Font font;

	private String displayPattern;

	/**
	 * Offsets of the text baseline's start from the area's top-left corner; they are only valid
	 * right after arrange() has run.
	 */
	private int contentX;
	private int contentY;
	
	public CounterArea(int x, int y, int width, int height, boolean countDown){
		this(x,y,width, height, countDown, 100);
	}
	
	public CounterArea(int x, int y, int width, int height, boolean countDown, int transparency){
		super(x, y, width, height, transparency);
		this.countDown = countDown;
		this.duration = 5;
		this.fgColor = Color.white;
		this.bgColor = Color.black;
		
		this.targetDate = "";
		this.targetTime = "12:00:00";
		
		this.font = new Y2Font();
		this.displayPattern = "dd天hh时mm分ss秒";
	}
	
	public CounterArea horizontalAlignment(AlignmentType alignmentType){
		setHorizontalAlignment(alignmentType);
		return this;
	}
	
	public AlignmentType getHorizontalAlignment() {
		return horizontalAlignment;
	}
	
	public void setHorizontalAlignment(AlignmentType horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}
	
	public CounterArea verticalAlignment(AlignmentType alignmentType){
		setVerticalAlignment(alignmentType);
		return this;
	}
	
	public AlignmentType getVerticalAlignment() {
		return verticalAlignment;
	}
	
	public void setVerticalAlignment(AlignmentType verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}	

	public CounterArea duration(int duration){
		setDuration(duration);
		return this;
	}
	
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public CounterArea fgColor(java.awt.Color color){
		setFgColor(color);
		return this;
	}
	
	public java.awt.Color getFgColor() {
		return fgColor;
	}

	public void setFgColor(java.awt.Color fgColor) {
		this.fgColor = fgColor;
	}


	public CounterArea bgColor(java.awt.Color color){
		setBgColor(color);
		return this;
	}
	
	public java.awt.Color getBgColor() {
		return bgColor;
	}

	public void setBgColor(java.awt.Color bgColor) {
		this.bgColor = bgColor;
	}

	public Y2Font getFont() {
		return font;
	}

	public void setFont(Y2Font font) {
		this.font = font;
	}
	

	/**
	 * Clears any target date so only a time of day is sent; for example 9, 5, 0 becomes
	 * "09:05:00". The values are not range-checked.
	 */
	public CounterArea targetTime(int h24, int min, int sec){
		this.targetDate = "";
		this.targetTime = String.format("%02d:%02d:%02d", h24, min, sec);
		return this;
	}
	
	public CounterArea targetDateTime(int y, int m, int d, int h24, int min, int sec){
		// Date is zero-padded to a four-digit year and two-digit month and day, and time to
		// "HH:mm:ss". No calendar validation is done.
		this.targetDate = String.format("%04d-%02d-%02d", y, m, d);
		this.targetTime = String.format("%02d:%02d:%02d", h24, min, sec);
		return this;
	}
	
	public CounterArea displayPattern(String pattern){
		setDisplayPattern(pattern);
		return this;
	}
	public String getDisplayPattern() {
		return displayPattern;
	}

	public void setDisplayPattern(String displayPattern) {
		this.displayPattern = displayPattern;
	}

	@Override
	public void draw(Graphics2D g2d, int x, int y){
		// Must run before drawing so that contentX and contentY reflect the current alignment and text width.
		arrange();
		g2d.setColor(getFgColor());
		g2d.setFont(getFont().jdkFont());
		g2d.drawString(displayPattern, x + contentX, y + contentY);
	}
	
	public BufferedImage preview(){
		arrange();
		return super.preview();
	}
	
	@Override
	public PanelType generate(Y2ResourceManager mgr)throws Exception{
		arrange();
		CountPanelType panel = new CountPanelType();
		apply(panel);
		panel.setDuration(duration);
		panel.setBgColor(Y2Color.toString(bgColor));
		panel.setTargetType(countDown?"end":"start");
		panel.setTargetDate(targetDate);
		panel.setTargetTime(targetTime);
		
		panel.setFontColor(Y2Color.toString(fgColor));
		panel.setFontName(font.getName());
		panel.setFontSize(font.getSize());
		panel.setFontAttributes(font.getStyle().result());
		panel.setFontSizeType(font.getSizeType().value);
		
		panel.setContentX(contentX);
		panel.setContentY(contentY);
		panel.setContent(displayPattern);
		
		// Always set, whatever the other settings are.
		panel.setConvert("yes");
		
		return panel;
	}

	private void arrange(){
		// The scratch image only supplies a Graphics2D to get FontMetrics from, so its fixed
		// 300x64 size does not limit the measured text.
		BufferedImage contentImage = new BufferedImage(300, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = contentImage.createGraphics();
		
		g2d.setColor(getFgColor());
		g2d.setFont(getFont().jdkFont());

		FontMetrics fm = g2d.getFontMetrics();
		contentX = 0;
		// Height minus leading minus descent is the font ascent, so with NEAR alignment the glyph
		// tops sit at the area's top edge.
		contentY = fm.getHeight() - fm.getLeading() - fm.getDescent();
		int contentWidth = fm.stringWidth(displayPattern);
		if(horizontalAlignment==AlignmentType.CENTER){
			// CENTER with area width 200 and text width 120 gives contentX 40. When the text is
			// wider than the area, the result goes negative.
			contentX = (getWidth()-contentWidth)/2;
		}else if(horizontalAlignment==AlignmentType.FAR){
			contentX = getWidth()-contentWidth;
		}
		
		// Vertical alignment uses the full line height, including leading. For example, CENTER
		// with area height 64 and h 20 moves the baseline down by 22.
		int h = g2d.getFontMetrics().getHeight();
		if(verticalAlignment==AlignmentType.CENTER){
			contentY+=(getHeight()-h)/2;
		}else if(verticalAlignment==AlignmentType.FAR){
			contentY+=getHeight()-h;
		}
	}
}
