/*
 * Deletes the property overrides of every selected element once the user confirms in a question
 * dialog. Enablement combines the parent's selection check with a test that the first selected
 * element has overrides. run then applies PropertyGroupUtilities.deleteOverrides to all selected
 * elements, not only the first.
 */
package com.ibm.ftt.ui.properties.actions;

import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.Iterator;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * Action to delete the property overrides of the selected resources.
 */
public class DeleteOverridesAction extends PropertyGroupAction implements IActionDelegate {
    
	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07" + 
        ", Copyright Example Vendor 2008" +
		" All rights reserved." + 
        "  US Government Users Restricted Rights -" + 
        " Use, duplication or disclosure restricted by GSA ADP Schedule" + 
        " Contract with Example Vendor."; //$NON-NLS$

           public DeleteOverridesAction() {
            super(PropertyUIResources.DeleteOverrideAction_Label);
        }
        
        /**
         * See IActionDelegate#run(IAction)
         */
        public void run(IAction action) {
            if (selection.isEmpty())
                return;
            
            // Ask user for confirmation first
            boolean answer = MessageDialog.openQuestion(
                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
                    PropertyUIResources.DeleteOverrides_Title, 
                    PropertyUIResources.DeleteOverrides_Message);
            
            // MessageDialog.openQuestion returns true only for yes, so answering no or closing the
            // dialog deletes nothing.
            if (answer) {
	            Iterator iter = selection.iterator();
				while(iter.hasNext())
				{
					Object element = iter.next();
					PropertyGroupUtilities.deleteOverrides(element);
				}
            }
        
        }
        
		/**
		 * Only the first element is tested. With two resources selected where only the first has
		 * overrides, the action is enabled and run still calls deleteOverrides on both. If the
		 * parent check fails the result is false, and an iterator with no element returns the
		 * parent's true.
		 */
		protected boolean isSelectionEnabled(IStructuredSelection selection) {
			boolean value = super.isSelectionEnabled(selection);
			if (value) {
				Iterator iter = selection.iterator();
				if (iter.hasNext()) {
					Object element = iter.next();
					return PropertyGroupUtilities.hasOverrides(element);
				}
			}
			return value;
		}
        
		public boolean isEnabled() {
			return isSelectionEnabled(selection);
		}

        /**
          * Runs the action on the current selection.
          */
         public  void run() {
        	 // run(IAction) never reads its argument, so null is passed.
        	 run(null);
         }
}
