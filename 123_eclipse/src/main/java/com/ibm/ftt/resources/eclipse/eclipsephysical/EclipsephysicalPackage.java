package com.ibm.ftt.resources.eclipse.eclipsephysical;

import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsephysicalPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/*
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalFactory
 * @model kind="package"
 * @generated
 */
public interface EclipsephysicalPackage extends EPackage{
  
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with IBM Corp.";

    /*
     * The package name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNAME = "eclipsephysical";

    /*
     * The package namespace URI.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNS_URI = "http:///com/ibm/ftt/resources/eclipse/eclipsephysical.ecore";

    /*
     * The package namespace name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNS_PREFIX = "com.ibm.ftt.resources.eclipse.eclipsephysical";

    /*
     * The singleton instance of the package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	EclipsephysicalPackage eINSTANCE = EclipsephysicalPackageImpl.init();

    /**
     * The meta object id for the '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ProjectImpl <em>Project</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ProjectImpl
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsephysicalPackageImpl#getProject()
     * @generated
     */
	int PROJECT = 0;

    /*
     * The feature id for the '<em><b>Attributes</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int PROJECT__ATTRIBUTES = 0;

    /*
     * The feature id for the '<em><b>Referent</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int PROJECT__REFERENT = 1;

    /*
     * The number of structural features of the '<em>Project</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int PROJECT_FEATURE_COUNT = 2;

    /*
     * The meta object id for the '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FolderImpl <em>Folder</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FolderImpl
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsephysicalPackageImpl#getFolder()
     * @generated
     */
	int FOLDER = 1;

    /*
     * The feature id for the '<em><b>Attributes</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FOLDER__ATTRIBUTES = 0;

    /*
     * The feature id for the '<em><b>Referent</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FOLDER__REFERENT = 1;

    /*
     * The number of structural features of the '<em>Folder</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FOLDER_FEATURE_COUNT = 2;

    /*
     * The meta object id for the '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FileImpl <em>File</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FileImpl
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsephysicalPackageImpl#getFile()
     * @generated
     */
	int FILE = 2;

    /*
     * The feature id for the '<em><b>Attributes</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FILE__ATTRIBUTES = 0;

    /*
     * The feature id for the '<em><b>Size</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FILE__SIZE = 1;

    /*
     * The feature id for the '<em><b>Name Without Extension</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FILE__NAME_WITHOUT_EXTENSION = 2;

    /*
     * The feature id for the '<em><b>File Extension</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FILE__FILE_EXTENSION = 3;

    /*
     * The feature id for the '<em><b>Referent</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FILE__REFERENT = 4;

    /*
     * The number of structural features of the '<em>File</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FILE_FEATURE_COUNT = 5;

    /*
     * The meta object id for the '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.WorkspaceRootImpl <em>Workspace Root</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.WorkspaceRootImpl
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsephysicalPackageImpl#getWorkspaceRoot()
     * @generated
     */
	int WORKSPACE_ROOT = 3;

    /*
     * The feature id for the '<em><b>Attributes</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int WORKSPACE_ROOT__ATTRIBUTES = 0;

    /*
     * The feature id for the '<em><b>System</b></em>' container reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int WORKSPACE_ROOT__SYSTEM = 1;

    /*
     * The feature id for the '<em><b>Referent</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int WORKSPACE_ROOT__REFERENT = 2;

    /*
     * The number of structural features of the '<em>Workspace Root</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int WORKSPACE_ROOT_FEATURE_COUNT = 3;

    /*
     * The meta object id for the '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.LocalSystemImpl <em>Local System</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.LocalSystemImpl
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsephysicalPackageImpl#getLocalSystem()
     * @generated
     */
	int LOCAL_SYSTEM = 4;

    /*
     * The feature id for the '<em><b>System</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int LOCAL_SYSTEM__SYSTEM = 0;

    /*
     * The feature id for the '<em><b>Root</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int LOCAL_SYSTEM__ROOT = 1;

    /*
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int LOCAL_SYSTEM__NAME = 2;

    /*
     * The feature id for the '<em><b>Sub System Class Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int LOCAL_SYSTEM__SUB_SYSTEM_CLASS_NAME = 3;

    /*
     * The feature id for the '<em><b>System Implementation</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int LOCAL_SYSTEM__SYSTEM_IMPLEMENTATION = 4;

    /*
     * The feature id for the '<em><b>IP Address</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int LOCAL_SYSTEM__IP_ADDRESS = 5;

    /*
     * The feature id for the '<em><b>Mask</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int LOCAL_SYSTEM__MASK = 6;

    /*
     * The feature id for the '<em><b>Hash Code</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int LOCAL_SYSTEM__HASH_CODE = 7;

    /*
     * The number of structural features of the '<em>Local System</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int LOCAL_SYSTEM_FEATURE_COUNT = 8;


    /*
     * Returns the meta object for class '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.Project <em>Project</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Project</em>'.
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.Project
     * @generated
     */
	EClass getProject();

    /*
     * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.Project#getReferent <em>Referent</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Referent</em>'.
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.Project#getReferent()
     * @see #getProject()
     * @generated
     */
	EAttribute getProject_Referent();

    /*
     * Returns the meta object for class '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.Folder <em>Folder</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Folder</em>'.
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.Folder
     * @generated
     */
	EClass getFolder();

    /*
     * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.Folder#getReferent <em>Referent</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Referent</em>'.
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.Folder#getReferent()
     * @see #getFolder()
     * @generated
     */
	EAttribute getFolder_Referent();

    /*
     * Returns the meta object for class '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.File <em>File</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>File</em>'.
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.File
     * @generated
     */
	EClass getFile();

    /*
     * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.File#getReferent <em>Referent</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Referent</em>'.
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.File#getReferent()
     * @see #getFile()
     * @generated
     */
	EAttribute getFile_Referent();

    /*
     * Returns the meta object for class '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot <em>Workspace Root</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Workspace Root</em>'.
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot
     * @generated
     */
	EClass getWorkspaceRoot();

    /*
     * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot#getReferent <em>Referent</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Referent</em>'.
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot#getReferent()
     * @see #getWorkspaceRoot()
     * @generated
     */
	EAttribute getWorkspaceRoot_Referent();

    /*
     * Returns the meta object for class '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.LocalSystem <em>Local System</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Local System</em>'.
     * @see com.ibm.ftt.resources.eclipse.eclipsephysical.LocalSystem
     * @generated
     */
	EClass getLocalSystem();

    /*
     * Returns the factory that creates the instances of the model.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the factory that creates the instances of the model.
     * @generated
     */
	EclipsephysicalFactory getEclipsephysicalFactory();

}
