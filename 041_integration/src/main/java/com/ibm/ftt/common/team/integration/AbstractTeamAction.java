package com.ibm.ftt.common.team.integration;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionDelegate;

/**
 * Base Eclipse action that also serves as an action delegate; run methods do nothing, so
 * subclasses supply behaviour and decide enablement through getEnabled.
 */
public class AbstractTeamAction extends Action implements IActionDelegate {
	
	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	/**
	 * Holds the last structured selection seen by selectionChanged; null after a non-structured
	 * selection or before any selection arrives.
	 */
	protected IStructuredSelection selection;
	/**
	 * The three resource-kind flags are independent and all start false; nothing here keeps them
	 * mutually exclusive.
	 */
	protected boolean sharedResourceAction = false;	
	protected boolean nonSharedResourceAction = false;	
	protected boolean anyResourceAction = false;	
    protected String menuGroup;
	protected String objectContributionClass;
	
	/**
	 * Empty on purpose in this base class; a subclass that does not override it does nothing when
	 * invoked.
	 */
	public void run() {
	}
	
	public void run(IAction action){	
	}
	
	/**
	 * Stores a structured selection and enables the action according to getEnabled.
	 * Any other kind of selection clears the stored selection and disables the action.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Only structured selections can be turned into an element array for getEnabled, so every
		// other kind disables the action.
		if (selection instanceof IStructuredSelection) {
			this.selection = (IStructuredSelection)selection;
			// An empty structured selection still reaches getEnabled with a zero-length array, and
			// the default then enables the action.
			action.setEnabled(getEnabled(this.selection.toArray()));
		} else {
			this.selection = null;
			action.setEnabled(false);
		}
	}
	
	  /**
	   * Sub-classes may override this to decide enablement; enabled by default.
	   */
	  protected boolean getEnabled(Object[] currentlySelected) {
		   return true;
	   }

	/**
	 * Returns the current structured selection, or null if there is none.
	 */
	public IStructuredSelection getSelection() {
		return selection;
	}

	public boolean isSharedResourceAction() {
		return sharedResourceAction;
	}
	
	public boolean isNonSharedResourceAction(){
		return nonSharedResourceAction;
	}
	
	public boolean isAnyResourceAction(){
		return anyResourceAction;
	}	
	
	/**
	 * Marks the action as one for shared resources.
	 */
	public void setSharedResourceAction(boolean flag) {
		this.sharedResourceAction = flag;
	}
	
	/**
	 * Marks the action as one for non-shared resources.
	 */
	public void setNonSharedResourceAction(boolean flag) {
		this.nonSharedResourceAction = flag;
	}	
	
	/**
	 * Marks the action as one for any resource.
	 */
	public void setAnyResourceAction(boolean flag) {
		this.anyResourceAction = flag;
	}		
	
	public void setMenuGroup(String group) {
		this.menuGroup = group;
	}
	
	public String getMenuGroup() {
		return menuGroup;
	}	
	
	public String getObjectContributionClass() {
		return objectContributionClass;
	}

	public void setObjectContributionClass(String objectContributionClass) {
		this.objectContributionClass = objectContributionClass;
	}		
}
