/*
 * Declares two lookups that return a named dependent member's contents as an InputStream. One
 * reads from a remote syslib object; the other reads from a local syslib object and also takes a
 * location string.
 */
package com.ibm.ftt.services.editorfunctions;

import com.ibm.ftt.services.syntaxcheck.ILocalSyslibObject;
import com.ibm.ftt.services.syntaxcheck.IRemoteSyslibObject;

import java.io.InputStream;

/** 
 * Retrieves the contents of a dependent member from a remote or local syslib.
 */

public interface IGetDependentMember {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	

	public InputStream getRemoteDependentMember(String dependentMember, IRemoteSyslibObject remoteSyslibObj);
	
	public InputStream getLocalDependentMember(String dependentMember, String locationValue, ILocalSyslibObject localSyslibObj);
	


}
