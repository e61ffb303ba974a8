/*
 * Stores one JCL user variable as a mutable name and value and renders the pair as name=value
 * text.
 */
package com.ibm.ftt.core.service;

/**
 * Holds a JCL user variable name and its value.
 */
public class JclUserVariableObject
{
	// Copyright notice
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	/**
	 * These defaults hold only after the no-argument constructor, because the two-argument
	 * constructor and the setters store whatever they are given, including null.
	 */
	protected String userVar = ""; //$NON-NLS-1$
	protected String userVarValue = ""; //$NON-NLS-1$
	
	
	public JclUserVariableObject()
	{
		super();
	}
	
	public JclUserVariableObject(String variable, String value)
	{
		userVar = variable;
		userVarValue = value;
	}
	
	public void setUserVariable(String variable)
	{
		userVar = variable;
	}
	
	public String getUserVariable()
	{
		return userVar;
	}
	
	public void setUserVariableValue(String variableValue)
	{
		userVarValue = variableValue;
	}
	
	public String getUserVariableValue()
	{
		return userVarValue;
	}
	
	/**
	 * Joins the name and value without trimming or escaping, so name A and value B give A=B, and a
	 * null field appears as the text null.
	 */
	public String getVariableValuePair()
	{
		return userVar + "=" + userVarValue; //$NON-NLS-1$
	}
	
}
