package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.ftt.language.pli.outline.PliElement;

import org.eclipse.jface.viewers.Viewer;

public class PLIAscendingSort extends PLIOutlineSortAction 
{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07" +", Copyright IBM Corp. 2011 All rights reserved. " + //$NON-NLS-1$ //$NON-NLS-2$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+  //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * One comparator instance is shared by every action object, so getSorter always hands back the
	 * same sorter.
	 */
	static PLIOutlineElementSorter sorter = new PLIOutlineElementSorter()
	{
		public int compare(Viewer viewer, Object e1, Object e2) 
		{	
			String name1 = getName((PliElement)e1);
			String name2 = getName((PliElement)e2);
			
			// Names are lowercased before comparing so the order ignores case, e.g. "beta" sorts
			// after "Alpha".
			name1 = name1.toLowerCase();
			name2 = name2.toLowerCase();
			
			// A negative result puts e1 first, which gives A to Z order.
			return name1.compareTo(name2);
		}
	};
	
	public PLIAscendingSort()
	{
		// The shared sorter is passed to the base class before any state is set here.
		super(sorter);

		// Initialize the action state.
		//
		checked = PliLanguagePlugin.getDefault().isAscendingSortActionChecked();
				
		// Initialize the static data for this action -- id, tooltip, image, description,
		// text, etc.
		id = "com.ibm.ftt.language.pli.outline.actions.PLIAscendingSort"; //$NON-NLS-1$
		
		// One resource string serves as tooltip, label and description.
		String s = PliLanguageResources.Pli_Outline_AscendingSort_Text;  
		toolTipText = s;
		text = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().
			getDescriptor("icon.sort"); //$NON-NLS-1$						
		
		supportsCopyBooks = true;

	}
	
	// Override setChecked so that the new state is also recorded in the plugin
	//
	public void setChecked(boolean newValue)
	{
		// The base state is set first, then the plugin copy, so both always hold the same value.
		super.setChecked(newValue);
						
		// Record the state in the plugin
		PliLanguagePlugin.getDefault().setAscendingSortActionState(newValue);				
	}
	
	// Get the sorter for this action object
	//
	public PLIOutlineElementSorter getSorter()
	{
		return sorter;
	}
}
