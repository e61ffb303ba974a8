package com.ibm.ftt.zdt.integration.common.json;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * A JSON object or array. Values are found by a path of names and array indexes joined by dots, such as
 * "0.name" or "systems.0".
 */
public class WJsonObject extends WJsonValue implements Cloneable {

	public WJsonObject() {
		this(new JsonObject());
	}

	WJsonObject(JsonElement element) {
		super(element);
	}

	public static WJsonObject array() {
		return new WJsonObject(new JsonArray());
	}

	/** The object or array the JSON text holds. */
	public static WJsonObject parse(String text) {
		JsonElement element = JsonParser.parseString(text);
		// A plain value or a null at the top level is refused, because this type holds only
		// objects and arrays.
		if (!element.isJsonObject() && !element.isJsonArray()) {
			throw new IllegalArgumentException(text);
		}
		return new WJsonObject(element);
	}

	public WJsonValue get(String path) {
		JsonElement current = _element;
		// E.g. "systems.0.name" takes member systems, then its first element, then member name. A
		// name that holds a dot can't be reached.
		for (String segment : path.split("\\.")) { //$NON-NLS-1$
			if (current == null) {
				return null;
			}
			if (current.isJsonObject()) {
				current = current.getAsJsonObject().get(segment);
			} else if (current.isJsonArray()) {
				JsonArray array = current.getAsJsonArray();
				int index;
				try {
					// A non-numeric segment on an array finds nothing rather than throwing.
					index = Integer.parseInt(segment);
				} catch (NumberFormatException e) {
					return null;
				}
				// An index out of range gives null.
				current = index >= 0 && index < array.size() ? array.get(index) : null;
			} else {
				return null;
			}
		}
		return wrap(current);
	}

	public String getString(String path) {
		WJsonValue value = get(path);
		return value == null ? null : value.asString();
	}

	public Number getNumber(String path) {
		WJsonValue value = get(path);
		return value == null ? null : value.asNumber();
	}

	/** Sets a member of the object: a WJsonValue, string, number, boolean or null. */
	public void put(String name, Object value) {
		// Throws IllegalStateException when this holds an array.
		_element.getAsJsonObject().add(name, toElement(value));
	}

	/** Adds a value at the end of the array. */
	public void push(Object value) {
		_element.getAsJsonArray().add(toElement(value));
	}

	public int size() {
		return _element.isJsonArray() ? _element.getAsJsonArray().size() : _element.getAsJsonObject().size();
	}

	public void arrayEach(BiConsumer<WJsonValue, Integer> action) {
		JsonArray array = _element.getAsJsonArray();
		for (int i = 0; i < array.size(); i++) {
			action.accept(wrap(array.get(i)), i);
		}
	}

	/** The first element of the array the test accepts, or null. */
	public WJsonValue arrayFind(Predicate<WJsonValue> test) {
		JsonArray array = _element.getAsJsonArray();
		for (int i = 0; i < array.size(); i++) {
			WJsonValue value = wrap(array.get(i));
			// JSON nulls are skipped, because wrap gives null for them.
			if (value != null && test.test(value)) {
				return value;
			}
		}
		return null;
	}

	@Override
	public WJsonObject clone() {
		// A deep copy, so changes to the clone don't reach this object.
		return new WJsonObject(_element.deepCopy());
	}

	private static JsonElement toElement(Object value) {
		if (value == null) {
			return JsonNull.INSTANCE;
		}
		if (value instanceof WJsonValue) {
			// The wrapped element itself is added, not a copy, so later changes to that value show
			// here too.
			return ((WJsonValue) value).element();
		}
		if (value instanceof Number) {
			return new JsonPrimitive((Number) value);
		}
		if (value instanceof Boolean) {
			return new JsonPrimitive((Boolean) value);
		}
		// Anything else goes in as its toString() text.
		return new JsonPrimitive(value.toString());
	}
}
