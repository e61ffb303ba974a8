/*
 * Outline filter action that hides labels. Its single static filter, shared by all instances,
 * passes every element whose model object is not a Label. The checked state is read from the
 * plugin when the action is built and stored back in setChecked.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.ftt.language.pli.outline.PliElement;

/**
 * Filter out the Labels from the outline view
 */
public class PLIHideLabelsAction extends PLIOutlineFilterAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	static PLIOutlineElementFilter filter = new PLIOutlineElementFilter() {			
		public boolean select(PliElement element) {			
			ContentAssistParseTree.Statement s = element.getModelObject();
						
			// doSelect is set only for a Label and is negated on return. Labels are therefore
			// hidden, and all other elements, including one with a null model object, remain.
			boolean doSelect = false;
								
			if (s instanceof ContentAssistParseTree.Label) {			    
				doSelect = true;
			}
									
			// Default type selected (not a pli outline element) 
			// so set to true
			
			return !doSelect;
		}				
	};
		
	public PLIHideLabelsAction () {
		
		super(filter);
		
		checked = PliLanguagePlugin.getDefault().isHideLabelsActionChecked();
		
		id = "com.ibm.ftt.language.pli.outline.actions.HideLabels";
		
		String s = PliLanguageResources.Pli_Outline_HideLabels_Text;
		
		toolTipText = s;
		text        = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.hide.label");
	}	
	
	public void setChecked(boolean  state) {
		super.setChecked(state);
		
		// The state is saved after the superclass update, so the constructor restores it for new
		// instances.
		PliLanguagePlugin.getDefault().setHideLabelsActionState(state);		
	}
	
	/*
	 * @see com.ibm.ftt.language.pli.outline.actions.PLIOutlineFilterAction #getFilter()
	 */
	public PLIOutlineElementFilter getFilter() {		
		return filter;
	}	
}
