package com.hs.module;

import com.hs.log.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

/**
 * Maps each module interface to the class that implements it, as the module XML shipped with the
 * app (assets/modules.xml) lists them, and hands out the module instances.
 */
public class ModuleRegistry {
	private static final Logger log = Logger.getLogger("ModuleRegistry");
	/** The XML as Android packs it: assets/ sits at the root of the APK, on the class path. */
	static final String MODULES_XML = "assets/modules.xml";

	/** Names of singleton interfaces, with their instance once made (null until then). */
	static final Map singletons = new HashMap();

	private static ModuleRegistry instance;

	/** Interface class to implementation class. */
	private Hashtable mappings = new Hashtable();

	private ModuleRegistry() {
		try {
			InputStream in = ModuleRegistry.class.getClassLoader().getResourceAsStream(MODULES_XML);
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(in, new ModuleParser(mappings));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			log.error("Cannot read " + MODULES_XML + ": " + e);
		}
	}

	public static synchronized ModuleRegistry getInstance() {
		if (instance == null) {
			instance = new ModuleRegistry();
		}
		return instance;
	}

	public Set<Class<?>> getModuleClasses() {
		return new HashSet<Class<?>>(mappings.keySet());
	}

	/**
	 * The implementation of the given interface: one shared instance for a singleton interface, a
	 * new one on each call otherwise; null when the interface is not registered.
	 */
	public synchronized Object getModule(Class<?> moduleClass) {
		Class entity = (Class) mappings.get(moduleClass);
		if (entity == null) {
			return null;
		}
		String name = moduleClass.getName();
		Object module = singletons.get(name);
		if (module == null) {
			try {
				module = entity.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("Cannot create " + entity.getName(), e);
			}
			if (singletons.containsKey(name)) {
				singletons.put(name, module);
			}
		}
		return module;
	}
}
