/*
 * Adds data access support to the workspace project that backs one selected LZOSSubProject. run
 * wraps execute in a WorkspaceModifyOperation shown in a forked, cancelable progress dialog.
 * execute reads the subproject and its logical project from the selection, stores both names in
 * fields and looks up the matching workspace project. invokeOperation then opens a connection
 * profile wizard on the UI thread and, unless it was cancelled, adds a nature, persistent
 * properties, the connection key, schema and path, and creates two nested folders. The apply
 * methods read the name fields, so execute must set them first.
 */
package com.ibm.ftt.ui.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilProjectHelper;
import com.ibm.ftt.database.connections.util.wizard.ConnectionsProfileSelectionWizard;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class PBRemoteAddDataAccessSupportAction extends SelectionListenerAction
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ //$NON-NLS-2$

	/**
   * Constructor
   *
   * @param text the text of the menu item
   * @param selection the current selection
   */
  public PBRemoteAddDataAccessSupportAction(String text, IStructuredSelection selection)
  {
    // The selection is kept as given; execute and the wizard's init both read it later.
    super(text);
    
    this.selection = selection;
    PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0014"); //$NON-NLS-1$
  }

  /**
   * Perform the operation on the selected subproject's project.
   * Failures are printed to standard error.
   */
  public void run()
  {
      WorkspaceModifyOperation op= new WorkspaceModifyOperation() {
            public void execute(final IProgressMonitor monitor) {
              PBRemoteAddDataAccessSupportAction.this.execute(monitor);
    		}
    	};
		try {
			// Passing true for fork runs the operation off the UI thread, which is why
			// invokeOperation has to hop back to the display thread to open the wizard; true for
			// cancelable lets the user stop the dialog.
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
  }
  
  final void execute(IProgressMonitor monitor)
  {
      Iterator iterator= selection.iterator();
      // Only a single-element selection is handled; with two or more selected items nothing is
      // done at all.
      if (selection.size()>1)
    	  return;
      
      String subprojStr = null;
      String projStr = null;
      while (iterator.hasNext()) {
	  	Object obj= iterator.next();
		// Non-subproject elements are skipped. If none match, both names stay null and findProject
		// is called with them.
		if (!(obj instanceof LZOSSubProject)) 
		  continue;
	  	
		LZOSSubProject subproject= (LZOSSubProject)obj;

		subprojStr = subproject.getName();
		// These fields are what applyProjectNameProperty and applySubProjectNameProperty later
		// write as properties.
		subprojectName = subprojStr;
		ILogicalProject project= subproject.getProject();

		projStr = project.getName();
		projectName = projStr;
		break;
      }
      
    try {
    	// findProject may return null; invokeOperation then only begins the task, because null
    	// fails its instanceof check.
    	IProject resource = findProject(projStr, subprojStr);
        PBRemoteAddDataAccessSupportAction.this.invokeOperation(resource, monitor);
    } catch (CoreException e) {
		e.printStackTrace();
	}
  }

  protected String getOperationMessage(){
    return ZIDEDatabaseConnectionPluginResources.PB_AddingDataAccessSupport;
  }

  protected String getProblemsMessage(){
    return ZIDEDatabaseConnectionPluginResources.PB_Msg_AddingDataAccessSupport_Problems;
  }

  protected String getProblemsTitle(){
    return ZIDEDatabaseConnectionPluginResources.PB_Title_AddingDataAccessSupport_Problems;
  }


  /**
   * Adds data access support to the given project after the user picks a
   * connection profile.
   *
   * @param resource the project to add data access support to
   * @param monitor a progress monitor
   * @exception CoreException if this method fails
   */
  protected void invokeOperation(IResource resource, IProgressMonitor monitor) throws CoreException{
    monitor.beginTask("", 10000); //$NON-NLS-1$
    fResource = resource;
    
    fMonitor = monitor;
    
    // Any resource that is not a project, including null, gets no nature, properties or folders.
    if (resource instanceof IProject) {
    	System.out.println("Adding Nature to the project"); //$NON-NLS-1$
    	IProject proj = (IProject) resource;
    	
 	    // syncExec blocks this worker thread until the wizard dialog closes, so wiz is assigned
 	    // before it is read below.
 	    Display.getDefault().syncExec(new Runnable(){
   		    public void run() {

   		      Shell shell=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell();
   		      ConnectionsProfileSelectionWizard ProfileWizard = new ConnectionsProfileSelectionWizard(shell);
   		      ProfileWizard.init(PlatformUI.getWorkbench(), selection); 	    		  
   		      ProfileWizard.setNeedsProgressMonitor(true);
   		      WizardDialog dialog1 = new WizardDialog(shell,ProfileWizard);
   		      dialog1.open();
   		      
   		      // The wizard is kept in a field because a local assigned inside the anonymous
   		      // Runnable could not be read after it.
   		      wiz = ProfileWizard;
   		      return;
   		    }
   		});
 	    // A cancelled wizard leaves the project unchanged; every change below happens only after
 	    // the user finishes.
 	    if(!wiz.cancelled()) {
 	      String cnxnName = wiz.getConnectionProfileName();
      	  applyDataAccessNature(proj);
      	  applyProductProperty(proj);
		  applyProjectNameProperty(proj);
		  applySubProjectNameProperty(proj);

		  //apply the connection profile name to the project as a property
 	      ConnectionUtilProjectHelper.setConnectionKey(proj, cnxnName);
 	     
		  //apply the schema to the project as a property
		  applySchemaToProject(proj, cnxnName, wiz);

		  //apply the path to the project as a property
		  applyPathToProject(proj, cnxnName, wiz);
 	      System.out.println("Selected the profile:  " + cnxnName); //$NON-NLS-1$

      	  //create the data access and analysis folders
      	  this.createDataAccessFolders(proj);
 	    }
      }
    
  }
  
  /**
   * Appends the Java nature id after the existing nature ids and commits the description, printing
   * the stack trace on any failure.
   */
  private void applyTempJavaNature(IProject proj) {
	  
	  try {
			IProjectDescription desc = proj.getDescription();
			String[] natures = desc.getNatureIds();
			String[] newNatures = new String[natures.length + 1];
			System.arraycopy(natures, 0, newNatures, 0, natures.length);
			newNatures[natures.length] = "org.eclipse.jdt.core.javanature";
			desc.setNatureIds(newNatures);
			proj.setDescription(desc, null);
			desc = proj.getDescription();
			natures = desc.getNatureIds();
			System.out.println("should have added the nature"); //$NON-NLS-1$
		} catch (Exception wbce) {
			System.out.println("problem applying the nature"); //$NON-NLS-1$
			wbce.printStackTrace();
		}
	}
	
  private void applyDataAccessNature(IProject proj) {
    
    try {
      IProjectDescription desc = proj.getDescription();
      String[] natures = desc.getNatureIds();
      // The array grows by one and the new id takes the last slot: with two existing natures the
      // result has three, the new id at index 2.
      String[] newNatures = new String[natures.length + 1];
      System.arraycopy(natures, 0, newNatures, 0, natures.length);
      newNatures[natures.length] = "com.ibm.datatools.javatool.core.dataAccessDevNature";
      desc.setNatureIds(newNatures);
      // The nature only takes effect once the changed description is written back to the project.
      proj.setDescription(desc, null);
      desc = proj.getDescription();
      natures = desc.getNatureIds();
      System.out.println("should have added the nature"); //$NON-NLS-1$
    } catch (Exception wbce) {
      System.out.println("problem applying the nature"); //$NON-NLS-1$
      wbce.printStackTrace();
    }
  }

  private void applyProjectNameProperty(IProject proj) {
	  // Uses the name stored by execute; if execute found no subproject this is null.
	  String projectnameStr = this.projectName;
	    //apply the projectname property to the project
		QualifiedName projectnameProp = new QualifiedName("com.ibm.datatools.javatool.plus.ui.sqloutline.populator", "PROJECTNAME"); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			proj.setPersistentProperty(projectnameProp, projectnameStr);
		} catch (CoreException e) {
			//		log the error
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, e.getMessage()); //$NON-NLS-1$
			e.printStackTrace();
		}
      
	}
  
  private void applySubProjectNameProperty(IProject proj) {
	  String subprojectnameStr = this.subprojectName;
	    //apply the subprojectname property to the project
		QualifiedName subprojectnameProp = new QualifiedName("com.ibm.datatools.javatool.plus.ui.sqloutline.populator", "SUBPROJECTNAME"); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			proj.setPersistentProperty(subprojectnameProp, subprojectnameStr);
		} catch (CoreException e) {
			//		log the error
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, e.getMessage()); //$NON-NLS-1$
			e.printStackTrace();
		}
      
	}
  
  /**
   * Writes a fixed product marker string as a persistent property under the shared qualifier.
   */
  private void applyProductProperty(IProject proj) {
    String productStr = "RDzRemote";
    //apply the product property to the project
	QualifiedName productProp = new QualifiedName("com.ibm.datatools.javatool.plus.ui.sqloutline.populator", "ContributingProductProjectType"); //$NON-NLS-1$ //$NON-NLS-2$
	try {
		proj.setPersistentProperty(productProp, productStr);
	} catch (CoreException e) {
		//		log the error
		Trace.trace(this, "com.ibm.ftt.resources.core", 1, e.getMessage()); //$NON-NLS-1$
		e.printStackTrace();
	}
      
  }
  protected IResource fResource;
  protected IProgressMonitor fMonitor;
  /**
   * Evaluated when the action is constructed, so a workbench window must be active at that moment.
   */
  protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
  /**
   * Set inside invokeOperation's UI runnable; null until the wizard has been opened once.
   */
  protected ConnectionsProfileSelectionWizard wiz = null;
  protected String profileName = null;
  IStructuredSelection selection = null;

  /**
   * Always enabled, whatever the selection; execute itself returns early for unsuitable
   * selections.
   */
  public boolean isEnabled() { 
    return true;
  }
  
  protected String subprojectName = null;
  
  protected String projectName = null;
  
  /***
   * Create two folders in the project: dataAccessFolder and analysis
   */
  public void createDataAccessFolders(IProject proj){
	  String enclosingFolderSegName = ""; //$NON-NLS-1$
	  String innerFolderSegName = ""; //$NON-NLS-1$
	  
	  String enclosingFolderSeg = "dataAccessFolder"; //$NON-NLS-1$
	  
	  String innerFolderSeg = "analysis"; //$NON-NLS-1$
	  
	  //first create the data access folder
	  String pathString = enclosingFolderSeg;
	  // The folder path is workspace-relative and then resolved to a file system location, so the
	  // directory is made with java.io.File outside the workspace API.
	  IPath newPath = proj.getFullPath();
	  newPath = newPath.append(new Path(pathString));
	  IFolder folder = ResourcesPlugin.getWorkspace().getRoot().getFolder(newPath);
	  enclosingFolderSegName = folder.getLocation().toOSString();
	  File file = new File(enclosingFolderSegName);
	  // An existing directory is left alone; only a missing path leads straight to mkdir.
	  if (file.exists()) {
	    if (file.isFile()){
	      file.mkdir();
	    }
	  } else {
	    file.mkdir();
	  }
	  try {
	    // The refresh makes the workspace notice the folder created directly on disk; without it
	    // the folder would not appear as a resource.
	    proj.refreshLocal(IResource.DEPTH_INFINITE, null);
	  } catch (CoreException e) {
		e.printStackTrace();
	  }
	  	
	  //now create the analysis folder
	  newPath = newPath.append(new Path(innerFolderSeg));
	  folder = ResourcesPlugin.getWorkspace().getRoot().getFolder(newPath);
	  innerFolderSegName = folder.getLocation().toOSString();
	  file = new File(innerFolderSegName);
	  if (file.exists()) {
	    if (file.isFile()){
	      file.mkdir();
	    }
	  } else {
	    file.mkdir();
	  }
	  try {
	    proj.refreshLocal(IResource.DEPTH_INFINITE, null);
	  } catch (CoreException e) {
		e.printStackTrace();
	  } 
	}
  
  private IProject findProject(String projectName, String subprojectName){
	    // The workspace project name is a fixed prefix, the project name, an underscore and the
	    // subproject name; for project P and subproject S it ends in P_S. Null names append as the
	    // text "null".
	    String projectNameUse = new StringBuilder("wdz_proj_").append(projectName).append("_").append(subprojectName).toString();  //$NON-NLS-1$  //$NON-NLS-2$
	    IWorkspace workspace = ResourcesPlugin.getWorkspace();

	    // A linear scan with an exact, case-sensitive name match; the first match is returned, and
	    // null if none matches.
	    IProject[] projects = workspace.getRoot().getProjects();
	    for (IProject project : projects) {
	      if (project.getName().equals(projectNameUse)) {
	        return project;
	      }
	    }
	    // not found
	        return null;
	  }
  
  private void applySchemaToProject(IProject proj, String profileName, ConnectionsProfileSelectionWizard wiz){
	 // A null or blank schema, such as "  " which trims to empty, falls back to the profile's
	 // schema; anything else is stored as the user typed it.
	 if((wiz.getDefaultSchema() == null || wiz.getDefaultSchema().trim().equalsIgnoreCase("")) ) 
		 ConnectionUtilProjectHelper.setDefaultSchemaProjectPropertyUsingProfile(proj, profileName);
	 else
		 ConnectionUtilProjectHelper.setDefaultSchemaProjectPropertyUsingInput(proj,wiz.getDefaultSchema());
  }
  
  private void applyPathToProject(IProject proj, String profileName, ConnectionsProfileSelectionWizard wiz){
		 // Same rule as the schema: a null or blank current path comes from the profile, otherwise
		 // the wizard's entry is used.
		 if((wiz.getCurrentPath() == null || wiz.getCurrentPath().trim().equalsIgnoreCase("")) ) 
			 ConnectionUtilProjectHelper.setCurrentPathProjectPropertyUsingProfile(proj, profileName);
		 else
			 ConnectionUtilProjectHelper.setCurrentPathProjectPropertyUsingInput(proj,wiz.getCurrentPath());
	  }

}
