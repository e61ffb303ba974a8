package com.ibm.ftt.dataeditor.model.template;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The ConnType enumeration of the model; each literal's text is its name.
 */
public enum ConnType implements Enumerator {
	AND(0, "AND", "AND"),
	OR(1, "OR", "OR");

	public static final List<ConnType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

	/**
	 * Matches the literal, getByName the name; here both are the same text. Null when nothing
	 * matches.
	 */
	public static ConnType get(String literal) {
		for (ConnType result : values())
			if (result.literal.equals(literal))
				return result;
		return null;
	}

	public static ConnType getByName(String name) {
		for (ConnType result : values())
			if (result.name.equals(name))
				return result;
		return null;
	}

	public static ConnType get(int value) {
		// Indexes the declaration order, valid because AND is 0 and OR is 1; anything else gives
		// null.
		return value >= 0 && value < values().length ? values()[value] : null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ConnType(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getLiteral() {
		return literal;
	}

	@Override
	public String toString() {
		return literal;
	}
}
