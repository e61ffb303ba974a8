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
import com.ibm.ftt.resources.core.emf.physical.impl.CopyManagerImpl;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.PhysicalResourceWrapper;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.filevalidator.RemoteFileWrapperException;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.Mapping;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.shadow.ShadowListener;
import com.ibm.ftt.resources.zos.shadow.ShadowUtil;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceRuleFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

import java.io.InputStream;
import java.util.List;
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
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>ZOS Resource</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl#getAttributes <em>Attributes</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl#getZOSVolume <em>ZOS Volume</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl#getName <em>Name</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ZOSResourceImpl extends AbstractPhysicalResource implements ZOSResource {
	
	public static final String 	 COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
	/**
	 * The Resource Attributes for this resource.
	 */
	protected ResourceAttributes attributes = null;
	
	/**
	 * Handle to the PhysicalPropertyManager for managing persistent properties
	 */
	protected PhysicalPropertyManager manager = (PhysicalPropertyManager)PhysicalPropertyManager.getManager();
	private  MVSResource mvsResource=null;
	private IOSImage _system = null;
    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ZOSVolume volume = null;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;
	
	/**
	 * stale indicates to the UI that this resource is out of date and needs to be refreshed
	 * from the Physical Layer
	 */
	protected boolean _stale = false;
	
	/**
	 * Flag to indicate that this resource is in the process of being refreshed
	 */
	protected boolean _refreshing = false;
	private IResourcePublisher fResourcePublisher;
	
	/**
	 * Flag to indicate that this resource has an invalid name in MVS
	 */
	protected boolean hasBadName = false;
	
	/**
	 * This flag is set to true by the shadow synchronizer for the lifetime of this MVS resource
	 * while any synchronization actions are performed to propagate resource changes to or from
	 * its associated shadow resource. Such changes include resource deletions, renames, or 
	 * content modifications. 
	 * This flag is used to suppress false resource change notifications to the shadow 
	 * synchronizer.
	 */
	protected boolean isSynchronizingShadowResourceChange = false;
	
	protected ShadowMapKeeper fShadowMapKeeper;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ZOSResourceImpl() {
		super();
	}

	/**
	 * The property group of the resource: the one the z/OS property group manager assigns to it or to
	 * the nearest of its parents; null when there is none.
	 */
	public IPropertyGroup getCurrentPropertyGroup() {
		return ZOSPropertyGroupManager.getZOSPropertyGroupManager().getCurrentPropertyGroup(new PhysicalResourceWrapper(this), true);
	}

	/**
	 * Associates the property group with the resource in the z/OS property group manager, as the Associate Property
	 * Group dialog does (PropertyGroupUtilities.setPropertyGroup).
	 */
	public void setCurrentPropertyGroup(IPropertyGroup propertyGroup) {
		ZOSPropertyGroupManager.getZOSPropertyGroupManager().setCurrentPropertyGroup(new PhysicalResourceWrapper(this), propertyGroup);
	}

	/**
	 * The properties overridden on the resource, kept by the z/OS property group manager as its group is.
	 */
	public List<IProperty> getOverriddenProperties() {
		return ZOSPropertyGroupManager.getZOSPropertyGroupManager().getOverriddenProperties(new PhysicalResourceWrapper(this));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return ZosphysicalPackage.eINSTANCE.getZOSResource();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ResourceAttributes getAttributes() {
		return attributes;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetAttributes(
			ResourceAttributes newAttributes, NotificationChain msgs) {
		/* -> EObject */Object oldAttributes = attributes;
		attributes = newAttributes;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 0, oldAttributes, newAttributes);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setAttributes(ResourceAttributes newAttributes) {
		if (newAttributes != attributes) {
			NotificationChain msgs = null;
			if (attributes != null)
				msgs = ((InternalEObject) attributes).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE - 0, null, msgs);
			if (newAttributes != null)
				msgs = ((InternalEObject) newAttributes).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - 0, null, msgs);
			msgs = basicSetAttributes(newAttributes, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0,
					newAttributes, newAttributes));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ZOSVolume getZOSVolume() {
		System.out
				.println("(ZOSResourceImpl) didn't check eIsProxy");
		if (volume != null) {
			/* -> EObject */Object oldVolume = volume;
			volume = (ZOSVolume)eResolveProxy((InternalEObject)volume);
			if (volume != oldVolume) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1, oldVolume, volume));
			}
		}
		return volume;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ZOSVolume basicGetVolume() {
		return volume;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetVolume(ZOSVolume newVolume,
			NotificationChain msgs) {
		/* -> EObject */Object oldVolume = volume;
		volume = newVolume;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 1, oldVolume, newVolume);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setVolume(ZOSVolume newVolume) {
		if (newVolume != volume) {
			NotificationChain msgs = null;
			if (volume != null)
				msgs = ((InternalEObject) volume).eInverseRemove(this,
						1, ZOSVolume.class, msgs);
			if (newVolume != null)
				msgs = ((InternalEObject) newVolume).eInverseAdd(this,
						1, ZOSVolume.class, msgs);
			msgs = basicSetVolume(newVolume, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newVolume,
					newVolume));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getName() {
		return name;
	}
	
	public String getNameWithExt() {
		String name = getName(); 
		if (this instanceof ZOSSequentialDataSet) {
			if(getMvsResource().getExtension() !=null &&  getMvsResource().getExtension().length() >0) {
				name = name + "."+getMvsResource().getExtension();
			}
		}
		return name;
	}
	
	public String getNameForType() {
		
		String name = getNameWithExt();
		String extension = getMvsResource().getExtension(); 
		
		if(extension == null || extension.trim().equals("")) {
			StringTokenizer st = new StringTokenizer(name,".");
			name = st.nextToken();
		}
		
		return name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setName(String newName) {
		name = newName;
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#copy(com.ibm.ftt.resources.core.physical.IPhysicalResource,
	 *      java.lang.String, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 * @provisional
	 */
	public void copy(IPhysicalResource destination, /* @non-null */
			String name, boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		
		// call specific handler based on the type
		ICopyManager copyManager = CopyManagerImpl.getCopyManager();
		copyManager.copy(this,destination,name,force,monitor);
		/*
		 * copy the persistent properties to the new resource under its new name
		 */
		if (destination instanceof ZOSPartitionedDataSet) {
			ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) destination;
			MVSResource mRes = ((ZOSPartitionedDataSetImpl)pds).getMvsResource();
			String ext = mRes.getExtension();
			if ((ext != null) && (ext.length() > 0)) {
				name = name + '.' + ext;
			}
		}
		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination, name);
		
	}
	
	public void copy(IPhysicalResource targetFolder, 
			/* @non-null */ String name, 
			boolean force,
			boolean lock, 
			IProgressMonitor monitor)
			throws OperationFailedException {	
		
		if (lock)
			LockManager.INSTANCE.lock(this, targetFolder, name);
		
		try {
			this.copy(targetFolder,name,force,monitor);
		} catch (OperationFailedException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#copy - "+e.toString(), "com.ibm.ftt.resources.zos", e);
			throw e;
		} finally {
			if (lock)
				LockManager.INSTANCE.unlock(this, targetFolder, name);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#copy(com.ibm.ftt.resources.core.physical.IPhysicalResource,
	 * 		boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void copy(IPhysicalResource destination, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		ICopyManager copyManager = CopyManagerImpl.getCopyManager();
		copyManager.copy(this, destination, force, monitor);
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#delete(boolean,
	 *      org.eclipse.core.runtime.IProgressMonitor)
	 * @provisional
	 */
	public void delete(boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		if (getShadowMapKeeper() != null) {
			getShadowMapKeeper().save();
		}
		
		doDelete(force, monitor);
	}
	
	protected void doDelete(boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		
		MVSResource mvsResource = getMvsResource();
		
		IResource localResource = null;
		if (mvsResource.isDeleted()) {
			return;
		}
		
		// Get the local resource before the deletion, if it is there.
		if( this instanceof ZOSDataSetMember || this instanceof ZOSSequentialDataSet){
			localResource = mvsResource.getLocalResource();
		}
		
		MVSFileSystem fileSystem = mvsResource.getMVSFileSystem();
		String uniqueName = mvsResource.getENQName();
		IPhysicalResource ulParent = (IPhysicalResource)getParent();
		IPath path = LockManager.INSTANCE.getRemotePath(this);

		int rc = LockManager.INSTANCE.lockForDelete(this, this,
				fileSystem, uniqueName);

		if (rc != 1) {
			throw new OperationFailedException(
					ZOSResourcesResources.Locking_Failed,
					"com.ibm.ftt.resources.zos", 
					268435463);
		}

		try {
			mvsResource.delete(monitor);
		} catch (RemoteFileWrapperException e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
			OperationFailedException exception = new OperationFailedException(e
					.getMessage(), "com.ibm.ftt.resources.zos",
					268435457, e);
			throw exception;
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
			OperationFailedException exception = new OperationFailedException(e
					.getMessage(), "com.ibm.ftt.resources.zos",
					268435457, e);
			throw exception;
		} finally {
			LockManager.INSTANCE.unlockAfterDelete(this,ulParent, path,
                                       fileSystem, uniqueName);
			if (eNotificationRequired())
			{
				eNotify(new ENotificationImpl(this, 11, 0, this, null));
			}			
		}
		
		/* If there was a local copy of the resource, delete it too. While the workspace
		 * tree is locked the delete is done in a job, otherwise directly.
		 */
		if(localResource != null && localResource.exists()){
			try{
				   IWorkspace workspace = ResourcesPlugin.getWorkspace();
				   if( workspace.isTreeLocked()){
                       // Deleting the local file in a job
                       final IResource deleteLocal = localResource;
                       Job deleteLocalJob = new Job(NLS.bind(ZOSResourcesResources.DeleteLocalFileJobName, localResource.getName())) {

                              protected IStatus run(
                                            IProgressMonitor monitor) {
                                     IStatus status;
                                     try {
                                            deleteLocal.delete(true, null);
                                            status = Status.OK_STATUS;
                                     }
                                     catch (Exception e) {
                                            status = new Status(IStatus.ERROR,
                                                                                  "com.ibm.ftt.resources.zos",
                                                                                  e.getMessage(),
                                                                                  e);
                                     }

                                     return status;
                              }
                       };
                       deleteLocalJob.schedule();
                       
                 }
                 else {
                       // We can delete this in this thread
                       localResource.delete(true, monitor);
                 }
			}
			catch(CoreException e){
				LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
			}		
		}
	}

	public boolean exists() {
		boolean exists = false;

		MVSResource resource = getMvsResource();
		if (resource == null) {
			return false;
		}

		try {
			exists = resource.exists(null);
		} catch (RemoteFileException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return exists;
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#hasLock()
	 * @provisional
	 */
	public boolean hasLock() {

		MVSResource resource = getMvsResource();
		if (resource == null) {
			return false;
		}
		try {
			return resource.hasLock();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getAdapter(java.lang.Class)
	 * @provisional
	 */
	public Object getAdapter(Class adapter) {
		//TODO this is not implemented yet
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getFullPath()
	 */
	public IPath getFullPath() {
		IPath path = null;
		Object parent = getParent();
		// members are appended to the path of their partitioned data set
		if (parent instanceof ZOSPartitionedDataSet) {
			path = ((ZOSPartitionedDataSet)parent).getFullPath();
			path = path.append(getName());
		} else {
	   		path = new Path(getName());
		}	
		return path;
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getModificationStamp()
	 * @provisional
	 */
	public long getModificationStamp() {
		return getModificationStamp(true);
	}

    /*
     * Returns the remote modification time stamp, or 0 if it cannot be retrieved.
     */
    public long getModificationStamp(boolean force) {
		long modificationTimeStamp = 0;
		try {
			modificationTimeStamp = getMvsResource()
					.getModificationStamp(force, null);
		} catch (RemoteFileException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#getModificationStamp - "+e.toString(), "com.ibm.ftt.resources.zos", e);
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#getModificationStamp - "+e.toString(), "com.ibm.ftt.resources.zos", e);
		}
		return modificationTimeStamp;
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getParent()
	 * @provisional
	 */
	public IContainer getParent() {
		
		if (this instanceof ZOSDataSet) {
			IContainer container = ((ZOSDataSet) this).getGenerationDataGroup();
			if (container == null) {
				container = ((ZOSDataSet) this).getCatalog();
			}
			return container;
		} 
		else if (this instanceof ZOSCatalog) {
			return null;
		} 
		else if (this instanceof ZOSDataSetMember) {
			ZOSDataSetMember mem = (ZOSDataSetMember) this;
			return mem.getDataset();
		}
		return null;
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#move(com.ibm.ftt.resources.core.physical.IPhysicalResource,
	 *      boolean, org.eclipse.core.runtime.IProgressMonitor)
	 * @provisional
	 */
	public void move(IPhysicalResource destination, boolean force,
			IProgressMonitor monitor) {
		if (getShadowMapKeeper() != null) {
			getShadowMapKeeper().save();
		}
		
		ICopyManager copyManager = CopyManagerImpl.getCopyManager();
		copyManager.move(this,destination,force,monitor);
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#refresh(int,
	 *      org.eclipse.core.runtime.IProgressMonitor)
	 * @provisional
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		
		try {
			if (this instanceof ZOSDataSet) {
				((DataSet)getMvsResource()).refresh(monitor);
			
			} else if (this instanceof ZOSDataSetMember) {
				ZOSDataSetMember mem = (ZOSDataSetMember) this;
				ZOSDataSetImpl pds = (ZOSDataSetImpl) mem.getDataset();
				
				((DataSet)pds.getMvsResource()).refresh(monitor);
			}	
		} catch (RemoteFileException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#refresh() - Exception refreshing " + getName() +
					": " + e.toString(), "com.ibm.ftt.resources.zos", e);
			return;
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#refresh() - Exception refreshing " + getName() +
					": " + e.toString(), "com.ibm.ftt.resources.zos", e);
			return;
		}
		
		if (!_refreshing) {
			_refreshing = true;

			if (this instanceof ZOSDataSet) {
				ZOSCatalog catalog = ((ZOSDataSet)this).getCatalog();
				if (catalog != null) {
					LogUtil.log(IStatus.INFO, "ZOSResourceImpl#resfresh - Setting ZOSResource " + getName() +
							" stale", "com.ibm.ftt.resources.zos");
					
					catalog.setStale(true);
					catalog.findMember(getName());
				}
			
			} else if (this instanceof ZOSDataSetMember) {
			    ZOSPartitionedDataSet pds = ((ZOSDataSetMember) this).getDataset();
				if (pds != null) {
					System.out.println("ZOSResourceImpl.refresh() - Setting pds " + pds.getName() + " stale");
					
					pds.setStale(true);
					pds.findMember(getName());
				}
			}
			
			LogUtil.log(IStatus.INFO, "ZOSResourceImpl#resfresh - Setting ZOSResource " + getName() +
					" NOT stale", "com.ibm.ftt.resources.zos");
			this.setStale(false);
			_refreshing = false;
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, this, null, null));
	}

	public boolean isRefreshing() {
		return _refreshing;
	}
	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#touch(org.eclipse.core.runtime.IProgressMonitor)
	 * @provisional
	 */
	public void touch(IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}
	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#rename(java.lang.String)
	 * @provisional
	 */
	public void rename(/*@non-null*/String name) throws OperationFailedException {
		if (getShadowMapKeeper() != null) {
			getShadowMapKeeper().save();
		}
		doRename(name);
	}
	
	protected void doRename(/*@non-null*/String name) throws OperationFailedException {
		int rcSourceLock = 0;
		int rcTargetLock = 0;
		MVSResource rsc = getMvsResource();
		if (rsc.getName().equalsIgnoreCase(name)) { // no rename to an identical name
			return;
		}
		
		try {
			rcSourceLock = LockManager.INSTANCE.lock(this, this);
			if (rcSourceLock != 1) {
				throw new OperationFailedException(
						ZOSResourcesResources.Locking_Failed,
						"com.ibm.ftt.resources.zos", 
						268435463);
			}
	
			rcTargetLock = LockManager.INSTANCE.lock(this, (IPhysicalResource)getParent(), name);
			if (rcTargetLock != 1) {
				if (rcSourceLock == 1) LockManager.INSTANCE.unlock(this, this);
				throw new OperationFailedException(
						ZOSResourcesResources.Locking_Failed,
						"com.ibm.ftt.resources.zos", 
						268435463);
			}
		} catch (LockException e) {
			if (rcTargetLock == 1) LockManager.INSTANCE.unlock(this, (IPhysicalResource)getParent(), name);
			if (rcSourceLock == 1) LockManager.INSTANCE.unlock(this, this);
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
			throw e;
		}
		
		String oldName = getName();
		String unlockName = name;
		try {
			rsc.rename(name, null);
			unlockName = oldName;	
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435462, e);
		} finally {
			LockManager.INSTANCE.unlock(this, (IPhysicalResource)getParent(), unlockName);
			LockManager.INSTANCE.unlock(this, this);
		}		
	}
	
	protected void renameShadowResources(String oldName, String newName) {
		ShadowMapKeeper smk = getShadowMapKeeper();
		if (smk == null)
			return;
		
		IFile shadowFile = smk.getSavedShadowFile();
		if (shadowFile == null || newName.equals(shadowFile.getName())) {
			return;
		}
		
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(smk.getSavedRepositoryId());
		ITeamResourceInfo resInfo = teamProxy.getResourceInfo(shadowFile);
		teamProxy.notifyActionPerformed(ITeamProxy.ACTION_TYPE.RENAME, new Object[] { resInfo, newName } );
		
		try {
			IPath path = shadowFile.getFullPath().removeLastSegments(1);
			path = path.append(newName);
			shadowFile.move(path, true, new NullProgressMonitor());
			
			IWorkspaceRoot wr = ResourcesPlugin.getWorkspace().getRoot();
			IFile newFile = (IFile) wr.findMember(path, false);			
			smk.shadowFileRenamed(shadowFile, newFile);
		}
		catch (CoreException e) {
			String message = ShadowUtil.formatShadowSyncErrorMessage(ZOSResourcesResources.ShadowSyncFailed_ShadowRename,
					shadowFile, oldName, newName);
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.resources.zos", e);
			ShadowUtil.showError(message, e);
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
			Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 1 :
					if (volume != null)
						msgs = ((InternalEObject) volume).eInverseRemove(this,
								1, ZOSVolume.class,
								msgs);
					return basicSetVolume((ZOSVolume)otherEnd, msgs);
				default :
					return eDynamicInverseAdd(otherEnd, featureID, baseClass,
							msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0 :
					return basicSetAttributes(null, msgs);
				case 1 :
					return basicSetVolume(null, msgs);
				default :
					return eDynamicInverseRemove(otherEnd, featureID,
							baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				return getAttributes();
			case 1 :
				if (resolve) return getZOSVolume();
				return basicGetVolume();
			case 2 :
				return getName();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				setAttributes((ResourceAttributes) newValue);
				return;
			case 1 :
				setVolume((ZOSVolume)newValue);
				return;
			case 2 :
				setName((String) newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				setAttributes((ResourceAttributes) null);
				return;
			case 1 :
				setVolume((ZOSVolume)null);
				return;
			case 2 :
				setName(NAME_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				return attributes != null;
			case 1 :
				return volume != null;
			case 2 :
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT
						.equals(name);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String toString() {
		return name;
	}
	
	// Convenience method to return associated MVSResource
	public MVSResource getMvsResource() {
		return mvsResource;
	}

	public void setMvsResource(MVSResource mvsResource) {
		if (this.mvsResource == mvsResource) return;
		
		if (this.mvsResource != null) {
			this.mvsResource.getResourcePublisher().unsubscribe(this);
		}
		
		this.mvsResource = mvsResource;
		if (mvsResource != null) {
			mvsResource.getResourcePublisher().subscribe(new ZOSResourceSubscription(this));
		}
	}

    public IOSImage getSystem() {
        return _system;
    }

    public void setSystem(IOSImage system) {
        _system = system;
    }
	
	 /*
     * Defaults specified in properties file
     */
	public void setDefaultResourceProperties(ZOSResource resource, Properties fProps, String fDirName)
	{
        if (fProps==null)
        	return;
    
        setProperty(resource, "MAINPROGRAMS.COBOL",
                     fProps.getProperty("MAINPROGRAMS.COBOL"));
        setProperty(resource, "MAINPROGRAMS.COBOL.NAME",
                     fProps.getProperty("MAINPROGRAMS.COBOL.NAME"));
        setProperty(resource, "MAINPROGRAMS.PLI",
                     fProps.getProperty("MAINPROGRAMS.PLI"));
        setProperty(resource, "MAINPROGRAMS.PLI.NAME",
                     fProps.getProperty("MAINPROGRAMS.PLI.NAME"));
        setProperty(resource, "MAINPROGRAMS.ASM",
                     fProps.getProperty("MAINPROGRAMS.ASM"));
        setProperty(resource, "MAINPROGRAMS.ASM.NAME",
                     fProps.getProperty("MAINPROGRAMS.ASM.NAME"));
        setProperty(resource, "MAINPROGRAMS.CPP",
                     fProps.getProperty("MAINPROGRAMS.CPP"));
        setProperty(resource, "MAINPROGRAMS.CPP.NAME",
                    fProps.getProperty("MAINPROGRAMS.CPP.NAME"));
	}
	
	private void setProperty(IPhysicalResource resource, String key, String value) {
    	String persistentValue = manager.getPropertyOrOverride(resource, key);
    	if ( persistentValue==null )
    		manager.setPersistentProperty(resource, key, value);
	}

	public String replaceTempHLQ(String tempDefault, String hlq)
    {
    	if (tempDefault == null) {
    		return "";
    	}
    	
        StringTokenizer tempDefaultTokens = new StringTokenizer(tempDefault);
        String replacedDSNames = "";
        Vector<String> replacedNames = new Vector<String>(); 
        
        while (tempDefaultTokens.hasMoreTokens())
        {
            String realLocation = tempDefaultTokens.nextToken();
            
            if (realLocation.startsWith("<") && !hlq.equals(""))
            {
                int index = realLocation.indexOf(">");
                if(index > -1)
                {
                    realLocation = realLocation.substring(index + 1); //get the name token
                    realLocation = hlq + realLocation; //insert new name at the beginning of the dsname
                }
                replacedNames.add(realLocation);
            }
            else
            {
                replacedNames.add(realLocation);
            }
        }
        
        for(int j = 0; j < replacedNames.size(); j++)
        {
            replacedDSNames =  replacedDSNames.concat( replacedNames.elementAt(j) + " ");
        }
        
        return replacedDSNames.trim();
    }
	
	/**
	 * stale indicates to the UI that this resource is out of date and needs to be refreshed
	 * from the Physical Layer
	 */
	public boolean isStale() {
		return _stale;
	}
	
	/**
	 * Mark this resource as stale (out of date).  Changing the stale flag to true
	 * on this resource publishes a ResourceSubscriptionEvent for this resource.
	 */
	public void setStale(boolean stale) {
		boolean oldStale = _stale;
		_stale = stale;
		if (stale && !oldStale) {
			getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.STALE, this, null, null));
		}
	}
	
	public Mapping getSpecificMapping() {

		MVSResource mvsRes = getMvsResource();
		if (mvsRes == null) return null;
		
		MVSFileMapping mapping = mvsRes.getSpecificMapping();
		if (mapping == null) {
			mapping = MappingFactory.eINSTANCE.createMapping();
			String name = getNameForSpecificMappingCriterion();
			((MVSFileMappingImpl)mapping).setName(name);
		} else {
			mapping = (MVSFileMapping)((MVSFileMappingImpl)mapping).clone();
		}
		return mapping;
	}

	public void setSpecificMapping(Mapping mapping) {
		MVSResource mvsRes = getMvsResource();
		if (mapping != null) {
			String name = getNameForSpecificMappingCriterion();
			if (!name.equals(((MVSFileMappingImpl)mapping).getName())) {
				((MVSFileMappingImpl)mapping).setName(name);
			}
		}
		if (mvsRes != null) {
			((MVSResourceImpl)mvsRes).setAndRefreshSpecificMapping((MVSFileMapping)mapping);
		}
	}

	public MVSFileMapping getMVSFileMappingOverride() {
		
		MVSFileMapping mapping = null;
		MVSResource mvsRes = getMvsResource();
		if (mvsRes != null) {
			mapping = mvsRes.getSpecificMapping();
		}
		if (mapping == null) {
			mapping = MappingFactory.eINSTANCE.createMapping();
			String name = getNameForSpecificMappingCriterion();
			((MVSFileMappingImpl)mapping).setCriterion(name);
		} else {
			mapping = (MVSFileMapping)((MVSFileMappingImpl)mapping).clone();
		}		
		return mapping;
	}	
	
	public MVSFileMapping getMVSFileMapping() {		
		
		MVSFileMapping mapping = null;
		MVSResource mvsRes = getMvsResource();
		if (mvsRes != null)
			mapping = mvsRes.getMVSFileMapping();
		if (mapping == null) {
			mapping = MappingFactory.eINSTANCE.createMapping();
			String name = getNameForSpecificMappingCriterion();
			((MVSFileMappingImpl)mapping).setCriterion(name);
		} else {
			mapping = (MVSFileMapping)((MVSFileMappingImpl)mapping).clone();
		}
		return mapping;
	}
	
	public void setMVSFileMappingOverride(final MVSFileMapping mapping) {
		
		Job setMappingJob = new Job(NLS.bind(ZOSResourcesResources.SetMappingJobName, getName())) {
			
			protected IStatus run(IProgressMonitor monitor) {
				
				IStatus status;
				try {
					MVSResource mvsRes = getMvsResource();
					
					if (mapping != null) {
						String name = (mvsRes != null ? mvsRes.getName() : ZOSResourceImpl.this.getName());
						if (!name.equals(((MVSFileMappingImpl)mapping).getCriterion())) {
							((MVSFileMappingImpl)mapping).setCriterion(name);
						}
					}
					if (mvsRes != null) {
						((MVSResourceImpl)mvsRes).setAndRefreshSpecificMapping(mapping);
					}
					status = Status.OK_STATUS;
				}
				catch (Exception e) {
					status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", e.getMessage(), e);
				}
				
				return status;
			} 
		};
		ISchedulingRule rule = ZOSResourceRuleFactory.INSTANCE.specificMappingRule(this);
		rule = ConfigurationUtils.getSchedulingRule(rule);
		
		// also include the workspace root in the rule
		IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace().getRoot();
		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
		ISchedulingRule wsRule = ruleFactory.createRule(wsRoot);
		rule = MultiRule.combine(rule, wsRule);
		
		setMappingJob.setRule(rule);
		setMappingJob.schedule();
	}
	
	/**
	 * @return name to be used as criterion in creating specific mapping for this resource
	 */
	public String getNameForSpecificMappingCriterion() {
		MVSResource mvsRes = getMvsResource();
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

	
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	/**
	 * Notify the UI that this resource is about to be deleted, since this event will be
	 * received *before* the MVSResource is deleted.
	 */
	public void preDeleteMVSResource() {
		ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(IResourceSubscriptionEvent.PRE_DELETE, this, null, null);
		getResourcePublisher().publish(event);
		NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event);
	}
	
	public void mvsResourceDeleted() {
		
		// if this resource is part of shadow mapping and shadow map keeper 
		// does not have information for this resource, insert
		if (!isSynchronizingShadowResourceChange && hasShadowMapEntry() == true) {
			getShadowMapKeeper().save();
		}
		if (getShadowMapKeeper() != null) {
			deleteShadowResources();
			clearShadowMapKeeper();
		}
		
		IPath fullPathAsStoredInErrorMarkers = getFullPath();
		String oldFullPath = fullPathAsStoredInErrorMarkers.toString();
		
		// give subclass an opportunity to do something here, such as cleanup a registry or two
		this.internalMvsResourceDeleted();
		
		// Clean up all persistent properties
		PhysicalPropertyManager physicalManager = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();
		physicalManager.deletePersistentProperties(this);
			
		
		// Remove remote error markers
		if (this instanceof ZOSPartitionedDataSet) {
			String sourceFolderName = this.getFullPath().toString();
			RemoteMarkerManager.INSTANCE.deleteMarkersForFolder(this.getSystem().getName(), sourceFolderName); 
		}
		else {
			RemoteActionHelper.removeOldMarkers(this.getSystem().getName(), fullPathAsStoredInErrorMarkers.removeFileExtension().toString());
		}
	
		Job updateMarkerJob = new Job(ZOSResourcesResources.RenameMarkersJobName)
		{
			protected IStatus run(IProgressMonitor monitor) {
				IStatus status;
				try
				{
					if (ZOSResourceImpl.this instanceof ZOSPartitionedDataSet) 
					{
						String sourceFolderName =  ZOSResourceImpl.this.getFullPath().toString();
						RemoteMarkerManager.INSTANCE.deleteMarkersForFolder(ZOSResourceImpl.this.getSystem().getName(), sourceFolderName); 
					}
					else
					{
						RemoteActionHelper.removeOldMarkers( ZOSResourceImpl.this.getSystem().getName(), fullPathAsStoredInErrorMarkers.removeFileExtension().toString());
					}

					status = Status.OK_STATUS;
				}
				catch (Exception e)
				{
					status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos",
							e.getMessage(), e);
				}
				return status;
			}
		};
		updateMarkerJob.schedule();
		
		ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(IResourceSubscriptionEvent.DELETE, this, oldFullPath, null);
		getResourcePublisher().publish(event);
		NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event);
	}
	

	public void notifyPendingReplaceOfMVSResource()	{
		ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(IResourceSubscriptionEvent.PRE_REPLACE, this, null, null);
		getResourcePublisher().publish(event);
		NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event);
	
	}

	/**
	 * Subclasses should do any cleanup seen needed after the deletion of an MVS resource 
	 */
	protected void internalMvsResourceDeleted() {
		
	}
	
	protected void deleteShadowResources() {
		ShadowMapKeeper smk = getShadowMapKeeper();
		if (smk == null)
			return;

		IFile shadowFile = smk.getSavedShadowFile();
		if (shadowFile != null) {
			deleteOneShadowFile(shadowFile, smk.getSavedRepositoryId());
		}
	}

	protected void deleteOneShadowFile(IFile shadowFile, String repositoryId) {
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		ITeamResourceInfo resInfo = teamProxy.getResourceInfo(shadowFile);
		teamProxy.notifyActionPerformed(ITeamProxy.ACTION_TYPE.DELETE, new Object [] { resInfo } );
		
		try {
			shadowFile.delete(true, true, null);
		}
		catch (CoreException e) {
			String message = ShadowUtil.formatShadowSyncErrorMessage(ZOSResourcesResources.ShadowSyncFailed_ShadowDelete, 
					shadowFile, this);
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.resources.zos", e);
			ShadowUtil.showError(message, e);
		}
	}
	
	public void shadowResourceDeleted() throws OperationFailedException {
		isSynchronizingShadowResourceChange = true;
	
		try {
			doDelete(true, null);
		}
		catch (OperationFailedException e) {
			// rethrow to caller
			throw e;
		}
		finally {
			isSynchronizingShadowResourceChange = false;
		}
	}
	
	public void mvsResourceRenamed(String newName) {  
		
		String oldName = getName();
		
		// if this resource is part of shadow mapping and shadow map keeper 
		// does not have information for this resource, insert
		if (!isSynchronizingShadowResourceChange && hasShadowMapEntry() == true) {
			getShadowMapKeeper().save();
		}
		if (getShadowMapKeeper() != null) {
			renameShadowResources(oldName, newName);
		}

		IPath oldFullPathAsStoredInErrorMarkers = getFullPath();
		
		setName(newName);
		
		if (getShadowMapKeeper() != null) {
			getShadowMapKeeper().restore();
		}
		
		String originalName;
		String targetName;
		if (this instanceof ZOSPartitionedDataSet) 
		{
			originalName = oldFullPathAsStoredInErrorMarkers.toString();
			targetName = this.getFullPath().toString();
		}
		else
		{
			originalName = oldFullPathAsStoredInErrorMarkers.removeFileExtension().toString();
			targetName = this.getFullPath().removeFileExtension().toString();
		}
		
		Job updateMarkerJob = new Job(ZOSResourcesResources.RenameMarkersJobName)
		{
			protected IStatus run(IProgressMonitor monitor) {
				IStatus status;
				try
				{
					if (ZOSResourceImpl.this instanceof ZOSPartitionedDataSet) 
					{
							RemoteMarkerManager.INSTANCE.renameMarkersForFolder(ZOSResourceImpl.this.getSystem().getName(), originalName, targetName);
					}
					else
					{
						IFile localFile = ZOSResourceImpl.this.getMvsResource().getLocalResource();
						if (localFile == null)
						{
							RemoteMarkerManager.INSTANCE.removeMarkersForFile(ZOSResourceImpl.this.getSystem().getName(), originalName);
						}
						else
						{
							String localFilePath = localFile.getLocation().toString();
							RemoteMarkerManager.INSTANCE.renameMarkersForFile(ZOSResourceImpl.this.getSystem().getName(), originalName, targetName, localFilePath);
						}
					}
					
					status = Status.OK_STATUS;
				}
				catch (Exception e)
				{
					status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos",
							e.getMessage(), e);
				}
				return status;
			}
		};
		updateMarkerJob.schedule();
		
		if ((oldName != null) && (newName != null) && (!newName.equals(oldName)))  {
			ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, oldName, newName);
			getResourcePublisher().publish(event);
			NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event);
		}
	}

	
	public void shadowResourceRenamed(IResource oldShadow, IResource newShadow) throws OperationFailedException {
		isSynchronizingShadowResourceChange = true;
		String newName = newShadow.getName();
		
		/*
		 * Rename the mainframe resource first with shadow map
		 * entry removed to prevent events from being fired.
		 */
		String repositoryId = ZOSResourceShadowMap.INSTANCE.getRepositoryId(this);
		ZOSResourceShadowMap.INSTANCE.remove(this);

		try {
			doRename(newName);
			ZOSResourceShadowMap.INSTANCE.put(this, newShadow, repositoryId, true);
		}
		catch (OperationFailedException e) {
			// clear any state that may be lingering
			clearShadowMapKeeper();
			
			// rethrow to caller
			throw e;
		} finally {
			isSynchronizingShadowResourceChange = false;
		}
	}

	public void mvsResourceStaled() {
		setStale(true);
	}
	
	public void mvsResourceNeedsUIRefresh() {
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, this, null, null));
	}

	public void postMVSResourceContentChange() {
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.POST_CONTENT_CHANGE, this, null, null));
	}
	
	/**
	 * Copies the contents of the attached local cache resource associated with the
	 * MVS resource to the shadow resource associated with this MVS resource, if the
	 * MVS resource is a file, is mapped to a shadow resource, and the shadow resource
	 * is a file.
	 * <p>
	 * This method is expected to be called after the local cache resource
	 * associated with this MVS resource has been updated. This method sets the contents
	 * of the previously existing shadow file in a job so that it does not block
	 * the calling thread.
	 * <p>
	 * In the absence of a shadow resource, this method does nothing.
	 */
	public void postMVSResourceCacheChange() {
		if (!isFile()) {
			return;
		}
		
		// ensure this resource is mapped to a shadow resource
		final ZOSResourceShadowMap map = ZOSResourceShadowMap.INSTANCE;
		if (!map.isShared(this)) {
			return;
		}
		
		// ensure this resource is mapped to a shadow file
		Object sharedResource = map.get(this);
		if (sharedResource instanceof IFile) {
			final IFile shadowFile = (IFile) map.get(this);
			final IFile cacheFile = mvsResource.getLocalResource();
			final ZOSResource remoteFile = this;
			Job updateShadowJob = new Job("Synchronize resources") {

				protected IStatus run(IProgressMonitor monitor) {
					
					String repositoryId = map.getRepositoryId(remoteFile);

					try {
						// Remove mapping to shadow resource so resource change events
						// are ignored for the shadow resource during the update.
						map.remove(remoteFile);
						
						InputStream source = cacheFile.getContents();
						String sourceCharset = cacheFile.getCharset();
						
						MVSFileMapping mapping = getMVSFileMapping();
						String localCodePage = mapping.getLocalCodePage();
						String hostCodePage = mapping.getHostCodePage();
						String ext = mapping.getLocalFileExtension();
						String pliNotSymbol = MVSFileMappingImpl.isLogicalNotSymbolConversionTarget(ext)
								? mapping.getPLILogicalNotSymbol() : null;
						if (!sourceCharset.equals(localCodePage)) {
							// The file code page is used for the copy.
							String msg = NLS.bind("[ZOSResourceImpl#postMVSResourceCacheChange] code page mismatch: "
									+ "file={0}, mapping={1} - file code page is used.", 
									sourceCharset, localCodePage);
							LogUtil.log(IStatus.WARNING, msg, "com.ibm.ftt.resources.zos");
						}
						 
						ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
						ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowFile);
						String shadowCharset = teamInfo.getLocalCodePage();
	
						ShadowUtil.copyRDzToShadow(source, sourceCharset, shadowFile, shadowCharset, 
								hostCodePage, pliNotSymbol, monitor);
					}
					catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "ZOSResourceImpl#postMVSResourceCacheChange: "
									+ "Failed to set shadow file" + shadowFile.getFullPath(),
									"com.ibm.ftt.resources.zos", e);
						// Do not throw.
					}
					finally {
						// Restore mapping to shadow resource after the update.
						map.put(ZOSResourceImpl.this, shadowFile, repositoryId, true);
					}

					return Status.OK_STATUS;
				}
			};
			IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
			ISchedulingRule rule1 = ruleFactory.createRule(cacheFile);
			ISchedulingRule rule2 = ruleFactory.createRule(shadowFile.getProject());
			ISchedulingRule multiRule = MultiRule.combine(rule1, rule2);
			updateShadowJob.setRule(multiRule);
			updateShadowJob.schedule();
		}
		else if (!(sharedResource instanceof ZOSResource)) {
			// The other possible object type in map is a ZOSResource,
			// in which case there is nothing to do here.
			LogUtil.log(IStatus.ERROR, 
					"ZOSResourceImpl#postMVSResourceCacheChange - "
				+  "Shared resource is not a known type: " + sharedResource.getClass().getName(),
				"com.ibm.ftt.resources.zos");
		}
	}
	
	protected boolean isFile() {
		return false;
	}

	/**
	 * Sets the content of this MVS resource, which must be a file, by 
	 * writing the contents of the given stream, and propagates the new
	 * contents to an associated shadow file.
	 * 
	 * @param hostCodepage the host code page
	 * @param source the input stream provided by the caller
	 * @param force not used
	 * @param encoding the encoding of the stream
	 * @param withReclen passed on to the MVS resource
	 * @param temporaryMapping a mapping to use for this transfer
	 * @param monitor the progress monitor
	 * 
	 * @throws OperationFailedException if the operation fails
	 */
	public void doSetContents(String hostCodepage, InputStream source, boolean force, 
			String encoding, boolean withReclen, MVSFileMapping temporaryMapping, 
			IProgressMonitor monitor) throws OperationFailedException {
		
		if (!isFile()) {
			throw new UnsupportedOperationException();
		}
		if (getShadowMapKeeper() != null) {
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
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos",
					268435459, e);
		}

		if (CorePlugin.isShellSharedWithTeamzRemoteProjects()) {
			ShadowMapKeeper smk = getShadowMapKeeper();
			if (smk != null) {
				smk.restore();
			}
			return;
		}

		ShadowMapKeeper smk = getShadowMapKeeper();
		if (smk != null) {
			final IFile shadowFile = smk.getSavedShadowFile();
			if (shadowFile != null) {
				final ZOSResource zosResource = this;

				/* 
				 * Copy the updated contents of this resource to its shadow file in a job.
	 			 */
				Job copyCacheToShadowJob = new Job(ZOSResourcesResources.CopyCacheToShadowJobName)
				{
					protected IStatus run(IProgressMonitor monitor) {
						ShadowMapKeeper smk = getShadowMapKeeper();
						if (smk == null) {
							Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,
									"[ZOSResourceImpl#doSetContents] ShadowMapKeeper is null in copyCacheToShadowJob");
							return Status.CANCEL_STATUS;
						}
						
						String repositoryId = smk.getSavedRepositoryId();
						if (repositoryId == null) {
							Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,
									"[ZOSResourceImpl#doSetContents] repositoryId is null in copyCacheToShadowJob");
							return Status.CANCEL_STATUS;
						}

						try {
							InputStream source = ((IPhysicalFile)zosResource).getContents();
							String sourceCharset = ((IPhysicalFile)zosResource).getCharset();
							MVSFileMapping mapping = getMVSFileMapping();
							String localCodePage = mapping.getLocalCodePage();
							String hostCodePage = mapping.getHostCodePage();
							String ext = mapping.getLocalFileExtension();
							String pliNotSymbol = MVSFileMappingImpl.isLogicalNotSymbolConversionTarget(ext)
									? mapping.getPLILogicalNotSymbol() : null;
							if (!sourceCharset.equals(localCodePage)) {
								// The file code page is used for the copy.
								String msg = NLS.bind("[ZOSResourceImpl#doSetContents] code page mismatch: "
										+ "file={0}, mapping={1} - file code page is used.", 
										sourceCharset, localCodePage);
								LogUtil.log(IStatus.WARNING, msg, "com.ibm.ftt.resources.zos");
							}
							ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
							ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowFile);
							String shadowCharset = teamInfo.getLocalCodePage();
							ShadowUtil.copyRDzToShadow(source, sourceCharset, shadowFile, shadowCharset, 
									hostCodePage, pliNotSymbol, monitor);
						}
						catch (OperationFailedException e) {
							// clear out the shadow map because sync failed
							smk.clear();
							
							ShadowListener.handleError(shadowFile, zosResource, repositoryId, e, 
									ZOSResourcesResources.ShadowSyncFailed_Update, zosResource, shadowFile);
							
							String message = ShadowUtil.formatShadowSyncErrorMessage(ZOSResourcesResources.ShadowSyncFailed_Update, 
									zosResource, shadowFile);
							return new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", message, e);
						}

						smk.restore();
						
						return Status.OK_STATUS;
					}
				};
				IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
				ISchedulingRule rule1 = ruleFactory.createRule(getMvsResource().getLocalResource().getProject());
				ISchedulingRule rule2 = ruleFactory.createRule(shadowFile.getProject());
				ISchedulingRule multiRule = MultiRule.combine(rule1, rule2);
				copyCacheToShadowJob.setRule(multiRule);
				copyCacheToShadowJob.schedule();
			}
			else if (ZOSResourceShadowMap.INSTANCE.isShared(this)) {
				final ZOSResource zosResource = this;
				final ZOSResourceShadowMap map = ZOSResourceShadowMap.INSTANCE;
				if (map.get(this) instanceof IFile) {
					Job updateShadowContentsJob = new Job(ZOSResourcesResources.UpdateShadowContentsJobName)
					{
						protected IStatus run(IProgressMonitor monitor) {
							IFile shadowFile = (IFile)map.get(zosResource);
							String repositoryId = map.getRepositoryId(zosResource);
							// Remove mapping to shadow resource so resource change events
							// are ignored for the shadow resource during the update.
							map.remove(zosResource);
							
							try {
								getMvsResource().getFile(monitor);
							}
							catch (RemoteFileException e) {
								String message = ShadowUtil.formatShadowSyncErrorMessage(ZOSResourcesResources.ShadowSyncFailed_Update, 
										zosResource, shadowFile);
								LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.resources.zos", e);
								ShadowUtil.showError(message, e);
								try {
									zosResource.delete(true, new NullProgressMonitor());
								} catch (OperationFailedException e1) {
									;
								}
								ShadowUtil.notifySynchronizationFailed(shadowFile, zosResource, repositoryId, message, e);									
								return new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", message, e);
							}
							catch (InterruptedException e) {
								String message = ShadowUtil.formatShadowSyncErrorMessage(ZOSResourcesResources.ShadowSyncFailed_Update, 
										zosResource, shadowFile);
								LogUtil.log(IStatus.CANCEL, message, "com.ibm.ftt.resources.zos", e);
								ShadowUtil.showError(message, e);
								try {
									zosResource.delete(true, new NullProgressMonitor());
								} catch (OperationFailedException e1) {
									;
								}
								ShadowUtil.notifySynchronizationFailed(shadowFile, zosResource, repositoryId, message, e);									
								return Status.CANCEL_STATUS;
							}
							
							// Restore mapping to shadow resource after the update.
							map.put(zosResource, shadowFile, repositoryId, true);
							getShadowMapKeeper().restore();
							
							return Status.OK_STATUS;
						}
					};
					IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
					ISchedulingRule rule = ruleFactory.createRule(getMvsResource().getLocalResource().getProject());
					updateShadowContentsJob.setRule(rule);
					updateShadowContentsJob.schedule();
				}
				else {
					LogUtil.log(IStatus.ERROR, 
							"ZOSResourceImpl#doSetContents - "
							+  "Shadow map resource is not an IFile: " + map.get(this), 
							"com.ibm.ftt.resources.zos");
				}
			}
			else {
				smk.restore();
			}
		}
	}


	/**
	 * Copy the contents of the shadow resource associated with this MVS resource to the mainframe.
	 * @see #isSynchronizingShadowResourceChange
	 */
	public void postShadowResourceContentChange(IFile shadowFile) throws OperationFailedException {
		isSynchronizingShadowResourceChange = true;
		String shadowCodePage = null;
		
		InputStream inputStream;
		int lockStatus = 4;
		try {
			ZOSResourceShadowMap sm = ZOSResourceShadowMap.INSTANCE;
			String repositoryId = sm.getRepositoryId(this);
			ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
			ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowFile);
			// TODO: does team care whether it is set manually or from charset?
			shadowCodePage = teamInfo.getLocalCodePage();
			String shadowCharset = shadowFile.getCharset();
			if (!shadowCharset.equals(shadowCodePage)) {
				// The team code page is used for the copy.
				String msg = NLS.bind("[ZOSResourceImpl#doSetContents] code page mismatch: "
						+ "team local code page={0}, file charset={1} - team code page is used.", 
						shadowCodePage, shadowCharset);
				LogUtil.log(IStatus.WARNING, msg, "com.ibm.ftt.resources.zos");
			}
			inputStream = shadowFile.getContents();
		}
		catch (CoreException e) {
			isSynchronizingShadowResourceChange = false;
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435490, e);
		}
		
		try {
			lockStatus = LockManager.INSTANCE.lock(this, this);
			if (lockStatus != 1) {			
				throw new OperationFailedException(LockManager.getLockedResourceErrorMessage(this.getFullPath().toString()),
						"com.ibm.ftt.resources.zos", 268435490);
			}
			/*
			 * Compare the newly retrieved remote time stamp with the old
			 * one, and if they are the same, then do the save.
			 */
			IFile cacheFile = ((MVSResourceImpl)getMvsResource()).getLocalResource();
			long oldTimeStamp;
			if (cacheFile == null) {
				// No local cache file; fall back to the time stamp kept in the shadow map.
				oldTimeStamp = 0;
			}
			else {
				PBSystemIFileProperties properties = new PBSystemIFileProperties(cacheFile);
				oldTimeStamp = properties.getRemoteFileTimeStamp();
			}
			if (oldTimeStamp == 0) {
				oldTimeStamp = ZOSResourceShadowMap.INSTANCE.getRemoteTimeStamp(this);
			}
			long newTimeStamp = getModificationStamp(true);
			if (oldTimeStamp != newTimeStamp) {
				
				// Timestamps do not match! Cannot save.
				// Drop the shadow mapping, report the conflict and ask for a UI refresh.
				ZOSResourceShadowMap.INSTANCE.remove(this);
				
				String message = ShadowUtil.formatShadowSyncErrorMessage(ZOSResourcesResources.ShadowSyncFailed_SetContents_Conflict, 
							this);
				LogUtil.log(IStatus.ERROR,
						message,
						"com.ibm.ftt.resources.zos");
				ShadowUtil.showError(message);
				getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, this, null, null));
				
				return;
			}
			
			doSetContents(null, inputStream, true, shadowCodePage, false, null, new NullProgressMonitor());
		}
		catch (LockException e) {		
			throw new OperationFailedException(LockManager.getLockedResourceErrorMessage(this.getFullPath().toString()),
					"com.ibm.ftt.resources.zos", 268435490, e);
		}
		catch (OperationFailedException e) {
			// rethrow to caller
			throw e;
		}
		finally {
			if (lockStatus == 1) {
				LockManager.INSTANCE.unlock(this, this);
			}

			isSynchronizingShadowResourceChange = false;
		}
	}
	
    public boolean hasBadName()
    {
        return hasBadName;
    }
    
    public String getCharset() {
    	return getMvsResource().getLocalCp();
    }
    
	/**
	 * Determines whether the shadow map contains an entry for this resource,
	 * that is, whether <code>ZOSResourceShadowMap.INSTANCE.get(this)</code> is not <code>null</code>.
	 * 
	 * @return boolean true if this resource has a shadow map entry.
	 */
	protected boolean hasShadowMapEntry() {
		if (ZOSResourceShadowMap.INSTANCE.get(this) != null) {
			return true;
		}
		else {
			return false;
		}
	}

	protected ShadowMapKeeper getShadowMapKeeper() {
		// Create the keeper on an as-needed basis, only when this
		// resource has a shadow map entry.
		if (fShadowMapKeeper == null && hasShadowMapEntry()) {
			fShadowMapKeeper = new ShadowMapKeeper(ZOSResourceImpl.this);
		}
		return fShadowMapKeeper;
	}
	
	protected void clearShadowMapKeeper() 
	{
		if (fShadowMapKeeper != null) 
		{
			fShadowMapKeeper.clear();
			fShadowMapKeeper = null;
		}
	}

	public void mvsResourceCodePageChanged() {

		if (CorePlugin.isShellSharedWithTeamzRemoteProjects()) {
			return;
		}

		ZOSResourceShadowMap map = ZOSResourceShadowMap.INSTANCE;
		
		if (!map.isShared(this)) {
			return;
		}
		
		MVSFileMapping mapping = getMVSFileMapping();
		String remoteCodePage = mapping.getHostCodePage();
		String localCodePage = mapping.getLocalCodePage();
		IResourceInfo.TRANSFER_MODE transferMode;
		switch (mapping.getTransferMode()) {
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
		final String repositoryId = map.getRepositoryId(this);
		Object shadowResource = map.get(this);
		final ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		
		if (teamProxy != null) {
			Object sharedResource = map.get(this);
			if (sharedResource instanceof IFile) {
				final IFile shadowFile = (IFile) sharedResource;
				ISchedulingRule shadowRule = ResourcesPlugin.getWorkspace().getRuleFactory().createRule(shadowFile);
				ISchedulingRule currentRule = Job.getJobManager().currentRule();
				if (currentRule != null && !currentRule.contains(shadowRule)) {
					ISchedulingRule multiRule = MultiRule.combine(currentRule, shadowRule);
					final ITeamProxy jobTeamProxy = teamProxy;
					final String jobResourceName = this.getName();
					final String jobRemoteCodePage = remoteCodePage;
					final String jobLocalCodePage = localCodePage;
					final IResourceInfo.TRANSFER_MODE jobTransferMode = transferMode;
					ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowResource);
					Job job = new Job("Notifying team proxy of code page change...") {
						public IStatus run(IProgressMonitor monitor) {
							try {
								monitor.beginTask(
										NLS.bind("Notifying team proxy {0} of a code page change for {1}", 
												new Object[] {
														jobTeamProxy.getProxyName(),
														jobResourceName}), 100);
								jobTeamProxy.notifyActionPerformed(ITeamProxy.ACTION_TYPE.ENCODING_CHANGE, 
										new Object[] { 
											teamInfo, 
											jobTransferMode, 
											jobRemoteCodePage, 
											jobLocalCodePage
										});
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
					ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowResource);
					teamProxy.notifyActionPerformed(ITeamProxy.ACTION_TYPE.ENCODING_CHANGE, 
						new Object[] { 
							teamInfo, 
							transferMode, 
							remoteCodePage, 
							localCodePage
						});
				}

			} 
			else {
				LogUtil.log(IStatus.ERROR, 
					"ZOSResourceImpl#mvsResourceCodePageChanged - "
					+ "Shared resource is not an IFile: " 
					+ sharedResource, "com.ibm.ftt.resources.zos");
			} 
		}
	}
}
