/*
 * Supplies the timestamp of a source read during search parsing, using the record I/O library for
 * data set paths and java.io.File for other paths.
 */
package com.ibm.ftt.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.parser.AbstractSearchCodeReader;
import com.ibm.cdz.remote.search.miners.parser.AbstractSearchFileCodeReaderFactory;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordFile;

import java.io.File;

import org.eclipse.dstore.core.server.IServerLogger;

/**
 * Implementation of AbstractSearchCodeReader for z/OS hosts
 *
 */
public class MVSSearchCodeReader extends AbstractSearchCodeReader {

	public MVSSearchCodeReader(String path, char[] buffer, IServerLogger logger, AbstractSearchFileCodeReaderFactory factory) {
		super(path, buffer, logger, factory);
	}

	protected long getTimestamp(AbstractSearchFileCodeReaderFactory factory)
	{
		String filename = getPath();
		// A leading "//" marks a data set; any member suffix is dropped first, e.g.
		// "//LIB(DIR/A.H)" becomes "//LIB(A)".
		if (filename.startsWith("//")) {
			filename = MVSSearchFileCodeReaderFactory.getActualMemberPath(filename);
			IRecordFile file = new RecordFile(filename);
			try {
				return file.getDates()[2];
			} catch(Exception e) {
				e.printStackTrace();
			}
			// Reached only when reading the dates throws; zero is returned instead.
			return 0;
		} else {
			File file = new File(filename);
			return file.lastModified();
		}
	}
}
