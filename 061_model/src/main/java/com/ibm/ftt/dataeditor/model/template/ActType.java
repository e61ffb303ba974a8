package com.ibm.ftt.dataeditor.model.template;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The ActType enumeration of the model; each literal's text is its name.
 */
public enum ActType implements Enumerator {
	FX(0, "FX", "FX"),
	RA(1, "RA", "RA"),
	RO(2, "RO", "RO"),
	RP(3, "RP", "RP"),
	SL(4, "SL", "SL"),
	SR(5, "SR", "SR"),
	TL(6, "TL", "TL"),
	TR(7, "TR", "TR"),
	WV(8, "WV", "WV");

	public static final List<ActType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

	/**
	 * Matches the literal, getByName the name; here both are the same text. Null when nothing
	 * matches.
	 */
	public static ActType get(String literal) {
		for (ActType result : values())
			if (result.literal.equals(literal))
				return result;
		return null;
	}

	public static ActType getByName(String name) {
		for (ActType result : values())
			if (result.name.equals(name))
				return result;
		return null;
	}

	/**
	 * Indexes the declaration order, valid because the values run 0 to 8 in that order; anything
	 * else gives null.
	 */
	public static ActType get(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ActType(int value, String name, String literal) {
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
