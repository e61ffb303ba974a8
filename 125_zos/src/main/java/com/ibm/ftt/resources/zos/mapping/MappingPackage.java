package com.ibm.ftt.resources.zos.mapping;

import com.ibm.ftt.resources.zos.mapping.impl.MappingPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>and each data type</li>
 * </ul>
 */
public interface MappingPackage extends EPackage {
	static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The package name.
	 */
	String eNAME = "mapping";

	/**
	 * The package namespace URI.
	 */
	String eNS_URI = "http:///com/ibm/ftt/resources/zos/mapping.ecore";

	/**
	 * The package namespace name.
	 */
	String eNS_PREFIX = "com.ibm.ftt.resources.zos.mapping";

	/**
	 * The singleton instance of the package.
	 */
	MappingPackage eINSTANCE = MappingPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.zos.mapping.Mapping <em>Mapping</em>}' class.
	 * @see com.ibm.ftt.resources.zos.mapping.Mapping
	 * @see com.ibm.ftt.resources.zos.mapping.impl.MappingPackageImpl#getMapping()
	 */
	int MAPPING = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int MAPPING__NAME = 0;

	/**
	 * The feature id for the '<em><b>Ext</b></em>' attribute.
	 */
	int MAPPING__EXT = 1;

	/**
	 * The feature id for the '<em><b>Transfer</b></em>' attribute.
	 */
	int MAPPING__TRANSFER = 2;

	/**
	 * The feature id for the '<em><b>Host Cp</b></em>' attribute.
	 */
	int MAPPING__HOST_CP = 3;

	/**
	 * The feature id for the '<em><b>Local Cp</b></em>' attribute.
	 */
	int MAPPING__LOCAL_CP = 4;

	/**
	 * The feature id for the '<em><b>Not Symbol</b></em>' attribute.
	 */
	int MAPPING__NOT_SYMBOL = 5;

	/**
	 * The feature id for the '<em><b>Mapping</b></em>' containment reference list.
	 */
	int MAPPING__MAPPING = 6;

	/**
	 * The feature id for the '<em><b>BIDI Options</b></em>' attribute.
	 */
	int MAPPING__BIDI_OPTIONS = 7;

	/**
	 * The number of structural features of the '<em>Mapping</em>' class.
	 */
	int MAPPING_FEATURE_COUNT = MAPPING__BIDI_OPTIONS + 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.zos.mapping.PatternMatcher <em>Pattern Matcher</em>}' class.
	 * @see com.ibm.ftt.resources.zos.mapping.PatternMatcher
	 * @see com.ibm.ftt.resources.zos.mapping.impl.MappingPackageImpl#getPatternMatcher()
	 */
	int PATTERN_MATCHER = 1;

	/**
	 * The number of structural features of the '<em>Pattern Matcher</em>' class.
	 */
	int PATTERN_MATCHER_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher <em>Data Set Name Matcher</em>}' class.
	 * @see com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher
	 * @see com.ibm.ftt.resources.zos.mapping.impl.MappingPackageImpl#getDataSetNameMatcher()
	 */
	int DATA_SET_NAME_MATCHER = 2;

	/**
	 * The number of structural features of the '<em>Data Set Name Matcher</em>' class.
	 */
	int DATA_SET_NAME_MATCHER_FEATURE_COUNT = PATTERN_MATCHER_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.zos.mapping.MemberNameMatcher <em>Member Name Matcher</em>}' class.
	 * @see com.ibm.ftt.resources.zos.mapping.MemberNameMatcher
	 * @see com.ibm.ftt.resources.zos.mapping.impl.MappingPackageImpl#getMemberNameMatcher()
	 */
	int MEMBER_NAME_MATCHER = 3;

	/**
	 * The number of structural features of the '<em>Member Name Matcher</em>' class.
	 */
	int MEMBER_NAME_MATCHER_FEATURE_COUNT = PATTERN_MATCHER_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.resources.zos.mapping.MappingRoot <em>Mapping Root</em>}' class.
	 * @see com.ibm.ftt.resources.zos.mapping.MappingRoot
	 * @see com.ibm.ftt.resources.zos.mapping.impl.MappingPackageImpl#getMappingRoot()
	 */
	int MAPPING_ROOT = 4;

	/**
	 * The feature id for the '<em><b>Default Host Cp</b></em>' attribute.
	 */
	int MAPPING_ROOT__DEFAULT_HOST_CP = 0;

	/**
	 * The feature id for the '<em><b>Default Local Cp</b></em>' attribute.
	 */
	int MAPPING_ROOT__DEFAULT_LOCAL_CP = 1;

	/**
	 * The feature id for the '<em><b>Hlq</b></em>' attribute.
	 */
	int MAPPING_ROOT__HLQ = 2;

	/**
	 * The feature id for the '<em><b>Not Symbol</b></em>' attribute.
	 */
	int MAPPING_ROOT__NOT_SYMBOL = 3;

	/**
	 * The feature id for the '<em><b>Mapping List</b></em>' containment reference.
	 */
	int MAPPING_ROOT__MAPPING_LIST = 4;

	/**
	 * The feature id for the '<em><b>Default Mapping</b></em>' containment reference.
	 */
	int MAPPING_ROOT__DEFAULT_MAPPING = 5;

	/**
	 * The feature id for the '<em><b>BIDI Options</b></em>' attribute.
	 */
	int MAPPING_ROOT__BIDI_OPTIONS = 6;
	
	/**
	 * The number of structural features of the '<em>Mapping Root</em>' class.
	 */
	int MAPPING_ROOT_FEATURE_COUNT = MAPPING_ROOT__BIDI_OPTIONS + 1;

	/**
	 * The meta object id for the '<em>BIDI Options</em>' data type.
	 * @see com.ibm.ftt.resources.zos.mapping.impl.MappingPackageImpl#getBidiOptions()
	 */
	int BIDI_OPTIONS = 5;


	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.mapping.Mapping <em>Mapping</em>}'.
	 * @return the meta object for class '<em>Mapping</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.Mapping
	 */
	EClass getMapping();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.Mapping#getName()
	 * @see #getMapping()
	 */
	EAttribute getMapping_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getExt <em>Ext</em>}'.
	 * @return the meta object for the attribute '<em>Ext</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.Mapping#getExt()
	 * @see #getMapping()
	 */
	EAttribute getMapping_Ext();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getTransfer <em>Transfer</em>}'.
	 * @return the meta object for the attribute '<em>Transfer</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.Mapping#getTransfer()
	 * @see #getMapping()
	 */
	EAttribute getMapping_Transfer();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getHostCp <em>Host Cp</em>}'.
	 * @return the meta object for the attribute '<em>Host Cp</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.Mapping#getHostCp()
	 * @see #getMapping()
	 */
	EAttribute getMapping_HostCp();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getLocalCp <em>Local Cp</em>}'.
	 * @return the meta object for the attribute '<em>Local Cp</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.Mapping#getLocalCp()
	 * @see #getMapping()
	 */
	EAttribute getMapping_LocalCp();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getNotSymbol <em>Not Symbol</em>}'.
	 * @return the meta object for the attribute '<em>Not Symbol</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.Mapping#getNotSymbol()
	 * @see #getMapping()
	 */
	EAttribute getMapping_NotSymbol();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.resources.zos.mapping.Mapping#getMapping <em>Mapping</em>}'.
	 * @return the meta object for the containment reference list '<em>Mapping</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.Mapping#getMapping()
	 * @see #getMapping()
	 */
	EReference getMapping_Mapping();

	/**
	 * Returns the meta object for the '<em>BIDI Options</em>' attribute of '<em>Mapping</em>'.
	 * @return the meta object for the attribute '<em>BIDI Options</em>'.
	 * @see #getMapping()
	 */
	EAttribute getMapping_BidiOptions();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.mapping.PatternMatcher <em>Pattern Matcher</em>}'.
	 * @return the meta object for class '<em>Pattern Matcher</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.PatternMatcher
	 */
	EClass getPatternMatcher();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher <em>Data Set Name Matcher</em>}'.
	 * @return the meta object for class '<em>Data Set Name Matcher</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher
	 */
	EClass getDataSetNameMatcher();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.mapping.MemberNameMatcher <em>Member Name Matcher</em>}'.
	 * @return the meta object for class '<em>Member Name Matcher</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.MemberNameMatcher
	 */
	EClass getMemberNameMatcher();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.mapping.MappingRoot <em>Mapping Root</em>}'.
	 * @return the meta object for class '<em>Mapping Root</em>'.
	 * @see com.ibm.ftt.resources.zos.mapping.MappingRoot
	 */
	EClass getMappingRoot();

	/**
	 * Returns the meta object for the '<em>Default Host Cp</em>' attribute of '<em>Mapping Root</em>'.
	 * @return the meta object for the attribute '<em>Default Host Cp</em>'.
	 * @see #getMappingRoot()
	 */
	EAttribute getMappingRoot_DefaultHostCp();

	/**
	 * Returns the meta object for the '<em>Default Local Cp</em>' attribute of '<em>Mapping Root</em>'.
	 * @return the meta object for the attribute '<em>Default Local Cp</em>'.
	 * @see #getMappingRoot()
	 */
	EAttribute getMappingRoot_DefaultLocalCp();

	/**
	 * Returns the meta object for the '<em>Hlq</em>' attribute of '<em>Mapping Root</em>'.
	 * @return the meta object for the attribute '<em>Hlq</em>'.
	 * @see #getMappingRoot()
	 */
	EAttribute getMappingRoot_Hlq();

	/**
	 * Returns the meta object for the '<em>Not Symbol</em>' attribute of '<em>Mapping Root</em>'.
	 * @return the meta object for the attribute '<em>Not Symbol</em>'.
	 * @see #getMappingRoot()
	 */
	EAttribute getMappingRoot_NotSymbol();

	/**
	 * Returns the meta object for the '<em>Mapping List</em>' containment reference of '<em>Mapping Root</em>'.
	 * @return the meta object for the containment reference '<em>Mapping List</em>'.
	 * @see #getMappingRoot()
	 */
	EReference getMappingRoot_MappingList();

	/**
	 * Returns the meta object for the '<em>Default Mapping</em>' containment reference of '<em>Mapping Root</em>'.
	 * @return the meta object for the containment reference '<em>Default Mapping</em>'.
	 * @see #getMappingRoot()
	 */
	EReference getMappingRoot_DefaultMapping();

	/**
	 * Returns the meta object for the '<em>BIDI Options</em>' attribute of '<em>Mapping Root</em>'.
	 * @return the meta object for the attribute '<em>BIDI Options</em>'.
	 * @see #getMappingRoot()
	 */
	EAttribute getMappingRoot_BidiOptions();

	/**
	 * Returns the meta object for data type '<em>BIDI Options</em>'.
	 * @return the meta object for data type '<em>BIDI Options</em>'.
	 */
	EDataType getBidiOptions();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 */
	MappingFactory getMappingFactory();

} // MappingPackage
