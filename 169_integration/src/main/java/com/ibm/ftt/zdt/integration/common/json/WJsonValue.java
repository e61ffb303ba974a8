package com.ibm.ftt.zdt.integration.common.json;

import com.google.gson.JsonElement;

/**
 * A value of a JSON document read from or sent to the test environment REST server: an object, an array or a
 * plain value (string, number, boolean).
 */
public class WJsonValue {

	protected final JsonElement _element;

	protected WJsonValue(JsonElement element) {
		_element = element;
	}

	/** The value of the element: an object or array as WJsonObject, null for none or JSON null. */
	static WJsonValue wrap(JsonElement element) {
		// Absent members and JSON null both become null, so callers check for one case only.
		if (element == null || element.isJsonNull()) {
			return null;
		}
		if (element.isJsonObject() || element.isJsonArray()) {
			return new WJsonObject(element);
		}
		return new WJsonValue(element);
	}

	public boolean isObject() {
		return _element.isJsonObject();
	}

	public boolean isArray() {
		return _element.isJsonArray();
	}

	public String asString() {
		// Strings come without quotes; objects and arrays come as JSON text.
		return _element.isJsonPrimitive() ? _element.getAsString() : _element.toString();
	}

	public Number asNumber() {
		try {
			// Null for objects and arrays.
			return _element.isJsonPrimitive() ? _element.getAsNumber() : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	JsonElement element() {
		return _element;
	}

	@Override
	public String toString() {
		return _element.toString();
	}
}
