/*
 * Creates a workspace project from a contributed configuration element, then fills it by importing
 * zip archives bundled with the plug-in. The run method reads the "projectsetup" child for an
 * output path and its "src" children for source folders and optional archive paths, keeping both
 * lists index-aligned. After creating and opening the project it imports each archive into its
 * matching folder. When a file already exists, the inner overwrite query asks the user through a
 * dialog run on the shell's display thread. IO and core failures leave run as
 * InvocationTargetException for the runnable container.
 */
package com.ibm.ftt.exampleprojects.core;

import com.ibm.ftt.ui.exampleprojects.ExampleProjectsResources;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.eclipse.ui.wizards.datatransfer.ImportOperation;
import org.eclipse.ui.wizards.datatransfer.ZipFileStructureProvider;

/** 
 * Operation that actually creates a sample/example project from a given sample project config element
 */

public class PBExampleProjectCreationOperation implements IRunnableWithProgress {
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
  /**
   * Parent shell for overwrite dialogs; its display also runs those dialogs.
   */
  private Shell fShell;
  private IProject fProject;
  private IConfigurationElement fConfigElement;
  private IResource fResourceToReveal;
  /**
   * Turns the dialog's button index into an IOverwriteQuery answer, so returnCodes must list
   * answers in the same order as the button labels in openDialog.
   */
  public class ImportOverwriteQuery implements IOverwriteQuery {
		public String queryOverwrite(String file) {
			String[] returnCodes = { YES, NO, ALL, CANCEL };
			int	returnVal =	openDialog(file);
			// A negative index becomes CANCEL; index 2, the yes-to-all button, maps to ALL.
			return (returnVal < 0) ? CANCEL : returnCodes[returnVal];
		}	
		private int openDialog(final String file) {
			// A one-element array lets the anonymous Runnable hand the answer back; if the
			// runnable never stores a result, it stays 1, the NO button.
			final int[] result = { 1 }; // defaults to NO
			// syncExec blocks the calling thread until the UI thread has shown the dialog and
			// stored the choice, so the answer is ready on return.
			fShell.getDisplay().syncExec(new Runnable() {
				public void run() {
					String title = ExampleProjectsResources.ExampleProjectCreationOperation_overwritequery_title;
					String msg = NLS.bind(ExampleProjectsResources.ExampleProjectCreationOperation_overwritequery_message, new String[]{file});
					String[] options=  new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL,
									IDialogConstants.YES_TO_ALL_LABEL, IDialogConstants.CANCEL_LABEL };
					// Button index 0, Yes, is the default.
					MessageDialog dialog=new MessageDialog( fShell, title, null, msg, MessageDialog.QUESTION, options, 0); 
					result[0]= dialog.open();
				}
			});		
			return result[0];
		}
  }  

  /** 
   * Constructor for PBExampleProjectCreationOperation 
   */

  public PBExampleProjectCreationOperation( Shell s , IProject currProject , IConfigurationElement configElement ) {
    fProject = currProject;
    fConfigElement = configElement;
    fShell = s;
  }
  
	private File getFileFromPluginDir(String pluginRelativePath) throws IOException {
		// Resolves the relative path against the bundle's root entry, then converts the bundle URL
		// to a local file URL so a ZipFile can open it.
		URL starterURL = new URL(PBExampleProjectPlugin.getDefault().getBundle().getEntry("/"), pluginRelativePath); 
		return new File(Platform.asLocalURL(starterURL).getFile());
	}
  
  	public IResource getResourceToReveal() {
	    return fResourceToReveal;
	}
  	  
	private void importFilesFromZip(ZipFile srcZipFile, IPath destPath, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		ZipFileStructureProvider structureProvider= new ZipFileStructureProvider(srcZipFile);	
		// Imports from the archive root, so top-level entries land directly under destPath.
		ImportOperation op= new ImportOperation(destPath, structureProvider.getRoot(), structureProvider, new ImportOverwriteQuery());
		op.run(monitor);
	}

  /** 
   * Creates the project and imports the configured source archives into it.
   */

  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException { 
 
	// Lets callers pass null; every later monitor call then goes to a no-op monitor.
	if (monitor == null) {
		monitor = new NullProgressMonitor();
	}  	  
    IWorkspace workspace = ResourcesPlugin.getWorkspace();
    IProjectDescription description = workspace.newProjectDescription(fProject.getName());
    
    IConfigurationElement desc = null;
    // desc is set only when there is exactly one projectsetup child.
    IConfigurationElement[] children = fConfigElement.getChildren("projectsetup");   
    // The new description carries exactly this one nature id.
    description.setNatureIds(new String[]{"com.ibm.ftt.ui.views.project.navigator.local"});   
    if (children.length == 1) {
      desc = children[0];   
    }      
    // Determine the output path
    IPath outPath;               
    String output = desc.getAttribute("output");
    // A missing or empty output attribute means the project root itself.
    if (output != null && output.length() != 0) {
      outPath = fProject.getFullPath().append(new Path(output));
    }
    else {
      outPath = fProject.getFullPath();
    }   
  
    // Specify the source locations
    ArrayList classPathEntries = new ArrayList();   
  	ArrayList importPaths = new ArrayList();
  	
    children = desc.getChildren("src");

    for (int i = 0; i < children.length; i++) {
      IConfigurationElement curr = children[i];

      IPath path;
      String name = curr.getAttribute("path");
      // A src element without a path maps to the project root; path "src" in project P gives
      // /P/src.
      if (name != null && name.length() != 0) {
        path = fProject.getFolder(name).getFullPath();
      }
      else {
        path = fProject.getFullPath();
      }
      classPathEntries.add(JavaCore.newSourceEntry(path));
           		
  	  String importPath = curr.getAttribute("import");
  	  // A missing import becomes "" so importPaths keeps one entry per source entry; "" means no
  	  // archive for that folder.
  	  if (importPath == null) { importPath = ""; }  	  
	  importPaths.add(importPath);  
            
    } 

               
    // Copied to an array whose indices match importPaths, which the import loop relies on.
    IClasspathEntry[] entries = new IClasspathEntry[classPathEntries.size()];
    classPathEntries.toArray(entries);
    
    try {
  		// Create and open each get 1000 of the 2000 units, and each archive import gets a one-unit
  		// submonitor.
  		monitor.beginTask("", 2000);
  		// Create the project
        fProject.create(description, new SubProgressMonitor(monitor, 1000));
        // Cancellation is checked once, after create and before open.
        if (monitor.isCanceled()) {
          throw new OperationCanceledException();
        }          
        fProject.open(new SubProgressMonitor(monitor, 1000));	
	  	for (int i= 0; i < entries.length; i++) {
			// The destination is the folder path of the source entry at the same index.
			IPath destPath= entries[i].getPath();
 			String importPath = (String)importPaths.get(i);
			if (importPath.length() > 0) {
				// The import path is resolved relative to the plug-in's install directory.
				ZipFile zipFile= new ZipFile(getFileFromPluginDir(importPath));
				importFilesFromZip(zipFile, destPath, new SubProgressMonitor(monitor, 1));		
			}
	       
	  	}       	       
    }       			
    catch (IOException e) {
      // IO, Java model and core failures, for example when the project already exists, are wrapped
      // so that the runnable container reports them.
      throw new InvocationTargetException(e);
    }
    catch (JavaModelException e) {
      throw new InvocationTargetException(e);     
    }
    catch (CoreException e) {        
      throw new InvocationTargetException(e);
    } 
    finally { 
    	// Runs on success, cancellation and failure alike, so the monitor is always finished.
    	monitor.done();
      
    }
  }
  
}
