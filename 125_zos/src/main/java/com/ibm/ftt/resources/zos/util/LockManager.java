package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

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
 * Tracks locks on z/OS data sets and members per part, keyed by a remote path whose first segment
 * is the system name. Remote ENQs are taken once per path, and later requests are answered from
 * the table.
 */
public class LockManager implements ILockManager {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003, 2004 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * This shared instance is the one callers use, since the constructor is private.
	 */
	public static final LockManager INSTANCE = new LockManager(true);

	protected Hashtable<IPath,Lock> fFiles;
	
	protected boolean fFreeLocks;
	protected Set<IFile> fLocking;
	protected Set<IFile> fUnlocking;
	protected Map<IFile,MVSResource> fResourceMap;
	protected Map<IFile, IPath> fPathMap;
	
	/**
	 * One table entry. The status is always 1 when stored, since only acquired locks are recorded.
	 * The resource field is always null for entries created in this class.
	 */
	protected class Lock {
		protected Object fPart;
		protected IResource fResource;
		protected int fStatus;
		protected IPath fPath;
		protected MVSResource fMvsResource;
		protected IPhysicalResource fPhysicalResource;
		protected String fName;
		protected boolean fExclusiveEdit;
		protected String fLockOwnerProperty;
						
		protected Lock(Object part, IResource resource, int status) {
			fPart = part;
			fResource = resource;
			fStatus = status;
			fPath = PBResourceMvsUtils.getRemotePath(resource);
			fMvsResource = null;
			fPhysicalResource = null;
			fName = null;
			fExclusiveEdit = true;
			fLockOwnerProperty = null;
		}
		
		protected Lock(Object part, IFile file, IPath path, MVSResource mvsRes, int status) {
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
			fLockOwnerProperty = lockOwnerProperty;
		}
		
		protected MVSResource getMvsResource() {
			return fMvsResource;
		}
		
		protected boolean isExclusiveEdit() {
			return fExclusiveEdit;
		}
		
		protected void setExclusiveEdit(boolean exclusiveEdit) {
			fExclusiveEdit = exclusiveEdit;
		}
	}
	
	private LockManager(boolean freeLocks) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager constructor (boolean freeLocks): " + freeLocks); //$NON-NLS-1$ //$NON-NLS-2$
		fFreeLocks = freeLocks;
		fFiles = new Hashtable<IPath, Lock>();
		fLocking = new HashSet<IFile>();
		fUnlocking = new HashSet<IFile>();
		fResourceMap = new HashMap<IFile, MVSResource>();
		fPathMap = new HashMap<IFile, IPath>();
	}
	
	@Override
	public int lock(Object part, IFile file) throws LockException {
		return lock(part, file, false);
	}
		
	public int lock(Object part, IFile file, boolean allocate) throws LockException {
		return lock(part, file, allocate, true);
	}
	
	/**
	 * Acquires the lock on the given file.
	 * 
	 * @param part
	 *          Part acquiring lock.
	 * @param file
	 *          File on which to acquire lock.
	 * @return The status of the lock.
	 * @exception LockException
	 *              The lock could not be acquired.
	 */
	public int lock(Object part, IFile file, boolean allocate, boolean exclusiveEdit) throws LockException {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock(Object part,IFile file): " + part + ", " + file); //$NON-NLS-1$ //$NON-NLS-2$
		// Marks the file as mid-lock so isLocking can report it while the remote call runs. Every
		// return path below removes it again, including the early return and any exception thrown
		// by the inner lock.
		fLocking.add(file);
		IPath path = PBResourceMvsUtils.getRemotePath(file);
		// Caches the remote path so a later unlock(part, file) uses the same key as this lock,
		// even if computing the path again would give a different result.
		fPathMap.put(file, path);
		MVSResource mvsRes = null;
		// Only cached resources are tied to a real MVS resource. For other files mvsRes stays
		// null, and the inner lock records the lock without any remote call.
		if (CacheManager.isCachedResource(file)) {
			mvsRes = findMVSResource(file);
			// A null result is stored too. unlock(part, file) then treats a null entry as missing
			// and looks the resource up again.
			fResourceMap.put(file, mvsRes);
			// A cached file whose MVS resource cannot be found is not locked. It returns 4, and no
			// lock entry is recorded for it.
			if (mvsRes == null) {
				fLocking.remove(file);
				return 4;
			}
		}
		int rc = 0;
		try {
			rc = lock(part, path, mvsRes,allocate,exclusiveEdit);
		} finally {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
			fLocking.remove(file);
		}
		return rc;
	
	}
	
	public MVSResource findMVSResource(IFile file) {
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
		ISubSystem ss = null;
		String subsystemId = properties.getRemoteFileSubSystem();
		if (subsystemId != null) {	
			ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();	
			ss = registry.getSubSystem(subsystemId);
		}
		String dsName = null;
		String memberName = null;
		MVSResource mvsResource = null;
		if(ss != null){
			try {
				String systemName = ss.getHost().getAliasName();
				dsName = properties.getFullPath();
				int pos = dsName.indexOf('(');
				if(pos >= 0){
					// Takes the member name between the parentheses. This assumes the full path
					// ends with ')'. For example, "A.B(M)" gives data set "A.B" and member "M".
					memberName = dsName.substring(pos + 1, dsName.length() - 1);
					dsName = dsName.substring(0, pos);
				}
				ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
				identifier.setSystem(systemName);
				identifier.setDataSetName(dsName);
				identifier.setMemberName(memberName);
				ZOSPhysicalResourceFinder finder = ZOSPhysicalResourceFinder.eINSTANCE;
				IPhysicalResource zosResource = finder.findPhysicalResource(identifier);
				// Resources of any other type leave the result null. Any exception is printed and
				// also yields null, which lock(part, file) turns into return code 4.
				if (zosResource instanceof ZOSResource){
					mvsResource = ((ZOSResourceImpl)zosResource).getMvsResource();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return mvsResource;
	}
	
	public boolean isLocking(IFile file) {
		return fLocking.contains(file);
	}
		
	/**
	 * Acquires the lock on the given physical resource.
	 * 
	 * @param part
	 *          Part acquiring lock.
	 * @param pFile
	 *          Resource on which to acquire lock.
	 * @return The status of the lock.
	 * @exception LockException
	 *              The lock could not be acquired.
	 */
	
	public int lock(Object part, IPhysicalResource pFile) throws LockException {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock(Object part,IFile file): " + part + ", " + pFile); //$NON-NLS-1$ //$NON-NLS-2$
		IPath path = getRemotePath(pFile);
		MVSResource mvsRes = null;
		mvsRes = ((ZOSResourceImpl)pFile).getMvsResource();
		int rc = 0;
		rc = lock(part, path, mvsRes);
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	}

	
	
	public int lockForDelete(Object part, IPhysicalResource pFile,MVSFileSystem fileSystem, String name) throws LockException {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#llockForDelete(MVSFileSystem fileSystem,IPhysicalResource pFile, String name): " + part + ", " + pFile); //$NON-NLS-1$ //$NON-NLS-2$
		IPath path = getRemotePath(pFile);
		int rc = obtainLockForDelete(part, fileSystem, path, name, pFile);
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	}
	
	protected int obtainLockForDelete(Object part, MVSFileSystem fileSystem, IPath path, String name, IPhysicalResource pFile) throws LockException {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#obtainLockForDelete: "+part+", "+path+", "+name); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Same lookup and return codes as lock(part, path, mvsRes). Here the ENQ is taken through
		// the given file system using the given name, instead of through an MVSResource.
		Lock lock = fFiles.get(path);
		int rc;
		if (lock != null) {
			// Return whether lock is held by this part.
			if (lock.getPart() == part) {
				rc = lock.getStatus();
			} 
			else { // Lock has been acquired by another part.
				if(lock.isExclusiveEdit()){
					rc = 2;			
				}
				else {
					rc = 5;
				}
			}
		} 
		else { // A lock has not been obtained.
			// With no file system, the lock is recorded locally and reported as acquired.
			if (fileSystem != null) {
				try {
					fileSystem.lock(name, null);
					rc = 1; // Lock acquired.
				} 		
				catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR, "LockManager#lock(Object,IFile): Could not obtain lock.  Error occurred.","com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
					throw new LockException(e);
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, "LockManager#lock(Object,IFile): Could not obtain lock.  Error occurred.","com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
					throw new LockException(e);
				}
			} else {
				rc = 1; // Lock acquired.
			}
			// If lock acquired, add lock to set of managed locks.
			if (rc == 1) {
				// Stores the physical resource and ENQ name so releaseLockAfterDelete can match
				// this entry by path. The exclusive flag keeps its default of true.
				lock = new Lock(part, null, path, pFile, name, rc);
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock put(path,lock):"+path+", "+lock); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				fFiles.put(path, lock);
			}		
			}
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	}	
	
	public int lock(Object part, IPhysicalResource pRes, String name) throws LockException {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock(Object part,IPhysicalResource pRes,String name): " + part + ", " + pRes); //$NON-NLS-1$ //$NON-NLS-2$
		// The path key and the ENQ name are derived separately. The key uses the full path plus
		// the member name, while the name passed to the file system uses the data set's ENQ name.
		IPath path = getRemotePath(pRes, name);
		name = getRemoteENQName(pRes, name);
		int rc = 0;
		rc = lock(part, path, pRes, name);
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	}
	
	protected int lock(Object part, IPath path, MVSResource mvsRes) throws LockException {
		return lock(part,path,mvsRes,false,true);
	}
	/**
	 * Acquires the lock. 
	 * 
	 * @param part Part acquiring lock.
	 * @param path Remote path of data set or member for which lock is to be acquired.
	 * @param mvsRes MVSResource calling lock on.
	 * @return The status of the lock.
	 * @exception LockException The lock could not be acquired.
	 */

	public int lock(Object part, IPath path, MVSResource mvsRes,boolean allocate, boolean exclusiveEdit) throws LockException {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock(Object part,IFile file): " + part + ", " + path); //$NON-NLS-1$ //$NON-NLS-2$

		// The lock table is keyed by remote path, so there is at most one lock per data set or
		// member. Asking again with the same part returns the stored status without another remote
		// call. Another part gets 2 if the existing lock is exclusive and 5 if it is not.
		Lock lock = fFiles.get(path);
		int rc;
		if (lock != null) {
			// Return whether lock is held by this part.
			if (lock.getPart() == part) {
				rc = lock.getStatus();
			} 
			else { // Lock has been acquired by another part.
				if(lock.isExclusiveEdit()){
					rc = 2;			
				}
				else {
					rc = 5;
				}
			}
		} 
		else { // A lock has not been obtained.
			if (mvsRes != null) {
				try {
					// Only a return code of 1 is recorded below. Any other value from the remote
					// lock is passed back to the caller and leaves the table unchanged.
					rc = mvsRes.lock(allocate, null); // Attempt to acquire lock.
				} 		
				catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.resources.zos.util.LockManager#lock(Object,IPath,MVSResource): failed to acquire lock","com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$

					// Instruct API to update lock owner property so that we can find it in logic below.
					try {
						// Refreshing the properties after a failed lock is what fills in the lock
						// owner read on the next line. Errors from the refresh are only printed,
						// so the owner may come back null.
						mvsRes.setResourceProperties(true, null);
					} catch (RemoteFileException e1) {
						e1.printStackTrace();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					// Find owner property.
					String lockOwnerProperty = mvsRes.getLockOwnerProperty();
					
					// The owner is attached to the exception so the caller can report who holds
					// the data set.
					LockException lockException = new LockException(e);
					lockException.setLockOwner(lockOwnerProperty);  // Set lock owner.
					throw lockException;
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.resources.zos.util.LockManager#lock(Object,IPath,MVSResource): failed to acquire lock","com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
					throw new LockException(e);
				}
			} else {
				// With no MVS resource, the lock is only bookkept locally and always succeeds.
				rc = 1; // Lock acquired.
			}

			// If lock acquired, add lock to set of managed locks.
			if (rc == 1) {
				lock = new Lock(part, null, path, mvsRes, rc);
				// This flag decides whether a later request from another part gets 2 (exclusive)
				// or 5 (shared) back.
				lock.setExclusiveEdit(exclusiveEdit);
				
				// Instruct API to fetch / update properties - this will inherently extract the lock owner property and set it in
				// the object...
				if (mvsRes != null) {
					try {
						// Refreshing after success stores the owner on the Lock so getLockOwner
						// can return it later without a remote call.
						mvsRes.setResourceProperties(true, null);
					} catch (RemoteFileException e1) {
						e1.printStackTrace();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

					// Find owner property.
					String lockOwnerProperty = mvsRes.getLockOwnerProperty();
					lock.setLockOwnerProperty(lockOwnerProperty);
				}
				
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock put(path,lock):"+path+", "+lock); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				fFiles.put(path, lock);
			}
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	}
	
	/**
	 * Acquires the lock. 
	 * 
	 * @param part Part acquiring lock.
	 * @param path Remote path of data set or member for which lock is to be acquired.
	 * @param pRes Physical resource whose file system is used to acquire the lock.
	 * @param name ENQ name of the data set or member.
	 * @return The status of the lock.
	 * @exception LockException The lock could not be acquired.
	 */

	protected int lock(Object part, IPath path, IPhysicalResource pRes, String name) throws LockException {
		IProgressMonitor monitor = null;
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock(Object part,IFile file): " + part + ", " + path); //$NON-NLS-1$ //$NON-NLS-2$

		Lock lock = fFiles.get(path);
		int rc;
		if (lock != null) {
			// Return whether lock is held by this part.
			if (lock.getPart() == part) {
				rc = lock.getStatus();
			} 
			else { // Lock has been acquired by another part.
				if(lock.isExclusiveEdit()){
					rc = 2;			
				}
				else {
					rc = 5;
				}
			}
		} 
		else { // A lock has not been obtained.
			if (pRes != null) {
				try {
					// For a catalog, the file system comes from the first HLQ. For a resource, it
					// comes from its MVS resource. Any other type yields null.
					MVSFileSystem mvsFileSystem = getMVSFileSystem(pRes);
					mvsFileSystem.lock(name, monitor);
					rc = 1; // Lock acquired.
				} 		
				catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR, "LockManager#lock(Object,IFile): Could not obtain lock.  Error occurred.","com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
					throw new LockException(e);
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, "LockManager#lock(Object,IFile): Could not obtain lock.  Error occurred.","com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
					throw new LockException(e);
				}
			} else {
				rc = 1; // Lock acquired.
			}
			// If lock acquired, add lock to set of managed locks.
			if (rc == 1) {
				// Locks taken through this path always keep the default exclusive setting.
				lock = new Lock(part, null, path, pRes, name, rc);
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock put(path,lock):"+path+", "+lock); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				fFiles.put(path, lock);
			}
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#lock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	}
	
	private MVSFileSystem getMVSFileSystem(IPhysicalResource resource) {
		MVSFileSystem fileSystem = null;
		if (resource instanceof ZOSCatalog){
			// The vector is synchronized on while reading element 0, so this assumes the catalog
			// has at least one HLQ. An empty list throws.
			Vector<?> list = ((ZOSCatalogImpl)resource).getHLQList();
			synchronized(list) {
				HLQ hlq = (HLQ)list.elementAt(0);
				fileSystem = hlq.getMVSFileSystem();				
			}
		}
		else if (resource instanceof ZOSResource){
			MVSResource mRes = ((ZOSResourceImpl)resource).getMvsResource();
			fileSystem = mRes.getMVSFileSystem();
		}
		
		return fileSystem;
	}

	/**
	 * Releases the lock. 
	 * 
	 * @param part Part releasing lock.
	 * @param file File for which lock is to be released.
	 * @return The status of the unlock request.
	 */

	@Override
	public  int unlock(Object part, IFile file) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Object part,IFile file): " + part + ", " + file); //$NON-NLS-1$ //$NON-NLS-2$
		if (file == null) {
			return 2;			
		}
		// Mirrors fLocking: isUnlocking reports true while the remote unlock is running.
		fUnlocking.add(file);
		// The path and resource recorded by lock(part, file) are used first, so the unlock hits
		// the same table key. The fallbacks only apply when this file was never locked through
		// that method.
		IPath path = fPathMap.get(file);
		if (path == null) {
			path = PBResourceMvsUtils.getRemotePath(file);
		}
		MVSResource mvsRes = fResourceMap.get(file);
		if(mvsRes == null) {
			mvsRes = PBResourceMvsUtils.getMVSResource(file);
		}
		int rc = unlock(part, path, mvsRes);
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		fUnlocking.remove(file);
		return rc;
	}
	
	public boolean isUnlocking(IFile file) {
		return fUnlocking.contains(file);
	}
	
	
	public  int unlock(Object part, IPhysicalResource pRes) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Object part,IFile file): " + part + ", " + pRes); //$NON-NLS-1$ //$NON-NLS-2$
		IPath path = getRemotePath(pRes);
		MVSResource mvsRes = null;
		mvsRes = ((ZOSResourceImpl)pRes).getMvsResource();
		int rc = unlock(part, path, mvsRes);
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	}
	
	public  int unlockAfterDelete(Object part, IPhysicalResource parentPRes, IPath path, MVSFileSystem fileSystem, String name) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Object part,IFile file): " + part + ", "+parentPRes+", " + path); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		int rc = releaseLockAfterDelete(part, path, parentPRes,fileSystem, name); 
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	}
	
	
	public int unlock(Object part, IPhysicalResource pRes, String name) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Object part,IFile file): " + part + ", " + pRes); //$NON-NLS-1$ //$NON-NLS-2$
		IPath path = getRemotePath(pRes, name);
		name = getRemoteENQName(pRes, name);
		int rc = unlock(part, path, pRes, name);	
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	}
	
	
	/**
	 * Releases the lock. 
	 * 
	 * @param part Part releasing lock.
	 * @param path Remote path of data set or member for which lock is to be released.
	 * 
	 * @return The status of the unlock request.
	 */

	protected  int unlock(Object part, IPath path, MVSResource mvsRes) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Object part,IFile file): " + part + ", " + path); //$NON-NLS-1$ //$NON-NLS-2$
		int rc = 1;	
		Lock lock = path == null ? null : fFiles.get(path);
		if (lock != null) {
			// Only the part that holds an acquired lock (status 1) can release it. In every other
			// case rc stays 1 and the table is unchanged.
			if(lock.getStatus() == 1 && lock.getPart() == part){
				// A null resource falls through to the path branch. The path is expected to have
				// the form system/dataset[/member].
				if (mvsRes != null) { // The file is connected to a real MVS data set, not a local generated file.
					try {
						mvsRes.unlock(null);
						rc = 1; // Unlock successful.
					} 
					catch(RemoteFileException f){
						rc = 2; // Unlock failed.
					} 
					catch(InterruptedException f) {
						rc = 9; // Unlock interrupted.
					}
				} else if (path != null) {
					// Release locks on resources that are not cached, using the system's file system.
					IProgressMonitor monitor = null;
					String name = null;
					try {
						// The first segment is the system name, put there by getRemotePath. When
						// the system is not a z/OS image, no remote unlock is sent, but the result
						// is still reported as success.
						String sysName = path.segment(0);
						IOSImage system = PBResourceMvsUtils.findSystem(sysName);
						if(system instanceof ZOSSystemImage) {
							MVSFileSystem mvsFileSystem = (MVSFileSystem)((ZOSSystemImageImpl)system).getFileSystemImplementation();
							String dataSetName = path.segment(1);
							name = path.segment(2);						
							if(name != null && name.length() > 0) {
								// Builds the ENQ name. For example, data set A.B with member M
								// gives "A.B(M)".
								name = dataSetName + '(' + name + ')';
							}
							else {
								name = dataSetName;
							}
							mvsFileSystem.unlock(name, monitor);
						}
						rc = 1; // Unlock successful.
					} catch(RemoteFileException f){
						rc = 2; // Unlock failed.
					} catch(InterruptedException f) {
						rc = 9; // Unlock interrupted.
					}
				} else {
					rc = 1; // Unlock successful.
				}
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock: Stop managing locks."); //$NON-NLS-1$ //$NON-NLS-2$
				// The entry is removed even when the remote unlock failed (rc 2) or was
				// interrupted (rc 9). After that, the manager no longer tracks the lock.
				Lock l = fFiles.remove(path);
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock remove(path):"+path+"returns "+l); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} else {
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Object, Part, IFile): Lock is not released, because lock was not obtained by this part for this IFile: " + path); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Object, IFile): No lock object found on IFile: " + path); //$NON-NLS-1$ //$NON-NLS-2$
		}
	
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	
	}
	
	
	/**
	 * Releases the lock. 
	 * 
	 * @param part Part releasing lock.
	 * @param path Remote path of data set or member for which lock is to be released.
	 * 
	 * @return The status of the unlock request.
	 */

	protected  int unlock(Object part, IPath path, IPhysicalResource pRes, String name) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Object part,IFile file): " + part + ", " + path); //$NON-NLS-1$ //$NON-NLS-2$
		IProgressMonitor monitor = null;
		int rc = 1;	
		Lock lock = path == null ? null : fFiles.get(path);
		if (lock != null) {
			// Same ownership rule as unlock(part, path, mvsRes). The name must be the ENQ name the
			// lock was taken with.
			if(lock.getStatus() == 1 && lock.getPart() == part){
				if (pRes != null) { // The file is connected to a real MVS data set, not a local generated file.
					try {
						MVSFileSystem mvsFileSystem = getMVSFileSystem(pRes);
						mvsFileSystem.unlock(name, monitor);
						rc = 1; // Unlock successful.
					} 
					catch(RemoteFileException f){
						rc = 2; // Unlock failed.
					} 
					catch(InterruptedException f) {
						rc = 9; // Unlock interrupted.
					}
				} else {
					rc = 1; // Unlock successful.
				}
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock: Stop managing locks."); //$NON-NLS-1$ //$NON-NLS-2$
				Lock l = fFiles.remove(path);
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock remove(path):"+path+"returns "+l); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} else {
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Part, path, IPhysicalResource, name): Lock is not released, because lock was not obtained by this part for this IFile: " + path); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Object, IFile): No lock object found on IFile: " + path); //$NON-NLS-1$ //$NON-NLS-2$
		}
	
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	
	}
	
	/**
	 * Releases the lock. 
	 * 
	 * @param part Part releasing lock.
	 * @param path Remote path of data set or member for which lock is to be released.
	 * 
	 * @return The status of the unlock request.
	 */

	protected  int releaseLockAfterDelete(Object part, IPath path, IPhysicalResource pRes, MVSFileSystem fileSystem, String name) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#unlock(Object part,IFile file): " + part + ", " + path); //$NON-NLS-1$ //$NON-NLS-2$
		IProgressMonitor monitor = null;
		int rc = 1;	
		Lock lock = fFiles.get(path);
		if (lock != null) {
			if(lock.getStatus() == 1 && lock.getPart() == part){
				// The remote unlock needs both the parent resource and the file system. If either
				// is null, only the table entry is dropped.
				if (pRes != null && fileSystem != null) { // The file is connected to a real MVS data set, not a local generated file.
					try {
						fileSystem.unlock(name, monitor);
						rc = 1; // Unlock successful.
					} 
					catch(RemoteFileException f){
						rc = 2; // Unlock failed.
					} 
					catch(InterruptedException f) {
						rc = 9; // Unlock interrupted.
					}
				} else {
					rc = 1; // Unlock successful.
				}
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#releaseLockAfterDelete: Stop managing locks."); //$NON-NLS-1$ //$NON-NLS-2$
				Lock l = fFiles.remove(path);
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#releaseLockAfterDelete remove(path):"+path+"returns "+l); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} else {
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#releaseLockAfterDelete: Lock is not released, because lock was not obtained by this part for this IFile: " + path); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#releaseLockAfterDelete(Object, IFile): No lock object found on IFile: " + path); //$NON-NLS-1$ //$NON-NLS-2$
		}
	
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#releaseLockAfterDelete returning rc:"+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	
	}
	
	/**
	 * Answer if lock manager has any locks.
	 */
	
	@Override
	public boolean isEmpty() {
		boolean rc = fFiles.isEmpty();
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#isEmpty() returning: "+rc); //$NON-NLS-1$ //$NON-NLS-2$
		return rc;
	}
	
	/**
	 * Converts the name of a MVS resource to a path so that it can be placed in the lock table. 
	 * 
	 * @param res MVS Resource
	 * 
	 * @return The Eclipse Remote File Path
	 */
	public IPath getRemotePath(IPhysicalResource res) {
		IPath path = res.getFullPath();
		// A resource with no system is keyed under "<nosystem>", so its locks all share that first
		// segment.
		String systemName = "<nosystem>"; //$NON-NLS-1$
		IOSImage system = PBResourceMvsUtils.getSystem(res);
		if(system!= null) {
			systemName = system.getName();
		}
		// The system name is always the first segment. deleteSystem, renameSystem and getKeyList
		// rely on that.
		path = new Path(systemName).append(path);
		if (res instanceof ZOSDataSetMember)
		{
			// For members, the file extension is dropped so that, for example, ".../MEM.cbl" and
			// ".../MEM" give the same key.
			path = path.removeFileExtension();
		}
		return path;
	}
	
	protected IPath getRemotePath(IPhysicalResource res, String name) {
		IPath path = null;
		String systemName = "<nosystem>"; //$NON-NLS-1$
		IOSImage system = PBResourceMvsUtils.getSystem(res);
		if(system!= null) {
			systemName = system.getName();
		}				
		// Catalog and GDG entries are keyed by system plus the given name only. Other resources
		// append the name to their full path.
		if (res instanceof ZOSCatalog || res instanceof ZOSGenerationDataGroup)
		{
			path = new Path(systemName).append(name); 
		}
		else {
			path = res.getFullPath();
			path = new Path(systemName).append(path).append(name);
			// The extension is removed after appending, so it only strips the name's extension.
			// For example, "PROG.cbl" gives ".../PROG".
			path = path.removeFileExtension();
		}
		return path;
	}
	
	public String getRemoteName(IPhysicalResource res, String name) {
		if (res instanceof ZOSCatalog || res instanceof ZOSGenerationDataGroup)
		{
			return name;
		}
		
		String dataSetName = res.getName();
		
	
		// Everything from the first dot onward is cut. For example, "PROG.cbl" in data set A.B
		// gives "A.B(PROG)".
		int i = name.indexOf('.');
		if (i > -1) {
			name = name.substring(0, i);
		}
		
		return dataSetName + '(' + name + ')';		
	}
	
	protected String getRemoteENQName(IPhysicalResource res, String name) {
		if (res instanceof ZOSCatalog || res instanceof ZOSGenerationDataGroup)
		{
			return name;
		}
		
		String dataSetName = res.getName();
		// For data sets, the ENQ name of the MVS data set replaces the display name inside the
		// parentheses.
		if (res instanceof ZOSDataSet){
			DataSet dataSet = (DataSet)((ZOSDataSetImpl)res).getMvsResource();
			dataSetName = dataSet.getENQName();
		}
		
	
		int i = name.indexOf('.');
		if (i > -1) {
			name = name.substring(0, i);
		}
		
		return dataSetName + '(' + name + ')';		
	}

	/**
	 * Removes all locks placed by projects in a given system.
	 * 
	 * @param name The name of the system
	 */
	public void deleteSystem(String name) {
		// The keys are collected first because removing entries while iterating the key set would
		// break the iterator.
		List<IPath> list = getKeyList(name);
		for (int i = 0 ; i < list.size() ; i ++) {
			fFiles.remove(list.get(i));			
		}
	}
	
	/**
	 * Renames all locks tied to paths on a system.
	 * 
	 * @param oldName The old name of the system
	 * @param newName The new name of the system
	 */
	public void renameSystem(String oldName, String newName) {
		List<IPath> list = getKeyList(oldName);
		for (int i = 0 ; i < list.size() ; i ++) {
			IPath path = list.get(i);			
			Lock lock = fFiles.remove(path);
			// Only the first segment, the system name, is replaced. The rest of the path and the
			// Lock object are kept.
			path = path.removeFirstSegments(1);
			path = new Path(newName).append(path);
			fFiles.put(path,lock);
		}
	}
	
	/**
	 * Returns a list of keys that begin with a system name 
	 * 
	 */
	private List<IPath> getKeyList(String name) {
		Set<IPath> keys = fFiles.keySet();
		Iterator<IPath> iter = keys.iterator();
		List<IPath> list = new LinkedList<IPath>();
		while (iter.hasNext()) {
			IPath path = iter.next();			
			// This compares only the first segment, so it depends on every key being built by the
			// getRemotePath methods.
			if (path.segment(0).equals(name)) {
				list.add(path);
			}		
		}
		return list;
	}
	
	/**
	 * Get the lock Part.
	 */
	public Object getLockPart(IPath path) {
		Lock lock = fFiles.get(path);
		if(lock != null){
			return lock.getPart();
		}
		return null;
	}
	
	public String getLockOwner(IFile file) {
		// Recomputes the path rather than using fPathMap, so it finds the lock only if the path
		// comes out the same.
		IPath path = PBResourceMvsUtils.getRemotePath(file);
		Lock lock = fFiles.get(path);
		if(lock != null){
			return lock.getLockOwnerProperty();
		}
		return null;
	}
	
	public void setLockPart(IPath path,Object oldPart, Object newPart){
		Lock lock = fFiles.get(path);
		if(lock != null){
			// The part is handed over only when the caller names the current holder. Otherwise the
			// lock keeps its part and the mismatch is only traced.
			if(lock.getPart() == oldPart){
				lock.setPart(newPart);
			}
			else {
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "LockManager#setLockPart: Old part did not match the lock, old Part == "+oldPart+" new Part == "+newPart+" IFile == "+path); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			}
			
		}
	}
	
	public static String getLockedResourceErrorMessage(String rscName) {
		return NLS.bind(ZOSResourcesResources.LockedResourceException_LockedResource, rscName);
	}
}
