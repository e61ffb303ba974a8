/*
 * Checked exception for failures reported by the server; its message text matters, because
 * JMConnectionImp chooses whether to reconnect by matching message prefixes.
 */
package com.ibm.rjm;

/**
 *  Exception class for JMAPI.
 */
public class JMException extends Exception {

    private final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 1998-2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    public JMException() {
	super();
    }

    public JMException(String s) {
	super(s);
    }

}
