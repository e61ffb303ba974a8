package com.ibm.ftt.customizations.enterprise.unix;

import com.ibm.ftt.common.tracing.Trace;

import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * Content provider for the UNIX projects view: the root lists only projects with a UNIX nature,
 * and workspace changes refresh the tree only when they touch such projects.
 */
public class UnixTreeContentProvider extends WorkbenchContentProvider {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	private TreeViewer current_viewer = null;
	
	/**
     * Returns the children; at the workspace root only projects with a valid UNIX nature.
     * @param element
     * @return Object[]
     ********************************************************************************/
    public Object[] getChildren(Object element) {
        // The contains() check guards against duplicates, although getProjects() already returns
        // each project once.
        Vector<Object> children = new Vector<Object>();

        if (element instanceof IWorkspaceRoot){
            // Process the workspace resources
            IWorkspaceRoot root = (IWorkspaceRoot)element;
            IProject[] projects = root.getProjects();
            for (int i=0;i<projects.length;i++){
                IProject currProject = projects[i];
                
                if (UnixUtils.projectHasValidNature(currProject)) {
	                // Filter the list
	                if (!children.contains(currProject)) {
	                    children.addElement(currProject);
	                }
                }
            }
            
            return children.toArray();           
        }
        return super.getChildren(element);
    }
    
    /**
     * getParent
     * @param element
     * @return Object
     ********************************************************************************/
    public Object getParent(Object element) {
        return super.getParent(element);
    }
    
    /**
     * hasChildren
     * @param element
     * @return boolean
     ********************************************************************************/
    public boolean hasChildren(Object element) {
        return super.hasChildren(element);
    }
    /**
     * getElements
     * @param inputElement
     * @return Object[]
     ********************************************************************************/
    public Object[] getElements(Object inputElement){
        return getChildren(inputElement);
    }
    
    /**
     * Disposes any resources required by this provider.
     ********************************************************************************/
    public void dispose(){
        super.dispose();
    }
        
    /**
     * Returns the Shell for this viewer
     * @return Shell
     ********************************************************************************/
    public Shell getShell(){
        // current_viewer is set only in inputChanged; calling this earlier throws a
        // NullPointerException.
        return current_viewer.getControl().getShell();
    }        
    
    
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput){                        
        super.inputChanged(viewer, oldInput, newInput);
        current_viewer = (TreeViewer)viewer;
    }        
    
    protected void processDelta(IResourceDelta delta){     
    	// Deltas unrelated to UNIX projects are dropped entirely, so neither the superclass update
    	// nor the refresh runs.
    	if(deltaHasValidNature(delta)){
    		super.processDelta(delta);
    	} else {
    		return;
    	}
    	
        // A full refresh runs on the UI thread asynchronously, because resource deltas may arrive
        // on a background thread.
        current_viewer.getTree().getDisplay().asyncExec(new Runnable(){
            public void run(){
                current_viewer.refresh();
            }
        });                      
    }
    
    protected boolean deltaHasValidNature(IResourceDelta delta){
    	IResource res = delta.getResource();
    	
    	// If the resource is ... 

    	// ... of type project, check by the project's nature    	
    	if(res instanceof IProject){
    		return UnixUtils.projectHasValidNature((IProject)res);
    	}
    	
    	// ... of type "resources root", check if any of the affected children were projects with a valid nature.
    	else if(res instanceof IWorkspaceRoot){    		
    		IResourceDelta[] deltas = delta.getAffectedChildren();
    		for(int i=0; i < deltas.length; i++){
    			IResource currentResource = deltas[i].getResource();

    			// The nature of a removed project can't be read, so treat the delta as relevant
    			if(deltas[i].getKind() == IResourceDelta.REMOVED){
    			    String logMsg = "UnixTreeContentProvider#deltaHasValidNature - Cannot validate nature of removed project " + currentResource.getName(); //$NON-NLS-1$
    			    Trace.trace(UnixUtils.class, "com.ibm.ftt.ui.views.project.navigator", IStatus.INFO, logMsg); //$NON-NLS-1$
				    return true;
		    	}		    			    	
    			
    			if((currentResource instanceof IProject) && UnixUtils.projectHasValidNature((IProject)currentResource)){
    				return true;
    			}    		
    		}
    	}
		// Deltas rooted at folders or files are always treated as irrelevant here.
		return false;	
    }

    // Reapplies the current selection so the property sheet shows it again.
    public void updatePropertySheet()
    {
    	ISelection selection = current_viewer.getSelection();
    	if (selection == null)
    		return;
    	// Setting the same selection fires selection events again, which prompts listeners such as
    	// the property sheet to update.
    	current_viewer.setSelection(current_viewer.getSelection());
    } 
}
