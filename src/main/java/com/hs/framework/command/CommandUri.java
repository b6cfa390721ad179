/*
 * Splits a command uri on "/" and requires exactly five parts, otherwise it throws
 * CC_COMMAND_URI_IS_MALFORMED. Part 0 is discarded, and parts 1 to 4 become app, module, command
 * and id; CommandCenter reads only module and command.
 */
package com.hs.framework.command;

import com.hs.framework.error.ErrorCode;
import com.hs.exception.ModuleException;
import com.hs.util.StringUtil2;

/**
 * URI格式为 /[app]/[module]/[command]/[id]
 */
class CommandUri {
	final CommandCenter center;

	private String app, module, command, id;

	CommandUri(CommandCenter center, String uriStr) throws ModuleException {
		this.center = center;
		String[] parts = StringUtil2.split(uriStr, "/");
		if (parts.length != 5) {
			throw new ModuleException(ErrorCode.CC_COMMAND_URI_IS_MALFORMED
					.getCode(),
					"Command Uri is malformed! It should be like /[app]/[module]/[command]/[id]");
		}
		app = parts[1];
		module = parts[2];
		command = parts[3];
		id = parts[4];
	}

	public String getModule() {
		return module;
	}

	public String getCommand() {
		return command;
	}
}
