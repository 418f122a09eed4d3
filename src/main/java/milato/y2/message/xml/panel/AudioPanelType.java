package milato.y2.message.xml.panel;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Background audio of a program: the remote audio files, played in order.
 */
public class AudioPanelType extends PanelType {
	/**
	 * Each path becomes its own file element, in list order, with no wrapper.
	 */
	@ElementList(inline = true, entry = "file")
	private List<String> files = new ArrayList<>();

	public List<String> getFiles() {
		return files;
	}
}
