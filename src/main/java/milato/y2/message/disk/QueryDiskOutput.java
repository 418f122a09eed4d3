/*
 * Disk reply holding the storage name plus total and free sizes, read from the lowercase keys
 * totalsize and freesize.
 */
package milato.y2.message.disk;

public class QueryDiskOutput {
	private String storage;
	private long totalsize;
	private long freesize;

	public String getStorage() {
		return storage;
	}

	public long getTotalSize() {
		return totalsize;
	}

	public long getFreeSize() {
		return freesize;
	}
}
