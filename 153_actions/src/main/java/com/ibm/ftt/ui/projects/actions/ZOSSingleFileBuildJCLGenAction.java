/*
 * Runs a single-file build for one host resource: it generates a JCL job locally, submits it,
 * waits for the result and turns the compile error-feedback files into task-list entries. run()
 * wraps invokeSingleFileBuild in a WorkspaceModifyOperation executed by a cancellable
 * ProgressMonitorDialog on a worker thread. invokeSingleFileBuild stops with a dialog when the
 * resource has no property group; otherwise it passes the resource to doPhysicalGeneration, which
 * drives one ZOSGenerationUtil through open, job card, step writers and close, then submits,
 * checks completion and posts errors. Dialogs and cursor changes go through Display.syncExec. The
 * SP-step fields must be set through their setters before run(), because the step writers read
 * them.
 */
package com.ibm.ftt.ui.projects.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.errorfeedback.ZOSErrorParsingUtility;
import com.ibm.ftt.ui.actions.PBJobSubmit;
import com.ibm.ftt.ui.actions.jcl.internal.utils.ZOSGenerationUtil;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Results of the last run stay in fields such as singleFileBuildJobID and parsingUtil after run()
 * returns, where callers can read them through the getters.
 */
public class ZOSSingleFileBuildJCLGenAction extends Action implements ILanguageActionCorrellatorConstants {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Created once per action; doPhysicalGeneration asks it about the job's outcome only after
	 * checkJobCompletionStatus, so those queries depend on that call having run.
	 */
	protected ZOSErrorParsingUtility parsingUtil = new ZOSErrorParsingUtility();
	protected IEditorDescriptor editorDescriptor;
	protected TreeViewer fViewer;
	/**
	 * Every step after the compile step is written only when this is greater than 1; with the
	 * initial value 2 the job gets the job card, compile, UOPT, link, DB2 bind and the three SP
	 * steps.
	 */
	protected int fAction = 2;

	Vector xTempResourceVector;
	Vector xResourceVector;
	Vector xStepNumVector;
	Vector xDSNMemberNameVector;
	BufferedWriter bw;
	String folderLocation;
	IFolder listingFolder;
	IFile listingFolder2;
	IPhysicalResource tresource1;

	protected IFile genFile = null;
	protected String jclFile = null;
	protected boolean inMVSProj = false;
	boolean wroteUOPT = false;
	protected String fVerb = "Single File Build";
	/**
	 * Taken when the action is constructed, so an active workbench window must exist then; the
	 * same shell parents the progress dialog and receives the wait cursor.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	protected String hostName = null;
	protected Properties fProperties = null;
	protected String UserID = null;
	protected String jclDatasetProp = null;
	protected String fMember;
	protected ILanguageManager fLanguageManager ;
	protected IStructuredSelection selection;
	protected boolean logicalSelection = false;	
	protected IPhysicalResource mvsResource;

	// Tick Counts for each Major Task
	final int TICKS_FOR_BUILD = 10000;
	/**
	 * doPhysicalGeneration reports TICKS_FOR_JOBCOMPLETION once the job's completion check has
	 * passed and TICKS_FOR_ERRFBCK after error feedback and event files are processed.
	 */
	final int TICKS_FOR_MINOR_TASKS = 100;
	final int TICKS_FOR_JCLGEN = 3000;
	final int TICKS_FOR_JCLSUB = 5000;
	final int TICKS_FOR_JOBCOMPLETION = 7000;
	final int TICKS_FOR_ERRFBCK = 8000;

	/**
	 * Codes carried by the Status or OperationFailedException that doPhysicalGeneration raises, so
	 * that each failure kind can be told apart; the message text is supplied separately.
	 */
	private final int JM_NOT_CONNECTED = 0x20000000;
	private final int JM_SUBMIT_FAILURE = 0x30000000;
	private final int JM_FILTER_NOT_DEFINED = 0x40000000;
	private final int JOB_ENDED_WITH_JCL_ERROR  =        0x60000000;
	private final int JOB_ENDED_WITH_ABEND  =            0x80000000;
	private final int NO_ASSOCIATED_PROPERTY_GROUPS =            0x90000000;
	
	/**
	 * Inputs for the SP steps, set through the setters below and passed as they are to
	 * writeSPCreateProcStep, writeSPSourceStep and writeSPOptsStep; any left unset reach those
	 * writers as null.
	 */
	private String schemaName;
	private String routineName;
	private String buildDate;
	private String buildTime;
	private String sourceLocation;
	private String ddl;
	private String ssid;
	private String buildStatus;
	private String seqNo;
	private String ibmReqd;
	private String zosUserID;
	/**
	 * Set whenever submitLocal returns non-null, before the connection-marker test, so after a
	 * failed connection it holds that marker string; a null return leaves the previous value.
	 */
	private String singleFileBuildJobID;

	/**
	 * Create a new single file build action for the given resource
	 */
	public ZOSSingleFileBuildJCLGenAction(IPhysicalResource mvsResource) {
		// Label and tooltip use the same literal as fVerb, which also titles the error dialog.
		super("Single File Build"); 
		setToolTipText("Single File Build");
		fLanguageManager = LanguageManagerFactory.getSingleton(); 
		this.mvsResource = mvsResource;
	}

	/**
	 * @return Returns the selection.
	 */
	private IStructuredSelection getSelection() {
		return selection;
	}

	/*
	 * @see Action#run()
	 */
	public void run() {
		// Generate and perform the single file build...
		
		// Open a progress dialog while this action is being carried out
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			// The build runs on the progress dialog thread; cursor changes and dialogs are sent
			// to the UI thread.
			public void execute(final IProgressMonitor monitor) {
				// Runs on the progress dialog's worker thread because run(true, ...) forks; the
				// WorkspaceModifyOperation groups the workspace changes made here into one
				// operation.
				invokeSingleFileBuild(monitor);
			}
		};

		// Actually open the Progress Dialog. See the above operation.
		try {

			// The second argument is cancelable=true, which lets the user set the monitor's cancel
			// flag that doPhysicalGeneration checks after posting errors. Most failures never
			// reach these catch blocks, because invokeSingleFileBuild catches Exception itself.
			new ProgressMonitorDialog(shell).run(true, true, op);

		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Actually invoke the Single File Build inside the progress monitor operation from the run routine()
	 * @param monitor
	 */
	public void invokeSingleFileBuild(IProgressMonitor monitor){
		
		try {

			boolean hasPropertyGroup = true;
			String systemName = ""; //$NON-NLS-1$
			String resourceName = ""; //$NON-NLS-1$
			
			// Without an associated property group the user gets a dialog and the method returns
			// before any JCL is generated.
			if (!PropertyGroupUtilities.hasPropertyGroup(mvsResource)) {
				hasPropertyGroup = false;
			}
			resourceName = mvsResource.getName();
			systemName = mvsResource.getSystem().getName();

			// No property group: tell the user and stop
			if(!hasPropertyGroup)
			{
				final String[] labels = new String[1];
				labels[0] = IDialogConstants.OK_LABEL;
				
				// Copied into finals so the anonymous Runnable can capture them; the dialog is
				// opened through syncExec because this method runs off the UI thread.
				final String sysName = systemName;
				final Object resourceObject = mvsResource;
				final Object[] messageArgs = { resourceName };
										
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(
								Display.getDefault().getActiveShell(),
								PropertyUIResources.MissingPropertyGroupTitle, null, NLS
										.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, messageArgs),
								MessageDialog.ERROR, labels, 2, sysName,
								resourceObject);
						
						messageDialog.open();
						
					}
				});
				
				return;
			}
			// We have a property group
			Vector resourceList = new Vector ();
			// Wrapped in a Vector because doPhysicalGeneration takes a list and expands
			// partitioned data sets into their members.
			resourceList.add(mvsResource);	
			
			doPhysicalGeneration(resourceList, monitor);
		}
		catch (Exception e)
		{
			// Exceptions from the property-group check, from opening the JCL file or from
			// collecting members are only logged here; failures inside doPhysicalGeneration's own
			// try block are shown to the user there instead.
			LogUtil.log(IStatus.ERROR, "problem occured in run() method", "com.ibm.ftt.language.manager", e); //$NON-NLS-1$ //$NON-NLS-2$	
			e.printStackTrace();
		}	
		
	}
	
	
	
	/**
	 * Members and sequential data sets are kept as they are, a partitioned data set contributes
	 * all of its members, and other resource types are dropped; for example, a list holding one
	 * partitioned data set with three members gives a resourceVector of three. The first collected
	 * resource supplies the system, job card and the UOPT, link, bind and source steps, while the
	 * compile and link steps receive the whole vector.
	 */
	private void doPhysicalGeneration(Vector resources, IProgressMonitor monitor) 
	throws CoreException   {
		ZOSGenerationUtil genUtil = new ZOSGenerationUtil();
		Vector resourceVector = new Vector();

		int resourcesSize = 0;
		if (resources != null) {
			resourcesSize = resources.size();
		}

		for (int i = 0; i < resources.size(); i++) {
			IZOSResource res = (IZOSResource)resources.elementAt(i);
			if ((res instanceof IZOSDataSetMember) || 
					(res instanceof IZOSSequentialDataSet)) {
				resourceVector.add(res);
			} else 
				if (res instanceof IZOSPartitionedDataSet) {
					IAdaptable[] members = ((IZOSPartitionedDataSet)res).members();
					for (int j = 0; j < members.length; j++) {
						resourceVector.add(members[j]);
					}
				}
		}
	
		// When nothing was collected, for example an empty partitioned data set, elementAt(0)
		// throws before any file is opened and the caller only logs it.
		IPhysicalResource actualResource = (IPhysicalResource) resourceVector.elementAt(0);
		boolean result = true;
		// A false result here skips generation, submission and feedback altogether, and no dialog
		// is shown.
		result = genUtil.openJCLFileForSyntax(actualResource);

		if (result) {

			try{
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						shell.setCursor(new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT));
					}
				});

				// Each writer runs only if every earlier one returned true, so the first failing
				// step prevents the later ones from being written.
				if (result) {
					result = genUtil.writeJobCard(actualResource);
				}

				if (result) {
					result = genUtil.writeCompileStep(resourceVector, 3);					
				}

				if (result && fAction > 1) {
					if (result) {
						result = genUtil.writeUOPTStep(actualResource);
					}
				}

				if (result && fAction > 1) {
					result = genUtil.writeLinkStep(resourceVector, actualResource);
				}
				if (result && fAction > 1) {
					result = genUtil.writeDB2BindStep(actualResource);
				}
				
				// CREATE PROCEDURE step:
				if (result && fAction > 1) {
					result = genUtil.writeSPCreateProcStep(ddl);
				}
				if (result && fAction > 1) {
					result = genUtil.writeSPSourceStep(actualResource, schemaName, routineName, buildDate, buildTime, buildStatus, seqNo, ibmReqd, ddl, ssid, zosUserID);
				}
				if (result && fAction > 1) {
					result = genUtil.writeSPOptsStep(schemaName, routineName, buildDate, buildTime, sourceLocation, zosUserID);
				}

				String jobId = null;
				String jclFileName;
				// The file is closed whether or not a step writer failed; only this result decides
				// whether the file is located and submitted.
				boolean validCloseAndCreate = genUtil.closeJCLFileForSyntax();
				IZOSSystemImage system = (IZOSSystemImage) actualResource.getSystem();

				if (validCloseAndCreate) {
					jclFileName = genUtil.getJclFilePath();
					IPath path = Path.fromOSString(jclFileName); 
					String fpath = path.toOSString();
					// refresh the folder holding the generated JCL
					IWorkspaceRoot theRoot = ResourcesPlugin.getWorkspace().getRoot();
					// The generated path must lie inside the workspace, because getFileForLocation
					// returns null for a location outside it.
					IFile jclFile = theRoot.getFileForLocation(path);
					jclFile.getParent().refreshLocal(IResource.DEPTH_ZERO, null);
					File chkFile = new File(fpath);
					// A JCL file that is missing on disk ends the build with no submission and no
					// dialog; the finally block still restores the cursor.
					if (!chkFile.exists()) {
						return;
					}

					FileReader sysJclData = null;
					try {
						sysJclData = new FileReader(fpath);
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					PBJobSubmit jobUtil = new PBJobSubmit();
					jobId = jobUtil.submitLocal(jclFileName, system.getName());
					if (jobId != null) {
						singleFileBuildJobID = jobId;
					}
					// Either connection marker becomes a CoreException coded JM_NOT_CONNECTED,
					// which the catch below reports in an error dialog.
					if (jobId != null && (jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") //$NON-NLS-1$
					   || jobId.equalsIgnoreCase("RESULT_JMEXCEPTION"))) { //$NON-NLS-1$										
						IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.projects.actions", JM_NOT_CONNECTED, CoreResourcesResources.jesNotConnected, null);
   						throw new CoreException(status);	
					}
				}

				Vector<ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
				// Built from the error-feedback file lists that genUtil recorded while the steps
				// were written, before the job ID is checked.
				vefg = getAllGroupedXMLFileObjectsForStep(vefg, genUtil);

				// A null or blank ID, which includes the case where closing the JCL file failed,
				// ends the build without an error dialog.
				if (jobId == null || jobId.trim().equals("")) { //$NON-NLS-1$
					// no job was submitted
					return;
				}

				Object[] jobIdArgs = { jobId };
										
				// When the completion check fails, a cancelled job raises an
				// OperationFailedException with CANCEL severity, and any other failure raises a
				// CoreException coded JM_FILTER_NOT_DEFINED.
				if (!parsingUtil.checkJobCompletionStatus(jobId, system, null, monitor)) {
					if (parsingUtil.didJobGetCanclled()) {
						throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled, jobIdArgs), "com.ibm.ftt.services.impl", IStatus.CANCEL, -1);										
					} else {
							IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.projects.actions", JM_FILTER_NOT_DEFINED, CoreResourcesResources.filterNotDefined, null);
							throw new CoreException(status);												
					}
				}

   				monitor.worked(TICKS_FOR_JOBCOMPLETION);
				monitor.subTask(CoreResourcesResources.ParsingErrors); //$NON-NLS-1$									
				IZOSCatalog root = (IZOSCatalog) system.getRoot();

				// A JCL error is checked before an abend; either one first deletes the
				// error-feedback sequential data sets and then throws with the job ID and the
				// matching code.
				if (parsingUtil.didJobEndWithJCLError()) {
					if (root!=null){
						parsingUtil.deleteAllErrorFeedBackSeqFiles(root, genUtil.getErrorFeedbackSequentialFileNames());
					}
					throw new OperationFailedException(jobId, "com.ibm.ftt.ui.projects.actions", IStatus.OK, JOB_ENDED_WITH_JCL_ERROR);
				} else if (parsingUtil.didJobEndWithAbend()) {
					if (root!=null){
						parsingUtil.deleteAllErrorFeedBackSeqFiles(root, genUtil.getErrorFeedbackSequentialFileNames());	
					}
					throw new OperationFailedException(jobId, "com.ibm.ftt.ui.projects.actions", IStatus.OK, JOB_ENDED_WITH_ABEND);			
				}


				// Parse the error feedback and show the errors in the task list
				parsingUtil.postErrorsToTaskList(actualResource, vefg, null, null, monitor);

				if (monitor!=null)
				{
					// A cancel at this point keeps the errors already posted but skips the
					// event-file processing and the deletion of the sequential data sets.
					if (monitor.isCanceled()) {		
						monitor.done();
						return;
					}
				}

				// Process the generated event files
				parsingUtil.processEventFiles(actualResource, genUtil.getEventFileNames());

				//Already parsed error feedback file or event files, so remove all seq files
				if (root!=null){
					parsingUtil.deleteAllErrorFeedBackSeqFiles(root, genUtil.getErrorFeedbackSequentialFileNames());                        
				}

			   	monitor.worked(TICKS_FOR_ERRFBCK);

				Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE,"Done with the build, about to process the generated artifacts");

				monitor.subTask(CoreResourcesResources.AddingGeneratedArtifacts); 
				monitor.done();		
				
			} catch (Exception e) {
				// problems during generation or submission are reported to the user
				e.printStackTrace();
				// getMessage can be null, so toString() is shown instead; the final copy is what
				// the Runnable captures.
				final String message = e.getMessage() != null ? e.getMessage() : e.toString();
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						MessageDialog.openError(shell, fVerb, message);
					}
				});
			}
			finally {
				// Runs on every exit from the try, including the early returns, so the wait cursor
				// set above is cleared.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						shell.setCursor(null);
					}
				});
			}
		}
	}	
	
	/**
	 * Fetches the compiled and preprocess error-feedback lists from the generator and delegates to
	 * the overload below; the vector passed in is filled and returned.
	 */
	public Vector<ErrorFeedbackGrouping> getAllGroupedXMLFileObjectsForStep(Vector<ErrorFeedbackGrouping> vefg, ZOSGenerationUtil genUtil) {
		
		Vector<ZOSErrorFeedbackFileLinkedWithResource> preprocessFiles =null;
		Vector<ZOSErrorFeedbackFileLinkedWithResource> compiledFiles =null;
		
        compiledFiles =genUtil.getErrorFeedbackXMLFileObjects();
        preprocessFiles =genUtil.getPreProcessErrorFeedbackXMLFileNames();
			
		vefg = getAllGroupedXMLFileObjectsForStep(vefg, preprocessFiles, compiledFiles);
		
		return vefg;
	}
	
	/**
	 * Each compiled entry adds a group for its logical resource and another for its physical
	 * resource, whichever are non-null; each group lists the matching preprocess files first and
	 * the compiled file last. Matching uses ==, so only the very same resource object joins.
	 * Example: one compiled file with both resources set and two preprocess files tied only to its
	 * physical resource gives a logical group of one file and a physical group of three.
	 */
	public Vector<ErrorFeedbackGrouping> getAllGroupedXMLFileObjectsForStep(Vector<ErrorFeedbackGrouping> vefg,
			Vector<ZOSErrorFeedbackFileLinkedWithResource> preprocessFiles, Vector<ZOSErrorFeedbackFileLinkedWithResource> compiledFiles) {
		
		IPhysicalResource currentPRes = null;
		IAbstractResource currentLRes = null;
		
		for (int i = 0; i < compiledFiles.size(); i++) {
			if (compiledFiles.elementAt(i).getLogicalFileCompiled() != null) {
				currentLRes = compiledFiles.elementAt(i).getLogicalFileCompiled();
				ErrorFeedbackGrouping efgElt =new ErrorFeedbackGrouping();
				efgElt.setLogicalFileBuilt(currentLRes);
				
				// search preprocessID Vector 	
				for (int j=0; j<preprocessFiles.size();j++){
					if (preprocessFiles.elementAt(j).getLogicalResourcePreprocessed() ==currentLRes){
						efgElt.getGlistOfErrorFeedbackFiles().add(preprocessFiles.elementAt(j));
					}	
				}
				//add the actual mainfile
				efgElt.getGlistOfErrorFeedbackFiles().add(compiledFiles.elementAt(i));
				vefg.add(efgElt);
				
			}
			if (compiledFiles.elementAt(i).getPhysicalFileCompiled() != null) {
				currentPRes = compiledFiles.elementAt(i).getPhysicalFileCompiled();
				ErrorFeedbackGrouping efgElt=new ErrorFeedbackGrouping ();
				efgElt.setPhysicalFileBuilt(currentPRes);
				
				// search preprocessID Vector 	
				for (int j=0; j<preprocessFiles.size();j++){
					if (preprocessFiles.elementAt(j).getPhysicalResourcePreprocessed() ==currentPRes){
						efgElt.getGlistOfErrorFeedbackFiles().add(preprocessFiles.elementAt(j));
					}	
				}
				//add the actual mainfile
				efgElt.getGlistOfErrorFeedbackFiles().add(compiledFiles.elementAt(i));			
				vefg.add(efgElt);
			}
		}		
		
		return vefg;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getRoutineName() {
		return routineName;
	}

	public void setRoutineName(String routineName) {
		this.routineName = routineName;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	public String getBuildTime() {
		return buildTime;
	}

	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}

	public String getSourceLocation() {
		return sourceLocation;
	}

	public void setSourceLocation(String sourceLocation) {
		this.sourceLocation = sourceLocation;
	}

	/**
	 * Reads the user ID from the given image and ignores the zosUserID field.
	 */
	public String getBuildOwner(IOSImage iosimage) {
		return iosimage.getUserId();
	}

	public String getDDL() {
		return ddl;
	}

	public void setDDL(String ddl) {
		this.ddl = ddl;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getBuildStatus() {
		return buildStatus;
	}

	public void setBuildStatus(String buildStatus) {
		this.buildStatus = buildStatus;
	}
	
	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}
	public String getIbmReqd() {
		return ibmReqd;
	}

	public void setIbmReqd(String ibmReqd) {
		this.ibmReqd = ibmReqd;
	}
	
	public String getZosUserID() {
		return zosUserID;
	}

	public void setZosUserID(String zosUserID) {
		this.zosUserID = zosUserID;
	}	
	
	/**
	 * Returns the same parser the last run used, so its job-outcome queries reflect that run.
	 */
	public ZOSErrorParsingUtility getParsingUtil() {
		return parsingUtil;
	}

	public String getSingleFileBuildJobID() {
		return singleFileBuildJobID;
	}	
}
