/*
 * Holds one template record with a contained list of ReplaceType children under feature 0 and five
 * unsettable attributes under features 1 to 5, four boolean and one int. Each attribute keeps a
 * value and a flag telling whether it was set explicitly, and setters and unsetters update both
 * before notifying listeners. The replace list is created on first access and owns its elements,
 * and eInverseRemove lets EMF detach a child from it when the child leaves this container from the
 * other side. The reflective eGet, eSet, eUnset and eIsSet switches route each feature ID to the
 * typed accessors.
 */
package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Coboltype;
import com.ibm.ftt.dataeditor.model.template.ReplaceType;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;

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

public class CoboltypeImpl extends EObjectImpl implements Coboltype {
	/**
	 * Stays null until getReplace is first called; eIsSet reads the field directly so that a query
	 * does not create an empty list.
	 */
	protected EList<ReplaceType> replace;

	protected static final boolean ARITH_EDEFAULT = false;

	protected boolean arith = ARITH_EDEFAULT;
	protected boolean arithESet;

	protected static final boolean DBCS_EDEFAULT = false;

	protected boolean dbcs = DBCS_EDEFAULT;
	protected boolean dbcsESet;

	protected static final boolean DPC_EDEFAULT = false;

	protected boolean dpc = DPC_EDEFAULT;
	protected boolean dpcESet;

	protected static final int MAXRC_EDEFAULT = 0;

	protected int maxrc = MAXRC_EDEFAULT;
	/**
	 * Distinguishes an explicit 0 from the default 0, since the int value alone cannot.
	 */
	protected boolean maxrcESet;

	protected static final boolean MIXEDCASE_EDEFAULT = false;

	protected boolean mixedcase = MIXEDCASE_EDEFAULT;
	protected boolean mixedcaseESet;

	protected CoboltypeImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return TemplatePackage.Literals.COBOLTYPE;
	}

	/**
	 * Builds a containment list bound to feature 0, so adding a ReplaceType makes this object its
	 * container and takes it out of any previous container.
	 */
	public EList<ReplaceType> getReplace() {
		if (replace == null) {
			replace = new EObjectContainmentEList<ReplaceType>(ReplaceType.class, this, 0);
		}
		return replace;
	}

	public boolean isArith() {
		return arith;
	}

	/**
	 * Marks the feature set even when the new value equals the default, so setArith(false) on a
	 * new object makes isSetArith true while isArith stays false. The last notification argument
	 * is true only for the first set after an unset state.
	 */
	public void setArith(boolean newArith) {
		boolean oldArith = arith;
		arith = newArith;
		boolean oldArithESet = arithESet;
		arithESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldArith, arith, !oldArithESet));
		}
	}

	/**
	 * Restores false and clears the flag; the notification's last argument reports whether the
	 * feature had been set before this call.
	 */
	public void unsetArith() {
		boolean oldArith = arith;
		boolean oldArithESet = arithESet;
		arith = ARITH_EDEFAULT;
		arithESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldArith, ARITH_EDEFAULT, oldArithESet));
		}
	}

	public boolean isSetArith() {
		return arithESet;
	}

	public boolean isDbcs() {
		return dbcs;
	}

	public void setDbcs(boolean newDbcs) {
		boolean oldDbcs = dbcs;
		dbcs = newDbcs;
		boolean oldDbcsESet = dbcsESet;
		dbcsESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldDbcs, dbcs, !oldDbcsESet));
		}
	}

	public void unsetDbcs() {
		boolean oldDbcs = dbcs;
		boolean oldDbcsESet = dbcsESet;
		dbcs = DBCS_EDEFAULT;
		dbcsESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldDbcs, DBCS_EDEFAULT, oldDbcsESet));
		}
	}

	public boolean isSetDbcs() {
		return dbcsESet;
	}

	public boolean isDpc() {
		return dpc;
	}

	public void setDpc(boolean newDpc) {
		boolean oldDpc = dpc;
		dpc = newDpc;
		boolean oldDpcESet = dpcESet;
		dpcESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldDpc, dpc, !oldDpcESet));
		}
	}

	public void unsetDpc() {
		boolean oldDpc = dpc;
		boolean oldDpcESet = dpcESet;
		dpc = DPC_EDEFAULT;
		dpcESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldDpc, DPC_EDEFAULT, oldDpcESet));
		}
	}

	public boolean isSetDpc() {
		return dpcESet;
	}

	public int getMaxrc() {
		return maxrc;
	}

	/**
	 * For example, setMaxrc(0) on a new object leaves maxrc at 0 but sets maxrcESet, so eIsSet(4)
	 * returns true and toString prints maxrc: 0 instead of <unset>.
	 */
	public void setMaxrc(int newMaxrc) {
		int oldMaxrc = maxrc;
		maxrc = newMaxrc;
		boolean oldMaxrcESet = maxrcESet;
		maxrcESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldMaxrc, maxrc, !oldMaxrcESet));
		}
	}

	public void unsetMaxrc() {
		int oldMaxrc = maxrc;
		boolean oldMaxrcESet = maxrcESet;
		maxrc = MAXRC_EDEFAULT;
		maxrcESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldMaxrc, MAXRC_EDEFAULT, oldMaxrcESet));
		}
	}

	public boolean isSetMaxrc() {
		return maxrcESet;
	}

	public boolean isMixedcase() {
		return mixedcase;
	}

	public void setMixedcase(boolean newMixedcase) {
		boolean oldMixedcase = mixedcase;
		mixedcase = newMixedcase;
		boolean oldMixedcaseESet = mixedcaseESet;
		mixedcaseESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldMixedcase, mixedcase, !oldMixedcaseESet));
		}
	}

	public void unsetMixedcase() {
		boolean oldMixedcase = mixedcase;
		boolean oldMixedcaseESet = mixedcaseESet;
		mixedcase = MIXEDCASE_EDEFAULT;
		mixedcaseESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldMixedcase, MIXEDCASE_EDEFAULT, oldMixedcaseESet));
		}
	}

	public boolean isSetMixedcase() {
		return mixedcaseESet;
	}

	/**
	 * Called by EMF when a contained ReplaceType is removed through its other end; basicRemove
	 * drops it from the list without triggering the inverse update again.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case 0:
			return ((InternalEList<?>)getReplace()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Booleans are returned as the shared Boolean constants and maxrc is boxed into a new Integer.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getReplace();
		case 1:
			return isArith() ? Boolean.TRUE : Boolean.FALSE;
		case 2:
			return isDbcs() ? Boolean.TRUE : Boolean.FALSE;
		case 3:
			return isDpc() ? Boolean.TRUE : Boolean.FALSE;
		case 4:
			return new Integer(getMaxrc());
		case 5:
			return isMixedcase() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The cast to a collection of ReplaceType is unchecked, hence the suppression. The list is
	 * replaced by clearing it and adding every element of newValue, which makes those elements
	 * contained here. A null value for a boolean or int feature throws NullPointerException on
	 * unboxing.
	 */
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			getReplace().clear();
			getReplace().addAll((Collection<? extends ReplaceType>)newValue);
			return;
		case 1:
			setArith(((Boolean)newValue).booleanValue());
			return;
		case 2:
			setDbcs(((Boolean)newValue).booleanValue());
			return;
		case 3:
			setDpc(((Boolean)newValue).booleanValue());
			return;
		case 4:
			setMaxrc(((Integer)newValue).intValue());
			return;
		case 5:
			setMixedcase(((Boolean)newValue).booleanValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting the list empties it rather than discarding it, which matches eIsSet treating an
	 * empty list as unset.
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			getReplace().clear();
			return;
		case 1:
			unsetArith();
			return;
		case 2:
			unsetDbcs();
			return;
		case 3:
			unsetDpc();
			return;
		case 4:
			unsetMaxrc();
			return;
		case 5:
			unsetMixedcase();
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return replace != null && !replace.isEmpty();
		case 1:
			return isSetArith();
		case 2:
			return isSetDbcs();
		case 3:
			return isSetDpc();
		case 4:
			return isSetMaxrc();
		case 5:
			return isSetMixedcase();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * The replace list is left out of the text; each attribute prints <unset> unless its flag is
	 * set.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (arith: ");
		if (arithESet) result.append(arith); else result.append("<unset>");
		result.append(", dbcs: ");
		if (dbcsESet) result.append(dbcs); else result.append("<unset>");
		result.append(", dpc: ");
		if (dpcESet) result.append(dpc); else result.append("<unset>");
		result.append(", maxrc: ");
		if (maxrcESet) result.append(maxrc); else result.append("<unset>");
		result.append(", mixedcase: ");
		if (mixedcaseESet) result.append(mixedcase); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}
}
