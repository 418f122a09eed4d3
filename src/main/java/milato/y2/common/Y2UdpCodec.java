/*
 * Scrambles and unscrambles byte payloads with byte-wise XOR schemes. encode puts a type byte and
 * a seed byte in front of the result, and decode reads those two bytes to pick the matching scheme
 * for the bytes that follow. Types 1, 3 and 4 XOR with the seed or with rotations of it, so each
 * is its own inverse. Type 2 chains each byte to its neighbour, so it needs separate encode2 and
 * decode2.
 */
package milato.y2.common;

import uia.utils.ByteUtils;

public final class Y2UdpCodec {

	public static byte[] decode(byte[] data) {
		
		byte[] body=ByteUtils.copy(data, 2);
		
		// Type 0x96 returns the body unchanged. An unrecognised type returns the whole input,
		// header bytes included.
		switch (data[0]) {
			case (byte) 0x01:
				return codec1(body, data[1]);
			case (byte) 0x02:
				return decode2(body, data[1]);
			case (byte) 0x03:
				return codec3(body, data[1]);
			case (byte) 0x04:
				return codec4(body, data[1]);
			case (byte) 0x96:
				return body;
			default:
				return data;
		}
	}
	
	public static byte[] encode(byte[] body,boolean enc) {
		if(enc) {
			// Type and seed are derived from the clock, giving a type from 1 to 4 and a seed from
			// 1 to 127. For example, t ending in 1003 gives type 3+1 = 4 and seed 114+1 = 115.
			long t=System.currentTimeMillis();
			byte type=(byte) ((t%4)+1);
			byte seed=(byte) ((t%127)+1);
			return encode(body,type,seed);
		}
		else {
			return body;
		}
	}
	
	/**
	 * Types outside 1 to 4 leave the body untouched, but the body still gets the two-byte header.
	 */
	public static byte[] encode(byte[] body, byte type,byte seed){
		byte[] result=body;
		
		switch (type) {
			case (byte) 0x01:
				result= codec1(body, seed);
				break;
			case (byte) 0x02:
				result= encode2(body, seed);
				break;
			case (byte) 0x03:
				result= codec3(body, seed);
				break;
			case (byte) 0x04:
				result= codec4(body, seed);
				break;				
			case (byte) 0x96:
			default:
				break;
		}

		return ByteUtils.add(new byte[] {type,seed},result);
	}
	
	private static byte[] codec1(byte[] orig, byte seed) {
		byte[] data = new byte[orig.length];
		for (int i = 0; i < orig.length; i++) {
			data[i] = (byte) (orig[i] ^ seed);
		}
		return data;
	}

	/**
	 * data0=Byte(d0^xor)
	 * data1=Byte(d1^d0) 
	 * data2=Byte(d2^d1) 
	 * data3=Byte(d3^d2) 
	 * data4=Byte(d4^d3) 
	 * data5=Byte(d5^d4) 
	 * data6=Byte(d6^d5) 
	 * data7=Byte(d7^d6) 
	 * data8=Byte(d8^d7) 
	 * ...
	 */
	private static byte[] decode2(byte[] orig, byte seed) {
		// Each output byte is XORed with the previous input byte, which is the previous encoded
		// byte, so this undoes encode2. For example, body 0x10 0x20 with seed 0x05 encodes to 0x15
		// 0x35 and decodes back to 0x10 0x20.
		byte[] data = new byte[orig.length];

		data[0] = (byte) (orig[0] ^ seed);
		for (int i = 1; i < data.length; i++) {
			data[i] = (byte) (orig[i] ^ orig[i - 1]);
		}

		return data;
	}

	/**
	 * data0=Byte(d0^xor)
	 * data1=Byte(d1^data0)
	 * data2=Byte(d2^data1)
	 * data3=Byte(d3^data2)
	 * data4=Byte(d4^data3)
	 * data5=Byte(d5^data4)
	 * data6=Byte(d6^data5)
	 * data7=Byte(d7^data6)
	 * data8=Byte(d8^data7)
	 * ...
	 */
	private static byte[] encode2(byte[] orig, byte seed) {
		byte[] data = new byte[orig.length];

		data[0] = (byte) (orig[0] ^ seed);
		for (int i = 1; i < data.length; i++) {
			// Chaining uses the previous byte after it has been encoded, which is why decode2 can
			// undo it from the encoded input alone.
			data[i] = (byte) (orig[i] ^ data[i - 1]);
		}

		return data;
	}

	/**
	 * data0=Byte(d0^xor )
	 * data1=Byte(d1^left1(xor )) , left1(xor )是指将xor 左移1次的字节
	 * data2=Byte(d2^left2(xor )) , left1(left1(xor ))的字节
	 * data3=Byte(d3^left3(xor )) , left1(left2(xor ))的字节
	 * data4=Byte(d4^left4(xor )) , left1(left3(xor ))的字节
	 * data5=Byte(d5^left5(xor )) , left1(left4(xor ))的字节
	 * data6=Byte(d6^left6(xor )) , left1(left5(xor ))的字节
	 * data7=Byte(d7^left7(xor )) , left1(left6(xor ))的字节
	 * data8=Byte(d8^leftM(xor )) , left1(left7(xor ))的字节
	 * ...
	 */
	private static byte[] codec3(byte[] orig, byte seed) {
		// Rotating an 8-bit value eight times returns the original, so eight seeds cover the whole
		// cycle and i % 8 repeats them. For example, seed 0x81 gives 0x81, 0x03, 0x06 and so on.
		byte[] seeds = new byte[8];
		seeds[0] = seed;
		seeds[1] = left(seeds[0]);
		seeds[2] = left(seeds[1]);
		seeds[3] = left(seeds[2]);
		seeds[4] = left(seeds[3]);
		seeds[5] = left(seeds[4]);
		seeds[6] = left(seeds[5]);
		seeds[7] = left(seeds[6]);

		byte[] data = new byte[orig.length];
		for (int i = 0; i < orig.length; i++) {
			data[i] = (byte) (orig[i] ^ seeds[i % 8]);
		}
		return data;
	}
	
	/**
	 * data0=Byte(d0^xor )
	 * data1=Byte(d1^right1(xor )) , right1(xor )是指将xor 右移1次的字节
	 * data2=Byte(d2^right2(xor )) , right1(right1(xor ))的字节
	 * data3=Byte(d3^right3(xor )) , right1(right2(xor ))的字节
	 * data4=Byte(d4^right4(xor )) , right1(right3(xor ))的字节
	 * data5=Byte(d5^right5(xor )) , right1(right4(xor ))的字节
	 * data6=Byte(d6^right6(xor )) , right1(right5(xor ))的字节
	 * data7=Byte(d7^right7(xor )) , right1(right6(xor ))的字节
	 * data8=Byte(d8^rightM(xor )) , right1(right7(xor ))的字节
	 * ...
	 */
	private static byte[] codec4(byte[] orig, byte seed) {
		// Works like codec3 but with right rotations. For example, seed 0x81 gives 0x81, 0xC0,
		// 0x60 and so on.
		byte[] seeds = new byte[8];
		seeds[0] = seed;
		seeds[1] = right(seeds[0]);
		seeds[2] = right(seeds[1]);
		seeds[3] = right(seeds[2]);
		seeds[4] = right(seeds[3]);
		seeds[5] = right(seeds[4]);
		seeds[6] = right(seeds[5]);
		seeds[7] = right(seeds[6]);

		byte[] data = new byte[orig.length];
		for (int i = 0; i < orig.length; i++) {
			data[i] = (byte) (orig[i] ^ seeds[i % 8]);
		}
		return data;
	}
	
	private static byte left(byte seed) {
		// Rotates left by one bit: the shift drops the top bit, which is put back at bit 0, so
		// 0x81 becomes 0x03. Masking with 0x80 before the unsigned shift leaves only that one bit.
		byte left7 = (byte) (seed << 1);
		byte right1 = (byte) ((0x80 & seed) >>> 7);

		return (byte) (left7| right1);
	}
	
	private static byte right(byte seed) {
		byte left1 = (byte) (seed << 7);
		// Rotates right by one bit, so 0x81 becomes 0xC0. Masking with 0xFF first stops the sign
		// bits of a negative byte from shifting in.
		byte right7 = (byte) ((0xFF & seed) >>> 1);
		
		return (byte) (left1| right7);
	}
}
