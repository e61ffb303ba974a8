/*
 * Maps physical z/OS resources (partitioned data sets, sequential data sets and members, plus the
 * ZFile and ZFolder objects used when offline) to logical resources inside a logical project tree.
 * The main entry, getLogicalResource, works out an online flag from the parent. When online, it
 * checks the parent and child types and their systems. It then classifies the child with isPDS,
 * isSequential and isMember in that order, and returns an existing logical child when one matches.
 * Otherwise it builds a new logical resource with an online or offline state, attaches it to the
 * parent, creates its EFS resource and sets its download flag. The container-based getResource
 * delegates to it, the type-and-name creators always throw UnsupportedOperationException, and the
 * local-resource lookups delegate to LogicalFSUtils.
 */
package com.ibm.ftt.projects.zos.zoslogicalfactory;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMemberState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMemberOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSetOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSLogicalProjectSubscription;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSLogicalResourceUtility;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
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
import org.eclipse.rse.core.subsystems.ISubSystem;

public class ZOSLogicalResourceFactory implements ILogicalResourceFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Always throws UnsupportedOperationException, so logical resources can only be obtained from
	 * an existing physical resource through getLogicalResource.
	 */
	public ILogicalResource createLogicalResource(ILogicalContainer parentLogical, Class type, String name) {
		//no implementation, leave unsupported
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the logical resource for childPhysical under parentLogical. An existing child that
	 * matches is reused; otherwise a new one is built, registered with the parent and returned.
	 * Returns null for an online child with a bad name that the validator won't accept as
	 * editable, and for a child of no known kind. Throws OperationFailedException when the parent
	 * kind, child kind or system don't fit.
	 */
	public ILogicalResource getLogicalResource(ILogicalContainer parentLogical, IPhysicalResource childPhysical) throws OperationFailedException
	{
		ILZOSResource logicalResource = null;
		IRemoteResourceState state = null;
		
		// the online flag comes from the parent resource, or from the project of a subproject
		boolean online = false;
		// A parent that is neither an IRemoteResource nor an IRemoteSubProject leaves online
		// false, so the whole call runs down the offline paths and skips the checks inside the
		// online block.
		if (parentLogical instanceof IRemoteResource)
			online = ((IRemoteResource)parentLogical).getState().isOnline();
		else if (parentLogical instanceof IRemoteSubProject)
		{
			ILogicalProject project = ((IRemoteSubProject)parentLogical).getProject(); 
			if (project != null && project instanceof IRemoteProject)
				online = ((IRemoteProject)project).getState().isOnline();
		}
		
		// All name, type and system validation happens only online; offline children go straight
		// to classification.
		if (online ) 
		{	
			
			IOSImage parentSystem = null;
			// parentSystem is needed both for the subsystem encoding lookup and for the system
			// identity check further down.
			if(parentLogical instanceof ILZOSResource){
				parentSystem = ((ILZOSResource)parentLogical).getSystem();
			}
			else if(parentLogical instanceof ILZOSSubProject){
				parentSystem = ((ILZOSSubProject)parentLogical).getSystem();
			}
			else {
				String msg = "The ZOSLogicalResourceFactory requires that the parent container of the logical resource to be created be of type LZOSResource or LZOSSubProject.";
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
				throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
			}
			
			if(!(childPhysical instanceof IZOSResource)){
				String msg = "The ZOSLogicalResourceFactory requires that the physical resource referred to by the logical resource to be created be of type ZOSResource.";
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
				throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
			}
			else{
				// A child flagged with a bad name is still accepted if the validator finds it
				// editable under the host code page; for a physical file the name is checked
				// without its extension. hostCp stays null when the file subsystem is not an
				// MVSFileSubSystem.
				if(((IZOSResource)childPhysical).hasBadName()){
					//ok to use it if editable
					String name = ""; //$NON-NLS-1$
					if (childPhysical instanceof IPhysicalFile) 
					  name = ((IPhysicalFile) childPhysical).getNameWithoutExtension();
					else 
					  name = childPhysical.getName();

					String hostCp = null;
					ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem(parentSystem);
					if (subSystem instanceof MVSFileSubSystem)
						hostCp = ((MVSFileSubSystem) subSystem).getEncoding();
					if (!PBMVSNameValidator.getSingleton().isEditableNonstandardName(name, hostCp)) {
						// Returning null here means nothing is created or added to the parent, so
						// callers must handle a null result.
						return null; //leave the troubled child alone
					}
				}
			}
					
			// Compared with !=, so the child must report the very same IOSImage object as the
			// parent, not merely an equal one.
			if(parentSystem != ((IZOSResource)childPhysical).getSystem()){
				String msg = "The ZOSLogicalResourceFactory requires that child and parent be associated with the same system.";
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
				throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
			}
		}
		
		//types include 
		// PDS - top level
		// PDS Member - not top level
		// Sequential DS - top level
		if (isPDS(childPhysical))
		{
			// Reached for any ZOSPartitionedDataSetImpl and for any ZFolder, because isPDS is
			// tested first and ignores the parent; such a child must sit directly under an
			// LZOSSubProject.
			if(!(parentLogical instanceof LZOSSubProject)){
				//parent should be subproject
				String msg = "The ZOSLogicalResourceFactory requires that the parent container of LZOSPartitionedDataSetImpl be of type LZOSSubProject.";
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
				throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
			}
			
			//then make sure we aren't already there
			List list = ((LZOSSubProject)parentLogical).getChildren();
			// Case-insensitive scan of the subproject's children that returns the first child with
			// the same name, whatever its kind; if none matches, logicalResource is simply
			// overwritten below.
			for(int j = 0; j < list.size(); j++){
				logicalResource = (ILZOSResource)list.get(j);
				if(logicalResource.getName().equalsIgnoreCase(childPhysical.getName())){
					return logicalResource;
				}
			}
			
			logicalResource = ZOSLogicalResourceUtility.createLZOSPartitionedDataSet();
			// The subscription is tied to the parent subproject here, while the sequential branch
			// ties it to the new resource itself.
			logicalResource.getResourcePublisher().subscribe(new ZOSLogicalProjectSubscription(parentLogical));
			logicalResource.setName(childPhysical.getName());
			// Migrated and offline-volume flags come from the physical data set only when online;
			// offline both are forced to false.
			if (online) 
				logicalResource.setMigrated(((IZOSDataSet)childPhysical).isMigrated());
			else 
				logicalResource.setMigrated(false);
			if (online) 
				logicalResource.setOfflineVolume(((IZOSDataSet)childPhysical).isOfflineVolume());
			else 
				logicalResource.setOfflineVolume(false);
			// The chosen state is linked to both the logical and the physical resource here, but
			// it is only installed on the logical resource after the branches, together with the
			// system.
			if (online) 
				state = ZOSLogicalResourceUtility.createLZOSPartitionedDataSetOnlineState();
			else 
				state = ZOSLogicalResourceUtility.createLZOSPartitionedDataSetOfflineState();
			((AbstractRemoteResourceState) state).setLogicalResource(logicalResource);
			((AbstractRemoteResourceState) state).setPhysicalResource(childPhysical);
		}
		else if (isSequential(parentLogical, childPhysical))
		{
			// Same rule as for a PDS: a sequential data set must be a direct child of an
			// LZOSSubProject.
			if(!(parentLogical instanceof LZOSSubProject)){
				//parent should be subproject
				String msg = "The ZOSLogicalResourceFactory requires that the parent container of LZOSSequentialDataSet be of type LZOSSubProject.";
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
				throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
			}
						
			//then make sure we aren't already there
			List list = ((LZOSSubProject)parentLogical).getChildren();
			for(int j = 0; j < list.size(); j++){
				logicalResource = (ILZOSResource)list.get(j);
				if(logicalResource.getName().equalsIgnoreCase(childPhysical.getName())){
					return logicalResource;
				}
			}
			
			logicalResource = ZOSLogicalResourceUtility.createLZOSSequentialDataSet();
			logicalResource.getResourcePublisher().subscribe(new ZOSLogicalProjectSubscription(logicalResource));
			// Setting the logical parent before the offline branch matters, because
			// getSubProject() on the new resource is used there to find the system name.
			logicalResource.setLogicalParent(parentLogical);
			logicalResource.setName(childPhysical.getName());
			if (online) 
				logicalResource.setMigrated(((IZOSDataSet)childPhysical).isMigrated());
			else 
				logicalResource.setMigrated(false);
			if (online) 
				logicalResource.setOfflineVolume(((IZOSDataSet)childPhysical).isOfflineVolume());
			else 
				logicalResource.setOfflineVolume(false);
			if (online){
				state = ZOSLogicalResourceUtility.createLZOSSequentialDataSetOnlineState();
				// The name without extension comes from the physical data set and falls back to
				// the full logical name when the physical one returns null.
				String name = ((IZOSSequentialDataSet)childPhysical).getNameWithoutExtension();
				if (name == null) {
					name = logicalResource.getName();
				}
				
			    // Online, the child must be a ZOSSequentialDataSetImpl, or this cast throws
			    // ClassCastException.
			    MVSResource mvsRes = ((ZOSSequentialDataSetImpl)childPhysical).getMvsResource();
			    if (mvsRes == null) 
			    	System.out.println("null mvs res for " + childPhysical);
			    else
			    	mvsRes.getExtension();
			    ((ILZOSSequentialDataSet)logicalResource).setNameWithoutExtension(name);
			}
			else {
				state = ZOSLogicalResourceUtility.createLZOSSequentialDataSetOfflineState();
				// Offline, the state records the local full path, and an online state is built as
				// the last state so the resource can be matched to its host data set later.
				String pathString = childPhysical.getFullPath().toOSString();
				state.setPhysicalResourcePathName(pathString);				
				// record an online last state built from the offline path
    			ILZOSSequentialDataSetState previousState = ZOSLogicalResourceUtility.createLZOSSequentialDataSetOnlineState();
    			IPath filePath = new Path(state.getPhysicalResourcePathName());
    			// Drops the first two path segments to keep only the data set part, e.g.
    			// "/proj/sub/HLQ.DATA" becomes "HLQ.DATA", which serves as both the resource name
    			// and the path name.
    			filePath = filePath.removeFirstSegments(2);
    			previousState.setPhysicalResourceName(filePath.toString());
				previousState.setPhysicalResourcePathName(filePath.toString());
				// Takes the first system of the subproject, so the subproject must have at least
				// one system or this throws ArrayIndexOutOfBoundsException.
				previousState.setPhysicalResourceSystemName(logicalResource.getSubProject().getSystems()[0].getName());
				((LZOSSequentialDataSetOnlineState) previousState).setLogicalResource(logicalResource);
				((AbstractRemoteResource) logicalResource).setLastState(previousState);
			}
			((AbstractRemoteResourceState) state).setLogicalResource(logicalResource);
			((AbstractRemoteResourceState) state).setPhysicalResource(childPhysical);
		}
		else if (isMember(parentLogical, childPhysical))
		{
			// A member may hang under a logical PDS or directly under a subproject; any other
			// parent is rejected below.
			if (parentLogical instanceof LZOSPartitionedDataSet){
				//parent could be PDS
				if (online) {
					//make sure child is really a member of the parent partitioned dataset
					IZOSPartitionedDataSet PDS1 = ((ZOSDataSetMemberImpl)childPhysical).getDataset();
					// Online only, the member's own data set must be the same object as the
					// physical resource behind the logical PDS parent.
					IZOSPartitionedDataSet PDS2 = (IZOSPartitionedDataSet) parentLogical.getPhysicalResource();
					if(PDS1 != PDS2){
						String msg = "The PDS to which the ZOSDataSetMemberImpl belongs does not match that of the intended parent LZOSPartitionedDataSet.";
						Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
						throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
					}
				}

				// The member map lookup uses the exact name (case-sensitive), unlike the
				// case-insensitive list scans used for subproject parents.
				Map map = ((LZOSPartitionedDataSet)parentLogical).getMemberMap();
				//then make sure we aren't already there
				logicalResource = (ILZOSResource)map.get(childPhysical.getName());
				if(logicalResource != null){
					return logicalResource;
				}
			}
			else if(parentLogical instanceof LZOSSubProject){
				//parent could be subproject
				List list = ((LZOSSubProject)parentLogical).getCachedChildren();

				//then make sure we aren't already there
				for(int j = 0; j < list.size(); j++){
					// Scans the cached children without refreshing them. A match needs the same
					// name (case ignored) and the same physical class. For data set members, the
					// owning data set names must also match, so two members with the same name in
					// different PDSs get separate logical resources.
					logicalResource = (ILZOSResource)list.get(j);
					if(childPhysical.getName().equalsIgnoreCase(logicalResource.getName())){
						IPhysicalResource foundPhysical = logicalResource.getPhysicalResource();
						if(childPhysical.getClass().equals(foundPhysical.getClass())){
							//match on names and classes - see if this is a distinct member of a distinct PDS
							if(childPhysical instanceof IZOSDataSetMember){
								// check data set too, in case member with same name exists elsewhere
								String resourceDataSetName = ((IZOSDataSetMember)childPhysical).getDataset().getName();
								String foundDataSetName = ((IZOSDataSetMember)foundPhysical).getDataset().getName();
								
								if(resourceDataSetName.equalsIgnoreCase(foundDataSetName)){
									return logicalResource;
								}
							}
							else {
								//match on names and classes - must be a member or a sequential dataset
								return logicalResource;
							}
						}
					}
				}
			}
			else {

				// Rejects any parent other than a logical PDS or subproject for a member.
				String msg = "The ZOSLogicalResourceFactory requires that the parent container of LZOSDataSetMember be of type LZOSSubProject or LZOSPartitionedDataSet.";
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
				throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
			}
			// Unlike the PDS case, an existing member never prevents creation when the list scan
			// finds only same-named resources of another class or data set.
			logicalResource = ZOSLogicalResourceUtility.createLZOSDataSetMember();
			logicalResource.getResourcePublisher().subscribe(new ZOSLogicalProjectSubscription(parentLogical));
			logicalResource.setLogicalParent(parentLogical);
			logicalResource.setName(childPhysical.getName());
			if (online) {
				// Member flags are copied from the owning PDS; if the member has no data set, both
				// flags keep whatever defaults the new resource has.
				IZOSPartitionedDataSet pds = ((IZOSDataSetMember)childPhysical).getDataset();
				if (pds != null) {
					logicalResource.setMigrated(pds.isMigrated());
					logicalResource.setOfflineVolume(pds.isOfflineVolume());
				}
			}
			else {
				logicalResource.setMigrated(false);
				logicalResource.setOfflineVolume(false);
			}
			if (online){
				state = ZOSLogicalResourceUtility.createLZOSDataSetMemberOnlineState();
				// Online, only the member name without extension is stored on the logical member;
				// the physical path is carried by the state.
				String memberName = ((IZOSDataSetMember)childPhysical).getNameWithoutExtension();
				((IZOSDataSetMember)childPhysical).getFileExtension();
				((ILZOSDataSetMember)logicalResource).setNameWithoutExtension(memberName);
			}		
			else {
				// Same offline scheme as for sequential data sets: the local path goes on the
				// offline state, and a trimmed path becomes the online last state with the
				// subproject's first system name.
				state = ZOSLogicalResourceUtility.createLZOSDataSetMemberOfflineState();
				String pathString = childPhysical.getFullPath().toOSString();
				state.setPhysicalResourcePathName(pathString);				
				// record an online last state built from the offline path
    			ILZOSDataSetMemberState previousState = ZOSLogicalResourceUtility.createLZOSDataSetMemberOnlineState();
    			IPath filePath = new Path(state.getPhysicalResourcePathName());
    			filePath = filePath.removeFirstSegments(2);
    			previousState.setPhysicalResourceName(filePath.toString());
				previousState.setPhysicalResourcePathName(filePath.toString());
				previousState.setPhysicalResourceSystemName(logicalResource.getSubProject().getSystems()[0].getName());
				((LZOSDataSetMemberOnlineState) previousState).setLogicalResource(logicalResource);
				((AbstractRemoteResource) logicalResource).setLastState(previousState);
			}
			((AbstractRemoteResourceState) state).setLogicalResource(logicalResource);
			((AbstractRemoteResourceState) state).setPhysicalResource(childPhysical);
		}
		else{
			// Unknown child kinds are reported on standard output and yield null, with nothing
			// added to the parent.
			System.out.println("ZOSLogicalResource::createLogicalResource() - Unknown input resource " + childPhysical);
			return null;
		}
		// The system is set only online; an offline resource gets no system here.
		if (online) 
			((IRemoteResource)logicalResource).setSystem(childPhysical.getSystem());
		logicalResource.setState(state);

		// Under a logical PDS the new member goes into both the cached children and the member map
		// keyed by name, so a later map lookup finds and reuses it; other parents register it
		// through addMember.
		if (parentLogical instanceof LZOSPartitionedDataSet){
			((LZOSPartitionedDataSet)parentLogical).getCachedChildren().add(logicalResource);
			((LZOSPartitionedDataSet)parentLogical).getMemberMap().put(logicalResource.getName(), logicalResource);
		} else {
			parentLogical.addMember(logicalResource);
		}

		// A failure to create the EFS resource is logged, not rethrown, so the logical resource is
		// still registered and returned.
		try {
			((LZOSResource)logicalResource).createEFSResource(new NullProgressMonitor());
		} catch (CoreException ce) { 
			LogUtil.log(IStatus.ERROR, "ZOSLogicalResourceFactoryImpl#getLogicalResource() - Caught exception creating EFS resource for " + logicalResource.getName(), "com.ibm.ftt.projects.zos", ce);
		}
		((IRemoteWorker)logicalResource).setDownload(isDownload(logicalResource));

		return logicalResource;
	}
	
	/**
	 * Every ZOSDataSetMemberImpl is a member. A ZFile counts as one when its parent is a logical
	 * PDS, or when its EFS referent's parent folder is not named
	 * LogicalFSUtils.getEFSFolderName(). For a given ZFile and parent this is exactly the opposite
	 * of isSequential.
	 */
	private boolean isMember(ILogicalResource parentLogical, IPhysicalResource pResource)
	{
		if (pResource instanceof ZOSDataSetMemberImpl) 
			return true;
		if (pResource instanceof ZFile) 
		{
			// external file in PDS project
			if (parentLogical instanceof ILZOSPartitionedDataSet) 
				return true;
			IResource efsResource = ((ZFile)pResource).getReferent();
			if (!efsResource.getParent().getName().equals(LogicalFSUtils.getEFSFolderName())) 
				return true;
		}
		return false;
	}
	/**
	 * Classification ignores the parent, so every ZFolder is treated as a partitioned data set.
	 */
	private boolean isPDS(IPhysicalResource pResource)
	{
		if (pResource instanceof ZOSPartitionedDataSetImpl) 
			return true;				
		if (pResource instanceof ZFolder) 
			return true;				
		return false;
	}
	/**
	 * A ZFile is sequential only when its parent is not a logical PDS and its EFS referent's
	 * parent folder has the EFS folder name.
	 */
	private boolean isSequential(ILogicalResource parentLogical, IPhysicalResource pResource)
	{
		if (pResource instanceof ZOSSequentialDataSetImpl) 
			return true;
		if (pResource instanceof ZFile) 
		{
			// external file in PDS project
			if (parentLogical instanceof ILZOSPartitionedDataSet) 
				return false;
			IResource efsResource = ((ZFile)pResource).getReferent();
			if (efsResource.getParent().getName().equals(LogicalFSUtils.getEFSFolderName())) 
				return true;
		}
		return false;
	}
	/**
	 * Offline resources download unless they are placeholders, and online ones never do. It reads
	 * getState(), so it must run after the state has been set on the resource.
	 */
	private boolean isDownload(ILogicalResource lResource)
	{
		AbstractRemoteResource remoteResource = (AbstractRemoteResource)lResource;
		if (!remoteResource.getState().isOnline()) 
			return !LogicalFSUtils.isPlaceHolder(lResource);
		return false;
	}

	/**
	 * Casts the container to ILogicalContainer, so any other kind of container fails with
	 * ClassCastException before any lookup happens.
	 */
	public IAbstractResource getResource(IContainer parent, IPhysicalResource physicalResource) throws OperationFailedException
	{
		return getLogicalResource((ILogicalContainer)parent, physicalResource);
	}
		
	/**
	 * Always throws UnsupportedOperationException, matching createLogicalResource.
	 */
	public IAbstractResource getResource(IContainer parent, Class type, String name)
	{
		//no implementation, leave unsupported
		throw new UnsupportedOperationException();
	}

	/**
	 * Resolves the local counterpart of an EFS resource entirely through LogicalFSUtils.
	 */
	public IResource getLocalResource(IResource resource)
	{
		return LogicalFSUtils.getLocalResource(resource);
	}

	/**
	 * Maps an Eclipse resource back to its logical resource through LogicalFSUtils, without using
	 * any of the factory logic above.
	 */
	public IAbstractResource getResource(IResource resource) 
	{
		return LogicalFSUtils.getLogicalResource(resource);
	}
}
