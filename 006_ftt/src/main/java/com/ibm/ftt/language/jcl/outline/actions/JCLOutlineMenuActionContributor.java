/*
 * Contributes the outline menu actions, here only the custom filter. The framework reads
 * getContributions and calls init with the outline's viewer and page. init wires each
 * JCLOutlineAction in the array and enables it.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.common.language.manager.outline.actions.IOutlineActionContributor;

import org.eclipse.jface.viewers.TreeViewer;

public class JCLOutlineMenuActionContributor implements
		IOutlineActionContributor {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	private final JCLCustomFilter customFilter = new JCLCustomFilter();
	
	/**
	 * Built once per contributor, so getContributions returns the same array and the same action
	 * objects on every call.
	 */
	private final Object[] contributions = new Object[]{ customFilter };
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
			// Entries that are not JCLOutlineAction instances are skipped by the instanceof check.
			if(contributions[c] instanceof JCLOutlineAction){
				JCLOutlineAction action = (JCLOutlineAction) contributions[c];
				action.init(viewer,page);
				// Enabling is needed because the action's enabled flag starts out false.
				action.setEnabled(true);
			}
	}
}
}
