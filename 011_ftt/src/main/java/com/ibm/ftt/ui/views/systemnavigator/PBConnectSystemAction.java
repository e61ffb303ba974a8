/*
 * Connects the system selected in the system navigator and builds a workspace project for each of
 * its data set name levels. The run method checks the client version and the selection, then
 * matches the selected system against the connections model by name. It saves that model,
 * refreshes the password and connects. For each level it records the level in a system property
 * and lists the level's folders and files inside a progress dialog. It then creates or reopens a
 * directory project, adds it to the system, fills it and reveals it. Fields such as rc, folders,
 * files, dsNameLevel and se are shared with the anonymous workspace operations, which read or
 * assign them from inside their execute methods.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.core.service.FFSInfoUtils;
import com.ibm.ftt.s390.GoldenS390FileSystem;
import com.ibm.ftt.ui.connect.DataSetNameLevel;
import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.SystemElement;
import com.ibm.rjm.JMException;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

public class PBConnectSystemAction extends SelectionListenerAction {
	private final static String	COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) "+
										"Copyright IBM Corp. 2001, 2002 All rights reserved.  " +
										"US Government Users Restricted Rights - Use, duplication " +
										"or disclosure restricted by GSA ADP Schedule Contract with " +
										"IBM Corp.";

	protected String fName;
	protected PBSystemNavigator fSystemNavigator;
	/**
	 * Workspace that receives the remote resource manager setup, the folders and files of each
	 * level, and the change and reveal calls.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	/**
	 * Filled by getDir inside the progress operation and read afterwards by createFolders;
	 * replaced with a new Vector for each level.
	 */
	protected Vector folders = new Vector();
	protected Vector files = new Vector();
	/**
	 * Starts as the selected system's element and is replaced by the connections model entry with
	 * the same name, if one exists.
	 */
	SystemElement se = null;
	Vector directoryElements;
	String systemName = "";
	String dsNameLevel = "";
	PBSystem system;
	/**
	 * Set from addProperties, or forced true when an existing project is reopened; with
	 * dirProjectCreated it decides whether the project is added to the system.
	 */
	boolean addedProp = false;
	/**
	 * Return code parsed from the first three characters of the getDir result; only 200 lets a
	 * level continue.
	 */
	int rc;
	StringBuffer strBuffer;


	/**
	 * Stores the navigator and label, and attaches the sysm0001 help context to the action.
	 */
	public PBConnectSystemAction(PBSystemNavigator aView, String name) {
		super(name);
		fName = name;
		fSystemNavigator = aView;
		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.systemnavigator.sysm0001");
	}

	/**
	 * Every early failure shows a dialog or log message and returns. The password-refresh failure
	 * path instead skips connecting but still reaches the final refreshPasswords and setHostSystem
	 * calls.
	 */
	public void run() {
		
		// The version check comes before any selection handling, so a mismatched client stops with
		// an error dialog before anything in the workspace changes.
		if (!FFSInfoUtils.validFFSClientVersion())
		{
			MessageDialog.openError(fSystemNavigator.getShell(), 
							PBSystemPlugin.getResource("%PBConnectSystemAction.ffsClientVersionMismatchTitle"),
							PBSystemPlugin.getResource("%PBConnectSystemAction.ffsClientVersionMismatchMsg", new Object[]{"1.0", "15"}));
			return;
		}
		PBSystemPlugin.writeMsg(7, " Message: PBConnectSystemAction :: run Start.");

		// Casts the navigator to ResourceNavigator and its viewer to StructuredViewer to read the
		// current selection.
		ISelection selection = ((StructuredViewer) ((ResourceNavigator) fSystemNavigator).getResourceViewer()).getSelection();
		if (selection.isEmpty()) {
			MessageDialog.openError(fSystemNavigator.getShell(),
			PBSystemPlugin.getResource("%PBConnectSystemAction.systemSelectionProblemsTitle"),
			PBSystemPlugin.getResource("%PBConnectSystemAction.systemSelectionProblemsMsg"));
			return;
		}
		// The navigator is told about the whole selection before it is narrowed to its first
		// element.
		fSystemNavigator.updateSelection((IStructuredSelection) selection);

		PBSystem selectedResource = null;
		
		// Only the first selected element is considered
		IStructuredSelection currentSelection = (IStructuredSelection) selection;
		Iterator iterator = currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof PBSystem) {
				selectedResource = (PBSystem) next;
			} 
		}
		
		// Also reached when the first selected element is not a PBSystem, even if a later one is.
		if (selectedResource == null) {
			MessageDialog.openError(fSystemNavigator.getShell(),
			PBSystemPlugin.getResource("%PBConnectSystemAction.systemSelectionProblemsTitle"),
			PBSystemPlugin.getResource("%PBConnectSystemAction.systemSelectionProblemsMsg"));
			return;
		}
		system = selectedResource;
		se = system.getSystemElement();
		systemName = se.getName();
		PBWorkspace model = PBWorkspaceFactory.getWorkspace();

		ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();
		Vector systemElements = connElement.getSystems();
		// Name matching ignores case, so "SYSA" matches "sysa". Setting i to the size ends the
		// loop at the first match. With no match, se keeps the selected system's own element.
		for (int i = 0; i < systemElements.size(); i++) {
			if (((SystemElement) systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
				se = (SystemElement) systemElements.elementAt(i);
				i = systemElements.size();
			}
		}
		if (se != null) {
			// A false answer from checkForSave returns at once, without refreshing passwords or
			// setting the host system.
			boolean answer = PBWorkspace.getConnectionsModel().checkForSave();
			if (answer == false) {
				return;
			} else {
				PBWorkspace.getConnectionsModel().save();
		                
		                // With refreshPassword returning false, only an information dialog is
		                // shown; connect and the level loop are skipped.
		                boolean passwordSet = system.refreshPassword(null);
		                if (!passwordSet)
		                {
                                MessageDialog.openInformation( fSystemNavigator.getShell(),
                                        PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.invalidSystemTitle"),
                                        PBSystemPlugin.getResource("%NewSystemCreationWizardDataSetPage.invalidSystemMsg"));
		                } else {
    				/*
    				 * If the Connet is successful then we are going to add one folder per DSNAME.LEVEL 
    				 * for each system.  
    				 */
    				String netUseResult = selectedResource.connect();
    				// A non-null connect result is the error text shown to the user. The element's
    				// password is cleared before returning.
    				if (netUseResult != null) {
    					MessageDialog.openError(fSystemNavigator.getShell(), 
    											PBSystemPlugin.getResource("%PBConnectSystemAction.connectProblems"), netUseResult);
    					PBSystemPlugin.writeMsg(7, "PBConnectSystemAction#run: Problems while Connecting"+netUseResult);
    					se.setPassword(null);
    					return;
    				}
    
    				Vector dsNameLevels = system.getDSNameLevels();
    				if (dsNameLevels != null) {
    					/*
    					 * for each data set name level of the system
    					 */
    					int dotIndex;
    					String hlq;
    					// Cleared before the loop, so the property lists only the levels of this
    					// connect. For levels "USER1.TEST" and "USER2" it ends as
    					// "USER1.TEST,USER2".
    					system.getProperties().setProperty("DSNAME.LEVEL.SELECTED", "");
    					for (int i = 0; i < dsNameLevels.size(); i++) {
    						DataSetNameLevel datasetNameLevel = (DataSetNameLevel) dsNameLevels.elementAt(i);
    						dsNameLevel = datasetNameLevel.getName();
    						//
    						// Add this dsNameLevel to the list of selected levels
    						//
    						String currentLevels = system.getProperties().getProperty("DSNAME.LEVEL.SELECTED");
    						if (currentLevels.equals("")) {
    							system.getProperties().setProperty("DSNAME.LEVEL.SELECTED", dsNameLevel);
    						} else {
    							system.getProperties().setProperty("DSNAME.LEVEL.SELECTED", currentLevels+","+
    														dsNameLevel);
    						}
                                                   
    						// The high-level qualifier is the text before the first dot:
    						// "USER1.TEST" gives "USER1", and "USER2" gives "USER2".
    						dotIndex = dsNameLevel.indexOf(".");
    						hlq = (dotIndex < 0) ? dsNameLevel : dsNameLevel.substring(0, dotIndex);
    						rc = 0;
                                                   
    						try {
    							try {
    								// Runs forked and cancelable. run blocks until execute
    								// returns, so folders, files and rc are set before they are
    								// read below.
    								new ProgressMonitorDialog(fSystemNavigator.getShell()).run(true, true, new WorkspaceModifyOperation(){
    									protected void execute(IProgressMonitor monitor) throws CoreException{
    										String progressMessage = PBSystemPlugin.getResource("%PBConnectSystemAction.connecting");
    										// The task has 10000 units, but only 2000 are reported
    										// before getDir; done closes the task afterwards.
    										monitor.beginTask(progressMessage, 10000);
    										monitor.worked(2000);
    										/*
    										 * From the metadata on se, create a GoldenS390FileSystem object, allocate
    										 * a bunch of vectors and call getDir
    										 */
    										GoldenS390FileSystem s390FileSystem = new GoldenS390FileSystem();
    										// New vectors for each level keep the previous level's
    										// entries out of this level's project.
    										folders = new Vector();
    										files = new Vector();
    										String dirResult = s390FileSystem.getDir(se.getHostname(), se.getName(), dsNameLevel,
    												"NO", folders, files);
    										try {
    											// A result starting "200" gives rc 200. A
    											// non-numeric prefix falls back to 0, which then
    											// fails the 200 check.
    											rc = new Integer(dirResult.substring(0, 3)).intValue();
    										} catch (NumberFormatException nfe) {
    											rc = 0;
    										}
    										monitor.done();
    									} // end execute
    								}); // end WorkspaceModifyOperation
    							} catch (InterruptedException ie) {
    								// Interruption and failures inside execute are only logged;
    								// the rc check below still decides whether to go on.
    								PBSystemPlugin.writeMsg(4, " PBConncetSystemAction#run: InterruptedException caused while doing getDir",ie);
    							} catch (InvocationTargetException ie) {
    								PBSystemPlugin.writeMsg(4, " PBConncetSystemAction#run: InvocationTargetException caused while doing getDir",ie);
    							} //	end catch

    							// rc is a field because the anonymous operation cannot assign a
    							// local. ProgressMonitorDialog.run blocks until execute finishes,
    							// and rc is reset to 0 for each level, so it stays 0 unless getDir set it.
    							if (rc != 200) {
    								// Any code other than 200 ends the whole run. Later levels,
    								// the viewer refresh and the final password and host-system
    								// calls are all skipped.
    								MessageDialog.openError(fSystemNavigator.getShell(), 
    										PBSystemPlugin.getResource("%PBConnectSystemAction.getDirProblems"),
    										PBSystemPlugin.getResource("%PBConnectSystemAction.returnCode2")+rc);
    								PBSystemPlugin.writeMsg(7, "PBConncetSystemAction#run: Problems while doing getDir"+rc);
    								return;
    							}
    							/*
    							 * Create a directory project for this system and data set name level
    							 */
    							boolean dirProjectCreated = fSystemNavigator.createNewDirectoryProject(systemName, hlq);
                                                       
    							// A newly created project is added to the system only if
    							// addProperties returns true.
    							if (dirProjectCreated) {
    								addedProp = fSystemNavigator.addProperties();
    							} else {
                                /**
                                 * The project was not created, open the existing one
                                 */
                                try{
                                    // Reopens the navigator's existing project in a second
                                    // progress dialog. A PBConnectSystemTimeOut is built with the
                                    // same monitor before open is called.
                                    if (fSystemNavigator.newProject != null){
                                        new ProgressMonitorDialog(fSystemNavigator.getShell()).run(true, true, new WorkspaceModifyOperation(){
                                            protected void execute(IProgressMonitor monitor)throws CoreException{
                                                new PBConnectSystemTimeOut(monitor);
                                                fSystemNavigator.newProject.open(monitor);
                                                
                                            }
                                        });                                           
                                    }
                                }catch (InterruptedException ie){
                                    PBSystemPlugin.writeMsg(4, " PBConncetSystemAction#run: InterruptedException caused while Opening the Created Project",ie);
                                }catch (java.lang.reflect.InvocationTargetException ie){
                                    PBSystemPlugin.writeMsg(4, " PBConncetSystemAction#run: InvocationTargetException caused while Opening the Created Project",ie);
                                }
                                
                                // A reopened project that the system does not yet list is treated
                                // as newly created, so it is added below.
                                if (fSystemNavigator.newProject != null && system.findProject(fSystemNavigator.newProject.getName()) == null){
                                    addedProp = true;
    								dirProjectCreated = true;
    							}
    								
    							}
    							if (dirProjectCreated && addedProp) {
    								PBSystemPlugin.writeMsg(7, " Add the directory to projects array " );

    								// getItems is called before the system's project list is read
    								// and extended.
    								fSystemNavigator.getItems();
    								IProject[] projects = system.getProjects();
    								IProject[] newProjects = null;

    								if (projects == null) {
    									newProjects = new IProject[1];
    									newProjects[0] = fSystemNavigator.newProject;
    								} else {
    									// The new project goes first and the existing ones shift
    									// up by one: [A, B] becomes [new, A, B].
    									newProjects = new IProject[projects.length + 1];
    									System.arraycopy(projects, 0, newProjects, 1, projects.length);
    									newProjects[0] = fSystemNavigator.newProject;
    								}

    								system.setProjects(newProjects);
    							}
                                //
                                // Setup the remote file system resource manager with the project data.
                                //
                                fPBWorkspace.setupRemoteFileSystemResourceManager(fSystemNavigator.newProject);
                                // 
                                // There may be a project present for this system, now we have to add the
                                // folders and files to this project
                                //
                                fPBWorkspace.createFolders(
                                        fSystemNavigator.newProject, folders, dsNameLevel);
                                // Files are added after folders, both under the same level name in
                                // the navigator's current project.
                                fPBWorkspace.createFiles(
                                        fSystemNavigator.newProject, files, dsNameLevel);
                                //
                                // Fire the element changed event
                                //
                                
                                if ( fSystemNavigator.newProject != null )
                                {
                                        // Fired and revealed only when the navigator holds a
                                        // project, so no event goes out for a null project.
                                        fPBWorkspace.fireElementChanged(
                                                new ElementChangedEvent(system, fSystemNavigator.newProject, 1));  
                                        //
                                        // Reveal it
                                        //
                                        fPBWorkspace.selectAndReveal(fSystemNavigator.newProject);                                        
                                }      							
    						} catch (NumberFormatException nfe) {
    							// Logged and returned from, so later levels and the final refresh
    							// steps are skipped.
    							PBSystemPlugin.writeMsg(4, " PBConncetSystemAction#run: NumberFormatException caused while using GoldenS390FileSystem, Error Occured during Connect or Get Dir",nfe);
    							return;
    						}
    					}
    				}
    
    				((StructuredViewer) ((ResourceNavigator) fSystemNavigator).getResourceViewer()).refresh();
    				//
    				//	If we don't have a current system, then set this one as current
    				//
    				if (model.getCurrentSystem() == null) {
    					// The connected system becomes current only when no system is current yet.
    					// Failures here are logged and the run goes on.
    					try {
    						model.setCurrentSystem(selectedResource);
    					} catch (JMException je) {
							PBSystemPlugin.writeMsg(4, " JMException caused while setting current system",je);
    					} catch (RemoteException re) {
    						PBSystemPlugin.writeMsg(4, " RemoteException caused while setting current system",re);
    					}
    				}
    			} //end else (valid system)
		
			} //end else (checkForSave's OK)
		} 
		
		// Reached after the level loop finishes, after a password-refresh failure, or when se is
		// null.
		model.refreshPasswords();
		try {
			// The host system is set on the selected resource last; a RemoteException is logged
			// with its message and does not stop the final log line.
			selectedResource.setHostSystem();
		} catch(RemoteException re) {
			StringBuffer sb = new StringBuffer(" Error: RemoteException in PBConnectSystemAction::run while setting HostSystem ");
			sb.append(re.getMessage());

			PBSystemPlugin.writeMsg(4, 
									sb.toString(), re);
		}
		PBSystemPlugin.writeMsg(7, " Message: PBConnectSystemAction :: run End.");

	} //end run
	
} //end class
