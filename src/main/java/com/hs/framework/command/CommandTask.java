/*
 * Runs one Command by invoking it through CommandCenter.invoke2 and turning its return value, or
 * whatever it throws, into a CommandResult. That result is then offered to each callback of the
 * command. While the task is in the center's tasks vector, callbacks are delivered; once it has
 * been removed, the remaining callbacks are skipped and logged as ignored.
 */
package com.hs.framework.command;

import com.hs.framework.error.ErrorCode;
import com.hs.exception.ModuleException;
import com.hs.thread.AbandonThreadWatcher;

/**
 * 读取该任务依附的命令，执行并返回结果调用命令的回调函数
 */
class CommandTask extends AbandonThreadWatcher {
	final CommandCenter center;

	private Command command;

	CommandTask(CommandCenter center, Command command) {
		this.center = center;
		this.command = command;
	}

	@Override
	public void register() {
		center.tasks.add(this);
		super.register();
	}

	@Override
	public void run() {
		CommandResult result;
		try {

			// 实际调用command并返回结果
			Object data = center.invoke2(command.getUri(), command
					.getArgs());

			// 执行成功时生成成功结果
			result = new CommandResult();
			result.setCommand(command);
			result.setType(ResultType.Success);
			if (data != null) {
				result.setData(data);
			}

		} catch (IllegalArgumentException e) {
			result = new CommandResult();
			result.setCommand(command);
			result.setType(ResultType.Failed);
			result.setError(new ModuleException(ErrorCode.CC_COMMAND_ILLEGAL_PARAM.getCode(), "Illegal arguments for command "
							+ command.getUri(), e));
		} catch (IllegalAccessException e) {
			result = new CommandResult();
			result.setCommand(command);
			result.setType(ResultType.Failed);
			result.setError(new ModuleException(ErrorCode.CC_COMMAND_ILLEGAL_ACCESS.getCode(),
							"Illegal arguments for command "
									+ command.getUri(), e));
		} catch (java.lang.reflect.InvocationTargetException e) {
			result = new CommandResult();
			result.setCommand(command);
			result.setType(ResultType.Failed);
			// A ModuleException thrown by the module is passed through unchanged. Any other target
			// exception becomes CC_COMMAND_EXCEPTION_OCCURED with only its message, so its stack
			// trace is not kept.
			if (e.getTargetException() instanceof ModuleException) {
				result.setError((ModuleException) e.getTargetException());
			} else {
				result.setError(new ModuleException(ErrorCode.CC_COMMAND_EXCEPTION_OCCURED
								.getCode(), e.getTargetException().getMessage()));
			}
		} catch (Throwable e) {
			result = new CommandResult();
			result.setCommand(command);
			result.setType(ResultType.Failed);
			// ModuleExceptions raised by invoke2 itself, such as a malformed uri or a missing
			// command, are caught here and passed through as they are.
			if (e instanceof ModuleException) {
				result.setError((ModuleException) e);
			} else {
				result.setError(new ModuleException(ErrorCode.CC_COMMAND_UNKNOWN_ERROR
								.getCode(), "Unexpected error " + e.getMessage()
								+ " ;command=" + command.getUri(), e));
			}
		}

		// 无论成功、失败均触发callback
		CommandCallback[] callbacks = command.getCallbacks();

		for (int i = 0; i < callbacks.length; i++) {
			CommandCallback callback = callbacks[i];
			// A callback that throws is logged, and the loop goes on to the next callback.
			try {
				// Membership is checked for each callback, so removing the task from tasks partway
				// through the loop stops the remaining deliveries.
				if (center.tasks.contains(this)) {
					CommandCenter.log.info("Command " + command.getUri()
							+ " return the result " + result);
					callback.onCommandResult(result);
				} else {
					CommandCenter.log.info("Command " + command.getUri()
							+ " is ignored!");
				}
			} catch (Throwable t) {
				CommandCenter.log.warn(callback + "onCommandResult occured error : "
						+ t.getMessage());
			}
		}
		// The task is removed after every callback has been handled, whether each one was
		// delivered or skipped.
		center.tasks.remove(this);
	}

}
