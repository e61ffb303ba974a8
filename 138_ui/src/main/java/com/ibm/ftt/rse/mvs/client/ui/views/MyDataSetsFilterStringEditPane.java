package com.ibm.ftt.rse.mvs.client.ui.views;

import com.ibm.ftt.resources.zos.util.MVSFilter;

import org.eclipse.rse.ui.filters.SystemFilterStringEditPane;
import org.eclipse.swt.widgets.Shell;

/**
 * The edit pane for the filter of the user's own data sets.
 * getFilterString is overridden so that the user ID based filter string is always returned.
 */
public class MyDataSetsFilterStringEditPane extends SystemFilterStringEditPane
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Corp."; //$NON-NLS-1$
	
	
	/**
	 * Constructor.
	 */
	public MyDataSetsFilterStringEditPane(Shell shell)
	{
		super(shell);
	}
	
	/**
	 * Instead of the default empty text, we simply substitute the User ID.
	 */
	protected void doInitializeFields()
	{
		// textString can be null when the pane has not built its text field yet, so there is
		// nothing to fill in.
		if (textString == null)
			return;
		
		textString.setText(MVSFilter.getDisplayFilterString("<User ID>.*")); //$NON-NLS-1$
	}
	
	/**
	 * Overridden public method to get filter string.
	 */
	public String getFilterString()
	{
		// A constant is returned whatever the text field holds, so edits the user makes in the
		// pane never change the saved filter string.
		return "<User ID>.*"; //$NON-NLS-1$
	}
}
