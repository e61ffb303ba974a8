package com.ibm.ftt.projects.view.ui.wizards;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.services.build.DependencyPackage;

/**
 * Labels of the dependencies table (one row a dependency package): the name of the dependency, and where it is
 * (the data set or folder that holds it, or, for a dependency found nowhere, the name the scan gave).
 */
public class ShowDependenciesLabelProvider extends LabelProvider implements ITableLabelProvider {

	/**
	 * No column shows an image.
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (!(element instanceof DependencyPackage))
			return ""; //$NON-NLS-1$
		DependencyPackage dp = (DependencyPackage) element;
		IPhysicalResource resource = dp.getDependencyFilePhysicalResource();
		// Column 0 is the name. Every other column index shows the location.
		if (columnIndex == 0) {
			if (resource != null)
				return resource.getName();
			String name = dp.getDependencyFileInWorkspaceAsString();
			// The workspace name comes first, then the out-of-workspace name. A null shows as an
			// empty string.
			return name != null ? name : text(dp.getDependencyFileOutOfWorkspaceAsString());
		}
		if (resource != null) {
			IContainer parent = resource.getParent();
			// A resource without a parent shows its full path instead.
			return parent != null ? parent.getName() : String.valueOf(resource.getFullPath());
		}
		return text(dp.getDependencyFileOutOfWorkspaceAsString());
	}

	private static String text(String s) {
		return s == null ? "" : s; //$NON-NLS-1$
	}
}
