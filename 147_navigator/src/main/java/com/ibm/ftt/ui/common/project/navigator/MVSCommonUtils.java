package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;

import java.lang.reflect.Array;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Helper methods for MVS resources
 */
public class MVSCommonUtils {
    
    public static final String COPY_RIGHT =
        "  Licensed Materials" //$NON-NLS-1$
        +" - Property of IBM," //$NON-NLS-1$
        +" 5724-T07," //$NON-NLS-1$
        +" Copyright IBM Corp. 2011" //$NON-NLS-1$
        +" All rights reserved." //$NON-NLS-1$
        +"  US Government Users Restricted Rights -" //$NON-NLS-1$
        +" Use, duplication or disclosure restricted by GSA ADP" //$NON-NLS-1$
        +" Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Iterate to see if a selection contains a valid MVS resource.
     * Note that this can be any of: a project, data set or member.
     * @param selection
     * @return true if the specified selection contains a valid MVS resource.
     */
    public static boolean selectionContainsValidMVSResource(IStructuredSelection selection) {

        // Returns true on the first element that maps to a usable project. An empty selection
        // gives false.
        Iterator elements = selection.iterator();
        boolean found = false;
        while (elements.hasNext()) {
            Object element = elements.next();
            Object proj = null;
            if(element instanceof LZOSResource) {
                proj = ((LZOSResource) element).getProject();
            }
            else if(element instanceof LZOSProject) {
                proj = element;
            } 
            else if(element instanceof LZOSSubProject) {
            	// Subprojects count as MVS through their owning project, with no nature check.
            	proj = ((LZOSSubProject)element).getProject();
            }
            else if(element instanceof IResource) {
                proj = ((IResource)element).getProject();
                if (proj != null) {
                    // Only workspace resources have their project checked for the MVS nature.
                    if (!(projectHasValidMVSNature((IProject)proj))) {
                        proj = null;
                    }
                }
            }
            if(proj != null) {
                found = true;
                break;
            }
        }
        return found;
    }
    
   
    /**
     * Helper to ensure that project is an MVS project.  It also inspects
     * the project nature to see if it is a ZIndex project, which then
     * gets the local nature added.
     * @param project
     * @return true if the project is an open, unshared MVS project.
     */
    public static boolean projectHasValidMVSNature(IProject project) {
        try {
            // Closed projects and offline subprojects are always rejected before any nature is
            // read.
            if(!project.isOpen() || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) { //$NON-NLS-1$
               return false;
            }
            else if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.local") || //$NON-NLS-1$
                project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) { //$NON-NLS-1$
               // A local or offline MVS project is only valid when it is not shared.
               return !isShared(project);
            }                            
         
            // treat the ZIndex project (com.ibm.teamz.zcomponent.zComponent) as a LOCAL project
            else if (project.hasNature("com.ibm.teamz.zcomponent.zComponent")) { //$NON-NLS-1$
                
                // add the local nature so the project doesn't go through this check again
                IProjectDescription description = project.getDescription();
                // Appends the local nature, so later checks take the branch above and the
                // description is written only once.
                String[] newNatures =
                    concatStringArrays(description.getNatureIds(),
                                       new String[] {
                                           "com.ibm.ftt.ui.views.project.navigator.local" }); //$NON-NLS-1$
                description.setNatureIds(newNatures);
                // This changes the project's description on disk as a side effect of a query; it
                // runs on the calling thread.
                project.setDescription(description, new NullProgressMonitor());
                
                return !isShared(project);
            } 
            else {
                return false;
            }
        } catch (CoreException e) {
            // log it
            LogUtil.log(IStatus.ERROR, 
                    "MVSCommonUtils#projectHasValidMVSNature - Exception while trying to determine project nature.  Project = "  //$NON-NLS-1$
                    + project + " Exception = " + e, "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
            // Any failure while reading natures or writing the description makes the project count
            // as invalid.
            return false;
        }
    }
    
		private static String[] concatStringArrays(String[] array1, String[] array2) {
			// Keeps the order: first array1, then array2. For example, lengths 2 and 1 give a
			// result of length 3.
			String[] result = (String[])Array.newInstance(String.class, array1.length + array2.length);
			
			System.arraycopy(array1, 0, result, 0, array1.length);    
			System.arraycopy(array2, 0, result, array1.length, array2.length); 
			return result;
			}

	private static boolean isShared(IProject project) {
		if(ZOSResourceShadowMap.INSTANCE.hasShared(project)) {
			return true;
		}
		return false;
	}

    
}
