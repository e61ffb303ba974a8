package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.Path2EclipseResourceMap;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;
import com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Workspace Root</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.WorkspaceRootImpl#getAttributes <em>Attributes</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.WorkspaceRootImpl#getSystem <em>System</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.WorkspaceRootImpl#getReferent <em>Referent</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class WorkspaceRootImpl extends AbstractPhysicalResource implements WorkspaceRoot {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public Object getAdapter(Class adapter){
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAttributes()
	 * @generated
	 * @ordered
	 */
    protected ResourceAttributes attributes = null;

	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystem()
	 * @generated
	 * @ordered
	 */
    protected IOSImage system = null;

	/**
	 * The default value of the '{@link #getReferent() <em>Referent</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReferent()
	 * @generated
	 * @ordered
	 */
    protected static final IWorkspaceRoot REFERENT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReferent() <em>Referent</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReferent()
	 * @generated
	 * @ordered
	 */
    protected IWorkspaceRoot referent = REFERENT_EDEFAULT;
    
	private IResourcePublisher fResourcePublisher;

    protected boolean _stale = true;
    
    /**
     * Constructor.
     */
    protected WorkspaceRootImpl() {
        referent = ResourcesPlugin.getWorkspace().getRoot();
    }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    protected EClass eStaticClass() {
		return EclipsephysicalPackage.eINSTANCE.getWorkspaceRoot();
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
    public NotificationChain basicSetAttributes(ResourceAttributes newAttributes, NotificationChain msgs) {
		Object o = msgs;
		ResourceAttributes oldAttributes = attributes;
		attributes = newAttributes;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, EclipsephysicalPackage.WORKSPACE_ROOT__ATTRIBUTES, oldAttributes, newAttributes);
			if (o == null) {
				o = notification;
			} else {
				((NotificationChain)o).add(notification);
			}
		}
		return (NotificationChain)o;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public void setAttributes(ResourceAttributes newAttributes) {
		if (newAttributes != attributes) {
			NotificationChain msgs = null;
			if (attributes != null) msgs = ((InternalEObject)attributes).eInverseRemove(this, -1, null, msgs);
			if (newAttributes != null) msgs = ((InternalEObject)newAttributes).eInverseAdd(this, -1, null, msgs);
			msgs = basicSetAttributes(newAttributes, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EclipsephysicalPackage.WORKSPACE_ROOT__ATTRIBUTES, newAttributes, newAttributes));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public IOSImage getSystem() {
		return system;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IOSImage basicGetSystem() {
		return system;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetSystem(IOSImage newSystem, NotificationChain msgs) {
		Object o = msgs;
		IOSImage oldSystem = system;
		system = newSystem;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, EclipsephysicalPackage.WORKSPACE_ROOT__SYSTEM, oldSystem, newSystem);
			if (o == null) {
				o = notification;
			} else {
				((NotificationChain)o).add(notification);
			}
		}
		return (NotificationChain)o;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSystem(IOSImage newSystem) {
		if (newSystem != system) {
			NotificationChain msgs = null;
			if (system != null) msgs = ((InternalEObject)system).eInverseRemove(this, 1, IOSImage.class, msgs);
			if (newSystem != null) msgs = ((InternalEObject)newSystem).eInverseAdd(this, 1, IOSImage.class, msgs);
			msgs = basicSetSystem(newSystem, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EclipsephysicalPackage.WORKSPACE_ROOT__SYSTEM, newSystem, newSystem));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public IWorkspaceRoot getReferent() {
		return referent;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setReferent(IWorkspaceRoot newReferent) {
		IWorkspaceRoot oldReferent = referent;
		referent = newReferent;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EclipsephysicalPackage.WORKSPACE_ROOT__REFERENT, oldReferent, referent));
	}

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot#exists(org.eclipse.core.runtime.IPath)
	 */
    public boolean exists(IPath path) {
		IAdaptable adaptable = findMember(path);
		return adaptable != null && ((IPhysicalResource) adaptable).exists();
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot#findMember(org.eclipse.core.runtime.IPath)
	 */
    public IAdaptable findMember(IPath path) {
        EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
        IResource res = getReferent().findMember(path);        
        if (res == null)
            return null;
        IPhysicalResource pRes = finder.findPhysicalResource(res);
        return pRes;
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot#findMember(java.lang.String)
	 */
    public IAdaptable findMember(String name) {
        IPath path = new Path(name);
        return findMember(path);
    }

    
	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot#members()
	 */
    public IAdaptable[] members() {
    	IWorkspaceRoot root = getReferent();
    	try
		{
			IResource[] referredMembers = root.members();
			List<IAdaptable> members = new ArrayList<IAdaptable>();
			for (int i = 0; i < referredMembers.length; i++)
			{
				Project member = (Project) EclipsePhysicalResourceFinder.eINSTANCE.findPhysicalResource(referredMembers[i]);
				if (member != null)
					members.add(member);
			}
			return members.toArray(new IAdaptable[members.size()]);

		}
		catch (CoreException e)
		{}
		return null;
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#copy(com.ibm.ftt.resources.core.physical.IPhysicalResource, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
    public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#copy(com.ibm.ftt.resources.core.physical.IPhysicalResource, java.lang.String, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
    public void copy(IPhysicalResource destination, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#delete(boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
    public void delete(boolean force, IProgressMonitor monitor) {
        throw new UnsupportedOperationException();     
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#exists()
	 */
    @Override
    public boolean exists() {
        throw new UnsupportedOperationException();
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getFullPath()
	 */
    @Override
    public IPath getFullPath() {
        return Path.ROOT;
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getModificationStamp()
	 */
    public long getModificationStamp() {
        throw new UnsupportedOperationException();
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getModificationStamp(boolean)
	 */
    public long getModificationStamp(boolean force) {
        throw new UnsupportedOperationException();
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getParent()
	 */
    public IContainer getParent() {
        return null;
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#move(com.ibm.ftt.resources.core.physical.IPhysicalResource, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
    public void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#refresh(int, org.eclipse.core.runtime.IProgressMonitor)
	 */
    public void refresh(int depth, IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }

    /**
     * @generated NOT
     * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#isRefreshing()
     */
	@Override
	public boolean isRefreshing() {
	    return false;
	}

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#touch(org.eclipse.core.runtime.IProgressMonitor)
	 */
    public void touch(IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IContainer#getMembers()
	 */
    public List getMembers() {
        throw new UnsupportedOperationException();
    }

	/**
	 * @generated NOT
	 */
    public String getName() {
        throw new UnsupportedOperationException();
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IResourceRoot#rename(java.lang.String)
	 */
    public void rename(String name) {
        throw new UnsupportedOperationException();        
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.core.physical.IResourceRoot#create(boolean, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
    public void create(boolean force, boolean local, IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ProjectImpl#eInverseAdd(org.eclipse.emf.ecore.InternalEObject, int, java.lang.Class, org.eclipse.emf.common.notify.NotificationChain)
	 */
    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case EclipsephysicalPackage.WORKSPACE_ROOT__SYSTEM:
					if (system != null)
						msgs = ((InternalEObject)system).eInverseRemove(this, 1, IOSImage.class, msgs);
					return basicSetSystem((IOSImage)otherEnd, msgs);
				default:
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ProjectImpl#eInverseRemove(org.eclipse.emf.ecore.InternalEObject, int, java.lang.Class, org.eclipse.emf.common.notify.NotificationChain)
	 */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case EclipsephysicalPackage.WORKSPACE_ROOT__ATTRIBUTES:
					return basicSetAttributes(null, msgs);
				case EclipsephysicalPackage.WORKSPACE_ROOT__SYSTEM:
					return basicSetSystem(null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ProjectImpl#eGet(org.eclipse.emf.ecore.EStructuralFeature, boolean)
	 */
    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case EclipsephysicalPackage.WORKSPACE_ROOT__ATTRIBUTES:
				return getAttributes();
			case EclipsephysicalPackage.WORKSPACE_ROOT__SYSTEM:
				if (resolve) return getSystem();
				return basicGetSystem();
			case EclipsephysicalPackage.WORKSPACE_ROOT__REFERENT:
				return getReferent();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ProjectImpl#eSet(org.eclipse.emf.ecore.EStructuralFeature, java.lang.Object)
	 */
    public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case EclipsephysicalPackage.WORKSPACE_ROOT__ATTRIBUTES:
				setAttributes((ResourceAttributes)newValue);
				return;
			case EclipsephysicalPackage.WORKSPACE_ROOT__SYSTEM:
				setSystem((IOSImage)newValue);
				return;
			case EclipsephysicalPackage.WORKSPACE_ROOT__REFERENT:
				setReferent((IWorkspaceRoot)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ProjectImpl#eUnset(org.eclipse.emf.ecore.EStructuralFeature)
	 */
    public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case EclipsephysicalPackage.WORKSPACE_ROOT__ATTRIBUTES:
				setAttributes((ResourceAttributes)null);
				return;
			case EclipsephysicalPackage.WORKSPACE_ROOT__SYSTEM:
				setSystem((IOSImage)null);
				return;
			case EclipsephysicalPackage.WORKSPACE_ROOT__REFERENT:
				setReferent(REFERENT_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * @generated NOT
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ProjectImpl#eIsSet(org.eclipse.emf.ecore.EStructuralFeature)
	 */
    public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case EclipsephysicalPackage.WORKSPACE_ROOT__ATTRIBUTES:
				return attributes != null;
			case EclipsephysicalPackage.WORKSPACE_ROOT__SYSTEM:
				return system != null;
			case EclipsephysicalPackage.WORKSPACE_ROOT__REFERENT:
				return REFERENT_EDEFAULT == null ? referent != null : !REFERENT_EDEFAULT.equals(referent);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (referent: ");
        result.append(referent);
        result.append(')');
        return result.toString();		
	}

    public boolean isStale() {
        return _stale;
    }

    @Override
    public void setStale(boolean stale) {
        _stale = stale;
    }
    
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}


	/**
	 * The members of this container are those of its referent in the workspace; adding a
	 * resource maps its referent's path to it, so lookups of that path give this resource.
	 */
	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException {
		if (resource instanceof Resource) {
			Path2EclipseResourceMap.getInstance().putResource(((Resource) resource).getReferent(), resource);
		}
		return resource;
	}

	/**
	 * Drops the mapping of the resource's referent path; the workspace resource itself stays.
	 */
	public IAdaptable removeResource(IPhysicalResource resource) {
		if (resource instanceof Resource) {
			Path2EclipseResourceMap.getInstance().removeResource(((Resource) resource).getReferent());
		}
		return resource;
	}

} //WorkspaceRootImpl
