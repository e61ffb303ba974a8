package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;
import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;

import java.io.InputStream;
import java.util.Calendar;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>MVS Resource</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *   <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getCreationDate <em>Creation Date</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getModifiedDate <em>Modified Date</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getSize <em>Size</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getExtension <em>Extension</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getTransfer <em>Transfer</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#isBinary <em>Binary</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getLockOwner <em>Lock Owner</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getENQName <em>ENQ Name</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getResourcePublisher <em>Resource Publisher</em>}</li>
 *   </ul>
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource()
 * @model kind="class" abstract="true"
 * @generated
 */
public interface MVSResource extends MVSObject, IMVSResource {

	

	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-L44" +  //$NON-NLS-1$  $NON-NLS-2$
    ", (C) Copyright Example Vendor 2005 All rights reserved." + //$NON-NLS-1$
   "  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
   "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Name</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource_Name()
	 * @model
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Creation Date</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Creation Date</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Creation Date</em>' attribute.
	 * @see #setCreationDate(Calendar)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource_CreationDate()
	 * @model dataType="com.ibm.etools.systems.dstore.core.model.ELongDate"
	 * @generated
	 */
	Calendar getCreationDate();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getCreationDate <em>Creation Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Creation Date</em>' attribute.
	 * @see #getCreationDate()
	 * @generated
	 */
	void setCreationDate(Calendar value);

	/**
	 * Returns the value of the '<em><b>Modified Date</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Modified Date</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Modified Date</em>' attribute.
	 * @see #setModifiedDate(Calendar)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource_ModifiedDate()
	 * @model dataType="com.ibm.etools.systems.dstore.core.model.ELongDate"
	 * @generated
	 */
	Calendar getModifiedDate();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getModifiedDate <em>Modified Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Modified Date</em>' attribute.
	 * @see #getModifiedDate()
	 * @generated
	 */
	void setModifiedDate(Calendar value);

	/**
	 * Returns the value of the '<em><b>Size</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Size</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Size</em>' attribute.
	 * @see #setSize(Integer)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource_Size()
	 * @model
	 * @generated
	 */
	Integer getSize();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getSize <em>Size</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Size</em>' attribute.
	 * @see #getSize()
	 * @generated
	 */
	void setSize(Integer value);

	/**
	 * Returns the value of the '<em><b>Extension</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Extension</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Extension</em>' attribute.
	 * @see #setExtension(String)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource_Extension()
	 * @model
	 * @generated
	 */
	String getExtension();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getExtension <em>Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Extension</em>' attribute.
	 * @see #getExtension()
	 * @generated
	 */
	void setExtension(String value);

	/**
	 * Returns the value of the '<em><b>Transfer</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Transfer</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Transfer</em>' attribute.
	 * @see #setTransfer(String)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource_Transfer()
	 * @model
	 * @generated
	 */
	String getTransfer();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getTransfer <em>Transfer</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Transfer</em>' attribute.
	 * @see #getTransfer()
	 * @generated
	 */
	void setTransfer(String value);

	/**
	 * Returns the value of the '<em><b>Binary</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Binary</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Binary</em>' attribute.
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource_Binary()
	 * @model
	 * @generated
	 */
	boolean isBinary();

	/**
	 * Returns the value of the '<em><b>Lock Owner</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Lock Owner</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Lock Owner</em>' reference.
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource_LockOwner()
	 * @model
	 * @generated
	 */
	MVSResource getLockOwner();

	/**
	 * Returns the value of the '<em><b>ENQ Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>ENQ Name</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>ENQ Name</em>' attribute.
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource_ENQName()
	 * @model
	 * @generated
	 */
	String getENQName();

	/**
	 * Returns the value of the '<em><b>Resource Publisher</b></em>' container reference.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.core.IResourcePublisher#getPublishedObject <em>Published Object</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Resource Publisher</em>' container reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Resource Publisher</em>' container reference.
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSResource_ResourcePublisher()
	 * @see com.ibm.ftt.resources.core.IResourcePublisher#getPublishedObject
	 * @model opposite="PublishedObject" transient="false"
	 * @generated
	 */
	IResourcePublisher getResourcePublisher();

//	Start of user code additional methods
	public String 	getHostCp();
	public void   	setHostCp(String hostCp);
	public String 	getLocalCp();
	public void   	setLocalCp(String localCp);
	public boolean	isBadHex();
	public void   	setBadHex(boolean badHex);
	public boolean	isSeqNo();
	public void   	setSeqNo(boolean seqNo);
	public String 	getRevision();
	public void   	setRevision(String revision);
	public String 	getNotSymbol();
	public void   	setNotSymbol(String notSymbol);
	public MVSFileMapping 	getGenericMapping();
	public void    	setGenericMapping(IMVSFileMapping mapping);
	public MVSFileMapping  getSpecificMapping();
	public void     setSpecificMapping(IMVSFileMapping mapping);
	public MVSFileMapping getMVSFileMapping();
	public BidiOptions getBidiOptions();
	public void     setBidiOptions(IBidiOptions options);
	public IFile getFile(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public MVSFileSystem getMVSFileSystem();
	public void clearResourceProperties();
	public void clearResourceProperties(boolean keepCopyBook);
	public void clearMappingProperties();
	public MVSFileMapping loadMapping();
	public void storeMapping();
	public void setResourceProperties(boolean textPseudo, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public void setMappingProperties(boolean textPseudo);
	public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object value, boolean formatted);
	public void scheduledCommandCompleted(String command, DataElement element);
	public void putFile(InputStream inputStream, String codePage, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public void putFile(String hostCodepage, InputStream inputStream, String encoding, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public void putFile(String hostCodepage, InputStream inputStream, String encoding, boolean withReclen, IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public String getFullName();
	public String getFullName(String separator);
	public IFile getLocalResource();
	public boolean exists(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public void remove(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public long getLastModified();
	public DataElement issueScheduledCommand(String command);
	public long getModificationStamp(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public long getModificationStamp(boolean force, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public IFile getFile(IProgressMonitor monitor, Object p) throws InterruptedException, RemoteFileException;
	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean force, boolean withReclen, boolean binaryBrowse, IMVSFileMapping mapping) throws InterruptedException, RemoteFileException;

	public void checkHostCp() throws RemoteFileException;
	public boolean isFixedRecord();
	public int getRecordLength();
	public void deleted(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public boolean isUndefinedRecord();
	public boolean isVariableRecord();
	public String getBadHexChars();
	public String getLanguageForExtension();
	public void setLanguageForExtension(String language);
	public String getLockOwnerProperty();
	public boolean hasLock();
	public boolean useSpirit();
	public void setSpirit(boolean useSpirit);

	boolean delete(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	void rename(String pattern, IProgressMonitor mon) throws InterruptedException, RemoteFileException;
	void move(String dstmvsfs, IProgressMonitor mon) throws InterruptedException, RemoteFileException;
	void move(IPartitionedDataSet ps, String dstmvsfs, IProgressMonitor mon) throws InterruptedException, RemoteFileException;
	void copy(IPartitionedDataSet ps, String dstmvsfs, IProgressMonitor mon) throws InterruptedException, RemoteFileException;
	void copy(String dstmvsfs, IProgressMonitor mon) throws InterruptedException, RemoteFileException;
	int lock(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	int lock(boolean allocate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	void unlock(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

//	End of user code

} // MVSResource
