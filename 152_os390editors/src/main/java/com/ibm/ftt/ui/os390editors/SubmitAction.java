/*
 * Editor action that submits the editor's contents as a job to the system named in its constructor
 * and reports the outcome. The action's label is that system name. It is enabled only while
 * PBResourceMvsUtils reports a job monitor connection for that system. run submits under a busy
 * cursor through ViewUtils.submitView and keeps the PBJobSubmit result in fJobSubmit. It then
 * branches on resultCode to show either a job-id message or one of three error dialogs.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.jclsubmit.actions.PBJobSubmit;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.lpex.core.LpexView;

import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * SubmitAction describes the class for submitting a job
 * from the z/OS Solutions Editor.
 */
public class SubmitAction extends TextEditorAction {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected Os390SolutionsEditor fEditor; // the passed editor
	protected LpexView fLpexView; // the LpexView used
	protected String fSystemName; // the system name submitting against
	protected PBJobSubmit fJobSubmit = null;
	/**
	 * Passed unchanged to submitView together with the system name.
	 */
	protected boolean fIsSubmitToCurrentSystem;
	
	/**
	 * Constructor for SubmitAction.
	 * @param bundle
	 * @param prefix
	 * @param editor
	 */
	public SubmitAction(ResourceBundle bundle, String prefix, Os390SolutionsEditor editor, String systemName, boolean isSubmitToCurrentSystem) {
		super(bundle, prefix, editor);
		
		//initialize instance variables
		fEditor = editor;
		fLpexView = editor.getLpexView();
		fSystemName = systemName;
		fIsSubmitToCurrentSystem = isSubmitToCurrentSystem; 
		// The menu label is the target system name instead of a bundle text.
		setText(systemName);
	}
	
	public void run() {
		String myJobId = "";
		String returnedJobId = "";
		
		// The submission runs synchronously on the UI thread. fJobSubmit is set before showWhile
		// returns and is read right after it.
		BusyIndicator.showWhile(fEditor.getSite().getShell().getDisplay(), new Runnable() {

			public void run() {
				fJobSubmit = ViewUtils.submitView(fLpexView, fEditor.getFile(), fSystemName, fIsSubmitToCurrentSystem);
					}
		});
		switch (fJobSubmit.resultCode) {
			case PBJobSubmit.RESULT_OK: { // job submitted
				// just get the job id portion of the string returned by JES
				returnedJobId=fJobSubmit.jobId;
				// The text from JES is cut at its first period, and then the id between "Job " and
				// " accepted" is taken. For example, "Job JOB01234 accepted. Rest" becomes "Job
				// JOB01234 accepted" and then "JOB01234". A string without both markers is shown
				// as it stands.
				int index=returnedJobId.indexOf(".");
				if(index>-1)
					returnedJobId = returnedJobId.substring(0,index);
				
				int j2 = -1,j1 = -1;
				if(returnedJobId!=null){
					j1 = returnedJobId.indexOf("Job ");
				    j2 = returnedJobId.indexOf(" accepted");
				}
						
						
				if((j1 > -1) && (j2 > -1)) myJobId= returnedJobId.substring(j1+4,j2);
				else myJobId = returnedJobId;
				
				// NLS.bind fills {0} with the job id and {1} with the system name.
				Object[] obj = {myJobId, fSystemName};
				MessageDialog.openInformation(
					fLpexView.frame(),
					NavigatorResources.PBJobSubmitAction_dialogTitle,
					NLS.bind(NavigatorResources.PBJobSubmitAction_message, obj));
					return;
				}
			case PBJobSubmit.RESULT_JMNOTCONNECTED: // job monitor not connected
				MessageDialog.openError(fLpexView.frame(), NavigatorResources.S390JobSubmitFileAction_JobMonitorProblemsTitle,  NavigatorResources.PB_Msg_JobMonitorServer_Not_Connected );
				return;
			case PBJobSubmit.RESULT_JMEXCEPTION: { // submit failed
				String message;
				// An empty result message falls back to the not-connected text. resultMsg is
				// dereferenced here, so it has to be non-null.
				if( fJobSubmit.resultMsg.equals("") )
					message = ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected;
				else
					message = fJobSubmit.resultMsg;
				MessageDialog.openError(fLpexView.frame(), NavigatorResources.S390JobSubmitFileAction_JobMonitorProblemsTitle, message);
				return;
				}
			// Any other result code gets the generic submit-failed message.
			default: 
				MessageDialog.openError(fLpexView.frame(), NavigatorResources.S390JobSubmitFileAction_JobMonitorProblemsTitle,  Os390EditorsResources.Err_Submit_SubmitFailed );
			return;
		}
	}
	

	public void setEditor(ITextEditor editor) {
    	super.setEditor(editor);
    }
    
    /**
     * Does nothing; enablement is decided by <code>isEnabled</code>.
     */
    public void update() {
    }

    /**
     * Recomputed on each call: looks the system up by name and returns its job monitor connection
     * state. It returns false when no system name was given.
     */
    public boolean isEnabled(){
    	//TODO - only check on the selected resource?
    	if(fSystemName!=null){
			IOSImage system = PBResourceMvsUtils.findSystem(fSystemName);
			return PBResourceMvsUtils.checkJMConnect(system);
    	}
    	
    	return false;
    }
}
