// Stand-in for the DB2 routine source model (outside code): the body and the file (for z/OS a member) holding it.
package com.ibm.db.models.db2;

import org.eclipse.datatools.modelbase.sql.routines.Source;

public interface DB2Source extends Source {

	String getFileName();

	void setFileName(String fileName);

	/** Sets the DB2 package of the source (SQL routines are bound into one). */
	default void setDb2PackageName(String name) {
		throw new UnsupportedOperationException("package"); //$NON-NLS-1$
	}

	/** The Java package of the source; null if none. */
	default String getPackageName() {
		return null;
	}
}
