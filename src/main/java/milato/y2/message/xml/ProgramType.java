/*
 * Models one program document for Codec: a program root carrying its number and, inline, one child
 * per panel, with each element name taken from the panel's class. Panels are added through the
 * live list from getPanels, and the list order is the order in which they are written.
 */
package milato.y2.message.xml;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

import milato.y2.message.xml.panel.AudioPanelType;
import milato.y2.message.xml.panel.BorderPanelType;
import milato.y2.message.xml.panel.CountPanelType;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.message.xml.panel.PicturePanelType;
import milato.y2.message.xml.panel.TextPanelType;
import milato.y2.message.xml.panel.TimePanelType;

/**
 * One program file: its number and its panels, each written as an element named by its kind.
 */
@Root(name = "program")
public class ProgramType {
	@Attribute
	private int no;
	/**
	 * The union picks the entry by the panel's runtime class, so a TimePanelType is written as a
	 * time element and an AudioPanelType as an audio element, directly under program.
	 */
	@ElementListUnion({
		@ElementList(inline = true, entry = "text", type = TextPanelType.class),
		@ElementList(inline = true, entry = "picture", type = PicturePanelType.class),
		@ElementList(inline = true, entry = "time", type = TimePanelType.class),
		@ElementList(inline = true, entry = "count", type = CountPanelType.class),
		@ElementList(inline = true, entry = "border", type = BorderPanelType.class),
		@ElementList(inline = true, entry = "audio", type = AudioPanelType.class)
	})
	private List<PanelType> panels = new ArrayList<>();

	public ProgramType(int no) {
		this.no = no;
	}

	public List<PanelType> getPanels() {
		return panels;
	}
}
