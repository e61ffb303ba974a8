package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Redefinetype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Redefinetype. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class RedefinetypeImpl extends EObjectImpl implements Redefinetype {
	protected RedefinetypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.REDEFINETYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	/**
	 * Chglvl, level and name have no set state; only offset can be unset.
	 */
	public boolean isChglvl() {
		return (Boolean) eGet(eClass().getEStructuralFeature("chglvl"));
	}

	public void setChglvl(boolean value) {
		eSet(eClass().getEStructuralFeature("chglvl"), value);
	}

	public int getLevel() {
		return (Integer) eGet(eClass().getEStructuralFeature("level"));
	}

	public void setLevel(int value) {
		eSet(eClass().getEStructuralFeature("level"), value);
	}

	public String getName() {
		return (String) eGet(eClass().getEStructuralFeature("name"));
	}

	public void setName(String value) {
		eSet(eClass().getEStructuralFeature("name"), value);
	}

	/**
	 * Here offset is a boolean flag, not a position as in Layouttype.
	 */
	public boolean isOffset() {
		return (Boolean) eGet(eClass().getEStructuralFeature("offset"));
	}

	public void setOffset(boolean value) {
		eSet(eClass().getEStructuralFeature("offset"), value);
	}

	public boolean isSetOffset() {
		return eIsSet(eClass().getEStructuralFeature("offset"));
	}

	public void unsetOffset() {
		eUnset(eClass().getEStructuralFeature("offset"));
	}
}
