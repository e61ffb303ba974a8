package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.extensionpoints.IResourceTraversalVisitor;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.events.ILogicalChangeListener;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.events.LogicalEventNotification;
import com.ibm.ftt.projects.core.impl.HostBasedProjectException;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.configurations.HostBasedConfigurationElement;
import com.ibm.ftt.projects.core.impl.configurations.HostBasedConfigurationProjectInstance;
import com.ibm.ftt.projects.core.impl.configurations.HostBasedConfigurationTraversal;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSyncUtils;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.core.logicalfactory.IProjectFactory;
import com.ibm.ftt.projects.core.logicalfactory.ISubProjectFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.SystemEncodingUtil;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileEncodingManager;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.osgi.framework.Bundle;

public class LogicalProjectRegistry implements ILogicalProjectRegistry , com.ibm.ftt.projects.core.logical.LogicalProjectRegistry{
	
	public static final String COPY_RIGHT= 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2017 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with IBM Corp.";


    /**
     * The value "True" on a workspace project marks it as host based. The next registry load
     * deletes such projects.
     */
    private static final QualifiedName qHostBasedProject = 
        new QualifiedName("com.ibm.ftt.projects.zos.zoshbproject", "Host Based Project");

    private Map<String,ProjectFactoryRegistryValue> projectFactoryRegistry = null;

    private Map<String,SubProjectFactoryRegistryValue> subProjectFactoryRegistry = null;
	
	/**
	 * Holds either a class name with its contributing bundle, created lazily, or a ready instance.
	 * For a ready instance the bundle is null and is never looked up, because the instance is
	 * already set.
	 */
	class ProjectFactoryRegistryValue {
		
		private String factoryClassName;
		private String pluginNamespace;
		private IProjectFactory factoryInstance;
		
		public ProjectFactoryRegistryValue(String factoryClassName, String pluginNamespace) {
			this.factoryClassName = factoryClassName;
			this.pluginNamespace = pluginNamespace;
			factoryInstance = null;
		}
		
		public ProjectFactoryRegistryValue(IProjectFactory factoryInstance) {
			this.factoryInstance = factoryInstance;
			this.factoryClassName = factoryInstance.getClass().getName();
			this.pluginNamespace = null;
		}
		
		/**
		 * If loading or instantiation fails, the error is logged and null is returned. The field
		 * stays null, so the next call tries again.
		 */
		public IProjectFactory getFactoryInstance() {
			if (factoryInstance == null) {
				// Try to get an instance of the factory
				Bundle bundle = Platform.getBundle(getPluginNamespace());
				try {
					Class factoryClass = bundle.loadClass(getFactoryClassName());
					factoryInstance = (IProjectFactory)factoryClass.newInstance();
                    Trace.trace(this, "com.ibm.ftt.projects.core", Trace.NONE, 
                            "Factory instance: " + factoryInstance ); //$NON-NLS-1$
				} catch (ClassNotFoundException e) {
					LogUtil.log(IStatus.ERROR,"Caught exception getting project factory instance " + e,  //$NON-NLS-1$
						"com.ibm.ftt.projects.core.impl",e);
				} catch (IllegalAccessException e) {
					LogUtil.log(IStatus.ERROR,"Caught exception getting project factory instance " + e,  //$NON-NLS-1$
						"com.ibm.ftt.projects.core.impl",e);
				} catch (InstantiationException e) {
					LogUtil.log(IStatus.ERROR,"Caught exception getting project factory instance " + e,  //$NON-NLS-1$
						"com.ibm.ftt.projects.core.impl",e);
				}
			}
			
			return factoryInstance;
		}
		
		public String getFactoryClassName() {
			return factoryClassName;
		}
		
		public String getPluginNamespace() {
			return pluginNamespace;
		}
		
	}
	
	/**
	 * Same lazy creation and retry behaviour as ProjectFactoryRegistryValue, for subproject
	 * factories.
	 */
	class SubProjectFactoryRegistryValue {
		
		private String factoryClassName;
		private String pluginNamespace;
		private ISubProjectFactory factoryInstance;
		
		public SubProjectFactoryRegistryValue(String factoryClassName, String pluginNamespace) {
			this.factoryClassName = factoryClassName;
			this.pluginNamespace = pluginNamespace;
			factoryInstance = null;
		}
		
		public SubProjectFactoryRegistryValue(ISubProjectFactory factoryInstance) {
			this.factoryInstance = factoryInstance;
			this.factoryClassName = factoryInstance.getClass().getName();
			this.pluginNamespace = null;
		}
		
		/**
		 * Failure is logged and null returned; a later call tries again.
		 */
		public ISubProjectFactory getFactoryInstance() {
			if (factoryInstance == null) {
				// Try to get an instance of the factory
				Bundle bundle = Platform.getBundle(getPluginNamespace());
				try {
					Class factoryClass = bundle.loadClass(getFactoryClassName());
					factoryInstance = (ISubProjectFactory)factoryClass.newInstance();
                    Trace.trace(this, "com.ibm.ftt.projects.core", Trace.NONE, 
                            "Factory instance: " + factoryInstance ); //$NON-NLS-1$
				} catch (ClassNotFoundException e) {
					LogUtil.log(IStatus.ERROR,"Caught exception getting subproject factory instance " + e,  //$NON-NLS-1$
						"com.ibm.ftt.projects.core.impl",e);
				} catch (IllegalAccessException e) {
					LogUtil.log(IStatus.ERROR,"Caught exception getting subproject factory instance " + e,  //$NON-NLS-1$
						"com.ibm.ftt.projects.core.impl",e);
				} catch (InstantiationException e) {
					LogUtil.log(IStatus.ERROR,"Caught exception getting subproject factory instance " + e,  //$NON-NLS-1$
						"com.ibm.ftt.projects.core.impl",e);
				}
			}
			
			return factoryInstance;
		}
		
		public String getFactoryClassName() {
			return factoryClassName;
		}
		
		public String getPluginNamespace() {
			return pluginNamespace;
		}
		
	}
	
	protected static ILogicalProjectRegistry fProjectRegistry;
	
	protected Vector<ILogicalChangeListener> fListenerManager = null;
	protected boolean registryChanged = true;
    /**
     * Every public accessor that checks this flag loads the registry first.
     */
    private boolean registryLoaded = false;
    protected boolean connectedSystemsChecked = false;
    protected Vector<ILogicalProject> fProjects;
    protected Vector<ILogicalProject> fHiddenProjects;
    private Vector<IHost> _systemsVisited = null;
    /**
     * Compared with the exact runtime class name, so subclasses of this subsystem are not matched.
     */
    private String SUBSYSTEM_CLASSNAME = "org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem"; //$NON-NLS-1$
    /**
     * Filled only for host based projects, with the path of the file that defined each one.
     */
    private HashMap<ILogicalProject,String> _projectDefs = new HashMap<ILogicalProject,String>();
	
	public LogicalProjectRegistry()
	{
		fProjects = new Vector<ILogicalProject>(20);
        fHiddenProjects = new Vector<ILogicalProject>();
		fListenerManager = new Vector<ILogicalChangeListener>(5);
	}
	
    /**
     * Check the host alias name for all connected systems to determine if there
     * are host based projects on any system.  If there are host based projects,
     * check if there are configuration files contained in the root folder that 
     * contain host based project definitions.
     * If the configuration file exists, Load the host based projects and all
     * subprojects defined in it.
     */
    public void checkConnectedSystemsForHostBasedProjects() {
        
        /*
         * If we have already done an initial check for connected systems, we should
         * not need to do it again.
         */
        if (!connectedSystemsChecked) {
    
            /*
             * First we'll get all the system profiles.  For each system profile, we'll
             * get all the connections.  For each connection, we try to find a USS subsystem
             * to connect to.
             * When we find a connected USS subsystem, we will check if it has an associated
             * configuration file.  If there is one, we will get the contents of the file which
             * will tell us the host based projects and subprojects associated with the subsystem.
             * Note that the other types of subsystems do not matter from the host based project perspective.
             */
            ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
            IHost[] connections = null;
            ISubSystem ss = null;
            for (int i = 0; i < profiles.length; i++) {
                /*
                 * Get all connections
                 */
                connections = profiles[i].getHosts();
                for (int j = 0; j < connections.length; j++) {
                    /*
                     * Find the USS subsystem
                     */
                    ISubSystem[] subSystems = RSECorePlugin.getTheSystemRegistry().getSubSystems(connections[j]);
                    for (int k = 0; k < subSystems.length; k++) {
                        ss = subSystems[k];
                        /*
                         * Check if we have an instance of FileServiceSubSystem (USS) and 
                         * it is connected.
                         */
                        if (ss != null) {
                            // Only a connected subsystem whose class name is exactly the file
                            // service subsystem class is used. Subclasses do not match.
                            // Disconnected systems are not looked at again by this method once the
                            // flag below is set.
                            if (ss.getClass().getName().equals(SUBSYSTEM_CLASSNAME) && ss.isConnected()){
                                /*
                                 * Connected USS subsystem -- do the configuration file check.
                                 */
                                try {
                                    checkForConfigurationFiles(ss);
                                } catch (HostBasedProjectException exc) {
                                    LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#checkConnectedSystemsForHostBasedProjects - Error checking for host based project configuration files: " + exc.getMessage(),  //$NON-NLS-1$
                                        "com.ibm.ftt.projects.core.impl", exc);
                                } catch (ProjectDefinitionException exc) {
                                    LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#checkConnectedSystemsForHostBasedProjects - Error checking for host based project configuration files: " + exc.getMessage(),  //$NON-NLS-1$
                                        "com.ibm.ftt.projects.core.impl", exc);
                                }
                            }                                            
                        }
                    }
                }
            }
            // The flag is set even when some subsystems failed. Later connections must go through
            // checkForConfigurationFiles directly.
            connectedSystemsChecked = true;
        }
    }
      
	/**
	 * @see ILogicalProjectRegistry#getProjects()
	 */
	public Object[] getProjects() {
        /* 
         * Check the connected systems before returning the projects.
         * We don't want to load the structure if we don't need to, but
         * when the user decides to look at their projects, we know we
         * must load the structure.
         */
        checkConnectedSystemsForHostBasedProjects();
        // Host based projects are looked for before the loaded check. checkForConfigurationFiles
        // loads the registry itself before comparing against it.
        if (!registryLoaded) 
            loadProjectStructure();
        return internalGetProjects();
	}

	private Object[] internalGetProjects()
	{
        // An empty registry yields a typed ILogicalProject[0], but a non-empty one yields the
        // Object[] from Vector.toArray. Callers must not cast the result to ILogicalProject[].
        if (fProjects.size() <=0)
            return new ILogicalProject[0]; //If we have no projects, return an array, not a null.
		return fProjects.toArray();
	}
    
    /**
     * Gets the names of the registered logical projects and the reserved project names.
     * @return String[] names in use
     */
	public synchronized String[] getProjectNamesInUse() {
        if (!registryLoaded) 
			loadProjectStructure();
		
		// Four extra slots hold the reserved names. For example, with 3 projects the array has 7
		// entries: 0 to 2 are projects and 3 to 6 are reserved. After the loop i equals the
		// project count, so the first reserved name goes at i and the rest use pre-increment.
		String[] names = new String[fProjects.size() + 4];
		int i=0;
		for (;i<fProjects.size();++i)
			names[i] = fProjects.elementAt(i).getName();
		names[i] = CacheManager.PROJECT_NAME;
		names[++i] = "RemoteSystemsTempFiles"; //$NON-NLS-1$
		names[++i] = "RemoteSystemsConnections"; //$NON-NLS-1$
        names[++i] = "HostConnectProjectFiles";  //$NON-NLS-1$

		return names;
	}
    
    public synchronized Object[] getHiddenProjects() {
        if (!registryLoaded) 
            loadProjectStructure();
        return internalGetHiddenProjects();
    }
    
    private Object[] internalGetHiddenProjects() {
        if (fHiddenProjects.size() <=0)
            return new ILogicalProject[0];
        return fHiddenProjects.toArray();
    }
    
    public synchronized void hide(ILogicalProject project) throws OperationFailedException {

        if (project == null) {
            return ;
        }
        
        if (!registryLoaded) 
            loadProjectStructure();
        
        internalHide(project);
    }

    /**
     * Only remote projects can be hidden; anything else is ignored. A visible project found under
     * the same name (case-insensitive) is unregistered, which fires REMOVE. The project is then
     * appended to the hidden list with no duplicate check.
     */
    private void internalHide(ILogicalProject project) throws OperationFailedException {
        /*
         * We will only move remote projects to the hidden projects list.
         * If the project we are trying to hide is a remote project, we must now unregister it from 
         * the list of logical projects.
         * If the project we are trying to hide is not a remote project, the attempt to hide it 
         * is simply ignored.
         */
        if (project instanceof IRemoteProject) {
            ILogicalProject p = internalFind(project.getName());        
            if (p instanceof IRemoteProject) {
                try {
                    internalRemove(project);
                } catch (OperationFailedException e) {
                    Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
                            "LogicalProjectRegistryImpl#internalHide: Failed to unregister project " + project.getName(), e); //$NON-NLS-1$
                    throw e;
                }
            }
            fHiddenProjects.add(project);
        }        
    }    
    
    /**
     * The project leaves the hidden list before it is registered. If it is already registered or
     * has a reserved name, the exception is thrown after it has left the hidden list.
     */
    public synchronized void unhide(ILogicalProject project) throws OperationFailedException {
        if (project == null) {
            return;
        }
        
        if (!registryLoaded) 
            loadProjectStructure();
        
        fHiddenProjects.remove(project);
        try {
            internalAdd(project, true, true);
        } catch (OperationFailedException e) {
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
                    "LogicalProjectRegistryImpl#unhide: Failed to register project " + project.getName(), e); //$NON-NLS-1$
            throw e;
        }
    }    
 
    
	
	/**
	 * @see ILogicalProjectRegistry#add(IContainer)
	 */
	public synchronized void add(IContainer project) throws OperationFailedException {

		// A null project is ignored, and any other container must be an ILogicalProject. An
		// already registered project is ignored without an exception.
		if ( project == null ) {
			return ;
		}
        
        if (!registryLoaded) 
            loadProjectStructure();
		
        /*
         * Call internal add method.  Fire the add event, but do not
         * throw an exception if the project is already in the registry.
         */
        internalAdd((ILogicalProject) project, true, false);
    }
        
    /**
     * Reserved names are compared case-sensitively, while lookups by name are case-insensitive.
     * Membership uses Vector.contains, meaning equals on the project object, not the name. ADD is
     * fired only when the project was actually inserted and fireEvent is true. An already
     * registered project throws only when throwException is true.
     */
    private void internalAdd(ILogicalProject project, boolean fireEvent, boolean throwException) throws OperationFailedException {
		
		String name = project.getName();
        // These names must stay in step with the reserved names returned by getProjectNamesInUse.
        if ( (name.equals(CacheManager.PROJECT_NAME)) ||
             (name.equals("HostConnectProjectFiles")) ||   //$NON-NLS-1$
             (name.equals("RemoteSystemsTempFiles")) ||    //$NON-NLS-1$
             (name.equals("RemoteSystemsConnections")) ) { //$NON-NLS-1$
            String msg = NLS.bind("Invalid project name {0}", name); //$NON-NLS-1$
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
            throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870925);
        }
        if (!fProjects.contains(project)) {
            boolean rc = fProjects.add(project);
            if (!rc) {
                String msg = NLS.bind("Failed to add project {0} to the registry.", name); //$NON-NLS-1$
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
                throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870925);
            } else {
                if (fireEvent) {
                    fireEvent(new LogicalEvent(LogicalEvent.ADD, project));
                }
            }
        } else {
            if (throwException) {
                String msg = NLS.bind("Registry already contains the project {0}.", name); //$NON-NLS-1$
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
                throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870925);
            }
        }
    }
	
	/**
	 * @see ILogicalProjectRegistry#remove(IContainer)
	 */
	public synchronized void remove(IContainer project) throws OperationFailedException  {
		
		if ( project == null ) {
			return ;
		}
		
        if (!registryLoaded) 
            loadProjectStructure();
        
        internalRemove(project);
    }
        
    /**
     * The project is removed from the visible list or else from the hidden list. REMOVE is fired
     * in either case, and an exception is thrown only if it was in neither.
     */
    private void internalRemove(IContainer project) throws OperationFailedException {
        boolean rc = fProjects.remove(project);
        if ( !rc ) {
            rc = fHiddenProjects.removeElement(project);
            if (!rc) {
                String msg = NLS.bind("Failed to remove project {0} from the registry.", project.getName()); //$NON-NLS-1$
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
                throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870926);
            }
        } 
        fireEvent(new LogicalEvent(LogicalEvent.REMOVE, project));
    }
	
	/**
	 * @see ILogicalProjectRegistry#contains(IContainer)
	 */
	public synchronized boolean contains(IContainer project) {
		
        if (!registryLoaded) 
            loadProjectStructure();
		
		// Hidden projects report false here.
		return fProjects.contains(project);
	}
	
	/**
	 * @see ILogicalProjectRegistry#addLogicalEventChangeListener(ILogicalChangeListener)
	 */
	public void addLogicalEventChangeListener(ILogicalChangeListener l) {
		
		// No duplicate check is made; a listener added twice is notified twice.
		fListenerManager.add(l);
	}
	
	/**
	 * @see ILogicalProjectRegistry#fireEvent(LogicalEvent)
	 */
	public void fireEvent(final LogicalEvent event) {
		
		final LogicalEvent e = event;		
		
		// Listeners are called synchronously in the calling thread, one after another.
		LogicalEventNotification notification = new LogicalEventNotification() {
			protected void notify(ILogicalChangeListener listener, LogicalEvent event) {
				listener.logicalChange(event);
			}
		};
		
		// The list is read by index at each step, so adding or removing a listener inside a
		// callback shifts which listeners are reached.
		for (int i = 0; i < fListenerManager.size(); i++) {
			ILogicalChangeListener listener = fListenerManager.elementAt(i);
			notification.run(listener, e);
		}
	}
	
	/**
	 * @see ILogicalProjectRegistry#removeLogicalEventChangeListener(ILogicalChangeListener)
	 */
	public void removeLogicalEventChangeListener(ILogicalChangeListener l) {
		
		fListenerManager.remove(l);
	}
	
	/**
	 * @see ILogicalProjectRegistry#find(String)
	 */
	public synchronized IContainer find(String projectName) {
        if (!registryLoaded) 
            loadProjectStructure();
        return internalFind(projectName);
	}

    /**
     * This method will look for a logical project with the given name,
     * but it will not check for the existence of the physical project.
     *  
     * @see ILogicalProjectRegistry#findCachedProject(String)
     */
    public ILogicalProject findCachedProject(String projectName) {
        // Neither loads the registry nor locks it. Before the first load it returns null for every
        // name.
        return internalFind(projectName);
    }
    
    /**
     * Names match case-insensitively, and the first match wins. Hidden projects are not searched.
     */
    private ILogicalProject internalFind(String projectName) {
        for (int i = 0; i < fProjects.size(); i++) {
            ILogicalProject project = fProjects.elementAt(i);
            if (project.getName().equalsIgnoreCase(projectName)) {
                return project;
            }
        }
        return null;
	}	
    
    /**
     * This method will look for a logical project with the given name (caps ok),
     * that is already in the hiddenProjects vector.
     * @param projectName 
     * @return the found project or null
     */
    public synchronized IContainer findHidden(String projectName) {
        if (!registryLoaded) 
            loadProjectStructure();
        
        for (int i = 0; i < fHiddenProjects.size(); i++) {
            ILogicalProject project = fHiddenProjects.elementAt(i);
            if (project.getName().equalsIgnoreCase(projectName)) {
                return project;
            }
        }
        return null;
    }
	
	public boolean isDirty() {
        return registryChanged ; 

    }
	
	/**
	 * Only children of visible projects are returned.
	 */
	public synchronized Object[] getSubProjects() {
		List<ILogicalSubProject> subprojects = new Vector<ILogicalSubProject>();
		Object[] projects = getProjects();
		for (int i = 0; i < projects.length; i++) {
			ILogicalProject proj = (ILogicalProject)projects[i];
			List subprojs = proj.getChildren();
			if (subprojs != null && subprojs.size() > 0) {
				subprojects.addAll(subprojs);
			}
		}

		if (subprojects == null)
			return new Object [0]; //If we have no subprojects, return an array, not a null.
		return subprojects.toArray();
	}
    
    
    public void loadProjectStructure()
    {
        // Loading happens at most once. A skipped or interrupted load leaves registryLoaded false,
        // so the next accessor tries again.
        if (registryLoaded) return;

        //Make sure RSE init is complete before we load the registry.
        String thread = Thread.currentThread().getName();
        // Threads other than the one named "main" block until RSE initialization completes. The
        // main thread is never made to wait. If RSE reports initialization incomplete there, the
        // load is skipped and callers see an empty registry this time.
        if (!thread.equals("main")) { //$NON-NLS-1$
            try {
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalProjectRegistryImpl#loadProjectStructure - Waiting in thread " + thread + " for RSE to complete before loading the project registry.");
                RSECorePlugin.waitForInitCompletion();
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalProjectRegistryImpl#loadProjectStructure - Finished waiting in thread " + thread + " for RSE to complete.");
            } catch (InterruptedException e) {
                LogUtil.log(IStatus.WARNING, "LogicalProjectRegistryImpl#loadProjectStructure - Waiting for RSE was interrupted before loading the project registry.", "com.ibm.ftt.projects.core.impl");  //$NON-NLS-1$
                return;
            }
        } else {
            if (!RSECorePlugin.isInitComplete(1)) {
                //Skipping load of project registry
                LogUtil.log(IStatus.WARNING, "LogicalProjectRegistryImpl#loadProjectStructure - Skipped loading the project registry.", "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                return;
            } else {
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalProjectRegistryImpl#loadProjectStructure - RSE init was complete before loading the project registry.");
            }
        }
        
        internalLoadProjectStructure();

    }
    
	private synchronized void
	internalLoadProjectStructure()
	{
        // Checked again under the lock because loadProjectStructure itself is not synchronized.
        // Two threads can pass its first check, but only one performs the load.
        if (registryLoaded) return;
        
        
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		
        IProject[] projects = root.getProjects();
				
        HashMap<String, IProject> subProjects = new HashMap();

        for ( int ix=0;ix<projects.length;ix++ ) {
            IProject currentProject = projects[ix];
            
            if (!currentProject.isOpen()) {
                try {
                    //Only closed projects whose names start with wdz_proj_ are opened;
                    //all other closed projects are skipped.
                    if (currentProject.getName().startsWith("wdz_proj_")) { //$NON-NLS-1$
                        currentProject.open(null);
                    } else {
                        continue;
                    }
                } catch ( CoreException e ) {
                    LogUtil.log(IStatus.ERROR,"LogicalProjectRegistryImpl#internalLoad() -- Unable to open the persistent project " //$NON-NLS-1$
                        + currentProject.getName(), "com.ibm.ftt.projects.core.impl",e);
                }
            }
            
            try {
                
                // A project that was opened at the prefix check above is already open here, so
                // wasClosed stays false for it and it is not closed again below. wasClosed is true
                // only when the earlier open failed and this second open succeeds.
                boolean wasClosed = false;
                
                //Need to make sure the project is open to get the persistent property.
                if (!currentProject.isOpen()) {
                    wasClosed = true;
                    currentProject.open(null);
                }
                
                //Check if this is a host-based project during load so 
                //the project will be deleted from the workbench.
                String hostBasedProjectProperty = currentProject.getPersistentProperty(qHostBasedProject);
                if ((hostBasedProjectProperty != null) &&  
                    (hostBasedProjectProperty.equalsIgnoreCase("True"))) { //$NON-NLS-1$
                    currentProject.delete(true, true, new NullProgressMonitor());
                    continue;
                }
            	if (currentProject.hasNature("com.ibm.ftt.ui.views.project.navigator.remoteproject")) {   //$NON-NLS-1$
                    loadProject(currentProject);
                } else if (currentProject.hasNature("com.ibm.ftt.ui.views.project.navigator.remotesubproject")) {  //$NON-NLS-1$
                    
                    //Save every subproject so we can load it when we access the project.
                    subProjects.put(currentProject.getName(), currentProject);
                } else if (wasClosed) {     //Close the currentProject if it was closed before we opened it
                    currentProject.close(null);
                }
             } catch ( CoreException ce ) {
                 LogUtil.log(IStatus.ERROR, "Caught CoreException loading projects: " + ce, "com.ibm.ftt.projects.core.impl", ce); //$NON-NLS-1$
             }
        }//end for
        
        //Load the subproject info into each project.
        Object[] loadedProjects = internalGetProjects();
        loadSubProjects(loadedProjects, subProjects);
        
        //Load subprojects for hidden projects
        loadedProjects = internalGetHiddenProjects();
        loadSubProjects(loadedProjects, subProjects);
        // The loaded flag is set before the refresh job is scheduled. The job receives the values
        // of the subproject map built by this scan.
        registryLoaded = true;
        
        //Refresh logical subprojects in a background job so the corresponding physical resources update
        RefreshIProjectsJob job = new RefreshIProjectsJob("Refreshing subprojects...", subProjects.values());  //$NON-NLS-1$
        job.schedule();

	}
    
    /**
     * Each parent's entry in the subproject list is consumed and cleared once processed, so the
     * later pass over hidden projects does not load the same names again. A failing subproject is
     * logged and the others still load.
     */
    private void loadSubProjects(Object[] loadedProjects, HashMap<String, IProject> subProjects) {
        
        for (int i = 0; i < loadedProjects.length; i++) {
            ILogicalProject currentProject = (ILogicalProject) loadedProjects[i];
            List currentSubProjects = getSubProjectFromList(currentProject.getName());
            if (currentSubProjects != null) {
                for (int j = 0; j < currentSubProjects.size(); j++) {
                    // The stored strings must be workspace project names, because they are looked
                    // up in the map built by the workspace scan.
                    IProject currentIProject = subProjects.get(currentSubProjects.get(j));
                    try {
                        loadSubProject(currentIProject, currentProject);
                    } catch (com.ibm.ftt.resources.core.physical.util.OperationFailedException e) {
                        String msg = NLS.bind("Operation failed when loading subproject {0}. Parent project is {1}", currentIProject.getName(), currentProject.getName()); //$NON-NLS-1$
                        LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.core.impl");
                    }
                }
                clearSubProjectFromList(currentProject.getName());
            } else {
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINER, 
                        "No subprojects saved for project " +  currentProject.getName());  //$NON-NLS-1$
            }
        }
        
    }
    
    /**
     * Loads the subprojects defined for the given logical project based on 
     * the contents of the given config file.  Host based projects do not
     * persist subprojects and they do not have persistent subprojects so
     * we need to read the contents of the config file for each project to 
     * locate the subprojects.
     * @param project the parent project
     * @param configElement the project definition
     */
    private void loadHostBasedSubProjects(ILogicalProject project, HostBasedConfigurationElement configElement) 
        throws HostBasedProjectException, ProjectDefinitionException 
    {

        //Check for subproject definitions.
        List<HostBasedConfigurationElement> subProjDefs = configElement.getChildren();
        // A project definition without children is valid and loads no subprojects. A subproject
        // that throws stops the remaining ones.
        if (subProjDefs == null) {
            //Project definition exists but contained no subproject definitions.
            //This is ok.
            return;
        }
           
        Iterator<HostBasedConfigurationElement> subProjsIter = subProjDefs.iterator();
        while (subProjsIter.hasNext()) {
            HostBasedConfigurationElement subProjDef = subProjsIter.next();
            loadHostBasedSubProject(subProjDef, project);
        }
    }
    
	/**
	 * Loads a previously saved project.
	 * 
	 * @assert: The project being loaded is a remote project; cannot process other project types.
	 */
	public void loadProject(IProject currentProject) throws OperationFailedException
	{
           
        XMLMemento projMemento = null;
        
        IPath projectFolderPath = currentProject.getLocation();
        // The structure file is named after the workspace project minus its "wdz_proj_" prefix, in
        // the project's own location. For example, project "wdz_proj_PAYROLL" is read from
        // <location>/PAYROLL.xml. A name shorter than the 9-character prefix makes substring throw
        // StringIndexOutOfBoundsException.
        IPath projectStructureFilePath = projectFolderPath.append(currentProject.getName().substring("wdz_proj_".length()) + ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
        File inputFile = new File(projectStructureFilePath.toString());
        try {
            FileReader in = new FileReader(inputFile);
            Reader reader = new BufferedReader(in);
            try {
                projMemento = XMLMemento.createReadRoot(reader);
            } finally {
                // Closing the FileReader releases the file; the BufferedReader around it holds no
                // file of its own.
                in.close();
            }
            
            if ( projMemento != null ) {
            
                IMemento versionMemento = projMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
                checkVersionMemento(versionMemento, inputFile.getName());
                
                IMemento projectMemento = projMemento.getChild("PROJECT"); //$NON-NLS-1$
                if ( projectMemento != null ) {       
                    IMemento projTypeMemento = projectMemento.getChild("PROJECT-TYPE"); //$NON-NLS-1$
                    if ( projTypeMemento != null ) {
                        IProjectFactory factory = getProjectFactory(projTypeMemento.getTextData());
                        if (factory == null) {
                            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadProject - Could not find a factory to create the project " + currentProject.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                            return;
                        }
                        ILogicalProject project;
                        try {
                            project = factory.createProject(currentProject);
                        } catch (OperationFailedException e) {
                            LogUtil.log(IStatus.ERROR, 
                                "LogicalProjectRegistryImpl#loadProject - The project factory raised OperationFailedException for project " + currentProject.getName(), "com.ibm.ftt.projects.core.impl", e); //$NON-NLS-1$
                            throw e;
                            
                        }
                        ((AbstractLogicalProject)project).setPersistentProject(currentProject);
                        ((AbstractLogicalProject)project).loadFromXML(projectMemento);

                        if (project instanceof IRemoteProject) {
                            try {
                                // A duplicate registration throws here, because throwException is
                                // true.
                                internalAdd(project, false, true);
                            } catch (OperationFailedException e) {
                                LogUtil.log(IStatus.ERROR, 
                                            "LogicalProjectRegistryImpl#loadProject - Failed to register the project " + project.getName(), "com.ibm.ftt.projects.core.impl", e); //$NON-NLS-1$
                                throw e;
                            }
                        }
                    } else {
                        LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadProject - The PROJECT-TYPE tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl");  //$NON-NLS-1$
                    }
                } else {
                    LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadProject - The PROJECT tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                }
            
            } else {
                LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadProject - The PROJECT-STRUCTURE tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
            }
        
        } catch (IOException ioe) {
            LogUtil.log(IStatus.ERROR, 
                    "LogicalProjectRegistryImpl#loadProject - Caught IOException loading project " +currentProject.getName() + ": " +  ioe, "com.ibm.ftt.projects.core.impl", ioe);  //$NON-NLS-1$//$NON-NLS-2$
        } catch (WorkbenchException we) {
            LogUtil.log(IStatus.ERROR, 
                "LogicalProjectRegistryImpl#loadProject - Caught WorkbenchException loading project " + currentProject.getName() + ": " +  we, "com.ibm.ftt.projects.core.impl", we); //$NON-NLS-1$ //$NON-NLS-2$
        }
	}
	
	/**
	 * Loads one subproject of an already loaded parent. Unlike loadProject, every problem,
	 * including missing tags and read errors, is thrown as OperationFailedException.
	 * loadSubProjects catches it per subproject.
	 */
	public void loadSubProject(IProject currentProject, ILogicalProject parentProject) throws OperationFailedException {
		
        
		XMLMemento subProjStructMemento = null;
        IPath projectFolderPath = currentProject.getLocation();
        // The subproject file name drops the prefix, the parent name and one separator character.
        // For example, parent "PAYROLL" and workspace project "wdz_proj_PAYROLL_BATCH" give offset
        // 9 + 7 + 1 = 17, so the file is BATCH.xml. This holds only if the workspace name really
        // begins with the prefix followed by the parent name.
        IPath projectStructureFilePath = projectFolderPath.append(currentProject.getName().substring("wdz_proj_".length() + parentProject.getName().length() +1) + ".xml");  //$NON-NLS-1$//$NON-NLS-2$
        File inputFile = new File ( projectStructureFilePath.toString() );
        
        try {
            FileReader in = new FileReader(inputFile);
            Reader reader = new BufferedReader(in);
            
            try {
                subProjStructMemento = XMLMemento.createReadRoot(reader);
            } finally {
                in.close();
            }
            
            if ( subProjStructMemento != null ) {
            
                IMemento versionMemento = subProjStructMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
                checkVersionMemento(versionMemento, inputFile.getName());
                
                IMemento subProjectMemento = subProjStructMemento.getChild("SUBPROJECT"); //$NON-NLS-1$
                if ( subProjectMemento == null ) 
                {
                    String msg = "LogicalProjectRegistryImpl#loadSubProject - The SUBPROJECT tag is missing or misspelled in input file: " + inputFile.getName();  //$NON-NLS-1$
                    Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
                    throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870927);
                }
                
                IMemento subProjTypeMemento = subProjectMemento.getChild("SUBPROJECT-TYPE"); //$NON-NLS-1$
                if ( subProjTypeMemento == null )
                {
                    String msg = "LogicalProjectRegistryImpl#loadSubProject - The SUBPROJECT-TYPE tag is missing or misspelled in input file: " + inputFile.getName();       //$NON-NLS-1$
                    Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);                
                    throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870927);
                }
                
                ISubProjectFactory factory = getSubProjectFactory(subProjTypeMemento.getTextData());
                
                if ( factory == null )
                {
                    String msg = "LogicalProjectRegistryImpl#loadSubProject - Could not find a factory to create a subproject from input file: " + inputFile.getName();       //$NON-NLS-1$
                    Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
                    throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870927);
                }
                ILogicalSubProject subProject = factory.createSubProject(currentProject, parentProject);
                // The subproject is NOT_STALE while its XML is applied. It becomes
                // ALL_LAYERS_STALE only after loadFromXML succeeds. A ProjectDefinitionException
                // leaves it NOT_STALE and is rethrown.
                subProject.setStalenessLevel(IProjectCoreConstants.NOT_STALE);
                
                try {
                    ((AbstractLogicalSubProject)subProject).loadFromXML(subProjectMemento);
                } catch ( ProjectDefinitionException pde )
                {
                    String msg = "Caught ProjectDefinitionException loading XML for subproject " + subProject.getName() + ": " + pde;     //$NON-NLS-1$ //$NON-NLS-2$
                    Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
                    throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870927);                 
                }
                subProject.setStalenessLevel(IProjectCoreConstants.ALL_LAYERS_STALE);
                
                //Fire event that subproject has been added to the project.
                notifySubprojectAdded(subProject);
                
            } else {
                
                String msg = "LogicalProjectRegistryImpl#loadSubProject - The SUBPROJECT-STRUCTURE tag is missing or misspelled in input file: " + inputFile.getName(); //$NON-NLS-1$
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
                throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870927);
            }
        
        } catch (IOException ioe) {
            String msg = "LogicalProjectRegistryImpl#loadSubProject - Caught IOException loading Subproject " + currentProject.getName() + ": " + ioe; //$NON-NLS-1$ //$NON-NLS-2$
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
            throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870927, ioe);
        } catch (WorkbenchException we) {
            String msg = "LogicalProjectRegistryImpl#loadSubProject - Caught WorkbenchException loading Subproject " +currentProject.getName() + ": " +  we; //$NON-NLS-1$ //$NON-NLS-2$
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
            throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870927, we);  
        }
	}


    /**
     * Create a ILogicalSubProject instance and load in the contents for it from
     * the given input file as described in the given config element.
     * @param configElement info regarding the subproject definition file.
     * @param parentProject parent project this subproject will be associated with.
     */
    public void loadHostBasedSubProject(HostBasedConfigurationElement configElement, ILogicalProject parentProject) 
        throws HostBasedProjectException, ProjectDefinitionException 
    {
        
        // Reads the subproject definition as UTF-8 from the workspace file. Missing tags, a
        // missing factory and factory failures are logged, not thrown. Read and resource errors
        // become HostBasedProjectException, and a CoreException from getContents uses the same
        // message as an I/O error.
        XMLMemento subProjStructMemento = null;
        
        IFile inputFile = configElement.getInputFile();
        try {                       
            InputStream is = inputFile.getContents();
            InputStreamReader in = new InputStreamReader(is, "UTF-8"); //$NON-NLS-1$
            Reader reader = new BufferedReader(in);
            
            try {
                subProjStructMemento = XMLMemento.createReadRoot(reader);
            } finally {
                is.close();
            }
            
            if ( subProjStructMemento != null ) {
            
                IMemento versionMemento = subProjStructMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
                checkVersionMemento(versionMemento, inputFile.getName());
                
                IMemento subProjectMemento = subProjStructMemento.getChild("SUBPROJECT"); //$NON-NLS-1$
                if ( subProjectMemento != null ) {       
                    IMemento subProjTypeMemento = subProjectMemento.getChild("SUBPROJECT-TYPE"); //$NON-NLS-1$
                    if ((subProjTypeMemento != null) &&
                        (subProjTypeMemento.getTextData() != null)) 
                    {
                        ISubProjectFactory factory = getSubProjectFactory(subProjTypeMemento.getTextData());
                        
                        if (factory == null) {
                            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedSubProject - Could not find a factory to create a subproject from input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                            return;
                        }
                        //Use the SUBPROJECT-NAME tag if present, otherwise the name of the config element.
                        String subProjName;
                        // When the SUBPROJECT-NAME tag has no text, the config element's name is
                        // used.
                        IMemento subProjNameMemento = subProjectMemento.getChild("SUBPROJECT-NAME"); //$NON-NLS-1$
                        if ((subProjNameMemento != null) &&
                            (subProjNameMemento.getTextData() != null)) 
                        {  
                            subProjName = subProjNameMemento.getTextData();
                        } else {
                            subProjName = configElement.getName();
                            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
                                    "LogicalProjectRegistryImpl#loadHostBasedSubProject - The SUBPROJECT-NAME tag is missing or misspelled in input file: " + inputFile.getName() + "  The input file name will be used as the subproject name."); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        
                        try {
                            ILogicalSubProject subProject = factory.createSubProject(subProjName, parentProject);
                            subProject.setStalenessLevel(IProjectCoreConstants.NOT_STALE);

                                ((AbstractLogicalSubProject) subProject).loadFromXML(subProjectMemento);

                            //Get any external files that are associated with this subproject.  We are currently getting properties files.
                            List<HostBasedConfigurationElement> propertyFiles = configElement.getChildren();
                            if (propertyFiles != null) {
                                Iterator pFI = propertyFiles.iterator();
                                while (pFI.hasNext()) {
                                    HostBasedConfigurationElement propertyFile = (HostBasedConfigurationElement)pFI.next();
                                    loadHostBasedSubProjectProperties(propertyFile, subProject);
                                }
                            }
                            
                            //Mark this project as being a host based project.
                            //  Set the persistent property qHostBasedProject="True" to indicate
                            //that this project is a host based project, so that it is deleted
                            //the next time the registry is loaded.
                             
                            IProject pproj = ((AbstractLogicalSubProject)subProject).getPersistentProject();                            
                            try
                            {
                                // Marks the subproject's workspace project for deletion on the
                                // next registry load, like its parent.
                                pproj.setPersistentProperty(qHostBasedProject, "True"); //$NON-NLS-1$
                            }
                            catch (CoreException ce)
                            {
                                LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedSubProject - Failed to set the host based project persistent property for project " + pproj.getName(), "com.ibm.ftt.projects.core.impl", ce);                            
                            } 
                            
                            subProject.setStalenessLevel(IProjectCoreConstants.ALL_LAYERS_STALE);
                        } catch (OperationFailedException oe) {
                            String parentProjName = (parentProject==null)? "(null)" : parentProject.getName();  //$NON-NLS-1$
                            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedSubProject - OperationFailedException when creating subproject." + //$NON-NLS-1$
                                        " input file: "+ inputFile.getName() + " subproject name: " + subProjName + " parent project: " + parentProjName, "com.ibm.ftt.projects.core.impl", oe ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                            
                        }
                    } else {
                        LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedSubProject - The SUBPROJECT-TYPE tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl");  //$NON-NLS-1$
                    }
                } else {
                    LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedSubProject - The SUBPROJECT tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                }
            } else {
                LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedSubProject - The SUBPROJECT-STRUCTURE tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
            }
        
        } catch (IOException ioe) {
            LogUtil.log(IStatus.ERROR, 
                    "LogicalProjectRegistryImpl#loadHostBasedSubProject - Caught IOException loading host based subproject definition file " +configElement.getConfigFilePath() + " : " +  ioe, "com.ibm.ftt.projects.core.impl", ioe);  //$NON-NLS-1$//$NON-NLS-2$
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_subproject_definition_io_error, new Object[] { configElement.getConfigFilePath() }), ioe);

        } catch (WorkbenchException we) {
            LogUtil.log(IStatus.ERROR, 
                "LogicalProjectRegistryImpl#loadHostBasedSubProject - Caught WorkbenchException loading host based subproject definition file " +configElement.getConfigFilePath() + " : " +  we, "com.ibm.ftt.projects.core.impl", we); //$NON-NLS-1$ //$NON-NLS-2$
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_subproject_definition_workbench_error, new Object[] { configElement.getConfigFilePath() }), we);

        } catch (CoreException ce) {

            LogUtil.log(IStatus.ERROR, 
                    "LogicalProjectRegistryImpl#loadHostBasedSubProject - Caught CoreException loading host based subproject definition file " +configElement.getConfigFilePath() + " : " +  ce, "com.ibm.ftt.projects.core.impl", ce);  //$NON-NLS-1$//$NON-NLS-2$
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_subproject_definition_io_error, new Object[] { configElement.getConfigFilePath() }), ce);
        }
    }
        
    /**
     * Load the properties file and associate the properties with
     * the subproject.
     */
    public void loadHostBasedSubProjectProperties(HostBasedConfigurationElement configElement, ILogicalSubProject subProject) 
    {
        // A missing element or file is only traced. The subproject then keeps its properties
        // unchanged.
        if (configElement != null) {
            IFile inputFile = configElement.getInputFile();
            if (inputFile != null) {
                IPath path = inputFile.getLocation();
                ((AbstractLogicalSubProject)subProject).setProperties(path);
                // The group is flagged host based only after the properties from the file's local
                // path are applied.
                IPropertyGroup pg = subProject.getCurrentPropertyGroup();
                if(pg != null){
                	pg.setIsHostBased(true);
                } else Trace.trace(this, "com.ibm.ftt.projects.core", Trace.NONE, "LogicalProjectRegistryImpl#loadHostBasedSubProjectProperties - Current property group is null.  Unable to set is-host-based attribute.");
            } else {
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.NONE, "LogicalProjectRegistryImpl#loadHostBasedSubProjectProperties - Host based properties file not found.  Unable to set properties.");  //$NON-NLS-1$
            }
        } else {
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.NONE, "LogicalProjectRegistryImpl#loadHostBasedSubProjectProperties - Host based configuration element is null.  Unable to set properties.");  //$NON-NLS-1$
        }
    }
	
	public void saveProjectStructure(boolean force)
	{

	}
    
    public void saveProjectStructure(boolean force, int saveType) {
        
        //For this save type all host based projects are removed
        //since the host is the source of truth.
        if (saveType == 1) {
            removeAllHostBasedProjects(null);
        }     

        //We must save off the hidden projects too 
        Object[] onlineProjects = this.internalGetProjects();
        Object[] offlineProjects = this.internalGetHiddenProjects();

        Object[] projects = new Object[onlineProjects.length + offlineProjects.length];
        
        /*
         * Try to delete offline projects whose resources do not exist.
         * If we cannot delete them, we will still attempt to save them.
         */
        IPhysicalResource pResource = null;
        IResource resource = null;
        for (int i = 0; i < offlineProjects.length; i++) {
            try{
                pResource = ((ILogicalProject)offlineProjects[i]).getPhysicalResource();
                if (pResource != null && pResource instanceof ZResource){
                    resource = ((ZResource)pResource).getReferent();
                    if (resource != null && !resource.exists()){
                        LogicalFSSyncUtils.deleteBaseResource(resource);
                        // Vector.toArray returns a new Object[], so this slot can hold a plain
                        // Object without touching fHiddenProjects. The placeholder marks a deleted
                        // offline project and is skipped in the save loop below. The empty case
                        // returns a typed array with no slots, so it is never written.
                        offlineProjects[i] = new Object();
                    }
                }
            } catch (Exception e){}
        }
        
        /*
         * Copy the online projects.
         */
        System.arraycopy(onlineProjects, 0, projects, 0, onlineProjects.length);
        
        /*
         * Copy the offline projects.
         */
        System.arraycopy(offlineProjects, 0, projects, onlineProjects.length, offlineProjects.length);

        for ( int i=0;i<projects.length;i++ ) {
        	// Skip the entries of deleted offline projects
        	if (!(projects[i] instanceof ILogicalProject)) {
        		continue;
        	}
        	// Standard save project to XML
        	saveProjectStructure((ILogicalProject) projects[i], force, saveType);
        }

    }
	
	/**
	 * The factory table is built on first use. An unknown type is logged and returns null. A
	 * factory that could not be instantiated also returns null.
	 */
	public IProjectFactory getProjectFactory(String projectType) {
        
        populateProjectFactoryRegistry();
		
		// Hashtable.get throws NullPointerException for a null type. The host based loaders check
		// getTextData for null before calling.
		ProjectFactoryRegistryValue value = projectFactoryRegistry.get(projectType);
		if (value == null) {
			LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#getProjectFactory - No factory returned for type " + projectType, "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
			return null;
		} else {
			return value.getFactoryInstance();
		}
	}
	
	public ISubProjectFactory getSubProjectFactory(String subProjectType) {
        
        populateSubProjectFactoryRegistry();
		
		SubProjectFactoryRegistryValue value = subProjectFactoryRegistry.get(subProjectType);
		if (value == null) {
			LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#getSubProjectFactory - No factory returned for type " + subProjectType, "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
			return null;
		} else {
			return value.getFactoryInstance();
		}
	}
    
    /**
     * Built once from the projectfactory extension point; only elements named "factory" count. A
     * later element with the same project type replaces an earlier one. Hashtable rejects null
     * keys and values, so an element without a projecttype attribute makes put throw and leaves
     * the table partly filled.
     */
    private void populateProjectFactoryRegistry() {
        
        if (projectFactoryRegistry == null) {
            projectFactoryRegistry = new Hashtable<String,ProjectFactoryRegistryValue>();
            
            IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();

            IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint(
                "com.ibm.ftt.projects.core", "projectfactory");  //$NON-NLS-1$ //$NON-NLS-2$
            IExtension[] extensions = extensionPoint.getExtensions();

            IExtension extension;
            String namespace;
            IConfigurationElement factoryElement;
            IConfigurationElement[] factoryElements;
            String factoryClassName;
            String projectType;
            ProjectFactoryRegistryValue value;

            for ( int i=0;i<extensions.length;i++ ) {

                extension = extensions[i];
                namespace = extension.getNamespaceIdentifier();
                factoryElements = extension.getConfigurationElements();

                for ( int j=0;j<factoryElements.length;j++ ) {
                    factoryElement = factoryElements[j];

                    //If the element is not factory then skip it.
                    if (!"factory".equals(factoryElement.getName())) //$NON-NLS-1$
                        continue;

                    factoryClassName = factoryElement.getAttribute("class");  //$NON-NLS-1$
                    projectType = factoryElement.getAttribute("projecttype");  //$NON-NLS-1$

                    value = new ProjectFactoryRegistryValue(factoryClassName, namespace);
                    projectFactoryRegistry.put(projectType, value);
                }
            }
        }
    }
    
    /**
     * Same rules as the project factory table, keyed by the subprojecttype attribute.
     */
    private void populateSubProjectFactoryRegistry() {
        
        if (subProjectFactoryRegistry == null) {
            subProjectFactoryRegistry = new Hashtable<String,SubProjectFactoryRegistryValue>();
            
            IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();

            IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint(
                "com.ibm.ftt.projects.core", "subprojectfactory");  //$NON-NLS-1$ //$NON-NLS-2$
            IExtension[] extensions = extensionPoint.getExtensions();

            IExtension extension;
            String namespace;
            IConfigurationElement factoryElement;
            IConfigurationElement[] factoryElements;
            String factoryClassName;
            String subProjectType;
            SubProjectFactoryRegistryValue value;

            for ( int i=0;i<extensions.length;i++ ) {

                extension = extensions[i];
                namespace = extension.getNamespaceIdentifier();
                factoryElements = extension.getConfigurationElements();

                for ( int j=0;j<factoryElements.length;j++ ) {
                    factoryElement = factoryElements[j];

                    //If the element is not factory then skip it.
                    if (!"factory".equals(factoryElement.getName())) //$NON-NLS-1$
                        continue;

                    factoryClassName = factoryElement.getAttribute("class");  //$NON-NLS-1$
                    subProjectType = factoryElement.getAttribute("subprojecttype");  //$NON-NLS-1$

                    value = new SubProjectFactoryRegistryValue(factoryClassName, namespace);
                    subProjectFactoryRegistry.put(subProjectType, value);
                }
            }
        }
    } 
    
    /**
     * Check for a host based project configuration file associated with the given
     * subsystem.  If a configuration file exists, load up the host based projects
     * and associated subprojects from that configuration file.
     * @param ss an ISubSystem
     */
    public void checkForConfigurationFiles(Object ss) throws Exception {
        // Anything that is not an ISubSystem makes the cast throw ClassCastException.
        checkForConfigurationFiles((ISubSystem)ss);
    }
    
    /**
     * The registry is loaded first so that the host based check and the workstation project check
     * see the projects restored from the workspace. The host is marked visited before anything is
     * loaded. A failure partway therefore still blocks later calls until markSystemAsNotVisited
     * clears the mark.
     */
    public void checkForConfigurationFiles(ISubSystem ss) 
        throws HostBasedProjectException, ProjectDefinitionException 
    {
        IConfigurationFile cf = null;
        
        /*
         * Make sure the registry is initially loaded.
         */
        if (!registryLoaded)
            loadProjectStructure();        

        // can't have two project for same host
        if (containsHostBasedProjects(ss)) {
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalProjectRegistryImpl.checkForConfigurationFiles - containsHostBasedProjects is true"); //$NON-NLS-1$
            return;
        }

        /*
         * If the given system has already been visited for the 
         * metadata check, simply return.  This prevents the subsystem from being visited
         * a 2nd time when the user clicks refresh.
         */
        if (systemWasVisited(ss)) {
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalProjectRegistryImpl.checkForConfigurationFiles - systemWasVisited is true"); //$NON-NLS-1$
            return;
        } else {
            markSystemAsVisited(ss);
        }
        
        /*
         * Get the configuration file for the system with the
         * connection name of the subsystem.
         */
        String sysConnectionName = ss.getHostAliasName();
        ss.getConnectorService();
        ConfigurationManager configMgr = new ConfigurationManager();
        IOSImage system = ConfigurationUtils.getSystem(sysConnectionName);
        if (system!=null) {
            cf = configMgr.getFile("com.ibm.ftt.projects.configurations.HostBasedConfigurationFile", system); //$NON-NLS-1$
        }
       if (cf==null){
            // With no system image or no configuration file, the system gets configuration type 0
            // and nothing is loaded.
            markSystemAsPush(sysConnectionName, 0);
        	return;
        }
        
        ResourceTraversal[] traversals = cf.getContents();
        // in traversals there are multiple projects

        if (traversals != null && traversals.length > 0) {
        	// Configuration type 2 is set as soon as the file has contents. It stays set even if
        	// the coexistence check below throws and nothing is loaded.
        	markSystemAsPush(sysConnectionName, 2);
            /*
             * We have a configuration file.
             * Before we try to load the host based projects defined in it,
             * we must verify that there are no workstation based projects
             * associated with this system.
             * If the user defines workstation based projects for a system under host
             * base management, these workstation based projects should be deleted.
             */
            if (projectsExistFromThisSystem(ss)) {
                LogUtil.log(IStatus.ERROR,
                        "LogicalProjectRegistryImpl#checkForConfigurationFiles - Found workstation based projects from the same system " +  //$NON-NLS-1$
                        "that is currently under host based control.  The workstation based projects should be deleted.",  //$NON-NLS-1$
                        "com.ibm.ftt.projects.core.impl");
                throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_cannot_coexist, new Object[] { ss.getHostAliasName() }), null);
            }
            
            /* Load each project defined in the configuration file */
            try {
	            // Each traversal must be a HostBasedConfigurationTraversal whose config element is
	            // a project instance. Returning true keeps the visitor going to the next
	            // traversal.
	            cf.accept(
	                new IResourceTraversalVisitor() {
						@Override
						public boolean visit(ResourceTraversal resource) throws CoreException {
							// HostBasedConfigurationTraversal extends ResourceTraversal
							HostBasedConfigurationTraversal hbTraversal = (HostBasedConfigurationTraversal)resource;
							HostBasedConfigurationProjectInstance configElement = (HostBasedConfigurationProjectInstance)hbTraversal.getConfigElement();
							loadHostBasedProjectUsingConfig(configElement);
							// return value signals the ResourceTraversal.accept() method to continue with the next one
							return true;
						}
            	
            		}
            	);
            } catch(CoreException e) {
            	String className = traversals.getClass().getSimpleName();
            	LogUtil.log(IStatus.ERROR, NLS.bind("Unsupported contents {0}. Contents must be HostBasedConfigurationTraversal", className), "com.ibm.ftt.projects.core.impl");
            }
            // The refresh event carries no resource. It is fired after the visit whether or not
            // loading succeeded.
            fireEvent(new LogicalEvent(LogicalEvent.CONTAINER_REFRESH, null));
        }
        else{
            markSystemAsPush(sysConnectionName, 0);
        }
    }
    

    /**
     * Set the host configuration type of the active system whose
     * name is sysConnectionName
     */
    private void markSystemAsPush(String sysConnectionName, int configType) {
	    // The first system image whose name matches exactly gets the type. With no match, nothing
	    // changes.
	    IPhysicalSystemRegistry sysReg = PhysicalSystemRegistryFactory.getSingleton();
	    // get the systems
	    Object[] systems = sysReg.getSystems(2);
	    for(int i=0; i<systems.length; i++){
	        if(systems[i] instanceof IOSImage){
		        IOSImage sImage = (IOSImage)systems[i];
		        if(sImage.getName().equals(sysConnectionName)){
		        	sImage.setHostConfigurationType(configType);
		        	Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "Set system image configuration type to "+configType); //$NON-NLS-1$
		            return;
		        }
	        }
	    }
    }
    
    /**
     * Check if workstation based projects exist from the given system.
     * @param ss a USS subsystem from the system that we want to check
     *        for the existence of workstation based projects.
     *
     * @returns true if workstation based projects exist, false otherwise.
     */
    private boolean projectsExistFromThisSystem(ISubSystem ss) 
        throws HostBasedProjectException 
    {
        // Only visible remote projects are checked. Each subproject is judged by its first system,
        // and the name comparison is case-sensitive.
        LogicalProjectRegistryFactory.getSingleton();
        Object[] projects = fProjects.toArray();
        
        boolean match = false;
        
        if (projects.length > 0) {
            IOSImage system = null;
            IRemoteProject currentProject = null;
            for (int j = 0; j < projects.length; j++){
                if (!(projects[j] instanceof IRemoteProject)){
                        continue;
                }
                currentProject = (IRemoteProject)projects[j];
                List subProjects = currentProject.getChildren();
                for (int k = 0; k < subProjects.size(); k ++) {
                    ILogicalSubProject currentSubProject = (ILogicalSubProject)subProjects.get(k);
                    IOSImage[] systems = currentSubProject.getSystems();
                    if (systems != null) {
                        system = systems[0];
                    } else {
                        LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#projectsExistFromThisSystem() -- system is null.", "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                        system=null;
                    }
                    if (system != null) {
                        if (system.getName().equals(ss.getHostAliasName())){
                                match = true;
                                break;
                        }
                    }
                }
                if (match){
                    return match;
                } 
            }
        }
        return match;
    }
    
    /**
     * Load the host based project defined in the given config element.   This
     * creates a ILogicalProject instance along with all of the associated subprojects.
     * @param configElement information regarding the host based project
     *        that we wish to create.
     */
    private void loadHostBasedProject(HostBasedConfigurationElement configElement) 
        throws HostBasedProjectException 
    {

        Trace.trace(
            this, "com.ibm.ftt.projects.core", Trace.FINE, 
            "LogicalProjectRegistryImpl#loadHostBasedProject - Getting UTF8 input file: " + 
                configElement.getConfigFilePath());  //$NON-NLS-1$

        XMLMemento projMemento = null;
        
        IFile inputFile = configElement.getInputFile();

        String newName = configElement.getName();
        
        try {
            InputStream is = inputFile.getContents();
            InputStreamReader in = new InputStreamReader(is, "UTF-8"); //$NON-NLS-1$
            Reader reader = new BufferedReader(in);

            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
                        "LogicalProjectRegistryImpl#loadHostBasedProject - Creating project memento from input file: " + inputFile.getName());  
            try {
                projMemento = XMLMemento.createReadRoot(reader);
            } finally {
                is.close();
            }
            
            if ( projMemento != null ) {
            
                IMemento versionMemento = projMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
                checkVersionMemento(versionMemento, inputFile.getName());
                
                IMemento projectMemento = projMemento.getChild("PROJECT"); //$NON-NLS-1$
                if ( projectMemento != null ) {       
                    IMemento projTypeMemento = projectMemento.getChild("PROJECT-TYPE"); //$NON-NLS-1$
                    if ((projTypeMemento != null) &&
                        (projTypeMemento.getTextData() != null))
                    {
                        IProjectFactory factory = getProjectFactory(projTypeMemento.getTextData());
                        if (factory == null) {
                            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProject - Could not find a factory to create a project from the config file " + configElement.getConfigFilePath(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                            return;
                        }
                        
                        ILogicalProject project;
                        try {
                            project = factory.createProject(newName);
	                    } catch (OperationFailedException e) {
	                        LogUtil.log(IStatus.ERROR, 
	                                    "LogicalProjectRegistryImpl#loadHostBasedProject - The project factory raised OperationFailedException for config file " + configElement.getConfigFilePath(), "com.ibm.ftt.projects.core.impl", e); //$NON-NLS-1$
	                        return;
	                    }
                        
                        if (project == null) {
                            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProject - The project factory returned a null project for config file " + configElement.getConfigFilePath(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                            return;
                        }
                        
                        project.setStalenessLevel(IProjectCoreConstants.NOT_STALE);
                        
                        if (project instanceof AbstractRemoteProject) {
                            ((AbstractRemoteProject) project).setHostBased(true);
                            ((AbstractRemoteProject) project).setHostName(configElement.getSubSystem().getHost().getAliasName());
                        }

                        ((AbstractLogicalProject)project).loadFromXML(projectMemento);

                        //Mark this project as being a host based project.
                        //  Set the persistent property qHostBasedProject="True" to indicate
                        //that this project is a host based project, so that it is deleted
                        //the next time the registry is loaded.
                        IProject pproj = ((AbstractLogicalProject)project).getPersistentProject();                        
                        try{
                            
                            // This property makes the next registry load delete the workspace
                            // project instead of restoring it.
                            pproj.setPersistentProperty(qHostBasedProject, "True"); //$NON-NLS-1$

                        }
                        catch (CoreException ce){
                            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProject - Failed to set the host based project persistent property for project " + pproj.getName(), "com.ibm.ftt.projects.core.impl", ce );
                        }

                        project.setStalenessLevel(IProjectCoreConstants.ALL_LAYERS_STALE);
                        if (project instanceof IRemoteProject) {
                            // An online project is registered with an ADD event. An offline one
                            // goes to the hidden list. A project that is not an IRemoteProject is
                            // neither registered nor hidden, but its subprojects are still loaded.
                            if (((IRemoteProject)project).getState().isOnline()) {
                                try {
                                    internalAdd(project, true, true);
                                } catch (OperationFailedException e) {
                                    LogUtil.log(IStatus.ERROR, 
                                            "LogicalProjectRegistryImpl#loadHostBasedProject - Failed to register the project for config file " + configElement.getConfigFilePath(), "com.ibm.ftt.projects.core.impl", e); //$NON-NLS-1$
                                    // On a failed registration, neither the definition path nor
                                    // the subprojects are recorded.
                                    return;
                                }
                            } else {
                                try {
                                    internalHide(project);
                                } catch (OperationFailedException e) {
                                    LogUtil.log(IStatus.ERROR, 
                                            "LogicalProjectRegistryImpl#loadHostBasedProject - Failed to hide the project for config file " + configElement.getConfigFilePath(), "com.ibm.ftt.projects.core.impl", e); //$NON-NLS-1$
                                }
                            }
                        }
                        
                        //Remember the definition file of the project.
                        _projectDefs.put(project, configElement.getConfigFilePath().toString());

                        //Now that the parent project is created, attempt to 
                        //load the associated subprojects
                        loadHostBasedSubProjects(project, configElement);
                        
                    } else {
                        LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProject - The PROJECT-TYPE tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl");   //$NON-NLS-1$
                    }
                } else {
                    LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProject - The PROJECT tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                }
            
            } else {
                LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProject - Root project memento was null in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
            }
        
        } catch (IOException ioe) {
            LogUtil.log(IStatus.ERROR, 
                    "LogicalProjectRegistryImpl#loadHostBasedProject - Caught IOException while loading the host based project definition file: " + configElement.getConfigFilePath() + " Exception: " + ioe, "com.ibm.ftt.projects.core.impl", ioe);  //$NON-NLS-1$ //$NON-NLS-2$
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_definition_io_error, new Object[] { configElement.getConfigFilePath() }), ioe);

        } catch (WorkbenchException we) {
            LogUtil.log(IStatus.ERROR, 
                "LogicalProjectRegistryImpl#loadHostBasedProject - Caught WorkbenchException while loading the host based project definition file: " + configElement.getConfigFilePath() + " Exception: " + we, "com.ibm.ftt.projects.core.impl", we); //$NON-NLS-1$ //$NON-NLS-2$
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_definition_workbench_error, new Object[] { configElement.getConfigFilePath() }), we);

        } catch (CoreException ce) {

            LogUtil.log(IStatus.ERROR, 
            "LogicalProjectRegistryImpl#loadHostBasedProject - Caught CoreException while loading the host based project definition file: " + configElement.getConfigFilePath() + " Exception: " + ce, "com.ibm.ftt.projects.core.impl", ce);  //$NON-NLS-1$//$NON-NLS-2$
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_definition_io_error, new Object[] { configElement.getConfigFilePath() }), ce);
        }
    }
    
    /**
     * Load the host based project instances contained in the given 
     * HostBasedConfigurationElement.  Attempt to load all host based 
     * projects and subprojects that are defined in the given config element.
     * @param configElement config info with information
     *        on the physical host based project configuration corresponding
     *        to the given logical projects.
     */
    private void loadHostBasedProjectUsingConfig(HostBasedConfigurationElement configElement) 
        throws HostBasedProjectException 
    {

        // The children of the top-level element are project definitions. The first project that
        // throws stops the rest.
        List<HostBasedConfigurationElement> projDefs = configElement.getChildren();
        
        Iterator<HostBasedConfigurationElement> projsIter = projDefs.iterator();
        while (projsIter.hasNext()) {
            HostBasedConfigurationElement projDef = projsIter.next();
            loadHostBasedProject(projDef);
        }
    }
    
    /**
     * Given a reference to the remote file that contains the host based
     * project configuration information, get the contents of the file
     * in UTF-8 encoding and create a file containing the file contents.
     * @param ss the remote file subsystem
     * @param configFile the remote configuration file
     * @returns a File in the workspace with Utf8 contents as a copy of the
     *          given file.
     */
    private File getUTF8InputFile(RemoteFileSubSystem ss, 
                                  IRemoteFile configFile) 
        throws HostBasedProjectException 
    {
        if (configFile == null) {
            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl.getInputFile() - Input config file was null", "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
            return null;
        }

        if (!configFile.exists()) {
            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl.getInputFile() - Input config file " + configFile.getAbsolutePath() + " does not exist", "com.ibm.ftt.projects.core.impl");  //$NON-NLS-1$//$NON-NLS-2$
            return null;
        }
        
        Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalProjectRegistryImpl.getUTF8InputFile - Getting contents of input file: " + configFile.getName());  //$NON-NLS-1$

        // Use an IPath to get to a location in the workspace in which to store the local file
        IPath location = ResourcesPlugin.getPlugin().getStateLocation();
        File inputFile = new File(location.append(configFile.getName()).toString());

        try {
            inputFile.createNewFile();
            inputFile.deleteOnExit();
        } catch (IOException ioe) {
            LogUtil.log(IStatus.ERROR, 
                        "Caught exception creating local copy of remote file" + ioe,  //$NON-NLS-1$
                        "com.ibm.ftt.projects.core.impl", ioe);
            return null;
        }
        
        try {
            
            //Download a copy of the remote file into the workspace so its
            //contents can be read as UTF-8 data.
            RemoteFileEncodingManager rFEM = RemoteFileEncodingManager.getInstance();
            // Set the encoding for the remote file downloaded to the local workspace
            rFEM.setEncoding(ss.getHostName(), configFile.getAbsolutePath(), "UTF-8"); //$NON-NLS-1$
            // Now download the remote file to the workspace path
            ss.download(configFile, inputFile.getAbsolutePath(), SystemEncodingUtil.ENCODING_UTF_8, new NullProgressMonitor());

        } catch (SystemMessageException rfe) {
            LogUtil.log(IStatus.ERROR,
                "Caught exception copying remote file to local file: " +rfe 
                + "     Wrapped exception: "+ rfe,  //$NON-NLS-1$ //$NON-NLS-2$
                "com.ibm.ftt.projects.core.impl", rfe);
            throw new HostBasedProjectException(rfe.getMessage(), rfe);
        } 

        return inputFile;
    }
	
	/**
	 * Save type 1 removes a host based project instead of saving it. Non-remote projects are not
	 * written here.
	 */
	public void saveProjectStructure(ILogicalProject project, boolean force, int saveType) {
        boolean connected = false;
        
        /*
         * For save type 1, host based remote projects are removed
         * instead of being saved.
         */
        if (project instanceof IRemoteProject) {
            IRemoteProject remoteProject = (IRemoteProject)project;

            if (((AbstractRemoteProject)remoteProject).isHostBased()){
                if (saveType == 1) {
                    project.remove();
                    return;
                }
            }

            //Check whether the systems of the subprojects are connected.
            //We will assume that all subprojects in a given 
            //project are associated with the same system.
            List subProjects = remoteProject.getChildren();
            // connected starts false and the loop stops at the first unconnected system. So a
            // project with no subprojects counts as disconnected. A subproject without systems
            // keeps the previous value.
            IOSImage system = null;
            for (int k = 0; k < subProjects.size(); k ++) {
            	ILogicalSubProject currentSubProject = (ILogicalSubProject)subProjects.get(k);
                IOSImage[] systems = currentSubProject.getSystems();
                if (systems != null)
                	system = systems[0];
                else {
                	LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#saveProjectStructure() -- system is null.", "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                	system = null;
                }
                if (system != null){
                	connected = system.isConnected();
                }
                if (!connected){
                	// break out as soon as we hit an unconnected system
                    break;
                }
            }
            
            // When forced or disconnected, the project is NOT_STALE while it is written and
            // ALL_LAYERS_STALE afterwards.
            if (force || !connected){
                ((AbstractLogicalProject) remoteProject).setStalenessLevel(IProjectCoreConstants.NOT_STALE);
            } 
            ((AbstractLogicalProject) remoteProject).storeIntoXML();
            
            if (force || !connected) {
                ((AbstractLogicalProject) remoteProject).setStalenessLevel(IProjectCoreConstants.ALL_LAYERS_STALE);
            }
        }
	}
	
		
    /**
     * Maps a parent project name to the names of its subprojects. Keys are case-sensitive, unlike
     * lookups by project name.
     */
    private HashMap<String,Vector<String>> _subProjects = null;
    
    /**
     * The same subproject may be added twice; both entries are kept.
     */
    public void addSubProjectToList(String subProjectPath, String projectName) {
        if (_subProjects == null) {
            _subProjects = new HashMap<String,Vector<String>>();
        }
        
        Vector<String> currentProjects = _subProjects.get(projectName);
        if (currentProjects == null) {
            currentProjects = new Vector<String>();
        }
        Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE,
                "Associating subproject " + subProjectPath +                        //$NON-NLS-1$
                " with  project " + projectName);                                   //$NON-NLS-1$
                
        currentProjects.add(subProjectPath);
        _subProjects.put(projectName, currentProjects);
    }
    
    /**
     * Returns null when nothing was recorded for the parent.
     */
    public List getSubProjectFromList(String projectName) {
        if (_subProjects == null) {
            return null;
        }
        return (List)_subProjects.get(projectName);
    }
    
    public void clearSubProjectFromList(String projectName) {
        if (_subProjects == null) {
            return;
        }
        _subProjects.remove(projectName);
    }
    
    /**
     * A missing version tag is passed on as null and only traced.
     */
    public void checkVersionMemento(IMemento versionMemento, String inputFileName) {
        
        String version = (versionMemento == null) ? null : versionMemento.getTextData();
        checkVersion(version, inputFileName);
    }
    
    /**
     * A version that differs, compared case-insensitively, is only traced. The file is still
     * loaded.
     */
    public void checkVersion(String version, String inputFileName) {
        String currentVersion = ""; //$NON-NLS-1$
        ZOSWorkspace ws = ZOSWorkspace.getActiveWorkspace();
        if (ws != null){
        	if ((ws.getVersion() != null))
        		currentVersion = ws.getVersion().toString();
        }
        if (version == null || !version.equalsIgnoreCase(currentVersion)){
            
            //Metadata is not at the current level; trace it.
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
                    "LogicalProjectRegistryImpl#checkVersion - Metadata file " +       //$NON-NLS-1$
                    inputFileName +
                    " is not at the current level: " +                                  //$NON-NLS-1$
                    version);
        }
    }
    
    /**
     * Return whether host based projects from the host of the given
     * subsystem are currently registered.
     * @param ss subsystem to find.
     * @returns boolean 
     */
    private boolean containsHostBasedProjects(ISubSystem ss) {
    	// Only visible projects count. A hidden host based project does not stop its host from
    	// being checked again. The host comparison ignores case.
    	if (ss != null){
    		String hostName = ss.getHostAliasName();
    		 
            for (int i=0; i<fProjects.size(); i++){
    			ILogicalProject proj = fProjects.get(i);
    			if (proj instanceof IRemoteProject && ((AbstractRemoteProject) proj).isHostBased() && ((AbstractRemoteProject) proj).getHostName().equalsIgnoreCase(hostName))
    				return true;
    		}
    	}
    		          	
        return false;
    }
    
   
    
    /**
     * Remove all projects that are currently flagged as being host based projects,
     * or only those from the host of the given subsystem if one is given.
     */
    private void removeAllHostBasedProjects(ISubSystem ss) {
    	
    	// Without a subsystem, host based projects from every host are removed. The loop walks a
    	// copy of the visible list, so projects may leave fProjects during it. Hidden host based
    	// projects are untouched.
    	String hostName = null;
    	if (ss != null)
    		hostName = ss.getHostAliasName();
        
        Object[] logicalProjects = internalGetProjects();
        
        for (int i = 0; i < logicalProjects.length; i++) {
        	if (logicalProjects[i] instanceof IRemoteProject){
        		IRemoteProject remoteProject = (IRemoteProject)logicalProjects[i];
        		if (((AbstractRemoteProject) remoteProject).isHostBased()){
        			if (hostName != null){
        				if (((AbstractRemoteProject) remoteProject).getHostName().equalsIgnoreCase(hostName)){
        					remoteProject.remove();
        				} 
        			} else
                    remoteProject.remove();
        		}
        	}
        }
        
    
    }
    
    /**
     * Add the given system connection to the list of systems that have been 
     * visited for metadata.  Once we add the system connection, we will
     * not visit it again until it is marked as not visited.
     */
    private void markSystemAsVisited(ISubSystem ss) {
        
        // Visits are recorded per connection, not per subsystem, so any subsystem on the same host
        // counts as visited. This is reached only after systemWasVisited returned false, so no
        // host is stored twice.
        if (ss != null){
            IHost sc = ss.getHost();
            if (_systemsVisited == null){
                _systemsVisited = new Vector<IHost>();               
            }
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
                    "LogicalProjectRegistryImpl#markSystemAsVisited - System connection: " + sc);  //$NON-NLS-1$
            _systemsVisited.add(sc);
        }
    }
    
    /**
     * Anything that is not a subsystem is ignored.
     */
    public void markSystemAsNotVisited(Object ss) {
        if(ss instanceof ISubSystem) {
        	markSystemAsNotVisited((ISubSystem)ss); 
        }
    }
    
	public void markSystemAsNotVisited(ISubSystem ss) {
    	
        if (ss != null){
        	
            IHost sc = ss.getHost();
            if (_systemsVisited != null)
            {
            	if (_systemsVisited.contains(sc))
            	{
            		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
            				"LogicalProjectRegistryImpl#markSystemAsNotVisited - System connection: " + sc);  //$NON-NLS-1$
            		_systemsVisited.remove(sc);
            	}
            }
        }
    }
    
    /**
     * Return the state of the flag that indicates whether or not the given
     * system has been visited during this session.
     * @param ss subsystem to find.
     * @returns boolean 
     */
    private boolean systemWasVisited(ISubSystem ss) {
        // A null subsystem, or no visits yet, counts as not visited.
        if (_systemsVisited == null){
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
                    "LogicalProjectRegistryImpl#systemWasVisited is false");  //$NON-NLS-1$
        	return false;
        }
        if (ss == null){
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
                    "LogicalProjectRegistryImpl#systemWasVisited is false");  //$NON-NLS-1$
        	return false;
        }
        IHost sc = ss.getHost();
        Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
                "LogicalProjectRegistryImpl#systemWasVisited is " + _systemsVisited.contains(sc));  //$NON-NLS-1$
        return _systemsVisited.contains(sc);
    }
    
    /**
     * Reloads the host based projects of the systems associated with the
     * given projects from the project definitions on the host.
     */
    public void refreshHostBasedProjects(List<IRemoteProject> projects) 
        throws HostBasedProjectException, ProjectDefinitionException
    {
        
        // ss is not reset per project. A project with no remote subproject that has a system
        // reuses the previous subsystem, which the contains check then skips.
        ISubSystem ss = null;
        IRemoteSubProject subProject; 
        Vector<ISubSystem> subsystems = new Vector<ISubSystem>();
        
        Iterator<IRemoteProject> i = projects.iterator();
        while (i.hasNext()) {
            IRemoteProject remoteProject = i.next();
            
            List<IAbstractResource> children = remoteProject.getChildren();
            IOSImage system = null;
            for (int c = 0; c < children.size(); c++) {
                IAdaptable child = (IAdaptable)children.get(c);
                if (child instanceof IRemoteSubProject) {
                    subProject = (IRemoteSubProject)child;
                    // Only the first system of the first remote subproject that has one decides
                    // the subsystem for the whole project.
                    IOSImage[] systems = subProject.getSystems();
                    if (systems != null) {
                        system = systems[0];
                    } else {
                        LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#refreshHostBasedProjects() - System associated with subproject " + subProject + " is null.", "com.ibm.ftt.projects.core.impl" ); //$NON-NLS-1$ //$NON-NLS-2$
                        system = null;
                    }
                    if (system != null) {
                        ss = getUSSSubSystem(system);
                        break;
                    }
                }
            }
            if (ss != null){
                if (!subsystems.contains(ss)){
                    subsystems.add(ss);
                    removeAllHostBasedProjects(ss);
                    markSystemAsNotVisited(ss);
                    checkForConfigurationFiles(ss);
                }
            }
        }//end while
    }
    
    /**
     * Returns the USS Subsystem instance that can be used to connect to the
     * given system.
     * @param system
     * @return ISubSystem 
     */
    private ISubSystem getUSSSubSystem(IOSImage system) {
        // The connection alias must equal the system name exactly. The first file-service
        // subsystem is returned without checking whether it is connected.
        ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
        IHost[] connections = null;
        ISubSystem ss = null;
        for (int i = 0; i < profiles.length; i++) {
            connections = profiles[i].getHosts();
            
            for (int j = 0; j < connections.length; j++) {
                if (connections[j].getAliasName().equals(system.getName())) {                    
                    ISubSystem[] subSystems = 
                        RSECorePlugin.getTheSystemRegistry().getSubSystems(connections[j]);
                    for (int k = 0; k < subSystems.length; k++) {
                        ss = subSystems[k];
                        if (ss != null){
                            if (ss.getClass().getName().equals(SUBSYSTEM_CLASSNAME)){
                                return ss;
                            }                                            
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * The subproject's project must be set. The ADD event goes through the UI event broker, not
     * fireEvent, so registry listeners are not told of subprojects.
     */
    private void notifySubprojectAdded(ILogicalSubProject subProject) {
    	ILogicalProject project = subProject.getProject();
    	
    	/* Notify the UI */
    	LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(LogicalEvent.ADD, subProject)));

    	/* Notify resources that a new subproject has arrived */
    	ResourceSubscriptionEvent rse = new ResourceSubscriptionEvent(IResourceSubscriptionEvent.ADD_MEMBER, this, null, subProject);
		// Resource subscribers of the parent receive the new subproject as an added member.
		project.getResourcePublisher().publish(rse);
    }
        
	public void fireIconChangeEvent(Object resource) {
		fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, resource));
	}
	
}
