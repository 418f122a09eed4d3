package milato.y2.message.disk;

public class QueryDiskOutput {
	private String storage;
	private long totalsize;
	private long freesize;
}
