// Stand-in for the explorer's resource types (outside code): the one type queried here.
package com.ibm.cics.core.model;

public class CICSTypes {

	/** Region definitions. */
	public static final String Region = "CSYSDEF"; //$NON-NLS-1$
}
