package milato.y2.common;

/**
 * Alignment along one axis: NEAR is left or top, FAR is right or bottom.
 */
public enum AlignmentType {
	/**
	 * The same three values serve both the horizontal and the vertical alignment.
	 */
	NEAR, CENTER, FAR
}
