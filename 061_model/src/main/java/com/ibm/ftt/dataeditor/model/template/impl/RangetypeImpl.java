package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Rangetype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Rangetype</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.RangetypeImpl#getMax <em>Max</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.RangetypeImpl#getMin <em>Min</em>}</li>
 * </ul>
 * <p>
 * Feature IDs: max 0, min 1.
 * </p>
 */
public class RangetypeImpl extends EObjectImpl implements Rangetype {
	/**
	 * The default value of the '{@link #getMax() <em>Max</em>}' attribute.
	 * @see #getMax()
	 */
	protected static final float MAX_EDEFAULT = 0.0F;

	/**
	 * The cached value of the '{@link #getMax() <em>Max</em>}' attribute.
	 * @see #getMax()
	 */
	protected float max = MAX_EDEFAULT;

	/**
	 * This is true if the Max attribute has been set.
	 */
	protected boolean maxESet;

	/**
	 * The default value of the '{@link #getMin() <em>Min</em>}' attribute.
	 * @see #getMin()
	 */
	protected static final float MIN_EDEFAULT = 0.0F;

	/**
	 * The cached value of the '{@link #getMin() <em>Min</em>}' attribute.
	 * @see #getMin()
	 */
	protected float min = MIN_EDEFAULT;

	/**
	 * This is true if the Min attribute has been set.
	 */
	protected boolean minESet;

	protected RangetypeImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return TemplatePackage.Literals.RANGETYPE;
	}

	public float getMax() {
		return max;
	}

	/**
	 * Max keeps a set flag, so 0.0 assigned by a caller still counts as set. Nothing here checks
	 * max against min.
	 */
	public void setMax(float newMax) {
		float oldMax = max;
		max = newMax;
		boolean oldMaxESet = maxESet;
		maxESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldMax, max, !oldMaxESet));
	}

	/**
	 * Restores 0.0 and clears the flag; the notification carries the earlier set state.
	 */
	public void unsetMax() {
		float oldMax = max;
		boolean oldMaxESet = maxESet;
		max = MAX_EDEFAULT;
		maxESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldMax, MAX_EDEFAULT, oldMaxESet));
	}

	public boolean isSetMax() {
		return maxESet;
	}

	public float getMin() {
		return min;
	}

	/**
	 * Same set-flag pattern as setMax, for feature 1.
	 */
	public void setMin(float newMin) {
		float oldMin = min;
		min = newMin;
		boolean oldMinESet = minESet;
		minESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldMin, min, !oldMinESet));
	}

	public void unsetMin() {
		float oldMin = min;
		boolean oldMinESet = minESet;
		min = MIN_EDEFAULT;
		minESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldMin, MIN_EDEFAULT, oldMinESet));
	}

	public boolean isSetMin() {
		return minESet;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				// Reflective access boxes the float; eSet expects a Float back and throws on null
				// or on another Number type.
				return new Float(getMax());
			case 1:
				return new Float(getMin());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setMax(((Float)newValue).floatValue());
				return;
			case 1:
				setMin(((Float)newValue).floatValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				unsetMax();
				return;
			case 1:
				unsetMin();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Based only on the flags, so a range that was never set differs from one explicitly set to
	 * 0.0.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return isSetMax();
			case 1:
				return isSetMin();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Unset bounds print as "<unset>"; set ones print their float value, for example 0.0.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (max: ");
		if (maxESet) result.append(max); else result.append("<unset>");
		result.append(", min: ");
		if (minESet) result.append(min); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //RangetypeImpl
