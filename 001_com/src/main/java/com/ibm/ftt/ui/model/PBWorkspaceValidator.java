package com.ibm.ftt.ui.model;

import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.utils.resource.ValidateLocalResourceVisitor;
import com.ibm.ftt.ui.utils.resource.ValidateSynchronizedFileVisitor;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.util.general.AbstractValidator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

/** 
 * Checks that the PB workspace model and the Eclipse workspace are consistent.
 */
public class PBWorkspaceValidator extends AbstractValidator
{
   
    private static final String COPY_RIGHT =
            "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";       

    private PBWorkspace zosWS;
    private IWorkspace ws;

    /**
     * Status code definition. 
     * 
     */
    
    /** Indicates that a project resource is not marked as remote. */
    public static final int PROJECT_NOT_REMOTE       = 1;

    /** Indicates that a dataset member is not marked as remote. */
    public static final int MEMBER_NOT_REMOTE         = 2;

    /** Indicates that there is a folder in a dataset. */
    public static final int FOLDER_IN_DATASET        = 3;

    /** Indicates that there is something wrong with the PB workspace. */
    public static final int PBWORKSPACE_CORRUPT      = 4;

    /** Indicates that there is something wrong with the workspace. */
    public static final int WORKSPACE_CORRUPT        = 5;

    /** Indicates that a non-remote resource is not marked as local. */
    public static final int RESOURCE_NOT_LOCAL       = 6;

    /** Indicates that a non-remote resource is out of sync with the filesystem. */
    public static final int RESOURCE_OUT_OF_SYNC     = 7;

    /** Indicates that an open project is not connected to a remote system. */
    public static final int OPEN_PROJECT_NOT_CONNECTED = 8;

    /** Indicates that a closed project remains connected to a remote system. */
    public static final int CLOSED_PROJECT_BUT_CONNECTED = 9;

    /** Indicates that an MVS project has no remote system. */
    public static final int PROJECT_HAS_NO_SYSTEM = 10;

    /** Indicates that a dataset in the workspace could not be expanded. */
    public static final int DATASET_EXPANSION_FAILURE = 11;


    
    /**
     * Construct a new PBWorkspace validator.
     * 
     * @param zosWS   the plugin's workspace model
     * @param ws      the Eclipse workspace
     */
    public PBWorkspaceValidator(PBWorkspace zosWS, IWorkspace ws) {
        
        // The plugin id is passed to the base validator, presumably so status messages it records
        // are attributed to this plugin.
        super(PBPlugin.PB_ID);    // add plugin id
        this.zosWS = zosWS;
        this.ws    = ws;
    }

    
    /**
     * Get a NLS string from a properties file.
     * 
     * @param msgKey
     * @param substitutions
     */
    protected String getResource(
            String    msgKey, 
            Object [] substitutions)
    {
        String retVal = null;
        
        // A null substitution array selects the plain lookup; any non-null array, even an empty
        // one, goes through the substituting lookup.
        if (substitutions == null)
            retVal = PBPlugin.getResource(msgKey);
        else 
            retVal = PBPlugin.getResource(msgKey, substitutions);
        
        return(retVal);
    }



    /**
     * Expand the datasets of the MVS projects within the workspace.
     * 
     * @return true if the expansion is successful
     */
    private boolean expandDatasets()
    {
        PBPlugin.writeMsg(7,
            "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.expandDatasets() begins ...");
        
        boolean         retVal  = true;
        PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
        IWorkspaceRoot  root    = ws.getRoot();
        IProject[]      projects = root.getProjects();
        IResource[]     members = null;
        IResource       currentResource = null;

        // Only MVS projects are expanded; a failure in one project sets the result to false but
        // the loop still continues with the remaining projects.
        for (int i = 0; i < projects.length; i++) {

            if(resourceUtils.isMVS(projects[i])) {
                
                try {
                    currentResource = projects[i];
                    members = ((IContainer)projects[i]).members();

                    // Expand each dataset.
                    for(int j = 0; j < members.length; j++) {
                        currentResource = members[j];                
                        
                        // Only folders are expanded, so the .project file and any other plain file
                        // are skipped; despite the name, this flag is true for folders.
                        boolean isFile = !".project".equals(currentResource.getName()) && currentResource.getType() == IFolder.FOLDER;
                        if (isFile) {
                            zosWS.expandFolder((IFolder)currentResource,false);
                        }
                    }
                } 
                catch (CoreException e) {
                    
                    // If members() itself fails, currentResource holds the project, so the path in
                    // the message is the project's.
                    retVal = false;
                    addStatusMsg(IStatus.WARNING, DATASET_EXPANSION_FAILURE,
                            "%PBWorkspaceValidator.CouldNotExpandDataset", new String[] { currentResource.getFullPath().toString() }); //$NON-NLS-1$
                    // Record the exception.
                    addStatusMsg(e.getStatus());

                }
            }
        }
                
        PBPlugin.writeMsg(7, 
            "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.expandDatasets() ends.");
        
        return(retVal);
    }


    /**
     * Validate that the collection of workspace MVS projects matches
     * the collection of non-system MVS projects in the workspace.
     * 
     * @return    true if the plugin and workspace match
     */
    public boolean validatePluginState() {
        
        PBPlugin.writeMsg(7,
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validatePluginState() begins ...");
        
        boolean         retVal   = true;
        // The PB workspace list is copied into a set so that each matched project can be removed;
        // whatever remains afterwards exists only in the PB model.
        List            zosProjects  = zosWS.getPBMVSProjects();
        // HashSet used for book keeping purposes only.
        HashSet         mvsProjects  = new HashSet();
        Iterator        projectIterator = zosProjects.iterator();
        while(projectIterator.hasNext()) {
            mvsProjects.add(projectIterator.next());
        }
        IWorkspaceRoot  root     = ws.getRoot();
        IProject[]      projects = root.getProjects();
        PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
        for (int i = 0; i < projects.length; i++ ) {
                
            IProject currentProject = projects[i];
            // System projects are excluded from the comparison, so they never cause a mismatch
            // even when the PB workspace does not track them.
            if(resourceUtils.isMVS(currentProject) && !resourceUtils.isSystemProject(currentProject)) {
                    
                // The collections don't match.
                if (!mvsProjects.contains(currentProject)) {             
                    // A warning is added for every workspace project the PB model lacks, so
                    // several projects can produce several messages.
                    retVal = false;
                    addStatusMsg(IStatus.WARNING, PBWORKSPACE_CORRUPT,
                            "%PBWorkspaceValidator.PBWorkspaceMiss", null); //$NON-NLS-1$
                }
                
                // OK, we found the project in the workspace.
                // At the end, if there are projects left, it means something is wrong.
                else 
                    mvsProjects.remove(currentProject);
            }
        }
        
        // Projects left over are known to the PB workspace but missing from the workspace.
        if (mvsProjects.size() > 0) {     
            // Only one warning is added for all leftover projects together, however many remain.
            retVal = false;
            addStatusMsg(IStatus.WARNING, WORKSPACE_CORRUPT,
                "%PBWorkspaceValidator.WorkspaceMiss", null); //$NON-NLS-1$
        }
            
        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validatePluginState() ends.");

        return (retVal);
    }

    
    /**
     * Validate that projects marked as mvs have a connected remote system if and only if they are open.
     * 
     * @return    true if each open MVS project has a connected remote system,
     *            and each closed MVS project no longer has a connected remote system
     */
    private boolean validateProjectOpenState() {
        
        PBPlugin.writeMsg(7,
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateProjectOpenState() begins ...");
        
        boolean         retVal   = true;
        IWorkspaceRoot  root     = ws.getRoot();
        IProject[]      projects = root.getProjects();
        PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
        // Each MVS project must be open exactly when its system is connected; non-MVS projects are
        // not checked here.
        for (int i = 0; i < projects.length; i++)
            if(resourceUtils.isMVS(projects[i])) {

                // If the project is open, we should have a connected remote system.
                if (projects[i].isOpen()) {
                    if (!resourceUtils.isSystemConnected(projects[i])) {
                        retVal = false;

                        // Disambiguate whether there is no remote system or there is no connection.
                        PBSystem system = resourceUtils.findSystem(projects[i]);
                        // A null system means the project has no remote system at all, which is
                        // reported with its own code instead of as a dropped connection.
                        if (system == null)
                            addStatusMsg(IStatus.WARNING, PROJECT_HAS_NO_SYSTEM,
                                "%PBWorkspaceValidator.ProjectHasNoSystem", //$NON-NLS-1$
                                new Object [] {((IResource)projects[i]).getName()});
                        else
                            addStatusMsg(IStatus.WARNING, OPEN_PROJECT_NOT_CONNECTED,
                                "%PBWorkspaceValidator.OpenProjectSystemNotConnected", //$NON-NLS-1$
                                new Object [] {((IResource)projects[i]).getName(), system.getName()});
                    }
                }           

                // If the project is not open, we should have a remote system,
                // but a disconnected one.
                else if (resourceUtils.isSystemConnected(projects[i])) {
                    // A closed project with no system at all passes, because only a connected
                    // system is flagged here.
                    retVal = false;
                    addStatusMsg(IStatus.WARNING, CLOSED_PROJECT_BUT_CONNECTED,
                            "%PBWorkspaceValidator.ClosedProjectConnected", //$NON-NLS-1$
                            new Object [] {((IResource)projects[i]).getName()});
                }
            }

        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateProjectOpenState() ends.");

        return (retVal);
    }
    
    

    /**
     * Validate that all of the children of the dataset have been marked as remote. 
     * 
     * @param dataset  the dataset
     * @return         true if all of the children are marked as remote, false otherwise
     */
    private boolean validateDataset(IFolder dataset)
    {
        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateDataset(IFolder) begins ...");
        
        boolean      retVal          = true;
        IResource[]  members         = null;
        IResource    currentMember   = null;

        try {
            members = ((IContainer)dataset).members();
            
            for(int j = 0; j < members.length; j++) {
                
                currentMember = members[j];                
                
                // A member passes if either the remote-remote or the remote-local flag is set; the
                // casts assume every member is the internal Resource type.
                if( !((Resource)currentMember).isRemoteRemote(0) &&
                    !((Resource)currentMember).isRemoteLocal(0) ) {

                    retVal = false;
                    addStatusMsg(IStatus.WARNING, MEMBER_NOT_REMOTE,
                        "%PBWorkspaceValidator.MemberNotRemote", //$NON-NLS-1$
                        new Object [] {currentMember.getFullPath().toString()});
                } 
                
                else if (currentMember.getType() != IResource.FILE) {
                	// Members that are correctly flagged but are not files are reported, so a
                	// dataset may hold only files.
                	retVal = false;
                    addStatusMsg(IStatus.WARNING, FOLDER_IN_DATASET,
                        "%PBWorkspaceValidator.FolderInDataset", //$NON-NLS-1$
                        new Object [] {currentMember.getFullPath().toString()});
                }
            }
        } 
        
        catch (CoreException e) {
            retVal = false;
            addStatusMsg(e.getStatus());
        }
                
        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateDataset(IFolder) ends.");

        return (retVal);
    }

        
    /**
     * Validate the MVS project resources have been marked as remote. 
     * 
     * @param project    the MVS project
     * @return           true if all resources are marked as remote resources
     */
    private boolean validateRemoteProject(IProject project)
    {
        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateRemoteProject(IProject) begins ...");
        
        boolean      retVal          = true;
        IResource[]  members         = null;
        IResource    currentResource = null;
        
        // Before traversing all of its datasets, make sure the project is marked as remote.
        if (!PBResourceUtils.getResourceUtils().isMVS(project)) {
            // When the project itself is not MVS, its members are not examined, which gives just
            // one warning.
            retVal = false;
            addStatusMsg(IStatus.WARNING, PROJECT_NOT_REMOTE,
                "%PBWorkspaceValidator.ProjectNotRemote", //$NON-NLS-1$
                new Object[] {((IResource)project).getName()});
        }
        
        else {       
            try {
                
                members = ((IContainer)project).members();
    
                // Validate each dataset.
                for(int i = 0; i < members.length; i++) {
    
                    currentResource = members[i];                
                    
                    // Ignore the .project file.
                    if (".project".equals(currentResource.getName())) {
                    	continue;
                    }
                    
                    // Only members whose remote flags are set are descended into as datasets; an
                    // unflagged folder is reported once and its children are skipped.
                    if( !((Resource)currentResource).isRemoteRemote(0) &&
                        !((Resource)currentResource).isRemoteLocal(0) ) {
    
                        retVal = false;
                        addStatusMsg(IStatus.WARNING, MEMBER_NOT_REMOTE,
                                "%PBWorkspaceValidator.MemberNotRemote", //$NON-NLS-1$
                                new Object [] {currentResource.getFullPath().toString()});
                    }
                    
                    // Validate the dataset files.
                    else if (currentResource.getType() == IFolder.FOLDER &&
                    		 !validateDataset((IFolder)currentResource))
                        retVal = false;
                }            
            } 
            
            catch (CoreException e) {
                retVal = false;
                addStatusMsg(e.getStatus());
            }
        }
        
        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateRemoteProject(IProject) ends.");

        return(retVal);
    }
    
        
    /**
     * Validate that all of the MVS projects resources have been
     * marked as remote.
     * 
     * @return    true if all of the resources are marked
     */
    public boolean validateRemoteResourceInfo() {
        
        PBPlugin.writeMsg(7,
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateRemoteResourceInfo() begins ...");
        
        boolean      retVal          = true;
        List         zosProjects         = zosWS.getPBMVSProjects();
        Iterator     projectIterator = zosProjects.iterator();
        IProject     currentProject  = null;
        IResource[]  members         = null;
        IResource    currentResource = null;
        
        // Validate each MVS project in the derived workspace.
        while(projectIterator.hasNext()) {
            
            // Elements of the PB project list are assumed to be IProject; any other element type
            // fails the cast.
            currentProject = (IProject)projectIterator.next();
           
            // Do not descend into projects that are closed.
            if (!currentProject.isOpen())
            	continue;

            if (!validateRemoteProject(currentProject))
                retVal = false;
        }                        

        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateRemoteResourceInfo() ends.");

        return (retVal);
    }
    
    
    /**
     * Validate the project resources have been marked as local and are synchronized
     * with the file system.
     * 
     * @param project     the project to validate
     * @return            true if the visitor has recorded no errors
     */
    private boolean validateLocalProject(IProject project) {
        
        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateLocalProject(IProject) begins ...");
            
        boolean                    retVal  = true;
        ValidateLocalResourceVisitor  visitor = new ValidateLocalResourceVisitor(zosWS, ws);
        
          try {
              ((IResource)project).accept(visitor);
              if(!visitor.isValid()) {
                retVal = false;
                IStatus stat = visitor.getStatus();
                if (stat != null) {
                    IStatus[] children = stat.getChildren();
                    if (children != null && children.length != 0) {
                        for (int i = 0; i < children.length; i++) {
                            addStatusMsg(children[i]);
                        }
                    } else {
                        // A status without children is recorded as it is.
                        addStatusMsg(stat);
                    }
                }
              }
          } catch (CoreException e) {
                retVal = false;
                addStatusMsg(e.getStatus());
          }
          
          PBPlugin.writeMsg(7, 
                  "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateLocalProject(IProject) ends.");

          return(retVal);
    }
     
    /**
     * Validate that the local resources have been marked as local and are synchronized
     * with the file system.
     * 
     * @return   true if the local resources are marked and synchronized
     */
    private boolean validateLocalResourceInfo() {
        
        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateLocalResourceInfo() begins ...");
        
        boolean        retVal    = true;
        IWorkspaceRoot workspaceRoot = ws.getRoot();
        IProject[]     projects      = workspaceRoot.getProjects();

        // Only non-MVS projects are checked as local; MVS projects are covered by the remote
        // checks.
        for (int i = 0; i < projects.length; i++)
            if(!PBResourceUtils.getResourceUtils().isMVS(projects[i])) 
                if (!validateLocalProject(projects[i])) 
                    retVal = false;
  
        PBPlugin.writeMsg(7,
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateLocalResourceInfo() ends.");

        return(retVal);
    }

    
    /**
     * Validate that the non-remote local resources are in sync with the file system.
     * 
     * @return      true if no local resources are out of sync with the file system
     */
    public boolean validateSynchronizedFiles() {
        
        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateSynchronizedFiles() begins ...");
            
        boolean                         retVal  = true;
        IResource                       root    = ws.getRoot();
        ValidateSynchronizedFileVisitor         visitor = new ValidateSynchronizedFileVisitor();
        
        try {
            // The visit starts at the workspace root, so every project is covered, MVS projects
            // included.
            root.accept(visitor);
            if(!visitor.isValid()) {
              retVal = false;
              IStatus stat = visitor.getStatus();
              if (stat != null) {
                  IStatus[] children = stat.getChildren();
                  if (children != null && children.length != 0) {
                      for (int i = 0; i < children.length; i++) {
                          addStatusMsg(children[i]);
                      }
                  } else {
                      addStatusMsg(stat);
                  }
              }
            }
        } catch (CoreException e) {
              retVal = false;
              addStatusMsg(e.getStatus());
        }
        
        PBPlugin.writeMsg(7, 
                "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateSynchronizedFiles() ends.");

        return(retVal);
    }

    /**
     * Validate the model to make sure that the resource states match the 
     * PB State, and that the pieces are internally consistent.
     * 
     * @return   true if there are no problems
     */
    public boolean validateModel() {
        // All checks run even after one has failed, so that every problem is gathered in a single
        // pass.
        PBPlugin.writeMsg(7,
            "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateModel() begins ...");
        
        boolean retVal = true;
        
        // Compare the MVS projects in the workspace with the collection maintained by the PBWorkspace.
        if (!validatePluginState())
            retVal = false;

        // Compare the state of the open projects against the state of the associated systems.
        if (!validateProjectOpenState())
            retVal = false;

        // Expand the datasets of the MVS projects.
        if (!expandDatasets())
            retVal = false;

        // Validate that all of the remote resource states are set.
        if (!validateRemoteResourceInfo())
            retVal = false;

        // Validate that all of the local resource states are set.
        if (!validateLocalResourceInfo())
            retVal = false;

        // Validate that all of the local resources are synchronized with the file system.
        if (!validateSynchronizedFiles())
            retVal = false;
  
        PBPlugin.writeMsg(7, 
            "*** com.ibm.ftt.ui.utils.resource.PBResourceUtils.validateModel() ends.");
        
        return (retVal);
    }

    /**
     * Create a validator for the given models.
     * 
     * @param zosWS     a PBWorkspace model
     * @param ws        the Eclipse workspace the model represents
     */
    public static PBWorkspaceValidator getValidator(PBWorkspace zosWS, IWorkspace ws) {
        // Every call creates a new validator, so messages from one run are not carried into
        // another.
        return new PBWorkspaceValidator(zosWS, ws);
    }
}
