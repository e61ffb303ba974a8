/*
 * Runs a user build on a remote system and streams the shell output of the build into an Eclipse
 * console. run uploads the checked files, saves the wizard selections, then starts the build
 * script with this object registered as the shell output listener. Each output line goes to the
 * console through shellOutputChanged. When a line starts with one of the build end tags, the job
 * downloads the build log and shows it in an info dialog, once per initValues call. The monitor
 * stored by run is reused later by the completion step, so initValues must come before run.
 */
package com.ibm.ftt.dbbz.integration.operations;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.api.DBBzUserBuildJobBase;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildConfig;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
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
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem.IShellServiceSubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 * Job to run the User Build script and copy down the console output
 * 
 */
public class DBBzUserBuildJob extends DBBzUserBuildJobBase implements IHostShellOutputListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted " //$NON-NLS-1$
			+ "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * When true, the next console write clears the console first. startOutput sets it at the start
	 * of run, and shellOutputChanged resets it after the first line, so only one clear happens per
	 * run.
	 */
	protected boolean clearConsole = false;
	protected Properties buildProperties;
	protected IShellServiceSubSystem shellSubSystem;
	/**
	 * Stays null after initValues until run stores the job's monitor.
	 * provideBuildCompletionInformation calls it without a null check, so completion handling must
	 * not happen before run.
	 */
	protected IProgressMonitor monitor;
	protected IHost remoteSystemHost;
	protected IRemoteFileSubSystem fileSubsystem;
	/**
	 * Line prefixes that mark the end of the build. If this is null, no line ever triggers the
	 * completion information.
	 */
	protected List<String> buildEndTags;
	/**
	 * Ensures the log download and info dialog happen at most once, even if several end tags
	 * arrive.
	 */
	protected boolean completionMessageProvided;

	/**
	 * Constructor for this job
	 */
	public DBBzUserBuildJob() {
		super(Messages.UserBuildWizardTitle);
	}

	/**
	 * Constructor with a specific name
	 * 
	 * @param name
	 */
	public DBBzUserBuildJob(String name) {
		super(name);
	}

	/**
	 * 
	 * @param config
	 * @param checkedFiles
	 * @param userLibrariesToDelete
	 * @param selectedFiles
	 * @param jclFilePath
	 * @param mainMember
	 * @param intermediateValues
	 */
	public void initValues(DBBzUserBuildConfig config, List<Object> checkedFiles,
			ArrayList<String> userLibrariesToDelete, List<IResource> selectedFiles, String jclFilePath,
			IFile mainMember, DBBzUserBuildIntermediateValues intermediateValues, Properties buildProperties, List<String> buildEndTags) {
		// Resets the monitor and the completion flag, so a reused job instance can report
		// completion again on its next run.
		initValues(config, checkedFiles, selectedFiles, jclFilePath, mainMember, intermediateValues);
		this.buildProperties = buildProperties;
		this.monitor = null;
		this.buildEndTags = buildEndTags;
		this.completionMessageProvided = false;

	}

	@Override
	/**
	 * Runs the job
	 * 1. Upload the contents of the folder to the USS system
	 * 2. Persist the wizard page selections to the meta data.
	 * 3. Run the DBB build script on the remote system.
	 */
	public IStatus run(IProgressMonitor monitor) {
		// Remains CANCEL_STATUS if cancellation stops the job before the build script step
		// replaces it.
		IStatus result = Status.CANCEL_STATUS;
		this.monitor = monitor;
		// The lock is held for the whole job and released in the finally block, even when a step
		// throws.
		lock.acquire();
		startOutput();

		monitor.beginTask(Messages.UserBuildWizard_MainTaskName, IProgressMonitor.UNKNOWN);

		try {

			// upload the resources
			monitor.subTask(Messages.UserBuildWizard_SubTaskName1);
			this.upLoadResources(this.checkedFiles, this.config, monitor);

			// write the preferences to the meta data
			if (!monitor.isCanceled()) {
				monitor.subTask(Messages.UserBuildWizard_SubTaskName2);
				this.persistWizardPageSelections(this.checkedFiles, this.config);
			}

			// Cancellation is checked between steps, so a cancel during upload skips both
			// persisting and building.
			if (!monitor.isCanceled()) {
				monitor.subTask(Messages.UserBuildWizard_SubTaskName3);
				this.remoteSystemHost = DBBzUserBuildUtil.getZOSSystem(config.remoteSystemName);
				this.fileSubsystem = DBBzUserBuildUtil.getUSSFileSubSystem(remoteSystemHost);
				String buildExportString = buildExportString();
				// The remote shell gets a single environment entry, the export string built by the
				// base class.
				String[] environment = {buildExportString};
				String buildCommandString = buildDBBCommandString();
				// Passing this as the listener routes every output line of the script to
				// shellOutputChanged.
				result = DBBzUserBuildUtil.runDBBBuildScript(remoteSystemHost, config.buildSandboxPath,
						buildCommandString, environment, this, monitor);
			}

			// A cancel seen after the build overrides whatever status the script returned.
			if (monitor.isCanceled()) {
				result = Status.CANCEL_STATUS;
			}

		} catch (Exception ex) {
			result = processError(ex);
		} finally {
			monitor.done();
			lock.release();
		}
		return result;
	}

	/**
	 * Downloads the build log and shows the build completion information.
	 */
	protected void provideBuildCompletionInformation() throws CoreException, SystemMessageException {
		monitor.subTask(Messages.GitUserBuildJob_Parsing_Status);
		// A single empty line is the fallback content for the overwrite dialog, and for the info
		// dialog if the download returns neither a file nor a message.
		String[] contents = {""}; //$NON-NLS-1$
		IRemoteFile targetSandboxFolder = config.buildSandbox;
		boolean overWrite = config.autoOverwrite;
		String extension = this.mainMember.getFileExtension();
		// Log name example: "prog.cbl" becomes "PROG.CBL", then "CBL" is replaced with "log",
		// giving "PROG.log". Because replace changes every occurrence, "CBLA.cbl" would give
		// "logA.log".
		String logFile = this.mainMember.getName().toUpperCase();
		if (extension != null) {
			logFile = logFile.replace(extension.toUpperCase(), "log"); //$NON-NLS-1$
		}
		IPath targetParentPath = null;
		// With an empty or null work folder the log path is the sandbox plus "/work". For example,
		// sandbox "/u/bld" gives "/u/bld/work/PROG.log".
		if ((this.config.defaultWorkText != null) && (!this.config.defaultWorkText.equals(""))) { //$NON-NLS-1$
			targetParentPath = new Path(this.config.defaultWorkText).append(logFile);
		} else {
			targetParentPath = new Path(this.config.buildSandboxPath + "/work").append(logFile); //$NON-NLS-1$
		}
		if (this.isSupportErrorFeedback(this.mainMember))
			this.processErrorFeedbackResults(this.monitor);
		IRemoteFileSubSystem fs = DBBzUserBuildUtil.getUSSFileSubSystem(targetSandboxFolder.getHost());
		IRemoteFile targetParentFolder = fs.getRemoteFileObject(targetParentPath.toString(), monitor);
		IResource temporaryFile;
		try {
			// A NullPointerException from the temp-file lookup is treated the same as having no
			// local copy.
			temporaryFile = UniversalFileTransferUtility.getTempFileFor(targetParentFolder);
		} catch (NullPointerException e2) {
			temporaryFile = null;
		}

		// If a local copy already exists and autoOverwrite is off, the overwrite dialog opens
		// before the delete below.
		if (temporaryFile != null && temporaryFile.exists() && !overWrite) {

			DBBzUserBuildUtil.openOverwriteDialog(
					this.createMultiStatusFromString(NLS.bind(NLS.bind(
							Messages.UserBuildJob_Overwrite_Message, logFile), ""), contents), //$NON-NLS-1$
					temporaryFile);
		}
		// Any existing local copy is deleted so the download writes a fresh file.
		if (temporaryFile != null && temporaryFile.exists()) {

			temporaryFile.delete(true, monitor);
		}

		targetParentFolder.setEncoding(targetParentFolder.getEncoding());
		Object downloadResult = UniversalFileTransferUtility.downloadResourceToWorkspace(targetParentFolder,
				monitor);
		if (downloadResult instanceof IFile) {
			IFile tempFile = (IFile) downloadResult;
			// The resource is refreshed when it is out of sync with the file system, because
			// getContents on an unsynchronized resource would fail.
			if (!tempFile.isSynchronized(IResource.DEPTH_ZERO)) {
				// need to refresh the log file to avoid the unsynchronized error
				try {
					tempFile.refreshLocal(IResource.DEPTH_ZERO, this.monitor);
				} catch (Exception e) {
					this.processError(e);
				}
			}
			InputStream is = tempFile.getContents();
			contents = this.getStringFromInputStream(is, tempFile.getCharset());
		} else if (downloadResult instanceof SystemMessage) {
			// When the download yields a system message, its text is shown in place of the log.
			contents = new String[]{downloadResult.toString()};
		}
		DBBzUserBuildUtil.openInfoDialog(this.createMultiStatusFromString(NLS.bind(
				Messages.GitUserBuildJob_Build_Complete, mainMember.getName().toUpperCase()), contents));
		monitor.done();
		completionMessageProvided = true;
	}

	/*
	 * Starts Console Output
	 */
	public void startOutput() {
		this.clearConsole = true;
	}

	/**
	 * Ends Console Output
	 */
	public void endOutput() {
		this.clearConsole = false;
	}

	/**
	 * Write the results to the console output.
	 * 
	 * @param responseString
	 */
	protected void writeToConsole(String responseString, boolean clearConsole) {

		// The console work is posted to the UI thread. The runnable uses the clearConsole
		// parameter value from call time, not the field, which shellOutputChanged resets right
		// after the call.
		Display display = PlatformUI.getWorkbench().getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				MessageConsole myConsole = findConsole(Messages.GitUserBuildJob_Console_Title);

				IWorkbench wb = PlatformUI.getWorkbench();
				IWorkbenchWindow window = wb.getActiveWorkbenchWindow();
				// If no workbench window is active, as can happen when the call comes from a
				// background job, the first open window is used instead.
				if (window == null) {
					IWorkbenchWindow[] windows = wb.getWorkbenchWindows();
					if (windows != null && windows.length > 0) {
						window = windows[0];
					}
				}
				if (window != null) {
					IWorkbenchPage page = window.getActivePage();
					if (page != null) {
						String id = IConsoleConstants.ID_CONSOLE_VIEW;
						IConsoleView view = (IConsoleView) page.findView(id);
						// The console view is opened if it is not already shown. If opening fails,
						// the error is logged and this line is not written.
						if (view == null) {

							try {
								view = (IConsoleView) page.showView(id);
							} catch (PartInitException e) {
								e.printStackTrace();
								LogUtil.log(IStatus.ERROR,
										"DBBzUserBuildJob#runDBBBuildScript(): " + e.getMessage(), "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$ //$NON-NLS-2$
							}

						}

						if (view != null) {
							view.display(myConsole);
							if (clearConsole)
								myConsole.clearConsole();
							MessageConsoleStream out = myConsole.newMessageStream();
							out.println(responseString);
						}
					}
				}

			}
		});

	}

	/**
	 * Finds the Console
	 * 
	 * @param name
	 * @return
	 */
	private MessageConsole findConsole(String name) {
		// Returns the first registered console whose name matches; otherwise it creates and
		// registers a new one. A console with that name is assumed to be a MessageConsole.
		ConsolePlugin plugin = ConsolePlugin.getDefault();
		IConsoleManager conMan = plugin.getConsoleManager();
		IConsole[] existing = conMan.getConsoles();
		for (int i = 0; i < existing.length; i++)
			if (name.equals(existing[i].getName()))
				return (MessageConsole) existing[i];
		// no console found, so create a new one
		MessageConsole myConsole = new MessageConsole(name, null);
		conMan.addConsoles(new IConsole[] {myConsole});
		return myConsole;

	}

	@Override
	public void shellOutputChanged(IHostShellChangeEvent event) {
		// Set if any line in this batch starts with an end tag. Completion is handled only after
		// the whole batch has been written.
		boolean endMessageTag = false;
		IHostOutput[] lines = event.getLines();
		for (int i = 0; i < lines.length; i++) {
			String responseString = lines[i].toString();
			// process the line
			this.writeToConsole(responseString, this.clearConsole);
			// After the first line is written, later lines append to the console instead of
			// clearing it.
			this.clearConsole = false;
			if (buildEndTags != null) {
				for (String tagName : buildEndTags) {
					if (responseString.startsWith(tagName))
						endMessageTag = true;
				}
			}
		}

		// once a build end tag was seen, provide the build completion information a single time
		if (endMessageTag && !this.completionMessageProvided) {
			try {
				// The flag is set before the call, so a failure inside the completion step does
				// not cause it to be retried on later output. Exceptions are only printed.
				this.completionMessageProvided = true;
				this.provideBuildCompletionInformation();
			} catch (CoreException e) {
				e.printStackTrace();
			} catch (SystemMessageException e) {
				e.printStackTrace();
			}
		}
	}

}
