// Stand-in for the data tools' routine parameter of the routine wizards (outside code): only the members this build's callers use.
package com.ibm.datatools.routines.core.ui.parameter;

import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.modelbase.sql.datatypes.CharacterStringDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.DataType;
import org.eclipse.datatools.modelbase.sql.datatypes.ExactNumericDataType;

import com.ibm.datatools.routines.core.model.ParameterType;
import com.ibm.datatools.routines.core.model.ParameterUtil;

/** A parameter of a routine being created: its SQL data type (with length, precision and scale) and its names. */
public class RoutineParameter {

	private DataType dataType;
	private String sqlName;
	private int unitIndex;
	private ParameterType type;
	private int mode, length, precision, scale, charSubtype, mqStart, mqLength;
	private boolean bitdata, newParameter;
	private String javaName, comment = "", ccsid = ""; //$NON-NLS-1$ //$NON-NLS-2$

	public RoutineParameter(DatabaseDefinition definition) {
	}

	/** A parameter of the given data type (its name typeName) for a routine in the given language. */
	public RoutineParameter(DataType dataType, String typeName, DatabaseDefinition definition, String language, int mode) {
		this.dataType = dataType;
	}

	/** The parameter of a routine's model: its mode, name, data type and comment. */
	public RoutineParameter(org.eclipse.datatools.modelbase.sql.routines.Parameter parameter, DatabaseDefinition definition) {
		this.dataType = parameter.getDataType();
		this.sqlName = parameter.getName();
		this.mode = parameter.getMode().getValue();
		this.comment = parameter.getDescription() == null ? "" : parameter.getDescription(); //$NON-NLS-1$
	}

	/** The SQL type as DDL writes it, e.g. CHAR(8). */
	public String getSqlTypeName() {
		return dataType == null ? "" : com.ibm.datatools.routines.core.model.ModelUtil.getTypeText(dataType); //$NON-NLS-1$
	}

	public String getQualifiedSQLTypeName() {
		return getSqlTypeName();
	}

	public DataType getDataType() {
		return dataType;
	}

	public String getSqlName() {
		return sqlName;
	}

	public void setSqlName(String sqlName) {
		this.sqlName = sqlName;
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

	/** The unit of a large object's length as K, M or G; anything else none. */
	public void setUnit(String unit) {
		unitIndex = Math.max(0, " KMG".indexOf(unit.trim().length() == 1 ? unit.trim() : "?")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The SQL type chosen for the parameter (its own copy). */
	public ParameterType getDatatype() {
		if (type == null && dataType != null)
			for (ParameterType valid : ParameterUtil.getValidParameters(null))
				if (valid.getName().equalsIgnoreCase(dataType.getName()))
					type = valid.copy();
		return type;
	}

	public void setDatatype(ParameterType type) {
		this.type = type.copy();
		update();
	}

	public void setDatatype(ParameterType type, boolean forBitData) {
		setDatatype(type);
		setBitdata(forBitData);
	}

	public boolean getBitdata() {
		return bitdata;
	}

	public void setBitdata(boolean bitdata) {
		this.bitdata = bitdata;
		if (type != null)
			type.setForBitData(bitdata);
	}

	public void setLength(int length) {
		this.length = length;
		update();
	}

	public void setPrecision(int precision) {
		this.precision = precision;
		update();
	}

	public void setScale(int scale) {
		this.scale = scale;
		update();
	}

	/** The data type the chosen type and its length, precision and scale make. */
	private void update() {
		if (type == null)
			return;
		final String name = type.getName();
		final int len = type.hasAttribute(ParameterType.LENGTH) ? length : 0;
		final int prec = type.hasAttribute(ParameterType.PRECISION) ? precision : 0;
		final int sc = type.hasAttribute(ParameterType.SCALE) ? scale : 0;
		class Type implements CharacterStringDataType, ExactNumericDataType {
			public String getName() { return name; }
			public int getLength() { return len; }
			public int getPrecision() { return prec; }
			public int getScale() { return sc; }
		}
		dataType = new Type();
	}

	/** 0 IN, 1 OUT, 2 INOUT. */
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getModeText() {
		return mode == 0 ? "IN" : mode == 1 ? "OUT" : "INOUT"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public String getJavaName() {
		return javaName;
	}

	public void setJavaName(String javaName) {
		this.javaName = javaName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/** 0 none (or default encoding), 1 bit data (EBCDIC), 2 SBCS (ASCII), 3 mixed, 4 CCSID. */
	public int getCharSubtype() {
		return charSubtype;
	}

	public void setCharSubtype(int charSubtype) {
		this.charSubtype = charSubtype;
	}

	public String getCcsid() {
		return ccsid;
	}

	public void setCcsid(String ccsid) {
		this.ccsid = ccsid;
	}

	public void setMqStartPosition(int start) {
		mqStart = start;
	}

	public void setMqLength(int length) {
		mqLength = length;
	}

	/** Whether the parameter is being defined (not yet in the routine's list). */
	public boolean isNewParameter() {
		return newParameter;
	}

	public void setNewParameter(boolean newParameter) {
		this.newParameter = newParameter;
	}

	private boolean changable = true, removeable = true;

	public void setChangable(boolean changable) {
		this.changable = changable;
	}

	public boolean isChangable() {
		return changable;
	}

	public void setRemoveable(boolean removeable) {
		this.removeable = removeable;
	}

	public boolean isRemoveable() {
		return removeable;
	}
}
