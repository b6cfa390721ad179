package com.hs.framework.command;

public interface CommandCallback {
	/**
	 * onCommandResult当命令执行完毕之时调用
	 * 执行失败时获得错误码，正常执行反而获取结果对象
	 * 即便执行失败错误码也告诉调用者发生了什么
	 * 
	 * @param result
	 *            CommandResult
	 */
	public void onCommandResult(CommandResult result);
}
