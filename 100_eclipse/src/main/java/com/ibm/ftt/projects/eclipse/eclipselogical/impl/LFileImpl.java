/*
 * An EMF model object for a logical file that caches a name, a full path, a name without extension
 * and an extension, and refers to a physical File. Each setter keeps the old value and sends a SET
 * notification only when adapters are listening. The reflective eGet, eSet, eUnset and eIsSet
 * methods map each feature ID from EclipselogicalPackage to those same accessors, so generic EMF
 * code and direct callers see the same values. The referent can be held as a proxy and is resolved
 * the first time getReferent runs. The logical parent, the staleness level and the resource
 * publisher are plain fields outside the EMF feature set.
 */
package com.ibm.ftt.projects.eclipse.eclipselogical.impl;

import com.ibm.ftt.projects.core.impl.logical.ILogicalResourceImpl;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipselogicalPackage;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFile;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;

import java.io.InputStream;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>LFile</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LFileImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LFileImpl#getFullPath <em>Full Path</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LFileImpl#getNameWithoutExtension <em>Name Without Extension</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LFileImpl#getFileExtension <em>File Extension</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.eclipse.eclipselogical.impl.LFileImpl#getReferent <em>Referent</em>}</li>
 * </ul>
 */
public class LFileImpl extends ILogicalResourceImpl implements LFile {
	/**
	 * The copyright statement.
	 */
	public static final String  COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * @see #getFullPath()
	 */
	protected static final IPath FULL_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * @see #getFullPath()
	 */
	protected IPath fullPath = FULL_PATH_EDEFAULT;

	/**
	 * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 * @see #getNameWithoutExtension()
	 */
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 * @see #getNameWithoutExtension()
	 */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * @see #getFileExtension()
	 */
	protected static final String FILE_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * @see #getFileExtension()
	 */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;

	/**
	 * The cached value of the '{@link #getReferent() <em>Referent</em>}' reference.
	 * @see #getReferent()
	 */
	protected File referent = null;

	/**
	 * Not an EMF feature, so setLogicalParent sends no notification and the reflective methods
	 * never see this value.
	 */
	protected ILogicalContainer logicalParent		= null;
	/**
	 * Staleness level reported by getStalenessLevel; it starts at 0 and is changed only through
	 * setStalenessLevel, again with no notification.
	 */
	protected int		_stale				= 0;
	/**
	 * Stays null until the first call to getResourcePublisher creates it.
	 */
	private IResourcePublisher fResourcePublisher;

	protected LFileImpl() {
		super();
	}

	/**
	 * Reading the package singleton runs the package's init, which builds the LFile metadata
	 * before it is returned.
	 */
	protected EClass eStaticClass() {
		return EclipselogicalPackage.eINSTANCE.getLFile();
	}

	public String getName() {
		return name;
	}

	/**
	 * The old value is saved before the assignment so the notification can carry both values; for
	 * example, renaming "a.txt" to "b.txt" sends SET on feature 0 with old "a.txt" and new
	 * "b.txt".
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EclipselogicalPackage.LFILE__NAME, oldName, name));
	}

	public IPath getFullPath() {
		return fullPath;
	}

	public void setFullPath(IPath newFullPath) {
		IPath oldFullPath = fullPath;
		fullPath = newFullPath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EclipselogicalPackage.LFILE__FULL_PATH, oldFullPath, fullPath));
	}

	/**
	 * Resolves lazily: if the stored File is a proxy, eResolveProxy tries to load the real object
	 * and the field is replaced, so later calls skip this step. A RESOLVE notification goes out
	 * only when resolution produced a different object; an unresolvable proxy is returned
	 * unchanged.
	 */
	public Resource getReferent() {
		if (referent != null && ((AbstractPhysicalResource)referent).eIsProxy()) {
			File oldReferent = referent;
			referent = (File)eResolveProxy((InternalEObject)referent);
			if (referent != oldReferent) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, EclipselogicalPackage.LFILE__REFERENT, oldReferent, referent));
			}
		}
		return referent;
	}

	/**
	 * Returns the stored value without resolving a proxy; eGet uses this when its caller passes
	 * resolve=false.
	 */
	public File basicGetReferent() {
		return referent;
	}

	/**
	 * The argument is cast to File, so a Resource of any other type throws ClassCastException;
	 * null is accepted and clears the reference.
	 */
	public void setReferent(Resource newReferent) {
		File oldReferent = referent;
		referent = (File)newReferent;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EclipselogicalPackage.LFILE__REFERENT, oldReferent, referent));
	}

	public void delete(boolean force, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public void rename(String newName) {
		throw new UnsupportedOperationException();
	}

	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	public void refresh(int depth, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public void releasePhysicalConnections() {
		throw new UnsupportedOperationException();
	}

	public InputStream getContents(boolean force) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void opname() {
		throw new UnsupportedOperationException();
	}

	public String getNameWithoutExtension() {
		return nameWithoutExtension;
	}

	public void setNameWithoutExtension(String newNameWithoutExtension) {
		String oldNameWithoutExtension = nameWithoutExtension;
		nameWithoutExtension = newNameWithoutExtension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EclipselogicalPackage.LFILE__NAME_WITHOUT_EXTENSION, oldNameWithoutExtension, nameWithoutExtension));
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String newFileExtension) {
		String oldFileExtension = fileExtension;
		fileExtension = newFileExtension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EclipselogicalPackage.LFILE__FILE_EXTENSION, oldFileExtension, fileExtension));
	}

	public void run() {
		throw new UnsupportedOperationException();
	}

	public void debug() {
		throw new UnsupportedOperationException();
	}

	public InputStream getContents() throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void setContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void setContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	/**
	 * eDerivedStructuralFeatureID converts the feature into this class's numbering (name 0 through
	 * referent 4); an ID outside these cases falls through to the dynamic feature store.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case EclipselogicalPackage.LFILE__NAME:
				return getName();
			case EclipselogicalPackage.LFILE__FULL_PATH:
				return getFullPath();
			case EclipselogicalPackage.LFILE__NAME_WITHOUT_EXTENSION:
				return getNameWithoutExtension();
			case EclipselogicalPackage.LFILE__FILE_EXTENSION:
				return getFileExtension();
			case EclipselogicalPackage.LFILE__REFERENT:
				// With resolve=false a proxy referent is returned as it is, leaving the field
				// untouched.
				if (resolve) return getReferent();
				return basicGetReferent();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Each value is cast to the feature's type before the typed setter runs, so a value of the
	 * wrong type throws ClassCastException and the field keeps its old value.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case EclipselogicalPackage.LFILE__NAME:
				setName((String)newValue);
				return;
			case EclipselogicalPackage.LFILE__FULL_PATH:
				setFullPath((IPath)newValue);
				return;
			case EclipselogicalPackage.LFILE__NAME_WITHOUT_EXTENSION:
				setNameWithoutExtension((String)newValue);
				return;
			case EclipselogicalPackage.LFILE__FILE_EXTENSION:
				setFileExtension((String)newValue);
				return;
			case EclipselogicalPackage.LFILE__REFERENT:
				setReferent((File)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Every default is null, so unsetting any feature assigns null through its setter, which still
	 * notifies listeners.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case EclipselogicalPackage.LFILE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case EclipselogicalPackage.LFILE__FULL_PATH:
				setFullPath(FULL_PATH_EDEFAULT);
				return;
			case EclipselogicalPackage.LFILE__NAME_WITHOUT_EXTENSION:
				setNameWithoutExtension(NAME_WITHOUT_EXTENSION_EDEFAULT);
				return;
			case EclipselogicalPackage.LFILE__FILE_EXTENSION:
				setFileExtension(FILE_EXTENSION_EDEFAULT);
				return;
			case EclipselogicalPackage.LFILE__REFERENT:
				setReferent((File)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Because every default is null, a feature counts as set exactly when its field is non-null;
	 * the referent test reads the field directly and never resolves a proxy.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case EclipselogicalPackage.LFILE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case EclipselogicalPackage.LFILE__FULL_PATH:
				return FULL_PATH_EDEFAULT == null ? fullPath != null : !FULL_PATH_EDEFAULT.equals(fullPath);
			case EclipselogicalPackage.LFILE__NAME_WITHOUT_EXTENSION:
				return NAME_WITHOUT_EXTENSION_EDEFAULT == null ? nameWithoutExtension != null : !NAME_WITHOUT_EXTENSION_EDEFAULT.equals(nameWithoutExtension);
			case EclipselogicalPackage.LFILE__FILE_EXTENSION:
				return FILE_EXTENSION_EDEFAULT == null ? fileExtension != null : !FILE_EXTENSION_EDEFAULT.equals(fileExtension);
			case EclipselogicalPackage.LFILE__REFERENT:
				return referent != null;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * A proxy prints only the superclass text; otherwise the four attributes are appended, for
	 * example " (name: a.txt, fullPath: /P/a.txt, nameWithoutExtension: a, fileExtension: txt)".
	 * The referent is not included.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		result.append(name);
		result.append(", fullPath: "); //$NON-NLS-1$
		result.append(fullPath);
		result.append(", nameWithoutExtension: "); //$NON-NLS-1$
		result.append(nameWithoutExtension);
		result.append(", fileExtension: "); //$NON-NLS-1$
		result.append(fileExtension);
		result.append(')');
		return result.toString();
	}

	public ILogicalContainer getLogicalParent() {
		return logicalParent;
	}

	public void setLogicalParent(ILogicalContainer newParent) {
		logicalParent = newParent;
	}

	/**
	 * Returns null for every adapter type requested.
	 */
	public Object getAdapter(Class adapter) {
		return null;		// no adapters
	}

	public int getStalenessLevel() {
		return _stale;
	}

	public void setStalenessLevel(int stale) {
		_stale = stale;
	}

	/**
	 * Goes through getReferent, so asking for the physical resource also resolves a proxy
	 * referent.
	 */
	public IPhysicalResource getPhysicalResource() {
		return getReferent();
	}

	/**
	 * Cast first to Resource, then to File inside setReferent, so the argument must be a File.
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		setReferent((Resource)physicalResource);
	}

	/**
	 * The publisher is created on first use and the same instance is returned on every later call.
	 */
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	/**
	 * Resolves the referent and reads its charset; if no referent is set this throws
	 * NullPointerException rather than OperationFailedException.
	 */
	public String getCharset() throws OperationFailedException {
		return ((File)getPhysicalResource()).getCharset();
	}

} //LFileImpl
