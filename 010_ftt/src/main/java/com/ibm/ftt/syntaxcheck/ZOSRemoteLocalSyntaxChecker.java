package com.ibm.ftt.syntaxcheck;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.local.builders.utils.PBParsingUtil;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.projects.local.builders.utils.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.actions.PBRefreshDependencies;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.actions.wizards.CheckDependenciesMessageDialog;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Performs local syntax check against remote COBOL and PL/I files when the dependent
 * file(s) is added to sub-project.
 */
public class ZOSRemoteLocalSyntaxChecker 
implements ISyntaxCheck {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "+ //$NON-NLS-1$
	"Copyright IBM Corp. 2003, 2005 All rights reserved."+ //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure "+ //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	protected ZOSLocalBuildUtil fBuildUtil = ZOSLocalBuildUtil.getBuildUtil();
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	
	private Vector datasetsList = new Vector ();
	
	protected Shell shell = null;
	private int selection = 0;
	private int status = 1;
	private IResource res = null;
	
    public static final String EMPTY = "";

    public static final String SINGLE_SPACE = " ";

	private MultiStatus errorStatus;
	/**
	 * Refresh time stamp
	 */
	protected String lastRefreshTimeStamp;
	
	/**
	 * Session property key for the physical z/OS resource; it is used when isLogical is false.
	 */
	public static final QualifiedName ZOS_PHYSICAL_RESOURCE = new QualifiedName("com.ibm.ftt.projects.local", "zos.physical.resource"); //$NON-NLS-1$ //$NON-NLS-2$

	// Status codes of a failed dependency refresh job
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;

	private boolean invokePLIMacro;
	private IProgressMonitor monitor;

	/*
	 * @see ISyntaxCheck#performSyntaxCheck(org.eclipse.core.resources.IResource)
	 */
	public void performSyntaxCheck(IResource resource) {
		res = resource;
		// In PL/I macro mode the check is handed straight to the build util with no dependency
		// prompt or downloads. Both flags are then reset, because the build util is shared.
		if (invokePLIMacro){
			fBuildUtil.setInvokePLIMacro(invokePLIMacro);
			fBuildUtil.setMonitor(monitor);
			fBuildUtil.performSyntaxCheck(resource);
			fBuildUtil.setInvokePLIMacro(false);
			fBuildUtil.setMonitor(null);
			return;
		}
			
		shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		
		// Prompt the user to refresh the compile dependencies or proceed
		// with the previous dependencies.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				
				CheckDependenciesMessageDialog checkDependenciesMessageDialog = null;
				try {
					String currentDependencies = getCompileDependencies(res);
					lastRefreshTimeStamp = getLastRefreshTimeStamp(res);
					// An empty string, or the single space stored for a refresh that found
					// nothing, both count as no dependencies, and the user is only reminded to
					// refresh.
					if( currentDependencies.equalsIgnoreCase(EMPTY) || currentDependencies.equals(SINGLE_SPACE)) {
						// The dependencies string is empty
						// Remind the user to perform refresh dependencies. 
						checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell,
								UIActionsResources.CheckDependenciesMessageDialog_message2, 
								1, false);
					}
					else {
						// There are dependencies defined.
						// Ask the user whether they want to refresh before the syntax check.

						checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell);
						
						if(lastRefreshTimeStamp != null && !lastRefreshTimeStamp.equals(EMPTY))
							checkDependenciesMessageDialog.setLastRefreshTimeStamp(lastRefreshTimeStamp);
						checkDependenciesMessageDialog.setDetailsTextMessage(currentDependencies);
					}
				}
    			catch (CoreException e) {
					e.printStackTrace();
				}
    			// If getCompileDependencies or getLastRefreshTimeStamp throws, the dialog is still
    			// null here and open() throws a NullPointerException.
    			status = checkDependenciesMessageDialog.open();
    			
				if (status == 0){					
					selection = checkDependenciesMessageDialog.getSelection();
				}

			}
		});

		// A status of 0 means the dialog was confirmed. Any other result, including the initial
		// value of 1 when no dialog opens, skips the refresh, the downloads and the syntax check.
		if (status == 0){
			
			/* If the user chose to refresh, the dependencies are refreshed and stored
			 * in the resource properties. Otherwise the stored dependencies are used.
			 */
			if (selection == 1){
				
			    LZOSResource logicalResource = null;
			    IPropertyGroup currentPropertyGroup = null;
			    IOSImage currentSystem = null;
		    	try {
					// If this throws, logicalResource stays null and the calls that use it further
					// down fail. The finals below exist so the error dialogs can capture them.
					logicalResource = (LZOSResource) resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
					currentPropertyGroup = logicalResource.getCurrentPropertyGroup();
			    	currentSystem = logicalResource.getPhysicalResource().getSystem();
				} catch (CoreException e1) {
					e1.printStackTrace();
				}
				PBRefreshDependencies refreshDependencies = new PBRefreshDependencies(resource);
				// default empty string so that null value is not passed to setProperty
				String dependenciesString = ""; //$NON-NLS-1$
				
				final IPropertyGroup propertyGroup = currentPropertyGroup;
				final IOSImage system = currentSystem;
				final Object resourceCopy = logicalResource;
				
				try {
				dependenciesString = refreshDependencies.getDependencies();
				lastRefreshTimeStamp = Calendar.getInstance().getTime().toString();
				}
				catch (CoreException e) {
					/**
					 * If a JCL error or an abend has occurred with the zos build, display a 
					 * message stating this and link to the job.
					 */
					final int id = e.getStatus().getCode();
					final String message = e.getMessage();
					
					final String [] labels = new String [1];
			    	labels [0] = IDialogConstants.OK_LABEL;
					// Only these two job status codes show a dialog linked to the job. Any other
					// refresh failure returns silently, and in every failure case the syntax check
					// is skipped.
					if(id == JOB_ENDED_WITH_JCL_ERROR)
					{
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Failed, null, 
										ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithJCLError, 1, labels, 2, 
										message, system, propertyGroup, resourceCopy);
								linkDialog.open();
								}
							});
					} else if (id == JOB_ENDED_WITH_ABEND){
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Failed, null, 
										ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithAbend, 1, labels, 2, 
										message, system, propertyGroup, resourceCopy);
								linkDialog.open();
								}
							});
					}
					return;
				}				
				// Identity comparison: this matches only when no refresh result replaced the ""
				// default set above. A refresh returning an equal but separate empty string is
				// stored as it is.
				if (dependenciesString == EMPTY)
				/** set compile dependencies property as one space character so 
				 * an empty value is not passed to the setProperty method **/
					dependenciesString = SINGLE_SPACE;
				// Dependencies and the refresh time are stored under COBOL or PL/I keys, matching
				// the keys that getCompileDependencies and getLastRefreshTimeStamp read. A
				// resource of neither type stores nothing.
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE
						.getResourceProperties(logicalResource);
				if (fBuildUtil.isCobolType(resource)){
					properties.setProperty("COBOL_COMPILE_DEPENDENCIES", dependenciesString); //$NON-NLS-1$
					properties.setProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp); //$NON-NLS-1$
				} else if(fBuildUtil.isPliType(resource)){
					properties.setProperty("PLI_COMPILE_DEPENDENCIES", dependenciesString); //$NON-NLS-1$
					properties.setProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp); //$NON-NLS-1$
				}
			}
			downloadRequiredResources(resource);
			
			// The subproject libraries are downloaded only when this preference is set. The
			// compile dependencies above are always downloaded.
			boolean oldSyntaxCheckEnabled = ActionsPlugin.getDefault().getPreferenceStore().getBoolean("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY"); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, //$NON-NLS-1$
					"Support local syntax check against remote COBOL and PL/I files when the dependent file(s) is added to sub-project.: " //$NON-NLS-1$
					+ oldSyntaxCheckEnabled);
			
			if (oldSyntaxCheckEnabled){
				downloadRequiredProjectResources(resource);
			}
			fBuildUtil.performSyntaxCheck(resource);
		}
		
	}

	/**
	 * Obtain the last refresh time stamp from the supplied resource
	 * using  the properties for Cobol or PLI dependency refresh
	 * @param resource the input IResource
	 * @return the String with the timestamp 
	 * @throws CoreException
	 */
	public String getLastRefreshTimeStamp(IResource resource) throws CoreException{
		return getLastRefreshTimeStamp(resource, true);
	}
	
	/**
	 * Obtain the last refresh time stamp from the supplied resource
	 * using  the properties for Cobol or PLI dependency refresh
	 * @param resource the input IResource
	 * @return the String with the timestamp 
	 * @throws CoreException
	 */
	public String getLastRefreshTimeStamp(IResource resource, boolean isLogical) throws CoreException{
		// Returns null when there is no session resource, no stored time, or the resource is
		// neither COBOL nor PL/I.
		String lastRefreshTimeStamp = null;
		Object object = null;
		if(isLogical){
			object = resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
		} else{
			object = (ZOSResource) resource.getSessionProperty(ZOS_PHYSICAL_RESOURCE);
		}
		// Unlike getCompileDependencies, a missing session resource returns null here instead of
		// being passed to the properties manager.
		if (object == null) {
			return null;
		}
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(object);
		if (fBuildUtil.isCobolType(resource)){
			if (properties.getProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME") != null ) //$NON-NLS-1$
				lastRefreshTimeStamp = properties.getProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME"); //$NON-NLS-1$
		} else if(fBuildUtil.isPliType(resource)){
			if (properties.getProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME") != null) //$NON-NLS-1$
				lastRefreshTimeStamp = properties.getProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME"); //$NON-NLS-1$
		}
		return lastRefreshTimeStamp;
	}
	
	/*
	 * @see ISyntaxCheck#postSyntaxErrorsToTaskList(org.eclipse.core.resources.IResource)
	 */
	public void postSyntaxErrorsToTaskList(IResource resource) {
		fBuildUtil.processCompileErrors(resource, null);
		fBuildUtil.deleteBuildOutputFolder(resource);
	}
	
	/**
	 * Downloads the compile dependencies of the given resource.
	 * 
	 * @param resource the workspace resource
	 * @return a Vector of downloaded IFiles
	 */
	public Vector downloadRequiredResources(IResource resource) {
		return downloadRequiredResources(resource, true);
	}
	
	/**
	 * Downloads the compile dependencies of the given resource.
	 * 
	 * @param resource the workspace resource
	 * @param isLogical whether the resource refers to a logical or a physical z/OS resource
	 * @return a Vector of downloaded IFiles
	 */
	public Vector downloadRequiredResources(IResource resource, boolean isLogical) {
		// Errors are only printed. Whatever was downloaded before a failure is still returned,
		// possibly an empty Vector.
		Vector requiredResources = new Vector();
		
		LZOSResource logicalResource = null;
		ZOSResource zosResource = null;
		try {
			if(isLogical){
				logicalResource = (LZOSResource) resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			} else{
				zosResource = (ZOSResource) resource.getSessionProperty(ZOS_PHYSICAL_RESOURCE);
			}
			boolean first = true;
			String datasets = getCompileDependencies(resource, isLogical);
			
			boolean needPseudoSOSI = CacheManagerPseudoSOSI.isUsingPseudoSOSICache(resource);
			// With the pseudo SO/SI cache and no stored dependencies, the resource's own member is
			// used as the only dependency, written as PDS(MEMBER). That way its cached copy is
			// still prepared by the loop below.
			if ( needPseudoSOSI && (datasets == null || datasets.equals("") || datasets.equals(SINGLE_SPACE)) ) { //$NON-NLS-1$
				if(isLogical){
					if(logicalResource  instanceof LZOSDataSetMember){
						StringBuilder sb = new StringBuilder();
						String pds = ((ZOSResource) logicalResource.getPhysicalResource().getParent()).getName();
						sb.append(pds);
						sb.append("("); //$NON-NLS-1$
						sb.append(((LZOSDataSetMember)logicalResource).getNameWithoutExtension());
						sb.append(")"); //$NON-NLS-1$
						datasets = sb.toString();
					}
				} else{
					if(zosResource  instanceof ZOSDataSetMember){
						StringBuilder sb = new StringBuilder();
						String pds = ((ZOSResource) zosResource.getParent()).getName();
						sb.append(pds);
						sb.append("("); //$NON-NLS-1$
						sb.append(((ZOSDataSetMember)zosResource).getNameWithoutExtension());
						sb.append(")"); //$NON-NLS-1$
						datasets = sb.toString();
					}
				}
			}
			
			// Tokens are split on whitespace, so the stored dependency string is a space-separated
			// list of dataset(member) entries. A string of one space yields no tokens, so nothing
			// is downloaded.
			StringTokenizer st = new StringTokenizer(datasets);
			String dependency = ""; //$NON-NLS-1$
			String dataSetName = ""; //$NON-NLS-1$
			String memberName = ""; //$NON-NLS-1$
			IPhysicalResource res = null;
			while (st.hasMoreTokens()){
				
				dependency = st.nextToken();
				
				// The dependency is in the format dataset(member). Retrieve the dataset name and the member
				// and create a ZOS resource identifier.
				int leftParenIndx = dependency.indexOf("(");
				// Tokens without "(" are skipped. A token that has "(" but no ")" makes indexOf
				// return -1, and substring throws an index exception that none of the catch
				// clauses below handle.
				if (leftParenIndx > -1){
					dataSetName = dependency.substring(0, leftParenIndx);
					memberName = dependency.substring(leftParenIndx + 1, dependency.indexOf(")"));
				
					ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
					identifier.setDataSetName(dataSetName);
					identifier.setMemberName(memberName);
					
					if(isLogical){
						identifier.setSystem(logicalResource.getSystem().getName());
					} else{
						identifier.setSystem(zosResource.getSystem().getName());
						
					}
					
					// Find the physical resource for the ZOS resource identifier
					res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
					if (res != null) {
						Trace.trace(this,"com.ibm.ftt.resources.core",1, //$NON-NLS-1$
								"ZOSRemoteLocalSyntaxChecker.downloadRequiredResources(..): dependency resource = "+ //$NON-NLS-1$
								res.getFullPath());
						// Download the dependency; the first one of a logical resource is tied to the logical resource
						NullProgressMonitor monitor = new NullProgressMonitor();
						// Only the first token of a logical resource is fetched against the
						// logical resource itself; every later token is fetched against its own
						// physical resource. The flag is cleared at the end of each token,
						// including skipped ones, so a leading token without "(" uses up the first
						// slot.
						if(isLogical && first){
							if(ZOSRemoteLocalBuiltUtil.isEditingFilesWithControlCodesEnabled()){
								((ZOSResourceImpl)res).getMvsResource().getFileAscii(monitor, logicalResource);
							}
							requiredResources.add(((ZOSResourceImpl)res).getMvsResource().getFile(monitor, logicalResource));
						} else if(res instanceof ZOSResourceImpl){
							if(ZOSRemoteLocalBuiltUtil.isEditingFilesWithControlCodesEnabled()){
								((ZOSResourceImpl)res).getMvsResource().getFileAscii(monitor, res);
							}
							requiredResources.add(((ZOSResourceImpl)res).getMvsResource().getFile(monitor, res));
						}
						// For a logical resource using the pseudo SO/SI cache, the online cached
						// copy is kept in sync with the freshly downloaded base copy.
						if (needPseudoSOSI && isLogical) {							
							IFile localCache = ((ZOSResourceImpl)res).getMvsResource().getLocalResource();
							IFile found = CacheManagerPseudoSOSI.findOnlineCachedResource(localCache);
							PBSystemIFileProperties baseProps = new PBSystemIFileProperties(localCache);
							PBSystemIFileProperties foundProps = new PBSystemIFileProperties(found);
							// A remote timestamp of 0 on the base cache, or any mismatch with the
							// cached copy, makes the pseudo SO/SI copy get rewritten. The found
							// copy then takes the base properties, so the next pass sees equal
							// stamps and skips the rewrite.
							if ((baseProps.getRemoteFileTimeStamp() == 0) ||
								(baseProps.getRemoteFileTimeStamp() != foundProps.getRemoteFileTimeStamp())) {
								CacheManagerPseudoSOSI.updateFileWithPseudoSOSI(localCache, found);								
							} 
							foundProps.setRemoteFileTimeStamp(baseProps.getRemoteFileTimeStamp());
							foundProps.setDownloadFileTimeStamp(baseProps.getDownloadFileTimeStamp());
							foundProps.setMVSResource(baseProps.getMVSResource());
							foundProps.setDownloadingFileMapping(baseProps.getDownloadingFileMapping());			
							if (logicalResource != null){
								foundProps.setRemoteEditObject(logicalResource);
							}
						}
					} else {
						Trace.trace(this,"com.ibm.ftt.resources.core",1, //$NON-NLS-1$
								"ZOSRemoteLocalSyntaxChecker.downloadRequiredResources(..): dependency resource does not exist = "+ //$NON-NLS-1$
								dependency);						
					}
				}			
				first = false;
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
	 * Retrieve the Cobol or PLI compile dependencies stored in the
	 * properties of the supplied resource
	 * @param resource the input IResource
	 * @return the String with the dependencies 
	 * @throws CoreException
	 */
	public String getCompileDependencies(IResource resource) throws CoreException{
		return getCompileDependencies(resource, true);
	}
	
	/**
	 * Retrieve the Cobol or PLI compile dependencies stored in the
	 * properties of the supplied resource
	 * @param resource the input IResource
	 * @return the String with the dependencies
	 * @throws CoreException
	 */
	public String getCompileDependencies(IResource resource, boolean isLogical) throws CoreException{
		// Returns EMPTY when nothing is stored or the type is neither COBOL nor PL/I, so callers
		// never get null from this method.
		String dependencies = EMPTY;
		Object object = null;
		
		if(isLogical){
			object = resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
		} else{
			object = resource.getSessionProperty(ZOS_PHYSICAL_RESOURCE);
		}
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(object);
		if (fBuildUtil.isCobolType(resource)){
			if (properties.getProperty("COBOL_COMPILE_DEPENDENCIES") != null ) { //$NON-NLS-1$
				dependencies = properties.getProperty("COBOL_COMPILE_DEPENDENCIES"); //$NON-NLS-1$
			}
		} else if(fBuildUtil.isPliType(resource)){
			if (properties.getProperty("PLI_COMPILE_DEPENDENCIES") != null) { //$NON-NLS-1$
				dependencies = properties.getProperty("PLI_COMPILE_DEPENDENCIES"); //$NON-NLS-1$
			}
		}
		
		return dependencies;
	}
	
	/**
	 *  Gathers the libraries from the compile properties
	 *  based on the resource type  
	 */
	private void setDatasetsList(IResource resource){
		
		LZOSResource selectedLZOSResource = null;	
		String syslib = ""; //$NON-NLS-1$
		String additionalCompileJCL = ""; //$NON-NLS-1$
		boolean cobolResource = false;
		boolean pliResource = false;
		
		try {
			selectedLZOSResource = (LZOSResource) resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
		
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(selectedLZOSResource);
		
		if (fBuildUtil.isCobolType(resource)){			
			if (propertiesInput.getProperty("COBOL.COMPILE.COPYLIBRARIES") != null ) { //$NON-NLS-1$
				syslib = propertiesInput.getProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
				additionalCompileJCL = propertiesInput.getProperty("COBOL.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
				cobolResource = true;
			}
		}
		else if(fBuildUtil.isPliType(resource)){
			if (propertiesInput.getProperty("PLI.COMPILE.INCLIBRARIES") != null) { //$NON-NLS-1$
				syslib = propertiesInput.getProperty("PLI.COMPILE.INCLIBRARIES"); //$NON-NLS-1$
				additionalCompileJCL = propertiesInput.getProperty("PLI.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
				pliResource = true;
			}
		}
		// add the library names to the datasets list
		StringTokenizer libraryTokens = new StringTokenizer(syslib);
		while (libraryTokens.hasMoreTokens()){ datasetsList.add(libraryTokens.nextToken());	}
		
		// add other libraries from additional JCL
		Vector dataDefinitions= new Vector();
		dataDefinitions = fBuildUtil.dataDefinitionsToVectorOfStrings(resource, additionalCompileJCL, cobolResource, pliResource);
		for (int i = 0; i < dataDefinitions.size(); i++){
			String lineOfLibs = (String) dataDefinitions.elementAt(i);			
			lineOfLibs = lineOfLibs.trim();
			String lineOfLibsVal = EMPTY;
			
			// Only the part after the first "=" of a DD line is used, split on ";". A line with no
			// "=", or one starting with "=", adds nothing.
			if (lineOfLibs.indexOf("=") > 0){			 //$NON-NLS-1$
				lineOfLibsVal = lineOfLibs.substring(lineOfLibs.indexOf("=") + 1, lineOfLibs.length()); //$NON-NLS-1$
			}
			
			StringTokenizer valueTokens = new StringTokenizer(lineOfLibsVal, ";");  //$NON-NLS-1$
			while (valueTokens.hasMoreTokens()){
				datasetsList.add(valueTokens.nextToken());
			}
		}

	}
	
	/**
	 * 
	 * Download resources in a Subproject that are dependencies in compile. 
	 * If a partitioned data set in the list of libraries is part of the sub-project, all its
	 * members are downloaded. If a member of such a data set is part of the sub-project,
	 * that member is downloaded.
	 * 
	 * @param resource
	 */
	public void downloadRequiredProjectResources(IResource resource){
		
		setDatasetsList(resource);
		LZOSSubProject project = null;
		
		try {
			project = ((LZOSResource)resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE)).getSubProject();
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
		
		// If the session property lookup threw, project is null and this line throws a
		// NullPointerException.
		List datasets = project.getChildren();
		
		Iterator datasetsIter = datasets.iterator();
		
		while (datasetsIter.hasNext()){
			LZOSResource lresource = (LZOSResource) datasetsIter.next();
	        try {
				if (lresource instanceof LZOSPartitionedDataSet){
					LZOSPartitionedDataSet dataset = (LZOSPartitionedDataSet) lresource;
				
		        	// Matching is by exact name against datasetsList. Migrated data sets and data
		        	// sets on offline volumes are skipped, so no member is fetched from them.
		        	if (datasetsList.contains(dataset.getName()) && !dataset.isMigrated() && !dataset.isOfflineVolume()){
						
						List members = dataset.getMembers();
						Iterator membersIter = members.iterator();
						
						while (membersIter.hasNext()){
							LZOSDataSetMember member = (LZOSDataSetMember) membersIter.next();
							((ZOSResourceImpl)member.getPhysicalResource()).getMvsResource().getFile(new NullProgressMonitor(), member);
						}
					}
				} else 	if (lresource instanceof LZOSDataSetMember){
					// A member listed directly in the subproject is fetched when its parent data
					// set is one of the libraries.
					ZOSPartitionedDataSet dataset = (ZOSPartitionedDataSet) ((LZOSDataSetMember)lresource).getPhysicalResource().getParent();
			        if (datasetsList.contains(dataset.getName())){
			        	((ZOSResourceImpl)((LZOSDataSetMember)lresource).getPhysicalResource()).getMvsResource().getFile(new NullProgressMonitor(), lresource);
			        }
				}
			} catch (RemoteFileException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Records the error in the multi-status saved by the reporter.
	 * 
	 * @param error The exception that is to be recorded
	 */
	public MultiStatus recordError(CoreException error) {
		// The MultiStatus is created lazily, once per instance, and every later error merges into
		// it.
		if (errorStatus == null) {
			errorStatus = new MultiStatus("org.eclipse.ui.ide", //$NON-NLS-1$
					IStatus.ERROR, getSyntaxProblemsMessage(), null);
		}
		errorStatus.merge(error.getStatus());
		return errorStatus;
	}

	public String getSyntaxProblemsTitle() {
		return UIActionsResources.RefreshDependenciesSyntaxError_syntaxProblemTitle;
	}
	
	public String getSyntaxProblemsMessage() {
		return UIActionsResources.RefreshDependenciesSyntaxError_syntaxProblemMessage;
	}
	
	
	public void setInvokePLIMacroPreprocessor(boolean value) {
		invokePLIMacro = value;
	}

	public void setMonitor(IProgressMonitor value) {
		monitor = value;
	}

}
