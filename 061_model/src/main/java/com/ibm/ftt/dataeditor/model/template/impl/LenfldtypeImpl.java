package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Lenfldtype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Lenfldtype. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class LenfldtypeImpl extends EObjectImpl implements Lenfldtype {
	protected LenfldtypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.LENFLDTYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	/**
	 * Excl is this class's only feature. It has no isSet or unset, and its value is unboxed from
	 * eGet.
	 */
	public boolean isExcl() {
		return (Boolean) eGet(eClass().getEStructuralFeature("excl"));
	}

	public void setExcl(boolean value) {
		eSet(eClass().getEStructuralFeature("excl"), value);
	}
}
