/*
 * Holds one line of date/time patterns inside a date/time area. The patterns are joined with
 * single spaces, both in the exported unit content and in the text drawn for the current time.
 * arrange() stacks this line below the lines already in the shared Rectangle and grows that
 * rectangle. alignment() then shifts the line horizontally, and setContentY() moves it vertically
 * while keeping the baseline in step. draw() and generate() read the resulting offsets, so they
 * must follow arrange().
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Date;

import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.common.Y2Color;
import milato.y2.common.Y2Font;
import milato.y2.message.xml.unit.DateTimeUnitType;

public class DateTimeAreaPage{
	
	/**
	 * At least one pattern is required; an empty array makes the constructor fail on patterns[0].
	 */
	private final DateTimePattern[] patterns;
	private DateTimeUnitType unit;
	private Color fgColor;
	private Y2Font font;


	private int contentX;
	private int contentY;
	private int contentWidth;
	private int contentHeight;
	
	/**
	 * The y coordinate passed to drawString. It stays leading plus descent above contentY, which
	 * marks the bottom of the line box.
	 */
	private int baseline;
	
	DateTimeAreaPage(DateTimePattern ...patterns){
		this.patterns = patterns;
		unit = new DateTimeUnitType();
		// For example, patterns with rfc2822 strings "A" and "B" produce the content "A B".
		unit.setContent(patterns[0].rfc2822);
		for(int i=1;i<patterns.length;i++){
			unit.setContent(unit.getContent() + " " + patterns[i].rfc2822);
		}
		
		fgColor = Color.red;
		font = new Y2Font();
	}
	
	/**
	 * 设置组合内容的前景颜色
	 * @param color	前景颜色
	 * @return 返回当前时间显示区域组合模块
	 */
	public DateTimeAreaPage fgColor(java.awt.Color color){
		setFgColor(color);
		return this;
	}
	
	/**
	 * 获取组合内容的前景颜色
	 * @return	前景颜色
	 */
	public java.awt.Color getFgColor() {
		return fgColor;
	}

	/**
	 * 设置组合内容的前景颜色
	 * @param color	前景颜色
	 */
	public void setFgColor(java.awt.Color color) {
		this.fgColor = color;
	}

	/**
	 * 获取组合内容的字体信息。 
	 * @return	字体
	 */
	public Y2Font getFont() {
		return font;
	}

	int getContentX() {
		return contentX;
	}
	
	void setContentX(int x) {
		this.contentX = x;
	}

	int getContentY() {
		return contentY;
	}
	
	void setContentY(int y) {
		// Shifts the baseline by the same amount contentY moves. For example, contentY 20 with
		// baseline 16 set to 30 gives baseline 26.
		this.baseline += y - this.contentY;
		this.contentY = y;
	}

	int getContentHeight() {
		return contentHeight;
	}
	
	public DateTimeUnitType generate(DateTimeArea area, Y2ResourceManager mgr){
		// Fills and returns the same unit instance on every call, so the exported offsets are the
		// ones from the last arrange.
		unit.setContentX(contentX);
		unit.setContentY(contentY);
		unit.setFontName(font.getName());
		unit.setFontSize(font.getSize());
		unit.setFontSizeType(font.getSizeType().value);
		unit.setFontAttributes(font.getStyle().result());
		unit.setFontColor(Y2Color.toString(fgColor));
		return unit;
	}
	
	/**
	 * 在指定位置绘制组合单元模块的内容。
	 * <b>注意</b>:
	 * 调用这个方法之前，必须要先确保内容已经经过 <code>arrange</code> 处理。
	 * @param g2d	绘图对象
	 * @param drawX 	X 偏移量
	 * @param drawY		Y 偏移量
	 */
	void draw(Graphics2D g2d, int drawX, int drawY){
		g2d.setColor(getFgColor());
		g2d.setFont(getFont().jdkFont());

		// The text is re-formatted from the current time on each draw, so its width can differ
		// from the one measured in arrange.
		Date now = new Date();
		String text = patterns[0].format(now);
		for(int i=1;i<patterns.length;i++){
			text+=" ";
			text+=patterns[i].format(now);
		}
		
		int x = drawX + contentX;
		int y = drawY + baseline;
		g2d.drawString(text, x, y);
	}

	/**
	 * 排列组合单元模块的内容。
	 * 
	 * @param rect	已排列内容的范围，排列后按当前内容扩展
	 */
	void arrange(Rectangle rect){
		BufferedImage contentImage = new BufferedImage(300, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = contentImage.createGraphics();
		
		
		g2d.setColor(getFgColor());
		g2d.setFont(getFont().jdkFont());

		FontMetrics fm = g2d.getFontMetrics();

		Date now = new Date();
		String text = patterns[0].format(now);
		for(int i=1;i<patterns.length;i++){
			text+=" ";
			text+=patterns[i].format(now);
		}
		contentWidth = fm.stringWidth(text);
		contentHeight = g2d.getFontMetrics().getHeight();
		
		contentX = 0;
		// rect.height is the combined height of the lines arranged before this one. A first line
		// of height 20 gets contentY 20, and a second line gets 40.
		contentY = rect.height + contentHeight;
		baseline = contentY - fm.getLeading() - fm.getDescent();
		
		rect.width = Math.max(rect.width, this.contentWidth);
		rect.height+=contentHeight;
	}
	
	/**
	 * 组合单元模块的内容对齐。
	 * <b>注意</b>:
	 * 调用这个方法之前，必须要先确保内容已经经过 <code>arrange</code> 处理。
	 *
	 * @param horizontalAlignment	水平方向对齐
	 * @param areaWidth				时间显示区宽度
	 */
	void alignment(AlignmentType horizontalAlignment, int areaWidth){
		if(horizontalAlignment==AlignmentType.CENTER){
			// Adds to contentX instead of setting it, so each call must follow a fresh arrange()
			// that has reset contentX to 0.
			contentX += (areaWidth-contentWidth)/2;
		}else if(horizontalAlignment==AlignmentType.FAR){
			contentX = contentX + (areaWidth-contentWidth);
		}
	}
}
