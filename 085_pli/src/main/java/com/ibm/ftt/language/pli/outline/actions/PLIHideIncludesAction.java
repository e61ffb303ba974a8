/*
 * Outline filter action that hides include elements. Its single static filter, shared by all
 * instances, passes every element whose model object is not an Include. The checked state is
 * restored from the plugin in the constructor and saved back in setChecked.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.ftt.language.pli.outline.PliElement;

/**
 * Filters out the Include elements from the outline list
 */
public class PLIHideIncludesAction extends PLIOutlineFilterAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	static PLIOutlineElementFilter filter = new PLIOutlineElementFilter() {			
		public boolean select(PliElement element) {			
			ContentAssistParseTree.Statement s = element.getModelObject();
						
			// doSelect marks an Include and is negated on return. Includes are therefore hidden,
			// and any other element, including one with a null model object, is shown.
			boolean doSelect = false;
								
			if (s instanceof ContentAssistParseTree.Include) {			    
				doSelect = true;
			}
									
			// Default type selected (not a pli outline element) 
			// so set to '!doSelect'
			
			return !doSelect;
		}				
	};
		
	public PLIHideIncludesAction () {
		
		super(filter);
		
		checked = PliLanguagePlugin.getDefault().isHideIncludesActionChecked();		
		
		id = "com.ibm.ftt.language.pli.outline.actions.HideIncludes";
		
		String s = PliLanguageResources.Pli_Outline_HideIncludes_Text;
		
		toolTipText = s;
		text        = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.hide.include");
	}
	
	public void setChecked(boolean  state) {
		super.setChecked(state);
		
		// Saving the state here lets the next constructed instance start checked or unchecked to
		// match.
		PliLanguagePlugin.getDefault().setHideIncludesActionState(state);		
	}
	
	/*
	 * @see com.ibm.ftt.language.pli.outline.actions.PLIOutlineFilterAction #getFilter()
	 */
	public PLIOutlineElementFilter getFilter() {		
		return filter;
	}	
}
