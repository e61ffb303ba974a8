// Stand-in for the DB2 routine model (outside code): only the members this build's callers use.
package com.ibm.db.models.db2;

import java.util.List;

import org.eclipse.datatools.modelbase.sql.schema.Schema;

/** A routine of a DB2 schema with its extended (build) options. */
public interface DB2Routine extends org.eclipse.datatools.modelbase.sql.routines.Routine,
		org.eclipse.datatools.modelbase.sql.schema.SQLObject {

	String getName();

	Schema getSchema();

	/** The routine's description, the text of its COMMENT ON. */
	String getDescription();

	/** The routine's extended options; for z/OS the first one holds the build options. */
	List<Object> getExtendedOptions();

	default void setName(String name) {
		throw new UnsupportedOperationException("name"); //$NON-NLS-1$
	}

	/** The specific name given to the routine; null if none. */
	default String getSpecificName() {
		return null;
	}

	default boolean isFederated() {
		return false;
	}

	/** THREADSAFE or NOT THREADSAFE; null if not set. */
	default String getThreadsafe() {
		return null;
	}
}
