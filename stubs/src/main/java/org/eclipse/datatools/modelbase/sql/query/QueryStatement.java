// Stand-in for Data Tools' SQL query model statement (outside code): the statement's text.
package org.eclipse.datatools.modelbase.sql.query;

public interface QueryStatement {

	String getSQL();
}
