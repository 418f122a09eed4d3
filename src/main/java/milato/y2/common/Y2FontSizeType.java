package milato.y2.common;

/**
 * Unit of a font size. value is the text sent to the controller.
 */
public enum Y2FontSizeType {
	/**
	 * The lowercase strings are sent, not the constant names.
	 */
	PIXEL("pixel"), POINT("point");

	public final String value;

	private Y2FontSizeType(String value) {
		this.value = value;
	}
}
