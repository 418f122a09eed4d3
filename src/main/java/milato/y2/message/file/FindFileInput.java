/*
 * Request named "FindFile" listing paths to look up; callers add FileInfo entries to the list from
 * getItems, and each entry holds one remote path fixed when built.
 */
package milato.y2.message.file;

import java.util.ArrayList;
import java.util.List;

import milato.y2.message.Y2InputType;

public class FindFileInput extends Y2InputType {
	private final List<FileInfo> items = new ArrayList<FileInfo>();

	public FindFileInput() {
		super("FindFile");
	}

	public List<FileInfo> getItems() {
		return items;
	}

	public static class FileInfo {
		private final String path;

		public FileInfo(String remotePath) {
			this.path = remotePath;
		}
	}
}
