/*
 * Runs a local syntax check of a remote COBOL or PL/I file through the build utility registered
 * under "zos". performSyntaxCheck either hands the resource straight to that utility with the PL/I
 * macro flag and monitor set, or first shows a dependencies dialog on the UI thread. It then
 * optionally refreshes the dependencies, downloads the listed dependency members and, when a
 * preference is on, the matching members of the enclosing sub-project, and only then runs the
 * check. Dependencies and their last refresh time live as properties of the resource's logical (or
 * physical) object, under COBOL_ or PLI_ keys chosen by the build utility's type tests. The fields
 * res, status, selection and lastRefreshTimeStamp carry values between the calling thread and the
 * UI runnable.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.util;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsPlugin;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.CheckDependenciesMessageDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;

public class ZOSRemoteLocalSyntaxChecker implements ISyntaxCheck {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2003, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$	

	/**
	 * Build utility obtained in the constructor; it supplies the COBOL/PL/I type tests, the syntax
	 * check itself and compile error processing.
	 */
	protected IBuildUtil _fBuildUtil = null;
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	/**
	 * Library names gathered by setDatasetsList; sub-project data sets are matched against these
	 * by exact name.
	 */
	private Vector datasetsList = new Vector();
	protected Shell shell = null;	
	/**
	 * Option picked in the dependencies dialog; it is read only when the dialog returned OK, and 1
	 * means refresh dependencies before checking.
	 */
	private int selection = 0;
	/**
	 * Dialog return code, written inside the syncExec runnable and read after syncExec returns; it
	 * starts at CANCEL, so the check runs only on an explicit OK.
	 */
	private int status = Dialog.CANCEL;	
	/**
	 * Copy of the resource passed to performSyntaxCheck, kept in a field so the anonymous UI
	 * runnable can reach it.
	 */
	private IResource res = null;
	public final static String EMPTY = ""; //$NON-NLS-1$
	public final static String SINGLE_SPACE = " "; //$NON-NLS-1$
	
	/**
	 * Created on the first recordError call and then reused, so statuses from later errors are
	 * merged into the same MultiStatus.
	 */
	private MultiStatus errorStatus;
	/**
	 * Either the stored refresh time read for the dialog, or the time of a refresh just done in
	 * refreshDependencies.
	 */
	protected String lastRefreshTimeStamp;
	
	public static final QualifiedName ZOS_PHYSICAL_RESOURCE = ILogicalConstantsWithoutProjects.ZOS_PHYSICAL_RESOURCE;
	/**
	 * Compared with the status code of the CoreException thrown by a dependency refresh to choose
	 * which job error dialog is shown.
	 */
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;
	/**
	 * When true, performSyntaxCheck skips the dialog and all downloads and lets the build utility
	 * run the macro-based check.
	 */
	private boolean invokePLIMacro;  

    private IProgressMonitor monitor;

	public ZOSRemoteLocalSyntaxChecker() {	
		_fBuildUtil = Activator.getBuildUtil("zos"); //$NON-NLS-1$		
	}
		
	public void performSyntaxCheck(IResource resource) {  
		res = resource;
		
		// Macro path: the flag and monitor are pushed into the shared build utility only for this
		// one call.
		if (invokePLIMacro) {
			/**
			 * Do syntaxcheck with PLI Macro.
			 */
			_fBuildUtil.setInvokePLIMacro(invokePLIMacro);
			_fBuildUtil.setMonitor(monitor);
			_fBuildUtil.performSyntaxCheck(resource);
			// Reset afterwards so later checks through the same build utility do not inherit the
			// macro flag or this monitor.
			_fBuildUtil.setInvokePLIMacro(false);
			_fBuildUtil.setMonitor(null);
			return;
		}
			
		// Shell of the active workbench window, used as the owner of the dependencies dialog.
		shell =	PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		// syncExec blocks until the runnable finishes on the UI thread, so status and selection
		// are set before the check after it reads them.
		Display.getDefault().syncExec(new Runnable() 
            {
                public void run()
                {                	

                	CheckDependenciesMessageDialog checkDependenciesMessageDialog = null;
                	try {
                		String currentDependencies = getCompileDependencies(res);
                		lastRefreshTimeStamp = getLastRefreshTimeStamp(res);
                		// An empty string or a single space means no dependencies are recorded,
                		// since refreshDependencies stores one space for an empty result; the
                		// dialog then opens in its second-message, OPTION2 form.
                		if (currentDependencies.equalsIgnoreCase(EMPTY) || currentDependencies.equals(SINGLE_SPACE)) {
                			checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell, ProjectsActionsResources.CheckDependenciesMessageDialog_message2, CheckDependenciesMessageDialog.OPTION2, false);
                		}else {
                			checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell);
                			// The last refresh time is passed to the dialog only when one was
                			// stored.
                			if (lastRefreshTimeStamp != null && !lastRefreshTimeStamp.equals(EMPTY)) {
                				checkDependenciesMessageDialog.setLastRefreshTimeStamp(lastRefreshTimeStamp);
                			}
                			checkDependenciesMessageDialog.setDetailsTextMessage(currentDependencies);
                		}                		
                	} catch (CoreException e) {
						e.printStackTrace();
					}
                	//Launch CheckDependencies dialog
                	status = checkDependenciesMessageDialog.open();
                                
                	if(status == Window.OK){

                		selection = checkDependenciesMessageDialog.getSelection();
                	}                 	

                }
		});
		
		// Steps run in this order: optional refresh, download of the listed dependencies, optional
		// sub-project download, then the check itself.
		if (status == Window.OK) {
			// Refresh dependencies before syntax check; a failed refresh stops the operation
			if (selection == 1 && !refreshDependencies(resource))
				return;
			//Download required resources
			downloadRequiredResources(resource);						
	
			//Download the required COBOL Copybooks and PL/I Include files of the sub-project during the syntax-check operation.
			boolean oldSyntaxCheckEnabled = ProjectsActionsPlugin.getDefault().getPreferenceStore().getBoolean("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY"); //$NON-NLS-1$
			// Logs the value of the preference that decides whether the sub-project's copybooks
			// and include files are also downloaded.
			Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE, "Support local syntax check against remote COBOL and PL/I files when the dependent file(s) is added to sub-project.: " + oldSyntaxCheckEnabled); //$NON-NLS-1$ //$NON-NLS-2$
			if(oldSyntaxCheckEnabled){
				downloadRequiredProjectResources(resource);
			}			
			
			//Calling the SyntaxCheck based on the development type		
			_fBuildUtil.performSyntaxCheck(resource);
		}		 
	}	
	
	/**
	 * Refreshes the compile dependencies of the resource (the logical resource in its session
	 * property) and stores them with the refresh time in its properties; false when the refresh
	 * failed (a JCL error or abend is shown with a link to the job).
	 */
	public boolean refreshDependencies(IResource resource) {
				// Stay null when the session property lookup throws; the job link dialogs below
				// then receive the nulls.
				IAbstractResource lZOSResource = null;
				IPropertyGroup zosPropertyGroup = null;
				IOSImage zosSystem =null;
				try {
					//Making the dialog for reporting job errors.
					lZOSResource = (IAbstractResource)resource.getSessionProperty(ILogicalConstantsWithoutProjects.ZOS_LOGICAL_RESOURCE);
					zosPropertyGroup = lZOSResource.getCurrentPropertyGroup();
					// System of the resource, given to the job link dialog together with the
					// property group.
					zosSystem = Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
				} catch (CoreException e) {
					e.printStackTrace();
				}		
				PBRefreshDependencies refreshDependencies = new PBRefreshDependencies(resource);
				String dependenciesString=EMPTY;				
				// Final copies so the anonymous Runnables in the catch block can capture them.
				final IPropertyGroup propertyGroup=zosPropertyGroup;
				final IOSImage system=zosSystem;
				final Object logicalResource=lZOSResource;
				try {
					// getDependencies reports failures as a CoreException whose status code
					// selects the dialog; on success the refresh time is taken right after.
					dependenciesString = refreshDependencies.getDependencies();					
					// The refresh time is the current date in Date.toString form; it is stored as
					// a property and later shown in the dialog.
					lastRefreshTimeStamp = Calendar.getInstance().getTime().toString();					
				} catch (CoreException e) {
					int id = e.getStatus().getCode();
					final String message = e.getMessage();
					final String[] labels = new String[1];
					labels[0]=IDialogConstants.OK_LABEL;					
					// Only the two job-failure codes open a dialog with a link to the job; any
					// other code fails silently, but every failure returns false.
					if(id == JOB_ENDED_WITH_JCL_ERROR){
						Display.getDefault().syncExec(new Runnable()
				         {
				             public void run()
				             {
				            	// The button labels array holds only OK, and the message of the
				            	// exception is passed in as the dialog detail.
				            	JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(),CoreResourcesResources.Operation_Failed,null,
										CoreResourcesResources.jobEndedWithJCLError,
										MessageDialog.ERROR,
										labels,2,message,
										system,propertyGroup,logicalResource);
				            	linkDialog.open();													
				             }
				         }
						);
					}
					else if(id == JOB_ENDED_WITH_ABEND){
						Display.getDefault().syncExec(new Runnable()
				         {
				             public void run()
				             {
				            	JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(),CoreResourcesResources.Operation_Failed,null,
									CoreResourcesResources.jobEndedWithAbend,
									MessageDialog.ERROR,
									labels,2,message,
									system,propertyGroup,logicalResource);
				            	linkDialog.open();
				             }
				         }
						);
					}
					return false;
				}
				// An empty result is stored as one space; the readers of this property treat both
				// an empty string and a single space as no dependencies.
				if(EMPTY.equals(dependenciesString))
					dependenciesString = SINGLE_SPACE;	
				
				//storing only the last collected dependencies in properties with proper keys		
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(lZOSResource);
				if(_fBuildUtil.isCobolType(resource)){
					properties.setProperty("COBOL_COMPILE_DEPENDENCIES", dependenciesString); //$NON-NLS-1$
					properties.setProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp); //$NON-NLS-1$
				}
				else if(_fBuildUtil.isPliType(resource)){
					properties.setProperty("PLI_COMPILE_DEPENDENCIES", dependenciesString); //$NON-NLS-1$
					properties.setProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp); //$NON-NLS-1$
				}
		return true;
	}

	/**
	 * Reads the timestamp through the logical resource.
	 */
	public String getLastRefreshTimeStamp(IResource resource) throws CoreException {
		return getLastRefreshTimeStamp(resource,true);
	}
	
	
	/**
	 * Returns null when the chosen session property is missing, when the resource is neither COBOL
	 * nor PL/I, or when no timestamp was stored.
	 */
	public String getLastRefreshTimeStamp(IResource resource, boolean isLogical) throws CoreException {
		String lastRefreshTimeStamp = null;
		Object object;
		if (isLogical) {
			object = resource.getSessionProperty(ILogicalConstantsWithoutProjects.ZOS_LOGICAL_RESOURCE);
		} else {
			// Physical lookup, used when isLogical is false.
			object = (IZOSResource)resource.getSessionProperty(ZOS_PHYSICAL_RESOURCE);			
		}
		if (object == null) {
			return null;
		}		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(object);
		if(_fBuildUtil.isCobolType(resource)){			
			if (properties.getProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME") != null) { //$NON-NLS-1$
				lastRefreshTimeStamp = properties.getProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME"); //$NON-NLS-1$
			}
		}else if(_fBuildUtil.isPliType(resource)){
			if (properties.getProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME") != null) { //$NON-NLS-1$
				lastRefreshTimeStamp = properties.getProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME"); //$NON-NLS-1$
			}
		}		
		return lastRefreshTimeStamp;
	}
	
	
	/**
	 * Compile errors are processed with a null second argument and a no-op monitor before the
	 * build output folder is deleted.
	 */
	public void postSyntaxErrorsToTaskList(IResource resource) {
        _fBuildUtil.processCompileErrors(resource, null, new NullProgressMonitor());
        _fBuildUtil.deleteBuildOutputFolder(resource);
	}	
	
	/**
	 * Downloads through the logical resource.
	 */
	public Vector downloadRequiredResources(IResource resource){
		return downloadRequiredResources(resource, true);
	}
	
	/**
	 * Returns the local files fetched for each dependency member; if one of the caught exceptions
	 * occurs, the loop stops and the files fetched so far are returned.
	 */
	public Vector downloadRequiredResources(IResource resource, boolean isLogical){
		Vector requiredResources = new Vector();		
		IAbstractResource lZOSResource = null;
		IZOSResource zosResource = null;
		try {
			if (isLogical) {
				lZOSResource = (IAbstractResource)resource.getSessionProperty(ILogicalConstantsWithoutProjects.ZOS_LOGICAL_RESOURCE);
			} else {
				zosResource = (IZOSResource)resource.getSessionProperty(ZOS_PHYSICAL_RESOURCE);
			}
			String datasets = getCompileDependencies(resource, isLogical);
			// When the pseudo-SOSI cache is in use, the resource itself must also be downloaded so
			// its cached copy can be refreshed.
			boolean needPseudoSOSI = CacheManagerPseudoSOSI.isUsingPseudoSOSICache(resource);
			
			// With no recorded dependencies, the resource's own member becomes the only entry, in
			// PDS(MEMBER) form; for example, parent A.SRC and member PROG1 give A.SRC(PROG1).
			if (needPseudoSOSI && (datasets==null || datasets.equals("") || datasets.equals(SINGLE_SPACE))) { //$NON-NLS-1$
				if(isLogical){
					String type = lZOSResource.getResourceType();
					// Only a data set member gets this treatment; other logical types keep the
					// empty list and nothing is downloaded.
					if (type.equals("LOGICAL_DATASET_MEMBER")) { //$NON-NLS-1$
						Object zObj = Platform.getAdapterManager().getAdapter(lZOSResource, IPhysicalResource.class);
						if (zObj != null && zObj instanceof IZOSDataSetMember) {
							IZOSDataSetMember zRes = (IZOSDataSetMember)zObj;
							StringBuilder sb = new StringBuilder();
							
							String pds = zRes.getParent().getName();
							sb.append(pds);
							sb.append("("); //$NON-NLS-1$
							sb.append(zRes.getNameWithoutExtension());
							sb.append(")"); //$NON-NLS-1$							
							datasets = sb.toString();
						} 						
					} 
				}
				else {
					if (zosResource instanceof IZOSDataSetMember) {
						StringBuilder sb = new StringBuilder();
						String pds = ((IZOSResource)zosResource.getParent()).getName();						
						sb.append(pds);
						sb.append("("); //$NON-NLS-1$
						sb.append(((IZOSDataSetMember)zosResource).getNameWithoutExtension());
						sb.append(")"); //$NON-NLS-1$							
						datasets = sb.toString();
					}
					
				}
			}
			
			// Dependencies are split on whitespace, so each token is one data set or member name.
			StringTokenizer st = new StringTokenizer(datasets);
			String dependency = EMPTY;
			String dataSetName = EMPTY;
			String memberName = EMPTY;
			IPhysicalResource res = null;
 			// Only the first token is fetched against the logical resource; every later token is
 			// fetched against its own physical resource.
 			boolean firstToken = true;   
	        ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
			while (st.hasMoreTokens()) {
				dependency = st.nextToken();				
				int leftParenIndx = dependency.indexOf("(");      //$NON-NLS-1$  
				// Tokens without a parenthesis (whole data sets) are skipped; "A.COPY(M1)" gives
				// data set A.COPY and member M1.
				if(leftParenIndx > -1){	
	        		dataSetName = dependency.substring(0, leftParenIndx);
	        		memberName = dependency.substring(leftParenIndx+1,dependency.indexOf(")"));  //$NON-NLS-1$
	        		IZOSResourceIdentifier identifier =ZOSResourceIdentifierUtility.createZOSResourceIdentifier();    				
	        		identifier.setDataSetName(dataSetName);
	        		identifier.setMemberName(memberName);
	        		if(isLogical){
		                // The system name comes from the logical resource, or below from the
		                // physical one, so the lookup targets the same host as the source file.
		                IOSImage sys = Platform.getAdapterManager().getAdapter(lZOSResource, IOSImage.class);
		        		identifier.setSystem(sys.getName() );	        			
	        		}
	        		else{
	        			identifier.setSystem(zosResource.getSystem().getName());
	        		}			        		
	        		// A null result means the member was not found; it is only traced and the loop
	        		// moves on.
	        		res = finder.findPhysicalResource(identifier);	        		
	        		if(res != null){	   
	        			Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE, "ZOSRemoteLocalSyntaxChecker.downloadRequiredResources(..): dependency resource = " + res.getFullPath() ); //$NON-NLS-1$ //$NON-NLS-2$
						if(isLogical && firstToken){
							// With control-code editing enabled, the member is also fetched in
							// ASCII form before the normal download.
							if(ZOSRemoteLocalBuiltUtil.isEditingFilesWithControlCodesEnabled())
							((ZOSResourceImpl)res).getMvsResource().getFileAscii(new NullProgressMonitor(), lZOSResource);
							requiredResources.add(((ZOSResourceImpl)res).getMvsResource().getFile(new NullProgressMonitor(), lZOSResource));
						}else if (res instanceof ZOSResourceImpl){
							if(ZOSRemoteLocalBuiltUtil.isEditingFilesWithControlCodesEnabled())
							((ZOSResourceImpl)res).getMvsResource().getFileAscii(new NullProgressMonitor(), res);
							requiredResources.add(((ZOSResourceImpl)res).getMvsResource().getFile(new NullProgressMonitor(), res));	        			
						}
						
						// For the logical case under the pseudo-SOSI cache, the cached online copy
						// of each fetched member is kept in step with the fresh download.
						if (needPseudoSOSI && isLogical){
							// when get the pseudoSOSI set appropriate tag
							IFile localCache = ((ZOSResourceImpl)res).getMvsResource().getLocalResource();
							IFile found = CacheManagerPseudoSOSI.findOnlineCachedResource(localCache);
							
							// compare timestamp on the newest and the cached, if different, update the pseudo SOSI on that one
							PBSystemIFileProperties baseProps = new PBSystemIFileProperties(localCache);
							PBSystemIFileProperties foundProps = new PBSystemIFileProperties(found);
							// The cached copy is rewritten when the fresh file has no remote
							// timestamp (0) or its timestamp differs from the cached one.
							if (baseProps.getRemoteFileTimeStamp() == 0 || 
							    baseProps.getRemoteFileTimeStamp() != foundProps.getRemoteFileTimeStamp()) {
								CacheManagerPseudoSOSI.updateFileWithPseudoSOSI(localCache, found);	
							}

							// The fresh file's timestamps, MVS resource and download mapping are
							// copied onto the cached file, so the next call finds equal timestamps
							// and skips the rewrite unless the remote file changed.
							foundProps.setRemoteFileTimeStamp(baseProps.getRemoteFileTimeStamp());
							foundProps.setDownloadFileTimeStamp(baseProps.getDownloadFileTimeStamp());
							foundProps.setMVSResource(baseProps.getMVSResource());
							foundProps.setDownloadingFileMapping(baseProps.getDownloadingFileMapping());
							if (lZOSResource!=null){
									foundProps.setRemoteEditObject(lZOSResource);
							}												
						}
	        		}else{
	        			Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE, "ZOSRemoteLocalSyntaxChecker.downloadRequiredResources(..): dependency resource does not exist = " + dependency); //$NON-NLS-1$ //$NON-NLS-2$
	        		}
				}
				// Cleared after every token, including skipped ones, so only the very first token
				// takes the logical path.
				firstToken = false;						
			}
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (RemoteFileException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return requiredResources;
	}	


	/**
	 * Reads the dependencies through the logical resource.
	 */
	public String getCompileDependencies(IResource resource) throws CoreException {
		return getCompileDependencies(resource,true);
	}
	
	/**
	 * Returns the stored COBOL or PL/I dependency string, or an empty string when nothing is
	 * stored or the resource is neither type.
	 */
	public String getCompileDependencies(IResource resource, boolean isLogical) throws CoreException {
		String dependencies = EMPTY;		
		Object object;
		if(isLogical) {
			object = resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
		} else {
			object = (IZOSResource)resource.getSessionProperty(ZOS_PHYSICAL_RESOURCE);
		}
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(object);
		if(_fBuildUtil.isCobolType(resource)){			
			if(properties.getProperty("COBOL_COMPILE_DEPENDENCIES") != null) { //$NON-NLS-1$
				dependencies = properties.getProperty("COBOL_COMPILE_DEPENDENCIES"); //$NON-NLS-1$
			}
		}
		else if(_fBuildUtil.isPliType(resource)){
			if(properties.getProperty("PLI_COMPILE_DEPENDENCIES") != null) { //$NON-NLS-1$	
				dependencies = properties.getProperty("PLI_COMPILE_DEPENDENCIES"); //$NON-NLS-1$
			}
		}		
		return dependencies;
	}	
	
	/**
	 * Collects the library names from the copy/include library property and from the DD lines of
	 * the additional compile JCL; the JCL is read only when the library property is set.
	 */
	private void setDatasetsList(IResource resource) {	
		IAbstractResource selectedLZOSResource=null;
		String syslib = EMPTY;
		String additionalCompileJCL=EMPTY;
		boolean cobolResource = false;
		boolean pliResource = false;		
		try {
			selectedLZOSResource = (IAbstractResource)resource.getSessionProperty(ILogicalConstantsWithoutProjects.ZOS_LOGICAL_RESOURCE);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	    IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(selectedLZOSResource);	
			if(_fBuildUtil.isCobolType(resource)){			
				if(propertiesInput.getProperty("COBOL.COMPILE.COPYLIBRARIES") != null) { //$NON-NLS-1$
					syslib = propertiesInput.getProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
					additionalCompileJCL = propertiesInput.getProperty("COBOL.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
					cobolResource = true;
				}
			}
			else if(_fBuildUtil.isPliType(resource)){
				if(propertiesInput.getProperty("PLI.COMPILE.INCLIBRARIES") != null) { //$NON-NLS-1$	
					syslib = propertiesInput.getProperty("PLI.COMPILE.INCLIBRARIES"); //$NON-NLS-1$
					additionalCompileJCL = propertiesInput.getProperty("PLI.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
					pliResource = true;
				}
			}
			
		// The library property is whitespace separated, each token being one library name.
		StringTokenizer syslibTokens = new StringTokenizer(syslib);
		while (syslibTokens.hasMoreTokens()) {
			datasetsList.add(syslibTokens.nextToken());
		}
		
		Vector dataDefinitions = new Vector(); 
		// The flags tell the build utility which language's JCL format to parse; both are false
		// when no library property was found.
		dataDefinitions = _fBuildUtil.dataDefinitionsToVectorOfStrings(resource, additionalCompileJCL, cobolResource, pliResource);
		for (int i = 0; i < dataDefinitions.size(); i++) {
			String lineOfLibs = (String)dataDefinitions.elementAt(i);
			lineOfLibs = lineOfLibs.trim();
			String lineOfLibsVal = EMPTY;
			// Only text after the first "=" is used, and a line starting with "=" is ignored;
			// "SYSLIB=A.COPY;B.COPY" adds A.COPY and B.COPY.
			if(lineOfLibs.indexOf("=")>0) { //$NON-NLS-1$
				lineOfLibsVal = lineOfLibs.substring(lineOfLibs.indexOf("=") + 1, lineOfLibs.length()); //$NON-NLS-1$
			}						
			StringTokenizer libTokens = new StringTokenizer(lineOfLibsVal, ";");		 //$NON-NLS-1$
			while (libTokens.hasMoreTokens()) {
				datasetsList.add(libTokens.nextToken());
			}
			
		}		
	}
	
	/**
	 * The dependency library list must be built first, since the download below only matches
	 * sub-project data sets against it.
	 */
	public void downloadRequiredProjectResources(IResource resource){		
		setDatasetsList(resource);
		IContainer project =null;
		try {
			//to associate the resource with the project			
			IAbstractResource lRes = (IAbstractResource)resource.getSessionProperty(ILogicalConstantsWithoutProjects.ZOS_LOGICAL_RESOURCE);
			String type = lRes.getResourceType();
			IContainer parent = Platform.getAdapterManager().getAdapter(lRes,IContainer.class);
			// Climbs the container chain until the current type is LOGICAL_SUBPROJECT; the start
			// resource's own type is tested first, then each parent's.
			while(parent != null && project == null){
				if(type.equals("LOGICAL_SUBPROJECT") ) //$NON-NLS-1$
					break;
				parent = Platform.getAdapterManager().getAdapter(parent,IContainer.class);
				type = parent.getResourceType();
			}				
			project = parent;		
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		// Each direct member of the sub-project is examined; only logical ones are downloaded.
		IAdaptable[] datasets = project.members();
		for(int i=0;i < datasets.length;i++){
			IAbstractResource lresource = (IAbstractResource)datasets[i];	
			if(lresource.isLogical()){
				IZOSResource zObj = (IZOSResource)Platform.getAdapterManager().getAdapter(lresource, IPhysicalResource.class);						
				String type = lresource.getResourceType();
				try {
					if(type.equals("LOGICAL_PARTITIONED_DATASET")) { //$NON-NLS-1$
						IContainer dataset = (IContainer)lresource;
						// A whole partitioned data set is fetched when its name is in the list and
						// it is not migrated, or it is on an offline volume.
						if(datasetsList.contains(dataset.getName()) && (!((IZOSPartitionedDataSet)zObj).isMigrated() || ((IZOSPartitionedDataSet)zObj).isOfflineVolume())) {
							IAdaptable[] members = dataset.members();
							for (int j = 0; j < members.length; j++) {
								IAbstractResource lZOSDataSetMember = (IAbstractResource)members[j];
								IZOSResource zMemObj = (IZOSResource)Platform.getAdapterManager().getAdapter(lZOSDataSetMember, IPhysicalResource.class);								
								((ZOSResourceImpl)zMemObj).getMvsResource().getFile(new NullProgressMonitor(), lZOSDataSetMember);								
							}
						}
					}
					else if(type.equals("LOGICAL_DATASET_MEMBER")) { //$NON-NLS-1$
						// A single member is fetched when the name of its parent data set is in
						// the list.
						IZOSPartitionedDataSet dataset = (IZOSPartitionedDataSet)zObj.getParent();							
						if(datasetsList.contains(dataset.getName())) {
							((ZOSResourceImpl)zObj).getMvsResource().getFile(new NullProgressMonitor(), lresource);
						}
					}
				} catch (RemoteFileException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			
			}
	    }
	}
	
	/**
	 * Builds the error MultiStatus lazily with the syntax problems message and merges each error's
	 * status into it.
	 */
	public MultiStatus recordError(CoreException error) {
		if (errorStatus == null) {
			errorStatus = new MultiStatus(IDEWorkbenchPlugin.IDE_WORKBENCH, IStatus.ERROR, getSyntaxProblemsMessage(), null);
		}
		errorStatus.merge(error.getStatus());
		return errorStatus;
	}
	public String getSyntaxProblemsTitle() {
		return ProjectsActionsResources.RefreshDependenciesSyntaxError_syntaxProblemTitle;
	}
	
	public String getSyntaxProblemsMessage() {
		return ProjectsActionsResources.RefreshDependenciesSyntaxError_syntaxProblemMessage;
	}

	
	/**
	 * Takes effect on the next performSyntaxCheck call, which then uses the macro path.
	 */
	public void setInvokePLIMacroPreprocessor(boolean value) {
		invokePLIMacro = value;
	}
	
	/**
	 * Passed to the build utility only on the macro path and cleared after that check.
	 */
	public void setMonitor(IProgressMonitor value) {
		this.monitor = value;
	}

}
