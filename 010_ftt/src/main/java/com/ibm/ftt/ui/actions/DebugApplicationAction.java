/*
 * Runs a single selected z/OS logical resource under a debugger: it checks that the resource has a
 * property group and a debugger setting, writes a job card plus a debug, run or code coverage step
 * through ZOSLogicalGenerationUtil, and submits the result as a local job. selectionChanged must
 * store the selection before run uses it. The generation path flows from run to doDebugJCLGen to
 * doSubmit, which parses the submit result into a job id and shows it in a dialog. The shell, the
 * temporary project and the jobId and systemName fields are shared across these calls.
 */
package com.ibm.ftt.ui.actions;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.dialogs.JobSubmittedDialog;
import com.ibm.etools.zos.subsystem.jes.zOSJESPlugin;
import com.ibm.etools.zos.subsystem.jes.zOSJESResources;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSLogicalGenerationUtil;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogForDebugAndCodeCoverage;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.File;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * 
 * The class for Debug Application Action
 *
 */
public class DebugApplicationAction extends SelectionListenerAction implements  IActionDelegate {

	protected IStructuredSelection selection;
	/**
	 * Taken from the active workbench window when the action is constructed, so one must exist
	 * then. It carries the wait cursor and parents the error dialogs in doSubmit.
	 */
	protected Shell shell=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	/**
	 * doSubmit builds the path it submits from this project's location.
	 */
	protected IProject tmpPrj = CacheManager.getProject();
	/**
	 * Both fields are set in doSubmit. jobId first holds the raw submit result and is then cut at
	 * its first dot.
	 */
	protected String jobId="";
	protected String systemName="";
	
	public static final String COPY_RIGHT = "  Licensed Materials - "
			+ "Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. "
			+ " US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	/**
	 * Constructor
	 */
	public DebugApplicationAction() {
		// The action has an empty label.
		super("");
	}
	
	/**
	 * Generates and submits the JCL, either for debugging or for running.
	 * 
	 * @param resource the resource to generate the JCL for
	 * @param asDebug true to debug, false to run
	 */
	protected void doDebugJCLGen(ILogicalResource resource, boolean asDebug) {
		// Map the flag to the matching intent
		String intent ;
		// Only the two always-intents come from this flag; CODECOVERAGE is reachable only through
		// the String overload.
		if (asDebug) 
			intent = "DEBUGALWAYS" ;
		else 
			intent = "RUNALWAYS" ;
		
		doDebugJCLGen(resource,intent);
	}
	
	/**
	 * Generates the JCL for the given intent and submits it.
	 * 
	 * @param resource the resource to generate the JCL for
	 * @param intent DEBUGALWAYS, RUNALWAYS or CODECOVERAGE
	 */
	protected void doDebugJCLGen(ILogicalResource resource, String intent) {
		// Write the job card and the step for the intent to a JCL file
		ZOSLogicalGenerationUtil genUtil = new ZOSLogicalGenerationUtil();
		boolean result = true;
		// If the stream cannot be opened, nothing else happens: the cursor is not changed and
		// nothing is submitted.
		result = genUtil.openJCLStreamForBuild(resource);
		if (result) {
			try {
				// The wait cursor stays up through generation and submission; the finally block
				// resets it even if either step throws.
				shell.setCursor(shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
				if (result)
					result = genUtil.writeJobCard(resource);
			  //Append the debug or run step
				if (result) {
					// An intent matching none of the three branches writes no step and leaves
					// result true, so a job with only the job card would still be submitted.
					if (intent == "DEBUGALWAYS")
						result = genUtil.writeDebugOrRunStep(resource, "DEBUGALWAYS");
					else
						if (intent == "RUNALWAYS" ) 
							result = genUtil.writeDebugOrRunStep(resource, "RUNALWAYS");
						else
							if (intent == "CODECOVERAGE") 
								result = genUtil.writeDebugOrRunStep(resource, "CODECOVERAGE"); 
				}
				// The stream is closed whether or not the job card or step was written, and before
				// doSubmit submits.
				genUtil.closeJCLStreamForBuild();
				if (result) {
					doSubmit(resource);
				}
			} finally {
				shell.setCursor(null);
			}
		}
	}

	/**
	 * 
	 * @param action
	 */
	public void run(IAction action) {
		// An empty selection does nothing.
		if (selection.isEmpty()) return;
		
		// Get the logical resources for each resource
		ILogicalResource resource = null;
		
		Iterator it = selection.iterator();
		// A multi-item selection is ignored, so the loop body handles at most one element.
		if (selection.size() > 1) 
			return; 
		while (it.hasNext()) {
			Object obj = it.next();
			// Selected objects that are not logical resources are skipped without any message.
			if (obj instanceof ILogicalResource) {
				resource = (ILogicalResource) obj;
				// Without a property group, an error dialog with a link is shown and the method
				// returns before any JCL is generated.
				if (!PropertyGroupUtilities.hasPropertyGroup(resource)) {
					String[] labels = new String[1];
					labels[0] = IDialogConstants.OK_LABEL;
				
					String sysName= resource.getPhysicalResource().getSystem().getName();
					
					final String tempSysName = sysName;
					
					final Object[] messageArgs = { resource };
					final Object resourceObj = resource;
					// syncExec blocks until the dialog's runnable finishes on the UI thread.
					Display.getDefault().syncExec(new Runnable() {
					
						public void run() {
							 
							PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(), PropertyUIResources.MissingPropertyGroupTitle,
									null, NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, messageArgs), MessageDialog.ERROR, labels, 2, tempSysName, resourceObj);
							messageDialog.open();
						}
					
					});

					return;
				}else{

					IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput((com.ibm.ftt.projects.core.logical.ILogicalResource)resource);

					boolean ZPICLDebugSelected = false;

					boolean IBMDTDebugselected = false;

					// A property counts as set only when it is non-null and equals "true" ignoring
					// case, for example "TRUE". Either the debug or the code coverage variant is
					// enough to set the flag.
					if ((propertiesInput.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER")!= null && propertiesInput.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER").equalsIgnoreCase("true")) || 
							(propertiesInput.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER")!= null && propertiesInput.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER").equalsIgnoreCase("true"))){ 

						ZPICLDebugSelected = true;
					}

					// The same test is applied to the plain debug and code coverage properties.
					if ((propertiesInput.getProperty("RUNTIME.DEBUG")!= null && propertiesInput.getProperty("RUNTIME.DEBUG").equalsIgnoreCase("true")) ||
							(propertiesInput.getProperty("RUNTIME.CODECOVERAGE")!= null && propertiesInput.getProperty("RUNTIME.CODECOVERAGE").equalsIgnoreCase("true"))){

						IBMDTDebugselected = true;
					}

					propertiesInput.getProperty("JOBCARD");

					resource.getPhysicalResource().getSystem().getUserId();
					// When neither flag is set, the user is asked to choose a debugger and no job
					// is generated.
					if ((!ZPICLDebugSelected) && (!IBMDTDebugselected)) {
						// No debugger chosen yet: ask the user to choose one
						final Object selectedObject = obj;
						final String systemName= resource.getPhysicalResource().getSystem().getName();
						
						final PropertyGroupMessageDialogWithLink.Language fEnumLang1 = PropertyGroupMessageDialogWithLink.Language.EXE;
						
						String[] labels = new String[1];
						labels[0] = IDialogConstants.OK_LABEL;
						Display.getDefault().syncExec(new Runnable() {

							public void run() {

									
								PropertyGroupMessageDialogForDebugAndCodeCoverage messageDialog = new PropertyGroupMessageDialogForDebugAndCodeCoverage(Display.getDefault().getActiveShell(), UIActionsResources.ChooseADebuggerTitle,
											null, UIActionsResources.ChooseADebuggerMessage, MessageDialog.ERROR, labels, 2, systemName, selectedObject, true, fEnumLang1);								

								messageDialog.open();
							}

						});

					}else{
			
						// Whichever property enabled debugging, including a code coverage one, the
						// step is written with the DEBUGALWAYS intent.
						doDebugJCLGen(resource, "DEBUGALWAYS");

					} 

				}
			}
		}    
	}

	/**
	 * 
	 * @param action
	 * @param sel
	 */
	public void selectionChanged(IAction action, ISelection sel) {
		// Non-structured selections are ignored, and the previous selection is kept.
		if (sel instanceof IStructuredSelection) {
			selection = (IStructuredSelection) sel;
		}

	}
	
	/**
	 * Submits the generated JCL and reports the job id.
	 * 
	 * @param logicalResource the resource the JCL was generated for
	 * @return true if the job was submitted
	 */
	protected boolean doSubmit(ILogicalResource logicalResource) {
		String jclFileName = logicalResource.getName();
		// The name is cut at its first dot, so "PROG.cbl" becomes "PROG" and "A.B.C" becomes "A".
		int index = jclFileName.indexOf(".");
		if(index > -1){
			jclFileName = jclFileName.substring(0,index);
		}
		
		// Joins the project location, the platform separator and the base name, for example
		// location/PROG.
		String jclFileNameAndPath =  tmpPrj.getLocation().toString() + File.separator + jclFileName;
		// The cast requires the resource to be an LZOSDataSetMember; any other type throws
		// ClassCastException.
		ZOSSystemImage fSystem = (ZOSSystemImage) ((LZOSDataSetMember) logicalResource).getSystem();
		// With no system, the method returns false without submitting.
		if (fSystem == null) return false;
		systemName = fSystem.getName();

		PBJobSubmit jobUtil = new PBJobSubmit();
		
		// The returned string is either a status text containing the job id or a result code,
		// which are tested below.
		jobId = jobUtil.submitLocal(jclFileNameAndPath, systemName);
		
		ZOSSystemImage mySystemImg = fSystem;
		String myJobId = "";
		Shell shell = this.shell;
		//Start Code for JES Electronic Jobname
		 index = jobId.indexOf(".");
		if(index > -1){
			jobId = jobId.substring(0,index);
		}
		int indx1 =-1;
		int indx2 =-1;
		if(jobId !=null){
		 // The id is the text between "Job " and " accepted". For example, "Job J1 accepted" gives
		 // substring(4, 6) = "J1". If either marker is missing, the whole string is used.
		 indx1 = jobId.indexOf("Job ");
		 indx2 = jobId.indexOf(" accepted");
		}
		if (indx1 > -1 && indx2 > -1) {
			myJobId = jobId.substring((indx1+4),indx2);
		}else{
			myJobId = jobId;	
		}
		//End Code for JES Electronic Jobname
		
		myJobId = myJobId.trim();	
		
		// Logs jobId after the dot cut, not the extracted id.
		Trace.trace(this, PBPlugin.TRACE_ID, 3, "   JobId: " + jobId);

		// These result codes are not job ids: they are reported as not connected, and no job is
		// shown or stored.
		if(jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") || jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")){
			MessageDialog.openError(shell, NavigatorResources.PBDebugJCLGenAction_doesnotExistTitle, ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected);
			return false;
		}
		// With no shell, no dialog is shown and no last-job info is recorded, yet the method still
		// returns true.
		if(shell != null){
		    // An empty id after trimming counts as a failed submit.
		    if (myJobId.equals("")) {
		    	MessageDialog.openError(shell, NavigatorResources.PBJobSubmitAction_dialogTitle,
		    			zOSJESResources.PBRemoteJobSubmit_submitFailedMessage);
		    	return false;
		    } else {
		    	String systemName = mySystemImg.getName();
		    	
		        // The JES subsystem is passed to the dialog, and it also selects the wording: the
		        // notify variant is used when job notification is supported.
		        JESSubSystem jSubSystem = PBResourceMvsUtils.getJMSubSystem(mySystemImg);
		    final JESSubSystem jesSubSystem = jSubSystem;   
		    	
				Object[] messageArgs = { myJobId, systemName };
				String msg = NLS.bind(NavigatorResources.PBJobSubmitAction_message, messageArgs);
		        
				if (jSubSystem.supportsJobNotify()){
					msg = NLS.bind(NavigatorResources.PBJobSubmitAction_messageWithNotify, messageArgs);
		        } 
				final String message = msg;
				
				String[] labels;
				labels = new String[1];
				labels[0] = IDialogConstants.OK_LABEL;
				
				final String jobIdForDlg = myJobId;
				
				// The submitted-job dialog is opened on the UI thread and shows the extracted id.
				Display.getDefault().syncExec(new Runnable() {
					
					public void run() {
						JobSubmittedDialog jobDialog=new JobSubmittedDialog(
							Display.getDefault().getActiveShell(), NavigatorResources.PBJobSubmitAction_dialogTitle, null,
							message, MessageDialog.INFORMATION, 
							labels,
							0,jobIdForDlg, jesSubSystem );
					
						jobDialog.open();
					}
					
				});
		    }
		    // The systemName here is the field set earlier from the same system image; the local
		    // variable declared above is out of scope.
		    zOSJESPlugin.getDefault().setLastJobSubmittedInfo(systemName, myJobId);
		}
		// Returns true also when the shell is null and no dialog was shown.
		return true;		
	}
	
} // class end
