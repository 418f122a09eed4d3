/*
 * Time panel: an optional background colour, omitted while null, plus lines added through the live
 * getUnits list, each written as an inline unit element in list order.
 */
package milato.y2.message.xml.panel;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

import milato.y2.message.xml.unit.DateTimeUnitType;

public class TimePanelType extends PanelType {
	@Attribute(required = false)
	private String bgColor;
	@ElementList(inline = true, entry = "unit")
	private List<DateTimeUnitType> units = new ArrayList<>();

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public List<DateTimeUnitType> getUnits() {
		return units;
	}
}
