package com.ibm.ftt.dataeditor.model.template;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Type Type</b></em>',
 * and utility methods for working with them.
 *
 */
public enum TypeType implements Enumerator {
	/**
	 * The '<em><b>C</b></em>' literal object.
	 *
	 * @see #C_VALUE
	 */
	C(0, "C", "C"), /**
	 * The '<em><b>AN</b></em>' literal object.
	 *
	 * @see #AN_VALUE
	 */
	AN(1, "AN", "AN"), /**
	 * The '<em><b>AX</b></em>' literal object.
	 *
	 * @see #AX_VALUE
	 */
	AX(2, "AX", "AX"), /**
	 * The '<em><b>VC</b></em>' literal object.
	 *
	 * @see #VC_VALUE
	 */
	VC(3, "VC", "VC"), /**
	 * The '<em><b>ZC</b></em>' literal object.
	 *
	 * @see #ZC_VALUE
	 */
	ZC(4, "ZC", "ZC"), /**
	 * The '<em><b>B</b></em>' literal object.
	 *
	 * @see #B_VALUE
	 */
	B(5, "B", "B"), /**
	 * The '<em><b>BI</b></em>' literal object.
	 *
	 * @see #BI_VALUE
	 */
	BI(6, "BI", "BI"), /**
	 * The '<em><b>P</b></em>' literal object.
	 *
	 * @see #P_VALUE
	 */
	P(7, "P", "P"), /**
	 * The '<em><b>PD</b></em>' literal object.
	 *
	 * @see #PD_VALUE
	 */
	PD(8, "PD", "PD"), /**
	 * The '<em><b>ZD</b></em>' literal object.
	 *
	 * @see #ZD_VALUE
	 */
	ZD(9, "ZD", "ZD"), /**
	 * The '<em><b>FE</b></em>' literal object.
	 *
	 * @see #FE_VALUE
	 */
	FE(10, "FE", "FE"), /**
	 * The '<em><b>FP</b></em>' literal object.
	 *
	 * @see #FP_VALUE
	 */
	FP(11, "FP", "FP"), /**
	 * The '<em><b>BP</b></em>' literal object.
	 *
	 * @see #BP_VALUE
	 */
	BP(12, "BP", "BP"), /**
	 * The '<em><b>VB</b></em>' literal object.
	 *
	 * @see #VB_VALUE
	 */
	VB(13, "VB", "VB"), /**
	 * The '<em><b>G</b></em>' literal object.
	 *
	 * @see #G_VALUE
	 */
	G(14, "G", "G"), /**
	 * The '<em><b>VG</b></em>' literal object.
	 *
	 * @see #VG_VALUE
	 */
	VG(15, "VG", "VG"), /**
	 * The '<em><b>ZG</b></em>' literal object.
	 *
	 * @see #ZG_VALUE
	 */
	ZG(16, "ZG", "ZG"), /**
	 * The '<em><b>DB</b></em>' literal object.
	 *
	 * @see #DB_VALUE
	 */
	DB(17, "DB", "DB"), /**
	 * The '<em><b>VD</b></em>' literal object.
	 *
	 * @see #VD_VALUE
	 */
	VD(18, "VD", "VD"), /**
	 * The '<em><b>Z2</b></em>' literal object.
	 *
	 * @see #Z2_VALUE
	 */
	Z2(19, "Z2", "Z2"), /**
	 * The '<em><b>ZA</b></em>' literal object.
	 *
	 * @see #ZA_VALUE
	 */
	ZA(20, "ZA", "ZA"), /**
	 * The '<em><b>ZE</b></em>' literal object.
	 *
	 * @see #ZE_VALUE
	 */
	ZE(21, "ZE", "ZE"), /**
	 * The '<em><b>BT</b></em>' literal object.
	 *
	 * @see #BT_VALUE
	 */
	BT(22, "BT", "BT");

	/**
	 * The '<em><b>C</b></em>' literal value.
	 *
	 * @see #C
	 */
	public static final int C_VALUE = 0;

	/**
	 * The '<em><b>AN</b></em>' literal value.
	 *
	 * @see #AN
	 */
	public static final int AN_VALUE = 1;

	/**
	 * The '<em><b>AX</b></em>' literal value.
	 *
	 * @see #AX
	 */
	public static final int AX_VALUE = 2;

	/**
	 * The '<em><b>VC</b></em>' literal value.
	 *
	 * @see #VC
	 */
	public static final int VC_VALUE = 3;

	/**
	 * The '<em><b>ZC</b></em>' literal value.
	 *
	 * @see #ZC
	 */
	public static final int ZC_VALUE = 4;

	/**
	 * The '<em><b>B</b></em>' literal value.
	 *
	 * @see #B
	 */
	public static final int B_VALUE = 5;

	/**
	 * The '<em><b>BI</b></em>' literal value.
	 *
	 * @see #BI
	 */
	public static final int BI_VALUE = 6;

	/**
	 * The '<em><b>P</b></em>' literal value.
	 *
	 * @see #P
	 */
	public static final int P_VALUE = 7;

	/**
	 * The '<em><b>PD</b></em>' literal value.
	 *
	 * @see #PD
	 */
	public static final int PD_VALUE = 8;

	/**
	 * The '<em><b>ZD</b></em>' literal value.
	 *
	 * @see #ZD
	 */
	public static final int ZD_VALUE = 9;

	/**
	 * The '<em><b>FE</b></em>' literal value.
	 *
	 * @see #FE
	 */
	public static final int FE_VALUE = 10;

	/**
	 * The '<em><b>FP</b></em>' literal value.
	 *
	 * @see #FP
	 */
	public static final int FP_VALUE = 11;

	/**
	 * The '<em><b>BP</b></em>' literal value.
	 *
	 * @see #BP
	 */
	public static final int BP_VALUE = 12;

	/**
	 * The '<em><b>VB</b></em>' literal value.
	 *
	 * @see #VB
	 */
	public static final int VB_VALUE = 13;

	/**
	 * The '<em><b>G</b></em>' literal value.
	 *
	 * @see #G
	 */
	public static final int G_VALUE = 14;

	/**
	 * The '<em><b>VG</b></em>' literal value.
	 *
	 * @see #VG
	 */
	public static final int VG_VALUE = 15;

	/**
	 * The '<em><b>ZG</b></em>' literal value.
	 *
	 * @see #ZG
	 */
	public static final int ZG_VALUE = 16;

	/**
	 * The '<em><b>DB</b></em>' literal value.
	 *
	 * @see #DB
	 */
	public static final int DB_VALUE = 17;

	/**
	 * The '<em><b>VD</b></em>' literal value.
	 *
	 * @see #VD
	 */
	public static final int VD_VALUE = 18;

	/**
	 * The '<em><b>Z2</b></em>' literal value.
	 *
	 * @see #Z2
	 */
	public static final int Z2_VALUE = 19;

	/**
	 * The '<em><b>ZA</b></em>' literal value.
	 *
	 * @see #ZA
	 */
	public static final int ZA_VALUE = 20;

	/**
	 * The '<em><b>ZE</b></em>' literal value.
	 *
	 * @see #ZE
	 */
	public static final int ZE_VALUE = 21;

	/**
	 * The '<em><b>BT</b></em>' literal value.
	 *
	 * @see #BT
	 */
	public static final int BT_VALUE = 22;

	/**
	 * An array of all the '<em><b>Type Type</b></em>' enumerators.
	 *
	 */
	private static final TypeType[] VALUES_ARRAY = new TypeType[] {
		TypeType.C,
		TypeType.AN,
		TypeType.AX,
		TypeType.VC,
		TypeType.ZC,
		TypeType.B,
		TypeType.BI,
		TypeType.P,
		TypeType.PD,
		TypeType.ZD,
		TypeType.FE,
		TypeType.FP,
		TypeType.BP,
		TypeType.VB,
		TypeType.G,
		TypeType.VG,
		TypeType.ZG,
		TypeType.DB,
		TypeType.VD,
		TypeType.Z2,
		TypeType.ZA,
		TypeType.ZE,
		TypeType.BT
	};

	/**
	 * A public read-only list of all the '<em><b>Type Type</b></em>' enumerators.
	 *
	 */
	public static final List<TypeType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>Type Type</b></em>' literal with the specified literal value.
	 *
	 * @param literal the literal.
	 *
	 * @return the matching enumerator or <code>null</code>.
	 */
	public static TypeType get(String literal) {
		// The scan follows VALUES_ARRAY order. Since every literal here is distinct, at most one
		// entry can match.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			TypeType result = VALUES_ARRAY[i];
			// Matching goes through toString, which returns the literal, so lookup is by literal
			// text and is case sensitive: "zd" finds nothing while "ZD" finds ZD. A null literal
			// never matches and gives null.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		// Unknown or null text gives null instead of throwing, unlike the built-in valueOf.
		return null;
	}

	/**
	 * Returns the '<em><b>Type Type</b></em>' literal with the specified name.
	 *
	 * @param name the name.
	 *
	 * @return the matching enumerator or <code>null</code>.
	 */
	public static TypeType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			TypeType result = VALUES_ARRAY[i];
			// Comparison uses the name field, not the Java constant identifier. Here both strings
			// are the same for every literal, so getByName and get(String) agree. They would
			// differ only if a name and a literal were ever given different text.
			if (result.getName().equals(name)) {
				return result;
			}
		}
		// An unknown or null name also yields null.
		return null;
	}

	/**
	 * Returns the '<em><b>Type Type</b></em>' literal with the specified integer value.
	 *
	 * @param value the integer value.
	 *
	 * @return the matching enumerator or <code>null</code>.
	 */
	public static TypeType get(int value) {
		// Each case constant equals the ordinal of its literal, so C_VALUE 0 maps to C and
		// BT_VALUE 22 maps to BT. A new literal needs its own constant and case here, or this
		// lookup returns null for it.
		switch (value) {
			case C_VALUE: return C;
			case AN_VALUE: return AN;
			case AX_VALUE: return AX;
			case VC_VALUE: return VC;
			case ZC_VALUE: return ZC;
			case B_VALUE: return B;
			case BI_VALUE: return BI;
			case P_VALUE: return P;
			case PD_VALUE: return PD;
			case ZD_VALUE: return ZD;
			case FE_VALUE: return FE;
			case FP_VALUE: return FP;
			case BP_VALUE: return BP;
			case VB_VALUE: return VB;
			case G_VALUE: return G;
			case VG_VALUE: return VG;
			case ZG_VALUE: return ZG;
			case DB_VALUE: return DB;
			case VD_VALUE: return VD;
			case Z2_VALUE: return Z2;
			case ZA_VALUE: return ZA;
			case ZE_VALUE: return ZE;
			case BT_VALUE: return BT;
		}
		// Any integer outside 0 to 22, such as -1 or 23, falls through every case and yields null
		// rather than an exception, so callers must check the result.
		return null;
	}

	/**
	 * Only this class can construct instances.
	 *
	 */
	private TypeType(int value, String name, String literal) {
		// The integer value must match the matching *_VALUE constant and the position in
		// VALUES_ARRAY. Both lookups depend on that agreement.
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * The value.
	 */
	private final int value;

	/**
	 * The name.
	 */
	private final String name;

	/**
	 * The literal.
	 */
	private final String literal;

	/**
	 * Return the integer value of the enumerator.
	 *
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Return the name of the enumerator.
	 *
	 */
	public String getName() {
		return name;
	}

	/**
	 * Return the literal value of the enumerator, which is its string representation.
	 *
	 */
	public String getLiteral() {
		return literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string representation. 
	 */
	@Override
	public String toString() {
		// Returning the literal is required because get(String) compares against toString.
		// Changing this output would break literal lookup.
		return literal;
	}
	
} //TypeType
