package com.ibm.ftt.resources.zos.zosphysical;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Type-safe enumeration; compare instances by reference, since the private constructor allows only
 * the six constants below.
 */
public final class DataSetType {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
			"Copyright IBM Corp. 2005 " +
			"All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Partitioned data set type
	 */
	public static final int PDS = 0;

	/**
	 * Partitioned extended data set type.
	 */
	public static final int PDSE = 1;

	/**
	 * Sequential data set type
	 */
	public static final int SEQ = 2;
	
	/**
	 * Library data set type
	 */
	public static final int LIBRARY = 3;
	
	/**
	 * Program Library data set type
	 */
	public static final int PROGRAM_LIBRARY = 4;
	
	/**
	 * Data Library data set type
	 */
	public static final int DATA_LIBRARY = 5;

	/**
	 * The name and the literal are the same string, so get(String) matches this exact spelling,
	 * case included.
	 */
	public static final DataSetType PDS_LITERAL = new DataSetType(PDS, "PDS");
	public static final DataSetType PDSE_LITERAL = new DataSetType(PDSE, "PDSE"); 
	public static final DataSetType SEQ_LITERAL = new DataSetType(SEQ, "SEQ");
	public static final DataSetType LIBRARY_LITERAL = new DataSetType(LIBRARY, "LIBRARY");
	public static final DataSetType PROGRAM_LIBRARY_LITERAL = new DataSetType(PROGRAM_LIBRARY, "PROGRAM_LIBRARY");
	public static final DataSetType DATA_LIBRARY_LITERAL = new DataSetType(DATA_LIBRARY, "DATA_LIBRARY");

	/**
	 * Array order follows the int values 0 to 5, and VALUES exposes the same order.
	 */
	private static final DataSetType[] VALUES_ARRAY =
		new DataSetType[] {
			PDS_LITERAL,
			PDSE_LITERAL,
			SEQ_LITERAL,
			LIBRARY_LITERAL,
			PROGRAM_LIBRARY_LITERAL,
			DATA_LIBRARY_LITERAL
		};

	/**
	 * Returns a DataSetType representing the specified name.
	 * 
	 * @param name the name of the super 6 data type.
	 * 
	 * @return the data set type.
	 */
	static public DataSetType get(String name) {
		// Returns null for an unknown name, including null, because equals on a constant never
		// matches null.
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DataSetType result = VALUES_ARRAY[i];
			if (result.toString().equals(name))
				return result;
		}
		return null;
	}

	/**
	 * Returns a DataSetType representing the specified value.
	 * 
	 * @param value the value of the super 6 data type
	 * 
	 * @return the data set type.
	 */
	static public DataSetType get(int value) {
		// Unknown values return null.
		switch (value) {
			case PDS :
				return PDS_LITERAL;
			case PDSE :
				return PDSE_LITERAL;
			case SEQ :
				return SEQ_LITERAL;
			case LIBRARY :
				return LIBRARY_LITERAL;
			case PROGRAM_LIBRARY :
				return PROGRAM_LIBRARY_LITERAL;
			case DATA_LIBRARY :
				return DATA_LIBRARY_LITERAL;
		}
		return null;
	}

	/**
	 * VALUES cannot be modified; add, remove or set on it throws UnsupportedOperationException.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));
	private final String fName;
	private final int fValue;
	private final String fLiteral;

	private DataSetType(int newValue, String newLiteral) {
		fValue = newValue;
		fLiteral = newLiteral;
		fName = newLiteral;
	}

	public final String getName() {
		return fName;
	}

	public final int getValue() {
		return fValue;
	}

	public final String getLiteral() {
		return fLiteral;
	}

	public final String toString() {
		return fLiteral;
	}
}
