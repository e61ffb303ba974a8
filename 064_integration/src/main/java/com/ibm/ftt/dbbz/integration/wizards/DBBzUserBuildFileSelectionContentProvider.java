package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.common.logging.LogUtil;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * ContentProvider for file selection wizard page content tree
 *
 *
 * Provide file tree content for selecting a main build file in a workbench.
 * Unless in attribute mode, the content provider filters out any projects which
 * are not accessible or don't have the DBB project nature.
 */
public class DBBzUserBuildFileSelectionContentProvider extends WorkbenchContentProvider {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	private boolean isAttribute = false;

	public void setIsAttribute(boolean isAttribute) {
	    this.isAttribute = isAttribute;
	}
	
	@Override
	public Object[] getChildren(Object element) {
		
		Object[] children = super.getChildren(element);
		ArrayList<Object> filteredChildren = new ArrayList<>();
		// In attribute mode every child is returned unfiltered.
		if (isAttribute){
			return children;
		} else {
			for (Object child : children) {
				if (child instanceof IProject) {
					try {
						// A project is listed only if it is open and has the DBB project nature;
						// hasNature throws on closed projects, so isAccessible is checked first.
						if (((IProject)child).isAccessible() && ((IProject)child).hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) { //$NON-NLS-1$
							filteredChildren.add(child);
						}
					} catch (CoreException e) {
						// Projects whose nature check fails are logged and left out rather than
						// shown.
						LogUtil.log(IStatus.ERROR, "DBBzUserBuildFileSelectionContentProvider#getChildren() - Caught exception checking nature for project: " + ((IProject)child).getName() , "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$ //$NON-NLS-2$
					}
				} else {
					// Non-project children such as folders and files always pass through; only
					// project level entries are filtered.
					filteredChildren.add(child);
				}
			}
			return filteredChildren.toArray();
		}
		
	}

}
