/*
 * Holds the array of paths used as the local SYSLIB. The getter returns exactly the array
 * reference last given to the setter.
 */
package com.ibm.ftt.services.impl.syntaxcheck;

import com.ibm.ftt.services.syntaxcheck.ILocalSyslibObject;

import org.eclipse.core.runtime.IPath;

public class DefaultLocalSyslibObject implements ILocalSyslibObject {

	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Null until setLocalSyslib is called.
	 */
	private IPath[] _fPaths = null;
	
	@Override
	public IPath[] getLocalSyslib() {
		return _fPaths;
	}
	
	public void setLocalSyslib(IPath[] localSyslib)
	{
		_fPaths = localSyslib;
	}
}
