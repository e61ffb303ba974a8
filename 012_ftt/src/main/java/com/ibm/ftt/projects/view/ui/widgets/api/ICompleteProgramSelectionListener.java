package com.ibm.ftt.projects.view.ui.widgets.api;

import org.eclipse.core.runtime.IPath;

/**
 * This interface serves as a listener to allow the collector of the results of an associateCompleteProgramComposite
 * to receive notification of the state of the complete program selection.  When this listener is implemented it can
 * update it's internal state of if the selection is ready to go.
 *
 */
public interface ICompleteProgramSelectionListener {
	/**
	 * This is invoked when a host/complete program selection has changed.  If the User has actively selected
	 * this complete program, then userSelected will be true
	 * @param associateControl The composite reporting the new host/complete program
	 * @param path The path to the complete program
	 * @param userSelected Is this a user selected complete program?
	 */
	public void completeProgramSelected (IAssociateCompleteProgramControl associateControl, IPath path, boolean userSelected);

}
