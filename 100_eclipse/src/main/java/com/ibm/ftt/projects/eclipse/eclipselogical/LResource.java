/*
 * Common contract that lets callers get and set the physical referent of any eclipse logical
 * project, folder or file.
 */
package com.ibm.ftt.projects.eclipse.eclipselogical;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

public interface LResource extends ILogicalResource{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; 

	public ZResource getReferent();
	
	/**
	 * Implementations cast the argument to their own physical kind, so passing a different kind
	 * throws ClassCastException.
	 */
	public void setReferent(ZResource referent);

} // LResource
