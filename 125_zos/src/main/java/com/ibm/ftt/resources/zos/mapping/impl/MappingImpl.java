package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsLoader;
import com.ibm.ftt.resources.zos.mapping.Mapping;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.MappingPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Mapping</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented (feature IDs 0 to 7 in this order):
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getExt <em>Ext</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getTransfer <em>Transfer</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getHostCp <em>Host Cp</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getLocalCp <em>Local Cp</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getNotSymbol <em>Not Symbol</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getMapping <em>Mapping</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getBidiOptions <em>Bidi Options</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class MappingImpl extends EObjectImpl implements Mapping, Cloneable {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getExt() <em>Ext</em>}' attribute.
	 * @see #getExt()
	 * @generated
	 * @ordered
	 */
	protected static final String EXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getExt() <em>Ext</em>}' attribute.
	 * @see #getExt()
	 * @generated
	 * @ordered
	 */
	protected String ext = EXT_EDEFAULT;

	/**
	 * The default value of the '{@link #getTransfer() <em>Transfer</em>}' attribute.
	 * @see #getTransfer()
	 * @generated
	 * @ordered
	 */
	protected static final String TRANSFER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTransfer() <em>Transfer</em>}' attribute.
	 * @see #getTransfer()
	 * @generated
	 * @ordered
	 */
	protected String transfer = TRANSFER_EDEFAULT;

	/**
	 * The default value of the '{@link #getHostCp() <em>Host Cp</em>}' attribute.
	 * @see #getHostCp()
	 * @generated
	 * @ordered
	 */
	protected static final String HOST_CP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHostCp() <em>Host Cp</em>}' attribute.
	 * @see #getHostCp()
	 * @generated
	 * @ordered
	 */
	protected String hostCp = HOST_CP_EDEFAULT;

	/**
	 * The default value of the '{@link #getLocalCp() <em>Local Cp</em>}' attribute.
	 * @see #getLocalCp()
	 * @generated
	 * @ordered
	 */
	protected static final String LOCAL_CP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLocalCp() <em>Local Cp</em>}' attribute.
	 * @see #getLocalCp()
	 * @generated
	 * @ordered
	 */
	protected String localCp = LOCAL_CP_EDEFAULT;

	/**
	 * The default value of the '{@link #getNotSymbol() <em>Not Symbol</em>}' attribute.
	 * @see #getNotSymbol()
	 * @generated
	 * @ordered
	 */
	protected static final String NOT_SYMBOL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNotSymbol() <em>Not Symbol</em>}' attribute.
	 * @see #getNotSymbol()
	 * @generated
	 * @ordered
	 */
	protected String notSymbol = NOT_SYMBOL_EDEFAULT;

	/**
	 * The cached value of the '{@link #getMapping() <em>Mapping</em>}' containment reference list.
	 * @see #getMapping()
	 * @generated
	 * @ordered
	 */
	protected EList mapping = null;

	/**
	 * The default value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' reference.
	 * @see #getBidiOptions()
	 * @generated
	 * @ordered
	 */
	protected static final BidiOptions BIDI_OPTIONS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' reference.
	 * @see #getBidiOptions()
	 * @generated
	 * @ordered
	 */
	protected BidiOptions bidiOptions = BIDI_OPTIONS_EDEFAULT;

	protected MappingImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MappingPackage.eINSTANCE.getMapping();
	}

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMapping_Name()
	 * @model
	 * @generated
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param newName the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
	}

	/**
	 * Returns the value of the '<em><b>Ext</b></em>' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Ext</em>' attribute.
	 * @see #setExt(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMapping_Ext()
	 * @model
	 * @generated
	 */
	public String getExt() {
		return ext;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getExt <em>Ext</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param newExt the new value of the '<em>Ext</em>' attribute.
	 * @see #getExt()
	 * @generated
	 */
	public void setExt(String newExt) {
		String oldExt = ext;
		ext = newExt;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldExt, ext));
	}

	/**
	 * Returns the value of the '<em><b>Transfer</b></em>' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Transfer</em>' attribute.
	 * @see #setTransfer(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMapping_Transfer()
	 * @model
	 * @generated
	 */
	public String getTransfer() {
		return transfer;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getTransfer <em>Transfer</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param newTransfer the new value of the '<em>Transfer</em>' attribute.
	 * @see #getTransfer()
	 * @generated
	 */
	public void setTransfer(String newTransfer) {
		String oldTransfer = transfer;
		transfer = newTransfer;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldTransfer, transfer));
	}

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Sets the value the '<em>Transfer</em>' attribute.  The value will be a either binary or text mode.
	 * 
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setBinary(boolean binary) {
		setTransfer(binary ? "binary" : "text"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Returns the value of the '<em><b>Host Cp</b></em>' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Host Cp</em>' attribute.
	 * @see #setHostCp(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMapping_HostCp()
	 * @model
	 * @generated
	 */
	public String getHostCp() {
		return hostCp;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getHostCp <em>Host Cp</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param newHostCp the new value of the '<em>Host Cp</em>' attribute.
	 * @see #getHostCp()
	 * @generated
	 */
	public void setHostCp(String newHostCp) {
		String oldHostCp = hostCp;
		hostCp = newHostCp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldHostCp, hostCp));
	}

	/**
	 * Returns the value of the '<em><b>Local Cp</b></em>' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Local Cp</em>' attribute.
	 * @see #setLocalCp(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMapping_LocalCp()
	 * @model
	 * @generated
	 */
	public String getLocalCp() {
		return localCp;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getLocalCp <em>Local Cp</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param newLocalCp the new value of the '<em>Local Cp</em>' attribute.
	 * @see #getLocalCp()
	 * @generated
	 */
	public void setLocalCp(String newLocalCp) {
		String oldLocalCp = localCp;
		localCp = newLocalCp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldLocalCp, localCp));
	}

	/**
	 * Returns the value of the '<em><b>Not Symbol</b></em>' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Not Symbol</em>' attribute.
	 * @see #setNotSymbol(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMapping_NotSymbol()
	 * @model
	 * @generated
	 */
	public String getNotSymbol() {
		return notSymbol;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.impl.MappingImpl#getNotSymbol <em>Not Symbol</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param newNotSymbol the new value of the '<em>Not Symbol</em>' attribute.
	 * @see #getNotSymbol()
	 * @generated
	 */
	public void setNotSymbol(String newNotSymbol) {
		String oldNotSymbol = notSymbol;
		notSymbol = newNotSymbol;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldNotSymbol, notSymbol));
	}

	/**
	 * Returns the value of the '<em><b>Mapping</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.resources.zos.mapping.Mapping}.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Mapping</em>' containment reference list.
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMapping_Mapping()
	 * @model type="com.ibm.ftt.resources.zos.mapping.Mapping" containment="true" resolveProxies="false"
	 * @generated
	 */
	public EList getMapping() {
		if (mapping == null) {
			mapping = new EObjectContainmentEList(Mapping.class, this, 6);
		}
		return mapping;
	}

	/**
	 * Returns the value of the '<em><b>Bidi Options</b></em>' reference.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Bidi Options</em>' reference.
	 * @see #setBCTFileName(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMapping_BidiOptions()
	 * @model changeable="true"
	 * @generated
	 */
	public BidiOptions getBidiOptions() {
		return bidiOptions;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getBidiOptions <em>Bidi Options</em>}' reference.
	 * <!-- begin-user-doc --> 
	 *   A non-null value also sets the local and host code pages from the Bidi options.
	 * <!-- end-user-doc -->
	 * @param newBidiOptions the new value of the '<em>Bidi Options</em>' reference.
	 * @see #getBidiOptions()
	 * @generated
	 */
	public void setBidiOptions(BidiOptions newBidiOptions) {
		BidiOptions oldBidiOptions = bidiOptions;
		bidiOptions = newBidiOptions;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldBidiOptions, bidiOptions));
		if (bidiOptions != null) {
			setLocalCp(bidiOptions.getSourceCodePage());
			setHostCp(bidiOptions.getDestinationCodePage());
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Returns the full path of the Bidi Conversion Table.
	 * 
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getBCTFileName() {
		BidiOptions bo = getBidiOptions();

		if (bo == null) return null;

		String fileName = bo.getBidiConversionTableFile();

		return (fileName == null || fileName.length() == 0) ? null : fileName;
	} // getBCTFileName

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Loads the Bidi options from the given Bidi conversion table file, or clears them when <code>fileName</code> is null.
	 * 
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setBCTFileName(String fileName) {
		if (fileName == null) {
			setBidiOptions(null);
		} else {
			setBidiOptions(BidiOptionsLoader.load(fileName));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Returns true if this mapping is complete or false otherwise.
	 * 
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isComplete() {
		if (transfer == null || ext == null || hostCp == null || localCp == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Merges the given mapping into this mapping.
	 * 
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void merge(com.ibm.ftt.resources.core.physical.IMapping inMapping) {
		if (getExt() == null) {
			setExt(inMapping.getExt());
		}
		if (getTransfer() == null) {
			setTransfer(inMapping.getTransfer());
		}
		if (getBidiOptions() == null && getHostCp() == null && getLocalCp() == null && ((MappingImpl) inMapping).getBidiOptions() != null) {
			setBidiOptions(((MappingImpl) inMapping).getBidiOptions());
		} else {
			if (getHostCp() == null) {
				setHostCp(inMapping.getHostCp());
			}
			if (getLocalCp() == null) {
				setLocalCp(inMapping.getLocalCp());
			}
		}
		if (getNotSymbol() == null) {
			setNotSymbol(inMapping.getNotSymbol());
		}
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 6:
					return ((InternalEList)getMapping()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getName();
			case 1:
				return getExt();
			case 2:
				return getTransfer();
			case 3:
				return getHostCp();
			case 4:
				return getLocalCp();
			case 5:
				return getNotSymbol();
			case 6:
				return getMapping();
			case 7:
				return getBidiOptions();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setName((String)newValue);
				return;
			case 1:
				setExt((String)newValue);
				return;
			case 2:
				setTransfer((String)newValue);
				return;
			case 3:
				setHostCp((String)newValue);
				return;
			case 4:
				setLocalCp((String)newValue);
				return;
			case 5:
				setNotSymbol((String)newValue);
				return;
			case 6:
				getMapping().clear();
				getMapping().addAll((Collection)newValue);
				return;
			case 7:
				setBidiOptions((BidiOptions)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setName(NAME_EDEFAULT);
				return;
			case 1:
				setExt(EXT_EDEFAULT);
				return;
			case 2:
				setTransfer(TRANSFER_EDEFAULT);
				return;
			case 3:
				setHostCp(HOST_CP_EDEFAULT);
				return;
			case 4:
				setLocalCp(LOCAL_CP_EDEFAULT);
				return;
			case 5:
				setNotSymbol(NOT_SYMBOL_EDEFAULT);
				return;
			case 6:
				getMapping().clear();
				return;
			case 7:
				setBidiOptions(BIDI_OPTIONS_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				return EXT_EDEFAULT == null ? ext != null : !EXT_EDEFAULT.equals(ext);
			case 2:
				return TRANSFER_EDEFAULT == null ? transfer != null : !TRANSFER_EDEFAULT.equals(transfer);
			case 3:
				return HOST_CP_EDEFAULT == null ? hostCp != null : !HOST_CP_EDEFAULT.equals(hostCp);
			case 4:
				return LOCAL_CP_EDEFAULT == null ? localCp != null : !LOCAL_CP_EDEFAULT.equals(localCp);
			case 5:
				return NOT_SYMBOL_EDEFAULT == null ? notSymbol != null : !NOT_SYMBOL_EDEFAULT.equals(notSymbol);
			case 6:
				return mapping != null && !mapping.isEmpty();
			case 7:
				return BIDI_OPTIONS_EDEFAULT == null ? bidiOptions != null : !BIDI_OPTIONS_EDEFAULT.equals(bidiOptions);
		}
		return eDynamicIsSet(eFeature);
	}

	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		result.append(name);
		result.append(", ext: "); //$NON-NLS-1$
		result.append(ext);
		result.append(", transfer: "); //$NON-NLS-1$
		result.append(transfer);
		result.append(", hostCp: "); //$NON-NLS-1$
		result.append(hostCp);
		result.append(", localCp: "); //$NON-NLS-1$
		result.append(localCp);
		result.append(", notSymbol: "); //$NON-NLS-1$
		result.append(notSymbol);
		result.append(", BidiOptions: "); //$NON-NLS-1$
		result.append(bidiOptions);
		result.append(')');
		return result.toString();
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Returns a copy of the attributes of this mapping; the Bidi options are reloaded from the conversion table file.
	 * 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Object clone() {
		Mapping newMapping = null;
		newMapping = MappingFactory.eINSTANCE.createMapping();
		((MappingImpl) newMapping).name = (name == null ? null : new String(name));
		((MappingImpl) newMapping).ext = (ext == null ? null : new String(ext));
		((MappingImpl) newMapping).transfer = (transfer == null ? null : new String(transfer));
		((MappingImpl) newMapping).hostCp = (hostCp == null ? null : new String(hostCp));
		((MappingImpl) newMapping).localCp = (localCp == null ? null : new String(localCp));
		((MappingImpl) newMapping).notSymbol = (notSymbol == null ? null : new String(notSymbol));
		((MappingImpl) newMapping).setBCTFileName(getBCTFileName());
		// child mappings are not copied
		return newMapping;
	}

} // MappingImpl
