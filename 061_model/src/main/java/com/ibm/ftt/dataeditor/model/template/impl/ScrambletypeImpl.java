package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Exitprogtype;
import com.ibm.ftt.dataeditor.model.template.Rangetype;
import com.ibm.ftt.dataeditor.model.template.Scrambletype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import com.ibm.ftt.dataeditor.model.template.Translatetype;
import com.ibm.ftt.dataeditor.model.template.Valuetype;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Scrambletype. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class ScrambletypeImpl extends EObjectImpl implements Scrambletype {
	protected ScrambletypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.SCRAMBLETYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	/**
	 * The setters do not clear one another. The class keeps no rule that only one of range, value,
	 * exitprog or translate is present.
	 */
	public Rangetype getRange() {
		return (Rangetype) eGet(eClass().getEStructuralFeature("range"));
	}

	public void setRange(Rangetype value) {
		eSet(eClass().getEStructuralFeature("range"), value);
	}

	public Valuetype getValue() {
		return (Valuetype) eGet(eClass().getEStructuralFeature("value"));
	}

	public void setValue(Valuetype value) {
		eSet(eClass().getEStructuralFeature("value"), value);
	}

	public Exitprogtype getExitprog() {
		return (Exitprogtype) eGet(eClass().getEStructuralFeature("exitprog"));
	}

	public void setExitprog(Exitprogtype value) {
		eSet(eClass().getEStructuralFeature("exitprog"), value);
	}

	public Translatetype getTranslate() {
		return (Translatetype) eGet(eClass().getEStructuralFeature("translate"));
	}

	public void setTranslate(Translatetype value) {
		eSet(eClass().getEStructuralFeature("translate"), value);
	}

	/**
	 * Type is the only unsettable feature here, and its int is unboxed from eGet.
	 */
	public int getType() {
		return (Integer) eGet(eClass().getEStructuralFeature("type"));
	}

	public void setType(int value) {
		eSet(eClass().getEStructuralFeature("type"), value);
	}

	public boolean isSetType() {
		return eIsSet(eClass().getEStructuralFeature("type"));
	}

	public void unsetType() {
		eUnset(eClass().getEStructuralFeature("type"));
	}
}
