// Stand-in for Data Tools' SQL model schema (outside code): only the members this build's callers use.
package org.eclipse.datatools.modelbase.sql.schema;

public interface Schema {

	String getName();

	/** The database of the schema; null when the model holds none. */
	default Database getDatabase() {
		return null;
	}
}
