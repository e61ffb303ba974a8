// Stand-in for RSE's PropertySet, outside code: the property set a subsystem makes; keys keep their order.
package org.eclipse.rse.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertySet implements IPropertySet {

	private final String name;
	private final Map<String, String> properties = new LinkedHashMap<String, String>();

	public PropertySet(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public synchronized String getPropertyValue(String key) {
		return properties.get(key);
	}

	public synchronized void addProperty(String key, String value) {
		properties.put(key, value);
	}

	public synchronized boolean removeProperty(String key) {
		return properties.remove(key) != null;
	}

	public synchronized String[] getPropertyKeys() {
		return properties.keySet().toArray(new String[properties.size()]);
	}
}
