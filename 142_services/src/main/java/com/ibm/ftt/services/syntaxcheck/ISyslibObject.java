package com.ibm.ftt.services.syntaxcheck;

import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;

import org.eclipse.core.runtime.IPath;

/**
 * This interface allows an element to have a syslib
 *
 */
public interface ISyslibObject {

	/**
	 * Interface fields are implicitly public static final, so every class implementing this
	 * interface inherits this constant. A field with the same name in an implementing class hides
	 * it rather than overriding it.
	 */
	String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	
	/**
	 * @return Returns the local syslib.
	 */
	public IPath[] getLocalSyslib();

	/**
	 * @param localSyslib The local SYSLIB to set.
	 */
	public void setLocalSyslib(IPath[] localSyslib);
	
	/**
	 * @return Returns the remote syslib.
	 */
	public ZOSResourceIdentifier[] getRemoteSyslib();

	/**
	 * @param remoteSyslib The remote SYSLIB to set.
	 */
	public void setRemoteSyslib(ZOSResourceIdentifier[] remoteSyslib);
}
