/*
 * Workbench window action delegate that records the text of the current editor text selection. The
 * workbench reports each selection change through selectionChanged, which stores that text in a
 * field. The remaining lifecycle methods have empty bodies.
 */
package com.ibm.ftt.language.manager.impl.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class OpenCopyMemberAction implements IWorkbenchWindowActionDelegate {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007" + 
		" All rights reserved."
		+"  US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Text of the latest text selection, or null when the latest selection was not a text
	 * selection.
	 */
	private String fSelectedText;

	
	@Override
	public void dispose() { }

	@Override
	public void init(IWorkbenchWindow window) { }

	@Override
	public void run(IAction action) { }

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Cleared first so that a non-text selection never leaves stale text from an earlier
		// selection.
		fSelectedText = null;
		if (selection instanceof ITextSelection) {
			ITextSelection t = (ITextSelection) selection;
			fSelectedText = t.getText();
		}
	}
}
