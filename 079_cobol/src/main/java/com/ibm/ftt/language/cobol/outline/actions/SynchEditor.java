/*
 * Defines a check-box action that turns synchronization between the outline and the editor on or
 * off. init must run before runWithEvent, because runWithEvent calls the page that init stores and
 * never checks it for null. The action starts checked.
 */
package com.ibm.ftt.language.cobol.outline.actions;

import com.ibm.ftt.language.cobol.core.CobolLanguagePlugin;
import com.ibm.ftt.language.cobol.core.CobolLanguageResources;
import com.ibm.ftt.lpex.mvs.outline.MvsLpexContentOutlinePage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

/**
 * Toggle synchronization between the outline and the editor.
 *
 */
public class SynchEditor extends COBOLOutlineAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * constructor
	 */
	public SynchEditor() {
		checked=true;
		id = "com.ibm.ftt.language.cobol.outline.actions.SynchEditor"; //$NON-NLS-1$
		String s = CobolLanguageResources.Cobol_Outline_SynchEditor_Text;
        toolTipText = s;
        text = s;
        description = s;
        imageDescriptor = CobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.synch.editor"); //$NON-NLS-1$
	}

	@Override
	public void init(TreeViewer viewer, MvsLpexContentOutlinePage page) {
		this.viewer = viewer;
		this.page = page;
		style=IAction.AS_CHECK_BOX;
		supportsCopyBooks=true;
	}

	@Override
	public void runWithEvent(Event event) {
	 	// Forwards the current checked value to the page without changing it: false turns
	 	// synchronization off and true turns it on.
	 	if (!checked) {
			page.setEditorSynchronized(false);
			checked=false;
		}
		else {
			page.setEditorSynchronized(true);
			checked=true;
		}
	}
}
