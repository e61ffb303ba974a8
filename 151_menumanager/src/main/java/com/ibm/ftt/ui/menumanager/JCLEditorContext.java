/*
 * Editor context for JCL editors that adds no behaviour of its own, so every setting comes from
 * SystemzLpexEditorContext through its no-argument constructor.
 */
package com.ibm.ftt.ui.menumanager;

public class JCLEditorContext extends SystemzLpexEditorContext 
{
	/**
	 * Copyright declaration.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	public JCLEditorContext()
	{
		super();
	}
}
