/*
 * Toggles a single viewer filter on and off as a check-box outline action. The filter comes from
 * the constructor or setFilter, and init supplies the viewer and page. Each run adds or removes
 * the filter according to the checked flag, then refreshes both the viewer and the page.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

public class JCLOutlineFilterAction extends JCLOutlineAction{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// the default filter
	JCLOutlineElementFilter filter;
	/**
	 * Set by subclasses that need a style other than check box; init then leaves the style alone.
	 */
	protected boolean overrideStyle;

	
	public JCLOutlineFilterAction(){
		
	}
	
	public JCLOutlineFilterAction(JCLOutlineElementFilter filter) {
		super();
		this.filter = filter;
		
	}
	
	public void setFilter(JCLOutlineElementFilter filter){
		this.filter = filter;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.jcl.outline.actions.JCLOutlineAction#runWithEvent(org.eclipse.swt.widgets.Event)
	 */
	public void runWithEvent(Event event) {
		
		// The checked flag alone decides the outcome: false removes the filter and true adds it.
		// The assignments leave the flag as it was.
		if(!this.checked){
			this.viewer.removeFilter(filter);
			this.checked = false;
		}
		else {
			this.viewer.addFilter(filter);
			this.checked = true;
		}
		this.viewer.refresh();
		this.page.refresh();
		

}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.jcl.outline.actions.JCLOutlineAction#init(org.eclipse.jface.viewers.TreeViewer, com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage)
	 */
	
	public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
		this.viewer = viewer;
		this.page = page;
		if(!overrideStyle)
			this.style = IAction.AS_CHECK_BOX;
		
	}
}
