/*
 * Checked exception that executeTSOCommand throws when a remote TSO command reports failure,
 * carrying the command's message text.
 */
package com.ibm.ftt.rse.mvs.client.subsystems;

import com.ibm.ftt.rse.mvs.util.IMVSConstants;

public class TSOCommandException extends Exception implements IMVSConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2001, 2004 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

	/**
	 * The no-argument form leaves both message and cause null.
	 */
	public TSOCommandException() {
	}

	public TSOCommandException(String message) {
		super(message);
	}

	public TSOCommandException(String message, Throwable cause) {
		super(message, cause);
	}

	public TSOCommandException(Throwable cause) {
		super(cause);
	}

}
