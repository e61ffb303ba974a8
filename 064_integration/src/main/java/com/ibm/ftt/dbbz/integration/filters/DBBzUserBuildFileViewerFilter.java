/*
 * Decides, one element at a time, whether a viewer shows it. An accessible project is shown if
 * isGitProject accepts it or it has the dbbzprojectnature nature. Any other resource is shown
 * unless its name starts with a dot. Everything else is hidden, including inaccessible projects
 * and objects that are not resources.
 */
package com.ibm.ftt.dbbz.integration.filters;

import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Project Viewer filter that shows accessible Git or DBB projects and
 * non-hidden resources
 * 
 */
public class DBBzUserBuildFileViewerFilter extends ViewerFilter {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2018, 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		
		if (element instanceof IProject) {
			IProject project = (IProject)element;
			if (project.isAccessible()) {
				if (DBBzUserBuildUtil.isGitProject(project)) {
					return true;
				} else {
					try {
						if (project.hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) //$NON-NLS-1$
							return true;
						else
							return false;
					} catch (CoreException e) {
						// A failure to read the project's nature hides the project instead of
						// propagating out of the viewer refresh.
						return false;
					}
				}
			}
		}
		else if (element instanceof IResource) {
			if (!((IResource)element).getName().startsWith(".")) { //$NON-NLS-1$
				return true;
			}
		}

        return false;
	}

}
