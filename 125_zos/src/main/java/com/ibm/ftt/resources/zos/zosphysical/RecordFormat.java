/*
 * Defines the closed set of record formats as fixed singleton instances on EMF's
 * AbstractEnumerator, each pairing an int code with its name. Callers turn a stored name or code
 * back into the shared instance through the two get methods, so instances can be compared by
 * identity. Both lookups return null when nothing matches.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class RecordFormat extends AbstractEnumerator {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
			"Copyright IBM Corp. 2005 " +
			"All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Fixed Block
	 */
	public static final int FB = 0; 

	/**
	 * Fixed Unblocked
	 */
	public static final int F = 1;

	/**
	 * Variable Block
	 */
	public static final int VB = 2;

	/**
	 * Variable Unblocked
	 */
	public static final int V = 3;

	/**
	 * Fixed Block ASA
	 */
	public static final int FBA = 4;

	/**
	 * Fixed ASA
	 */
	public static final int FA = 5;

	/**
	 * Variable Block ASA
	 */
	public static final int VBA = 6;

	/**
	 * Variable ASA
	 */
	public static final int VA = 7;

	/**
	 * Fixed Block Machine
	 */
	public static final int FBM = 8;

	/**
	 * Fixed Machine
	 */
	public static final int FM = 9;

	/**
	 * Variable Block Machine
	 */
	public static final int VBM = 10;

	/**
	 * Variable Machine
	 */
	public static final int VM = 11;
	
	/**
	 * Undefined length records
	 */
	public static final int U = 12;

	/**
	 * Each literal is built with its int constant and a name equal to the constant's identifier;
	 * for example, FBA_LITERAL carries 4 and "FBA".
	 */
	public static final RecordFormat FB_LITERAL = new RecordFormat(FB, "FB");
	public static final RecordFormat F_LITERAL = new RecordFormat(F, "F");
	public static final RecordFormat VB_LITERAL = new RecordFormat(VB, "VB");
	public static final RecordFormat V_LITERAL = new RecordFormat(V, "V");
	public static final RecordFormat FBA_LITERAL = new RecordFormat(FBA, "FBA");
	public static final RecordFormat FA_LITERAL = new RecordFormat(FA, "FA");
	public static final RecordFormat VBA_LITERAL = new RecordFormat(VBA, "VBA");
	public static final RecordFormat VA_LITERAL = new RecordFormat(VA, "VA");
	public static final RecordFormat FBM_LITERAL = new RecordFormat(FBM, "FBM");
	public static final RecordFormat FM_LITERAL = new RecordFormat(FM, "FM");
	public static final RecordFormat VBM_LITERAL = new RecordFormat(VBM, "VBM");
	public static final RecordFormat VM_LITERAL = new RecordFormat(VM, "VM");
	public static final RecordFormat U_LITERAL = new RecordFormat(U, "U");

	/**
	 * Declared after the literals because static fields initialize in textual order; moved above
	 * them, it would hold nulls. Each literal's position in the array equals its value, from 0 for
	 * FB through 12 for U.
	 */
	private static final RecordFormat[] VALUES_ARRAY =
		new RecordFormat[] {
			FB_LITERAL,
			F_LITERAL,
			VB_LITERAL,
			V_LITERAL,
			FBA_LITERAL,
			FA_LITERAL,
			VBA_LITERAL,
			VA_LITERAL,
			FBM_LITERAL,
			FM_LITERAL,
			VBM_LITERAL,
			VM_LITERAL,
			U_LITERAL
			};

	/**
	 * Read-only view over the array for callers that iterate over all formats.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Linear search on the exact, case-sensitive name; "VB" gives VB_LITERAL, while "vb" or null
	 * gives null.
	 */
	public static RecordFormat get(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			RecordFormat result = VALUES_ARRAY[i];
			if (result.toString().equals(name))
				return result;
		}
		return null;
	}

	/**
	 * Maps a code straight to its literal; any code outside 0 to 12 falls through and returns
	 * null.
	 */
	public static RecordFormat get(int value) {
		switch (value) {
			case FB :
				return FB_LITERAL;
			case F :
				return F_LITERAL;
			case VB :
				return VB_LITERAL;
			case V :
				return V_LITERAL;
			case FBA :
				return FBA_LITERAL;
			case FA:
				return FA_LITERAL;
			case VBA:
				return VBA_LITERAL;
			case VA:
				return VA_LITERAL;
			case FBM :
				return FBM_LITERAL;
			case FM:
				return FM_LITERAL;
			case VBM:
				return VBM_LITERAL;
			case VM:
				return VM_LITERAL;
			case U:
				return U_LITERAL;
		}
		return null;
	}

	/**
	 * Private, so the literals above are the only instances.
	 */
	private RecordFormat(int value, String name) {
		super(value, name);
	}
}
