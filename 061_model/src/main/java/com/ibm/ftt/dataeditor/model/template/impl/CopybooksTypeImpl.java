package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.Asmtype;
import com.ibm.ftt.dataeditor.model.template.Coboltype;
import com.ibm.ftt.dataeditor.model.template.CopybooksType;
import com.ibm.ftt.dataeditor.model.template.MemberType;
import com.ibm.ftt.dataeditor.model.template.Plitype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object CopybooksType. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class CopybooksTypeImpl extends EObjectImpl implements CopybooksType {
	protected CopybooksTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.COPYBOOKS_TYPE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	/**
	 * Unchecked cast. The element type is guaranteed only by the feature's declared type in the
	 * package.
	 */
	@SuppressWarnings("unchecked")
	public EList<String> getLibrary() {
		// The string must match the package's feature name exactly, because each call looks the
		// feature up by name on eClass().
		return (EList<String>) eGet(eClass().getEStructuralFeature("library"));
	}

	@SuppressWarnings("unchecked")
	public EList<String> getSyslib() {
		return (EList<String>) eGet(eClass().getEStructuralFeature("syslib"));
	}

	@SuppressWarnings("unchecked")
	public EList<MemberType> getMember() {
		return (EList<MemberType>) eGet(eClass().getEStructuralFeature("member"));
	}

	/**
	 * Single-valued with no setter, so change it reflectively through eSet with the cobol feature.
	 */
	public Coboltype getCobol() {
		return (Coboltype) eGet(eClass().getEStructuralFeature("cobol"));
	}

	public Plitype getPli() {
		return (Plitype) eGet(eClass().getEStructuralFeature("pli"));
	}

	public Asmtype getAsm() {
		return (Asmtype) eGet(eClass().getEStructuralFeature("asm"));
	}
}
