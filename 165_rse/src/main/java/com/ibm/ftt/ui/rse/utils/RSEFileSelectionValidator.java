package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.ISystemMessages;
import org.eclipse.rse.ui.validators.IValidatorRemoteSelection;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;

/**
 * Custom validator for RSE Browse dialog.
 */
public class RSEFileSelectionValidator
    implements IValidatorRemoteSelection, ISystemMessages
{
    public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    public RSEFileSelectionValidator()
    {
    }

    /**
     * Checks whether the selected object is acceptable.
     * Return null if it is, an error message object if it isn't.
     * <p>
     * This checker only accepts files and data set members.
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
	    // A null or empty selection skips every check and gets the indeterminate message.
	    if (selectedObjects != null && selectedObjects.length > 0)    	
	    {		    
	        Object selectedObject = selectedObjects[0];    	    	    
		    
		    // Only local files, remote files, MVS file resources and adapted data set members are
		    // accepted; everything else falls to the indeterminate message.
		    if(	selectedObject instanceof IFile)
		    {
		    	return null;
		    }
		    else if( !(selectedObject instanceof IPhysicalResource) )
		    {
		    	Object zObj = Platform.getAdapterManager().getAdapter(selectedObject,IPhysicalResource.class);
		    	if ( zObj != null )
		    	{
		    		if( zObj instanceof IZOSDataSetMember )
		    		{
	    				return null;
	    			}
		    	}
		    }
		

			// This runs even after the adapter lookup, so a remote object that adapts to something
			// other than a member can still pass as a file.
			if (selectedObject instanceof IRemoteFile)
			{
				IRemoteFile remoteFile = (IRemoteFile)selectedObject;
				if (remoteFile.isFile())
				{
					return null;
				}
			}				
			else if (selectedObject instanceof MVSFileResource)
			{
	    		MVSFileResource remoteFile2 = (MVSFileResource)selectedObject;
				if (remoteFile2.isFile())
				{
					return null;
				}
			}
		}
        
        // return an indeterminate error message so callers have something
        return new SystemMessage(
             "", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
             'I', //i for indeterminate. Set in caller.
             RSEUtilsResources.RSEUtil_browse_file_dialog_message, 
             ""); //$NON-NLS-1$
    }
	


}
