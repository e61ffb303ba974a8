/*
 * Shows a dialog where the user picks a host connection, chooses which logs to gather (client
 * workspace metadata and host user, server and audit logs) and names an output zip, then gathers
 * them in a background job. One shared listener keeps the dialog consistent: the audit box is
 * enabled only with server logs, and OK is enabled only with a path and at least one main log
 * type. On OK, the zip is opened on the UI thread and a user Job is scheduled. The job asks the
 * host for a log file, downloads it into the workspace as UTF-8, and zips it with the client
 * metadata. It then deletes both copies of the host log and reports through dialogs that it posts
 * to the UI thread and waits on. Paths inside the zip are relative to the canonical workspace
 * root.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.rse.mvs.client.subsystems.ZosSystemQuery;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.ui.rse.utils.RSEUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.CodePageConverterManager;
import org.eclipse.rse.services.files.IFileServiceCodePageConverter;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.AbstractRemoteFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Collect Logs Dialog
 */
public class CollectLogsDialog extends TrayDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, " //$NON-NLS-1$
		+ "5724-T07, Copyright Sample Vendor 2014 All rights reserved.  " //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " //$NON-NLS-1$
		+ "ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * Appended by ZipOutputFile when a name lacks it, and used as the browse filter "*.zip".
	 */
	private final String EXTENSION_ZIP = ".zip"; //$NON-NLS-1$

	/**
	 * Taken from Display.getCurrent() in the constructor, so the dialog must be built on the UI
	 * thread; the background job posts its dialogs through this display.
	 */
	private Display _display;
	/**
	 * Combo indices map one-to-one onto this array because initConnectionCombo adds aliases in
	 * array order; getSelectedConnection relies on that.
	 */
	private IHost[] _connections;
	private Combo _connectionCombo;
	private Button _btnClientUserLogs;
	private Button _btnHostUserLogs;
	private Button _btnHostServerLogs;
	private Button _btnHostAuditLogs;
	private Text _textFieldZipFilePath;

	public CollectLogsDialog(Shell shell) {
		super(shell);
		_display = Display.getCurrent();
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(MVSClientUIResources.CollectLogs_Main_Label);
	}
	
	/**
	 * Set the list of IHost to be chosen
	 */
	public void setConnections(IHost[] connections) {
		// Must be called before the dialog area is created, because initConnectionCombo reads the
		// array only once, from createDialogArea.
		_connections = connections;
	}

	/**
	 * Initialize the connection combo box
	 */
	private void initConnectionCombo() {
		// Both guards are needed: the list may never have been set, and the combo exists only
		// after createDialogArea has started.
		if (_connections != null && _connectionCombo != null) {
			IHost conn = null;
			for (int i = 0; i < _connections.length; i++) {
				conn = _connections[i];
				_connectionCombo.add(conn.getAliasName());
			}
			// The first connection is preselected, so getSelectedConnection returns index 0 unless
			// the user changes it.
			_connectionCombo.select(0);
		}
	}

	/**
	 * Get the selected connection from the connection combo box
	 */
	private IHost getSelectedConnection() {
		// The index is -1 when nothing is selected, for example when no connections were added;
		// then null is returned and okPressed schedules no job.
		int i = _connectionCombo.getSelectionIndex();
		return (i < 0) ? null : _connections[i];
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The button bar is built after the dialog area, so the OK button exists only now; this
		// second call sets its initial enabled state, which the earlier call could not, because
		// getButton returned null.
		super.createButtonsForButtonBar(parent);
		updateUIStates();
	}

	/**
	 * Update the UI elements
	 */
	private void updateUIStates() {
		boolean serverLog = _btnHostServerLogs.getSelection();
		// Audit alone never enables OK because it can only be checked together with server logs.
		// Example: only the client box checked and path "logs" gives enabled; the path "  " trims
		// to empty and gives disabled.
		boolean enableOk = _btnClientUserLogs.getSelection() || _btnHostUserLogs.getSelection() || serverLog;
		enableOk &= (_textFieldZipFilePath.getText().trim().length() > 0);

		// Unchecking server logs also clears and disables audit, so okPressed never sees audit
		// checked without server logs.
		_btnHostAuditLogs.setEnabled(serverLog);
		if (!serverLog) {
			_btnHostAuditLogs.setSelection(false);
		}

		Button okBtn = getButton(IDialogConstants.OK_ID);
		if (okBtn != null) okBtn.setEnabled(enableOk);
	}

	/**
	 * Common UI elements updater
	 */
	private Listener uiStatesUpdater = new Listener() {
		@Override
		public void handleEvent(Event event) {
			// The same listener serves the checkboxes (Selection) and the zip path field (Modify);
			// other event types are ignored.
			if (event.type==SWT.Modify || event.type==SWT.Selection) {
				updateUIStates();
			}
		}
	};

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = SystemWidgetHelpers.createComposite(parent, 1);

		Group connSelectionGroup = SystemWidgetHelpers.createGroupComposite(composite, 1, MVSClientUIResources.CollectLogs_ConnectionSelection_Label);
		// The combo is filled right after creation because initConnectionCombo does nothing while
		// _connectionCombo is null.
		_connectionCombo = SystemWidgetHelpers.createReadonlyCombo(connSelectionGroup, null);
		initConnectionCombo();

		Group dataSelectionGroup = SystemWidgetHelpers.createGroupComposite(composite, 1, MVSClientUIResources.CollectLogs_DataSelectionGroup_Label);
		_btnClientUserLogs = SystemWidgetHelpers.createCheckBox(dataSelectionGroup,
			MVSClientUIResources.CollectLogs_ClientUserLogs_Label, uiStatesUpdater);
		// Client logs start checked, so entering a path is enough to enable OK.
		_btnClientUserLogs.setSelection(true);
		_btnHostUserLogs = SystemWidgetHelpers.createCheckBox(dataSelectionGroup,
			MVSClientUIResources.CollectLogs_HostUserLogs_Label, uiStatesUpdater);

		// host server logs checkbox
		_btnHostServerLogs = SystemWidgetHelpers.createCheckBox(dataSelectionGroup,
			MVSClientUIResources.CollectLogs_HostServerLogs_Label, uiStatesUpdater);

		// audit logs checkbox
		_btnHostAuditLogs = SystemWidgetHelpers.createCheckBox(dataSelectionGroup,
			MVSClientUIResources.CollectLogs_HostAuditLogs_Label, null);

		// result zip file
		Group outputLocationGroup = SystemWidgetHelpers.createGroupComposite(composite, 1, MVSClientUIResources.CollectLogs_OutputLocationGroup_Label);
		// Typing in the path fires Modify, which re-runs updateUIStates to enable or disable OK.
		_textFieldZipFilePath = SystemWidgetHelpers.createTextField(outputLocationGroup, uiStatesUpdater, MVSClientUIResources.CollectLogs_ZipFileTextField_Tooltip);
		SystemWidgetHelpers.createPushButton(outputLocationGroup, MVSClientUIResources.CollectLogs_FileBrowse_Label, new Listener() {
			@Override
			public void handleEvent(Event event) {
				FileDialog fd = new FileDialog(getShell(), SWT.SAVE);
				String filePath = _textFieldZipFilePath.getText();
				// The current text seeds the save dialog; open() returns null on cancel, which
				// leaves the field unchanged.
				if (filePath != null) fd.setFileName(filePath);
				fd.setFilterExtensions(new String[] { "*"+EXTENSION_ZIP }); //$NON-NLS-1$
				filePath = fd.open();
				if (filePath != null) {
					// setText fires Modify, so OK enablement follows the browsed path.
					_textFieldZipFilePath.setText(filePath);
				}
			}
		});

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.logs0001"); //$NON-NLS-1$

		// The OK button does not exist yet, so this call only sets the audit box state; OK is
		// handled in createButtonsForButtonBar.
		updateUIStates();
		return composite;
	}

	@Override
	protected void okPressed() {
		// This is null when nothing is selected; then no job runs, but the dialog still closes
		// below.
		IHost conn = getSelectedConnection();

		final boolean clientLog = _btnClientUserLogs.getSelection();
		final boolean userLog = _btnHostUserLogs.getSelection();
		final boolean serverLog = _btnHostServerLogs.getSelection();
		final boolean auditLog = _btnHostAuditLogs.getSelection();
		// Any host-side log type requires a request to the host.
		final boolean serverRequest = (serverLog||auditLog||userLog);

		// The name is normalized before the existence check, so the check applies to the file that
		// will actually be written. Example: "C:\tmp\logs" becomes "C:\tmp\logs.zip", while
		// "Out.ZIP" is kept because the suffix test ignores case.
		final ZipOutputFile zipfile = new ZipOutputFile(_textFieldZipFilePath.getText());

		if (conn != null) {
			// Declining the overwrite returns without calling super.okPressed, so the dialog stays
			// open and the user can change the path.
			if (zipfile.exists()) {
				if (!MessageDialog.openConfirm(getShell(), MVSClientUIResources.CollectLogs_ConfirmOverwrite_Title,
					MVSClientUIResources.CollectLogs_ConfirmOverwrite_Message)) {
					return;
				}
			}

			try {
				// Opening here, before the job, reports a failure at once and keeps the dialog
				// open; an existing file is truncated at this point.
				zipfile.open();
			} catch (IOException e) {
				showErrorDialog(MVSClientUIResources.CollectLogs_ErrorOpeningZipFile_Title,
					MVSClientUIResources.CollectLogs_ErrorOpeningZipFile_Message, e.getMessage(), e);
				return;
			}

			// Runs on the job's worker thread and uses only the captured final flags and zipfile;
			// every exit, including early returns, passes through the finally block that closes
			// the zip.
			WorkLogic work = new WorkLogic() {
				public IStatus run(IProgressMonitor progress) {
					try {
						// The worked() calls below add up to 11 with host logs and 4 without,
						// against totals of 12 and 5; requestLog also receives the monitor.
						progress.beginTask(MVSClientUIResources.CollectLogs_Main_Label,
							(serverRequest) ? 12 : 5); // total work units, larger when host logs are requested

						// Collect host-side log
						List<String> sourcePathes = new ArrayList<String>();
						String downloadedFilePath = null;
						IRemoteFile remoteFile = null;

						if (serverRequest) {
							progress.worked(1);
							progress.subTask(MVSClientUIResources.CollectLogs_ProgressMonitor_Collecting);
							// If the connection check fails, an error is only logged and the job
							// ends as canceled.
							if (ZosSystemQuery.checkIsConnected(conn, new NullProgressMonitor())) {
								progress.worked(3); // + 3
								progress.subTask(MVSClientUIResources.CollectLogs_ProgressMonitor_Collecting);

								// The third argument passed is the negation of the server-log
								// flag; on success the result holds the host path of the produced
								// log file.
								ZosSystemQuery.RequestLogResult result = ZosSystemQuery.requestLog(conn, userLog, !serverLog, auditLog, progress);
								String feklogFullPath = result.getResult();
								// A request counts as failed when it is flagged as an error or
								// returns no path; on error the result text holds a server code
								// instead of a path.
								if (result.isError() || feklogFullPath==null || feklogFullPath.length()<=0) {
									String msg = result.getResult();

									// Modify error message to make more sense to the end user
									String message = MVSClientUIResources.CollectLogs_ErrorRequestServerLog_Message;
									// Known codes are bound into resource messages that take the
									// code as an argument, and FEK216W also swaps the main message
									// for the server-busy one. UNSUPPORTED_SERVER is replaced
									// without the code, and any other code is shown as it stands.
									if (result.isError() && msg!=null) {
										if (msg.equals("FEK103E")) { //$NON-NLS-1$
											msg = NLS
												.bind(
													MVSClientUIResources.CollectLogs_ServerMessage_NO_SPACE_AVAILABLE,
													msg);
										} else if (msg.equals("FEK216W")) { //$NON-NLS-1$
											message = MVSClientUIResources.CollectLogs_ServerBusy_Message;
											msg = NLS
												.bind(
													MVSClientUIResources.CollectLogs_ServerMessage_COMMAND_PROHIBITED,
													msg);
										} else if (msg.equals("FEK212E")) { //$NON-NLS-1$
											msg = NLS
												.bind(
													MVSClientUIResources.CollectLogs_ServerMessage_COMMAND_INVALIDOPTION,
													msg);
										} else if (msg.equals("FEK215W")) { //$NON-NLS-1$
											msg = NLS
												.bind(
													MVSClientUIResources.CollectLogs_ServerMessage_COMMAND_TIMEOUTED,
													msg);
										} else if (msg.equals("FEK302E")) { //$NON-NLS-1$
											msg = NLS
												.bind(
													MVSClientUIResources.CollectLogs_ServerMessage_NO_AUTHORIZATION,
													msg);
										} else if (msg.equals("UNSUPPORTED_SERVER")) { //$NON-NLS-1$
											msg = MVSClientUIResources.CollectLogs_ErrorUnsupportedServer_Reason;
										}
									}

									showErrorDialogAsync(MVSClientUIResources.CollectLogs_ErrorRequestServerLog_Title,
										message, msg);
									// The finally block still closes the zip file opened in
									// okPressed.
									return Status.CANCEL_STATUS; // abort
								}

								progress.worked(2); // + 2
								progress.subTask(NLS.bind(
									MVSClientUIResources.CollectLogs_ProgressMonitor_Downloading, feklogFullPath, "")); //$NON-NLS-1$
								remoteFile = RSEUtil.getRemoteUSSFile("rse://"+conn.getAliasName()+feklogFullPath);
								// The length is read only so the second progress message can show
								// it.
								long fileLen = remoteFile.getLength(); // read the file length to show in the progress message
								progress.worked(1); // + 1
								progress.subTask(NLS.bind(
									MVSClientUIResources.CollectLogs_ProgressMonitor_Downloading,
									feklogFullPath, "" + fileLen)); //$NON-NLS-1$
								// Null means either the transfer did not produce a workspace file
								// or the UTF-8 conversion threw an exception.
								IFile f = downloadResourceToWorkspaceInUTF8(remoteFile);
								if (f == null) {
									showErrorDialogAsync(MVSClientUIResources.CollectLogs_ErrorDownloadServerLog_Title,
										MVSClientUIResources.CollectLogs_ErrorDownloadServerLog_Message,
										MVSClientUIResources.CollectLogs_ErrorDownloadServerLog_Reason);
									return Status.CANCEL_STATUS;
								}
								// A workspace path such as "/P/a.log" becomes "./P/a.log", a path
								// relative to the root that both the zip step and the cleanup
								// append to the root path.
								downloadedFilePath = "."+f.getFullPath().toPortableString(); //$NON-NLS-1$
								sourcePathes.add(downloadedFilePath);
							} else {
								LogUtil
									.log(
										IStatus.ERROR,
										"CollectLogsDialog.okPressed(): failed to find a way to connect to the host", "com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$ //$NON-NLS-2$
								return Status.CANCEL_STATUS;
							}
						}
						progress.worked(3); // + 3
						progress.subTask(MVSClientUIResources.CollectLogs_ProgressMonitor_CreateZipFile);

						// Collect client-side log
						if (clientLog) {
							// The whole .metadata directory under the workspace root is added
							// recursively.
							sourcePathes.add(".metadata"); //$NON-NLS-1$ 
						}

						// create a zip output file
						zipfile.addFiles(sourcePathes);

						progress.worked(1); // + 1
						progress.subTask(MVSClientUIResources.CollectLogs_ProgressMonitor_Cleaning);
						// remoteFile is set only when a host log was downloaded, so cleanup runs
						// only in that case.
						if (remoteFile != null) {
							try {
								// delete the feklog file on the remote server
								remoteFile.getParentRemoteFileSubSystem().delete(remoteFile, new NullProgressMonitor());
								// delete the downloaded file
								File dlFile = new File(getWSRootAbsPath()+downloadedFilePath);
								// The local copy is deleted through java.io at root plus
								// "./P/a.log"; the "." segment resolves to the root itself.
								dlFile.delete();
							} catch (SystemMessageException e) {
								LogUtil
									.log(
										IStatus.ERROR,
										"CollectLogsDialog.okPressed(): connection failure while deleteing the log file on server", "com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$ //$NON-NLS-2$
							} catch (IOException e) {
								// deleting the downloaded local copy failed.
								LogUtil
									.log(
										IStatus.ERROR,
										"CollectLogsDialog.okPressed(): deleting the downloaded log file has been failed", "com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$ //$NON-NLS-2$
							}
						}

						progress.done();
						// This call blocks the job thread until the user dismisses the information
						// dialog.
						showInfoDialogAsync(MVSClientUIResources.CollectLogs_Main_Label, NLS.bind(
							MVSClientUIResources.CollectLogs_Done_Message, zipfile.getFileName()));
						return Status.OK_STATUS;

					} catch (SystemMessageException e) {
						showErrorDialogAsync(MVSClientUIResources.CollectLogs_ErrorConnect_Title,
							MVSClientUIResources.CollectLogs_ErrorConnect_Message, e.getMessage(), e);
						// Marks the monitor canceled; control then falls through to return
						// CANCEL_STATUS after the finally block.
						progress.setCanceled(true);
					} catch (IOException e) {
						showErrorDialogAsync(MVSClientUIResources.CollectLogs_ErrorAddToZipFile_Title,
							MVSClientUIResources.CollectLogs_ErrorAddToZipFile_Message, e.getMessage(), e);
						progress.setCanceled(true);
					} catch (InterruptedException e) {
						// An interruption from a call in the try block cancels the job without any
						// dialog.
						progress.setCanceled(true);
					} finally {
						// close() sets the stream to null, so a close already done inside addFiles
						// makes this call a no-op.
						zipfile.close();
					}
					return Status.CANCEL_STATUS;
				}
			};

			// The Job only delegates to the WorkLogic; setUser(true) makes its progress visible to
			// the user, and schedule returns at once, so the dialog closes while the job runs.
			Job job = new Job(MVSClientUIResources.CollectLogs_Main_Label) {
				public IStatus run(IProgressMonitor progress) {
					return work.run(progress);
				}
			};
			job.setUser(true);
			job.schedule();
		}

		// dialog close
		super.okPressed();
	}

	/**
	 * Text files that are not binary, not already UTF-8, not empty and of type AbstractRemoteFile
	 * are fetched as raw bytes and then converted in place from the remote encoding to UTF-8.
	 * Other files are downloaded normally. The method returns null when the transfer yields no
	 * IFile or the conversion throws a RuntimeException.
	 */
	private IFile downloadResourceToWorkspaceInUTF8(IRemoteFile rfile) {
		IRemoteFile remote = rfile;
		String localEncoding = "UTF-8"; //$NON-NLS-1$
		String encoding = remote.getEncoding();
		boolean needPostConversion = !remote.isBinary() && !localEncoding.equals(encoding)
			&& remote.getLength() > 0 && remote instanceof AbstractRemoteFile;

		if (needPostConversion) {
			// downloads the text file unconverted, so it can be converted to UTF-8 afterwards
			class BinaryRemoteFile extends AbstractRemoteFile {
				private AbstractRemoteFile baseObj;

				BinaryRemoteFile(AbstractRemoteFile baseObj) {
					// Built from the same subsystem, context, parent and host file, so it
					// addresses the same remote file as the wrapped object.
					super((FileServiceSubSystem) baseObj.getParentRemoteFileSubSystem(), baseObj.getContext(),
						baseObj.getParentRemoteFile(), baseObj.getHostFile());
					this.baseObj = baseObj;
				}

				public String getClassification() {
					return baseObj.getClassification();
				}
				public String getCanonicalPath() {
					return baseObj.getCanonicalPath();
				}
				public boolean isBinary() {
					return true;
				}
			}
			remote = new BinaryRemoteFile((AbstractRemoteFile) remote);
		}

		// The returned object may be something other than an IFile; only an IFile is accepted
		// below.
		Object t = UniversalFileTransferUtility.downloadResourceToWorkspace(remote, new NullProgressMonitor());

		if (t != null && t instanceof IFile) {
			IFile localFile = (IFile) t;
			if (needPostConversion) {
				try {
					// The conversion works on the file-system location of the workspace file and
					// rewrites that file in UTF-8.
					String path = localFile.getLocation().makeAbsolute().toOSString();
					File file = new File(path);
					FileServiceSubSystem fss = (FileServiceSubSystem) remote.getParentRemoteFileSubSystem();
					// The converter is looked up by the remote encoding and the file service of
					// the file's subsystem.
					IFileServiceCodePageConverter codePageConverter = CodePageConverterManager.getCodePageConverter(
						encoding, fss.getFileService());
					codePageConverter.convertFileFromRemoteEncoding(remote.getAbsolutePath(), file, encoding,
						localEncoding, fss.getFileService());
				} catch (RuntimeException e) {
					LogUtil
						.log(
							IStatus.ERROR,
							"CollectLogsDialog.downloadResourceToWorkspaceInUTF8: remoteEncoding=" + encoding + " " + e.toString(), "com.ibm.ftt.rse.mvs.client.ui", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					return null;
				}
			}
			return localFile;
		}
		return null;
	}

	/**
	 * Called from the job thread: the dialog is posted to the UI thread and this thread waits on
	 * the lock until the runnable notifies it, so later job steps run only after the dialog
	 * closes; an interrupt ends the wait early.
	 */
	private void showInfoDialogAsync(final String title, final String msg) {
		final Object done = new Object();
		final String fTitle = title;
		final String fMsg = msg;

		_display.asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openInformation(getShell(), fTitle, fMsg);
				synchronized (done) {
					done.notify();
				}
			}
		});

		synchronized (done) {
			try {
				done.wait();
			} catch (InterruptedException ie) {
				// ignore
			}
		}
	}

	private void showErrorDialogAsync(final String title, final String msg, final String reason) {
		showErrorDialogAsync(title, msg, reason, null);
	}

	/**
	 * Uses the same post-and-wait handshake as showInfoDialogAsync; e may be null when only a
	 * reason text is available.
	 */
	private void showErrorDialogAsync(final String title, final String msg, final String reason, final Exception e) {
		final Object done = new Object();
		final String fTitle = title;
		final String fMsg = msg;
		final String fReason = reason;
		final Exception fEx = e;

		_display.asyncExec(new Runnable() {
			public void run() {
				showErrorDialog(fTitle, fMsg, fReason, fEx);
				synchronized (done) {
					done.notify();
				}
			}
		});

		synchronized (done) {
			try {
				done.wait();
			} catch (InterruptedException ie) {
				// ignore
			}
		}
	}

	/**
	 * Must run on the UI thread; the status carries the reason and, when one is given, the
	 * exception for the dialog's details.
	 */
	private void showErrorDialog(String title, String msg, String reason, Exception e) {
		IStatus status;

		if (e != null) {
			status = new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", reason, e); //$NON-NLS-1$
		} else {
			status = new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", reason); //$NON-NLS-1$
		}

		ErrorDialog.openError(getShell(), title, msg, status);
	}

	/**
	 * Returns the canonical workspace root path with a trailing separator, for example
	 * "/home/u/ws/"; relative paths such as ".metadata" are appended directly to it.
	 */
	private String getWSRootAbsPath() throws IOException {
		IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		return (new File((workspaceRoot.getLocation()).toString()).getCanonicalPath()) + File.separatorChar;
	}

	/**
	 * Keeps the job body separate from the Job subclass that runs it.
	 */
	private interface WorkLogic {
		IStatus run(IProgressMonitor progress);
	}

	//
	// Zip-compressed output file collecting client and remote server logs
	//
	private class ZipOutputFile {
		/**
		 * Null whenever the file is not open; open() and close() use this field as their state.
		 */
		private ZipOutputStream zos = null;

		private String zipOutputFileName;
		/**
		 * This is the prefix stripped from zip entry names, and rootPathLen is its length.
		 */
		private String rootAbsPath;
		private int rootPathLen;

		/**
		 * The copy buffer size used in putFile.
		 */
		private static final int BUFSIZE = 512;

		ZipOutputFile(String zipOutputFileName) {
			// The name is trimmed and then given the zip extension if it lacks one.
			zipOutputFileName = zipOutputFileName.trim();
			if (!zipOutputFileName.toLowerCase().endsWith(EXTENSION_ZIP)) {
				zipOutputFileName = zipOutputFileName + EXTENSION_ZIP;
			}
			this.zipOutputFileName = zipOutputFileName;
			try {
				// The workspace root is resolved once for each zip file and used for both lookup
				// and entry naming.
				rootAbsPath = getWSRootAbsPath();
				rootPathLen = rootAbsPath.length();
			} catch (IOException e) {
				LogUtil
					.log(
						IStatus.ERROR,
						"CollectLogsDialog.ZipOutputFile: " + e.toString(), "com.ibm.ftt.rse.mvs.client.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		String getFileName() {
			return this.zipOutputFileName;
		}

		/**
		 * Checks the normalized name, which includes the added extension.
		 */
		boolean exists() {
			File f = new File(zipOutputFileName);
			return f.exists();
		}

		void open() throws IOException {
			// A second call while the file is open does nothing.
			if (zos == null) {
				File f = new File(zipOutputFileName);
				// FileOutputStream creates the file or truncates an existing one.
				zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
			}
		}

		/**
		 * Close errors are only printed; zos is reset either way, so repeated calls are harmless.
		 */
		void close() {
			try {
				if (zos != null) {
					zos.close();
				}
			} catch (IOException e) {
				// ignore, doing as much as possible
				e.printStackTrace();
			}
			zos = null;
		}

		/**
		 * Adds specified files or directories to the ZIP file.
		 * A directory's contents are added recursively.
		 * 
		 * @throws IOException
		 */
		void addFiles(List<String> sourcePathes) throws IOException {
			try {
				File f = null;
				// Each path is resolved against the root; for example, "/ws/" plus ".metadata"
				// gives "/ws/.metadata".
				for (String sourcePath : sourcePathes) {
					f = new File(rootAbsPath + sourcePath);
					putFile(zos, f);
				}
			} catch (IOException e) {
				// After this close, the caller's later close in its finally block does nothing.
				close(); // close on unhandled IOExceptions
				throw e; // rethrow the IOException
			}
		}

		private void putFile(ZipOutputStream zos, File inputFile) throws IOException {
			// Directories are walked recursively, and only an empty directory gets its own entry,
			// named with a trailing '/'.
			if (inputFile.isDirectory()) {
				File[] files = inputFile.listFiles();
				if (files.length > 0) {
					for (File f : files) {
						putFile(zos, f); // recurse
					}
				} else { // empty subdirectory -- delimited with '/' character
					String entryName = inputFile.getCanonicalPath();
					// Entries under the root get root-relative names, for example
					// "/ws/.metadata/.log" becomes ".metadata/.log"; paths outside the root keep
					// their full canonical path.
					if (entryName.startsWith(rootAbsPath)) {
						entryName = entryName.substring(rootPathLen);
					}
					entryName = entryName + '/';
					zos.putNextEntry(new ZipEntry(entryName));
				}
			} else {
				InputStream is = null;
				String entryName = ""; //$NON-NLS-1$
				// Set only around zos.write, so the catch block can tell zip write failures from
				// failures to open or read the input file.
				boolean writing = false;
				try {
					byte[] buf = new byte[BUFSIZE + 1];
					int cnt;
					entryName = inputFile.getCanonicalPath();
					if (entryName.startsWith(rootAbsPath)) {
						entryName = entryName.substring(rootPathLen);
					}
					zos.putNextEntry(new ZipEntry(entryName));
					is = new BufferedInputStream(new FileInputStream(inputFile));
					// read returns -1 at end of file, which ends the loop; each chunk of cnt bytes
					// is copied to the current entry.
					while ((cnt = is.read(buf)) >= 0) {
						writing = true;
						zos.write(buf, 0, cnt);
						writing = false;
					}
				} catch (IOException ioe) {
					// Write failures are rethrown to addFiles; open and read failures are logged
					// and the file is skipped, while an entry already started stays in the zip
					// with whatever was written.
					if (writing) {
						throw ioe; // write failures are handled by the caller
					} else {
						LogUtil
							.log(
								IStatus.ERROR,
								"CollectLogsDialog.ZipOutputFile: " + ioe.toString() + "when reading the file, " + entryName, "com.ibm.ftt.rse.mvs.client.ui", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						// the unreadable file is skipped
					}
				} finally {
					// A failure while closing the input propagates as an IOException to addFiles.
					if (is != null)
						is.close();
				}
			}
		}

	} // class ZipOutputFile

} //class CollectLogsDialog
