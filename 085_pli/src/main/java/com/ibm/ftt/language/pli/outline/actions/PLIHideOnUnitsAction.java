/*
 * Outline filter action that hides ON units. Its single static filter, shared by all instances,
 * passes every element whose model object is not an OnUnit. The checked state is taken from the
 * plugin in the constructor and written back in setChecked.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.ftt.language.pli.outline.PliElement;

/**
 * Filter the ON Units from the outline view
 */
public class PLIHideOnUnitsAction extends PLIOutlineFilterAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	static PLIOutlineElementFilter filter = new PLIOutlineElementFilter() {			
		public boolean select(PliElement element) {			
			ContentAssistParseTree.Statement s = element.getModelObject();
						
			// doSelect flags an OnUnit and the negation is returned. ON units are therefore
			// hidden, and every other element, including one with a null model object, is kept.
			boolean doSelect = false;
								
			if (s instanceof ContentAssistParseTree.OnUnit) {			    
				doSelect = true;
			}
									
			// Default type selected (not a pli outline element) 
			// so set to true
			
			return !doSelect;
		}				
	};
		
	public PLIHideOnUnitsAction () {
		
		super(filter);
		
		checked = PliLanguagePlugin.getDefault().isHideOnUnitsActionChecked();
		
		id = "com.ibm.ftt.language.pli.outline.actions.HideOnUnits";
		
		String s = PliLanguageResources.Pli_Outline_HideOnUnits_Text;
		
		toolTipText = s;
		text        = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.hide.onunit");
	}	
	
	public void setChecked(boolean  state) {
		super.setChecked(state);
		
		// Persisting the state here means the next instance of this action starts with the same
		// checked value.
		PliLanguagePlugin.getDefault().setHideOnUnitsActionState(state);		
	}
	
	/*
	 * @see com.ibm.ftt.language.pli.outline.actions.PLIOutlineFilterAction #getFilter()
	 */
	public PLIOutlineElementFilter getFilter() {		
		return filter;
	}	
}
