package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Db2critType;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Db2critType. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class Db2critTypeImpl extends EObjectImpl implements Db2critType {
	protected Db2critTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.DB2CRIT_TYPE;
	}

	/**
	 * No static features: every feature value sits in EMF's dynamic settings, and nothing is held
	 * in a Java field.
	 */
	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}


}
