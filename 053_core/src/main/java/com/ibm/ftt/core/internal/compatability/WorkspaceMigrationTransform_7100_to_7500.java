package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.VersionIdentifier;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.core.migration.properties.MigrateMVSSubprojectProperties;
import com.ibm.ftt.core.migration.properties.MigrateSystemProperties;
import com.ibm.ftt.core.migration.utils.PBMigrationUtils;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.properties.local.MigrateLocalProjects;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Vector;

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
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.osgi.framework.Bundle;

public class WorkspaceMigrationTransform_7100_to_7500 extends
		AbstractWorkspaceMigrationTransform {

	public static VersionIdentifier OLD_VERSION = new VersionIdentifier("7.1.0.0"); //$NON-NLS-1$
	public static VersionIdentifier NEW_VERSION = new VersionIdentifier("7.5.0.0"); //$NON-NLS-1$
	
	final int TICKS_FOR_MINOR_TASKS = 100; 

	final String subprojectPrefix = "Sub_"; 
	final String STATE_IS_OFFLINE = "TRUE"; //$NON-NLS-1$
	final String STATE_IS_ONLINE = "FALSE"; //$NON-NLS-1$
	final String OFFLINE_IDENTIFIER = "wdz_offline_"; //$NON-NLS-1$
	final String ONLINE_IDENTIFIER = "wdz_proj_"; //$NON-NLS-1$
	final String RSE_FOLDER = "RemoteSystemsConnections"; //$NON-NLS-1$
	final String CONNECTIONS_FOLDER = "Connections"; //$NON-NLS-1$
	final String QUERY_PLUGIN_FOLDER = "ibm.mvs.files"; //$NON-NLS-1$
	final String QUERY_FOLDER = "Queries"; //$NON-NLS-1$	
	
	public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
			"Licensed Materials - Property of IBM, " + //$NON-NLS-1$
			"5724-T07, " + //$NON-NLS-1$
			"Copyright IBM Corp. 2008 All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by " + //$NON-NLS-1$
			"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The separator and high-level qualifier fields are not read by any method in this class.
	 */
	char fSeparator = '\\';  
	String hlq = ""; //$NON-NLS-1$
	/**
	 * Resolved once, when the object is built; the project lookups below all use this root.
	 */
	IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
	
	Bundle resourcesBundle = Platform.getBundle("com.ibm.ftt.resources.zos"); //$NON-NLS-1$
	Bundle projectsBundle = Platform.getBundle("com.ibm.ftt.projects.core"); //$NON-NLS-1$

	/**
	 * Constructor
	 * @param zosWorkspace
	 * @param workspace
	 */
	public WorkspaceMigrationTransform_7100_to_7500(ZOSWorkspace zosWorkspace,
			IWorkspace workspace) {
	}

	/**
	 * Migrates the workspace from 7.1.0.0 to 7.5.0.0.
	 * @param monitor 
	 * @throws CoreException
	 */
	@Override
	public void doTransform(IProgressMonitor monitor) throws CoreException {

		// Scan the RSE connections for any search queries.
		scanRSEProjectsForSearchQueries ( );

		IProject [] offlineSubProjects = getOfflineSubProjects ( );
		
		if (offlineSubProjects.length > 0) {
			for (int i=0; i<offlineSubProjects.length; i++) {
				IProject iSubProject = offlineSubProjects[i];
				String subprojectName = iSubProject.getName();
				// find the matching online project, if it exists.
				String projectName = ONLINE_IDENTIFIER + subprojectName.substring(OFFLINE_IDENTIFIER.length());
				IProject iProject = getIProjectWithName ( projectName );
				IFolder newFolder = null;
				if (iProject != null) {
					// The offline project has a matching online project
					newFolder = iProject.getFolder(LogicalFSUtils.CONTENTS_FOLDER_NAME);

					// Create a folder inside the new online Project called Contents/
					try {
						newFolder.create(true, true, null);
					} catch (CoreException ce) {
						LogUtil.log(IStatus.ERROR,
								"CoreException creating a contents folder under " //$NON-NLS-1$
										+ iProject.getName(),
								"com.ibm.ftt.core.migration.impl",ce); //$NON-NLS-1$
					}
					// Move files from the old subproject tree into the new online project folder
					copyFilesToFolder(iSubProject, newFolder);
				}
				/*
				 * This is the case where the subproject is the only thing on the mainframe projects page.
				 * There is no iProject associated with the subproject.  So we don't copy the files 
				 * over to an efs folder.  Instead we just pass the iSubProject on to the fixup of the projects
				 * core plugin area.
				 */
				else {
					// Something bad has happened.  We have a subproject that 
					// does not have a legitimate home in the workspace. Log a warning.
					LogUtil.log (IStatus.ERROR,"Couldn't find the online IProject to match " //$NON-NLS-1$
							 + iSubProject.getName(), "com.ibm.ftt.core.migration.impl"); //$NON-NLS-1$
				}
				// move the contents of the project's core plugin area to the efs location 
				fixupProjectsCorePluginArea(subprojectName);
				 
				// Need to fixup the Mainframe subproject properties.
				String subName = subprojectName.replace("_offline_", "_proj_"); //$NON-NLS-1$ //$NON-NLS-2$
				// Keeps only the text after the last underscore as the properties file name. For
				// example, "wdz_offline_PROJ1" becomes "wdz_proj_PROJ1" and then "PROJ1", so
				// "PROJ1.xml" is read from the online project.
				subName = subName.substring(subName.lastIndexOf('_')+1);
				
				// The subproject properties file is assumed to be named after the last part
				// of the project name.
				if (iProject != null) {
					IFile subprojectProperties = iProject.getFile(subName + ".xml"); //$NON-NLS-1$
					File xmlFile = subprojectProperties.getLocation().toFile();
					// Parse the XML file.
					processSubprojectProperties ( xmlFile );
				}
				
				// This result is not used; the offline project list is fetched again after the
				// loop.
				IProject[] offlineProjects = getOfflineProjects();
				int length = offlineProjects.length;
				// delete the subproject
				final IProject sp = iSubProject;
				// The subproject is deleted later on the UI thread, so its deletion may happen
				// after this method returns. With no live workbench shell the subproject is not
				// deleted at all.
				Shell shell = SystemBasePlugin.getActiveWorkbenchShell();
				if (shell != null && !shell.isDisposed()) {
					shell.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							try {
								sp.delete(true, true, null);
							} catch (CoreException ce) {
								// Something bad has happened.  Ignore this error for now.
								// If the user later on manipulates this project, they will get 
								// some errors, but all we can do here is just log the error. 
								LogUtil.log (IStatus.ERROR,"CoreException deleting subproject " //$NON-NLS-1$
										+ sp.getName(), "com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$
							}
						}
					});
				}
			}
		}
		
		// Computed after the subproject loop, so it only picks up offline projects whose sole
		// member is the .project file. Subprojects with more members were handled above.
		IProject[] offlineProjects = getOfflineProjects ( );
		if (offlineProjects.length > 0) {
			for (int i=0; i<offlineProjects.length; i++) {
				IProject iProject = offlineProjects[i];
				try {
					iProject.delete(true,true,null);
				} catch (CoreException ce) {
					// Something bad has happened.
					//  Ignore this error for now.
					// If the user later on manipulates this project, they will get 
					// some errors, but all we can do here is just log the error. 
					LogUtil.log (IStatus.ERROR,"CoreException deleting project " //$NON-NLS-1$
							+ iProject.getName(), "com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$
				}
			}			
		}
		
		// Migrate the local project, system and MVS subproject properties.
		
		MigrateLocalProjects migrateLocalProjects = new MigrateLocalProjects();
		// The local project, system and MVS subproject property migrations run in this order,
		// after all project moves and deletes have been queued.
		migrateLocalProjects.migrate();
		
		MigrateSystemProperties migrateSystemProperties = new MigrateSystemProperties();
		migrateSystemProperties.migrate();
		
		MigrateMVSSubprojectProperties migrateMVSSubprojectProperties = new MigrateMVSSubprojectProperties();
		migrateMVSSubprojectProperties.migrate();
		
		// Add the default PB mappings for the new version.
		PBMigrationUtils.addDefaultMappings(NEW_VERSION.toString(), false);
     	
		// We migrated and are done, we can set the version to the new one
		ZOSWorkspace.getActiveWorkspace().setVersion(NEW_VERSION.toString());
	}

	/**
	 * Rewrites every folder and file path in a subproject properties XML so it points at the
	 * online project's contents folder, then writes the XML back over the same file. If the file
	 * cannot be read or parsed, the method returns without writing anything.
	 */
	private void processSubprojectProperties ( File file ) {

		XMLMemento structureMemento = null;
		IMemento subprojectMemento = null;
		IMemento folderListMemento = null;
		IMemento folderMemento = null;
		IMemento offlineFolderMemento = null;
		IMemento folderStateMemento = null;
		IMemento folderFullPathMemento = null;
		IMemento offlineFolderFullPathMemento = null;
		String folderFullPath = null;
		String offlineFolderFullPath = null;
		
		IMemento fileListMemento = null;
		IMemento fileMemento = null;
		IMemento offlineFileMemento = null;
		IMemento fileStateMemento = null;
		IMemento fileFullPathMemento = null;
		IMemento offlineFileFullPathMemento = null;
		String fileFullPath = null;
		String offlineFileFullPath = null;

		try {
			FileReader in = new FileReader(file);
			Reader reader = new BufferedReader(in);
			// Read the xml document
			structureMemento = XMLMemento.createReadRoot(reader);
			
			if (structureMemento != null) {
				subprojectMemento = structureMemento.getChild("SUBPROJECT"); //$NON-NLS-1$
				if (subprojectMemento != null) {
					folderListMemento = subprojectMemento.getChild("FOLDER-LIST"); //$NON-NLS-1$
					if (folderListMemento != null) {
						IMemento[] folders = folderListMemento.getChildren("FOLDER"); //$NON-NLS-1$
						for (int f=0; f<folders.length; f++) {
							folderMemento = folders[f];
							folderFullPathMemento = folderMemento.getChild("FOLDER-FULL-PATH"); //$NON-NLS-1$
							// Each folder starts with no path, so one that has no full path element
							// is not given the previous folder's path.
							folderFullPath = null;
							offlineFolderFullPath = null;
							if (folderFullPathMemento != null && folderFullPathMemento != null) {
								if (folderFullPathMemento.getTextData() != null) {
									folderFullPath = folderFullPathMemento.getTextData();
								}
							}
							
							folderStateMemento = folderMemento.getChild("FOLDER-STATE"); //$NON-NLS-1$
							if (folderStateMemento != null) {
								offlineFolderMemento = folderStateMemento.getChild("OFFLINE-FOLDER"); //$NON-NLS-1$
								if (offlineFolderMemento != null) {
									offlineFolderFullPathMemento = offlineFolderMemento.getChild("FOLDER-FULL-PATH"); //$NON-NLS-1$
									if (offlineFolderFullPathMemento != null && offlineFolderFullPathMemento != null) {
										if (offlineFolderFullPathMemento.getTextData() != null) {
											offlineFolderFullPath = offlineFolderFullPathMemento.getTextData();
										}
									}
								}
							}
							
							// An entry is only rewritten if a path was found for it.
							if (folderFullPath != null) {
								folderFullPath = updateTheMemento (folderFullPath);
								folderFullPathMemento.putTextData(folderFullPath);
							}
							if (offlineFolderFullPath != null) {
								offlineFolderFullPath = updateTheMemento (offlineFolderFullPath);
								offlineFolderFullPathMemento.putTextData(offlineFolderFullPath);								
							}
						}
					}
					
					fileListMemento = subprojectMemento.getChild("FILE-LIST"); //$NON-NLS-1$
					if (fileListMemento != null) {
						IMemento [] files = fileListMemento.getChildren("FILE"); //$NON-NLS-1$
						for (int f=0; f<files.length; f++) {
							fileMemento = files[f];
							fileFullPathMemento = fileMemento.getChild("FILE-FULL-PATH"); //$NON-NLS-1$
							fileFullPath = null;
							offlineFileFullPath = null;
							if (fileFullPathMemento != null && fileFullPathMemento != null) {
								if (fileFullPathMemento.getTextData() != null) {
									fileFullPath = fileFullPathMemento.getTextData();
								}
							}
							
							fileStateMemento = fileMemento.getChild("FILE-STATE"); //$NON-NLS-1$
							if (fileStateMemento != null) {
								offlineFileMemento = fileStateMemento.getChild("OFFLINE-FILE"); //$NON-NLS-1$
								if (offlineFileMemento != null) {
									offlineFileFullPathMemento = offlineFileMemento.getChild("FILE-FULL-PATH"); //$NON-NLS-1$
									if (offlineFileFullPathMemento != null && offlineFileFullPathMemento != null) {
										if (offlineFileFullPathMemento.getTextData() != null) {
											offlineFileFullPath = offlineFileFullPathMemento.getTextData();
										}
									}
								}
							}

							if (fileFullPath != null) {
								fileFullPath = updateTheMemento (fileFullPath);
								fileFullPathMemento.putTextData(fileFullPath);
							}
							if (offlineFileFullPath != null) {
								offlineFileFullPath = updateTheMemento (offlineFileFullPath);
								offlineFileFullPathMemento.putTextData(offlineFileFullPath);								
							}
						}
					}					
				}
			}
			
		} catch (IOException ioe) {
			System.out.println("IOException reading the subproject xml file " + ioe.getMessage()); //$NON-NLS-1$
			LogUtil.log (IStatus.ERROR,"IOException reading the subproject xml file " + ioe.getMessage(), "com.ibm.ftt.core.migration.impl", ioe); //$NON-NLS-1$  //$NON-NLS-2$
			return;
		} catch (WorkbenchException we) {
			System.out.println("WorkbenchException reading the subproject xml file " + we.getMessage()); //$NON-NLS-1$
			LogUtil.log (IStatus.ERROR,"WorkbenchException reading the subproject xml file " + we.getMessage(), "com.ibm.ftt.core.migration.impl", we); //$NON-NLS-1$  //$NON-NLS-2$
			return;				
		}

		// Save only runs after a successful parse, so structureMemento is non-null here. Opening
		// the FileWriter truncates the file before the save, so a failure while saving can leave
		// it partly written.
		try {
			FileWriter outWriter = new FileWriter ( file );
			Writer writer = new BufferedWriter ( outWriter );
			structureMemento.save(writer);
			writer.close();
		} catch (IOException ioe) {
			System.out.println("IOException writing the subproject xml file " + ioe.getMessage()); //$NON-NLS-1$
			LogUtil.log (IStatus.ERROR,"IOException writing the subproject xml file " + ioe.getMessage(), "com.ibm.ftt.core.migration.impl", ioe); //$NON-NLS-1$  //$NON-NLS-2$
			return;				
		}
	}

	/**
	 * Renames the first "_offline_" to "_proj_" and puts the EFS folder name in place of the
	 * separator after the first path segment. For example, "/wdz_offline_A/src/x" becomes
	 * "/wdz_proj_A/<EFS>/src/x". The separator style is picked by whether any "/" appears in the
	 * path.
	 */
	private String updateTheMemento(String folderFullPath) {
		// For starters, determine if the memento is using '/' or '\' for a delimiter
		boolean useForwardSlash = folderFullPath.contains("/"); //$NON-NLS-1$
		
		folderFullPath = folderFullPath.replaceFirst("_offline_", "_proj_"); //$NON-NLS-1$ //$NON-NLS-2$
		// find the second path separator.  We need to put a 'contents/' after it.
		
		if (useForwardSlash) {
			// Determine the location that we need to stick the 'contents' between. It will be 2 folder structure deep.
			int pos = folderFullPath.indexOf("/", 2); //$NON-NLS-1$

			// Now stick contents/ in between the second index of '/' and the rest of the node.
			String newString = "/" + LogicalFSUtils.EFS_FOLDER_NAME + "/"; //$NON-NLS-1$ //$NON-NLS-2$
			folderFullPath = folderFullPath.substring(0,pos) + newString + folderFullPath.substring(pos+1);
		} else {
			// Determine the location that we need to stick the 'contents' between. It will be 2 folder structure deep.
			int pos = folderFullPath.indexOf("\\", 2); //$NON-NLS-1$

			// Now stick contents\ in between the second index of '\' and the rest of the node.
			String newString = "\\" + LogicalFSUtils.EFS_FOLDER_NAME + "\\"; //$NON-NLS-1$ //$NON-NLS-2$
			folderFullPath = folderFullPath.substring(0,pos) + newString + folderFullPath.substring(pos+1);
		}
		
		return folderFullPath;
	}

	/*
	 * This method is responsible for copying files under the old resource to under the new folder.
	 */
	private void copyFilesToFolder ( IResource resource, IFolder newFolder ) {
		
		if (!(resource instanceof IContainer)) {
			return;
		}

		IContainer container = (IContainer) resource;
		
		try {
			IResource[] members = container.members();
			for (int m=0; m<members.length; m++) {
				// copy all local files from the container into the new folder
				// and copy all container trees downward by calling this same method recursively
				if (members[m] instanceof IFile) {
					// Dont copy .project
					if (members[m].getName().equals(".project")) { //$NON-NLS-1$
						continue;
					}
					IFile src = (IFile) members[m];
					IFile newFile = newFolder.getFile(members[m].getName());
					
					BufferedInputStream input = new BufferedInputStream(new FileInputStream(src.getLocation().toOSString()));
					BufferedOutputStream output = new BufferedOutputStream(	new FileOutputStream(newFile.getLocation().toOSString()));
					// The output file has already been created and opened here, so an empty source
					// leaves an empty target. That target skips the refresh and timestamp steps,
					// and neither stream is closed.
					if (input.available()==0) {
						// no data in the file to copy
						continue;
					}
					int ch;
					while ((ch = input.read()) != -1) {
						output.write(ch);
					}
					input.close();
					output.close();
					// The refresh registers the bytes written through java.io with the workspace,
					// so the new file's modification stamp read below is current.
					newFile.refreshLocal(IResource.DEPTH_ZERO, null);
					String remoteTimestamp = src.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE);
					newFile.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE, remoteTimestamp);
					Long oldModStamp = src.getModificationStamp();
					Long newModStamp = newFile.getModificationStamp();
					String localTimestamp = src.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL);
					// If the source had not changed since its last sync, meaning its stored local
					// timestamp equals its modification stamp, the copy gets its own new stamp.
					// Otherwise the marker value 9999 is stored, which can never match a real
					// stamp, also for a file that was never synchronized.
					if (oldModStamp.toString().equals(localTimestamp)) {
						newFile.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL, newModStamp.toString());
					} else {
						newFile.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL, (new Long(9999)).toString());
					}
				}
				if (members[m] instanceof IContainer) {
					// copy all container trees downward by calling this same method recursively
					IFolder newContainer = null;
					newContainer = newFolder.getFolder(members[m].getName());

					try {
						// A create failure, for example when the folder already exists, is only
						// logged, and the recursion into the folder still goes ahead.
						newContainer.create(true, true, null);
					} catch (CoreException ce) {
						LogUtil.log(IStatus.ERROR,
								"CoreException creating a contents folder under " //$NON-NLS-1$
										+ newFolder.getName(),
										"com.ibm.ftt.core.migration.impl",ce); //$NON-NLS-1$
					}
					copyFilesToFolder(members[m], newContainer);
				} 
			}
		} catch (CoreException ce) {
			// Something bad has happened.  
			// If the user later on manipulates this project, they will get 
			// some errors, but all we can do here is just sysout the error. 
			System.out.println("CoreException manipulating local files under "  //$NON-NLS-1$
							+ container
							+ " " + ce.getStatus().getMessage()); //$NON-NLS-1$
			LogUtil.log (IStatus.ERROR,"CoreException manipulating local files under " //$NON-NLS-1$
					 + container + " - " + ce.getStatus().getMessage(), "com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (FileNotFoundException fnfe) {
			// Something bad has happened.  
			// If the user later on manipulates this project, they will get 
			// some errors, but all we can do here is just sysout the error. 
			System.out.println("FileNotFoundException manipulating local files into the folder "  //$NON-NLS-1$
							+ newFolder +  " - " + fnfe.getMessage()); //$NON-NLS-1$
			LogUtil.log (IStatus.ERROR,"FileNotFoundException manipulating local files into the folder " //$NON-NLS-1$
					 + newFolder + " - " + fnfe.getMessage(), "com.ibm.ftt.core.migration.impl", fnfe); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException ioe) {
			// Something bad has happened.  
			// If the user later on manipulates this project, they will get 
			// some errors, but all we can do here is just sysout the error. 
			System.out.println("IOException manipulating local files under "  //$NON-NLS-1$
							 + container + " - " + ioe.getMessage()); //$NON-NLS-1$
			LogUtil.log (IStatus.ERROR,"IOException manipulating local files under " //$NON-NLS-1$
					 + container + " " + ioe.getMessage(), "com.ibm.ftt.core.migration.impl", ioe); //$NON-NLS-1$ //$NON-NLS-2$
		}		
	}
	
	/**
	 * Returns the first workspace project whose name matches, ignoring case, or null if none does.
	 */
	private IProject getIProjectWithName (String projectName) {
		IProject [] projects = workspaceRoot.getProjects();
		for (int i=0; i<projects.length; i++) {
			String projName = projects[i].getName();
			if (projName.equalsIgnoreCase(projectName)) {
				return projects[i];
			}
		}
		return null;
	}
	
	/*
	 * Scan the entire workspace and find all projects whose names start with "wdz_offline_" and
	 * that have more than one member.
	 *  
	 * @return IProject[] the matching subprojects
	 */
	private IProject[] getOfflineSubProjects() {
		IProject [] projects = workspaceRoot.getProjects();
		Vector hits = new Vector(10);
		for (int i=0; i<projects.length; i++) {
			String projName = projects[i].getName();
			if (projName.startsWith(OFFLINE_IDENTIFIER)) {						
				try {
					IResource[] members = projects[i].members();
					if (members.length > 1 ) {
						hits.addElement(projects[i]);
					}
				} catch (CoreException ce) {
					// Something bad has happened.
					// If the user later on manipulates this project, they will get 
					// some errors, but all we can do here is just sysout the error. 
					System.out.println("CoreException getting members under the project : "  //$NON-NLS-1$
							 + projects[i] + " " + ce.getStatus().getMessage()); //$NON-NLS-1$
					LogUtil.log (IStatus.ERROR,"CoreException getting members under the project : " //$NON-NLS-1$
							 + projects[i]  + " " + ce.getStatus().getMessage(), "com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		IProject[] subprojects = new IProject[hits.size()];
		hits.copyInto(subprojects);
		return subprojects;
		
	}
	
	/**
	 * An offline project with exactly one member is treated as just a .project shell and returned
	 * for deletion. A project with no members at all is never returned.
	 */
	private IProject[] getOfflineProjects() {
		IProject [] projects = workspaceRoot.getProjects();
		Vector hits = new Vector(10);
		for (int i=0; i<projects.length; i++) {
			String projName = projects[i].getName();
			if (projName.startsWith(OFFLINE_IDENTIFIER)) {						
				try {
					IResource[] members = projects[i].members();
					if (members.length==1 ) {
						// There is only a .project file located here which means this is just a bogus project
						hits.addElement(projects[i]);
					}
				} catch (CoreException ce) {
					// Something bad has happened.
					// If the user later on manipulates this project, they will get 
					// some errors, but all we can do here is just sysout the error. 
					System.out.println("CoreException getting members under the project : "  //$NON-NLS-1$
							 + projects[i] + " " + ce.getStatus().getMessage()); //$NON-NLS-1$
					LogUtil.log (IStatus.ERROR,"CoreException getting members under the project : " //$NON-NLS-1$
							 + projects[i] + " " + ce.getStatus().getMessage(), "com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		IProject[] offlineProjects = new IProject[hits.size()];
		hits.copyInto(offlineProjects);
		return offlineProjects;
	}
	
	/*
	 * For all connections, look for a file(s) under the ...connectionName/ibm.mvs.files/Queries directory.
	 * For each file located here, store it in the "Queries" folder under the z/OS resources plugin state area
	 * under a folder called "connectionName" (keeping the connection/query association).
	 * If you
	 * ever move the queries to another location, please
	 * also go back through this migration code and make the same updates so you continue to migrate all queries regardless of what release
	 * you came from.
	 */
	private void scanRSEProjectsForSearchQueries ( ) {
		// The walk goes RemoteSystemsConnections, then each folder, then Connections, then each
		// system folder, then ibm.mvs.files, then Queries. Folder names are compared ignoring
		// case. The system folder name is used as the connection name for the queries that are
		// found.
		IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		IProject project = null;
		// The try wraps the whole walk, so one CoreException ends the scan for every remaining
		// project and connection.
		try {
			for (int i=0; i<allProjects.length ; i++) {
				project = allProjects[i];
				
				if (project.getName().equalsIgnoreCase(RSE_FOLDER)) 
				{
					// The name equals Remote Systems
					IResource [] filters = project.members();
					for (int filter=0; filter<filters.length; filter++) {
						// each filter name.
						if (filters[filter] instanceof IFolder) {
							IFolder filterFolder = (IFolder) filters[filter];
							// Now look for an Ids[] containing the string: Connections
							IResource[] ids = filterFolder.members();
							for (int id=0; id<ids.length; id++) {
								if (ids[id] instanceof IFolder) {
									IFolder type = (IFolder) ids[id];
									if(type.getName().equalsIgnoreCase(CONNECTIONS_FOLDER)) {
										// Now get the system for the right Z Connection
										IResource[] systems = type.members();
										for (int sys=0; sys<systems.length ; sys++) {
											if (systems[sys] instanceof IFolder) {
												IFolder system = (IFolder) systems[sys];
												String systemName = system.getName();
												
												IResource[] plugins = system.members();
												for (int plugin=0; plugin<plugins.length ; plugin++) {
													if (plugins[plugin] instanceof IFolder) {
														IFolder pluginFolder = (IFolder) plugins[plugin];
														if (pluginFolder.getName().equalsIgnoreCase(QUERY_PLUGIN_FOLDER)) {
															IResource[] ibmmvsfiles = pluginFolder.members();
															for (int file=0; file<ibmmvsfiles.length; file++) {
																if (ibmmvsfiles[file] instanceof IFolder) {
																	IFolder filesFolder = (IFolder) ibmmvsfiles[file];
																	if (filesFolder.getName().equalsIgnoreCase(QUERY_FOLDER)) {
																		// Now retrieve the query files.
																		IResource[] queries = filesFolder.members();
																		if (queries.length>0) {
																			moveTheSearchQueries (systemName, queries);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (CoreException ce) {
			// Something bad has happened.  
			// Ignore this error for now.
			// If the user later on manipulates this project, they will get 
			// some errors, but all we can do here is just sysout the error. 
			System.out.println("CoreException manipulating local files under the project : "  //$NON-NLS-1$
							 + project+ " " + ce.getStatus().getMessage()); //$NON-NLS-1$
			LogUtil.log (IStatus.ERROR,"CoreException manipulating local files under the project : " //$NON-NLS-1$
					 + project + " " + ce.getStatus().getMessage(), "com.ibm.ftt.core.migration.impl", ce); //$NON-NLS-1$ //$NON-NLS-2$
		}			
	}


	/*
	 * Renames the project's area in the projects core plugin state location from the offline name
	 * to the online name, then moves its contents into a folder called "contents" under it.
	 */
	private void fixupProjectsCorePluginArea ( String projectName ) {
		// Locate the project's old core plugin area.
		IPath projectsPluginPath = org.eclipse.core.runtime.Platform.getStateLocation(projectsBundle);
		projectsPluginPath = projectsPluginPath.append(projectName);
		
		// This directory should exist and have files under it.
		// Now move those files and directories to a new location.
		File project = projectsPluginPath.toFile();

		/* 
		 * Create the new plugin project area based on the new name.
		 * The sub directories maintain the same name as the old ones did.
		 */ 
		String newName = project.getPath();
		// Every "_offline_" in the full state-location path is replaced, not only the one in the
		// project name.
		newName = newName.replace("_offline_", "_proj_"); //$NON-NLS-1$ //$NON-NLS-2$
		File newFile = new File(newName); 
		if (project.exists()) {
			project.renameTo(newFile);
		}
		
		// Now create the contents directory.
		File efsFolder = new File (newName+File.separator+LogicalFSUtils.CONTENTS_FOLDER_NAME); 
		// The moves run only when mkdir creates the directory now. If it already exists or cannot
		// be made, nothing is moved. The listing below also includes the contents directory
		// itself, so it tries to rename that directory into itself.
		if (efsFolder.mkdir()) {						
			File[] files = newFile.listFiles();
			for (int i=0; i<files.length; i++) {
				File fileToMove = files[i];
				String whereToMove = fileToMove.getPath();
				// The entry name is re-based under the contents directory. For example,
				// ".../wdz_proj_A/x" becomes ".../wdz_proj_A/<contents>/x".
				int pos = whereToMove.lastIndexOf(File.separator);
				whereToMove = whereToMove.substring(0,pos) 
					+ File.separator + LogicalFSUtils.CONTENTS_FOLDER_NAME + whereToMove.substring(pos);
				File toFile = new File (whereToMove);
				fileToMove.renameTo(toFile);
				if(!toFile.exists()){
					LogUtil.log (IStatus.ERROR,"exists() failed for renamed file: "  + toFile.getPath(), "com.ibm.ftt.core.migration.impl"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
	}


	/*
	 * Copy the old query files to the z/OS resources plugin state area
	 */
	private void moveTheSearchQueries (String systemName, IResource[] queries) {

		IPath resourcesPluginPath = org.eclipse.core.runtime.Platform.getStateLocation(resourcesBundle);
		resourcesPluginPath = resourcesPluginPath.append(systemName);
		resourcesPluginPath = resourcesPluginPath.append("Queries"); //$NON-NLS-1$
		File newFolder = resourcesPluginPath.toFile();
		
		if (!newFolder.exists()) {
			// Create the Queries folder for this system.
			newFolder.mkdirs();
		}
		
		InputStream in = null;
		
    	for (int i = 0; i < queries.length; i++) {
    		if (queries[i] instanceof IFile) {
    			IFile oldQueryFile = (IFile) queries[i];
            	// If the open fails, in keeps its previous value, which is either null or a stream
            	// that has already been closed. The read below then fails inside the IOException
            	// handler or throws a NullPointerException.
            	try {
					in = new FileInputStream(oldQueryFile.getLocation().toOSString());
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				
    			IPath newQueryPath = resourcesPluginPath.append(oldQueryFile.getName());
    			
    			File baseFile = new File(newQueryPath.toOSString());
    			try {
    				if (!baseFile.exists()) {
    					baseFile.createNewFile();
    				}
					OutputStream out = new FileOutputStream(baseFile);
					byte[] buffer = new byte[256];
					int readCount = in.read(buffer);
			        // The loop stops on -1 at end of stream. A read of 0 bytes would also stop it,
			        // though a blocking file read only returns 0 for a zero-length buffer.
			        while (readCount > 0)
			        {
			                out.write(buffer, 0, readCount);
					        readCount = in.read(buffer);
			        }
					in.close();
			        out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}		
            }
		}
	}
}
