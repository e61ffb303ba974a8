/*
 * Toggles one sorter on the outline viewer as a check-box action. init supplies the viewer and
 * page. Each run installs the sorter when checked or clears it when not, then refreshes the page.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

public class JCLOutlineSortAction extends JCLOutlineAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// the default sorter
	JCLOutlineElementSorter sorter;
	
	public JCLOutlineSortAction(JCLOutlineElementSorter sorter){
		this.sorter = sorter;
	}
	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.jcl.outline.actions.JCLOutlineAction#init(org.eclipse.jface.viewers.TreeViewer, com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage)
	 */
	public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
		this.viewer = viewer;
		this.page = page;
		// Forces check-box style so the action shows a checked state, which runWithEvent then
		// reads.
		this.style = IAction.AS_CHECK_BOX;
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.jcl.outline.actions.JCLOutlineAction#runWithEvent(org.eclipse.swt.widgets.Event)
	 */
	public void runWithEvent(Event event) {
		
		if(!this.checked){
			// A null sorter returns the viewer to the order of its content provider.
			this.viewer.setSorter(null);
			this.checked = false;
		}
		else {
			this.viewer.setSorter(this.sorter);
			this.checked = true;
		}

		this.page.refresh();

	}

}
