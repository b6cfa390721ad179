/*
 * Mutable holder filled by CommandTask with the outcome type, the returned data on success or the
 * ModuleException on failure, and the originating Command. toString dereferences command, so
 * setCommand must be called before it.
 */
package com.hs.framework.command;

import com.hs.exception.ModuleException;

public class CommandResult {

	private ResultType type;
	private Object data;
	private ModuleException error;
	private Command command;

	public Object getData() {
		return data;
	}

	public void setCommand(Command command) {
		this.command = command;
	}

	public void setType(ResultType type) {
		this.type = type;
	}

	public void setError(ModuleException error) {
		this.error = error;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public ResultType getType() {
		return type;
	}

	@Override
	public String toString() {
		return "CommandResult: resultType=" + type + "; uri="
				+ command.getUri() + "; cmdId=" + command.getId();
	}
}
