/*
 * Holds two syslib lists, local file paths and remote z/OS resource identifiers, each stored and
 * returned as the same array reference without copying.
 */
package com.ibm.ftt.services.impl.syntaxcheck;

import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.services.syntaxcheck.ISyslibObject;

import org.eclipse.core.runtime.IPath;

public class DefaultSyslibObject implements ISyslibObject {
	static final public String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Stays null until setRemoteSyslib is called, so getRemoteSyslib can return null.
	 */
	private ZOSResourceIdentifier _fIdentifiers[] 	= null;
	/**
	 * Null until setLocalSyslib is called; later changes to the passed array show through
	 * getLocalSyslib.
	 */
	private IPath _fPaths[]							= null;
	

	public IPath[] getLocalSyslib() {
		return _fPaths;
	}

	@Override
	public ZOSResourceIdentifier[] getRemoteSyslib() {
		return _fIdentifiers;
	}

	public void setLocalSyslib(IPath[] localSyslib) {
		_fPaths = localSyslib;
	}

	public void setRemoteSyslib(ZOSResourceIdentifier[] remoteSyslib) {
		_fIdentifiers = remoteSyslib;
	}

}
