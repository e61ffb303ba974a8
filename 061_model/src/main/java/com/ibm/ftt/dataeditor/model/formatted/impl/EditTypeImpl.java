package com.ibm.ftt.dataeditor.model.formatted.impl;

import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITPackage;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.template.TemplateType;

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
 * An implementation of the model object '<em><b>Edit Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.EditTypeImpl#getRec <em>Rec</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.EditTypeImpl#isAux <em>Aux</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.EditTypeImpl#getKeylen <em>Keylen</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.EditTypeImpl#getKeyloc <em>Keyloc</em>}</li>
 * </ul>
 * </p>
 *
 */
public class EditTypeImpl extends EObjectImpl implements EditType {
	/**
	 * The cached value of the '{@link #getRec() <em>Rec</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRec()
	 * @ordered
	 */
	protected EList rec = null;

	/**
	 * The default value of the '{@link #isAux() <em>Aux</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAux()
	 * 
	 * @ordered
	 */
	protected static final boolean AUX_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isAux() <em>Aux</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAux()
	 * 
	 * @ordered
	 */
	protected boolean aux = AUX_EDEFAULT;

	/**
	 * This is true if the Aux attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @ordered
	 */
	protected boolean auxESet = false;

	
	// Track back to an associated template
	protected TemplateType template;
	
	
	
	/**
	 * The default value of the '{@link #getKeylen() <em>Keylen</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getKeylen()
	 * 
	 * @ordered
	 */
	protected static final int KEYLEN_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getKeylen() <em>Keylen</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getKeylen()
	 * 
	 * @ordered
	 */
	protected int keylen = KEYLEN_EDEFAULT;

	/**
	 * This is true if the Keylen attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @ordered
	 */
	protected boolean keylenESet = false;

	/**
	 * The default value of the '{@link #getKeyloc() <em>Keyloc</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getKeyloc()
	 * 
	 * @ordered
	 */
	protected static final int KEYLOC_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getKeyloc() <em>Keyloc</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getKeyloc()
	 * 
	 * @ordered
	 */
	protected int keyloc = KEYLOC_EDEFAULT;

	/**
	 * This is true if the Keyloc attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @ordered
	 */
	protected boolean keylocESet = false;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EditTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return FMNXEDITPackage.Literals.EDIT_TYPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<RecType> getRec() {
		if (rec == null) {
			rec = new EObjectContainmentEList(RecType.class, this, 0);
		}
		return rec;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isAux() {
		return aux;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setAux(boolean newAux) {
		boolean oldAux = aux;
		aux = newAux;
		boolean oldAuxESet = auxESet;
		auxESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldAux, aux, !oldAuxESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetAux() {
		boolean oldAux = aux;
		boolean oldAuxESet = auxESet;
		aux = AUX_EDEFAULT;
		auxESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldAux, AUX_EDEFAULT, oldAuxESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetAux() {
		return auxESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getKeylen() {
		return keylen;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setKeylen(int newKeylen) {
		int oldKeylen = keylen;
		keylen = newKeylen;
		boolean oldKeylenESet = keylenESet;
		keylenESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldKeylen, keylen, !oldKeylenESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetKeylen() {
		int oldKeylen = keylen;
		boolean oldKeylenESet = keylenESet;
		keylen = KEYLEN_EDEFAULT;
		keylenESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldKeylen, KEYLEN_EDEFAULT, oldKeylenESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetKeylen() {
		return keylenESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getKeyloc() {
		return keyloc;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setKeyloc(int newKeyloc) {
		int oldKeyloc = keyloc;
		keyloc = newKeyloc;
		boolean oldKeylocESet = keylocESet;
		keylocESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldKeyloc, keyloc, !oldKeylocESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetKeyloc() {
		int oldKeyloc = keyloc;
		boolean oldKeylocESet = keylocESet;
		keyloc = KEYLOC_EDEFAULT;
		keylocESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldKeyloc, KEYLOC_EDEFAULT, oldKeylocESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetKeyloc() {
		return keylocESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0 : // rec
				return ((InternalEList)getRec()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0 :
				return getRec();
			case 1 :
				return isAux() ? Boolean.TRUE : Boolean.FALSE;
			case 2 :
				return new Integer(getKeylen());
			case 3 :
				return new Integer(getKeyloc());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0 :
				getRec().clear();
				getRec().addAll((Collection) newValue);
				return;
			case 1 :
				setAux(((Boolean) newValue).booleanValue());
				return;
			case 2 :
				setKeylen(((Integer) newValue).intValue());
				return;
			case 3 :
				setKeyloc(((Integer) newValue).intValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0 :
				getRec().clear();
				return;
			case 1 :
				unsetAux();
				return;
			case 2 :
				unsetKeylen();
				return;
			case 3 :
				unsetKeyloc();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0 :
				return rec != null && !rec.isEmpty();
			case 1 :
				return isSetAux();
			case 2 :
				return isSetKeylen();
			case 3 :
				return isSetKeyloc();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (aux: ");
		if (auxESet)
			result.append(aux);
		else
			result.append("<unset>");
		result.append(", keylen: ");
		if (keylenESet)
			result.append(keylen);
		else
			result.append("<unset>");
		result.append(", keyloc: ");
		if (keylocESet)
			result.append(keyloc);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	
	public TemplateType getAssocitedTemplate(){
		return template;
	}
	
	public void setTemplate(TemplateType template){
		this.template = template;
	}
	

} // EditTypeImpl
