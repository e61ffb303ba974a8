/*
 * Toggles, for one selected RSE filter, whether archived data sets are shown, acting as a
 * checkable view-action delegate. selectionChanged stores the structured selection and asks
 * getEnabled whether the action applies, which also records a single selected element in
 * selectedObject. It then sets the check mark from that filter's stored property. run writes the
 * action's check state back as the filter's property and refreshes the filter's scrollable
 * listing. run relies on selectionChanged having stored a selection first; with none it does
 * nothing.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class ShowArchivedDataSetsAction implements IViewActionDelegate {

	public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		  "5724-T07, " + //$NON-NLS-1$
		  "Copyright IBM Corp. 2011" + //$NON-NLS-1$
		  " All rights reserved.  " + //$NON-NLS-1$
		  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Last structured selection seen by selectionChanged; null after a non-structured selection,
	 * which makes run return at once.
	 */
	protected IStructuredSelection selection; 
	/**
	 * Set only by getEnabled and only when exactly one element is selected, so with zero or
	 * several elements it keeps its earlier value.
	 */
	protected Object selectedObject;
	
	public ShowArchivedDataSetsAction() {
		super();
	}
	
	/**
	 * @see IActionDelegate#run
	 */	
	public void run(IAction action) {
		if (getSelection() == null) {
			return;
		}
		
		Object obj = getSelection().getFirstElement();
		if (obj instanceof ISystemFilterReference) {
			ISystemFilterReference filterRef = (ISystemFilterReference)obj;
			// The check state becomes the stored property value; the casts below assume the
			// reference is a SystemFilterReference and its subsystem an MVSFileSubSystem.
			boolean checked = action.isChecked();
			UiPlugin.getDefault().setShowArchivedDataSetsProperty((SystemFilterReference)filterRef, checked);
			ISubSystem ss = filterRef.getSubSystem();

			IScrollable scrollable = ((MVSFileSubSystem)ss).getScrollable(filterRef);
			// A refresh is fired with false and the refreshing flag is then cleared, so the
			// listing is not left marked as refreshing.
			scrollable.fireRefresh(false);
			scrollable.setRefreshing(false);
		}
	}

		
	/**
	 * @see IActionDelegate#selectionChanged
	 */	
	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			this.selection = (IStructuredSelection) selection;
			action.setEnabled(getEnabled(this.selection.toArray()));
			
			ISystemFilterReference fr = null;
			// selectedObject is the element getEnabled recorded just above, so the check mark
			// follows the single selected filter.
			if (selectedObject instanceof ISystemFilterReference) {
				fr = (ISystemFilterReference) selectedObject;
				boolean hideMessages = UiPlugin.getDefault().getShowArchivedDataSetsProperty((SystemFilterReference)fr);
				if (hideMessages) {
					action.setChecked(true);
				} else {
					action.setChecked(false);
				}
			}
			else {
				// Any element other than a filter reference disables the action, overriding
				// getEnabled, which returns true for empty or multiple selections.
				action.setEnabled(false);
			}
		} else {
			this.selection = null;
			action.setEnabled(false);
		}
	}
	
	/**
	 * Returns true for zero or several elements without checking them. A single element must be a
	 * filter reference on a connected MVSFileSubSystem with no connection error, and its file
	 * system must answer isMinerSince("8.5").
	 */
	public boolean getEnabled(Object[] currentlySelected) {

		if (currentlySelected.length == 1) {
			selectedObject = currentlySelected[0];
			ISystemFilterReference fr = null;
			if (selectedObject instanceof ISystemFilterReference) {
				fr = (ISystemFilterReference) selectedObject;
			}
			else {return false;}
			
			if (fr == null) {return false;}
			
			ISubSystem ss = fr.getSubSystem();
			if (ss == null || !(ss instanceof MVSFileSubSystem)) {	return false;}
							
			// The casts assume the MVS system found for the subsystem is a ZOSSystemImageImpl with
			// an MVSFileSystem implementation.
			ZOSSystemImage image = (ZOSSystemImage) PBResourceUtils.findMVSSystem(ss);
			MVSFileSystem mfs = (MVSFileSystem)((ZOSSystemImageImpl)image).getFileSystemImplementation();
			if (!ss.isConnected() || ss.isConnectionError() || !mfs.isMinerSince("8.5")) {
				return false;
			}
			
			return true;
		}
		else {
			return true;
		}
		
	}

	public void init(IViewPart view) {
	}
	
	/**
	 * Returns my saved object selection from the last call to <code>selectionChanged</code>.
	 */
	public IStructuredSelection getSelection() {
		return selection;
	}

}
