/*
 * Keeps the property group association dialog to a single checked group: checking an element
 * records it as the chosen group and unchecks every other one, while unchecking disables OK.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.properties.IPropertyGroup;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;

public class SubAssociatePropertyGroupDialog extends AssociatePropertyGroupDialog{
	public static final String COPY_RIGHT = ("Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2011 " + "All rights reserved.  US Government Users Restricted Rights " + "- Use, duplication or disclosure restricted by GSA ADP Schedule " + "Contract with Example Corp.");
	
	
	public SubAssociatePropertyGroupDialog(Shell parent, Object resource) {
		super(parent, resource);
	}
	
	/**
	 * Handler for checkbox events.
	 * Allow only one item to be checked at a time.
	 * 
	 * @see ICheckStateListener#checkStateChanged(CheckStateChangedEvent)
	 */
    public void checkStateChanged(CheckStateChangedEvent event) {
    	// OK is enabled first and disabled again only on an uncheck, so any check leaves it
    	// enabled.
    	getButton(IDialogConstants.OK_ID).setEnabled(true);
    	
    	boolean checked = event.getChecked();
    	
    	if (!checked){
    		getButton(IDialogConstants.OK_ID).setEnabled(false);
    		return;
    	}
    	
        Object item = event.getElement();
        Object[] chosen = viewer.getCheckedElements();
        // The cast requires every checked viewer element to be an IPropertyGroup.
        set = (IPropertyGroup)item;
        
        if (chosen != null) {
        	for (Object checkedItem : chosen) {
        		// Compared by identity; checking B while A is checked unchecks A and selects B.
        		if (checkedItem != item) {
        			viewer.setChecked(checkedItem, false);
        			viewer.setSelection(new StructuredSelection(item));
        		}
        	}
        }
    }
    

}
