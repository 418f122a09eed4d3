/*
 * Turns an annotated model into XML bytes in one call, letting the Simple XML Persister walk the
 * object graph; any failure surfaces as its exception.
 */
package milato.y2.message.xml;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

/**
 * Writes the playlist and program models as UTF-8 XML.
 */
public final class Codec {

	private Codec() {
	}

	public static byte[] encode(Object value) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The Format puts the UTF-8 declaration first, and the charset argument makes the bytes
		// match it.
		new Persister(new Format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")).write(value, out, "utf-8");
		return out.toByteArray();
	}
}
