/*
 * Checked exception that carries only a message; its constructor traces entry and exit around the
 * call to Exception.
 */
package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;

public class LangBadBuilderCreation extends Exception {
	
	private static final String copyright =
		"Licensed Materials -- Property of IBM\n"
			+ "(c) Copyright International Business Machines Corporation, 1999, 2001, 2002.\n"
			+ "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by\n"
			+ "GSA ADP Schedule Contract with IBM Corp."
			;
			
/**
 * Package-private, so only classes in this package can create it; the message goes straight to
 * Exception unchanged.
 */
LangBadBuilderCreation(String aMsg) {
	super(aMsg);
	CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "BadBuilderCreation", this, "BadBuilderCreation(String aMsg)", new Object[] {aMsg});
	CommonTrace.exit(trace);
}
}
