package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.model.ScrollableFilterReference;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Action for removing the selected data set(s) from the
 * data set patterns
 */
public class RemoveDataSetAction implements IViewActionDelegate {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved." + 
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Selection from viewer
	 */
	protected IStructuredSelection selection;

	protected Object selectedObject;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		if (getSelection() == null) {
			return;
		} 

		IStructuredSelection structuredSelection = this.getSelection();
		Object[] selObjects = structuredSelection.toArray();
		
		if (selObjects.length == 0) {
			return;
		}
		
		// Nothing is removed unless the user confirms the question dialog.
		if (MessageDialog.openQuestion(this.getShell(), MVSClientUIResources.RemoveDataSetAction_Title, MVSClientUIResources.RemoveDataSetAction_Msg)) {
			ISystemFilter systemFilter = null;
			// Each filter is committed and refreshed when the loop moves on to another filter;
			// the last filter touched is committed and refreshed after the loop.
			SystemFilterReference sourceParent = null;
			for (int i = 0; i < selObjects.length; i++) {
				Object resourceObject = selObjects[i];
				if (resourceObject instanceof MVSFileResource) {
					MVSFileResource mvsFileResource = (MVSFileResource) resourceObject;
					IScrollable scrollable = mvsFileResource.getScrollable();
					if (scrollable instanceof ScrollableFilterReference) {
						ScrollableFilterReference sfr = (ScrollableFilterReference) scrollable;
						SystemFilterReference newParent = sfr.getSystemFilterReference();
						if (sourceParent != null && newParent.getReferencedFilter() != systemFilter) {
							commitAndRefresh(systemFilter, sourceParent);
						}
						sourceParent = newParent;
						systemFilter = sourceParent.getReferencedFilter();
						String dataSetName = mvsFileResource.getName();
						// The data set name itself is removed as a filter string, so only entries
						// that exactly match the name are affected.
						systemFilter.removeFilterString(dataSetName);
						Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST,
						"RemoveDataSetAction#run() Removed data set = " + dataSetName);
					}
				}
			}
			
			if (systemFilter != null) {
				// Ensure that the filter contains at least one valid entry after deletion.
				int filterStringCount = systemFilter.getFilterStringCount();
				// An empty string is added so that the filter never ends up with zero strings.
				if (filterStringCount == 0) {
					systemFilter.addFilterString(""); //$NON-NLS-1$
				}
				systemFilter.commit();
				if (sourceParent != null) {
					final ISystemFilterReference currentFilterReference = sourceParent;
					final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
					// The refresh event is posted asynchronously on the UI thread after the
					// commit.
					Display.getDefault().asyncExec(new Runnable () {
						public void run() {
							sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, null)); // fully refresh the view						
						}
					});					
				}
			}
			
		}
	
	}

	/*
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection sel) {
		if (sel instanceof IStructuredSelection) {
			this.selection = (IStructuredSelection) sel;
			action.setEnabled(getEnabled(this.selection.toArray()));
		} else {
			this.selection = null;
			action.setEnabled(false);
		}
	}

	/*
	 * Data sets are removed from the data set patterns
	 * when multiple data sets are selected, then each of the 
	 * selected objects should point to a data set. If not, 
	 * then the "Remove Data Set(s)" menu is disabled. 
	 */
	public boolean getEnabled(Object[] currentlySelected) {
		
		if (currentlySelected.length > 0) {
			// This reads the stored selection rather than the argument. selectionChanged sets them
			// to the same selection before calling here.
			Object[] selObjects = this.getSelection().toArray();
			for (int i = 0; i < selObjects.length; i++) {
				selectedObject = selObjects[i];
				if (!(selectedObject instanceof MVSFileResource)) {
					return false;
				}
			}
		}
		// An empty selection returns true.
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
	 */
	public void init(IViewPart view) {
		
	}
	
	/**
	* @return IStructuredSelection
	*/
	public IStructuredSelection getSelection() {
		return selection;
	}

	protected Shell getShell() {
		return Display.getDefault().getActiveShell();
	}

	private void commitAndRefresh(ISystemFilter filter, SystemFilterReference parent) {
		if (filter.getFilterStringCount() == 0) {
			filter.addFilterString(""); //$NON-NLS-1$
		}
		filter.commit();
		final ISystemFilterReference ref = parent;
		final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		Display.getDefault().asyncExec(new Runnable () {
			public void run() {
				sr.fireEvent(new SystemResourceChangeEvent(ref, 85, null)); // fully refresh the view
			}
		});
	}

}
