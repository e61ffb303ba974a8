package com.ibm.ftt.services.syntaxcheck;

import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;

/** 
 * Holds the remote syslib data sets used to perform a build or syntax check operation.<br>
 */
public interface IRemoteSyslibObject 
{
	/**
	 * Notice text only. It does not affect syslib content.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Remote syslib data set identifiers, in the order given to the setter.
	 */
	public ZOSResourceIdentifier[] getRemoteSyslib();
	
	/**
	 * Replaces the whole identifier array.
	 */
	public void setRemoteSyslib(ZOSResourceIdentifier[] syslib);
}
