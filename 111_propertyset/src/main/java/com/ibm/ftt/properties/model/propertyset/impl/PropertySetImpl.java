package com.ibm.ftt.properties.model.propertyset.impl;

import com.ibm.ftt.properties.model.propertyset.CategoryInstance;
import com.ibm.ftt.properties.model.propertyset.PropertySet;
import com.ibm.ftt.properties.model.propertyset.PropertysetPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Property Set</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetImpl#getApplicationLanguage <em>Application Language</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetImpl#getCategoryInstances <em>Category Instances</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetImpl#getLastEdit <em>Last Edit</em>}</li>
 * </ul>
 *
 * @generated
 */
public class PropertySetImpl extends EObjectImpl implements PropertySet {
	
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
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getApplicationLanguage() <em>Application Language</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getApplicationLanguage()
	 * @generated
	 * @ordered
	 */
	protected static final String APPLICATION_LANGUAGE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getApplicationLanguage() <em>Application Language</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getApplicationLanguage()
	 * @generated
	 * @ordered
	 */
	protected String applicationLanguage = APPLICATION_LANGUAGE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCategoryInstances() <em>Category Instances</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCategoryInstances()
	 * @generated
	 * @ordered
	 */
	protected EList<CategoryInstance> categoryInstances;

	/**
	 * The default value of the '{@link #getLastEdit() <em>Last Edit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLastEdit()
	 * @generated
	 * @ordered
	 */
	protected static final String LAST_EDIT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLastEdit() <em>Last Edit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLastEdit()
	 * @generated
	 * @ordered
	 */
	protected String lastEdit = LAST_EDIT_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected PropertySetImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return PropertysetPackage.Literals.PROPERTY_SET;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getName() {
		return name;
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
			eNotify(new ENotificationImpl(this, Notification.SET, PropertysetPackage.PROPERTY_SET__NAME, oldName, name));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PropertysetPackage.PROPERTY_SET__DESCRIPTION, oldDescription, description));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getApplicationLanguage() {
		return applicationLanguage;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setApplicationLanguage(String newApplicationLanguage) {
		String oldApplicationLanguage = applicationLanguage;
		applicationLanguage = newApplicationLanguage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PropertysetPackage.PROPERTY_SET__APPLICATION_LANGUAGE, oldApplicationLanguage, applicationLanguage));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<CategoryInstance> getCategoryInstances() {
		if (categoryInstances == null) {
			categoryInstances = new EObjectContainmentEList<CategoryInstance>(CategoryInstance.class, this, PropertysetPackage.PROPERTY_SET__CATEGORY_INSTANCES);
		}
		return categoryInstances;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getLastEdit() {
		return lastEdit;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setLastEdit(String newLastEdit) {
		String oldLastEdit = lastEdit;
		lastEdit = newLastEdit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PropertysetPackage.PROPERTY_SET__LAST_EDIT, oldLastEdit, lastEdit));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case PropertysetPackage.PROPERTY_SET__CATEGORY_INSTANCES:
				return ((InternalEList<?>)getCategoryInstances()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case PropertysetPackage.PROPERTY_SET__NAME:
				return getName();
			case PropertysetPackage.PROPERTY_SET__DESCRIPTION:
				return getDescription();
			case PropertysetPackage.PROPERTY_SET__APPLICATION_LANGUAGE:
				return getApplicationLanguage();
			case PropertysetPackage.PROPERTY_SET__CATEGORY_INSTANCES:
				return getCategoryInstances();
			case PropertysetPackage.PROPERTY_SET__LAST_EDIT:
				return getLastEdit();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case PropertysetPackage.PROPERTY_SET__NAME:
				setName((String)newValue);
				return;
			case PropertysetPackage.PROPERTY_SET__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case PropertysetPackage.PROPERTY_SET__APPLICATION_LANGUAGE:
				setApplicationLanguage((String)newValue);
				return;
			case PropertysetPackage.PROPERTY_SET__CATEGORY_INSTANCES:
				getCategoryInstances().clear();
				getCategoryInstances().addAll((Collection<? extends CategoryInstance>)newValue);
				return;
			case PropertysetPackage.PROPERTY_SET__LAST_EDIT:
				setLastEdit((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case PropertysetPackage.PROPERTY_SET__NAME:
				setName(NAME_EDEFAULT);
				return;
			case PropertysetPackage.PROPERTY_SET__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case PropertysetPackage.PROPERTY_SET__APPLICATION_LANGUAGE:
				setApplicationLanguage(APPLICATION_LANGUAGE_EDEFAULT);
				return;
			case PropertysetPackage.PROPERTY_SET__CATEGORY_INSTANCES:
				getCategoryInstances().clear();
				return;
			case PropertysetPackage.PROPERTY_SET__LAST_EDIT:
				setLastEdit(LAST_EDIT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case PropertysetPackage.PROPERTY_SET__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case PropertysetPackage.PROPERTY_SET__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case PropertysetPackage.PROPERTY_SET__APPLICATION_LANGUAGE:
				return APPLICATION_LANGUAGE_EDEFAULT == null ? applicationLanguage != null : !APPLICATION_LANGUAGE_EDEFAULT.equals(applicationLanguage);
			case PropertysetPackage.PROPERTY_SET__CATEGORY_INSTANCES:
				return categoryInstances != null && !categoryInstances.isEmpty();
			case PropertysetPackage.PROPERTY_SET__LAST_EDIT:
				return LAST_EDIT_EDEFAULT == null ? lastEdit != null : !LAST_EDIT_EDEFAULT.equals(lastEdit);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		result.append(name);
		result.append(", description: "); //$NON-NLS-1$
		result.append(description);
		result.append(", applicationLanguage: "); //$NON-NLS-1$
		result.append(applicationLanguage);
		result.append(", lastEdit: "); //$NON-NLS-1$
		result.append(lastEdit);
		result.append(')');
		return result.toString();
	}

} //PropertySetImpl
