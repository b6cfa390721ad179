/*
 * SAX handler that turns each module element into one interface-to-entity mapping. startElement
 * opens a fresh InterfaceMapping on module and fills it from the name attributes of nested
 * interface and entity elements. endElement registers the mapping into the shared table on the
 * closing module tag. A singleton="true" interface also records its name in
 * ModuleRegistry.singletons.
 */
package com.hs.module;

import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/*package*/class ModuleParser  extends DefaultHandler{
	InterfaceMapping current;
	Hashtable mappings;
	boolean inModule;

	public ModuleParser(Hashtable mappings){
		super();
		this.mappings = mappings;
		this.inModule = false;
	}

	public void endElement(String uri, String localName, String tName) {
		String eleName = "";
		// localName is empty when the parser is not namespace-aware, so the qualified name is used
		// instead.
		eleName = (localName.trim().equals(""))?tName:localName;
		if (inModule && eleName.equals("module")){
			inModule = false;
			try{
				// A failure here is printed and swallowed, so one bad module is skipped and
				// parsing continues with the next.
				current.register(mappings);
			}catch(Exception e){
				 System.out.println("Parse Module Error:" + e.toString());
			}
		}
	}

	public void characters(char[] ch, int start, int length) {
	}
	public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) {
		String eleName = "";
		eleName = (localName.trim().equals(""))?qName:localName;
		if (eleName.equals("module")){
			inModule = true;
			current = new InterfaceMapping();
		}
		else if (inModule){
			if (eleName.equals("interface")){
				String iName = attrs.getValue("name");
				String isSingleton = attrs.getValue("singleton");
				// The containsKey guard leaves an existing singleton entry untouched; a new name
				// is recorded with a null placeholder value.
				if (isSingleton != null && isSingleton.equals("true") && !ModuleRegistry.singletons.containsKey(iName)){
					ModuleRegistry.singletons.put(iName, null);
				}
				current.setInterfaceName(iName);
			}
			else if (eleName.equals("entity")){
				String eName = attrs.getValue("name");
				current.setEntityName(eName);
			}
		}
	}
}
