/*
 * A base action that enables itself only when exactly one element of a supported kind is selected,
 * and keeps that selection for subclasses to act on. selectionChanged stores any structured
 * selection and sets the action's enablement from isSelectionEnabled. setSelection stores a
 * selection without touching enablement.
 */
package com.ibm.ftt.ui.properties.actions;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemReference;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.actions.SelectionListenerAction;

public abstract class PropertyGroupAction extends SelectionListenerAction implements IActionDelegate {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    protected IStructuredSelection selection;
  
    public PropertyGroupAction() {
        // An empty label is used when the action's text is supplied elsewhere.
        super(""); //$NON-NLS-1$
    }

    /**
     * @param text
     */
    public PropertyGroupAction(String text) {
        super(text);        
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
     *      org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
        // Selections that are not structured are ignored, so the stored selection and the action's
        // enablement both stay as they were.
        if (selection instanceof IStructuredSelection) {
            this.selection = (IStructuredSelection) selection;
            action.setEnabled(isSelectionEnabled(this.selection));
        }
    }

    protected boolean isSelectionEnabled(IStructuredSelection selection) {

        // Only a one-element selection qualifies, so the loop body runs once and each branch
        // returns on that element; for example, two selected members give false.
        if(!selection.isEmpty() && 
                selection.size() ==1) {
            Iterator iter = selection.iterator();
            Object o;
            while (iter.hasNext()) {
                o = iter.next();
                // An MVS file wraps a z/OS resource. The action is enabled only when that resource
                // is a member, a partitioned data set, a generation data group or a sequential
                // data set.
                if(o instanceof MVSFileResource) {
                    ZOSResource zResource = ((MVSFileResource)o).getZOSResource();
                    if (!(zResource instanceof ZOSDataSetMember) && !(zResource instanceof ZOSPartitionedDataSet) && !(zResource instanceof ZOSGenerationDataGroup) && !(zResource instanceof ZOSSequentialDataSet) ) {
                        return false;
                    }
                    return true;    
                } else if (o instanceof ILogicalResource) {
                    return true;
                } else if (o instanceof ZOSSystemReference) {
                    return true;
                } else if (o instanceof IResource) {
                    return true;
                } else if (o instanceof ZOSDataSetMember) {
                    return true;
                } else if (o instanceof ZOSSequentialDataSet) {
                    return true;
                }
                return false;
            }
        } 
        return false;
    }
    
    public void setSelection(IStructuredSelection selection) {
        this.selection = selection;
    }

}
