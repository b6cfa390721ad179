/*
 * Appends encrypted log records to a stream. Each record is the 4-byte little-endian ciphertext
 * length, the DES ciphertext of the timestamp, tag and message, and a fixed 8-byte trailer.
 */
package com.mirezo.lib.core.log;

import com.mirezo.lib.util.ByteUtils;

import java.io.PrintStream;
import java.text.SimpleDateFormat;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class DesLogWriter {
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm:ss SSS");
	private static final byte[] trailer = new byte[] { 4, 0, 0, 0, -1, -1, -1,
			0 };

	/**
	 * 写入记录: 4字节密文长度 + DES密文 + 结尾标记
	 */
	public static void write(final PrintStream stream, final byte[] key,
			final String tag, final String msg) {
		// Returns silently when the stream is null or when Validator reports the key, tag or
		// message empty.
		if (null == stream || Validator.isEmpty(key) || Validator.isEmpty(tag)
				|| Validator.isEmpty(msg)) {
			return;
		}
		// Locking on the stream keeps the three writes of one record together when threads share
		// that stream.
		synchronized (stream) {
			StringBuffer sb = new StringBuffer();
			sb.append(dateFormat.format(System.currentTimeMillis()));
			sb.append(" ").append(tag).append(" ").append(msg);
			byte[] clearBytes = sb.toString().getBytes();
			try {
				DESKeySpec keyspec = new DESKeySpec(key);
				SecretKeyFactory keyfactory = SecretKeyFactory
						.getInstance("DES");
				SecretKey secretKey = keyfactory.generateSecret(keyspec);
				// Create the cipher
				Cipher desCipher = Cipher.getInstance("DES");
				// Initialize the cipher for encryption
				desCipher.init(Cipher.ENCRYPT_MODE, secretKey);
				// All writes happen after doFinal, so a failure in key setup or encryption prints
				// a trace and writes no part of the record, although the stream is still flushed.
				byte[] enBytes = desCipher.doFinal(clearBytes);
				stream.write(ByteUtils.intToBytes(enBytes.length));
				stream.write(enBytes);
				stream.write(trailer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			stream.flush();
		}
	}
}
