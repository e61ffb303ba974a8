// Stand-in for Data Tools' SQL model data type (outside code): only the members this build's callers use.
package org.eclipse.datatools.modelbase.sql.datatypes;

public interface DataType {

	/** The SQL name of the type, e.g. DECIMAL. */
	String getName();
}
