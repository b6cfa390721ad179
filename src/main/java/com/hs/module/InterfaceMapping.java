/*
 * Holds one interface class name and one entity class name. register loads both with Class.forName
 * and stores interface class to entity class in the given table; ClassNotFoundException propagates
 * if either fails.
 */
package com.hs.module;

import java.util.Hashtable;

/*package*/class InterfaceMapping{
	String interfaceName;
	String entityName;

	public void setInterfaceName(String newValue){
		this.interfaceName = newValue;
	}

	public void register(Hashtable mappings) throws ClassNotFoundException {
		Class interfaze = Class.forName(interfaceName);
		Class entity = Class.forName(entityName);
		mappings.put(interfaze, entity);
		return;
	}

	public void setEntityName(String newValue){
		this.entityName = newValue;
	}
}
