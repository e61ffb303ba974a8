// Stand-in for Data Tools' SQL model schema (outside code): only the members this build's callers use.
package org.eclipse.datatools.modelbase.sql.schema;

public interface Schema {

	String getName();

	/** The database of the schema; null when the model holds none. */
	default Database getDatabase() {
		return null;
	}

	/** The schema's routines (none in a schema that keeps none). */
	default java.util.List<org.eclipse.datatools.modelbase.sql.routines.Routine> getRoutines() {
		return java.util.Collections.emptyList();
	}
}
