/*
 * Holds the three space allocation units as fixed AbstractEnumerator singletons, each pairing an
 * int code with a name. Lookup works by name or by code and returns null when nothing matches.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class SpaceUnits extends AbstractEnumerator {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
			"Copyright IBM Corp. 2005 " +
			"All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * BLOCKS
	 */
	public static final int BLOCKS = 0; 

	/**
	 * TRACKS
	 */
	public static final int TRACKS = 1;

	/**
	 * CYLINDERS
	 */
	public static final int CYLINDERS = 2;


	/**
	 * The name given here is "BLOCK", so get("BLOCK") finds this literal and get("BLOCKS") returns
	 * null.
	 */
	public static final SpaceUnits BLOCKS_LITERAL = new SpaceUnits(BLOCKS, "BLOCK");
	public static final SpaceUnits TRACKS_LITERAL = new SpaceUnits(TRACKS, "TRACKS");
	public static final SpaceUnits CYLINDERS_LITERAL = new SpaceUnits(CYLINDERS, "CYLINDERS");

	/**
	 * Follows the literals so that static initialization fills it with non-null entries; each
	 * index matches its value, 0 to 2.
	 */
	private static final SpaceUnits[] VALUES_ARRAY =
		new SpaceUnits[] {
			BLOCKS_LITERAL,
			TRACKS_LITERAL,
			CYLINDERS_LITERAL,
			};

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static SpaceUnits get(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			SpaceUnits result = VALUES_ARRAY[i];
			if (result.toString().equals(name))
				return result;
		}
		return null;
	}

	/**
	 * Codes other than 0, 1 or 2 return null.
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
		return null;
	}

	private SpaceUnits(int value, String name) {
		super(value, name);
	}
}
