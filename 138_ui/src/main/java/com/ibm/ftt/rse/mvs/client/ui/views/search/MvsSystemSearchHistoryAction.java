/*
 * An action that, when run, asks the owning search view to show the search result at the index it
 * holds, and keeps its tooltip equal to its label.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Internal class used by the Search view.
 */
public class MvsSystemSearchHistoryAction extends Action {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 " + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
		"with Examplesoft."; //$NON-NLS-1$


	private MvsSystemSearchViewPart searchView;
	private int index;
	public MvsSystemSearchHistoryAction(String label, ImageDescriptor image, MvsSystemSearchViewPart searchView, int index) {
		super(label, image);
		setToolTipText(label);
		this.searchView = searchView;
		this.index = index;
	}
	
	/** 
	 *  Run
	 */
	public void run() 
	{
		searchView.showSearchResult(index);
	}
	
	/**
	 * Keeps the tooltip in step with any later label change, as the constructor does.
	 */
	public void setText(String text) {
		super.setText(text);
		setToolTipText(text);
	}

	/**
	 * Lowers the held index by one, so the next run shows the result one slot earlier in the
	 * view's list.
	 */
	public void decrementIndex() {
		index--;
	}
	
}
