package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.etools.systems.core.messages.SystemMessageException;
import com.ibm.etools.systems.files.RemoteFileEncodingManager;
import com.ibm.etools.systems.model.SystemConnection;
import com.ibm.etools.systems.subsystems.IRemoteFile;
import com.ibm.etools.systems.subsystems.RemoteFileException;
import com.ibm.etools.systems.subsystems.RemoteFileSubSystem;
import com.ibm.etools.systems.subsystems.SubSystem;
import com.ibm.etools.systems.universal.UniversalSystem;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.utils.ZOSWorkspace;
import com.ibm.ftt.project.core.sync.SyncUtils;
import com.ibm.ftt.projects.core.HostBasedProjectException;
import com.ibm.ftt.projects.core.ProjectDefinitionException;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.IProjectFactory;
import com.ibm.ftt.projects.core.logicalfactory.ISubProjectFactory;
import com.ibm.ftt.projects.events.ILogicalChangeListener;
import com.ibm.ftt.projects.events.LogicalEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.osgi.framework.Bundle;

/**
 *  <p>
 *  Registry of the logical projects in the workspace, including remote and
 *  host-based projects.
 *  </p>
 */
public class LogicalProjectRegistryImpl implements LogicalProjectRegistry
{
	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft 2005 All rights reserved. " + //$NON-NLS-1$
    	" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
    	"Schedule Contract with Examplesoft"; //$NON-NLS-1$

    class ProjectFactoryRegistryValue {
    	private String factoryClassName;
    	private String pluginNamespace;
    	private IProjectFactory factoryInstance;
    	
		public ProjectFactoryRegistryValue(String factoryClassName, String pluginNamespace) {
			super();
			this.factoryClassName = factoryClassName;
			this.pluginNamespace = pluginNamespace;
			this.factoryInstance = null;
		}
		/**
		 * A factory built from an instance has no namespace, so its lazy loading path is never
		 * reached.
		 */
		public ProjectFactoryRegistryValue(IProjectFactory factoryInstance) {
			super();
			this.factoryInstance = factoryInstance;
			this.factoryClassName = factoryInstance.getClass().getName();
			this.pluginNamespace = null;
		}
		public IProjectFactory getFactoryInstance() {
			if (this.factoryInstance == null) {
				// The factory class is loaded from the contributing bundle on first use and
				// cached. A failed load leaves the field null, so the next call tries again.
				Bundle bundle = Platform.getBundle(this.getPluginNamespace());
				try {
					Class factoryClass = bundle.loadClass(this.getFactoryClassName());
					this.factoryInstance = (IProjectFactory)factoryClass.newInstance();
				} catch (ClassNotFoundException e) {
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception getting project factory instance "+e); //$NON-NLS-1$
				} catch (IllegalAccessException e) {
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception getting project factory instance "+e); //$NON-NLS-1$
				} catch (InstantiationException e) {
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception getting project factory instance "+e); //$NON-NLS-1$
				}
			}
			return this.factoryInstance;
		}
		public String getFactoryClassName() {
			return this.factoryClassName;
		}
		public String getPluginNamespace() {
			return this.pluginNamespace;
		}
	}
    class SubProjectFactoryRegistryValue {
    	private String factoryClassName;
    	private String pluginNamespace;
    	private ISubProjectFactory factoryInstance;
    	
		public SubProjectFactoryRegistryValue(String factoryClassName, String pluginNamespace) {
			super();
			this.factoryClassName = factoryClassName;
			this.pluginNamespace = pluginNamespace;
			this.factoryInstance = null;
		}
		public SubProjectFactoryRegistryValue(ISubProjectFactory factoryInstance) {
			super();
			this.factoryInstance = factoryInstance;
			this.factoryClassName = factoryInstance.getClass().getName();
			this.pluginNamespace = null;
		}
		public ISubProjectFactory getFactoryInstance() {
			if (this.factoryInstance == null) {
				Bundle bundle = Platform.getBundle(this.getPluginNamespace());
				try {
					Class factoryClass = bundle.loadClass(this.getFactoryClassName());
					this.factoryInstance = (ISubProjectFactory)factoryClass.newInstance();
				} catch (ClassNotFoundException e) {
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception getting subproject factory instance "+e); //$NON-NLS-1$
				} catch (IllegalAccessException e) {
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception getting subproject factory instance "+e); //$NON-NLS-1$
				} catch (InstantiationException e) {
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception getting subproject factory instance "+e); //$NON-NLS-1$
				}
			}
			return this.factoryInstance;
		}
		public String getFactoryClassName() {
			return this.factoryClassName;
		}
		public String getPluginNamespace() {
			return this.pluginNamespace;
		}
	}
	private Map <String, ProjectFactoryRegistryValue>      projectFactoryRegistry = null; 
	private Map <String, SubProjectFactoryRegistryValue> subProjectFactoryRegistry = null; 

	private final static String _hostBasedProject_Root_Extension = "hbprt"; //$NON-NLS-1$
	private final static String _hostBasedProject_Instance_Extension = "hbpin"; //$NON-NLS-1$
	private final static String _hostBasedProject_ProjectDefinition_Extension = "hbppd"; //$NON-NLS-1$
	private final static String _hostBasedProject_SubprojectDefinition_Extension = "hbpsd"; //$NON-NLS-1$
	private final static String _hostBasedProject_Properties_Extension = "hbppr"; //$NON-NLS-1$

	/** Shared registry instance. */
	protected static LogicalProjectRegistry fProjectRegistry;
	
	/** List to store any listeners added to the Remote Project Registry */
	protected Vector<ILogicalChangeListener> fListenerManager = null;

	/** Marked dirty if the registry changed in some way**/
	protected boolean registryChanged = true;
	/** True if we have loaded the structure **/
	private boolean registryLoaded = false;
	/** List of regular projects owned by the registry. */
	protected Vector<ILogicalProject> fProjects;
	/** List of offline remote projects that are *not* owned by the registry. */
	protected Vector<ILogicalProject> fHiddenProjects;
	
	/** Used internally to avoid remote resolving systems more than once, when checking for config files or duplicate host based projects. **/
	private Vector<SystemConnection> _systemsVisited = null;
	/** Subproject names saved for each parent project while the project structure is read in. **/
	private HashMap<String,Vector<String>> _subProjects = null;
	/** Path of the host-based project definition file each project was loaded from. **/
	private HashMap<ILogicalProject,String> _projectDefs = new HashMap<ILogicalProject,String>();


	public LogicalProjectRegistryImpl()
	{
		fProjects = new Vector<ILogicalProject>(20);
		fHiddenProjects = new Vector<ILogicalProject>();
		fListenerManager = new Vector<ILogicalChangeListener>(5);
	}
	
	/**
	 *  Get a list of projects in this registry that are either local or that are associated with a remote system connection
	 *  that is currently online. 
	 */
	
	public Object[] getProjects ()
	{
		// Load the persistent data to the registry if not done yet.
		if (!this.registryLoaded)
		{
			this.loadProjectStructure();
		}
			
		return this.internalGetProjects ();
	}
	
	private Object[] internalGetProjects ()
	{
		// An empty registry returns a zero-length ILogicalProject array. A non-empty one returns a
		// plain Object array, so callers must not cast the result to ILogicalProject[].
		if (fProjects.size() <= 0) return new ILogicalProject[0];
		return fProjects.toArray ();
	}
	
	/*
	 * Retrieve the names of the projects being used by the toolkit.
	 */
	public synchronized String[] getProjectNamesInUse(){
		
		if (!registryLoaded){
			loadProjectStructure();
		}

		// Room is left for four reserved names after the registry's own projects. With 3 projects
		// the array has 7 slots: indexes 0 to 2 hold project names and 3 to 6 hold the reserved
		// names.
		String[] names = new String[fProjects.size()+4];
		int i;
		for (i=0;i<fProjects.size();i++) {
			names[i] = ((ILogicalProject)fProjects.elementAt(i)).getName();
		}
		names[i] = "RemoteSystemsTempFiles"; //$NON-NLS-1$
		i++;
		names[i] = "RemoteSystemsTempFiles"; //$NON-NLS-1$
		i++;
		names[i] = "RemoteSystemsConnections"; //$NON-NLS-1$
		i++;
		names[i] = "HostConnectProjectFiles"; //$NON-NLS-1$
		return names;
	}

	/**
	 *  Get the list of offline and proxy remote projects
	 *  that are not being managed by this registry.
	 */
	
	public synchronized Object[] getHiddenProjects ()
	{
		// Load the persistent data to the registry if not done yet.
		if (!this.registryLoaded)
		{
			this.loadProjectStructure();
		}
		
		return this.internalGetHiddenProjects ();
	}
	
	private Object[] internalGetHiddenProjects ()
	{
		if (fHiddenProjects.size() <= 0) return new ILogicalProject[0];
		return fHiddenProjects.toArray ();
	}


	/**
	 *  Hide the remote project by moving it out of the list of projects in this registry
	 *  to a hidden list of projects that are not managed by this registry - usually because the remote connection that 
	 *  that remote project spans is offline.
	 */
	
	public synchronized boolean hide (ILogicalProject project)
	{
		// Load the persistent data to the registry if not done yet.
		if (!this.registryLoaded)
		{
			this.loadProjectStructure();
		}
		
		return this.internalHide (project);
	}
	
	/**
	 * Only IRemoteProject instances can be hidden; any other project is left where it is and false
	 * is returned.
	 */
	private boolean internalHide (ILogicalProject project)
	{
		if (project instanceof IRemoteProject)
		{
			// allows only one proxy project per result set
			ILogicalProject p = this.internalFind (project.getName());
			// If a visible remote project already has this name, ignoring case, the given project
			// is removed from the registry before it is put in the hidden list. That removal fires
			// a "project removed" event.
			if (p instanceof IRemoteProject)
			{
				this.internalRemove (project);
			}
			
			// now put this project in
			fHiddenProjects.add (project);
			// The project is appended to the hidden list even if it is already there, so the same
			// project can appear twice.
			return true;
		}
		return false;
	}
	
	/**
	 *  Unhide a project.  Opposite function to hide. 
	 *  @see #hide
	 */
	
	public synchronized boolean unhide (ILogicalProject project)
	{
		// Load the persistent data to the registry if not done yet.
		if (!this.registryLoaded)
		{
			this.loadProjectStructure();
		}
		
		fHiddenProjects.remove(project);
		return this.internalAdd (project, true);
	}
	
	/**
	 *  Add a project.
	 */
	
	public synchronized boolean add (ILogicalProject project)
	{
		// Load the persistent data to the registry if not done yet.
		if (!this.registryLoaded)
		{
			this.loadProjectStructure();
		}
		
		return this.internalAdd (project, true);
	}
	
	private boolean internalAdd (ILogicalProject project, boolean fireEvent)
	{
		boolean rc;
		String name = project.getName ();
		// Workspace projects with these reserved names are never registered as logical projects.
		// They match the extra names reported by getProjectNamesInUse.
		if (name.equals("RemoteSystemsTempFiles")) //$NON-NLS-1$
			return false;
		if (name.equals("HostConnectProjectFiles")) //$NON-NLS-1$
			return false;
		if (name.equals("RemoteSystemsTempFiles")) //$NON-NLS-1$
			return false;
		if (name.equals("RemoteSystemsConnections")) //$NON-NLS-1$
			return false;
		
		// Duplicates are decided by equals on the project object, not by name. Two distinct
		// objects with the same name can both be added.
		if (!fProjects.contains(project))
		{
			rc = fProjects.add (project);
			// 1 = project added
			if (fireEvent) this.fireEvent (new LogicalEvent(1, project));
		}
		else
			return false;
		return rc;
	}
	
	/**
	 *  Remove a project.
	 */
	
	public synchronized boolean remove (ILogicalProject project) {
		// Load the persistent data to the registry if not done yet.
		if (!this.registryLoaded)
		{
			this.loadProjectStructure();
		}
		
		return this.internalRemove (project);
	}
	
	private boolean internalRemove (ILogicalProject project)
	{
		boolean rc;
		// The hidden list is tried only when the project was not in the visible list.
		rc = fProjects.remove (project);
		if (!rc)
		{
			rc = fHiddenProjects.removeElement(project);
		}

		// 2 = project removed
		this.fireEvent (new LogicalEvent(2, project));
		return rc;
	}
	
	/**
	 *  Check if a project resides in this registry.
	 */
	
	public synchronized boolean contains (ILogicalProject project)
	{
		// Load the persistent data to the registry if not done yet.
		if (!this.registryLoaded)
		{
			this.loadProjectStructure();
		}
		
		return fProjects.contains(project);
	}
	
	/**
	 * Add a listener of logical change events, i.e. project/subproject changes
	 */
	public void addLogicalEventChangeListener(ILogicalChangeListener l) {
		this.fListenerManager.add(l);
	}
	
	/**
	 * Fire a logical change event to all registered listeners.
	 * 
	 * @param event The event to fire
	 */
	public void fireEvent(LogicalEvent event)
	{
		// capture event
		final LogicalEvent e = event;
		
		// notify all listeners on the display thread.
		Display.getDefault().syncExec(new Runnable(){
           	  // syncExec blocks the calling thread until every listener has run on the display
           	  // thread. Most callers reach this from synchronized methods, so the registry lock is
           	  // held the whole time. A listener that waits on another thread holding this lock
           	  // would deadlock.
           	  public void run() { 
         		// The listener Vector is read by index on the display thread. Adding or removing
         		// listeners from inside logicalChange changes the size during this loop.
         		for (int i=0; i<fListenerManager.size(); i++){
        			ILogicalChangeListener l = (ILogicalChangeListener)fListenerManager.elementAt(i);
         			l.logicalChange(e);
        		}
          	  }
           });		
				
	}

	/**
	 * Remove a listener of logical change events, i.e. project/subproject changes
	 */
	public void removeLogicalEventChangefListener(ILogicalChangeListener l) {
		this.fListenerManager.remove(l);
	}
	
	/**
	 *  <p>
	 *  Find a project by this name in the registry, ignoring case;
	 *  will stop at the first one found
	 *  </p>
	 *
	 * @param projectName
	 */
    public synchronized ILogicalProject find(String projectName) {
		// Load the persistent data to the registry if not done yet.
		if (!this.registryLoaded)
		{
			this.loadProjectStructure();
		}
		
    	return this.internalFind (projectName);
    }
    
    private ILogicalProject internalFind(String projectName) {
    	for (int i=0; i<fProjects.size();i++)
    	{
    		ILogicalProject project = fProjects.elementAt(i);
    		if(project.getName().equalsIgnoreCase(projectName))
    		{
    			return project;
    		}
    	}
    	return null;
    }
    
	/**
	 *  <p>
	 *  Find a project in hidden projects by this name in the registry, ignoring case;
	 *  will stop at the first one found
	 *  </p>
	 *
	 * @param projectName
	 */
    public synchronized ILogicalProject findHidden(String projectName) {
		
		// Load the persistent data to the registry if not done yet.
		if (!this.registryLoaded)
		{
			this.loadProjectStructure();
		}
		
    	for (int i=0; i<fHiddenProjects.size();i++)
    	{
    		ILogicalProject project = fHiddenProjects.elementAt(i);
    		if(project.getName().equalsIgnoreCase(projectName))
    		{
    			return project;
    		}
    	}
    	return null;
    }
    
	public boolean isDirty(){
		return this.registryChanged;
	}
	
	public synchronized Object[] getSubProjects()
	{
		List<ILogicalSubProject> subprojects = new Vector<ILogicalSubProject>();
		Object[] projects = this.getProjects();
		for (int i=0; i< projects.length; i++){
			ILogicalProject proj = (ILogicalProject)projects[i];
			List subprojs = proj.getChildren();
			if (subprojs != null){
				if (subprojs.size() > 0){ 
					subprojects.addAll(subprojs);
				}
			}
		}
		
		if (subprojects == null){
			return new Object[0];
		}
		return subprojects.toArray();		
	}
	

	/**
	 *  Load the list of logical projects from disk
	 */
	public synchronized void loadProjectStructure()
	{
		// Check to see if we have loaded the structure.  If so, return
		if (this.registryLoaded) return;
		
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject[] projects = root.getProjects();
		IProject currentProject;
		// HashMap for subproject IProjects, to keep track of them until their parent project has been loaded.
		HashMap<String,IProject> subProjects = new HashMap<String,IProject>();
		for(int ix=0;ix<projects.length;ix++)
		{
			// Go through the list of IProject objects and see which ones are associated
			// with ILogicalProjects.  ILogicalProjects match up with IProjects that have
			// the IProjectNatures remoteproject or remotesubproject.  Subprojects will
			// need to be nested into their corresponding projects once those have been loaded.
			currentProject = projects[ix];
			try
			{
				// Closed projects are opened first, because asking a closed project for its
				// natures throws CoreException. Each project failing here is logged and skipped,
				// so the loop continues with the next one.
				if (!currentProject.isOpen()) currentProject.open(null);
				if (currentProject.hasNature("com.ibm.ftt.ui.views.project.navigator.remoteproject")) //$NON-NLS-1$
					this.loadProject(currentProject);
				else if (currentProject.hasNature("com.ibm.ftt.ui.views.project.navigator.remotesubproject")) //$NON-NLS-1$
					subProjects.put(currentProject.getName(), currentProject);
			}
			catch (CoreException ce){
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught CoreException loading projects: "+ce); //$NON-NLS-1$
			}
		}

    	// Now load the subprojects, since their parents are loaded.
		Object[] loadedProjects = this.internalGetProjects();
		this.loadSubProjects(loadedProjects, subProjects);
		
		//load the hidden projects
		loadedProjects = this.internalGetHiddenProjects();
		this.loadSubProjects(loadedProjects, subProjects);

		// The flag is set only after loading finishes. A call made during loading returns early
		// from the public methods' checks only once this line has been reached.
		this.registryLoaded = true;
	}

	
	/**
	 * Perform the work of going through the list of loaded logical projects
	 * and the list of IProjects containing ILogicalSubProjects, and making the
	 * appropriate associations.
	 * 
	 * @param loadedProjects array of ILogicalProjects
	 * @param subProjects HashMap of IProjects to be associated with an ILogicalProject
	 */
	private void loadSubProjects(Object[] loadedProjects, HashMap subProjects) {
		ILogicalProject currentProject;
		List currentSubProjects;
		IProject currentIProject;
		for (int i=0;i<loadedProjects.length;i++){
			currentProject = (ILogicalProject)loadedProjects[i];
			
			// Get the list of subprojects saved for this project.
			currentSubProjects = getSubProjectFromList(currentProject.getName());
			if (currentSubProjects!= null){
				
				//For each subproject saved, load it from the corresponding IProject
				for (int j=0;j<currentSubProjects.size();j++){
					// A saved subproject name that has no matching IProject gives null here, and
					// such a name is skipped.
					currentIProject = (IProject)subProjects.get(currentSubProjects.get(j));
					if (currentIProject != null)
						this.loadSubProject(currentIProject, currentProject);
				}
				// Clear out the list of saved subprojects
				this.clearSubProjectFromList(currentProject.getName());
			} else {
				// This project does not appear to have any saved subprojects.
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "No subprojects saved for project "+currentProject.getName()); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Perform the work of going through the list of loaded 
	 * logical host based projects and their corresponding
	 * ILogical subprojects, and making the appropriate file
	 * associations, for an IRemoteProject.
	 * 
	 * @param loadedProjects array of ILogicalProjects
	 * @param configRoot the configuration root folder for the host based projects
	 * @param ss to check for remote configuration files
	 */
	private void loadHostBasedSubProjects(Object[] loadedProjects, IPath configRoot, RemoteFileSubSystem ss) throws HostBasedProjectException, ProjectDefinitionException{
		ILogicalProject currentProject;
		List currentSubProjects;
		for (int i=0;i<loadedProjects.length;i++){
			currentProject = (ILogicalProject)loadedProjects[i];
			
			// Get the list of subprojects saved for this project.
			currentSubProjects = getSubProjectFromList(currentProject.getName());
			if (currentSubProjects != null){
				IPath projectPath = null;
				//For each subproject saved, load its definition file from the host
				for (int j=0;j<currentSubProjects.size();j++){
					// Each saved subproject name maps to "<name>.hbpsd" under the configuration
					// root. For example, "BATCH" under "/u/proj" becomes "/u/proj/BATCH.hbpsd".
					projectPath = configRoot.append(currentSubProjects.get(j)+"."+_hostBasedProject_SubprojectDefinition_Extension); //$NON-NLS-1$
					// Need to see if the subproject definition file location is valid.
					IRemoteFile subProjectFile = null;
					try {
						subProjectFile = ss.getRemoteFileObject(projectPath.toString());
					} catch (SystemMessageException me) {
						// The parent's saved names are cleared before throwing, so a later retry
						// does not reuse a partial list.
						this.clearSubProjectFromList(currentProject.getName());
						CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught an exception using getRemoteFileObject: "+me); //$NON-NLS-1$
						throw new HostBasedProjectException(
								MessageFormat.format(ProjectsCoreResources.host_based_subproject_error_accessing_definition,
										new Object [] {projectPath}), me);
					}
					if (subProjectFile.exists()){
						this.loadHostBasedSubProject(subProjectFile, currentProject, ss);
					} else {
						//The location may have been specified incorrectly, or the subproject file was deleted.
						this.clearSubProjectFromList(currentProject.getName());
						CorePlugin.getDefault().writeMsg(Level.SEVERE, "Unable to find the subproject definition file "+subProjectFile.getAbsolutePath()+" specified by the project definition file "+_projectDefs.get(currentProject)); //$NON-NLS-1$ //$NON-NLS-2$
						throw new HostBasedProjectException(
								MessageFormat.format(ProjectsCoreResources.host_based_subproject_definition_not_found,
										new Object [] {subProjectFile.getAbsolutePath(),_projectDefs.get(currentProject)}), null);					
					}
				}
				// Clear out the list of saved subprojects
				this.clearSubProjectFromList(currentProject.getName());
			} else {
				// This project does not appear to have any saved subprojects.
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "No subprojects saved for project "+currentProject.getName()); //$NON-NLS-1$
			}
		}		
	}
	
	/**
	 * Load an ILogicalProject from XML data kept in the project folder on disk.
	 */
	public void loadProject(IProject currentProject){
		XMLMemento projMemento = null;
		
		// The XML structure in which the project is saved is named <projectName>.xml
		// and is located in the project folder.
		IPath projectFolderPath = currentProject.getLocation();
		// The IProject name is expected to begin with the "wdz_proj_" prefix, and that prefix is
		// dropped to get the structure file name. For example, "wdz_proj_Payroll" reads
		// "Payroll.xml" from the project folder. A name shorter than the prefix makes substring
		// throw StringIndexOutOfBoundsException, which the IOException and WorkbenchException
		// handlers below do not catch.
		IPath projectStructureFilePath = projectFolderPath.append(currentProject.getName().substring("wdz_proj_".length())+".xml"); 		 //$NON-NLS-1$ //$NON-NLS-2$
		File inputFile = new File(projectStructureFilePath.toString());
		
		FileReader in = null;
		Reader reader;
		try {
			in = new FileReader(inputFile);
			reader = new BufferedReader(in);
			
			projMemento = XMLMemento.createReadRoot(reader);
			if (projMemento != null){
				IMemento versionMemento = projMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
				checkVersionMemento(versionMemento, inputFile);
				IMemento projectMemento = projMemento.getChild("PROJECT"); //$NON-NLS-1$

				// Need to see what kind of project factory and project we need to use.
				IMemento projTypeMemento = projectMemento.getChild("PROJECT-TYPE"); //$NON-NLS-1$
				
				// Check to make sure the project type is specified
				if (projTypeMemento != null)
				{
					IProjectFactory factory = this.getProjectFactory(projTypeMemento.getTextData());
					ILogicalProject project = factory.createProject(currentProject);
	
					// Set the corresponding IProject.
					((ILogicalProjectImpl)project).setPersistentProject(currentProject);
					((ILogicalProjectImpl)project).loadFromXML(projectMemento);
	
					// A loaded project that is not an IRemoteProject is created but never stored
					// in either list.
					if (project instanceof IRemoteProject)
					{
						if (((IRemoteProject)project).getState().isOnline()) {
							// Projects loaded from the workspace at startup are added without an
							// event. Loading happens lazily inside other registry calls, so
							// listeners are not told about them.
							this.internalAdd(project, false);
						}
						else {
							// Offline remote projects loaded at startup go to the hidden list
							// instead of the visible one.
							this.internalHide(project);
						}
					}
				}
			}
		} catch (IOException ioe){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught IOException loading project "+currentProject.getName() + ": "+ioe); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (WorkbenchException we){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught WorkbenchException loading project "+currentProject.getName() + ": "+we); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			closeQuietly(in);
		}
	}
	public void loadSubProject(IProject currentProject, ILogicalProject parentProject){
		XMLMemento subProjStructMemento = null;
		
		// The XML structure in which the subproject is saved is named <subprojectname>.xml
		// and is located in the project folder.
		IPath projectFolderPath = currentProject.getLocation();
		// The subproject IProject name is taken to be the prefix, then the parent name, then one
		// separator character, then the subproject name. For example, parent "App" and IProject
		// "wdz_proj_App_Sub" skip 9 + 3 + 1 = 13 characters and read "Sub.xml". The parent name
		// must match the one used when the IProject was named, or the wrong file is opened.
		IPath projectStructureFilePath = projectFolderPath.append(currentProject.getName().substring("wdz_proj_".length()+parentProject.getName().length()+1)+".xml"); 		 //$NON-NLS-1$ //$NON-NLS-2$
		File inputFile = new File(projectStructureFilePath.toString());
		
		FileReader in = null;
		Reader reader;
		try {
			in = new FileReader(inputFile);
			reader = new BufferedReader(in);
			
			subProjStructMemento = XMLMemento.createReadRoot(reader);
			if (subProjStructMemento != null){
				IMemento versionMemento = subProjStructMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
				checkVersionMemento(versionMemento, inputFile);
				IMemento subProjectMemento = subProjStructMemento.getChild("SUBPROJECT"); //$NON-NLS-1$
				// Need to see what kind of project factory and project we need to use.
				IMemento subProjTypeMemento = subProjectMemento.getChild("SUBPROJECT-TYPE"); //$NON-NLS-1$
				if (subProjTypeMemento != null)	{
					ISubProjectFactory factory = this.getSubProjectFactory(subProjTypeMemento.getTextData());
					ILogicalSubProject subProject = factory.createSubProject(currentProject, parentProject);
					//Don't save the subproject while it is reconstructed from XML.
					subProject.setStalenessLevel(0);
					try{
						((ILogicalSubProjectImpl)subProject).loadFromXML(subProjectMemento);
					} catch (ProjectDefinitionException pde){
						CorePlugin.getDefault().writeMsg(Level.FINEST, "Caught ProjectDefinitionException loading XML for subproject "+subProject.getName()+": "+pde);					 //$NON-NLS-1$ //$NON-NLS-2$
					}
					subProject.setStalenessLevel(2);
				}
			}
		} catch (IOException ioe){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught IOException loading Subproject "+currentProject.getName() + ": "+ioe); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (WorkbenchException we){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught WorkbenchException loading Subproject "+currentProject.getName() + ": "+we); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			closeQuietly(in);
		}
	}
	
	/**
	 * Load a host based subproject from a given config file in the host
	 * @param configFile
	 */
	public void loadHostBasedSubProject(IRemoteFile configFile, ILogicalProject parentProject, RemoteFileSubSystem ss) throws HostBasedProjectException,ProjectDefinitionException{
		XMLMemento subProjStructMemento = null;
		
		// The XML structure in which the subproject is saved is the host-based subproject definition file configFile.
		// So we need arrange to have it copied to the client.
		File inputFile = getUTF8InputFile(ss, configFile);
		
		FileInputStream fis = null;
		InputStreamReader in = null;
		Reader reader = null;
		try {
			fis = new FileInputStream(inputFile);
			in = new InputStreamReader(fis,"UTF-8"); //$NON-NLS-1$
			reader = new BufferedReader(in);
			
			subProjStructMemento = XMLMemento.createReadRoot(reader);
			if (subProjStructMemento != null){
				IMemento versionMemento = subProjStructMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
				checkVersionMemento(versionMemento, inputFile);
				IMemento subProjectMemento = subProjStructMemento.getChild("SUBPROJECT"); //$NON-NLS-1$
				// Need to see what kind of project factory and project we need to use.
				IMemento subProjTypeMemento = subProjectMemento.getChild("SUBPROJECT-TYPE"); //$NON-NLS-1$
				if (subProjTypeMemento != null)	{
					// A SUBPROJECT-TYPE element with no text is skipped entirely, so no subproject
					// is created.
					if (subProjTypeMemento.getTextData() != null) {
						ISubProjectFactory factory = this.getSubProjectFactory(subProjTypeMemento.getTextData());
						String subProjName = null;
						IMemento subProjNameMemento = subProjectMemento.getChild("SUBPROJECT-NAME"); //$NON-NLS-1$
						if (subProjNameMemento != null && subProjNameMemento.getTextData() != null) {
							subProjName = subProjNameMemento.getTextData();
						} else {
							// With no SUBPROJECT-NAME, the remote file name without its last
							// extension is used. For example, "BATCH.hbpsd" gives "BATCH". A name
							// whose only dot is at index 0, such as ".hbpsd", is kept whole.
							subProjName = configFile.getName();
							int ix = subProjName.lastIndexOf("."); //$NON-NLS-1$
							if (ix > 0) {
								subProjName = subProjName.substring(0,ix);
							}
						}	
						
						ILogicalSubProject subProject = factory.createSubProject(subProjName,parentProject);
						//Don't save the subproject while it is reconstructed from XML.
						subProject.setStalenessLevel(0);
						((ILogicalSubProjectImpl)subProject).loadFromXML(subProjectMemento);
						subProject.setStalenessLevel(2);
					}
				}
			}
		} catch (IOException ioe){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught IOException loading host based subproject definition file "+configFile.getAbsolutePath() + " : "+ioe); //$NON-NLS-1$ //$NON-NLS-2$
			throw new HostBasedProjectException(
					MessageFormat.format(ProjectsCoreResources.host_based_subproject_definition_io_error,
							new Object [] {configFile.getAbsolutePath()}), ioe);
		} catch (WorkbenchException we){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught WorkbenchException loading host based subproject definition file "+configFile.getAbsolutePath() + " : "+we); //$NON-NLS-1$ //$NON-NLS-2$
			throw new HostBasedProjectException(
					MessageFormat.format(ProjectsCoreResources.host_based_subproject_definition_workbench_error,
							new Object [] {configFile.getAbsolutePath()}), we);
		} finally {
			closeQuietly(fis);
		}
	}

	/**
	 * Does nothing.
	 */
	public void saveProjectStructure (boolean force)
	{
	}
	
	
	/**
	 * Save an entire project structure out to disk
	 */
	public void saveProjectStructure(boolean force, int saveType){
		// On a push-all save (saveType 1), remove all host based projects
		// before writing out the rest of the projects.
		if(saveType == 1){
			this.removeAllHostBasedProjects(null);
		}
		Object[] onlineProjects = this.internalGetProjects();
		Object[] offlineProjects = this.internalGetHiddenProjects();		
		Object[] projects = new Object[onlineProjects.length+offlineProjects.length];
		
		// Offline projects whose underlying resource no longer exists are deleted
		// and replaced by a placeholder, so they are not saved.
		IPhysicalResource pResource = null;
		IResource resource = null;
		for( int i = 0 ; i < offlineProjects.length ; i++ ) {
			try {
				pResource = ((ILogicalProject)offlineProjects[i]).getPhysicalResource();
				if( ( pResource != null ) && pResource instanceof com.ibm.ftt.resources.eclipse.eclipsephysical.Resource)
				{
					resource = ((com.ibm.ftt.resources.eclipse.eclipsephysical.Resource)pResource).getReferent();
					// An offline project whose workspace resource no longer exists has its base
					// resource deleted. Its slot is then filled with a plain Object, so the
					// instanceof test below skips it when saving.
					if (resource != null && !resource.exists()) {
						SyncUtils.deleteBaseResource(resource);		
						offlineProjects[i] = new Object();
					}
				}
			} catch( Exception e ) {}
		}	
		
		// Online projects are saved before offline ones.
		System.arraycopy(onlineProjects, 0, projects, 0, onlineProjects.length);
		System.arraycopy(offlineProjects, 0, projects, onlineProjects.length, offlineProjects.length);
		for (int i=0;i<projects.length;i++){
			if (projects[i] instanceof ILogicalProject) {
				this.saveProjectStructure((ILogicalProject)projects[i], force, saveType);
			}
		}
	}
	
	/**
	 * Return the ProjectFactory associated with a given projectType, i.e.,
	 * the value of attribute "projecttype" to a registered extension of com.ibm.ftt.projects.core.projectfactory,
	 * or null, if there is none.
	 * 
	 * @param projectType
	 * @return IProjectFactory for the given projectType
	 */
	public IProjectFactory getProjectFactory(String projectType) {
		this.populateProjectFactoryRegistry();
		// The registry is a Hashtable, so a null projectType throws NullPointerException here
		// rather than returning null.
		ProjectFactoryRegistryValue value = this.projectFactoryRegistry.get(projectType);
		if	(value == null) return null;
		// A factory whose class cannot be loaded or created yields null. Callers such as
		// loadProject then call createProject on that null.
		return value.getFactoryInstance();
	}
	
	/**
	 * Return the SubProjectFactory associated with a given subProjectType, i.e.,
	 * the value of attribute "subprojecttype" to a registered extension of com.ibm.ftt.projects.core.subprojectfactory,
	 * or null, if there is none.
	 * 
	 * @param subProjectType
	 * @return ISubProjectFactory for the given subProjectType
	 */
	public ISubProjectFactory getSubProjectFactory(String subProjectType) {
		this.populateSubProjectFactoryRegistry();
		SubProjectFactoryRegistryValue value = this.subProjectFactoryRegistry.get(subProjectType);
		if	(value == null) return null;
		return value.getFactoryInstance();
	}

	/**
	 * Populate the projectFactoryRegistry from the extension, if it has not already been done.
	 */
	private void populateProjectFactoryRegistry() {
		if (projectFactoryRegistry == null) {
			this.projectFactoryRegistry = new Hashtable<String,ProjectFactoryRegistryValue>();
			IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
			IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.projects.core", "projectfactory"); //$NON-NLS-1$ //$NON-NLS-2$
			IExtension[] extensions = extensionPoint.getExtensions();
			
			for (int i=0; i<extensions.length; i++) {
				IExtension extension = extensions[i];
				String namespace = extension.getNamespaceIdentifier();
				IConfigurationElement[] factoryElements = extension.getConfigurationElements();
				IConfigurationElement factoryElement;
				for (int j=0; j<factoryElements.length; j++){
					factoryElement = factoryElements[j];				
					// A configuration element not named "factory" is skipped.
					if (!"factory".equals(factoryElement.getName())){ //$NON-NLS-1$
						continue; // tag is not what we're looking for
					}
					// get the class attributes.
					String factoryClassName = factoryElement.getAttribute("class"); //$NON-NLS-1$
					String projectType = factoryElement.getAttribute("projecttype"); //$NON-NLS-1$
					ProjectFactoryRegistryValue value = new ProjectFactoryRegistryValue(factoryClassName, namespace);
					// A later extension with the same projecttype replaces an earlier one. An
					// element without the attribute makes Hashtable.put throw
					// NullPointerException.
					this.projectFactoryRegistry.put(projectType, value);
				}
			}
		}		
	}	

	/**
	 * Populate the subProjectFactoryRegistry from the extension, if it has not already been done.
	 */
	private void populateSubProjectFactoryRegistry() {
		if (this.subProjectFactoryRegistry == null) {
			this.subProjectFactoryRegistry = new Hashtable<String,SubProjectFactoryRegistryValue>();
			IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
			IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.projects.core", "subprojectfactory"); //$NON-NLS-1$ //$NON-NLS-2$
			IExtension[] extensions = extensionPoint.getExtensions();
			
			for (int i=0; i<extensions.length; i++) {
				IExtension extension = extensions[i];
				String namespace = extension.getNamespaceIdentifier();
				IConfigurationElement[] factoryElements = extension.getConfigurationElements();
				IConfigurationElement factoryElement;
				for (int j=0; j<factoryElements.length; j++){
					factoryElement = factoryElements[j];				
					// As with project factories, a non-"factory" element is skipped.
					if (!"factory".equals(factoryElement.getName())){ //$NON-NLS-1$
						continue; // tag is not what we're looking for
					}
					// get the class attributes.
					String factoryClassName = factoryElement.getAttribute("class"); //$NON-NLS-1$
					String subProjectType = factoryElement.getAttribute("subprojecttype"); //$NON-NLS-1$
					SubProjectFactoryRegistryValue value = new SubProjectFactoryRegistryValue(factoryClassName, namespace);
					this.subProjectFactoryRegistry.put(subProjectType, value);
				}
			}
		}		
	}	

	/**
	 * Check whether the root configuration file exists on the host for the
	 * given subsystem and, if so, retrieve the configuration root path from it.
	 * 
	 * @param ss the subsystem of the host to check.
	 * @return the configuration root path, or null if it could not be determined.
	 */
	private IPath getConfigRoot(SubSystem ss) throws HostBasedProjectException{
		
		if (ss == null){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getConfigRoot - Input parm, ss, is null"); //$NON-NLS-1$
			return null;
		}
		
		// The system is cast through Object to UniversalSystem. A subsystem whose system is some
		// other type throws ClassCastException.
		UniversalSystem uSystem = (UniversalSystem) (Object) ss.getSystem();
		if (uSystem == null){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getConfigRoot - Unable to obtain UniversalSystem from SubSystem"); //$NON-NLS-1$
			return null;
		}
		
		IPath configRoot=null;
		// The root configuration file is looked up by a relative name, so the subsystem resolves
		// where it is found.
		IPath configFilePath = new Path("projectcfg.properties"); //$NON-NLS-1$
		IRemoteFile configFile = null;
		//Check to see if the root push environment configuration file exists.
		
		//Make sure we have a remote file subsystem
		if (ss instanceof RemoteFileSubSystem){
			try {
				configFile = ((RemoteFileSubSystem)ss).getRemoteFileObject(configFilePath.toString());
			} catch (SystemMessageException me){
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getConfigRoot - Caught an exception using getRemoteFileObject: "+me); //$NON-NLS-1$
				return null;
			}
			
			// A missing root file is the normal case and returns null quietly. The other null
			// returns below log an error.
			if (configFile == null || !configFile.exists()){
				//The push environment config file does not exist, so we can quit now.
				return configRoot;
			} else {
				CorePlugin.getDefault().writeMsg(Level.FINE, "LogicalProjectRegistryImpl#getConfigRoot - Configuration file path: "+configFile.getAbsolutePath());				 //$NON-NLS-1$
			}

			// Now see if the root push configuration folder exists.
			Properties fProperties = new Properties();
			FileInputStream fis = null;
			try {
				// The properties file is copied without forcing UTF-8. Properties.load on an
				// InputStream reads it as ISO-8859-1.
				File inputFile = getTextInputFile((RemoteFileSubSystem)ss, configFile);
				fis = new FileInputStream(inputFile);
				fProperties.load(fis);
				String version = fProperties.getProperty("WSED-VERSION"); //$NON-NLS-1$
				// A missing version is only logged, and reading continues.
				if (version == null){
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getConfigRoot - "+"Root configuration file "+configFile.getAbsolutePath()+" does not have a WSED_VERSION property"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				} else {
					checkVersion(version, inputFile);
				}
				
				// Without PROJECT-HOME, null is returned, which callers treat as a pull host.
				String projectHome = fProperties.getProperty("PROJECT-HOME"); //$NON-NLS-1$
				if (projectHome == null){
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getConfigRoot - Root configuration file "+configFile.getAbsolutePath()+" does not have a PROJECT_HOME property"); //$NON-NLS-1$ //$NON-NLS-2$
					return configRoot;
				}
				// PROJECT-HOME is made absolute. For example, "u/proj" becomes "/u/proj".
				configRoot = Path.ROOT.append(projectHome);
				CorePlugin.getDefault().writeMsg(Level.FINE, "LogicalProjectRegistryImpl#getConfigRoot - Configuration root folder: "+configRoot.toString()); //$NON-NLS-1$
				
				IRemoteFile configFolder = null;
				try {
					configFolder = ((RemoteFileSubSystem)ss).getRemoteFileObject(configRoot.toString());
				} catch (SystemMessageException me){
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getConfigRoot - Caught an exception using getRemoteFileObject: "+me); //$NON-NLS-1$
					// When the folder lookup fails, the root is still returned even though its
					// existence was not confirmed. The not-found case below returns null instead.
					return configRoot;
				}

				if (configFolder != null && configFolder.exists()){
					return configRoot;
				} else {
					//The configuration folder may have been specified incorrectly, or it may have been deleted.
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getConfigRoot - Unable to find the project configuration folder "+projectHome+" specified by the configuration root file "+configFile.getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
					return null;
				}
			} catch (FileNotFoundException fnfe){
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getConfigRoot - Caught exception loading project root configuration file "+configFile.getAbsolutePath(), fnfe); //$NON-NLS-1$
				return null;
			} catch (IOException ioe){
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getConfigRoot - Caught IOException loading project root configuration file "+configFile.getAbsolutePath(), ioe);				 //$NON-NLS-1$
				return null;
			} finally {
				closeQuietly(fis);
			}
		}
		return configRoot;
	}
	/**
	 * Retrieve a file, specified by the input path relative to the configuration
	 * root, from the host, and return it as a handle to a local file.
	 * 
	 * @param subproject the host-based subproject owning the file to be retrieved from the host
	 * @param propertyFileLocation path of the file, relative to the configuration root. 
	 * @return a file handle to the local file location or <code>null</code> if there is a problem
	 * retrieving the file from the host.
	 */
	public File getPropertiesFileFromHost(ILogicalSubProject subproject, String propertyFileLocation){
		File propertiesFile = null;

		PhysicalSystemRegistry systemRegistry = PhysicalSystemRegistry.systemRegistryInstance;
		IOSImage ussImage = systemRegistry.find(subproject.getSystem().getName(),4);
		// The image found for the subproject's system name must exist and wrap a SubSystem. A null
		// image throws NullPointerException.
		SubSystem ss = (SubSystem)ussImage.getSystemImplementation();
		
		try {
			IPath configRoot = getConfigRoot(ss);
			if (configRoot != null) {
				IPath propertyFilePath = configRoot.append(propertyFileLocation);
				propertiesFile = getFileFromHost(ss, propertyFilePath);
			}
		} catch (HostBasedProjectException hbpe ){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getPropertiesFileFromHost - Caught an exception calling getConfigRoot for subproject "+subproject.getName() + ": "+hbpe);							 //$NON-NLS-1$ //$NON-NLS-2$
		}
		return propertiesFile;
	}
	
	/**
	 * Retrieve the file located at the location given, by way of contacting the
	 * remote file subsystem and cloning a file on the client.
	 * 
	 * @param ss subsystem appropriate for the host from which to get the file
	 * @param configPath IPath specifying the location of the configuration file on the host
	 */
	private File getFileFromHost(SubSystem ss, IPath configPath){
		File file = null;
		
		IRemoteFile remoteFile = null;
		try {
			remoteFile = ((RemoteFileSubSystem)ss).getRemoteFileObject(configPath.toString());
			// A lookup failure is only logged, and null is returned.
			file = getUTF8InputFile((RemoteFileSubSystem)ss, remoteFile);
		} catch (SystemMessageException e) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getFileFromHost - Caught an exception using getRemoteFileObject for file "+configPath.toString() + ": "+e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (HostBasedProjectException hbpe) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#getFileFromHost - Caught an exception calling getInputFile for file "+configPath.toString() + ": "+hbpe);					 //$NON-NLS-1$ //$NON-NLS-2$
		}
		return file;
	}
	
	/**
	 * For the given subsystem, check to see if a root config file exists
	 * in the host, and if so, use it and a configuration folder
	 * specific to the user, to load the remote logical projects into
	 * the registry.  This method does not save the remote projects or
	 * any contained subprojects.
	 *  
	 * @param ss subsystem associated with the given project
	 * @throws HostBasedProjectException if the host based projects could not be loaded.
	 * @throws ProjectDefinitionException if a subproject definition could not be loaded.
	 */
	public void checkForConfigurationFiles(SubSystem ss) throws HostBasedProjectException, ProjectDefinitionException{
		if (this.registryLoaded == false){
			this.loadProjectStructure();
		}
		
		// First see if there are any host based projects already from this machine.
		if (this.containsHostBasedProjects(ss) == true){
			CorePlugin.getDefault().writeMsg(Level.FINE, "LogicalProjectRegistryImpl.checkForConfigurationFiles - containsHostBasedProjects is true"); //$NON-NLS-1$
			// The host based projects from this system are already in this registry.
			return;
		}

		// Make sure we aren't re-checking the same system.
		if (this.systemWasVisited(ss)){
			CorePlugin.getDefault().writeMsg(Level.FINE,"LogicalProjectRegistryImpl.checkForConfigurationFiles - systemWasVisited is true"); //$NON-NLS-1$
			return;
		}
		
		//Check to see if the ss is connected and if it belongs to USS Files
		//If it is not, we can quit now.
		if (ss.isConnected() && ss.getName().equals("USS Files")){ //$NON-NLS-1$
			CorePlugin.getDefault().writeMsg(Level.FINE,"LogicalProjectRegistryImpl.checkForConfigurationFiles - subsystem is USS Files"); //$NON-NLS-1$
			
			// Mark this system as being visited.
			this.markSystemAsVisited(ss);
			
			String sysConnectionName = ss.getSystemConnectionName();	
			UniversalSystem uSystem = (UniversalSystem) (Object) ss.getSystem();
			IPath configRoot = getConfigRoot(ss);
			if(configRoot == null){
				CorePlugin.getDefault().writeMsg(Level.FINE,"Could not find the root push configuration folder"+configRoot); //$NON-NLS-1$
				// Without a root configuration folder this is a pull host (configuration type 0).
				this.markSystemAsPush(sysConnectionName, 0);
				return;
			}
			
			// Now see if the user's push configuration folder exists.			
			String userName = uSystem.getUserId().toUpperCase();
			IPath configPath = configRoot.append(userName);
			
			//Make sure we have a remote file subsystem
			IRemoteFile configFolder = null;
			if (ss instanceof RemoteFileSubSystem){
				try {
					configFolder = ((RemoteFileSubSystem)ss).getRemoteFileObject(configPath.toString());
				} catch (SystemMessageException me){
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught an exception using getRemoteFileObject: "+me);					 //$NON-NLS-1$
				}
				// If the user folder is missing, nothing is marked here, and the host's
				// configuration type is left unchanged.
				if (configFolder != null && configFolder.exists()){
					
					// We have found the host based configuration folder.  Let's see if any configuration (.hbpin) files are in it.
					IRemoteFile[] configFiles = ((RemoteFileSubSystem)ss).listFiles(configFolder, "*."+_hostBasedProject_Instance_Extension); //$NON-NLS-1$
					// A non-null array, even an empty one, counts as finding configuration files
					// and marks the host as type 2.
					if (configFiles != null){
						// We have found configuration files.  Mark this system as configured (configuration type 2).
						CorePlugin.getDefault().writeMsg(Level.FINE,"Found the push configuration folder: "+configFolder); //$NON-NLS-1$
						this.markSystemAsPush(sysConnectionName,2);
						
						//Let's make sure that projects from this system have not already been recreated in this registry.
						if (this.hostBasedProjectsExistFromThisSystem(ss) == false){

							IRemoteFile configFile = null;
							for (int i=0;i<configFiles.length;i++){

								configFile = configFiles[i];
								try{
									// The first failing .hbpin file stops the loop. Projects
									// already loaded from earlier files stay in the registry.
									this.loadHostBasedProjectUsingConfig(configRoot, (RemoteFileSubSystem)ss, configFile);
								} catch (HostBasedProjectException hbpe){
									throw hbpe;
								}
							}
							// Every visible project is passed on, not only this host's. Projects
							// with no saved subproject names are just logged.
							Object[] loadedProjects = this.internalGetProjects();
							try{
								this.loadHostBasedSubProjects(loadedProjects, configRoot, (RemoteFileSubSystem)ss);
							} catch (HostBasedProjectException hbpe){
								throw hbpe;
							} catch (ProjectDefinitionException pde){
								throw pde;
							}
						}
					} else {
						CorePlugin.getDefault().writeMsg(Level.SEVERE, "Could not find the push configuration folder"+configPath); //$NON-NLS-1$
						this.markSystemAsPush(sysConnectionName, 0);
					}
				}
			}
		}
	}
	
	/**
	 * Mark the given system as either being set up to push metadata
	 * for a project to it, or being strictly a pull host.
	 * 
	 * @param sysConnectionName
	 * @param configType the host configuration type to set
	 */
	private void markSystemAsPush(String sysConnectionName, int configType){
		// Now mark the system image as being associated with this metadata
		// folder from the host.
		PhysicalSystemRegistry sysReg = PhysicalSystemRegistry.systemRegistryInstance;
		Object[] systems = sysReg.getSystems(2);
		for (int i=0;i<systems.length;i++){
			if (systems[i] instanceof IOSImage){
				IOSImage sImage = (IOSImage)systems[i];
				if (sImage.getName().equals(sysConnectionName)){
					sImage.setHostConfigurationType(configType);
					CorePlugin.getDefault().writeMsg(Level.FINE,"Set system image configuratoin type to "+configType); //$NON-NLS-1$
					return;
				}
			}
		}		
	}

	/**
	 *  Check to see if a host based project already exists for a given subsystem.  
	 */
	private boolean hostBasedProjectsExistFromThisSystem(SubSystem ss){
		// The shared registry instance is queried, which need not be this object.
		LogicalProjectRegistry registry = LogicalProjectRegistry.projectRegistryInstance;
		registry.getProjects();
		Object[] projects1 = registry.getProjects();
		boolean match = false;
		if (projects1.length > 0){
			String currentSystemname = null;
			IOSImage system = null;
			IRemoteProject currentProject = null;
			for (int j=0;j<projects1.length;j++){
				if (projects1[j] instanceof IRemoteProject){
					currentProject = (IRemoteProject)projects1[j];
					system = currentProject.getSystem();
					if (system != null) {
						currentSystemname = system.getName();
						// A project matches when its system name equals this subsystem's
						// connection name and it is host based.
						if (currentSystemname.equals(ss.getSystemConnectionName()) && ((IRemoteProjectImpl)currentProject).isHostBased()){
							match = true;
							return match;
						}
					}
				}
			}		
		}	
		return match;
	}
	
	/**
	 * Load a host-based project, given its location on the remote host, a remote file sub-system and the
	 * project name (if not already specified in the metadata)
	 *  
	 * @param ss used to retrieve project metadata from the host
	 * @param configFile the file resolved for this subsystem where project metadata resides.
	 * @param newName name for the ILogicalProject to be created, or null, if the name in the metadata is to be used.
	 */
	private void loadHostBasedProject(RemoteFileSubSystem ss, IRemoteFile configFile, String newName) throws HostBasedProjectException{
		XMLMemento projMemento = null;

		// The XML structure in which the project is saved is one host based project definition file.
		// So we need arrange to have it copied to the client.
		File inputFile = getUTF8InputFile(ss, configFile);
		
		FileInputStream fis = null;
		InputStreamReader in = null;
		Reader reader = null;
		try {
			fis = new FileInputStream(inputFile);
			in = new InputStreamReader(fis,"UTF-8"); //$NON-NLS-1$
			reader = new BufferedReader(in);
			
			projMemento = XMLMemento.createReadRoot(reader);
			if (projMemento != null){
				IMemento versionMemento = projMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
				checkVersionMemento(versionMemento, inputFile);
				IMemento projectMemento = projMemento.getChild("PROJECT"); //$NON-NLS-1$
				if (projectMemento != null){
					// Need to see what kind of project factory and project we need to use.
					IMemento projTypeMemento = projectMemento.getChild("PROJECT-TYPE"); //$NON-NLS-1$
					if (projTypeMemento != null)	{
						if (projTypeMemento.getTextData() != null) {
							IProjectFactory factory = this.getProjectFactory(projTypeMemento.getTextData());
							//If we have a new project name, we will use it instead of the one found in the metadata.
							if (newName == null){
								IMemento projNameMemento = projectMemento.getChild("PROJECT-NAME"); //$NON-NLS-1$
								if (projNameMemento != null && projNameMemento.getTextData() != null){
									newName = projNameMemento.getTextData();
								} else {
									// The project name was not specified in the metadata, so
									// as a fall-back, we will use the file name, but without the
									// extension.
									newName = configFile.getName();
									int ix = newName.lastIndexOf("."); //$NON-NLS-1$
									if (ix > 0){
										newName = newName.substring(0,ix);
									}
								}
							}
							ILogicalProject project = factory.createProject(newName);
							//Don't save the project while it is reconstructed from XML.
							project.setStalenessLevel(0);
							if (project instanceof IRemoteProjectImpl){
								((IRemoteProjectImpl)project).setHostBased(true);
								((IRemoteProjectImpl)project).setHostName(ss.getSystemConnection().getAliasName());
							}
							((ILogicalProjectImpl)project).loadFromXML(projectMemento);							
							project.setStalenessLevel(2);
							if (project instanceof IRemoteProject)
							{
								if (((IRemoteProject)project).getState().isOnline()) {
									// Host-based projects fire a "project added" event, unlike
									// workspace projects loaded at startup.
									this.internalAdd(project, true);
								}
								else {
									this.internalHide(project);
								}
							}
							// Remember the definition file from which this project came.
							_projectDefs.put(project, configFile.getAbsolutePath());
						}
					}
				}
			}
		} catch (IOException ioe){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught IOException while loading the host based project definition file: "+configFile.getAbsolutePath() + " Exception: "+ioe); //$NON-NLS-1$ //$NON-NLS-2$
			throw new HostBasedProjectException(
					MessageFormat.format(ProjectsCoreResources.host_based_project_definition_io_error,
							new Object [] {configFile.getAbsolutePath()}), ioe);
		} catch (WorkbenchException we){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught WorkbenchException while loading the host based project definition file: "+configFile.getAbsolutePath() + " Exception: "+we); //$NON-NLS-1$ //$NON-NLS-2$
			throw new HostBasedProjectException(
					MessageFormat.format(ProjectsCoreResources.host_based_project_definition_workbench_error,
					new Object [] {configFile.getAbsolutePath()}), we);
		} finally {
			closeQuietly(fis);
		}
	}
	
	/**
	 * Load a host-based project, given its location on the remote host, a remote file sub-system and a
	 * file located on the host as a configuration file for the project.
	 *  
	 * @param configRoot IPath formed from the root path contained by the root configuration file.
	 * @param ss used to retrieve project metadata from the host
	 * @param configFile the file resolved for this subsystem where project metadata resides.
	 */
	private void loadHostBasedProjectUsingConfig(IPath configRoot,
						RemoteFileSubSystem ss, IRemoteFile configFile)
						throws HostBasedProjectException {
		XMLMemento projMemento = null;

		// The XML structure in which the project is saved is one host based project configuration file.
		// So we need arrange to have it copied to the client.
		File inputFile = getUTF8InputFile(ss, configFile);
		
		FileInputStream fis = null;
		InputStreamReader in = null;
		Reader reader = null;
		try {
			fis = new FileInputStream(inputFile);
			in = new InputStreamReader(fis,"UTF-8"); //$NON-NLS-1$
			reader = new BufferedReader(in);

			projMemento = XMLMemento.createReadRoot(reader);
			if (projMemento != null){
				IMemento versionMemento = projMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
				checkVersionMemento(versionMemento, inputFile);
				IMemento projectMemento = projMemento.getChild("PROJECT"); //$NON-NLS-1$

				if (projectMemento != null){
					// Find the path of the project definition file.
					IMemento projDefPathMemento = projectMemento.getChild("PROJECT-DEF-PATH"); //$NON-NLS-1$
					// A .hbpin file without PROJECT-DEF-PATH text is silently skipped.
					if (projDefPathMemento != null && projDefPathMemento.getTextData() != null){

						// Use the path obtained from the configuration file, and add the .hbppd extension
						IPath projectPath = configRoot.append(projDefPathMemento.getTextData()+"."+_hostBasedProject_ProjectDefinition_Extension); //$NON-NLS-1$

						// Need to see if the location specified by the configuration file is valid.
						IRemoteFile projectFile = null;
						try {
							projectFile = ss.getRemoteFileObject(projectPath.toString());
						} catch (SystemMessageException me) {
							CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught an exception using getRemoteFileObject: "+me);							 //$NON-NLS-1$
							throw new HostBasedProjectException(
									MessageFormat.format(ProjectsCoreResources.host_based_project_error_accessing_definition,
											new Object [] {projectPath}), me);
						}
						if (projectFile.exists()){
							
							// Use the project name specified in the configuration file, if any.
							String projectName = null;
							IMemento projNameMemento = projectMemento.getChild("PROJECT-NAME");							 //$NON-NLS-1$
							if (projNameMemento != null){
								// A PROJECT-NAME element with no text leaves the name null, so the
								// definition file's own name is used.
								projectName = projNameMemento.getTextData();
							}
							
							// Load the project definition file into a project
							this.loadHostBasedProject(ss, projectFile, projectName);
						} else {
							//The location may have been specified incorrectly, or the projectMetadata was deleted.
							CorePlugin.getDefault().writeMsg(Level.SEVERE, "Unable to find the project definition file "+projectFile.getAbsolutePath()+" specified by the configuration file "+configFile.getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
							throw new HostBasedProjectException(
									MessageFormat.format(ProjectsCoreResources.host_based_project_definition_not_found,
											new Object [] {projectFile.getAbsolutePath(),configFile.getAbsolutePath()}), null);					
						}
					}
				}
			}
		} catch (IOException ioe){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught IOException while loading the host based project configuration file: "+configFile.getAbsolutePath() + " Exception: "+ioe); //$NON-NLS-1$ //$NON-NLS-2$
			throw new HostBasedProjectException(
					MessageFormat.format(ProjectsCoreResources.host_based_project_configuration_workbench_error,
							new Object [] {configFile.getAbsolutePath()}), ioe);
		} catch (WorkbenchException we){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught WorkbenchException while loading the host based project configuration file: "+configFile.getAbsolutePath() + " Exception: "+we);			 //$NON-NLS-1$ //$NON-NLS-2$
			throw new HostBasedProjectException(
					MessageFormat.format(ProjectsCoreResources.host_based_project_configuration_workbench_error,
							new Object [] {configFile.getAbsolutePath()}), we);
		} finally {
			closeQuietly(fis);
		}
	}
	
	/**
	 * Given a IRemoteFile, copy it in UTF-8 to the client workspace, and then generate a File object referencing
	 * it.  
	 * 
	 * @param ss
	 * @param configFile
	 * @return the local copy, or null if there is none
	 * @throws HostBasedProjectException
	 */
	private File getUTF8InputFile(RemoteFileSubSystem ss, IRemoteFile configFile) throws HostBasedProjectException{
		
		if (configFile == null){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl.getInputFile() - Input config file was null"); //$NON-NLS-1$
			return null;
		}
		// The XML structure in which the project is saved is the file at this path.
		// So we need arrange to have it copied to the client.
		if (!configFile.exists()){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl.getInputFile() - Input config file "+configFile.getAbsolutePath() + " does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}

		IPath location = ResourcesPlugin.getPlugin().getStateLocation();
		// The local copy is named only by the remote file name in the resources plugin state area.
		// Remote files with the same name from different folders or hosts share one local file,
		// and each copy overwrites the last.
		File inputFile = new File(location.append(configFile.getName()).toString());
		try{
			// createNewFile returns false without error when the file already exists, and the copy
			// then overwrites it.
			inputFile.createNewFile();
				
			//Make sure the local file gets deleted when this eclipse session goes away.
			inputFile.deleteOnExit();
			
			try{
				RemoteFileEncodingManager rFEM = RemoteFileEncodingManager.getInstance();
				// The UTF-8 encoding is recorded for this host and path before copying, and stays
				// recorded after the copy.
				rFEM.setEncoding(ss.getSystemConnection().getHostName(), configFile.getAbsolutePath(), "UTF-8"); //$NON-NLS-1$
				ss.copyUTF8(configFile, inputFile,null);
			} catch (RemoteFileException rfe){
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception copying remote file to local file: "+rfe + "     Wrapped exception: "+rfe.getRemoteException()); //$NON-NLS-1$ //$NON-NLS-2$
				// The copy failure is rethrown wrapping the remote exception, not the
				// RemoteFileException itself.
				throw new HostBasedProjectException(rfe.getMessage(), rfe.getRemoteException());
			}
		} catch (IOException ioe){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception creating local copy of remote file"+ioe); //$NON-NLS-1$
			// Failure to create the local file is reported as null, so callers get a null File
			// rather than an exception.
			return null;
		}
		return inputFile;		
	}
	
	/**
	 * Given a IRemoteFile, copy it to the client workspace, and then generate a File object referencing
	 * it.  This method will not force the copy to be done in UTF-8.
	 * 
	 * @param ss
	 * @param configFile
	 * @return the local copy, or null if there is none
	 * @throws HostBasedProjectException
	 */
	private File getTextInputFile(RemoteFileSubSystem ss, IRemoteFile configFile) throws HostBasedProjectException{
		
		if (configFile == null){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl.getTextInputFile() - Input config file was null"); //$NON-NLS-1$
			return null;
		}
		// The XML structure in which the project is saved is the file at this path.
		// So we need arrange to have it copied to the client.
		if (!configFile.exists()){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl.getTextInputFile() - Input config file "+configFile.getAbsolutePath() + " does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}

		IPath location = ResourcesPlugin.getPlugin().getStateLocation();
		File inputFile = new File(location.append(configFile.getName()).toString());
		try{
			inputFile.createNewFile();
				
			//Make sure the local file gets deleted when this eclipse session goes away.
			inputFile.deleteOnExit();
			
			try{
				// The copy uses the subsystem's default encoding handling, with no encoding
				// recorded first.
				ss.copy(configFile, inputFile,null);
			} catch (RemoteFileException rfe){
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl.getTextInputFile() - Caught exception copying remote file to local file: "+rfe + "     Wrapped exception: "+rfe.getRemoteException()); //$NON-NLS-1$ //$NON-NLS-2$
				throw new HostBasedProjectException(rfe.getMessage(), rfe.getRemoteException());
			}
		} catch (IOException ioe){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl.getTextInputFile() - Caught exception creating local copy of remote file"+ioe); //$NON-NLS-1$
			return null;
		}
		return inputFile;		
	}

	/**
	 * Save a remote project as XML. On a push-all save (saveType 1),
	 * host-based projects are removed instead.
	 * 
	 * @param project the ILogicalProject to be saved to disk.
	 */
	public void saveProjectStructure(ILogicalProject project, boolean force, int saveType) {
		boolean connected = false;
		// Only remote projects are ever stored. Other projects are ignored.
		if (project instanceof IRemoteProject){
			IRemoteProject remoteProject = (IRemoteProject)project;
			//If this project was a host-based type, remove it if doing a push all.
			if(((IRemoteProjectImpl)remoteProject).isHostBased())
				if(saveType == 1){
					project.remove();
					return;
				}
            IOSImage system = ((IRemoteProject)project).getSystem();
			if (system != null)  {
				connected = system.isConnected();
			}
			// Staleness is dropped to 0 around the store when forced or disconnected, and put back
			// to 2 afterwards. When connected and not forced, the level is left as it was.
			if (force||!connected)
				((ILogicalProjectImpl)remoteProject).setStalenessLevel(0);
			((ILogicalProjectImpl)remoteProject).storeIntoXML();
			if (force||!connected)
				((ILogicalProjectImpl)remoteProject).setStalenessLevel(2);
		}					  
	}
	
	/**
	 * Depending upon whether or not the field subProjects is null, use this
	 * method to instantiate it or to add to it a Vector of subprojects associated
	 * with the given project name.  
	 * 
	 * @param subProjectPath Path of the subproject metadata folder.
	 * @param projectName Name of the parent project.
	 */
	
	public void addSubProjectToList(String subProjectPath, String projectName){
		if (_subProjects == null){
			_subProjects = new HashMap<String,Vector<String>>();
		}
		Vector<String> currentProjects = _subProjects.get(projectName);
		// The first name for a parent creates its list. The put below stores it, and is harmless
		// for a list that already exists.
		if (currentProjects == null){
			currentProjects = new Vector<String>();
		}

		CorePlugin.getDefault().writeMsg(Level.FINE, "Associating subproject "+subProjectPath+" with  project "+projectName);				 //$NON-NLS-1$ //$NON-NLS-2$
		// Names are appended without a duplicate check, so a name saved twice is loaded twice.
		currentProjects.add(subProjectPath);
		_subProjects.put(projectName, currentProjects);
	}

	/**
	 * Return the subprojects saved for the given parent project, or null if there are none.
	 * 
	 * @param projectName Name of the parent project.
	 */
	
	public List getSubProjectFromList(String projectName){
		if (_subProjects == null){
			return null;
		}
		
		return _subProjects.get(projectName);
	}
	
	/**
	 * Use this method to remove subprojects from the list under a given parent
	 * project, after instantiating the subprojects.
	 * 
	 * @param projectName the name of the parent project.
	 */
	public void clearSubProjectFromList(String projectName){
		if (_subProjects == null){
			return;
		}
		_subProjects.remove(projectName);
	}
	
	/**
	 * Make sure the current workspace version has been used
	 * to generate the metadata.
	 * 
	 * @param versionMemento
	 * @param inputFile
	 */
	public void checkVersionMemento(IMemento versionMemento, File inputFile){
		// A missing WSED-VERSION element gives null here and throws NullPointerException.
		String version = versionMemento.getTextData();
		checkVersion(version,inputFile);
	}
	/**
	 * Make sure the current workspace version has been used
	 * to generate the metadata.  A mismatch is only logged.
	 * 
	 * @param version
	 * @param inputFile
	 */
	public void checkVersion(String version, File inputFile){
		String currentVersion = ""; //$NON-NLS-1$
		ZOSWorkspace ws = ZOSWorkspace.getActiveWorkspace();
		if ((ws != null) && (ws.getVersion() != null)) {
			currentVersion = ws.getVersion().toString();
		}
		
		// A null version or any version differing, ignoring case, from the active workspace is
		// only logged, and loading goes on.
		if (version==null || !version.equalsIgnoreCase(currentVersion)){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "LogicalProjectRegistryImpl#checkVersion - Metadata file "+inputFile.getName()+" is not at the current level: "+version); //$NON-NLS-1$ //$NON-NLS-2$
		}		
	}
	
	/**
	 * Check to see if project definitions from a given host
	 * to be configured, already exist in the system's current 
	 * projects.
	 * 
	 * @param ss
	 * @return true if a host based project from this host is in the registry
	 */
	private boolean containsHostBasedProjects(SubSystem ss){
		
		if (ss != null){
			// Host-based projects are matched by connection alias name, ignoring case, and only
			// among visible projects.
			String hostName = ss.getSystemConnection().getAliasName();
			ILogicalProject proj;
			for (int i=0;i<fProjects.size();i++){
				proj = fProjects.get(i);
				if (proj instanceof IRemoteProject){
					if (((IRemoteProjectImpl)proj).isHostBased()){
						if (((IRemoteProjectImpl)proj).getHostName().equalsIgnoreCase(hostName)){
							return true;
						}
					}
				}
			}
			return false;
		}
		return false;
	}

	/** 
	 * Remove all host based projects owned by the given system.
	 * @param ss subsystem of the system connection, or null, indicating all system connections
	 */
	private void removeAllHostBasedProjects(SubSystem ss){
		String hostName = null;
		if (ss != null){
			hostName = ss.getSystemConnection().getAliasName();
		}
		// getProjects may trigger the initial load before anything is removed.
		Object[] logicalProjects = this.getProjects();
		for (int i=0;i<logicalProjects.length;i++){
			if (logicalProjects[i] instanceof IRemoteProject){
				IRemoteProject remoteProject = (IRemoteProject)logicalProjects[i];
				if (((IRemoteProjectImpl)remoteProject).isHostBased()){
					// A null subsystem means every host-based project is removed, whatever its
					// host.
					if (hostName != null){
						if (((IRemoteProjectImpl)remoteProject).getHostName().equalsIgnoreCase(hostName)){
							remoteProject.remove();
						}
					} else {
						remoteProject.remove();						
					}
				}
			}
		}		
	}
	
	/**
	 * Mark the given subsystem as having been visited, 
	 * in checking for host based configurations files
	 * 
	 * @param ss
	 */
	private void markSystemAsVisited(SubSystem ss){
		if (ss != null){
			SystemConnection sc = ss.getSystemConnection();
			if (_systemsVisited == null){
				_systemsVisited = new Vector<SystemConnection>();
			}
			CorePlugin.getDefault().writeMsg(Level.FINE,"LogicalProjectRegistryImpl#markSystemAsVisited - System connection: "+sc); //$NON-NLS-1$
			// A connection can be added more than once. markSystemAsNotVisited removes only one
			// entry per call.
			_systemsVisited.add(sc);
		}
	}

	/**
	 * Mark the given subsystem as not having been visited, 
	 * in checking for host based configurations files.
	 * 
	 * Use this method when we ran into problems, perhaps
	 * a failure loading host based meta data, and wanted
	 * to try it again.  
	 * 
	 * @param ss
	 */
	public void markSystemAsNotVisited(SubSystem ss){
		if (ss != null){
			SystemConnection sc = ss.getSystemConnection();
			if (_systemsVisited != null){
				// Only one occurrence is removed, so a connection marked twice still counts as
				// visited.
				if (_systemsVisited.contains(sc)){
					CorePlugin.getDefault().writeMsg(Level.FINE,"LogicalProjectRegistryImpl#markSystemAsNotVisited - System connection: "+sc); //$NON-NLS-1$
					_systemsVisited.remove(sc);
				}
			}
		}
	}

	/**
	 * Have we visited this system already, to check for the
	 * existence of host based configuration files?
	 * 
	 * @param ss
	 */
	private boolean systemWasVisited(SubSystem ss){
		if (_systemsVisited == null){
			CorePlugin.getDefault().writeMsg(Level.FINE,"LogicalProjectRegistryImpl#systemWasVisited is false"); //$NON-NLS-1$ 
			return false;
		}
		if (ss == null){
			CorePlugin.getDefault().writeMsg(Level.FINE,"LogicalProjectRegistryImpl#systemWasVisited is false"); //$NON-NLS-1$
			return false;
		}

		// Visits are tracked per system connection, so any subsystem of the same connection counts
		// as already visited.
		SystemConnection sc = ss.getSystemConnection();
		CorePlugin.getDefault().writeMsg(Level.FINE,"LogicalProjectRegistryImpl#systemWasVisited is "+_systemsVisited.contains(sc)); //$NON-NLS-1$
		return _systemsVisited.contains(sc);
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing more can be done
			}
		}
	}
}
