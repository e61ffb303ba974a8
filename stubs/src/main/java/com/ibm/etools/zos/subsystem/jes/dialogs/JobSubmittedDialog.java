// Stand-in for the JES subsystem's job-submitted dialog (outside code): the message that a job was submitted, with
// its id.
package com.ibm.etools.zos.subsystem.jes.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;

public class JobSubmittedDialog extends MessageDialog {

	public JobSubmittedDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex, String jobId, JESSubSystem subSystem) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}

}
