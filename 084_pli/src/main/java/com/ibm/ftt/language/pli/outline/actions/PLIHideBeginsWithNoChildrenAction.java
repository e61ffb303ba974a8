package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.ftt.language.pli.outline.PliElement;
import com.ibm.systemz.common.editor.parse.PreprocessorIntegrationUtils;

import java.util.Vector;

import lpg.runtime.IToken;

/**
 * Toggle filter that hides BEGIN blocks whose subtree holds no data item seen by the parser.
 */
public class PLIHideBeginsWithNoChildrenAction extends PLIOutlineFilterAction 
{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07" +", Copyright IBM Corp. 2013 All rights reserved. " + //$NON-NLS-1$ //$NON-NLS-2$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+  //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Only BEGIN blocks are tested; every other element is always kept.
     */
    static PLIOutlineElementFilter filter = new PLIOutlineElementFilter()
    {
		public boolean select(PliElement element) 
		{		
			boolean doSelect = true;
			
			// Show a BEGIN block only if it contains a data item that reaches the parser.
			if (element.getModelObject() instanceof ContentAssistParseTree.BeginBlock)
			{
				doSelect = searchForDataItems(element);
			}
							
			return doSelect;
		}
	};
	
	public PLIHideBeginsWithNoChildrenAction()
	{
		super(filter);
		
		// Initialize the action state.
		//
		checked = PliLanguagePlugin.getDefault().isHideBeginsWithNoChildrenActionChecked();
				
		// Initialize the static data for this action -- id, tooltip, image, description,
		// text, etc.
		id = "com.ibm.ftt.language.pli.outline.actions.HideBeginsWithoutDataItems"; //$NON-NLS-1$
		
		String s = PliLanguageResources.Pli_Outline_HideBeginsWithoutDataItems_Text;
		toolTipText = s;
		text = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().
			getDescriptor("icon.hide.beginswithoutdataitem"); //$NON-NLS-1$									
	}
	
	// Override setChecked so that the new state is also recorded in the plugin
	//
	public void setChecked(boolean newValue)
	{
		// The base state is set first, then recorded in the plugin.
		super.setChecked(newValue);
						
		// Record the state in the plugin
		PliLanguagePlugin.getDefault().setHideBeginsWithNoChildrenActionState(newValue);				
	}
	
	// Get the filter for this action object
	//
	public PLIOutlineElementFilter getFilter()
	{
		return filter;
	}
	
	
	/**
	 * Depth first search; the first data item found decides the result, so later siblings are not
	 * checked.
	 */
	protected static boolean searchForDataItems(PliElement element)
	{
		// First check its children and their sub-elements
		Vector<?> children = element.getChildren();
		// A null or empty child list means nothing to show, so the block is hidden.
		if (children != null && children.size() > 0)
		{
			for (int i = 0; i < children.size(); i++)
			{
				PliElement child = (PliElement)children.elementAt(i);
				Object o = child.getModelObject();
				if (o instanceof ContentAssistParseTree.DataItem)
				{
					// For DataItems under these, we don't want them in the outline if they're hidden from the parser
					// since they don't actually represent source code
					IToken dToken = ((ContentAssistParseTree.DataItem)o).getToken();

					// We are going to ask the preprocessor integration object if this data item is located within one
					// of the string edits for preprocessor statements it uses. If this is the case, then the token
					// won't be sent into the parser, and we don't want this data item to appear in the outline.
					boolean isLocated = PreprocessorIntegrationUtils.isTokenLocatedInPreprocessorStream(dToken);
					// A data item inside a preprocessor string edit does not reach the parser, so
					// the block counts as empty.
					if (isLocated)
						return false;
					else
						return true;
					
				}
				else
				{
					// Non data children are searched recursively; only a true result stops the
					// loop early.
					boolean rc = searchForDataItems(child);
					if (rc == true)
						return true;
				}
				
			}
			return false;
		}
		else
			return false;
	}
}
