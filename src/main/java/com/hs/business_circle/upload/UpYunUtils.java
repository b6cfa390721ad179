package com.hs.business_circle.upload;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Policy and signature of the UpYun form-API upload: the policy is the Base64 of the JSON
 * {"bucket", "expiration", "save-key"}; the signature is the lower-case hex MD5 of
 * policy + "&" + secret (the caller joins them).
 */
public class UpYunUtils {

	/**
	 * @param saveKey path the file is stored under, starting with "/"
	 * @param expiration unix seconds after which the server refuses the upload
	 * @param bucket the upload directory
	 */
	public static String makePolicy(String saveKey, long expiration, String bucket)
			throws UpYunException {
		try {
			JSONObject policy = new JSONObject();
			policy.put("bucket", bucket);
			policy.put("expiration", expiration);
			policy.put("save-key", saveKey);
			return new String(Base64Encoder.encodeBytes(policy.toString().getBytes("UTF-8")));
		} catch (JSONException e) {
			throw new UpYunException(11, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new UpYunException(12, e.getMessage());
		}
	}

	public static String sign(String value) throws UpYunException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new UpYunException(13, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new UpYunException(12, e.getMessage());
		}
	}
}
