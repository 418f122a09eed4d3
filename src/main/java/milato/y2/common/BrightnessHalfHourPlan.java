package milato.y2.common;

/**
 * 48 brightness values, one per half hour of the day from 00:00.
 */
public class BrightnessHalfHourPlan {
	private final int[] brightness;

	public BrightnessHalfHourPlan(int[] brightness) {
		// The array is kept, not copied; later changes by the caller show through.
		this.brightness = brightness;
	}

	public int[] getBrightness() {
		return brightness;
	}
}
