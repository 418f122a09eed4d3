/*
 * Reply pairing an MD5 value with an exists flag for it.
 */
package milato.y2.message.file;

public class FindTempFileOutput {
	private String md5;
	private boolean exists;
}
