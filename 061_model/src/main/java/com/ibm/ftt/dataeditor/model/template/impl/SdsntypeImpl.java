package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Sdsntype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Sdsntype. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class SdsntypeImpl extends EObjectImpl implements Sdsntype {
	protected SdsntypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.SDSNTYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		// No static features: every value of this class lives in EMF's dynamic settings.
		return 0;
	}


}
