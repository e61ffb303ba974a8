// Plain stand-in for the z/OS record I/O toolkit (com.ibm.recordio, JRIO), which only runs on z/OS: a data set or
// member named "//DSN(MEMBER)" (or "//'DSN(MEMBER)'"), read from the z/OS stand-in's mvs/ folder.
package com.ibm.recordio;

import java.io.IOException;

public interface IRecordFile {

	boolean exists();

	int getRecordLength() throws IOException;

	/** The creation, expiration and last change dates, in milliseconds. */
	long[] getDates() throws IOException;
}
