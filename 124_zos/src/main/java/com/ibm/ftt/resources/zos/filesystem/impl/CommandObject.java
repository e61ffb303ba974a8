/*
 * Gives a command subject a settable file system: setMVSFileSystem stores the reference that
 * getMVSFileSystem returns, which the inherited helpers use to reach the data store, the miner
 * element and the miner version.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;

public class CommandObject extends AbstractMVSObject{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	protected IMVSFileSystem system;
	
	public void setMVSFileSystem(IMVSFileSystem system){
		this.system = system;
	}
	
	public IMVSFileSystem getMVSFileSystem(){
		return system;
	}
}
