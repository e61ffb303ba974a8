/*
 * Base for outline toggles that show or hide tree elements through one viewer filter: the filter
 * comes from the constructor or setFilter, init binds the viewer and page, and each run adds or
 * removes that filter according to the checked flag, then refreshes both views.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

public abstract class PLIOutlineFilterAction extends PLIOutlineAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	PLIOutlineElementFilter filter;
	protected boolean overrideStyle;

	public PLIOutlineFilterAction(){}
	
	public PLIOutlineFilterAction(PLIOutlineElementFilter filter){
		super();
		this.filter = filter;
	}
	
	public void setFilter(PLIOutlineElementFilter filter){
		this.filter = filter;
	}
	
	/**
	 * Unless a subclass has set overrideStyle, the action becomes a check box, which is what gives
	 * the checked flag meaning in runWithEvent.
	 */
	public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
		this.viewer = viewer;
		this.page = page;
		if (!overrideStyle)
			style = IAction.AS_CHECK_BOX;
	}
	
	public void runWithEvent(Event event) {
		if (!checked) {
			viewer.removeFilter(filter);
			checked = false;
		}else {
			viewer.addFilter(filter);
			checked = true;
		}

		viewer.refresh();
		page.refresh();
	}
}
