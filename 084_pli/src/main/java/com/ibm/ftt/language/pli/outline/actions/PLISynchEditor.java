package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

/**
 * Toggle for the page's editor-synchronized mode, with its state kept in the plug-in: the
 * constructor takes the checked flag from the plug-in's stored link-with-editor setting, init
 * marks it as a check box usable on copybooks, and each run pushes the flag to the page and writes
 * it back to the plug-in.
 */
public class PLISynchEditor extends PLIOutlineAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public PLISynchEditor(){
		
		this.checked = PliLanguagePlugin.getDefault().isLinkWithEditorMenuChecked();
		this.id = "com.ibm.ftt.language.pli.outline.actions.PLISynchEditor"; //$NON-NLS-1$
		
		// One resource string serves as tooltip, label and description.
		String s = PliLanguageResources.Pli_Outline_SynchEditor_Text;
		this.toolTipText = s;
		this.text = s;
		this.description = s;
		this.imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.synch.editor"); //$NON-NLS-1$	
	}
	
	public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
		this.viewer = viewer;
		this.page = page;
		style = IAction.AS_CHECK_BOX;
		supportsCopyBooks = true;
	}
	
	public void runWithEvent(Event event) {		
		if (!checked){
			page.setEditorSynchronized(false);
			checked = false;
		}else{
			page.setEditorSynchronized(true);
			checked = true;
		}
		// Writing the flag back means the next PLISynchEditor, built for another outline, starts
		// in the same state.
		PliLanguagePlugin.getDefault().setLinkWithEditorMenuState(this.isChecked());
	}
}
