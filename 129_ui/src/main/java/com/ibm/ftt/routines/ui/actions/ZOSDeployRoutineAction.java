/*
 * Builds and deploys each selected z/OS stored procedure, then records whether the build
 * succeeded. selectionChanged stores the selection, and run walks it. For each procedure, run
 * reconnects the project's profile if needed and finds the source file. It then either sets up and
 * runs a single file build JCL action or, when the file has no property group, shows a dialog.
 * reportDeployStatus then reads the job status through JES and saves the built flag in the
 * procedure's extended options.
 */
package com.ibm.ftt.routines.ui.actions;

import com.ibm.datatools.common.ui.util.ConnectionProfileUIUtility;
import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.dev.routines.inodes.IStoredProcedure;
import com.ibm.datatools.project.dev.routines.util.DatabaseResolver;
import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.ui.model.RoutineInput;
import com.ibm.datatools.routines.ui.util.RoutinesUILog;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.JMException;
import com.ibm.ftt.services.errorfeedback.ZOSErrorParsingUtility;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.routines.ui.util.ZOSRoutineUtilities;
import com.ibm.ftt.ui.projects.actions.ZOSSingleFileBuildJCLGenAction;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

public class ZOSDeployRoutineAction extends Action
		implements IViewActionDelegate {

	/**
	 * The active part.
	 */
	IWorkbenchPart targetPart = null;
	
	/**
	 * The procedure.
	 */
	protected DB2Routine routine = null;
	
	/**
	 * RoutineInput object that represents the project restricted 
	 * procedure input for use by the procedure editor.
	 */
	protected RoutineInput routineInput = null;
	
	/**
	 * The editor identification.
	 */
	protected String editorID = null;
	
	/**
	 * The current window.
	 */
	protected IWorkbenchWindow window;



	boolean bFileNameChanged = false;
	
	/**
	 * The URL protocol.
	 */
	protected static final String PLATFORM_PROTOCOL = "platform"; //$NON-NLS-1$
		
	/**
	 * The URL first segment after protocol and before path.
	 */
	protected static final String PLATFORM_RESOURCE = "resource"; //$NON-NLS-1$


	/**
	 * Creates the deploy action.
	 * @param text The action text.
	 */
	public ZOSDeployRoutineAction (String text) {
		super(text,Action.AS_PUSH_BUTTON);
	}
	
	
	/**
	 * Records the active part.
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.targetPart = targetPart;		
	}
	
	/**
	 * Checks that a procedure is written in COBOL or PLI; other objects are accepted.
	 * @param routine The object to check.
	 */
	public static boolean validateObjectType (Object routine) {
		// Any object that is not a DB2Procedure passes; for procedures the language match ignores
		// case, so cobol or Pli also pass.
		if (routine instanceof DB2Procedure) {
			DB2Procedure sp = (DB2Procedure) routine;
			if (sp.getLanguage().equalsIgnoreCase("COBOL") || sp.getLanguage().equalsIgnoreCase("PLI"))
				return true;
			else return false;
		} else return true;
	}

	/**
	 * @see org.eclipse.ui.IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		run();
	}
	
	
	/**
	 * Builds and deploys each selected stored procedure through a single file
	 * build job. If the source file has no property group, a dialog is shown instead.
	 */
	public void run() {
		
		 // Before any selectionChanged call the selection is null and nothing runs.
		 if (selection == null) return;

		 DB2Routine selItem = null;
		 // One catch covers the whole loop, so an exception on one element is logged and the
		 // remaining elements are not processed.
		 try {
			 boolean result = false;
			 for (Iterator resources = selection.iterator(); resources.hasNext();) {
				 
				 Object obj = resources.next();
				       	
				 selItem = null;
				 // Only IStoredProcedure nodes yield a procedure; any other element leaves selItem
				 // null.
				 if (obj instanceof IStoredProcedure) 
					 selItem = (DB2Procedure)((IStoredProcedure)obj).getProcedure();

				 if (selItem instanceof DB2Routine) 
					 result = true;
				 
				 if (result) {
					 
				 	// The field is overwritten for each element, so after the loop it holds the
				 	// last procedure handled.
				 	routine = selItem;
				 
				 
					if (routine instanceof DB2Procedure) {
						DB2Procedure routineObj = (DB2Procedure) routine;
						
						IProject currentProject = ProjectHelper.getProject(routineObj);
						IConnectionProfile profile = ProjectHelper.getConnectionProfile(currentProject);
						// A disconnected profile gets one reconnect attempt; if it is still not
						// connected, the check below skips this element.
						if (profile.getConnectionState() != IConnectionProfile.CONNECTED_STATE) {
							ConnectionProfileUIUtility.reestablishConnection(profile, true, false);
						}

						ConnectionInfo conInfo = ConnectionProfileUtility.getConnectionInfo(profile, true);
						
						String sourceLocInfo = ZOSRoutineUtilities.getDSNFromSourceLoc(routineObj);
						
						// Any of these skips the element with no message to the user: no source
						// location, a location of "***" after trimming, a profile still not
						// connected, or no connection info.
						if (sourceLocInfo ==  null || sourceLocInfo.trim().equals("***") || profile.getConnectionState() != IConnectionProfile.CONNECTED_STATE || conInfo == null) 
							continue;
						
						IPhysicalResource spSourceFile = ZOSRoutineUtilities.getIPhysicalForEditFromSourceLocInfoxWithRecheck(sourceLocInfo, routineObj);
						
						String zosUserID = ZOSRoutineUtilities.getZOSUserIDFromSourceLocInfo(sourceLocInfo);
						
						
						// Without both the source file and the z/OS user ID the element is
						// skipped; the user ID is later passed to the build action.
						if (spSourceFile == null || zosUserID == null) continue;

						// The property group decides the branch: with one, the build runs; without
						// one, only a dialog about the missing group is shown.
						boolean hasPropertyGroup = PropertyGroupUtilities.hasPropertyGroup(spSourceFile);

						if(hasPropertyGroup)
						{ 
							// The subsystem ID comes from the source file's properties and is
							// handed to the build action.
							String ssid = ZOSRoutineUtilities.getSSIDFromProperties(spSourceFile, routineObj);
 
							if(routineObj.getExternalName() == null){
								String sourceLoc = ZOSRoutineUtilities.getSourceLocRoutine(routineObj);
								// The external name is the text between the first ( and the first
								// ) of the source location, e.g. A.B(PROC1) gives PROC1; without
								// both parentheses substring throws and the outer catch ends the
								// loop.
								String extName = sourceLoc.substring(sourceLoc.indexOf("(")+1, sourceLoc.indexOf(")"));
								routineObj.setExternalName(extName);
							}
							String schemaName = null;
							 if(routineObj.getSchema() == null)
							 {
								 IProject project = ProjectHelper.getProject(routineObj);
								 String currentSchema = ProjectHelper.getCurrentSchema(project);
								 schemaName = currentSchema;
								 
							 }
							 else
							 {
							 	 schemaName = routineObj.getSchema().getName();
							 }
							 
							 String routineName = routineObj.getName();
							 String buildDate  = ZOSRoutineUtilities.getCurrentDate();
							 String buildTime  = ZOSRoutineUtilities.getCurrentTime();
							 String sourceLocation = ZOSRoutineUtilities.getSourceLocRoutine(routineObj);
							 
							 // The generated DDL is written into the procedure's source body in
							 // the model before getDDL is called for the text passed to setDDL.
							 String myDDL = ZOSRoutineUtilities.getCreateProcedureDDL(conInfo, routineObj);
							 
							 routineObj.getSource().setBody(myDDL);
							 String ddl = ZOSRoutineUtilities.getDDL(routineObj);
							 
							 // Every value must be set on the build action before its run call at
							 // the end of this block.
							 ZOSSingleFileBuildJCLGenAction buildAction = new ZOSSingleFileBuildJCLGenAction(spSourceFile);
							 buildAction.setSsid(ssid);
							 buildAction.setSchemaName(schemaName);
							 buildAction.setRoutineName(routineName);
							 buildAction.setBuildDate(buildDate);
							 buildAction.setBuildTime(buildTime);
							 buildAction.setSourceLocation(sourceLocation);
							 buildAction.setDDL(ddl);
							 
							 // These three values are the same for every build: flag N, status C
							 // and sequence number 1.
							 String ibmReqd = "N";
							 String buildStatus = "C";
							 String seqNo = "1";
							 
							 buildAction.setSeqNo(seqNo);
							 buildAction.setBuildStatus(buildStatus);
							 buildAction.setIbmReqd(ibmReqd);
							 buildAction.setZosUserID(zosUserID);
							 
							 // The parsing utility and job ID are read only after run returns, and
							 // both go to reportDeployStatus.
							 buildAction.run();
							 ZOSErrorParsingUtility parsingUtil = buildAction.getParsingUtil();
							 String jobId = buildAction.getSingleFileBuildJobID();
							 reportDeployStatus(routineObj,jobId,parsingUtil);
							 
							 System.out.println("IPhysicalResource Has Properties");
						}
						else
						{
							System.out.println("IPhysicalResource Has No Properties");
							// The data set name and system short name are both derived from this
							// location and passed to the dialog.
							String sourceLoc = ZOSRoutineUtilities.getDSNFromSourceLoc(routineObj);
							
							final String[] labels= new String [] {IDialogConstants.OK_LABEL};						
							
							final String sysName = ZOSRoutineUtilities.getSystemShortNameFromSourceLocInfo(sourceLoc);
							
							final Object[] object1 = new Object[]{ ZOSRoutineUtilities.getDSNFromSourceLocInfo(sourceLoc)};
							// Values used inside the anonymous Runnable are held in final locals
							// so it can capture them.
							final Object spSourceFileObj = spSourceFile;
							
							// syncExec runs the dialog on the UI thread and waits until the
							// runnable finishes before the loop moves on.
							Display.getDefault().syncExec(new Runnable() {
								public void run() {
							
						        // The message is the missing-property-group text with the data set
						        // name bound into it; OK is the only button.
						        PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(), PropertyUIResources.MissingPropertyGroupTitle, 
						       		    		 null, NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, object1), 1,
						       		    		 labels, 2,sysName,spSourceFileObj);  
						        messageDialog.open();

								}
							});

						}
					}
				 }
			 }
		 } catch (Exception e) {
			 RoutinesUILog.error(null, e);
		 }
	}
	
	public boolean fillContextMenu(IMenuManager aMenu) {
		return false;	
	}

	public boolean fillActionBars(IActionBars theActionBars) {
		return false;
	}

	
	/**
	 * Checks to see if the action should be disabled.
	 * @return boolean Whether or not the action should enable.
	 */
	protected boolean shouldEnable() {

		// The result depends only on the first non-null element: a false there breaks out, and
		// once ret is true no later element can clear it; [null, unsupported, supported] yields
		// false.
		boolean ret = false;

		if (selection != null) 
		{ 
      		Iterator iter = selection.iterator();
      		while (iter.hasNext()) 
      		{
         		Object obj = iter.next();
         		boolean curr = false;
         		if (obj != null) 
         		{
         			// Routine nodes are checked against their project's connection profile; a
         			// plain DB2Procedure is checked only when connection info resolves for it,
         			// otherwise it counts as false.
         			if(obj instanceof IRoutineNode)
         			{
               			Routine r = ((IRoutineNode)obj).getRoutine();
               			if(r instanceof DB2Routine){
               				IConnectionProfile profile = ProjectHelper.getConnectionProfile(ProjectHelper.getProject(r));
               				curr = Utility.isNewVersionSupported((DB2Routine)r, profile);

               			}
         			}
         			else if (obj instanceof DB2Procedure)
         			{
         				DB2Procedure r = (DB2Procedure)obj;
         				ConnectionInfo coninfo = DatabaseResolver.determineConnectionInfo(r);
         				if(coninfo != null)
         				{
               				IConnectionProfile profile = ProjectHelper.getConnectionProfile(ProjectHelper.getProject(r));
               				curr = Utility.isNewVersionSupported((DB2Routine)r, profile);
         				}
         			}
               		
         			ret = ret || curr;
         			if (ret == false)
         				break;
         		}
      		}// end while
		} 

		return ret;
	}
	
	/**
	 * The selection.
	 */
	protected IStructuredSelection selection;
	

	/**
	 * @see org.eclipse.ui.IViewActionDelegate#init(IViewPart)
	 */
	public void init(IViewPart arg0) {
		System.out.println("OpenDDLAction.init()");
	}

	/**
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		
		 getSelection(selection);
		 
		this.selection = (IStructuredSelection)selection;
		// The action is enabled on every selection change, whatever the selection holds.
		action.setEnabled(true);
	}



	
	/**
	 * Returns the first selected element.
	 * @param selection The current selection
	 * @return Object The current selection.
	 */
	protected static Object getSelection (ISelection selection)
	{
		// Returns null for a null, empty or non-structured selection, otherwise the first element.
		if  (selection == null) 
			return null;
		Object result = null;
		if  (selection instanceof IStructuredSelection)
		{
			IStructuredSelection es = (IStructuredSelection) selection;
			for (Iterator<?> i = es.iterator();i.hasNext(); ) 
			{
				 result = i.next();
				break;
			}
		}
		return result;
	}
	
	/**
	 * Reads the job status and records on the procedure whether it was built.
	 */
	public void reportDeployStatus(DB2Procedure routineObj, String jobId, ZOSErrorParsingUtility parsingUtil)
	{
		// The system is found from the short name in the procedure's source location, and its JES
		// subsystem supplies the connection for the status query.
		String sourceLoc = ZOSRoutineUtilities.getSourceLocRoutine(routineObj);
		String systemShortName = ZOSRoutineUtilities.getSystemShortNameFromSourceLocInfo(sourceLoc);
		IOSImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);
		JESSubSystem jes = PBResourceMvsUtils.getJMSubSystem(systemImage);
		ArrayList list=null;
		
		// Status is queried only when the job ID is neither result string and the parsing utility
		// reports no JCL error, abend or cancellation; otherwise the built flag is left unchanged
		// and nothing is saved.
		if(!jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") && !jobId.equalsIgnoreCase("RESULT_JMEXCEPTION") && !parsingUtil.didJobEndWithJCLError() && !parsingUtil.didJobEndWithAbend() && !parsingUtil.didJobGetCanclled())
		{
			try {
				list = jes.getJMConnection().getStatus(jobId);
			} catch (JMException e) {
				e.printStackTrace();
			}
				
			// entry 13 of the job status holds the return code
			if (list != null && list.get(13) instanceof String){
				String rc = (String)list.get(13);
				
				// A return code ending in 0000 or 0004 marks the procedure built; any other
				// ending, such as 0008, marks it not built, and either way the procedure is saved
				// to its project.
				if ((!rc.endsWith("0000")) && (!rc.endsWith("0004"))) {
					((DB2ExtendedOptions)routineObj.getExtendedOptions().get(0)).setBuilt(false);
					IProject proj = ProjectHelper.getProject(routineObj);
					RoutinePersistence.save(routineObj, proj);
					
				}else{
					
					java.util.List extOptList = routineObj.getExtendedOptions();
                    // In this branch the first extended options entry is set only when the list is
                    // non-empty.
                    if (extOptList != null && extOptList.size() > 0) {
                        ((DB2ExtendedOptions)routineObj.getExtendedOptions().get(0)).setBuilt(true);
                        IProject proj = ProjectHelper.getProject(routineObj);
                        RoutinePersistence.save(routineObj, proj);                   	
                    }  		
				}
			}
			System.out.println("list generated");
		}	
		
	}
	
}
