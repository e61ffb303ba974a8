package com.ibm.ftt.ui.actions.dialogs;

import com.ibm.ftt.resources.core.physical.IOSImage;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * A message about a job that ended badly (a JCL error, an abend) with a button that locates the
 * job, by its id, in the system's JES subsystem. The property group and resource that the job ran
 * for are those of the operation that failed.
 */
public class JobIdLinkDialog extends JobSubmittedDialog {

	/**
	 * @param jobId the job id the locate button looks for
	 * @param system the system that ran the job (an IOSImage; anything else disables locating)
	 */
	public JobIdLinkDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex, String jobId, Object system,
			Object propertyGroup, Object resource) {
		// A system that is not an IOSImage, null included, reaches the super class as null, so the
		// job has no system to be located on.
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels,
				defaultIndex, jobId, system instanceof IOSImage ? (IOSImage) system : null);
	}

	/** The same message for a job that ran for a property group alone (no single resource). */
	public JobIdLinkDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex, String jobId, Object system,
			Object propertyGroup) {
		// Same as the full constructor, with a null resource.
		this(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels,
				defaultIndex, jobId, system, propertyGroup, null);
	}
}
