/*
 * Converts an int to four little-endian bytes; for example, 258 gives {2, 1, 0, 0}.
 */
package com.mirezo.lib.util;

public final class ByteUtils {
	
	/**
	 * 按小端序将int转换为4个字节
	 */
	public static byte[] intToBytes(int n) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i += 1) {
			b[i] = (byte) ((n >> (i * 8)) & 0xFF);
		}
		return b;
	}
}
