// Plain stand-in for JRIO's Directory (com.ibm.recordio.Directory): the members of a partitioned data set "//DSN"
// in the z/OS stand-in's mvs/ folder (standin.zos.MVSMinerStandIn).
package com.ibm.recordio;

import java.io.IOException;

import standin.zos.MVSMinerStandIn;

public class Directory implements IDirectory {

	private final String name;

	public Directory(String name) {
		this.name = name;
	}

	public String[] list() {
		try {
			return MVSMinerStandIn.memberNames((name.startsWith("//") ? name.substring(2) : name).replace("'", "")).toArray(new String[0]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} catch (IOException e) {
			return null;
		}
	}

	/** The data set's name as "//DSN". */
	public String getAbsolutePath() {
		return name.startsWith("//") ? name : "//" + name; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
