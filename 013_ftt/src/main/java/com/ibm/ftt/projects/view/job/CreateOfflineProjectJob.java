package com.ibm.ftt.projects.view.job;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * This class is the background job to create an offline project.
 */
public class CreateOfflineProjectJob extends Job {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	protected IProject projectHandle = null;
	protected IPath projectLocation = null;
	protected List remoteResources = null;
	
	/**
	 * The job is created as a user job, so the platform shows it to the user instead of running it
	 * silently in the background.
	 */
	public CreateOfflineProjectJob(String name, IProject projectHandle, IPath projectLocation, List remoteResources) {
		super(name);
		this.projectHandle = projectHandle;
		this.projectLocation = projectLocation;
		this.remoteResources = remoteResources;
		setUser(true);
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// The run method only throws UnsupportedOperationException, so the real work has to come
		// from an override; this class supplies the shared helpers.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * List of properties to be migrated after project is created
	 */
	protected static final String[] propertiesToMigrate = {
		//COBOL Local Program Build Preferences
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", //$NON-NLS-1$
		//PL/1 Local Program Build Preferences
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", //$NON-NLS-1$
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", //$NON-NLS-1$
		//otherProperties
		"COBOL.COMPILE.COPYLIBRARIES", //$NON-NLS-1$
		"COBOL.COMPILE.ADDITIONALJCL", //$NON-NLS-1$
		"PLI.COMPILE.INCLIBRARIES", //$NON-NLS-1$
		"PLI.COMPILE.ADDITIONALJCL", //$NON-NLS-1$
	};
	
	/**
	 * This method copies the properties listed in propertiesToMigrate from the resource properties of the
	 * logical project into persistent properties of the given project, and sets the fixed local build properties.
	 * 
	 * @param logicalProject the ILogicalProject whose properties are read
	 * @param projectHandle the IProject that receives the properties
	 * @return a status if errors occurred. OK status if no errors occurred 
	 */
	protected IStatus migrateProperties(ILogicalProject logicalProject, IProject projectHandle) {
		// Every key in propertiesToMigrate is read from the logical project's resource properties
		// and written under the qualifier "com.ibm.ftt.ui.views.navigator".
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalProject);
		IStatus status = null;
		
		for(int i=0; i<propertiesToMigrate.length; i++) {
			String value = properties.getProperty(propertiesToMigrate[i]);
			// A missing property is stored as an empty string, so each migrated key always exists
			// on the project after a pass that succeeds.
			if(value==null) {
				value = "";
			}
			// A failure on one key does not stop the loop. The remaining keys are still tried, and
			// each failure is added as a warning.
			try {
				projectHandle.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator",propertiesToMigrate[i]), value); //$NON-NLS-1$
			} catch (CoreException e) {
				MultiStatus tempStatus = new MultiStatus("com.ibm.ftt.ui.views.navigator",IStatus.WARNING,new IStatus[]{},NLS.bind(ProjectViewResources.offline_task_prop_error,new Object[]{propertiesToMigrate[i]}), e); //$NON-NLS-1$
				// The first failure becomes the returned MultiStatus and later ones are merged
				// into it, so a single status holds every failed key.
				if(status==null) {
					status = tempStatus;
				}
				else {
					((MultiStatus)status).merge(tempStatus);
				}
			}
		}
	      
		//fixed properties for CreateExe, CreateDll and link options
		
		try {
			// The four fixed build properties are set in one try block. If one of them fails, the
			// ones after it are skipped and a single warning is recorded without naming a key.
			projectHandle.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE"), "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			projectHandle.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL"), "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			projectHandle.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS"), ProjectViewResources.localCOBOLLinkOptions); //$NON-NLS-1$ //$NON-NLS-2$
			projectHandle.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS"), ""); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException e) {
			MultiStatus tempStatus = new MultiStatus("com.ibm.ftt.ui.views.navigator", IStatus.WARNING, new IStatus[]{},NLS.bind(ProjectViewResources.offline_task_prop_error,new Object[]{}), e); //$NON-NLS-1$
			if(status==null) {
				status = tempStatus;
			}
			else {
				((MultiStatus)status).merge(tempStatus);
			}
		}
		
         
		// The OK status is returned only when no write failed; otherwise the result is a WARNING
		// MultiStatus.
		if(status==null) {
			status = Status.OK_STATUS;
		}
		return status;
	}
	
	/**
	 * Given an ILogicalProject, this method will retrieve all the children within, and determine if any
	 * editors within the elements' corresponding local resource are currently opened. If they are, close
	 * out the corresponding editors. 
	 * 
	 * @param project The ILogicalProject to use to search for child ILogicalResources 
	 */
	public void closeEditorsForProject(ILogicalProject project) {
		//Initialize variables
		IAdaptable[] children = project.members();
		IWorkbench workbench = PlatformUI.getWorkbench();
		// Only the pages of the active workbench window are searched, so editors open in other
		// windows stay open.
		IWorkbenchPage[] pages = workbench.getActiveWorkbenchWindow().getPages();
		IEditorPart ePart;
		IEditorReference[] eRefs;
		IFile localFile;
		ZOSResource pResource;
		ZOSResourceImpl pResourceImpl;
		MVSResource mvsResource;
		LZOSResource lMember;
		
		//Search through each page, and each reference within each page
		for(int i=0;i<pages.length;i++) {
			eRefs = pages[i].getEditorReferences();
			for(int j=0;j<eRefs.length;j++) {
				// getEditor(false) does not restore editors that have not been restored yet, so
				// those editors give null and are skipped.
				ePart = eRefs[j].getEditor(false);
				
				//Make sure the editor part isn't null
				if(ePart!=null) {
					
					//Get the local resource associated with the given editor part
					localFile = ePart.getEditorInput().getAdapter(IFile.class);
					
					//Make sure the local resource isn't null
					if(localFile!=null) {
						
						//Make sure the given local file is a cached resource
						if(CacheManager.isCachedResource(localFile)) {
							
							// Each cached editor file is checked against every child of the
							// project until one child maps to it.
							for(int k=0;k<children.length;k++) {
								ILogicalResource child = (ILogicalResource)children[k];
								lMember = null;
								pResource = null;
								
								//If the associated member of this logical resource is a Data Set Member or Sequential Data Set
								if((child instanceof LZOSDataSetMember)|(child instanceof LZOSSequentialDataSet)) {
									pResource = (ZOSResource)((LZOSResource)child).getState().getPhysicalResource();
								}
								//The associated member of this logical resource is a Partitioned Data Set
								else if(child instanceof LZOSPartitionedDataSet) {
									lMember = (LZOSResource)((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet)child).findMember(localFile.getName());
									if(lMember!=null) {
										pResource = (ZOSResource)lMember.getState().getPhysicalResource();
									}
								}
								
								//If we were able to retrieve a physical resource, continue with processing
								if(pResource!=null) {
									pResourceImpl = (ZOSResourceImpl)pResource;
									mvsResource = pResourceImpl.getMvsResource();
									
									//Make sure that our retrieved MVS Resource is not null
									if(mvsResource!=null) {
										
										//Finally, if the current Local File maps to the retrieved Local Resource of the MVS Resource, close it
										if(localFile.equals(mvsResource.getLocalResource())) {
											// The editor is closed with save set to true, so
											// pending edits can be saved before the project
											// changes.
											pages[i].closeEditor(ePart, true);
											// The break stops the child loop after the editor
											// closes, so the closed editor part is never compared
											// again.
											break;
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
