/*
 * Supplies a push-button outline action that folds every node of the outline tree. init must run
 * before runWithEvent, because it supplies the viewer that runWithEvent collapses. The label,
 * tooltip and description all use one resource string.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

public class JCLCollapseOutline extends JCLOutlineAction {
		
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public JCLCollapseOutline() {
		super();
		this.id = "com.ibm.ftt.language.jcl.outline.actions.JCLCollapseOutline"; //$NON-NLS-1$
		String s = JclLanguageResources.Jcl_Outline_CollapseOutline_Text;
		this.toolTipText = s;
		this.text = s;
		this.description = s;
		this.imageDescriptor = FactoryPlugin.getDefault().getImageRegistry().getDescriptor("icons/collapse.gif"); //$NON-NLS-1$

	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.jcl.outline.actions.JCLOutlineAction#init(org.eclipse.jface.viewers.TreeViewer, com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage)
	 */
	public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
		this.viewer = viewer;
		this.page = page;
		// The push-button style is set here rather than in the constructor, so it takes effect
		// when the contributor wires the action to the viewer; a press carries no checked state.
		this.style = IAction.AS_PUSH_BUTTON;

	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.jcl.outline.actions.JCLOutlineAction#runWithEvent(org.eclipse.swt.widgets.Event)
	 */
	public void runWithEvent(Event event) {
		
		// Works on the viewer given to init; if init has not run, viewer is null and this throws
		// NullPointerException.
		this.viewer.collapseAll();		
	
	}

}
