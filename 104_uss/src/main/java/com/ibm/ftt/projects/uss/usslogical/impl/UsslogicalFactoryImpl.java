package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.uss.usslogical.LHFSDirectory;
import com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryState;
import com.ibm.ftt.projects.uss.usslogical.LHFSFile;
import com.ibm.ftt.projects.uss.usslogical.LHFSFileState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOfflineState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOnlineState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectState;
import com.ibm.ftt.projects.uss.usslogical.LHFSSoftLink;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalFactory;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;

import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class UsslogicalFactoryImpl extends EFactoryImpl implements UsslogicalFactory {

	/**
	* Defines the copyright notices
	* 
	* @generated NOT
	*/
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSSoftLink createLHFSSoftLink() {
		LHFSSoftLinkImpl lhfsSoftLink = new LHFSSoftLinkImpl();
		return lhfsSoftLink;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSFile createLHFSFile() {
		LHFSFileImpl lhfsFile = new LHFSFileImpl();
		return lhfsFile;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSDirectory createLHFSDirectory() {
		LHFSDirectoryImpl lhfsDirectory = new LHFSDirectoryImpl();
		return lhfsDirectory;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSProject createLHFSProject() {
		LHFSProjectImpl lhfsProject = new LHFSProjectImpl();
		return lhfsProject;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSFileState createLHFSFileOnlineState() {
		LHFSFileOnlineStateImpl lhfsFileOnlineState = new LHFSFileOnlineStateImpl();
		return lhfsFileOnlineState;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSFileState createLHFSFileOfflineState() {
		LHFSFileOfflineStateImpl lhfsFileOfflineState = new LHFSFileOfflineStateImpl();
		return lhfsFileOfflineState;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSSoftLinkState createLHFSSoftLinkOnlineState() {
		LHFSSoftLinkOnlineStateImpl lhfsSoftLinkOnlineState = new LHFSSoftLinkOnlineStateImpl();
		return lhfsSoftLinkOnlineState;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSSoftLinkState createLHFSSoftLinkOfflineState() {
		LHFSSoftLinkOfflineStateImpl lhfsSoftLinkOfflineState = new LHFSSoftLinkOfflineStateImpl();
		return lhfsSoftLinkOfflineState;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSDirectoryState createLHFSDirectoryOnlineState() {
		LHFSDirectoryOnlineStateImpl lhfsDirectoryOnlineState = new LHFSDirectoryOnlineStateImpl();
		return lhfsDirectoryOnlineState;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSDirectoryState createLHFSDirectoryOfflineState() {
		LHFSDirectoryOfflineStateImpl lhfsDirectoryOfflineState = new LHFSDirectoryOfflineStateImpl();
		return lhfsDirectoryOfflineState;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSProjectState createLHFSProjectState() {
		LHFSProjectStateImpl lhfsProjectState = new LHFSProjectStateImpl();
		return lhfsProjectState;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSProjectOnlineState createLHFSProjectOnlineState() {
		LHFSProjectOnlineStateImpl lhfsProjectOnlineState = new LHFSProjectOnlineStateImpl();
		return lhfsProjectOnlineState;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSProjectOfflineState createLHFSProjectOfflineState() {
		LHFSProjectOfflineStateImpl lhfsProjectOfflineState = new LHFSProjectOfflineStateImpl();
		return lhfsProjectOfflineState;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public UsslogicalPackage getUsslogicalPackage() {
		return (UsslogicalPackage)getEPackage();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public static UsslogicalPackage getPackage() {
		return UsslogicalPackage.eINSTANCE;
	}

} // end class
