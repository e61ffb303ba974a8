package com.ibm.ftt.routines.dbservices.makers;

import com.ibm.datatools.common.util.DB2Version;
import com.ibm.datatools.common.util.SQLIdentifier;
import com.ibm.datatools.routines.dbservices.Services;
import com.ibm.datatools.routines.dbservices.db.util.DatabaseService;

import java.sql.Connection;
import java.sql.SQLException;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.schema.SQLObject;

/**
 * The base of the makers: the connection a maker works on, its catalog service and where its
 * messages go.
 */
public abstract class LangAbstractMaker {

	protected ConnectionInfo myConnectionInfo;

	protected Connection myCon;

	protected DatabaseService myDBService;

	private Services services;

	protected LangAbstractMaker() {
	}

	/**
	 * Only the connection info is kept; the object is not stored.
	 */
	protected LangAbstractMaker(ConnectionInfo aConInfo, SQLObject anObj) {
		myConnectionInfo = aConInfo;
	}

	public Services getServices() {
		return services;
	}

	public void setServices(Services aServices) {
		services = aServices;
	}

	/** The quote around delimited identifiers of the connection's database ('"' when it gives none). */
	protected char getMyDelim() {
		try {
			// JDBC gives a blank string when the database has no identifier quoting; blank, null
			// and no connection all give '"'.
			String quote = myCon == null ? null : myCon.getMetaData().getIdentifierQuoteString();
			return quote == null || quote.trim().length() == 0 ? '"' : quote.trim().charAt(0);
		} catch (SQLException e) {
			// A failed metadata read falls back to the same '"'.
			return '"';
		}
	}

	protected int getMyPlatf() {
		return SQLIdentifier.getPlatform(myConnectionInfo);
	}

	protected DB2Version getDB2Version() {
		return DB2Version.getSharedInstance(myConnectionInfo);
	}
}
