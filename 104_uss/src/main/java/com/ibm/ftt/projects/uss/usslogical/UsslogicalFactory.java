package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.uss.usslogical.impl.LHFSSoftLinkState;
import com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage
 */
public interface UsslogicalFactory extends EFactory {
	/**
	 * Both soft link state create methods return LHFSSoftLinkState, which lives in the impl
	 * package, so this public factory interface depends on an implementation type.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	UsslogicalFactory eINSTANCE = new UsslogicalFactoryImpl();

	/**
	 * Returns a new object of class '<em>LHFS Soft Link</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS Soft Link</em>'.
	 */
	LHFSSoftLink createLHFSSoftLink();

	/**
	 * Returns a new object of class '<em>LHFS File</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS File</em>'.
	 */
	LHFSFile createLHFSFile();

	/**
	 * Returns a new object of class '<em>LHFS Directory</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS Directory</em>'.
	 */
	LHFSDirectory createLHFSDirectory();

	/**
	 * Returns a new object of class '<em>LHFS Project</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS Project</em>'.
	 */
	LHFSProject createLHFSProject();

	/**
	 * Returns a new object of class '<em>LHFS File Online State</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS File Online State</em>'.
	 */
	LHFSFileState createLHFSFileOnlineState();

	/**
	 * Returns a new object of class '<em>LHFS File Offline State</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS File Offline State</em>'.
	 */
	LHFSFileState createLHFSFileOfflineState();

	/**
	 * Returns a new object of class '<em>LHFS Soft Link Online State</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS Soft Link Online State</em>'.
	 */
	LHFSSoftLinkState createLHFSSoftLinkOnlineState();

	/**
	 * Returns a new object of class '<em>LHFS Soft Link Offline State</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS Soft Link Offline State</em>'.
	 */
	LHFSSoftLinkState createLHFSSoftLinkOfflineState();

	/**
	 * Returns a new object of class '<em>LHFS Directory Online State</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS Directory Online State</em>'.
	 */
	LHFSDirectoryState createLHFSDirectoryOnlineState();

	/**
	 * Returns a new object of class '<em>LHFS Directory Offline State</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS Directory Offline State</em>'.
	 */
	LHFSDirectoryState createLHFSDirectoryOfflineState();

	/**
	 * Returns a new object of class '<em>LHFS Project State</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS Project State</em>'.
	 */
	LHFSProjectState createLHFSProjectState();

	/**
	 * Returns a new object of class '<em>LHFS Project Online State</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS Project Online State</em>'.
	 */
	LHFSProjectOnlineState createLHFSProjectOnlineState();

	/**
	 * Returns a new object of class '<em>LHFS Project Offline State</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>LHFS Project Offline State</em>'.
	 */
	LHFSProjectOfflineState createLHFSProjectOfflineState();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 */
	UsslogicalPackage getUsslogicalPackage();

}
