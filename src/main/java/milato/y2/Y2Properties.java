/*
 * Holds a controller's name, screen size, type, pid and barcode. simulate fills them with fixed
 * values, and learn fills them from a ReadProperties reply map. learn updates only the keys
 * present, so a partial reply keeps the earlier values.
 */
package milato.y2;

import java.util.Map;

/**
 * Properties of a controller as it last reported them.
 */
public class Y2Properties {
	private String name;
	private int width;
	private int height;
	private String controllerType;
	private String pid;
	private String barcode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getControllerType() {
		return controllerType;
	}

	public String getPid() {
		return pid;
	}

	public String getBarcode() {
		return barcode;
	}

	/**
	 * Fills the values of a simulated controller.
	 */
	public void simulate() {
		this.name = "simulation";
		this.width = 128;
		this.height = 64;
		this.controllerType = "simulation";
		this.pid = "sim000";
		this.barcode = "sim000";
	}

	/**
	 * Takes the values found in a ReadProperties reply; keys it lacks leave their value as it is.
	 */
	public void learn(Map<String, Object> reply) {
		// A null reply leaves every field unchanged.
		if (reply == null) {
			return;
		}
		name = reply.containsKey("controllername") ? String.valueOf(reply.get("controllername")) : name;
		// A JSON number may arrive as a double, for example 128.0, and toInt turns it into 128.
		width = reply.containsKey("screenwidth") ? toInt(reply.get("screenwidth")) : width;
		height = reply.containsKey("screenheight") ? toInt(reply.get("screenheight")) : height;
		controllerType = reply.containsKey("controllertype") ? String.valueOf(reply.get("controllertype")) : controllerType;
		pid = reply.containsKey("pid") ? String.valueOf(reply.get("pid")) : pid;
		barcode = reply.containsKey("barcode") ? String.valueOf(reply.get("barcode")) : barcode;
	}

	private static int toInt(Object value) {
		// Going through text accepts Number and String values alike, and the cast truncates, so
		// 64.9 becomes 64. Text that is not a number throws NumberFormatException.
		return (int) Double.parseDouble(String.valueOf(value));
	}
}
