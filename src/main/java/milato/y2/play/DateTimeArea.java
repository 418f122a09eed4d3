package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.common.Y2Color;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.message.xml.panel.TimePanelType;

/**
 * Area that stacks one text line per page vertically. Each page's offsets are recomputed by
 * arrange() before drawing, previewing or generating.
 */
public class DateTimeArea extends Area{

	private Color bgColor;
	
	private AlignmentType horizontalAlignment;
	private AlignmentType verticalAlignment;

	private List<DateTimeAreaPage> pages = new ArrayList<>();

	private boolean autoSize;
	
	/**
	 * 用于创建自动大小的内容区
	 * @param x		区域的 X 坐标
	 * @param y		区域的 Y 坐标
	 */
	public DateTimeArea(int x, int y){
		// Auto-size area: it starts at 0x0, and arrange() resizes it to fit the pages' content.
		this(x,y,0,0,100);
		this.autoSize = true;
		this.bgColor = Color.black;
	}
	
	/**
	 * @param x			区域的 X 坐标
	 * @param y			区域的 Y 坐标
	 * @param width		区域的宽度
	 * @param height	区域的高度
	 */
	public DateTimeArea(int x, int y, int width, int height){
		this(x,y,width,height,100);
	}
	
	/**
	 * @param x			区域的 X 坐标
	 * @param y			区域的 Y 坐标
	 * @param width		区域的宽度
	 * @param height	区域的高度
	 * @param transparency 	区域的透明度
	 */
	public DateTimeArea(int x, int y, int width, int height, int transparency){
		super(x, y, width, height, transparency);
		this.horizontalAlignment = AlignmentType.NEAR;
		this.verticalAlignment = AlignmentType.NEAR;
		this.autoSize = false;
		this.bgColor = Color.black;
	}
	
	/**
	 * 设置区域内的内容的水平对齐方式。
	 * @param horizontalAlignment	指定位置常量。取值为 NEAR, CENTER, FAR
	 * @return 返回当前显示区域
	 */
	public DateTimeArea horizontalAlignment(AlignmentType horizontalAlignment){
		setHorizontalAlignment(horizontalAlignment);
		return this;
	}
	
	/**
	 * 获取区域内的内容的水平对齐方式。
	 * @return 位置常量。取值为 NEAR, CENTER, FAR
	 */
	public AlignmentType getHorizontalAlignment() {
		return horizontalAlignment;
	}
	
	/**
	 * 设置区域内的内容的水平对齐方式。
	 * @param horizontalAlignment 位置常量。取值为 NEAR, CENTER, FAR
	 */
	public void setHorizontalAlignment(AlignmentType horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}
	
	
	/**
	 * 设置区域内的内容的垂直对齐方式。
	 * @param verticalAlignment	指定位置常量。取值为 NEAR, CENTER, FAR
	 * @return 返回当前显示区域
	 */	
	public DateTimeArea verticalAlignment(AlignmentType verticalAlignment){
		setVerticalAlignment(verticalAlignment);
		return this;
	}
	
	/**
	 * 获取区域内的内容的垂直对齐方式。
	 * @return 位置常量。取值为 NEAR, CENTER, FAR
	 */
	public AlignmentType getVerticalAlignment() {
		return verticalAlignment;
	}
	
	/**
	 * 设置区域内的内容的垂直对齐方式。
	 * @param verticalAlignment 指定位置常量。取值为 NEAR, CENTER, FAR
	 */
	public void setVerticalAlignment(AlignmentType verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}	

	/**
	 * 设置区域的背景颜色。
	 * @param color 背景颜色
	 * @return 返回当前显示区域对象
	 */
	public DateTimeArea bgColor(java.awt.Color color){
		setBgColor(color);
		return this;
	}
	
	/**
	 * 获取区域的背景颜色
	 * @return	背景颜色
	 */
	public java.awt.Color getBgColor() {
		return bgColor;
	}

	/**
	 * 设置区域的背景颜色。
	 * @param bgColor	背景颜色
	 */
	public void setBgColor(java.awt.Color bgColor) {
		this.bgColor = bgColor;
	}
	

	/**
	 * 添加模块组
	 * @param formats	模块格式串（RFC2822标准格式）
	 * @return	返回模块组
	 */
	public DateTimeAreaPage addUnits(DateTimePattern ... formats){
		DateTimeAreaPage page = new DateTimeAreaPage(formats);
		pages.add(page);
		return page;
	}
	
	/**
	 * 清空组合模块组
	 */
	public void clear(){
		this.pages.clear();
	}
	
	@Override
	public PanelType generate(Y2ResourceManager mgr) throws Exception{
		// Arrange before generating so each page's contentX and contentY are current.
		arrange();
		TimePanelType panel = new TimePanelType();
		apply(panel);
		panel.setBgColor(Y2Color.toString(bgColor));

		for(DateTimeAreaPage page:pages){
			// Units are emitted in the order the pages were added.
			panel.getUnits().add(page.generate(this, mgr));
		}

		return panel;
	}
	
	public BufferedImage preview(){
		arrange();
		return super.preview();
	}
	
	/**
	 * 排列并绘制内容。
	 * @param g2d	绘制对象
	 * @param drawX	相对 X 偏移量
	 * @param drawY	相对 Y 偏移量
	 */
	@Override
	public void draw(Graphics2D g2d, int drawX, int drawY){
		arrange();
		
		for(DateTimeAreaPage page:pages){
			page.draw(g2d, drawX, drawY);
		}
	}
	
	private void arrange(){
		// With no pages the size and offsets are left as they were.
		if(pages.size()==0){
			return;
		}
		
		// In auto-size mode the width starts at 0, so rect grows to the widest page.
		int areaWidth = autoSize?0:getWidth();
		Rectangle rect = new Rectangle(0, 0, areaWidth, 0);
		for(DateTimeAreaPage page:pages){
			page.arrange(rect);
		}

		if(autoSize){
			areaWidth = rect.width;
			// Resize before horizontal alignment so pages align within the fitted width.
			resize(rect.width, rect.height, false);
		}
		
		for(DateTimeAreaPage page:pages){
			page.alignment(horizontalAlignment,areaWidth);
		}
		
		// An auto-sized area is exactly as tall as its content, so no vertical offset applies.
		if(autoSize){
			return;
		}
		
		if(verticalAlignment==AlignmentType.CENTER){
			// For example, an area of 64 with content of 32 shifts every page down by 16.
			int y0 = (getHeight() - rect.height)/2;
			for(DateTimeAreaPage page:pages){
				page.setContentY(page.getContentY() + y0);
			}
			
		}else if(verticalAlignment==AlignmentType.FAR){
			int y0 = getHeight() - rect.height;
			for(DateTimeAreaPage page:pages){
				page.setContentY(page.getContentY() + y0);
			}
		}	
	}
}
