// Stand-in for DStore's DE (org.eclipse.dstore.core.model.DE): the indexes of a DataElement's attributes, as the
// DataElement stand-in keeps them (0 type, 1 id, 2 name, 3 value, 4 source). Only the names callers use.
package org.eclipse.dstore.core.model;

public class DE {
	public static final int A_TYPE = DataElement.TYPE;
	public static final int A_ID = DataElement.ID;
	public static final int A_NAME = DataElement.NAME;
	public static final int A_VALUE = DataElement.VALUE;
	public static final int A_SOURCE = DataElement.SOURCE;
}
