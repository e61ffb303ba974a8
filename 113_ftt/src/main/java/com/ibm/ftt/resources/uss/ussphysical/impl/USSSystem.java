package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class USSSystem implements IUSSSystem {
	// Storage for the login name of the USS system.
	String _userId = null;
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" +
		" Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystem()
	 * @generated
	 * @ordered
	 */
	protected List<IOSImage> system = null;

	/**
	 * The cached value of the '{@link #getRoot() <em>Root</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRoot()
	 * @generated
	 * @ordered
	 */
	protected IResourceRoot root = null;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getSubSystemClassName() <em>Sub System Class Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSubSystemClassName()
	 * @generated
	 * @ordered
	 */
	protected static final String SUB_SYSTEM_CLASS_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSubSystemClassName() <em>Sub System Class Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSubSystemClassName()
	 * @generated
	 * @ordered
	 */
	protected String subSystemClassName = SUB_SYSTEM_CLASS_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getSystemImplementation() <em>System Implementation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystemImplementation()
	 * @generated
	 * @ordered
	 */
	protected static final Object SYSTEM_IMPLEMENTATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSystemImplementation() <em>System Implementation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystemImplementation()
	 * @generated
	 * @ordered
	 */
	protected Object systemImplementation = SYSTEM_IMPLEMENTATION_EDEFAULT;

	/**
	 * The default value of the '{@link #getIpAddress() <em>Ip Address</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIpAddress()
	 * @generated
	 * @ordered
	 */
	protected static final String IP_ADDRESS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getIpAddress() <em>Ip Address</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIpAddress()
	 * @generated
	 * @ordered
	 */
	protected String ipAddress = IP_ADDRESS_EDEFAULT;

	/**
	 * The default value of the '{@link #getMask() <em>Mask</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMask()
	 * @generated
	 * @ordered
	 */
	protected static final int MASK_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getMask() <em>Mask</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMask()
	 * @generated
	 * @ordered
	 */
	protected int mask = MASK_EDEFAULT;

	/**
	 * The default value of the '{@link #getHashCode() <em>Hash Code</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHashCode()
	 * @generated
	 * @ordered
	 */
	protected static final int HASH_CODE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getHashCode() <em>Hash Code</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHashCode()
	 * @generated
	 * @ordered
	 */
	protected int hashCode = HASH_CODE_EDEFAULT;


	protected USSSystem() {
		super();
	}

	public IResourceRoot getRoot() {
		return root;
	}

	public IResourceRoot basicGetRoot() {
		return root;
	}

	public void setRoot(IResourceRoot newRoot) {
		if (newRoot != root) {
			root = newRoot;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public String getSubSystemClassName() {
		return subSystemClassName;
	}

	public void setSubSystemClassName(String newSubSystemClassName) {
		subSystemClassName = newSubSystemClassName;
	}

	public Object getSystemImplementation() {
		return systemImplementation;
	}

	public void setSystemImplementation(Object newSystemImplementation) {
		systemImplementation = newSystemImplementation;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String newIpAddress) {
		ipAddress = newIpAddress;
	}
	
	public String getUserId() {
		return this._userId;
	}
	public void setUserId(String userId) {
		this._userId = userId;
	}
	
	public int getMask() {
		return mask;
	}

	public void setMask(int newMask) {
		mask = newMask;
	}

	public int getHashCode() {
		return hashCode;
	}

	public void setHashCode(int newHashCode) {
		hashCode = newHashCode;
	}

	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		result.append(name);
		result.append(", subSystemClassName: "); //$NON-NLS-1$
		result.append(subSystemClassName);
		result.append(", systemImplementation: "); //$NON-NLS-1$
		result.append(systemImplementation);
		result.append(", ipAddress: "); //$NON-NLS-1$
		result.append(ipAddress);
		result.append(", mask: "); //$NON-NLS-1$
		result.append(mask);
		result.append(", hashCode: "); //$NON-NLS-1$
		result.append(hashCode);
		result.append(')');
		return result.toString();
	}

	public boolean isConnected() {

		boolean isConnected = false;
		ISubSystem ss = PBResourceUssUtils.getFileSubSystem(this);
		if (ss != null) {
			isConnected = ss.isConnected() && !ss.isConnectionError();
		}
		return isConnected;
	}

	
	 
	public void connect() throws Exception  {		
		ISubSystem ss = PBResourceUssUtils.getFileSubSystem(this);
		try {
			ss.connect(new NullProgressMonitor(), false);
		} catch (Exception e) {
			System.out.println("USSSystemImpl::connect - Caught exception connecting to system " + this.getName() +": " + e);
			throw e;
		} 	
		
	}
	
	public IRemoteCommand getCommandObject(){
		
		return null;
	}
	
	protected int hostConfigurationType = 0;
	public int getHostConfigurationType() {
		return hostConfigurationType;
	}
	public void setHostConfigurationType(int type) {
		this.hostConfigurationType = type;
	}

}
