package com.hs.framework.error;

/**
 * Error codes of the command center, carried by the ModuleException that a failed command gets.
 */
public enum ErrorCode {
	CC_COMMAND_NOT_FOUND(1),
	CC_COMMAND_HASNT_STARTUP(2),
	CC_COMMAND_URI_IS_MALFORMED(3),
	CC_COMMAND_ILLEGAL_PARAM(4),
	CC_COMMAND_ILLEGAL_ACCESS(5),
	CC_COMMAND_EXCEPTION_OCCURED(6),
	CC_COMMAND_UNKNOWN_ERROR(7);

	private int code;

	private ErrorCode(int code) {
		// Codes are offset by 10000, so 1 becomes 10001.
		this.code = 10000 + code;
	}

	public int getCode() {
		return this.code;
	}
}
