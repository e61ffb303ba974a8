// Plain stand-in for JRIO's record input stream (com.ibm.recordio.IFileInputRecordStream).
package com.ibm.recordio;

import java.io.IOException;

public interface IFileInputRecordStream {

	/** Reads the next record into the buffer; the bytes read, or -1 at the end. */
	int read(byte[] record) throws IOException;

	void close() throws IOException;
}
