/*
 * Turns a fixed text string plus display settings (colors, animation type and speed, stay time,
 * alignment, font) into protocol objects for a dynamic area, and renders a preview of it. Settings
 * are set through chained or plain setters and are read only when generate or draw runs. Both
 * generate overloads encode the text as UTF-8, hash the bytes and register them in the plan's
 * resources under a key made from the area id and the hash, so the emitted unit refers to the text
 * only by that key. The DynamicPlayPlan overload also copies every display setting into a
 * DynamicTextUnit, while the DynamicUnitPlan overload carries only id, order and key.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import milato.y2.common.AlignmentType;
import milato.y2.common.SecureHash;
import milato.y2.common.Y2Color;
import milato.y2.common.Y2Font;
import milato.y2.common.Y2TextIO;
import milato.y2.http.Y2FormBinary;
import milato.y2.message.dyn.DynamicTextUnit;
import milato.y2.message.dyn.DynamicUnit;
import milato.y2.message.dyn.DynamicUnitContent;

import org.apache.log4j.Logger;

public class DynamicAreaMarqueeUnit implements DynamicArea.Unit{
	
	private final static Logger 
	LOGGER = Logger.getLogger(DynamicAreaMarqueeUnit.class);
	
	private final DynamicArea area;
	
	/**
	 * Fixed at construction; its UTF-8 bytes are both the uploaded resource and the hash input, so
	 * identical text in the same area always yields the same resource key.
	 */
	private final String content;
	private Color fgColor;
	private Color bgColor;
	
	private int animationType;
	private int animationSpeed;
	private int stayTime;
	
	private AlignmentType horizontalAlignment;
	private AlignmentType verticalAlignment;
	
	private Y2Font font;
	
	/**
	 * Package-private, so units can only be created from within milato.y2.play. Defaults are red
	 * text on black, animation type 52, speed 8, stay time 5, left and vertically centred, default
	 * font.
	 */
	DynamicAreaMarqueeUnit(DynamicArea area, String content){
		this.area=area;
		this.content=content;
		
		fgColor=Color.red;
		bgColor=Color.black;
		animationType=52;
		animationSpeed=8;
		stayTime=5;
		
		horizontalAlignment=AlignmentType.NEAR;
		verticalAlignment=AlignmentType.CENTER;
		font=new Y2Font();
	}
	
	public DynamicAreaMarqueeUnit fgColor(Color color){
		setFgColor(color);
		return this;
	}
	
	public Color getFgColor(){
		return this.fgColor;
	}
	
	public void setFgColor(Color color){
		this.fgColor=color;
	}
	
	public DynamicAreaMarqueeUnit bgColor(Color color){
		setBgColor(color);
		return this;
	}
	
	public Color getBgColor(){
		return this.bgColor;
	}
	
	public void setBgColor(Color color){
		this.bgColor=color;
	}

	public DynamicAreaMarqueeUnit stayTime(int stayTime){
		setStayTime(stayTime);
		return this;
	}
	
	@Override
	public int getStayTime(){
		return this.stayTime;
	}
	
	@Override
	public void setStayTime(int stayTime){
		// Negative values are stored as 0, e.g. -3 becomes 0.
		this.stayTime=Math.max(0, stayTime);
	}
	
	/**
	 * The type is stored as given, while the speed still passes through the 1..16 clamp of
	 * setAnimationSpeed.
	 */
	public DynamicAreaMarqueeUnit animation(int animation, int v){
		setAnimationType(animation);
		setAnimationSpeed(v);
		return this;
	}
	
	public DynamicAreaMarqueeUnit animationType(int animation){
		setAnimationType(animation);
		return this;
	}
	
	public int getAnimationType(){
		return this.animationType;
	}
	
	public void setAnimationType(int animation){
		this.animationType=animation;
	}
	
	public DynamicAreaMarqueeUnit animationSpeed(int v){
		setAnimationSpeed(v);
		return this;
	}
	
	public int getAnimationSpeed(){
		return this.animationSpeed;
	}
	
	public void setAnimationSpeed(int v){
		// Clamps to 1..16: 0 becomes 1, 20 becomes 16, 8 stays 8.
		this.animationSpeed=Math.min(Math.max(v, 1), 16);
	}
	
	public DynamicAreaMarqueeUnit horizontalAlignment(AlignmentType align){
		setHorizontalAlignment(align);
		return this;
	}

	public AlignmentType getHorizontalAlignment(){
		return this.horizontalAlignment;
	}

	public void setHorizontalAlignment(AlignmentType align){
		this.horizontalAlignment=align;
	}

	public DynamicAreaMarqueeUnit verticalAlignment(AlignmentType align){
		setVerticalAlignment(align);
		return this;
	}

	public AlignmentType getVerticalAlignment(){
		return this.verticalAlignment;
	}

	public void setVerticalAlignment(AlignmentType align){
		this.verticalAlignment=align;
	}
	
	public DynamicAreaMarqueeUnit font(Y2Font font){
		setFont(font);
		return this;
	}

	public Y2Font getFont(){
		return this.font;
	}

	public void setFont(Y2Font font){
		this.font=font;
	}

	
	@Override
	public List<DynamicUnit> generate(DynamicPlayPlan plan,int unitQty, boolean lastPage) throws Exception{
		List<DynamicUnit> rt=new ArrayList<DynamicUnit>();
		try{
			// resource key: "_" + area id + MD5 of the text
			String md5Flag=new StringBuilder().append("_").append(this.area.getId()).toString();
			// A failure here or in hashing is caught below and rethrown wrapped with the text-area
			// message.
			byte[] binary=this.content.getBytes("utf-8");
			// Example: area id 3 gives a key of "_3" followed by the hash text; changing one
			// character of the text changes the key.
			String md5=new StringBuilder().append(md5Flag).append(SecureHash.md5(binary)).toString();
			
			DynamicTextUnit unit=new DynamicTextUnit();
			unit.setType("Text");
			unit.setOrder(new StringBuilder().append(unitQty).toString());
			unit.setStuntType(new StringBuilder().append(animationType).toString());
			unit.setStuntSpeed(new StringBuilder().append(animationSpeed).toString());
			unit.setStayTime(new StringBuilder().append(stayTime).toString());
			// The unit carries the resource key rather than the text itself; the text travels as
			// the resource registered after the alignment mapping.
			unit.setContent(md5);
			unit.setBgColor(Y2Color.toString(bgColor));
			unit.setFontColor(Y2Color.toString(fgColor));
			
			
			unit.setFontName(font.getName());
			unit.setFontSize(new StringBuilder().append(font.getSize()).toString());
			unit.setFontSizeType(font.getSizeType().value);
			unit.setFontAttributes(font.getStyle().result());
			
			
			// NEAR maps to Left and FAR to Right; any other constant falls to Left. A null
			// alignment makes the switch throw NullPointerException, which the catch wraps.
			switch(horizontalAlignment){
			case CENTER: unit.setAlignmentH("Center"); break;
			case FAR: unit.setAlignmentH("Right"); break;
			case NEAR: default: unit.setAlignmentH("Left"); break;
			}

			// NEAR maps to Top and FAR to Bottom; any other constant falls to Center.
			switch(verticalAlignment){
			case NEAR: unit.setAlignmentV("Top"); break;
			case FAR: unit.setAlignmentV("Bottom"); break;
			case CENTER: default: unit.setAlignmentV("Center"); break;
			}
			
			rt.add(unit);
			// The file name is the key plus ".txt", so the same text in the same area always
			// produces the same name and key.
			plan.getResources().put(md5, new Y2FormBinary("text/plain", binary, new StringBuilder().append(md5).append(".txt").toString()));
			
			LOGGER.info(String.format("dynamc> area.%-2s, marquee:%s, %s, size:%s", 
					this.area.getId(),unit.getOrder(), md5,binary.length));
		}
		catch(Exception ex){
			throw new Exception("failed to generate DynamicArea(text)",ex);
		}
		return rt;
	}
	
	@Override
	public List<DynamicUnitContent> generate(DynamicUnitPlan plan,int order, boolean lastPage) throws Exception{
		List<DynamicUnitContent> rt=new ArrayList<DynamicUnitContent>();
		try{
			String md5Flag=new StringBuilder().append("_").append(this.area.getId()).toString();
			byte[] binary=this.content.getBytes("utf-8");
			String md5=new StringBuilder().append(md5Flag).append(SecureHash.md5(binary)).toString();
			
			DynamicUnitContent duc=new DynamicUnitContent();
			// The id is the area id rendered as a decimal string.
			duc.setId(new StringBuilder().append(this.area.getId()).toString());
			
			duc.setOrder(new StringBuilder().append(order).toString());
			duc.setContent(md5);
			
			rt.add(duc);
			plan.getResources().put(md5, new Y2FormBinary("text/plain", binary, new StringBuilder().append(md5).append(".txt").toString()));
			
			LOGGER.info(String.format("dynamc> area.%-2s, marquee:%s, %s, size:%s", 
					this.area.getId(),duc.getOrder(), md5,binary.length));
		}
		catch(Exception ex){
			throw new Exception("failed to generate DynamicArea(text)",ex);
		}
		return rt;
	}
	
	@Override
	public void draw(Graphics2D g2d,int drawX,int drawY){
		Y2TextIO textIO=new Y2TextIO(area.getWidth(),area.getHeight());
		textIO.setForeground(fgColor);
		textIO.setBackground(bgColor);
		textIO.setFont(font);
		// The frames are rendered at the area's width and height with the unit's colors, font and
		// vertical alignment; only the first one is drawn, and an empty list draws nothing.
		List<BufferedImage> images=textIO.horizontalMoving(this.content, this.verticalAlignment);
		if(images.size()>0){
			g2d.drawImage(images.get(0), drawX, drawY, null);
		}
	}
}
