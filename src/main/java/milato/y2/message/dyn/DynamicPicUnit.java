/*
 * Picture unit that extends DynamicUnit with a single gifFlag string.
 */
package milato.y2.message.dyn;

public class DynamicPicUnit extends DynamicUnit {
	private String gifFlag;

	public void setGifFlag(String gifFlag) {
		this.gifFlag = gifFlag;
	}
}
