package com.hs.framework.command;

public interface CommandObserver {

	/**
	 * return 命令调用结束时通知观察者
	 * @param cmd
	 *            命令uri
	 * @param ret
	 *            调用结果
	 */
	public void onCommandReturned(String cmd, Object ret);

	/**
	 * called 命令调用瞬间通知观察者
	 * @param cmd
	 *            命令uri
	 * @param args
	 *            Objects
	 */
	public void onCommandCalled(String cmd, Object[] args);
}
