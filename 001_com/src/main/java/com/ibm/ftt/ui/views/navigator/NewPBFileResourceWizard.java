/*
 * Drives a wizard that creates a file resource and, for projects marked 'm' or 'd', fills it with
 * spaces and opens it in an editor. addPages adds the main file page and then two data set pages,
 * and all of them work with the workspace object held in fPBWorkspace. performFinish uses the
 * project's marks and the file's parent to decide how the file is created. It then selects the
 * file, finds its container, writes a space-filled buffer sized by the editor settings and opens
 * an editor. canFinish and pushDataSetName pass the chosen path on to the data set pages only
 * while the push flag is set, and the constructor clears that flag.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.internal.dialogs.DialogUtil;
import org.eclipse.ui.wizards.newresource1.BasicNewResourceWizard;

/**
 * A Wizard that creates a new data set.
 */
public class NewPBFileResourceWizard extends BasicNewResourceWizard implements INewPBResourceWizard {
		
/**
 * This is the constructor for Eclipse that sets the push flag to false.
 */
public NewPBFileResourceWizard() {
	// Push starts off, so canFinish, setAllocation and pushDataSetName leave the data set pages
	// untouched until setPush(true) is called.
	setPush(false);
}
/**
 * @see IWizard#addPages
 */
public void addPages() {
	// The superclass pages come first; the three pages below follow in the order they are added
	// here.
	super.addPages();
	
	// Set project flags.
	fResourceProjFlag = true;
	// All four flags are set to true before the main page is built, because its constructor
	// receives their values rather than the fields, so changing them afterwards has no effect on
	// that page.
	fMvsProjFlag      = true;
	fIdProjFlag	      = true;
	fFolderFlag	      = true;
	mainPage = new NewPBFileWizardPage(
		PBPlugin.getResource("%NewPBFileResourceWizard.title"), //$NON-NLS-1$
		getSelection(),
		fResourceProjFlag,
		fMvsProjFlag,
		fIdProjFlag,
		fFolderFlag);									   
	addPage(mainPage);

	// The same false value goes to both data set pages.
	boolean folderOrPds = false;

	// Add the dataset selection functional page
	fNewDataSetFunctionalWizardPage = new NewDataSetFunctionalWizardPage(this, folderOrPds);
	fNewDataSetFunctionalWizardPage.setTitle(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.title"));//$NON-NLS-1$
	fNewDataSetFunctionalWizardPage.setDescription(PBPlugin.getResource("%NewDataSetFunctionalWizardPage.description"));//$NON-NLS-1$
	addPage(fNewDataSetFunctionalWizardPage);
		
	// Add the new dataset page
	fNewDataSetWizardPage = new NewDataSetWizardPage(this, folderOrPds);
	fNewDataSetWizardPage.setTitle(PBPlugin.getResource("%NewDataSetWizardPage.title"));//$NON-NLS-1$
	fNewDataSetWizardPage.setDescription(PBPlugin.getResource("%NewDataSetWizardPage.description"));//$NON-NLS-1$
	addPage(fNewDataSetWizardPage);
}
/**
 * @see IWorkbenchWizard
 */
public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
	super.init(workbench, currentSelection);
	setWindowTitle(PBPlugin.getResource("%NewPBFileResourceWizard.title0")); //$NON-NLS-1$
	setNeedsProgressMonitor(true);
}
/**
 * Initialize the default image descriptor
 */
protected void initializeDefaultPageImageDescriptor() {
	setDefaultPageImageDescriptor(WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator",
	                                                         PBPlugin.getResource("%IMG_MVSFILE_WIZARD")));//$NON-NLS-1$ //$NON-NLS-2$
}
/**
 * @see IWizard#performFinish
 */
public boolean performFinish() {
     IFile file = null;
    IFile newFile = mainPage.createFileHandle();
    IProject project = newFile.getProject();
    
	// In a project marked 'm', a file directly in the project is handed to the new data set page
	// to finish, and a fresh handle is then taken. A file deeper down is only registered through
	// specialAdd and is not created here.
	if (fPBWorkspace.testMark(project, 'm')) {
		if (newFile.getParent() == project){
			fNewDataSetWizardPage.finish(newFile);
			file = mainPage.createFileHandle();
		} else {
			IResource [] resources = new IResource[1];
			resources[0] = newFile;
			fPBWorkspace.specialAdd(resources, project, false);
			file = newFile;
		}
	} else {
		// In an unmarked project the main page creates the file, and a null result ends the wizard
		// by returning false; a project marked 'd' reuses the handle without creating anything.
		if (!fPBWorkspace.testMark(project, 'd')){
			// Always do this for files just use new create resource
			file = mainPage.createNewFile(newFile);
			
			// If the file could not be created, return false
			if (file == null) 
				return false; 
		} else {
			file = newFile;
		}
	}

	// For a 'd' project, file is the handle taken from the main page.
	selectAndReveal(file);
	IWorkbenchWindow dw = getWorkbench().getActiveWorkbenchWindow();
    try {
        // With no active page the file is still selected, but the container lookup, padding and
        // editor are skipped, and the wizard returns true.
        IWorkbenchPage page = dw.getActivePage();
        if (page != null){
        	 IProject parent = file.getProject();
        	 
             PBWorkspace workspace = fPBWorkspace;
             IContainer container;                    
             IPath path;
             // The container comes back either as an IPath, which is resolved through the
             // workspace root, or as an IProject. For a project the file gets a "project" property
             // and an element-changed event with code 1 is fired.
             Object obj = mainPage.getContainerFullPath();
                      
             if (obj instanceof IPath) {
             	path = (IPath) obj;
             	container = (IContainer) PBPlugin.getDefault().getS390Workspace().getRoot().findMember(path);
             } else {
             	IProject proj = (IProject) obj;
             	fPBWorkspace.setProperty(file, "project", proj.getName());
             	container = proj.getProject();
             	path = container.getFullPath();
             	ElementChangedEvent event = new ElementChangedEvent(proj,container,1);
             	workspace.fireElementChanged(event);
                                    	
             }
             
        	 // pad the file to a certain length with spaces
        	 
        	 // get save text limit preference setting for this particular file
        	 String extension;
        	 String fileName = file.getName();
        	 // The extension is the text after the last dot, so "a.cbl" gives "cbl"; it keys the
        	 // per-extension save preferences read below.
        	 int lastdot = fileName.lastIndexOf('.');
        	 if (lastdot > -1){
        	 	extension = fileName.substring(lastdot + 1);
        	 } else extension = "";
        	 
			 IPreferenceStore ps                = null;
			 String           pvSavetextlimit   = null;
			 String           pvSavetrim        = null;        	 
		     // Only 'm' or 'd' projects are padded. The current save settings for this extension
		     // are read first so that the 'm' branch below can write them back after
		     // updateEditorSettings overrides them.
		     if (fPBWorkspace.testMark(parent, 'm') || fPBWorkspace.testMark(parent, 'd')){        
		           int savetextlimit = 0;
		           // retrieve preference settings before setting save text limit preference value to override (set back at the end)
		           PBPlugin pbplugin;
		           // If the plugin class cannot be loaded, the limit starts at 80 and no
		           // preferences are read, but the updateEditorSettings result below replaces that
		           // value.
		           try { pbplugin = PBPlugin.getDefault(); } catch (NoClassDefFoundError error) { pbplugin = null; }
		           if (pbplugin == null)  {
			         savetextlimit = 80;
		           } else {
			         ps = pbplugin.getPreferenceStore();
			         pvSavetextlimit = ps.getString("com.ibm.ftt.ui.os390editors.save_text_limit." + extension);
			         pvSavetrim      = ps.getString("com.ibm.ftt.ui.os390editors.save_trim." + extension);      
		           }		     
			       // override preference settings
				   savetextlimit = fPBWorkspace.updateEditorSettings(file, ps, 
	   			                                                     "com.ibm.ftt.ui.os390editors.save_text_limit", 
	   			                                                     0,
	   			                                                     "com.ibm.ftt.ui.os390editors.save_trim",
   			                                                         "on",
   			                                                         "off");
		 	
				   // pad file out to <savetextlimit> length with spaces
				   File javafile = new File(file.getLocation().toString());
				   // The buffer holds savetextlimit spaces and replaces the file's contents, so a
				   // limit of 80 yields an 80-byte file of blanks and a limit of 0 writes an empty
				   // file.
				   byte [] buffer = new byte[savetextlimit];
				   for (int i = 0; i < savetextlimit; i++)
					  buffer[i] = ' ';
				   FileOutputStream fos;
				   try {
					  fos = new FileOutputStream(javafile);
	   			      fos.write(buffer);
	   			      fos.close();
				   } catch (IOException ex) {
   				      // A write failure is only printed; the wizard carries on and still opens the
   				      // file.
   				      System.out.println("NewPBFileResourceWizard#performFinish() - I/O Exception: " + ex.getMessage());
				   }
			 		 		 	
				   try {
	  				  // The bytes were written through java.io, so the resource is refreshed to
	  				  // make the workspace see the new contents; a failed refresh is ignored.
	  				  file.refreshLocal(1, null); 
				   } catch (CoreException ex) { }			
		      }
		     // The saved values are written back only for 'm' projects, never for 'd' projects.
		     if (fPBWorkspace.testMark(parent, 'm')){
            // set back preference settings      	                                         
		       ps.setValue("com.ibm.ftt.ui.os390editors.save_text_limit." + extension, pvSavetextlimit);
		       ps.setValue("com.ibm.ftt.ui.os390editors.save_trim." + extension, pvSavetrim);	   
           }
		     // open file
			 page.openEditor(file);	
		}        
    } catch (PartInitException e) {
		// If the editor cannot open, an error dialog is shown, yet performFinish still returns
		// true, so the wizard closes with the file in place.
		DialogUtil.openError(dw.getShell(), 
		                     ResourceMessages.getString("FileResource.errorMessage"),//$NON-NLS-1$
		                     e.getMessage(),
		                     e);	
    }   
    return true;
}
/**
 * @see IWizard#canFinish
 */
public boolean canFinish() {
	// Finishing is allowed at once for a file in an unmarked project or below the top level of an
	// 'm' or 'd' project. A file directly under such a project instead pushes its full path to the
	// data set pages when push is on, and then defers to the superclass check of the pages.
	IFile newFile = null;
	// Before addPages runs, mainPage is null and the superclass decides.
	if (mainPage == null) {
		newFile = null;
	} else newFile = mainPage.createFileHandle();
    	
	if (newFile != null) {
		IProject project = newFile.getProject();
		if (fPBWorkspace.testMark(project, 'm') 
		  || fPBWorkspace.testMark(project, 'd')) {
			if (project == newFile.getParent()) {
				if(fPushFlag)
					pushDataSetName(newFile.getFullPath().toString());
			} else {
				return true;
			}	
		} else {
		    return true;
		}
	}
	return super.canFinish();
}
public void setAllocation(Hashtable ht, String memberName) {
	// The table is stored and forwarded only while push is on; otherwise the call is ignored and
	// getAllocation keeps returning the earlier value.
	if(fPushFlag) {
		fAllocation = ht;
		fNewDataSetWizardPage.setAllocation(fAllocation, memberName);
	}
}
public Hashtable getAllocation() {
	return fAllocation;
}

/**
 * Description in an interface.
 * @see com.ibm.ftt.ui.views.navigator.INewPBResourceWizard
 */
public void pushDataSetName(String dataSetName) {
	// Both data set pages get the same name, and only while push is on.
	if(fPushFlag) {
	   fNewDataSetFunctionalWizardPage.setDataSetName(dataSetName);
	   fNewDataSetWizardPage.setDataSetName(dataSetName);
	}
}
/**
 * Description in an interface.
 * @see com.ibm.ftt.ui.views.navigator.INewPBResourceWizard
 */
public void setPush(boolean push) {
	fPushFlag = push;
}
public void setPushDisable(boolean disabled) {
	fPushDisableFlag = disabled;
}

public void setSystemName(String sysName) {
	fSystemName = sysName;
}

public String getSystemName() {
	return fSystemName;
}
    // Attributes
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected NewDataSetFunctionalWizardPage fNewDataSetFunctionalWizardPage;
	/**
	 * Built in addPages; canFinish guards against it being null, while performFinish calls it
	 * directly.
	 */
	private NewPBFileWizardPage mainPage;
	protected NewDataSetWizardPage fNewDataSetWizardPage;
	protected boolean fResourceProjFlag = false;
	protected boolean fMvsProjFlag      = false;
	protected boolean fIdProjFlag	    = false;
	protected boolean fFolderFlag 	    = false;
	
    protected java.util.Hashtable fAllocation; 
    /**
     * Starts false and is cleared again by the constructor; it gates every call that writes into
     * the data set pages.
     */
    protected boolean fPushFlag;
    protected boolean fPushDisableFlag;
    protected String fSystemName;
    private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$    	
}
