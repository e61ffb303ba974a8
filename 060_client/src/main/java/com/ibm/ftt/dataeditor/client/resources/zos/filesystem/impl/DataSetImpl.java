package com.ibm.ftt.dataeditor.client.resources.zos.filesystem.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.client.RSEClientWrapper;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * Helper class used to open data sets, retrieve their records and
 * reposition within them through the remote miner.
 */
public class DataSetImpl  {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright "
			+ "Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example "
			+ "Corp."; //$NON-NLS-1$



	/**
	 * Opens a remote edit or browse session for the resource and, when pullRecord is set,
	 * downloads its template and a first window of records into the workspace folder. Returns the
	 * resource's local file in every case, including when there are no records.
	 */
	public static IFile getFile(MVSResource resource, IProgressMonitor monitor, 
			String template, int recordNumbers, boolean pullRecord, boolean openBrowserMode) throws InterruptedException, RemoteFileException, ClientException {
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "getFile ENTRY."); //$NON-NLS-1$

		// get the data store from the resource using RSE miner data 

		String command = "C_FMI_OPEN_EDIT_SESSION"; //$NON-NLS-1$
		// The edit command is the default; browse mode replaces both the command and its progress
		// message as a pair.
		String commandID = "CRRZF0002i"; //$NON-NLS-1$ - preset the message to open editor
		if (openBrowserMode) { command = "C_FMI_OPEN_BROWSE_SESSION"; commandID = "CRRZF0003i";} //$NON-NLS-1$ //$NON-NLS-2$
		DataElement miner = RSEClientWrapper.getObjectForMinerVersion(resource).getDataElement();

		DataStore dataStore = miner.getDataStore();
		IFile file = resource.getLocalResource();
		String relocateOutputPath = file.getParent().getLocation().makeAbsolute().toOSString();
		// attribute 7 holds the local output path; it is restored once the records are downloaded
		String originalOutputPath = dataStore.getAttribute(7);
		dataStore.setAttribute(7, relocateOutputPath);
		DataElement args[] = new DataElement[7];

		String localPath = ClientUtilities.getLocalPath(resource); // get the local path for opening the data
		args[0] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteDataset(resource)); // dataset name
		args[1] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteMember(resource)); // member name
		args[2] = RSEClientWrapper.argument(resource,localPath,false); // get the local path for opening the data
		args[3] = RSEClientWrapper.argument(resource, template); // template name if there is one
		args[4] = RSEClientWrapper.argument(resource, ClientUtilities.getLocalTemplateName(localPath), false); // get the local template name
		args[5] = RSEClientWrapper.argument(resource, Boolean.toString(ClientUtilities.getRunFMInDebug()));
		args[6] = RSEClientWrapper.argument(resource, (String)ClientUtilities.getEditorPreferences(ClientUtilities.PREF_COMPILER_LANG));

		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = " + command); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Remote Dataset = " + args[0]); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Remote Member = " + args[1]); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Workstation path = " + args[2]); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Template Name= " + args[3]); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Local Template = " + args[4]); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Compiler language = " + args[6]); //$NON-NLS-1$

		monitor.worked(25);
		monitor.setTaskName(Messages.getString(commandID));

		// this will ensure the new data is obtained. 
		ClientUtilities.clearDatasetProperties(resource);
		FFSResponse response = null;
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE,"Command = " + command); //$NON-NLS-1$
		// The open command gets a 60 tick timeout versus 20 for the follow-up downloads; the
		// session has to exist before the template or records can be fetched.
		response = RSEClientWrapper.command(resource, command, args, 60, true, monitor);
		if (!response.isSuccess()) {
			LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF6002e", new Object[] { command }))); //$NON-NLS-1$  //$NON-NLS-2$
			// wrapFFSError is relied on to report the failed response; the following steps assume
			// the session opened.
			ClientUtilities.wrapFFSError(response);
		}

		miner.setUpdated(true);


		if (pullRecord) {
			// A null or empty template skips the template download; the records download still
			// passes the template argument through.
			if(template != null && !template.equals("")){   //$NON-NLS-1$
				DataElement args1[] = new DataElement[4];
				args1[0] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteDataset(resource)); // dataset name
				args1[1] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteMember(resource)); // member name
				args1[2] = RSEClientWrapper.argument(resource, template);// template name
				args1[3] = RSEClientWrapper.argument(resource, ClientUtilities.getLocalTemplateName(localPath), false); // local template name 

				// download the template... 
				monitor.setTaskName(Messages.getString("CRRZF2001i")); //$NON-NLS-1$

				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE,"Command = C_FMI_DOWNLOAD_TEMPLATE"); //$NON-NLS-1$
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Args = "+args1[0]+"/n"+args1[1]+"/n"+args1[2]+"/n"+args1[3]+"/n");			 //$NON-NLS-1$ //$NON-NLS-2$
				response = RSEClientWrapper.command(resource, "C_FMI_DOWNLOAD_TEMPLATE", args1, 20, true, monitor); //$NON-NLS-1$
				if (!response.isSuccess()) {
					// if error go ahead and cleanup 
					ClientUtilities.cleanUpLocalFiles(localPath);
					LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF6002e", new Object[] { "C_FMI_DOWNLOAD_TEMPLATE"}))); //$NON-NLS-1$  //$NON-NLS-2$
					ClientUtilities.wrapFFSError(response);
				}

				monitor.worked(60);
			} 

			int numberOfRecords = ClientUtilities.getNumRecords(resource);
			int cacheSize = ClientUtilities.getWindowSize();

			// An empty data set returns right after the session opens, without touching the
			// records download, the file properties or the refresh.
			if (numberOfRecords == 0) { // there is nothing to download?
				monitor.done();
				return file;
			} else if (numberOfRecords < 0) { // size is undetermined
				if (numberOfRecords <= cacheSize) {
					cacheSize = numberOfRecords;
				}
			}
			DataElement args2[] = new DataElement[7];
			args2[0] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteDataset(resource)); // dataset name
			args2[1] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteMember(resource)); // member name
			args2[2] = RSEClientWrapper.argument(resource,localPath, false); // remote file to download 
			args2[3] = RSEClientWrapper.argument(resource, template);// template name
			args2[4] = RSEClientWrapper.argument(resource, ClientUtilities.getLocalTemplateName(localPath), false); // local template name 
			// Initial window size as a decimal string, e.g. a window of 100 records is sent as
			// "100".
			args2[5] = RSEClientWrapper.argument(resource,new String(""+cacheSize)); // number of records to download initially
			// Record position to start from, passed through unchanged from the caller.
			args2[6] = RSEClientWrapper.argument(resource,new String(""+recordNumbers)); // record position to start downloading from

			// download records
			monitor.worked(75);
			monitor.setTaskName(Messages.getString("CRRZF0004i")); //$NON-NLS-1$
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE,"Command = C_FMI_DOWNLOAD_RECORDS"); //$NON-NLS-1$
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Args = "+args2[0]+"/n"+args2[1]+"/n"+args2[2]+"/n"+args2[3]+"/n"+args2[4]+"/n"+args2[5]+"/n"+args2[6]+"/n");			//$NON-NLS-1$ //$NON-NLS-2$
			response = RSEClientWrapper.command(resource, "C_FMI_DOWNLOAD_RECORDS", args2, 20, true, monitor); //$NON-NLS-1$
			if (!response.isSuccess()) {
				// if error go ahead and cleanup 
				ClientUtilities.cleanUpLocalFiles(localPath);
				LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF6002e", new Object[] { "C_FMI_DOWNLOAD_RECORDS" }))); //$NON-NLS-1$ //$NON-NLS-2$
				ClientUtilities.wrapFFSError(response);
			}
			
			monitor.worked(100);
			miner.getDataStore().setAttribute(7, originalOutputPath);
			
			PBSystemIFileProperties prop = new PBSystemIFileProperties(file);
			try {
				// This is a full recursive refresh of the project, so the workspace sees the
				// newly written files.
				file.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				//eat the problem 
			}			
			prop.setMVSResource(resource);
		}

		monitor.done();
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "getFile EXIT."); //$NON-NLS-1$
		return file;
	}

	/**
	 * Always throws InterruptedException; callers must treat this as a failed template fetch.
	 */
	public static IFile getTemplate(MVSResource resource, IProgressMonitor monitor) throws InterruptedException, ClientException, RemoteFileException {
		throw new InterruptedException();
	}

	/**
	 * Repositions the remote session cursor to a numeric record position. When wait is true this
	 * method advances and finishes the monitor itself; otherwise the caller owns completing it.
	 */
	public static void moveCursor(MVSResource resource, IProgressMonitor monitor, 
			String template, int position, boolean wait) throws InterruptedException, RemoteFileException, ClientException {
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "moveCursor ENTRY."); //$NON-NLS-1$
		DataElement args[] = new DataElement[4];
		args[0] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteDataset(resource)); // dataset name
		args[1] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteMember(resource)); // member name
		args[2] = RSEClientWrapper.argument(resource, template);// template name
		args[3] = RSEClientWrapper.argument(resource,new String(""+position)); // new position to move cursor to 

		if (wait) {
			monitor.worked(25);
		}
		monitor.setTaskName(Messages.getString("CRRZF0000i")); //$NON-NLS-1$						

		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE,"Command = C_FMI_REPOSITION"); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Args = "+args[0]+"/n"+args[1]+"/n"+args[2]+"/n"+args[3]+"/n");			 //$NON-NLS-1$ //$NON-NLS-2$
		FFSResponse fResponse = null;
		fResponse = RSEClientWrapper.command(resource, "C_FMI_REPOSITION", args, 20, true, monitor); //$NON-NLS-1$
		if (!fResponse.isSuccess()) {
			// The monitor is marked cancelled before the error is reported so callers polling the
			// monitor stop further work.
			monitor.setCanceled(true);
			LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF6002e", new Object[] { "C_FMI_REPOSITION"  }))); //$NON-NLS-1$  //$NON-NLS-2$
			ClientUtilities.wrapFFSError(fResponse);
		}

		if (wait) {
			monitor.done();
		}

		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "moveCursor EXIT."); //$NON-NLS-1$
	}

	/**
	 * Same as moveCursor but sends the keyword TOP instead of a record number.
	 */
	public static void moveCursorToTop(MVSResource resource, IProgressMonitor monitor, 
			String template, boolean wait) throws InterruptedException, RemoteFileException, ClientException {
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "moveCursorToTop ENTRY."); //$NON-NLS-1$
		DataElement args[] = new DataElement[4];
		args[0] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteDataset(resource)); // dataset name
		args[1] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteMember(resource)); // member name
		args[2] = RSEClientWrapper.argument(resource, template);// template name
		// Keyword position understood by the reposition command in place of a numeric record.
		args[3] = RSEClientWrapper.argument(resource,new String("TOP")); // new position to move cursor to  //$NON-NLS-1$

		if (wait) {
			monitor.worked(25);
		}
		monitor.setTaskName(Messages.getString("CRRZF0000i")); //$NON-NLS-1$						


		FFSResponse fResponse = null;
		fResponse = RSEClientWrapper.command(resource, "C_FMI_REPOSITION", args, 20, true, monitor); //$NON-NLS-1$
		if (!fResponse.isSuccess()) {
			monitor.setCanceled(true);
			LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF6002e", new Object[] { "C_FMI_REPOSITION"  }))); //$NON-NLS-1$  //$NON-NLS-2$
			ClientUtilities.wrapFFSError(fResponse);
		}

		if (wait) {
			monitor.done();
		}

		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "moveCursorToTop EXIT."); //$NON-NLS-1$
	}


	/**
	 * Same as moveCursor but sends the keyword BOTTOM instead of a record number.
	 */
	public static void moveCursorToBottom(MVSResource resource, IProgressMonitor monitor, 
			String template, boolean wait) throws InterruptedException, RemoteFileException, ClientException {
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "moveCursorToBottom ENTRY."); //$NON-NLS-1$
		DataElement args[] = new DataElement[4];
		args[0] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteDataset(resource)); // dataset name
		args[1] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteMember(resource)); // member name
		args[2] = RSEClientWrapper.argument(resource, template);// template name
		args[3] = RSEClientWrapper.argument(resource,new String("BOTTOM")); // new position to move cursor to  //$NON-NLS-1$

		if (wait) {
			monitor.worked(25);
		}
		monitor.setTaskName(Messages.getString("CRRZF0000i")); //$NON-NLS-1$						

		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE,"Command = C_FMI_REPOSITION"); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Args = "+args[0]+"/n"+args[1]+"/n"+args[2]+"/n"+args[3]+"/n");			 //$NON-NLS-1$ //$NON-NLS-2$
		FFSResponse fResponse = null;
		fResponse = RSEClientWrapper.command(resource, "C_FMI_REPOSITION", args, 20, true, monitor); //$NON-NLS-1$
		if (!fResponse.isSuccess()) {
			monitor.setCanceled(true);
			LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF6002e", new Object[] { "C_FMI_REPOSITION"  }))); //$NON-NLS-1$  //$NON-NLS-2$
			ClientUtilities.wrapFFSError(fResponse);
		}

		if (wait) {
			monitor.done();
		}

		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "moveCursorToBottom EXIT."); //$NON-NLS-1$
	}

	/**
	 * Downloads the next block of numberOfRecords records starting at startRecord for an existing
	 * browse session, into the same local path used by getFile.
	 */
	public static IFile stepFile(MVSResource resource, IProgressMonitor monitor, 
			String template, String sessionID, int startRecord, int numberOfRecords) throws InterruptedException, RemoteFileException, ClientException {
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "stepFile ENTRY."); //$NON-NLS-1$

		// get the data store from the resource using RSE miner data 
		DataElement miner = RSEClientWrapper.getObjectForMinerVersion(resource).getDataElement();
		DataStore dataStore = miner.getDataStore();
		IFile file = resource.getLocalResource();
		IPath location = file.getLocation();
		location.append("temp"); //$NON-NLS-1$ 

		String relocateOutputPath = file.getParent().getLocation().makeAbsolute().toOSString();
		// Output goes to the file's parent folder as in getFile; this method does not put the
		// previous output path back.
		dataStore.setAttribute(7, relocateOutputPath);
		
		String localPath = ClientUtilities.getLocalPath(resource); // get the local path for opening the data
		DataElement args2[] = new DataElement[8];
		args2[0] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteDataset(resource)); // dataset name
		args2[1] = RSEClientWrapper.argument(resource,ClientUtilities.getRemoteMember(resource)); // member name
		args2[2] = RSEClientWrapper.argument(resource,localPath, false); 
		args2[3] = RSEClientWrapper.argument(resource, template);// template name
		args2[4] = RSEClientWrapper.argument(resource, ClientUtilities.getLocalTemplateName(localPath), false); // local template name 
		args2[5] = RSEClientWrapper.argument(resource,new String(""+numberOfRecords)); // read down this many records
		args2[6] = RSEClientWrapper.argument(resource,new String(""+startRecord)); // position to read down from

		// For this RSE version range the caller's session id is replaced by "1" regardless of its
		// value.
		if (ClientUtilities.isRSEVersionRange76_761(resource))
		{
			sessionID =  "1"; //$NON-NLS-1$
		}

		// The eighth argument, the session id, is sent to the command but is not included in the
		// trace line below.
		args2[7] = RSEClientWrapper.argument(resource,sessionID);  // browse session id
		monitor.worked(75);
		monitor.setTaskName(Messages.getString("CRRZF0001i")); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE,"Command = C_FMI_DOWNLOAD_RECORDS"); //$NON-NLS-1$
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Args = "+args2[0]+"/n"+args2[1]+"/n"+args2[2]+"/n"+args2[3]+"/n"+args2[4]+"/n"+args2[5]+"/n"+args2[6]+"/n");			//$NON-NLS-1$ //$NON-NLS-2$
		FFSResponse fResponse = null;
		// Uses a 200 tick timeout, ten times that of getFile's download, since a step can request
		// an arbitrary block size.
		fResponse = RSEClientWrapper.command(resource, "C_FMI_DOWNLOAD_RECORDS", args2, 200, true, monitor); //$NON-NLS-1$
		if (!fResponse.isSuccess()) {
			monitor.setCanceled(true);
			// Only the records file is removed on failure; the template downloaded when the file
			// was opened is kept.
			ClientUtilities.cleanUpRecordsFile(localPath);
			LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF6002e", new Object[] { "C_FMI_DOWNLOAD_RECORDS"  }))); //$NON-NLS-1$  //$NON-NLS-2$
			ClientUtilities.wrapFFSError(fResponse);
		}
		monitor.worked(100);

		monitor.done();
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "stepFile EXIT."); //$NON-NLS-1$
		return file;
	}

	/**
	 * Always throws InterruptedException; callers must handle this as a failed request.
	 */
	public static IFile getTemplateXML(String type, MVSResource resource, IProgressMonitor monitor) throws InterruptedException, ClientException, RemoteFileException {
		throw new InterruptedException();
	} 


}
