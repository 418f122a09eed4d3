/*
 * Holds new content for one unit, keyed by id and order; only order can be read back.
 */
package milato.y2.message.dyn;

public class DynamicUnitContent {
	private String id;
	private String order;
	private String content;

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
