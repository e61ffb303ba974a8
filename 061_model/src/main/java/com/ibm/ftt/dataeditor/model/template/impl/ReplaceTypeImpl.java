package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.ReplaceType;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object ReplaceType. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class ReplaceTypeImpl extends EObjectImpl implements ReplaceType {
	protected ReplaceTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.REPLACE_TYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	/**
	 * There are no setters here: values come from loading, or from eSet on the features.
	 */
	public String getRepfrom() {
		return (String) eGet(eClass().getEStructuralFeature("repfrom"));
	}

	public String getRepto() {
		return (String) eGet(eClass().getEStructuralFeature("repto"));
	}
}
