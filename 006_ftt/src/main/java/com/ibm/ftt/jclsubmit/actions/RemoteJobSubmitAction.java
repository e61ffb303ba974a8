/*
 * Submits JCL held in z/OS data sets or members to JES, either as an Eclipse command handler or as
 * a workbench action delegate. selectionChanged, which execute also calls, records the selection,
 * resolves its first element to a physical resource, picks the target system into fSystem, and
 * sets the action's enablement. run first checks each selected member for fixed-format 80-byte
 * records. It then either submits one resource on the calling thread or passes several to
 * runMultiple, which submits them in a background job and then shows a results dialog. Fields
 * carry state from selectionChanged to run, so selectionChanged must be called first.
 */
package com.ibm.ftt.jclsubmit.actions;

import com.ibm.etools.zos.subsystem.jes.JMException;
import com.ibm.etools.zos.subsystem.jes.zOSJESPlugin;
import com.ibm.etools.zos.subsystem.jes.zOSJESResources;
import com.ibm.ftt.common.language.manager.utils.LanguageContentTypeUtil;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.jes.util.ui.JobInfo;
import com.ibm.ftt.ui.actions.dialogs.MultiJobSubmittedDialog;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * Action to submit a job
 */
public class RemoteJobSubmitAction extends AbstractHandler implements IWorkbenchWindowActionDelegate {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2001, 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Resolved physical resource. selectionChanged sets it from the first element, and run's
	 * validation loop overwrites it per element, so after that loop it holds whatever the last
	 * element left, which for a single selection is the resource submitted.
	 */
	protected IPhysicalResource resource = null;

	protected IEditorInput editorInput = null;

	/**
	 * When false, plain workspace IResource elements resolve to nothing; when true they are mapped
	 * to the object PBSystemIFileProperties reports as their remote edit object.
	 */
	protected boolean enableActionInEditor = false;

	/**
	 * Last structured selection seen by selectionChanged; run and runMultiple iterate over it.
	 */
	protected IStructuredSelection currentSelection;

	/**
	 * Job id from the latest single submission; runMultiple also stores the raw submit reply here
	 * before parsing it.
	 */
	protected String jobId = "";

	protected String jobRequestString = "";

	/**
	 * Both shells are captured when the instance is created; fShell parents the error dialogs and
	 * activeShell parents the multi-job dialog (Display.getActiveShell returns null when no shell
	 * is active).
	 */
	protected Shell fShell = PBResourceMvsUtils.getShell();

	protected Shell activeShell = Display.getDefault().getActiveShell();

	/**
	 * Target system chosen in selectionChanged and used for single submissions and the results
	 * dialog; runMultiple submits each resource to its own system instead.
	 */
	protected IOSImage fSystem;

	private MultiJobSubmittedDialog jobDialog;

	/**
	 * Bare Action that execute passes to selectionChanged and run, so the enablement they set can
	 * be read back with isEnabled.
	 */
	private Action commandHandlerAction = new Action() {};

	public void run(IAction arg0) {

		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST, "*** PBRemoteJobSubmitAction entering run() method ***");

		// Validation pass over every element before anything is submitted; one bad member stops
		// the whole action with an error dialog, and non-member elements pass unchecked.
		for (Iterator<?> it = currentSelection.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof ILogicalResource) {
				resource = ((ILogicalResource) o).getPhysicalResource();
			} else if (o instanceof MVSFileResource) {
				resource = ((MVSFileResource) o).getZOSResource();
			} else if (o instanceof IResource) {
				if (enableActionInEditor) {
					PBSystemIFileProperties props = new PBSystemIFileProperties(
							(IResource) o);
					Object remoteEditObject = props.getRemoteEditObject();
					if (remoteEditObject instanceof ILogicalResource) {
						resource = ((ILogicalResource) remoteEditObject)
								.getPhysicalResource();
					} else if (remoteEditObject instanceof IPhysicalResource) {
						resource = (IPhysicalResource) remoteEditObject;
					}
				}
			} else if (o instanceof IEditorInput) {
				editorInput = (IEditorInput) o;
			} else {
				resource = null;
			}

			if (resource != null && resource instanceof ZOSDataSetMember) {

				ZOSDataSet zPds = ((ZOSDataSetMember) resource).getDataset();
				boolean isVariableLength = false;

				if (zPds != null) {
					// A record format whose name starts with "F" counts as fixed: LRECL 80 with
					// "FB" passes, while LRECL 80 with "VB" or LRECL 133 with "FB" shows the error
					// naming the data set.
					int lrecl = zPds.getCharacteristics().getRecordLength();
					isVariableLength = !zPds.getCharacteristics()
							.getRecordFormat().getName().startsWith("F");

					if (lrecl == 80 && !isVariableLength) {
						continue;
					}

					String msg = NLS.bind(zOSJESResources.PBRemoteJobSubmit_submitFailedMessage2, new Object[]{zPds.getName()});
					MessageDialog.openError(fShell,	NavigatorResources.PBJobSubmitAction_dialogTitle, msg);

					return;
				}
			}
		}

		// Several elements go to runMultiple; the single path below relies on the resource left by
		// the loop and the fSystem chosen in selectionChanged.
		if (currentSelection.size() > 1) {
			runMultiple();
			return;
		}

		String myJobId = "";

		try {
				IWorkbenchWindow window = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow();
				IWorkbenchPage page = window == null ? null : window
						.getActivePage();
				if (null != page) {
					IEditorPart editorPart = page.getActiveEditor();
					if ((editorPart != null) && (Object) editorPart instanceof SystemzLpex) {
						SystemzLpex systemzLpex = ((SystemzLpex) (Object) editorPart);
						systemzLpex.getActiveLpexWindow().textWindow().isFocusControl();
					}
				}

				// Containers such as member lists are not submitted, and a null or nonexistent
				// resource ends the action without a message.
				if ((resource != null) && (resource.exists())
					 && !(resource instanceof IPhysicalContainer)) {

					jobRequestString = PBResourceUtils.getMvsDataSetName(resource);

					// The job-monitor connection for fSystem submits the data set by name; the
					// reply text is reduced by getJobId to the bare id before it is passed to
					// PBJobUtilities.followJobSubmission.
					myJobId = PBResourceMvsUtils.getJMConnection(fSystem).submitDs(jobRequestString);
					jobId = getJobId(myJobId);

					PBJobUtilities.followJobSubmission(jobId, fShell, fSystem);
				}

		} catch (JMException je) {
			// Submission failures are handed to PBJobUtilities with this class and fShell instead
			// of being rethrown.
			PBJobUtilities.handleJMException(je,
					RemoteJobSubmitAction.class, fShell);
		}
	}

	// Submit the selected jobs in a background job and confirm them afterwards
	private void runMultiple() {

		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST, "*** PBRemoteJobSubmitAction entering runMultiple() method ***");

		// Filled by the submit job and read by the results dialog, which is only scheduled after
		// the submit loop has finished.
		ArrayList<JobInfo> jobInfo = new ArrayList<JobInfo>();
		final IStructuredSelection selection = currentSelection;

		// Scheduled only at the end of the submit job; syncExec opens the dialog on the UI thread
		// and this job completes once that call returns.
		final Job confirmationJob = new Job(NavigatorResources.PBJobSubmissionConfirmation_dialogTitle) {
			@Override
			protected IStatus run(IProgressMonitor arg0) {
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						jobDialog = new MultiJobSubmittedDialog(
								activeShell, jobInfo, fSystem);
						jobDialog.open();
					}
				});

				return Status.OK_STATUS;
			}
		};
		

		Job job = new Job(NavigatorResources.PBJobSubmitAction_dialogTitle) {
			@Override
			protected IStatus run(IProgressMonitor jobsMonitor) {

				// One unit of work per selected element; elements skipped as null or containers do
				// not call worked.
				jobsMonitor.beginTask(NavigatorResources.PBMultiJobSubmitActionOperation_message, selection.size());

				int count = 0;
				String myJobId = "";
				
				boolean submissionSent = false;

				for (Iterator<?> it = selection.iterator(); it.hasNext();) {

					Object o = it.next();
					// A local resource per element, so the resource field set by run is not
					// changed here.
					IPhysicalResource resource = null;
					if (o instanceof ILogicalResource) {
						resource = ((ILogicalResource) o).getPhysicalResource();
					} else if (o instanceof MVSFileResource) {
						resource = ((MVSFileResource) o).getZOSResource();
					} else if (o instanceof IResource) {
						if (enableActionInEditor) {
							PBSystemIFileProperties props = new PBSystemIFileProperties(
									(IResource) o);
							Object remoteEditObject = props
									.getRemoteEditObject();
							if (remoteEditObject instanceof ILogicalResource) {
								resource = ((ILogicalResource) remoteEditObject)
										.getPhysicalResource();
							} else if (remoteEditObject instanceof IPhysicalResource) {
								resource = (IPhysicalResource) remoteEditObject;
							}
						}
					} else if (o instanceof IEditorInput) {
						editorInput = (IEditorInput) o;
					} else {
						resource = null;
					}

					// skip selected Member List(s)
					if (resource == null || resource instanceof IPhysicalContainer) {
						// count is the element's position in the selection, used with
						// selection.toList() to label each JobInfo; it is advanced for skipped
						// elements and for each recorded result.
						count++;
						continue;
					}
					// The system is looked up per resource, so one batch can target several
					// systems.
					IOSImage system = PBResourceUtils.findSystem(resource);

					jobsMonitor.subTask(NavigatorResources.PBMultiJobSubmitActionProgressTitle_message + resource.getName());

					// try to submit job
					try {

						IWorkbenchWindow window = PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow();
						IWorkbenchPage page = window == null ? null : window
								.getActivePage();
						if (null != page) {
							IEditorPart editorPart = page.getActiveEditor();
							if ((editorPart != null) && (Object) editorPart instanceof SystemzLpex) {
								SystemzLpex systemzLpex = ((SystemzLpex) (Object) editorPart);
								systemzLpex.getActiveLpexWindow()
										.textWindow().isFocusControl();
							}
						}

						if (resource != null && resource.exists()) {

							// Set before the submit call, so a submission that throws still causes
							// the results dialog to appear.
							submissionSent = true;
							jobRequestString = PBResourceUtils
									.getMvsDataSetName(resource);

							jobId = PBResourceMvsUtils.getJMConnection(system)
									.submitDs(jobRequestString);

							// Same parsing as getJobId: a reply "Job JOB00042 accepted. x" is cut
							// at the first "." and yields "JOB00042"; a reply without both markers
							// is kept whole up to that point.
							int index = jobId.indexOf(".");
							if (index > -1) {
								jobId = jobId.substring(0, index);
							}

							int endIndex  =  -1;
							int startIndex  =  -1;
							if (null != jobId) {
								startIndex  =  jobId.indexOf("Job ");
								endIndex  =  jobId.indexOf(" accepted");
							}

							String message = "";
							if ((startIndex > -1) && (endIndex > -1)) {
								myJobId = jobId.substring(startIndex + 4, endIndex);
								message = NavigatorResources.PBMultiJobSubmitAction_JobMessage;
							} else {
								myJobId = jobId;
								message = NavigatorResources.PBMultiJobSubmitAction_JobMessage;
							}
							myJobId = myJobId.trim();
							Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,
									"   JobId: " + jobId);

							// An empty id is recorded as a failed entry with the generic
							// submit-failed message, and the last-submitted job is not updated.
							if (myJobId.equals("")) {
									jobInfo.add(new JobInfo(Boolean.valueOf(false),
											myJobId, selection.toList()
													.get(count++).toString(),
											zOSJESResources.PBRemoteJobSubmit_submitFailedMessage,
											system));
									jobsMonitor.worked(1);
									continue;
							}

							// keeping track of submitted jobs
							jobInfo.add(new JobInfo(Boolean.valueOf(true),
									myJobId, selection.toList()
											.get(count++).toString(),
									message,
									system));

							// Update last job submitted
							zOSJESPlugin.getDefault().setLastJobSubmittedInfo(
									system.getName(), myJobId);
						}

					} catch (JMException je) {

						// The failure is logged and traced, then recorded as a failed entry
						// carrying the exception text, or a not-connected message when that text
						// is empty.
						LogUtil.log(IStatus.ERROR, "*** JMException has occured in runMultiple() of PBRemoteJobSubmitAction ***" + je,FactoryPlugin.PLUGIN_ID, je);
						Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST,
						"*** Job Monitor Server not connected ***");

						if (!je.getMessage().equals("")) {

							jobInfo.add(new JobInfo(Boolean.valueOf(false), myJobId,
									selection.toList().get(count++).toString(),
									je.getMessage(), system));
						} else {

							jobInfo.add(new JobInfo(Boolean.valueOf(false), myJobId,
									selection.toList().get(count++).toString(),
									ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected,
									system));
						}
					}

					// for status bar
					jobsMonitor.worked(1);

					// Cancellation is checked only after an element finishes; on this path
					// confirmationJob is never scheduled, so results gathered so far are not
					// shown.
					if (jobsMonitor.isCanceled()) {
						jobsMonitor.done();
						return Status.CANCEL_STATUS;
					}
				}
				
				done(Status.OK_STATUS);

				if (submissionSent) {
					// Display a confirmation message window
					confirmationJob.schedule();      
				}

				return Status.OK_STATUS;
			}
		};

		// setUser marks the job as user-initiated so the workbench shows its progress; schedule
		// returns at once, so run returns before any submission finishes.
		job.setUser(true);
		job.schedule();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
	 *      org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// A selection that is not structured clears currentSelection and disables the action.
		if (selection instanceof IStructuredSelection) {
			currentSelection = (IStructuredSelection) selection;
			resource = null;
			if (currentSelection.size() > 0) {
				Object o = currentSelection.getFirstElement();
				if (o instanceof ILogicalResource) {
					resource = ((ILogicalResource) o).getPhysicalResource();
				} else if (o instanceof MVSFileResource) {
					resource = ((MVSFileResource) o).getZOSResource();
				} else if (o instanceof IResource) {
					if (enableActionInEditor) {
						PBSystemIFileProperties props = new PBSystemIFileProperties(
								(IResource) o);
						Object remoteEditObject = props.getRemoteEditObject();
						if (remoteEditObject instanceof ILogicalResource) {
							resource = ((ILogicalResource) remoteEditObject)
									.getPhysicalResource();
						} else if (remoteEditObject instanceof IPhysicalResource) {
							resource = (IPhysicalResource) remoteEditObject;
						}
					}
				} else if (o instanceof IEditorInput) {
					editorInput = (IEditorInput) o;
				} else {
					resource = null;
				}

				// A member enables the action only when its file extension belongs to content type
				// number 6 according to LanguageContentTypeUtil; otherwise the action is disabled
				// at once.
				if (resource != null && resource instanceof ZOSDataSetMember) {
					String ext = ((ZOSDataSetMember) resource)
							.getFileExtension();
					if (!LanguageContentTypeUtil.getLanguageContentTypeUtil()
							.isExtensionPartOfContentType(ext, 6)) {
						action.setEnabled(false);
						return;
					}
				}

				// The system comes from the resource, or else from the IHost adapted from an
				// editor input, looked up by its alias name with 2 as the second argument.
				if (resource != null) {
					fSystem = PBResourceUtils.findSystem(resource);
				} else if (editorInput != null) {
					IHost host = editorInput.getAdapter(IHost.class);
					if (host != null) {
						fSystem = PBResourceUtils.findSystem(host
								.getAliasName(), 2);
					}
				}

				// Enabled only when a system was found and PBResourceMvsUtils.checkJMConnect
				// returns true for it.
				if (fSystem == null)
					action.setEnabled(false);
				else
					action.setEnabled(PBResourceMvsUtils.checkJMConnect(fSystem));
			} else {
				action.setEnabled(false);
			}

		} else {
			currentSelection = null;
			action.setEnabled(false);
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow
	 *      window)
	 */
	public void init(IWorkbenchWindow arg0) {
	}

	/**
	 * Sets fSystem from PBResourceUtils.findSystem for the resource; the MVS check only changes
	 * the trace message.
	 */
	protected void getSystemToSubmit(IPhysicalResource resource) {

		boolean isMVSResource = PBResourceUtils.isMVS(resource);
		if (isMVSResource) {
			Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST, "*** JCL resource is remote ***");

			fSystem = PBResourceUtils.findSystem(resource);
		} else {

			Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST, "*** JCL resource is Local ***");
			fSystem = PBResourceUtils.findSystem(resource);
		}
	}

	/**
	 * Turns the evaluation context's default variable into a structured selection (a List gives
	 * one element per entry), runs selectionChanged with commandHandlerAction, and calls run only
	 * if that left the action enabled; always returns null.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Object context = event.getApplicationContext();
		if (context instanceof IEvaluationContext) {
			Object defaultVariable = ((IEvaluationContext) context).getDefaultVariable();
			if (defaultVariable != null) {
				StructuredSelection selection = null;
				if (defaultVariable instanceof List) {
					selection = new StructuredSelection((List) defaultVariable);
				} else {
					selection = new StructuredSelection(defaultVariable);
				}
				commandHandlerAction.setEnabled(true);
				selectionChanged(commandHandlerAction, selection);
				if (commandHandlerAction.isEnabled()) {
					this.run(commandHandlerAction);
				}
			}
		}
		return null;
	}

	/**
	 * Extracts the job id from a submit reply: "Job JOB00042 accepted. x" becomes "Job JOB00042
	 * accepted" at the first ".", then the text between "Job " (index 0 + 4) and " accepted"
	 * (index 12) gives "JOB00042". Without both markers, the trimmed text before the first period
	 * is returned, and any markers after that period are lost.
	 */
	private String getJobId(String jobIdMessage) {

		String myJobId = "";

		int index = jobIdMessage.indexOf(".");
		if (index > -1) {
			jobIdMessage = jobIdMessage.substring(0, index);
		}

		int endIndex  =  -1;
		int startIndex  =  -1;

		if (null != jobIdMessage) {
			startIndex  =  jobIdMessage.indexOf("Job ");
			endIndex  =  jobIdMessage.indexOf(" accepted");
		}

		if ((startIndex > -1) && (endIndex > -1)) {
			myJobId = jobIdMessage.substring(startIndex + 4, endIndex);
		} else {
			myJobId = jobIdMessage;
		}
		myJobId = myJobId.trim();

		return myJobId;
	}
}
