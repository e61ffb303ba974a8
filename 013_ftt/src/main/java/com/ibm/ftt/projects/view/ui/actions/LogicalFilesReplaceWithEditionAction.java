/*
 * Enables the inherited replace-with-edition action only when the selection's first element is a
 * logical resource backed by a ZOSResourceImpl whose MVS resource already has a local copy. When
 * it does, that MVS resource is stored in the inherited field selectedMVSFile for the superclass
 * to use.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.actions.MVSFilesReplaceWithEditionAction;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;

/**
 * Replaces a local resource with a member from MVS
 */

public class LogicalFilesReplaceWithEditionAction 
extends MVSFilesReplaceWithEditionAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property " + //$NON-NLS-1$
    "of IBM, 5724-T07, Copyright IBM Corp. 2005 " + //$NON-NLS-1$
    "All rights reserved.  US Government Users " + //$NON-NLS-1$
    "Restricted Rights - Use, duplication or " + //$NON-NLS-1$
    "disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
    "Contract with IBM Corp."; //$NON-NLS-1$

    public LogicalFilesReplaceWithEditionAction(Shell parent) {
        super(parent);
    }
    
    /**
     * Only the first element of the selection is examined and any further elements are ignored; an
     * empty selection leaves enable false.
     */
    public boolean updateSelection(IStructuredSelection selection){
 
    	boolean enable = false;
        //filter selection          
        Iterator e = selection.iterator();
        if (e.hasNext()) {
        	Object selected = e.next();
            
        	if (selected != null) {
        		if (selected instanceof ILogicalResource){
        			ILogicalResource logicalResource = (ILogicalResource) selected;
        			IPhysicalResource srcPhysicalResource = logicalResource.getPhysicalResource();
        			// Both conditions must hold to enable the action; if either fails,
        			// selectedMVSFile keeps whatever value an earlier call left in it, because
        			// nothing here resets it.
        			if (srcPhysicalResource instanceof ZOSResourceImpl) {
        				// a local copy of the MVS resource is required

        				if (((ZOSResourceImpl)srcPhysicalResource).getMvsResource().getLocalResource() != null) {
        					selectedMVSFile = ((ZOSResourceImpl)srcPhysicalResource).getMvsResource();
        					enable = true;
        				}
        			}
        		}	
        	}
        }
        
     
        return enable;
    }
}
