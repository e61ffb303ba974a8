/*
 * Contributes the outline toolbar: the ascending sort toggle, a separator named "elements", then
 * expand and collapse. init wires each action in the array to the viewer and page and enables it.
 * It then applies the sorter, so the outline opens in the sort state saved in the plug-in.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.common.language.manager.outline.actions.IOutlineActionContributor;

import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TreeViewer;

public class JCLOutlineToolbarActionContributor implements
		IOutlineActionContributor {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	private final JCLAscendingSort ascendingSort = new JCLAscendingSort();
	private final JCLCollapseOutline collapseOutline = new JCLCollapseOutline();
	private final JCLExpandOutline expandOutline = new JCLExpandOutline();

	
	/**
	 * Array order sets the toolbar order; the Separator is not a JCLOutlineAction, so init skips
	 * it.
	 */
	private final Object[] contributions = new Object[]{ ascendingSort,
			new Separator("elements"), expandOutline, collapseOutline };  //$NON-NLS-1$
	/* 
	 * (non-Javadoc)
	 * @see com.ibm.ftt.common.language.manager.outline.actions.IOutlineActionContributor#getContributions()
	 */
	public Object[] getContributions() {
		return contributions;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see com.ibm.ftt.common.language.manager.outline.actions.IOutlineActionContributor#init(org.eclipse.jface.viewers.TreeViewer, com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage)
	 */

	public void init(TreeViewer viewer, ILanguageContentOutlinePage page) {
		for(int c=0;c<contributions.length;c++){
			if(contributions[c] instanceof JCLOutlineAction){
				JCLOutlineAction action = (JCLOutlineAction) contributions[c];
				action.init(viewer,page);
				action.setEnabled(true);
			}
		}
		// apply the sorter matching the stored sort state
		if(ascendingSort.isChecked())
			viewer.setSorter(ascendingSort.getSorter());
		else
			viewer.setSorter(null);
	}
}
