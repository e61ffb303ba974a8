package com.ibm.ftt.core.internal.compatability;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.VersionIdentifier;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.core.migration.impl.MigrationImplResources;
import com.ibm.ftt.core.migration.impl.MigrationPlugin;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.impl.sync.SyncUtils;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipselogicalFactory;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMemberState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProjectOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSLogicalResourceUtility;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;
import com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;
import com.ibm.ftt.ui.propertypages.core.PBProjectStructureUtil;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.SystemPreferencesManager;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.osgi.framework.Bundle;

/**
 * <p>
 * This is the Workspace Migration Transform that will be executed as a part of 
 * the migration from 5.1.2.0 to 6.0.0.0. 
 * </p>
 * <p>
 * This transform performs the following:
 * <ul> <li>1) Migrates property information from the old location (xml files) to the
 * new location (property file)</li>
 * <li>2) Builds project data structures based on information in the XML files</li> 
 * <li>3) Creates the z/OS systems and their filters and mappings</li></ul>
 * </p>
 */
public class WorkspaceMigrationTransform_5120_to_6000 extends AbstractWorkspaceMigrationTransform {
	public static VersionIdentifier OLD_VERSION = new VersionIdentifier("5.1.2.0");
	/**
	 * Written to the active z/OS workspace near the end of doTransform, once the project, system
	 * and structure files have been processed.
	 */
	public static VersionIdentifier NEW_VERSION = new VersionIdentifier("6.0.0.0");	
	
	final int TICKS_FOR_MIGRATION = 10000;
	final int TICKS_FOR_BACKUP_WORKSPACE = 4000;
	final int TICKS_FOR_DELETE_BACKUP = 4000;
	final int TICKS_FOR_MULTIPLE_REF_FLAG = 2000;
	/**
	 * The one tick amount that doTransform reports to the monitor, after the system and project
	 * files are handled.
	 */
	final int TICKS_FOR_MINOR_TASKS = 100;
	final int TICKS_FOR_PROJECT_SUBTASK = 1000;
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2004, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

		
	/**
	 * Holds one JOBFILTER entry read from a system XML file by processJobFilterProperties. A field
	 * whose child element is missing, or whose element has no text, stays null. createSystem joins
	 * owner, prefix, status, job class and output class into the filter string; the retrieval
	 * limit is read but does not appear in that string.
	 */
	protected class JobFilter {
		protected String name;
		protected  String prefix;
		protected String owner;
		protected String status;
		protected String jobClass;
		protected String outputClass;		
		protected String outputRetrievalLimit;
		
		public JobFilter() {}
		
		protected String getJobClass() {
			return jobClass;
		}
		protected void setJobClass(String jobClass) {
			this.jobClass = jobClass;
		}
		protected String getName() {
			return name;
		}
		protected void setName(String name) {
			this.name = name;
		}
		protected String getOutputClass() {
			return outputClass;
		}
		protected void setOutputClass(String outputClass) {
			this.outputClass = outputClass;
		}
		protected String getOwner() {
			return owner;
		}
		protected void setOwner(String owner) {
			this.owner = owner;
		}
		protected String getPrefix() {
			return prefix;
		}
		protected void setPrefix(String prefix) {
			this.prefix = prefix;
		}
		protected String getOutputRetrievalLimit() {
			return outputRetrievalLimit;
		}
		protected void setOutputRetrievalLimit(String retrievalLimit) {
			this.outputRetrievalLimit = retrievalLimit;
		}
		protected String getStatus() {
			return status;
		}
		protected void setStatus(String status) {
			this.status = status;
		}
	}
	

	private ZOSWorkspace fZOSWorkspace;
	private IWorkspace fWorkspace;
	/**
	 * Logical projects built by createProject, in file order. createProjectStructure looks a
	 * project up here by name, so the structure files must be processed after the project files.
	 */
	private Vector projectObjects;
	private LogicalPropertyManager manager;
	/**
	 * Opened on the first createProject call and reused by later calls. Every project's prefixed
	 * properties are therefore appended, each block with its own header comment, to the same
	 * "properties" file in the projects core state location.
	 */
	private OutputStream output = null;
	
	/**
	 * Creates a new WorkspaceMigrationTransform. 
	 * 
	 * @param zosWorkspace - ZOSWorkspace
	 * @param workspace - IWorkspace
	 */
	public WorkspaceMigrationTransform_5120_to_6000(ZOSWorkspace zosWorkspace, IWorkspace workspace) {
		super();
		fZOSWorkspace = zosWorkspace;
		fWorkspace = workspace;
		manager = new LogicalPropertyManager();
		projectObjects = new Vector();
	}
	
	
	/**
	 * Main processing method for this transform.
	 * 
	 * @param monitor
	 * @throws CoreException
	 */
	@Override
	public void doTransform(IProgressMonitor monitor) throws CoreException {
		
		// *********************************** //
		// ***** MIGRATE THE PROJECT DATA **** //
		// *********************************** //
		
		Bundle bundle = Platform.getBundle("com.ibm.ftt.ui.views.navigator");
		// The folder where the old release left its XML files; every file this method reads is
		// listed from here.
		File pluginDir = Platform.getStateLocation(bundle).toFile();
				
		// Matches only the exact name, so the array has either zero entries or one.
		File xmlfile[] = pluginDir.listFiles(new FilenameFilter() {
    			public boolean accept(File dir, String name) {
		    	return name.equals("projects.xml");
		}
	     });	     	
				
		// The copy made here is the file that deleteProjectFromProjectsXMLFile later reads and
		// rewrites, so it has to exist before createProject runs.
		if (xmlfile.length != 0) {
			for ( int f = 0 ; f < xmlfile.length ; f++) {
				saveProjectPersistenceFile(xmlfile[f]);
			}
		} else {
			System.out.println("Could not find projects.xml .. no z/OS projects will be migrated"); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, "Could not find projects.xml .. no z/OS projects will be migrated", "com.ibm.ftt.core.migration.impl");	//$NON-NLS-1$ //$NON-NLS-2$
		}
			
		monitor.subTask(MigrationImplResources.WorkspaceMigration_BackupWorkspace);		
		
		// Systems come before projects because createProject looks up its system by short name
		// through getMvsSystem. It logs and drops any project whose system was not created here.
		File systemFiles[] = pluginDir.listFiles(new FilenameFilter() {
    			public boolean accept(File dir, String name) {
		    	if (name.endsWith(".xml") && name.startsWith("PBSystem")) {
		    		return true;
		    	} else {
		    		return false;
		    	}
		}
	     });	   		     	

	     // createSystem does its RSE work inside a syncExec on the UI thread, so each host is
	     // created before the next file is read.
	     for ( int f = 0 ; f < systemFiles.length ; f++) {
	     	createSystem(systemFiles[f]);   
	     }	
     
	     File projectFiles[] = pluginDir.listFiles(new FilenameFilter() {
    			public boolean accept(File dir, String name) {
		    	if (name.endsWith(".xml") && name.startsWith("PBProject")) {
		    		return true;
		    	} else {
		    		return false;
		    	}
		}
	     });	   		     	

	     for ( int f = 0 ; f < projectFiles.length ; f++) {
	     	createProject(projectFiles[f]);   
	     }
	     
	     monitor.worked(TICKS_FOR_MINOR_TASKS);
	     
	     
	     // A structure file whose project was dropped or never built finds no match in
	     // projectObjects and adds nothing.
	     File[] structureFiles = pluginDir.listFiles(new FilenameFilter() {
    			public boolean accept(File dir, String name) {
		    	if (name.endsWith(".xml") && name.startsWith("PBStructure")) {
		    		return true;
		    	} else {
		    		return false;
		    	}
		}
	     });	   		     	
	     
	     for ( int f = 0 ; f < structureFiles.length ; f++) {
	     	createProjectStructure(structureFiles[f]);   
	     }
	     // Runs before the registry is loaded in the UI block below, so the renamed files are
	     // already in place when the project structure is read.
	     scanLocalProjectsForPDSMembers();
	     	     
	     ZOSWorkspace.getActiveWorkspace().setVersion(NEW_VERSION.toString()); 
	     
	     // Without a live workbench shell, this whole block is skipped. The registry is then not
	     // loaded, builders and natures are not switched and no LProject is registered, but the
	     // property store and the offline copy further down still run.
	     final Shell shell = SystemBasePlugin.getActiveWorkbenchShell();
	     if (shell != null && !shell.isDisposed()) {
	    	// syncExec blocks until run returns, so every change made here is finished before the
	    	// property store and the offline copy below.
	    	shell.getDisplay().syncExec(new Runnable() {
	    		public void run() {
	    			final LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
	    			// Loaded before the hidden projects are queried, since that query reads from
	    			// this registry.
	    			registry.loadProjectStructure();
					
					// Set local project nature and build order to that required in version 6.0
					switchLocalProjectBuildersAndNature();
					
					// The hidden entries that are LZOSProject instances are the offline z/OS
					// projects. Each one gives its offline nature to the workspace project of the
					// same name.
					Object[] hiddenProjects = ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).getHiddenProjects();
					for (int p = 0; p < hiddenProjects.length; p++) {
						if (hiddenProjects[p] instanceof LZOSProject) {
							LZOSProject lproject = (LZOSProject)hiddenProjects[p];
							setProjectNatureForOfflineProject(lproject);		
						}
					}
					// Reuses the physical wrapper for the workspace root if the finder has one,
					// and otherwise creates it. Every member of the root is then wrapped in a new
					// LProject and added to the registry.
					EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
					IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
					WorkspaceRoot pRoot = (WorkspaceRoot)finder.findPhysicalResource(root);
					if (pRoot==null) {
						EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl)EclipsePhysicalResourceFactory.eINSTANCE;
						pRoot = factory.createWorkspaceRoot(root);
					}	
					IAdaptable[] projects = pRoot.members();
					for (int i=0;i<projects.length;i++) {
						LProject project = EclipselogicalFactory.eINSTANCE.createLProject();
						Project project1 = (Project)projects[i];
						project.setReferent((ZResource)project1);
						 // A project the registry refuses is logged, and the loop goes on with the
						 // next one.
						 try {
							((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).add(project);
						} catch (OperationFailedException oe) {
							LogUtil.log(IStatus.ERROR, 
																	"WorkspaceMigrationTransform_5120_to_6000: "  //$NON-NLS-1$
																	+ "OperationFailedException when adding project " //$NON-NLS-1$
																	+ project.getName() 
																	+ " to registry.", //$NON-NLS-1$
																"com.ibm.ftt.core.migration.impl", oe); //$NON-NLS-1$
						}
					}
					// These three RSE preference values are set together once the projects are
					// registered.
					SystemPreferencesManager.setShowNewConnectionPrompt(true);		
					SystemPreferencesManager.setRememberState(true);      
					SystemPreferencesManager.setRestoreStateFromCache(true);					
	    		}
	    	});	    	
	     }     
	      
	  	// The key under which PhysicalPropertyManager writes its store.
	  	String fProperties = "properties"; //$NON-NLS-1$
	    
		try {
			((PhysicalPropertyManager)PhysicalPropertyManager.getManager()).store(fProperties);
		} catch (IOException ioe) {
			System.out.println("IOException storing properties file: " + ioe.getMessage());  //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, "IOException storing properties file: " + ioe.getMessage(), "com.ibm.ftt.core.migration.impl", ioe); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Runs after the offline natures were set in the UI block, because it selects projects by
		// that offline nature.
		copyOfflineProjectStructureToProjectsCorePluginArea();
		monitor.done();
			
	}
	
	/**
	 * Renames files that sit directly under a project and whose names contain '('. The text before
	 * the parenthesis is dropped, along with the parentheses. Example: "/P/A.B(MEM)" has its last
	 * '/' at 2 and its '(' at 6, giving "/P/" + "MEM)" = "/P/MEM)", and then the ')' is removed to
	 * give "/P/MEM". Folders are not searched.
	 */
	private void scanLocalProjectsForPDSMembers() { 
		// get list of all local root projects...
		IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		IProject project = null;
		// loop through all local projects...
		for (int i = 0 ; i < allProjects.length ; i++ ) {
		     project = allProjects[i];
		    
		     
		     try {
			      // get list of all IResources under root project 
			      IResource[] members = project.members();
			      for (int j = 0; j < members.length; j++) {
			    	  // Only the direct children of each project are examined, and only files whose
			    	  // names contain '(' are renamed.
			    	  if (members[j] instanceof IFile && members[j].getName().indexOf('(') > -1) {
			    		  
				    	  IPath oldPath = members[j].getFullPath();
				          String pathString = oldPath.toString();
				          int slash = pathString.lastIndexOf('/');
				          int openParen = pathString.indexOf('(');   
				             
				          // remove open paren...
				          pathString = pathString.substring(0, slash + 1) + pathString.substring(openParen + 1);
				             
				          // remove close paren
				          String pathEnd = pathString.substring(pathString.indexOf(')') + 1);
				          pathString = pathString.substring(0, pathString.indexOf(')')) + pathEnd;
				            
				          IPath newPath = new Path(pathString);
			    		  
			    		  IFile theFile = (IFile)members[j];
			    		  
			    		  // The move does not force. If it fails, for example because the target
			    		  // name already exists, the CoreException leaves this project's loop, so
			    		  // the rest of its members are not renamed. The next project is still
			    		  // scanned.
			    		  theFile.move(newPath, false, false, null);
			    	  
			    	  }			    	  
			      }
		     } catch(CoreException ce) {
		    	 System.out.println("CoreException renaming pds member : " //$NON-NLS-1$
		    			 + project + " " + ce.getStatus().getMessage()); //$NON-NLS-1$
		    	 LogUtil.log(IStatus.ERROR, 
		    			 "CoreException renaming pds member : "  //$NON-NLS-1$
													+ project + " " + ce.getStatus().getMessage(), //$NON-NLS-1$
												"com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$
		     }
		} // for loop
	} // scanLocalProjectsForPDSMembers() 	
	
	/**
	 * Set the offline project nature on the workspace project that has the same name
	 * as the given z/OS project.
	 * 
	 * @param zosProject - the offline z/OS project
	 */
	protected void setProjectNatureForOfflineProject(LZOSProject zosProject) {
		// get list of all local root projects...
		IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		// Stops at the first workspace project whose name matches exactly. If none matches,
		// nothing changes.
		IProject project = null;
		// loop through all local projects...
		for (int i = 0 ; i < allProjects.length ; i++ ) {
		     project = allProjects[i];		    
		     if (project.getName().equals(zosProject.getName())) {
		         try {
		        	 // Refreshed first so that the description read next matches the disk.
		        	 project.refreshLocal(IResource.DEPTH_INFINITE, null);
			         IProjectDescription description = project.getDescription();
			         description.getNatureIds();
			         // Replaces the whole nature list, so any nature the project had before is
			         // dropped.
			         description.setNatureIds(CoreProjectsPlugin.PROJECT_NATURES_OFFLINE);
			         project.setDescription(description, null);
		         } catch(CoreException ce) {
			         	System.out.println("CoreException getting or setting project description for the project : " + project //$NON-NLS-1$
			        		 + " " + ce.getStatus().getMessage());  //$NON-NLS-1$
			         	LogUtil.log(IStatus.ERROR, 
										"CoreException getting or setting project description for the project : "  //$NON-NLS-1$
												+ project + " " + ce.getStatus().getMessage(),  //$NON-NLS-1$
											"com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$
		         }
		         break;
		     }
		}
	}
	
	/**
	 * Parses the old projects.xml and writes it out again as projects.xml in the projects core
	 * plug-in's state location, overwriting any file already there.
	 */
	private void saveProjectPersistenceFile(File file) {		
		XMLMemento projectsMemento = null;
		
		try {
			FileReader in = new FileReader(file);
			java.io.Reader reader = new BufferedReader(in);
			projectsMemento = XMLMemento.createReadRoot(reader);
		} catch (IOException ioe) {
			System.out.println("WorkspaceMigrationTransform_5120_to_6000::saveProjectPersistenceFile - " + //$NON-NLS-1$
					"Caught IO exception saving project structure: " + ioe); //$NON-NLS-1$
		} catch (WorkbenchException we) {
			System.out.println("WorkspaceMigrationTransform_5120_to_6000::saveProjectPersistenceFile - " + //$NON-NLS-1$
					"Caught workbench exception saving project structure: " + we); //$NON-NLS-1$
		}
		
		IPath base = CoreProjectsPlugin.getDefault().getStateLocation();
		File outputFile = new File(base.append("projects.xml").toString()); //$NON-NLS-1$
		try {			
			FileWriter outWriter = new FileWriter(outputFile);
			Writer writer = new BufferedWriter(outWriter);
			projectsMemento.save(writer);
		} catch (IOException ioe) {
			System.out.println("WorkspaceMigrationTransform_5120_to_6000::saveProjectPersistenceFile - " + //$NON-NLS-1$
					"Caught exception saving project structure: " + ioe); //$NON-NLS-1$
		}		
	}	
	
		
	/**
	 * Rebuilds one project's folders and files from a PBStructure file. It finds the LZOSProject
	 * by RESOURCE.NAME among projectObjects and takes PROJECT.IS.OFFLINE as the state. Only the
	 * exact value "FALSE" gives online resource states; any other value, or a missing one, gives
	 * offline states. Folders become partitioned data sets. Files become members or sequential
	 * data sets, but only if no folder claimed them.
	 */
	private void createProjectStructure(File file) {	
		
		Properties properties = new Properties();
		PBProjectStructureUtil pbProjectStructureUtil = new PBProjectStructureUtil(properties, null);
		pbProjectStructureUtil.setStateFilePath(new Path(file.getAbsolutePath()));
		pbProjectStructureUtil.load(null);
		properties = pbProjectStructureUtil.getProperties();
		
		// Now we know what the project name is.

		String projectName = properties.getProperty("RESOURCE.NAME"); //$NON-NLS-1$
		com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject projectResource = null;
		String projectState = null;
		
		// The name match is exact and case-sensitive. The first match wins.
		for (int p = 0; p < projectObjects.size(); p++) {
			if (projectName.equals(((ILogicalProject)projectObjects.elementAt(p)).getName())) {
				projectResource = (com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject)projectObjects.elementAt(p);
				projectState = properties.getProperty("PROJECT.IS.OFFLINE"); //$NON-NLS-1$
				break;
			}
		}
		
		if (projectResource != null) {
			
			// Get array of folders
			Properties[] folders = pbProjectStructureUtil.getFolders();
			if (folders != null) {		
				for (int i = 0; i < folders.length; i++) {
	
					String folderName = folders[i].getProperty("RESOURCE.NAME"); //$NON-NLS-1$
					LZOSPartitionedDataSet folderResource = null;
							                
					// Create a folder resource
					folderResource = ZOSLogicalResourceUtility.createLZOSPartitionedDataSet();
	
					// The parent link is set before the build helper runs, so the new folder is
					// already attached to its project when its name and state are set.
					folderResource.setLogicalParent(projectResource);
					
					buildTheFolderResource(projectResource, folderResource, folders[i], projectState);
					addUniqueProperties(folderResource, folders[i]);
								
					// process files that have this folder as a parent			
	
					Properties[] files = pbProjectStructureUtil.getFiles();				
					// Marks the files that belong to this folder, so the file loop below skips
					// them. That works only if getFiles returns the same Properties objects on
					// every call, since the mark is written into those objects.
					processParentsFiles(folderResource, folderName, files);
					
				}				
			}
						
			// Get array of files
			Properties[] files = pbProjectStructureUtil.getFiles();		
			// Files whose PARENT.NAME was marked by processParentsFiles get no resource of their
			// own here. Only files that no folder claimed are built.
			if (files != null) {
				// create files that don't have parents				
				for (int i = 0; i < files.length; i++) {	
	
					// Skip files that were already handled with their parent folder.
					if (!(files[i].getProperty("PARENT.NAME")).equals("*****")) { //$NON-NLS-1$ //$NON-NLS-2$
						
						String fileName = files[i].getProperty("RESOURCE.NAME"); //$NON-NLS-1$
						LZOSSequentialDataSet seqFileResource = null;
						LZOSDataSetMember mbrFileResource = null;
						
						// First determine if this is a sequential dataset or a member
						if (!(fileName.indexOf('(') < 0)) {
							SystemBasePlugin.getActiveWorkbenchShell();
							final Properties finalProps = files[i];
							final com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject finalProject = projectResource;
							final String finalState = projectState;
								
							seqFileResource = null;
							
							// Create a new member resource
							mbrFileResource = ZOSLogicalResourceUtility.createLZOSDataSetMember();

							mbrFileResource.setLogicalParent(finalProject);	
						
							buildTheMbrFileResource(finalProject, mbrFileResource, finalProps, finalState);
							addUniqueProperties(mbrFileResource, finalProps);
						} else {
							// Create a sequential dataset file resource

							seqFileResource = ZOSLogicalResourceUtility.createLZOSSequentialDataSet();

							seqFileResource.setLogicalParent(projectResource);
							
							buildTheSeqFileResource(projectResource, seqFileResource, files[i], projectState);
							addUniqueProperties(seqFileResource, files[i]);
						}			                	
					}		    				
				}
			}
		}
	}
	
	/**
	 * Sets the member's name from RESOURCE.NAME, or to "" when that is missing or empty. The full
	 * path is that name as a single segment. The state is online only when projState is "FALSE",
	 * and otherwise offline; in both cases its physical path is the raw RESOURCE.NAME value.
	 */
	private void buildTheMbrFileResource(com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject projectResource, LZOSDataSetMember fileResource, 
										Properties props, final String projState) {
		
		final LZOSDataSetMember mbrFileResource = fileResource;
		final Properties properties = props; 
		String value = properties.getProperty("RESOURCE.NAME"); //$NON-NLS-1$
		if (value != null && !value.equals("")) { //$NON-NLS-1$
			mbrFileResource.setName(value);
		} else {
			mbrFileResource.setName(""); //$NON-NLS-1$
		}
		mbrFileResource.setFullPath(new Path(mbrFileResource.getName()));

		LZOSDataSetMemberState resourceState = null;				
		if ((projState != null && (projState.equals("FALSE")))) { //$NON-NLS-1$
			resourceState = ZOSLogicalResourceUtility.createLZOSDataSetMemberOnlineState();			
			resourceState.setPhysicalResourcePathName(value);
			mbrFileResource.setState(resourceState);
		} else {
			resourceState = ZOSLogicalResourceUtility.createLZOSDataSetMemberOfflineState();
			resourceState.setPhysicalResourcePathName(value);
			mbrFileResource.setState(resourceState);
		}		
	}

	/**
	 * Same steps as buildTheMbrFileResource, but it uses the sequential data set state types.
	 */
	private void buildTheSeqFileResource(com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject projectResource, LZOSSequentialDataSet fileResource, 
			Properties props, final String projState) {

		final LZOSSequentialDataSet seqFileResource = fileResource;
		final Properties properties = props; 
		String value = properties.getProperty("RESOURCE.NAME"); //$NON-NLS-1$
		if (value != null && !value.equals("")) { //$NON-NLS-1$
			seqFileResource.setName(value);
		} else {
			seqFileResource.setName(""); //$NON-NLS-1$
		}
		seqFileResource.setFullPath(new Path(seqFileResource.getName()));
		
		LZOSSequentialDataSetState resourceState = null;				
		if ((projState != null && (projState.equals("FALSE")))) { //$NON-NLS-1$
			resourceState = ZOSLogicalResourceUtility.createLZOSSequentialDataSetOnlineState();			
			resourceState.setPhysicalResourcePathName(value);
			seqFileResource.setState(resourceState);
		} else {
			resourceState = ZOSLogicalResourceUtility.createLZOSSequentialDataSetOfflineState();
			resourceState.setPhysicalResourcePathName(value);
			seqFileResource.setState(resourceState);
		}
	}

	/**
	 * Same steps for a folder, using the partitioned data set online or offline state. Only
	 * "FALSE" selects online.
	 */
	private void buildTheFolderResource(com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject projectResource, LZOSPartitionedDataSet fileResource, 
			Properties props, final String projState) {

		final LZOSPartitionedDataSet folderResource = fileResource;
		final Properties properties = props; 
		String value = properties.getProperty("RESOURCE.NAME"); //$NON-NLS-1$
		if (value != null && !value.equals("")) { //$NON-NLS-1$
			folderResource.setName(value);
		} else {
			folderResource.setName(""); //$NON-NLS-1$
		}
		folderResource.setFullPath(new Path(folderResource.getName()));
		
		if ((projState != null && (projState.equals("FALSE")))) { //$NON-NLS-1$
			IRemoteResourceState resourceState;			
			resourceState = ZOSLogicalResourceUtility.createLZOSPartitionedDataSetOnlineState();			
			resourceState.setPhysicalResourcePathName(value);
			folderResource.setState(resourceState);
		} else {
			IRemoteResourceState resourceState;			
			resourceState = ZOSLogicalResourceUtility.createLZOSPartitionedDataSetOfflineState();	
			resourceState.setPhysicalResourcePathName(value);
			folderResource.setState(resourceState);
		}
	}
	
	/**
	 * The body is empty, so the calls from createProjectStructure and processParentsFiles leave
	 * the resources as they are.
	 */
	private void addUniqueProperties(ILogicalResource resource, Properties properties) {
		// No properties are migrated.
	}

	
	/**
	 * Loads one PBProject file and looks up its system by SYSTEM.SHORTNAME. If no system matches,
	 * it logs the error, removes the project from the copied projects.xml and returns without
	 * adding the project to projectObjects, so that project's structure file is skipped later.
	 * Otherwise it builds an online LZOSProject, records it, and appends its properties with
	 * prefixed keys to the shared output stream.
	 */
	private void createProject(File file) {		

		Properties properties = new Properties();
		PBProjectPropertiesUtil pbPropertiesUtil = new PBProjectPropertiesUtil(properties, null);
		pbPropertiesUtil.setStateFilePath(new Path(file.getAbsolutePath()));
		pbPropertiesUtil.load(null);
		properties = pbPropertiesUtil.getProperties();				
		
		String name = properties.getProperty("RESOURCE.NAME"); //$NON-NLS-1$
		String projectLocationString = "ProjectLocationString"; //$NON-NLS-1$

		String systemShortName = properties.getProperty("SYSTEM.SHORTNAME"); //$NON-NLS-1$		
		ZOSSystemImage system = getMvsSystem(systemShortName);
		if (system == null) {
			LogUtil.log(IStatus.ERROR, "Undefined system for project described in: " + file.getName(), "com.ibm.ftt.core.migration.impl");		 //$NON-NLS-1$ //$NON-NLS-2$
			deleteProjectFromProjectsXMLFile(file);
			return;			
		}
		
		boolean mark = true;
		int flags = 0;
		LZOSProject p = createProject(system, projectLocationString, name, flags, mark, 'u', 'H');	
		// The full path is a single segment with no device, matching the form the structure
		// helpers use for their resources.
		p.setFullPath(new Path(null,p.getName()));
		
		projectObjects.addElement(p);
		
		// add the system name, project name, and category qualifier to each property in the properties
		properties = addPropertyPrefix(properties, name, system);
		try {
			IPath base = CoreProjectsPlugin.getDefault().getStateLocation();
			// Created only once, so later projects append to the same stream and do not truncate
			// the file.
			if (output == null) {
				output = new FileOutputStream(base.append("properties").toString()); //$NON-NLS-1$
			}
			properties.store(output, "com.ibm.ftt.projects.core"); //$NON-NLS-1$
		} catch (IOException ioe) {
			System.out.println("IOException storing properties file: " + ioe.getMessage());  //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, "IOException storing properties file: " + ioe.getMessage(), "com.ibm.ftt.core.migration.impl", ioe); //$NON-NLS-1$ //$NON-NLS-2$
		}
	
	}
	
	/*
	 * Copy the values from inProperties to outProperties, 
	 * changing the keys to include system and project names
	 */
	private Properties addPropertyPrefix(Properties inProperties, String name, ZOSSystemImage system) {
		// Copies every entry under a new key of the form system + "+" + project +
		// "+com.ibm.ftt.projects.core:" + old key. Example: system "SYS1", project "PROJ" and key
		// "SYSTEM.SHORTNAME" give "SYS1+PROJ+com.ibm.ftt.projects.core:SYSTEM.SHORTNAME". The
		// values are unchanged.
		Properties outProperties = new Properties();
		
		String systemName = system.getName();
		Set entrySet = inProperties.entrySet();
		Iterator it = entrySet.iterator();
		String value = null;
		String key = null;
		Map.Entry entry = null;
		
		while (it.hasNext()) {
			entry = (Map.Entry)it.next();
			value = (String)entry.getValue();
			key = (String)entry.getKey();
			key = systemName + "+" + name + "+com.ibm.ftt.projects.core"  //$NON-NLS-1$ //$NON-NLS-2$
	        + ":" + key; //$NON-NLS-1$
			outProperties.put(key,value);			
		}
		return outProperties;
	}	
	
	private void deleteProjectFromProjectsXMLFile(File file) {
		// delete the project from the project.xml file
		
		String projectName = file.getName();
		// Strips the "PBProject" prefix (9 characters) and the ".xml" suffix (4 characters).
		// Example: "PBProjectPAYROLL.xml" gives "PAYROLL". This relies on the doTransform filter,
		// which only passes names with that prefix and suffix.
		projectName = projectName.substring(9, projectName.length() -4);
		
		IPath base = CoreProjectsPlugin.getDefault().getStateLocation();
		File projectPersistenceFile = new File(base.append("projects.xml").toString()); //$NON-NLS-1$
		
		XMLMemento projectsMemento = null;
		
		try {
			FileReader in = new FileReader(projectPersistenceFile);
			java.io.Reader reader = new BufferedReader(in);
			projectsMemento = XMLMemento.createReadRoot(reader);
		} catch (IOException ioe) {
			System.out.println("WorkspaceMigrationTransform_5120_to_6000::saveProjectPersistenceFile - " + //$NON-NLS-1$
					"Caught IO exception saving project structure: " + ioe); //$NON-NLS-1$
		} catch (WorkbenchException we) {
			System.out.println("WorkspaceMigrationTransform_5120_to_6000::saveProjectPersistenceFile - " + //$NON-NLS-1$
					"Caught workbench exception saving project structure: " + we); //$NON-NLS-1$
		}
	
		XMLMemento newProjectsMemento = XMLMemento.createWriteRoot("PROJECT-STRUCTURE"); //$NON-NLS-1$
		IMemento versionMemento = newProjectsMemento.createChild("WSED-VERSION"); //$NON-NLS-1$
		versionMemento.putTextData("6.0.0.0"); //$NON-NLS-1$
		IMemento newProjListMemento = newProjectsMemento.createChild("PROJECT-LIST");			 //$NON-NLS-1$
		IMemento projListMemento = projectsMemento.getChild("PROJECT-LIST");  //$NON-NLS-1$

		IMemento[] projMementos = projListMemento.getChildren("PROJECT"); //$NON-NLS-1$

		for (int i = 0; i < projMementos.length; i++) {

			IMemento projNameMemento = projMementos[i].getChild("PROJECT-NAME"); //$NON-NLS-1$
			String name = projNameMemento.getTextData();
			
			// The comparison ignores case, so "Payroll" in the XML is removed for a file named
			// PBProjectPAYROLL.xml.
			if (!name.equalsIgnoreCase(projectName)) {				
				((XMLMemento)newProjListMemento).copyChild(projMementos[i]);
			}

		}

		IPath outbase = CoreProjectsPlugin.getDefault().getStateLocation();
		File outputFile = new File(outbase.append("projects.xml").toString()); //$NON-NLS-1$
		try {			
			FileWriter outWriter = new FileWriter(outputFile);
			Writer writer = new BufferedWriter(outWriter);
			newProjectsMemento.save(writer);
		} catch (IOException ioe) {
			System.out.println("WorkspaceMigrationTransform_5120_to_6000::saveProjectPersistenceFile - " + //$NON-NLS-1$
					"Caught exception saving project structure: " + ioe); //$NON-NLS-1$
		}				
	}
	
	/**
	 * Creates one RSE host from a PBSystem file, using SYSTEM.SHORTNAME as the connection name and
	 * SYSTEM.HOSTNAME and SYSTEM.USERID from the file. The JES subsystem gets its port and job
	 * filters, which are read again from the same XML file. The MVS file subsystem gets one filter
	 * per DSNAME.LEVEL entry, the system properties and the file mappings. All of this runs inside
	 * syncExec, and nothing is created when there is no live shell.
	 */
	private void createSystem(File file1) {
		
		final File file = file1;
		
		Properties properties = new Properties();
		PBPropertiesUtil pbPropertiesUtil = new PBPropertiesUtil(properties);
		pbPropertiesUtil.setStateFilePath(new Path(file.getAbsolutePath()));
		pbPropertiesUtil.load(null);	
		properties = pbPropertiesUtil.getProperties();
		
		Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, "WSED Version \t  == " + properties.getProperty("WSED.VERSION"));		 //$NON-NLS-1$ //$NON-NLS-2$
		Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, "System Short Name == " + properties.getProperty("SYSTEM.SHORTNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, "System Host Name  == " + properties.getProperty("SYSTEM.HOSTNAME"));	 //$NON-NLS-1$ //$NON-NLS-2$
		Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, "User ID \t\t  == " + properties.getProperty("SYSTEM.USERID")); //$NON-NLS-1$ //$NON-NLS-2$	
		Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, "Job Port  \t\t  == " + properties.getProperty("SYSTEM.JOBPORT")); //$NON-NLS-1$ //$NON-NLS-2$	
		Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, "Local Code Page   == " + properties.getProperty("SYSTEM.LOACLCP")); //$NON-NLS-1$ //$NON-NLS-2$
		Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, "Host Code Page \t  == " + properties.getProperty("SYSTEM.HOSTCP")); //$NON-NLS-1$ //$NON-NLS-2$
		Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, "DSNLevels \t\t  == " + properties.getProperty("DSNAME.LEVEL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		final IRSESystemType systemType = RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"); //$NON-NLS-1$
			
		String dsNameLevels = properties.getProperty("DSNAME.LEVEL");		 //$NON-NLS-1$
		Vector filterStrings = new Vector();
			
		String delimeters = ","; //$NON-NLS-1$
			
		// Splits on commas. Example: "USER1.*,SYS1.COBOL" gives two filter strings.
		// StringTokenizer returns no empty tokens, so "A,,B" also gives just two.
		StringTokenizer st = new StringTokenizer(dsNameLevels, delimeters);
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				filterStrings.addElement(token);
			}
				
		final ISystemRegistry sr = RSECorePlugin.getDefault().getSystemRegistry();
		// Falls back to the first active profile when there is no default private profile.
		ISystemProfile profile = sr.getSystemProfileManager().getDefaultPrivateSystemProfile();
		if (profile == null) {
			profile = sr.getSystemProfileManager().getActiveSystemProfiles()[0];		
		}
		
		final Vector finalFilterStrings = filterStrings;
		final Properties finalProperties = properties;
		final ISystemProfile finalProfile = profile;
		
		final Shell shell = SystemBasePlugin.getActiveWorkbenchShell();
		if (shell != null && !shell.isDisposed()) {	
			shell.getDisplay().syncExec(new Runnable() {
				public void run() {
			// Any exception in this block is logged and printed, and the block then stops.
			// Whatever was created before the failure, such as the host or earlier filters, stays
			// in place.
			try {			
				IHost conn = sr.createHost(finalProfile.getName(), systemType, 
								finalProperties.getProperty("SYSTEM.SHORTNAME"), finalProperties.getProperty("SYSTEM.HOSTNAME"),  //$NON-NLS-1$ //$NON-NLS-2$
								"",  //$NON-NLS-1$
						 		finalProperties.getProperty("SYSTEM.USERID"), 2,  //$NON-NLS-1$
								 null);				
				 									
				if (conn != null) {
				
					ISubSystem[] subsystems = conn.getSubSystems();
					
					if (subsystems != null) {
						for (int i = 0; i < subsystems.length; i++) {                              	
							ISubSystem subSystem = subsystems[i];                              	
					
							if (subSystem instanceof JESSubSystem) {
								
								String jobPort = finalProperties.getProperty("SYSTEM.JOBPORT"); //$NON-NLS-1$
								// SYSTEM.JOBPORT must be a decimal integer. A missing or
								// non-numeric value throws here, which ends the block before any
								// job filters are created.
								subSystem.getConnectorService().setPort(new Integer(jobPort)); 												
								
								// Now, we need to create the filter pool for Jobs.
								// The old job filter information is in the system xml file,
								// which is read by processXMLForJobFilters.
								
								ISystemFilterContainer filterParent = subSystem.getUniqueOwningSystemFilterPool(true);								
								ISystemFilterPoolManager fpMgr = filterParent.getSystemFilterPoolManager();									
								// Returns an empty Vector when the file cannot be parsed or has no
								// SYSTEM or JOBFILTER-LIST element; in that case no job filters
								// are created.
								Vector jobFilters = processXMLForJobFilters(file); 
								String filterName = ""; //$NON-NLS-1$
								String filterString = ""; //$NON-NLS-1$
								String[] filters = new String[1];
								
								for (int j=0; j< jobFilters.size(); j++) {
									JobFilter jobFilter = (JobFilter)jobFilters.elementAt(j);
									filterName = jobFilter.getName();
									// filter string is owner;prefix;status;job class;output class
									filterString = jobFilter.getOwner() + ";" + jobFilter.getPrefix() + ";" + jobFilter.getStatus() + ";" + jobFilter.getJobClass() + ";" + jobFilter.getOutputClass(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
									filters[0] = filterString;									
									fpMgr.createSystemFilter(filterParent,filterName,filters);																												
								}
								
							} else if (subSystem instanceof MVSFileSubSystem) {                              
						 	
								ISystemFilterContainer filterParent = subSystem.getUniqueOwningSystemFilterPool(true);								
								ISystemFilterPoolManager fpMgr = filterParent.getSystemFilterPoolManager();									
							 								   
						 		String filterString = ""; //$NON-NLS-1$
								String filterName = ""; //$NON-NLS-1$
							 			
						 		for (int j=0; j<finalFilterStrings.size(); j++) {							
						 			filterString = (String)finalFilterStrings.elementAt(j);
						 				
						 			// remove the ".*" if it is there: the filter is (id.*) and name is (id)
						 			if (filterString.endsWith(".*")) { //$NON-NLS-1$
						 				filterName = filterString.substring(0,filterString.length()-2);								
						 			} else {
						 				filterName = filterString;
						 			}
						 			String[] filters = new String[1];
						 			filters[0] = filterString;
						 			
						 			fpMgr.createSystemFilter(filterParent,filterName,filters);
						 		}  // end for loop																		 
														
						 		((MVSFileSubSystem)subSystem).setSystemProperties(finalProperties);
						 		((MVSFileSubSystem)subSystem).storeIntoXML();
																
						 		((MVSFileSubSystem)subSystem).getFileSystem().loadMapping(file.getAbsolutePath()).addDefaultMappings("6.0.0.0"); //$NON-NLS-1$
						 		((MVSFileSubSystem)subSystem).getFileSystem().storeSystemMapping();
							 		
						    }
						}
					}
				}
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "Exception in creating z/OS System during migration. ", "com.ibm.ftt.core.migration.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
				e.printStackTrace();
			}
				}});
		}	
	} 	

	public void setProperty(ILogicalResource resource, String name, String value) { 
		// Delegates to the shared LogicalPropertyManager returned by getManager.
		LogicalPropertyManager.getManager().setPersistentProperty(resource, name, value);
	}
	
	public IWorkspace getWorkspace() {
		return fWorkspace;
	}
	
	/*
	 * Helper method to create and initialize an LZOSProject. 
	 */
	public LZOSProject createProject(ZOSSystemImage system,
									 String projectLocation,
									 String name, 
									 int flags,
									 boolean mark, 
									 char systemType, 
									 char fileSystemType)  {  		
		
		// Creates the project with an online state flagged online. The configure call below then
		// makes sure the z/OS builder is in its build spec.
		LZOSProject project = ZOSLogicalResourceUtility.createLZOSProject();
		project.setName(name);
		

		LZOSProjectOnlineState state = ZOSLogicalResourceUtility.createLZOSProjectOnlineState();
		state.setOnline(true);
		
	    project.setState(state);

		// Manually xeq the configure method
	    configure(project);
	    
		return project;
	} 
	
	private void configure(LZOSProject project) {   
		
	    // Adds the z/OS builder at the front of the build spec if it is not there yet. Example: a
	    // spec [A, B] becomes [zosbuilder, A, B]. The arraycopy starts at index 1 to leave slot 0
	    // for the new command. A spec that already has the builder is left unchanged.
	    IBuildCommand[] buildCommands = ((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject)project).getBuildSpec();
	    boolean found = false;
	    for (int i = 0; i < buildCommands.length; i++) {
	        if (buildCommands[i].getBuilderName().equals("com.ibm.ftt.projects.zos.zosbuilder")) { //$NON-NLS-1$
	            found = true;
	            break;
	        }	        	
	    }
	    if (!found) {
	    	IBuildCommand buildCommand = ((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject)project).newCommand();
	    	buildCommand.setBuilderName("com.ibm.ftt.projects.zos.zosbuilder"); //$NON-NLS-1$
	        IBuildCommand[] newBuildCommands = new IBuildCommand[buildCommands.length + 1];
	        System.arraycopy(buildCommands, 0, newBuildCommands, 1, buildCommands.length);
	        newBuildCommands[0] = buildCommand;
	        ((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject)project).setBuildSpec(newBuildCommands);
	     }	     
	}   
	
	/*
	 * Return the ZOSSystemImage representing the system with the given short name
	 * or null if none is found.
	 */
	public ZOSSystemImage getMvsSystem(String system) {
				
		// Compares short names ignoring case and returns the first match, or null when no
		// subsystem matches.
		ZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
		for (int i = 0; i < systems.length; i++) {
			if (system.equalsIgnoreCase(systems[i].getName())) {
				return systems[i];
			}				
		}
				
		return null;
	}	

	/**
	 * Parses the system XML file again and reads the job filters under its SYSTEM element.
	 */
	private Vector processXMLForJobFilters(File inputFile) {
		
		Vector retVal = new Vector();
		XMLMemento memento = null;
		
	    try {
	    	FileReader in = new FileReader(inputFile);
	    	java.io.Reader reader = new BufferedReader(in);
            memento = XMLMemento.createReadRoot(reader);		
			if (memento != null) {
				IMemento sysMemento = memento.getChild("SYSTEM");						 //$NON-NLS-1$
				if (sysMemento != null) {				
					 retVal = processJobFilterProperties(sysMemento);
				} 				
			}	             
	    } catch (IOException ioe) {
	    	// A parse or read error is logged, and the empty Vector created above is returned.
	    	LogUtil.log(IStatus.ERROR, " IOException occured in readXML during migration ", "com.ibm.ftt.core.migration.impl", ioe); //$NON-NLS-1$ //$NON-NLS-2$
	    } catch (WorkbenchException we) {
	    		LogUtil.log(IStatus.ERROR, " WorkbenchException occured in readXML during migration ", "com.ibm.ftt.core.migration.impl", we); //$NON-NLS-1$ //$NON-NLS-2$
	    }
	    return retVal;
	}	

	/**
	 * Builds one JobFilter per JOBFILTER child of JOBFILTER-LIST, in document order. A null entry
	 * is skipped. An absent list gives an empty Vector.
	 */
	private Vector processJobFilterProperties(IMemento sysMemento) {
		
		IMemento jobfilterListMemento = sysMemento.getChild("JOBFILTER-LIST"); //$NON-NLS-1$
		
		Vector jobfilters = new Vector();
		if (jobfilterListMemento != null) {		
			
			IMemento[] jobFilterMementoArray = jobfilterListMemento.getChildren("JOBFILTER");	 //$NON-NLS-1$
			if (jobFilterMementoArray!=null) {
				
				for (int i=0;i<jobFilterMementoArray.length;i++) {				
					IMemento jobFilterMemento = jobFilterMementoArray[i];
					if (jobFilterMemento != null) {
						JobFilter e = new JobFilter();
						
						IMemento jobFilterNameMemento = jobFilterMemento.getChild("JOBFILTER-NAME"); //$NON-NLS-1$
						if (jobFilterNameMemento!=null) {
							if (jobFilterNameMemento.getTextData()!=null) {	
									e.setName(jobFilterNameMemento.getTextData());							
							}
						}	
						IMemento jobFilterPrefixMemento = jobFilterMemento.getChild("PREFIX"); //$NON-NLS-1$
						if (jobFilterPrefixMemento!=null) {
							if (jobFilterPrefixMemento.getTextData()!=null) {							
								e.setPrefix(jobFilterPrefixMemento.getTextData());
							}
						}						
						IMemento jobFilterOwnerMemento = jobFilterMemento.getChild("OWNER"); //$NON-NLS-1$
						if (jobFilterOwnerMemento!=null) {
							if (jobFilterOwnerMemento.getTextData()!=null) {
								e.setOwner(jobFilterOwnerMemento.getTextData());
							}
						}						
						IMemento jobFilterStatusMemento = jobFilterMemento.getChild("STATUS"); //$NON-NLS-1$
						if (jobFilterStatusMemento!=null) {
							if (jobFilterStatusMemento.getTextData()!=null) {
								e.setStatus(jobFilterStatusMemento.getTextData());
							}
						}						
						IMemento jobFilterJobClassMemento = jobFilterMemento.getChild("JOB-CLASS"); //$NON-NLS-1$
						if (jobFilterJobClassMemento!=null) {
							if (jobFilterJobClassMemento.getTextData()!=null) {						
								e.setJobClass(jobFilterJobClassMemento.getTextData());
							}
						}						
						IMemento jobFilterOutputClassMemento = jobFilterMemento.getChild("OUTPUT-CLASS"); //$NON-NLS-1$
						if (jobFilterOutputClassMemento!=null) {
							if (jobFilterOutputClassMemento.getTextData()!=null) {
								e.setOutputClass(jobFilterOutputClassMemento.getTextData());
							}
						}						
						IMemento jobFilterRetrievalLimitMemento = jobFilterMemento.getChild("RETRIEVAL-LIMIT"); //$NON-NLS-1$
						if (jobFilterRetrievalLimitMemento!=null) {
							if (jobFilterRetrievalLimitMemento.getTextData()!=null) {								
								e.setOutputRetrievalLimit(jobFilterRetrievalLimitMemento.getTextData());
							}
						}						
						
						jobfilters.addElement(e);
					}												
				}		
			} else {
				return jobfilters;
			}
		} else {
			return jobfilters;
		}			
		return jobfilters;
	}
	
	/**
	 * Find files for given parent, apply their properties to the parent resource
	 * and mark them as processed
	 * 
	 * @param resource parent resource
	 * @param parentName parent to find files for
	 * @param files files list
	 */
	protected void processParentsFiles(ILogicalResource resource, String parentName, Properties[] files) {	
		// Matches PARENT.NAME exactly and case-sensitively against the folder name; a missing
		// PARENT.NAME never matches. The "*****" value written here is the mark that the file loop
		// of createProjectStructure checks to skip claimed files.
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getProperty("PARENT.NAME");
			if (parentName.equals(name)) {		
				addUniqueProperties(resource, files[i]);
				files[i].setProperty("PARENT.NAME", "*****"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
	
	/**
	 * Set each local project's nature and builders to those required in version 6.0
	 */
	protected void switchLocalProjectBuildersAndNature() { 
		// get list of all local root projects...
		IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		// Only projects that carry the "org.eclipse.core.resources.local" nature are reconfigured.
		// A project whose description cannot be read, for example a closed project, is logged and
		// skipped.
		IProject project = null;
		// loop through all local projects...
		for (int i = 0 ; i < allProjects.length ; i++ ) {
		     project = allProjects[i];
		    
		     // if this is a local project...
		     try {
		         IProjectDescription desc = project.getDescription();
		         if (desc.hasNature("org.eclipse.core.resources.local")) { //$NON-NLS-1$
		             configure(project);            
		         }
		     } catch(CoreException ce) {
		     	System.out.println("CoreException getting project description for the project : " + project //$NON-NLS-1$
		    		 + " " + ce.getStatus().getMessage()); //$NON-NLS-1$
		     	LogUtil.log(IStatus.ERROR, 
										"CoreException getting project description for the project : "  //$NON-NLS-1$
												+ project + " " + ce.getStatus().getMessage(), //$NON-NLS-1$
											"com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$
		     }
		} // for loop
		
	} // switchLocalProjectBuildersAndNature()	
	/**
	 * Remove the old COBOL builder, then set the local project nature and add all
	 * local builders to the project.
	 * 
	 * @param project
	 */
	protected void configure(IProject project) {
		// remove CoBOL builder
		removeBuilder(project, "com.ibm.ftt.ui.views.navigator.pbCobolCompileAndLink"); //$NON-NLS-1$
		// get list of new builders
		String[] buildOrder = getLocalBuilders(); 
		// add to project for each builder in the order in the list
		for (int i = 0; i < buildOrder.length; i++) {			
			// Each builder is added in turn, so the final build spec keeps its existing commands,
			// minus the removed builder, followed by the local builders in registry order.
			// Example: [X, pbCobol] with builders L1 and L2 becomes [X, L1, L2]. Each call also
			// sets the natures to the local navigator nature alone, so the original local nature
			// is gone afterwards.
			addBuilderAndLocalNature(project, buildOrder[i]);
		}				
	}

	/**
	 * Build a list of all com.ibm.ftt.projects.local extensions that extend
	 * org.eclipse.core.resources.builders
	 * @return String[] of builder ids
	 */
	protected String[] getLocalBuilders() {
		// Collects the unique ids of extensions contributed by the com.ibm.ftt.projects.local
		// namespace to the builders extension point, in registry order. If there are none, the
		// array is empty and configure only removes the old builder.
		Vector builders = new Vector();

		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, "<< Registered Builders - start >>"); //$NON-NLS-1$
		IExtension[]  extensions = extensionRegistry.getExtensions("com.ibm.ftt.projects.local"); //$NON-NLS-1$
		Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, ".....found " + extensions.length + " extensions for " + "com.ibm.ftt.projects.local"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (int ext=0 ; ext< extensions.length ; ext++) {
			Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, ".......extension identifier = " + extensions[ext].getExtensionPointUniqueIdentifier()); //$NON-NLS-1$
			if (extensions[ext].getExtensionPointUniqueIdentifier().equalsIgnoreCase("org.eclipse.core.resources.builders")) { //$NON-NLS-1$
				Trace.trace(this, MigrationPlugin.TRACE_ID, Trace.FINEST, ".....found a builder -- " + extensions[ext].getUniqueIdentifier()); //$NON-NLS-1$
				builders.addElement(extensions[ext].getUniqueIdentifier());
			}		
		}
		String[] arrayBuilders = new String[builders.size()];
		builders.copyInto(arrayBuilders);	    
		return arrayBuilders;
	}	
	/**
	 * Adds the nature and the build command to the project
	 * 
	 * @param project See IProject
	 * @param builderId  The id of the builder to associate the project with
	 * @return boolean   false if there was an error
	 */
	protected boolean addBuilderAndLocalNature(IProject project, String builderId)
	{
		try {

			// Refreshes and reads the description again on every call, so the changes made by
			// previous calls in the same configure loop are kept.
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
			IProjectDescription desc = project.getDescription();
			// Replaces every existing nature with the single local navigator nature.
			desc.setNatureIds(new String[] { "com.ibm.ftt.ui.views.project.navigator.local"}); //$NON-NLS-1$
			ICommand[] commands = desc.getBuildSpec();
			ICommand command = desc.newCommand();
			command.setBuilderName(builderId);
			// Appends the command at the end without checking for an existing entry, so two calls
			// with the same id add it twice.
			ICommand[] newCommands = new ICommand[commands.length + 1];
			System.arraycopy(commands, 0, newCommands, 0, commands.length);
			newCommands[commands.length] = command;
			desc.setBuildSpec(newCommands);
			project.setDescription(desc, null);
		} catch(CoreException ce) {
			System.out.println("CoreException adding builder: " + builderId + "  to project : " +  //$NON-NLS-1$ //$NON-NLS-2$
				project + " " + ce.getStatus().getMessage());  //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR,
						"CoreException adding builder: " +   //$NON-NLS-1$
							builderId + " to project; " + //$NON-NLS-1$
							project + " " + ce.getStatus().getMessage(),  //$NON-NLS-1$
						"com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$
			return false;	
		}
		return true;
	}

	/**
	 * Remove a builder for a project by its id
	 * @param project  See IProject
	 * @param oldBuilderId Full id of builder
	 * @return boolean     false if error encountered while removing the builder
	 */
	protected boolean removeBuilder(IProject project, String oldBuilderId) 
	{
		try {

			// Drops every command whose builder name equals the given id, ignoring case. The
			// description is written back even when nothing matched.
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
			IProjectDescription desc = project.getDescription();
			ICommand[] commands = desc.getBuildSpec();
			Vector v = new Vector();
			for (int i = 0; i < commands.length; i++) {
				ICommand tempCommand = commands[i];
				if (!tempCommand.getBuilderName().equalsIgnoreCase(oldBuilderId)) {
					v.addElement(tempCommand);
				}
			}
			//convert vector to array
			Object[] objs = v.toArray();
			ICommand[] newCommands = new ICommand[objs.length];
			System.arraycopy(objs, 0, newCommands, 0, objs.length);			
			desc.setBuildSpec(newCommands);
			project.setDescription(desc, null);
		} catch(CoreException ce) {
			System.out.println("CoreException removing builder: " + oldBuilderId + "  from project : " +  //$NON-NLS-1$ //$NON-NLS-2$
				project + " " + ce.getStatus().getMessage());  //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR,
						"CoreException removing builder: " +  //$NON-NLS-1$
							oldBuilderId + " from project; " + //$NON-NLS-1$
							project + " " + ce.getStatus().getMessage(),  //$NON-NLS-1$
						"com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$
			return false;
		}
		return true;
	}
	
	/**
	 * Copies every workspace project that now has the offline nature, and all of its contents,
	 * into SyncUtils base resources. The project itself is recorded with no content. A project
	 * whose nature cannot be checked, for example a closed one, throws a CoreException that is
	 * printed, and that project is skipped.
	 */
	protected void copyOfflineProjectStructureToProjectsCorePluginArea() {
		// Iterate over local and find offline projects and folders and datasets
		IProject[] localProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		if (localProjects.length>0) {
			for (int p = 0; p<localProjects.length;p++) { 
				try {
					if (localProjects[p].hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) { //$NON-NLS-1$
						// copy the project: a base resource
						SyncUtils.createBaseResource(localProjects[p], null);
						// copy children: could be local file or container
						IResource[] members = localProjects[p].members();
						for (int m=0;m<members.length;m++) {
							copyTheResourceAndMembers(members[m]);
						}
					}
		        } catch(CoreException ce) {
		        	ce.printStackTrace();
		        }  
			}
		} // has local members
	} // copyOfflineProjectStructureToProjectsCorePluginArea()
	
	/**
	 * Walks depth-first. Containers are recorded with null content and then their members are
	 * visited. Files are recorded with a FileInputStream opened on their local location. If the
	 * file cannot be opened, the stream stays null and the base resource is still created without
	 * content.
	 */
	private void copyTheResourceAndMembers(IResource resource) {
		InputStream in = null;
		if (resource instanceof IContainer) {
			// create the base resource
			SyncUtils.createBaseResource(resource, null);
			// iterate over children
			try {
				IResource[] containerMembers = ((IContainer)resource).members();
				if (containerMembers.length >0) {
					for (int c=0;c<containerMembers.length;c++) {
						copyTheResourceAndMembers(containerMembers[c]);
					}
				}
			} catch (CoreException ce) {
	        	ce.printStackTrace();
			}
		} else if (resource instanceof IFile) {		
			try {
				in = new FileInputStream(resource.getLocation().toOSString());
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			SyncUtils.createBaseResource(resource, in);			
		}			
	}
	
	
}
