// Plain stand-in for the z/OS Java toolkit's PdsDirectory (com.ibm.jzos.PdsDirectory): the members of a
// partitioned data set named "//'DSN'" (or "//DSN"), read from the z/OS stand-in's mvs/ folder
// (standin.zos.MVSMinerStandIn).
package com.ibm.jzos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import standin.zos.MVSMinerStandIn;

public class PdsDirectory {

	private final List<MemberInfo> members = new ArrayList<MemberInfo>();

	public PdsDirectory(String name) throws IOException {
		String dsn = (name.startsWith("//") ? name.substring(2) : name).replace("'", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (String member : MVSMinerStandIn.memberNames(dsn))
			members.add(new MemberInfo(member));
	}

	public Iterator iterator() {
		return members.iterator();
	}

	/**
	 * Releases nothing here; JZOS closes the directory it opened.
	 */
	public void close() {
	}

	/** One member of the directory. */
	public static class MemberInfo {
		private final String name;

		MemberInfo(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
