/*
 * Callers add ids to the live list returned by getIds before posting; if none are added, an empty
 * list is still sent.
 */
package milato.y2.message.dyn;

import java.util.ArrayList;
import java.util.List;

import milato.y2.message.Y2InputType;

public class ClearDynamicInput extends Y2InputType {
	private final List<String> ids = new ArrayList<>();

	public ClearDynamicInput() {
		super("ClearDynamic");
	}

	public List<String> getIds() {
		return ids;
	}
}
