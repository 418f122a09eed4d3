// A small replacement of the outside library uia.utils, which no registry here serves;
// it holds only the members this project calls.
package uia.utils;

import java.util.Arrays;

public final class ByteUtils {
	private ByteUtils() {
	}

	/** The tail of src from index from. */
	public static byte[] copy(byte[] src, int from) {
		return Arrays.copyOfRange(src, from, src.length);
	}

	/** a followed by b. */
	public static byte[] add(byte[] a, byte[] b) {
		byte[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}
}
