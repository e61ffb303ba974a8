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

	/** The SQL types a routine parameter may have on DB2. */
	public static java.util.Vector<ParameterType> getValidParameters(org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition definition) {
		java.util.Vector<ParameterType> types = new java.util.Vector<>();
		int lob = ParameterType.LENGTH | ParameterType.MAGNITUDE;
		for (String name : new String[] { "CHAR", "VARCHAR", "GRAPHIC", "VARGRAPHIC" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			types.add(new ParameterType(name, ParameterType.LENGTH));
		for (String name : new String[] { "CLOB", "DBCLOB", "BLOB" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			types.add(new ParameterType(name, lob));
		types.add(new ParameterType("DECIMAL", ParameterType.PRECISION | ParameterType.SCALE)); //$NON-NLS-1$
		for (String name : new String[] { "SMALLINT", "INTEGER", "REAL", "DOUBLE", "DATE", "TIME", "TIMESTAMP", "ROWID" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
			types.add(new ParameterType(name, 0));
		return types;
	}

	/** The statement as typed, with no errors: this stand-in has no SQL parser. */
	public static org.eclipse.datatools.sqltools.parsers.sql.query.SQLQueryParseResult getSQLParseResult(String sql,
			org.eclipse.datatools.modelbase.sql.schema.Database database, boolean generateSchema, String schema) {
		return new org.eclipse.datatools.sqltools.parsers.sql.query.SQLQueryParseResult(() -> sql, new java.util.ArrayList<>());
	}

	/** The valid parameter type of the data type's name; null if none. */
	public static ParameterType determineParameterType(org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition definition,
			DataType type) {
		for (ParameterType pt : getValidParameters(definition))
			if (pt.getName().equalsIgnoreCase(type.getName()))
				return pt;
		return null;
	}
}
