package com.ibm.ftt.dataeditor.model.template;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The RparenType1 enumeration of the model; each literal's text is its name.
 */
public enum RparenType1 implements Enumerator {
	/**
	 * Each value equals its ordinal, which get(int) relies on. Append any new literal with the
	 * next number.
	 */
	__(0, "__", "__"),
	_1(1, "_1", "_1");

	/** The first literal under the name the editor's criteria dialog uses. */
	public static final RparenType1 UNDERSCORE = __;

	public static final List<RparenType1> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

	public static RparenType1 get(String literal) {
		for (RparenType1 result : values())
			if (result.literal.equals(literal))
				return result;
		return null;
	}

	public static RparenType1 getByName(String name) {
		for (RparenType1 result : values())
			if (result.name.equals(name))
				return result;
		return null;
	}

	/**
	 * Out-of-range values, including negatives, give null.
	 */
	public static RparenType1 get(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private RparenType1(int value, String name, String literal) {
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
