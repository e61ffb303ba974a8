/*
 * Opens an optional edit or browse XML session on a host data set, then downloads a template and a
 * window of XML records into the data set's local workspace file. getFileXML sends up to three
 * remote commands in order: the session open, which supplies the session ID; the template
 * download, only when a template name is given; and the record download, which uses that ID. The
 * sessionID and tgtResource fields are shared between getFileXML, closeQuitEditSession and
 * throwError. throwError turns a ClientException into a CoreException, cancels the monitor and
 * closes the session when the exception reports more detail.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.EditSessionProperties;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.client.RSEClientWrapper;
import com.ibm.ftt.dataeditor.client.resources.zos.filesystem.impl.DataSetImpl;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMIGetRecX_32_Operation extends WorkspaceModifyOperation
{
	public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Vendor, 5724-T07"+
	", Copyright Example Vendor 2007, 2010 All rights reserved."+
	"  US Government Users Restricted Rights"+
	" - Use, duplication or disclosure restricted by GSA ADP Schedule"+
	" Contract with Example Vendor.";
	
	/**
	 * Data set the session works on; closeQuitEditSession and throwError's compiler-listing pull
	 * both address the host through it.
	 */
	protected MVSResource tgtResource;
	protected String templateName;
	protected String requestType;
	protected ZOSResourceImpl zosRes;
	
	/**
	 * Host session ID, set by the second constructor or by getFileXML from the open response, then
	 * passed to the template download, the record download and the session close.
	 */
	private String sessionID;
	/**
	 * Both constructors set this to null, and nothing in this class assigns it afterwards, so
	 * getFile returns null unless a subclass sets it.
	 */
	protected IFile file;

	/**
	 * This constructor is used to get XML records.
	 * @param rsc - Resource
	 * @param templateName
	 * @param requestType
	 */
	public FMIGetRecX_32_Operation( MVSResource rsc, String templateName, String requestType)
	{
		this.tgtResource = rsc;
		this.templateName=templateName;
		this.file = null;
		DETrace.trace(this,DETrace.LEVEL_FINEST,"templateName: "+templateName);
		DETrace.trace(this,DETrace.LEVEL_FINEST,"requestType: "+requestType);
	}

	/**
	 * This constructor is used to get XML records.
	 * @param zosRes
	 * @param rsc - Resource
	 * @param templateName
	 * @param sessionID
	 * @param requestType
	 */
	public FMIGetRecX_32_Operation(ZOSResourceImpl zosRes, MVSResource rsc, String templateName, String sessionID, String requestType)
	{
		this.zosRes = zosRes;
		this.tgtResource = rsc;
		this.templateName=templateName;
		this.file = null;
		this.sessionID = sessionID;
		DETrace.trace(this,DETrace.LEVEL_FINEST,"templateName: "+templateName);
		DETrace.trace(this,DETrace.LEVEL_FINEST,"requestType: "+requestType);
	}
	
	public IFile getFile()
	{
		return file;
	}
	
	/**
	 * Uses its own NullProgressMonitor rather than the caller's, because throwError has already
	 * cancelled that monitor by the time it calls this.
	 */
	protected void closeQuitEditSession()
	{
		DETrace.trace(this, DETrace.LEVEL_FINEST, "closeQuitEditSession ENTRY/EXIT.");
		
		try {
			ClientUtilities.sendCloseQuitEditorSessionRequest(new NullProgressMonitor(), tgtResource, sessionID, templateName);
		} 
		catch (Exception e) {
			// errors while closing the session are ignored
		} 
	}
	

	/**
	 * Builds a status from the exception, logs it and ends by throwing a CoreException carrying
	 * that status. When the message holds FMNBE046 and more detail is flagged, the compiler
	 * listing is fetched from the host and becomes the detail text.
	 */
	protected void throwError(ClientException ce, IProgressMonitor monitor) throws CoreException	
	{
		DETrace.trace(this, DETrace.LEVEL_FINEST, "throwError ENTRY.");
		
		IStatus[] detailStatus = (IStatus[]) null;
		IStatus parentStatus = null;
		
		// Read before the compiler-listing branch clears the flag, so the session is still closed
		// further down even after the listing replaces the detail.
		boolean editOpen = ce.moreDetailAvailable();
		
		// If edit of dataset fails, then the compiler listing needs to be
		// pulled down
		if (ce.moreDetailAvailable() && ce.getMessage().contains("FMNBE046")) // Canned
		// message
		{
			// pull down the compiler listing detail
		    ce.setDetail(ClientUtilities.pullCompilerListing(tgtResource, sessionID, templateName, monitor));
		    ce.setMoreDetailAvailable(false);
		}
		
		// A null or empty detail counts as no detail, so only a non-empty string produces the
		// child status.
		if (ce.getDetail()!=null && !ce.getDetail().equals(""))
		{
			detailStatus = new Status[1];
			detailStatus[0]= new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"),IStatus.OK, ce.getDetail(), ce);
			
		}
		
		//see if the parent status is not empty
		if (detailStatus==null)
		{
			parentStatus = new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"),IStatus.OK, ce.getMessage(), null);
		}
		else
		{
			parentStatus = new MultiStatus(Messages.getString("FMIClientUtilities.EditorName"),IStatus.OK, detailStatus, ce.getMessage(), ce);
		}
		
		// Marks the caller's operation as cancelled before the session close and the throw.
		monitor.setCanceled(true);
		
		// If we received a more detail message and opened an Edit session, then close the session
		if ( editOpen == true )
		{
			// Cancel the edit session
			closeQuitEditSession();		
		}
		
		// Logs the parent status through message CRRZF2005e before raising it, so the failure is
		// recorded even if the caller swallows the CoreException.
		LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui",   
				Messages.getString("CRRZF2005e", new Object[] {parentStatus} ))); //$NON-NLS-1$

	  	DETrace.trace(this, DETrace.LEVEL_FINEST, "throwError EXIT.");
		throw new CoreException(parentStatus);		
	}
	
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException 
	{
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client" , "Need to be ported from FMI to zIDE." , (Exception) null));
	}
	

	/**
	 * Runs the open, template and record steps against the host and returns the data set's local
	 * IFile. position is a zero-based start record, used only when the session properties give
	 * neither a start key nor a start position. editSession is unboxed by the if below, so passing
	 * null ends in a NullPointerException. The zosRes parameter hides the field of the same name.
	 */
	public IFile getFileXML(ZOSResourceImpl zosRes,MVSResource dataset, IProgressMonitor monitor, String templateName, int position, boolean pullRecords, boolean readOnly, Boolean editSession, String requestType) 
		throws InterruptedException, RemoteFileException, ClientException 
	{
	 	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "getFile ENTRY.");
	 	
		String workstationPath = ClientUtilities.getLocalPath(dataset);//The local full path
		FFSResponse ffsResponse = null;
		IFile iFile = dataset.getLocalResource();
		
		DataElement dataElement = RSEClientWrapper.getObjectForMinerVersion(dataset).getDataElement();
		DataStore datastore = dataElement.getDataStore();
		// Current value of attribute 7, kept so it can be written back after the records are
		// pulled.
		String savedWorkspace = datastore.getAttribute(7);
	 
		
		if (editSession)
		{
			String commandOpen = "C_FMI_OPEN_EDIT_XML_SESSION_22_DSE";
			String desc = "CRRZF0002i";
			// readOnly swaps both the command and the progress message to the browse variants.
			// Everything else in the open request is the same.
			if (readOnly)
			{
				commandOpen = "C_FMI_OPEN_BROWSE_XML_SESSION_21_DSB";		
				desc = "CRRZF0003i";			
			}

			// Absolute OS path of the folder holding the local file.
			String projectName= iFile.getParent().getLocation().makeAbsolute().toOSString();
			// Attribute 7 carries the local parent folder path to the host before the open command
			// is sent.
			datastore.setAttribute(7, projectName);
		
		
			DataElement[] args = new DataElement[8];
			args[0] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteDataset(dataset)); 		// 0 - Dataset name	  			
			args[1] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteMember(dataset));   	// 1 - Member name	  			
			args[2] = RSEClientWrapper.argument(dataset, workstationPath, false);										// 2 - Workstation Path
			args[3] = RSEClientWrapper.argument(dataset, templateName);		  				// 3 - Template Name
			args[4] = RSEClientWrapper.argument(dataset, ClientUtilities.getLocalTemplateName(workstationPath), false); // 4 - Local Template Name
			args[5] = RSEClientWrapper.argument(dataset, (Boolean.toString(ClientUtilities.getRunFMInDebug())));  // 5 - Run in debug mode 
			args[6] =  RSEClientWrapper.argument(dataset, (String)ClientUtilities.getEditorPreferences(ClientUtilities.PREF_COMPILER_LANG)); //6 -Compiler Language  
			args[7] =  RSEClientWrapper.argument(dataset, null); //7 -Session ID must be null when invoking the open method 
		
        	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = "+commandOpen);
       		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Remote Dataset = "+args[0]);
        	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Remote Member = "+args[1]);
        	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Workstation path = "+args[2]);
        	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Template Name= "+args[3]);
        	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Local Template = "+args[4]);
        	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Compiler language = "+args[6]);
        	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Session ID = "+args[7]);
        	
			// Open the edit/browse session without reading records
			monitor.setTaskName(Messages.getString(desc));				
			
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = "+commandOpen);
			// The session ID is taken from the response before success is checked. If the open
			// fails, the field holds whatever the failed response returned.
			ffsResponse = RSEClientWrapper.command(dataset, commandOpen,args,60, true, monitor);
    		sessionID = ffsResponse.getResultsForXML();

			// On failure, log it and report the FFS error.
			if ( !ffsResponse.isSuccess() )
			{			
				LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui",   
						Messages.getString("CRRZF6002e", new Object[] {commandOpen} ))); 	//$NON-NLS-1$
				ClientUtilities.wrapFFSError(ffsResponse);				
			}
			// Marks the data element updated once the open command has been answered.
			dataElement.setUpdated(true);			
		}// end of if ( editSession )
		
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Pull XML records?..."+pullRecords);
		if ( pullRecords )
		{	
			// The template download happens only for a non-empty template name. With no name, the
			// code goes straight to the record download.
			if ( templateName != null && !templateName.equals("") )
			{
		        DataElement[] templateArgs = new DataElement[6];
		        templateArgs[0] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteDataset(dataset));
		        templateArgs[1] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteMember(dataset));
		        templateArgs[2] = RSEClientWrapper.argument(dataset, templateName);
		        templateArgs[3] = RSEClientWrapper.argument(dataset, ClientUtilities.getLocalTemplateName(workstationPath), false);
		        templateArgs[4] = RSEClientWrapper.argument(dataset, requestType);
		        templateArgs[5] = RSEClientWrapper.argument(dataset, sessionID);
		        
		       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Sending Command = C_FMI_DOWNLOAD_TEMPLATE_XML_GETTEMPLX_34");
		       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Data Element 1-RemoteDataset = "+ ClientUtilities.getRemoteDataset(dataset));
		       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Data Element 2-templateName = "+ templateName);
		       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Data Element 3-local Path = "+ ClientUtilities.getLocalTemplateName(workstationPath));
		       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Data Element 4-Request Type = "+ requestType);
		       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Data Element 5-SessionID = "+ sessionID);
		       	
				monitor.setTaskName(Messages.getString("CRRZF2001i"));
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = C_FMI_DOWNLOAD_TEMPLATE_XML_GETTEMPLX_34");

		        ffsResponse = RSEClientWrapper.command(dataset, "C_FMI_DOWNLOAD_TEMPLATE_XML_GETTEMPLX_34", templateArgs, 20, true, monitor);
		        
		       	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Verifying response.....");
		        
				// On failure the local folder is deleted and the session closed, using a null
				// monitor, before the response is passed to wrapFFSError.
				if ( !ffsResponse.isSuccess() )
				{				
					// Delete the temporary local folder
					ClientUtilities.cleanUpLocalFiles(workstationPath);
					
					// Cancel the edit session
					ClientUtilities.sendCloseQuitEditorSessionRequest(null, dataset, sessionID, templateName);
					
					LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", 
							Messages.getString("CRRZF6002e", new Object[] {"C_FMI_DOWNLOAD_TEMPLATE_XML_GETTEMPLX_34"} ))); //$NON-NLS-1$
					ClientUtilities.wrapFFSError(ffsResponse);							
				}// end of if( !ffsResponse.isSuccess() )
				
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Response successfull.....");
				
				// The progress monitor receives 60, then 75, then 100 units across the steps; no
				// total is set in this method.
				monitor.worked(60);
			} //end of if ( templateName != null && !templateName.equals("") )

	    	//Next, retrieve the XML records.	  
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Getting Records .....");
			int numRecordsRequest;  //number of records requested by the user
		   	int numDatasetRecords;  //total number of records in the dataset
	    	
			EditSessionProperties sessProps = ClientUtilities.getDatasetProperties(zosRes, dataset);
		   	numDatasetRecords = ClientUtilities.getNumRecords(dataset);
		   
			// A non-positive record count in the session properties falls back to the window size.
			// For example, with getNumRecords 0 and a window of 100, 100 records are requested.
			numRecordsRequest = (sessProps.getNumRecords() <=0? ClientUtilities.getWindowSize(): sessProps.getNumRecords());

			// A start key takes precedence over a start position.
		   	if ( sessProps.getStartKey() != null )
		   	{
		   		// Positions the host session at the start key before the download, which is why
		   		// position is replaced with -44 instead of a record number.
		   		ClientUtilities.locateRecord(zosRes, templateName, sessionID, sessProps.getStartKey() );
		   		
		   		//FMI uses the special number -44 to indicate that 
		   		// xpath has been specified, not a record number.
		   		position = -44;		
		   	}
		   	else
		   	{
		   		// The property is one-based and -1 means unset. For example, a start position of
		   		// 10 gives position 9, and -1 keeps the position argument.
		   		position = (sessProps.getStartPosition() == -1 ? position : (sessProps.getStartPosition() - 1));
		   	}
		   	
		   	// When the record count is known and the start lies past the end, the window is moved
		   	// so it ends at the last record. For example, 500 records, 100 requested and position
		   	// 600 give 400, while 50 records and 100 requested give 0. A position of -44 is below
		   	// any positive count, so it passes through unchanged.
		   	if ( numDatasetRecords > 0 )
		   	{
			   	if ( position >= numDatasetRecords)
			   	{
			   		if ( numDatasetRecords > numRecordsRequest )
			   			position = numDatasetRecords-numRecordsRequest;
			   		else
			   			position = 0;
			   	}
		   	}
		   	
			// Arguments 5 and 6 carry the record count and start position as decimal strings.
			DataElement[] dArgs = new DataElement[8];
			dArgs[0] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteDataset(dataset));
		    dArgs[1] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteMember(dataset));		    
		    dArgs[2] = RSEClientWrapper.argument(dataset, workstationPath, false);
		    dArgs[3] = RSEClientWrapper.argument(dataset, templateName);
		    dArgs[4] = RSEClientWrapper.argument(dataset, ClientUtilities.getLocalTemplateName(workstationPath), false);		    
		    dArgs[5] = RSEClientWrapper.argument(dataset, new String(numRecordsRequest+""));
		    dArgs[6] = RSEClientWrapper.argument(dataset, new String(position+""));
		    dArgs[7] = RSEClientWrapper.argument(dataset, sessionID);
		    
			// Monitor the task operation
		 	monitor.worked(75);
			
		   	monitor.setTaskName(Messages.getString("CRRZF0004i"));
		   	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = C_FMI_DOWNLOAD_XML_RECORDS_32_GETRECX");
		   	DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Args = "+dArgs[0]+"/n"+
		   																	dArgs[1]+"/n"+
		   																	dArgs[2]+"/n"+
		   	 																dArgs[3]+"/n"+
		   	 																dArgs[4]+"/n"+
		   		   															dArgs[5]+"/n"+
		   		   															dArgs[6]+"/n"+
		   		   															dArgs[7]+"/n");		   		
		   		   	
		   	// Downloads the records into the local workspace path using the session ID from the
		   	// open or the constructor.
		   	ffsResponse = RSEClientWrapper.command(dataset, "C_FMI_DOWNLOAD_XML_RECORDS_32_GETRECX", dArgs, 1000, true, monitor);		    
		    if(!ffsResponse.isSuccess())
		    {		    	
		    	// Cancel the task operation
		    	monitor.setCanceled(true);
		    	
				LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui",   
						Messages.getString("CRRZF6002e", new Object[] {"C_FMI_DOWNLOAD_XML_RECORDS_32_GETRECX"} ))); 	 //$NON-NLS-1$ 
				
		
		    	// Delete the temporary local folder
				ClientUtilities.cleanUpLocalFiles(workstationPath);
				
				// Cancel the edit session
				ClientUtilities.sendCloseQuitEditorSessionRequest(null, dataset, sessionID, templateName);

		    	// The local files are removed and the session closed before the error is raised.
		    	ClientUtilities.wrapFFSError(ffsResponse);
		    }

			// Monitor the task operation
		 	monitor.worked(100);
			// Restores the saved attribute 7. This happens only inside the pullRecords branch, so
			// an open with pullRecords false leaves the folder path set.
			datastore.setAttribute(7, savedWorkspace);

			// The object is discarded; only the constructor's effect on iFile is wanted.
			new PBSystemIFileProperties(iFile); // constructed for its side effect on the file

			try {
				// Refreshes the whole project so the workspace sees the files written by the
				// download. A refresh failure is ignored and the file is still returned.
				iFile.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
			}
			catch (CoreException ce) {	 // refresh failures are ignored
			}
		}// end of if (pullRecords).
		
		// Reached on both the pull and no-pull paths.
		monitor.done();
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "getFile EXIT.");

	    return iFile;
	}
}
