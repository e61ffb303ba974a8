/*
 * Opens an association dialog for every element in the current selection. The dialogs are parented
 * to a shell taken from the active workbench window when the action is constructed.
 */
package com.ibm.ftt.ui.properties.actions;

import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.AssociatePropertyGroupDialog;

import java.util.Iterator;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * Action to associate a property group with the selected resources.
 */
public class AssociatePropertyGroupAction extends PropertyGroupAction implements IActionDelegate {
    
	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07" + 
        ", Copyright Example Vendor 2008" +
		" All rights reserved." + 
        "  US Government Users Restricted Rights -" + 
        " Use, duplication or disclosure restricted by GSA ADP Schedule" + 
        " Contract with Example Vendor."; //$NON-NLS$

            /**
             * Taken once in the constructor, so dialogs are parented to the window that was active
             * at construction time, not at the time run is called.
             */
            protected Shell shell;

               public  AssociatePropertyGroupAction() {
            super(PropertyUIResources.AssociatePropertyGroupAction_Label);
            shell= PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

        }
        
        /**
         * See IActionDelegate#run(IAction)
         */
        public void run(IAction action) {
            if (selection.isEmpty())
                return;
            
            Iterator iter = selection.iterator();
			while(iter.hasNext())
			{
				Object element = iter.next();
				// Each selected element gets its own dialog, created and opened in iteration
				// order. With three resources selected, three dialogs are opened in turn.
				AssociatePropertyGroupDialog dlg = new AssociatePropertyGroupDialog(shell, element);
				dlg.open();
			}
        }
        
        /**
          * Runs the action on the current selection.
          */
         public  void run() {
        	 // run(IAction) never reads its argument, so null is passed.
        	 run(null);
         }
}
