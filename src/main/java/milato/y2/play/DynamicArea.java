package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import milato.y2.message.dyn.DynamicUnit;
import milato.y2.message.dyn.DynamicUnitContent;
import milato.y2.message.dyn.UpdateDynamicInput;

import org.apache.log4j.Logger;

/**
 * Dynamic display area holding 1 to 10 units. It is generated either into its own AreaType or
 * appended to a unit plan's dynamics list.
 */
public class DynamicArea{
	
	/**
	 * 动态显示区的显示模式。
	 */
	public static enum RunMode{
		/**
		 * 循环模式。即所有模块都循环后，不管区域停留时长是否到达，都会清空并进行下一次循环。
		 */
		REPEAT(0),
		
		/**
		 * 一次播放模式。如果所有模块显示一遍后，区域停留时间还未结束，则结束播放并等待新指令。
		 */
		ONCE(1),
		
		/**
		 * 一次播放后停留模式。与 ONCE 模式类似，不过在最后一个模块播放完后保留最后一个模块的画面，直到整个区域停留时间结束。
		 */
		ONCE_FREEZE_LAST(2);
		
		/**
		 * Code written as the run mode. RunMode uses 0 to 2 and RunPGMode uses 3 to 6, and both
		 * are stored in the same int field.
		 */
		public final int code;
		
		RunMode(int code){
			this.code = code;
		}
		
	}
	
	/**
	 * 动态显示区的节目关联模式。
	 */
	public static enum RunPGMode{
		/**
		 * 与节目同步，循环播放模式。周期为关联节目时长。
		 */
		PROGRAM_SYNC(3),
		
		/**
		 * 与节目同步，一次播放模式。
		 */
		PROGRAM_SYNC_ONCE(4),
		
		/**
		 * 与节目同步，一次播放后停留模式。
		 */
		PROGRAM_SYNC_ONCE_FREEZE_LAST(5),
		
		/**
		 * 与节目同时结束，一次播放模式。如果节目播放终止，则全屏不显示区域内容。
		 */
		PROGRAM_FOLLOW_ONCE(6);
		
		public final int code;
		
		RunPGMode(int code){
			this.code = code;
		}
		
	}
	
	/**
	 * 动态显示区单元。
	 *
	 */
	public static interface Unit{
		
		/**
		 * 获取模块的停留显示时长
		 * @return 停留显示时长
		 */
		public int getStayTime();
		
		/**
		 * 设置模块的停留显示时长
		 * @param time 停留显示时长
		 */
		public void setStayTime(int time);
		
		/**
		 * 将当前单元模块生成指令结构。
		 * @param plan 动态显示区的播放计划。
		 * @param qty 区域内已生成的单元模块个数。
		 * @return 动态更新区域单元模块
		 * @throws Exception
		 */
		public List<DynamicUnit> generate(DynamicPlayPlan plan, int qty, boolean textMode)throws Exception;
		
		/**
		 * 将当前单元模块生成指令结构。
		 * @param plan 动态显示区的播放计划。
		 * @param qty 已生成的单元模块个数。
		 * @return 动态更新区域单元模块
		 * @throws Exception
		 */
		public List<DynamicUnitContent> generate(DynamicUnitPlan plan, int qty, boolean textMode)throws Exception;
		/**
		 * 在指定位置绘制当前单元模块的内容。
		 * @param g2d	绘图对象
		 * @param x 	起始x坐标
		 * @param y		起始y坐标
		 */
		public void draw(Graphics2D g2d, int x, int y);
	}


	private static final Logger LOGGER = Logger.getLogger(DynamicArea.class);

	private final int id;

	private final int x;
	private final int y;
	private final int width;
	private final int height;

	private int transparency;
	
	private List<Unit> units;
	private int stayTime;
	private int runMode;
	private String relativeProgram;
	
	/**
	 * Defaults: transparency 100, stay time 5 seconds, REPEAT mode, no related program.
	 */
	DynamicArea(int id, int x, int y, int width, int height){
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.transparency = 100;
		
		this.units = new ArrayList<Unit>();
		this.stayTime = 5;
		this.runMode = RunMode.REPEAT.code;
		this.relativeProgram = "";
	}
	
	/**
	 * 获取区域ID。
	 * @return 区域ID
	 */
	public int getId() {
		return id;
	}

	/**
	 * 获取区域的 X 坐标
	 * @return 区域的 X 坐标
	 */
	public int getX() {
		return x;
	}

	/**
	 * 获取区域的 Y 坐标
	 * @return 区域的 Y 坐标
	 */
	public int getY() {
		return y;
	}

	/**
	 * 获取区域的宽度
	 * @return 区域的宽度
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * 获取区域的高度
	 * @return 区域的高度
	 */
	public int getHeight() {
		return height;
	}

	
	/**
	 * 设置整个区域的透明度
	 * @param transparency	指定区域透明度。
	 * @return 返回区域本身。
	 */
	public DynamicArea transparency(int transparency){
		setTransparency(transparency);
		return this;
	}
	
	/**
	 * 设置整个区域的透明度
	 * @param transparency	指定区域透明度。
	 */
	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	/**
	 * 获取整个区域的透明度
	 * @return 区域透明度。
	 */
	public int getTransparency() {
		return transparency;
	}
	
	public DynamicArea runMode(RunMode runMode){
		// Null falls back to REPEAT. The related program is cleared because plain modes reference
		// no program.
		this.runMode = runMode==null?RunMode.REPEAT.code:runMode.code;
		this.relativeProgram = "";
		return this;
	}
	

	/**
	 * 设置节目相关播放模式，需要设置参考节目的orderNum
	 * @param runMode	节目关联运行模式
	 * @param pgNo	参考节目的orderNum
	 * @return	返回本身
	 */
	public DynamicArea runMode(RunPGMode runMode, int pgNo){
		// Null falls back to REPEAT and ignores pgNo.
		if(runMode==null){
			this.runMode = RunMode.REPEAT.code;
			this.relativeProgram = "";
		}else{
			this.runMode = runMode.code;
			// The program order number is stored as a decimal string.
			this.relativeProgram = pgNo+"";
		}
		return this;
	}
	
	/**
	 * 获取显示模式。
	 * @return 显示模式。
	 */
	public int getRunMode() {
		return runMode;
	}
	
	public String getrelativeProgram(){
		return this.relativeProgram;
	}
	
	/**
	 * 设置显示模式。
	 * @param runMode 显示模式。 
	 */
	public void setRunMode(RunMode runMode) {
		this.runMode = runMode==null?RunMode.REPEAT.code:runMode.code;
		this.relativeProgram = "";
	}
	

	/**
	 * 设置节目相关播放模式，需要设置参考节目的orderNum
	 * @param runMode	节目关联运行模式
	 * @param pgOrderNo	参考节目的orderNum
	 * 
	 */
	public void setRunMode(RunPGMode runMode, int pgOrderNo){
		if(runMode==null){
			this.runMode = RunMode.REPEAT.code;
			this.relativeProgram = "";
		}else{
			this.runMode = runMode.code;
			this.relativeProgram = pgOrderNo+"";
		}
	}
	

	/**
	 * 设置每个模块的停留时间。
	 * @param time	数字。单位秒。
	 * @return 返回本身。
	 */
	public DynamicArea stayTime(int time){
		setStayTime(time);
		return this;
	}
	
	/**
	 * 获取每个模块的停留时间。
	 * @return 停留时间。单位秒。
	 */
	public int getStayTime() {
		return stayTime;
	}
	
	/**
	 * 设置每个模块的停留时间。
	 * @param stayTime	数字。单位秒。
	 */
	public void setStayTime(int stayTime) {
		// Negative values are clamped to 0. The value is pushed to every existing unit, overriding
		// any per-unit stay time.
		this.stayTime = Math.max(stayTime, 0);
		for(Unit p:units){
			p.setStayTime(this.stayTime);
		}
	}

	/**
	 * 獲取單元模塊組。
	 * @return 單元模塊
	 */
	public List<Unit> getUnits() {
		return units;
	}

	/**
	 * 添加單行文本内容。
	 * @param text 文本内容
	 * @return 单行文本内容
	 */
	public DynamicAreaMarqueeUnit addMarquee(String text){
		DynamicAreaMarqueeUnit p = new DynamicAreaMarqueeUnit(this, text);
		// A new unit takes the area's current stay time, and a later setStayTime overwrites it.
		p.stayTime(this.stayTime);
		units.add(p);		
		return p;
	}

	/**
	 * 添加多行文本内容。
	 * @param lines 文本内容
	 * @return 多行文本内容
	 */
	public DynamicAreaTextUnit addText(String ... lines){
		// Lines are joined with "\n". A null or empty argument gives empty text.
		String text = "";
		if(lines!=null && lines.length>0){
			text = lines[0];
			for(int i=1;i<lines.length;i++){
				text+="\n";
				text+=(lines[i]);
			}
		}
		
		DynamicAreaTextUnit p = new DynamicAreaTextUnit(this, text);
		p.stayTime(stayTime);
		units.add(p);		
		return p;
	}
	
	/**
	 * 添加图片内容。
	 * @param file 文件路径
	 * @return 返回 图片模块
	 * @throws IOException
	 */
	public DynamicAreaPicUnit addImage(String file)throws IOException{
		BufferedImage image;
		try (FileInputStream fis = new FileInputStream(new File(file))) {
			image = ImageIO.read(fis);
		}
		
		// The format is the text after the last dot. A path without a dot yields the whole path,
		// since lastIndexOf returns -1.
		String imageFormat = file.substring(file.lastIndexOf(".")+1);
		DynamicAreaPicUnit p = new DynamicAreaPicUnit(this, image, imageFormat);
		p.stayTime(this.stayTime);
		units.add(p);		
		return p;
	}
	

	/**
	 * 添加图片内容。
	 * @param image 图片
	 * @param imageFormat	图片格式
	 * @return 播放图片
	 */
	public DynamicAreaPicUnit addImage(BufferedImage image, String imageFormat){
		DynamicAreaPicUnit p = new DynamicAreaPicUnit(this, image, imageFormat);
		p.stayTime(this.stayTime);
		units.add(p);		
		return p;
	}		
	
	
	
	/**
	 * Only the first unit is drawn, on a black background the size of the area.
	 */
	public BufferedImage preview(){
		BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.black);
		g2d.fillRect(0, 0, getWidth(), getHeight());
		if(units.size()>0){
			units.get(0).draw(g2d, 0, 0);
		}
		return image;
	}
	

	public UpdateDynamicInput.AreaType generate(DynamicPlayPlan plan)throws Exception{
		// The area must hold between 1 and 10 units, otherwise generation fails.
		if(units.size()==0){
			throw new Exception(String.format("dynamic area:%s no unit", id));
		}
		if(units.size()>10){
			throw new Exception(String.format("dynamic area:%s has too many units, current:%s, max:10.", id, units.size()));
		}
		LOGGER.info(String.format("dynamc> area.%-2s, size:(%s %s %s %s)", this.id, this.x, this.y, this.width, this.height));
		UpdateDynamicInput.AreaType area = new UpdateDynamicInput.AreaType(x, y, width, height);
		area.setTransparency(transparency);
		area.setId(id);
		// The run mode is sent as a decimal string, and the update frequency is always "0".
		area.setRunMode(runMode+"");
		area.setUpdateFrequency("0");
		area.setRelativeProgram(this.relativeProgram);
		
		for(Unit p:units){
			// qty is the number of units already emitted for this area, so each unit knows its
			// starting index. One unit may emit several entries.
			int qty = area.getUnits().size();
			area.getUnits().addAll(p.generate(plan, qty, false));
		}
		
		return area;
	}
	
	public void generate(DynamicUnitPlan plan)throws Exception{
		if(units.size()==0){
			throw new Exception(String.format("dynamic area:%s no unit", id));
		}
		if(units.size()>10){
			throw new Exception(String.format("dynamic area:%s has too many units, current:%s, max:10.", id, units.size()));
		}
		LOGGER.info(String.format("dynamc> area.%-2s, size:(%s %s %s %s)", this.id, this.x, this.y, this.width, this.height));
		
		for(Unit p:units){
			// Here qty counts every entry already in the plan's command, including those from
			// other areas.
			int qty = plan.getCommand().getDynamics().size();
			plan.getCommand().getDynamics().addAll(p.generate(plan, qty, false));
		}
	}	
}
