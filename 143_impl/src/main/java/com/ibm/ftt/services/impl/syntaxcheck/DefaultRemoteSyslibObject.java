package com.ibm.ftt.services.impl.syntaxcheck;

import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.services.syntaxcheck.IRemoteSyslibObject;

/**
 * Simple type for the JCL SYSLIB library. Stores the array of ZOSResourceIdentifier
 * representing SYSLIB libraries in order of concatenation
 * ResourceIdentifier objects are used so that clients can pass in logical or member level
 * resources.
 */

public class DefaultRemoteSyslibObject implements IRemoteSyslibObject {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
			
	/**
	 * Order is the SYSLIB concatenation order; the array is stored and returned as given, not
	 * copied, so changes by the caller are seen here.
	 */
	private ZOSResourceIdentifier[] _fIdentifiers = null;

	@Override
	public ZOSResourceIdentifier[] getRemoteSyslib() {
		return _fIdentifiers;
	}
	
	public void setRemoteSyslib(ZOSResourceIdentifier[] remoteSyslib)
	{
		_fIdentifiers = remoteSyslib;
	}

}
