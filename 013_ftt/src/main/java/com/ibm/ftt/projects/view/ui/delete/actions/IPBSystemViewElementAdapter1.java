package com.ibm.ftt.projects.view.ui.delete.actions;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Shell;

/**
 * The view adapter of the z/OS Projects view's resources: deleting an element can also delete its contents
 * (the data sets and members behind a logical resource), not only remove it from its project.
 */
public interface IPBSystemViewElementAdapter1 extends ISystemViewElementAdapter {

	/** Deletes the element, and with deleteContents the resources it stands for; false when it is not deleted. */
	public boolean doDelete(Shell shell, Object element, boolean deleteContents, IProgressMonitor monitor) throws Exception;
}
