package com.ibm.ftt.projects.core.impl.configurations;

import com.ibm.ftt.common.logging.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * This class is used as the root element for configuration in host based projects
 */
public abstract class HostBasedConfigurationElement implements HostBasedConfigurationConstants
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	// list of children to processes
    private List<HostBasedConfigurationElement> _children;

    // id of the configuration file
    private final String _fileId;

    // subsystem the element was downloaded from
    private final ISubSystem _subSystem; 

    // attributes
    private String _name;
    private IPath _configHomePath;
    private IPath _configFilePath;
    private IFile _inputFile;
   
    /**
     * constructor
     */
    public HostBasedConfigurationElement(String fileId, ISubSystem subSystem) 
    {
        _fileId = fileId;
        _subSystem = subSystem;
    }
     
    /**
     * This method gets all files which this element references
     * @return List of Ifiles
     */
    public List<IFile> getAllFiles(){
    	
    	List<IFile> list = new ArrayList<IFile>();
    	return getAllFiles(list);
    	
    }
    
    /**
     * This method gets all files which this element references
     * @param fileList The list to populate with files
     * @return List of Ifiles
     */
    protected List<IFile> getAllFiles(List<IFile> fileList){
    	// The input file is added before the children, so the list is in depth first, parent first
    	// order, for example instance, definition, then each subproject.
    	fileList.add(getInputFile());
    	
    	for(HostBasedConfigurationElement element : getChildren()){
    		// The same list is passed down and returned, so all descendants append into one list
    		// rather than building copies.
    		fileList = element.getAllFiles(fileList);
    	}
    	
    	return fileList;
    	
    }
 
    /**
     * This method records the paths and refreshes the local file
     * @return false if the local file could not be refreshed
     */
    public boolean load(IPath configHomePath, IPath configFilePath, IFile localFile, IPath localRootPath)
    {
        // Paths and file are recorded before the refresh, so they are set even when load returns
        // false.
        _configHomePath = configHomePath;
        _configFilePath = configFilePath;        
        _inputFile = localFile;
        
        try {
			// DEPTH_ZERO refreshes only this file, not any folder contents, so the workspace sees
			// the copy just downloaded.
			localFile.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
		} catch (CoreException e) {
			String msg = NLS.bind("HostBasedConfigurationElement#load - Exception when refreshing file {0}", localFile.getFullPath()); 
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.core.impl", e); 
			return false; // Stop processing if we get an error refreshing a file
		}

        return true;
    }
    
    /**
     * accept method that allows visitor implementations to be run accross the
     * tree of elements
     * @param visitor
     * @throws CoreException
     */
    public void accept(HostBasedConfigurationVisitor visitor) throws CoreException
    {
        // Children are visited only when visit returns false; returning true prunes this element's
        // subtree.
        if (!visitor.visit(this))
        {
            // Uses getChildren, which creates the list lazily, so an element whose children were
            // never requested has nothing to visit.
            for (HostBasedConfigurationElement element : getChildren()) 
            {
                    element.accept(visitor); 
            }
        }
    }

    /**
     * getter for the element children
     * @return List of children
     */
    public  List<HostBasedConfigurationElement> getChildren()
    {
        // Created on first use; callers add to the returned list directly, so it must be this same
        // instance every time.
        if( _children == null)
        {
            _children = new ArrayList<HostBasedConfigurationElement>();
        }
        return _children;
    }
    
    protected  String getFileId()
    {
        return _fileId;
    }

    public ISubSystem getSubSystem()
    {
        return _subSystem;
    }
    
    public String getName() 
    {
        return _name;
    }
 
    protected  void setName( String name )
    {
        _name = name;
    }

    public IPath getConfigHomePath() {
        return _configHomePath;
    }

    public IPath getConfigFilePath() {
        return _configFilePath;
    }

    public IFile getInputFile() 
    {
        return _inputFile;
    }
}
