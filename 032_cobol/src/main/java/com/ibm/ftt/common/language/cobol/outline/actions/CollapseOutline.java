/*
 * Collapses every node of the outline tree with a single push, with no checked state to track.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

/**
 * Collapse all elements in the outline view.
 */
public class CollapseOutline extends COBOLOutlineAction
{	
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    public CollapseOutline()
	{
        this.id = CollapseOutline.class.getName();
        this.toolTipText = CommonCobolLanguageResources.Cobol_Outline_CollapseOutline_Text;
        this.text = toolTipText;
        this.description = toolTipText;
        this.imageDescriptor = CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.collapse");
    }

    /**
     * Style and copybook support are set here rather than in the constructor. This still works
     * because the contributors read supportsCopyBooks only after calling init.
     */
    @Override
    public void init(TreeViewer viewer, ILanguageContentOutlinePage page)
    {
		this.viewer = viewer;
		this.page = page;
		style = AS_PUSH_BUTTON;
		supportsCopyBooks = true;
    }
	
    @Override
    public void runWithEvent(Event event)
    {
		// viewer is set only by init, so this relies on init having been called first.
		viewer.collapseAll();
    }
}
