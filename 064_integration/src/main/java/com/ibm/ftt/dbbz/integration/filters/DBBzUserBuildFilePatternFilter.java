/*
 * Narrows a filtered tree's input before the typed text is matched. Each overload keeps accessible
 * projects for which DBBzUserBuildUtil.isGitProject is true or which have the dbbzprojectnature
 * nature, and keeps other resources whose names do not start with a dot. It then hands that
 * reduced array to PatternFilter for text matching. Elements that are neither projects nor
 * resources are dropped. Both overloads repeat the same selection rule, so a change to one must
 * also be made in the other.
 */
package com.ibm.ftt.dbbz.integration.filters;

import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.dialogs.PatternFilter;

/**
 * Project Viewer filter that controls what is applied to the pattern filter
 * 
 */
public class DBBzUserBuildFilePatternFilter extends PatternFilter {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
		
	/**
	 * A leading wildcard lets the typed text match anywhere in a name, so "bol" matches
	 * "cobol.cbl", not only names that begin with "bol".
	 */
	public DBBzUserBuildFilePatternFilter() {
		setIncludeLeadingWildcard(true);
	}

	
	@Override
	public Object[] filter(Viewer viewer, Object parent, Object[] elements) {
		// A null array skips the pre-selection and goes straight to PatternFilter unchanged.
		if(elements != null) {
			List<Object> filteredElts = new ArrayList<Object>(elements.length);
			for(Object element : elements) {
				if (element instanceof IProject) {
					IProject project = (IProject)element;
					if (project.isAccessible()) {
						// A project passing isGitProject is kept without checking its nature;
						// otherwise a CoreException from hasNature leaves the project out instead
						// of failing the filter.
						if (DBBzUserBuildUtil.isGitProject(project)) {
							filteredElts.add(element);
						} else {
							try {
								if (project.hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) //$NON-NLS-1$
									filteredElts.add(element);
							} catch (CoreException e) {
								// do nothing
							}
						}
					}
				}
				else if (element instanceof IResource &&
						     !((IResource)element).getName().startsWith(".")) { //$NON-NLS-1$
					filteredElts.add(element);
				}
				
			}
			return super.filter(viewer, parent, filteredElts.toArray(new Object[filteredElts.size()]));
		}
		else {
			return super.filter(viewer, parent, elements);
		}
		
	}
	
	
	@Override
	public Object[] filter(Viewer viewer, TreePath parentPath, Object[] elements) {
		if(elements != null) {
			List<Object> filteredElts = new ArrayList<Object>(elements.length);
			for(Object element : elements) {
				if (element instanceof IProject) {
					IProject project = (IProject)element;
					if (project.isAccessible()) {
						if (DBBzUserBuildUtil.isGitProject(project)) {
							filteredElts.add(element);
						} else {
							try {
								if (project.hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) //$NON-NLS-1$
									filteredElts.add(element);
							} catch (CoreException e) {
								// do nothing
							}
						}
					}
				}
				else if (element instanceof IResource &&
						     !((IResource)element).getName().startsWith(".")) { //$NON-NLS-1$
					filteredElts.add(element);
				}
				
			}
			return super.filter(viewer, parentPath, filteredElts.toArray(new Object[filteredElts.size()]));
		}
		else {
			return super.filter(viewer, parentPath, elements);
		}
		
	}
}
