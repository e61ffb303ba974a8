package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Bylinetype;
import com.ibm.ftt.dataeditor.model.template.Criteriatype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import com.ibm.ftt.dataeditor.model.template.TypeType1;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Criteriatype. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class CriteriatypeImpl extends EObjectImpl implements Criteriatype {
	protected CriteriatypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.CRITERIATYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getExp() {
		return (String) eGet(eClass().getEStructuralFeature("exp"));
	}

	public void setExp(String value) {
		eSet(eClass().getEStructuralFeature("exp"), value);
	}

	/**
	 * Unchecked cast. The element type rests on the package declaring byline as a list of
	 * Bylinetype.
	 */
	@SuppressWarnings("unchecked")
	public EList<Bylinetype> getByline() {
		return (EList<Bylinetype>) eGet(eClass().getEStructuralFeature("byline"));
	}

	public boolean isByfield() {
		// Unboxing cast: a null from eGet would throw NullPointerException, so the feature must
		// hold a primitive value.
		return (Boolean) eGet(eClass().getEStructuralFeature("byfield"));
	}

	public void setByfield(boolean value) {
		// Setting false still counts as set, unlike calling unsetByfield.
		eSet(eClass().getEStructuralFeature("byfield"), value);
	}

	public boolean isSetByfield() {
		return eIsSet(eClass().getEStructuralFeature("byfield"));
	}

	public void unsetByfield() {
		eUnset(eClass().getEStructuralFeature("byfield"));
	}

	public int getRelated01() {
		return (Integer) eGet(eClass().getEStructuralFeature("related01"));
	}

	public void setRelated01(int value) {
		eSet(eClass().getEStructuralFeature("related01"), value);
	}

	public boolean isSetRelated01() {
		return eIsSet(eClass().getEStructuralFeature("related01"));
	}

	public void unsetRelated01() {
		// Returns related01 to the absent state, so isSetRelated01 reports false afterwards.
		eUnset(eClass().getEStructuralFeature("related01"));
	}

	public TypeType1 getType() {
		return (TypeType1) eGet(eClass().getEStructuralFeature("type"));
	}

	public void setType(TypeType1 value) {
		// Must be a TypeType1 literal. Use unsetType rather than passing a value to clear the
		// feature.
		eSet(eClass().getEStructuralFeature("type"), value);
	}

	public boolean isSetType() {
		return eIsSet(eClass().getEStructuralFeature("type"));
	}

	public void unsetType() {
		eUnset(eClass().getEStructuralFeature("type"));
	}
}
