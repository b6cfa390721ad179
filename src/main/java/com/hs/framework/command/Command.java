/*
 * Creates commands, each with a sequential id from a shared counter and a uri made of the module
 * text, a slash and that id. It also carries the call arguments and collects callbacks, which
 * CommandTask later reads as an array copy once the command has run.
 */
package com.hs.framework.command;

import com.hs.log.Logger;

import java.util.Vector;

/**
 * 命令对象, 由子线程执行, 执行结果通过回调返回
 * 
 */
public class Command {
	private static final Logger log = Logger.getLogger("Command");

	private Object[] args = null;
	private String uri;
	private int state = 0;
	private int id = -1;
	/**
	 * A zero-length array used only as the lock that guards nextId.
	 */
	private static int[] idLock = new int[0];
	private static int nextId = 0;
	private Vector callbacks = new Vector();

	static int generateId() {
		synchronized (idLock) {
			if (nextId > Integer.MAX_VALUE) {
				nextId = 0;
				log.info("Command ID generator has used out an Integer round, "
						+ "starting another one from 0.");
			}
			// Returns the current value and then increments it under idLock, so concurrent create
			// calls get distinct ids.
			return nextId++;
		}
	}

	private Command() {
	}

	public static Command create(String module, Object... argv) {
		Command command = new Command();
		command.args = argv;
		command.id = generateId();
		// The module argument must supply the leading segments, so that the result has the
		// /[app]/[module]/[command]/[id] form that CommandUri parses.
		command.uri = module + "/" + command.id;
		return command;
	}

	public void addCallback(CommandCallback callback) {
		callbacks.add(callback);
	}

	public String getUri() {
		return uri;
	}

	public CommandCallback[] getCallbacks() {
		CommandCallback[] array = new CommandCallback[callbacks.size()];
		callbacks.toArray(array);
		return array;
	}

	public int getId() {
		return id;
	}

	public Object[] getArgs() {
		return args;
	}

	@Override
	public String toString() {
		return "Command: id=" + id + "; uri=" + getUri();
	}
}
