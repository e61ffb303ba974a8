/*
 * Base class for outline sort actions. It holds the sorter given at construction and, when run,
 * either installs that sorter on the viewer or removes sorting, according to the checked flag.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

/**
 * Abstract base-class for all COBOL outline sort actions.
 */
public abstract class COBOLOutlineSortAction extends COBOLOutlineAction
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	COBOLOutlineElementSorter sorter;

	public COBOLOutlineSortAction(COBOLOutlineElementSorter sorter)
	{
		this.sorter = sorter;
	}

	@Override
	public void init(TreeViewer viewer, ILanguageContentOutlinePage page)
	{
		this.viewer = viewer;
		this.page = page;
		style = AS_CHECK_BOX;
	}
	
	/**
	 * Apply or remove the sorter depending on the checked state.
	 */
	@Override
	public void runWithEvent(Event event)
	{	
		// checked is read as already set when the event arrives; this method does not flip it. In
		// both cases the page is refreshed afterwards.
		if (!checked)
		{
			viewer.setSorter(null);
			checked = false;
		}
		else
		{
			viewer.setSorter(sorter);
			checked = true;
		}
		page.refresh();
	}
}
