/*
 * Builds an "UpdateDynamicUnit" request whose only data is the unit contents added to the list
 * from getDynamics.
 */
package milato.y2.message.dyn;

import java.util.ArrayList;
import java.util.List;

import milato.y2.message.Y2InputType;

public class UpdateDynamicUnitInput extends Y2InputType {
	private final List<DynamicUnitContent> dynamics = new ArrayList<>();

	public UpdateDynamicUnitInput() {
		super("UpdateDynamicUnit");
	}

	public List<DynamicUnitContent> getDynamics() {
		return dynamics;
	}
}
