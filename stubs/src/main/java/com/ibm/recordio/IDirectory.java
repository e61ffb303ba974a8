// Plain stand-in for JRIO's directory of a partitioned data set (com.ibm.recordio.IDirectory).
package com.ibm.recordio;

public interface IDirectory {

	/** The member names, or null when the data set cannot be read. */
	String[] list();

	String getAbsolutePath();
}
