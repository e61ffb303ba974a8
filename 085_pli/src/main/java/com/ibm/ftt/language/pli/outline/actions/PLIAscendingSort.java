/*
 * Outline sort action that orders PL/I elements by name in ascending order. Its checked state is
 * read from the plugin and written back to it, so the choice carries over to new instances.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.ftt.language.pli.outline.PliElement;

import org.eclipse.jface.viewers.Viewer;

/**
 * Sorts the items in the tree in ascending order
 */
public class PLIAscendingSort extends PLIOutlineSortAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Shared by all instances. Names are compared with String.compareTo, so the order is
	 * case-sensitive: "Zeta" sorts before "alpha" because uppercase letters have lower character
	 * codes.
	 */
	static PLIOutlineElementSorter sorter = new PLIOutlineElementSorter() {			
		public int    compare(Viewer viewer, Object e1, Object e2) {
			String name1 = getName((PliElement)e1);
			
			String name2 = getName((PliElement)e2);
			
			return name1.compareTo(name2);
		}		
	};	
	
	public PLIAscendingSort () {	
		
		super(sorter);
		
		// Restores the state last saved by setChecked.
		checked = PliLanguagePlugin.getDefault().isAscendingSortActionChecked();
		
		id = "com.ibm.ftt.language.pli.outline.actions.PLIAscendingSort";
		
		String s = PliLanguageResources.Pli_Outline_AscendingSort_Text;
		
		toolTipText = s;
		text        = s;
		description = s;
				
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.sort");
		
		supportsCopyBooks = true;		
	}
	
	public void setChecked(boolean  state) {
		super.setChecked(state);
		
		// The state is saved after the superclass update, so the constructor can restore it for
		// the next instance.
		PliLanguagePlugin.getDefault().setAscendingSortActionState(state);		
	}	
	
	/* 
	 * @see com.ibm.ftt.language.pli.outline.actions.PLIOutlineSortAction.getSorter()
	 */
	public PLIOutlineElementSorter getSorter() {		
		return sorter;
	}
}
