/*
 * Models one z/OS resource (a data set, a data set member or a catalog) in the physical resource
 * layer and hands the remote work to a wrapped IMVSResource, taking LockManager locks around copy,
 * delete, rename and uploads. setMvsResource subscribes this object to the wrapped resource's
 * publisher, and the mvsResource* callbacks then update the name, stale flag, persistent
 * properties and remote markers before republishing events on this object's publisher and on the
 * name-based publisher. When ZOSResourceShadowMap pairs the resource with a workspace shadow file,
 * a ShadowMapKeeper saves the map entry before a remote change and restores it afterwards, and
 * background jobs copy content between the local cache and the shadow file.
 * isSynchronizingShadowResourceChange marks changes that started on the shadow side, so the
 * callbacks they trigger do not save the entry a second time.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.UIEventBroker;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource;
import com.ibm.ftt.resources.zos.filevalidator.RemoteFileWrapperException;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MappingUtility;
import com.ibm.ftt.resources.zos.shadow.ShadowListener;
import com.ibm.ftt.resources.zos.shadow.ShadowUtil;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceRuleFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVolume;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.services.files.RemoteFileException;

public class ZOSResource extends AbstractPhysicalResource implements IZOSResource, com.ibm.ftt.resources.zos.zosphysical.ZOSResource {
	final static public String COPY_RIGHT = (new StringBuilder()).append("  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005, 2015 All rights reserved.  ").append("US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.").toString(); //$NON-NLS-1$
	protected IResourceAttributes attributes = null;
	/**
	 * Shared property manager fetched once in the constructor; setProperty uses it both to read
	 * existing values or overrides and to write persistent properties.
	 */
	protected PhysicalPropertyManager manager;

	/**
	 * Wrapped remote resource that does the actual work. Replace it only through setMvsResource,
	 * so the publisher subscription moves along with it.
	 */
	private IMVSResource mvsResource = null;

	/**
	 * Filled lazily by getSystem. If the lookup returns null, the next call tries again.
	 */
	private IOSImage _system = null;
	protected IZOSVolume volume = null;
	protected static final String NAME_EDEFAULT = null;
	protected String name = NAME_EDEFAULT;
	/**
	 * Sticky flag: isStale latches it to true once the wrapped resource reports stale, and only
	 * setStale(false) clears it again.
	 */
	protected boolean _stale = false;
	/**
	 * True only while the second phase of refresh(int, IProgressMonitor) runs. A nested refresh
	 * during that phase skips the stale updates instead of starting them again.
	 */
	protected boolean _refreshing = false;
	/**
	 * Created on first use by getResourcePublisher.
	 */
	private IResourcePublisher fResourcePublisher;
	/**
	 * Returned unchanged by hasBadName(); nothing in this class sets it to true.
	 */
	protected boolean hasBadName = false;
	
	// cf. ZOSResourceShadowMap
	protected boolean isSynchronizingShadowResourceChange = false;
	
	/**
	 * Provides helper methods related to shadow map keeper.
	 */
	protected ShadowMapKeeper fShadowMapKeeper;
	

	// ---------------- END Member Variables

	protected ZOSResource() {
		// The constructor is protected, so instances come only from subclasses.
		manager = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();
	}

	public IResourceAttributes getAttributes() {
		return attributes;
	}
	
	public void setAttributes(IResourceAttributes newAttributes) {
		if(newAttributes != attributes) {
			attributes = newAttributes;
		}
	}

	/**
	 * Returns the same field as basicGetVolume. The cast throws ClassCastException when the volume
	 * set through setVolume is an IZOSVolume of another class.
	 */
	public com.ibm.ftt.resources.zos.zosphysical.ZOSVolume getZOSVolume() {
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSVolume)volume;
	}
	
	public com.ibm.ftt.resources.zos.zosphysical.ZOSVolume basicGetVolume() {
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSVolume)volume;
	}
	
	public void setVolume(IZOSVolume newVolume) {
		if(newVolume != volume) {
			volume = newVolume;
		}
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Only sequential data sets get the wrapped resource's extension appended: name "USER.DATA"
	 * with extension "cbl" gives "USER.DATA.cbl". Members and every other kind return the plain
	 * name. For sequential data sets the wrapped resource must be set, or getMvsResource() returns
	 * null here.
	 */
	public String getNameWithExt() {
		String name = getName();

		if (this instanceof IZOSSequentialDataSet && getMvsResource().getExtension()!= null &&
				getMvsResource().getExtension().length()>0){
			name = name + "."+getMvsResource().getExtension(); //$NON-NLS-1$
		}
		return name;
	}
	
	/**
	 * With a blank extension the first dot-separated qualifier is returned: "USER.SRC.COBOL" gives
	 * "USER". With an extension the result equals getNameWithExt. A name made only of dots, or an
	 * empty name, has no token, and nextToken then throws NoSuchElementException.
	 */
	public String getNameForType() {
		String name = getNameWithExt();
		String extension = getMvsResource().getExtension();
		if (extension == null || extension.trim().equals("")) { //$NON-NLS-1$
			StringTokenizer st = new StringTokenizer(name, "."); //$NON-NLS-1$
			name = st.nextToken();
		}
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	
	/**
	 * The copy manager is looked up by the pair ("zos", destination type). After a copy into a
	 * partitioned data set, the name used to key the copied persistent properties gets that data
	 * set's extension: "PROG1" into a PDS with extension "cbl" becomes "PROG1.cbl". If
	 * copyManager.copy throws, no properties are copied.
	 */
	public void copy(IPhysicalResource destination, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager("zos",destination.getSystemResourceType()); //$NON-NLS-1$
		copyManager.copy(this,destination,name,force,monitor);
		if(destination instanceof IZOSPartitionedDataSet) {
			IMVSResource mRes = ((ZOSPartitionedDataSet)destination).getMvsResource();
			String ext =mRes.getExtension();
			if(ext !=null && ext.length() >0) {
				name = name+"."+ext;//$NON-NLS-1$
			}
		}		
		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination, name);
	}

	/**
	 * When lock is true, the target folder and name are locked before copying and unlocked in
	 * finally, whatever the outcome. A failure inside LockManager.lock escapes before the try
	 * block, so no unlock is attempted for it. Copy failures are logged and then rethrown
	 * unchanged.
	 */
	public void copy(IPhysicalResource targetFolder, String name, boolean force, boolean lock, IProgressMonitor monitor)
			throws OperationFailedException {
		if (lock) {
			LockManager.INSTANCE.lock(this, targetFolder, name, monitor);
		}
		
		try {
			copy(targetFolder, name, force, monitor);
		} catch (OperationFailedException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#copy - " + e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
			throw e;
		} finally {
			if (lock) {
				LockManager.INSTANCE.unlock(this, targetFolder, name, monitor);
			}
		}
	}
	
	/**
	 * Unlike the overload that takes a name, this one copies no persistent properties.
	 */
	public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager("zos",destination.getSystemResourceType()); //$NON-NLS-1$
		copyManager.copy(this, destination, force, monitor);
	}
	
	/**
	 * Saves the shadow map entry through the keeper, when one exists, before the remote delete.
	 * shadowResourceDeleted calls doDelete directly and so skips this save.
	 */
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if(getShadowMapKeeper() != null) {
			getShadowMapKeeper().save();
		}
		
		doDelete(force, monitor);
	}

	/**
	 * Deletes the remote resource under a delete lock, then removes its local cached copy. Remote
	 * failures become an OperationFailedException, and the lock is released in every case.
	 */
	protected void doDelete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		IMVSResource mvsResource = getMvsResource();
		IResource localResource = null;

		// An already deleted resource returns quietly, without locking or touching the local copy.
		if (mvsResource.isDeleted()) {
			// Resource is already deleted; no '#resourceDeleted' event is published here.
			return;
		}

		// Only members and sequential data sets have a local copy. It is looked up before the
		// remote delete so it can still be removed afterwards.
		if (this instanceof IZOSDataSetMember || this instanceof IZOSSequentialDataSet) {
			localResource = mvsResource.getLocalResource();
		}

		// Obtain a lock for the duration of the delete operation
		IMVSFileSystem fileSystem = mvsResource.getMVSFileSystem();
		// The ENQ name, the parent and the remote path are all taken before the delete and handed
		// to unlockAfterDelete once the resource is gone.
		String uniqueName = mvsResource.getENQName();
		IPhysicalResource ulParent = (IPhysicalResource) getParent();
		// Get remote path
		IPath path = LockManager.INSTANCE.getRemotePath(this);
		// Only a return code of 1 counts as a granted lock. Any other value aborts before anything
		// remote is touched.
		int rc = LockManager.INSTANCE.lockForDelete(this, this, fileSystem, uniqueName);
		if (rc != 1) {
			throw new OperationFailedException(ZOSResourcesResources.Locking_Failed, "com.ibm.ftt.resources.zos", //$NON-NLS-1$
					268435463);
		}

		// Every exception from the remote delete, whether a RemoteFileWrapperException or anything
		// else, is logged and wrapped with the same error code. The finally block releases the
		// delete lock either way.
		try {
			mvsResource.delete(monitor);
		}
		catch (RemoteFileWrapperException e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", //$NON-NLS-1$
					268435457, e);
		}		
		catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", //$NON-NLS-1$
					268435457, e);
		}
		finally {
			LockManager.INSTANCE.unlockAfterDelete(this, ulParent, path, fileSystem, uniqueName);
		}

		// The local copy is removed only after the remote delete succeeded, because any failure
		// above has already thrown.
		if (localResource != null && localResource.exists()) {
			try {
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				// While the workspace tree is locked (for example during resource change
				// notification), the Eclipse workspace rejects changes, so the delete is handed to
				// a job that runs later. Otherwise it runs inline with the caller's monitor.
				if (workspace.isTreeLocked()) {
					// run as separate job so it can acquire local lock
					final IResource deleteLocal = localResource;
					// Failures inside the job become an ERROR status on the job; they are not
					// thrown to the caller of doDelete.
					Job deleteLocalJob = new Job(NLS.bind(ZOSResourcesResources.DeleteLocalFileJobName, deleteLocal.getName())) {
						protected IStatus run(IProgressMonitor monitor) {
							IStatus status = null;
							try {
								deleteLocal.delete(true, null);
								status = Status.OK_STATUS;
							}
							catch (Exception e) {
								status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", e.getMessage(), e); //$NON-NLS-1$
							}
							return status;
						}
					};
					deleteLocalJob.schedule();
				}
				else {
					// run immediately
					localResource.delete(true, monitor);
				}
			}
			catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Returns false when no wrapped resource is set. A remote error or an interruption also yields
	 * false, after printing the stack trace.
	 */
	public boolean exists() {
		boolean exists = false;
		IMVSResource resource = getMvsResource();
		if (resource == null)
			return false;

		try {
			exists = resource.exists(null);
		}
		catch (RemoteFileException e) {
			e.printStackTrace();
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		return exists;
	}
	
	/**
	 * Any exception from the wrapped resource, as well as a missing one, is reported as "no lock".
	 */
	public boolean hasLock() {
		IMVSResource resource = getMvsResource();
		if (resource == null)
			return false;

		try {
			return resource.hasLock();
		}
		catch (Exception e) {
			return false;
		}
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	/**
	 * A member's path is its parent PDS's path plus the member name: PDS "USER.COBOL" and member
	 * "PROG1" give "USER.COBOL/PROG1". Every other resource gets a single-segment path built from
	 * its name.
	 */
	public IPath getFullPath() {
		IPath path = null;
		Object parent = getParent();
		if (parent instanceof IZOSPartitionedDataSet) {
			path = ((IZOSPartitionedDataSet) parent).getFullPath();
			path = path.append(getName());
		}
		else {
			path = new Path(getName());
		}
		return path;
	}

	public long getModificationStamp() {
		return getModificationStamp(true);
	}

	/**
	 * Remote errors and interruptions are logged, and the method returns 0. Callers cannot tell
	 * that result apart from a real stamp of 0.
	 */
	public long getModificationStamp(boolean force) {
		long modificationTimeStamp = 0;
		try {
			modificationTimeStamp = getMvsResource().getModificationStamp(force, null);
		} catch (RemoteFileException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#getModificationStamp - " + e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#getModificationStamp - " + e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return modificationTimeStamp;
	}

	/**
	 * A data set's parent is its generation data group when it has one, otherwise its catalog. A
	 * member's parent is its PDS. A catalog, or any other kind, has no parent.
	 */
	public IContainer getParent() {
		if (this instanceof IZOSDataSet){
			IContainer container = ((IZOSDataSet)this).getGenerationDataGroup();
			if (container == null){ 
				container = ((IZOSDataSet)this).getCatalog();
			}
			return container;
		
		}
		
		if (this instanceof IZOSCatalog){
			return null;
		}
		if (this instanceof IZOSDataSetMember){
			IZOSDataSetMember mem = (IZOSDataSetMember)this;
			return mem.getDataset();
		}
		return null;
	}

	/**
	 * Unlike copy, which always passes "zos", move looks up the copy manager with
	 * getSystemResourceType(). The two agree unless a subclass overrides that method.
	 */
	public void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor) {
		if (getShadowMapKeeper() != null) {
			getShadowMapKeeper().save();
		}
			
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager(getSystemResourceType(),destination.getSystemResourceType());
		copyManager.move(this,destination,force,monitor);
	}

	/**
	 * Works in two phases: first the remote data is refreshed, then the parent is marked stale and
	 * this name is looked up in it again. A UI refresh event is published at the end.
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		try {
			// A member is refreshed through its parent PDS's wrapped data set, not on its own.
			if (this instanceof IZOSDataSet){
				((IDataSet)getMvsResource()).refresh(monitor);
			}
			else if (this instanceof IZOSDataSetMember){
				//first have to refresh the pds
				ZOSDataSet pds = (ZOSDataSet)((IZOSDataSetMember)this).getDataset();
				((IDataSet)pds.getMvsResource()).refresh(monitor);
			}
		} catch (RemoteFileException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#refresh() - Exception refreshing " + getName() + ": " + e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return;
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#refresh() - Exception refreshing " + getName() + ": " + e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return;
		}

		// The flag is set before the parent is marked stale and cleared after setStale(false). A
		// refresh reached from inside this block therefore skips it.
		if (!_refreshing) {
			_refreshing = true;
			if (this instanceof IZOSDataSet){
				IZOSCatalog catalog = ((IZOSDataSet)this).getCatalog();
				if (catalog != null) {
					LogUtil.log(IStatus.INFO, "ZOSResourceImpl#resfresh - Setting ZOSResource " + getName() + " stale", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					// The catalog is marked stale first, and only then is this name looked up in
					// it.
					catalog.setStale(true);
					catalog.findMember(getName());
				}
			}
			// need to call setstale() on the pds
			else if (this instanceof IZOSDataSetMember){
				IZOSPartitionedDataSet pds = ((IZOSDataSetMember)this).getDataset();
				if (pds != null) {
					System.out.println("ZOSResourceImpl.refresh() - Setting pds " + pds.getName() + " stale"); //$NON-NLS-1$ //$NON-NLS-2$
					pds.setStale(true);
					pds.findMember(getName());
				}
			}
			LogUtil.log(IStatus.INFO, "ZOSResourceImpl#resfresh - Setting ZOSResource " + getName() + " NOT stale", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// Clearing the flag publishes nothing, because setStale publishes only when the flag
			// goes from false to true.
			setStale(false);
			_refreshing = false;
		}
		// Tell UI to refresh itself
		getResourcePublisher().publish(new ResourceSubscriptionEvent(51, this, null, null));
	}

	public boolean isRefreshing() {
		return _refreshing;
	}

	public void touch(IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Saves the shadow map entry when a keeper exists, then does the locked rename.
	 * shadowResourceRenamed calls doRename directly, without this save.
	 */
	public void rename(String name) throws OperationFailedException {
		if(getShadowMapKeeper() != null) {
			getShadowMapKeeper().save();
		}
				
		doRename(name);
	}
	
	// Note that this call expects '#isSynchronizingShadowResourceChange' to be true when this is called from
	// '#shadowResourceRenamed'.
	
	protected void doRename(String name) throws OperationFailedException {
		int rcSourceLock = 0;
		int rcTargetLock = 0;
		// Locks the old name and then the target name. If the target lock fails, the source lock
		// is released before throwing. The comparison ignores case, so renaming "prog1" to "PROG1"
		// does nothing.
		IMVSResource rsc = getMvsResource();

		// lock both the new and old names
		if (rsc.getName().equalsIgnoreCase(name))
			return; // Rename to same name - no operation

		try {
			// lock the source name
			rcSourceLock = LockManager.INSTANCE.lock(this, this);
			if (rcSourceLock != 1) {
				throw new OperationFailedException(ZOSResourcesResources.Locking_Failed, "com.ibm.ftt.resources.zos", //$NON-NLS-1$
						268435463);
			}
			// lock the target name
			
			rcTargetLock = LockManager.INSTANCE.lock(this, (IPhysicalResource) getParent(), name);
			if (rcTargetLock != 1) {
				if (rcSourceLock == 1)
					LockManager.INSTANCE.unlock(this, this);
				throw new OperationFailedException(ZOSResourcesResources.Locking_Failed, "com.ibm.ftt.resources.zos", //$NON-NLS-1$
						268435463);
			}
		}
		catch (LockException e) {
			if (rcTargetLock == 1)
				LockManager.INSTANCE.unlock(this, (IPhysicalResource) getParent(), name);
			if (rcSourceLock == 1)
				LockManager.INSTANCE.unlock(this, this);
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
			throw e;
		}

		// unlockName chooses which name the parent-based unlock releases: the target name if the
		// rename throws, the old name once it has succeeded. The second unlock always goes through
		// this resource itself.
		String oldName = getName();
		String unlockName = name;
		try {
			rsc.rename(name, null);
			unlockName = oldName;
		}
		catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", //$NON-NLS-1$
					268435462, e);
		}
		finally {
			LockManager.INSTANCE.unlock(this, (IPhysicalResource) getParent(), unlockName);
			LockManager.INSTANCE.unlock(this, this);
		}
	}

	// see doRename()
	protected void renameShadowResources(String oldName, String newName) {
		// Change the name of the shadow copy (if any)
		ShadowMapKeeper smk = getShadowMapKeeper();
		
		if (smk == null) {
			return;
		}
		
		IFile shadowFile = smk.getSavedShadowFile();
		if (shadowFile != null && !newName.equals(shadowFile.getName())) {
			String repositoryId = smk.getSavedRepositoryId();
			ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
			ITeamResourceInfo resInfo = teamProxy.getResourceInfo(shadowFile);
			teamProxy.notifyActionPerformed(ITeamProxy.ACTION_TYPE.RENAME, new Object[] {resInfo, newName});
			
			try {
				// The file stays in its folder and only the last segment changes:
				// "/proj/src/PROG1" with newName "PROG2" becomes "/proj/src/PROG2".
				IPath path = shadowFile.getFullPath().removeLastSegments(1);
				path = path.append(newName);
				shadowFile.move(path, true, new NullProgressMonitor());
				IWorkspaceRoot wr  = ResourcesPlugin.getWorkspace().getRoot();
				// The new file is looked up without phantoms and handed to the keeper, so that a
				// later restore refers to the moved file.
				IFile newFile = (IFile)wr.findMember(path, false);				
				smk.shadowFileRenamed(shadowFile,newFile);
			}
			catch (CoreException e) {				
				String message = ShadowUtil.formatShadowSyncErrorMessage(
						ZOSResourcesResources.ShadowSyncFailed_ShadowRename, shadowFile, oldName, newName);
				LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
				ShadowUtil.showError(message, e);
			}			
		}
	}

	public String toString() {
		return name;
	}

	/**
	 * The cast throws ClassCastException if setMvsResource was given an IMVSResource of another
	 * class.
	 */
	public MVSResource getMvsResource() {
		return (MVSResource) mvsResource;
	}

	/**
	 * Passing the resource that is already set returns early, so no second subscription is added.
	 * Passing null detaches this object from the old resource and leaves it without one.
	 */
	public void setMvsResource(IMVSResource mvsResource) {
		if(this.mvsResource==mvsResource){
			return;
		}
		if (this.mvsResource != null){
			if (this.mvsResource instanceof AbstractMVSResource) {
				AbstractMVSResource old = (AbstractMVSResource)this.mvsResource;
				// Copy the current validity of the local cache to the new mvs
				// resource
				if (mvsResource != null && old.isCacheValid() && old.isDownloaded()) {
					AbstractMVSResource newResource = (AbstractMVSResource) mvsResource;
					newResource.setCacheValid(true);
					newResource.setDownloaded(old.isDownloaded());
				}
			}			
			// Unsubscribing from the old publisher before subscribing to the new one keeps this
			// object from hearing events from both resources.
			this.mvsResource.getResourcePublisher().unsubscribe(this);
		}
		
		this.mvsResource = mvsResource;
		if (mvsResource != null){
			mvsResource.getResourcePublisher().subscribe(new ZOSResourceSubscription(this));
		}
	}

	public IOSImage getSystem() {
		if (_system == null)
			_system = PBResourceMvsUtils.getZosSystem(this);
		return _system;
	}

	public void setSystem(IOSImage system) {
		if (system != _system) {
			_system = system;
		}
	}
	
	/**
	 * Copies eight main-program keys (COBOL, PLI, ASM and CPP, each with a ".NAME" companion) from
	 * fProps onto the given resource, which need not be this one. A null fProps changes nothing.
	 */
	public void setDefaultResourceProperties(IZOSResource resource, Properties fProps, String fDirName) {
		if (fProps == null) {
			return; 
		}
		
		setProperty(resource, "MAINPROGRAMS.COBOL", fProps.getProperty("MAINPROGRAMS.COBOL")); //$NON-NLS-1$ //$NON-NLS-2$
		setProperty(resource, "MAINPROGRAMS.COBOL.NAME", fProps.getProperty("MAINPROGRAMS.COBOL.NAME")); //$NON-NLS-1$ //$NON-NLS-2$

		setProperty(resource, "MAINPROGRAMS.PLI", fProps.getProperty("MAINPROGRAMS.PLI")); //$NON-NLS-1$ //$NON-NLS-2$
		setProperty(resource, "MAINPROGRAMS.PLI.NAME", fProps.getProperty("MAINPROGRAMS.PLI.NAME")); //$NON-NLS-1$ //$NON-NLS-2$

		setProperty(resource, "MAINPROGRAMS.ASM", fProps.getProperty("MAINPROGRAMS.ASM")); //$NON-NLS-1$ //$NON-NLS-2$
		setProperty(resource, "MAINPROGRAMS.ASM.NAME", fProps.getProperty("MAINPROGRAMS.ASM.NAME")); //$NON-NLS-1$ //$NON-NLS-2$

		setProperty(resource, "MAINPROGRAMS.CPP", fProps.getProperty("MAINPROGRAMS.CPP")); //$NON-NLS-1$ //$NON-NLS-2$
		setProperty(resource, "MAINPROGRAMS.CPP.NAME", fProps.getProperty("MAINPROGRAMS.CPP.NAME")); //$NON-NLS-1$ //$NON-NLS-2$

	}
	
	/**
	 * Writes only when getPropertyOrOverride finds no value, so an existing property or override
	 * always wins. The value may be null when fProps lacks the key.
	 */
	private void setProperty(IPhysicalResource resource, String key, String value){
		String persistentValue = manager.getPropertyOrOverride(resource, key);
		if (persistentValue == null) 
			manager.setPersistentProperty(resource, key, value); 
	}

	/**
	 * Replaces a leading "<...>" marker in each whitespace-separated token with hlq and joins the
	 * tokens with single spaces: "<HLQ>.TEMP.LIST  SYS1.MACLIB" with hlq "USER" gives
	 * "USER.TEMP.LIST SYS1.MACLIB". A null input returns an empty string.
	 */
	public String replaceTempHLQ(String tempDefault, String hlq)
	{		
		if (tempDefault == null) return ""; //$NON-NLS-1$
		StringTokenizer tempDefaultTokens = new StringTokenizer(tempDefault);
		
		String replacedDSNames = ""; //$NON-NLS-1$
		Vector<String> replacedNames = new Vector<String>();
		String realLocation = null;
		while (tempDefaultTokens.hasMoreTokens())
		{			
			realLocation = tempDefaultTokens.nextToken();			
			// A token starting with "<" but holding no ">" is kept as it is. An empty hlq leaves
			// every token unchanged. A null hlq throws NullPointerException here, but only when
			// some token starts with "<".
			if (realLocation.startsWith("<") && !hlq.equals("")){ // find "<HLQ>" //$NON-NLS-1$ //$NON-NLS-2$
				int index = realLocation.indexOf(">"); //$NON-NLS-1$
				if(index > -1) {
					realLocation = realLocation.substring(index+1);
					realLocation = hlq + realLocation;
				}
				
				replacedNames.add(realLocation);
			}
			else
				replacedNames.add(realLocation);
		}
		
		for (int j = 0; j < replacedNames.size(); j++) {
			replacedDSNames = replacedDSNames.concat(replacedNames.elementAt(j) + " "); //$NON-NLS-1$
		}
		return replacedDSNames.trim();
	}

	/**
	 * Once the wrapped resource has reported stale, the local flag stays true even if that
	 * resource later stops reporting stale.
	 */
	public boolean isStale() {
		if (!_stale && mvsResource instanceof AbstractMVSResource) {
			_stale =  ((AbstractMVSResource) mvsResource).isStale();
		}
		return _stale;
	}
	
	/**
	 * Publishes only on the change from false to true. Calling setStale(true) twice publishes a
	 * single event, and setStale(false) never publishes.
	 */
	public void setStale(boolean stale) {
		boolean oldStale = _stale;
		_stale = stale;
		// Tell observers that the resource state has changed
		if (stale && !oldStale) {
			getResourcePublisher().publish(
					new ResourceSubscriptionEvent(50, this, null, null));			
		}
	}

	/**
	 * Returns null when no wrapped resource is set. Otherwise it returns a clone of the specific
	 * mapping, or a new empty mapping named after the remote resource; a caller changing the
	 * result never changes the stored mapping.
	 */
	public IMapping getSpecificMapping() {
		IMVSResource mvsRes = getMvsResource();
		
		if (mvsRes == null) {
			return null;
		}
		
		IMVSFileMapping mapping = mvsRes.getSpecificMapping();
		
		if (mapping == null) {
			mapping = MappingUtility.createMapping();
			mapping.setName(mvsRes.getName());
			// fall through returning an empty mapping object that tells caller there is nothing
		}
		else {
			// clone the mapping to prevent accidental modification to the internal mapping object			
			mapping = (IMVSFileMapping)mapping.clone();
		}
		
		return mapping;
		}

	/**
	 * A non-null mapping is renamed to the remote resource's name before being stored and
	 * refreshed. The wrapped resource must be an AbstractMVSResource.
	 */
	public void setSpecificMapping(IMapping mapping) {
		IMVSResource mvsRes = getMvsResource();
		
		if (mapping != null) {		
			// update map name if necessary
			String name = mvsRes.getName();
			if (!name.equals(mapping.getName())) {
				mapping.setName(name);
			}
		}
			
		if (mvsRes != null) {
			((AbstractMVSResource) mvsRes).setAndRefreshSpecificMapping((IMVSFileMapping) mapping);
		}
	}
	
	/**
	 * Reads only the specific (override) mapping. getMVSFileMapping reads the mapping that is in
	 * effect instead. With nothing found, an empty mapping whose criterion is the resource name is
	 * returned.
	 */
	public MVSFileMapping getMVSFileMappingOverride() {
		IMVSFileMapping mapping = null;  
		
		IMVSResource mvsRes = getMvsResource();
		if (mvsRes != null) {
			mapping = mvsRes.getSpecificMapping();
		}
	
		if (mapping == null) {
			mapping = MappingUtility.createMapping();
			mapping.setCriterion(getNameForSpecificMappingCriterion());
			// fall through returning an empty mapping object that tells caller there is nothing
		}
		else {
			// clone the mapping to prevent accidental modification to the internal mapping object			
			mapping = (IMVSFileMapping)mapping.clone();
		}
		return (MVSFileMapping)mapping;
	}
	
	/**
	 * Same cloning and empty-mapping fallback as getMVSFileMappingOverride, but starting from the
	 * wrapped resource's effective mapping instead of its specific one.
	 */
	public MVSFileMapping getMVSFileMapping() {
		IMVSFileMapping mapping = null;  
		
		IMVSResource mvsRes = getMvsResource();
		if (mvsRes != null) {
			mapping = mvsRes.getMVSFileMapping();
		}
	
		if (mapping == null) {
			mapping = MappingUtility.createMapping();
			mapping.setCriterion(getNameForSpecificMappingCriterion());
			// fall through returning an empty mapping object that tells caller there is nothing
		}
		else {
			// clone the mapping to prevent accidental modification to the internal mapping object			
			mapping = (IMVSFileMapping)mapping.clone();
		}
		return (MVSFileMapping)mapping;
	}

	/**
	 * Runs asynchronously: the call returns before the mapping is stored. The job sets the
	 * mapping's criterion to the current remote name, or to this object's name when no wrapped
	 * resource exists. Failures end up only in the job's status.
	 */
	public void setMVSFileMappingOverride(final IMVSFileMapping mapping) {
		// Allow UI to run in parallel
		Job setMappingJob = new Job(NLS.bind(ZOSResourcesResources.SetMappingJobName, getName())) {
			protected IStatus run(IProgressMonitor monitor) {
				IStatus status = null;
				try {
					IMVSResource mvsRes = getMvsResource();
					
					if (mapping != null) {		
						// update map name if necessary
						String name = (mvsRes != null)? mvsRes.getName() : ZOSResource.this.getName(); 
						if (!name.equals(mapping.getCriterion())) {
							mapping.setCriterion(name);
						}
					}
						
					if (mvsRes != null) {
						((AbstractMVSResource) mvsRes).setAndRefreshSpecificMapping((IMVSFileMapping) mapping);
					}
					status = Status.OK_STATUS;
				}
				catch (Exception e) {
					status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", e.getMessage(), e); //$NON-NLS-1$
				}
				return status;
			}
		};	
		
		// The specific-mapping rule, after ConfigurationUtils has processed it, is combined with a
		// rule on the workspace root. The job therefore cannot run while any other job holds a
		// workspace resource rule.
		ISchedulingRule rule = IZOSResourceRuleFactory.INSTANCE.specificMappingRule(this);
		rule = ConfigurationUtils.getSchedulingRule(rule);
		IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace().getRoot();
		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
		ISchedulingRule wsRule = ruleFactory.createRule(wsRoot);	
		rule = MultiRule.combine(rule, wsRule);
		setMappingJob.setRule(rule);
		setMappingJob.schedule();
}
	
	/**
	 * Behaves exactly like the IMVSFileMapping overload, including the asynchronous job and the
	 * combined scheduling rule.
	 */
	public void setMVSFileMappingOverride(final MVSFileMapping mapping) {
		// Allow UI to run in parallel
		Job setMappingJob = new Job(NLS.bind(ZOSResourcesResources.SetMappingJobName, getName())) {
			protected IStatus run(IProgressMonitor monitor) {
				IStatus status = null;
				try {
					IMVSResource mvsRes = getMvsResource();
					
					if (mapping != null) {		
						// update map name if necessary
						String name = (mvsRes != null)? mvsRes.getName() : ZOSResource.this.getName(); 
						if (!name.equals(mapping.getCriterion())) {
							mapping.setCriterion(name);
						}
					}
						
					if (mvsRes != null) {
						((AbstractMVSResource) mvsRes).setAndRefreshSpecificMapping(mapping);
					}
					status = Status.OK_STATUS;
				}
				catch (Exception e) {
					status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", e.getMessage(), e); //$NON-NLS-1$
				}
				return status;
			}
		};	
		
		ISchedulingRule rule = IZOSResourceRuleFactory.INSTANCE.specificMappingRule(this);
		rule = ConfigurationUtils.getSchedulingRule(rule);
		IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace().getRoot();
		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
		ISchedulingRule wsRule = ruleFactory.createRule(wsRoot);	
		rule = MultiRule.combine(rule, wsRule);
		setMappingJob.setRule(rule);
		setMappingJob.schedule();
}

	
	/**
	 * Prefers the remote resource's name and falls back to this object's name; the mapping getters
	 * and setters use it as the criterion.
	 */
	public String getNameForSpecificMappingCriterion(){
		IMVSResource mvsRes = getMvsResource();
		if (mvsRes != null) {
			return mvsRes.getName();
		}
		else {
			return getName();
		}
	}

	public ZOSResourceIdentifier getResourceIdentifier() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Created on first call and reused afterwards; getResourcePublisher is the only method that
	 * creates it.
	 */
	public ResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return (ResourcePublisher)fResourcePublisher;
	}

	/**
	 * The same event object goes to the instance publisher and to the name-based publisher, so
	 * subscribers of either kind hear of the coming delete.
	 */
	public void preDeleteMVSResource() {
		ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(3, this, null, null);
		getResourcePublisher().publish(event);
		NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event); 
	}
	
	/**
	 * Reacts to a remote delete. The order matters: save the map entry, drop the shadow file and
	 * the keeper, capture the old path, let subclasses clear their state, then remove properties
	 * and markers and publish the event. The save is skipped while a shadow-originated change is
	 * being applied.
	 */
	public void mvsResourceDeleted() {
		if (!isSynchronizingShadowResourceChange &&	hasShadowMapEntry()) {
			getShadowMapKeeper().save();
		}
		
		if (getShadowMapKeeper() != null) {
			deleteShadowResources();
			clearShadowMapKeeper();
		}
		
		// The path is captured before internalMvsResourceDeleted runs, because subclasses override
		// that hook; the published event carries this captured path.
		IPath fullPathAsStoredInErrorMarkers = getFullPath();
		final String oldFullPath = fullPathAsStoredInErrorMarkers.toString();
		
		internalMvsResourceDeleted();

		// delete this resource's persistent properties
		PhysicalPropertyManager physicalManager = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();
		physicalManager.deletePersistentProperties(this);

		// delete this resource's remote error markers
		if (this instanceof IZOSPartitionedDataSet) {
			String sourceFolderName = getFullPath().toString();
			RemoteMarkerManager.INSTANCE.deleteMarkersForFolder(getSystem().getName(), sourceFolderName);
		} else {
			RemoteActionHelper.removeOldMarkers(getSystem().getName(),fullPathAsStoredInErrorMarkers.removeFileExtension().toString());			
		}			
		// remove associated error markers again in a background job
		Job updateMarkerJob = new Job(ZOSResourcesResources.RenameMarkersJobName) {
			protected IStatus run(IProgressMonitor monitor) {
				IStatus status = null;
				try {
					// delete this resource's remote error markers 
					if (ZOSResource.this instanceof IZOSPartitionedDataSet) {							
						String sourceFolderName = getFullPath().toString();
						RemoteMarkerManager.INSTANCE.deleteMarkersForFolder(getSystem().getName(),sourceFolderName);			
					} else { 
						RemoteActionHelper.removeOldMarkers(getSystem().getName(),fullPathAsStoredInErrorMarkers.removeFileExtension().toString());			
					}
					status = Status.OK_STATUS;
				}
				catch (Exception e) {
					status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", e.getMessage(), e); //$NON-NLS-1$
				}
				return status;
			}
		};	
		updateMarkerJob.schedule();
		
		// notify observers on instance subscription publisher
		ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(1, this,
				oldFullPath, null);
		getResourcePublisher().publish(event);
		// notify observers on name based subscription publisher
		NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event); 
	}
	
	/**
	 * Announces a coming replace on both publishers, just as preDeleteMVSResource announces a
	 * delete.
	 */
	public void notifyPendingReplaceOfMVSResource() {
		ResourceSubscriptionEvent event = 
			new ResourceSubscriptionEvent(4, this, null, null);
		getResourcePublisher().publish(event);
		NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event);
	}

	/**
	 * Do the work for clearing ZOS resources when the remote resource is
	 * deleted. This is implemented in subclasses to allow them to disconnect or
	 * clear anything the ZOSResource superclass does not handle
	 */
	protected void internalMvsResourceDeleted() {
	}

	/** 
	 * Deletes associated shadow file. (Pay attention to timing!)
	 */
	protected void deleteShadowResources() {
		// Clear shadow resource mapping if necessary		
		ShadowMapKeeper smk = getShadowMapKeeper();
		if (smk == null) {
			return;
		}
		
		// Delete shadow copy (if any)
		IFile shadowFile = smk.getSavedShadowFile();
		// Only the shadow file saved in the keeper is deleted; with no saved file nothing happens.
		if (shadowFile != null) {
			String repositoryId = smk.getSavedRepositoryId();
			deleteOneShadowFile(shadowFile, repositoryId);
		}

	}
	
	/**
	 * Helper method for deleting a single shadow file.
	 * 
	 * @param shadowFile
	 * @param repositoryId
	 */
	protected void deleteOneShadowFile(IFile shadowFile, String repositoryId) {
		// Delete shadow copy (if any)		
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		ITeamResourceInfo resInfo = teamProxy.getResourceInfo(shadowFile);
		teamProxy.notifyActionPerformed(ITeamProxy.ACTION_TYPE.DELETE, new Object[] { resInfo });
		try {
			shadowFile.delete(true, true, null);
		}
		catch (CoreException e) {			
			String message = ShadowUtil.formatShadowSyncErrorMessage(
					ZOSResourcesResources.ShadowSyncFailed_ShadowDelete, shadowFile, this);
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
			ShadowUtil.showError(message, e);
			
		}
	}
	
	/**
	 * Handles deletion of the remote resource.
	 */
	public void shadowResourceDeleted() throws OperationFailedException {
		isSynchronizingShadowResourceChange = true;
		try {
			doDelete(/* force */true, null);
		} catch (OperationFailedException e) {
			throw e;
		} finally {
			isSynchronizingShadowResourceChange = false;
		}
	}
	

	/**
	 * Reacts to a remote rename. The entry is saved (unless the change started on the shadow
	 * side), the shadow file is renamed, the name is updated, the entry is restored, markers are
	 * moved in a job, and the event is published.
	 */
	public void mvsResourceRenamed(String newName) {				
		// Get all of the old info (old name and remote error markers)
		String oldName = getName();

		if(!isSynchronizingShadowResourceChange && hasShadowMapEntry()) {
			getShadowMapKeeper().save();
		}

		// Obtain the old full path before the rename so the remote markers can be moved
		IPath oldFullPathAsStoredInErrorMarkers = getFullPath();
		
		// Update the sharedResource for this ZOSResource
		if (getShadowMapKeeper() != null) renameShadowResources(oldName, newName);
		
		// Update the name of this instance
		setName(newName);
		
		// restoring the shadow map entry 
		if(getShadowMapKeeper() != null) {
			getShadowMapKeeper().restore();
		}
		
		// Remote error marker resync deferred to a background job.
		String originalName;
		String targetName;
		// The marker keys are computed before the job is scheduled. The job may run after further
		// changes, and both names must reflect this rename.
		if (this instanceof IZOSPartitionedDataSet) {
			originalName = oldFullPathAsStoredInErrorMarkers.toString();
			targetName = getFullPath().toString();
		} else { 
			originalName = oldFullPathAsStoredInErrorMarkers.removeFileExtension().toString();
			targetName = getFullPath().removeFileExtension().toString();
		}	

		// PDS markers move with the folder. A file's markers are moved only when a local copy
		// exists, using its location; without a local copy they are removed.
		Job updateMarkerJob = new Job(ZOSResourcesResources.RenameMarkersJobName) {
			protected IStatus run(IProgressMonitor monitor) {
				IStatus status = null;
				try {
					// rename this resource's remote error markers
					if (ZOSResource.this instanceof IZOSPartitionedDataSet) {						
						RemoteMarkerManager.INSTANCE.renameMarkersForFolder(getSystem().getName(), originalName, targetName);
					} else {
						// without a local copy the markers can only be removed
						IFile localFile = getMvsResource().getLocalResource();
						if (localFile == null) {
							RemoteMarkerManager.INSTANCE.removeMarkersForFile(getSystem().getName(), originalName);
						} 
						else { 
							String localFilePath = localFile.getLocation().toString();
							RemoteMarkerManager.INSTANCE.renameMarkersForFile(getSystem().getName(), originalName, targetName, localFilePath);
						}
					}						
					status = Status.OK_STATUS;
				} catch (Exception e) {
					status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", e.getMessage(), e); //$NON-NLS-1$
				}
				return status;
			}
		};	
		updateMarkerJob.schedule();
		
		// We have now renamed this resource; notify all observers
		if (oldName != null &&
				newName != null &&
				!newName.equals(oldName)) {
			
			ResourceSubscriptionEvent event =
				new ResourceSubscriptionEvent(2, this, oldName, newName);						
							
			getResourcePublisher().publish(event);
			// publish the message on name based subscription publisher
			NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event);					
		}
	}
		
	/**
	 * The map entry is removed before the rename so the remote rename does not echo back to the
	 * shadow side; the repository id is read first, because remove would lose it. On success the
	 * entry is put back with the new shadow file and marked synced. On failure the keeper is
	 * cleared and the entry stays removed.
	 */
	public void shadowResourceRenamed(IResource oldShadow, IResource newShadow)
			throws OperationFailedException {
		isSynchronizingShadowResourceChange = true;
		String repositoryId = ZOSResourceShadowMap.INSTANCE.getRepositoryId(this);
		ZOSResourceShadowMap.INSTANCE.remove(this); // Temporarily filter out notifications due to rename 
		String newName = newShadow.getName();
		try {
			doRename(newName);
			// restore the mapping
			ZOSResourceShadowMap.INSTANCE.put(this, newShadow, repositoryId, true); 
		}
		catch (OperationFailedException e) {
			clearShadowMapKeeper();
			throw e;
		}
		finally {
			isSynchronizingShadowResourceChange = false;
		}
	}
	
	public void mvsResourceStaled() {
		setStale(true);		
	}

	public void mvsResourceNeedsUIRefresh() {
		getResourcePublisher().publish(new ResourceSubscriptionEvent(51, this, null, null));		
	}

	public void postMVSResourceContentChange() {
		getResourcePublisher().publish(new ResourceSubscriptionEvent(60, this, null, null));
	}
	
	/**
	 * Copies the refreshed local cache into the shadow file in a job. Nothing happens for non-file
	 * resources or unshared ones. A shared IZOSResource is ignored without a log entry, and any
	 * other shared type is logged as an error.
	 */
	public void postMVSResourceCacheChange() {
		if (!isFile()) 
			return;
		
		ZOSResourceShadowMap map = ZOSResourceShadowMap.INSTANCE;

		// TODO this check should happen on Job thread if the following code is on it since it is slow
 		if (!map.isShared(this)) 
 			return;
     	
		Object sharedResource = map.get(this);
		if (sharedResource instanceof IFile) {
			final IFile shadowFile = (IFile)map.get(this);
			final IFile cacheFile = mvsResource.getLocalResource();
			final IZOSResource remoteFile = this;
			Job updateShadowJob = new Job("Synchronize resources") { //$NON-NLS-1$
				// The map entry is removed during the copy so the write to the shadow file does
				// not flow back to the remote resource. The finally block puts it back and marks
				// it synced, even when the copy failed.
				protected IStatus run(IProgressMonitor monitor) {
					String repositoryId = map.getRepositoryId(remoteFile);
					try {
						map.remove(remoteFile);
						InputStream source = cacheFile.getContents();
						String sourceCharset = cacheFile.getCharset();
						IMVSFileMapping mapping = (IMVSFileMapping)getMVSFileMapping();
						String localCodePage = mapping.getLocalCodePage();
						
						// TODO need to check encoding scheme against transfer scheme to see if characters need to be computed for binary.
						
						String hostCodePage = mapping.getHostCodePage();
						String ext = mapping.getLocalFileExtension();
						String pliNotSymbol = null;
						if(com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping.isLogicalNotSymbolConversionTarget(ext))
							pliNotSymbol = mapping.getPLILogicalNotSymbol();
						
						// A mismatch is only logged; the copy still uses the cache file's own
						// charset.
						if (! sourceCharset.equals(localCodePage)) {
							String msg = NLS.bind("[ZOSResourceImpl#postMVSResourceCacheChange] code page mismatch: file={0}, " + //$NON-NLS-1$
									"mapping={1} - file code page is used.", //$NON-NLS-1$ 
									sourceCharset, localCodePage);
							LogUtil.log(IStatus.WARNING, msg, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
						}
						
						ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
						ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowFile);
				
						// The target charset comes from the team proxy's view of the shadow file,
						// not from the mapping.
						String shadowCharset = teamInfo.getLocalCodePage();
						ShadowUtil.copyRDzToShadow(source, sourceCharset, shadowFile, shadowCharset, hostCodePage, pliNotSymbol, monitor);
					} 
					catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#postMVSResourceCacheChange: Failed to set shadow file" + shadowFile.getFullPath(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
					}
					finally {
						map.put(ZOSResource.this, shadowFile, repositoryId, true); 
					}
					
					return Status.OK_STATUS;
				}
			};
			// The job locks the cache file and the whole project of the shadow file, so neither
			// can change while it copies.
			IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
			ISchedulingRule rule1 = ruleFactory.createRule(cacheFile);
			ISchedulingRule rule2 = ruleFactory.createRule(shadowFile.getProject());
			ISchedulingRule multiRule = MultiRule.combine(rule1, rule2);
			updateShadowJob.setRule(multiRule);
			updateShadowJob.schedule();
		}
		else if (!(sharedResource instanceof IZOSResource)) {
			LogUtil.log(IStatus.ERROR, 
					"ZOSResourceImpl#postMVSResourceCacheChange - Shared resource is not a known type: " + sharedResource.getClass().getName(), //$NON-NLS-1$
					"com.ibm.ftt.resources.zos"); //$NON-NLS-1$
		} 
	}
	
	/**
	 * Returns false here, so postMVSResourceCacheChange returns immediately and doSetContents
	 * throws, unless a subclass overrides this method.
	 */
	protected boolean isFile() {
		return false;
	}

	/**
	 * Puts a file on the remote system and optionally sets the remote contents
	 * to a shadow resource.
	 * 
	 * @param hostCodepage
	 *            Code page on the remote system
	 * @param source
	 *            InputStream containing the contents of the file
	 * @param force
	 *            whether to force the operation
	 * @param encoding
	 *            the encoding to use for conversion
	 * @param withReclen
	 *            whether the file has record length delimiters on server
	 * @param temporaryMapping
	 *            If non-<code>null</code>, putFile_simple will call
	 *            setDownload() to set the temporary mapping and then reset the
	 *            mapping to its pre-call state before returning.
	 * @param monitor
	 *            Progress monitor
	 */
	public void doSetContents(String hostCodepage, InputStream source, boolean force, String encoding,
			boolean withReclen, IMVSFileMapping temporaryMapping, IProgressMonitor monitor) throws OperationFailedException {
		// Uploads through the wrapped resource, then brings the shadow file in line by one of
		// three routes, depending on what the keeper and the shadow map hold.
		if (!isFile()) {
			throw new UnsupportedOperationException();
		}
		
		// Update the remote copy, which also updates the local copy
		if(getShadowMapKeeper() != null) {
			getShadowMapKeeper().save();
		}
		
		try {
			getMvsResource().putFile(hostCodepage, source, encoding, withReclen, temporaryMapping, monitor);
		} 
		catch (Exception e) {
			ShadowMapKeeper smk = getShadowMapKeeper();
			if (smk != null && smk.getSavedShadowFile() != null) {
				smk.restore();
			}
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", //$NON-NLS-1$
					268435459, e);
		}

		// When the CorePlugin shared-shell check returns true, only the map entry is restored, and
		// no shadow synchronization happens.
		if (CorePlugin.isShellSharedWithTeamzRemoteProjects()) {
			ShadowMapKeeper smk = getShadowMapKeeper();
			if(smk != null) {
				smk.restore();
			}
			return;
		}

		// The remaining code of this method synchronizes the shadow file with the remote resource
		ShadowMapKeeper smk = getShadowMapKeeper();
		
		// Three cases follow. A keeper with a saved shadow file copies the uploaded contents to
		// that file. A shared resource without a saved file downloads again and re-maps. Anything
		// else only restores the entry.
		if (smk != null) {		
			final IFile shadowFile = smk.getSavedShadowFile();
			
			
			if (shadowFile != null) {
				final IZOSResource zosResource = this;
				
				Job copyCacheToShadowJob = new Job(ZOSResourcesResources.CopyCacheToShadowJobName) {
					protected IStatus run(IProgressMonitor monitor) {
						// The keeper is fetched again when the job runs, because it may have been
						// cleared since scheduling. A missing keeper or repository id cancels the
						// job.
						ShadowMapKeeper smk = getShadowMapKeeper();
						if (smk == null) {
							Trace.trace(this, "com.ibm.ftt.resources.core", 3, "[ZOSResourceImpl#doSetContents] ShadowMapKeeper is null in copyCacheToShadowJob"); //$NON-NLS-1$ //$NON-NLS-2$
							return Status.CANCEL_STATUS;
						}
						String repositoryId = smk.getSavedRepositoryId();
						if (repositoryId == null) {
							Trace.trace(this, "com.ibm.ftt.resources.core", 3, "[ZOSResourceImpl#doSetContents] repositoryId is null in copyCacheToShadowJob"); //$NON-NLS-1$ //$NON-NLS-2$
							return Status.CANCEL_STATUS;
						}
						try {
							InputStream source = ((IPhysicalFile) zosResource).getContents();
							String sourceCharset = ((IPhysicalFile)zosResource).getCharset();
							IMVSFileMapping mapping = (IMVSFileMapping) getMVSFileMapping();
							String localCodePage = mapping.getLocalCodePage();
							String hostCodePage = mapping.getHostCodePage();
							String ext = mapping.getLocalFileExtension();
							String pliNotSymbol = null;
							if (com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping.isLogicalNotSymbolConversionTarget(ext))
								pliNotSymbol = mapping.getPLILogicalNotSymbol();
							
							if (!sourceCharset.equals(localCodePage)) {
								String msg = NLS
										.bind("[ZOSResourceImpl#doSetContents] code page mismatch: file={0}, mapping={1} - file code page is used.", //$NON-NLS-1$
												sourceCharset, localCodePage);
								LogUtil.log(IStatus.WARNING, msg, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
							}
	
							ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(
									repositoryId);
							ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowFile);
	
							String shadowCharset = teamInfo.getLocalCodePage();
							ShadowUtil.copyRDzToShadow(source, sourceCharset, shadowFile, shadowCharset, hostCodePage,
									pliNotSymbol, monitor);
						}
						catch (OperationFailedException e) {
							smk.clear();
							
							ShadowListener.handleError(shadowFile, zosResource, repositoryId, e,
									ZOSResourcesResources.ShadowSyncFailed_Update, zosResource, shadowFile);
							String message = ShadowUtil.formatShadowSyncErrorMessage(
									ZOSResourcesResources.ShadowSyncFailed_Update, zosResource, shadowFile);
							return new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", message, e); //$NON-NLS-1$
						}
						
						smk.restore();
						return Status.OK_STATUS;
					}
				};
				
				IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
				// The rule spans the project of the local cache and the project of the shadow
				// file.
				ISchedulingRule rule1 = ruleFactory.createRule(getMvsResource().getLocalResource().getProject());
				ISchedulingRule rule2 = ruleFactory.createRule(shadowFile.getProject());
				ISchedulingRule multiRule = MultiRule.combine(rule1, rule2);
				copyCacheToShadowJob.setRule(multiRule);
				copyCacheToShadowJob.schedule();
			} 
			
			// Sharing, but didn't have a ShadowMapKeeper entry for this resource
			else if (ZOSResourceShadowMap.INSTANCE.isShared(this)) {
				final IZOSResource zosResource = this;
				final ZOSResourceShadowMap map = ZOSResourceShadowMap.INSTANCE;
				Object sharedResource = ZOSResourceShadowMap.INSTANCE.get(this);
				
				if (sharedResource instanceof IFile) {
					Job updateShadowContentsJob = new Job(ZOSResourcesResources.UpdateShadowContentsJobName) {
						// The entry is removed while the remote file is downloaded again. On a
						// remote error or an interruption, the error is shown, delete is called on
						// this resource with its failure ignored, synchronization failure is
						// reported, and the entry is not put back.
						protected IStatus run(IProgressMonitor monitor) {
							IFile shadowFile = (IFile) map.get(zosResource);
							String repositoryId = map.getRepositoryId(zosResource);
							map.remove(zosResource);
							
							try {
								getMvsResource().getFile(monitor);
							} catch (RemoteFileException e) {
								String message = ShadowUtil.formatShadowSyncErrorMessage(
										ZOSResourcesResources.ShadowSyncFailed_Update, zosResource, shadowFile);
								LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
								ShadowUtil.showError(message, e);
								try {
									zosResource.delete(true, new NullProgressMonitor());
								}
								catch (OperationFailedException e2) {
									// Fine, MVS resource probably became unavailable
								}
								ShadowUtil.notifySynchronizationFailed(shadowFile, zosResource, repositoryId, message, e);
								return new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", message, e); //$NON-NLS-1$
							} catch (InterruptedException e) {
								String message = ShadowUtil.formatShadowSyncErrorMessage(
										ZOSResourcesResources.ShadowSyncFailed_Update, zosResource, shadowFile);
								LogUtil.log(IStatus.CANCEL, message, "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
								ShadowUtil.showError(message, e);
								
								try {
									zosResource.delete(true, new NullProgressMonitor());
								}
								catch (OperationFailedException e2) {
									// Fine, MVS resource probably became unavailable
								}
								ShadowUtil.notifySynchronizationFailed(shadowFile, zosResource, repositoryId, message, e);
								return Status.CANCEL_STATUS;
							}
							
							// After a successful download the entry is put back as synced.
							// getShadowMapKeeper() then returns a keeper again, because the entry
							// exists once more.
							map.put(zosResource, shadowFile, repositoryId, true); // synced = true; sync success
							getShadowMapKeeper().restore(); // should restore the previous setting
												
							return Status.OK_STATUS;
						}
					};					
					
					IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
					ISchedulingRule rule = ruleFactory.createRule(getMvsResource().getLocalResource().getProject());
					updateShadowContentsJob.setRule(rule);
					updateShadowContentsJob.schedule();	
				} else {
					LogUtil.log(IStatus.ERROR,
							"ZOSResourceImpl#doSetContents - Shadow map resource is not an IFile: " + map.get(this), //$NON-NLS-1$
							"com.ibm.ftt.resources.zos"); //$NON-NLS-1$
				}
			}
			else {
				// restoring the shadow map entry 
				smk.restore();
			}			
		}
	}
	
	
	/**
	 * Handles updating the remote resource's contents when the remote resource
	 * content has changed. (Hides 'doSetContents' from subclasses)
	 * <p>
	 * The code to update ZOS dataset contents basically entails uploading the
	 * updated shadow file content back to RDz via its API. This code has to
	 * ensure the RDz resource being updated hasn't changed, and that we have
	 * its current timestamp. It obtains this timestamp from data cached in the
	 * 'zOS file client', and if the cache has been deleted for some reason, it
	 * will obtain the timestamp from the ZOSResourceShadowMap.
	 */
	public void postShadowResourceContentChange(IFile shadowFile) throws OperationFailedException {				
		// The flag covers the whole upload, including the doSetContents call. It is cleared both
		// on the early CoreException path and in finally.
		isSynchronizingShadowResourceChange = true;
		String shadowCodePage = null;
		InputStream inputStream;
		// Any value other than 1 means "not locked", so finally unlocks only when the lock was
		// actually granted.
		int lockStatus = 4;
		try {
			// Convert the shadow resource charset encoding to host resource charset encoding. 
			ZOSResourceShadowMap sm = ZOSResourceShadowMap.INSTANCE;
			String repositoryId = sm.getRepositoryId(this);
			ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(
					repositoryId);
			ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowFile);

			// The team proxy's code page wins over the shadow file's charset; a mismatch is only
			// logged.
			shadowCodePage = teamInfo.getLocalCodePage();
			
			String shadowCharset = shadowFile.getCharset();
			if (! shadowCharset.equals(shadowCodePage)) {
				String msg = NLS.bind(
						"[ZOSResourceImpl#doSetContents] code page mismatch: team local code page={0}, " + //$NON-NLS-1$
						"file charset={1} - team code page is used.", //$NON-NLS-1$
						shadowCodePage, shadowCharset);
				LogUtil.log(IStatus.WARNING, msg, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
			}
			inputStream = shadowFile.getContents();			
		} 
		catch (CoreException e) {
			isSynchronizingShadowResourceChange = false;
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", //$NON-NLS-1$
					268435490, e);
		}

		try {
			// Lock this resource while uploading the shadow resource's contents
			lockStatus = LockManager.INSTANCE.lock(this, this);
			if (lockStatus != 1) {
				throw new OperationFailedException(LockManager.getLockedResourceErrorMessage(getFullPath().toString()),
						"com.ibm.ftt.resources.zos", 268435490); //$NON-NLS-1$
			}
	
			// verify that the host remote resource (host local file) has
			// the same timestamp before applying any changes
			IFile cacheFile = ((AbstractMVSResource)getMvsResource()).getLocalResource();	
			long oldTimeStamp;
			if (cacheFile == null) {
				oldTimeStamp = 0;
			}
			else {
				// get timestamp from local cache
				PBSystemIFileProperties properties = new PBSystemIFileProperties(cacheFile);
				oldTimeStamp = properties.getRemoteFileTimeStamp(); 
			}
			// if 0 can't find info in local cache. so look at map instead
			if (oldTimeStamp == 0){
				ZOSResourceShadowMap map = ZOSResourceShadowMap.INSTANCE;
				oldTimeStamp = map.getRemoteTimeStamp(this);
			}
			
			long newTimeStamp = getModificationStamp(true);
			if (oldTimeStamp != newTimeStamp) {	
				// Because the timestamp has changed, stop future
				// synchronization between the shadow file and host file
				ZOSResourceShadowMap.INSTANCE.remove(this);
				// Notify user via warning dialog.
				String message = ShadowUtil.formatShadowSyncErrorMessage(
						ZOSResourcesResources.ShadowSyncFailed_SetContents_Conflict, this);
				LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
				ShadowUtil.showError(message);
				// Notify this resource, if it is being listened to because
				// it is open in an editor, so it can display a message to
				// the user saying that synchronization has ceased
				getResourcePublisher().publish(new ResourceSubscriptionEvent(51, this, null, null));						
				return;
			}
				
			// Forces the upload, using the shadow code page as encoding, with no host code page,
			// no record lengths and no temporary mapping.
			doSetContents(/* hostCodepage */null, inputStream, true, shadowCodePage, false, null, new NullProgressMonitor());
		} 
		catch (LockException e) {
			throw new OperationFailedException(LockManager.getLockedResourceErrorMessage(getFullPath().toString()),
					"com.ibm.ftt.resources.zos", 268435490, e); //$NON-NLS-1$
		}
		// Pass along unmodified to handle in commit
		catch (OperationFailedException e) {
			throw e;
		}
		finally {
			if (lockStatus == 1) {
				LockManager.INSTANCE.unlock(this, this);
			}
			isSynchronizingShadowResourceChange = false;
		}

	}
	
	public boolean hasBadName() {
		return hasBadName;
	}
	/**
	 * The charset is the wrapped resource's local code page, so a wrapped resource must be set.
	 */
	public String getCharset() {
		return getMvsResource().getLocalCp();
	}
	
	/**
	 * Any non-null map entry counts, whether it is a file or another resource.
	 */
	protected boolean hasShadowMapEntry() {
		Object shared = ZOSResourceShadowMap.INSTANCE.get(this);
		if (shared == null) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * A keeper is created only while a map entry exists. Once created it is kept, even if the
	 * entry is removed later, until clearShadowMapKeeper runs.
	 */
	protected ShadowMapKeeper getShadowMapKeeper() {
		if (fShadowMapKeeper == null && hasShadowMapEntry()) {
			fShadowMapKeeper = new ShadowMapKeeper(this);
		}
		return fShadowMapKeeper;
	}
	
	/**
	 * Clears the keeper's state before dropping the reference, so the next getShadowMapKeeper
	 * starts from the current map.
	 */
	protected void clearShadowMapKeeper() {
		if (fShadowMapKeeper != null) {
			fShadowMapKeeper.clear();
			fShadowMapKeeper = null;
		}
	}

	// react to code page change done by file editor or DD API file binding
	public void mvsResourceCodePageChanged() {				
		// Tells the team proxy about the new code pages and transfer mode. Nothing happens when
		// the CorePlugin shared-shell check is true, when the resource is not shared, or when no
		// team proxy is registered for its repository.
		if (CorePlugin.isShellSharedWithTeamzRemoteProjects()) return;
		
		if (!ZOSResourceShadowMap.INSTANCE.isShared(this))
			return;
		
		IMVSFileMapping mapping = (IMVSFileMapping)getMVSFileMapping();
		String remoteCodePage = mapping.getHostCodePage();
		String localCodePage = mapping.getLocalCodePage();
		
		// TODO consider parent catalog transfer mode
		IResourceInfo.TRANSFER_MODE transferMode;
		// Only BINARY maps to binary; every other transfer mode, including any unrecognized one,
		// is reported as TEXT.
		switch (mapping.getTransferMode2()) {
		case TEXT:
			transferMode = IResourceInfo.TRANSFER_MODE.TEXT;
			break;
		case BINARY:
			transferMode = IResourceInfo.TRANSFER_MODE.BINARY;
			break;
		default:
			transferMode = IResourceInfo.TRANSFER_MODE.TEXT;
			break;			
		}
		
		final String repositoryId = ZOSResourceShadowMap.INSTANCE.getRepositoryId(this);
		final Object shadowResource = ZOSResourceShadowMap.INSTANCE.get(this);
		final ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		
		if (teamProxy != null) {
			Object sharedResource = ZOSResourceShadowMap.INSTANCE.get(this);
			if (sharedResource instanceof IFile) {
				IFile shadowFile = (IFile)sharedResource;
				
				ISchedulingRule shadowRule = ResourcesPlugin.getWorkspace().getRuleFactory().createRule(shadowFile);
				ISchedulingRule currentRule = Job.getJobManager().currentRule();
				
				// a held rule that does not cover the shadow file forces the notification into a job
					if (currentRule != null && !currentRule.contains(shadowRule)) {
						ISchedulingRule multiRule = MultiRule.combine(currentRule, shadowRule);
											
						final ITeamProxy jobTeamProxy = teamProxy;
						final String jobResourceName = getName();
						final String jobRemoteCodePage = remoteCodePage;
						final String jobLocalCodePage = localCodePage;
						final IResourceInfo.TRANSFER_MODE jobTransferMode = transferMode;
						
						// The team resource info is fetched on the calling thread, and only the
						// notification itself is deferred to the job.
						ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowResource);
						Job job = new Job("Notifying team proxy of code page change...") { //$NON-NLS-1$
					    	public IStatus run(IProgressMonitor monitor) {
					    		try {
					    			monitor.beginTask(NLS.bind("Notifying team proxy {0} of a code page change for {1}", //$NON-NLS-1$
					    					jobTeamProxy.getProxyName(), jobResourceName), 100);
					    		    	
					    			jobTeamProxy.notifyActionPerformed(ITeamProxy.ACTION_TYPE.ENCODING_CHANGE,
					    					new Object[]{teamInfo, jobTransferMode, jobRemoteCodePage, jobLocalCodePage});
					    		}
					    		finally {
					    			monitor.done();					    			
					    		}
					    		return Status.OK_STATUS;
					    	}
					    };
					    job.setRule(multiRule);
					    job.schedule();
					}
					else {
						// With no rule held, or one that covers the shadow file, the proxy is
						// notified at once on the calling thread.
						ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowResource);
						teamProxy.notifyActionPerformed(ITeamProxy.ACTION_TYPE.ENCODING_CHANGE, new Object[]{teamInfo, transferMode, remoteCodePage, localCodePage});
					}
			}
			else {
				LogUtil.log(IStatus.ERROR, 
						"ZOSResourceImpl#mvsResourceCodePageChanged - Shared resource is not an IFile: " + sharedResource, //$NON-NLS-1$
						"com.ibm.ftt.resources.zos"); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Fires a UI event asking views to select this resource. getSystem() must return a
	 * ZOSSystemImage, or the cast throws.
	 */
	public void select() {
		UIEventBroker broker = SystemUIEventBroker.getInstance();
		ZOSSystemImage sys = (ZOSSystemImage) getSystem();  
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(this, 100, sys.getFileSubSystem(sys));
		broker.fire(new SystemResourceUIEventWrapper(event)); 
	}	
	
	/**
	 * Only fires a UI event; unlike refresh(int, IProgressMonitor), it reads no remote data and
	 * changes no stale flags.
	 */
	public void refresh() {
		UIEventBroker broker = SystemUIEventBroker.getInstance();
		ZOSSystemImage sys = (ZOSSystemImage) getSystem();  
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(this, 82, sys.getFileSubSystem(sys));
		broker.fire(new SystemResourceUIEventWrapper(event)); 
	}
	
	public String getResourceType(){
		return "PHYSICAL_RESOURCE"; //$NON-NLS-1$
	}
	
	/**
	 * The same "zos" key that copy passes to getCopyManager as the source type.
	 */
	public String getSystemResourceType(){		
		return "zos"; //$NON-NLS-1$
	}
}
