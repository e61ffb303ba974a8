package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class ZOSVolumeImpl extends EObjectImpl implements ZOSVolume {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005"+ //$NON-NLS-1$ 
    " All rights reserved.  US Government Users Restricted Rights -"+ //$NON-NLS-1$ 
    " Use, duplication or disclosure restricted by GSA ADP Schedule"+ //$NON-NLS-1$ 
    " Contract with IBM Corp."; //$NON-NLS-1$
    /**
     * The cached value of the '{@link #getSystem() <em>System</em>}' reference.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getSystem()
     * @generated
     * @ordered
     */
    protected ZOSSystemImage system = null;

    /**
     * The cached value of the '{@link #getResources() <em>Resources</em>}' reference list.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getResources()
     * @generated
     * @ordered
     */
    protected EList resources = null;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    protected ZOSVolumeImpl() {
        super();
    }

    /**
     * The <code>getAdapter</code> method is from IAdaptable. <!-- begin-user-doc
     * --> Always returns <code>null</code>. <!-- end-user-doc -->
     * @generated NOT
     */
    public Object getAdapter(Class adapter) {
        return null;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    protected EClass eStaticClass() {
        return ZosphysicalPackage.eINSTANCE.getZOSVolume();
    }

    /**
     * Returns the value of the '<em><b>System</b></em>' reference. It is bidirectional.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the value of the '<em>System</em>' reference.
     * @see #setSystem(ZOSSystemImage)
     * @generated
     */
    public ZOSSystemImage getSystem() {
        return system;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSSystemImage basicGetSystem() {
        return system;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain basicSetSystem(ZOSSystemImage newSystem, NotificationChain msgs) {
        ZOSSystemImage oldSystem = system;
        system = newSystem;
        if (eNotificationRequired()) {
            // feature 0 is the system reference
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                    0, oldSystem, newSystem);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSVolume#getSystem
     * <em>System</em>}' reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @param newSystem the new value of the '<em>System</em>' reference.
     * @see #getSystem()
     * @generated
     */
    public void setSystem(ZOSSystemImage newSystem) {
        if (newSystem != system) {
            NotificationChain msgs = null;
            // 8 is the opposite feature in ZOSSystemImage
            if (system != null)
                msgs = ((InternalEObject) system).eInverseRemove(this, 8,
                        ZOSSystemImage.class, msgs);
            if (newSystem != null)
                msgs = ((InternalEObject) newSystem).eInverseAdd(this, 8,
                        ZOSSystemImage.class, msgs);
            msgs = basicSetSystem(newSystem, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 0, newSystem,
                    newSystem));
        }
    }

    /**
     * <!-- begin-user-doc --> Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public List getMembers() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the value of the '<em><b>Resources</b></em>' reference list, created on first
     * access. The list contents are of type {@link com.ibm.ftt.resources.zos.zosphysical.ZOSResource}.
     * It is bidirectional.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the value of the '<em>Resources</em>' reference list.
     * @generated
     */
    public EList getResources() {
        if (resources == null) {
            resources = new EObjectWithInverseResolvingEList(ZOSResource.class, this,
                    1, 1);
        }
        return resources;
    }

    /**
     * Not supported; always throws UnsupportedOperationException. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @generated NOT
     */
    public boolean exists(IPath path) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported; always throws UnsupportedOperationException. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @generated NOT
     */
    public IAdaptable findMember(IPath path) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported; always throws UnsupportedOperationException. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @generated NOT
     */
    public IAdaptable findMember(String name) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported; always throws UnsupportedOperationException. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @generated NOT
     */
    public IAdaptable[] members() {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case 0: // system
                    if (system != null)
                        msgs = ((InternalEObject) system).eInverseRemove(this, 8,
                                ZOSSystemImage.class, msgs);
                    return basicSetSystem((ZOSSystemImage) otherEnd, msgs);
                case 1: // resources
                    return ((InternalEList) getResources()).basicAdd(otherEnd, msgs);
                default:
                    return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
            }
        }
        if (eContainer != null)
            msgs = eBasicRemoveFromContainer(msgs);
        return eBasicSetContainer(otherEnd, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case 0: // system
                    return basicSetSystem(null, msgs);
                case 1: // resources
                    return ((InternalEList) getResources()).basicRemove(otherEnd, msgs);
                default:
                    return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
            }
        }
        return eBasicSetContainer(null, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0: // system
                if (resolve)
                    return getSystem();
                return basicGetSystem();
            case 1: // resources
                return getResources();
        }
        return eDynamicGet(eFeature, resolve);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0: // system
                setSystem((ZOSSystemImage) newValue);
                return;
            case 1: // resources
                getResources().clear();
                getResources().addAll((Collection) newValue);
                return;
        }
        eDynamicSet(eFeature, newValue);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public void eUnset(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0: // system
                setSystem((ZOSSystemImage) null);
                return;
            case 1: // resources
                getResources().clear();
                return;
        }
        eDynamicUnset(eFeature);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0: // system
                return system != null;
            case 1: // resources
                return resources != null && !resources.isEmpty();
        }
        return eDynamicIsSet(eFeature);
    }

	/**
	 * Adds a resource to this volume by setting the volume it resides on.
	 */
	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException {
		if (resource instanceof ZOSResource) {
			((ZOSResource) resource).setVolume(this);
		}
		return resource;
	}

	/**
	 * Removes a resource from this volume.
	 */
	public IAdaptable removeResource(IPhysicalResource resource) {
		if (resource instanceof ZOSResource && ((ZOSResource) resource).getZOSVolume() == this) {
			((ZOSResource) resource).setVolume(null);
		}
		return resource;
	}

	/**
	 * A volume model object carries no name of its own, so callers that show or compare volume
	 * names must allow for null.
	 */
	public String getName() {
		return null;
	}

} // ZOSVolumeImpl
