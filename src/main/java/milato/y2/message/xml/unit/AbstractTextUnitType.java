package milato.y2.message.xml.unit;

import org.simpleframework.xml.Attribute;

/**
 * A unit of a text panel, numbered from 1 in play order.
 */
public abstract class AbstractTextUnitType {
	@Attribute
	private int order;
	/**
	 * stuntSpeed is required, so 0 is written when it is never set.
	 */
	@Attribute
	private int stuntSpeed;

	protected AbstractTextUnitType(int order) {
		this.order = order;
	}

	public void setStuntSpeed(int stuntSpeed) {
		this.stuntSpeed = stuntSpeed;
	}
}
