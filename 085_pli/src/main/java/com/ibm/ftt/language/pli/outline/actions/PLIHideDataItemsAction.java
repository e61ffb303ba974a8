/*
 * Outline filter action that hides data items. Its single static filter, shared by all instances,
 * passes every element whose model object is not a DataItem. The checked state is restored from
 * the plugin in the constructor and written back in setChecked.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.ftt.language.pli.outline.PliElement;

/**
 * Filter out the DataItems from the outline view
 */
public class PLIHideDataItemsAction extends PLIOutlineFilterAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	static PLIOutlineElementFilter filter = new PLIOutlineElementFilter() {			
		public boolean select(PliElement element) {			
			ContentAssistParseTree.Statement s = element.getModelObject();
						
			// doSelect is true only for a DataItem and the negated value is returned. DataItems
			// are therefore hidden, and every other element is shown, including one whose model
			// object is null.
			boolean doSelect = false;
								
			if (s instanceof ContentAssistParseTree.DataItem) {			    
				doSelect = true;
			}
									
			// Default type selected (not a pli outline element) 
			// so set to true
			
			return !doSelect;
		}				
	};
		
	public PLIHideDataItemsAction () {
		
		super(filter);
		
		checked = PliLanguagePlugin.getDefault().isHideDataItemsActionChecked();
		
		id = "com.ibm.ftt.language.pli.outline.actions.HideDataItems";
		
		String s = PliLanguageResources.Pli_Outline_HideDataItems_Text;
		
		toolTipText = s;
		text        = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.hide.dataitem");		
	}	
	
	public void setChecked(boolean  state) {
		super.setChecked(state);
		
		// The state is stored after the superclass update, so a new instance of this action starts
		// in the same state.
		PliLanguagePlugin.getDefault().setHideDataItemsActionState(state);		
	}
	
	/*
	 * @see com.ibm.ftt.language.pli.outline.actions.PLIOutlineFilterAction #getFilter()
	 */
	public PLIOutlineElementFilter getFilter() {		
		return filter;
	}	
}
