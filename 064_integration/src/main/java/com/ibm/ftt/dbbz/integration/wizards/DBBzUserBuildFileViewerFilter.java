/*
 * Decides which workspace resources appear in the file selection tree. A project is shown if the
 * git check passes or it carries the DBB project nature, and any other resource is shown unless
 * its name starts with a dot. Hiding a project or folder also hides everything beneath it.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * DBB added viewer filter for file selection page
 */
public class DBBzUserBuildFileViewerFilter extends ViewerFilter {
    public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
    
    /**
     * Element types other than IResource reach the final return and are hidden.
     */
    public boolean select(Viewer viewer, Object parentElement, Object element) {
        if (element instanceof IProject) {
            if (DBBzUserBuildUtil.isGitProject((IProject) element)) {
                return true;
            }
            // If the nature lookup throws, the error is logged and the project stays hidden.
            try {
                if (((IProject) element).hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) {
                    return true;
                }
            } catch (CoreException e) {
                LogUtil.log(IStatus.ERROR, "DBBzUserBuildFileViewerFilter.select(): Unable to verify whether " //$NON-NLS-1$
                        + ((IProject) element).getName() + " has a DBB nature.",//$NON-NLS-1$
                        "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$
            }
        } else if (element instanceof IResource
                && !((IResource) element).getName().startsWith(".")) { //$NON-NLS-1$
            // Dot-named resources such as ".project" fail this test and are filtered out.
            return true;
        }        
        return false;
    }
}
