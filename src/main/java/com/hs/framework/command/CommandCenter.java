/*
 * Singleton that maps the simple name of each class in ModuleRegistry to a CommandModule, then
 * dispatches commands through it. execute wraps a Command in a CommandTask and registers it. The
 * task calls invoke2, which parses the uri, notifies observers, finds the method by command name
 * and invokes it on the module instance from ModuleRegistry. The tasks vector is shared with
 * CommandTask, which checks its own membership before each callback. A ModuleException from
 * loadCommands in the constructor is logged as fatal, not rethrown.
 */
package com.hs.framework.command;

import com.hs.framework.error.ErrorCode;
import com.hs.exception.ModuleException;
import com.hs.log.Logger;
import com.hs.method.CommandModule;
import com.hs.method.MethodInfo;
import com.hs.module.ModuleRegistry;
import com.hs.util.StringUtil2;

import java.lang.reflect.InvocationHandler;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * CommandCenter 命令调用到回调整个过程维护者
 */
public class CommandCenter {
	static final Logger log = Logger.getLogger("CmdCenter");

	private static CommandCenter instance = null;

	// 命令统一调用处
	private InvocationHandler invocationHandler = null;

	/**
	 * Keyed by simple class name, so when two module classes share a simple name, the one put
	 * later replaces the earlier one.
	 */
	private HashMap commands;

	Vector tasks = new Vector();
	private Vector observers = new Vector();

	private CommandCenter() {
		try {
			this.loadCommands();
		} catch (ModuleException e) {
			e.printStackTrace();
			log.fatal("CommandCenter init failed! " + e.getMessage(), e);
		}
	}

	public static synchronized CommandCenter getInstance() {
		if (instance == null) {
			instance = new CommandCenter();
		}
		return instance;
	}

	final Object invoke2(String uriStr, Object[] args)
            throws Throwable {
		CommandUri uri = new CommandUri(this, uriStr);
		if (commands.containsKey(uri.getModule())) {
			CommandObserver[] snapshot;
			// Observers are copied under the vector's lock so the list can change while they are
			// notified. They hear of the call before the command name is checked, so a missing
			// command still triggers onCommandCalled.
			synchronized (observers) {
				snapshot = new CommandObserver[observers.size()];
				observers.toArray(snapshot);
			}
			if (snapshot != null) {
				for (int i = 0; i < snapshot.length; i++) {
					snapshot[i].onCommandCalled(uriStr, args);
				}
			}

			// 获取命令对象并调用invoke
			CommandModule cmdModule = (CommandModule) commands.get(uri
					.getModule());

			Map methods = cmdModule.getMethods();
			if (methods.containsKey(uri.getCommand())) {
				MethodInfo method = (MethodInfo) methods.get(uri.getCommand());
				Object module = ModuleRegistry.getInstance().getModule(
						cmdModule.getModuleClass());
				Object result;
				// 区分是否带有命令统一处调用
				if (invocationHandler != null) {
					result = invocationHandler.invoke(module, method
							.getMethod(), args);
				} else {
					result = method.getMethod().invoke(module, args);
				}
				if (snapshot != null) {
					for (int i = 0; i < snapshot.length; i++) {
						snapshot[i].onCommandReturned(uriStr, result);
					}
				}
				return result;
			}
		}
		// Reached when either the module name or the command name is absent from the maps.
		throw new ModuleException(ErrorCode.CC_COMMAND_NOT_FOUND.getCode(), uriStr
				+ " is NOT found!");
	}

	private void loadCommands() throws ModuleException {
		commands = new HashMap();
		Set<Class<?>> ms = ModuleRegistry.getInstance()
                .getModuleClasses();
		Iterator i = ms.iterator();
		while (i.hasNext()) {
			Class<?> module = (Class<?>) i.next();
			commands.put(StringUtil2.getSimpleName(module), new CommandModule(
					module));
		}

	}

	private void checkStartup() throws ModuleException {
		if (commands == null) {
			throw new ModuleException(ErrorCode.CC_COMMAND_HASNT_STARTUP.getCode(),
					"CommandCenter hasn't startup!");
		}
	}

	public void execute(Command command) throws ModuleException {
		this.checkStartup();
		CommandTask task = new CommandTask(this, command);
		task.register();
	}
}
