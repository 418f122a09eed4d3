package milato.y2.play;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import milato.y2.common.Y2ImageIO;
import milato.y2.message.xml.unit.PicUnitType;

/**
 * 图片/动画分页项。
 * 
 */
public class PicAreaPage {
	/**
	 * The owning area, read at draw time for its width and height. The page is scaled to the
	 * area's current size, not its size when the page was created.
	 */
	final PicArea area;
	
	/**
	 * Exactly one of file and image is non-null, depending on which constructor was used. Both
	 * draw and PicArea.generate branch on image != null.
	 */
	final String file; // 本地文件名称
	
	final String fileType;
	final BufferedImage image;
	
	/**
	 * The XML unit is the single store for this page's animation type, speed and stay time. The
	 * getters read it back instead of keeping separate fields.
	 */
	final PicUnitType unit; // 图像对应的信息
	
	PicAreaPage (PicArea area, int order, String file, String fileType) {
		this.area = area;
		this.file = file;
		this.image = null;
		this.fileType = fileType;
		unit = new PicUnitType();
		// Order comes from the caller, the area's page count at the moment the page was added.
		unit.setOrder(order);
		unit.setFileType(fileType);
	}
	
	PicAreaPage (PicArea area, int order, BufferedImage image, String fileType) {
		this.area = area;
		this.file = null;
		this.image = image;
		this.fileType = fileType;
		unit = new PicUnitType();
		unit.setOrder(order);
		unit.setFileType(fileType);
	}

	/**
	 * 设置动画模式和速度。
	 * 
	 * @param animationType 统一设置动画的模式：<br>
	 * 50 -- 向上滚动/WU<br>
	 * 51 -- 向上连续/WUC<br>
	 * 52 -- 向左滚动/WL<br>
	 * 53 -- 向左连续/WLC<br>
	 * 54 -- 向下滚动/WD<br>
	 * 55 -- 向下连续/WDC<br>
	 * 56 -- 向右滚动/WR<br>
	 * 57 -- 向右连续/WRC<br>
	 * 60 -- 覆盖显示/IM<br>
	 * 62 -- 快速打开/FO<br>
	 * 63 -- 快速关闭/FC<br>
	 * 64 -- 向中间展开/SO<br>
	 * 65 -- 向两边展开/SC<br>
	 * 68 -- 向上百页<br>
	 * 69 -- 向下百页<br>
	 * 70 -- 向左百页<br>
	 * 71 -- 向右百页<br>
	 * 72 -- 向中间切入/SI<br>
	 * 73 -- 向两边切入/SW<br>
	 * 74 -- 雪花飘出/AFS<br>
	 * 75 -- 依次显示/AD<br>
	 * 76 -- 伸出画面/EG<br>
	 * 77 -- 激光成幕/LS<br>
	 * 78 -- 百叶窗/BS<br>
	 * 79 -- 画面定格/PS<br>
	 * 80 -- 闪烁/FL<BR>
	 * 81 -- 内容保留/PL<BR>
	 * 82 -- 飞入/FI<BR>
	 * 83 -- 飞出/FO<BR>
	 * 84 -- 方块填充/BF<BR>
	 * 
	 * @param animationSpeed 速度1~16
	 * 
	 * @return PicAreaPage对象。
	 */
	public PicAreaPage animation(int animationType, int animationSpeed) {
		setAnimationType(animationType);
		setAnimationSpeed(animationSpeed);
		return this;
	}
	
	/**
	 * 获取动画模式。<br>
	 * 50 -- 向上滚动/WU<br>
	 * 51 -- 向上连续/WUC<br>
	 * 52 -- 向左滚动/WL<br>
	 * 53 -- 向左连续/WLC<br>
	 * 54 -- 向下滚动/WD<br>
	 * 55 -- 向下连续/WDC<br>
	 * 56 -- 向右滚动/WR<br>
	 * 57 -- 向右连续/WRC<br>
	 * 60 -- 覆盖显示/IM<br>
	 * 62 -- 快速打开/FO<br>
	 * 63 -- 快速关闭/FC<br>
	 * 64 -- 向中间展开/SO<br>
	 * 65 -- 向两边展开/SC<br>
	 * 68 -- 向上百页<br>
	 * 69 -- 向下百页<br>
	 * 70 -- 向左百页<br>
	 * 71 -- 向右百页<br>
	 * 72 -- 向中间切入/SI<br>
	 * 73 -- 向两边切入/SW<br>
	 * 74 -- 雪花飘出/AFS<br>
	 * 75 -- 依次显示/AD<br>
	 * 76 -- 伸出画面/EG<br>
	 * 77 -- 激光成幕/LS<br>
	 * 78 -- 百叶窗/BS<br>
	 * 79 -- 画面定格/PS<br>
	 * 80 -- 闪烁/FL<BR>
	 * 81 -- 内容保留/PL<BR>
	 * 82 -- 飞入/FI<BR>
	 * 83 -- 飞出/FO<BR>
	 * 84 -- 方块填充/BF<BR>
	 * 
	 * @return
	 */
	public int getAnimationType() {
		return unit.getStuntType();
	}

	/**
	 * 设置动画模式。<br>
	 * 50 -- 向上滚动/WU<br>
	 * 51 -- 向上连续/WUC<br>
	 * 52 -- 向左滚动/WL<br>
	 * 53 -- 向左连续/WLC<br>
	 * 54 -- 向下滚动/WD<br>
	 * 55 -- 向下连续/WDC<br>
	 * 56 -- 向右滚动/WR<br>
	 * 57 -- 向右连续/WRC<br>
	 * 60 -- 覆盖显示/IM<br>
	 * 62 -- 快速打开/FO<br>
	 * 63 -- 快速关闭/FC<br>
	 * 64 -- 向中间展开/SO<br>
	 * 65 -- 向两边展开/SC<br>
	 * 68 -- 向上百页<br>
	 * 69 -- 向下百页<br>
	 * 70 -- 向左百页<br>
	 * 71 -- 向右百页<br>
	 * 72 -- 向中间切入/SI<br>
	 * 73 -- 向两边切入/SW<br>
	 * 74 -- 雪花飘出/AFS<br>
	 * 75 -- 依次显示/AD<br>
	 * 76 -- 伸出画面/EG<br>
	 * 77 -- 激光成幕/LS<br>
	 * 78 -- 百叶窗/BS<br>
	 * 79 -- 画面定格/PS<br>
	 * 80 -- 闪烁/FL<BR>
	 * 81 -- 内容保留/PL<BR>
	 * 82 -- 飞入/FI<BR>
	 * 83 -- 飞出/FO<BR>
	 * 84 -- 方块填充/BF<BR>
	 * 
	 * @param animationType 模式
	 */
	public void setAnimationType(int animationType) {
		unit.setStuntType(animationType);
	}

	/**
	 * 获取动画速度。
	 * 
	 * @return
	 */
	public int getAnimationSpeed() {
		return unit.getStuntSpeed();
	}

	/**
	 * 设置动画速度。
	 * 
	 * @param animationSpeed
	 */
	public void setAnimationSpeed(int animationSpeed) {
		// Same clamp as the area: values outside 1..16 are pulled to the nearest bound.
		unit.setStuntSpeed(Math.min(Math.max(animationSpeed, 1), 16));
	}
	
	/**
	 * 设置停留时间。
	 * 
	 * @param time 1~65535，单位:秒。
	 * 
	 * @return PicAreaPage对象。
	 */
	public PicAreaPage stayTime(int time) {
		setStayTime(time);
		return this;
	}

	/**
	 * 获取停留时间。
	 * 
	 * @return
	 */
	public int getStayTime() {
		return unit.getStayTime();
	}
	
	/**
	 * 设置停留时间。
	 * 
	 * @param time 1~65535，单位:秒。
	 */
	public void setStayTime(int time) {
		// Negatives become 0 and there is no upper bound, matching PicArea.setStayTime.
		unit.setStayTime(Math.max(time, 0));
	}
	
	/**
	 * Preview only. Any read or scale failure is printed and swallowed, so a missing file just
	 * leaves the area undrawn instead of throwing.
	 */
	void draw(Graphics2D g2d, int drawX, int drawY) {
		try {
			// A file-backed page is decoded from disk again on every draw. If ImageIO.read returns
			// null for an unreadable format, the scale call fails and lands in the catch below.
			BufferedImage image = this.image!=null ? this.image : 
				ImageIO.read(new File(this.file));
			image = Y2ImageIO.scale(image, area.getWidth(), area.getHeight());
			g2d.drawImage(image, drawX, drawY, null);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
