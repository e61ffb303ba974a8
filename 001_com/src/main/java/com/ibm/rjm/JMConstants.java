/*
 * Declares no members of its own; by implementing JMConstantsI it inherits the shared constants
 * for use inside the package.
 */
package com.ibm.rjm;

/**
 *  Constants shared by the rjm classes.
 */
class JMConstants implements JMConstantsI {

    private final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 1998-2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

}
