package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Exitprogtype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Exitprogtype. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class ExitprogtypeImpl extends EObjectImpl implements Exitprogtype {
	protected ExitprogtypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.EXITPROGTYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	/**
	 * The boolean is unboxed from eGet. Format has no isSet or unset, unlike lzero, so it cannot
	 * be returned to the unset state.
	 */
	public boolean isFormat() {
		return (Boolean) eGet(eClass().getEStructuralFeature("format"));
	}

	public void setFormat(boolean value) {
		eSet(eClass().getEStructuralFeature("format"), value);
	}

	public boolean isLzero() {
		return (Boolean) eGet(eClass().getEStructuralFeature("lzero"));
	}

	public void setLzero(boolean value) {
		eSet(eClass().getEStructuralFeature("lzero"), value);
	}

	/**
	 * Only lzero among this class's features is unsettable.
	 */
	public boolean isSetLzero() {
		return eIsSet(eClass().getEStructuralFeature("lzero"));
	}

	public void unsetLzero() {
		eUnset(eClass().getEStructuralFeature("lzero"));
	}

	/**
	 * Name and parm have no set state of their own; they are read and written as plain strings.
	 */
	public String getName() {
		return (String) eGet(eClass().getEStructuralFeature("name"));
	}

	public void setName(String value) {
		eSet(eClass().getEStructuralFeature("name"), value);
	}

	public String getParm() {
		return (String) eGet(eClass().getEStructuralFeature("parm"));
	}

	public void setParm(String value) {
		eSet(eClass().getEStructuralFeature("parm"), value);
	}
}
