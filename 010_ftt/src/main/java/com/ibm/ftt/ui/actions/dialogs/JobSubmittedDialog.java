package com.ibm.ftt.ui.actions.dialogs;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.utils.JobFilterUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog to display a job submitted message.
 */
public class JobSubmittedDialog extends MessageDialog { 

	public static final String COPY_RIGHT = "Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private String fLinkText =""; //$NON-NLS-1$
	private IOSImage fSystem =null;
	private JobFilterUtils jobFilterUtils;
	
	/**
	 * @param parentShell parent shell
	 * @param dialogTitle dialogTitle
	 * @param dialogTitleImage dialogTitleImage
	 * @param dialogMessage job submission success message
	 * @param dialogImageType dialogImageType
	 * @param dialogButtonLabels dialogButtonLabels
	 * @param defaultIndex default button index
	 * @param linkText	link name
	 * @param system current system
	 */
	public JobSubmittedDialog(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex, String linkText, IOSImage system) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType,
				dialogButtonLabels, defaultIndex);
		
		// The link text is used as the last filter field when the job is located.
		fLinkText = linkText;
		fSystem = system;
		jobFilterUtils = new JobFilterUtils();
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// button id 22 identifies the locate button
		final Button locateButton = createButton(parent, 22,
				NavigatorResources.PBJobSubmitLocateButton_text, true);
		// Visibility, enablement and the listener are set only while the button is undisposed.
		if (!locateButton.isDisposed()) {
			locateButton.setVisible(true);
			locateButton.setEnabled(true);
			locateButton.addListener(SWT.Selection, new Listener() {
				
				public void handleEvent(Event event) {
					
					Object source = event.widget;
					
					// Reacts only to selections whose widget is the locate button itself.
					if(source.equals(locateButton)) {
						
						// Without a system or its JES subsystem, pressing the button does nothing
						// and leaves the dialog open.
						if (fSystem != null) {
							JESSubSystem jSubSystem = PBResourceMvsUtils.getJMSubSystem(fSystem);
							if (jSubSystem != null) {
								
								// close this dialog before revealing the job
								JobSubmittedDialog.this.close();
								
								// look up the submitted job and reveal it
								String filterString = "*;*;*;*;*;" + fLinkText; //$NON-NLS-1$
								JESJob[] jobList = null;
								JESJob job = null;
								try {
									// The filter is six semicolon-separated fields with wildcards
									// in the first five, so only the last field, the link text,
									// narrows the search.
									jobList = jSubSystem.getJobs(filterString);
								} catch (InvocationTargetException e) {
									e.printStackTrace();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (jobList != null && jobList.length > 0) {
									// When the filter matches several jobs only the first is used;
									// when the lookup fails or matches nothing, job stays null and
									// is still passed on with the job id.
									job = jobList[0]; 
								}
								jobFilterUtils.selectAndRevealJob(job, fLinkText, false);
						
							}
						}
					}
				}
			});
		}
		
		// The locate button is created before the inherited buttons, so it comes first in the
		// button bar, and it is also created as a default button.
		super.createButtonsForButtonBar(parent);
	}
}
