// Stand-in for Data Tools' SQL model parameter mode (outside code): IN (0), OUT (1) or INOUT (2).
package org.eclipse.datatools.modelbase.sql.routines;

public enum ParameterMode {
	IN, OUT, INOUT;

	/** 0 IN, 1 OUT, 2 INOUT. */
	public int getValue() {
		return ordinal();
	}
}
