/*
 * Model object for a command that keeps its owning MVS file system in a plain field, so the getter
 * returns whatever the setter last stored, or null before the setter is first called.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;

/**
 * A representation of the model object '<em><b>Object</b></em>'.
 */
public class CommandObjectImpl extends MVSObjectImpl {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected MVSFileSystem system;

	public void setMVSFileSystem(MVSFileSystem system)
	{
		this.system = system;
	}

	/**
	 * Overrides the inherited getter so that it answers from the field set through
	 * setMVSFileSystem and does not look the file system up elsewhere.
	 */
	@Override
	public MVSFileSystem getMVSFileSystem()
	{
		return system;
	}
}
