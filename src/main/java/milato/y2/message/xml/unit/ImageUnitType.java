package milato.y2.message.xml.unit;

import org.simpleframework.xml.Attribute;

/**
 * A rendered image shown by a text panel. lastPicMoveWidth is how far the last image of the
 * panel moves on (the area width), 0 for the others.
 */
public class ImageUnitType extends AbstractTextUnitType {
	@Attribute(required = false)
	private String file;
	/**
	 * stayTime is required and written as 0 if never set.
	 */
	@Attribute
	private int stayTime;
	@Attribute
	private int lastPicMoveWidth;

	/**
	 * file is optional, so a null remoteFile is simply left off.
	 */
	public ImageUnitType(int order, String remoteFile) {
		super(order);
		this.file = remoteFile;
	}

	public void setStayTime(int stayTime) {
		this.stayTime = stayTime;
	}

	public void setLastPicMoveWidth(int lastPicMoveWidth) {
		this.lastPicMoveWidth = lastPicMoveWidth;
	}
}
