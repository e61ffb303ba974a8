/*
 * Declares an Eclipse editor part that can also return the resource it is editing as an IAdaptable
 * through getFileResource.
 */
package com.ibm.ftt.ui.os390editors.api;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IEditorPart;

public interface IOS390Editor extends IEditorPart {
	public static final String	COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C)" +
	" Copyright IBM Corp. 2005 All rights reserved. " +
	" US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Returns an IAdaptable resource
	 */
	public IAdaptable getFileResource();
}
