/*
 * Hands out one shared LogicalResourceFactory through its interface: the static field starts null,
 * the first getSingleton call creates the factory, and every later call returns that same object.
 */
package com.ibm.ftt.projects.core.impl.logicalfactory;

import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory;

public class LogicalResourceFactoryFactory
{
    public static final String COPY_RIGHT = 
    "  Licensed Materials - "
    + "Property of IBM, 5724-T07, " 
    + "Copyright IBM Corp. 2001, 2007 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, "
    + "duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp."; 

/**
 * Only single instance exists for the factory life-time
 */
static protected LogicalResourceFactory _factory;

/**
 * Get an instance of the factory
 */
static public ILogicalResourceFactory getSingleton()
{
	// The field is assigned only here, so callers never get null back from getSingleton.
	if (_factory == null)
		_factory = new LogicalResourceFactory();
	return _factory;
}
}
