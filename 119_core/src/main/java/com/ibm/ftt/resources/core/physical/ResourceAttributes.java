/*
 * Declares an EMF object that holds a resource's attributes: host and local code pages, readable,
 * writeable and binary flags, and creation and last-modified dates, each with a getter and a
 * setter. IPhysicalResource reaches it through getAttributes and setAttributes.
 */
package com.ibm.ftt.resources.core.physical;

import java.util.Date;

import org.eclipse.emf.ecore.EObject;

public interface ResourceAttributes extends EObject {

	static String COPY_RIGHT = 
	"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	String getHostCodePage();

	void setHostCodePage(String value);

	boolean isReadable();

	void setReadable(boolean value);

	boolean isWriteable();

	void setWriteable(boolean value);

	String getLocalCodePage();

	void setLocalCodePage(String value);

	boolean isBinary();

	void setBinary(boolean value);

	Date getCreationDate();

	void setCreationDate(Date value);

	Date getLastModifiedDate();

	void setLastModifiedDate(Date value);
	
	
}
