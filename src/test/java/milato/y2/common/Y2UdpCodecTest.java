/*
 * Tests for Y2UdpCodec frames, which hold the type at byte 0, the seed at byte 1 and the coded
 * body after them. The tests cover round trips for every type and several seeds, the automatic and
 * plain encode overloads, and fixed known answers.
 */
package milato.y2.common;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class Y2UdpCodecTest {
	static final byte[] TYPES = { 1, 2, 3, 4, (byte) 0x96 };

	@Test
	public void roundTripsEveryType() {
		byte[] body = "{\"fn\":\"search\",\"x\":\"\u00ff\u0080\"}".getBytes(StandardCharsets.UTF_8);
		for (byte type : TYPES)
			for (byte seed : new byte[] { 1, 0x5A, (byte) 0x81 }) {
				byte[] frame = Y2UdpCodec.encode(body, type, seed);
				assertEquals(type, frame[0]);
				assertEquals(seed, frame[1]);
				byte[] coded = Arrays.copyOfRange(frame, 2, frame.length);
				assertEquals(type == (byte) 0x96, Arrays.equals(body, coded));
				assertArrayEquals(body, Y2UdpCodec.decode(frame));
			}
		// encode(body, true) chooses the frame header itself; each of the 20 results must decode
		// back to the body.
		for (int i = 0; i < 20; i++)
			assertArrayEquals(body, Y2UdpCodec.decode(Y2UdpCodec.encode(body, true)));
		// encode(body, false) returns the same array object, and decode hands that unframed body
		// back unchanged.
		assertSame(body, Y2UdpCodec.encode(body, false));
		assertArrayEquals(body, Y2UdpCodec.decode(body));
	}

	/** Body 00..08, seed 0x81, worked out by hand from the comments (shifts taken as 8-bit rotations). */
	@Test
	public void knownAnswers() {
		// There is one expected row per TYPES index, and each frame is 2 header bytes plus 9 body
		// bytes. For example, in row 2 at index 2 the value is 2 ^ 0x80 = 0x82, where 0x80 is the
		// previous output byte. In row 3 at index 1 it is 1 ^ (0x81 rotated left by 1, which is
		// 0x03) = 0x02.
		byte[] body = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		int[][] expected = {
				{ 0x81, 0x80, 0x83, 0x82, 0x85, 0x84, 0x87, 0x86, 0x89 }, // d ^ seed
				{ 0x81, 0x80, 0x82, 0x81, 0x85, 0x80, 0x86, 0x81, 0x89 }, // d ^ previous output
				{ 0x81, 0x02, 0x04, 0x0F, 0x1C, 0x35, 0x66, 0xC7, 0x89 }, // d ^ seed rotated left i%8
				{ 0x81, 0xC1, 0x62, 0x33, 0x1C, 0x09, 0x00, 0x04, 0x89 }, // d ^ seed rotated right i%8
				{ 0, 1, 2, 3, 4, 5, 6, 7, 8 } };
		for (int t = 0; t < TYPES.length; t++) {
			byte[] frame = new byte[11];
			frame[0] = TYPES[t];
			frame[1] = (byte) 0x81;
			for (int i = 0; i < 9; i++)
				frame[i + 2] = (byte) expected[t][i];
			assertArrayEquals("type " + TYPES[t], frame, Y2UdpCodec.encode(body, TYPES[t], (byte) 0x81));
			assertArrayEquals("type " + TYPES[t], body, Y2UdpCodec.decode(frame));
		}
	}
}
