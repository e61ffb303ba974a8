/*
 * Outline filter action that hides BEGIN blocks with no data item anywhere beneath them, while
 * every other element passes. The shared static filter calls the recursive searchForDataItems, and
 * the checked state is read from the plugin and stored back in it.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.ftt.language.pli.outline.PliElement;

import java.util.Vector;

/**
 * Filter items in the outline that are BEGIN Blocks and they contain no data items
 */
public class PLIHideBeginsWithNoChildrenAction extends PLIOutlineFilterAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	static PLIOutlineElementFilter filter = new PLIOutlineElementFilter() {			
		public boolean select(PliElement element) {			
			ContentAssistParseTree.Statement s = element.getModelObject();
						
			// A BEGIN block is kept only when the search finds a DataItem at some depth below it.
			if (s instanceof ContentAssistParseTree.BeginBlock) {			    
				return searchForDataItems(element);					
			}
									
			// Default type selected (not a pli outline element) 
			// so set to true
			return true;
		}				
	};
		
	public PLIHideBeginsWithNoChildrenAction () {		
		super(filter);
		
		// Restores the state last saved by setChecked.
		checked = PliLanguagePlugin.getDefault().isHideBeginsWithNoChildrenActionChecked();
		
		id = "com.ibm.ftt.language.pli.outline.actions.HideBeginsWithoutDataItems";
		
		String s = PliLanguageResources.Pli_Outline_HideBeginsWithoutDataItems_Text;
		
		toolTipText = s;
		text        = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.hide.beginswithoutdataitem");
	}	
	
	public void setChecked(boolean  state) {
		super.setChecked(state);
		
		// The state is saved in the plugin so the constructor restores it for new instances.
		PliLanguagePlugin.getDefault().setHideBeginsWithNoChildrenActionState(state);		
	}
	
	/*
	 * @see com.ibm.ftt.language.pli.outline.actions.PLIOutlineFilterAction #getFilter	 
	 */
	public PLIOutlineElementFilter getFilter() {		
		return filter;
	}
	
	// Return true as soon as a DataItem object is found	
	protected static boolean searchForDataItems (PliElement  element) {
		
		// Depth-first search that returns true at the first DataItem, whether it is a direct child
		// or is found by recursing into a child. It returns false for a null or empty child list.
		// For example, BEGIN containing a procedure that holds a DataItem returns true through the
		// recursive call.
		Vector<?>  children = element.getChildren();
		
		if (children == null || children.size() <= 0) {					
			return false;
		}				
		
		for (int i=0; i<children.size(); i++) {					
			PliElement child = (PliElement)children.elementAt(i);
			
			ContentAssistParseTree.Statement childStatement = child.getModelObject();
			
			if (childStatement instanceof ContentAssistParseTree.DataItem) {
				return true;
			} else if (searchForDataItems(child)) {
				return true;
			}
		}
		
		return false;
	}
}
