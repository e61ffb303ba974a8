package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.xml.sax.SAXException;

/**
 * Configuration File for the Specific Mapping file.
 */
public class SpecificMappingConfigurationFile extends ConfigurationFile implements
		IMVSConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - " + //$NON-NLS-1$
            "Property of Example Vendor, 5724-T07, " + //$NON-NLS-1$
            "Copyright Example Vendor Inc. 2010 All rights reserved. " + //$NON-NLS-1$
            " US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
            "restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
	
	private static final long UNDEFINED_TIMESTAMP = -1L;
	private static final QualifiedName QNAME_MERGED_TIMESTAMP = new QualifiedName("com.ibm.ftt.resources.zos.mapping.specificmapping", //$NON-NLS-1$
																				   "merge.timestamp"); //$NON-NLS-1$
	
	
	/**
	 * override the superclass method to initialize the contents of my using the corresponding 
	 * properties in the extended properties.
	 */
	public ResourceTraversal[] getContents() {
		ResourceTraversal[] traversals = super.getContents();
	
		// supply the initial map contents from the extended property.
		if (getProperty("HLQNAME") != null) { //$NON-NLS-1$
	
			IFile file = null;
			String fileName = MappingManager.getHLQMappingFileName( getProperty("HLQNAME")); //$NON-NLS-1$
			

			// if the file already exists, then
			// the default contents must have already been created and
			// we are updating a configuration file that was already
			// once updated previously.  We can continue to merge the 
			// main local copy of the mapping file with the ptc copy into
			// the updated file.
			if (exists(fileName)) {
				file = mergeResourceMapping(fileName);
			} else {
				IProject configProject = ConfigurationCacheManager.getProject();
				IPath localUpdatePath = new Path(getLocalUpdatePath());
				IPath projectPath = configProject.getLocation();
				IPath relativePath = localUpdatePath.makeRelativeTo(projectPath);
				// The update folder is addressed relative to the config project, so it must lie
				// under the project location.
				IContainer contaierFolder = configProject.getFolder(relativePath);

				file = getDefaultFile(contaierFolder);
			}
			// The single HLQ mapping file replaces whatever the superclass returned.
			traversals = new ResourceTraversal[] {new ResourceTraversal(new IResource[] { file }, IResource.DEPTH_ONE, 0)};
		}
		
		return traversals;
	}
	
	/**
	 * intended to create files contents for project content files in parent folder
	 * that do not exist in the parent folder. The parent folder may or 
	 * may not exist.
	 * 
	 * @param parent  the parent folder where files created for it.
	 * @return the list of the files.
	 */
	protected IFile[][] getDefaultContents(IContainer parent) {
		if ( getProperty("HLQNAME") == null) { //$NON-NLS-1$
			return super.getDefaultContents(parent);
		}
		IFile file = getDefaultFile(parent);
		return new IFile[][] { { file } }; 
	}
	
	
	private IFile getDefaultFile(IContainer parent) {
		String fileName = MappingManager.getHLQMappingFileName( getProperty("HLQNAME")); //$NON-NLS-1$
		IFile file = parent.getFile(new Path(fileName));
		// The disk is checked as well, because the workspace may not yet know about a file written
		// outside it.
		boolean exists = file.exists() || file.getLocation().toFile().exists();
		if (!exists) {
		 	// store default mapping
			IMVSFileMappingRoot mappingRoot =  MappingManager.getDefaultHLQMappingRoot(getProperty("HLQNAME")); //$NON-NLS-1$
			String pathName = file.getLocation().toOSString();
			try {
				// The file is written straight to disk, so the workspace learns of it only through
				// the refresh job below.
				new MappingWriter(mappingRoot).write(pathName);
				// new mapping file... refresh local copy so we see it in the UI
				Job job = new Job("Refresh local file: " + file)
				{
					protected IStatus run(IProgressMonitor monitor)
					{
						IStatus status = null;
						try
						{
							file.refreshLocal(IResource.DEPTH_ZERO, null);
						}
						catch (CoreException ce)
						{
							status = new Status(Status.ERROR,"com.ibm.ftt.resources.zos",ce.getMessage(),ce); //$NON-NLS-1$
						}
						if (status == null)
						{
							status =  new Status(IStatus.OK, "com.ibm.ftt.resources.zos", ""); //$NON-NLS-1$ //$NON-NLS-2$
						}
						return status;
					}
				};
				// A system job runs in the background and is hidden from the user. The caller gets
				// the file back before the refresh has happened.
				job.setSystem(true);
				job.schedule();
			} catch (IOException e) {
				ZosPlugin.logError(NLS.bind(ZOSResourcesResources.StoreMappingFailed, pathName), e);
			}
		}
		return file;
	}
	
	/**
	 * Uploads the updated files and then tags each local update copy with the
	 * timestamp of the corresponding ptc copy.
	 */
	protected void uploadUpdatedFiles(String localPath, String[] fileNames, String remoteGroupId) throws SystemMessageException {
		// The upload happens first; the tags below are set only after it has not thrown.
		super.uploadUpdatedFiles(localPath, fileNames, remoteGroupId);
		
		// set tag to the updated file
		if (fileNames.length > 0) {
			
			IWorkspaceRoot root = ConfigurationCacheManager.getProject().getWorkspace().getRoot();
			IPath ptcPath = new Path(getLocalPath());
			IPath localUpdatePath = new Path(getLocalUpdatePath());
			
			for (String filename : fileNames) {
				IFile ptcFile = root.getFileForLocation(ptcPath.append(filename));
				IFile localUpdate = root.getFileForLocation(localUpdatePath.append(filename));
				
				// synch in case we have editted any files
				try
				{
					ptcFile.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
					localUpdate.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
				}
				catch (CoreException ce) {}
				
				if (ptcFile.exists()) {
					// The update copy is tagged with the ptc copy's timestamp. A later
					// mergeResourceMapping then merges only if the ptc copy changes again. If the
					// ptc file is missing, no tag is set.
					setMergedTimestamp(localUpdate, ptcFile.getLocalTimeStamp());
				}
			}
		}
	}
	
	  /*
     *  If the local (ptc) copy is more recent than the timestamp last merged into the
     *  update copy, then merge the mappings of the ptc copy and the update copy into the
     *  update file; the ptc mapping wins in case of conflict.  If the update copy was
     *  never merged, the ptc copy is copied into it.
     *
     * The merge timestamp is set on the update copy afterwards and when it is uploaded.
     */
    private IFile mergeResourceMapping(String fileName) {
    	
    	IProject configProject = ConfigurationCacheManager.getProject();
		IPath projectPath = configProject.getLocation();
		
	 	// local main, ptc's copy
		IPath localPath = new Path(getLocalPath());
		localPath = localPath.makeRelativeTo(projectPath).append(fileName);
		IFile localFile = configProject.getFile(localPath);
		
		// local backup copy = local merge
		IPath localUpdatePath = new Path(getLocalUpdatePath());
		localUpdatePath = localUpdatePath.makeRelativeTo(projectPath).append(fileName);
		IFile  localUpdateFile = configProject.getFile(localUpdatePath);
		
		// synch in case we have editted any files
		try
		{
			// Refreshing brings the workspace in line with the disk, so exists() and
			// getLocalTimeStamp() see edits made outside the workspace. Refresh failures are
			// ignored.
			localFile.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
			localUpdateFile.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
		}
		catch (CoreException ce) {}
		
    	// UNDEFINED_TIMESTAMP (-1) means the update copy is missing, was never tagged, or its tag
    	// could not be read or parsed.
    	long localUpdateTimestamp = getMergedTimestamp(localUpdateFile);
    	long localTimestamp = UNDEFINED_TIMESTAMP;
    	if (localFile.exists()) {
    		localTimestamp = localFile.getLocalTimeStamp();
    	}

    	// A missing ptc copy gives UNDEFINED_TIMESTAMP (-1), which is never greater than any
    	// stored timestamp, so no merge happens. A ptc copy stamped 2000 with a stored merge stamp
    	// of 1500 triggers a merge; a stored 2000 does not.
    	if (localTimestamp > localUpdateTimestamp) {
    		
    		// we need to merge in case the mainline has recent changes.
    		if (localUpdateTimestamp >= 0)  {
    			
    			// the ptc copy
    			IMVSFileMappingRoot latestRoot = loadMappingRoot(localFile);
    			// the local copy
    			IMVSFileMappingRoot localRoot =  loadMappingRoot(localUpdateFile);
    			if (latestRoot == null || localRoot == null) {
    				return localUpdateFile;
    			}
    	
    			// The copy that represents ptc is more authoritative in conflict;
    			// mappings of the local copy are only added when their criterion is not in the ptc copy.
    			Map<String,IMVSFileMapping> configMap = new HashMap<String,IMVSFileMapping>();
    			// The ptc mappings go in first, so a local mapping with the same criterion is
    			// skipped by containsKey below and the ptc entry wins. Duplicate criteria within
    			// the ptc copy keep the last one.
    			for(IMVSFileMapping mapping:latestRoot.getChildren()) {
    				String criteria = ((MVSFileMapping) mapping).getCriterion();
    				configMap.put(criteria, (mapping));
    			}
    	
    			for(IMVSFileMapping mapping:localRoot.getChildren()) {
    				String criteria = ((MVSFileMapping) mapping).getCriterion();
    				
    				if (!configMap.containsKey(criteria)) {
    					configMap.put(criteria, mapping);
    				}
    			}
    	
    			// now insert the mapping into
    			latestRoot.getChildren().clear();
    			if (!configMap.isEmpty()) {
    				// Order follows HashMap iteration, not the order of either source file.
    				latestRoot.getChildren().addAll(configMap.values());
    			}
    	
    			// need to write out the mapping...
    			String localUpdateFilePath = localUpdateFile.getLocation().toOSString();
    			try {
    				new MappingWriter(latestRoot).write(localUpdateFile.getLocation().toOSString());
    				// refresh so that update above is available to the UI
    				localUpdateFile.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
    			} catch (IOException e) {
    				ZosPlugin.logError(NLS.bind(ZOSResourcesResources.StoreMappingFailed, localUpdateFilePath ), e);
    			}
    			// failures refreshing the local resource are ignored
    			catch (CoreException ce) {};
    		}
    		
    		// the update copy was never merged.  We can just copy the ptc copy into the update copy.
    		else {
    			// A never-merged update copy may not exist yet. getDefaultFile writes the default
    			// mapping first if needed, so setContents has a file to overwrite.
    			localUpdateFile = getDefaultFile(localUpdateFile.getParent());
    			try {
    				localUpdateFile.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
    				localUpdateFile.setContents(localFile.getContents(), IResource.FORCE, new NullProgressMonitor());
    				localUpdateFile.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
    			} catch (CoreException e) { 
    			}
    		}
    		
    		// set the merge timestamp.
    		setMergedTimestamp(localUpdateFile, localTimestamp);
    	}
    	
    	// This may be the file replaced by getDefaultFile in the never-merged branch. It stays
    	// unchanged when the ptc copy is not newer.
    	return localUpdateFile;
    }
    
    /**
     * Returns null when the file is missing or cannot be parsed.
     */
    private IMVSFileMappingRoot loadMappingRoot(IFile mappingFile) {
    	IMVSFileMappingRoot root = null;
    	
    	if (mappingFile != null && mappingFile.exists()) {
    		try {
    			MappingParser mappingParser = new MappingParser();
    			root = mappingParser.parse("", mappingFile.getLocation().toOSString()); //$NON-NLS-1$
    			} catch (IOException e) {
    				LogUtil.log(IStatus.ERROR, "SpecificMappingConfigurationFile#loadMappingRoot: "+e.toString(),"com.ibm.ftt.resources.zos",e); //$NON-NLS-1$ //$NON-NLS-2$
    			} catch (SAXException e) {
    				LogUtil.log(IStatus.ERROR, "SpecificMappingConfigurationFile#loadMappingRoot: "+e.toString(),"com.ibm.ftt.resources.zos",e); //$NON-NLS-1$ //$NON-NLS-2$
    			}
    	}
    	
    	return root;
    }
    
    /**
     * Returns UNDEFINED_TIMESTAMP when the file does not exist, has no tag, or the tag cannot be
     * read or parsed as a long.
     */
    private long getMergedTimestamp(IFile localUpdateFile) {
    	
    	long timestamp = UNDEFINED_TIMESTAMP;
    	if (localUpdateFile != null && localUpdateFile.exists()) {
    	
    		try {
				String value = localUpdateFile.getPersistentProperty(QNAME_MERGED_TIMESTAMP);
				if (value != null) {
					timestamp = Long.parseLong(value);
				}
			} catch (CoreException e) {
				timestamp = UNDEFINED_TIMESTAMP;
			} catch (NumberFormatException e) { 
				timestamp = UNDEFINED_TIMESTAMP;
			}
    	}
    	
    	return timestamp;
    }
    
    private void setMergedTimestamp(IFile localUpdateFile, long timestamp) {
    	
    	// Persistent properties can only be set on existing resources, so a missing file is left
    	// untagged without any error.
    	if (localUpdateFile != null && localUpdateFile.exists()) {
    	
    		try {
				localUpdateFile.setPersistentProperty(QNAME_MERGED_TIMESTAMP, Long.toString(timestamp));
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "SpecificMappingConfigurationFile#setMergedTimestamp: "+e.toString(),"com.ibm.ftt.resources.zos",e); //$NON-NLS-1$ //$NON-NLS-2$
			}
    	}
    }
}
