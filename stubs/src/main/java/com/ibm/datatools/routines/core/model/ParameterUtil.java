// Stand-in for the data tools' routine parameter utilities (outside code): length, precision and scale of a data type.
package com.ibm.datatools.routines.core.model;

import org.eclipse.datatools.modelbase.sql.datatypes.CharacterStringDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.DataType;
import org.eclipse.datatools.modelbase.sql.datatypes.ExactNumericDataType;

public class ParameterUtil {

	/** The length of a character string type; 0 for any other type. */
	public static int getLength(DataType type) {
		return type instanceof CharacterStringDataType ? ((CharacterStringDataType) type).getLength() : 0;
	}

	/** The precision of an exact numeric type; 0 for any other type. */
	public static int getPrecision(DataType type) {
		return type instanceof ExactNumericDataType ? ((ExactNumericDataType) type).getPrecision() : 0;
	}

	/** The scale of an exact numeric type; 0 for any other type. */
	public static int getScale(DataType type) {
		return type instanceof ExactNumericDataType ? ((ExactNumericDataType) type).getScale() : 0;
	}
}
