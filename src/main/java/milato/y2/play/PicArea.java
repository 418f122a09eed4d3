package milato.y2.play;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2ResourceManager;
import milato.y2.common.Y2ImageIO;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.message.xml.panel.PicturePanelType;

/**
 * 图片/动画显示区域。
 * 
 */
public class PicArea extends Area {

	/**
	 * Extensions accepted by both addPage overloads. Entries are lowercase because callers
	 * lower-case the extension or format before the lookup, so "PNG" and "Png" both match "png".
	 */
	private static final ArrayList<String> FILE_TYPES = new ArrayList<>();
	static {
		FILE_TYPES.add("gif");
		FILE_TYPES.add("bmp");
		FILE_TYPES.add("png");
		FILE_TYPES.add("jpg");
		FILE_TYPES.add("jpeg");
	}
	private List<PicAreaPage> pages;
	private int animationType;
	private int animationSpeed;
	private int stayTime;

	/**
	 * 图片/动画显示区域。
	 * 
	 * @param x 偏移x
	 * @param y	偏移y
	 * @param width 宽度
	 * @param height 高度
	 */
	public PicArea(int x, int y, int width, int height) {
		this(x, y, width, height, 100);
	}

	/**
	 * 图片/动画显示区域。
	 * 
	 * @param x 偏移x
	 * @param y	偏移y
	 * @param width 宽度
	 * @param height 高度
	 * @param transparency 透明度<br>
	 * transparency=0,完全透明<br>
	 * transparency=10 透明度为90%<br>
	 * transparency=20 透明度为80%<br>
	 * ......<br>
	 * transparency=100 完全显示<br>
	 */
	public PicArea(int x, int y, int width, int height, int transparency) {
		super(x, y, width, height, transparency);
		pages = new ArrayList<>();
		// Defaults applied to every page added later: animation type 52, speed 8 (inside the 1..16
		// clamp), stay time 5 seconds.
		animationType = 52;
		animationSpeed = 8;
		stayTime = 5;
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
	 */
	public PicArea animation(int animationType, int animationSpeed) {
		// Type is applied before speed. Each setter pushes its value to every page already added,
		// so one call updates existing pages too.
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
		return animationType;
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
	 * @param animationType
	 */
	public void setAnimationType(int animationType) {
		this.animationType = animationType;
		// Pages copy the area's values when they are added. This loop keeps them in step after a
		// change, but it overwrites any value set on a single page.
		for (PicAreaPage page : pages) {
			page.setAnimationType(this.animationType);
		}
	}

	/**
	 * 获取动画速度。
	 * 
	 * @return
	 */
	public int getAnimationSpeed() {
		return animationSpeed;
	}

	/**
	 * 设置动画速度。
	 * 
	 * @param animationSpeed
	 */
	public void setAnimationSpeed(int animationSpeed) {
		// Clamps to 1..16, for example 0 becomes 1 and 20 becomes 16. The clamped value, not the
		// argument, is stored and passed to the pages.
		this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);
		for (PicAreaPage page : pages) {
			page.setAnimationSpeed(this.animationSpeed);
		}
	}
	
	/**
	 * 设置停留时间。
	 * 
	 * @param stayTime 1~65535，单位:秒。
	 * 
	 * @return PicArea对象。
	 */
	public PicArea stayTime(int stayTime) {
		setStayTime(stayTime);
		return this;
	}

	/**
	 * 获取停留时间。
	 * 
	 * @return
	 */
	public int getStayTime() {
		return stayTime;
	}
	
	/**
	 * 设置停留时间。
	 * 
	 * @param time 1~65535，单位:秒。
	 */
	public void setStayTime(int time) {
		// Only negatives are raised, to 0. Zero is kept even though the documented range starts at
		// 1, and there is no upper bound here.
		this.stayTime = Math.max(time, 0);
		for (PicAreaPage page : pages) {
			page.stayTime(this.stayTime);
		}
	}
	
	/**
	 * 添加图片(动画)。<br>
	 * 
	 * @param file 图片（动画）文件名。<br>
	 * 支持的文件类型：gif, bmp, png, jpg, jpeg。 <br>
	 * @return PicAreaPage对象。
	 */
	public PicAreaPage addPage(String file) {
		// A name with no dot is rejected. A name that ends in a dot gives an empty extension,
		// which the list lookup below rejects.
		int i = file.lastIndexOf(".");
		if (i < 0) {
			throw new IllegalArgumentException("file name without file extension");
		}
		String fileType = file.substring(file.lastIndexOf(".") + 1).toLowerCase();
		if (!FILE_TYPES.contains(fileType)) {
			throw new IllegalArgumentException(fileType + " not supported");
		}
		// The page's order is its index at the time it is added (0, 1, 2, ...). It stays unique
		// only while pages are only ever appended.
		PicAreaPage page = new PicAreaPage(this, pages.size(), file, fileType);
		// New pages inherit the area's current animation and stay time. Later changes through the
		// area's setters are pushed to them as well.
		page.animation(animationType, animationSpeed).stayTime(stayTime);
		pages.add(page);
		return page;
	}

	/**
	 * 添加图片(动画)。
	 * 
	 * @param image  {@code BufferedImage}图片(动画)。
	 * @param imageFormat 图片(动画)格式。<br>
	 * 支持的格式：gif, bmp, png, jpg, jpeg。 <br>
	 * @return PicAreaPage对象。
	 */
	public PicAreaPage addPage(BufferedImage image, String imageFormat) {
		// The format string becomes both the encoder format and the fileType sent with the upload.
		// It must therefore be a name Y2ImageIO.write can encode.
		String fileType = imageFormat.toLowerCase();
		if (!FILE_TYPES.contains(fileType)) {
			throw new IllegalArgumentException(fileType + " not supported");
		}
		PicAreaPage page = new PicAreaPage(this, pages.size(), image, fileType);
		page.animation(animationType, animationSpeed).stayTime(stayTime);
		pages.add(page);
		return page;
	}
	
	@Override
	public void draw(Graphics2D g2d, int x, int y) {
		// 预览只绘制第一页
		if (pages.size()>0) {
			pages.get(0).draw(g2d, x, y);
		}
	}
	
	@Override
	public PanelType generate(Y2ResourceManager mgr) throws Exception {
		// Each page's file is uploaded here, during generation, not when the page is added. The
		// remote name is then written into that page's unit.
		PicturePanelType panel = new PicturePanelType();
		apply(panel);
		for (PicAreaPage page : pages) {
			String remote = null;
			// An in-memory image is encoded with its own format first. A file-backed page is
			// uploaded by path as it is.
			if (page.image!=null) {
				// image
				byte[] binary = Y2ImageIO.write(page.image, page.fileType);
				remote = mgr.writeShare(binary, page.fileType, Y2HttpClient.FileType.BINARY);	
			}
			else {
				// file
				remote = mgr.writeShare(page.file, Y2HttpClient.FileType.BINARY);
			}
			// The page's own unit object is changed and added to the panel. If generate runs
			// again, the same unit gets a new remote name.
			page.unit.setFile(remote);
			panel.getUnits().add(page.unit);
		}
		return panel;
	}

}
