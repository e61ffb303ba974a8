package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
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

/**
 * Custom validator for RSE Browse dialog.
 */
public class RSEContainerSelectionValidator
    implements IValidatorRemoteSelection, ISystemMessages
{
    public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    /**
     * When null, record formats are not checked at all; when set, the match ignores case and the
     * array must not be null or hold nulls, since isRecordFormatValid walks it directly.
     */
    private String[] recordTypes = null;
    /**
     * Defaults to true, so the one-argument constructor always refuses read-only remote folders.
     */
    private boolean validateUSSWriteAccess = true;
    
    public RSEContainerSelectionValidator(String[] recordTypes)
    {
    	this.recordTypes = recordTypes;    	
    }

    public RSEContainerSelectionValidator(String[] recordTypes, boolean validateUSSWriteAccess)
    {
    	this.recordTypes = recordTypes;
    	this.validateUSSWriteAccess = validateUSSWriteAccess;
    }

    /**
     * Checks whether the selected object is acceptable.
     * Return null if it is, an error message object if it isn't.
     * @param selectedConnection The selected connection. This may be null for
     *  some callers.
     * @param selectedObjects The list of selected objects to be tested.
     * This is an array in anticipation of a possible multiple select, but for now,
     * the array has only one element.
     * @param remoteAdaptersForSelectedObject The adapter objects for each of the objects
     * selected for test, so you don't have to ask. Same size as selectedObjects.
     */
    @Override
    public SystemMessage isValid(IHost selectedConnection,
    		                     Object[] selectedObjects,
    		                     ISystemRemoteElementAdapter[] remoteAdaptersForSelectedObject)
    {
        //get the real selected object from selectedObjects array
        Object selectedObject = selectedObjects[0];

	    // A null first element falls straight through to the final return null, so it is accepted;
	    // an empty or null array throws before this check.
	    if(selectedObject != null)
	    {
	    	// Connections, filters and subsystems are tree nodes above any real target, so they
	    	// get an 'I' message that the caller turns into its own state instead of an accept.
	    	if(selectedObject instanceof IZOSSystemImage || selectedObject instanceof ISystemFilter ||
	    	   selectedObject instanceof ISystemFilterReference || selectedObject instanceof MVSFilter ||
	    	   selectedObject instanceof RemoteFileSubSystem || selectedObject instanceof MVSFileSubSystem)
	    	{
	    		return new SystemMessage(
			            "", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			            'I', //i for indeterminate. Set in caller.
			            RSEUtilsResources.RSEUtil_browse_dialog_message,
		                ""); //$NON-NLS-1$
	    	}

		    	
	    	// With no record types set, an MVSFileResource skips this block and is judged only by
	    	// the checks below.
	    	if(selectedObject instanceof MVSFileResource && recordTypes !=null )
	    	{	    		
	    		Object remoteMVSFile = ((MVSFileResource)selectedObject).getZOSResource();
	    		// Anything that is not a partitioned data set, such as a sequential data set, is
	    		// reported as indeterminate instead of an error.
	    		if( remoteMVSFile instanceof ZOSPartitionedDataSetImpl)
	    		{
	    			ZOSPartitionedDataSetImpl pds = (ZOSPartitionedDataSetImpl)remoteMVSFile;    			    			
	        		RecordFormat recFormat = pds.getCharacteristics().getRecordFormat();
	        		// A missing record format counts as a mismatch, so the user sees the
	        		// invalid-format error rather than being let through.
	        		if(recFormat != null && isRecordFormatValid(recFormat.getName()))
	        		{
	        			return null;
	        		}
	        		else
	        		{
	        			return new SystemMessage(
	        						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	        						'E', //error
	        						NLS.bind(RSEUtilsResources.RSESelectionValidator_INVALID_RECORD_FORMAT,recordTypes),
	        						""); //$NON-NLS-1$
	        		}
	    			
	    		}else
	    		    return new SystemMessage(
		            "", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		            'I', //i for indeterminate. Set in caller.
		            RSEUtilsResources.RSEUtil_browse_dialog_message,
	                ""); //$NON-NLS-1$
			    	
	    	}
	    	
	      // When the write check is off, or the folder is writable, a remote file ends at the
	      // final return null and is accepted.
	      if(selectedObject instanceof IRemoteFile)
	      {
		      IRemoteFile selectedFolder = (IRemoteFile)selectedObject;      
		      
		      if(validateUSSWriteAccess)
		      {
			      if(!selectedFolder.canWrite())
			      {
			          return new SystemMessage(
			                  "", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			                  'E', //error
			                  RSEUtilsResources.RSESelectionValidator_TARGET_READONLY,
			                  ""); //$NON-NLS-1$
		      }
		   }		      
	    }
	    else if(selectedObject instanceof IContainer)
	    {
	    	// Offline projects cannot serve as a target themselves; the empty 'I' message carries
	    	// no text for the dialog.
	    	if (selectedObject instanceof IProject)
	    	{
	    		IProject project = (IProject)selectedObject;
	    		try
				{
					if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") //$NON-NLS-1$
							|| project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$
					{
						return new SystemMessage("", "", "", 'I', "", ""); //$NON-NLS-1$
					}
				}
	    		catch (CoreException e)
				{
	    			// If the nature check fails, the project is not rejected and ends up accepted.
	    			e.printStackTrace();
				}
	    	}
	    	
	    	else if(selectedObject instanceof IAbstractResource
	    			&& ((IAbstractResource) selectedObject).getResourceType().equals("LOGICAL_SUBPROJECT")) //$NON-NLS-1$
            {
                return new SystemMessage(
                         "", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                         'I', //i for indeterminate. Set in caller.
                         RSEUtilsResources.RSEUtil_browse_dialog_message,
                         ""); //$NON-NLS-1$
            }
	    	else if(recordTypes !=null)
	    	{
	    		IFolder folder = (IFolder)selectedObject;
	    		IProject project = folder.getProject();
	    		try 
	    		{
					// Only folders in offline subprojects carry a stored record format; folders
					// elsewhere, or ones with no stored value, are accepted.
					if (project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$
					{
	    				String recFormat = folder.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_RECFM);
	    				if(recFormat != null)
	    				{
	    					if(isRecordFormatValid(folder.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_RECFM)))
	    					{ //local project
	    						return null;
	    					}else
	    					{
		    					return new SystemMessage(
		                                "", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		                                'E', //error
		                                NLS.bind(RSEUtilsResources.RSESelectionValidator_INVALID_RECORD_FORMAT,recordTypes),
		                                ""); //$NON-NLS-1$
	    					}
	    				}	    				
	    			}
	    		}catch (CoreException e) {
	    			e.printStackTrace();
	    		}	    		
	    		
	    	}
	    }
	    else if( selectedObject instanceof IPhysicalResource )
	    {	    			    	
	    }
	    else
	    {
	    	// Other objects are mapped through the adapter manager; anything with no adapter is
	    	// accepted.
	    	Object zObj = Platform.getAdapterManager().getAdapter(selectedObject,IPhysicalResource.class);
	    	if ( zObj != null )
	    	{
	    		if( zObj instanceof IZOSPartitionedDataSet && recordTypes !=null)
	    		{
	    			// The cast to the implementation class assumes every adapted partitioned data
	    			// set is a ZOSPartitionedDataSetImpl.
	    			ZOSPartitionedDataSetImpl pds = (ZOSPartitionedDataSetImpl)zObj;    			    			
	        		RecordFormat recFormat = pds.getCharacteristics().getRecordFormat();
	        		if(recFormat != null && isRecordFormatValid(recFormat.getName()))
	        		{
	        			return null;
	        		}
	        		else
	        		{
	        			return new SystemMessage(
	        						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	        						'E', //error
	        						NLS.bind(RSEUtilsResources.RSESelectionValidator_INVALID_RECORD_FORMAT,recordTypes),
	        						""); //$NON-NLS-1$
	        		}
	    			
	    		}
	    	}
	    }
		    
	    }
	    return null;
    }
	
	/**
	 * Case-insensitive exact match against recordTypes, for example "fb" matches "FB" but not
	 * "FBA"; a null recFormat throws.
	 */
	private boolean isRecordFormatValid(String recFormat)
	{
		boolean isRecordFormatValid = false;
		
		for(int i=0;i< recordTypes.length; i++)
		{
			if(recFormat.equalsIgnoreCase(recordTypes[i]))
			{
				isRecordFormatValid = true;
				break;
			}
		}					
		return isRecordFormatValid;
		
	}
}
