package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.ftt.language.pli.outline.PliElement;

/**
 * Toggle filter that hides every include in the outline.
 */
public class PLIHideIncludesAction extends PLIOutlineFilterAction 
{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07" +", Copyright IBM Corp. 2011 All rights reserved. " + //$NON-NLS-1$ //$NON-NLS-2$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+  //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Shared by all instances; returns false for includes so the viewer drops them.
     */
    static PLIOutlineElementFilter filter = new PLIOutlineElementFilter()
    {
		public boolean select(PliElement element) 
		{		
			Object s = element.getModelObject();
			boolean doSelect = false;
									
			if (s instanceof ContentAssistParseTree.Include)
			{
				doSelect = true;
			}
			
			return !doSelect;
		}
	};
	
	public PLIHideIncludesAction()
	{
		super(filter);
		
		// Initialize the action state.
		//
		checked = PliLanguagePlugin.getDefault().isHideIncludesActionChecked();
				
		// Initialize the static data for this action -- id, tooltip, image, description,
		// text, etc.
		id = "com.ibm.ftt.language.pli.outline.actions.HideIncludes"; //$NON-NLS-1$
		
		String s = PliLanguageResources.Pli_Outline_HideIncludes_Text;
		toolTipText = s;
		text = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().
			getDescriptor("icon.hide.include"); //$NON-NLS-1$									
	}
	
	// Override setChecked so that the new state is also recorded in the plugin
	//
	public void setChecked(boolean newValue)
	{
		// The base state is set first, then recorded in the plugin to keep both in step.
		super.setChecked(newValue);
						
		// Record the state in the plugin
		PliLanguagePlugin.getDefault().setHideIncludesActionState(newValue);				
	}
	
	// Get the filter for this action object
	//
	public PLIOutlineElementFilter getFilter()
	{
		return filter;
	}
}
