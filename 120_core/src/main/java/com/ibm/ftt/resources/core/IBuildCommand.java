/*
 * Declares a build command that carries a builder name, which can be read and replaced, and that
 * can be cloned, with clone allowed to throw CloneNotSupportedException.
 */
package com.ibm.ftt.resources.core;

public interface IBuildCommand {
	String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + "5724-T07, " +
	"Copyright IBM Corp. 2005 " + "All rights reserved.  US Government Users Restricted " +
	"Rights - Use, duplication or disclosure restricted by GSA " +
	"ADP Schedule Contract with IBM Corp."; 

	public String getBuilderName();
	public void setBuilderName(String builderName);
	public Object clone() throws CloneNotSupportedException;
}
