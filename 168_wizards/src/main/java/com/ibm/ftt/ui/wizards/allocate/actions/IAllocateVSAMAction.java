package com.ibm.ftt.ui.wizards.allocate.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

/**
 * This interface defines the Allocate VSAM action contributed through an extension point,
 * and the constants used to look it up.
 */
public interface IAllocateVSAMAction {
	/**
	 * Identifier of the extension point that older miners delegate to, with the element and
	 * attribute names AllocateVSAMAction looks up in it.
	 */
	String ALLOCATE_VSAM_EXP_ID = "com.ibm.ftt.ui.wizards.vsamAllocateActionDelegate";
	String ALLOCATE_VSAM_ACTION = "action";
	String ALLOCATE_VSAM_CLASS = "class";
	
	void run(IAction action);
	
	void selectionChanged(IAction action, ISelection selection);
}
