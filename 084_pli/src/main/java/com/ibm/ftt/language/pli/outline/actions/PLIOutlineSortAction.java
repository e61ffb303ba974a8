/*
 * Base for outline toggles that reorder the tree with a fixed PLIOutlineElementSorter given at
 * construction; init binds the viewer and page and makes the action a check box.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

public abstract class PLIOutlineSortAction extends PLIOutlineAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	PLIOutlineElementSorter sorter;

	public PLIOutlineSortAction(PLIOutlineElementSorter sorter){
		super();
		this.sorter = sorter;
	}
	
	public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
		this.viewer = viewer;
		this.page = page;
		style = IAction.AS_CHECK_BOX;
	}
	
	public void runWithEvent(Event event) {
		// When unchecked the sorter is cleared, leaving the viewer in the order its content
		// provides; when checked the stored sorter is installed; then only the page is refreshed.
		if (!checked) {
			viewer.setSorter(null);
			checked = false;
		}else {
			viewer.setSorter(sorter);
			checked = true;
		}

		page.refresh();
	}
}
