package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.dstore.core.client.ConnectionStatus;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.core.subsystems.ISubSystem;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.util.CommandScheduler;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>MVS File System</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *   <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getAliasName <em>Alias Name</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getHLQ <em>HLQ</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getDataStore <em>Data Store</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getMappingRoot <em>Mapping Root</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getSubSystem <em>Sub System</em>}</li>
 *   </ul>
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSFileSystem()
 * @model kind="class"
 * @generated
 */
public interface MVSFileSystem extends MVSObject, IMVSFileSystem {

	

	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-L44" +  //$NON-NLS-1$  $NON-NLS-2$
    ", (C) Copyright Example Vendor 2005 All rights reserved." + //$NON-NLS-1$
   "  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
   "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Alias Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Alias Name</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Alias Name</em>' attribute.
	 * @see #setAliasName(String)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSFileSystem_AliasName()
	 * @model
	 * @generated
	 */
	String getAliasName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getAliasName <em>Alias Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Alias Name</em>' attribute.
	 * @see #getAliasName()
	 * @generated
	 */
	void setAliasName(String value);

	/**
	 * Returns the value of the '<em><b>HLQ</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.resources.zos.filesystem.HLQ}.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getMVSFileSystem <em>MVS File System</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>HLQ</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>HLQ</em>' containment reference list.
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSFileSystem_HLQ()
	 * @see com.ibm.ftt.resources.zos.filesystem.HLQ#getMVSFileSystem
	 * @model type="com.ibm.ftt.resources.zos.filesystem.HLQ" opposite="MVSFileSystem" containment="true"
	 * @generated
	 */
	EList getHLQ();

	/**
	 * Returns the value of the '<em><b>Data Store</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Data Store</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Data Store</em>' reference.
	 * @see #setDataStore(DataStore)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSFileSystem_DataStore()
	 * @model
	 * @generated
	 */
	DataStore getDataStore();

	/**
	 * The listeners told when the default host code page changes.
	 */
	List getEncodingChangeListeners();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getDataStore <em>Data Store</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param dataStore the new value of the '<em>Data Store</em>' reference.
	 * @see #getDataStore()
	 * @generated
	 */
	void setDataStore(DataStore dataStore);

	/**
	 * Returns the value of the '<em><b>Mapping Root</b></em>' containment reference.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getMVSFileSystem <em>MVS File System</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Mapping Root</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Mapping Root</em>' containment reference.
	 * @see #setMappingRoot(MappingRoot)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSFileSystem_MappingRoot()
	 * @see com.ibm.ftt.resources.zos.mapping.MappingRoot#getMVSFileSystem
	 * @model opposite="MVSFileSystem" containment="true"
	 * @generated
	 */
	MVSFileMappingRoot getMappingRoot();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getMappingRoot <em>Mapping Root</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Mapping Root</em>' containment reference.
	 * @see #getMappingRoot()
	 * @generated
	 */
	void setMappingRoot(IMVSFileMappingRoot value);

	/**
	 * Returns the value of the '<em><b>Sub System</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Sub System</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sub System</em>' reference.
	 * @see #setSubSystem(SubSystem)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getMVSFileSystem_SubSystem()
	 * @model
	 * @generated
	 */
	ISubSystem getSubSystem();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getSubSystem <em>Sub System</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sub System</em>' reference.
	 * @see #getSubSystem()
	 * @generated
	 */
	void setSubSystem(ISubSystem value);

//	Start of user code additional members
	int getDownloadBufferSize();
	int getUploadBufferSize();
	public void registerLock(String systemENQ, IMVSResource mvsResource);
	public void unregisterLock(String systemENQ);
	public MVSResource getLockOwner(String systemENQ);
	public void addDataSet(IDataSet data_set);
	public void removeDataSet(IDataSet data_set);
	public void removeAllDataSets(Collection data_sets);
	public Collection getRelatedDataSets(IDataSet data_set);

	void disconnect();
	HLQ addHLQ(IProgressMonitor monitor, String hlq) throws InterruptedException, RemoteFileException;
	ConnectionStatus connect(IProgressMonitor monitor, String user, String password, String newPassword);

	FFSResponse executeTSOCommand(String command, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	com.ibm.ftt.resources.zos.filesystem.DataSet allocate(String volume, String fileName, String likeFileName, String dsnType, String dir, String dsorg, String spaceUnit, String primarySpace, String secondarySpace, String recfm, String lrecl, String blockSize, String genericUnit, String expirationDate, String managementClass, String storageClass, String dataClass, String extendedAttribute, IProgressMonitor mon) throws InterruptedException, RemoteFileException;

	GenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean empty, boolean scratch, String owner, boolean forSelected, String forDate, String toDate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	GenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean empty, boolean scratch, boolean supportsPurge, boolean purge, String owner, boolean forSelected, String forDate, String toDate, boolean extended, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	DataSet defineAlias(String aliasName, String pdsenqName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	MVSFileMappingRoot loadMapping(String name);
	void storeMapping(String name);

	void storeSystemMapping();
	void loadSystemMapping();
	int lock(String enqName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	void unlock(String enqName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	CommandScheduler getCommandScheduler(String command);
	void selfHeartBeat(int heartBeat, IProgressMonitor monitor);

	HLQ findHLQ(String hlqName);

	void removeHLQ(IHLQ hlq);

	void syncUpModel();

	boolean getDenyPasswordSave();

	String getTemporaryDataSetPrefix();

	Object getPutLock();

	boolean useSpirit();
	boolean supportsGDGE();
//	End of user code

} // MVSFileSystem
