package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.ConnType;
import com.ibm.ftt.dataeditor.model.template.Db2lineType;
import com.ibm.ftt.dataeditor.model.template.LparenType;
import com.ibm.ftt.dataeditor.model.template.RparenType;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Db2lineType. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class Db2lineTypeImpl extends EObjectImpl implements Db2lineType {
	protected Db2lineTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.DB2LINE_TYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	/**
	 * Each accessor looks its feature up by name on every call, so the string must match the
	 * feature name in the template package exactly.
	 */
	public ConnType getConn() {
		return (ConnType) eGet(eClass().getEStructuralFeature("conn"));
	}

	public void setConn(ConnType value) {
		eSet(eClass().getEStructuralFeature("conn"), value);
	}

	/**
	 * eIsSet tells a value given explicitly from the default; after unsetConn, getConn reads the
	 * default again.
	 */
	public boolean isSetConn() {
		return eIsSet(eClass().getEStructuralFeature("conn"));
	}

	public void unsetConn() {
		eUnset(eClass().getEStructuralFeature("conn"));
	}

	public LparenType getLparen() {
		return (LparenType) eGet(eClass().getEStructuralFeature("lparen"));
	}

	public void setLparen(LparenType value) {
		eSet(eClass().getEStructuralFeature("lparen"), value);
	}

	public boolean isSetLparen() {
		return eIsSet(eClass().getEStructuralFeature("lparen"));
	}

	public void unsetLparen() {
		eUnset(eClass().getEStructuralFeature("lparen"));
	}

	public RparenType getRparen() {
		return (RparenType) eGet(eClass().getEStructuralFeature("rparen"));
	}

	public void setRparen(RparenType value) {
		eSet(eClass().getEStructuralFeature("rparen"), value);
	}

	public boolean isSetRparen() {
		return eIsSet(eClass().getEStructuralFeature("rparen"));
	}

	public void unsetRparen() {
		eUnset(eClass().getEStructuralFeature("rparen"));
	}

	/**
	 * The int comes from unboxing the value eGet returns, so "seq" must stay an int-typed
	 * attribute in the package.
	 */
	public int getSeq() {
		return (Integer) eGet(eClass().getEStructuralFeature("seq"));
	}

	public void setSeq(int value) {
		eSet(eClass().getEStructuralFeature("seq"), value);
	}

	/**
	 * Seq and sym are unsettable like the object features: a value equal to the default still
	 * counts as set until unset is called.
	 */
	public boolean isSetSeq() {
		return eIsSet(eClass().getEStructuralFeature("seq"));
	}

	public void unsetSeq() {
		eUnset(eClass().getEStructuralFeature("seq"));
	}

	public int getSym() {
		return (Integer) eGet(eClass().getEStructuralFeature("sym"));
	}

	public void setSym(int value) {
		eSet(eClass().getEStructuralFeature("sym"), value);
	}

	public boolean isSetSym() {
		return eIsSet(eClass().getEStructuralFeature("sym"));
	}

	public void unsetSym() {
		eUnset(eClass().getEStructuralFeature("sym"));
	}
}
