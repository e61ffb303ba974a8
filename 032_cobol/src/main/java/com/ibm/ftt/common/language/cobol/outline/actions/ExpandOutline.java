/*
 * Provides a push-button outline action that expands every node of the outline tree in one step.
 * The constructor fills in the label, tooltip, description and icon. init wires the action to its
 * tree viewer and outline page, and runWithEvent acts on that viewer.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

public class ExpandOutline extends COBOLOutlineAction {
	
	public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved. " +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with Example Vendor.";

	public ExpandOutline() {
        id = "com.ibm.ftt.common.language.cobol.outline.actions.ExpandOutline";
        String expandText = CommonCobolLanguageResources.Cobol_Outline_ExpandOutline_Text;
        toolTipText = expandText;
        text = expandText;
        description = expandText;
        imageDescriptor = 
            CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.expand");
     }

    /**
     * Must run before runWithEvent, because that method uses the viewer stored here.
     */
    public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
        this.viewer = viewer;
        this.page = page;
        style = IAction.AS_PUSH_BUTTON;
        supportsCopyBooks = true;
    }

    public void runWithEvent(Event event) {
    	// Expands all levels of the tree, not just the current selection.
    	viewer.expandAll();
    }

}
