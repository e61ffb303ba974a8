/*
 * Keeps the complete-program selection listeners for subclasses, so each control can add or remove
 * them. Null arguments are ignored.
 */
package com.ibm.ftt.projects.view.ui.widgets.api;

import java.util.ArrayList;
import java.util.List;

/**
 * AbstractAssociateCompleteProgramControl is the abstract class that all associate complete program controls
 * should extend
 * @see IAssociateCompleteProgramControl
 */
public abstract class AbstractAssociateCompleteProgramControl implements IAssociateCompleteProgramControl {
	/**
	 * The list is protected so subclasses can notify its entries. add does not check for an
	 * existing entry, so the same listener can be stored twice, and remove takes out only the
	 * first equal entry.
	 */
	protected List<ICompleteProgramSelectionListener> selectionListeners = new ArrayList<ICompleteProgramSelectionListener>();

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.projects.view.ui.widgets.api.IAssociateCompleteProgramControl#addCompleteProgramSelectionListener(com.ibm.ftt.projects.view.ui.widgets.api.ICompleteProgramSelectionListener)
	 */
	public void addCompleteProgramSelectionListener(
			ICompleteProgramSelectionListener listener) {
		// A null listener is skipped, so this method never stores a null entry.
		if (listener != null) {
			selectionListeners.add(listener);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.projects.view.ui.widgets.api.IAssociateCompleteProgramControl#removeCompleteProgramSelectionListener(com.ibm.ftt.projects.view.ui.widgets.api.ICompleteProgramSelectionListener)
	 */
	public void removeCompleteProgramSelectionListener(
			ICompleteProgramSelectionListener listener) {
		// Removing a listener that was never added leaves the list unchanged.
		if (listener != null) {
			selectionListeners.remove(listener);
		}
	}
}
