/*
 * Text panel: kind is fixed when built, stuntType is set later and is written as 0 if never set,
 * and units are added to the live list from getUnits.
 */
package milato.y2.message.xml.panel;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

import milato.y2.message.xml.unit.AbstractTextUnitType;
import milato.y2.message.xml.unit.ImageUnitType;
import milato.y2.message.xml.unit.TextUnitType;

/**
 * A text panel, made of rendered images ("image") or of text the controller draws ("text").
 */
public class TextPanelType extends PanelType {
	@Attribute
	private String kind;
	@Attribute
	private int stuntType;
	/**
	 * Each unit is written as an image or a text element chosen by its class, in list order; one
	 * list may hold both kinds.
	 */
	@ElementListUnion({
		@ElementList(inline = true, entry = "image", type = ImageUnitType.class),
		@ElementList(inline = true, entry = "text", type = TextUnitType.class)
	})
	private List<AbstractTextUnitType> units = new ArrayList<>();

	public TextPanelType(String kind) {
		this.kind = kind;
	}

	public void setStuntType(int stuntType) {
		this.stuntType = stuntType;
	}

	public List<AbstractTextUnitType> getUnits() {
		return units;
	}
}
