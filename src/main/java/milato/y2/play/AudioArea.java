package milato.y2.play;

import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2Exception;
import milato.y2.Y2ResourceManager;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.xml.panel.AudioPanelType;

/**
 * Background audio of a program: local audio files, uploaded and played in the order added.
 */
public class AudioArea {
	private final List<String> files = new ArrayList<>();

	public AudioArea() {
	}

	/**
	 * Paths are not checked here; a bad path fails only when generate uploads it.
	 */
	public void addFile(String localPath) {
		files.add(localPath);
	}

	/**
	 * Uploads the files in the order they were added, and the first failed upload aborts the rest.
	 */
	public AudioPanelType generate(Y2ResourceManager mgr) throws Y2Exception {
		AudioPanelType panel = new AudioPanelType();
		for (String file : files) {
			panel.getFiles().add(mgr.writeShare(file, Y2HttpClient.FileType.BINARY));
		}
		return panel;
	}
}
