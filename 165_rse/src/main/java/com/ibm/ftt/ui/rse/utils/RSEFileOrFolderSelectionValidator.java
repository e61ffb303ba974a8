/*
 * Decides whether the single object chosen in a remote browse dialog may be accepted as a file or
 * as a target folder. It returns null to accept, an 'E' message to reject, or an 'I' message to
 * leave the outcome to the caller. Files, remote files and data set members are accepted first,
 * and whatever remains is checked by kind as a container. Record-format checks on partitioned data
 * sets and offline PDS folders run only when a list of record types was given. Write access on
 * remote folders is checked only when the constructor flag asks for it.
 */
package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.ISystemMessages;
import org.eclipse.rse.ui.validators.IValidatorRemoteSelection;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;

/**
 * Custom validator for RSE Browse dialog.
 */
public class RSEFileOrFolderSelectionValidator
    implements IValidatorRemoteSelection, ISystemMessages
{
    public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    /**
     * Allowed record formats, compared ignoring case; null turns off every record-format check,
     * since each call to isRecordFormatValid sits behind a non-null test of this field.
     */
    private String[] recordTypes = null;
    /**
     * When false, read-only remote folders are accepted without any write check.
     */
    private boolean validateUSSWriteAccess = true;
    

    public RSEFileOrFolderSelectionValidator(String[] recordTypes, boolean validateUSSWriteAccess)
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

	    // Leaf checks come first, so any file or member is accepted before the container rules
	    // below can reject it; the later IRemoteFile and MVSFileResource branches therefore only
	    // ever see folders and non-file data sets.
	    if(selectedObject instanceof IFile)
	    {
	    	return null;
	    }
	    else if (selectedObject instanceof IRemoteFile)
	    {
	    	IRemoteFile remoteFile = (IRemoteFile)selectedObject;
	        // isFile separates remote files, which are accepted at once, from remote folders,
	        // which fall through to the write-access check further down.
	        if (remoteFile.isFile())
	    	{
	    		return null;
	    	}
	    }
	    else if (selectedObject instanceof MVSFileResource)
	    {
	    	MVSFileResource remoteFile = (MVSFileResource)selectedObject;
	        if (remoteFile.isFile())
	    	{
	    		return null;
	    	}
	    }
	    else
	    {
	        // Objects of other kinds are adapted to IPhysicalResource so that data set members
	        // reached through an adapter also count as files.
	        Object zObj = Platform.getAdapterManager().getAdapter(selectedObject,IPhysicalResource.class);
	        if ( zObj != null && zObj instanceof IZOSDataSetMember)
	        {
	            return null;
	        }
	    }
	    
	    
    	// Filters, MVS subsystems and system images are not targets themselves; they fall to the
    	// final else branch, which returns an indeterminate message whose severity the caller
    	// sets.
    	if( !(selectedObject instanceof ISystemFilter) && !(selectedObject instanceof MVSFileSubSystem)
    		      && !(selectedObject instanceof IZOSSystemImage) )
    	{
    		if (selectedObject instanceof IContainer)
    		{	    		
	    		if (selectedObject instanceof IProject)
		    	{
		    		IProject project = (IProject)selectedObject;
		    		try
					{
						if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") //$NON-NLS-1$
								|| project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$
						{
							// Offline projects get an indeterminate message with empty text. If
							// the nature lookup throws, the trace is printed and the object is
							// accepted through the final return null.
							return new SystemMessage("", "", "", 'I', "", ""); //$NON-NLS-1$
						}
					}
		    		catch (CoreException e)
					{
		    			e.printStackTrace();
					}
		    	}
		    	
		    	else if(recordTypes !=null)
		    	{
		    		// Any container that is not a project is handled as a folder here.
		    		IFolder folder = (IFolder)selectedObject;
		    		IProject project = folder.getProject();
		    		try 
		    		{
						if (project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$
						{
		    				// Only folders of offline subprojects carry a stored record format; a
		    				// folder without the property, or in another kind of project, is
		    				// accepted. Example: a property of "fb" with record types {"FB","VB"}
		    				// passes.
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
    		
            else if(selectedObject instanceof IRemoteFile)
		      {
			      IRemoteFile selectedFolder = (IRemoteFile)selectedObject;      
			      
			      // Only remote folders reach this point, since remote files were accepted
			      // earlier.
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
    		        
	    	else if(selectedObject instanceof MVSFileResource && recordTypes !=null )
	    	{	    		
	    		// Non-file MVS resources reaching this point are taken to be partitioned data
	    		// sets, and their record format name is checked against the allowed list.
	    		ZOSPartitionedDataSetImpl pds = (ZOSPartitionedDataSetImpl)((MVSFileResource)selectedObject).getZOSResource();
	    		    		    			    			
        		String recFormat = pds.getCharacteristics().getRecordFormat().getName();
        		if(isRecordFormatValid(recFormat))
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
	    	
	    	else if( selectedObject instanceof IPhysicalResource )
	    	{	    			    	
	    	}
	    	else
		    {
		    	// Adapted partitioned data sets get the same record-format check; other adapted
		    	// physical containers get an indeterminate message, and any other object is
		    	// accepted.
		    	Object zObj = Platform.getAdapterManager().getAdapter(selectedObject,IPhysicalResource.class);
		    	if ( zObj != null )
		    	{
		    		if( zObj instanceof IZOSPartitionedDataSet && recordTypes !=null)
		    		{
		    			ZOSPartitionedDataSetImpl pds = (ZOSPartitionedDataSetImpl)zObj;
		    			
		            	
                        String recFormat = pds.getCharacteristics().getRecordFormat().getName();
		        		if(isRecordFormatValid(recFormat))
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
		    			
		    		}else if (zObj instanceof com.ibm.ftt.resources.core.physical.IContainer)
				    {
				        return new SystemMessage(
				                "", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				                'I', //i for indeterminate. Set in caller.
				                RSEUtilsResources.RSEUtil_browse_dialog_message,
				                ""); //$NON-NLS-1$
				    }

		    	}
		    }    		
	    	// Anything not rejected or marked indeterminate above is accepted, including physical
	    	// resources and folders outside offline subprojects.
	    	return null;
    	}
	    else
	    {	    	
		    	return new SystemMessage(
		            "", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		            'I', //i for indeterminate. Set in caller.
		            RSEUtilsResources.RSEUtil_browse_dialog_message,
	                ""); //$NON-NLS-1$    	
	    }  
    }
	
	/**
	 * Linear, case-insensitive search of recordTypes that stops at the first match; callers must
	 * ensure both recordTypes and recFormat are non-null. An empty array rejects every format
	 * because the loop never runs.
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
