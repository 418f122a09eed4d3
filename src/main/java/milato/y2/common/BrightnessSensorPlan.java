package milato.y2.common;

/**
 * Brightness follows the light sensor between min and max.
 */
public class BrightnessSensorPlan {
	private final int min;
	private final int max;

	/**
	 * Neither bound is checked or clamped here, and min may exceed max.
	 */
	public BrightnessSensorPlan(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}
}
