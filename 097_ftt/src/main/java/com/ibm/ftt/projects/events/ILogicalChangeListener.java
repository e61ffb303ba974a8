/*
 * Callback contract for logical-model changes: logicalChange receives a LogicalEvent that carries
 * a numeric change code and the changed object.
 */
package com.ibm.ftt.projects.events;

public interface ILogicalChangeListener {
	static final String COPY_RIGHT =
		"  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	public void logicalChange(LogicalEvent event);

};
