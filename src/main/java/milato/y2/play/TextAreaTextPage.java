/*
 * Renders one text section of a TextArea into bitmaps and uploads them as image units. Colors,
 * font, alignments and row height are set through chainable or plain setters. outputImages renders
 * the content with Y2TextIO at the parent area's size, choosing vertical scrolling, horizontal
 * scrolling or paged layout from the area's animation type at the moment of the call. generate
 * stores each bitmap as PNG through the resource manager and numbers its units after those of
 * earlier sections; draw shows only the first bitmap as a preview.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2Exception;
import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.common.Y2Font;
import milato.y2.common.Y2ImageIO;
import milato.y2.common.Y2TextIO;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.xml.unit.AbstractTextUnitType;
import milato.y2.message.xml.unit.ImageUnitType;

/**
 * 文本显示区域-文本显示片断。<br>
 * 文本区域支持多个字幕片断。<br>
 * 动画风格: <br>
 * 50-向上滚动 51-向上连续 52-向左滚动 53-向左连续<br>
 * 54-向下滚动 55-向下连续 56-向右滚动 57-向右连续<br>
 * 60-覆盖显示 61-立即显示 62-百叶窗打开 63-百叶窗关闭<br>
 * 64-向中间展开 65-向两边闭合
 * 可使字幕滚动方向和播放列表项滚动方向不一致 <br>
 * 如果需要播放列表项滚动方向不一致,则播放列表项滚动方向为静止显示,而且字幕滚动为垂 直方向的滚动<br>
 * 
 */
public class TextAreaTextPage implements TextArea.Page {
	private final TextArea area;
	private final String content;
	private Color fgColor;
	private Color bgColor;
	private int stayTime;
	private int animationSpeed;
	private AlignmentType horizontalAlignment;
	private AlignmentType verticalAlignment;
	private int rowHeight;
	private Y2Font font;
	
	TextAreaTextPage(TextArea area, String content) {
		this.area = area;
		this.content = content;
		fgColor = Color.red;
		bgColor = Color.black;
		stayTime = 5;
		animationSpeed = 8;
		horizontalAlignment = AlignmentType.NEAR;
		verticalAlignment = AlignmentType.CENTER;
		// The default is the area height capped at 20: an area 16 high gives 16, one 64 high gives
		// 20. It is computed once here from the area height at construction.
		rowHeight = Math.min(area.getHeight(), 20); // 默认行高不超过20
		font = new Y2Font();
	}
	
	/**
	 * 设置文本片断内容的前景颜色。
	 * 
	 * @param fgColor
	 * @return
	 */
	public TextAreaTextPage fgColor(Color fgColor) {
		setFgColor(fgColor);
		return this;
	}
	
	public Color getFgColor() {
		return fgColor;
	}

	/**
	 * 设置文本片断内容的前景颜色。
	 * 
	 * @param fgColor
	 */
	public void setFgColor(Color fgColor) {
		this.fgColor = fgColor;
	}
	
	/**
	 * 设置文本片断内容的背景颜色。
	 * 
	 * @param bgColor
	 * @return
	 */
	public TextAreaTextPage bgColor(Color bgColor) {
		setBgColor(bgColor);
		return this;
	}

	public Color getBgColor() {
		return bgColor;
	}
	
	/**
	 * 设置文本片断内容的背景颜色。
	 * 
	 * @param bgColor
	 */
	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}
	
	/**
	 * 设置文本片断停留时间。
	 * 
	 * @param stayTime 1~65535，单位：秒。
	 * @return
	 */
	public TextAreaTextPage stayTime(int stayTime) {
		setStayTime(stayTime);
		return this;
	}

	@Override
	public int getStayTime() {
		return stayTime;
	}
	
	/**
	 * 设置文本片断停留时间。
	 * 
	 * @param stayTime 1~65535，单位：秒。
	 */
	@Override
	public void setStayTime(int stayTime) {
		// Negative values become 0; larger values are stored unchanged.
		this.stayTime = Math.max(0, stayTime);
	}
	
	/**
	 * 设置文本片断动画速度。
	 * 
	 * @param animationSpeed 1~16
	 * 
	 * @return TextAreaTextPage对象。
	 */
	public TextAreaTextPage animationSpeed(int animationSpeed) {
		setAnimationSpeed(animationSpeed);
		return this;
	}

	@Override
	public int getAnimationSpeed() {
		return animationSpeed;
	}
	
	/**
	 * 设置文本片断动画速度。
	 * 
	 * @param animationSpeed 1~16。
	 */
	@Override
	public void setAnimationSpeed(int animationSpeed) {
		// Clamped into 1..16, so 0 becomes 1 and 20 becomes 16.
		this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);
	}
	
	/**
	 * 设置文本片断水平对齐方式。<br>
	 * horizontalAlignment是LEFT时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是CENTER时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是RIGHT时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是JUSTIFY时verticalAlignment必须是CENTER。<br>
	 * horizontalAlignment是DISTRIBUTE时verticalAlignment必须是CENTER。
	 * 
	 * @param horizontalAlignment
	 * 
	 * @return TextAreaTextPage对象。
	 */
	public TextAreaTextPage horizontalAlignment(AlignmentType horizontalAlignment) {
		setHorizontalAlignment(horizontalAlignment);
		return this;
	}

	public AlignmentType getHorizontalAlignment() {
		return horizontalAlignment;
	}
	
	/**
	 * 设置文本片断水平对齐方式。<br>
	 * horizontalAlignment是LEFT时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是CENTER时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是RIGHT时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是JUSTIFY时verticalAlignment必须是CENTER。<br>
	 * horizontalAlignment是DISTRIBUTE时verticalAlignment必须是CENTER。
	 * 
	 * @param horizontalAlignment
	 */
	public void setHorizontalAlignment(AlignmentType horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}
	
	/**
	 * 设置文本片断垂直对齐方式。<br>
	 * horizontalAlignment是LEFT时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是CENTER时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是RIGHT时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是JUSTIFY时verticalAlignment必须是CENTER。<br>
	 * horizontalAlignment是DISTRIBUTE时verticalAlignment必须是CENTER。
	 * 
	 * @param verticalAlignment
	 * 
	 * @return TextAreaTextPage对象。
	 */
	public TextAreaTextPage verticalAlignment(AlignmentType verticalAlignment) {
		setVerticalAlignment(verticalAlignment);
		return this;
	}

	public AlignmentType getVerticalAlignment() {
		return verticalAlignment;
	}
	
	/**
	 * 设置文本片断垂直对齐方式。<br>
	 * horizontalAlignment是LEFT时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是CENTER时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是RIGHT时verticalAlignment可以是TOP、CENTER和BOTTOM。<br>
	 * horizontalAlignment是JUSTIFY时verticalAlignment必须是CENTER。<br>
	 * horizontalAlignment是DISTRIBUTE时verticalAlignment必须是CENTER。
	 * 
	 * @param verticalAlignment
	 */
	public void setVerticalAlignment(AlignmentType verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	/**
	 * 设置文本片段的行高。
	 * 
	 * @param rowHeight
	 * 
	 * @return TextAreaTextPage对象。
	 */
	public TextAreaTextPage rowHeight(int rowHeight) {
		setRowHeight(rowHeight);
		return this;
	}
	
	public int getRowHeight() {
		return rowHeight;
	}
	
	/**
	 * 设置文本片段的行高。
	 * 
	 * @param rowHeight
	 */
	public void setRowHeight(int rowHeight) {
		// Stored as given; only the vertical and paged layouts in outputImages use it.
		this.rowHeight = rowHeight;
	}
	
	/**
	 * 设置字体。
	 * 
	 * @param font 字体。
	 * 
	 * @return TextAreaTextPage对象。
	 */
	public TextAreaTextPage font(Y2Font font) {
		setFont(font);
		return this;
	}
	
	public Y2Font getFont() {
		return font;
	}

	public void setFont(Y2Font font) {
		this.font = font;
	}

	/**
	 * Called by TextArea.generate with unitQty equal to the number of units produced by earlier
	 * sections and lastPage true only for the final section.
	 */
	@Override
	public List<AbstractTextUnitType> generate(Y2ResourceManager mgr, int unitQty, boolean lastPage) throws Y2Exception {
		ArrayList<AbstractTextUnitType> result = new ArrayList<>();
		int i = 0;
		// Bitmaps are rendered afresh on every call, so current colors, font and the area's
		// animation type apply.
		List<BufferedImage> images = outputImages();
		for (BufferedImage image : images) {
			i++;
			try {
				byte[] binary = Y2ImageIO.write(image, "png");
				String remote = mgr.writeShare(binary, "png", Y2HttpClient.FileType.BINARY);
				// i is already incremented, so unit numbers start at unitQty + 1: if earlier
				// sections produced 3 units, this section's units are 4, 5 and so on.
				ImageUnitType unit = new ImageUnitType(unitQty + i, remote);
				unit.setStayTime(stayTime);
				unit.setStuntSpeed(animationSpeed);
				// Only the last bitmap of the last section gets the area width; every other unit
				// gets 0. With 3 bitmaps on the last section, only the third gets it.
				unit.setLastPicMoveWidth(lastPage && i==images.size() ? area.getWidth() : 0);
				result.add(unit);
			}
			catch(Y2Exception ex) {
				// A Y2Exception from writing or sharing passes through as is, so only other
				// failures are wrapped below with the manager URL.
				throw ex;
			}
			catch (Exception ex) {
				throw new Y2Exception(mgr.getUrl(), "failed to generate TextArea", ex);
			}
		}
		return result;
	}
	
	@Override
	public void draw(Graphics2D g2d, int x, int y) {
		// Renders the full image list but paints only the first one at (x, y).
		List<BufferedImage> images = outputImages();
		if (images.size()>0) {
			g2d.drawImage(images.get(0), x, y, null);
		}	
	}

	private List<BufferedImage> outputImages() {
		Y2TextIO textIO = new Y2TextIO(area.getWidth(), area.getHeight());
		textIO.setForeground(fgColor);
		textIO.setBackground(bgColor);
		textIO.setFont(font);
		// The parent area's animation type decides the layout, so setting it before or after
		// adding the section gives the same result.
		switch(area.getAnimationType()) {
		case 50: // 上滚
		case 51: // 上连续
		case 54: // 下滚
		case 55: // 下连续
			// Up and down movement stacks lines, so horizontal alignment and row height are
			// passed.
			return textIO.verticalMoving(content, horizontalAlignment, getRowHeight());
		case 52: // 左滚
		case 53: // 左连续
		case 56: // 右滚
		case 57: // 右连续
			// Sideways movement lays text on one line, so only vertical alignment is passed.
			return textIO.horizontalMoving(content, verticalAlignment);
		default:
			// Any other code, such as 60 to 65, falls back to paging with both alignments and the
			// row height.
			return textIO.paging(content, horizontalAlignment, verticalAlignment, getRowHeight());
		}
	}
}
