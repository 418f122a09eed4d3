package milato.y2.message.disk;

import java.util.List;

/**
 * Holds the items list read from a reply; the field has no setter and no default value.
 */
public class QueryDiskListOutput {
	private List<String> items;

	public List<String> getItems() {
		return items;
	}
}
