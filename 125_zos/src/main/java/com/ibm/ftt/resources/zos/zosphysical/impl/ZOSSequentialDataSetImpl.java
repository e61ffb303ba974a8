package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Sequential Data Set</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl#getSize <em>Size</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl#getNameWithoutExtension <em>Name Without Extension</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl#getFileExtension <em>File Extension</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ZOSSequentialDataSetImpl extends ZOSDataSetImpl implements ZOSSequentialDataSet {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSize()
	 * @generated
	 * @ordered
	 */
	protected static final long SIZE_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSize()
	 * @generated
	 * @ordered
	 */
	protected long size = SIZE_EDEFAULT;

	/**
	 * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getNameWithoutExtension()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getNameWithoutExtension()
	 * @generated
	 * @ordered
	 */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFileExtension()
	 * @generated
	 * @ordered
	 */
	protected static final String FILE_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFileExtension()
	 * @generated
	 * @ordered
	 */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ZOSSequentialDataSetImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return ZosphysicalPackage.eINSTANCE.getZOSSequentialDataSet();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public long getSize() {
		return size;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSize(long newSize) {
		long oldSize = size;
		size = newSize;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldSize, size));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getNameWithoutExtension() {
		return nameWithoutExtension;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setNameWithoutExtension(String newNameWithoutExtension) {
		String oldNameWithoutExtension = nameWithoutExtension;
		nameWithoutExtension = newNameWithoutExtension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldNameWithoutExtension, nameWithoutExtension));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getFileExtension() {
		MVSFileMapping fileMapping = getMVSFileMapping();
		return fileMapping.getLocalFileExtension();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setFileExtension(String newFileExtension) {
		MVSFileMapping fileMapping = getMVSFileMappingOverride();
		fileMapping.setLocalFileExtension(newFileExtension);
		setMVSFileMappingOverride(fileMapping);
		
		while (newFileExtension != null && !newFileExtension.equalsIgnoreCase(getMvsResource().getExtension()))
		{
			try {
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSSequentialDataSetImpl#setFileExtension() - getFileExtension() does not match new file extension.   Sleeping for 0.05 second"); //$NON-NLS-1$ //$NON-NLS-2$
				Thread.sleep(50);
			} catch (InterruptedException e) {
				LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
				Thread.currentThread().interrupt();
				break;
			}	
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSSequentialDataSetImpl#setFileExtension() - getFileExtension() matches new file extension."); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void appendContent(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
// begin-user-code
		appendContent(source, force, null, monitor);
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void appendContent(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
// begin-user-code
		
		IFile file = null;
		try {
			
			file = getMvsResource().getFile(null);
			file.appendContents(
				source, 
				force, 
				false, 
				monitor);
    	    
			setContents(file.getContents(), force, encoding, monitor);
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435465, e); //$NON-NLS-1$
		}
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public InputStream getContents() throws OperationFailedException {
// begin-user-code
		return getContents(true);		
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public InputStream getContents(boolean force) throws OperationFailedException {
// begin-user-code
		InputStream is = null;
		try {
			is = getMvsResource().getFile(null).getContents();
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435458, e); //$NON-NLS-1$
		}
		
		return is;
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
// begin-user-code
		setContents(source, force, null, monitor);
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
// begin-user-code
		setContents(null, source, force, encoding, monitor);
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
// begin-user-code
		
		doSetContents(hostCodepage, source, force, encoding, false, null, monitor);
				
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
// begin-user-code
		create(source, force, null, monitor);
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IZContentType getContentType() {
// begin-user-code
		
		// Content types are not supported for MVS resources
		throw new UnsupportedOperationException();
				
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 1:
					if (volume != null)
						msgs = ((InternalEObject)volume).eInverseRemove(this, 1, ZOSVolume.class, msgs);
					return basicSetVolume((ZOSVolume)otherEnd, msgs);
				case 3:
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 3, msgs);
				default:
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return basicSetAttributes(null, msgs);
				case 1:
					return basicSetVolume(null, msgs);
				case 3:
					return eBasicSetContainer(null, 3, msgs);
				case 4:
					return basicSetCharacteristics(null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case 3:
					return eContainer.eInverseRemove(this, 2, ZOSCatalog.class, msgs);
				default:
					return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		return eContainer.eInverseRemove(this, -1 - eContainerFeatureID, null, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getAttributes();
			case 1:
				if (resolve) return getZOSVolume();
				return basicGetVolume();
			case 2:
				return getName();
			case 3:
				return getCatalog();
			case 4:
				return getCharacteristics();
			case 5:
				return new Long(getSize());
			case 6:
				return getNameWithoutExtension();
			case 7:
				return getFileExtension();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setAttributes((ResourceAttributes)newValue);
				return;
			case 1:
				setVolume((ZOSVolume)newValue);
				return;
			case 2:
				setName((String)newValue);
				return;
			case 3:
				setCatalog((ZOSCatalog)newValue);
				return;
			case 4:
				setCharacteristics((DataSetCharacteristics)newValue);
				return;
			case 5:
				setSize(((Long)newValue).longValue());
				return;
			case 6:
				setNameWithoutExtension((String)newValue);
				return;
			case 7:
				setFileExtension((String)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setAttributes((ResourceAttributes)null);
				return;
			case 1:
				setVolume((ZOSVolume)null);
				return;
			case 2:
				setName(NAME_EDEFAULT);
				return;
			case 3:
				setCatalog((ZOSCatalog)null);
				return;
			case 4:
				setCharacteristics((DataSetCharacteristics)null);
				return;
			case 5:
				setSize(SIZE_EDEFAULT);
				return;
			case 6:
				setNameWithoutExtension(NAME_WITHOUT_EXTENSION_EDEFAULT);
				return;
			case 7:
				setFileExtension(FILE_EXTENSION_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return attributes != null;
			case 1:
				return volume != null;
			case 2:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 3:
				return getCatalog() != null;
			case 4:
				return characteristics != null;
			case 5:
				return size != SIZE_EDEFAULT;
			case 6:
				return NAME_WITHOUT_EXTENSION_EDEFAULT == null ? nameWithoutExtension != null : !NAME_WITHOUT_EXTENSION_EDEFAULT.equals(nameWithoutExtension);
			case 7:
				return FILE_EXTENSION_EDEFAULT == null ? fileExtension != null : !FILE_EXTENSION_EDEFAULT.equals(fileExtension);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		if (baseClass == IPhysicalFile.class) {
			switch (derivedFeatureID) {
				case 5: return 1;
				case 6: return 2;
				case 7: return 3;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == IPhysicalFile.class) {
			switch (baseFeatureID) {
				case 1: return 5;
				case 2: return 6;
				case 3: return 7;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public FileCharacteristics getFileCharacteristics() {
// begin-user-code
		return getFileCharacteristics(false);
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public FileCharacteristics getFileCharacteristics(boolean force) {
// begin-user-code
		MVSResource mvsResource = getMvsResource();
		try {
			mvsResource.setResourceProperties(force, new NullProgressMonitor());
		} catch (RemoteFileException e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
		}
		FileCharacteristics fileCharacteristics = ZosphysicalFactory.eINSTANCE.createFileCharacteristics();
		fileCharacteristics.setHasBadHex(mvsResource.isBadHex());
		fileCharacteristics.setHasSeqNos(mvsResource.isSeqNo());
		fileCharacteristics.setModLevel(""); //$NON-NLS-1$
		fileCharacteristics.setBadHexChars(mvsResource.getBadHexChars());
		return fileCharacteristics;
// end-user-code
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Object getAdapter(Class adapter) {
// begin-user-code
		return Platform.getAdapterManager().getAdapter(this, adapter);
// end-user-code
	}
	// begin-user-code
	
	/**
	 * Creates the data set on the host with the given contents.
	 * @param source
	 * @param force
	 * @param encoding
	 * @param monitor
	 * @throws OperationFailedException 
	 */
	public void create(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		MVSResource mvsResource = getMvsResource();
		if (mvsResource != null){
			try {
				mvsResource.putFile(source, encoding, monitor);
			} catch (Exception e) {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435456, e); //$NON-NLS-1$
			}
		}
	}
	
	@Override
	protected void renameShadowResources(String oldName, String newName) 
	{
        if (getShadowMapKeeper() == null)
            return; // nothing to remap
        IFile shadow = getShadowMapKeeper().getSavedShadowFile();
        if (shadow != null){
        	// get the expected shadow name without the prefix
        	String expectedShadowName = name.substring(name.indexOf('.') + 1);
        	// rename the shadow to the data set name without its prefix if it differs
        	if (!expectedShadowName.equals(shadow.getName()))
        	{
        		super.renameShadowResources(oldName, expectedShadowName);
        	}
        }
	}
	
	public void shadowResourceRenamed(IResource oldShadow, IResource newShadow) throws OperationFailedException
	{
		String dsName = getName();
		String newShadowName = newShadow.getName();
		String expectedShadowName = dsName.substring(dsName.indexOf('.') + 1);
		if (!expectedShadowName.equals(newShadowName))
		{
			isSynchronizingShadowResourceChange = true;
            String prefix = dsName.substring(0, dsName.indexOf('.'));
            String newDSName = prefix + '.' + newShadowName;
            
    		String repositoryId = ZOSResourceShadowMap.INSTANCE.getRepositoryId(this);
    		ZOSResourceShadowMap.INSTANCE.remove(this);    		
    		try {    			    			
    			doRename(newDSName);
    			ZOSResourceShadowMap.INSTANCE.put(this, newShadow, repositoryId, true);
            } catch (OperationFailedException e) {
                // the rename failed, so drop the saved shadow file
                clearShadowMapKeeper();
                throw e;
            } finally {
                isSynchronizingShadowResourceChange = false;
            }
		}
	}
	
	protected boolean isFile()
	{
		return true;
	}

	// end-user-code
} // ZOSSequentialDataSetImpl
