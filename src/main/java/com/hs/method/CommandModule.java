package com.hs.method;

import com.hs.util.MethodUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The commands of one module interface: each method, keyed by its name (the command part of a
 * command URI), wrapped in a MethodInfo.
 */
public class CommandModule {
	private Class<?> moduleClass;
	private Map methods = new HashMap();

	public CommandModule(Class<?> moduleClass) {
		this.moduleClass = moduleClass;
		Method[] all = MethodUtil.getAllMethods(moduleClass);
		for (int i = 0; all != null && i < all.length; i++) {
			methods.put(MethodUtil.getMethodName(all[i]), new MethodInfo(all[i]));
		}
	}

	public Map getMethods() {
		return methods;
	}

	public Class<?> getModuleClass() {
		return moduleClass;
	}
}
