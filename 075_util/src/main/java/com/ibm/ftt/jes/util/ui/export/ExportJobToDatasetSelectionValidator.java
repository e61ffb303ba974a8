/*
 * Checks the target picked in the export dialog and returns null when it is acceptable, or
 * otherwise a SystemMessage. Only the first selected object is inspected. Systems, filters,
 * subsystems and logical subprojects give an informational prompt whose text depends on whether a
 * partitioned or sequential target is wanted. Data sets must have a record length of at least 133,
 * and USS folders must be writable. Projects with either of two offline natures get a message with
 * empty text.
 */
package com.ibm.ftt.jes.util.ui.export;

import com.ibm.ftt.jes.util.JESUtilResources;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.ISystemMessages;
import org.eclipse.rse.ui.validators.IValidatorRemoteSelection;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;

public class ExportJobToDatasetSelectionValidator implements IValidatorRemoteSelection, ISystemMessages {
    
	
	
	public static final String COPY_RIGHT ="  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2021 All rights reserved."+
	  "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 


    /**
     * Set only here, so the write-access check on remote folders always runs.
     */
    private boolean validateUSSWriteAccess = true;

	/**
	 * The smallest record length accepted for a target data set. A shorter record length gets the
	 * truncation error.
	 */
	private final int DEFAULT_JES_JOB_SPOOL_LENGTH = 133;
	private boolean pds;
	public ExportJobToDatasetSelectionValidator(boolean pds){
	
		// Chooses between the partitioned and the sequential wording of the select prompt.
		this.pds = pds;
		
	}
	
	public SystemMessage isValid(IHost selectedConnection,
			Object[] selectedObjects,
			ISystemRemoteElementAdapter[] remoteAdaptersForSelectedObject) {
		
		// The caller must pass at least one element, otherwise this index throws. Any further
		// selections are ignored.
		Object selectedObject = selectedObjects[0];
		
		if (selectedObject != null){
			
			
			
	        if (selectedObject instanceof IZOSSystemImage || selectedObject instanceof ISystemFilter 
	        		|| selectedObject instanceof ISystemFilterReference
	        		|| selectedObject instanceof MVSFilter || selectedObject instanceof RemoteFileSubSystem 
	        		|| selectedObject instanceof MVSFileSubSystem){
	        	
	        	if(this.pds){
				return new SystemMessage("", "", "", 'I', JESUtilResources.export_job_to_pds_dataset_dialog_select_warning_message, "");
	        	  }
	        	   else{
	      				return new SystemMessage("", "", "", 'I', JESUtilResources.export_job_to_seq_dataset_dialog_select_warning_message, "");
	      		      
			          }
	        } 
	        
			
					
				else if(selectedObject instanceof MVSFileResource){
					
					ZOSResource ires = ((MVSFileResource) selectedObject).getZOSResource();
					// This stays 0 for resources that are neither partitioned nor sequential, so
					// they always fail the length check.
					int recordLength = 0;
					if (ires instanceof ZOSPartitionedDataSetImpl){
						ZOSPartitionedDataSetImpl pds =(ZOSPartitionedDataSetImpl) ires;
						recordLength = pds.getCharacteristics().getRecordLength();
					}
					else if (ires instanceof ZOSSequentialDataSetImpl){
						ZOSSequentialDataSetImpl seq = (ZOSSequentialDataSetImpl) ires;
						recordLength = seq.getCharacteristics().getRecordLength();
					}
					// For example, a record length of 80 is below 133 and gets the error, while
					// 133 or more returns null.
					if (recordLength < DEFAULT_JES_JOB_SPOOL_LENGTH){
						// NLS.bind puts the value 133 into the message text.
						return new SystemMessage("", "", "", 'E', NLS.bind(JESUtilResources.export_job_to_dataset_dialog_truncation_warning_message,DEFAULT_JES_JOB_SPOOL_LENGTH), "");
					}
					else
						return null;
				}
				else if (selectedObject instanceof IRemoteFile){
					IRemoteFile selectedFolder = (IRemoteFile) selectedObject;
					
					// A writable folder falls through to the null return at the end.
					if (validateUSSWriteAccess && !selectedFolder.canWrite())
						return new SystemMessage("", "", "", 'E', JESUtilResources.export_job_to_dataset_dialog_error_readonly_folder, "");
					
				}
				else if (selectedObject instanceof IContainer){
					if (selectedObject instanceof IProject) {
						IProject project = (IProject) selectedObject;
						try {
							// Either nature yields a non-null message with empty text, which the
							// form still treats as invalid.
							if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || 
									project.hasNature("com.ibm.ftt.projects.core.offlinesubproject") 
									) {
								return new SystemMessage("", "", "", 'I', "", "");
							}
						} catch (CoreException e) {
							// If the nature lookup fails, the trace is printed and the project is
							// accepted through the final null return.
							e.printStackTrace();
						}
					}
					else if (selectedObject instanceof IAbstractResource){
						IAbstractResource ares=(IAbstractResource)selectedObject;
					
					   if(ares.getResourceType().equals("LOGICAL_SUBPROJECT")){
					    	if(this.pds)
		                        return new SystemMessage("", "", "", 'I', JESUtilResources.export_job_to_pds_dataset_dialog_select_warning_message, "");
						else
		   				    return new SystemMessage("", "", "", 'I', JESUtilResources.export_job_to_seq_dataset_dialog_select_warning_message, "");	
		   
					    }
					}
					
				}


		
				
		}
	// Reached for a null first element, writable folders, projects without the offline natures,
	// and any type not handled above.
	return null;
	}
}
