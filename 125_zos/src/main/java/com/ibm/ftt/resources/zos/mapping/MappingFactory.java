package com.ibm.ftt.resources.zos.mapping;

import com.ibm.ftt.resources.zos.mapping.impl.MappingFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 
*/
public interface MappingFactory extends EFactory {
	static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The singleton instance of the factory.
	 */
	MappingFactory eINSTANCE = new MappingFactoryImpl();

	/**
	 * Returns a new object of class '<em>Mapping</em>'.
	 * @return a new object of class '<em>Mapping</em>'.
	 */
	MVSFileMapping createMapping();

	/**
	 * Returns a new object of class '<em>Pattern Matcher</em>'.
	 * @return a new object of class '<em>Pattern Matcher</em>'.
	 */
	PatternMatcher createPatternMatcher();

	/**
	 * Returns a new object of class '<em>Data Set Name Matcher</em>'.
	 * @return a new object of class '<em>Data Set Name Matcher</em>'.
	 */
	DataSetNameMatcher createDataSetNameMatcher();

	/**
	 * Returns a new object of class '<em>Member Name Matcher</em>'.
	 * @return a new object of class '<em>Member Name Matcher</em>'.
	 */
	MemberNameMatcher createMemberNameMatcher();

	/**
	 * Returns a new object of class '<em>Mapping Root</em>'.
	 * @return a new object of class '<em>Mapping Root</em>'.
	 */
	MVSFileMappingRoot createMappingRoot();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 */
	MappingPackage getMappingPackage();

} // MappingFactory
