/*
 * Holds six fixed level strings that other code can read as constants; each line carries the
 * non-externalized marker, so translation tooling leaves these values alone.
 */
package com.ibm.ftt.common.language.manager;

public interface CommonLanguageManagerConstants {

	public static final String COPY_RIGHT =
		  "Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010" +
		  " All rights reserved.  US Government Users Restricted Rights - Use, " +
		  "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
		  "IBM Corp.";
	
	
	/**
	 * Each value is CTS followed by the two digits in the constant's name, so TSLEVEL_31 holds
	 * CTS31.
	 */
	public static final String TSLEVEL_31= "CTS31"; //$NON-NLS-1$
	public static final String TSLEVEL_32= "CTS32"; //$NON-NLS-1$
	public static final String TSLEVEL_41= "CTS41"; //$NON-NLS-1$
	public static final String TSLEVEL_42= "CTS42"; //$NON-NLS-1$
	public static final String TSLEVEL_51= "CTS51"; //$NON-NLS-1$
	public static final String TSLEVEL_52= "CTS52"; //$NON-NLS-1$
	
}
