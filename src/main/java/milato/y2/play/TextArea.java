package milato.y2.play;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2Exception;
import milato.y2.Y2ResourceManager;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.message.xml.panel.TextPanelType;
import milato.y2.message.xml.unit.AbstractTextUnitType;

/**
 * 文本显示区域。
 * 
 */
public class TextArea extends Area {
	
	private int animationType;
	private int animationSpeed;
	private int stayTime;
	/**
	 * Pages are a mix of text and image sections. Order matters: the first page is the only one
	 * previewed, and only the last one is flagged lastPage during generate.
	 */
	private final List<Page> pages;

	/**
	 * 文本显示区域。
	 * 
	 * @param x 文本区域偏移x坐标。
	 * @param y 文本区域偏移y坐标。
	 * @param width 文本区域宽度。
	 * @param height 文本区域高度。
	 */
	public TextArea(int x, int y, int width, int height) {
		// Full opacity (100) is the default transparency.
		this(x, y, width, height, 100);
	}

	/**
	 * 文本显示区域。
	 * 
	 * @param x 文本区域偏移x坐标。
	 * @param y 文本区域偏移y坐标。
	 * @param width 文本区域宽度。
	 * @param height 文本区域高度。
	 * @param transparency 透明度<br>
	 * transparency=0,完全透明<br>
	 * transparency=10 透明度为90%<br>
	 * transparency=20 透明度为80%<br>
	 * ......<br>
	 * transparency=100 完全显示<br>
	 */
	public TextArea(int x, int y, int width, int height, int transparency) {
		super(x, y, width, height, transparency);
		this.pages = new ArrayList<>();
		animationType = 52;
		animationSpeed = 8;
		stayTime = 5;
	}
	
	/**
	 * 设置动画模式和速度。
	 * 
	 * @param animationType 统一设置动画的模式：<br>
	 * 50-向上滚动 51-向上连续 52-向左滚动 53-向左连续<br>
	 * 54-向下滚动 55-向下连续 56-向右滚动 57-向右连续<br>
	 * 60-覆盖显示 61-立即显示 62-百叶窗打开 63-百叶窗关闭<br>
	 * 64-向中间展开 65-向两边闭合 66-进入舞台 67-移出舞台<br>
	 * 68-向上百页 69-向下百页 70-向左百页 71-向右百页<br>
	 * 72-向中间切入 73-向两边切入 74-圆点状布满<br>
	 * 可使字幕滚动方向和播放列表项滚动方向不一致 <br>
	 * 如果需要播放列表项滚动方向不一致,则播放列表项滚动方向为静止显示,而且字幕滚动为垂 直方向的滚动
	 * 
	 * @param animationSpeed 速度<br>
	 * 1~16
	 * 
	 * @return TextArea对象。
	 */
	public TextArea animation(int animationType, int animationSpeed) {
		setAnimationType(animationType);
		setAnimationSpeed(animationSpeed);
		return this;
	}
	
	/**
	 * 设置动画类型。<br>
	 * 50-向上滚动 51-向上连续 52-向左滚动 53-向左连续<br>
	 * 54-向下滚动 55-向下连续 56-向右滚动 57-向右连续<br>
	 * 60-覆盖显示 61-立即显示 62-百叶窗打开 63-百叶窗关闭<br>
	 * 64-向中间展开 65-向两边闭合
	 * 可使字幕滚动方向和播放列表项滚动方向不一致 <br>
	 * 如果需要播放列表项滚动方向不一致,则播放列表项滚动方向为静止显示,而且字幕滚动为垂 直方向的滚动
	 * 
	 * @param animationType
	 * 
	 * @return TextArea对象。
	 */
	public TextArea animationType(int animationType) {
		setAnimationType(animationType);
		return this;
	}
	
	public int getAnimationType() {
		return animationType;
	}

	/**
	 * 设置动画类型。<br>
	 * 50-向上滚动 51-向上连续 52-向左滚动 53-向左连续<br>
	 * 54-向下滚动 55-向下连续 56-向右滚动 57-向右连续<br>
	 * 60-覆盖显示 61-立即显示 62-百叶窗打开 63-百叶窗关闭<br>
	 * 64-向中间展开 65-向两边闭合
	 * 可使字幕滚动方向和播放列表项滚动方向不一致 <br>
	 * 如果需要播放列表项滚动方向不一致,则播放列表项滚动方向为静止显示,而且字幕滚动为垂 直方向的滚动
	 * 
	 * @param animationType 类型
	 */
	public void setAnimationType(int animationType) {
		// Unlike the speed setter, this does not touch the pages. Text pages read the area's
		// animation type each time they render, to choose vertical scrolling, horizontal scrolling
		// or paging.
		this.animationType = animationType;
	}
	
	/**
	 * 设置动画速度。<br>
	 * 滚动速度参数字，1为最快，16为最慢。
	 * 
	 * @param animationSpeed 1~16
	 * 
	 * @return TextArea对象。
	 */
	public TextArea animationSpeed(int animationSpeed) {
		// This is the same as setAnimationSpeed, clamping to 1..16 and pushing to every existing
		// page, but it returns this so calls can be chained.
		this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);
		for (Page page : pages) {
			page.setAnimationSpeed(this.animationSpeed);
		}
		return this;
	}
	
	public int getAnimationSpeed() {
		return animationSpeed;
	}

	/**
	 * 设置动画速度。<br>
	 * 滚动速度参数字，1为最快，16为最慢。
	 * 
	 * @param animationSpeed 1~16
	 */
	public void setAnimationSpeed(int animationSpeed) {
		this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);
		for (Page page : pages) {
			page.setAnimationSpeed(this.animationSpeed);
		}
	}
	
	/**
	 * 设置停留时间。
	 * 
	 * @param stayTime 1~65535，单位秒。
	 * 
	 * @return TextArea对象。
	 */
	public TextArea stayTime(int stayTime) {
		setStayTime(stayTime);
		return this;
	}

	public int getStayTime() {
		return stayTime;
	}
	
	/**
	 * 设置停留时间。
	 * 
	 * @param stayTime 1~65535，单位秒。
	 */
	public void setStayTime(int stayTime) {
		// Negatives become 0. The value is pushed to all existing pages, overwriting any stay time
		// set on a single page.
		this.stayTime = Math.max(stayTime, 0);
		for (Page page : pages) {
			page.setStayTime(this.stayTime);
		}
	}
	
	/**
	 * 添加文本片断。区域支持多个文本片断。
	 * 
	 * @param content 文本内容。
	 * @return TextAreaTextPage对象。
	 */
	public TextAreaTextPage addTextSection(String content) {
		TextAreaTextPage page = new TextAreaTextPage(this, content);
		// Text sections copy the area's current speed and stay time. Image sections added below do
		// not, and keep their own defaults.
		page.setAnimationSpeed(animationSpeed);
		page.setStayTime(stayTime);
		pages.add(page);
		return page;
	}
	
	/**
	 * 文本区域添加图片片断。<br>
	 * 注意：当添加图片片段时文字滚动速度参数失效。
	 * @param file 图片文件。
	 * @return TextAreaImagePage对象。
	 */
	public TextAreaImagePage addImageSection(String file) {
		TextAreaImagePage page = new TextAreaImagePage(this, file);
		pages.add(page);
		return page;
	}
	
	/**
	 * 文本区域添加图片片断。注意：当添加图片片段时文字滚动速度参数失效。
	 * @param image  {@code BufferedImage}图片对象。
	 * @param imageFormat 图片格式。
	 * @return TextAreaImagePage对象。
	 */
	public TextAreaImagePage addImageSection(BufferedImage image, String imageFormat) {
		TextAreaImagePage page = new TextAreaImagePage(this, image, imageFormat);
		pages.add(page);
		return page;
	}
	
	/**
	 * 清空文本片段。
	 */
	public void clear() {
		pages.clear();
	}
	
	@Override
	public void draw(Graphics2D g2d, int x, int y) {
		if (pages.size()>0) {
			pages.get(0).draw(g2d, x, y);
		}	
	}
	
	@Override
	public PanelType generate(Y2ResourceManager mgr) throws Exception {
		// Animation type is set on the panel only. Pages get speed and stay time per unit.
		TextPanelType panel = new TextPanelType("image");
		panel.setStuntType(animationType);
		apply(panel);
		int unitCount = 0;
		// unitCount gives each page the running total of units already emitted, so unit numbers
		// continue across pages. For example, pages producing 2 and 3 images get numbers 1-2 and
		// 3-5.
		for (int i=0,n=pages.size(); i<n; i++) {
			Page page = pages.get(i);
			// Only the final page is told it is last. It uses this to mark its final image.
			boolean lastPage = (i==n-1);
			List<AbstractTextUnitType> units = page.generate(mgr, unitCount, lastPage);
			panel.getUnits().addAll(units);
			unitCount += units.size();
		}
		return panel;
	}
	
	public interface Page {
		
		/**
		 * 停留时间。
		 * 
		 * @return
		 */
		int getStayTime();

		void setStayTime(int stayTime);
		
		/**
		 * 动画速度。
		 * 
		 * @return
		 */
		int getAnimationSpeed();
		void setAnimationSpeed(int animationSpeed);
		
		/**
		 * unitQty is the number of units emitted by earlier pages. Implementations number their
		 * own units from unitQty + 1.
		 */
		List<AbstractTextUnitType> generate(Y2ResourceManager mgr, int unitQty, boolean lastPage) throws Y2Exception;
		void draw(Graphics2D g2d, int x, int y);
	}
}
