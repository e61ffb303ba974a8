package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.CreateDTtype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object CreateDTtype. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class CreateDTtypeImpl extends EObjectImpl implements CreateDTtype {
	protected CreateDTtypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.CREATE_DTTYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public int getInc() {
		// Unboxing cast: eGet must yield a non-null Integer, or this throws NullPointerException.
		return (Integer) eGet(eClass().getEStructuralFeature("inc"));
	}

	public void setInc(int value) {
		eSet(eClass().getEStructuralFeature("inc"), value);
	}

	public boolean isSetInc() {
		return eIsSet(eClass().getEStructuralFeature("inc"));
	}

	public void unsetInc() {
		// After this call, isSetInc reports false until setInc is called again.
		eUnset(eClass().getEStructuralFeature("inc"));
	}

	public String getValue() {
		return (String) eGet(eClass().getEStructuralFeature("value"));
	}

	public void setValue(String value) {
		eSet(eClass().getEStructuralFeature("value"), value);
	}
}
