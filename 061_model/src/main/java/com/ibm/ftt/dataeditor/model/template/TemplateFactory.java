package com.ibm.ftt.dataeditor.model.template;

import com.ibm.ftt.dataeditor.model.template.impl.TemplateFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 *
 */
public interface TemplateFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 *
	 */
	TemplateFactory eINSTANCE = TemplateFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Asmtype</em>'.
	 *
	 */
	Asmtype createAsmtype();

	/**
	 * Returns a new object of class '<em>Bylinetype</em>'.
	 *
	 */
	Bylinetype createBylinetype();

	/**
	 * Returns a new object of class '<em>Coboltype</em>'.
	 *
	 */
	Coboltype createCoboltype();

	/**
	 * Returns a new object of class '<em>Copybooks Type</em>'.
	 *
	 */
	CopybooksType createCopybooksType();

	/**
	 * Returns a new object of class '<em>Create Ctype</em>'.
	 *
	 */
	CreateCtype createCreateCtype();

	/**
	 * Returns a new object of class '<em>Create DTtype</em>'.
	 *
	 */
	CreateDTtype createCreateDTtype();

	/**
	 * Returns a new object of class '<em>Create Ntype</em>'.
	 *
	 */
	CreateNtype createCreateNtype();

	/**
	 * Returns a new object of class '<em>Criteriatype</em>'.
	 *
	 */
	Criteriatype createCriteriatype();

	/**
	 * Returns a new object of class '<em>Db2crit Type</em>'.
	 *
	 */
	Db2critType createDb2critType();

	/**
	 * Returns a new object of class '<em>Db2line Type</em>'.
	 *
	 */
	Db2lineType createDb2lineType();

	/**
	 * Returns a new object of class '<em>Document Root</em>'.
	 *
	 */
	DocumentRoot createDocumentRoot();

	/**
	 * Returns a new object of class '<em>Exitprogtype</em>'.
	 *
	 */
	Exitprogtype createExitprogtype();

	/**
	 * Returns a new object of class '<em>Layouttype</em>'.
	 *
	 */
	Layouttype createLayouttype();

	/**
	 * Returns a new object of class '<em>Lenfldtype</em>'.
	 *
	 */
	Lenfldtype createLenfldtype();

	/**
	 * Returns a new object of class '<em>Member Type</em>'.
	 *
	 */
	MemberType createMemberType();

	/**
	 * Returns a new object of class '<em>Plitype</em>'.
	 *
	 */
	Plitype createPlitype();

	/**
	 * Returns a new object of class '<em>Rangetype</em>'.
	 *
	 */
	Rangetype createRangetype();

	/**
	 * Returns a new object of class '<em>Redefinetype</em>'.
	 *
	 */
	Redefinetype createRedefinetype();

	/**
	 * Returns a new object of class '<em>Replace Type</em>'.
	 *
	 */
	ReplaceType createReplaceType();

	/**
	 * Returns a new object of class '<em>Scrambletype</em>'.
	 *
	 */
	Scrambletype createScrambletype();

	/**
	 * Returns a new object of class '<em>Sdsntype</em>'.
	 *
	 */
	Sdsntype createSdsntype();

	/**
	 * Returns a new object of class '<em>Sourcerangetype</em>'.
	 *
	 */
	Sourcerangetype createSourcerangetype();

	/**
	 * Returns a new object of class '<em>Symboltype</em>'.
	 *
	 */
	Symboltype createSymboltype();

	/**
	 * Returns a new object of class '<em>Template Type</em>'.
	 *
	 */
	TemplateType createTemplateType();

	/**
	 * Returns a new object of class '<em>Translatetype</em>'.
	 *
	 */
	Translatetype createTranslatetype();

	/**
	 * Returns a new object of class '<em>Valuetype</em>'.
	 *
	 */
	Valuetype createValuetype();

	/**
	 * Returns the package supported by this factory.
	 *
	 */
	TemplatePackage getTemplatePackage();

} // TemplateFactory
