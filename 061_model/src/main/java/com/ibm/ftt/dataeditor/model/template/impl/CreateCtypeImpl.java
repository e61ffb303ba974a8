package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.ActType;
import com.ibm.ftt.dataeditor.model.template.CreateCtype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object CreateCtype. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class CreateCtypeImpl extends EObjectImpl implements CreateCtype {
	protected CreateCtypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.CREATE_CTYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getFiller() {
		// The feature name string must match the package's feature name, and a misspelling is not
		// caught at compile time.
		return (String) eGet(eClass().getEStructuralFeature("filler"));
	}

	public void setFiller(String value) {
		eSet(eClass().getEStructuralFeature("filler"), value);
	}

	public String getPattern() {
		return (String) eGet(eClass().getEStructuralFeature("pattern"));
	}

	public void setPattern(String value) {
		eSet(eClass().getEStructuralFeature("pattern"), value);
	}

	public String getStart() {
		return (String) eGet(eClass().getEStructuralFeature("start"));
	}

	public void setStart(String value) {
		eSet(eClass().getEStructuralFeature("start"), value);
	}

	public ActType getAct() {
		return (ActType) eGet(eClass().getEStructuralFeature("act"));
	}

	public void setAct(ActType value) {
		eSet(eClass().getEStructuralFeature("act"), value);
	}

	public boolean isSetAct() {
		return eIsSet(eClass().getEStructuralFeature("act"));
	}

	public boolean isRepeat() {
		// The cast unboxes, so eGet must return a non-null Boolean. A null would throw
		// NullPointerException.
		return (Boolean) eGet(eClass().getEStructuralFeature("repeat"));
	}

	public void setRepeat(boolean value) {
		// The boolean is autoboxed for eSet. Setting false still marks repeat as set, so
		// isSetRepeat then returns true.
		eSet(eClass().getEStructuralFeature("repeat"), value);
	}

	public boolean isSetRepeat() {
		return eIsSet(eClass().getEStructuralFeature("repeat"));
	}
}
