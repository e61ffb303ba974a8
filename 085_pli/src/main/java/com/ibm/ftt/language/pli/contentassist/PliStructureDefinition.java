package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;

/**
 * State of a Pli structure definition.
 */
public class PliStructureDefinition {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, "
			+ "5724-T07, Copyright IBM Corp. 2007 "
			+ "All rights reserved."
			+ "  US Government Users Restricted Rights -"
			+ " Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	/*
	 * The previous data field in this structure
	 */
	PliIdentifier parent = null;

	/** name of a LabeledDataGraph */
	String name = null;
	/**
	 * The token that follows in the definition being parsed.
	 */
	LanguageToken nextToken = null;
	/**
	 * The current depth of nested parentheses.
	 */
	int parenCount = 0;
	/** the level number in the structure */
	int levelNumber = 0;
	/** the level number of previous definition */
	int previousLevelNumber = 0;

	/**
	 * This holds 100 level slots, all zero until set; writing at level 100 or higher throws.
	 */
	int [] levelNumbers = null;

	/** If the base structure is provided with ".", the base name will be provided here */
	String baseName = "";
	/**
	 * Indicator whether there is a ","
	 */
	boolean firstAfterComma = false;

	/**
	 * the real name of the definition
	 */
	String realName = null;

	public PliStructureDefinition() {
		levelNumbers = new int[100];
		clearLevelNumbers();
	}

	/**
	 * Resets every slot to zero so the same definition can be reused for the next structure.
	 */
	public void clearLevelNumbers() {
		for (int i=0; i<levelNumbers.length; i++) {
			levelNumbers[i] = 0;
		}
	}
}
