/*
 * Contract for an object that carries the remote SYSLIB as an array of z/OS resource identifiers.
 * One setter takes the concrete identifier type and the other takes the interface type.
 */
package com.ibm.ftt.services.syntaxcheck;

import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;

public interface IRemoteSyslibObject {

	public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public ZOSResourceIdentifier[] getRemoteSyslib();

	/**
	 * Java picks this overload for ZOSResourceIdentifier[] arguments and the next one for
	 * IZOSResourceIdentifier[] arguments.
	 */
	public void setRemoteSyslib(ZOSResourceIdentifier[] remoteSyslib);

	public void setRemoteSyslib(IZOSResourceIdentifier[] remoteSyslib);

}
