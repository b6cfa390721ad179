/*
 * Encodes bytes as standard Base64 text, using the A–Z, a–z, 0–9, '+' and '/' alphabet built in
 * the static block, with '=' padding and no line breaks.
 */
package com.hs.business_circle.upload;

/**
 * Base64Encoder
 */
public class Base64Encoder {

	private static final String lineSeparator;
	private static final char[] alphabet = new char[64];
	private static final byte[] decodeTable;

	static {
		int i;

		lineSeparator = System.getProperty("line.separator");
		i = 0;
		for (char ch = 'A'; ch <= 'Z'; ch++) {
			alphabet[i++] = ch;
		}
		for (char ch = 'a'; ch <= 'z'; ch++) {
			alphabet[i++] = ch;
		}
		for (char ch = '0'; ch <= '9'; ch++) {
			alphabet[i++] = ch;
		}
		alphabet[i++] = '+';
		alphabet[i++] = '/';

		decodeTable = new byte[128];
		for (i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = (byte) 0xFF;
		}
		for (i = 0; i < 64; i++) {
			decodeTable[alphabet[i]] = (byte) i;
		}

	}

	public static String encodeString(String s) {
		// getBytes() uses the platform default charset, so non-ASCII text encodes differently
		// across charsets.
		return new String(encodeBytes(s.getBytes()));
	}

	public static char[] encodeBytes(byte[] buf) {
		return encodeBytesRange(buf, 0, buf.length);
	}

	public static char[] encodeBytesRange(byte[] buf, int offset, int length) {
		// len is the number of real output characters and out is rounded up to a multiple of 4.
		// For 2 bytes, len is 3 and out has 4 chars, so the last is '='. For 1 byte, len is 2, so
		// the last two are '='.
		int len = (length * 4 + 2) / 3;
		char[] out = new char[((length + 2) / 3) * 4];
		
		int iEnd = offset + length; 
		int ip = offset;
		int op = 0;
		while (ip < iEnd) {
			// Each pass reads up to three bytes, treating missing ones as zero, and splits their
			// 24 bits into four 6-bit alphabet indexes.
			int i0 = buf[ip++] & 0xff;
			int i1 = ip < iEnd ? buf[ip++] & 0xff : 0;
			int i2 = ip < iEnd ? buf[ip++] & 0xff : 0;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3f;
			out[op++] = alphabet[o0];
			out[op++] = alphabet[o1];
			out[op] = op < len ? alphabet[o2] : '=';
			op++;
			out[op] = op < len ? alphabet[o3] : '=';
			op++;
		}

		return out;

	}
}
