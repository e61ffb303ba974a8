package com.ibm.ftt.dataeditor.model.template.util;

import com.ibm.ftt.dataeditor.model.template.Asmtype;
import com.ibm.ftt.dataeditor.model.template.Bylinetype;
import com.ibm.ftt.dataeditor.model.template.Coboltype;
import com.ibm.ftt.dataeditor.model.template.CopybooksType;
import com.ibm.ftt.dataeditor.model.template.CreateCtype;
import com.ibm.ftt.dataeditor.model.template.CreateDTtype;
import com.ibm.ftt.dataeditor.model.template.CreateNtype;
import com.ibm.ftt.dataeditor.model.template.Criteriatype;
import com.ibm.ftt.dataeditor.model.template.Db2critType;
import com.ibm.ftt.dataeditor.model.template.Db2lineType;
import com.ibm.ftt.dataeditor.model.template.DocumentRoot;
import com.ibm.ftt.dataeditor.model.template.Exitprogtype;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Lenfldtype;
import com.ibm.ftt.dataeditor.model.template.MemberType;
import com.ibm.ftt.dataeditor.model.template.Plitype;
import com.ibm.ftt.dataeditor.model.template.Rangetype;
import com.ibm.ftt.dataeditor.model.template.Redefinetype;
import com.ibm.ftt.dataeditor.model.template.ReplaceType;
import com.ibm.ftt.dataeditor.model.template.Scrambletype;
import com.ibm.ftt.dataeditor.model.template.Sdsntype;
import com.ibm.ftt.dataeditor.model.template.Sourcerangetype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.Translatetype;
import com.ibm.ftt.dataeditor.model.template.Valuetype;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.dataeditor.model.template.TemplatePackage
 * @generated
 */
public class TemplateAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static TemplatePackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TemplateAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = TemplatePackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	@Override
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() ==  modelPackage) {
				return true;
			} else return false;
		}
		else return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected TemplateSwitch<Adapter> modelSwitch =
		new TemplateSwitch<Adapter>()
		{
			@Override
			public Adapter caseAsmtype(Asmtype object)
			{
				return createAsmtypeAdapter();
			}
			@Override
			public Adapter caseBylinetype(Bylinetype object)
			{
				return createBylinetypeAdapter();
			}
			@Override
			public Adapter caseCoboltype(Coboltype object)
			{
				return createCoboltypeAdapter();
			}
			@Override
			public Adapter caseCopybooksType(CopybooksType object)
			{
				return createCopybooksTypeAdapter();
			}
			@Override
			public Adapter caseCreateCtype(CreateCtype object)
			{
				return createCreateCtypeAdapter();
			}
			@Override
			public Adapter caseCreateDTtype(CreateDTtype object)
			{
				return createCreateDTtypeAdapter();
			}
			@Override
			public Adapter caseCreateNtype(CreateNtype object)
			{
				return createCreateNtypeAdapter();
			}
			@Override
			public Adapter caseCriteriatype(Criteriatype object)
			{
				return createCriteriatypeAdapter();
			}
			@Override
			public Adapter caseDb2critType(Db2critType object)
			{
				return createDb2critTypeAdapter();
			}
			@Override
			public Adapter caseDb2lineType(Db2lineType object)
			{
				return createDb2lineTypeAdapter();
			}
			@Override
			public Adapter caseDocumentRoot(DocumentRoot object)
			{
				return createDocumentRootAdapter();
			}
			@Override
			public Adapter caseExitprogtype(Exitprogtype object)
			{
				return createExitprogtypeAdapter();
			}
			@Override
			public Adapter caseLayouttype(Layouttype object)
			{
				return createLayouttypeAdapter();
			}
			@Override
			public Adapter caseLenfldtype(Lenfldtype object)
			{
				return createLenfldtypeAdapter();
			}
			@Override
			public Adapter caseMemberType(MemberType object)
			{
				return createMemberTypeAdapter();
			}
			@Override
			public Adapter casePlitype(Plitype object)
			{
				return createPlitypeAdapter();
			}
			@Override
			public Adapter caseRangetype(Rangetype object)
			{
				return createRangetypeAdapter();
			}
			@Override
			public Adapter caseRedefinetype(Redefinetype object)
			{
				return createRedefinetypeAdapter();
			}
			@Override
			public Adapter caseReplaceType(ReplaceType object)
			{
				return createReplaceTypeAdapter();
			}
			@Override
			public Adapter caseScrambletype(Scrambletype object)
			{
				return createScrambletypeAdapter();
			}
			@Override
			public Adapter caseSdsntype(Sdsntype object)
			{
				return createSdsntypeAdapter();
			}
			@Override
			public Adapter caseSourcerangetype(Sourcerangetype object)
			{
				return createSourcerangetypeAdapter();
			}
			@Override
			public Adapter caseSymboltype(Symboltype object)
			{
				return createSymboltypeAdapter();
			}
			@Override
			public Adapter caseTemplateType(TemplateType object)
			{
				return createTemplateTypeAdapter();
			}
			@Override
			public Adapter caseTranslatetype(Translatetype object)
			{
				return createTranslatetypeAdapter();
			}
			@Override
			public Adapter caseValuetype(Valuetype object)
			{
				return createValuetypeAdapter();
			}
			@Override
			public Adapter defaultCase(EObject object)
			{
				return createEObjectAdapter();
			}
		};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Asmtype <em>Asmtype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Asmtype
	 * @generated
	 */
	public Adapter createAsmtypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Bylinetype <em>Bylinetype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Bylinetype
	 * @generated
	 */
	public Adapter createBylinetypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Coboltype <em>Coboltype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Coboltype
	 * @generated
	 */
	public Adapter createCoboltypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.CopybooksType <em>Copybooks Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.CopybooksType
	 * @generated
	 */
	public Adapter createCopybooksTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.CreateCtype <em>Create Ctype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.CreateCtype
	 * @generated
	 */
	public Adapter createCreateCtypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.CreateDTtype <em>Create DTtype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.CreateDTtype
	 * @generated
	 */
	public Adapter createCreateDTtypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.CreateNtype <em>Create Ntype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.CreateNtype
	 * @generated
	 */
	public Adapter createCreateNtypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Criteriatype <em>Criteriatype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Criteriatype
	 * @generated
	 */
	public Adapter createCriteriatypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Db2critType <em>Db2crit Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Db2critType
	 * @generated
	 */
	public Adapter createDb2critTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Db2lineType <em>Db2line Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Db2lineType
	 * @generated
	 */
	public Adapter createDb2lineTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.DocumentRoot <em>Document Root</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.DocumentRoot
	 * @generated
	 */
	public Adapter createDocumentRootAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Exitprogtype <em>Exitprogtype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Exitprogtype
	 * @generated
	 */
	public Adapter createExitprogtypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Layouttype <em>Layouttype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Layouttype
	 * @generated
	 */
	public Adapter createLayouttypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Lenfldtype <em>Lenfldtype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Lenfldtype
	 * @generated
	 */
	public Adapter createLenfldtypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.MemberType <em>Member Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.MemberType
	 * @generated
	 */
	public Adapter createMemberTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Plitype <em>Plitype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Plitype
	 * @generated
	 */
	public Adapter createPlitypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Rangetype <em>Rangetype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Rangetype
	 * @generated
	 */
	public Adapter createRangetypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Redefinetype <em>Redefinetype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Redefinetype
	 * @generated
	 */
	public Adapter createRedefinetypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.ReplaceType <em>Replace Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.ReplaceType
	 * @generated
	 */
	public Adapter createReplaceTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Scrambletype <em>Scrambletype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Scrambletype
	 * @generated
	 */
	public Adapter createScrambletypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Sdsntype <em>Sdsntype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Sdsntype
	 * @generated
	 */
	public Adapter createSdsntypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Sourcerangetype <em>Sourcerangetype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Sourcerangetype
	 * @generated
	 */
	public Adapter createSourcerangetypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Symboltype <em>Symboltype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Symboltype
	 * @generated
	 */
	public Adapter createSymboltypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.TemplateType <em>Template Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.TemplateType
	 * @generated
	 */
	public Adapter createTemplateTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Translatetype <em>Translatetype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Translatetype
	 * @generated
	 */
	public Adapter createTranslatetypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.ftt.dataeditor.model.template.Valuetype <em>Valuetype</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.ftt.dataeditor.model.template.Valuetype
	 * @generated
	 */
	public Adapter createValuetypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

} //TemplateAdapterFactory
