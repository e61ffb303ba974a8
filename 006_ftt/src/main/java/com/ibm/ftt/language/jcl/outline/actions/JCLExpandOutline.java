/*
 * Supplies a push-button outline action that opens every node of the outline tree. The constructor
 * looks up the icon in the plug-in image registry and uses one resource string for the label,
 * tooltip and description. init must then supply the viewer that runWithEvent expands.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

public class JCLExpandOutline extends JCLOutlineAction {
		
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public JCLExpandOutline() {
		super();
		id = "com.ibm.ftt.language.jcl.outline.actions.JCLExpandOutline"; //$NON-NLS-1$
		String s = JclLanguageResources.Jcl_Outline_ExpandOutline_Text;
		toolTipText = s;
		text = s;
		description = s;
		FactoryPlugin plugin = FactoryPlugin.getDefault();
		ImageRegistry imgReg = plugin.getImageRegistry();
		imageDescriptor = imgReg.getDescriptor("icons/expand.gif"); //$NON-NLS-1$

	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.jcl.outline.actions.JCLOutlineAction#init(org.eclipse.jface.viewers.TreeViewer, com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage)
	 */
	public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
		this.viewer = viewer;
		this.page = page;
		// The push-button style is set at init time, when the contributor wires the action to the
		// viewer.
		this.style = IAction.AS_PUSH_BUTTON;

	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.jcl.outline.actions.JCLOutlineAction#runWithEvent(org.eclipse.swt.widgets.Event)
	 */
	public void runWithEvent(Event event) {
		
		// Expands all levels of the viewer given to init; if init has not run, viewer is null and
		// this throws NullPointerException.
		viewer.expandAll();		
	
	}

}
