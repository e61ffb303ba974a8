package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.core.internal.resources.WSEDResourceTreeFactory;
import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.core.model.ZOSWorkspace;
import com.ibm.ftt.core.model.disconnect.CachedResourcesCollection;
import com.ibm.ftt.core.utils.VersionIdentifier;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.utils.resource.ResourcePathCollection;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.team.IResourceTree;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;

/**
 * Migrates a workspace from version 5.0.0.0 to 5.0.1.0.  The workspace is
 * backed up first, then the remote sparse and remote shared flags of the
 * MVS projects and their members are set and the data sets are renamed to
 * carry the high level qualifier.
 */
public class WorkspaceMigrationTransform_5000_to_5010 implements IWorkspaceMigrationTransform
{
  // declare transform version numbers, we might need these
  public static VersionIdentifier OLD_VERSION = new VersionIdentifier("5.0.0.0");
  public static VersionIdentifier NEW_VERSION = new VersionIdentifier("5.0.1.0");
  
  final int TICKS_FOR_MIGRATION            = 10000;
  final int TICKS_FOR_BACKUP_WORKSPACE     = 4000;
  final int TICKS_FOR_DELETE_BACKUP        = 4000;
  final int TICKS_FOR_MULTIPLE_REF_FLAG    = 2000;
  final int TICKS_FOR_MINOR_TASKS          = 100;
  
  final int TICKS_FOR_PROJECT_SUBTASK      = 1000;
  
  private static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, " +
    "5724-B67, " +
    "(C) Copyright IBM Corp. 2001, 2002, 2003 " +
    "All rights reserved.  " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";
  private ZOSWorkspace fZOSWorkspace;
  private IWorkspace fWorkspace;
  private Map fArtifactMap;
  private IPath fBackupDirectory;
  private boolean fMigrationSucceeded;
  
  public WorkspaceMigrationTransform_5000_to_5010(ZOSWorkspace zosWorkspace, IWorkspace workspace)
  {
    super();
    fZOSWorkspace = zosWorkspace;
    fWorkspace = workspace;
  }
  /**
   * Returns the workspace.
   * @return IWorkspace
   */
  public IWorkspace getWorkspace()
  {   
    return fWorkspace;
  }

  /**
   * Returns the zOSWorkspace, which contains metadata from the workspace.
   * @return ZOSWorkspace
   */
  public ZOSWorkspace getZOSWorkspace()
  {
    return fZOSWorkspace;
  }

  /**
   * Sets the workspace.
   * @param workspace The workspace to set
   */
  public void setWorkspace(IWorkspace workspace)
  {
    fWorkspace = workspace;
  }

  /**
   * Sets the zOSWorkspace.
   * @param zosWorkspace The zOSWorkspace to set
   */
  public void setZOSWorkspace(ZOSWorkspace zosWorkspace)
  {
    fZOSWorkspace = zosWorkspace;
  }
  /**
   * Returns the backupDirectory.
   * @return IPath
   */
  public IPath getBackupDirectory()
  {
    return fBackupDirectory;
  }

  /**
   * Returns the migrationSucceeded.
   * @return boolean
   */
  public boolean isMigrationSucceeded()
  {
    return fMigrationSucceeded;
  }

  /**
   * Sets the migrationSucceeded.
   * @param migrationSucceeded The migrationSucceeded to set
   */
  public void setMigrationSucceeded(boolean migrationSucceeded)
  {
    fMigrationSucceeded = migrationSucceeded;
  }

  /**
   * Sets the backupDirectory.
   * @param backupDirectory The backupDirectory to set
   */
  public void setBackupDirectory(IPath backupDirectory)
  {
    fBackupDirectory = backupDirectory;
  }

  /**
   * fWorked is incremented by copy() to determine how many files 
   * have been copied.  It will be reset to 0 by the caller of copy()
   * before copy() is called.
   */
  private int fWorked = 0;

  /**
   * Recursively copies a file or directory to the given destination.
   * Returns false if anything could not be copied.
   */
  private boolean copy(File src, File dest, IProgressMonitor monitor)
  {
    boolean retVal = true;
  
    fWorked++;
    // The count is capped at TICKS_FOR_BACKUP_WORKSPACE. Copying more files than that adds no
    // further ticks, so the backup monitor is never over-reported.
    if (fWorked < TICKS_FOR_BACKUP_WORKSPACE) monitor.worked(1);
    
    try
    {
      // Check if the resource is a file
      if (src.isFile())
      {
        // Copy the file
        PBPlugin.writeMsg(6,
                          "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".copy:"+
                          " copying from file "+src.getPath()+" to file "+dest.getPath());         
        int read = -1;
        BufferedInputStream input = new BufferedInputStream(new FileInputStream(src));
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(dest));
        // The copy goes one byte at a time through buffered streams. The streams are not closed if
        // read or write throws, because close is skipped on that path.
        while ((read = input.read()) != -1) 
        {
          output.write(read);
        }
        input.close();
        output.close();
        
      }
      else
      // Check if this resource is a folder that has not already been created
      if (src.isDirectory() && !dest.exists())
      {
        // Create the directory
        PBPlugin.writeMsg(6,
                          "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".copy:"+
                          " copying from folder "+src.getPath()+" to folder "+dest.getPath());
        if (!dest.mkdirs())
        {
          // directory could not be created
          PBPlugin.writeMsg(4,
                            "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".copy:"+
                            " Could not create directory "+dest.toString()); 
          retVal = false;
        }
        // now descend into the dir, copying everything underneath
        File[] children = src.listFiles();
        for (int i = 0; i < children.length; i++) 
        {
          if (!copy(children[i], new File(dest, children[i].getName()), monitor))
          {        
            // One failed child stops the copy of the remaining siblings. An earlier mkdirs failure
            // already sets retVal false but still lets the loop run.
            return retVal = false;
          }
        }
      }
      else
      {
        PBPlugin.writeMsg(4,
                          "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".copy:"+
                          " Unknown source type or directory "+dest.toString()+" already exists."); 
        retVal = false;
      }
    } 
    catch (IOException ex)
    {
      PBPlugin.writeMsg(4,
                        "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".copy:"+
                        " Failed to copy "+src.toString()+" to "+dest.toString(),
                        ex);
      retVal = false;    
    }
    
    return retVal;
  
  }
  
  /**
   * Copies the workspace to a backup directory next to it.  The directory
   * has the workspace folder name with ".backup" and the first free number
   * appended, e.g. c:\workspace.backup1, c:\workspace.backup2 and so on.
   */
  private void backupWorkspace( IProgressMonitor monitor ) throws CoreException
  {
    monitor.beginTask("", TICKS_FOR_BACKUP_WORKSPACE);
    try
    {
      // Determine workspace location, find equivalent name for backup
      IWorkspace workspace = ResourcesPlugin.getWorkspace();
      IPath oldWorkspacePath = workspace.getRoot().getLocation();
      String folderName = oldWorkspacePath.lastSegment();
      IPath newWorkspacePath = null;
      boolean done = false;
      // This tries workspace.backup1, backup2 and so on until it finds a name that does not exist
      // yet. An existing destination would make copy() fail, because copy() only creates
      // directories that do not exist.
      for( int i = 1; done == false; ++i )
      {
        newWorkspacePath = oldWorkspacePath.removeLastSegments(1).append( folderName + ".backup" + String.valueOf(i) );
        if( !newWorkspacePath.toFile().exists() )
        {
          done = true;
        }
      }

      // copy contents to new location
      PBPlugin.writeMsg(6,
                        "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                        ".backupWorkspace: backing up workspace at "+
                        oldWorkspacePath.toOSString()+
                        " to backup directory "+
                        newWorkspacePath.toOSString());
      
      // fWorked must be reset before each backup, so that the tick cap in copy() applies to this
      // run only.
      fWorked = 0;
      boolean backupSuccessful = copy(oldWorkspacePath.toFile(), newWorkspacePath.toFile(), monitor);

      // copy failed - this is a fatal error
      if (!backupSuccessful)
      {
        // Without a backup nothing else may be changed, so this exception stops the migration
        // before any project is touched.
        throw new WorkspaceMigrationException(null,"%WorkspaceMigration.WorkspaceBackupFailed");
      }
      
      // save "backup" path - the caller can handle it from here.
      setBackupDirectory(newWorkspacePath);
    }
    finally
    {
      monitor.done();
    }
  }
  
  private boolean delete(File file)
  {
    boolean retVal = true;
    
    if (file.isFile())
    {
      PBPlugin.writeMsg(6,
                        "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".delete:"+
                        " deleting file "+file.getPath());
      if (!file.delete())
      {
        PBPlugin.writeMsg(4,
                          "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".delete:"+
                          " delete failed for file "+file.getPath());
        retVal = false;
      }
    }
    else
    if (file.isDirectory())
    {
      // process children first, then folder
      PBPlugin.writeMsg(6,
                        "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".delete:"+
                        " deleting directory "+file.getPath());

      File[] children = file.listFiles();
      for (int i = 0; i < children.length; i++) 
      {
        // The first child that cannot be deleted stops the loop. The directory delete is still
        // attempted, and it fails if the directory is not empty.
        if (!delete(children[i]))
        {        
          retVal = false;
          break;
        }
      }
      if (!file.delete())
      {
        PBPlugin.writeMsg(4,
                          "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".delete:"+
                          " delete failed for directory "+file.getPath());
        retVal = false;
      }
    }
    
    return retVal;
  }
  
  /**
   * Deletes the backup workspace that was created while processing the 
   * migration transform.  It's not considered fatal here if we can't
   * delete it though.
   *
   */
  private void clearBackupWorkspace() throws CoreException
  {
    // Failing to remove the backup is logged but not thrown, so the migration still counts as a
    // success.
    boolean success = delete(getBackupDirectory().toFile());
    if (!success) PBPlugin.writeMsg(4,
                                    "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                                    ".clearBackupWorkspace:"+
                                    " failed to delete backup workspace");
      
  }

  /**
   * Migrates version 5.0.0.0 to 5.0.1.0
   * Performs steps to migrate the workspace.
   */
  public void transform(IProgressMonitor monitor) throws CoreException
  { 
    // unsuccessful by default
    setMigrationSucceeded(false);
   
    if (monitor == null)
      monitor = new NullProgressMonitor();
      
    // inform the user of this task   
	  monitor.beginTask(PBPlugin.getResource("%WorkspaceMigration.MigrateProgress"),TICKS_FOR_MIGRATION+TICKS_FOR_BACKUP_WORKSPACE+TICKS_FOR_MULTIPLE_REF_FLAG+2*TICKS_FOR_MINOR_TASKS );
    
    // subtasks
    try
    {
      // backup the workspace as a precaution in the event an error occurs
      monitor.subTask(PBPlugin.getResource("%WorkspaceMigration.BackupWorkspace"));
      backupWorkspace( new SubProgressMonitor(monitor, TICKS_FOR_BACKUP_WORKSPACE) );
    
      int numProjects = 0;
      // now work on the projects: repair the refresh behavior on all
      // projects, PDSs and data sets and rename the data sets to carry
      // the high level qualifier; .project files are skipped
      IWorkspace workspace = getWorkspace();
      // get the projects from the workspace
      IProject projects[] = workspace.getRoot().getProjects();
    
      PBResourceUtils utils = PBResourceUtils.getResourceUtils();
      Vector onlineProjects = new Vector();
      Vector offlineProjects = new Vector();
      for (int pi = 0; pi < projects.length; pi++)
      {    
        // Only MVS projects are migrated. Connected ones are opened so that their members can be
        // read, and they are closed again after the shared-flag pass.
        if (utils.isMVS(projects[pi]) && utils.isConnected(projects[pi]))
        {
          // open project
          projects[pi].open(null);
          onlineProjects.add(projects[pi]);
          numProjects++;
        }
        else
        if (utils.isMVS(projects[pi]) && !utils.isConnected(projects[pi]))
        {
          offlineProjects.add(projects[pi]);
          numProjects++;
        }
      }
      
      // divide work by projects
      if (numProjects == 0) numProjects = 1;
      int ticksPerProject = (TICKS_FOR_MIGRATION/numProjects);
      
      monitor.worked( TICKS_FOR_MINOR_TASKS );

      // process each project
      for (Iterator onlineIterator = onlineProjects.iterator(); onlineIterator.hasNext();)
      {
        IProject currentProject = (IProject)onlineIterator.next();
        monitor.subTask(PBPlugin.getResource("%WorkspaceMigrate.MigrateProject",new Object[] { currentProject.getName() }));
        transformOnlineProject(currentProject, new SubProgressMonitor(monitor,ticksPerProject));
      }
   
      // process each project
      for (Iterator offlineIterator = offlineProjects.iterator(); offlineIterator.hasNext();)
      {
        IProject currentProject = (IProject)offlineIterator.next();
        monitor.subTask(PBPlugin.getResource("%WorkspaceMigrate.MigrateProject",new Object[] { currentProject.getName() }));
        transformOfflineProject(currentProject, new SubProgressMonitor(monitor,ticksPerProject));
      }
         
      // we need to iterate the projects, find multiply referenced resources 
      // and set the multi-ref flag
      fixMultipleReferenceFlag(onlineProjects.iterator(),offlineProjects.iterator(), new SubProgressMonitor(monitor,TICKS_FOR_MULTIPLE_REF_FLAG));  
      
      // close the online projects again
      for (Iterator onlineIterator = onlineProjects.iterator(); onlineIterator.hasNext();)
      {
        IProject currentProject = (IProject)onlineIterator.next();
        currentProject.close(null);
      }
          
      // move 5.0.0 forward to 5.0.1 now
      ZOSWorkspace.getActiveWorkspace().setVersion(NEW_VERSION.toString());

      // and delete the backup workspace
      clearBackupWorkspace( );
      
      // operation successful
      setMigrationSucceeded(true);
    }
    catch(NullPointerException ex)
    {
      PBPlugin.writeMsg(4,"*** com.ibm.ftt.core.internal.compatibility.WorkspaceMigrationTransform_5000_to_5010"+
                        ".transform: A NullPointerException occurred!",ex);
      // operation did not complete successfuly
      throw new WorkspaceMigrationException(ex,"%WorkspaceMigration.NullPointer");
    }
    finally
    {
      monitor.done();
    }
  }

  /**
   * Fix the refresh mode of a project to enable remote sparseness.
   */
  private void fixProjectRefreshBehavior(IProject project) throws CoreException
  {
    PBPlugin.writeMsg(6,
                      "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                      ".fixProjectRefreshBehavior:"+
                      " processing project "+project.getName());
    
    PBResourceUtils utils = PBResourceUtils.getResourceUtils();
    // Any project that is not a system project is treated as MVS and marked remote sparse.
    boolean isMVSProject = !utils.isSystemProject(project);
    if (isMVSProject)
    {
      ((Resource)project).setRemoteSparse(true, null);
    }
    else
    {
      ((Resource)project).setRemoteSparse(false, null);         
    }
  }
  
  private void fixPDSRefreshBehavior(IFolder pds) throws CoreException
  {
    PBPlugin.writeMsg(6,
                      "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                      ".fixPDSRefreshBehavior:"+
                      " processing PDS "+pds.getFullPath());
    
    PBResourceUtils utils = PBResourceUtils.getResourceUtils();
    boolean isMVSProject = !utils.isSystemProject(pds.getProject());
    if (isMVSProject)
    {
      // A PDS that is already expanded locally becomes remote sparse. One that is not expanded is
      // cleared instead.
      if (((Resource)pds).isRemoteLocal(IResource.DEPTH_ZERO))
      {
        PBPlugin.writeMsg(6,
                          "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                          ".fixPDSRefreshBehavior:"+
                          " PDS "+pds.getFullPath()+" lies under a remote project and has been expanded");
        
        ((Resource)pds).setRemoteSparse(true, null);
      }
      else
      {
        PBPlugin.writeMsg(6,
                          "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                          ".fixPDSRefreshBehavior:"+
                          " PDS "+pds.getFullPath()+" lies under a remote project and has not been expanded");
                            
        ((Resource)pds).setRemoteSparse(false, null);
      }                      
    }
    else
    {
      PBPlugin.writeMsg(6,
                        "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                        ".fixPDSRefreshBehavior:"+
                        " PDS "+pds.getFullPath()+" lies under a system project.");
      
      ((Resource)pds).setRemoteSparse(false, null);
    }      
  }
  
  
  /**
   * Renames a PDS or sequential data set so that its name starts with the
   * high level qualifier of its project.
   */
  private void fixDatasetPath(IResource dataset, IResourceTree tree) throws CoreException
  {
    PBResourceUtils utils = PBResourceUtils.getResourceUtils();
    String hlq = null;
    if (utils.isSystemProject(dataset.getProject()))
    {
      String systemProjectName = dataset.getProject().getName(); 
      int dotIndex = systemProjectName.lastIndexOf('.');
      // For a system project the qualifier is the text after the last dot of the project name, so
      // a project named "sys.USER" gives USER. With no dot, hlq stays null and the new name starts
      // with "null.".
      if (dotIndex > -1)
      {
        hlq = systemProjectName.substring(dotIndex+1);
      }
    }
    else
    {
      // For other projects the qualifier is the project's "id" property.
      hlq = PBWorkspaceFactory.getWorkspace().getProperty(dataset.getProject(), "id");
    }
    
    IWorkspaceRoot root = getWorkspace().getRoot();
    // adjust the name to match the current naming convention
    IPath oldPath = dataset.getFullPath();
    String folderName = oldPath.lastSegment();
    oldPath = oldPath.removeLastSegments(1);
                
    if (dataset instanceof IFolder)
    {
      IFolder destination = root.getFolder(oldPath.append(hlq+"."+folderName));
      PBPlugin.writeMsg(6,
                        "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".fixDataSetPath:"+
                        " Renaming PDS "+dataset.getFullPath().toString()+
                        " to "+destination.getFullPath().toString());
      
      tree.movedFolderSubtree((IFolder)dataset, destination);
    }
    else
    if (dataset instanceof IFile)
    {
      // Sequential data set names are upper-cased together with the qualifier. PDS folder names
      // above are not upper-cased. For example, qualifier "user" and file "data" give USER.DATA.
      IFile destination = root.getFile(oldPath.append( (hlq+"."+folderName).toUpperCase() ) );
      PBPlugin.writeMsg(6,
                        "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+".fixDataSetPath:"+
                        " Renaming sequential file "+
                        dataset.getFullPath().toString()+" to "+destination.getFullPath().toString());
      tree.movedFile((IFile)dataset, destination);
    }
  }
  
  
  private void transformOnlineProject(IProject project, IProgressMonitor monitor) throws CoreException
  {
    monitor.beginTask("",  TICKS_FOR_PROJECT_SUBTASK );
    
    PBPlugin.writeMsg(6,
                      "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                      ".transformOnlineProject:"+
                      " Processing project "+project.getName());
    
    PBResourceUtils utils = PBResourceUtils.getResourceUtils();
    boolean isMVSProject = !utils.isSystemProject(project);
    
    try
    {
      // first set the refresh behavior
      fixProjectRefreshBehavior(project);
 
      // now process the contents, we must consider old .project files
      // PDS's and PDS/E and plain sequential file handling differently
      IResource members[] = project.members();
      // Project members are listed again after the refresh flag is set; if the project has no
      // members, this division throws ArithmeticException, which is not a CoreException, so it
      // passes the catch below and leaves transform() without any logging.
      int  ticksPerMember = (TICKS_FOR_PROJECT_SUBTASK/members.length);
      
      // construct resource tree used for refactoring
      MultiStatus status = new MultiStatus(PBPlugin.PB_ID,IStatus.ERROR,PBPlugin.getResource("%WorkspaceMigration.StatusHeading"),null);
      IResourceTree tree = WSEDResourceTreeFactory.createResourceTree(status);
      
      for (int i = 0; i < members.length; i++)
      {
        if (members[i] instanceof IFolder)
        {
          // make sure we store the refresh mode correctly
          fixPDSRefreshBehavior((IFolder)members[i]);
          
          fixDatasetPath(members[i], tree);
        }
        else
        if (members[i] instanceof IFile)
        {
        	// skip .project files
        	if (!".project".equals(members[i].getName()))
        	{
	          fixDatasetPath(members[i], tree);
	        }
        }
        // finished with this member
        monitor.worked(ticksPerMember);
      }
    }
    catch (CoreException ex)
    {
      PBPlugin.writeMsg(4,
                        "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                        ".transformOnlineProject:"+
                        " Problem transforming project "+project.getName(), ex);
      throw ex;
    }
    finally
    {
      monitor.done();
    }
  }
  
  /**
   * Rewrites the cached paths of an offline project so that the first
   * segment below the project carries the high level qualifier, then
   * stores the new paths in the cache.
   */
  private void fixOfflineCachedPath(IProject project) throws CoreException
  {
    PBPlugin.writeMsg(6,
                      "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                      ".fixOfflineCachedPath:"+
                      " processing project "+project.getName());
    
    String hlq = PBWorkspaceFactory.getWorkspace().getProperty(project, "id");
    CachedResourcesCollection cache = CachedResourcesCollection.getCachedResourceCollection(PBWorkspaceFactory.getWorkspace());
    ResourcePathCollection pathCollection = cache.getCachedResources(project);
    ResourcePathCollection newPathCollection = new ResourcePathCollection();
    Set pathSet = pathCollection.pathSet();
    // now migrate path names in cache
    for (Iterator pathIterator = pathSet.iterator(); pathIterator.hasNext(); )
    {
      IPath path = (IPath)pathIterator.next();
      Set attributeKeys = pathCollection.attributeKeySet(path);
      
      // This keeps only the first segment, the project name. Segment 1 then gets the qualifier,
      // and deeper segments are copied unchanged. For example, with qualifier USER, /P/SRC.COBOL/A
      // becomes /P/USER.SRC.COBOL/A, and /P/.project stays as it is.
      IPath newPath = path.removeLastSegments(path.segmentCount()-1);
      for(int i = 1; i < path.segmentCount();i++)
      {
        if (i == 1)
        {
          if (".project".equals(path.segment(i)))
          {
            newPath = newPath.append(path.segment(i));
          }
          else
          {
            newPath = newPath.append(hlq+'.'+path.segment(i));
          }
        }
        else
        {
          newPath = newPath.append(path.segment(i));
        }
      }
      // retain trailing separator
      if (path.hasTrailingSeparator()) newPath = newPath.addTrailingSeparator();
      else newPath = newPath.removeTrailingSeparator();
      
      PBPlugin.writeMsg(6,
                        "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                        ".fixOfflineCachedPath:"+
                        " Converting path "+path+" to "+newPath);
                
      newPathCollection.add(newPath);
      // Attributes are copied from the old path to the new one key by key. A null key set means
      // the path carries no attributes.
      if (attributeKeys != null)
      {
        for (Iterator attributeIterator = attributeKeys.iterator(); attributeIterator.hasNext(); )
        {
          String key = (String)attributeIterator.next();
          newPathCollection.setAttribute(newPath, key, pathCollection.getAttribute(path, key));
        }
      }
    }
    // Store new paths
    cache.add(project, newPathCollection);   
  }
  
  private void fixOfflineCache(IResource dataset) throws CoreException
  {
    PBResourceUtils utils = PBResourceUtils.getResourceUtils();
    String hlq = PBWorkspaceFactory.getWorkspace().getProperty(dataset.getProject(), "id");
    IWorkspaceRoot root = getWorkspace().getRoot();
    // adjust the name to match the current naming convention
    IPath oldPath = dataset.getLocation();
    File   oldFile = oldPath.toFile();
    String datasetName = oldPath.lastSegment();
    oldPath = oldPath.removeLastSegments(1);
    
    File destFile = oldPath.append(hlq+"."+datasetName).toFile();
                
    PBPlugin.writeMsg(6,
                      "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                      ".fixOfflineCache:"+
                      " Renaming folder "+oldFile.getPath()+" to "+destFile.getPath());
    
    // File.renameTo reports failure only through its return value. A failed rename is fatal, so
    // the whole migration stops here, and the backup is left in place because clearBackupWorkspace
    // is never reached.
    if (!oldFile.renameTo( destFile ) )
    {
      throw new WorkspaceMigrationException(null,"%WorkspaceMigration.OfflineMoveFailed",new Object[] { oldFile.toString() });
    }  
  }
  
  private void transformOfflineProject(IProject project, IProgressMonitor monitor) throws CoreException
  {
    monitor.beginTask("", TICKS_FOR_PROJECT_SUBTASK );
    
    PBPlugin.writeMsg(6,
                      "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                      ".transformOfflineProject:"+
                      " Processing project "+project.getName());
    
    PBResourceUtils utils = PBResourceUtils.getResourceUtils();
    
    try
    {
      // first set the refresh behavior
      fixProjectRefreshBehavior(project);
 
      // Cached paths are rewritten before any member is touched. The cache holds only paths, so
      // this step does not depend on the disk renames that follow.
      fixOfflineCachedPath(project);
      
      // adjust the name to match the current naming convention based
      // on normal project naming conventions (hlq+project)
      
      // now process the contents, we must consider old .project files
      // PDS's and PDS/E and plain sequential file handling differently
      
      IResource members[] = project.members();
      
      // The same division by members.length as in the online path: an offline project with no
      // members ends the migration with an ArithmeticException instead of a CoreException.
      int  ticksPerMember = (TICKS_FOR_PROJECT_SUBTASK/members.length);
      
      // construct resource tree used for refactoring
      MultiStatus status = new MultiStatus(PBPlugin.PB_ID,IStatus.ERROR,PBPlugin.getResource("%WorkspaceMigration.StatusHeading"),null);
      IResourceTree tree = WSEDResourceTreeFactory.createResourceTree(status);
      
      IWorkspaceRoot root = getWorkspace().getRoot();
      
      for (int i = 0; i < members.length; i++)
      {
        if (members[i] instanceof IFolder)
        {
          // make sure we store the refresh mode correctly
          fixPDSRefreshBehavior((IFolder)members[i]);
          
          // The member is first renamed on disk with the high level qualifier, and only then is
          // its workspace tree entry moved. Keep this order so that the file system and the tree
          // end up agreeing on the new name.
          fixOfflineCache(members[i]);
          // move the data
          fixDatasetPath(members[i], tree);

        }
        else
        if (members[i] instanceof IFile)
        {
        	// skip .project files
          if (!".project".equals(members[i].getName()))
          {
            fixOfflineCache(members[i]);
            fixDatasetPath(members[i], tree);
          }
        }
      
        // finished with this member
        monitor.worked(ticksPerMember);
      }
    }
    catch (CoreException ex)
    {
      PBPlugin.writeMsg(4,
                        "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                        ".transformOfflineProject:"+
                        " Problem transforming project "+project.getName(), ex);
      throw ex;
    }
    finally
    {
      monitor.done();
    }
  }

  /**
   * Returns the map from remote resource identifier to the workspace
   * resources that refer to it, creating it on first use.
   */
  private Map getArtifactMap()
  {
    if (fArtifactMap == null)
    {
      fArtifactMap = new Hashtable();
    }
    return fArtifactMap;
  }
  /**
   * Add each member of the project, except .project files, to the multi-map.
   * System projects are skipped.
   */
  private void putProjectInMap(IProject project) throws CoreException
  {
    PBResourceUtils utils = PBResourceUtils.getResourceUtils();
    if (utils.isSystemProject(project))
    {
      return;
    }
    Map map = getArtifactMap();

    IResource[] members = project.members();
    for(int i=0; i < members.length; i++)
    {
      // project skip .project files if any
      if (!".project".equals(members[i].getName()))
      {
        // put the member into the list bucket for its remote id
 	      ZOSResourceIdentifier identifier = ZOSResourceIdentifier.getResourceIdentifier(members[i]);
	      // The map is keyed by remote identifier, so the same remote data set seen in two
	      // projects lands in one bucket and is marked shared.
	      if (!map.containsKey(identifier))
	      {
	        map.put(identifier, new ArrayList());
	      }
	      Collection items = (Collection)map.get(identifier);
	      items.add(members[i]);
      }
    }
  }
  
  /**
   * Flags the resources of the artifact map that are referenced by more
   * than one project as shared.
   */
  private void fixMultiplyReferencedArtifacts(IProgressMonitor monitor) throws CoreException
  {
    Map map = getArtifactMap();
    Collection values = map.values();

    if (values.size() == 0) return;
    
    // This division is safe only because of the empty-map check above. Ticks are reported only for
    // shared buckets, so the monitor may finish below its total.
    int ticksPerArtifact = TICKS_FOR_MULTIPLE_REF_FLAG/values.size();
    
    for(Iterator iterator = values.iterator();iterator.hasNext();)
    {
      Collection resources = (Collection)iterator.next();
      // check for multiply referenced resource
      if (resources.size() > 1)
      {
        for (Iterator resourceIterator = resources.iterator(); resourceIterator.hasNext(); )
        {
          Resource resource = (Resource)resourceIterator.next();
          PBPlugin.writeMsg(6,
                            "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                            ".fixMultiplyReferencedArtifacts:"+
                            " Setting "+resource.getFullPath()+ " as shared.");
  
          // now flag the resource as multiply referenced
          resource.setRemoteShared(true,null);
        }
        monitor.worked(ticksPerArtifact);
      }
      else
      {
        if(PBPlugin.isLoggingLevel(6))
        {
          for (Iterator resourceIterator = resources.iterator(); resourceIterator.hasNext(); )
          {
            Resource resource = (Resource)resourceIterator.next();
            PBPlugin.writeMsg(6,
                              "*** "+WorkspaceMigrationTransform_5000_to_5010.class.getName()+
                              ".fixMultiplyReferencedArtifacts:"+
                              " Leaving "+resource.getFullPath()+ " as non-shared.");
  
          }
        }
      }
    }
  }
  
  private void fixMultipleReferenceFlag(
    final Iterator onlineProjects, 
    final Iterator offlineProjects, 
    IProgressMonitor monitor) throws CoreException
  {  
    monitor.beginTask("", TICKS_FOR_MULTIPLE_REF_FLAG );
    
    try
    {
      // construct map of remote resources
      while(onlineProjects.hasNext())
      {
        putProjectInMap((IProject)onlineProjects.next());
      }
       
      // construct map of remote resources
      while(offlineProjects.hasNext())
      {
        putProjectInMap((IProject)offlineProjects.next());
      }
      
      // now fix the flags
      fixMultiplyReferencedArtifacts(monitor);
    }
    finally
    {
      monitor.done();
    }
  }
  
}
