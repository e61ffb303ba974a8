/*
 * Opens a remote XML edit or browse session for a z/OS dataset through RSE data store commands,
 * then can download a template and a window of records into the workspace copy of the dataset.
 * getFileXML runs these steps in order. The open response supplies the session ID, which is stored
 * in the sessionID field. The template download, the record download and the close request then
 * reuse that field, so a caller can skip the open step only when a session ID was passed to the
 * constructor or set by an earlier call. throwError turns a ClientException into an Eclipse status
 * and cancels the monitor. It also closes the remote session through closeQuitEditSession, using
 * the tgtResource, sessionID and templateName fields, and then throws a CoreException.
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

/**
 * A subclass of the <code>WorkspaceModifyOperation</code>, 
 * it initiates the command to open the Fast Edit XML Edit Session,
 * and the downloading of the XML records from the editing session
 */
public class FMIOpenEditXMLSessionOperation extends WorkspaceModifyOperation
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 0000-000, Copyright Sample Vendor Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";
    
    //Resource associated with EditXMLSession that is being opened 
    protected MVSResource tgtResource;
    
    //Name of the template being used for given open
    protected String templateName; 
    
    //Type of request
    protected String requestType;
    
    // ZOS System associated with the get value request
    protected ZOSResourceImpl zosRes;
    
    //SessionID for a given session
    protected String sessionID;
    
    //File that template resides in
    protected IFile file;
      
    /**
     * Constructor
     * @param rsc The target dataset
     * @param templateName Selected Template
     * @param requestType Type of request: full, templateOnly, recordOnly
     */
    public FMIOpenEditXMLSessionOperation(MVSResource rsc, String templateName, String requestType)
    {
		// zosRes and sessionID stay null with this constructor, so any command sent before
		// getFileXML opens a session carries a null session ID.
		this.tgtResource = rsc;
		this.templateName = templateName;
		file = null;
		DETrace.trace(this, DETrace.LEVEL_FINEST, "templateName: "+templateName); 
		DETrace.trace(this, DETrace.LEVEL_FINEST, "requestType: "+requestType);
		
    }
    
    /**
     * Constructor
     * @param zosRes The MVS Resource
     * @param rsc The target dataset
     * @param templateName Selected Template
     * @param requestType Type of request: full, templateOnly, recordOnly
     */
    public FMIOpenEditXMLSessionOperation(ZOSResourceImpl zosRes, MVSResource rsc, String templateName, String requestType)
    {
    	// sessionID stays null here, so getFileXML must be called with editSession true before the
    	// session ID it sends in later commands means anything.
    	this.zosRes = zosRes;
		this.tgtResource = rsc;
		this.templateName = templateName;
		file = null;
		DETrace.trace(this, DETrace.LEVEL_FINEST, "templateName: "+templateName); 
		DETrace.trace(this, DETrace.LEVEL_FINEST, "requestType: "+requestType);
		
    }
    
    /**
     * Constructor
     * @param zosRes The MVS Resource
     * @param rsc The target dataset
     * @param templateName Selected Template
     * @param sessionID Edit session ID 
     * @param requestType Type of request: full, templateOnly, recordOnly
     */
    public FMIOpenEditXMLSessionOperation(ZOSResourceImpl zosRes, MVSResource rsc, String templateName, String sessionID, String requestType)
    {
    	// With a known session ID, getFileXML can be called with editSession false, because both
    	// download commands pass the sessionID field as their last argument.
    	this.zosRes = zosRes;
		this.tgtResource = rsc;
		this.templateName = templateName;
		this.sessionID = sessionID;
		file = null;
		DETrace.trace(this, DETrace.LEVEL_FINEST, "templateName: "+templateName); 
		DETrace.trace(this, DETrace.LEVEL_FINEST, "requestType: "+requestType);
    }
    
    /*
     * @return File to editor 
     */
    public IFile getFile()
    {
		// Every constructor sets this field to null and getFileXML never assigns it; getFileXML
		// returns its own local resource instead.
		return file;
    }
    
    /**
     * Returns the sessionID of the template edit session created by this operation
     * @return sessionID 
     */
    public String getSessionID()
    {
    	// After getFileXML opens a session, this holds the open response's results, or the
    	// response's reason code as text if the open failed.
    	return sessionID;
    }


    
    /* Send command to close editor session for a given session ID */
    protected void closeQuitEditSession() 
    {
		DETrace.trace(this, DETrace.LEVEL_FINEST, 
		    												"closeQuitEditSession ENTRY/EXIT.");
		
		// Any failure of the close request is swallowed so that throwError still reaches its own
		// CoreException. A fresh NullProgressMonitor is used because the caller's monitor has
		// already been marked cancelled by then.
		try
		{
		    ClientUtilities.sendCloseQuitEditorSessionRequest(
						new NullProgressMonitor(), tgtResource, sessionID, templateName);
		}
		catch (Exception ignore) { }
    }
    
    /* Parse out error messages, throw Exception to stop program exec */
    protected void throwError(ClientException ce, IProgressMonitor monitor) 
    												throws CoreException
    {
		DETrace.trace(this, DETrace.LEVEL_FINEST, "throwError ENTRY.");
		
		IStatus []detailStatus = (IStatus[])null;
		IStatus parentStatus = null;
		// The flag is captured before the compiler-listing branch clears it, so the session is
		// still closed after the listing has replaced the detail.
		boolean editOpen = ce.moreDetailAvailable();
	
		//Pull in the compiler listing if one exists
		if(ce.moreDetailAvailable() && ce.getMessage().contains("FMNBE046"))
		{
		    // For an FMNBE046 message that has more detail, the compiler listing is pulled from
		    // the open session and becomes the detail text; clearing the flag records that the
		    // detail has now been fetched.
		    ce.setDetail(ClientUtilities.pullCompilerListing(tgtResource, 
		    									sessionID, templateName, monitor));
		    ce.setMoreDetailAvailable(false);
		}
	
		// A non-empty detail becomes the single child of a MultiStatus whose message is the
		// exception message. With a null or empty detail, a plain ERROR Status is built with no
		// exception attached.
		if(ce.getDetail() != null && !ce.getDetail().equals(""))
		{
		    detailStatus = new Status[1];
		    detailStatus[0] = new Status(IStatus.ERROR, 
		    						Messages.getString("FMIClientUtilities.EditorName"),
		    						IStatus.OK, ce.getDetail(), ce);  //$NON-NLS-1$
		}
	
		parentStatus = (detailStatus == null)
				    		? (new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"),
				    				      IStatus.OK, ce.getMessage(), (Throwable)null))
				    		: (new MultiStatus(Messages.getString("FMIClientUtilities.EditorName"),
				    				      IStatus.OK, detailStatus, ce.getMessage(), ce));
	
		// The monitor is cancelled before the session is closed, so callers watching it stop even
		// if the close request hangs or fails.
		monitor.setCanceled(true);
	
		if(editOpen)
		    closeQuitEditSession();
	
		LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", 
								Messages.getString("CRRZF2005e") + parentStatus));
		
		DETrace.trace(this, DETrace.LEVEL_FINEST, "throwError EXIT.");

		// This method never returns normally; each path ends in this throw.
		throw new CoreException(parentStatus);
    }
    
    /**
     * Implementation of <code>WorkspaceModifyOperation execute</code>
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    protected void execute(IProgressMonitor monitor)
			throws CoreException, InvocationTargetException,
			       InterruptedException {
    	// TODO Need to be ported from FMI to zIDE
    	throw new CoreException(
				new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client",
						"Need to be ported from FMI to zIDE.", null));
    }
    
    /**
     * Runs up to three remote commands in order: open the session (when editSession is true),
     * download the template (when pullRecords is true and a template name is given), then download
     * the records (when pullRecords is true). It returns the dataset's local resource whichever
     * steps run. The dataset, template name and request type come from the parameters, but the
     * session ID is read from and written to the field.
     */
    public IFile getFileXML(ZOSResourceImpl zosRes,
			 MVSResource dataset,
			 IProgressMonitor monitor, String templateName, int position, boolean pullRecords,
			 boolean readOnly, Boolean editSession, String requestType) throws InterruptedException, RemoteFileException, ClientException
	{
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "getFile ENTRY.");

		String workstationPath;
		FFSResponse ffsResponse = null;
		DataElement[] command;
		
		workstationPath = ClientUtilities.getLocalPath(dataset);
		IFile file = dataset.getLocalResource();
		
		DataElement dataElement = RSEClientWrapper.getObjectForMinerVersion(dataset).getDataElement();
		DataStore dataStore = dataElement.getDataStore();
		// The current value of attribute 7 is saved so it can be put back once the records are
		// downloaded.
		String localPath = dataStore.getAttribute(7);
		
		if (editSession)
		{
			String openCommand = "C_FMI_OPEN_EDIT_XML_SESSION_22_DSE";
			String commandDescription = "CRRZF0002i";
			
			// readOnly switches both the remote command and the progress message to their browse
			// forms.
			if(readOnly)
			{
				openCommand = "C_FMI_OPEN_BROWSE_XML_SESSION_21_DSB";
				commandDescription = "CRRZF0003i";
			}
			
			/* Need to get local dataset directory here for data store Attribute */
			String parentPath = file.getParent().getLocation().makeAbsolute().toOSString();
			
			// Attribute 7 of the data store receives the local parent directory of the dataset
			// file before the open command is sent.
			dataStore.setAttribute(7, parentPath);
			
			// The arguments are positional: remote dataset, member, workstation path, template
			// name, local template name, debug flag, compiler language, session ID.
			command = new DataElement[8];
			command[0] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteDataset(dataset));
			command[1] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteMember(dataset));
			command[2] = RSEClientWrapper.argument(dataset, workstationPath, false);
			command[3] = RSEClientWrapper.argument(dataset, templateName);
			command[4] = RSEClientWrapper.argument(dataset, ClientUtilities.getLocalTemplateName(workstationPath), false);
			command[5] = RSEClientWrapper.argument(dataset, Boolean.toString(ClientUtilities.getRunFMInDebug()));
			command[6] = RSEClientWrapper.argument(dataset, (String)ClientUtilities.getEditorPreferences(ClientUtilities.PREF_COMPILER_LANG));
			command[7] = RSEClientWrapper.argument(dataset, sessionID);
			
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = " + openCommand);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Remote Dataset = " + command[0]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Remote Member = " + command[1]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Workstation path = " + command[2]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Template Name= " + command[3]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Local Template = " + command[4]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Compiler language = " + command[6]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Session ID = " + command[7]);
	
			monitor.setTaskName(Messages.getString(commandDescription));
	
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = " + openCommand);
	
			ffsResponse = RSEClientWrapper.command(dataset, openCommand, command, 60, true, monitor);
	
			// The session ID is read before success is checked. On failure it is replaced by the
			// reason code as a string, and the error is logged and passed to wrapFFSError.
			sessionID = ffsResponse.getResultsForXML();
			if (!ffsResponse.isSuccess())
			{
				sessionID = Integer.toString(ffsResponse.getReason());
			    //FFS Problem
			    LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui",
					Messages.getString("CRRZF6002e", new Object[]{openCommand})));
			    ClientUtilities.wrapFFSError(ffsResponse);
			}
			
			dataElement.setUpdated(true);
		}
		
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Pull XML records?..." + pullRecords);
		if (pullRecords)
		{
			// A null or empty template name skips the template download and goes straight to the
			// records.
			if(templateName != null && !templateName.equals(""))
			{
				//Pull in the template
				command = new DataElement[6];
				command[0] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteDataset(dataset));
				command[1] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteMember(dataset));
				command[2] = RSEClientWrapper.argument(dataset, templateName);
				command[3] = RSEClientWrapper.argument(dataset, ClientUtilities.getLocalTemplateName(workstationPath), false);
				command[4] = RSEClientWrapper.argument(dataset, requestType);
				command[5] = RSEClientWrapper.argument(dataset, sessionID);
		
				String dowloadTemplateCommand = "C_FMI_DOWNLOAD_TEMPLATE_XML_GETTEMPLX_34";
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Sending Command = " + dowloadTemplateCommand);
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, 	"Data Element 1-RemoteDataset = " + ClientUtilities.getRemoteDataset(dataset));
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, 	"Data Element 2-templateName = " + templateName);
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, 	"Data Element 3-local Path = " + ClientUtilities.getLocalTemplateName(workstationPath));
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, 	"Data Element 4-Request Type = " + requestType);
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, 	"Data Element 5-SessionID = " + sessionID);
		
				monitor.setTaskName(Messages.getString("CRRZF2001i"));
		
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = " + dowloadTemplateCommand);
				ffsResponse = RSEClientWrapper.command(dataset, dowloadTemplateCommand, command, 20, true, monitor);
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Verifying response.....");
				if (!ffsResponse.isSuccess())
				{
				    // On a failed template download, the local files are removed and the session
				    // is closed with the current session ID before the error is passed on.
				    ClientUtilities.cleanUpLocalFiles(workstationPath);
				    ClientUtilities.sendCloseQuitEditorSessionRequest(null, dataset, sessionID, templateName);
				   
				    //FFS Problem
				    LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui",
				    			Messages.getString("CRRZF6002e", 
				    					new Object[]{dowloadTemplateCommand})));
		
				    ClientUtilities.wrapFFSError(ffsResponse);
				}
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Response successfull.....");
				monitor.worked(60);
			}
			
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Getting Records .....");
		
			EditSessionProperties sessProps = ClientUtilities.getDatasetProperties(zosRes, dataset);
			int numDatasetRecords = ClientUtilities.getNumRecords(dataset);
			// A non-positive record count in the session properties falls back to the window size.
			// For example, a count of 0 with a window size of 100 requests 100 records.
			int numRecordsRequest = sessProps.getNumRecords() <= 0 
										? ClientUtilities.getWindowSize() 
										: sessProps.getNumRecords();

			//want to make sure start record is valid
			if (sessProps.getStartKey() != null)
			{
			    // With a start key, the host is asked to locate that record, and position is set
			    // to a fixed value instead of an index.
			    ClientUtilities.locateRecord(zosRes, templateName,
			    		sessionID, sessProps.getStartKey());
			    position = -44;
			}
			else
			{
			    // A start position of -1 keeps the caller's position. Otherwise the 1-based
			    // property becomes a 0-based index, so a start position of 5 gives 4.
			    position = sessProps.getStartPosition() == -1 
			    						? position 
			    						: sessProps.getStartPosition()-1;
			}

			// A position past the end is pulled back so the last full window is shown. With 1000
			// records, a request of 100 and position 1200, the position becomes 900. With 50
			// records and a request of 100, it becomes 0. A record count of 0 or less skips this
			// check.
			if (numDatasetRecords > 0 &&  position >= numDatasetRecords)
			{
				if (numDatasetRecords > numRecordsRequest)
				    position = numDatasetRecords - numRecordsRequest;
				else
					position = 0;
			}
			
			//Build parameter list
			command = new DataElement[8];
			
			// The first five arguments match the open command's layout; the record count, start
			// position and session ID follow as strings.
			command[0] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteDataset(dataset));
			
			command[1] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteMember(dataset));
			
			command[2] = RSEClientWrapper.argument(dataset, workstationPath, false);
			
			command[3] = RSEClientWrapper.argument(dataset, templateName);
			command[4] = RSEClientWrapper.argument(dataset, ClientUtilities.getLocalTemplateName(workstationPath), false);
	
			command[5] = RSEClientWrapper.argument(dataset, new String(numRecordsRequest+""));	
			command[6] = RSEClientWrapper.argument(dataset, new String(position + ""));
			command[7] = RSEClientWrapper.argument(dataset, sessionID);
	
			monitor.worked(75);				    
			monitor.setTaskName(Messages.getString("CRRZF0004i"));
			
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = " + "C_FMI_DOWNLOAD_XML_RECORDS_32_GETRECX");
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Args = " + 
            		                                        command[0] + 
            		              "/n" + command[1] + 
            		              "/n" + command[2] +
            		              "/n" + command[3] + 
            		              "/n" + command[4] + 
            		              "/n" + command[5] +
            		              "/n" + command[6] +              
            		              "/n" + command[7] + "/n");
			
			// On failure, the monitor is cancelled first, then the error is logged, the local
			// files are removed and the session is closed before the response goes to
			// wrapFFSError.
			ffsResponse = RSEClientWrapper.command(dataset, "C_FMI_DOWNLOAD_XML_RECORDS_32_GETRECX", command, 1000, true, monitor);
			if (!ffsResponse.isSuccess())
			{
				  // Cancel the monitor, clean up local files and close the edit session
	
			      monitor.setCanceled(true);
	
			      //FFS Problem
			      LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui",
				      Messages.getString("CRRZF6002e", new Object[]{"C_FMI_DOWNLOAD_XML_RECORDS_32_GETRECX"})));
	
			      // Cleanup and the close request come before wrapFFSError, which raises the error.
			      ClientUtilities.cleanUpLocalFiles(workstationPath);
			      ClientUtilities.sendCloseQuitEditorSessionRequest(null, dataset, sessionID, templateName);
			      ClientUtilities.wrapFFSError(ffsResponse);
			}
			monitor.worked(100);
			    
			// Reset local path attribute 
			dataStore.setAttribute(7, localPath);
			
			// Refresh resource
			new PBSystemIFileProperties(file);
			try
			{
				// The whole project is refreshed so the workspace sees the files written by the
				// download. A refresh failure is ignored so it cannot fail an open that otherwise
				// succeeded.
				file.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
			}
			catch(CoreException ce)
		    {
		    }
		}

		// done is reached whenever no exception escapes, whether or not any command was sent.
		monitor.done();
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "getFile EXIT.");

		return file;
	}
}
