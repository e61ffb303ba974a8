package com.ibm.ftt.dataeditor.model.template;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The Db2ADType enumeration of the model; each literal's text is its name.
 */
public enum Db2ADType implements Enumerator {
	/**
	 * Values follow declaration order, and get(int) relies on that by indexing values(). Append
	 * new literals with the next number.
	 */
	A(0, "A", "A"),
	D(1, "D", "D"),
	__(2, "__", "__");

	public static final List<Db2ADType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

	/**
	 * Literal and name are equal here, so this and getByName return the same literal. Null input
	 * gives null.
	 */
	public static Db2ADType get(String literal) {
		for (Db2ADType result : values())
			if (result.literal.equals(literal))
				return result;
		return null;
	}

	public static Db2ADType getByName(String name) {
		for (Db2ADType result : values())
			if (result.name.equals(name))
				return result;
		return null;
	}

	public static Db2ADType get(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private Db2ADType(int value, String name, String literal) {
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
