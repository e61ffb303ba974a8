// Plain stand-in for JRIO's RecordFile (com.ibm.recordio.RecordFile): a data set or member "//DSN(MEMBER)" in the
// z/OS stand-in's mvs/ folder (standin.zos.MVSMinerStandIn), one line of its file a record.
package com.ibm.recordio;

import java.io.File;
import java.io.IOException;

import standin.zos.MVSMinerStandIn;

public class RecordFile implements IRecordFile {

	final String name;

	public RecordFile(String name) {
		this.name = name;
	}

	public static IRecordFile getInstanceOf(String name) {
		return new RecordFile(name);
	}

	/** The file of the data set or member; an IOException when there is none. */
	File file() throws IOException {
		String dsn = (name.startsWith("//") ? name.substring(2) : name).replace("'", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String member = null;
		int open = dsn.indexOf('(');
		if (open > 0 && dsn.endsWith(")")) { //$NON-NLS-1$
			member = dsn.substring(open + 1, dsn.length() - 1);
			dsn = dsn.substring(0, open);
		}
		return MVSMinerStandIn.dataSetOrMemberFile(dsn, member);
	}

	public boolean exists() {
		try {
			return file().isFile();
		} catch (IOException e) {
			return false;
		}
	}

	public int getRecordLength() throws IOException {
		return MVSMinerStandIn.recordLength(file());
	}

	/** The stand-in keeps no creation or expiration date: the first is the last change, the second 0. */
	public long[] getDates() throws IOException {
		long changed = file().lastModified();
		return new long[] { changed, 0, changed };
	}
}
