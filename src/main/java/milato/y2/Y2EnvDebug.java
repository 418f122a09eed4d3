/*
 * Shared static debug strings; Y2Controller stores the latest posted JSON and reply in REQUEST and
 * RESPONSE.
 */
package milato.y2;

public final class Y2EnvDebug {
	public static String REQUEST = "";
	public static String RESPONSE = "";
	public static String PROGRAM = "";
	public static String PLAYLIST = "";
	public static String UPLOAD_SAVE_PATH=null;
	
	private Y2EnvDebug(){}
}
