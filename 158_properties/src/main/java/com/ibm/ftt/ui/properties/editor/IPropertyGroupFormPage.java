/*
 * Declares the operations a property group form page offers: setting and reading its header title,
 * and setting its image, its tab name and the category instance it is given, with no shared state
 * defined here.
 */
package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.properties.ICategoryInstance;

import org.eclipse.swt.graphics.Image;

public interface IPropertyGroupFormPage {
	public final static String COPY_RIGHT = 
			"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2009 All rights reserved." +
			"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
			" Schedule Contract with Acme Corp.";

	public void setHeaderTitle(String headerTitle);

	public String getHeaderTitle();

	public void setImage(Image image);

	public void setTabName(String tabName);

	public void setInstance(ICategoryInstance categoryInstance);
	
	
}
