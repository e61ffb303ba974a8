/*
 * Holds the builder name of a logical project build command as an EMF model object. The typed
 * getter and setter keep it in one field. The reflective eGet, eSet, eUnset and eIsSet reach that
 * same field when the feature ID resolves to 0, and eSet and eUnset go through the setter, so
 * listeners are notified the same way on both paths. Other feature IDs fall back to dynamic
 * storage.
 */
package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.projects.core.logical.LogicalPackage;
import com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * LogicalProjectBuildCommand implementation
 */
public class LogicalProjectBuildCommandImpl extends EObjectImpl implements LogicalProjectBuildCommand {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	/**
     * The default value of the BuilderName feature
     */
    protected static final String BUILDER_NAME_EDEFAULT = null;

    /**
     * the BuilderName feature
     */
    protected String builderName = BUILDER_NAME_EDEFAULT;

    /**
     * Constructor
     */
    protected LogicalProjectBuildCommandImpl() {
        super();
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.emf.ecore.impl.EObjectImpl#eStaticClass()
     */
    @Override
	protected EClass eStaticClass() {
        // Reflective feature lookups in this class resolve feature IDs against the class
        // descriptor returned here.
        return LogicalPackage.eINSTANCE.getLogicalProjectBuildCommand();
    }

    /**
     * {@inheritDoc}
     * @see com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand#getBuilderName()
     */
    public String getBuilderName() {
        return builderName;
    }

    /**
     * {@inheritDoc}
     * @see com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand#setBuilderName(java.lang.String)
     */
    public void setBuilderName(String newBuilderName) {
        // The old value is captured before it is overwritten so the notification can carry both
        // the old and the new name.
        String oldBuilderName = builderName;
        builderName = newBuilderName;
        // Listeners are notified only when EMF reports that delivery is needed, so with no
        // adapters attached the assignment happens silently. The notification uses feature ID 0,
        // the same ID the reflective methods switch on.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldBuilderName, builderName));
    }

    /**
     * {@inheritDoc}
     * @see java.lang.Object#clone()
     */
    @Override
	public Object clone() {
    	LogicalProjectBuildCommandImpl result = null;

        try {
            // If super.clone throws CloneNotSupportedException, the stack trace is printed and the
            // method returns null rather than propagating the exception.
            result = (LogicalProjectBuildCommandImpl)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (result == null) {
        	return null;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.emf.ecore.impl.EObjectImpl#eGet(org.eclipse.emf.ecore.EStructuralFeature, boolean)
     */
    @Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        // Feature ID 0 is the builder name; any other ID is passed on to the dynamic feature
        // store.
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return getBuilderName();
        }
        return eDynamicGet(eFeature, resolve);
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.emf.ecore.impl.EObjectImpl#eSet(org.eclipse.emf.ecore.EStructuralFeature, java.lang.Object)
     */
    @Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // Routing through the setter means reflective writes still send the SET
                // notification; a value that is not a String fails the cast with
                // ClassCastException.
                setBuilderName((String)newValue);
                return;
        }
        eDynamicSet(eFeature, newValue);
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.emf.ecore.impl.EObjectImpl#eUnset(org.eclipse.emf.ecore.EStructuralFeature)
     */
    @Override
	public void eUnset(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // Unsetting writes the null default through the setter, so listeners see a SET
                // from the old name to null.
                setBuilderName(BUILDER_NAME_EDEFAULT);
                return;
        }
        eDynamicUnset(eFeature);
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.emf.ecore.impl.EObjectImpl#eIsSet(org.eclipse.emf.ecore.EStructuralFeature)
     */
    @Override
	public boolean eIsSet(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // With a null default this reduces to builderName != null: after
                // setBuilderName("ant") it is true, and after eUnset or setBuilderName(null) it is
                // false.
                return BUILDER_NAME_EDEFAULT == null ? builderName != null : !BUILDER_NAME_EDEFAULT.equals(builderName);
        }
        return eDynamicIsSet(eFeature);
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.emf.ecore.impl.EObjectImpl#toString()
     */
    @Override
	public String toString() {
        // A proxy prints only the base description, without the builder name.
        if (eIsProxy()) return super.toString();

    	StringBuffer result = new StringBuffer(super.toString());

        // An unset name prints as, for example, "... (builderName: null)".
        result.append(" (builderName: ");
        result.append(builderName);
        result.append(')');

        return result.toString();
    }
} //LogicalProjectBuildCommandImpl
