package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.CreateNtype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object CreateNtype. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class CreateNtypeImpl extends EObjectImpl implements CreateNtype {
	protected CreateNtypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.CREATE_NTYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public float getCycle() {
		// Unboxing cast: each float getter requires eGet to return a non-null Float, or it throws
		// NullPointerException.
		return (Float) eGet(eClass().getEStructuralFeature("cycle"));
	}

	public void setCycle(float value) {
		// eSet marks the feature as set even when the value equals the default, so isSetCycle then
		// returns true.
		eSet(eClass().getEStructuralFeature("cycle"), value);
	}

	public boolean isSetCycle() {
		return eIsSet(eClass().getEStructuralFeature("cycle"));
	}

	public void unsetCycle() {
		// Returns cycle to the absent state. The same pattern applies to end, inc and start below.
		eUnset(eClass().getEStructuralFeature("cycle"));
	}

	public float getEnd() {
		return (Float) eGet(eClass().getEStructuralFeature("end"));
	}

	public void setEnd(float value) {
		eSet(eClass().getEStructuralFeature("end"), value);
	}

	public boolean isSetEnd() {
		return eIsSet(eClass().getEStructuralFeature("end"));
	}

	public void unsetEnd() {
		eUnset(eClass().getEStructuralFeature("end"));
	}

	public float getInc() {
		return (Float) eGet(eClass().getEStructuralFeature("inc"));
	}

	public void setInc(float value) {
		eSet(eClass().getEStructuralFeature("inc"), value);
	}

	public boolean isSetInc() {
		return eIsSet(eClass().getEStructuralFeature("inc"));
	}

	public void unsetInc() {
		eUnset(eClass().getEStructuralFeature("inc"));
	}

	public float getStart() {
		return (Float) eGet(eClass().getEStructuralFeature("start"));
	}

	public void setStart(float value) {
		eSet(eClass().getEStructuralFeature("start"), value);
	}

	public boolean isSetStart() {
		return eIsSet(eClass().getEStructuralFeature("start"));
	}

	public void unsetStart() {
		eUnset(eClass().getEStructuralFeature("start"));
	}
}
