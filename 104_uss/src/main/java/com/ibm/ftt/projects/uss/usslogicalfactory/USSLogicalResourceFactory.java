/*
 * Builds USS logical resources that mirror physical HFS directories, symbolic links and files.
 * getLogicalResource checks whether the parent is online and picks an online or offline state for
 * the child to match. It then gives the child the parent's project, the physical resource's name
 * and system, and that state, and adds the child to the parent. The getResource overload that
 * takes a physical resource casts the parent and delegates to getLogicalResource, the name-based
 * creators throw UnsupportedOperationException, and the Eclipse-resource lookups pass straight to
 * LogicalFSUtils.
 */
package com.ibm.ftt.projects.uss.usslogicalfactory;

import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.uss.usslogical.ILHFSSoftLinkState;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.impl.USSLogicalResourceUtility;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSSymbolicLink;

import org.eclipse.core.resources.IResource;

public class USSLogicalResourceFactory implements ILogicalResourceFactory {
  
  public static final String COPY_RIGHT = 
  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NLS-1$

  /**
   * Precondition: parentLogical must be an LHFSProject or an AbstractLHFSResource, since the
   * project assignment below casts it to one of these and any other type throws
   * ClassCastException. Returns null, and adds nothing, for physical types other than the three
   * HFS kinds.
   */
  public ILogicalResource getLogicalResource(ILogicalContainer parentLogical, IPhysicalResource childPhysical) throws OperationFailedException {
    ILogicalResource newChild = null;
    IRemoteResourceState newChildState = null;
    // determine if the parent is online or offline
    boolean parentIsConnected = false;
    // A parent that is neither an IRemoteResource nor an IRemoteProject stays marked offline, so
    // its children get offline states.
    if (parentLogical instanceof IRemoteResource) {
      IRemoteResource logicalRemoteResource = (IRemoteResource)parentLogical;
      parentIsConnected = logicalRemoteResource.getState().isOnline();
    }
    else if (parentLogical instanceof IRemoteProject) {
      IRemoteProject logicalRemoteProject = (IRemoteProject)parentLogical;
      parentIsConnected = logicalRemoteProject.getState().isOnline();
    }

    // based on if the parent is online or not determine what state for the new member to use
    
    // create the new logical based on the incoming physical resource
    // what are we getting from the remote system
    if (childPhysical instanceof HFSDirectory) {
      newChild = USSLogicalResourceUtility.createLHFSDirectory();
      if (parentIsConnected) {
        // Only the online states are given the physical resource; the offline states are created
        // without one.
        newChildState = USSLogicalResourceUtility.createLHFSDirectoryOnlineState();
        ((IRemoteContainerState)newChildState).setPhysicalResource(childPhysical);
      }
      else {
         newChildState = USSLogicalResourceUtility.createLHFSDirectoryOfflineState();
      }
    }
    else if (childPhysical instanceof HFSSymbolicLink) {
          newChild = USSLogicalResourceUtility.createLHFSSoftLink();
          if (parentIsConnected) {
            newChildState = USSLogicalResourceUtility.createLHFSSoftLinkOnlineState();
            ((ILHFSSoftLinkState)newChildState).setPhysicalResource(childPhysical);
          }
          else {
            newChildState = USSLogicalResourceUtility.createLHFSSoftLinkOfflineState();
          }
     
    }
    else if (childPhysical instanceof HFSFile) {
      newChild = USSLogicalResourceUtility.createLHFSFile();
      if (parentIsConnected) {
        newChildState = USSLogicalResourceUtility.createLHFSFileOnlineState();
        ((IRemoteFileState)newChildState).setPhysicalResource(childPhysical);
      }
      else {
            newChildState = USSLogicalResourceUtility.createLHFSFileOfflineState();
      }
     }
    
    // be nice to turn this into a trace with a "non-expected" trace group       
    else {
      System.out.println("Unknown input resource "+childPhysical ); //$NON-NLS-1$
      // Returning here leaves the parent unchanged, because the add step is never reached.
      return null;
    }
        
    // set the project
    if (parentLogical instanceof LHFSProject) {
      
      ((AbstractLHFSResource)newChild).setProject((LHFSProject)parentLogical);
    }
    else  // its a logical resource
      ((AbstractLHFSResource)newChild).setProject(((AbstractLHFSResource)parentLogical).getProject());   
    
    // set the name and system
    newChild.setName(childPhysical.getName());
    ((IRemoteResource)newChild).setSystem(childPhysical.getSystem());
    
    // set the new state
    ((AbstractLHFSResource)newChild).setState(newChildState);
    
    // add it to the parent
    try {
      // An add failure is swallowed, so the caller still receives a child whose project, name,
      // system and state are set, even though the parent may not list it as a member.
      parentLogical.addMember(newChild);
    }
    catch (OperationFailedException e) {     
      // ignored; the new child is returned either way
    } 
    
    return newChild;
  }

  /**
   * Creating a child by type and name is not supported by this factory.
   */
  public ILogicalResource createLogicalResource(ILogicalContainer parentLogical, Class childType, String childName) {
    throw new UnsupportedOperationException();
  }
  
  public IAbstractResource getResource(IContainer parentLogical, IPhysicalResource childPhysical) throws OperationFailedException {
    // The cast requires the parent to be an ILogicalContainer, or a ClassCastException is thrown.
    return getLogicalResource((ILogicalContainer)parentLogical,childPhysical);
  }

  public IAbstractResource getResource(IContainer parent, Class childType, String name) {
    throw new UnsupportedOperationException();
  }
  
  public IResource getLocalResource(IResource eclipseResource)
  {
    // Both Eclipse lookups rely entirely on LogicalFSUtils and hold no logic of their own.
    return LogicalFSUtils.getLocalResource(eclipseResource);
  }

  public IAbstractResource getResource(IResource eclipseResource)
  {
    return LogicalFSUtils.getLogicalResource(eclipseResource);
  }

}
