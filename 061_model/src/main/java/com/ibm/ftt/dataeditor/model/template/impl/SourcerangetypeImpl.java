package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Sourcerangetype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Sourcerangetype</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.SourcerangetypeImpl#getFromstmt <em>Fromstmt</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.SourcerangetypeImpl#getFromstr <em>Fromstr</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.SourcerangetypeImpl#getTostmt <em>Tostmt</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.SourcerangetypeImpl#getTostr <em>Tostr</em>}</li>
 * </ul>
 *
 * @generated
 */
public class SourcerangetypeImpl extends EObjectImpl implements Sourcerangetype {
	/**
	 * The default value of the '{@link #getFromstmt() <em>Fromstmt</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFromstmt()
	 * @generated
	 * @ordered
	 */
	protected static final int FROMSTMT_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getFromstmt() <em>Fromstmt</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFromstmt()
	 * @generated
	 * @ordered
	 */
	protected int fromstmt = FROMSTMT_EDEFAULT;
	/**
	 * This is true if the Fromstmt attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean fromstmtESet;

	/**
	 * The default value of the '{@link #getFromstr() <em>Fromstr</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFromstr()
	 * @generated
	 * @ordered
	 */
	protected static final String FROMSTR_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getFromstr() <em>Fromstr</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFromstr()
	 * @generated
	 * @ordered
	 */
	protected String fromstr = FROMSTR_EDEFAULT;
	/**
	 * The default value of the '{@link #getTostmt() <em>Tostmt</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTostmt()
	 * @generated
	 * @ordered
	 */
	protected static final int TOSTMT_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getTostmt() <em>Tostmt</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTostmt()
	 * @generated
	 * @ordered
	 */
	protected int tostmt = TOSTMT_EDEFAULT;
	/**
	 * This is true if the Tostmt attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean tostmtESet;

	/**
	 * The default value of the '{@link #getTostr() <em>Tostr</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTostr()
	 * @generated
	 * @ordered
	 */
	protected static final String TOSTR_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getTostr() <em>Tostr</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTostr()
	 * @generated
	 * @ordered
	 */
	protected String tostr = TOSTR_EDEFAULT;

	protected SourcerangetypeImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return TemplatePackage.Literals.SOURCERANGETYPE;
	}

	public int getFromstmt() {
		return fromstmt;
	}

	public void setFromstmt(int newFromstmt) {
		int oldFromstmt = fromstmt;
		fromstmt = newFromstmt;
		boolean oldFromstmtESet = fromstmtESet;
		fromstmtESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.SOURCERANGETYPE__FROMSTMT, oldFromstmt, fromstmt, !oldFromstmtESet));
	}

	public void unsetFromstmt() {
		int oldFromstmt = fromstmt;
		boolean oldFromstmtESet = fromstmtESet;
		fromstmt = FROMSTMT_EDEFAULT;
		fromstmtESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TemplatePackage.SOURCERANGETYPE__FROMSTMT, oldFromstmt, FROMSTMT_EDEFAULT, oldFromstmtESet));
	}

	public boolean isSetFromstmt() {
		return fromstmtESet;
	}

	public String getFromstr() {
		return fromstr;
	}

	public void setFromstr(String newFromstr) {
		String oldFromstr = fromstr;
		fromstr = newFromstr;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.SOURCERANGETYPE__FROMSTR, oldFromstr, fromstr));
	}

	public int getTostmt() {
		return tostmt;
	}

	public void setTostmt(int newTostmt) {
		int oldTostmt = tostmt;
		tostmt = newTostmt;
		boolean oldTostmtESet = tostmtESet;
		tostmtESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.SOURCERANGETYPE__TOSTMT, oldTostmt, tostmt, !oldTostmtESet));
	}

	public void unsetTostmt() {
		int oldTostmt = tostmt;
		boolean oldTostmtESet = tostmtESet;
		tostmt = TOSTMT_EDEFAULT;
		tostmtESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TemplatePackage.SOURCERANGETYPE__TOSTMT, oldTostmt, TOSTMT_EDEFAULT, oldTostmtESet));
	}

	public boolean isSetTostmt() {
		return tostmtESet;
	}

	public String getTostr() {
		return tostr;
	}

	public void setTostr(String newTostr) {
		String oldTostr = tostr;
		tostr = newTostr;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.SOURCERANGETYPE__TOSTR, oldTostr, tostr));
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case TemplatePackage.SOURCERANGETYPE__FROMSTMT:
				return new Integer(getFromstmt());
			case TemplatePackage.SOURCERANGETYPE__FROMSTR:
				return getFromstr();
			case TemplatePackage.SOURCERANGETYPE__TOSTMT:
				return new Integer(getTostmt());
			case TemplatePackage.SOURCERANGETYPE__TOSTR:
				return getTostr();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case TemplatePackage.SOURCERANGETYPE__FROMSTMT:
				setFromstmt(((Integer)newValue).intValue());
				return;
			case TemplatePackage.SOURCERANGETYPE__FROMSTR:
				setFromstr((String)newValue);
				return;
			case TemplatePackage.SOURCERANGETYPE__TOSTMT:
				setTostmt(((Integer)newValue).intValue());
				return;
			case TemplatePackage.SOURCERANGETYPE__TOSTR:
				setTostr((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case TemplatePackage.SOURCERANGETYPE__FROMSTMT:
				unsetFromstmt();
				return;
			case TemplatePackage.SOURCERANGETYPE__FROMSTR:
				setFromstr(FROMSTR_EDEFAULT);
				return;
			case TemplatePackage.SOURCERANGETYPE__TOSTMT:
				unsetTostmt();
				return;
			case TemplatePackage.SOURCERANGETYPE__TOSTR:
				setTostr(TOSTR_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case TemplatePackage.SOURCERANGETYPE__FROMSTMT:
				return isSetFromstmt();
			case TemplatePackage.SOURCERANGETYPE__FROMSTR:
				return FROMSTR_EDEFAULT == null ? fromstr != null : !FROMSTR_EDEFAULT.equals(fromstr);
			case TemplatePackage.SOURCERANGETYPE__TOSTMT:
				return isSetTostmt();
			case TemplatePackage.SOURCERANGETYPE__TOSTR:
				return TOSTR_EDEFAULT == null ? tostr != null : !TOSTR_EDEFAULT.equals(tostr);
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (fromstmt: ");
		if (fromstmtESet) result.append(fromstmt); else result.append("<unset>");
		result.append(", fromstr: ");
		result.append(fromstr);
		result.append(", tostmt: ");
		if (tostmtESet) result.append(tostmt); else result.append("<unset>");
		result.append(", tostr: ");
		result.append(tostr);
		result.append(')');
		return result.toString();
	}

} //SourcerangetypeImpl
