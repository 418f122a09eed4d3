/*
 * Turns an image and its format name into protocol objects for a dynamic area, and paints it as a
 * preview. Each generate call encodes the image with Y2ImageIO.write, hashes the bytes and
 * registers them in the plan's resources under "_" + area id + hash, with MIME type "image/" +
 * format and file name key + "." + format. The DynamicPlayPlan overload builds a DynamicPicUnit
 * carrying animation type, speed, stay time and a fixed gif flag; the DynamicUnitPlan overload
 * carries only id, order and key. Animation, speed and stay time are set through chained or plain
 * setters and read at generate time.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import milato.y2.common.AlignmentType;
import milato.y2.common.SecureHash;
import milato.y2.common.Y2Font;
import milato.y2.common.Y2ImageIO;
import milato.y2.http.Y2FormBinary;
import milato.y2.message.dyn.DynamicPicUnit;
import milato.y2.message.dyn.DynamicUnit;
import milato.y2.message.dyn.DynamicUnitContent;

import org.apache.log4j.Logger;

public class DynamicAreaPicUnit implements DynamicArea.Unit{
	
	private final static Logger 
	LOGGER = Logger.getLogger(DynamicAreaPicUnit.class);

	private final DynamicArea area;
	
	private final BufferedImage image;
	/**
	 * Used three ways: as the encoder argument, in the MIME type and as the file extension, e.g.
	 * "png" gives "image/png" and a name ending in ".png".
	 */
	private final String imageFormat;
	
	private Color fgColor;
	private Color bgColor;
	
	private int animationType;
	private int animationSpeed;
	private int stayTime;
	
	private AlignmentType horizontalAlignment;
	private AlignmentType verticalAlignment;
	
	private Y2Font font;
	
	/**
	 * Package-private; defaults are red on black, animation type 52, speed 8, stay time 5, left
	 * and vertically centred, default font.
	 */
	DynamicAreaPicUnit(DynamicArea area,BufferedImage image,String format){
		this.area=area;
		this.image=image;
		this.imageFormat=format;
		
		
		fgColor=Color.red;
		bgColor=Color.black;
		animationType=52;
		animationSpeed=8;
		stayTime=5;
		
		horizontalAlignment=AlignmentType.NEAR;
		verticalAlignment=AlignmentType.CENTER;
		font=new Y2Font();
	}
	
	public DynamicAreaPicUnit fgColor(Color color){
		setFgColor(color);
		return this;
	}
	
	public Color getFgColor(){
		return this.fgColor;
	}
	
	public void setFgColor(Color color){
		this.fgColor=color;
	}
	
	public DynamicAreaPicUnit bgColor(Color color){
		setBgColor(color);
		return this;
	}
	
	public Color getBgColor(){
		return this.bgColor;
	}
	
	public void setBgColor(Color color){
		this.bgColor=color;
	}

	public DynamicAreaPicUnit stayTime(int stayTime){
		setStayTime(stayTime);
		return this;
	}
	
	@Override
	public int getStayTime(){
		return this.stayTime;
	}
	
	@Override
	public void setStayTime(int stayTime){
		// Negative values are stored as 0.
		this.stayTime=Math.max(0, stayTime);
	}
	
	public DynamicAreaPicUnit animation(int animation, int v){
		setAnimationType(animation);
		setAnimationSpeed(v);
		return this;
	}
	
	public DynamicAreaPicUnit animationType(int animation){
		setAnimationType(animation);
		return this;
	}
	
	public int getAnimationType(){
		return this.animationType;
	}
	
	public void setAnimationType(int animation){
		this.animationType=animation;
	}
	
	public DynamicAreaPicUnit animationSpeed(int v){
		setAnimationSpeed(v);
		return this;
	}
	
	public int getAnimationSpeed(){
		return this.animationSpeed;
	}
	
	public void setAnimationSpeed(int v){
		// Clamps to 1..16, e.g. 0 becomes 1 and 20 becomes 16.
		this.animationSpeed=Math.min(Math.max(v, 1), 16);
	}
	
	public DynamicAreaPicUnit horizontalAlignment(AlignmentType align){
		setHorizontalAlignment(align);
		return this;
	}

	public AlignmentType getHorizontalAlignment(){
		return this.horizontalAlignment;
	}

	public void setHorizontalAlignment(AlignmentType align){
		this.horizontalAlignment=align;
	}

	public DynamicAreaPicUnit verticalAlignment(AlignmentType align){
		setVerticalAlignment(align);
		return this;
	}

	public AlignmentType getVerticalAlignment(){
		return this.verticalAlignment;
	}

	public void setVerticalAlignment(AlignmentType align){
		this.verticalAlignment=align;
	}
	
	public DynamicAreaPicUnit font(Y2Font font){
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
			// resource key: "_" + area id + MD5 of the encoded image
			String md5Flag=new StringBuilder().append("_").append(this.area.getId()).toString();
			// The image is encoded again on each call; an encoding failure is caught below and
			// rethrown wrapped.
			byte[] binary=Y2ImageIO.write(this.image, this.imageFormat);
			String md5=new StringBuilder().append(md5Flag).append(SecureHash.md5(binary)).toString();
			
			DynamicPicUnit unit=new DynamicPicUnit();
			unit.setType("Picture");
			unit.setOrder(new StringBuilder().append(unitQty).toString());
			unit.setStuntType(new StringBuilder().append(animationType).toString());
			unit.setStuntSpeed(new StringBuilder().append(animationSpeed).toString());
			unit.setStayTime(new StringBuilder().append(stayTime).toString());
			unit.setContent(md5);
			// Set to "0" for every picture, whatever imageFormat names.
			unit.setGifFlag("0");
						
			rt.add(unit);
			// Key, MIME type and file name all come from the same key and format, e.g. area 2 with
			// "png" gives "_2" + hash and "_2" + hash + ".png".
			plan.getResources().put(md5, new Y2FormBinary(new StringBuilder().append("image/").append(this.imageFormat).toString(), 
					binary, new StringBuilder().append(md5).append(".").append(this.imageFormat).toString()));
			
			LOGGER.info(String.format("dynamc> area.%-2s, pic:%s, %s, size:%s", 
					this.area.getId(),unit.getOrder(), md5,binary.length));
		}
		catch(Exception ex){
			throw new Exception("failed to generate DynamicArea",ex);
		}
		return rt;
	}
	
	@Override
	public List<DynamicUnitContent> generate(DynamicUnitPlan plan,int order, boolean lastPage) throws Exception{
		List<DynamicUnitContent> rt=new ArrayList<DynamicUnitContent>();
		try{
			String md5Flag=new StringBuilder().append("_").append(this.area.getId()).toString();
			// Same key derivation as the play-plan overload, so both forms reference a matching
			// resource for the same image and area.
			byte[] binary=Y2ImageIO.write(this.image, this.imageFormat);
			String md5=new StringBuilder().append(md5Flag).append(SecureHash.md5(binary)).toString();
			
			DynamicUnitContent duc=new DynamicUnitContent();
			duc.setId(new StringBuilder().append(this.area.getId()).toString());
			
			duc.setOrder(new StringBuilder().append(order).toString());
			duc.setContent(md5);
			
			rt.add(duc);
			plan.getResources().put(md5, new Y2FormBinary(new StringBuilder().append("image/").append(this.imageFormat).toString(),
					binary, new StringBuilder().append(md5).append(".").append(this.imageFormat).toString()));
			LOGGER.info(String.format("dynamc> area.%-2s, pic:%s, %s, size:%s", 
					this.area.getId(),duc.getOrder(), md5,binary.length));
		}
		catch(Exception ex){
			throw new Exception("failed to generate DynamicArea",ex);
		}
		return rt;
	}
	
	@Override
	public void draw(Graphics2D g2d,int drawX,int drawY){
		// Paints the stored image at its own size with no scaling to the area and no image
		// observer.
		g2d.drawImage(this.image, drawX, drawY, null);
	}

}
