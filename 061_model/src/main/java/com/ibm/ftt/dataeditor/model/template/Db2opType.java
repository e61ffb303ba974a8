package com.ibm.ftt.dataeditor.model.template;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The Db2opType enumeration of the model; each literal's text is its name.
 */
public enum Db2opType implements Enumerator {
	/**
	 * Each value equals its ordinal, and get(int) depends on that. Inserting a literal in the
	 * middle would shift every later lookup by number.
	 */
	__(0, "__", "__"),
	EQ(1, "EQ", "EQ"),
	_1(2, "_1", "_1"),
	_2(3, "_2", "_2"),
	_3(4, "_3", "_3"),
	GT(5, "GT", "GT"),
	_4(6, "_4", "_4"),
	LT(7, "LT", "LT"),
	_5(8, "_5", "_5"),
	_6(9, "_6", "_6"),
	GE(10, "GE", "GE"),
	VALUE1(11, "VALUE1", "VALUE1"),
	_7(12, "_7", "_7"),
	_8(13, "_8", "_8"),
	_9(14, "_9", "_9"),
	_10(15, "_10", "_10"),
	LE(16, "LE", "LE"),
	_11(17, "_11", "_11"),
	_12(18, "_12", "_12"),
	_13(19, "_13", "_13"),
	LK(20, "LK", "LK"),
	LK1(21, "LK1", "LK1"),
	NLK(22, "NLK", "NLK"),
	BTW(23, "BTW", "BTW"),
	BT(24, "BT", "BT"),
	NBT(25, "NBT", "NBT"),
	IN(26, "IN", "IN"),
	IN1(27, "IN1", "IN1"),
	NIN(28, "NIN", "NIN"),
	NL(29, "NL", "NL"),
	NL1(30, "NL1", "NL1"),
	NNL(31, "NNL", "NNL"),
	RG(32, "RG", "RG"),
	NR(33, "NR", "NR");

	/**
	 * Kept equal to BT's value so the number can be used where a compile-time constant is needed,
	 * such as a switch case. Change both together.
	 */
	public static final int BT_VALUE = 24;

	public static final List<Db2opType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

	/**
	 * Linear scan by literal. Returns null when nothing matches, including for null input.
	 */
	public static Db2opType get(String literal) {
		for (Db2opType result : values())
			if (result.literal.equals(literal))
				return result;
		return null;
	}

	public static Db2opType getByName(String name) {
		for (Db2opType result : values())
			if (result.name.equals(name))
				return result;
		return null;
	}

	public static Db2opType get(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private Db2opType(int value, String name, String literal) {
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
