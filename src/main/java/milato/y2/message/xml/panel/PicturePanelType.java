/*
 * Picture panel: the shared panel attributes plus the pictures added through the live getUnits
 * list, each written as an inline unit element in list order.
 */
package milato.y2.message.xml.panel;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

import milato.y2.message.xml.unit.PicUnitType;

public class PicturePanelType extends PanelType {
	@ElementList(inline = true, entry = "unit")
	private List<PicUnitType> units = new ArrayList<>();

	public List<PicUnitType> getUnits() {
		return units;
	}
}
