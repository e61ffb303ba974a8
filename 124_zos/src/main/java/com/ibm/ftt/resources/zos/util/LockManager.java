/*
 * Keeps a table of locks on remote z/OS resources, keyed by an IPath made of a system name
 * followed by the resource's path, so several editors or operations can tell whether a resource is
 * already held and by whom. Lock requests arrive as a local IFile, a physical resource, or a
 * physical resource plus a child name. Each converts its input to a path key and hands it to a
 * core method that either reports the state of an existing entry or acquires the lock through the
 * MVS resource or file system. A Lock entry is recorded only when the result is 1. Unlock calls
 * release on the backend and drop the entry only when the same part object holds a granted lock,
 * while per-file maps keep the key and backend resource chosen at lock time so unlock can reuse
 * them.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A singleton that manages locks
 */

public class LockManager implements ILockManager {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2003, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The constructor is private, so instances can only be made inside this class, and this field
	 * is the one created here.
	 */
	public static final LockManager INSTANCE = new LockManager(true);

	/**
	 * Maps each path key to the Lock that holds it. A key being present is what makes every lock
	 * overload answer 2 or 5 to a different part instead of going to the backend again.
	 */
	protected Hashtable<IPath, Lock> fFiles;
	/**
	 * Files with a lock or unlock call on them in progress. They are added at the start of the
	 * IFile overloads, removed at the end, and reported by isLocking and isUnlocking.
	 */
	protected Set<IFile> fLocking, fUnlocking;
	/**
	 * Backend resource found for a cached file when it was locked. The IFile unlock reads it back
	 * before falling back to a fresh lookup.
	 */
	protected Map<IFile, IMVSResource> fResourceMap;
	/**
	 * Path key computed for a file when it was locked, so the IFile unlock looks up the same key
	 * the Lock was stored under.
	 */
	protected Map<IFile, IPath> fPathMap;
	protected boolean fFreeLocks;
	
	/**
	 * One held lock: the owning part, the path key, and either the MVS resource or the physical
	 * resource plus ENQ name it was obtained through, along with its status, exclusive flag and
	 * the backend's lock owner text.
	 */
	protected class Lock {
		protected Object fPart;
		protected IResource fResource;
		protected int fStatus;
		protected IPath fPath;
		protected IMVSResource fMvsResource;
		protected IPhysicalResource fPhysicalResource;
		protected String fName;
		protected boolean fExclusiveEdit;
		protected String fLockOwnerProperty;
		
		protected Lock(Object part, IResource resource, int status) {
			fPart = part;
			fResource = resource;
			fStatus = status;
			// The key is derived from the resource here, whereas the other constructors take a
			// path computed by the caller.
			fPath = PBResourceMvsUtils.getRemotePath(resource);
			fMvsResource = null;
			fPhysicalResource = null;
			fName = null;
			// Every constructor starts exclusive. Only the MVS-resource lock path overrides this
			// from its exclusiveEdit argument, so name and delete locks always make other parts
			// get 2.
			fExclusiveEdit = true;
			fLockOwnerProperty = null;
		}
		
		protected Lock(Object part, IFile file, IPath path, IMVSResource mvsRes, int status) {
			fPart = part;
			fResource = file;
			fStatus = status;
			fPath = path;
			fMvsResource = mvsRes;
			fPhysicalResource = null;
			fName = null;
			fExclusiveEdit = true;
			fLockOwnerProperty = null;
		}
		
		protected Lock(Object part, IFile file, IPath path, IPhysicalResource pRes, String name, int status) {
			fPart = part;
			fResource = file;
			fStatus = status;
			fPath = path;
			fMvsResource = null;
			fPhysicalResource = pRes;
			fName = name;
			fExclusiveEdit = true;
			fLockOwnerProperty = null;
		}
		
		protected Object getPart() {
			return fPart;
		}

		protected IResource getResource() {
			return fResource;
		}
		
		protected IPhysicalResource getPhysicalResource() {
			return fPhysicalResource;
		}
		
		protected String getName() {
			return fName;
		}
		
		protected IPath getPath() {
			return fPath;
		}

		protected int getStatus() {
			return fStatus;
		}

		protected void setPart(Object part) {
			fPart = part;
		}
		
		protected void setStatus(int status) {
			fStatus = status;
		}
		
		protected String getLockOwnerProperty() {
			return fLockOwnerProperty;
		}
		
		protected void setLockOwnerProperty(String lockOwnerProperty) {
			this.fLockOwnerProperty = lockOwnerProperty;
		}
		
		protected IMVSResource getMvsResource() {
			return fMvsResource;
		}

		protected boolean isExclusiveEdit() {
			return fExclusiveEdit;
		}

		protected void setExclusiveEdit(boolean exclusiveEdit) {
			this.fExclusiveEdit = exclusiveEdit;
		}
	}
	private LockManager(boolean freeLocks) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3,
				"LockManager constructor (boolean freeLocks): " + freeLocks);
		fFreeLocks = freeLocks;
		fFiles = new Hashtable<>();
		fLocking = new HashSet<>();
		fUnlocking = new HashSet<>();
		fResourceMap = new HashMap<>();
		fPathMap = new HashMap<>();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.util.ILockManager#lock(java.lang.Object, org.eclipse.core.resources.IFile)
	 */
	@Override
	public int lock(Object part, IFile file) throws LockException {
		// The shorter overloads fill in defaults down to the full IFile form: no monitor, allocate
		// false, exclusiveEdit true.
		return lock(part, file, (IProgressMonitor)null);
	}
	
	public int lock(Object part, IFile file, IProgressMonitor monitor) throws LockException {
		return lock(part, file, false, monitor);
	}

	public int lock(Object part, IFile file, boolean allocate) throws LockException {
		return lock(part, file, allocate, (IProgressMonitor)null);
	}
	
	public int lock(Object part, IFile file, boolean allocate, IProgressMonitor monitor) throws LockException {
		return lock(part, file, allocate, true, monitor);
	}
	
	public int lock(Object part, IFile file, boolean allocate, boolean exclusiveEdit) throws LockException {
		return lock(part, file, allocate, exclusiveEdit, (IProgressMonitor)null);
	}
	
	public int lock(Object part, IFile file, boolean allocate, boolean exclusiveEdit, IProgressMonitor monitor) throws LockException {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock(Object part,IFile file): " + part + ", " + file);
		// Marked before any remote work so isLocking reports true while the backend lookup and
		// lock run. The finally block below unmarks it even when LockException is thrown.
		fLocking.add(file);
		
		IPath path = PBResourceMvsUtils.getRemotePath(file);
		fPathMap.put(file, path);
		
		IMVSResource mvsRes = null;
		// Only cached resources are resolved to a backend resource. For any other file, mvsRes
		// stays null and the core lock records the entry without a backend call, returning 1.
		if ( CacheManager.isCachedResource(file) ) {
			mvsRes = findMVSResource(file);	
			// cached resource should be associated with something on the backend
			fResourceMap.put(file, mvsRes);
			// we cannot hang out locking this resource if it does not really exist
			// on the backend
			if ( mvsRes == null ) {
				fLocking.remove(file);
				// Returns 4 without adding anything to fFiles when a cached file has no backend
				// resource.
				return 4;
			}
		}
		int rc = 0;
		try {
			rc = lock(part, path, mvsRes, allocate, exclusiveEdit, monitor);
		} finally {
			Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock returning rc:"+rc);
			fLocking.remove(file);
		}
		return rc;
	}
	
	
	/**
	 * Finds the backend MVS resource that belongs to a local file.
	 * @param file local file
	 * @return the MVS resource, or null if none is found
	 */
	public IMVSResource findMVSResource(IFile file) {
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
		IPhysicalResource pRes = PBResourceMvsUtils.getPhysicalResourceFor(properties);
		
		if ( pRes != null && pRes instanceof ZOSResource )	{
			return ((ZOSResource)pRes).getMvsResource();
		}
		/*
		 * For a member opened as temp file, getMvsResource returns null.
		 * We really want the mvsResource so that we can hold a backend temp 
		 * file in place while we're processing. So we go through some no so clean steps...
		 */
		ISubSystem ss = null;
		String subsystemId = properties.getRemoteFileSubSystem();
		// If it's a temp file, then set the ss too
		if ((null != subsystemId) && 
			(file.getFullPath().toString().contains("RemoteSystemsTempFiles"))) {
			ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
			ss = registry.getSubSystem(subsystemId);
		}
		
		String dsName = null;
		String memberName = null;
		IMVSResource mvsResource = null;
		if (null != ss) {
			try {
				// Find the member or dataset sub-resource
				String systemName = ss.getHost().getAliasName();
				dsName = properties.getFullPath();
				if (null != dsName) {
					// A member name is the text between '(' and the last character. For example,
					// "USER.COBOL(PROG1)" gives dsName "USER.COBOL" and memberName "PROG1".
					// Without '(' memberName stays null and the identifier names the whole data
					// set.
					int pos = dsName.indexOf('(');
					if (pos >= 0) {
						memberName = dsName.substring(pos + 1, dsName.length() - 1);
						dsName = dsName.substring(0,pos);
					}

					// Get the resource id for the dataset or member
					IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();												
					identifier.setSystem(systemName);
					identifier.setDataSetName(dsName);
					identifier.setMemberName(memberName);
					
					// Translate the resource id to a phyical resource
					ZOSPhysicalResourceFinder finder = 
						(ZOSPhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("zos");
					IPhysicalResource zosResource = finder.findPhysicalResource(identifier);
					if (zosResource instanceof IZOSResource) {
						// And then fetch the underying mvs resource
						mvsResource = ((ZOSResource)zosResource).getMvsResource();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return mvsResource;
	}
	
	public boolean isLocking(IFile file) {
		return fLocking.contains(file);
	}

	public int lock(Object part, IPhysicalResource pFile) throws LockException {
		return lock(part, pFile, (IProgressMonitor)null);
	}

	public int lock(Object part, IPhysicalResource pFile, IProgressMonitor monitor) throws LockException {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock(Object part,IFile file): " + part + ", " + pFile);
		IPath path = getRemotePath(pFile);
		IMVSResource mvsRes = null;
		// The physical resource must be a ZOSResource, since it is cast without a check. Its MVS
		// resource then goes through the core lock with allocate false and exclusiveEdit true.
		mvsRes = ((ZOSResource)pFile).getMvsResource();
		int rc = lock(part, path, mvsRes);
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock returning rc:"+rc);
		return rc;
	}
	
	public int lockForDelete(Object part, IPhysicalResource pFile, IMVSFileSystem fileSystem, String name) throws LockException {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#llockForDelete(MVSFileSystem fileSystem,IPhysicalResource pFile, String name): " + part + ", " + pFile);
		IPath path = getRemotePath(pFile);
		// The delete lock is keyed by the resource's own path, not by a child name, so it collides
		// with ordinary locks on the same resource.
		int rc = obtainLockForDelete(part, fileSystem, path, name, pFile);
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock returning rc:"+rc);
		return rc;
	}
	
	/**
	 * Obtains a lock on a resource that is about to be deleted
	 * @param part, caller
	 * @param path, physical resource path
	 * @return return code
	 */
	protected int obtainLockForDelete(Object part, IMVSFileSystem fileSystem, IPath path, String name, IPhysicalResource pFile ) throws LockException {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#obtainLockForDelete: " + part + ", " + path + ", " + name);
		
		Lock lock = fFiles.get(path);
	
		int rc;

		if (lock != null) {
			// Ownership is compared by identity. The same part gets back the stored status (1 for
			// any recorded lock), while another part gets 2 if the holder asked for exclusive edit
			// and 5 if not.
			if (lock.getPart() == part)
				rc = lock.getStatus();
			else {
				if(lock.isExclusiveEdit())
					rc = 2;
				else
					rc = 5;
			}
		}
		else {
			// With no file system, nothing is locked remotely and the lock is only tracked in the
			// table.
			if (fileSystem != null){
				try {
					fileSystem.lock(name, null);
					rc = 1;
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR,"LockManager#lock(Object,IFile): Could not obtain lock.  Error occurred.","com.ibm.ftt.resources.zos",e);
					throw new LockException(e);
				} catch (InterruptedException e){
					LogUtil.log(IStatus.ERROR,"LockManager#lock(Object,IFile): Could not obtain lock.  Error occurred.","com.ibm.ftt.resources.zos",e);
					throw new LockException(e);
				}
			}
			else
				rc = 1;
			
			if ( rc == 1 ) {
				// Stored through the physical-resource constructor with the name as given.
				// releaseLockAfterDelete later releases using the file system and name passed to
				// it, not the ones kept here.
				lock = new Lock(part, (IFile)null, path, pFile, name, rc);
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock put(path,lock):" + path + ", " + lock);
				fFiles.put(path, lock);
			}
		}
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock returning rc:"+rc);
		return rc;
	}

	
	public int lock(Object part, IPhysicalResource pRes, String name) throws LockException {
		return lock(part,pRes,name,null);
	}

	public int lock(Object part, IPhysicalResource pRes, String name, IProgressMonitor monitor) throws LockException {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock(Object part,IPhysicalResource pRes,String name): " + part + ", " + pRes);
		IPath path = getRemotePath(pRes, name);
		// The path key is built from the caller's raw name before name is replaced with the ENQ
		// form, so the key and the backend ENQ name can differ. The matching unlock overload
		// repeats the same order to find the same key.
		name = getRemoteENQName(pRes, name);
		int rc = lock(part, path, pRes, name, monitor);
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock returning rc:"+rc);
		return rc;
	}

	/**
	 * Locks the path through the MVS resource
	 * @param part, caller
	 * @param path, lock key
	 * @param mvsRes, MVS resource to lock
	 * @return return code
	 */
	protected int lock(Object part, IPath path, IMVSResource mvsRes) throws LockException {
		return lock (part, path, mvsRes, (IProgressMonitor)null);
	}
	
	/**
	 * Locks the path through the MVS resource
	 * @param part, caller
	 * @param path, lock key
	 * @param mvsRes, MVS resource to lock
	 * @param monitor ProgressMonitor
	 * @return return code
	 */
	protected int lock(Object part, IPath path, IMVSResource mvsRes, IProgressMonitor monitor) throws LockException {
		// Fills in allocate false and exclusiveEdit true.
		return lock(part, path, mvsRes, false, true);
	}
	
	public int lock(Object part, IPath path, IMVSResource mvsRes, boolean allocate, boolean exclusiveEdit) throws LockException {
		return lock(part, path, mvsRes, allocate, exclusiveEdit, (IProgressMonitor)null);
	}
	
	/**
	 * Core MVS-resource lock. It first answers from an existing entry, otherwise asks the resource
	 * for a lock, and records an entry only when that returns 1. Any other backend code is passed
	 * back with nothing recorded, so a retry goes to the backend again.
	 */
	public int lock(Object part, IPath path, IMVSResource mvsRes, boolean allocate, boolean exclusiveEdit, IProgressMonitor monitor) throws LockException {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock(Object part,IFile file): " + part + ", " + path);

		Lock lock = fFiles.get(path);
		int rc;

		if (lock != null) {
			if (lock.getPart() == part)
				rc = lock.getStatus();
			else {
				if(lock.isExclusiveEdit())
					rc = 2;
				else
					rc = 5;
			}
		}
		else {
			if (mvsRes != null) {
				try {
					// The return code comes from the MVS resource itself. Only 1 is treated as
					// granted below.
					rc = mvsRes.lock(allocate, monitor);
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR,"*** com.ibm.ftt.resources.zos.util.LockManager#lock(Object,IPath,MVSResource): failed to acquire lock","com.ibm.ftt.resources.zos",e);
					/*
					 * Lock failed because of an exception. 
					 */
					try {
						// After a failed lock, properties are refreshed so the lock owner can be
						// read and attached to the thrown LockException. Errors from the refresh
						// are printed and swallowed so the original failure is still what gets
						// thrown.
						mvsRes.setResourceProperties(true, monitor);
					} catch (RemoteFileException e1) {
						// Not much we can do here about exeptions...
						e1.printStackTrace();
					} catch (InterruptedException e1) {
						// Not much we can do about exceptions here. We sometimes want to abort lock operations, but not here. 
						e1.printStackTrace();
					}
					String lockOwnerProperty = mvsRes.getLockOwnerProperty();
					LockException lockException = new LockException(e);
					lockException.setLockOwner(lockOwnerProperty);
					throw lockException;
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR,"*** com.ibm.ftt.resources.zos.util.LockManager#lock(Object,IPath,MVSResource): failed to acquire lock","com.ibm.ftt.resources.zos",e);
					throw new LockException(e);
				}
			}
			else
				rc = 1;
			
			if ( rc == 1 ) {
				lock = new Lock(part, (IFile)null, path, mvsRes, rc);
				// The flag decides whether later callers from other parts get 2 (exclusive) or 5
				// (shared).
				lock.setExclusiveEdit(exclusiveEdit);
				if (mvsRes != null){
					try {
						// Cleared and reloaded after locking so the lock owner stored on the Lock
						// reflects the state after the lock was taken. If the reload fails, the
						// owner property is still read and may be stale or null.
						mvsRes.clearResourceProperties();
						mvsRes.setResourceProperties(true, monitor);
					} catch (RemoteFileException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					String lockOwnerProperty = mvsRes.getLockOwnerProperty();
					lock.setLockOwnerProperty(lockOwnerProperty);
				}
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock put(path,lock):" + path + ", " + lock);
				fFiles.put(path, lock);
			}
				
			
		}
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock returning rc:"+rc);
		return rc;
	}
	
	/**
	 * Locks a name through the file system of the physical resource
	 * @param part, caller
	 * @param pRes, Physical resource (access to MVSFileSystem
	 * @param name, name to lock
	 * @return return code
	 */
	protected int lock(Object part, IPath path, IPhysicalResource pRes, String name) throws LockException {
		return lock(part, path, pRes, name, null);
	}
	
	/**
	 * Name-based core lock. The name is locked through the file system that getMVSFileSystem finds
	 * for pRes, and the entry keeps the physical resource and name for the matching unlock.
	 */
	protected int lock(Object part, IPath path, IPhysicalResource pRes, String name, IProgressMonitor monitor) throws LockException{
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock(Object part,IFile file): " + part + ", " + path);

		Lock lock = fFiles.get(path);
		int rc;

		if (lock != null) {
			if (lock.getPart() == part)
				rc = lock.getStatus();
			else 
				if(lock.isExclusiveEdit())
					rc = 2;
				else
					rc = 5;
		}
		else {
			// A null physical resource counts as granted with no backend call, the same as a null
			// MVS resource in the other core lock.
			if (pRes != null)
				try {
					IMVSFileSystem mvsFileSystem = getMVSFileSystem(pRes);
					mvsFileSystem.lock(name, monitor);
					rc = 1;
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR,"LockManager#lock(Object,IFile): Could not obtain lock.  Error occurred.","com.ibm.ftt.resources.zos",e);
					throw new LockException(e);
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR,"LockManager#lock(Object,IFile): Could not obtain lock.  Error occurred.","com.ibm.ftt.resources.zos",e);
					throw new LockException(e);
				}
			else
				rc = 1;
			
			if ( rc == 1 ) {
				lock = new Lock(part, (IFile)null, path, pRes, name, rc);
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock put(path,lock):" + path + ", " + lock);
				fFiles.put(path, lock);
			}
				
			
		}
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#lock returning rc:"+rc);
		return rc;
	}

	/**
	 * Catalogs lock through the file system of their first HLQ, read while synchronized on the HLQ
	 * vector. A catalog needs at least one HLQ, because elementAt(0) throws on an empty vector. A
	 * ZOSResource goes through its MVS resource, and any other type gives null.
	 */
	private IMVSFileSystem getMVSFileSystem(IPhysicalResource resource){
		IMVSFileSystem fileSystem = null;
		if( resource instanceof IZOSCatalog){
			Vector<?> list = ((ZOSCatalog)resource).getHLQList();
			synchronized (list) {
	            IHLQ hlq = (IHLQ) list.elementAt(0);
	            fileSystem = hlq.getMVSFileSystem();           
          }
		}
		else if( resource instanceof IZOSResource ) 
				fileSystem = ((ZOSResource)resource).getMvsResource().getMVSFileSystem(); 
		return fileSystem;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.util.ILockManager#unlock(java.lang.Object, org.eclipse.core.resources.IFile)
	 */
	@Override
	public int unlock(Object part, IFile file) {
		return unlock(part, file, (IProgressMonitor)null);
	}

	public int unlock(Object part, IFile file, IProgressMonitor monitor) {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Object part,IFile file): " + part + ", " + file);
		// A null file returns 2 without touching any state.
		if ( file == null ) {
			return 2;
		}
		fUnlocking.add(file);
		
		// The values remembered at lock time are used first so the key matches the stored Lock.
		// Recomputing is only the fallback for files never locked through the IFile path.
		IPath path = fPathMap.get(file);
		if (path == null) {
			path = PBResourceMvsUtils.getRemotePath(file);
		}
		IMVSResource mvsRes = fResourceMap.get(file);
		if (mvsRes  == null) {
			mvsRes = PBResourceMvsUtils.getMVSResource(file);
		}
		int rc = unlock(part, path, mvsRes, monitor);
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock returning rc:"+rc);
		fUnlocking.remove(file);
		return rc;
	}

	public boolean isUnlocking(IFile file) {
		return fUnlocking.contains(file);
	}

	public int unlock(Object part, IPhysicalResource pRes) {
		return unlock(part, pRes,(IProgressMonitor)null);
	}

	public int unlock(Object part, IPhysicalResource pRes,IProgressMonitor monitor) {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Object part,IFile file): " + part + ", " + pRes);
		IPath path = getRemotePath(pRes);
		IMVSResource mvsRes = null;
		// Mirrors the physical-resource lock: the cast requires a ZOSResource, and the key comes
		// from the same getRemotePath call.
		mvsRes = ((ZOSResource)pRes).getMvsResource();
		int rc = unlock(part, path, mvsRes, monitor);
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock returning rc:"+rc);
		return rc;
	}
	
	public int unlockAfterDelete(Object part, IPhysicalResource parentPRes, IPath path, IMVSFileSystem fileSystem, String name) {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Object part,IFile file): " + part +", " + parentPRes + ", " + path);
		
		int rc = releaseLockAfterDelete(part, path, parentPRes, fileSystem, name);
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock returning rc:"+rc);
		return rc;
	}

	public int unlock(Object part, IPhysicalResource pRes, String name) {
		return unlock(part, pRes, name, (IProgressMonitor)null);
	}

	public int unlock(Object part, IPhysicalResource pRes, String name, IProgressMonitor monitor) {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Object part,IFile file): " + part + ", " + pRes);
		// The key and ENQ name are derived in the same order as in the name-based lock, so the
		// same raw name finds the same entry.
		IPath path = getRemotePath(pRes, name);
		name = getRemoteENQName(pRes, name);
		int rc = unlock(part, path, pRes, name, monitor);
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock returning rc:"+rc);
		return rc;
	}

	/**
	 * Releases the lock held on the path through the MVS resource
	 * @param part, caller
	 * @param path, lock key
	 * @param mvsRes, MVS resource to unlock
	 * @return return code
	 */
	protected int unlock(Object part, IPath path, IMVSResource mvsRes) {
		return unlock(part, path, mvsRes, (IProgressMonitor)null);
	}
	
	/**
	 * Releases the lock held on the path through the MVS resource
	 * @param part, caller
	 * @param path, lock key
	 * @param mvsRes, MVS resource to unlock
	 * @param monitor Progress Monitor
	 * @return return code
	 */
	protected int unlock(Object part, IPath path, IMVSResource mvsRes, IProgressMonitor monitor) {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Object part,IFile file): " + part + ", " + path);

		int rc = 1;
		// Hashtable rejects null keys, so a null path is treated as no entry instead of calling
		// get.
		Lock lock = (path == null ? null : fFiles.get(path));
		if (lock != null) {
			// Releases only a granted lock (status 1) owned by this exact part object. If the Lock
			// was stored with an MVS resource, the caller's resource must also be equal to it.
			if ((lock.getStatus() == 1) && (lock.getPart() == part) &&
             (lock.getMvsResource() == null  || mvsRes.equals(lock.getMvsResource()))) {
				if (mvsRes != null) {
					try {
						mvsRes.unlock(null);
						rc = 1;
					} catch (RemoteFileException e) {
						rc = 2;
					} catch (InterruptedException e) {
						rc = 9;
					}
				}
				else if (path != null) {
					String name = null;
					try {
						IPath toPath = path;
						
						String sysName = toPath.segment(0);
						
					    IOSImage system = PBResourceMvsUtils.findSystem(sysName);
						
						if(system instanceof IZOSSystemImage ){
							IMVSFileSystem mvsFileSystem = (IMVSFileSystem)((ZOSSystemImage)system).getFileSystemImplementation();
							
							String dataSetName = toPath.segment(1);
							name = toPath.segment(2);
							if (name != null && name.length() > 0)
								name = dataSetName + "(" + name + ")";
							else
								name = dataSetName;
							mvsFileSystem.unlock(name, monitor);
						}	
						rc = 1;
					} catch (RemoteFileException e) {
						rc = 2;
					} catch (InterruptedException e) {
						rc = 9;
					}
				}
				else {
					rc = 1;
				}
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock: Stop managing locks.");
				// Once ownership has matched, the entry is removed whatever the backend result, so
				// a failed release (rc 2 or 9) is no longer tracked here.
				Lock lock1 = fFiles.remove(path);
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock remove(path):" + path + "returns " + lock1);
			}
			else {
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Object, Part, IFile): Lock is not released, because lock was not obtained by this part for this IFile: " + path );
			}
		}
		else {
			Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Object, IFile): No lock object found on IFile: " + path );
		}
		
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock returning rc:"+rc);
		return rc;
	}
	
	/**
	 * Releases a name locked through the file system of the physical resource
	 * @param part, caller
	 * @param pRes, Physical resource (access to MVSFileSystem
	 * @param name, name to unlock
	 * @return return code
	 */
	protected int unlock(Object part, IPath path, IPhysicalResource pRes, String name) {
		return unlock(part, path, pRes, name, (IProgressMonitor)null);
	}
	
	protected int unlock(Object part, IPath path, IPhysicalResource pRes, String name, IProgressMonitor monitor) {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Object part,IFile file): " + part + ", " + path);

		int rc = 1;
		Lock lock = (path == null ? null : fFiles.get(path));
		if (lock != null) {
			// Like the MVS resource overload, this one releases only when the same part holds a
			// granted lock.
			if ((lock.getStatus() == 1) && (lock.getPart() == part)) {
				if (pRes != null) {
					try {
						IMVSFileSystem mvsFileSystem = getMVSFileSystem(pRes);
						mvsFileSystem.unlock(name, monitor);
						rc = 1;
					} catch (RemoteFileException e) {
						rc = 2;
					} catch (InterruptedException e) {
						rc = 9;
					}
				}
				else
					rc = 1;
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock: Stop managing locks.");
				// As in the other core unlock, the entry is dropped even when the backend release
				// failed.
				Lock lock1 = fFiles.remove(path);
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock remove(path):" + path + "returns " + lock1);
			}
			else {
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Part, path, IPhysicalResource, name): Lock is not released, because lock was not obtained by this part for this IFile: " + path );
			}
		}
		else {
			Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Object, IFile): No lock object found on IFile: " + path );
		}
		
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock returning rc:"+rc);
		return rc;
	}
		
	/**
	 * The release runs on the backend only when both the physical resource and the file system are
	 * given, using the caller's name and always a null monitor. Without a path the Hashtable
	 * lookup below would throw, since null keys are not allowed.
	 */
	protected int releaseLockAfterDelete(Object part, IPath path, IPhysicalResource pRes, IMVSFileSystem fileSystem, String name) {
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#unlock(Object part,IFile file): " + part + ", " + path);
		IProgressMonitor monitor = null;
			
		int rc = 1;
		Lock lock = fFiles.get(path);
		if (lock != null) {
			if ((lock.getStatus() == 1) && (lock.getPart() == part)) {
				if (pRes != null && fileSystem != null) {
						try {
							fileSystem.unlock(name, monitor);
							rc = 1;
						} catch (RemoteFileException e) {
							rc = 2;
						} catch (InterruptedException e) {
							rc = 9;
						}
					}
				else
					rc = 1;
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#releaseLockAfterDelete: Stop managing locks.");
				// The entry is removed regardless of the backend result once the part and status
				// match.
				Lock lock1 = fFiles.remove(path);
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#releaseLockAfterDelete remove(path):" + path + "returns " + lock1);
			}
			else {
				Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#releaseLockAfterDelete: Lock is not released, because lock was not obtained by this part for this IFile: " + path );
			}
		}
		else {
			Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#releaseLockAfterDelete(Object, IFile): No lock object found on IFile: " + path );
		}
		
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#releaseLockAfterDelete returning rc:"+rc);
		return rc;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.util.ILockManager#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		// True only when no path in the table is held by any part.
		boolean rc = fFiles.isEmpty();
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#isEmpty() returning: "+rc);
		return rc;
	}

	/**
	 * Builds the key as system name plus the resource's full path, with "<nosystem>" when no
	 * system is found. Members also lose their file extension, so a member path ending in
	 * "PROG1.cbl" becomes a key ending in "PROG1". This makes the key match the path-based form
	 * used for IFile locks.
	 */
	public IPath getRemotePath(IPhysicalResource res) {
		IPath path = res.getFullPath();
		
		String systemName = "<nosystem>";
		IOSImage system = PBResourceMvsUtils.getSystem(res);
		if ( system != null ) {
			systemName = system.getName();
		}
		
		path = new Path(systemName).append(path);
		if (res instanceof IZOSDataSetMember)
			path = path.removeFileExtension();
		return path;
		}

	/**
	 * Catalogs and generation data groups key directly as system/name with no parent path and no
	 * extension removal. Every other type appends the name after the resource's full path and then
	 * strips the extension.
	 */
	protected IPath getRemotePath(IPhysicalResource res, String name) {
		IPath path = null;

		String systemName = "<nosystem>";
		IOSImage system = PBResourceMvsUtils.getSystem(res);
		if ( system != null ) {
			systemName = system.getName();
		}
		if ( res instanceof IZOSCatalog || res instanceof IZOSGenerationDataGroup ) {
			path = new Path(systemName).append(name);
		}
		else if ( res instanceof IZOSDataSet ) {
			path = res.getFullPath();
			path = new Path(systemName).append(path).append(name);
			// removeFileExtension acts only on the final segment, which here is the appended name,
			// and drops just the text after its last dot. Dots inside the data set name earlier in
			// the path are left alone.
			path = path.removeFileExtension();
		}
		else if ( res instanceof IZOSDataSetMember ) {
			path = res.getFullPath();
			path = new Path(systemName).append(path).append(name);
			path = path.removeFileExtension();
		}
		else {
			path = res.getFullPath();
			path = new Path(systemName).append(path).append(name);
			path = path.removeFileExtension();
		}
		
		return path;
	}
	
	/**
	 * Gives catalogs and GDGs the name unchanged. For anything else the name is cut at its first
	 * dot and wrapped in the resource name, so "USER.COBOL" and "PROG1.cbl" give
	 * "USER.COBOL(PROG1)".
	 */
	public String getRemoteName(IPhysicalResource res, String name) {
		String remoteName = null;
		if ( res instanceof IZOSCatalog || res instanceof IZOSGenerationDataGroup ) {
			remoteName = name;
		}
		else {
			String dataSetName = res.getName();
			int i = name.indexOf('.');
			if (i > -1) {
				name = name.substring(0,i);
			}
			remoteName = dataSetName + "(" + name + ")";
		}
		return remoteName;
	}

	/**
	 * @param res Physical resource
	 * @param name Name passed in
	 * @return ENQ String
	 */
	protected String getRemoteENQName(IPhysicalResource res, String name) {
		String enqName = null;

		if ( res instanceof IZOSCatalog || res instanceof IZOSGenerationDataGroup ) {
			enqName = name;
		}
		else {
			
			String dataSetName = res.getName();
			// For data sets, use the ENQ name of the underlying MVS resource
			if (res instanceof IZOSDataSet)
			{
				IDataSet dataSet = (IDataSet)((ZOSDataSet)res).getMvsResource();
				dataSetName = dataSet.getENQName();
			}
			// The cut is at the first dot, so "A.B.C" keeps only "A". The path key built by
			// getRemotePath strips only the last extension, giving "A.B".
			int i = name.indexOf('.');
			if (i > -1) {
				name = name.substring(0,i);
			}
			enqName = dataSetName + "(" + name + ")";
		}
		return enqName;
	}
	
	/**
	 * Remove all of the locks associated with this system
	 * @param name system name
	 */
	public void deleteSystem(String name) {
		List<IPath> list = getKeyList(name);
		
		for (int i = 0; i<list.size(); i++) {
			Object key = list.get(i);
			fFiles.remove(key);
		}
		
	}
	
	/**
	 * Move all of the locks associated with this system to the new system name
	 * @param oldName old system name
	 * @param newName new system name
	 */
	public void renameSystem(String oldName, String newName) {
		List<IPath> list = getKeyList(oldName);
		
		for (int i = 0; i<list.size(); i++) {
			IPath path = list.get(i);
			Lock lock = fFiles.remove(path);
			// drop the old system segment and put
			// the newName in front of the remainder of
			// the path
			path = path.removeFirstSegments(1);
			path = new Path(newName).append(path);
			fFiles.put(path, lock);
		}
		
	}
	
	/**
	 * Matches keys whose first segment equals the system name exactly, case included.
	 */
	private List<IPath> getKeyList(String name) {
		Set<IPath> keys = fFiles.keySet();
		Iterator<IPath> iter = keys.iterator();
		List<IPath> list = new LinkedList<>();
		
		while (iter.hasNext()) {
			IPath path = iter.next();
			// match based on first segment
			// name should be a system name
			if (path.segment(0).equals(name)) {
				list.add(path);
			}
		}
		return list;
	}

	/**
	 * Returns the owning part, or null when the path is not locked.
	 */
	public Object getLockPart(IPath path){
		Lock lock = fFiles.get(path);
		if (lock != null)
			return lock.getPart();
		return null;
	}
	/**
	 * Recomputes the key from the file rather than using fPathMap. It gives the owner text
	 * recorded by the MVS-resource lock path, and null for name or delete locks or when nothing is
	 * held.
	 */
	public String getLockOwner( org.eclipse.core.resources.IFile file ) {
		IPath path = PBResourceMvsUtils.getRemotePath(file);
		Lock lock = fFiles.get(path);
		if(lock != null)
			return lock.getLockOwnerProperty();
		return null;
	}

		/**
		 * Hands an existing lock to another part only if the current owner is the same object as
		 * oldPart. Afterwards only newPart can release it or get the stored status back; a
		 * mismatch is traced and leaves the lock unchanged.
		 */
		public void setLockPart(IPath path, Object oldPart, Object newPart){
			Lock lock = fFiles.get(path);
			if (lock != null){
		  		if (lock.getPart() == oldPart){
					lock.setPart(newPart);
				}
				else{
					Trace.trace(this,"com.ibm.ftt.resources.core",3,"LockManager#setLockPart: Old part did not match the lock, old Part == " + oldPart + " new Part == " + newPart + " IFile == " + path);
				}		
			}	
		}
	/**
	 * @return Returns the locked resource message for the given resource name.
	 */
	public static String getLockedResourceErrorMessage(String rscName) {
		// Substitutes the resource name into the localized locked-resource message template.
		return NLS.bind(ZOSResourcesResources.LockedResourceException_LockedResource, rscName);
	}
}
