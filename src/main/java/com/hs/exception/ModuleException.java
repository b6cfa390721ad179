/*
 * Checked exception that carries an integer code; both constructors log the code and message at
 * error level through a shared logger the moment the exception is created, before it is thrown.
 */
package com.hs.exception;

import com.hs.log.Logger;

public class ModuleException extends Exception {
	private static final Logger log = Logger.getLogger("TTException");
	private int code;
	public ModuleException(int code, String message){
		super(message);
		this.code = code;
		log.error("code=" + code + ";message=" + message);
	}
	public ModuleException(int code, String message, Throwable throwable){
		super(message, throwable);
		this.code = code;
		log.error("code=" + code + ";message=" + message);
	}

}
