package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.widgets.SystemSelectRemoteFileOrFolderForm;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.view.ISystemSelectRemoteObjectAPIProvider;

/**
 * 
 * The RSESelectRemoteFolderForm extends the RSE SystemSelectRemoteFileOrFolderForm and 
 * restricts which selection may be selected.
 *
 */
public class RSESelectRemoteFolderForm extends SystemSelectRemoteFileOrFolderForm {

	protected static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	/**
	 * Constructor for RSESelectRemoteFolderForm.
	 * @param msgLine
	 * @param caller
	 * @param fileMode
	 * @param showLocal
	 * @param showMVSSystems
	 * @param showMVSProjects
	 * @param showUSS
	 */
	public RSESelectRemoteFolderForm(
		ISystemMessageLine msgLine,
		Object caller,
		boolean fileMode,
		boolean showLocal,
		boolean showMVSSystems,
		boolean showMVSProjects,
		boolean showUSS)
	{
		// Local connections are hidden and no connection is fixed, so every MVS system is listed.
		this(msgLine, caller, fileMode, showLocal, showMVSSystems, showMVSProjects, showUSS, false, null);
	}

	
	/**
	 * Constructor for RSESelectRemoteFolderForm.
	 * @param msgLine
	 * @param caller
	 * @param fileMode
	 * @param showLocal
	 * @param showMVSSystems
	 * @param showMVSProjects
	 * @param showUSS
	 * @param showLocalConnections
	 * @param systemConnection
	 */
	public RSESelectRemoteFolderForm(
		ISystemMessageLine msgLine, 
		Object caller, 
		boolean fileMode, 
		boolean showLocal, 
		boolean showMVSSystems, 
		boolean showMVSProjects, 
		boolean showUSS,
		boolean showLocalConnections,
		IHost systemConnection)
	{
		super(msgLine, caller, fileMode);
		
		// Replace the input provider set up by the superclass with our own
		inputProvider = null;
		inputProvider = getInputProvider();
		
		// Make sure RSE doesn't filter out the connections we wish to see...
		String initialFilterString = "*"; //$NON-NLS-1$
		// Folder mode adds " /nf" to the "*" filter so files are left out of the tree.
		inputProvider.setFilterString(fileMode ? initialFilterString : initialFilterString + " /nf"); //$NON-NLS-1$
		// Tell our RSE input provider which tree roots it should display
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowLocal(showLocal);
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowMVSSystems(showMVSSystems);
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowMVSProjects(showMVSProjects);
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowUSS(showUSS);
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowLocalConnection(showLocalConnections);
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setSystemConnection(systemConnection);
	}
	
	/**
	 * Overrides method in superclass to return an RSESelectRemoteObjectAPIProviderImpl
	 */
	protected ISystemSelectRemoteObjectAPIProvider getInputProvider() 
	{	
		if (inputProvider == null) 
		{
			inputProvider = new RSESelectRemoteObjectAPIProviderImpl(null, "files", true, null); //$NON-NLS-1$
		}
		return inputProvider;
	}

	/**
	 * Overrides method in superclass to do additional validation on the selected object.
	 */
	public void selectionChanged(SelectionChangedEvent e) {
		// The superclass handles the selection first; the checks below can then overwrite its name
		// text and mark the page invalid.
		super.selectionChanged(e);
		ISelection selection = e.getSelection();
		Object selectedObject = getFirstSelection(selection);
		if (selectedObject != null)
		{
			boolean isValid = false;
			if (selectedObject instanceof MVSFileResource
				|| selectedObject instanceof IZOSSystemImage
				|| selectedObject instanceof IContainer
				|| selectedObject instanceof IRemoteFile
				|| selectedObject instanceof MVSFilter
				|| selectedObject instanceof MVSFileSubSystem
				|| selectedObject instanceof RemoteFileSubSystem)
			{
				isValid = true;
			}
			else if (!(selectedObject instanceof IPhysicalResource))
			{
				// if the selected object is not a physical resource, try to get an adapter
				Object zObj = (Platform.getAdapterManager().getAdapter(selectedObject, IPhysicalResource.class));
				if (zObj != null)
				{
					if (zObj instanceof IZOSPartitionedDataSet)
					{
						isValid = true;
					}
				}
				else if (selectedObject instanceof com.ibm.ftt.resources.core.physical.IContainer)
				{
					isValid = true;
				}
			}
			if (isValid)
			{
				SystemMessage selectionMsg = null;									
				if (selectionValidator != null) selectionMsg = selectionValidator.isValid(outputConnection, getSelections(selection), getRemoteAdapters(selection));
				// default the filename text field with the selected object name...
				if (selectedObject instanceof MVSFileResource)
				{
				    setNameText(((MVSFileResource)selectedObject).getName());
				}
				else if (!(selectedObject instanceof IZOSSystemImage)
					&& !(selectedObject instanceof ISystemFilter) 
					&& !(selectedObject instanceof ISystemFilterReference)
					&& !(selectedObject instanceof MVSFilter)
					&& !(selectedObject instanceof RemoteFileSubSystem)
					&& !(selectedObject instanceof MVSFileSubSystem))
				{
					// A physical resource reached here directly keeps whatever name text the
					// superclass set.
					if (!(selectedObject instanceof IPhysicalResource))
					{
						Object zObj = (Platform.getAdapterManager().getAdapter(selectedObject, IPhysicalResource.class));
						if (zObj != null)
						{
							setNameText(((IPhysicalResource)zObj).getName());
						}
						else if (selectedObject instanceof com.ibm.ftt.resources.core.physical.IContainer)
						{
							// a container was selected, so clear the name text
							setNameText(""); //$NON-NLS-1$
						}
					}
				}
				else
				{
					// User must have selected a system, a filter or a subsystem
					setNameText(""); //$NON-NLS-1$
				}
				if (selectionMsg != null)
				{
					// The empty message comes first to clear any shown text before the validator
					// message is set, and the page state is refreshed so it cannot finish.
					this.valid = false;
					setErrorMessage(""); //$NON-NLS-1$
					setErrorMessage(selectionMsg);
					setPageComplete();
				}
			}
		}
	}
}
