/*
 * A remote-folder selection form for choosing where an exported job goes. The constructor swaps
 * the inherited input provider for an ExportJobToDatasetRemoteObjectAPIProviderImpl, then passes
 * it the visibility flags and connection through its setters. selectionChanged lets the parent
 * handle the event first. It then decides whether the first selected node is an accepted kind and
 * fills the name field from it. When a selection validator is set, any message it returns is shown
 * as an error and the form is marked incomplete.
 */
package com.ibm.ftt.jes.util.ui.export;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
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

public class ExportJobToDatasetRemoteFolderForm extends SystemSelectRemoteFileOrFolderForm {
	
	protected static final String COPY_RIGHT ="  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2021 All rights reserved."+
	  "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
	
	
	public ExportJobToDatasetRemoteFolderForm(ISystemMessageLine msgLine, Object caller, boolean fileMode, boolean showLocal, boolean showMVSSystems,
			boolean showMVSProjects,  boolean showUSS ,boolean showLocalConnections,IHost systemConnection) {
		super(msgLine, caller, fileMode);
	
		// Discard the provider set up by the parent so our own provider is created
		inputProvider = null;
		// getInputProvider builds a provider only when the field is null, so this call always
		// yields the export provider type that the casts below depend on.
		inputProvider = getInputProvider();
		String initialFilterString = "*"; //$NON-NLS-1$
		// File mode filters with "*"; folder mode gets the suffix " /nf" appended, giving "* /nf".
		inputProvider.setFilterString(fileMode?initialFilterString:initialFilterString+" /nf");			
	
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowLocal(showLocal);
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowMVSSystems(showMVSSystems);
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowMVSProjects(showMVSProjects);
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowUSS(showUSS);
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowLocalConnection(showLocalConnections);
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setSystemConnection(systemConnection);
	}	

	

	protected ISystemSelectRemoteObjectAPIProvider getInputProvider() {
		if (inputProvider == null) {				
			// The arguments are a null factory id, the "files" category, the new-connection prompt
			// turned on and no system-type restriction.
			inputProvider = new ExportJobToDatasetRemoteObjectAPIProviderImpl(null, "files", true, null);
		}
		return inputProvider;
	}
    @Override
    public void selectionChanged(SelectionChangedEvent e)
    {
       
    	// The parent runs first, so the name text and error message set below replace the parent's
    	// values for the node kinds handled here.
    	super.selectionChanged(e);

    	ISelection selection= e.getSelection();
    	Object selectedObject = getFirstSelection(selection);
    	
		if (selectedObject != null) {
			
			Object zObj = null;
		
			boolean isValid = false;
			
			// These node kinds are accepted as they are, with no adapter lookup.
			if (selectedObject instanceof MVSFileResource || selectedObject instanceof IZOSSystemImage || 
				selectedObject instanceof IContainer || selectedObject instanceof IRemoteFile || selectedObject instanceof MVSFilter
				|| selectedObject instanceof MVSFileSubSystem || selectedObject instanceof RemoteFileSubSystem){
				
				isValid = true;
			}
			else if (!(selectedObject instanceof IPhysicalResource)){
					// Nodes of other kinds are accepted only if they adapt to a physical resource
					// of a suitable kind, or are a physical container.
					zObj = Platform.getAdapterManager().getAdapter(selectedObject, IPhysicalResource.class);
					
					 if (zObj != null){ 
						 //The selected node can be api mapped; only sequential and partitioned data sets are accepted.
						 if (zObj instanceof IZOSSequentialDataSet || zObj instanceof IZOSPartitionedDataSet){
							 isValid = true;
						 }
					
					}
					else if (selectedObject instanceof com.ibm.ftt.resources.core.physical.IContainer){
						isValid = true;
					}				
				}
						// For a node that is not accepted, nothing more happens, so the name field
						// and message stay as the parent left them.
						if (isValid){
		    	SystemMessage selectionMsg =null;			
				if (selectionValidator!=null) {
					// The validator looks only at the first selected object, so this message
					// concerns the same node tested above.
					selectionMsg = selectionValidator.isValid(outputConnection, getSelections(selection), getRemoteAdapters(selection));
				}
							    
				        // A data set resource puts its own name in the field. Systems, filters and
				        // subsystems clear it. Other nodes use the name of their adapted physical
				        // resource.
				        if (selectedObject instanceof MVSFileResource){
				           setNameText(((MVSFileResource)selectedObject).getName());
				        }
				        else if (selectedObject instanceof IZOSSystemImage || selectedObject instanceof ISystemFilter || selectedObject instanceof ISystemFilterReference
				        		|| selectedObject instanceof MVSFilter || selectedObject instanceof RemoteFileSubSystem || selectedObject instanceof MVSFileSubSystem){
				        	setNameText("");
				        }
				        
				        else if (!(selectedObject instanceof IPhysicalResource)){
				        	zObj = Platform.getAdapterManager().getAdapter(selectedObject, IPhysicalResource.class);
			    			if (zObj != null){
			    				setNameText(((IPhysicalResource) zObj).getName());
			    				
			    			}
			    			else if (selectedObject instanceof com.ibm.ftt.resources.core.physical.IContainer)
			    				setNameText("");
				        }
						
							// Any non-null message marks the form invalid, even an informational
							// one. For example, picking a system image returns a prompt to choose
							// a data set, so the page stays incomplete.
							if (selectionMsg != null) {
								valid=false;
								setErrorMessage("");
								setErrorMessage(selectionMsg.getLevelOneText());
				                setPageComplete();
							}
						
						}  
		
		}
    
    }
}
