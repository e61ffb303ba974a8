package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Criteriatype;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Layouttype. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class LayouttypeImpl extends EObjectImpl implements Layouttype {
	protected LayouttypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.LAYOUTTYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	/**
	 * The order of this list carries meaning: the first field names the layout, and
	 * TemplateModelUtils derives reference numbers and offset starts from list positions.
	 */
	@SuppressWarnings("unchecked")
	public EList<Symboltype> getSymbol() {
		return (EList<Symboltype>) eGet(eClass().getEStructuralFeature("symbol"));
	}

	@SuppressWarnings("unchecked")
	public EList<Criteriatype> getCriteria() {
		return (EList<Criteriatype>) eGet(eClass().getEStructuralFeature("criteria"));
	}

	/**
	 * The id stands as the layout's name when the layout has no fields.
	 */
	public int getId() {
		return (Integer) eGet(eClass().getEStructuralFeature("id"));
	}

	public void setId(int value) {
		eSet(eClass().getEStructuralFeature("id"), value);
	}

	public boolean isSetId() {
		return eIsSet(eClass().getEStructuralFeature("id"));
	}

	public void unsetId() {
		eUnset(eClass().getEStructuralFeature("id"));
	}

	/**
	 * This offset is an int, unlike the boolean offset of Redefinetype.
	 */
	public int getOffset() {
		return (Integer) eGet(eClass().getEStructuralFeature("offset"));
	}

	public void setOffset(int value) {
		eSet(eClass().getEStructuralFeature("offset"), value);
	}

	public boolean isSetOffset() {
		return eIsSet(eClass().getEStructuralFeature("offset"));
	}

	public void unsetOffset() {
		eUnset(eClass().getEStructuralFeature("offset"));
	}

	public boolean isSel() {
		return (Boolean) eGet(eClass().getEStructuralFeature("sel"));
	}

	public void setSel(boolean value) {
		eSet(eClass().getEStructuralFeature("sel"), value);
	}

	public boolean isSetSel() {
		return eIsSet(eClass().getEStructuralFeature("sel"));
	}

	public void unsetSel() {
		eUnset(eClass().getEStructuralFeature("sel"));
	}
}
