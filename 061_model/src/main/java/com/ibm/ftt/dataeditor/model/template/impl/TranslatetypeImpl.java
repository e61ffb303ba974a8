package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import com.ibm.ftt.dataeditor.model.template.Translatetype;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Translatetype</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 *   <ul>
 *     <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TranslatetypeImpl#getDsn <em>Dsn</em>}</li>
 *     <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TranslatetypeImpl#getIncol <em>Incol</em>}</li>
 *     <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TranslatetypeImpl#getOutcol <em>Outcol</em>}</li>
 *   </ul>
 * </p>
 *
 * @generated
 */
public class TranslatetypeImpl extends EObjectImpl implements Translatetype {
	/**
	 * The default value of the '{@link #getDsn() <em>Dsn</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDsn()
	 * @generated
	 * @ordered
	 */
	protected static final String DSN_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDsn() <em>Dsn</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDsn()
	 * @generated
	 * @ordered
	 */
	protected String dsn = DSN_EDEFAULT;

	/**
	 * The default value of the '{@link #getIncol() <em>Incol</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIncol()
	 * @generated
	 * @ordered
	 */
	protected static final int INCOL_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getIncol() <em>Incol</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIncol()
	 * @generated
	 * @ordered
	 */
	protected int incol = INCOL_EDEFAULT;

	/**
	 * This is true if the Incol attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean incolESet;

	/**
	 * The default value of the '{@link #getOutcol() <em>Outcol</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOutcol()
	 * @generated
	 * @ordered
	 */
	protected static final int OUTCOL_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getOutcol() <em>Outcol</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOutcol()
	 * @generated
	 * @ordered
	 */
	protected int outcol = OUTCOL_EDEFAULT;

	/**
	 * This is true if the Outcol attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean outcolESet;

	protected TranslatetypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.TRANSLATETYPE;
	}

	public String getDsn() {
		return dsn;
	}

	public void setDsn(String newDsn) {
		String oldDsn = dsn;
		dsn = newDsn;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TRANSLATETYPE__DSN, oldDsn, dsn));
	}

	public int getIncol() {
		return incol;
	}

	public void setIncol(int newIncol) {
		int oldIncol = incol;
		incol = newIncol;
		boolean oldIncolESet = incolESet;
		incolESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TRANSLATETYPE__INCOL, oldIncol, incol, !oldIncolESet));
	}

	public void unsetIncol() {
		int oldIncol = incol;
		boolean oldIncolESet = incolESet;
		incol = INCOL_EDEFAULT;
		incolESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TemplatePackage.TRANSLATETYPE__INCOL, oldIncol, INCOL_EDEFAULT, oldIncolESet));
	}

	public boolean isSetIncol() {
		return incolESet;
	}

	public int getOutcol() {
		return outcol;
	}

	public void setOutcol(int newOutcol) {
		int oldOutcol = outcol;
		outcol = newOutcol;
		boolean oldOutcolESet = outcolESet;
		outcolESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TRANSLATETYPE__OUTCOL, oldOutcol, outcol, !oldOutcolESet));
	}

	public void unsetOutcol() {
		int oldOutcol = outcol;
		boolean oldOutcolESet = outcolESet;
		outcol = OUTCOL_EDEFAULT;
		outcolESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TemplatePackage.TRANSLATETYPE__OUTCOL, oldOutcol, OUTCOL_EDEFAULT, oldOutcolESet));
	}

	public boolean isSetOutcol() {
		return outcolESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case TemplatePackage.TRANSLATETYPE__DSN:
				return getDsn();
			case TemplatePackage.TRANSLATETYPE__INCOL:
				return new Integer(getIncol());
			case TemplatePackage.TRANSLATETYPE__OUTCOL:
				return new Integer(getOutcol());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case TemplatePackage.TRANSLATETYPE__DSN:
				setDsn((String)newValue);
				return;
			case TemplatePackage.TRANSLATETYPE__INCOL:
				setIncol(((Integer)newValue).intValue());
				return;
			case TemplatePackage.TRANSLATETYPE__OUTCOL:
				setOutcol(((Integer)newValue).intValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case TemplatePackage.TRANSLATETYPE__DSN:
				setDsn(DSN_EDEFAULT);
				return;
			case TemplatePackage.TRANSLATETYPE__INCOL:
				unsetIncol();
				return;
			case TemplatePackage.TRANSLATETYPE__OUTCOL:
				unsetOutcol();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case TemplatePackage.TRANSLATETYPE__DSN:
				return DSN_EDEFAULT == null ? dsn != null : !DSN_EDEFAULT.equals(dsn);
			case TemplatePackage.TRANSLATETYPE__INCOL:
				return isSetIncol();
			case TemplatePackage.TRANSLATETYPE__OUTCOL:
				return isSetOutcol();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (dsn: ");
		result.append(dsn);
		result.append(", incol: ");
		if (incolESet) result.append(incol); else result.append("<unset>");
		result.append(", outcol: ");
		if (outcolESet) result.append(outcol); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //TranslatetypeImpl
