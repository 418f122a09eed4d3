/*
 * Abstract HTTP transport. create loads the class named in driverHttp by reflection and calls its
 * (String) constructor with the base url; each request method then takes a path for that url.
 */
package milato.y2.http;

import java.io.File;
import java.util.Map;

/**
 * The HTTP calls a controller needs. The driver class is chosen by name in driverHttp.
 */
public abstract class Y2HttpClient {
	public enum FileType {
		BINARY,
		XML
	}

	/**
	 * Mutable static; it must be changed before create is called to swap in another driver.
	 */
	public static String driverHttp = "milato.y2.http.ok.Y2OkHttpClient";

	/**
	 * Shared by all drivers; Y2OkHttpClient reads it in its constructor, so a change affects only
	 * clients created afterwards.
	 */
	public static int TIMEOUT_SEC = 30;

	protected final String url;

	protected Y2HttpClient(String url) {
		this.url = url;
	}

	public static Y2HttpClient create(String url) throws Exception {
		// Throws a reflection exception if the class is absent or has no public constructor taking
		// one String.
		return (Y2HttpClient) Class.forName(driverHttp).getConstructor(String.class).newInstance(url);
	}

	public abstract Y2HttpClientResponse postJson(String path, String json) throws Exception;

	public abstract Y2HttpClientResponse uploadFile(String path, File file, String md5) throws Exception;

	public abstract Y2HttpClientResponse uploadBinary(String path, byte[] data, String md5) throws Exception;

	public abstract Y2HttpClientResponse uploadDynamic(String path, String json, Map<String, Y2FormBinary> resources) throws Exception;

	public abstract Y2HttpClientResponse get(String path) throws Exception;

	public abstract void close() throws Exception;
}
