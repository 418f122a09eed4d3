/*
 * Builds an "UpdateDynamic" request: two optional string settings plus a list of areas, each a
 * fixed rectangle with its own settings and its own list of units. Areas and units are attached by
 * adding to the live lists returned by getAreas and getUnits, since neither list has a setter.
 */
package milato.y2.message.dyn;

import java.util.ArrayList;
import java.util.List;

import milato.y2.message.Y2InputType;

public class UpdateDynamicInput extends Y2InputType {
	private String immediatelyPlay;
	private String cover;
	private final List<AreaType> areas = new ArrayList<>();

	public UpdateDynamicInput() {
		super("UpdateDynamic");
	}

	public void setImmediatelyPlay(String immediatelyPlay) {
		this.immediatelyPlay = immediatelyPlay;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public List<AreaType> getAreas() {
		return areas;
	}

	/**
	 * Position and size are fixed by the constructor; transparency and id are ints that stay 0
	 * unless set, and the three strings stay null unless set.
	 */
	public static class AreaType {
		private final int x;
		private final int y;
		private final int width;
		private final int height;
		private int transparency;
		private int id;
		private String runMode;
		private String updateFrequency;
		private String relativeProgram;
		/**
		 * Accepts any DynamicUnit subclass and keeps the order in which units are added.
		 */
		private final List<DynamicUnit> units = new ArrayList<>();

		public AreaType(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		public void setTransparency(int transparency) {
			this.transparency = transparency;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setRunMode(String runMode) {
			this.runMode = runMode;
		}

		public void setUpdateFrequency(String updateFrequency) {
			this.updateFrequency = updateFrequency;
		}

		public void setRelativeProgram(String relativeProgram) {
			this.relativeProgram = relativeProgram;
		}

		public List<DynamicUnit> getUnits() {
			return units;
		}
	}
}
