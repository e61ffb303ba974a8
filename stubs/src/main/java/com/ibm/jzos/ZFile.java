// Plain stand-in for the z/OS Java toolkit's ZFile (com.ibm.jzos.ZFile), which only runs on z/OS: a data set or
// member named "//'DSN(MEMBER)'" (or "//DSN(MEMBER)") is read, record by record, from the z/OS stand-in's mvs/
// folder (standin.zos.MVSMinerStandIn); each line of its file is one record.
package com.ibm.jzos;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.zos.MVSMinerStandIn;

public class ZFile {

	final List<String> records;
	private final int lrecl;

	/** @param options the open mode, e.g. "rb,type=record,noseek": only reading is offered here */
	public ZFile(String name, String options) throws IOException {
		String dsn = name.startsWith("//") ? name.substring(2) : name; //$NON-NLS-1$
		dsn = dsn.replace("'", ""); //$NON-NLS-1$ //$NON-NLS-2$
		String member = null;
		int open = dsn.indexOf('(');
		if (open > 0 && dsn.endsWith(")")) { //$NON-NLS-1$
			member = dsn.substring(open + 1, dsn.length() - 1);
			dsn = dsn.substring(0, open);
		}
		File file = MVSMinerStandIn.dataSetOrMemberFile(dsn, member);
		records = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		// JZOS gives the data set's LRECL; here the longest record can widen it.
		int length = MVSMinerStandIn.recordLength(file);
		for (String record : records)
			length = Math.max(length, record.getBytes().length);
		lrecl = length;
	}

	public int getLrecl() {
		return lrecl;
	}

	public void close() {
	}
}
