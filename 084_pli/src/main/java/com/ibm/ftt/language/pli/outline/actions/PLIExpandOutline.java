package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

/**
 * Push button action that opens every node of the outline tree.
 */
public class PLIExpandOutline extends PLIOutlineAction 
{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07" +", Copyright IBM Corp. 2011 All rights reserved. " + //$NON-NLS-1$ //$NON-NLS-2$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+  //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// Constructor
	//
	public PLIExpandOutline()
	{
		// Initialize the static data for this action -- id, tooltip, image, description,
		// text, etc.
		id = "com.ibm.ftt.language.pli.outline.actions.PLIExpandOutline"; //$NON-NLS-1$
		
		String s = PliLanguageResources.Pli_Outline_ExpandOutline_Text;
		toolTipText = s;
		text = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().
			getDescriptor("icon.expand"); //$NON-NLS-1$							
	}

	// Initialization
	//
	public void init(TreeViewer newViewer, ILanguageContentOutlinePage newPage)
	{
		// viewer must be set here before runWithEvent runs, or expandAll would hit a null viewer.
		viewer = newViewer;
		page = newPage;

		// Initialize the style for this action -- push button
		style = IAction.AS_PUSH_BUTTON;
		
		// Marks this action as usable when the outline shows a copybook.
		supportsCopyBooks = true;

		
	}

	
	// Expand the outline
	//
	public void runWithEvent(Event event)
	{
		// Opens every level, not just the top.
		viewer.expandAll();
	}	
}
