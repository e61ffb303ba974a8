/*
 * Builds instances of the mapping model for the EMF runtime. create picks a concrete
 * implementation from the classifier ID of the requested class, and createFromString and
 * convertToString turn the BidiOptions data type to and from text. The IDs it switches on are the
 * ones MappingPackageImpl.createPackageContents assigns, so the two files must change together.
 * Each typed create method constructs a fresh implementation object, and that object's
 * eStaticClass ties it back to the package.
 */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.MappingPackage;
import com.ibm.ftt.resources.zos.mapping.MemberNameMatcher;
import com.ibm.ftt.resources.zos.mapping.PatternMatcher;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class MappingFactoryImpl extends EFactoryImpl implements
		MappingFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor."; //$NON-NLS-1$

	/**
	 * Called generically, for example while a model is loaded, with an EClass of this package. IDs
	 * 0 to 4 are the five classes. ID 5 is the BidiOptions data type, which is not a class, so it
	 * falls to the exception like any unknown ID.
	 */
	public EObject create(EClass eClass) {
		// Classifier IDs as assigned in MappingPackageImpl.createPackageContents
		switch (eClass.getClassifierID()) {
		case 0:
			return (MVSFileMappingImpl)this.createMapping();
			
		case 1:
			return this.createPatternMatcher();
			
		case 2:
			return this.createDataSetNameMatcher();
			
		case 3:
			return this.createMemberNameMatcher();
			
		case 4:
			return (MVSFileMappingRootImpl)this.createMappingRoot();
			
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Only ID 5, the BidiOptions data type, has a text form here. Any other data type ID throws
	 * rather than returning null.
	 */
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
		case 5:
			return this.createBidiOptionsFromString(eDataType, initialValue);
			
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Mirror of createFromString: ID 5 is delegated, and every other ID throws.
	 */
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
		case 5:
			return this.convertBidiOptionsToString(eDataType, instanceValue);
			
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	public MVSFileMapping createMapping() {
		MVSFileMappingImpl mapping = new MVSFileMappingImpl();
		return mapping;
	}

	public PatternMatcher createPatternMatcher() {
		PatternMatcherImpl patternMatcher = new PatternMatcherImpl();
		return patternMatcher;
	}

	public DataSetNameMatcher createDataSetNameMatcher() {
		DataSetNameMatcherImpl dataSetNameMatcher = new DataSetNameMatcherImpl();
		return dataSetNameMatcher;
	}

	public MemberNameMatcher createMemberNameMatcher() {
		MemberNameMatcherImpl memberNameMatcher = new MemberNameMatcherImpl();
		return memberNameMatcher;
	}

	public MVSFileMappingRoot createMappingRoot() {
		MVSFileMappingRootImpl mappingRoot = new MVSFileMappingRootImpl();
		return mappingRoot;
	}

	/**
	 * Relies on the default EFactoryImpl conversion for the data type's instance class rather than
	 * parsing the text itself. The cast assumes that conversion yields a BidiOptions.
	 */
	public BidiOptions createBidiOptionsFromString(EDataType eDataType, String initialValue) {
		return (BidiOptions)super.createFromString(eDataType, initialValue);
	}

	public String convertBidiOptionsToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * Casts the package this factory is attached to. getPackage below reaches the same package
	 * statically through its singleton, without a factory instance.
	 */
	public MappingPackage getMappingPackage() {
		return (MappingPackage)this.getEPackage();
	}

	public static MappingPackage getPackage() {
		return MappingPackage.eINSTANCE;
	}

} //MappingFactoryImpl
