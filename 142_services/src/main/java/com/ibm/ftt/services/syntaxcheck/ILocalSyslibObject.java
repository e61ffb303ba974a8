/*
 * Declares a getter and setter for an array of IPath entries making up a local syslib, the form
 * IGetDependentMember.getLocalDependentMember receives.
 */
package com.ibm.ftt.services.syntaxcheck;

import org.eclipse.core.runtime.IPath;

/** 
 * Holds the local syslib paths.<br>
 */
public interface ILocalSyslibObject
{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public IPath[] getLocalSyslib();
	
	public void setLocalSyslib(IPath[] syslib);



}
