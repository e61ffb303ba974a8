/*
 * Holds one builder name for a logical project build command. It has a plain getter and setter, a
 * copy made through Object.clone, and a string form that appends the name to the default object
 * text.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.logical.ILogicalProjectBuildCommand;

public class LogicalProjectBuildCommand
	implements ILogicalProjectBuildCommand ,
		com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
		+ "Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The default is null, so builderName stays null until setBuilderName is called.
	 */
	protected static final String BUILDER_NAME_EDEFAULT = null;
	protected String builderName = BUILDER_NAME_EDEFAULT;

	public LogicalProjectBuildCommand() {
	}
	
	public String getBuilderName() {
		return builderName;
	}
	
	
	public void setBuilderName(String newBuilderName) {
		builderName = newBuilderName;
	}

	/**
	 * Copies through Object.clone, so the copy shares the same builderName string, which is safe
	 * to share because String is immutable.
	 */
	public Object clone() throws CloneNotSupportedException {
		LogicalProjectBuildCommand result = null;
		result = (LogicalProjectBuildCommand) super.clone();
		if (result == null) return null;
		else return result;
	}

	/**
	 * Example: with no builder set, the result is the class name and hash from Object.toString
	 * followed by " (builderName: null)".
	 */
	public String toString() {
		StringBuffer result =
		  new StringBuffer(super.toString());
		result.append(" (builderName: ");
		result.append(builderName);
		result.append(')');
		return result.toString();
	}

}
