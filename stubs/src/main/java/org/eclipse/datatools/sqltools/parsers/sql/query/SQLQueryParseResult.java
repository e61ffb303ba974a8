// Stand-in for Data Tools' SQL query parse result (outside code): the statement and the errors found (this stand-in has no parser: none).
package org.eclipse.datatools.sqltools.parsers.sql.query;

import java.util.List;

import org.eclipse.datatools.modelbase.sql.query.QueryStatement;

public class SQLQueryParseResult {

	private final QueryStatement statement;

	private final List errors;

	public SQLQueryParseResult(QueryStatement statement, List errors) {
		this.statement = statement;
		this.errors = errors;
	}

	public QueryStatement getQueryStatement() {
		return statement;
	}

	public List getErrorList() {
		return errors;
	}
}
