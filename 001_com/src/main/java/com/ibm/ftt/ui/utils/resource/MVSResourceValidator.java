package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.core.error.AbstractErrorReporter;
import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBSystemMappingUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.pb.mcm.IFFSDefaults;

import java.text.DecimalFormat;
import java.text.FieldPosition;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

/**
 * Validates MVS paths and picks destination paths; each failure is recorded as a status message on
 * the reporter instead of being thrown, except in getUniquePath and getTemporaryPath.
 */
public class MVSResourceValidator extends AbstractErrorReporter implements IResourceValidator { 
  private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Corp. 2001, 2002 " + //$NON-NLS-1$
                                           "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure "  //$NON-NLS-1$ 
                                           + "restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$
  /**
   * whether or not to automatically rename files when a duplicate is detected
   */
  private boolean autoRename = false;
  
  /**
	 * quirks mode: paths of binary data set types are rejected as invalid.
	 */
	private boolean fQuirksMode = false;
  
  /**
   * Constructor for MVSResourceValidator.
   * @param autoRename true if rename on duplicate is requested, and false otherwise
   */
  public MVSResourceValidator(boolean autoRename){
  	// Quirks mode is off by default, so binary data set types are accepted.
  	this(autoRename,false);
  }
  
  /**
   * Constructor for MVSResourceValidator.
   * @param autoRename true if rename on duplicate is requested, and false otherwise
   * @param fQuirksMode true if binary data set types are to be rejected
   */
  public MVSResourceValidator(boolean autoRename, boolean fQuirksMode){
    super(PBPlugin.PB_ID);
    this.autoRename = autoRename;
	this.fQuirksMode = fQuirksMode;
  }
 
  /**
   * Gets the high level qualifier for a given path.
   *
   */
  private String getHLQ(IPath path, IWorkspace workspace) {
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.getHLQ(IPath,IWorkspace) begins ..."); //$NON-NLS-1$
  	String retVal = null;
    // A null or empty path yields null without touching the workspace.
    if ((path!=null)&&(path.segmentCount()!=0)) {
      IWorkspaceRoot root = workspace.getRoot();
      String projectName = path.segment(0);
      if (projectName!=null) {
        IProject project = root.getProject(projectName);
        if (PBResourceUtils.getResourceUtils().isSystemProject(project)) {
          // For a system project the qualifier is the text after the first dot; with no dot,
          // indexOf gives -1 and the whole project name is returned.
          int indx = projectName.indexOf("."); //$NON-NLS-1$
          retVal = projectName.substring(indx+1);
        } else {
          PBWorkspace pbworkspace = PBWorkspaceFactory.getWorkspace();
          retVal = pbworkspace.getProperty(project, "id"); //$NON-NLS-1$
        }
      } // else, the project was null
      // An empty qualifier is reported as null so callers only have to test for one "absent"
      // value.
      if ("".equals(retVal)) { //$NON-NLS-1$
      	retVal = null;
      }
    }
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.getHLQ(IPath,IWorkspace) ends."); //$NON-NLS-1$
  	return retVal;
  }
  
  /**
   * Return a boolen indicator if the specified path is for a binary data set type.
   * 
   * @param path
   * @param workspace
   * @return true if it is a binary type data set
   */
  private boolean isBinaryType(IPath path, IWorkspace workspace) {
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.isBinaryType(IPath,IWorkspace) begins ..."); //$NON-NLS-1$
  	// Starts as true, so a path with no system counts as binary; a system with no transfer type
  	// also stays true and records a MissingMapping message.
  	boolean retVal = true;
    PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
    PBSystem system = resourceUtils.findSystem(path);
    if (system!=null) {
      PBSystemMappingUtil.getPBSystemMappingUtil(system);
      String transferType = PBSystemMappingUtil.getTransferType(path);
      if (transferType!=null) {
        // Only this one transport entry counts as binary; any other non-null transfer type is
        // treated as text.
        if (IFFSDefaults.FFS_TRANSPORTS[1].equals(transferType)) {
        	retVal = true;
        } else {
        	retVal = false;
        }
      } else {
        addStatusMsg(IStatus.ERROR,4,"%MVSResourceValidator.MissingMapping",new Object[]{path.toString()}); //$NON-NLS-1$
      }
    }
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.isBinaryType(IPath,IWorkspace) ends."); //$NON-NLS-1$
  	return retVal;
  }
  
  /**
   * Validate if the specified path matched the established mapping.
   * The path passed is presumed to be a leaf file within the system (i.e. not a container such as a project). If
   * the underlying path does not identify a leaf, a wrong result can be derived.
   *
   * @param path the path
   * @return boolean true if path matches the mapping
   */
  private boolean matchedMapping(IPath path, IWorkspace workspace) {
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.matchedMapping(IPath,IWorkspace) begins ..."); //$NON-NLS-1$
  	boolean retVal = false;
	try {
      
      ZOSResourceIdentifier identifier = ZOSResourceIdentifier.getResourceIdentifier(path);
      String extension = path.getFileExtension();
      // The extension mapped for the path is compared without regard to case; a missing file
      // extension is compared as the empty string.
      String mappedExtension = identifier.getExtension();
      if (extension==null)
        { extension=""; } //$NON-NLS-1$
      if (extension.equalsIgnoreCase(mappedExtension))
        { retVal = true; }
    } catch (CoreException ex){
      PBPlugin.writeMsg(4,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.matchedMapping: exception",ex); //$NON-NLS-1$
      retVal = false;
    }
    // Both a mismatch and a CoreException end here, so either one adds exactly one MissingMapping
    // message.
    if (!retVal) {
      addStatusMsg(IStatus.ERROR,4,"%MVSResourceValidator.MissingMapping",new Object[]{path.toString()}); //$NON-NLS-1$
    }
	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.matchedMapping(IPath,IWorkspace) ends."); //$NON-NLS-1$
	return retVal;
  }

  /**
   * Validate that the specified path is a valid MVS path.
   * Any status messages explaining the reason are available through getStatus.
   *
   * @param p
   * @return true if no errors detected
   */
  public boolean isValidPath(IPath p, IWorkspace workspace) {
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.isValidPath(IPath,IWorkspace) begins ..."); //$NON-NLS-1$
  	boolean retVal = false;
  	// A single segment names only a project and is never valid; a null path is also rejected.
  	if ((p!=null)&&(p.segmentCount()>1)) {
	  	try {
	  		// Called only for its exception: a path the identifier cannot parse jumps to the catch
	  		// block and its status is kept.
	  		ZOSResourceIdentifier.getResourceIdentifier(p);
	  		retVal = true;
	  		if (retVal) {
	  			retVal = matchedMapping(p,workspace);
	  		}
			// The binary check runs only after the mapping matched, so an unmapped path gets the
			// mapping error and not the binary one.
			if(retVal && fQuirksMode) {
				if(isBinaryType(p, workspace)) {
					retVal = false;
					addStatusMsg(IStatus.ERROR,1,"%MVSResourceValidator.UnsupportedBinaryModuleOp",new Object[]{p.toString()});				
				}
			}	  		
	  	} catch (CoreException ex){
	      retVal = false;
	      addStatusMsg(ex.getStatus());
	      PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.isValidPath: Invalid path detected.",ex); //$NON-NLS-1$
	    }
	}
	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.isValidPath(IPath,IWorkspace) ends."); //$NON-NLS-1$
	return retVal;
  }

  /**
   * Normalize a given path back to a valid path.
   *
   * @param aPath
   * @return path corresponding to normalized path
   */
  public IPath normalizePath(IPath aPath, IWorkspace workspace) {
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.normalizePath(IPath,IWorkspace) begins ..."); //$NON-NLS-1$
  	IPath retVal = null;
    
    PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils(); 
    // Returns null when no system owns the path; callers must handle null as well as a path.
    PBSystem system = resourceUtils.findSystem(aPath); 
    if (system!=null) {
      PBSystemMappingUtil.getPBSystemMappingUtil(system);
  
      aPath.segment(0);
              
      // The first segment is kept as is; the remaining segments are upper-cased
      // and the extension is normalized through the mapping
      retVal = (IPath)aPath.clone();
      // Example: /Proj/abc.cbl becomes /Proj/ABC.<normalized ext>; the project segment keeps its
      // case. A path with only one segment is returned as a copy with no changes.
      if (aPath.segmentCount()>1) {
      	retVal = retVal.removeLastSegments(aPath.segmentCount()-1);
        for (int i=1;i<aPath.segmentCount();i++) {
          retVal = retVal.append(aPath.segment(i).toUpperCase());
        }
        String extension = retVal.getFileExtension();
        if (extension!=null) {
          String normalizedExtension = PBSystemMappingUtil.getPBSystemMappingUtil(system).normalizeExtension(aPath,extension);
          if (normalizedExtension!=null) {
          	retVal = retVal.removeFileExtension().addFileExtension(normalizedExtension);
          } else {
          	// With no normalized form, the upper-cased extension is put back in lower case as
          	// originally given.
          	retVal = retVal.removeFileExtension().addFileExtension(extension);
          }
        }
      }
    }
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.normalizePath(IPath,IWorkspace) ends."); //$NON-NLS-1$
  	return retVal;
  }

  /**
   * Get a temporary path (T000000, T000001, ...) beside the given path
   * that does not exist yet in the workspace.
   *
   * @param aPath
   * @return the temporary path, or null if none is available
   * @exception CoreException on an error condition
   */
  public IPath getTemporaryPath(IPath aPath, IWorkspace workspace) throws CoreException {
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.getTemporaryPath(IPath,IWorkspace) begins ..."); //$NON-NLS-1$
  	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
	PBSystem system = resourceUtils.findSystem(aPath);
	IPath retVal = null;
	if (system!=null) {
		PBSystemMappingUtil.getPBSystemMappingUtil(system);
		// Candidates are made in the same container as aPath, and only aPath's extension is
		// reused.
		IPath parentPath = aPath.removeLastSegments(1);
		if (parentPath!=null) {
			int i=0;
			boolean done = false;
  	     	// Compute the unique partial qualifier
  	     	DecimalFormat formatter = new DecimalFormat("000000"); //$NON-NLS-1$
  	     	do {
	      		StringBuffer buf = new StringBuffer("T"); //$NON-NLS-1$
	     		// The counter is zero-padded to six digits after the "T", for example 42 gives
	     		// T000042.
	     		buf = formatter.format(((long)i), buf, new FieldPosition(DecimalFormat.INTEGER_FIELD));
	      		String filename = buf.toString();
	
	        	retVal = parentPath.append(filename);
				// Add an extension if we have one
	        	String extension = aPath.getFileExtension();
	        	if (extension!=null) {
	        		extension = PBSystemMappingUtil.getPBSystemMappingUtil(system).normalizeExtension(aPath, extension);
	        		if (extension!=null) {
	        			retVal = retVal.addFileExtension(extension);
				    } else {
				    	// extension is already null here, so the message ends in "null" and not
				    	// the unmapped name.
				    	PBPlugin.writeMsg(3, "*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.getTemporaryPath: could not find extension in mapping: "+extension); //$NON-NLS-1$
				    }
	        	}
				
	        	// Existence is checked without regard to case, so T000001 is taken if t000001
	        	// exists; a taken name resets the result to null.
	        	if (PBResourceUtils.getResourceUtils().containsCaseInsensitive(workspace.getRoot(), retVal)!=null) {
					retVal = null;
				} else {
					done = true;
				}
	      	} while (!(done)&&(++i<1000000));
		}
	}

  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.getTemporaryPath(IPath,IWorkspace) ends."); //$NON-NLS-1$
  	return retVal;
  }

  /**
   * Get the specified path if no resource exists there.
   * Throws a DuplicateResourceException if a resource already exists at the path.
   * @param aPath
   * @return the path
   */
  public IPath getUniquePath(IPath aPath, IWorkspace workspace) throws CoreException {
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.getUniquePath(IPath,IWorkspace) begins ..."); //$NON-NLS-1$
  	IPath retVal = null;
    // The check ignores case, so a resource that differs from aPath only in case counts as a
    // duplicate.
    IResource resource = PBResourceUtils.getResourceUtils().containsCaseInsensitive(workspace.getRoot(), aPath);
    if (resource!=null) {
      throw new DuplicateResourceException(aPath, resource);
    } else {
    	retVal = aPath;
    }
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.getUniquePath(IPath,IWorkspace) ends."); //$NON-NLS-1$
  	return retVal;
  }

  /**
   * Validate the specified source and path entries. 
   *
   * @param src the source
   * @param dest the path
   * @param workspace the workspace being acted on 
   */
  public boolean isValidSrc(IResource src, IPath dest, IWorkspace workspace) {
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.isValidSrc(IResource,IPath,IWorkspace) begins ..."); //$NON-NLS-1$
  	boolean retVal = true;
  	// Folders cannot be copied to a destination at all; dest is still named in the message.
  	if (src.getType()==IResource.FOLDER) {
  		retVal = false;
  		addStatusMsg(IStatus.ERROR,1,"%MVSResourceValidator.UnsupportedDestinationPDS",new Object[]{dest.toString()}); //$NON-NLS-1$
  	} else if (!isValidPath(dest, workspace)) {
      retVal = false;
  	} else if (src.getFullPath().equals(dest)) {
  		retVal = false;
  		addStatusMsg(IStatus.ERROR,1,"%MVSResourceValidator.CopyToSelf",new Object[]{dest.toString()}); //$NON-NLS-1$
  	}
  	PBPlugin.writeMsg(7,"*** com.ibm.ftt.ui.utils.resource.MVSResourceValidator.isValidSrc(IResource,IPath,IWorkspace) ends."); //$NON-NLS-1$
  	return retVal;
  }
  /* (non-Javadoc)
   * @see com.ibm.ftt.core.error.AbstractErrorReporter#getResource(java.lang.String, java.lang.Object[])
   */
  protected String getResource(String msgKey, Object[] objects) {
    // Null arguments go to the lookup that takes no arguments.
    if (objects == null) {
      return PBPlugin.getResource(msgKey);
    } 
    return PBPlugin.getResource(msgKey, objects);
  }
}
