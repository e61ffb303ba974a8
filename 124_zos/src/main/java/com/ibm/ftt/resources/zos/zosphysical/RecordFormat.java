package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.util.AbstractEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A value object class representing predefined constant values of an enumeration.
 */
public final class RecordFormat extends AbstractEnum {

	/**
	 * Marked NON-NLS so string externalization tools leave this notice untranslated.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The logical value of the RecordFormat literals of this enumeration.
	 */
	public static final int FB = 0;
	/**
	 * Codes run from 0 to 12 with no gaps. Each code must match its case in get(int) and its
	 * literal in VALUES_ARRAY.
	 */
	public static final int F = 1;
	public static final int VB = 2;
	public static final int V = 3;
	public static final int FBA = 4;
	public static final int FA = 5;
	public static final int VBA = 6;
	public static final int VA = 7;
	public static final int FBM = 8;
	public static final int FM = 9;
	public static final int VBM = 10;
	public static final int VM = 11;
	public static final int U = 12;

	/**
	 * The predefined FB literal.
	 */
	public static final RecordFormat FB_LITERAL = new RecordFormat(FB, "FB"); //$NON-NLS-1$

	/**
	 * The predefined F literal.
	 */
	public static final RecordFormat F_LITERAL = new RecordFormat(F, "F"); //$NON-NLS-1$

	/**
	 * The predefined VB literal.
	 */
	public static final RecordFormat VB_LITERAL = new RecordFormat(VB, "VB"); //$NON-NLS-1$

	/**
	 * The predefined V literal.
	 */
	public static final RecordFormat V_LITERAL = new RecordFormat(V, "V"); //$NON-NLS-1$

	/**
	 * The predefined FBA literal.
	 */
	public static final RecordFormat FBA_LITERAL = new RecordFormat(FBA, "FBA"); //$NON-NLS-1$

	/**
	 * The predefined FA literal.
	 */
	public static final RecordFormat FA_LITERAL = new RecordFormat(FA, "FA"); //$NON-NLS-1$

	/**
	 * The predefined VBA literal.
	 */
	public static final RecordFormat VBA_LITERAL = new RecordFormat(VBA, "VBA"); //$NON-NLS-1$

	/**
	 * The predefined VA literal.
	 */
	public static final RecordFormat VA_LITERAL = new RecordFormat(VA, "VA"); //$NON-NLS-1$
	
	/**
	 * The predefined FBM literal.
	 */
	public static final RecordFormat FBM_LITERAL = new RecordFormat(FBM, "FBM"); //$NON-NLS-1$

	/**
	 * The predefined FM literal.
	 */
	public static final RecordFormat FM_LITERAL = new RecordFormat(FM, "FM"); //$NON-NLS-1$

	/**
	 * The predefined VBM literal.
	 */
	public static final RecordFormat VBM_LITERAL = new RecordFormat(VBM, "VBM"); //$NON-NLS-1$

	/**
	 * The predefined VM literal.
	 */
	public static final RecordFormat VM_LITERAL = new RecordFormat(VM, "VM"); //$NON-NLS-1$

	/**
	 * The predefined U literal.
	 */
	public static final RecordFormat U_LITERAL = new RecordFormat(U, "U"); //$NON-NLS-1$

	/**
	 * Returns the RecordFormat literal with the specified name.
	 */
	public static RecordFormat get(String name) {
		// Linear, case-sensitive search over each literal's toString(). For example, "fb" does not
		// match FB_LITERAL.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			RecordFormat result = VALUES_ARRAY[i];
			if (result.toString().equals(name)) {
				return result;
			}
		}
		// An unknown name, or a null name, ends here. Callers must check for null.
		return null;
	}

	/**
	 * Returns the RecordFormat literal with the specified literal value.
	 */
	public static RecordFormat get(int value) {
		// Looks up by numeric code only. It does not use VALUES_ARRAY, so a new literal needs a
		// case here as well.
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
			case FA :
				return FA_LITERAL;
			case VBA :
				return VBA_LITERAL;
			case VA :
				return VA_LITERAL;
			case FBM :
				return FBM_LITERAL;
			case FM :
				return FM_LITERAL;
			case VBM :
				return VBM_LITERAL;
			case VM :
				return VM_LITERAL;
			case U :
				return U_LITERAL;
		}
		// Any code outside 0..12, such as -1 or 13, yields null rather than an exception.
		return null;
	}

	/**
	 * Simple constructor.
	 */
	private RecordFormat(int value, String name) {
		super(value, name);
	}

	/**
	 * This array must stay declared after the literal fields. Static fields initialize in source
	 * order, so moving it above them would fill it with nulls.
	 */
	private static final RecordFormat[] VALUES_ARRAY = new RecordFormat[] { FB_LITERAL, F_LITERAL, VB_LITERAL,
			V_LITERAL, FBA_LITERAL, FA_LITERAL, VBA_LITERAL, VA_LITERAL, FBM_LITERAL, FM_LITERAL, VBM_LITERAL,
			VM_LITERAL, U_LITERAL};

	/**
	 * A read-only list of all the RecordFormat literals.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

}
