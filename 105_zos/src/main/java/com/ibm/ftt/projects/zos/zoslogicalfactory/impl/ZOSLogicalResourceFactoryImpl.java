package com.ibm.ftt.projects.zos.zoslogicalfactory.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceStateImpl;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMemberState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalFactory;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMemberOnlineStateImpl;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSetImpl;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResourceImpl;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSetOnlineStateImpl;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProjectImpl;
import com.ibm.ftt.projects.zos.zoslogicalfactory.ZOSLogicalResourceFactory;
import com.ibm.ftt.projects.zos.zoslogicalfactory.ZoslogicalfactoryPackage;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>ZOS Logical Resource Factory</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * </p>
 *
 * @generated
 */
public class ZOSLogicalResourceFactoryImpl extends EObjectImpl implements ZOSLogicalResourceFactory 
{
  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected ZOSLogicalResourceFactoryImpl()
  {
    super();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @ Override
  protected EClass eStaticClass()
  {
    return ZoslogicalfactoryPackage.eINSTANCE.getZOSLogicalResourceFactory();
  }

  public ILogicalResource createLogicalResource(ILogicalContainer parentLogical, Class type, String name)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public ILogicalResource getLogicalResource(ILogicalContainer parentLogical, IPhysicalResource childPhysical)
    throws OperationFailedException
  {
    LZOSResource logicalResource = null;
    IRemoteResourceState state = null;

    boolean online = false;
    if (parentLogical instanceof IRemoteResource)
    online = ((IRemoteResource)parentLogical).getState().isOnline();
    else if (parentLogical instanceof IRemoteSubProject) {
      ILogicalProject project = ((IRemoteSubProject)parentLogical).getProject();
      if (project!=null && project instanceof IRemoteProject)
        online = ((IRemoteProject)project).getState().isOnline();
      else
        online = false;
    }
    
    if (online) {

      // get parent system
      IOSImage parentSystem = null;
      if (parentLogical instanceof LZOSResource)
        parentSystem = ((LZOSResource)parentLogical).getSystem();
      else if (parentLogical instanceof LZOSSubProject)
        parentSystem = ((LZOSSubProject)parentLogical).getSystem();
      else {
        String msg = "The ZOSLogicalResourceFactory requires that the parent container of the logical resource to be created be of type LZOSResource or LZOSSubProject.";
        Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg);
        throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
      }
      
      // Make sure the physical is a ZOS resource
      if (!(childPhysical instanceof ZOSResource)) {
        String msg = "The ZOSLogicalResourceFactory requires that the physical resource referred to by the logical resource to be created be of type ZOSResource.";
        Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg);
        throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
      }
      
      ZOSResource zRes = (ZOSResource) childPhysical;
      
      // Check for a 'bad' name
      if (zRes.hasBadName()) {
    	  String name = "";
    	  if (childPhysical instanceof IPhysicalFile) {
    		  // Files are checked without their extension
    		  IPhysicalFile file = (IPhysicalFile) childPhysical;
    		  name = file.getNameWithoutExtension();
    	  }
    	  else {
    		  name = childPhysical.getName();
    	  }
    	  
    	  String hostCp = null;
    	  ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem(parentSystem);
    	if (subSystem instanceof MVSFileSubSystem) {
          hostCp = ((MVSFileSubSystem) subSystem).getEncoding();
    	}
    	  if ( !PBMVSNameValidator.getSingleton().isEditableNonstandardName(name,hostCp)) {
        		return null;
        	}
    	}
      
      
      // Make sure child and parent are associated with the same system
      if (parentSystem != ((ZOSResource)childPhysical).getSystem()) {
        String msg = "The ZOSLogicalResourceFactory requires that child and parent be associated with the same system.";
        Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg);
        throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);        
      }
    }

    // Determine the type of physical objects to be associated with the logical 
    if (isPDS(childPhysical)) {
      // PDS
      
      if (!(parentLogical instanceof LZOSSubProjectImpl)) {
        String msg = "The ZOSLogicalResourceFactory requires that the parent container of LZOSPartitionedDataSetImpl be of type LZOSSubProject.";
        Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg);
        throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
      }
      
      // Cycle through sub project children to see if a logical 
      // with the same name is already present.
      List list = ((LZOSSubProjectImpl)parentLogical).getChildren();
      for (int j=0;j<list.size();j++) {
        logicalResource = (LZOSResource)list.get(j);
        if (logicalResource.getName().equalsIgnoreCase(childPhysical.getName())) {
          return logicalResource; // Logical is present already
        }
      }
      // Create the logical PDS
      logicalResource = ZoslogicalFactory.eINSTANCE.createLZOSPartitionedDataSet();

      // Name
      logicalResource.setName(childPhysical.getName());
      
      // Migrated
      if (online)
        logicalResource.setMigrated(((ZOSDataSet)childPhysical).isMigrated());
      else
        logicalResource.setMigrated(false);

      // Offline volume
      if (online)
        logicalResource.setOfflineVolume(((ZOSDataSet)childPhysical).isOfflineVolume());
      else
        logicalResource.setOfflineVolume(false);
      
      // State
      if (online)
    	state = ZoslogicalFactory.eINSTANCE.createLZOSPartitionedDataSetOnlineState();
      else
        state = ZoslogicalFactory.eINSTANCE.createLZOSPartitionedDataSetOfflineState();
      ((IRemoteResourceStateImpl)state).setLogicalResource(logicalResource);
      ((IRemoteResourceStateImpl)state).setPhysicalResource(childPhysical);
    }
    else if (isSequential(parentLogical,childPhysical)) {
      if (!(parentLogical instanceof LZOSSubProjectImpl)) {
        String msg = "The ZOSLogicalResourceFactory requires that the parent container of LZOSSequentialDataSet be of type LZOSSubProject.";
        Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg);
        throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
      }
      
      // Cycle through sub project children to see if a logical 
      // with the same name is already present.
      List list = ((LZOSSubProjectImpl)parentLogical).getChildren();
      for (int j=0;j<list.size();j++) {
        logicalResource = (LZOSResource)list.get(j);
        if (logicalResource.getName().equalsIgnoreCase(childPhysical.getName())) {
          return logicalResource; // Logical is present already
        }
      }
      // Create the logical sequential
      logicalResource = ZoslogicalFactory.eINSTANCE.createLZOSSequentialDataSet();

      logicalResource.setLogicalParent(parentLogical);

      // Name 
      logicalResource.setName(childPhysical.getName());
      
      // Migrated
      if (online)
        logicalResource.setMigrated(((ZOSDataSet)childPhysical).isMigrated());
      else 
      	logicalResource.setMigrated(false);
      
      // Offline volume
      if (online)
        logicalResource.setOfflineVolume(((ZOSDataSet)childPhysical).isOfflineVolume());
      else
        logicalResource.setOfflineVolume(false);
      
      // State
      if (online) {
        state = ZoslogicalFactory.eINSTANCE.createLZOSSequentialDataSetOnlineState();
      
        // Take the name without extension from the physical data set,
        // falling back to the logical name
        String nameWithExt = ((ZOSSequentialDataSet)childPhysical).getNameWithoutExtension();
        if (nameWithExt == null) {
        	nameWithExt = logicalResource.getName();
        }
        ((ZOSSequentialDataSetImpl)childPhysical).getMvsResource().getExtension();
        ((LZOSSequentialDataSet)logicalResource).setNameWithoutExtension(nameWithExt);
        
      }
      else {
        // offline
        state = ZoslogicalFactory.eINSTANCE.createLZOSSequentialDataSetOfflineState();
        String pathString = childPhysical.getFullPath().toOSString();
        state.setPhysicalResourcePathName(pathString);
        LZOSSequentialDataSetState st = ZoslogicalFactory.eINSTANCE.createLZOSSequentialDataSetOnlineState();
        IPath filePath = new Path(state.getPhysicalResourcePathName());
        filePath = filePath.removeFirstSegments(2);
        st.setPhysicalResourceName(filePath.toString());
        st.setPhysicalResourcePathName(filePath.toString());
        st.setPhysicalResourceSystemName(logicalResource.getSubProject().getSystems()[0].getName());

        // Set the logical resource
        ((LZOSSequentialDataSetOnlineStateImpl)st).setLogicalResource(logicalResource);
        // Set the last state for the logical resource
        ((IRemoteResourceImpl)logicalResource).setLastState(st);
      }
      ((IRemoteResourceStateImpl)state).setLogicalResource(logicalResource);
      ((IRemoteResourceStateImpl)state).setPhysicalResource(childPhysical);
    }
    else if (isMember(parentLogical,childPhysical)) {
      // Note offline mode may not work well!
      // Cycling over members will be wrong, as we need to cycle over all resources cached

      if (!(parentLogical instanceof LZOSPartitionedDataSetImpl)) {
        if (!(parentLogical instanceof LZOSSubProjectImpl)) {
          String msg = "The ZOSLogicalResourceFactory requires that the parent container of LZOSDataSetMember be of type LZOSSubProject or LZOSPartitionedDataSet.";
          Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg);
          throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
        }
        
        // Cycle through sub project children to see if a logical 
        // with the same name is already present.
        List list = ((LZOSSubProjectImpl)parentLogical).getChildren();
 
        for (int j=0;j<list.size();j++) {
          logicalResource = (LZOSResource)list.get(j);
          if (childPhysical.getName().equalsIgnoreCase(logicalResource.getName())) {
          	IPhysicalResource foundPhysical = logicalResource.getPhysicalResource();
          	if (childPhysical.getClass().equals(foundPhysical.getClass())) {
          	if (childPhysical instanceof ZOSDataSetMember) {
          		String resourceDataSetName = ((ZOSDataSetMember)childPhysical).getDataset().getName();
          		String foundDataSetName = ((ZOSDataSetMember)foundPhysical).getDataset().getName();
          		if (resourceDataSetName.equalsIgnoreCase(foundDataSetName)) {
          			return logicalResource;  // Logical member  is present already
          		}
          	}
          	else {
               return logicalResource; // Logical member  is present already
          	}
          }
      }
    	}
      }
      else {
        // Look up the member in the PDS logical cache
        // (not necessarily authoritative if the PDS is offline?)
        if (online) {
          ZOSPartitionedDataSet PDS1 = ((ZOSDataSetMemberImpl)childPhysical).getDataset();
          ZOSPartitionedDataSet PDS2 = (ZOSPartitionedDataSet)parentLogical.getPhysicalResource(); // Big assumption! 
          if (PDS1 != PDS2) {
            String msg = "The PDS to which the ZOSDataSetMember belongs does not match that of the intended parent LZOSPartitionedDataSet.";
            Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg);
            throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
          }
        }
        Map map = ((LZOSPartitionedDataSetImpl)parentLogical).getMemberMap();
        Object obj = map.get(childPhysical.getName());
        if (obj!=null) {
          logicalResource = (LZOSResource)obj;
          return logicalResource;
        }
      }

      // Create the logical member
      logicalResource = ZoslogicalFactory.eINSTANCE.createLZOSDataSetMember();
      
      logicalResource.setLogicalParent(parentLogical);
      
      // Name
      logicalResource.setName(childPhysical.getName());

      // Migrated and offline volume
      if (online) {
        ZOSPartitionedDataSet pds = ((ZOSDataSetMember)childPhysical).getDataset();
        if (pds!=null) {
          logicalResource.setMigrated(pds.isMigrated());
          logicalResource.setOfflineVolume(pds.isOfflineVolume());
        }
      }
      else {
      	logicalResource.setMigrated(false);
      	logicalResource.setOfflineVolume(false);
      }
      
      // State
      if (online) {
        state = ZoslogicalFactory.eINSTANCE.createLZOSDataSetMemberOnlineState();
        String memberName = ((ZOSDataSetMember)childPhysical).getNameWithoutExtension();
        ((ZOSDataSetMember)childPhysical).getFileExtension();
        ((LZOSDataSetMember)logicalResource).setNameWithoutExtension(memberName);
      }
      else {
        // offline
        state = ZoslogicalFactory.eINSTANCE.createLZOSDataSetMemberOfflineState();
        String pathString = childPhysical.getFullPath().toOSString();
        state.setPhysicalResourcePathName(pathString);
        LZOSDataSetMemberState st = ZoslogicalFactory.eINSTANCE.createLZOSDataSetMemberOnlineState();
        IPath filePath = new Path(state.getPhysicalResourcePathName());
        filePath = filePath.removeFirstSegments(2);
        st.setPhysicalResourceName(filePath.toString());
        st.setPhysicalResourcePathName(filePath.toString());
        st.setPhysicalResourceSystemName(logicalResource.getSubProject().getSystems()[0].getName());

        // Set the logical resource
        ((LZOSDataSetMemberOnlineStateImpl)st).setLogicalResource(logicalResource);
        // Set the last state for the logical resource
        ((IRemoteResourceImpl)logicalResource).setLastState(st);        
      }
      ((IRemoteResourceStateImpl)state).setLogicalResource(logicalResource);
      ((IRemoteResourceStateImpl)state).setPhysicalResource(childPhysical);
    }
    else {
      // There were no criteria suiting the physical-logical association
      
      System.out.println("ZOSLogicalResource::createLogicalResource() - Unknown input resource " + childPhysical);
      return null;
    }
    
    if (online) {
      // Associated system
      ((IRemoteResource)logicalResource).setSystem(childPhysical.getSystem());
    }

    // State
    logicalResource.setState(state);
           
    if (parentLogical instanceof LZOSPartitionedDataSetImpl) {
      ((LZOSPartitionedDataSetImpl)parentLogical).getCachedChildren().add(logicalResource);
      // Add the logical to the map
      ((LZOSPartitionedDataSetImpl)parentLogical).getMemberMap().put(logicalResource.getName(), logicalResource);
    }
    else {
      // Add the logical resource to the container
      parentLogical.addMember(logicalResource);

    }
    
    // Now create the EFS resource
    try{
    	((LZOSResourceImpl)logicalResource).createEFSResource(new NullProgressMonitor());
    } catch (CoreException ce) {
    	LogUtil.log(IStatus.ERROR,"ZOSLogicalResourceFactoryImpl#getLogicalResource() - Caught exception creating EFS resource for "+logicalResource.getName(),"com.ibm.ftt.projects.zos", ce);
    }
    
    // Now set the download flag on the logical
    ((IRemoteWorker)logicalResource).setDownload(isDownload(logicalResource));

    // Return the result
    return logicalResource;
  }
  
  private boolean isMember(ILogicalResource parentLogical,IPhysicalResource pResource) {
	  
	  if (pResource instanceof ZOSDataSetMemberImpl) {
		  return true;
	  }
	  
	  if (pResource instanceof File) {
		  if (parentLogical instanceof LZOSPartitionedDataSet) 
			  return true;
		  
		  IResource efsResource = ((File)pResource).getReferent();
		  if (!efsResource.getParent().getName().equals(LogicalFSUtils.getEFSFolderName())) {
			  return true;
		  }
	  }
	  
	  return false;
  }
  
  private boolean isPDS(IPhysicalResource pResource) {
	  if (pResource instanceof ZOSPartitionedDataSetImpl) {
		  return true;
	  }
	  if (pResource instanceof Folder) {
		  return true;
	  }
	  return false;
  }
  
  private boolean isSequential(ILogicalResource parentLogical,IPhysicalResource pResource) {
	  
	  if (pResource instanceof ZOSSequentialDataSetImpl) {
		  return true;
	  }
	  
	  if (pResource instanceof File) {
		  if (parentLogical instanceof LZOSPartitionedDataSet) 
			  return false;
		  
		  IResource efsResource = ((File)pResource).getReferent();
		  if (efsResource.getParent().getName().equals(LogicalFSUtils.getEFSFolderName())) {
			  return true;
		  }
	  }
	  
	  return false;
  }
  
  // Is this resource to be downloaded?
  private boolean isDownload(ILogicalResource lResource) {
	  IRemoteResourceImpl remoteResource = (IRemoteResourceImpl)lResource;
	  if (!remoteResource.getState().isOnline()) {
		  // The resource is offline, now we have to verify
		  // that the place holder file is not present
		  return !LogicalFSUtils.isPlaceHolder(lResource);
	  }
	  return false;
  }

} //ZOSLogicalResourceFactoryImpl
