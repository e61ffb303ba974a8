// Stand-in for Data Tools' SQL model database (outside code): a database by its name.
package org.eclipse.datatools.modelbase.sql.schema;

public interface Database {

	String getName();
}
