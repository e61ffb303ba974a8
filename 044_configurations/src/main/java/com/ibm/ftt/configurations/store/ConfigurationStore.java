/*
 * Serves configuration file contents from local disk as Eclipse resource traversals, and builds
 * per-store instances bound to a store id and a remote subsystem. getFileContents chooses between
 * the local copy and a newer local update copy. It wraps the chosen path through getLocalFile into
 * a workspace resource, and getResourceTraversal packs that resource into a one-element traversal
 * array. CreateResourceJob separately places a local file in the configuration cache project as a
 * link or a copy.
 */
package com.ibm.ftt.configurations.store;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationStore;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFileResource;

import java.io.File;
import java.io.FileInputStream;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.IHostFile;

/**
 * This implements the IConfigurationStore extension point.
 * 
 */
public class ConfigurationStore implements IConfigurationStore, IConfigurationConstants{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM" +
    ", 5724-T07" +
    ", Copyright IBM Corp. 2010, 2011 All rights reserved.  US Government Users Restricted Rights" +
    " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Shared by all instances; each getInstance call reassigns it from the registry lookup.
   */
  protected static ConfigurationClassRegistry configRegistry = null;
  /**
   * Created lazily by getConfigurationStore and reused on later calls.
   */
  protected static ConfigurationStore configurationStore = null;
  

  
  protected String _storeId;
  protected ISubSystem _subSystem;


  /**
   * Creates a new store of this store's runtime class for the given store id and subsystem.
   */
  public ConfigurationStore getInstance(String storeId, ISubSystem subSystem)
  {
	ConfigurationStore configStoreNew = null;
	try
	{
		// Instantiates the receiver's runtime class, so a subclass yields a subclass instance;
		// this needs an accessible no-argument constructor. A failure is logged rather than
		// thrown: null is returned if instantiation fails, and a partly set up instance if the
		// failure comes later.
		configStoreNew = getClass().newInstance();
	    configStoreNew.setStoreId(storeId); 
	    configStoreNew.setSubSystem(subSystem);
	    configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
	}
	catch(Throwable e)
	{
      LogUtil.log(IStatus.ERROR, "Exception when creating a new instance for "+storeId, "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	return configStoreNew;
	
  }
  
	public static ConfigurationStore getConfigurationStore() {
		if (configurationStore ==null) {
			configurationStore = new ConfigurationStore();
		}
		return configurationStore;
	}

  public void checkVersion(String version, File inputFile)
  {
	  
  }

  public ResourceTraversal[] getFileContents(IConfigurationFile configurationFile, IPath configPath, String encodeFormat)
  {
	    ConfigurationFile configuration = (ConfigurationFile)configurationFile;
	    // Both candidate paths keep only the last segment of configPath under their base
	    // directory, e.g. base "/cache/x" and "p/q/sys.xml" give "/cache/x/sys.xml" with the
	    // platform separator.
	    String localPath = configurationFile.getLocalPath()+File.separator+configPath.lastSegment();
		// return whole group data
		if (!configuration.isGlobalConfigurationFile() && configuration.getGroupId().equals("")) //$NON-NLS-1$
		{

			// Reached only for non-global files with an empty group id. The update copy wins when
			// it exists and the local copy is missing or older: local modified at 1000 and update
			// at 2000 selects the update path, while local at 3000 falls through to the local
			// copy.
			String localUpdatePath = configuration.getLocalUpdatePath()+File.separator+configPath.lastSegment();
			File updatefile = new File(localUpdatePath);
			if (updatefile.exists())
			{
				File file = new File(localPath);
				if (file.exists())
				{
					if (file.lastModified() < updatefile.lastModified())
					  return getResourceTraversal(getLocalFile(configurationFile.getFileId(), localUpdatePath, _subSystem));  
				}else
				{
				    return getResourceTraversal(getLocalFile(configurationFile.getFileId(), localUpdatePath, _subSystem));  
				}
			}
		}
		
		// return configuration data
		File file = new File(localPath);
       	// When the update copy is not chosen, the local copy is served only if it exists;
       	// otherwise null means there is no content.
       	if(file.exists() )
       	{
       		return getResourceTraversal(getLocalFile(configurationFile.getFileId(), localPath, _subSystem));  	
       	}

		return null;
	  }
  /**
   * This store does not track directories, so this always returns <code>false</code>.
   * @param directoryPath
   * @return boolean <code>false</code>
   */
  public boolean isDirectoryExist(String directoryPath){
      return false;
  }
  /**
   * set the file permission
   * @param remotePath
   * @param fileName
   * @param uploadFileMask
   */
  public void setFilePermission(String remotePath, String fileName, String uploadFileMask)
  {
  }
 

  public String[] downloadMultiple(IConfigurationFile configurationFile,IHostFile[] files, String encoding, boolean isTime)
  {
	return null;
  }
  
  public void uploadFile(String localPath, String fileName, String remotePath, String encoding) throws SystemMessageException{
      
  }

  public void  uploadMultiple(String localPath, String remotePath, String[] fileNames, String encoding) throws SystemMessageException{
      
  }
  
 

 public ConfigurationHostFile[] getFileList(String fileId,
				String filePath)
  {
		return null;
  }
 
  
  /**
   * Background job that registers a local configuration file in the cache project; the path
   * decides between linking and copying.
   */
  protected static class CreateResourceJob  extends Job
  {
    String configId;
    String localRscPath;
    ISubSystem system;
    
    protected CreateResourceJob(String fileId, String localPath, ISubSystem subSystem)
     {
       super("Create local Resource for Configuratin File"); //$NON-NLS-1$
       configId = fileId;
       localRscPath = localPath;
       system = subSystem;
     }
   
    protected IStatus run(IProgressMonitor monitor)
    {
    	IFile ifile = null;
		IPath configIpath = new Path(localRscPath);
		try{
			// Paths containing this folder name become links at the project root, named by the
			// last segment; ALLOW_MISSING_LOCAL lets the link be made even if the target is
			// absent.
			if(localRscPath.contains("RemoteConfigurationFiles")){ //$NON-NLS-1$
				ifile = ConfigurationCacheManager.getProject().getFile(configIpath.lastSegment());
				ifile.createLink(configIpath, IResource.ALLOW_MISSING_LOCAL, null);
			}else {

				// Other files are copied into a project folder named after the subsystem's host
				// alias, which is created on first use.
				IFolder sysfolder = ConfigurationCacheManager.getProject().getFolder(system.getHostAliasName());
				if(!sysfolder.exists()){// if the folder does not exist
					sysfolder.create(IResource.FORCE, true, null);
				}
				ifile = sysfolder.getFile(configIpath.lastSegment());
				// IFile.create fails on an existing resource, so any earlier copy is removed first
				// to let the new content replace it.
				if(ifile.exists()){// if the file exists, then delete it
					ifile.delete(IResource.FORCE, null);
				}
				File localFile = new File(localRscPath);		
				ifile.create(new FileInputStream(localFile), IResource.FORCE, null);	  
			}
		}catch(Throwable e){
		      // Failures are logged with the file id and path instead of being propagated to the
		      // caller.
		      LogUtil.log(IStatus.ERROR, "Exception when creating IFile resource for fileId="+configId+", localPath="+localRscPath, "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$  //$NON-NLS-2$
		}

    	  return Status.OK_STATUS;
    }
  }
  
  /**
   * Wraps localPath in a ConfigurationFileResource tied to the cache project's workspace,
   * constructing it directly from the path instead of looking it up through the project.
   */
  public IFile getLocalFile(String fileId, String localPath, ISubSystem subSystem)
  {	
	    IPath configIpath = new Path(localPath);
	    Workspace workspace = (Workspace)ConfigurationCacheManager.getProject().getWorkspace();
		ConfigurationFileResource fileRsc = new ConfigurationFileResource(configIpath, workspace);  
		return fileRsc;
  }

  public ResourceTraversal[] getResourceTraversal(IFile ifile)
  {		
	    IResource iResources[] = new IResource[1];
		iResources[0] = ifile;
		// DEPTH_ONE covers a resource and its direct children; for a single file that is just the
		// file itself.
		ResourceTraversal rt = new ResourceTraversal(iResources, IResource.DEPTH_ONE, IResource.NONE);	
		return new ResourceTraversal[]{rt};
  }
  
  public ResourceTraversal[] getResourceTraversals(IFile[] ifiles)
  {		
	    // All files go into one traversal rather than one per file; a null array throws
	    // NullPointerException when its length is read.
	    IResource iResources[] = new IResource[ifiles.length];
	    for (int i=0; i < ifiles.length; i++)
	    	iResources[i] = ifiles[i];
		ResourceTraversal rt = new ResourceTraversal(iResources, IResource.DEPTH_ONE, IResource.NONE);	
		return new ResourceTraversal[]{rt};
  }

  
public long getTime(String fileId, String configPath) {
		
		return 0L;
	}
public void setStoreId(String storeId) {
	_storeId = storeId;
	
}

  public void setSubSystem(ISubSystem subSystem)
  {
    _subSystem = subSystem;
  }

}
