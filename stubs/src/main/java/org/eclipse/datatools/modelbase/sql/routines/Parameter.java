// Stand-in for Data Tools' SQL model routine parameter (outside code): its mode, name, data type and description.
package org.eclipse.datatools.modelbase.sql.routines;

import org.eclipse.datatools.modelbase.sql.datatypes.DataType;

public class Parameter {

	private final ParameterMode mode;
	private final String name;
	private final DataType dataType;
	private String description;

	public Parameter(ParameterMode mode, String name, DataType dataType) {
		this.mode = mode;
		this.name = name;
		this.dataType = dataType;
	}

	public ParameterMode getMode() {
		return mode;
	}

	public String getName() {
		return name;
	}

	public DataType getDataType() {
		return dataType;
	}

	/** The parameter's comment; null if none. */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
