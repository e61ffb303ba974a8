// Stand-in for the database parts' ConnectionUtilities (part 057, not in the build yet: it works on the
// data tools' connection profiles, which have no stand-in yet, and its connection wizard no part holds): the
// database connections the local compile options offer. No database connection profile is defined in this
// build, so the lists are empty and there is no wizard to define one. Remove it when the database parts come in.
package com.ibm.ftt.database.connections.util.wizard;

import java.util.Vector;

public class ConnectionUtilities {

	/** The names of the database connections: none. */
	public static Vector<String> getAllConnectionNamesInVector() {
		return new Vector<String>();
	}

	/** The database (alias) names of the connections, in the same order: none. */
	public static Vector<String> getAllDatabaseNamesInVector() {
		return new Vector<String>();
	}

	/** The user names of the connections, in the same order: none. */
	public static Vector<String> getAllUserNamesInVector() {
		return new Vector<String>();
	}

	/** The wizard that defines a database connection: not in this build, so no connection is added. */
	public static void invokeDBConnectionWizard() {
	}
}
