package com.ibm.ftt.services.syntaxcheck;

/** 
 * The compile options and syslib used to perform a build or syntax check operation.<br>
 */
public interface ISyntaxCheckProperties 
{
	
	/**
	 * Notice text only. It is also inherited by IDefaultSyntaxCheckProperties.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Returns the compile options.
	 * @return ICompileOptions
	 */
	public abstract ICompileOptions getCompileOptions();
	
	/**
	 * Sets the compile options.
	 * @param compileOptions ICompileOptions
	 */
	public abstract void setCompileOptions(ICompileOptions compileOptions);
	
	

	/**
	 * Gets the syslib.
	 * @return IRemoteSyslibObject 
	 */
	public abstract IRemoteSyslibObject getSyslib();

	/**
	 * Sets the remote syslib.
	 * @param syslib IRemoteSyslibObject
	 */
	public abstract void setSyslib(IRemoteSyslibObject syslib);
	

}
