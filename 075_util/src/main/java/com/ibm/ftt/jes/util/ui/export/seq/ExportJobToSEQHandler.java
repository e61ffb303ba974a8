package com.ibm.ftt.jes.util.ui.export.seq;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;
import com.ibm.ftt.jes.util.JESUtilResources;
import com.ibm.ftt.jes.util.ui.export.ExportJobSpoolToRemoteJob;
import com.ibm.ftt.jes.util.ui.export.ExportJobSpoolToRemoteUtils;
import com.ibm.ftt.jes.util.ui.export.ExportJobToDatasetSelectionValidator;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;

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

@SuppressWarnings({ "rawtypes" })
public class ExportJobToSEQHandler extends AbstractHandler implements IWorkbenchWindowActionDelegate {
	public static final String copyright = "Licensed Materials - Property of IBM 5724-T07 (C) Copyright IBM Corp. 1998, 2024 All Rights Reserved. US Government Users Restricted Rights " +   //$NON-NLS-1$
    "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	protected ISelection _currentSelection=null;
	
	/**
	 * The constructor.
	 */
	public ExportJobToSEQHandler() {
		super();
	}


	// 
	// IActionDelegate
	//
	public void run(IAction action) {
		
		String jobId = null;
		String userId = null;
		JESJob job = null;
		JESSubSystem jesSubSys = null;
		JESJobDataset jobDataset = null;
		ZOSSequentialDataSetImpl seq = null;
		boolean precheckPassed = true;
		// This is the fallback code page passed to getCpHost. It is kept when the selection holds
		// neither a JESJob nor a JESJobDataset, though in that case jesSubSys is null and the
		// support check below receives null.
		String cpHost = "IBM-037"; 
		//
		// Quick sanity check.
		//
		IStructuredSelection selection = (IStructuredSelection) _currentSelection;
		
		//If selection has zero or more than one element...
		if (selection.size() != 1) {
			return;
		}

		IHost host = null;
		// With size 1, this loop looks at a single element. If it is neither type, job,
		// jobDataset, host and userId all stay null, and userId.toUpperCase() below would throw.
		Iterator iter = selection.iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof JESJob) {
				job = (JESJob)element;
				jobId = job.getJobID();
				jesSubSys = (JESSubSystem)job.getSubSystem();
				userId = job.getSubSystem().getUserId();
				host = job.getSubSystem().getHost();
			 	cpHost = ExportJobSpoolToRemoteUtils.getCpHost(cpHost, (JESSubSystem)(job.getSubSystem()));			
			 	break;
			 	}
			else if (element instanceof JESJobDataset) {
				jobDataset = (JESJobDataset)element;
				jobId = jobDataset.getJobId();
				jesSubSys = (JESSubSystem)jobDataset.getSubSystem();
				userId = jobDataset.getSubSystem().getUserId();
				host = jobDataset.getSubSystem().getHost();
				cpHost = ExportJobSpoolToRemoteUtils.getCpHost(cpHost, (JESSubSystem)(jobDataset.getSubSystem()));			
				break;
			}
			else {
				//
				// Not a Job, so just skip it.
				//
				continue;
			}
		}

		//
		// First we must look into the server to determine if the server supports this
		// feature or not.
		//
		if (!ExportJobSpoolToRemoteUtils.isExportJobFileToDatasetSupported(jesSubSys, getShell())) {
			return;
		}

		//
		// Get the output object from user.
		//
		ExportJobToSEQDialog exportDialog = new ExportJobToSEQDialog(getShell(), host);
		                                                               
			
		exportDialog.setTitle(JESUtilResources.export_job_to_seq_dataset_dialog_title);
		exportDialog.setMessage(JESUtilResources.export_job_to_seq_dataset_dialog_message);
		exportDialog.setMultipleSelectionMode(false);
		exportDialog.setShowPropertySheet(true, false);
		exportDialog.setShowNewConnectionPrompt(false);
		exportDialog.setBlockOnOpen(true);
		//
		// Default dataset name: USERID.JOBID
		//
		exportDialog.setInitialFile(userId.toUpperCase() + "." + jobId, exportDialog.getControl());

		//
		// Remote File Selection Validator
		//
		exportDialog.setSelectionValidator(new ExportJobToDatasetSelectionValidator(false));

		String datasetName = null;
		//
		// Process the user input.
		//
		if (Window.OK == exportDialog.open()) {
			
			datasetName  = exportDialog.getTargetFileName();
			
			boolean create = exportDialog.createEnabled();
			
			// Create is only attempted with a non-empty typed name. Otherwise the dialog's
			// selected object is used, and the name comes from the selected dataset rather than
			// from the text field.
			if (create&&datasetName!=null&&datasetName.length()>0) {
				//
				// Creating the dataset
				//
				seq = ExportJobSpoolToRemoteUtils.createFolderHandle(host.getName(),datasetName, false);
				precheckPassed = ExportJobSpoolToRemoteUtils.createSeqDataset(seq);
				//
				// Report the error back to the user directly
				//
				if (!precheckPassed) {
					MessageDialog.openError(getShell(), JESUtilResources.export_job_to_dataset_dialog_error_title, 
							String.format(JESUtilResources.export_job_to_dataset_dialog_error_unable_create_seq, datasetName));
				}
			} else {
		
				Object selectedDataset = exportDialog.getOutputObject();
				if (selectedDataset != null) {
					if (selectedDataset instanceof MVSFileResource) {
						MVSFileResource selectedMVSResource = (MVSFileResource) selectedDataset;
						seq  = (ZOSSequentialDataSetImpl) selectedMVSResource.getZOSResource();
						//
						// Raise an error and block the operation from continue to go through
						//				
						if (seq.hasLock()) {
							precheckPassed = false;
							MessageDialog.openError(getShell(), JESUtilResources.export_job_to_dataset_dialog_error_title, 
									String.format(JESUtilResources.export_job_to_seq_dataset_dialog_error_dataset_locked, seq.getName()));				
						}
						
						//
						// Now we be able to get the appropriate dataset name even when user opted to select from dataset popup selector
						//
						datasetName  = seq.getName();
					} 			
				}
			}		
		
			// Both branches can reach here with seq still null: create chosen with an empty name,
			// or an output object that is not an MVSFileResource. The test on datasetName covers
			// the first case, because the name stays null or empty. In the second case datasetName
			// may still hold the typed name, so seq is tested as well before setFileExtension is called.
			if (precheckPassed&&seq!=null&&datasetName!=null) {
				//
				// Saving all the spool files into one file of extension .spool
				//
				seq.setFileExtension("spool"); //$NON-NLS-1$
							
				//
				// Actually, fire off the export job.
				//
				ExportJobSpoolToRemoteJob exportRemoteJob = null;
				// Exactly one of job or jobDataset is set by the selection loop. A whole job
				// exports all of its spool files, while a job dataset exports only that one.
				if (job != null) {
				exportRemoteJob = new ExportJobSpoolToRemoteJob(getShell(), job, null, datasetName, null, cpHost, JESUtilResources.export_job_to_seq_dataset_dialog_job_message);
				}
				else {
				    exportRemoteJob = new ExportJobSpoolToRemoteJob(getShell(), null, jobDataset, datasetName, null, cpHost, JESUtilResources.export_job_to_seq_dataset_dialog_job_message);				
				}
				if (exportRemoteJob!=null) {
					exportRemoteJob.schedule();
				}	
				//
				// Bring it to the view
				//
				PBResourceMvsUtils.selectAndRevealDataSetInRetrieveDataSets(seq);
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, 
	 * 		org.eclipse.jface.viewers.ISelection)
	 * 
	 * This method is called when the selection changes
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		
		if (selection instanceof IStructuredSelection) {
			//We may be able to work with this selection
			_currentSelection = (IStructuredSelection)selection;
		}
		else {
			// A non-structured selection is swapped for the empty selection, so run sees size 0
			// and returns instead of failing on the cast.
			_currentSelection = StructuredSelection.EMPTY;
		}
	}

	
	protected IWorkbench getWorkbench(){
		return PlatformUI.getWorkbench();
	}

	/**
	 * Returns true if the handler is presently enabled for the job.
	 */
	public boolean isEnabled() {
		// This reads the window's live selection instead of _currentSelection, so enablement does
		// not depend on an earlier selectionChanged call. Only the first element is tested, so a
		// multi-element selection can be enabled and then do nothing in run.
		ISelection selection=getWorkbench().getActiveWorkbenchWindow().getSelectionService().getSelection();
		if (!(selection instanceof IStructuredSelection)) {
			return false;
		}
		IStructuredSelection sel=(IStructuredSelection)selection;
		Object first = sel.getFirstElement();
		if (!(first instanceof JESJob) && !(first instanceof JESJobDataset)){
			return false;
		}
		
		return true;
	}

	/**
	 * the command has been executed, so extract the needed information
	 * from the application context.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The command path refreshes the selection here before delegating to run. The
		// action-delegate path relies on selectionChanged instead. The cast assumes the current
		// selection is structured.
		_currentSelection=(IStructuredSelection)HandlerUtil.getCurrentSelection(event);
		run(null);
		return null;
	}
	
	public void init(IWorkbenchWindow window) {	
	}

	protected Shell getShell() {
		return RSEUIPlugin.getActiveWorkbenchShell();
	}

}
