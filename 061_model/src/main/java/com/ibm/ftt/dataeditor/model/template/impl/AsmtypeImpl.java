package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Asmtype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The default implementation of the model object '<em><b>Asmtype</b></em>'.
 *
 */
public class AsmtypeImpl extends EObjectImpl implements Asmtype {
	/**
	 * The default value of the '{@link #getDbcs() <em>Dbcs</em>}' attribute.
	 * @see #getDbcs()
	 */
	protected static final String DBCS_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getDbcs() <em>Dbcs</em>}' attribute.
	 * @see #getDbcs()
	 */
	protected String dbcs = DBCS_EDEFAULT;
	
	/**
	 * The default value of the '{@link #getMaxrc() <em>Maxrc</em>}' attribute.
	 * @see #getMaxrc()
	 */
	protected static final int MAXRC_EDEFAULT = 0;
	
	/**
	 * The cached value of the '{@link #getMaxrc() <em>Maxrc</em>}' attribute.
	 * @see #getMaxrc()
	 */
	protected int maxrc = MAXRC_EDEFAULT;
	
	/**
	 * This is true if the Maxrc attribute has been set.
	 * @see #getMaxrc()
	 */
	protected boolean maxrcESet;
	
	/**
	 * The default value of the '{@link #isNoalign() <em>Noalign</em>}' attribute.
	 * @see #isNoalign()
	 */
	protected static final boolean NOALIGN_EDEFAULT = false;
	
	/**
	 * The cached value of the '{@link #isNoalign() <em>Noalign</em>}' attribute.
	 * @see #isNoalign()
	 */
	protected boolean noalign = NOALIGN_EDEFAULT;
	
	/**
	 * This is true if the Noalign attribute has been set.
	 * @see #isNoalign()
	 */
	protected boolean noalignESet;
	
	/**
	 * The constructor.
	 *
	 */
	protected AsmtypeImpl() {
		super();
	}

	/**
	 * Returns the static class of this class.
	 *
	 */
	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.ASMTYPE;
	}

	/**
	 *
	 * @see com.ibm.ftt.dataeditor.model.template.Asmtype#getDbcs()
	 */
	@Override
	public String getDbcs() {
		return dbcs;
	}

	/**
	 *
	 * @see #getDbcs()
	 */
	@Override
	public void setDbcs(String newDbcs) {
		String oldDbcs = dbcs;
		dbcs = newDbcs;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.ASMTYPE__DBCS, oldDbcs, dbcs));
	}

	/**
	 *
	 * @see com.ibm.ftt.dataeditor.model.template.Asmtype#getMaxrc()
	 */
	@Override
	public int getMaxrc() {
		return maxrc;
	}

	/**
	 *
	 * @see #getMaxrc()
	 */
	@Override
	public void setMaxrc(int newMaxrc) {
		int oldMaxrc = maxrc;
		maxrc = newMaxrc;
		boolean oldMaxrcESet = maxrcESet;
		// The flag is raised even when the new value equals the default, so an explicit
		// setMaxrc(0) is still reported as set and printed.
		maxrcESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.ASMTYPE__MAXRC, oldMaxrc, maxrc, !oldMaxrcESet));
	}

	@Override
	public void unsetMaxrc() {
		int oldMaxrc = maxrc;
		// The old value and flag are captured before the reset so the UNSET notification reports
		// what was actually cleared.
		boolean oldMaxrcESet = maxrcESet;
		maxrc = MAXRC_EDEFAULT;
		maxrcESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TemplatePackage.ASMTYPE__MAXRC, oldMaxrc, MAXRC_EDEFAULT, oldMaxrcESet));
	}

	@Override
	public boolean isSetMaxrc() {
		return maxrcESet;
	}

	/**
	 *
	 * @see com.ibm.ftt.dataeditor.model.template.Asmtype#isNoalign()
	 */
	@Override
	public boolean isNoalign() {
		return noalign;
	}

	/**
	 *
	 * @see #isNoalign()
	 */
	@Override
	public void setNoalign(boolean newNoalign) {
		boolean oldNoalign = noalign;
		noalign = newNoalign;
		boolean oldNoalignESet = noalignESet;
		// As with Maxrc, setting false still marks the feature as set, which differs from never
		// setting it.
		noalignESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.ASMTYPE__NOALIGN, oldNoalign, noalign, !oldNoalignESet));
	}

	@Override
	public void unsetNoalign() {
		boolean oldNoalign = noalign;
		boolean oldNoalignESet = noalignESet;
		noalign = NOALIGN_EDEFAULT;
		noalignESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TemplatePackage.ASMTYPE__NOALIGN, oldNoalign, NOALIGN_EDEFAULT, oldNoalignESet));
	}

	@Override
	public boolean isSetNoalign() {
		return noalignESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case TemplatePackage.ASMTYPE__DBCS:
				return getDbcs();
			case TemplatePackage.ASMTYPE__MAXRC:
				// The int is boxed for the reflective API, and 0 is returned even when Maxrc was
				// never set. Use eIsSet to tell an explicit 0 from an unset value.
				return new Integer(getMaxrc());
			case TemplatePackage.ASMTYPE__NOALIGN:
				return isNoalign() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case TemplatePackage.ASMTYPE__DBCS:
				setDbcs((String)newValue);
				return;
			case TemplatePackage.ASMTYPE__MAXRC:
				// The unboxing cast throws ClassCastException on a non-Integer and
				// NullPointerException on null. Reset through eUnset rather than passing null.
				setMaxrc(((Integer)newValue).intValue());
				return;
			case TemplatePackage.ASMTYPE__NOALIGN:
				setNoalign(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case TemplatePackage.ASMTYPE__DBCS:
				// Dbcs has no unset method, so restoring the null default is what makes eIsSet
				// report false.
				setDbcs(DBCS_EDEFAULT);
				return;
			case TemplatePackage.ASMTYPE__MAXRC:
				unsetMaxrc();
				return;
			case TemplatePackage.ASMTYPE__NOALIGN:
				unsetNoalign();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case TemplatePackage.ASMTYPE__DBCS:
				// Dbcs has no separate set flag. With a null default it counts as set exactly when
				// it is non-null, so setting it to null is the same as unsetting it.
				return DBCS_EDEFAULT == null ? dbcs != null : !DBCS_EDEFAULT.equals(dbcs);
			case TemplatePackage.ASMTYPE__MAXRC:
				return isSetMaxrc();
			case TemplatePackage.ASMTYPE__NOALIGN:
				return isSetNoalign();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy's fields are not loaded yet, so only the base description is printed.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (dbcs: ");
		result.append(dbcs);
		result.append(", maxrc: ");
		// Unset numeric and boolean features print as "<unset>", while an unset Dbcs prints as
		// null.
		if (maxrcESet) result.append(maxrc); else result.append("<unset>");
		result.append(", noalign: ");
		if (noalignESet) result.append(noalign); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //AsmtypeImpl
