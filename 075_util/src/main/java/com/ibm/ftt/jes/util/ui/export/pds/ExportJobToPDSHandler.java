/*
 * Exports the single selected JES job or job spool file into a member of a partitioned data set
 * that the user picks. The selection reaches _currentSelection either through execute, when
 * invoked as a command, or through selectionChanged, when used as an action delegate, and run then
 * reads it. run checks that the subsystem supports the export and opens ExportJobToPDSDialog. It
 * then prechecks the target member, creating it unless replace is chosen and rejecting it if it is
 * missing or locked. Finally it schedules an ExportJobSpoolToRemoteJob to write the spool in the
 * background. isEnabled reads the workbench selection directly rather than _currentSelection.
 */
package com.ibm.ftt.jes.util.ui.export.pds;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;
import com.ibm.ftt.jes.util.JESUtilResources;
import com.ibm.ftt.jes.util.ui.export.ExportJobSpoolToRemoteJob;
import com.ibm.ftt.jes.util.ui.export.ExportJobSpoolToRemoteUtils;
import com.ibm.ftt.jes.util.ui.export.ExportJobToDatasetSelectionValidator;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Exports a JES job or job spool file to a PDS data set member. 
 */
public class ExportJobToPDSHandler
	extends AbstractHandler
	implements IWorkbenchWindowActionDelegate {

	public final static String copyright = "Licensed Materials - Property of IBM 5724-T07 (C) Copyright IBM Corp. 1998, 2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Set by selectionChanged or execute; run casts it to IStructuredSelection, so it must be set
	 * before run is called.
	 */
	protected ISelection _currentSelection = null;

	public ExportJobToPDSHandler() {
		super();
	}

	public void run(IAction action) {

		String jobId = null;
		JESJob job = null;
		JESSubSystem jesSubSys = null;
		JESJobDataset jobDataset = null;
		ZOSPartitionedDataSetImpl pds = null;
		ZOSDataSetMemberImpl dataSetMember = null;
		// Cleared by any failed member check; once false, no export job is scheduled and the
		// member is not revealed.
		boolean precheckPassed = true;
		/* host and CP to be associated with exported job spool */

		String cpHost = "IBM-037"; //$NON-NLS-1$

		IStructuredSelection selection = (IStructuredSelection) _currentSelection;

		// Exactly one element is required, so an empty selection also returns here.
		if (selection.size() != 1) { // Multi-selection not allowed
			return;
		}

		Iterator iter = selection.iterator();
		IHost host = null;
		// The loop stops at the first JESJob or JESJobDataset; any other element type leaves
		// jesSubSys, job and jobDataset null when they reach the support check.
		while (iter.hasNext()) {
			Object element = iter.next();

			if (element instanceof JESJob) {

				job = (JESJob) element;
				jobId = ((JESJob) element).getJobID();
				jesSubSys = (JESSubSystem) ((JESJob) element).getSubSystem();
				host = ((JESJob) element).getSubSystem().getHost();
				// The current default code page is passed together with the job's subsystem, and
				// the result replaces it.
				cpHost = ExportJobSpoolToRemoteUtils.getCpHost(cpHost, (JESSubSystem) ((JESJob) element).getSubSystem()); //$NON-NLS-1$
				break;

			} else if (element instanceof JESJobDataset) {
				jobDataset = (JESJobDataset) element;
				jobId = ((JESJobDataset) element).getJobId(); //$NON-NLS-1$
				jesSubSys = (JESSubSystem) ((JESJobDataset) element).getSubSystem();
				host = ((JESJobDataset) element).getSubSystem().getHost();
				cpHost = ExportJobSpoolToRemoteUtils.getCpHost(cpHost, (JESSubSystem) ((JESJobDataset) element).getSubSystem()); //$NON-NLS-1$
				break;
			}
		}

		// The export dialog opens only when this check returns true for the selected element's
		// subsystem.
		if (ExportJobSpoolToRemoteUtils.isExportJobFileToDatasetSupported(jesSubSys, getShell())) {

			ExportJobToPDSDialog exportDialog = new ExportJobToPDSDialog(getShell(), host);
			exportDialog.setTitle(JESUtilResources.export_job_to_pds_dataset_dialog_title);
			exportDialog.setMessage(JESUtilResources.export_job_to_pds_dataset_dialog_message);
			exportDialog.setMultipleSelectionMode(false);
			exportDialog.setShowPropertySheet(true, false);
			exportDialog.setShowNewConnectionPrompt(false);
			exportDialog.setBlockOnOpen(true);
			// The job ID is proposed as the initial member name.
			exportDialog.setInitialFile(jobId, exportDialog.getControl());
			exportDialog.setSelectionValidator(new ExportJobToDatasetSelectionValidator(true));

			if (exportDialog.open() == Window.OK) {

				String dataset = null;
				String member = exportDialog.getTargetFileName();
				boolean replace = exportDialog.replaceEnabled();
				// Only an MVSFileResource leads to an export; for any other object dataset stays
				// null and the final check skips scheduling.
				Object selectedObject = exportDialog.getOutputObject();

				if (selectedObject instanceof MVSFileResource) {

					MVSFileResource selectedMVSResource = (MVSFileResource) selectedObject;

					// The cast assumes the chosen resource wraps a partitioned data set.
					pds = (ZOSPartitionedDataSetImpl) selectedMVSResource.getZOSResource();
					dataset = pds.getName();

					// Without replace, an empty member is created first so that the lookup below
					// can find it; if creation fails, an error is shown and the export is blocked.
					if (!replace) {
						ByteArrayInputStream inputStream = new ByteArrayInputStream(new byte[0]);
						try {
							pds.createMember(member, inputStream, "UTF-8", null);
						} catch (OperationFailedException e) {
							precheckPassed = false;
							MessageDialog.openError(getShell(),
									JESUtilResources.export_job_to_dataset_dialog_error_title, String.format(
											JESUtilResources.export_job_to_dataset_dialog_error_unable_create_member,
											member));
						}

					}

					// The member is looked up in both modes, so with replace it must already
					// exist; a null result or a held lock blocks the export.
					dataSetMember = (ZOSDataSetMemberImpl) pds.findMember(member, null);

					if (dataSetMember != null) {

						if (dataSetMember.hasLock()) {
							precheckPassed = false;
							MessageDialog.openError(getShell(),
									JESUtilResources.export_job_to_dataset_dialog_error_title,
									String.format(
											JESUtilResources.export_job_to_pds_dataset_dialog_error_member_locked,
											member));
						}
					} else {
						precheckPassed = false;
						MessageDialog.openError(getShell(), JESUtilResources.export_job_to_dataset_dialog_error_title, String
								.format(
										JESUtilResources.export_job_to_dataset_dialog_error_unable_create_member,
										member));
					}
				}

				// dataset is non-null only when an MVSFileResource was chosen, and precheckPassed
				// is true only when the member was found, so dataSetMember is non-null here.
				if (precheckPassed && dataset != null) {

					// Type the newly created member to be .spool type
					dataSetMember.setFileExtension("spool"); //$NON-NLS-1$

					// Save spool output to the remote PDS member asynchronously
					ExportJobSpoolToRemoteJob exportRemoteJob = null;
					// Exactly one of job and jobDataset is set by the selection loop, so the
					// export gets either the whole job or the single spool file.
					if (job != null) {
						exportRemoteJob = new ExportJobSpoolToRemoteJob(getShell(), job, null, dataset, member,
								cpHost,
								JESUtilResources.export_job_to_pds_dataset_dialog_job_message);
					} else {
						exportRemoteJob = new ExportJobSpoolToRemoteJob(getShell(), null, jobDataset, dataset, member,
								cpHost,
								JESUtilResources.export_job_to_pds_dataset_dialog_job_message);
					}
					if (exportRemoteJob != null) {
						exportRemoteJob.schedule();
					}

					// The member is revealed right after scheduling, without waiting for the
					// background export to finish.
					PBResourceMvsUtils.selectAndRevealDataSetMemberInRetrieveDataSets(pds, dataSetMember, false);
				}
			}
		}
	}

	/**
	 * Any non-structured selection becomes the empty selection, so the cast in run succeeds and
	 * run then returns on size zero.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection)
			_currentSelection = (IStructuredSelection) selection;
		else
			_currentSelection = StructuredSelection.EMPTY;
	}

	protected IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	/**
	 * @see IWorkbenchWindowActionDelegate#init(IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {
	}

	/**
	 * Only the first element of the active window's selection is checked, so the handler can be
	 * enabled for a multi-selection that run then ignores.
	 */
	public boolean isEnabled() {
		ISelection current = getWorkbench().getActiveWorkbenchWindow().getSelectionService().getSelection();
		if (!(current instanceof IStructuredSelection)) {
			return false;
		}
		IStructuredSelection sel = (IStructuredSelection) current;
		Object first = sel.getFirstElement();
		if (first instanceof JESJob || first instanceof JESJobDataset) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		// The cast assumes the command's current selection is structured; null is passed as the
		// action because run never reads it.
		_currentSelection = (IStructuredSelection) HandlerUtil.getCurrentSelection(event);

		run(null);

		return null;
	}

	/**
	 * This shell is the parent for the export dialog, the error messages and the export job.
	 */
	protected Shell getShell() {
		return RSEUIPlugin.getActiveWorkbenchShell();
	}

}
