/*
 * Drives a remote XML edit or browse session for an MVS data set through RSEClientWrapper
 * commands. getFileXML can open the session and stores the returned session ID in a field. It can
 * then download the template and a window of records into the data set's local file, and it
 * returns that file. throwError turns a ClientException into a CoreException status and, when more
 * detail was available, sends a quit for the session held in that field, so it relies on
 * getFileXML having run first. execute throws instead of doing work.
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
 * Opens an XML edit or browse session for a data set and optionally downloads its template and records.
 */
public class FMIOpenXMLEditSessionNoDownloadOperation extends WorkspaceModifyOperation {
	/**
	 * The constructor only stores the resource, template name and zosRes; getFileXML receives its
	 * own parameters of the same names, which shadow these fields.
	 */
	private MVSResource dataset;
	private String templateName;
	ZOSResourceImpl zosRes;

	/**
	 * Session ID returned by the open command in getFileXML; it stays null until that command
	 * runs, and throwError and getSessionID read it.
	 */
	private String sessionID;

	public FMIOpenXMLEditSessionNoDownloadOperation(ZOSResourceImpl zosRes, MVSResource rsc, String templateName) {
		this.zosRes = zosRes;
		dataset = rsc;
		this.templateName = templateName;
	}

	/**
	 * Throws a CoreException with an ERROR status on every call, so running this operation through
	 * the workspace always reports an error to the caller.
	 */
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
		throw new CoreException(new Status(Status.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	}

	/**
	 * Builds the error status from the exception and throws it, so the method never returns
	 * normally. A non-empty detail makes the status a MultiStatus with one child; otherwise a
	 * plain Status carries only the message.
	 */
	protected void throwError(ClientException ce, MVSResource mvsRes, IProgressMonitor monitor) throws CoreException {
		DETrace.trace(this, DETrace.LEVEL_FINEST, "throwError ENTRY.");

		// Wrap the problem with a status line
		IStatus[] detailStatus = null;
		IStatus parentStatus = null;
		boolean editOpen = false;

		// Captured before the FMN4046I branch can clear the flag, so the quit request below is
		// still sent even after the listing has been appended.
		editOpen = ce.moreDetailAvailable();

		if (ce.moreDetailAvailable()) {
			// If FMN4046I is received, pull the compiler listing and append it to the detail text
			if (ce.getMessage().contains("FMN4046I")) {
				// The listing is pulled with the session ID field, so it needs the session opened
				// by getFileXML; the flag is then cleared so the exception no longer reports more
				// detail.
				ce.setDetail(ce.getDetail() + "\n\n" + ClientUtilities.pullCompilerListing(mvsRes, sessionID, null, monitor));
				ce.setMoreDetailAvailable(false);
			}
		}

		String message = Messages.getString("CRRZF2000i");
		// Null and empty detail are treated alike: both leave detailStatus null and select the
		// plain Status below.
		if (ce.getDetail() != null && !ce.getDetail().equals("")) {
			detailStatus = new Status[1];
			detailStatus[0] = new Status(IStatus.ERROR, message, 0, ce.getDetail(), ce);
		}

		if (detailStatus == null) {
			parentStatus = new Status(IStatus.ERROR, message, 0, ce.getMessage(), null);
		} else {
			parentStatus = new MultiStatus(message, 0, detailStatus, ce.getMessage(), ce);
		}

		// The caller's monitor is marked canceled before the quit request and the throw.
		monitor.setCanceled(true);
		if (editOpen) {
			//send the quit request due to error
			try {
				// Uses a separate NullProgressMonitor rather than the canceled caller monitor; any
				// exception from the quit request is logged and swallowed, so the CoreException
				// below is still thrown.
				ClientUtilities.sendCloseQuitEditorSessionRequest(new NullProgressMonitor(), mvsRes, sessionID, null);
			} catch (Exception e) {
				LogUtil.log(new Status(Status.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages
						.getString("CRRZF2004e"), e));
			}
		}
		// Write to log
		LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF2005e")
				+ new Object[] { parentStatus }));
		DETrace.trace(this, DETrace.LEVEL_FINEST, "throwError EXIT.");
		throw new CoreException(parentStatus);
	}

	/**
	 * Returns null until getFileXML has opened a session.
	 */
	public String getSessionID() {
		return sessionID;
	}

	/*
	 * Opens the remote session if requested and, when readData is set,
	 * downloads the template and records into the local file.
	 */
	public IFile getFileXML(ZOSResourceImpl zosRes, MVSResource dataset, IProgressMonitor monitor,
			String requestTemplateName, int requestStartPosition, boolean readData, boolean readOnly, Boolean editSession,
			String requestType) throws InterruptedException, RemoteFileException, ClientException {
		// Returns the data set's local file whether or not anything was downloaded. editSession is
		// unboxed, so it must be non-null. When editSession is false, the commands below use
		// whatever session ID the field already holds.
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "getFile ENTRY.");

		FFSResponse ffsResponse = null;

		// The workstation path names the local copy, and the local template name passed to the
		// open, template and record commands is derived from it.
		String workstationPath = ClientUtilities.getLocalPath(dataset);
		IFile file = dataset.getLocalResource();

		DataElement dataElement = RSEClientWrapper.getObjectForMinerVersion(dataset).getDataElement();
		DataStore dataStore = dataElement.getDataStore();
		// Saves attribute 7 of the DataStore so it can be restored after the records are
		// downloaded.
		String localPath = dataStore.getAttribute(7);

		if (editSession) {
			String requestCommand = "C_FMI_OPEN_EDIT_XML_SESSION_22_DSE";
			String command = "CRRZF0002i";

			// readOnly swaps both the remote command and the progress message to the browse
			// variants.
			if (readOnly) {// VIEW mode
				requestCommand = "C_FMI_OPEN_BROWSE_XML_SESSION_21_DSB";
				command = "CRRZF0003i";
			}

			String workspaceDirectory = file.getParent().getLocation().makeAbsolute().toOSString();
			// Attribute 7 is pointed at the local file's parent folder while the session is opened
			// and the data downloaded.
			dataStore.setAttribute(7, workspaceDirectory);

			// Positional arguments for the open command; slot 7, which is traced as the session
			// ID, is passed null.
			DataElement[] args = new DataElement[8];
			args[0] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteDataset(dataset));
			args[1] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteMember(dataset));
			args[2] = RSEClientWrapper.argument(dataset, workstationPath, false);
			args[3] = RSEClientWrapper.argument(dataset, requestTemplateName);
			args[4] = RSEClientWrapper.argument(dataset, ClientUtilities.getLocalTemplateName(workstationPath), false);
			args[5] = RSEClientWrapper.argument(dataset, Boolean.toString(ClientUtilities.getRunFMInDebug()));
			args[6] = RSEClientWrapper.argument(dataset, (String) ClientUtilities.getEditorPreferences(ClientUtilities.PREF_COMPILER_LANG));
			args[7] = RSEClientWrapper.argument(dataset, null);

			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = " + requestCommand);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Remote Dataset = " + args[0]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Remote Member = " + args[1]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Workstation path = " + args[2]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Template Name= " + args[3]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Local Template = " + args[4]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Compiler language = " + args[6]);
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "Session ID = " + args[7]);

			monitor.setTaskName(Messages.getString(command));

			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Command = " + requestCommand);
			ffsResponse = RSEClientWrapper.command(dataset, requestCommand, args, 60, true, monitor);
			// The session ID is read before the success check, so the field is overwritten even
			// when the open fails.
			sessionID = ffsResponse.getResultsForXML();

			if (!ffsResponse.isSuccess()) {
				LogUtil.log(new Status(Status.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF6002e",
						new Object[] { requestCommand })));
				ClientUtilities.wrapFFSError(ffsResponse);
			}

			dataElement.setUpdated(true);
		}

		/*
		 * Only pull records if it was requested
		 */
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Pull XML records?..." + readData);
		/**********************************************************************
		 * LOADING TMPLX FILE
		 **********************************************************************/
		if (readData) {

			// The template is downloaded only for a non-null, non-empty template name, while
			// records are requested in either case.
			if (requestTemplateName != null && !requestTemplateName.equals("")) {
				DataElement[] newArgs = new DataElement[6];
				newArgs[0] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteDataset(dataset));
				newArgs[1] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteMember(dataset));
				newArgs[2] = RSEClientWrapper.argument(dataset, requestTemplateName);

				newArgs[3] = RSEClientWrapper
						.argument(dataset, ClientUtilities.getLocalTemplateName(workstationPath), false);
				newArgs[4] = RSEClientWrapper.argument(dataset, requestType);
				newArgs[5] = RSEClientWrapper.argument(dataset, sessionID);

				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Sending Command = "
						+ "C_FMI_DOWNLOAD_TEMPLATE_XML_GETTEMPLX_34");
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Data Element 1-RemoteDataset = "
						+ ClientUtilities.getRemoteDataset(dataset));
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER,
						"Data Element 2-templateName = " + requestTemplateName);
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Data Element 3-local Path = "
						+ ClientUtilities.getLocalTemplateName(workstationPath));
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Data Element 4-Request Type = "
						+ requestType);
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINER, "Data Element 5-SessionID = " + sessionID);
				monitor.setTaskName(Messages.getString("CRRZF2001i"));

				//request template
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE,
						"Command = " + "C_FMI_DOWNLOAD_TEMPLATE_XML_GETTEMPLX_34");
				ffsResponse = RSEClientWrapper.command(dataset,
						"C_FMI_DOWNLOAD_TEMPLATE_XML_GETTEMPLX_34", newArgs, 20, true, monitor);

				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Verifying response.....");

				// On failure the local files are removed and a quit request is sent for the
				// session before the error is wrapped.
				if (!ffsResponse.isSuccess()) {
					ClientUtilities.cleanUpLocalFiles(workstationPath);
					ClientUtilities.sendCloseQuitEditorSessionRequest(null, dataset, sessionID, requestTemplateName);
					LogUtil.log(new Status(Status.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString(
							"CRRZF6002e", new Object[] { "C_FMI_DOWNLOAD_TEMPLATE_XML_GETTEMPLX_34" })));
					ClientUtilities.wrapFFSError(ffsResponse);
				}
				DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Response successfull.....");
				monitor.worked(60);
			}

			/**********************************************************************
			 * LOADING RECORDS
			 **********************************************************************/
			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE, "Getting Records .....");
			EditSessionProperties sessProps = ClientUtilities.getDatasetProperties(zosRes, dataset);
			int numDatasetRecords = ClientUtilities.getNumRecords(dataset);
			// A record count of zero or less in the session properties falls back to the client
			// window size.
			int numRecordsRequest = sessProps.getNumRecords() <= 0 ? ClientUtilities.getWindowSize() : sessProps
					.getNumRecords();

			// A start key takes priority: the record is located by key, and the start position is
			// set to the fixed value -44 that is passed to the record command.
			if (sessProps.getStartKey() != null) {
				ClientUtilities.locateRecord(zosRes, requestTemplateName, sessionID, sessProps.getStartKey());
				requestStartPosition = -44;
			} else {
				// A start position of -1 in the properties keeps the caller's value; any other
				// value is reduced by one, so 5 becomes 4.
				requestStartPosition = sessProps.getStartPosition() == -1 ? requestStartPosition : (sessProps
						.getStartPosition() - 1);
			}

			// Clamps a start beyond the end so that the window ends at the last record. With 100
			// records and a window of 30, a start of 150 becomes 70; with 20 records and a window
			// of 30, it becomes 0. A record count of zero or less skips the check, and the -44 key
			// case is never clamped.
			if (numDatasetRecords > 0 && requestStartPosition >= numDatasetRecords) {
				if (numDatasetRecords > numRecordsRequest) {
					requestStartPosition = numDatasetRecords - numRecordsRequest;
				} else {
					requestStartPosition = 0;
				}
			}

			DataElement[] dArgs = new DataElement[8];
			dArgs[0] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteDataset(dataset));
			dArgs[1] = RSEClientWrapper.argument(dataset, ClientUtilities.getRemoteMember(dataset));
			dArgs[2] = RSEClientWrapper.argument(dataset, workstationPath, false);
			dArgs[3] = RSEClientWrapper.argument(dataset, requestTemplateName);
			dArgs[4] = RSEClientWrapper
					.argument(dataset, ClientUtilities.getLocalTemplateName(workstationPath), false);
			// The record count and start position are sent as decimal strings.
			dArgs[5] = RSEClientWrapper.argument(dataset, new String(String.valueOf(numRecordsRequest)));
			dArgs[6] = RSEClientWrapper.argument(dataset, new String(String.valueOf(requestStartPosition)));
			dArgs[7] = RSEClientWrapper.argument(dataset, sessionID);

			monitor.worked(75);
			monitor.setTaskName(Messages.getString("CRRZF0004i"));

			DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINE,
					"Command = " + "C_FMI_DOWNLOAD_XML_RECORDS_32_GETRECX");
			DETrace.trace(
					DataSetImpl.class,
					DETrace.LEVEL_FINER,
					"Args = " + dArgs[0] + "/n" + dArgs[1] + "/n"
							+ dArgs[2] + "/n" + dArgs[3] + "/n"
							+ dArgs[4] + "/n" + dArgs[5] + "/n"
							+ dArgs[6] + "/n" + dArgs[7]
							+ "/n");

			ffsResponse = RSEClientWrapper.command(dataset,
					"C_FMI_DOWNLOAD_XML_RECORDS_32_GETRECX", dArgs, 1000, true, monitor);

			if (!ffsResponse.isSuccess()) {
				// The monitor is marked canceled, and the cleanup and quit calls run, before
				// wrapFFSError raises the error.
				monitor.setCanceled(true);
				LogUtil.log(new Status(Status.ERROR, "com.ibm.ftt.rse.mvs.client.ui", Messages.getString("CRRZF6002e",
						new Object[] { "C_FMI_DOWNLOAD_XML_RECORDS_32_GETRECX" })));
				ClientUtilities.cleanUpLocalFiles(workstationPath);
				ClientUtilities.sendCloseQuitEditorSessionRequest(null, dataset, sessionID, requestTemplateName);
				ClientUtilities.wrapFFSError(ffsResponse);
			}
			monitor.worked(100);

			// reset data dataElement property                                   
			dataStore.setAttribute(7, localPath);

			new PBSystemIFileProperties(file);

			// A failed refresh is ignored, so the method still returns the file.
			try {
				// Refresh the project
				file.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				//nothing to do here
			}
		}
		// done is called on the monitor whether or not records were read.
		monitor.done();
		DETrace.trace(DataSetImpl.class, DETrace.LEVEL_FINEST, "getFile EXIT.");
		return file;
	}

}
