/*
 * Holds a MIME type, raw bytes and a file name, which Y2OkHttpClient.uploadDynamic turns into one
 * multipart form part named by its map key.
 */
package milato.y2.http;

/**
 * One file part of a multipart request.
 */
public class Y2FormBinary {
	private final String mimeType;
	private final byte[] data;
	private final String fileName;

	public Y2FormBinary(String mimeType, byte[] data, String fileName) {
		this.mimeType = mimeType;
		this.data = data;
		this.fileName = fileName;
	}

	public String getMimeType() {
		return mimeType;
	}

	public byte[] getData() {
		return data;
	}

	public String getFileName() {
		return fileName;
	}
}
