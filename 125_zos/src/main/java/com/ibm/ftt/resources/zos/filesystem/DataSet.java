package com.ibm.ftt.resources.zos.filesystem;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A representation of the model object '<em><b>Data Set</b></em>'.
 * 
 */
public interface DataSet extends MVSResource, IDataSet {

	
	String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Returns the value of the '<em><b>Volume</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Volume</em>' attribute.
	 * @see #setVolume(String)
	 * @generated
	 */
	String getVolume();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getVolume <em>Volume</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Volume</em>' attribute.
	 * @see #getVolume()
	 * @generated
	 */
	void setVolume(String value);

	/**
	 * Returns the value of the '<em><b>Dsn Type</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Dsn Type</em>' attribute.
	 * @see #setDsnType(String)
	 * @generated
	 */
	String getDsnType();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getDsnType <em>Dsn Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Dsn Type</em>' attribute.
	 * @see #getDsnType()
	 * @generated
	 */
	void setDsnType(String value);

	/**
	 * Returns the value of the '<em><b>Dsorg</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Dsorg</em>' attribute.
	 * @see #setDsorg(String)
	 * @generated
	 */
	String getDsorg();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getDsorg <em>Dsorg</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Dsorg</em>' attribute.
	 * @see #getDsorg()
	 * @generated
	 */
	void setDsorg(String value);

	/**
	 * Returns the value of the '<em><b>Recfm</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Recfm</em>' attribute.
	 * @see #setRecfm(String)
	 * @generated
	 */
	String getRecfm();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getRecfm <em>Recfm</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Recfm</em>' attribute.
	 * @see #getRecfm()
	 * @generated
	 */
	void setRecfm(String value);

	/**
	 * Returns the value of the '<em><b>Lrecl</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Lrecl</em>' attribute.
	 * @see #setLrecl(String)
	 * @generated
	 */
	String getLrecl();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getLrecl <em>Lrecl</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Lrecl</em>' attribute.
	 * @see #getLrecl()
	 * @generated
	 */
	void setLrecl(String value);

	/**
	 * Returns the value of the '<em><b>Blksize</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Blksize</em>' attribute.
	 * @see #setBlksize(String)
	 * @generated
	 */
	String getBlksize();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getBlksize <em>Blksize</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Blksize</em>' attribute.
	 * @see #getBlksize()
	 * @generated
	 */
	void setBlksize(String value);

	/**
	 * Returns the value of the '<em><b>Extents</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Extents</em>' attribute.
	 * @see #setExtents(String)
	 * @generated
	 */
	String getExtents();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getExtents <em>Extents</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Extents</em>' attribute.
	 * @see #getExtents()
	 * @generated
	 */
	void setExtents(String value);

	/**
	 * Returns the value of the '<em><b>Space Units</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Space Units</em>' attribute.
	 * @see #setSpaceUnits(String)
	 * @generated
	 */
	String getSpaceUnits();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getSpaceUnits <em>Space Units</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Space Units</em>' attribute.
	 * @see #getSpaceUnits()
	 * @generated
	 */
	void setSpaceUnits(String value);

	/**
	 * Returns the value of the '<em><b>Primary</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Primary</em>' attribute.
	 * @see #setPrimary(String)
	 * @generated
	 */
	String getPrimary();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getPrimary <em>Primary</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Primary</em>' attribute.
	 * @see #getPrimary()
	 * @generated
	 */
	void setPrimary(String value);

	/**
	 * Returns the value of the '<em><b>Secondary</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Secondary</em>' attribute.
	 * @see #setSecondary(String)
	 * @generated
	 */
	String getSecondary();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getSecondary <em>Secondary</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Secondary</em>' attribute.
	 * @see #getSecondary()
	 * @generated
	 */
	void setSecondary(String value);

	/**
	 * Returns the value of the '<em><b>Reference Date</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Reference Date</em>' attribute.
	 * @see #setReferenceDate(Calendar)
	 * @generated
	 */
	Calendar getReferenceDate();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getReferenceDate <em>Reference Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Reference Date</em>' attribute.
	 * @see #getReferenceDate()
	 * @generated
	 */
	void setReferenceDate(Calendar value);

	/**
	 * Returns the value of the '<em><b>Expiration Date</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Expiration Date</em>' attribute.
	 * @see #setExpirationDate(Calendar)
	 * @generated
	 */
	Calendar getExpirationDate();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getExpirationDate <em>Expiration Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Expiration Date</em>' attribute.
	 * @see #getExpirationDate()
	 * @generated
	 */
	void setExpirationDate(Calendar value);

	/**
	 * Returns the value of the '<em><b>Cataloged</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Cataloged</em>' attribute.
	 * @see #setCataloged(Boolean)
	 * @generated
	 */
	Boolean getCataloged();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getCataloged <em>Cataloged</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Cataloged</em>' attribute.
	 * @see #getCataloged()
	 * @generated
	 */
	void setCataloged(Boolean value);

	/**
	 * Returns the value of the '<em><b>Is Alias</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Is Alias</em>' attribute.
	 * @see #setAlias(boolean)
	 * @generated
	 */
	boolean isAlias();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#isAlias <em>Is Alias</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Is Alias</em>' attribute.
	 * @see #isAlias()
	 * @generated
	 */
	void setAlias(boolean value);

	/**
	 * Returns the value of the '<em><b>Reference</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Reference</em>' attribute.
	 * @see #setReference(String)
	 * @generated
	 */
	String getReference();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getReference <em>Reference</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Reference</em>' attribute.
	 * @see #getReference()
	 * @generated
	 */
	void setReference(String value);

	/**
	 * Returns the value of the '<em><b>HLQ</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>HLQ</em>' reference.
	 * @see com.ibm.ftt.resources.zos.filesystem.HLQ
	 * @see #setHLQ(HLQ)
	 * @generated
	 */
	HLQ getHLQ();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getHLQ <em>HLQ</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>HLQ</em>' reference.
	 * @see com.ibm.ftt.resources.zos.filesystem.HLQ
	 * @see #getHLQ()
	 * @generated
	 */
	void setHLQ(IHLQ value);
    
    public void catalog();

    public void uncatalog();
    
    public String migrate(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
    
    public String listds(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
    
    public void refresh(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	public boolean isSameType(DataElement element);
    
	public boolean isGds();
	
	public void setGds(boolean isGds);
	
	public GenerationDataGroup getGenerationDataGroup();
	
	public void setGenerationDataGroup(IGenerationDataGroup gdg);
	
    // Record format, optionally left as stored instead of scrubbed
    public String getRecfm(boolean doNotScrubRecfm);
	
	public String getManagementClass();
	
	public String getDataClass();
	
	public String getStorageClass();
	
	public void setManagementClass(String value);
	
	public void setDataClass(String value);
	
	public void setStorageClass(String value);
	
	
}
