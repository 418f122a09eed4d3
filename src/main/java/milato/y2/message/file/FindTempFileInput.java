/*
 * Request named "FindTempFile" that asks by an MD5 value fixed when built.
 */
package milato.y2.message.file;

import milato.y2.message.Y2InputType;

public class FindTempFileInput extends Y2InputType {
	private final String md5;

	public FindTempFileInput(String md5) {
		super("FindTempFile");
		this.md5 = md5;
	}
}
