package com.ibm.ftt.dataeditor.model.template;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The TypeType1 enumeration of the model; each literal's text is its name.
 */
public enum TypeType1 implements Enumerator {
	/**
	 * Each value equals its ordinal. get(int) indexes values() with it, so append new literals
	 * with the next number.
	 */
	ID(0, "ID", "ID"),
	SEL(1, "SEL", "SEL"),
	RID(2, "RID", "RID");

	public static final List<TypeType1> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

	/**
	 * Returns null for an unknown or null literal. name and literal match, so getByName gives the
	 * same result.
	 */
	public static TypeType1 get(String literal) {
		for (TypeType1 result : values())
			if (result.literal.equals(literal))
				return result;
		return null;
	}

	public static TypeType1 getByName(String name) {
		for (TypeType1 result : values())
			if (result.name.equals(name))
				return result;
		return null;
	}

	public static TypeType1 get(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private TypeType1(int value, String name, String literal) {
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
	 * Returns the literal, so get(toString()) round-trips.
	 */
	@Override
	public String toString() {
		return literal;
	}
}
