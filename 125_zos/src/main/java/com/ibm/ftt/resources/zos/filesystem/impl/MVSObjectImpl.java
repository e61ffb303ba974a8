package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.rse.mvs.util.MVSVersion;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.widgets.Display;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MVS Object</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSObjectImpl#isDeleted <em>Deleted</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSObjectImpl#getDataElement <em>Data Element</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSObjectImpl#getISystem <em>ISystem</em>}</li>
 * </ul>
 * </p>
 * @generated
 */
public abstract class MVSObjectImpl extends EObjectImpl implements MVSObject
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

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
	 * @generated NOT
	 * @ordered
	 */
	protected static final DataElement DATA_ELEMENT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDataElement() <em>Data Element</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDataElement()
	 * @generated NOT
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
	 * @generated NOT
	 * @ordered
	 */
	protected IHost iSystem = ISYSTEM_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */

	protected MVSObjectImpl()
	{
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass()
	{
		return FilesystemPackage.eINSTANCE.getMVSObject();
	}

	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean isDeleted() {
		if (deleted || (getDataElement() != null && getDataElement().isDeleted())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDeleted(boolean newDeleted)
	{
		boolean oldDeleted = deleted;
		deleted = newDeleted;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldDeleted, deleted));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public DataElement getDataElement()
	{
		if (deleted)
		{
			throw new RuntimeException("deleted object"); //$NON-NLS-1$
		}
		
		return dataElement;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setDataElement(DataElement newDataElement)
	{
		_minerElement = null;
		_minerVersion = null;
		_mvsVersion = null;	
		DataElement oldDataElement = dataElement;
		dataElement = newDataElement;
		_dataStore = dataElement != null ? dataElement.getDataStore() : null;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldDataElement, dataElement));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IHost getISystem()
	{
		return iSystem;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setISystem(IHost newISystem)
	{
		IHost oldISystem = iSystem;
		iSystem = newISystem;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldISystem, iSystem));
	}
	
	public String getMinerVersion()
	{
		if (_minerVersion == null)
		{	
			DataElement minerInfo = getFileSystemMinerElement();
			if (minerInfo != null)
			{	
				DataElement minerElement = minerInfo.getParent();
				if (minerElement != null)
				{	
					_minerVersion = minerElement.getSource();
					if (_minerVersion.equals("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner")) //$NON-NLS-1$
					{
						_minerVersion = "6.0"; //$NON-NLS-1$
					}
				}
			 }
		 }
		
		if (_minerVersion == null)
		{
			LogUtil.log(IStatus.ERROR, "MVSObjectImpl#getMinerVersion() - Unable to determine the miner version for " + getDataElement().getName(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return _minerVersion;
	}	
	
	public boolean isMinerSince(String since) {
	  if (_mvsVersion == null)
	  {	
		  _mvsVersion = new MVSVersion(getMinerVersion());
	  }
	  return _mvsVersion.isSince(since);	
	}

		
	public DataElement getFileSystemMinerElement()
	{
		if (_minerElement == null || (_minerElement.getDataStore() != getDataStore()))
		{
			 long timeLimit = 30000; // wait up to 30 seconds
			 long timeElapsed = 0;
			 long timeToPause = 100;
			 _minerElement = getDataStore().findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner"); //$NON-NLS-1$
			 while (_minerElement == null && timeElapsed < timeLimit)
			 {
				// pause the UI thread just a little while we wait for the ussResponse to be set
				pauseProcessing(timeToPause);
				timeElapsed += timeToPause;
				_minerElement = getDataStore().findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner"); //$NON-NLS-1$
				if (_minerElement != null)
				{
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, //$NON-NLS-1$
							    "MVSObjectImpl#getFileSystemMinerElement() - Waited " + (timeElapsed / 1000) + " for ussResponse to be set"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			 }
		}
		
		return _minerElement;
    }
    
    
    protected void pauseProcessing(long interval) 
    {
	   try
	   {				
			Thread.sleep(interval);
	   }
		catch (InterruptedException e)
		{
			throw new OperationCanceledException();
		}	

		// Keep processing events the UI thread may have 
		Display display = Display.getCurrent();
		while (display != null && display.readAndDispatch()) 
		{
		    // do nothing here 
		}
    }
    private DataElement _minerElement = null;
    private String _minerVersion = null;
    private MVSVersion _mvsVersion = null;
    private DataStore _dataStore = null;
    protected DataStore getDataStore() {return _dataStore;}  
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public abstract MVSFileSystem getMVSFileSystem();

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				return isDeleted() ? Boolean.TRUE : Boolean.FALSE;
			case 1:
				return getDataElement();
			case 2:
				return getISystem();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				setDeleted(((Boolean)newValue).booleanValue());
				return;
			case 1:
				setDataElement((DataElement)newValue);
				return;
			case 2:
				setISystem((IHost)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				setDeleted(DELETED_EDEFAULT);
				return;
			case 1:
				setDataElement(DATA_ELEMENT_EDEFAULT);
				return;
			case 2:
				setISystem(ISYSTEM_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				return deleted != DELETED_EDEFAULT;
			case 1:
				return DATA_ELEMENT_EDEFAULT == null ? dataElement != null : !DATA_ELEMENT_EDEFAULT.equals(dataElement);
			case 2:
				return ISYSTEM_EDEFAULT == null ? iSystem != null : !ISYSTEM_EDEFAULT.equals(iSystem);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String toString()
	{
		if (eIsProxy())
			return super.toString();
	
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

} // MVSObjectImpl
