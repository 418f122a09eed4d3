/*
 * Computes MD5 digests of bytes or files and SHA-1 digests of UTF-8 text, and renders every digest
 * through hex as two lowercase digits per byte.
 */
package milato.y2.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Lowercase hex digests.
 */
public final class SecureHash {

	private SecureHash() {
	}

	public static String md5(byte[] data) throws Exception {
		return hex(MessageDigest.getInstance("MD5").digest(data));
	}

	public static String md5(File file) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		try (InputStream in = new FileInputStream(file)) {
			// Streams the file in 8 KB chunks, so a large file never has to sit whole in memory.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
		}
		return hex(md.digest());
	}

	public static String sha1(String text) throws Exception {
		return hex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
	}

	public static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Emits the high nibble, then the low nibble. The & 0xf removes sign extension, so
			// byte -85 (0xAB) gives 10 and 11, written as 'a' and 'b'.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
