package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import com.ibm.ftt.dataeditor.model.template.Valuetype;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Valuetype</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 *   <ul>
 *     <li>{@link com.ibm.ftt.dataeditor.model.template.impl.ValuetypeImpl#getSval <em>Sval</em>}</li>
 *     <li>{@link com.ibm.ftt.dataeditor.model.template.impl.ValuetypeImpl#getDsn <em>Dsn</em>}</li>
 *     <li>{@link com.ibm.ftt.dataeditor.model.template.impl.ValuetypeImpl#getOutcol <em>Outcol</em>}</li>
 *   </ul>
 * </p>
 *
 * @generated
 */
public class ValuetypeImpl extends EObjectImpl implements Valuetype {
	/**
	 * The cached value of the '{@link #getSval() <em>Sval</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSval()
	 * @generated
	 * @ordered
	 */
	protected EList<String> sval;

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

	protected ValuetypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.VALUETYPE;
	}

	public EList<String> getSval() {
		if (sval == null) {
			sval = new EDataTypeEList<String>(String.class, this, TemplatePackage.VALUETYPE__SVAL);
		}
		return sval;
	}

	public String getDsn() {
		return dsn;
	}

	public void setDsn(String newDsn) {
		String oldDsn = dsn;
		dsn = newDsn;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.VALUETYPE__DSN, oldDsn, dsn));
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
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.VALUETYPE__OUTCOL, oldOutcol, outcol, !oldOutcolESet));
	}

	public void unsetOutcol() {
		int oldOutcol = outcol;
		boolean oldOutcolESet = outcolESet;
		outcol = OUTCOL_EDEFAULT;
		outcolESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TemplatePackage.VALUETYPE__OUTCOL, oldOutcol, OUTCOL_EDEFAULT, oldOutcolESet));
	}

	public boolean isSetOutcol() {
		return outcolESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case TemplatePackage.VALUETYPE__SVAL:
				return getSval();
			case TemplatePackage.VALUETYPE__DSN:
				return getDsn();
			case TemplatePackage.VALUETYPE__OUTCOL:
				return new Integer(getOutcol());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case TemplatePackage.VALUETYPE__SVAL:
				getSval().clear();
				getSval().addAll((Collection<? extends String>)newValue);
				return;
			case TemplatePackage.VALUETYPE__DSN:
				setDsn((String)newValue);
				return;
			case TemplatePackage.VALUETYPE__OUTCOL:
				setOutcol(((Integer)newValue).intValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case TemplatePackage.VALUETYPE__SVAL:
				getSval().clear();
				return;
			case TemplatePackage.VALUETYPE__DSN:
				setDsn(DSN_EDEFAULT);
				return;
			case TemplatePackage.VALUETYPE__OUTCOL:
				unsetOutcol();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case TemplatePackage.VALUETYPE__SVAL:
				return sval != null && !sval.isEmpty();
			case TemplatePackage.VALUETYPE__DSN:
				return DSN_EDEFAULT == null ? dsn != null : !DSN_EDEFAULT.equals(dsn);
			case TemplatePackage.VALUETYPE__OUTCOL:
				return isSetOutcol();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (sval: ");
		result.append(sval);
		result.append(", dsn: ");
		result.append(dsn);
		result.append(", outcol: ");
		if (outcolESet) result.append(outcol); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ValuetypeImpl
