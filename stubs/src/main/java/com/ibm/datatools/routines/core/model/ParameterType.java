// Stand-in for the data tools' SQL type of a routine parameter (outside code): its name, which of length, precision
// and scale it takes, and the options that apply to it.
package com.ibm.datatools.routines.core.model;

public class ParameterType {

	/** Attributes a type takes. */
	public static final int LENGTH = 1, PRECISION = 2, SCALE = 4, MAGNITUDE = 8;

	private final String name;
	private final int attributes;
	private boolean forBitData;

	public ParameterType(String name, int attributes) {
		this.name = name;
		this.attributes = attributes;
	}

	public String getName() {
		return name;
	}

	public boolean hasAttribute(int attribute) {
		return (attributes & attribute) != 0;
	}

	private boolean isCharacter() {
		return name.equals("CHAR") || name.equals("VARCHAR") || name.equals("CLOB"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** Whether FOR BIT DATA may be asked (CHAR and VARCHAR). */
	public boolean isForBitDataRequired() {
		return name.equals("CHAR") || name.equals("VARCHAR"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean isForBitData() {
		return forBitData;
	}

	public void setForBitData(boolean forBitData) {
		this.forBitData = forBitData;
	}

	/** Whether a character subtype (bit, SBCS, mixed) applies. */
	public boolean isSubtypesRequired() {
		return isCharacter();
	}

	/** Whether an encoding scheme applies (character and graphic types). */
	public boolean isEncodingRequired() {
		return isCharacter() || name.endsWith("GRAPHIC") || name.equals("DBCLOB"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean isCcsidRequired() {
		return isEncodingRequired();
	}

	/** Whether the length takes a unit (K, M, G): the large objects. */
	public boolean isMagnitudeRequired() {
		return hasAttribute(MAGNITUDE);
	}

	/** A copy, to be one parameter's own type. */
	public ParameterType copy() {
		ParameterType copy = new ParameterType(name, attributes);
		copy.forBitData = forBitData;
		return copy;
	}

	public String toString() {
		return name;
	}

	public String getSqlTypeName() {
		return getName();
	}

	/** The java.sql.Types code of the type; OTHER if it has none. */
	public int getJdbcType() {
		try {
			return java.sql.Types.class.getField(getName().equals("DOUBLE") ? "DOUBLE" : getName()).getInt(null); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (ReflectiveOperationException e) {
			return java.sql.Types.OTHER;
		}
	}
}
