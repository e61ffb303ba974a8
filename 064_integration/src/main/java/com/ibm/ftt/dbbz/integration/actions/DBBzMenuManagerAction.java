package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.ui.menumanager.actions.USSCommandAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.shells.IHostOutput;
import org.eclipse.rse.services.shells.IHostShellChangeEvent;
import org.eclipse.rse.services.shells.IHostShellOutputListener;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.AbstractRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

/**
 * Menu action that runs a USS build command and, when the command names a log directory with a
 * dbbLog argument, shows the downloaded build log in a dialog once the shell output shows the
 * build has ended.
 */
public class DBBzMenuManagerAction extends USSCommandAction implements IHostShellOutputListener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2019" + 
            " All rights reserved. " + 
            " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" + 
            " GSA ADP Schedule Contract with Example Corp.";

	
	/**
	 * A line of shell output that starts with any of these tags marks the end of the build and
	 * triggers the results dialog.
	 */
	List<String> buildEndTags = new ArrayList<String>();

	/**
	 * Set once the results dialog has been started, so later output events for the same build
	 * never open it a second time.
	 */
	boolean completionMessageProvided;
	
	/**
	 * Selection, command and host are kept from the earlier callbacks because the output listener
	 * receives only the shell event.
	 */
	Object selectedObject;
	String cmdString;
	IHost remoteSystemHost;
	
	static final String DBB_LOG_ARGUMENT = "dbbLog"; //$NON-NLS-1$

	public DBBzMenuManagerAction()
	{
		// need to set up delimiter tags that point to the end of the build
		buildEndTags.add("Caught:");  //$NON-NLS-1$
		buildEndTags.add("** Build finished");  //$NON-NLS-1$
		completionMessageProvided = false;
	}
	
	@Override
	protected void processObject(Object selectedObject, String cmd) { 
		
		/*
		 *  Save selection related data
		 */
		this.selectedObject = selectedObject;
		// The command is stored before the superclass runs it, so shellOutputChanged can already
		// parse it when output arrives.
		cmdString = cmd;
		// each build gets its own results dialog
		completionMessageProvided = false;
		
		super.processObject(selectedObject, cmd);
		
	}
	
	@Override
	protected void executeUSSCommand(IHost remoteSystemHost, String basePath, String cmd, String[] environment,
			IHostShellOutputListener shellOutputListener, IProgressMonitor monitor) throws SystemMessageException  
	{	
		/*
		 *  Save the remote system host
		 */
		this.remoteSystemHost = remoteSystemHost;

		super.executeUSSCommand(remoteSystemHost, basePath, cmd, environment, shellOutputListener, monitor);
		 
	}
	
	@Override
	public void shellOutputChanged(IHostShellChangeEvent event) {
				
		super.shellOutputChanged(event);
		
	   	// The dialog is only offered when output-in-dialog is on and the command carries a
	   	// non-empty dbbLog value.
	   	boolean showDBBResultsDialog = showDBBDialog(cmdString);
	   	if (showDBBResultsDialog) {
		    processAndDisplayBuildResults(event);	 	
	   	}	   	
	} 
	
	/*
	 * Process the shell output to display the message response in a dialog.
	 * 
	 * Uses the content of the command used for the build to string parse the parameters to 
	 * obtain the log file and then transfers the contents to a dialog.
	 */
	protected void processAndDisplayBuildResults(IHostShellChangeEvent event) { 
		
		// Every line in the event is scanned; a single end tag anywhere in the batch is enough.
		boolean endMessageTag = false;
		IHostOutput[] lines = event.getLines();
		for ( int i=0; i < lines.length; i++) {
			// Get the next output line
			String responseString = lines[i].toString();
			
		     /*
		      *  Check for specific strings that indicate the end of a build and a possible error.
		      */
			if (buildEndTags != null) {
				for (String tagName : buildEndTags) {
					// The match is a prefix match, so a tag that shows up in the middle of a line
					// does not count.
					if (responseString.startsWith(tagName) ) {
						endMessageTag = true;
					}
				}
			}
		}
		
		if (endMessageTag == true && completionMessageProvided == false) {
			/*
			 * The build is done so transfer the results to a dialog and display
			 * an information dialog and an overwrite dialog for the temporary file.
			 */
			try {
				// The flag is set before any remote work starts, so a failure during the download
				// still stops a second attempt.
				completionMessageProvided = true;
				
				// Only a remote file selection can be mapped to a log file name; any other
				// selection ends here without a dialog.
				if (remoteSystemHost != null && cmdString != null && selectedObject != null && selectedObject instanceof AbstractRemoteFile) {
					IProgressMonitor monitor = new NullProgressMonitor();
					AbstractRemoteFile mainMember = ((AbstractRemoteFile) selectedObject);
					String mainMemberName = mainMember.getName();					
					String logDirectoryPath = getLogDirectoryPath(cmdString);
					IPath logFile = getLogFile(mainMember, logDirectoryPath);
					provideBuildCompletionInformation(remoteSystemHost, mainMemberName, logFile, cmdString, monitor);
				}
			} catch (CoreException e) {
				e.printStackTrace();
			} catch (SystemMessageException e) {
				e.printStackTrace();
			}
		}
	}
	
	/*
	 * Provide the build completion information.
	 *  	
	 * Perform an overwrite check for the existing temporary file and obtain
	 * the contents to display in an information dialog.
	 */
	protected void provideBuildCompletionInformation(IHost remoteSystemHost,
			String mainMemberName, IPath logFilePath, String cmd, IProgressMonitor monitor)
			throws CoreException, SystemMessageException {
		
		// Display the completion information
		monitor.subTask(Messages.GitUserBuildJob_Parsing_Status);
		
		// Contents shown in the dialogs
		String[] contents = {""}; //$NON-NLS-1$
		
		IRemoteFileSubSystem fileSubsystem = DBBzUserBuildUtil.getUSSFileSubSystem(remoteSystemHost);
		IRemoteFile logFile = fileSubsystem.getRemoteFileObject(logFilePath.toString(), monitor);
		IResource temporaryFile;
		try {
			// A NullPointerException from the temp-file lookup is treated the same as having no
			// local copy.
			temporaryFile = UniversalFileTransferUtility.getTempFileFor(logFile);
		} catch (NullPointerException e) {
			
			temporaryFile = null;
		}

		// If local temporary file exists...
		if (temporaryFile != null && temporaryFile.exists()) {
			// If a local copy of the log already exists, the user is shown the overwrite dialog
			// before that copy is replaced.
			DBBzUserBuildUtil.openOverwriteDialog(createMultiStatusFromString(
					NLS.bind(
							NLS.bind(Messages.UserBuildJob_Overwrite_Message, logFile),
							""), contents), //$NON-NLS-1$
					temporaryFile);
		}

		// If local temporary file exists, delete it.
		if (temporaryFile != null && temporaryFile.exists()) {
			// Any existing local copy is deleted so that the download below writes a fresh copy
			// instead of reusing a stale one.
			temporaryFile.delete(true, monitor);
		}

		// set the file encoding on the remote file
		logFile.setEncoding(logFile.getEncoding());

		// Download log
		Object downloadResult = UniversalFileTransferUtility
				.downloadResourceToWorkspace(logFile, monitor);

		
		// The download can return either the local file or a SystemMessage; if it returns anything
		// else, contents keeps its single empty line.
		if (downloadResult instanceof IFile) {
			// Obtain the local temp file
			IFile tempFile = (IFile) downloadResult;
			// The file is refreshed only when it is out of sync, so that getContents does not fail
			// on a file that changed on disk.
			if (!tempFile.isSynchronized(IResource.DEPTH_ZERO)) {
				try {
					tempFile.refreshLocal(IResource.DEPTH_ZERO, monitor); //refresh local
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			InputStream contentStream = tempFile.getContents();
			contents = getStringFromInputStream(contentStream,
					tempFile.getCharset());
			
		} else if (downloadResult instanceof SystemMessage) {
			contents = new String[] { downloadResult.toString() };
		}

		// Provide the information
		DBBzUserBuildUtil
				.openInfoDialog(createMultiStatusFromString(
						NLS.bind(
								Messages.GitUserBuildJob_Build_Complete,
								mainMemberName.toUpperCase()),
						contents));
		monitor.done();		
	}
	

	/**
	 * Convert the contents of an InputStream to an array of Strings by reading it line by
	 * line.
	 * 
	 * @param inputStream
	 *            InputStream to read
	 * @param encoding
	 *            encoding to read the stream with.
	 * @return String array with each line from the stream.
	 */
	protected String[] getStringFromInputStream(InputStream inputStream, String encoding) {

		// Every line read before an IOException is still returned; the error is logged and not
		// passed on to the caller.
		BufferedReader reader = null;
		List<String> result = new ArrayList<String>();
		try {
			reader = new BufferedReader(new InputStreamReader(inputStream, encoding));
			String line;
			while ((line = reader.readLine()) != null) {
				result.add(line);
			}
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "DBBAction#getStringFromInputStream(): " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.ftt.ui.menumanager", e); //$NON-NLS-1$
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR, "DBBAction#getStringFromInputStream(): " + e.getMessage(), //$NON-NLS-1$
							"com.ibm.ftt.ui.menumanager", e); //$NON-NLS-1$
				}
			}
		}
		// An empty stream gives an empty array, which produces a MultiStatus with no children.
		return result.toArray(new String[0]);
	}

	/**
	 * Create a MultiStatus object from provided message string and detail strings
	 * 
	 * @param msg
	 *            String the top level message
	 * @param detail
	 *            String array of detailed information
	 * @return MultiStatus
	 */
	protected MultiStatus createMultiStatusFromString(String msg, String[] detail) {
		List<Status> childStatuses = new ArrayList<Status>();

		for (int i = 0; i < detail.length; i++) {
			// Each detail line becomes its own INFO child, so the dialog can list the log one line
			// per entry.
			Status status = new Status(IStatus.INFO, "com.ibm.ftt.ui.menumanager", detail[i]); //$NON-NLS-1$
			childStatuses.add(status);
		}

		MultiStatus multiStatus = new MultiStatus(msg, IStatus.INFO,
				childStatuses.toArray(new Status[0]), msg, null);

		return multiStatus;
	}
	
	
	
	/*
	 * showDBBDialog
	 * 
	 * Determine if results need to be displayed
	 */
	protected boolean showDBBDialog(String cmd) {
		boolean showDialog = false;
		   
	   	// determine if output should be shown in a dialog
		if (showOutputInDialog()) {

			// parse the command to find the log directory argument
			String logFilePath = getLogDirectoryPath( cmd);
			
			if (logFilePath != null && logFilePath.length() > 0) {
				showDialog = true;
			}
		}
		return showDialog;	
	} 
	
	/*
	 *  Parse the command string and get the directory path specified
	 *  in the parameter of "dbbLog"
	 */
	public String getLogDirectoryPath(String cmd)
	{
		// remove quotes from command
		cmd = extractCommandFromQuotes(cmd);
		
		// parse the command to find the log directory argument
		String logFilePath = getCommandArgumentValue(cmd,DBB_LOG_ARGUMENT );
		
		return logFilePath;	
	}
	
	/*
	 *  Get the name of the log file in the log directory using the 
	 *  output directory, the file name and extension of the main 
	 *  member for the selection
	 */
	protected IPath getLogFile(AbstractRemoteFile mainMember, String logDirectoryPath)
	{
		// Determine the log file to use by determining the 
		// extension of the main member and for the occurrence of that 
		// extension in the filename, replace it with "log"
		
		String mainMemberPathString = mainMember.getAbsolutePath();
		Path mainMemberPath = new Path(mainMemberPathString);

		// The file extension is replaced wherever it appears in the upper-cased name, not only at
		// the end. For example, "hello.cbl" becomes "HELLO.log".
		String extension = mainMemberPath.getFileExtension();
		String logFile = mainMember.getName().toUpperCase();
		if (extension != null) {
			logFile = logFile.replace(extension.toUpperCase(), "log");  //$NON-NLS-1$
		}
		IPath logFilePath = new Path(logDirectoryPath).append(logFile);
		return logFilePath;
		
	}
	

}
