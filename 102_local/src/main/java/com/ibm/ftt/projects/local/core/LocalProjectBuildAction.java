package com.ibm.ftt.projects.local.core;

import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.BuildAction;

/**
 * Build action for local projects only; projects that have remote include libraries are left out.
 */
public class LocalProjectBuildAction extends BuildAction {
final static public String COPY_RIGHT =
   "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 " + //$NON-NLS-1$
   "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 
		
    public LocalProjectBuildAction(Shell shell, int buildKind) {
		super(shell, buildKind);
	}
    
    // Enabled only when every selected element is a project without remote libraries defined.
    protected boolean updateSelection(IStructuredSelection s) {
    	// An empty selection never enters the loop and so leaves the action enabled.
    	for (Iterator selectionIter = s.iterator(); selectionIter.hasNext();) {
    		Object currentSelection = selectionIter.next();
    		if (currentSelection instanceof IProject) {
    			if (isRemoteLibrariesDefined((IProject)currentSelection)) 
    				return false;
    		} else
    			return false;
    			
    	}
    	return true;
    }
    
    // The menu asks this before it runs the action: BuildAction's own would put the projects of the
    // window's active part in place of the selection given by selectionChanged.
    public boolean isEnabled() {
    	return updateSelection(getStructuredSelection());
    }
    
    private boolean isRemoteLibrariesDefined(IProject project) {
		// Both COBOL and PL/I are checked with the same "ANY" and 2 arguments; if either reports
		// remote libraries, the project is refused.
		if (IncludeLibraryUtils.isRemoteLibrariesDefined("ANY", project, "COBOL",
						2))
			return true;

		if (IncludeLibraryUtils.isRemoteLibrariesDefined("ANY", project, "PLI",
				2))
			return true;
			
		return false;
    }
    
}
