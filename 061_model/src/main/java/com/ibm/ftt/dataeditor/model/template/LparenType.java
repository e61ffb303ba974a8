package com.ibm.ftt.dataeditor.model.template;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The LparenType enumeration of the model; each literal's text is its name.
 */
public enum LparenType implements Enumerator {
	/**
	 * Each value equals its ordinal. get(int) indexes values() with it, so keep the numbers
	 * contiguous from zero.
	 */
	__(0, "__", "__"),
	_1(1, "_1", "_1");

	public static final List<LparenType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

	public static LparenType get(String literal) {
		for (LparenType result : values())
			if (result.literal.equals(literal))
				return result;
		return null;
	}

	public static LparenType getByName(String name) {
		for (LparenType result : values())
			if (result.name.equals(name))
				return result;
		return null;
	}

	/**
	 * Any value outside 0..1 returns null instead of throwing ArrayIndexOutOfBoundsException.
	 */
	public static LparenType get(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private LparenType(int value, String name, String literal) {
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

	/**
	 * Returns the literal, so get(toString()) yields this same literal back.
	 */
	@Override
	public String toString() {
		return literal;
	}
}
