/*
 * Picks the PSM utility for a connection from the DB2 version that DB2Version reports for its
 * ConnectionInfo, and passes both connection objects on to it.
 */
package com.ibm.ftt.routines.dbservices.util;

import com.ibm.datatools.common.util.DB2Version;

import java.sql.Connection;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;

public class LangPSMUtilFactory {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2004 "+ //$NON-NLS-1$
		"All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+ //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private LangPSMUtilFactory() {}
	
	public static LangPSMUtil createUtil(ConnectionInfo conInfo, Connection con)
	{
		LangPSMUtil inst = null;
		DB2Version dbNameVersion = DB2Version.getSharedInstance(conInfo);
		int version = dbNameVersion.getVersion();
		// Version 7 or any later one yields a LangPSMUtilV7; a version of 6, say, skips this
		// branch and the method returns null, which callers must check.
		if (version >= 7) {
			inst = new LangPSMUtilV7(conInfo, con);
		}
		return inst;
	}
}
