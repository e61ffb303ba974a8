package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.util.AbstractEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A value object class representing predefined constant values of an enumeration.
 */
public final class SpaceUnits extends AbstractEnum {

	/**
	 * Marked NON-NLS so string externalization tools leave this notice untranslated.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The logical value of the SpaceUnits literals of this enumeration.
	 */
	public static final int BLOCKS = 0;
	/**
	 * Codes 0..2 must stay in step with the cases in get(int) and the order of VALUES_ARRAY.
	 */
	public static final int TRACKS = 1;
	public static final int CYLINDERS = 2;

	/**
	 * The predefined BLOCKS literal.
	 */
	public static final SpaceUnits BLOCKS_LITERAL = new SpaceUnits(BLOCKS, "BLOCK"); //$NON-NLS-1$

	/**
	 * The predefined TRACKS literal.
	 */
	public static final SpaceUnits TRACKS_LITERAL = new SpaceUnits(TRACKS, "TRACKS"); //$NON-NLS-1$

	/**
	 * The predefined CYLINDERS literal.
	 */
	public static final SpaceUnits CYLINDERS_LITERAL = new SpaceUnits(CYLINDERS, "CYLINDERS"); //$NON-NLS-1$

	/**
	 * Returns the SpaceUnits literal with the specified name.
	 */
	public static SpaceUnits get(String name) {
		// Exact, case-sensitive match on toString(). The blocks literal is named "BLOCK", so
		// get("BLOCKS") returns null.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			SpaceUnits result = VALUES_ARRAY[i];
			if (result.toString().equals(name)) {
				return result;
			}
		}
		// An unmatched or null name returns null.
		return null;
	}

	/**
	 * Returns the SpaceUnits literal with the specified literal value.
	 */
	public static SpaceUnits get(int value) {
		switch (value) {
			case BLOCKS :
				return BLOCKS_LITERAL;
			case TRACKS :
				return TRACKS_LITERAL;
			case CYLINDERS :
				return CYLINDERS_LITERAL;
		}
		// Codes other than 0, 1 or 2 return null.
		return null;
	}

	/**
	 * Simple constructor.
	 */
	private SpaceUnits(int value, String name) {
		super(value, name);
	}

	/**
	 * This array must follow the literal fields, or static initialization order would leave it
	 * holding nulls.
	 */
	private static final SpaceUnits[] VALUES_ARRAY = new SpaceUnits[] { BLOCKS_LITERAL, TRACKS_LITERAL,
			CYLINDERS_LITERAL};

	/**
	 * A read-only list of all the SpaceUnits literals.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

}
