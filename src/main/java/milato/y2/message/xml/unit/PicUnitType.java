/*
 * Holds one picture of a picture panel. order, stuntType, stuntSpeed and stayTime are always
 * written, as 0 when unset, while file and fileType appear only once set. Getters let callers read
 * back the three timing values after setting them.
 */
package milato.y2.message.xml.unit;

import org.simpleframework.xml.Attribute;

/**
 * A picture (or animation) of a picture panel.
 */
public class PicUnitType {
	/**
	 * Order has no constructor argument, only a setter, so a unit whose order is never set is
	 * written with order 0.
	 */
	@Attribute
	private int order;
	@Attribute(required = false)
	private String file;
	@Attribute(required = false)
	private String fileType;
	@Attribute
	private int stuntType;
	@Attribute
	private int stuntSpeed;
	@Attribute
	private int stayTime;

	public void setOrder(int order) {
		this.order = order;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public int getStuntType() {
		return stuntType;
	}

	public void setStuntType(int stuntType) {
		this.stuntType = stuntType;
	}

	public int getStuntSpeed() {
		return stuntSpeed;
	}

	public void setStuntSpeed(int stuntSpeed) {
		this.stuntSpeed = stuntSpeed;
	}

	public int getStayTime() {
		return stayTime;
	}

	public void setStayTime(int stayTime) {
		this.stayTime = stayTime;
	}
}
