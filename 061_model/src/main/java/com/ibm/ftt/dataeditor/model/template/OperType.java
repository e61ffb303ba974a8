package com.ibm.ftt.dataeditor.model.template;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The OperType enumeration of the model; each literal's text is its name.
 */
public enum OperType implements Enumerator {
	/**
	 * Values run from 0 to 44 in declaration order and equal each ordinal. get(int) indexes
	 * values() with them, so appending is the only change that keeps stored numbers valid.
	 */
	__(0, "__", "__"),
	EQ(1, "EQ", "EQ"),
	_1(2, "_1", "_1"),
	_2(3, "_2", "_2"),
	NE(4, "NE", "NE"),
	_3(5, "_3", "_3"),
	GT(6, "GT", "GT"),
	_4(7, "_4", "_4"),
	LT(8, "LT", "LT"),
	_5(9, "_5", "_5"),
	_6(10, "_6", "_6"),
	_7(11, "_7", "_7"),
	GE(12, "GE", "GE"),
	_8(13, "_8", "_8"),
	_9(14, "_9", "_9"),
	_10(15, "_10", "_10"),
	_11(16, "_11", "_11"),
	LE(17, "LE", "LE"),
	_12(18, "_12", "_12"),
	_13(19, "_13", "_13"),
	_14(20, "_14", "_14"),
	_15(21, "_15", "_15"),
	_16(22, "_16", "_16"),
	_17(23, "_17", "_17"),
	_18(24, "_18", "_18"),
	_19(25, "_19", "_19"),
	_20(26, "_20", "_20"),
	_21(27, "_21", "_21"),
	_22(28, "_22", "_22"),
	_23(29, "_23", "_23"),
	RG(30, "RG", "RG"),
	NR(31, "NR", "NR"),
	CO(32, "CO", "CO"),
	CO1(33, "CO1", "CO1"),
	ACO(34, "ACO", "ACO"),
	XCO(35, "XCO", "XCO"),
	CU(36, "CU", "CU"),
	CU1(37, "CU1", "CU1"),
	ACU(38, "ACU", "ACU"),
	XCU(39, "XCU", "XCU"),
	NC(40, "NC", "NC"),
	NC1(41, "NC1", "NC1"),
	NU(42, "NU", "NU"),
	NN(43, "NN", "NN"),
	NU1(44, "NU1", "NU1");

	public static final List<OperType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

	/**
	 * Returns null for unknown or null text. Because name and literal are identical, getByName
	 * gives the same answer.
	 */
	public static OperType get(String literal) {
		for (OperType result : values())
			if (result.literal.equals(literal))
				return result;
		return null;
	}

	public static OperType getByName(String name) {
		for (OperType result : values())
			if (result.name.equals(name))
				return result;
		return null;
	}

	/**
	 * Accepts 0 through 44. Anything else, such as 45 or -1, gives null.
	 */
	public static OperType get(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private OperType(int value, String name, String literal) {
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
