// Stand-in for the data tools' routine parameter of the routine wizards (outside code): only the members this build's callers use.
package com.ibm.datatools.routines.core.ui.parameter;

import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.modelbase.sql.datatypes.DataType;

import com.ibm.datatools.routines.core.model.ParameterUtil;

/** A parameter of a routine being created: its SQL data type (with length, precision and scale) and its names. */
public class RoutineParameter {

	private DataType dataType;
	private String sqlName;
	private int unitIndex;

	public RoutineParameter(DatabaseDefinition definition) {
	}

	/** A parameter of the given data type (its name typeName) for a routine in the given language. */
	public RoutineParameter(DataType dataType, String typeName, DatabaseDefinition definition, String language, int mode) {
		this.dataType = dataType;
	}

	/** The parameter of a routine's model: its data type and name. */
	public RoutineParameter(org.eclipse.datatools.modelbase.sql.routines.Parameter parameter, DatabaseDefinition definition) {
		this.dataType = parameter.getDataType();
		this.sqlName = parameter.getName();
	}

	/** The SQL type as DDL writes it, e.g. CHAR(8). */
	public String getSqlTypeName() {
		return com.ibm.datatools.routines.core.model.ModelUtil.getTypeText(dataType);
	}

	public DataType getDataType() {
		return dataType;
	}

	public String getSqlName() {
		return sqlName;
	}

	public int getLength() {
		return ParameterUtil.getLength(dataType);
	}

	public int getPrecision() {
		return ParameterUtil.getPrecision(dataType);
	}

	public int getScale() {
		return ParameterUtil.getScale(dataType);
	}

	/** The unit of a large object's length: 0 none, 1 K, 2 M, 3 G. */
	public int getUnitIndex() {
		return unitIndex;
	}
}
