package com.ibm.ftt.services.build;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.CacheManagerAscii;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;

public class ZOSRemoteLocalBuiltUtil 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights " //$NON-NLS-1$
    + "reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	private static ZOSRemoteLocalBuiltUtil buildUtil = null;	
	
	public static final QualifiedName ZOS_LOGICAL_RESOURCE = ILogicalConstantsWithoutProjects.ZOS_LOGICAL_RESOURCE;

	/**
	 * This creates the instance lazily on first call, with no synchronization, so concurrent first
	 * calls may each create an instance.
	 */
	public static ZOSRemoteLocalBuiltUtil getBuildUtil(){

		Trace.trace(ZOSRemoteLocalBuiltUtil.class, "com.ibm.ftt.services", Trace.FINEST, "*** ZOSRemoteLocalBuiltUtil.getBuildUtil() begins ..."); //$NON-NLS-1$

		if (buildUtil == null){
			buildUtil = new ZOSRemoteLocalBuiltUtil();
		}

		Trace.trace(ZOSRemoteLocalBuiltUtil.class, "com.ibm.ftt.services", Trace.FINEST, "*** ZOSRemoteLocalBuiltUtil.getBuildUtil() ends."); //$NON-NLS-1$

		return buildUtil;
	}
	
	/**
	 * Get the COBOL SYSLIB from the remote location passing in the resource
	 * 
	 * @param resource
	 * 
	 * @return String of local library folders (separated by ';', or ':' on Linux)
	 */
	public String getCOBOLSyslib(IResource resource) {
		IAbstractResource lresource = null;
		String datasets = ""; //$NON-NLS-1$
		String syslib = ""; //$NON-NLS-1$

		// Check online status
		boolean online = true;
		try {
			lresource = (IAbstractResource) resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
			
			Object zObj = Platform.getAdapterManager().getAdapter(lresource, IPhysicalResource.class);
			
			// When lresource is null or has no physical adapter, the resource counts as offline,
			// and the dependency based extension is skipped.
			online = (zObj != null);

		} catch (CoreException e1) {
			e1.printStackTrace();
		}
		

		// We got a lresource, let's play with the CPB z/OS properties now
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);

		// An empty string is returned when no copy libraries property is set, with no lookup done.
		if (propertiesInput.getProperty("COBOL.COMPILE.COPYLIBRARIES") != null) //$NON-NLS-1$
		{
			datasets = propertiesInput.getProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
			
			if(online)
			{
				// Online resource, so extend the datasets list using the dependency information if we got it
				datasets = updateDatasetsFromDependenciesInfo(datasets, lresource, true);
			}		

			IOSImage sys = Platform.getAdapterManager().getAdapter(lresource, IOSImage.class);

			// The system comes from the adapter first, then from the data set member.
			// sys.getName() below needs one of these to give a non-null value.
			if (sys == null && lresource instanceof IZOSDataSetMember)
			{
				IZOSDataSetMember dsm = (IZOSDataSetMember)lresource;			
				sys = dsm.getSystem();
			}
			String sysnam = sys.getName();
			syslib = convertRemoteSyslibToLocal(datasets,resource,sysnam);

			// trace for debug purposes
			Trace.trace(this, "com.ibm.ftt.services", Trace.FINE, "ZOSRemoteLocalBuiltUtil.getCOBOLSyslib(): COBOL syslib = " + syslib); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// return the value
		return syslib;
	}
	
	
	/**
	 * Updates the datasets list using the compile dependencies information
	 * stored on the resource
	 * 
	 * @param datasets
	 * @param lresource
	 * @param isCOBOL
	 * @return the space separated datasets list
	 */
	private String updateDatasetsFromDependenciesInfo(String datasets, IAbstractResource lresource, boolean isCOBOL)
	{
		String dependencies = null;
		String dependency = null;
		if (isCOBOL)
		{
			dependencies = lresource.getPersistentProperty("COBOL_COMPILE_DEPENDENCIES"); //$NON-NLS-1$
		}
		else
		{
			dependencies = lresource.getPersistentProperty("PLI_COMPILE_DEPENDENCIES"); //$NON-NLS-1$
		}
		
		ArrayList<String> datasetsList = new ArrayList<String>();
		
		// Check that we doesn't have the same dataset twice in the list 
		StringTokenizer t = new StringTokenizer(datasets);
		while (t.hasMoreTokens())
		{
			datasetsList.add(t.nextToken());
		}
		
		if (dependencies != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(dependencies);
			while (tokenizer.hasMoreTokens()) 
			{
				dependency = tokenizer.nextToken();
				
				// The adapter lookup depends only on lresource and not on the token, so it gives
				// the same result for every dependency. If it is not a data set member, no
				// dependency is added.
				Object zObj = Platform.getAdapterManager().getAdapter(lresource, IPhysicalResource.class);
				if (zObj != null && zObj instanceof IZOSDataSetMember)
				{
					IZOSDataSetMember dataSetMember = (IZOSDataSetMember)zObj;
					
					// skip the dependency on the member itself
					if (!dependency.contains(dataSetMember.getDataset().getName()+ "(" + dataSetMember.getNameWithoutExtension() + ")")) //$NON-NLS-1$ //$NON-NLS-2$
					{
						
						// get the dataset information
						if (dependency.indexOf('(') > -1)
						{
							String ds = dependency.substring(0, dependency.indexOf('('));
						
							// This keeps datasets unique, but only against the tokens already in
							// the list. Duplicates that were already in the incoming string are
							// kept.
							if (!datasetsList.contains(ds))
							{
								datasetsList.add(ds);
								datasets = datasets + ' '+ ds;
							}
						}
						
					}
				}
			}
		}
		
		
		// The result is the original list plus new datasets, separated by single spaces, e.g.
		// "A.COPY B.COPY" plus "C.COPY" gives "A.COPY B.COPY C.COPY". A leading space is trimmed
		// when the input was empty.
		return datasets.trim();
	}
	
	
	/**
	 * Get the PLI SYSLIB from the remote location passing in the resource
	 * 
	 * @param resource
	 * 
	 * @return String of local library folders (separated by ';', or ':' on Linux)
	 */
	public String getPLISyslib(IResource resource) {
		IAbstractResource lresource = null;
		String datasets = ""; //$NON-NLS-1$
		String syslib = ""; //$NON-NLS-1$

		// Check online status
		boolean online = true;
		try {
			lresource = (IAbstractResource) resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
			
			Object zObj = Platform.getAdapterManager().getAdapter(lresource, IPhysicalResource.class);
			
			online = (zObj != null);

		} catch (CoreException e1) {
			e1.printStackTrace();
		}
		

		// We got a lresource, let's play with the CPB z/OS properties now
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);

		// An empty string is returned when no include libraries property is set.
		if (propertiesInput.getProperty("PLI.COMPILE.INCLIBRARIES") != null) //$NON-NLS-1$
		{
			datasets = propertiesInput.getProperty("PLI.COMPILE.INCLIBRARIES"); //$NON-NLS-1$
			
			if(online)
			{
				// Online resource, so extend the datasets list using the dependency information if we got it
				datasets = updateDatasetsFromDependenciesInfo(datasets, lresource, false);
			}		

			IOSImage sys = Platform.getAdapterManager().getAdapter(lresource, IOSImage.class);

			if (sys == null && lresource instanceof IZOSDataSetMember)
			{
				IZOSDataSetMember dsm = (IZOSDataSetMember)lresource;			
				sys = dsm.getSystem();
			}
			syslib = convertRemoteSyslibToLocal(datasets,resource,sys.getName());
			// trace for debug purposes
			Trace.trace(this, "com.ibm.ftt.services", Trace.FINE, "ZOSRemoteLocalBuiltUtil.getPLISyslib(): PLI syslib = " + syslib); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// return the value
		return syslib;
	}	
	
	/**
	 * Get the COBOL Additional JCL for Compile from the remote location passing in the resource
	 * 
	 * @param resource
	 * 
	 * @return String of the Additional JCL for compile
	 */
	public String getCOBOLAdditionalJCLCompile(IResource resource) {

		IAbstractResource lresource = null;
		String additionalCompileJCL = ""; //$NON-NLS-1$
		try {
			lresource = (IAbstractResource) resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}

		// We got a lresource, let's play with the CPB z/OS properties now
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);
		if(propertiesInput.getProperty("COBOL.COMPILE.ADDITIONALJCL") != null) {
			additionalCompileJCL = propertiesInput.getProperty("COBOL.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
			// trace for debug purposes
			Trace.trace(this, "com.ibm.ftt.services", Trace.FINE, "ZOSRemoteLocalBuiltUtil.getCOBOLAdditionalJCLCompile(): COBOL Additional JCL Compile = " + additionalCompileJCL); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// return the value
		return additionalCompileJCL;
	}
	
	/**
	 * Get the PLI Additional JCL for Compile from the remote location passing in the resource
	 * 
	 * @param resource
	 * 
	 * @return String of the Additional JCL for compile
	 */
	public String getPLIAdditionalJCLCompile(IResource resource) {

		IAbstractResource lresource = null;
		String additionalCompileJCL = ""; //$NON-NLS-1$
		try {
			lresource = (IAbstractResource) resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}

		// We got a lresource, let's play with the CPB z/OS properties now
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);
		if(propertiesInput.getProperty("PLI.COMPILE.ADDITIONALJCL") != null) {
			additionalCompileJCL = propertiesInput.getProperty("PLI.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
		}
		
		// return the value
		return additionalCompileJCL;
	}	
	
	/**
	 * Convert the remote dataset names to local cache folder paths
	 * 
	 * @param datasets
	 * @param resource
	 * 
	 * @return String of local library names
	 */
	public String convertRemoteSyslibToLocal(String datasets, IResource resource) {

		IAbstractResource lresource = null;
		try {
			lresource = (IAbstractResource) resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}

		IOSImage sys = Platform.getAdapterManager().getAdapter(lresource, IOSImage.class);
	
		if (sys == null && lresource instanceof IZOSDataSetMember)
		{
			IZOSDataSetMember dsm = (IZOSDataSetMember)lresource;			
			sys = dsm.getSystem();
		}
		// This resolves the system the same way as getCOBOLSyslib and then converts the names with
		// that system name.
		return convertRemoteSyslibToLocal(datasets,resource,sys.getName());
	}
	
	/**
	 * Convert the remote dataset names to local cache folder paths
	 * 
	 * @param datasets
	 * @param resource, 
	 * @param systemName, the system name used to locate the cache folders
	 * 
	 * @return String of local library names
	 */
	public String convertRemoteSyslibToLocal(String datasets, IResource resource, String systemName) {
		String syslib = ""; //$NON-NLS-1$

		Trace.trace(this, "com.ibm.ftt.services", Trace.FINE, "ZOSRemoteLocalBuiltUtil.convertRemoteSyslibToLocal(): Found folder with system name - " + systemName); //$NON-NLS-1$ //$NON-NLS-2$

		// replace remote datasets with local directory names
		StringTokenizer stDatasets = new StringTokenizer(datasets);
		while (stDatasets.hasMoreTokens()) {

			String datasetToken = stDatasets.nextToken();

			// For logical FS resources, look up the dataset folders in the project's internal_cache folder
			if(LogicalFSUtils.isLogicalFSResource(resource))
			{
				IProject proj = resource.getProject();
				IResource[] resourceArray = new IResource[0];
				try {
					resourceArray = proj.members();
				} catch (CoreException e) {
					e.printStackTrace();
				}
				
				/*
				 * When the offline pseudo SO/SI cache is used, 
				 * resolve the dataset folders under the offline cache folder.
				 */
				boolean usePseudoSOSICache = false;
				CacheManagerPseudoSOSI.TypeContainer container = new CacheManagerPseudoSOSI.TypeContainer();
				boolean offline = CacheManagerPseudoSOSI.isUsingOfflinePseudoSOSICache(resource);
				if(offline)
				{
					container.setTypeOffline();
					CacheManagerPseudoSOSI.initCacheFolderPath(resource, container);
					usePseudoSOSICache = true;
				}
				
				for(int i=0; i<resourceArray.length; i++) {
					IResource res = resourceArray[i];
					if(res instanceof IFolder && res.getName().equalsIgnoreCase("internal_cache")) { //$NON-NLS-1$
						IResource[] folderArray = new IResource[0];
						try {
							folderArray = ((IContainer)res).members();
						} catch (CoreException e) {
							e.printStackTrace();
						} 
						for(int j=0; j<folderArray.length; j++) {
							IResource folder2 = folderArray[j];
							// Folder names are matched to the dataset token ignoring case, and
							// only the first match per token is used because of the break. Tokens
							// with no matching folder add nothing and are not traced in this
							// branch.
							if(folder2 instanceof IFolder && folder2.getName().equalsIgnoreCase(datasetToken))	{
								String pdsFolderParm;
								if(!isLinux()) {
									// On non-Linux systems '/' is replaced by '\', so the paths
									// use one separator style in the ';' separated list.
									pdsFolderParm = folder2.getLocation().toOSString().replace('/', '\\');
									if (usePseudoSOSICache)
									{
										// With the offline pseudo SO/SI cache, the Windows path
										// comes from the offline cache folder instead of the
										// internal_cache folder. Only the match found under
										// internal_cache decides whether any path is added at all.
										IFolder pseudoFolder = CacheManagerPseudoSOSI.getOfflinePDSFolder(container, datasetToken);
										pdsFolderParm = pseudoFolder.getLocation().toOSString();
									}
									syslib = syslib + pdsFolderParm + ";"; //$NON-NLS-1$
								}
								else {
									pdsFolderParm = folder2.getLocation().toOSString();
									syslib = syslib + pdsFolderParm + ":"; //$NON-NLS-1$
								}
								break;
							}
						}
					}
				}
			} else {
				IResource folder = null;
				// Lookup order for each dataset is the pseudo SO/SI cache first, then the ASCII
				// cache when control code editing is on, then the normal cache. Each later step
				// runs only when the earlier one gave null.
				if (CacheManagerPseudoSOSI.isUsingPseudoSOSICache(resource))
				{
					//have pseudoSOSI cache
					folder = CacheManagerPseudoSOSI.getPDSFolder(systemName, datasetToken);
				}
				
				//if folder is not found from pseudoSOSI cache, move the focus to CacheManager.getFolder()
				if (folder == null)
				{
					if (isEditingFilesWithControlCodesEnabled())
					{
						//first try to find ascii files, then search the normal files if it is not found
						folder = CacheManagerAscii.getFolder(systemName, datasetToken);
						// The ASCII cache folder is used only if it exists, while a folder from
						// the normal cache is used even if it does not exist. Any non-null folder
						// adds a path.
						if (folder == null || folder.exists() == false)
						{
							folder = CacheManager.getFolder(systemName, datasetToken);	
						}
					} else {
						//not enable editing files with control codes, so just find the normal files
						folder = CacheManager.getFolder(systemName, datasetToken);
					}
				}
				if(folder != null) {
					String pdsFolderParm;
					if(!isLinux()) {
						pdsFolderParm = folder.getLocation().toOSString().replace('/', '\\');
						syslib = syslib + pdsFolderParm + ";"; //$NON-NLS-1$
					}
					else {
						pdsFolderParm = folder.getLocation().toOSString();
						syslib = syslib + pdsFolderParm + ":"; //$NON-NLS-1$
					}
				} else {
					Trace.trace(ZOSRemoteLocalBuiltUtil.class, "com.ibm.ftt.services", Trace.FINE, "*** ZOSRemoteLocalBuiltUtil.convertRemoteSyslibToLocal(): Could not find a folder  -" + datasetToken); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

		// Only a trailing separator is removed; a one-character result like ";" is left as it is
		// because the length must exceed one. Every token adds its path plus a separator, so
		// "A;B;" becomes "A;B".
		if (!isLinux() && syslib != null && syslib.length() > 1 && syslib.endsWith(";") ) { //$NON-NLS-1$
			syslib = syslib.substring(0,syslib.length()-1);
		}
		if(isLinux() && syslib != null && syslib.length() > 1 && syslib.endsWith(":")) { //$NON-NLS-1$
			syslib = syslib.substring(0,syslib.length()-1);
		}

		return syslib;
	}
	
	/**
	 * The value comes straight from the resource properties input for the resource's logical
	 * resource, and is null when the key is not set.
	 */
	public static String getRemoteLocalOptionValue(IResource resource, String key) {

		IAbstractResource lresource = null;
		try {
			lresource = (IAbstractResource) resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}

		// We got a lresource, let's play with the CPB z/OS properties now
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);
		return propertiesInput.getProperty(key);
	}
	
	// Check whether or not we are using Linux
	public boolean isLinux() {

        boolean retval = false;
        if(java.lang.System.getProperty("os.name").startsWith("Linux")) { //$NON-NLS-1$ //$NON-NLS-2$
        	retval = true;
        }
		return retval;
	}
	
	/**
	 * This reads the MVS preference that decides whether the ASCII cache is searched first for
	 * each dataset.
	 */
	public static boolean isEditingFilesWithControlCodesEnabled()
    {
    	IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
    	return store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.enable.editing.control.codes"); //$NON-NLS-1$
    }

}
