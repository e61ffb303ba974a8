package com.ibm.ftt.projects.eclipse.eclipselogical.impl;

import com.ibm.ftt.projects.core.impl.logical.ILogicalProjectImpl;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipselogicalPackage;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Project</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LProjectImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LProjectImpl#getFullPath <em>Full Path</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LProjectImpl#getBuildSpec <em>Build Spec</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LProjectImpl#getReferent <em>Referent</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class LProjectImpl extends ILogicalProjectImpl implements LProject {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., 5724-T07, Copyright Acme Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

    /**
     * The empty string nature array constant.
     */
    protected static final String[] EMPTY_NATURE_ARRAY = new String[0];

    /**
     * The cached nature ids.
     */
    protected String[] natureIds = EMPTY_NATURE_ARRAY;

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
     * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getFullPath()
     * @generated
     * @ordered
     */
    protected static final IPath FULL_PATH_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getFullPath()
     * @generated
     * @ordered
     */
    protected IPath fullPath = FULL_PATH_EDEFAULT;

    /**
     * The default value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getBuildSpec()
     * @generated
     * @ordered
     */
    protected static final IBuildCommand[] BUILD_SPEC_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getBuildSpec()
     * @generated
     * @ordered
     */
    protected IBuildCommand[] buildSpec = BUILD_SPEC_EDEFAULT;

    /**
     * The cached value of the '{@link #getReferent() <em>Referent</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getReferent()
     * @generated
     * @ordered
     */
    protected Project referent = null;

    /**
     * The parent container
     */
    protected ILogicalContainer logicalParent = null;
    
    /**
     * Internal staleness use only
     */
    protected int _stale = 0;
    
    /**
     * Internal resource publisher use only
     */
    private IResourcePublisher fResourcePublisher;
    
    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected LProjectImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected EClass eStaticClass() {
        return EclipselogicalPackage.eINSTANCE.getLProject();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public List getMembers() {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public String getName() {
        return getReferent().getName();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void setName(String newName) {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public IPath getFullPath() {
        return getReferent().getFullPath();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void setFullPath(IPath newFullPath) {
        IPath oldFullPath = fullPath;
        fullPath = newFullPath;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldFullPath, fullPath));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public Resource getReferent() {
        if (referent != null && ((AbstractPhysicalResource)referent).eIsProxy()) {
            Project oldReferent = referent;
            referent = (Project)eResolveProxy((InternalEObject)referent);
            if (referent != oldReferent) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldReferent, referent));
            }
        }
        return referent;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public Project basicGetReferent() {
        return referent;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void setReferent(Resource newReferent) {
        Project oldReferent = referent;
        referent = (Project)newReferent;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3, oldReferent, referent));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
        LogicalProjectRegistryFactory.getSingleton().remove(this);
        getReferent().delete(force, monitor);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void rename(String newName) throws OperationFailedException {
        getReferent().rename(newName);
             
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void remove() {
        super.remove();
        setReferent(null);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void refresh(int depth, IProgressMonitor monitor) {
        getReferent().refresh(depth, monitor);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void releasePhysicalConnections() {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void addMember(ILogicalResource newMember) throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

    /**
     * @generated NOT
     */
    public boolean exists(IPath path) {
    	return ((Project)getReferent()).exists(path);
    }

    /**
     * @generated NOT
     */
    public IAdaptable findMember(IPath path) {
        return ((Project)getReferent()).findMember(path);
    }

    /**
     * @generated NOT
     */
    public IAdaptable findMember(String name) {
        return ((Project)getReferent()).findMember(name);
    }

    public IAdaptable[] members() {
    	try {
			IProject project = (IProject)getReferent().getReferent();
			return project.members();
		 } catch (CoreException e) {
			 return new IAdaptable[0];
		 }
	}

    
    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return getName();
            case 1:
                return getFullPath();
            case 2:
                return getBuildSpec();
            case 3:
                if (resolve) return getReferent();
                return basicGetReferent();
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
            case 0:
                setName((String)newValue);
                return;
            case 1:
                setFullPath((IPath)newValue);
                return;
            case 2:
                setBuildSpec((IBuildCommand[])newValue);
                return;
            case 3:
                setReferent((Project)newValue);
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
            case 0:
                setName(NAME_EDEFAULT);
                return;
            case 1:
                setFullPath(FULL_PATH_EDEFAULT);
                return;
            case 2:
                setBuildSpec(BUILD_SPEC_EDEFAULT);
                return;
            case 3:
                setReferent((Project)null);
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
            case 0:
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case 1:
                return FULL_PATH_EDEFAULT == null ? fullPath != null : !FULL_PATH_EDEFAULT.equals(fullPath);
            case 2:
                return BUILD_SPEC_EDEFAULT == null ? buildSpec != null : !BUILD_SPEC_EDEFAULT.equals(buildSpec);
            case 3:
                return referent != null;
        }
        return eDynamicIsSet(eFeature);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", fullPath: ");
        result.append(fullPath);
        result.append(", buildSpec: ");
        result.append(buildSpec);
        result.append(')');
        return result.toString();
    }

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object object) {
    	if (! (object instanceof ILogicalProject))
    		return false;

       	ILogicalProject project = (ILogicalProject) object;
       	return getName().equalsIgnoreCase(project.getName());
    }

    public Object getAdapter(Class adapter) {
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public IBuildCommand[] getBuildSpec() {
		return null;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setBuildSpec(IBuildCommand[] buildCommand) {
	}

	/*
	 * @generated NOT
	 */
	public int getStalenessLevel() {
		return _stale;
	}

	/*
	 * @generated NOT
	 */
	public void setStalenessLevel(int stale) {
		_stale = stale;
	}
	
	
	/*
	 * @generated NOT
	 */
	public boolean isRefreshing() {
		//  workbench projects do not implement refreshing.
		return false;
	}

	/**
	 * @see com.ibm.ftt.projects.core.logical.ILogicalProject#getPhysicalResource()
	 */
	public IPhysicalResource getPhysicalResource() {
		return getReferent();
	}
	
	/**
	 * @see com.ibm.ftt.projects.core.logical.ILogicalProject#setPhysicalResource(IPhysicalResource)
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		setReferent((Resource) physicalResource);
	}
	
	/*
	 * @see ILogicalResource#getResourcePublisher()
	 */
	
	
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}
		
} // LProjectImpl
