package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSObject;

import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.widgets.Display;

/**
 * Abstract implementation for MVS Filesystem Objects. 
 */
public abstract class AbstractMVSObject implements IMVSObject {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The default value of the '{@link #isDeleted() <em>Deleted</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isDeleted()
	 * @generated
	 * @ordered
	 */
	protected static final boolean DELETED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDeleted() <em>Deleted</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isDeleted()
	 * @generated
	 * @ordered
	 */
	protected boolean deleted = DELETED_EDEFAULT;

	/**
	 * The default value of the '{@link #getDataElement() <em>Data Element</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDataElement()
	 * @generated
	 * @ordered
	 */
	protected static final DataElement DATA_ELEMENT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDataElement() <em>Data Element</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDataElement()
	 * @generated
	 * @ordered
	 */
	protected DataElement dataElement = DATA_ELEMENT_EDEFAULT;

	/**
	 * The default value of the '{@link #getISystem() <em>ISystem</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getISystem()
	 * @generated 
	 * @ordered
	 */
	protected static final IHost ISYSTEM_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getISystem() <em>ISystem</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getISystem()
	 * @generated
	 * @ordered
	 */
	protected IHost iSystem = ISYSTEM_EDEFAULT;

	protected IMVSObject _container;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected AbstractMVSObject() {
		super();
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMVSObject#isDeleted()
	 */
	public boolean isDeleted() {
		if (deleted || (getDataElement() != null && getDataElement().isDeleted()))
			return true;
		return false;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMVSObject#setDeleted(boolean)
	 */
	public void setDeleted(boolean newDeleted) {
		deleted = newDeleted;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMVSObject#getDataElement()
	 */
	public DataElement getDataElement() {
		if (deleted) {
			throw new RuntimeException("deleted object"); //$NON-NLS-1$
		}
		return dataElement;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMVSObject#setDataElement(DataElement)
	 */
	public void setDataElement(DataElement newDataElement) {
		dataElement = newDataElement;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMVSObject#getISystem()
	 */
	public IHost getISystem() {
		return iSystem;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMVSObject#setISystem(IHost)
	 */
	public void setISystem(IHost newISystem) {
		iSystem = newISystem;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMVSObject#getMinerVersion()
	 */
	public String getMinerVersion() {
		return getMVSFileSystem().getMinerVersion();
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMVSObject#isMinerSince(String)
	 */
	public boolean isMinerSince(String since) {
		return getMVSFileSystem().isMinerSince(since);
	}

	/**
	 * @return The root data element of the hierarchy.
	 */
	protected DataElement getFileSystemMinerElement() {
		return getMVSFileSystem().getFileSystemMinerElement();
	}

	/**
	 * Pauses processing for the specified interval while allowing the
	 * current display to stay responsive
	 */
	protected void pauseProcessing(long interval){
		try {
			Thread.sleep(interval);
		} catch (InterruptedException e) {
			throw new OperationCanceledException();
		}
		// This call only makes sense when executing a job on the shared UI thread
		Display display = Display.getCurrent();
		while(display != null && display.readAndDispatch()){
		}
	}

	/**
	 * Convenience method returning the registered DataStore instance
	 */
	protected DataStore getDataStore(){
		return getMVSFileSystem().getDataStore();
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMVSObject#getMVSFileSystem()
	 */
	public abstract IMVSFileSystem getMVSFileSystem();

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (deleted: "); //$NON-NLS-1$
		result.append(deleted);
		result.append(", DataElement: "); //$NON-NLS-1$
		result.append(dataElement);
		result.append(", ISystem: "); //$NON-NLS-1$
		result.append(iSystem);
		result.append(')');
		return result.toString();
	}

}
