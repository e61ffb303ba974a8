/*
 * Serves as the root object of the navigator model for the workspace and gathers workspace-wide
 * helpers that other model code calls. drillDown walks a resource tree depth-first without
 * recursion and reports each member to a visitor. Several helpers classify resources in MVS
 * projects by name: a file directly under the project is a sequential data set, and a linked file
 * whose name holds parentheses is a PDS member. startup counts the plugins that register. On the
 * first of them it computes the lenient code-variant characters and restores the workspace version
 * from an XML memento in the plugin state location, which saveState writes back. Build-option
 * lookups check the resource and then its parents before falling back to the plugin preference
 * store.
 */
package com.ibm.ftt.ui.model;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.core.impl.utils.CodepageValidator;
import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
import com.ibm.ftt.ui.views.navigator.IS390ResourceConstants;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Implements the property-source contract with an empty descriptor array and null values, so a
 * properties view has nothing to show or edit for this object.
 */
public class PBWorkspace
implements IPBNameProvider, IPropertySource, IDataSetNameLevelListConstants
{   
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Corp, 5724-T07, Copyright Sample Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp."; 
	
	
	/**
	 * When a caller has set this, drillDown, getUtilityFolder, resetMark and testMark add the
	 * status of each CoreException they catch to it; while it is null those failures are only
	 * logged.
	 */
	public MultiStatus fStatus;
	
	/**
	 * Created by the constructor and bound to this workspace; getExtension, isSequentialFile and
	 * others ask it whether a resource is MVS, migrated or on an offline volume.
	 */
	protected PBResourceUtils fResourceUtils = null;
	
	/**
	 * init replaces this with a new empty vector each time it runs.
	 */
	public Vector list;
	
	private String name;

	protected transient PropertyChangeSupport propertyChange;
	
	protected ImageDescriptor modelImage;

	protected static final String TAG_NAMESPACE = "PBWorkspace";
	/**
	 * Joined to TAG_NAMESPACE with a colon, this gives the name of the single child element that
	 * saveState writes and restoreState reads.
	 */
	protected static final String TAG_WORKSPACE_VERSION = "workspaceVersion";
	/**
	 * The remaining tags are joined to the namespace with a dot rather than a colon.
	 */
	protected static final String TAG_SYSTEMS = TAG_NAMESPACE + "." + "PBSystems";
	protected static final String TAG_SYSTEM = TAG_NAMESPACE + "." + "PBSystem";
	protected static final String TAG_MVSPROJECT = TAG_NAMESPACE + "." + "MVSProject";
	protected static final String TAG_SYSTEMNAME = TAG_NAMESPACE + "." + "PBSystemName";
	protected static final String TAG_MVSPROJECTNAME = TAG_NAMESPACE + "." + "MVSProjectName";

	protected IPreferenceStore fPreferenceStore;
	
	/**
	 * Return codes for the lock-manager contract below; lock, unlock and set results are separate
	 * groups, and some values repeat across groups.
	 */
	public interface ILockingConstants {		
		static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Corp, 5724-T07, Copyright Sample Corp. 2001, 2004 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp."; 		
		
		static final int LOCK_OBTAINED = 1;
		static final int LOCK_OWNED	= 2;	
		static final int LOCK_REFUSED = 3;		
		static final int LOCK_ERROR	= 9;
		
		static final int UNLOCK_GRANTED = 1;
		static final int UNLOCK_ALREADY_UNLOCKED = 2;
		static final int UNLOCK_ERROR = 9;
		
		/**
		 * Here success is zero and both failures are negative, unlike the positive lock and unlock
		 * codes above.
		 */
		static final int SET_SUCCESS = 0;
		static final int SET_FAIL_GOODPORT = -1;
		static final int SET_FAIL_BADPORT = -2;
		
	}
	
	/**
	 * File-lock contract; getLockManager in this class returns null, so callers get no manager
	 * from it.
	 */
	public interface ILockManager extends ILockingConstants {   
		public int lock (Object o, IFile file);
		public int unlock (Object o, IFile file);
		public int moveLock(IFile originalSource, IFile originalTarget, Object o);
		public int moveLock(IPath sourcePath, IPath targetPath, IFile file);
		public boolean isLockedOutsideWSED (Object o, IResource resource);
		public IFile backoutMoveLock(IFile file, Object o);
		public int releaseMoveLock(IFile file, Object o);
		public boolean isEmpty();
	}
	
	protected Vector fProjects;
	protected IProject fCurrentBuildProject;
	
	protected Vector sclmFolders;
	
	/**
	 * Number of startup calls not yet matched by a shutdown; the one-time setup in startup runs
	 * only while it is zero.
	 */
	protected int pluginCtr;

	protected IPropertyDescriptor[] fDescriptors = new IPropertyDescriptor[0];
	
	protected Vector folders = new Vector();
	protected Vector files = new Vector();
	
    protected IWorkspace fSCLMWorkspace;
    
	/**
	 * Plugins counted by startup, in call order; a plugin that starts twice appears twice and
	 * needs two shutdown calls.
	 */
	protected Vector fPlugins = new Vector();

	protected int search;
	
	protected String fFolder;

	/**
	 * Instance fields, not constants: each workspace starts with flexible projects on and links
	 * simulated, and code holding the instance can change them.
	 */
	public int FLEX_PROJ_OFF = 0;
	public int FLEX_PROJ_ON = 1;
	public int FLEX_PROJ = FLEX_PROJ_ON;

	public int FLEX_PROJ_LINK_OFF = 0;
	public int FLEX_PROJ_LINK_SIMULATED = 1;
	public int FLEX_PROJ_LINK = FLEX_PROJ_LINK_SIMULATED;

	
	/**
	 * Holds the characters computed by computeAllCodeVariants; it stays null until the first
	 * startup call.
	 */
	private String fLenientCodeVariants;
    

    /**
     * Package-private, so instances are made inside this package; it sets the display name and
     * image, lists three SCLM group names and binds a new PBResourceUtils to this object.
     */
    PBWorkspace ()
    {
		Trace.trace(this,PBPlugin.TRACE_ID,Trace.FINEST,"PBWorkspace constructor");
        name = NavigatorResources.PBWorkspace_Name;
        setImageDescriptor (PBPlugin.getImageDescriptor (NavigatorResources.IMG_OBJ_MODELROOT));
        
        sclmFolders = new Vector(3);
        sclmFolders.add (NavigatorResources.PBWorkspace_RELEASE);
        sclmFolders.add (NavigatorResources.PBWorkspace_TEST);
        sclmFolders.add (NavigatorResources.PBWorkspace_DEV1);
      
        fProjects = new Vector(10);
    	fCurrentBuildProject = null;
    	
	    fResourceUtils = new PBResourceUtils(this);
    }
   
    
	/**
	 * Builds a dotted data set name for a resource directly under a project and returns null for
	 * anything deeper. With a non-empty "host" property, the project's "id" property is prefixed
	 * to the path below the project: id "USER1" and /P/SRC.COBOL give "USER1.SRC.COBOL". Without a
	 * host, the whole path is dotted, so /P/X gives ".P.X".
	 */
	public String getResourceByNameInIdProject(IResource resource) {
		
		if (resource.getParent() != resource.getProject()) {
			return null;
		}
		
		IProject project = resource.getProject();
		String host = LocalResourcePropertyUtils.getProperty(project,"host");
		if(host != null && host.length() > 0) {
			String id = LocalResourcePropertyUtils.getProperty(project,"id");
			IPath path = resource.getFullPath().removeFirstSegments(1);
			String fileName = id + "." + path.toString().replace('/','.');
			return fileName;
		}
		else {
			return resource.getFullPath().toString().replace('/','.');
		}
	}
    

    /**
     * Visits every member below resource in pre-order, using a stack of pending sibling
     * enumerations instead of recursion. The visitor gets start, then visit with the running count
     * and depth, then stop with the total count and deepest level. When first is set and visit
     * returns true, the method returns true at once and stop is not called. A non-container gets
     * stop(0, 0) and false, and every other completed walk also returns false.
     */
    public boolean drillDown (IResource resource, IPBResourceVisitor visitor, boolean first)
    {
        // The children of resource are at depth 0; depth goes up by one on entering a container
        // and down by one on leaving it.
        int depth = 0;
        int count = 0;
        int maxDepth = 0;
        
		try {
	        
	        
	        if (visitor != null) {
	        	visitor.start();
	        }

	        ArrayEnumeration children = null;
	        if (resource instanceof IContainer) {
	            IContainer container = (IContainer) resource;
	            children = new ArrayEnumeration(container.members());
	        } else {
	        	if (visitor != null) {
	        		visitor.stop (count, maxDepth);
	        	}
	            return false;
	        }
	
	        boolean drillDown = true;
	        // pending sibling enumerations of the parents, innermost first
	        Vector stack = new Vector();
	        while (drillDown) {
		        while (children.hasMoreElements()) {
		            IResource r = (IResource) children.nextElement();
					Trace.trace(this,PBPlugin.TRACE_ID,Trace.FINEST,"*** drillDown: "+r.getFullPath().toString()+", t: "+r.getType()+", c: "+count+", d: "+depth);
		            // The visitor sees r before its children; count is still the number of members
		            // visited before r.
		            if ((visitor != null) && visitor.visit (r, count, depth) && first) {
		                return true;
		            }
		            
		            count++;
		            if (r instanceof IContainer) {
		            	
		            	// The unfinished siblings are saved before descending into r, so the walk
		            	// can resume there once r's subtree is done.
		            	stack.insertElementAt (children, 0);
		
		            	children = new ArrayEnumeration (((IContainer) r).members ());
		            
		            	// For example, folder A holding file f gives visit(A, 0, 0), then depth
		            	// becomes 1 and maxDepth 1, then visit(f, 1, 1), and finally stop(2, 1).
		            	maxDepth = maxDepth < ++depth ? depth : maxDepth;
		            }
		        }
		        
		        // An empty stack means the top-level enumeration is exhausted, so the walk is
		        // complete.
		        if (stack.isEmpty()) {
		        	drillDown = false;
		        	continue;
		        }
		        
		        // Resumes the parent level's remaining siblings, one level up.
		        children = (ArrayEnumeration)stack.elementAt (0);
		        stack.removeElementAt (0);
		        --depth;
	        }
	        
	        if (visitor != null) {
	        	visitor.stop (count, maxDepth);
	        }
	        
	        return false;
		} catch (Exception e) {
			
            // The visitor is told about the failure, and stop is not called in this case.
            if (visitor != null) {
                visitor.exception(e);
            }
            
            String s = e.getMessage();
            LogUtil.log (IStatus.ERROR, "*** Exception: "+(s==null?"":s), PBPlugin.PB_ID, e);

            if (e instanceof CoreException) {
		        CoreException ce = (CoreException)e;
		        if (fStatus != null) {
		            fStatus.add (ce.getStatus ());
		        }          			      
				LogUtil.log (IStatus.ERROR, "CoreException: "+ce.getStatus(), PBPlugin.PB_ID);
		    } else if (e instanceof NullPointerException) {         
			        LogUtil.log (IStatus.ERROR, "NullPointerException", PBPlugin.PB_ID);
		    } 
		}
		
		return false;
    }
    
    
	public Object getEditableValue ()
	{
		return null;
	}
	
	
	/**
	 * Starts as an empty array and is returned as it is, without a copy.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors ()
	{
		return fDescriptors;
	}


	public Object getPropertyValue (Object id)
	{
		return null;
	}
    
    /**
     * Returns the folder folderName in project projName, creating the project and the folder when
     * needed, and makes sure its directory exists on disk. The project is opened before returning.
     * A CoreException is logged and added to fStatus; if it occurs before the handle is assigned,
     * the result is null.
     */
    public IFolder getUtilityFolder(String projName, String folderName) {
        
        IResource newResource = null;
        
        IWorkspaceRoot wsr = PBPlugin.getPluginWorkbench().getRoot();
        
        try {
	        
	        Trace.trace(this,PBPlugin.TRACE_ID,Trace.FINEST," Create the Local Project ");
	        
	        IProject project = wsr.getProject(projName);
	        // A new project is created with no progress monitor; if it is not local afterwards, it
	        // is opened and marked local at depth zero.
	        if (!project.exists()){
    	        
	        	project.create(null);
	            if (!project.isLocal(IResource.DEPTH_ZERO)){
					Trace.trace(this,PBPlugin.TRACE_ID,Trace.FINEST, "LocalProject is not local!!! ???");
    	            
    	        	project.open(null); 
    	        	project.setLocal(true,IResource.DEPTH_ZERO, null);
    	        }
			}
	        
	
	        
	        // The folder path is workspace-relative: project P and folder "listing" give
	        // /P/listing.
	        IPath folderPath = project.getFullPath().append(new Path(folderName));
	        
	        IResource folder = wsr.getFolder(folderPath);
	        if (folder != null && folder.getType()==IResource.PROJECT) {
	
				Trace.trace(this,PBPlugin.TRACE_ID,Trace.FINEST, "It is a Project, so use it!");
	            
			} else {
	            folder = wsr.getFolder(folderPath);
			}
	        
	        
	        final IPath folderResourcePath1= folder.getFullPath();
	        final IResource newResourceHandle = wsr.getFolder(folderResourcePath1);
	        File file = new File(folderPath.toString());
	        
	        if (!file.exists() && !newResourceHandle.exists()) {
		        // The operation is run here so that the workspace folder is created.
		        try {
		        // Creates the folder inside a workspace-modify operation, so the change runs as
		        // one workspace operation. Failures of the operation are logged and not rethrown,
		        // and the code goes on with the handle.
		        new WorkspaceModifyOperation () {
		            protected void execute (final IProgressMonitor monitor) throws CoreException {
		            	try {
			                monitor.subTask (NavigatorResources.PB_Progress_Creating);
		                	Workspace ws = (Workspace)newResourceHandle.getWorkspace ();
		                	ws.createResource (newResourceHandle, false);
		            		((Folder)newResourceHandle).ensureExists (monitor);
		                } finally {
		                   	// done is called in finally, so the monitor is closed even when
		                   	// creation throws.
		                   	monitor.done ();
		                }
		             }
		        }.run (new NullProgressMonitor ());
		        } catch (InvocationTargetException ite) {
		        	LogUtil.log(IStatus.ERROR, " *** InvocationTargetException in getUtilityFolder() "+ite.getMessage(), PBPlugin.PB_ID, ite);
		        } catch (InterruptedException ie) {
		        	LogUtil.log(IStatus.ERROR, " *** InterruptedException in getUtilityFolder() "+ie.getMessage(), PBPlugin.PB_ID, ie);
		        }
	        }
	
		    
	        newResource = newResourceHandle; 
	
		    // Makes sure the folder's directory exists at its file-system location; mkdir creates
		    // only the last level of that path.
		    File listingFolder1 = new File(newResource.getLocation().toString());
		    if (!listingFolder1.exists()){
		    	listingFolder1.mkdir();
		    }else{
		    	if (listingFolder1.isFile()){
		    		listingFolder1.mkdir();
		    	}
		    }
		    
		    // The project is opened even when it existed before but was closed, so the folder can
		    // be reached through it.
		    project.open(null);
		    
        } catch (CoreException ce) {
			if (fStatus != null) {
    	        fStatus.add(ce.getStatus());
	        }  
    	    LogUtil.log(IStatus.ERROR, " *** Core Exception in getListingFolder() of PBResourceNavigator "+ce.getMessage(), PBPlugin.PB_ID, ce);
        }
        
        return (IFolder)newResource; 
    }

    /**
     * The main state file sits in the plugin's state location; restoreState, saveState and init
     * all use this path.
     */
    public IPath getZOSStateMementoPath ()
    {
        return PBPlugin.getDefault().getStateLocation().append("plugin.state");
    }
    
    public IPath getZOSStateMementoBackupPath ()
    {
        return PBPlugin.getDefault().getStateLocation().append("plugin.state.bak");
    }

    /**
     * Resets list and then parses the state file; a missing file, an I/O error or malformed XML
     * ends the method without any report.
     */
    private void init()
    {
        list = new Vector();
        
        File inputFile = getZOSStateMementoPath().toFile();
        FileReader in;
        try {
            in = new FileReader (inputFile);
            Reader reader = new BufferedReader (in);
            XMLMemento.createReadRoot (reader);
            
        } catch ( IOException e ) { 
        	return;
        } catch ( WorkbenchException e ) {
        	return;
        }
    }

	
	public void install ()
	{
	}
	
	
	/**
	 * Removes the first occurrence of mark from the mark property and returns true; false when
	 * the mark is not present.
	 */
	public boolean resetMark(IResource resource, char mark) {
		// The mark property is a string of single-character marks; a null or empty value returns
		// false without writing anything.
		String value = "";
		int i ;
		try {
			value = resource.getPersistentProperty(IS390ResourceConstants.P_MARK);
			if (value == null || value.equals("")) {
				return false;
			} else if ((i = value.indexOf(mark)) > -1) {
				// For example, value "XYX" and mark 'X' give i = 0, so "YX" is stored. Removing
				// the only mark stores "", which testMark treats as no marks.
				value = 
						value.substring(0, i) +
						value.substring(i + 1);
				resource.setPersistentProperty(IS390ResourceConstants.P_MARK, value);
				return true;
			}
		}
		catch (CoreException ce) {
			if (fStatus != null) {
				fStatus.add(ce.getStatus());
			}
			LogUtil.log(IStatus.ERROR, "*** CoreException getting Mark Property", PBPlugin.PB_ID, ce);
		}
		
		return false;
	}
	

	public void resetPropertyValue (Object id) {}
    
    /**
     * Sets the active workspace version from the state file. If the file is missing or cannot be
     * parsed, it returns without setting any version. If the file parses but lacks the version
     * child, DEFAULT_VERSION is used.
     */
    public void restoreState ()
    {
    	XMLMemento memento = null;
        File inputFile = getZOSStateMementoPath ().toFile ();
        FileReader in;
        try {
            in = new FileReader (inputFile);
            Reader reader = new BufferedReader (in);
            memento = XMLMemento.createReadRoot (reader);
        } catch ( IOException e ) { 
        	return;
        } catch ( WorkbenchException e ) {
        	return;
        }
        
		// The child name must match the one saveState writes, or the version falls back to the
		// default.
		IMemento child = memento.getChild(TAG_NAMESPACE + ":" + TAG_WORKSPACE_VERSION);
		if (child!=null) {
			ZOSWorkspace.getActiveWorkspace().setVersion(child.getTextData());
		}
		else {
			ZOSWorkspace.getActiveWorkspace().setVersion(ZOSWorkspace.DEFAULT_VERSION);
		}
    }
    
    /**
     * Writes a fresh memento with root "XMLRoot" and one version child over the state file,
     * replacing its contents; an IOException ends the method quietly.
     */
    public void saveState ()
    {
        XMLMemento memento = XMLMemento.createWriteRoot("XMLRoot");
        IMemento child = memento.createChild(TAG_NAMESPACE + ":" + TAG_WORKSPACE_VERSION);
        child.putTextData(ZOSWorkspace.getActiveWorkspace().getVersion().toString());
        File outputFile = getZOSStateMementoPath ().toFile ();
        FileWriter out;
        try {
	        out = new FileWriter (outputFile);
	        Writer writer = new BufferedWriter (out);
	        memento.save (writer);
        } catch ( IOException e ) { 
        	return;
        }
    }

    public void setImageDescriptor (ImageDescriptor imageDesc) {
        modelImage = imageDesc;
    }
    
    /**
     * Registers p; only the call that finds the counter at zero does the setup, and restoring
     * state and the preference store both depend on the plugin default being available.
     */
    public void startup (Plugin p)
    {
		Trace.trace(this,PBPlugin.TRACE_ID,Trace.FINEST,"PBWorkspace.startup, counter: "+pluginCtr);
    	// Once shutdown calls bring the counter back to zero, the next startup runs the setup
    	// again.
    	if (pluginCtr == 0) {


    		fLenientCodeVariants = computeAllCodeVariants();
    		
            install();

            if (PBPlugin.getDefault() != null) {
	            fPreferenceStore = PBPlugin.getDefault().getPreferenceStore();
	            
	            restoreState();
            }
            
        }
        pluginCtr++;
        fPlugins.add(p);
   }

    /**
     * Forgets a plugin that startup counted.
     */
    public void shutdown (Plugin p)
    {
    	// The counter goes down only when p was recorded, so an unregistered plugin cannot push it
    	// below the number of recorded plugins.
    	if (fPlugins.remove(p)) {
    		pluginCtr--;
    	}
    }


	
	
	/**
	 * Returns true when mark occurs in the resource's mark property. A missing resource or a
	 * closed project returns false before the property is read, because persistent properties
	 * cannot be read there.
	 */
	public boolean testMark(IResource resource, char mark) {
		if (!resource.exists())
		{
			return false;
		}

		if ( (resource instanceof IProject) && ( !((IProject)resource).isOpen() ) )
		{
			return false;
		}
		
		String value = "";
		try {
			value = resource.getPersistentProperty(IS390ResourceConstants.P_MARK);
			if (value == null || value.equals("")) {
				return false;
			} else if (value.indexOf(mark) > -1) {
				return true;
			}
		}
		catch (CoreException ce) {
			
			if (fStatus != null) {
				fStatus.add(ce.getStatus());
			}
			LogUtil.log(IStatus.ERROR, "***  getting Mark Property "+mark+", "+resource, PBPlugin.PB_ID, ce);

		}
		
		return false;
	}


	public boolean isPropertySet (Object id)
	{
		return false;
	}
	
	

	/**
	 * In an MVS project, a resource directly under the project is a data set: only a linked PDS
	 * member name yields an extension, and any other data set yields "". Deeper resources use
	 * their normal file extension. Outside MVS projects only files have an extension. A null
	 * extension becomes "".
	 */
	public String getExtension (IResource resource)
	{
		String ext = "";
		
		IProject project = resource.getProject();
		
		if (fResourceUtils.isMVS(project)) {
			IPath path = resource.getFullPath().removeFirstSegments(1);
			String name = path.toString();
			if (resource.getParent() == project) {
				
				if (isLinkedPdsMemberName(resource)) {
					ext = getLinkedPdsMemberExtension(resource);
				} else {
					return "";

				}
				
			} else {	
				ext = resource.getFileExtension();
			}
		}
		else if (resource.getType() == IResource.FILE) {
			ext = resource.getFileExtension();
		}
		
		if (ext == null) {
			ext = "";
		}
		
		return ext;
	}
	
	/**
	 * The result depends only on whether the name contains '(': "LIB(MEM)" and "A(B" give true,
	 * while "A)B" gives false.
	 */
	public boolean isSpecialPdsMemberName(String name) {
		boolean specialName = false;
		
		int i = name.lastIndexOf('(');
		if (i > -1) {
			specialName = true;	
		}
		
		int j = name.lastIndexOf(')');
		if (j > -1) {
			specialName &= true;
		}
		
		return specialName;
	}

	/**
	 * Only linked resources are checked; an unlinked name with parentheses gives false.
	 */
	public boolean isLinkedPdsMemberName(IResource file) {
		boolean specialName = false;
		
		if (isLinked(file)) {
			String name = file.getName();
			specialName = isSpecialPdsMemberName(name);
		}
		
		return specialName;
	}

	 
	/**
	 * True only for an MVS file directly under its project that is neither migrated nor on an
	 * offline volume and is not a linked PDS member; folders, deeper files and non-MVS resources
	 * give false.
	 */
	public boolean isSequentialFile(IResource file) {
		int type = file.getType();
		boolean isRemote = PBResourceUtils.getResourceUtils().isMVS(file);
		if (isRemote) {
			if (type == IResource.FILE){
				
				IContainer container = file.getParent();
				if (container.getType() != IResource.PROJECT) {
					return false;
				}
				
				if (fResourceUtils.isMigrated(file) || fResourceUtils.isOnOfflineVolume(file)) {
					return false;
				}
				
				// a file directly in the project is a sequential data set unless it is a linked PDS member
				boolean specialName = isLinkedPdsMemberName(file);
				return !specialName;
			}
		}
		
		return false;
	}	
	
	/**
	 * A path not yet in the workspace is judged by its shape alone: /P/USER.DATA gives true, while
	 * /P/LIB(MEM) and /P/F/X give false. Existing resources go through the resource check.
	 */
	public boolean isSequentialFile(IPath path) {
		IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
		if (resource == null) {
			if (path.segmentCount() == 2) {
				if (!isSpecialPdsMemberName(path.lastSegment())) {
					return true;
				}
			}
			
			return false;
		}
		
		return isSequentialFile (resource);
	}

	
	/**
	 * Skips the last ')' and the one character after it: "LIB(MEM).cbl" has ')' at index 7, so
	 * substring(9) gives "cbl". A name that ends in ')' gives "".
	 */
	public String getLinkedPdsMemberExtension(IResource file) {
		String ext = "";
		
		String fileName = file.getName();
		
		int l = fileName.lastIndexOf(")");
		if (l > -1) {
			if (fileName.length() > l+1) {
				ext = fileName.substring(l + 2);
			}
		}
		
		return ext;
	}

	
	/**
	 * Sequential data sets keep their whole name. Linked PDS members give the text between the
	 * first '(' and the last ')', so "LIB(MEM).cbl" gives "MEM". Any other name is cut at its
	 * first dot, so "prog.old.cbl" gives "prog".
	 */
	public String getFileName(IResource resource) {
		
		if (isSequentialFile(resource)) {
			return resource.getName();
		} else if (isLinkedPdsMemberName(resource)) {
			String name = resource.getName();
			int i = name.indexOf('(');
			int j = name.lastIndexOf(')');
			if (i > -1 && j > -1) {
				name = name.substring(i + 1,j);
			}
			return name;
		}

		String name = resource.getName();
		int i = name.indexOf('.');
		if (i > -1) {
			name = name.substring(0,i);
		}

		return name;
	}
	


	public boolean isLinked(IResource resource) {
		boolean linked = resource.isLinked();
		return linked;
	}
	
	
	/**
	 * Always null here, so callers of this class get no lock manager.
	 */
	public ILockManager getLockManager() {
		return null;
	}
	
	
	// collects the characters that the EBCDIC variant bytes map to in any known host code page
    private String computeAllCodeVariants()
	{
        // The same three bytes are decoded once in every host code page below.
        byte[] ebcdicVariants = { 0x5B, 0x7B, 0x7C };
    	HashMap  variants = new HashMap ();
    	
    	String[] hostEncodings = CodepageUtil.getEBCDICEncodings();
    	for (int i = 0; i < hostEncodings.length; i++) {
	        // Code pages that Java cannot decode are traced and skipped, so the result covers only
	        // the supported ones.
	        String cp = CodepageValidator.getCodepage(hostEncodings[i]);
            String translatedVariants = null;
            try {
	            translatedVariants = new String(ebcdicVariants, cp);
            } catch (UnsupportedEncodingException usee) {
	            Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINE, "PBWorkspace#computeAllCodeVariants: UnsupportedEncodingException for "+cp);
				continue;
			}
            for (int j = 0; j < translatedVariants.length(); j++) {
               // Decoded characters become map keys, so each distinct character appears once
               // however many code pages produce it. The result follows HashMap iteration order,
               // not code-page order.
               variants.put(translatedVariants.charAt(j), ebcdicVariants[j]);
            }
        }

		StringBuffer possibleVariants = new StringBuffer(); 
		Set set = variants.entrySet();
        Iterator i = set.iterator();
        while(i.hasNext()){
        	Map.Entry me = (Map.Entry)i.next();
        	possibleVariants.append(me.getKey());
		}

		String outString = possibleVariants.toString();
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST, "PBWorkspace#computeAllCodeVariants result: "+ outString );		
		return outString;
    }
        	
	/**
	 * Null until the first startup call has computed it.
	 */
	public String getLenientCodeVariants ()
	{
		return fLenientCodeVariants;
	}

	
	/**
	 * Enumerates a private copy of the array, so later changes to the caller's array do not affect
	 * it. Calling nextElement past the end throws ArrayIndexOutOfBoundsException.
	 */
	class ArrayEnumeration implements Enumeration
	{
		public ArrayEnumeration(Object[] array)
		{
			_fArray = new Object[array.length];
			System.arraycopy( array, 0, _fArray, 0, _fArray.length );
		}
		public boolean hasMoreElements()
		{
			if (i < _fArray.length)
			{
				return true;
			}
			return false;
		}
		public Object nextElement()
		{
			return _fArray[i++];
		}
		private Object[] _fArray;
		int i = 0;
	}
	

	public String getName ()
	{
		return name;
	}

	public void setPropertyValue (Object id, Object value) {}
	

	/**
	 * Listeners in registration order; addElementChangedListener ignores a listener that is
	 * already present.
	 */
	protected Vector fElementChangedListeners = new Vector();

	/** The store that the build-option preference pages write; resources fall back on it. */
	public IPreferenceStore getPreferenceStore() {
		if (fPreferenceStore == null && PBPlugin.getDefault() != null)
			fPreferenceStore = PBPlugin.getDefault().getPreferenceStore();
		return fPreferenceStore;
	}

	/** The shell of the active workbench window, or null when there is none. */
	public Shell getShell() {
		// Also null when the workbench is not running, so callers must allow for a null shell.
		IWorkbenchWindow window = PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getActiveWorkbenchWindow() : null;
		return window == null ? null : window.getShell();
	}

	public String getProperty(IResource resource, String key) {
		return LocalResourcePropertyUtils.getProperty(resource, key);
	}

	public void setProperty(IResource resource, String key, String value) {
		LocalResourcePropertyUtils.setProperty(resource, key, value);
	}

	/** The resource's own value of the build option, else the nearest parent's. */
	public String getPropertyOrOverride(String key, IResource resource) {
		return LocalResourcePropertyUtils.getPropertyOrOverride(key, resource);
	}

	public void setOverride(IResource resource, String key, String value) {
		LocalResourcePropertyUtils.setOverride(resource, key, value);
	}

	public String resetAndOverrideProperty(String key, IResource resource) {
		return LocalResourcePropertyUtils.resetAndOverrideProperty(key, resource);
	}

	/** The first non-empty value on the resource or a parent, else the preference store's; never null. */
	public String getPreference(String key, IResource resource) {
		// Walks from the resource up through its parents to the workspace root, whose parent is
		// null. The key is qualified with PB_ID, unlike the plain key used by getProperty. For
		// example, if a file has no value and its folder has "X", the result is "X".
		for (IResource rsc = resource; rsc != null; rsc = rsc.getParent()) {
			String value = LocalResourcePropertyUtils.getProperty(rsc, new QualifiedName(PBPlugin.PB_ID, key));
			if (value != null && !value.equals(""))
				return value;
		}
		// Reached only when no resource on the chain has a non-empty value.
		String value = getPreferenceStore().getString(key);
		return value == null ? "" : value;
	}

	public void addElementChangedListener(IElementChangedListener listener) {
		if (!fElementChangedListeners.contains(listener))
			fElementChangedListeners.add(listener);
	}

	public void removeElementChangedListener(IElementChangedListener listener) {
		fElementChangedListeners.remove(listener);
	}

	public void fireElementChanged(ElementChangedEvent event) {
		// Notifies a snapshot of the listeners, so a listener may add or remove listeners during
		// elementChanged without disturbing this loop.
		Object[] listeners = fElementChangedListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((IElementChangedListener) listeners[i]).elementChanged(event);
	}

	/** Checks a data set name entry field; 0 when valid, else a code for getPdsValidationErrorMessage. */
	public int validateEntryField(String testString, boolean systemWizard) {
		// Each of these validation methods creates a new PBTextFieldValidationUtil per call and
		// returns its result unchanged.
		return new PBTextFieldValidationUtil().validateEntryField(testString, systemWizard);
	}

	public String getPdsValidationErrorMessage(int retCode) {
		return new PBTextFieldValidationUtil().getPdsValidationErrorMessage(retCode);
	}

	public boolean validateEntryNames(String entryName) {
		return new PBTextFieldValidationUtil().validateEntryNames(entryName);
	}

	public boolean validateMvsChars(String testString, boolean sysWizard) {
		return new PBTextFieldValidationUtil().validateMvsChars(testString, sysWizard);
	}

	/** The SCLM group names the build view shows as columns, in order (filled by the build view's content provider). */
	public Vector getSclmFolders() {
		return fSclmFolders;
	}

	/**
	 * This starts empty and is a different vector from sclmFolders, which the constructor fills
	 * with three group names.
	 */
	private final Vector fSclmFolders = new Vector();

	/** Deletes the project from the workspace, with its contents when deleteContent is set. */
	public void delete(IProject project, boolean deleteContent, IProgressMonitor monitor) {
		try {
			// The true force flag also deletes resources that are out of sync with the file
			// system; a failure is reported through writeMsg and not thrown.
			project.delete(deleteContent, true, monitor);
		} catch (CoreException e) {
			PBPlugin.writeMsg(4, "PBWorkspace.delete " + project.getName() + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** Creates the file (with the given contents, empty when null) or folder of the handle (the creation operations). */
	public void createResource(IResource resourceHandle, java.io.InputStream contents, IProgressMonitor monitor) throws CoreException {
		// Files are created with force off, so an existing file makes create throw a
		// CoreException; folders are created as local, and handles that are neither a file nor a
		// folder are ignored.
		if (resourceHandle instanceof IFile)
			((IFile) resourceHandle).create(contents == null ? new java.io.ByteArrayInputStream(new byte[0]) : contents, false, monitor);
		else if (resourceHandle instanceof IFolder)
			((IFolder) resourceHandle).create(false, true, monitor);
	}
}
