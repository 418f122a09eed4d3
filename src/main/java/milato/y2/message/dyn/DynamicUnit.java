/*
 * Holds one unit of a dynamic area as strings set through setters; only order can be read back,
 * and since the class is abstract a concrete subclass must be created to hold them.
 */
package milato.y2.message.dyn;

/**
 * A unit of a dynamic area. Gson writes the fields of the runtime subclass.
 */
public abstract class DynamicUnit {
	private String type;
	private String order;
	private String stuntType;
	private String stuntSpeed;
	private String stayTime;
	private String content;

	public void setType(String type) {
		this.type = type;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setStuntType(String stuntType) {
		this.stuntType = stuntType;
	}

	public void setStuntSpeed(String stuntSpeed) {
		this.stuntSpeed = stuntSpeed;
	}

	public void setStayTime(String stayTime) {
		this.stayTime = stayTime;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
