/*
 * Pairs an HTTP status code with the whole response body as bytes. getContentAsString decodes
 * those bytes with a named charset and throws for an unknown name.
 */
package milato.y2.http;

import java.io.UnsupportedEncodingException;

public class Y2HttpClientResponse {
	private final int statusCode;
	private final byte[] content;

	public Y2HttpClientResponse(int statusCode, byte[] content) {
		this.statusCode = statusCode;
		this.content = content;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public byte[] getContent() {
		return content;
	}

	public String getContentAsString(String charset) throws UnsupportedEncodingException {
		return new String(content, charset);
	}
}
