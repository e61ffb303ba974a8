package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public class ZOSVsamDataSetImpl extends ZOSDataSetImpl implements
		ZOSVsamDataSet {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006"+ //$NON-NLS-1$ 
	" All rights reserved.  US Government Users Restricted Rights -"+ //$NON-NLS-1$ 
	" Use, duplication or disclosure restricted by GSA ADP Schedule"+ //$NON-NLS-1$ 
	" Contract with IBM Corp."; //$NON-NLS-1$	

	/**
     * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getSize()
     * @generated
     * @ordered
     */
    protected static final long SIZE_EDEFAULT = 0L;
    /**
     * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getSize()
     * @generated
     * @ordered
     */
    protected long size = SIZE_EDEFAULT;

    /**
     * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getNameWithoutExtension()
     * @generated
     * @ordered
     */
    protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @see #getNameWithoutExtension()
     * @generated
     * @ordered
     */
    protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

    /**
     * The default value of the '<em>File Extension</em>' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    protected static final String FILE_EXTENSION_EDEFAULT = null;
    /**
     * The '<em>File Extension</em>' field. <!-- begin-user-doc -->
     * {@link #getFileExtension()} reads the file mapping instead of this field.
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    protected String fileExtension = FILE_EXTENSION_EDEFAULT;
	
	protected char vsamType;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    protected ZOSVsamDataSetImpl() {
        super();
    }

    /**
     * Returns the value of the '<em><b>Size</b></em>' attribute.
     * The default value is <code>"0"</code>.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the value of the '<em>Size</em>' attribute.
     * @see #setSize(long)
     * @generated
     */
    public long getSize() {
        return size;
    }

    /**
     * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet#getSize <em>Size</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @param newSize the new value of the '<em>Size</em>' attribute.
     * @see #getSize()
     * @generated
     */
    public void setSize(long newSize) {
        size = newSize;
    }

    /**
     * Returns the value of the '<em><b>Name Without Extension</b></em>' attribute.
     * The default value is <code>"null"</code>.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the value of the '<em>Name Without Extension</em>' attribute.
     * @see #setNameWithoutExtension(String)
     * @generated
     */
    public String getNameWithoutExtension() {
        return nameWithoutExtension;
    }

    /**
     * Sets the value of the '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet#getNameWithoutExtension <em>Name Without Extension</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @param newNameWithoutExtension the new value of the '<em>Name Without Extension</em>' attribute.
     * @see #getNameWithoutExtension()
     * @generated
     */
    public void setNameWithoutExtension(String newNameWithoutExtension) {
    	nameWithoutExtension = newNameWithoutExtension;
    }

    /**
     * @generated NOT
     */
    public String getFileExtension() {
        MVSFileMapping fileMapping = getMVSFileMapping();
        return fileMapping.getLocalFileExtension();
    }

    /**
     * @generated NOT
     */
    public void setFileExtension(String newFileExtension) {
        MVSFileMapping fileMapping = getMVSFileMappingOverride();
        fileMapping.setLocalFileExtension(newFileExtension);
        setMVSFileMappingOverride(fileMapping);
    }

    /**
     * <!-- begin-user-doc -->
     * Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void appendContent(InputStream source, boolean force, IProgressMonitor monitor)
            throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void appendContent(InputStream source, boolean force, String encoding,
            IProgressMonitor monitor) throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void create(InputStream source, boolean force, IProgressMonitor monitor)
            throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void create(InputStream source, boolean force, String encoding, IProgressMonitor monitor)
            throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public InputStream getContents() throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public InputStream getContents(boolean force) throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public IZContentType getContentType() {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void setContents(InputStream source, boolean force, IProgressMonitor monitor)
            throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void setContents(InputStream source, boolean force, String encoding,
            IProgressMonitor monitor) throws OperationFailedException {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * Not supported; always throws UnsupportedOperationException.
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void setContents(String hostCodepage, InputStream source, boolean force,
            String encoding, IProgressMonitor monitor) throws OperationFailedException {
        throw new UnsupportedOperationException();
    }
	
	public char getVsamType() {
		return vsamType;
	}
	
	public void setVsamType(char type) {
		vsamType = type;
	}
	
	
	public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}
	
	public void copy(IPhysicalResource destination, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}
	
} //ZOSVsamDataSetImpl
