/*
 * Callback interface through which UpdateTemplateData tells each registered page that one of its
 * values has changed.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

public interface IUpdateTemplateDataChangedListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Receives the changed data object itself, so a listener reads the current values from it.
	 */
	public void updateTemplateDataChanged(UpdateTemplateData updateTemplateData);
	
}
