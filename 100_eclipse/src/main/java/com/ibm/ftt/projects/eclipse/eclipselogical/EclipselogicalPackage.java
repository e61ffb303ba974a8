package com.ibm.ftt.projects.eclipse.eclipselogical;

import com.ibm.ftt.projects.eclipse.eclipselogical.impl.EclipselogicalPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each data type</li>
 * </ul>
 */
public interface EclipselogicalPackage extends EPackage {
	/**
	 * The copyright statement.
	 */
	static final String  COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	/**
	 * The package name.
	 */
	String eNAME = "eclipselogical";

	/**
	 * The package namespace URI.
	 */
	String eNS_URI = "http:///com/ibm/ftt/projects/eclipse/eclipselogical.ecore";

	/**
	 * The package namespace name.
	 */
	String eNS_PREFIX = "com.ibm.ftt.projects.eclipse.eclipselogical";

	/**
	 * The singleton instance of the package.
	 */
	EclipselogicalPackage eINSTANCE = com.ibm.ftt.projects.eclipse.eclipselogical.impl.EclipselogicalPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LProjectImpl <em>LProject</em>}' class.
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.impl.LProjectImpl
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.impl.EclipselogicalPackageImpl#getLProject()
	 */
	int LPROJECT = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int LPROJECT__NAME = 0;

	/**
	 * The feature id for the '<em><b>Full Path</b></em>' attribute.
	 */
	int LPROJECT__FULL_PATH = 1;

	/**
	 * The feature id for the '<em><b>Build Spec</b></em>' attribute.
	 */
	int LPROJECT__BUILD_SPEC = 2;

	/**
	 * The feature id for the '<em><b>Referent</b></em>' reference.
	 */
	int LPROJECT__REFERENT = 3;

	/**
	 * The number of structural features of the '<em>LProject</em>' class.
	 */
	int LPROJECT_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LFolderImpl <em>LFolder</em>}' class.
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.impl.LFolderImpl
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.impl.EclipselogicalPackageImpl#getLFolder()
	 */
	int LFOLDER = 1;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int LFOLDER__NAME = 0;

	/**
	 * The feature id for the '<em><b>Full Path</b></em>' attribute.
	 */
	int LFOLDER__FULL_PATH = 1;

	/**
	 * The feature id for the '<em><b>Referent</b></em>' reference.
	 */
	int LFOLDER__REFERENT = 2;

	/**
	 * The number of structural features of the '<em>LFolder</em>' class.
	 */
	int LFOLDER_FEATURE_COUNT = 3;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LFileImpl <em>LFile</em>}' class.
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.impl.LFileImpl
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.impl.EclipselogicalPackageImpl#getLFile()
	 */
	int LFILE = 2;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int LFILE__NAME = 0;

	/**
	 * The feature id for the '<em><b>Full Path</b></em>' attribute.
	 */
	int LFILE__FULL_PATH = 1;

	/**
	 * The feature id for the '<em><b>Name Without Extension</b></em>' attribute.
	 */
	int LFILE__NAME_WITHOUT_EXTENSION = 2;

	/**
	 * The feature id for the '<em><b>File Extension</b></em>' attribute.
	 */
	int LFILE__FILE_EXTENSION = 3;

	/**
	 * The feature id for the '<em><b>Referent</b></em>' reference.
	 */
	int LFILE__REFERENT = 4;

	/**
	 * The number of structural features of the '<em>LFile</em>' class.
	 */
	int LFILE_FEATURE_COUNT = 5;


	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.eclipse.eclipselogical.LProject <em>LProject</em>}'.
	 * @return the meta object for class '<em>LProject</em>'.
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.LProject
	 */
	EClass getLProject();

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.projects.eclipse.eclipselogical.LProject#getReferent <em>Referent</em>}'.
	 * @return the meta object for the reference '<em>Referent</em>'.
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.LProject#getReferent()
	 * @see #getLProject()
	 */
	EReference getLProject_Referent();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.eclipse.eclipselogical.LFolder <em>LFolder</em>}'.
	 * @return the meta object for class '<em>LFolder</em>'.
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.LFolder
	 */
	EClass getLFolder();

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.projects.eclipse.eclipselogical.LFolder#getReferent <em>Referent</em>}'.
	 * @return the meta object for the reference '<em>Referent</em>'.
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.LFolder#getReferent()
	 * @see #getLFolder()
	 */
	EReference getLFolder_Referent();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.projects.eclipse.eclipselogical.LFile <em>LFile</em>}'.
	 * @return the meta object for class '<em>LFile</em>'.
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.LFile
	 */
	EClass getLFile();

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.projects.eclipse.eclipselogical.LFile#getReferent <em>Referent</em>}'.
	 * @return the meta object for the reference '<em>Referent</em>'.
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.LFile#getReferent()
	 * @see #getLFile()
	 */
	EReference getLFile_Referent();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 */
	EclipselogicalFactory getEclipselogicalFactory();

} //EclipselogicalPackage
