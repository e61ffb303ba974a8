/*
 * Declares what a menu action factory offers: generateActions fills the given menu from the
 * current structured selection, while the setter and getter pairs record a menu label and whether
 * the actions belong to an editor or a view.
 */
package com.ibm.ftt.factory.language;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

public interface IActionFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2004, 2005 All rights reserved."
		+ "  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule"
		+ " Contract with IBM Corp.";
	
	public void generateActions(IMenuManager menu, IStructuredSelection selection);

	public void setMenuLabel(String label);

	public void setEditorAction(boolean isEditorAction);

	public boolean isEditorAction();

	public void setViewAction(boolean isViewAction);
	public boolean isViewAction();


}
