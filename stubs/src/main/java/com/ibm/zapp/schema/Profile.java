// Stand-in for the ZAPP file model's profile, outside code: one entry of the file's profiles list (name, type and its
// settings as the file gives them).
package com.ibm.zapp.schema;

import java.util.Collections;
import java.util.Map;

public class Profile {

	private final String name;
	private final String type;
	private final Map<String, Object> settings;

	public Profile(String name, String type, Map<String, Object> settings) {
		this.name = name;
		this.type = type;
		this.settings = settings == null ? Collections.<String, Object>emptyMap() : settings;
	}

	public String getName() {
		return name;
	}

	/** The kind of the profile, e.g. dbb (a user build), rse, preprocessor. */
	public String getType() {
		return type;
	}

	/** The profile's settings, by name: strings, lists of strings, nested maps. */
	public Map<String, Object> getSettings() {
		return settings;
	}
}
