/*
 * Enumerates network error codes; each stores its constructor argument offset by 20000, alongside
 * a message.
 */
package com.hs.business_circle.v5groupImage;

/**
 *
 * 错误码
 *
 */

    
public enum ErrorCode {
	/**
	 *网络连接错误
	 */
	NET_CONNECTION_ERROR(  91, "The net is error."),
	
	/**
	 *图片加载错误
	 */
	NET_LOADIMAGE_FAILED (  92, "The net is error.");

	private int code;
	
	private String message;

	private ErrorCode( int code, String message) {
		// Example: 91 becomes 20091 and 92 becomes 20092.
		this.code = 20000 + code;
		this.message = message;
	}

	public int getCode() {
		return this.code;
	}

	public String getMessage() {
		return this.message;
	}
	
}
