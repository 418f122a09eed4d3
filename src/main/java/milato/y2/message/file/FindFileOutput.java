/*
 * Reply with one entry per path and its exists flag; nothing here sets items, so it stays null
 * until filled from outside.
 */
package milato.y2.message.file;

import java.util.List;

public class FindFileOutput {
	private List<FileInfo> items;

	public List<FileInfo> getItems() {
		return items;
	}

	public static class FileInfo {
		private String path;
		private boolean exists;

		public boolean exists() {
			return exists;
		}
	}
}
