/*
 * Runs as a background Eclipse job that copies JES spool output into a target data set and member.
 * run picks either the single spool file in _jobSpool or every spool file of _job, finds the
 * owning JES subsystem through the element's view adapter, and passes everything to
 * storeJESJobSpoolOutputToDataset. That method sends the request over the subsystem's JM
 * connection and hands any returned error text to the shared error dialog helper. run always
 * reports OK status, so a failed export reaches the user only through that dialog.
 */
package com.ibm.ftt.jes.util.ui.export;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.JMConnection;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobAdapter;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDatasetAdapter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Shell;

public class ExportJobSpoolToRemoteJob extends Job 
{
    private Shell _shell;
    private String _dataset;
    private String _member;
    private String _cpHost;
    private JESJob _job;
    /**
     * When non-null, only this spool file is exported; when null, all spool files of _job are
     * exported.
     */
    private JESJobDataset _jobSpool;
	
    /**
     * Constructor.
     */
    public ExportJobSpoolToRemoteJob(Shell shell, JESJob job, JESJobDataset jobSpool, String dataset, String member, String cpHost, String jobMessage) 
    { 
	// The job message becomes the Job's name, which the platform shows in its progress views.
	super(jobMessage);
	_shell = shell;
        _job = job;
	_jobSpool = jobSpool;
        _dataset = dataset;
        _member = member;
        _cpHost = cpHost;
    }

    /**
     * Export the selected spool file, or all spool files of the job, to the dataset.
     */
    public IStatus run(IProgressMonitor monitor) 
    {
        // The spool-file branch and the whole-job branch differ only in how the subsystem is
        // reached and in the spool name passed on.
        if (_jobSpool != null) 
        {
            JESJobDatasetAdapter adapter = (JESJobDatasetAdapter)_jobSpool.getAdapter(ISystemViewElementAdapter.class);
            JESSubSystem subsys = (JESSubSystem)adapter.getSubSystem(_jobSpool);
            storeJESJobSpoolOutputToDataset(monitor, subsys, _jobSpool.getJobId(), _jobSpool.getdsName());
        }
        else 
        {
            JESJobAdapter adapter = (JESJobAdapter)_job.getAdapter(ISystemViewElementAdapter.class);
            JESSubSystem subsys = (JESSubSystem)adapter.getSubSystem(_job);
            // "ALL" takes the place of a spool data set name to ask for every spool file of the
            // job.
            storeJESJobSpoolOutputToDataset(monitor, subsys, _job.getJobID(), "ALL");
        }
	// Export errors do not change this status.
	return Status.OK_STATUS;
    }

    /**
     * Export the jes job spool file's contents to the given dataset.
     */
    private void storeJESJobSpoolOutputToDataset(IProgressMonitor monitor, JESSubSystem subsys, String jobId, String dsName) 
    {
        JMConnection jm = subsys.getJMConnection();
	// A null or empty result means there is nothing to report, because the dialog helper returns
	// early in that case.
	String errMessage = jm.storeOutputSDS(jobId, dsName, Integer.MAX_VALUE, 1, _dataset, _member, _cpHost);
        // The helper logs the message and opens the dialog through Display.asyncExec, so this call
        // can be made from the job's worker thread.
        ExportJobSpoolToRemoteUtils.displayErrorMessageDialog(_shell, errMessage);
    }
}
