package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.migration.impl.MigrationPlugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Copies the workspace folder to a sibling folder and can delete that copy again.
 */
public class WorkspaceBackupUtility {
    static public final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2003 " + //$NON-NLS-1$
        "All rights reserved.  " + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
        " Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Gets an instance of WorkspaceBackupUtility to use to backup workspace
     * information
     */
    static public WorkspaceBackupUtility getBackupWorkspaceInstance() {
        return new WorkspaceBackupUtility();
    }
    
    // Upper bound of progress ticks reported while copying the workspace
        final int TICKS_FOR_BACKUP_WORKSPACE = 4000;

	/**
	 * Count of entries visited in the current backup; backupWorkspace resets it before each copy.
	 */
	private int fWorked = 0;
    
    private IPath fBackupDirectory; 
    
    /**
     * copyies a source directory and all of its contents to a destination directory
     * @param src The File object representing the file/director to be copied
     * @param dest The File object representing the copied file/director
     * @param monitor Monitor to give progress to
     * @return True of the copy succeeds, false otherwise
     */
    private boolean copy(File src, File dest, IProgressMonitor monitor)
    {
      boolean retVal = true; 
      fWorked++;
      // Entries beyond the cap are still copied; only the progress reports stop.
      if (fWorked < TICKS_FOR_BACKUP_WORKSPACE)
          monitor.worked(1);
      
      try
      {
        if( src.isFile() )
        {
          //if true, then src is a file, copy its contents to dest
          Trace.trace(this,MigrationPlugin.TRACE_ID,Trace.FINER,
                      "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#copy(File,File,IProgressMonitor): copying from file " + src.getPath() + " to file " + dest.getPath()); //$NON-NLS-1$ $NON-NLS-2 $NON-NLS-3
          BufferedInputStream input = new BufferedInputStream( new FileInputStream( src ) );
          BufferedOutputStream output = new BufferedOutputStream( new FileOutputStream( dest ) );
          
          // Files whose available() is 0 are left as the empty file that opening the output stream
          // just created.
          if (input.available() == 0){
              input.close();
              output.close();
              return retVal; 
          }
          
          int ch;
          // Copies one byte at a time; the buffered streams keep this from making one system call
          // per byte.
          while( ( ch = input.read()) != -1 )
            output.write( ch );
          
          input.close();
          output.close();
        }
        
        else if( src.isDirectory() && !dest.exists())//true if src is a directory and dest subdirectory does not exist
        {
          Trace.trace(this,MigrationPlugin.TRACE_ID,Trace.FINER,
                      "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#copy(File,File,IProgressMonitor): copying from folder " + src.getPath() + " to folder " + dest.getPath()); //$NON-NLS-1$ $NON-NLS-2
          //true if dest directory was successfully created
          retVal = dest.mkdirs();
          // A failed mkdirs is logged, yet the walk still tries the children, and each one then
          // fails on its own.
          if (retVal == false){
              //issue a warning
              LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#copy(File,File,IProgressMonitor): Could not create directory " + dest.toString(), "com.ibm.ftt.core.migration.impl"); //$NON-NLS-1$ //$NON-NLS-2
              retVal = false; 
          }
          
          File[] children = src.listFiles();//get children of src directory
          
          // listFiles returns null when the directory cannot be read; the copy then fails.
          if (children == null){
              LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#copy(File,File,IProgressMonitor): Could not list directory " + src.toString(), "com.ibm.ftt.core.migration.impl"); //$NON-NLS-1$ //$NON-NLS-2
              return false;
          }
          for(int i=0; i<children.length; i++)//loop through and copy each child of src to its respective child of dest
          {
            if (!copy(children[i],new File(dest, children[i].getName()),monitor)){
              retVal = false;
              return retVal;
            }
          }
        } else {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#copy(File,File,IProgressMonitor): Unknown source type or directory " + dest.toString() + " already exists." , "com.ibm.ftt.core.migration.impl"); //$NON-NLS-1$ //$NON-NLS-2 //$NON-NLS-3
            retVal = false; 
        }
      }
      
      catch(IOException ex){
        LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#copy(File,File,IProgressMonitor): Failed to copy " + src.toString() + " to " + dest.toString(), "com.ibm.ftt.core.migration.impl", ex); //$NON-NLS-1$ //$NON-NLS-2 //$NON-NLS-3
        retVal = false; 
      }
      return retVal;
    }
    
    /**
     * Backup the workspace folder, stores it in <workspace>.backup<int>
     * @param monitor
     * @throws CoreException If any problems occur while trying to backup the workspace
     */
    public void backupWorkspace(IProgressMonitor monitor) throws CoreException 
    {
    	monitor.beginTask("", TICKS_FOR_BACKUP_WORKSPACE); //$NON-NLS-1$
    	try {
	    	IWorkspace workspace = ResourcesPlugin.getWorkspace();
		    IPath oldWorkspacePath = workspace.getRoot().getLocation();
		    String folderName = oldWorkspacePath.lastSegment();
		    IPath newWorkspacePath = null;
		    
		    // Probes name.backup1, name.backup2, and so on next to the workspace and uses the
		    // first one that does not exist; with backup1 and backup2 present this gives backup3.
		    boolean done = false;
		    int i = 1;
		    while (!done){
		        newWorkspacePath = oldWorkspacePath.removeLastSegments(1).append(folderName + ".backup" + i); //$NON-NLS-1$
		        if (!newWorkspacePath.toFile().exists()){
		           done = true; 
		        }
		        i++;
		    }

	        Trace.trace(this,MigrationPlugin.TRACE_ID,Trace.FINER,
                        "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#backupWorkspace(IProgressMonitor): backing up workspace at " + oldWorkspacePath.toOSString() + " to backup directory " + newWorkspacePath.toOSString()); //$NON-NLS-1$ $NON-NLS-2
	            
	        fWorked = 0;
	        boolean backupSuccessful = copy(oldWorkspacePath.toFile(), newWorkspacePath.toFile(), monitor);
	        
	        if (backupSuccessful == false){
	            throw new WorkspaceMigrationException(null, WorkspaceMigrationException.WORKSPACE_BACKUP_FAILED);
	        }
		    // Set only after a full copy, so a failed backup leaves the directory null.
		    setBackupDirectory(newWorkspacePath);
    	}
    	finally {
    		// done is always called, even when the copy throws.
    		monitor.done();
    	}
    }
    
    /**
     * Deletes depth-first; a failing child stops the loop, but the parent delete is still tried
     * and will fail while children remain.
     */
    private boolean delete(File file){
      boolean retVal = true; 
      if (file.isFile()){
          Trace.trace(this,MigrationPlugin.TRACE_ID,Trace.FINER,
          			  "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#delete(File): deleting file " + file.getPath()); //$NON-NLS-1$
          if( file.delete() == false){
              LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#delete(File): delete failed for file " + file.getPath(), "com.ibm.ftt.core.migration.impl"); //$NON-NLS-1$ //$NON-NLS-2
              retVal = false; 
          }
      } else if (file.isDirectory()){
          Trace.trace(this,MigrationPlugin.TRACE_ID,Trace.FINER,
          			  "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#delete(File): deleting directory " + file.getPath()); //$NON-NLS-1$
    	  File children[] = file.listFiles();
    	  for (int i=0; i<children.length; i++){
    		  retVal = delete(children[i]);
    		  if (retVal == false){
    			  break;
    		  }
    	  }
          if( file.delete() == false){
              LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#delete(File): delete failed for directory " + file.getPath(), "com.ibm.ftt.core.migration.impl"); //$NON-NLS-1$ //$NON-NLS-2
              retVal = false; 
          }
    	  
      }
      return retVal; 
    }
    
    /**
     * Clears the backup workspace.
     * @throws CoreException If any problems occur while trying to clear the backup
     */
    public void clearBackupWorkspace() throws CoreException
    {
    	// Needs a completed backupWorkspace first, because getBackupDirectory is null until then.
    	boolean success = delete(getBackupDirectory().toFile());
    	if (success == false)
    	{
    	    // A failed delete is only logged and never thrown, despite the throws clause.
    	    LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.core.internal.compatability.WorkspaceBackupUtility#clearBackupWorkspace: failed to delete backup workspace", "com.ibm.ftt.core.migration.impl"); //$NON-NLS-1$  //$NON-NLS-2
    	}
    }
    
    public void setBackupDirectory(IPath backupDirectory){
        this.fBackupDirectory = backupDirectory; 
    }
    
    public IPath getBackupDirectory(){
        return fBackupDirectory;
    }
}
