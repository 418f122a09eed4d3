package milato.y2.message.common;

/**
 * Properties to read or set: a field left null is not sent, a field set to "" asks for its value.
 */
public class PropertyType {
	/**
	 * All values are strings, even brightness; Gson skips null fields by default, which gives the
	 * not-sent rule above.
	 */
	private String controllername;
	private String barcode;
	private String screenonoffstatus;
	private String programlockedstatus;
	private String screenlockedstatus;
	private String brightness;
	private String brightnessmode;

	public void setControllerName(String controllerName) {
		this.controllername = controllerName;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setScreenOnOffStatus(String screenOnOffStatus) {
		this.screenonoffstatus = screenOnOffStatus;
	}

	public void setProgramLockedStatus(String programLockedStatus) {
		this.programlockedstatus = programLockedStatus;
	}

	public void setScreenLockedStatus(String screenLockedStatus) {
		this.screenlockedstatus = screenLockedStatus;
	}

	public void setBrightness(String brightness) {
		this.brightness = brightness;
	}

	public void setBrightnessMode(String brightnessMode) {
		this.brightnessmode = brightnessMode;
	}
}
