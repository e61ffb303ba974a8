/*
 * A checked exception that adds no state of its own: both constructors pass straight through to
 * Exception, the second one keeping the given message.
 */
package com.ibm.ftt.routines.ui;

public class ZOSSPSourceFileNotAvailableException extends Exception {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * @see Exception()
	 */
	public ZOSSPSourceFileNotAvailableException() {
		super();
	}

	/**
	 * @see Exception(String)
	 */
	public ZOSSPSourceFileNotAvailableException(String aMsg) {
		super(aMsg);
	}
}
