/*
 * Provides a check-box outline action that turns synchronization between the outline page and the
 * editor on or off. The initial checked state comes from the plugin. init stores the viewer and
 * page and sets the check-box style. runWithEvent pushes the current checked value to the page and
 * records it with the plugin.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

public class SynchEditor extends COBOLOutlineAction {

	public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved. " +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with Example Vendor.";

	public SynchEditor() {
		checked = CommonCobolLanguagePlugin.getDefault().isLinkWithEditorMenuChecked();
        id = "com.ibm.ftt.common.language.cobol.outline.actions.SynchEditor";
        String synchEditorText = CommonCobolLanguageResources.Cobol_Outline_SynchEditor_Text;
        toolTipText = synchEditorText;
        text = synchEditorText;
        description = synchEditorText;
        imageDescriptor = 
            CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.synch.editor");
	}

    /**
     * Must run before runWithEvent, which calls the page stored here.
     */
    public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
        this.viewer = viewer;
        this.page = page;
        style = IAction.AS_CHECK_BOX;
        supportsCopyBooks = true;
    }

    public void runWithEvent(Event event) {
    	// Whichever branch runs, the value handed to setEditorSynchronized equals the current
    	// checked flag, so synchronization follows the check box.
    	if (!checked) {
                             page.setEditorSynchronized(false);
                             checked = false;
        } else {
                             page.setEditorSynchronized(true);
                             checked = true;
        }
        CommonCobolLanguagePlugin.getDefault().setLinkWithEditorMenuState(this.isChecked());
    }
}
