package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.icerse.universal.bidiTools.smartlogical.BidiSmartLogicalTransform;
import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsLoader;
import com.ibm.etools.wdz.bidi.BidiOptionsSpec;
import com.ibm.etools.wdz.bidi.rse.BidiOptionsConvertor;
import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.etools.zos.system.zOSPlugin;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.bidi.IBidiProcessor;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.DeleteFileOperationType;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filevalidator.RemoteFileWrapperException;
import com.ibm.ftt.resources.zos.filevalidator.impl.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.util.BidiProcessorManager;
import com.ibm.ftt.resources.zos.util.CommandScheduler;
import com.ibm.ftt.resources.zos.util.MVSFileTransferStatusListener;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.util.DataSetAttributes;
import com.ibm.ftt.rse.mvs.util.FFSAttributeParser;
import com.ibm.ftt.rse.mvs.util.FFSDirElement;
import com.ibm.ftt.rse.mvs.util.FFSMessageUtil;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.MVSUtilResources;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Shell;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MVS Resource</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getCreationDate <em>Creation Date</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getModifiedDate <em>Modified Date</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getSize <em>Size</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getExtension <em>Extension</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getTransfer <em>Transfer</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getHostCp <em>Host Cp</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getLocalCp <em>Local Cp</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#isBadHex <em>Bad Hex</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#isSeqNo <em>Seq No</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getRevision <em>Revision</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getGenericMapping <em>Generic Mapping</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getSpecificMapping <em>Specific Mapping</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getBidiOptions <em>Bidi Options</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl#getLanguageForExtension <em>Language for Extension</em>}</li>
 * </ul>
 * </p>
 *
 * @generated NOT
 */
public abstract class MVSResourceImpl extends MVSObjectImpl implements MVSResource {

	public static final String COPY_RIGHT = "" 
		  + "  "                                                         
		  + "Licensed Materials - Property of Example Vendor, " 
		  + "5724-T07, " 
		  + "Copyright Example Vendor 2005 " 
		  + "All rights reserved. " 
		  + " "
		  + "US Government Users Restricted Rights - Use, duplication or disclosure " 
		  + "restricted by GSA ADP Schedule Contract with Example Vendor.";

	//Command State enumeration:
	private static final int CMDSTATE_NOT_EXECUTED = 0; //0 is initial state: it'll execute the command
	private static final int CMDSTATE_EXECUTING = 1; //1 is an intermediate state: we will not execute the command if it is already executing
	private static final int CMDSTATE_EXECUTED = 2; //2 is final state: the command is not scheduled again until the state is reset
	
	/**
	 * @generated NOT
	 */
	protected enum lockStatus 
	{
		none, 
		lockRejected, 
		lockObtained
	}; 
	
	private String unavailableMsg = MVSUtilResources.DataSetAttributes_unavailableMsg;

	private int fCmdState_listDS			= CMDSTATE_NOT_EXECUTED;			//Not executed initially only for: C_LIST_DATASET
	private int fCmdState_getAttr			= CMDSTATE_NOT_EXECUTED;			//Not executed initially only for: C_GET_ATTRIBUTE
	
	private IResourcePublisher fResourcePublisher;
	protected boolean fIsRenaming;
	
	
	private boolean cacheValid = false;

	//flag which indicates whether the attributes have to be retrieved again
	private boolean stale = true;
	
	/**
	 *  Handles multiple PropertiesChangeListeners for a single MVSResource.
	 */
	
	
	private PropertiesChangeListeners fListDSListeners;
	private PropertiesChangeListeners fGetAttrListeners;
	
	/**
	 *  Entity which records MVSPropertiesChangeListener and its source.
	 */
	private class PropertiesChangeListenerEntry {
		private MVSPropertiesChangeListener fListener;
		private Object fSource;
		
		public PropertiesChangeListenerEntry(MVSPropertiesChangeListener listener, Object source) {
			super();
			fListener = listener;
			fSource = source;
		}
		
		public MVSPropertiesChangeListener getListener() { return fListener; }
		public Object getSource() { return fSource; }
		
		
		public boolean equals(Object target) {
			if (fListener != null && fListener.equals(((PropertiesChangeListenerEntry)target).getListener()))
				if (fSource != null && fSource.equals(((PropertiesChangeListenerEntry)target).getSource()))
					return true;
			
			return false;
		}
		
		public void notifyPropertiesChange() {
			fListener.propertiesChanged(fSource);
		}
	}
	
	/**
	 *  Maintains a collection of PropertiesChangeListenerEntry entries. There may be
	 *  more than one entry because a single MVSResource may be represented in multiple
	 *  viewers.
	 *  
	 */
	private class PropertiesChangeListeners {
		private List<PropertiesChangeListenerEntry> fList;
		
		public PropertiesChangeListeners() {
			super();
			fList = new ArrayList<PropertiesChangeListenerEntry>();
		}
		
		public void add(MVSPropertiesChangeListener listener, Object source) {
			if (listener == null)
				return;
			
			PropertiesChangeListenerEntry entry = new PropertiesChangeListenerEntry(listener,source);
			
			synchronized(fList) {
				//Avoid duplicates
				if (fList.indexOf(entry) == -1)
					fList.add(entry);
			}
		}
		
		public void notifyPropertiesChanged() {
			//Duplicate the list into a local list and clear current list such that
			//additional forks to the UI thread are prevented.
			List<PropertiesChangeListenerEntry> copy = null;
			
			synchronized(fList) {
				copy = new ArrayList<PropertiesChangeListenerEntry>(fList);
				//Reset field list such that
				//previous listeners do not attempt to register again while running in UI thread
				fList.clear();
			}
			
			for (PropertiesChangeListenerEntry entry : copy) {
				entry.notifyPropertiesChange();
			}
		}
		
		public void clear() {
			synchronized(fList) {
				fList.clear();
			}
		}
		
	}
	
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The name of the resource.
	 * <!-- end-model-doc -->
	 * @see #getName()
	 * @generated NOT
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated NOT
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The creation date for the directory, dataset or member.
	 * <!-- end-model-doc -->
	 * @see #getCreationDate()
	 * @generated NOT
	 * @ordered
	 */
	protected static final Calendar CREATION_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCreationDate()
	 * @generated NOT
	 * @ordered
	 */
	protected Calendar creationDate = CREATION_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getModifiedDate() <em>Modified Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The date when the directory, dataset or member was last modified.
	 * <!-- end-model-doc -->
	 * @see #getModifiedDate()
	 * @generated NOT
	 * @ordered
	 */
	protected static final Calendar MODIFIED_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getModifiedDate() <em>Modified Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getModifiedDate()
	 * @generated NOT
	 * @ordered
	 */
	protected Calendar modifiedDate = MODIFIED_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The size of the file, in bytes.
	 * <!-- end-model-doc -->
	 * @see #getSize()
	 * @generated NOT
	 * @ordered
	 */
	protected static final Integer SIZE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSize()
	 * @generated NOT
	 * @ordered
	 */
	protected Integer size = SIZE_EDEFAULT;

	/**
	 * The default value of the '{@link #getExtension() <em>Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The extension that is added to a mainframe resource when downloaded
	 * to the workstation.  This attribute may be empty.
	 * <!-- end-model-doc -->
	 * @see #getExtension()
	 * @generated NOT
	 * @ordered
	 */
	protected static final String EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getExtension() <em>Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExtension()
	 * @generated NOT
	 * @ordered
	 */
	protected String extension = EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getLanguageForExtension() <em>Language For Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLanguageForExtension()
	 * @generated
	 * @ordered
	 */
	protected static final String LANGUAGE_EXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLanguageForExtension() <em>Language For Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLanguageForExtension()
	 * @generated
	 * @ordered
	 */
	protected String lang = LANGUAGE_EXT_EDEFAULT;

	/**
	 * The default value of the '{@link #getTransfer() <em>Transfer</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The transfer mode for the resource, which can be BINARY or TEXT.
	 * <!-- end-model-doc -->
	 * @see #getTransfer()
	 * @generated NOT
	 * @ordered
	 */
	protected static final String TRANSFER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTransfer() <em>Transfer</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTransfer()
	 * @generated NOT
	 * @ordered
	 */
	protected String transfer = TRANSFER_EDEFAULT;

	/**
	 * The default value of the '{@link #getHostCp() <em>Host Cp</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The code page of the resource on the host.
	 * <!-- end-model-doc -->
	 * @see #getHostCp()
	 * @generated NOT
	 * @ordered
	 */
	protected static final String HOST_CP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHostCp() <em>Host Cp</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHostCp()
	 * @generated NOT
	 * @ordered
	 */
	protected String hostCp = HOST_CP_EDEFAULT;

	/**
	 * The default value of the '{@link #getLocalCp() <em>Local Cp</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The code page used by the resource on the workstation.
	 * <!-- end-model-doc -->
	 * @see #getLocalCp()
	 * @generated NOT
	 * @ordered
	 */
	protected static final String LOCAL_CP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLocalCp() <em>Local Cp</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLocalCp()
	 * @generated NOT
	 * @ordered
	 */
	protected String localCp = LOCAL_CP_EDEFAULT;

	/**
	 * The default value of the '{@link #isBadHex() <em>Bad Hex</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * If set, the resource includes SBCS/DBCS sequences that do not comply  with the Japanese EBCDIC standard and that may prevent conversion to or from Unicode, or may have their characters mapped to an undetermined character value.  Bad-hex processing is applied to the resource.
	 * <!-- end-model-doc -->
	 * @see #isBadHex()
	 * @generated NOT
	 * @ordered
	 */
	protected static final boolean BAD_HEX_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isBadHex() <em>Bad Hex</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isBadHex()
	 * @generated
	 * @ordered
	 */
	protected boolean badHex = BAD_HEX_EDEFAULT;

	/**
	 * The default value of the '{@link #isSeqNo() <em>Seq No</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * If set, the content of the sequence number field is mapped into the local file.  This attribute applies only to PartitionedDataSets being accessed in EBCDIC text transfer mode and to PartitionedDataSetMember records having 80-byte record length.  For other resources, this attribute is ignored.
	 * <!-- end-model-doc -->
	 * @see #isSeqNo()
	 * @generated NOT
	 * @ordered
	 */
	protected static final boolean SEQ_NO_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isSeqNo() <em>Seq No</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSeqNo()
	 * @generated
	 * @ordered
	 */
	protected boolean seqNo = SEQ_NO_EDEFAULT;

	/**
	 * The default value of the '{@link #getRevision() <em>Revision</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The revision level of the dataset or member.
	 * <!-- end-model-doc -->
	 * @see #getRevision()
	 * @generated NOT
	 * @ordered
	 */
	protected static final String REVISION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRevision() <em>Revision</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRevision()
	 * @generated
	 * @ordered
	 */
	protected String revision = REVISION_EDEFAULT;

	/**
	 * The default value of the '{@link #getNotSymbol() <em>Not Symbol</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * <!-- begin-model-doc -->
	 * The symbol assigned to the PLI not logical character ("~" or "^").
	 * <!-- end-model-doc -->
	 * @see #getNotSymbol()
	 * @generated NOT
	 * @ordered
	 */
	protected static final String NOT_SYMBOL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNotSymbol() <em>Not Symbol</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getNotSymbol()
	 * @generated NOT
	 * @ordered
	 */
	protected String notSymbol = NOT_SYMBOL_EDEFAULT;

	/**
	 * The cached value of the '{@link #getGenericMapping() <em>Generic Mapping</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGenericMapping()
	 * @generated NOT
	 * @ordered
	 */
	protected MVSFileMapping genericMapping = null;

	/**
	 * The cached value of the '{@link #getSpecificMapping() <em>Specific Mapping</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSpecificMapping()
	 * @generated NOT
	 * @ordered
	 */
	protected MVSFileMapping specificMapping = null;

	/**
	 * The default value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBidiOptions()
	 * @generated
	 * @ordered
	 */
	protected static final BidiOptions BIDI_OPTIONS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBidiOptions()
	 * @generated NOT
	 * @ordered
	 */
	protected BidiOptions bidiOptions = BIDI_OPTIONS_EDEFAULT;

	/**
	 * @generated NOT
	 */
	protected String userId = null;

	//-------------------------------------------------------
	// knowing the ownership status of the host resource
	//-------------------------------------------------------
	protected String lockOwnerProperty = null;
	protected String badHexChars = "";		// Default is empty
	protected boolean lockOwned = false;	// only set on lock or successful getFile with lock.
 	protected lockStatus lock;
	protected boolean existsCached = false;
	protected boolean exists = false;
	protected boolean filePropertiesCached = false;
	protected boolean copybook = false;
	protected HashMap copyBook;
	
	protected HashMap copyBookTobeRefreshed;
	protected String[] syslibs;
	

	protected boolean allocated = false;

	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	protected MVSResourceImpl() {
		super();
		copyBook = new HashMap<String,String>(20);
		copyBookTobeRefreshed = new HashMap<String,String>(20);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	protected EClass eStaticClass() {
		return FilesystemPackage.eINSTANCE.getMVSResource();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getName() { return name; }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setName(String newName) 
	{
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldName, name));
		//Publish the rename event after the eNotification
		if (oldName != null && newName != null && !newName.equals(oldName)) {
			fIsRenaming = true;
			getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, oldName, newName));
			fIsRenaming = false;
		}
			
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Calendar getCreationDate() { return creationDate; }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setCreationDate(Calendar newCreationDate) 
	{
		Calendar oldCreationDate = creationDate;
		creationDate = newCreationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldCreationDate, creationDate));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Calendar getModifiedDate() { return modifiedDate; }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setModifiedDate(Calendar newModifiedDate) 
	{
		Calendar oldModifiedDate = modifiedDate;
		modifiedDate = newModifiedDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldModifiedDate, modifiedDate));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Integer getSize() { return size; }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setSize(Integer newSize) 
	{
		Integer oldSize = size;
		size = newSize;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldSize, size));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getExtension() { 
		setMappingProperties(false);
		return extension; 
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setExtension(String newExtension) 
	{
		String oldExtension = extension;
		extension = newExtension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldExtension, extension));
		if (newExtension != null && !newExtension.equals(oldExtension))
			extensionChanged();
	}

	/**
	 * @generated
	 */
	public String getLanguageForExtension() { 
		setMappingProperties(false);
		return lang; 
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setLanguageForExtension(String newLang) 
	{
		String oldLang = lang;
		lang = newLang;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldLang, lang));
	}


	/**
	 * Hook that is called when extension changes.
	 */
	protected void extensionChanged() 
	{
		//Empty implementation; subclasses may override.
	}
	
	/**
	 * @generated NOT
	 */
	public boolean isBinary() {
		return getTransfer().equalsIgnoreCase("binary");
	}

	/**
	 * @generated NOT
	 */
	public MVSResource getLockOwner()
	{
		return  getMVSFileSystem().getLockOwner(getENQName());
	}

	public abstract String getENQName();
	
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null)
			fResourcePublisher = new ResourcePublisher();
		
		return fResourcePublisher;
	}

	public void clearResourceProperties(){
		clearResourceProperties(false);
	}
	
	public void clearResourceProperties(boolean keepCopyBook) 
	{
		if(keepCopyBook == false){
			copyBookTobeRefreshed = (HashMap)copyBook.clone();
			copyBook.clear();
			syslibs = null;
		}
		setStale(true);
		setCommandState("C_LIST_DATASET", CMDSTATE_NOT_EXECUTED);
		setCommandState("C_GET_ATTRIBUTE", CMDSTATE_NOT_EXECUTED);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getTransfer() { 
		setMappingProperties(false);
		return transfer; 
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setTransfer(String newTransfer) 
	{
		String oldTransfer = transfer;
		transfer = newTransfer;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldTransfer, transfer));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getHostCp() { 
		setMappingProperties(false);
		return hostCp; 
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setHostCp(String newHostCp) 
	{
		String oldHostCp = hostCp;
		hostCp = newHostCp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldHostCp, hostCp));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getLocalCp() { 
		setMappingProperties(false);
		return localCp; 
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setLocalCp(String newLocalCp) 
	{
		String oldLocalCp = localCp;
		localCp = newLocalCp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldLocalCp, localCp));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean isBadHex() { return badHex; }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setBadHex(boolean newBadHex) 
	{
		boolean oldBadHex = badHex;
		badHex = newBadHex;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldBadHex, badHex));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean isSeqNo() { return seqNo; }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setSeqNo(boolean newSeqNo) 
	{
		boolean oldSeqNo = seqNo;
		seqNo = newSeqNo;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldSeqNo, seqNo));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getRevision() { return revision; }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setRevision(String newRevision) 
	{
		String oldRevision = revision;
		revision = newRevision;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldRevision, revision));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated 
	 */
	public String getNotSymbol() 
	{ 
		return MVSFileMappingImpl.isPLIExtension(getExtension()) ? notSymbol : ""; 
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public MVSFileMapping getGenericMapping() { return genericMapping; }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public MVSFileMapping basicGetGenericMapping() {
		return genericMapping;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setGenericMapping(MVSFileMapping newGenericMapping) 
	{
		MVSFileMapping oldGenericMapping = genericMapping;
		genericMapping = newGenericMapping;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldGenericMapping, genericMapping));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public MVSFileMapping getSpecificMapping() { 
		setMappingProperties(false);
		return specificMapping; 
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public MVSFileMapping basicGetSpecificMapping() {
		return specificMapping;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setSpecificMapping(MVSFileMapping newSpecificMapping) 
	{
		MVSFileMapping oldSpecificMapping = specificMapping;
		specificMapping = newSpecificMapping;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldSpecificMapping, specificMapping));
	}

	/**
	 * @generated NOT
	 */
	public void setAndRefreshSpecificMapping(MVSFileMapping newSpecificMapping)
	{
		setSpecificMapping(newSpecificMapping);
		storeMapping();
		clearMappingProperties();
		getResourcePublisher().publish(new ResourceSubscriptionEvent(51, this, null, null));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public MVSFileMapping getMVSFileMapping()
	{
		MVSFileMappingImpl rm = null;
		MVSFileMappingImpl sm = (MVSFileMappingImpl)getSpecificMapping();
		MVSFileMappingImpl gm = (MVSFileMappingImpl)getGenericMapping();

		if (sm != null)
		{
			rm = (MVSFileMappingImpl)sm.clone();
			if (!rm.isComplete() && gm != null)
				rm.merge(gm);
		}
		else if (gm != null)
		{
			rm = (MVSFileMappingImpl)gm.clone();
		}
		else
		{
			rm = (MVSFileMappingImpl)MappingFactory.eINSTANCE.createMapping();
			rm.setCriterion(getName());
		}
		return rm;		
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public BidiOptions getBidiOptions() { return bidiOptions; }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setBidiOptions(BidiOptions newBidiOptions) 
	{
		BidiOptions oldBidiOptions = bidiOptions;
		bidiOptions = newBidiOptions;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldBidiOptions, bidiOptions));
	}

    /**
     *  Deletes the resource on the host.
     * @param monitor
     * @throws InterruptedException
     * @throws RemoteFileException
     */
    public boolean delete(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
  	  	MVSResourceOperationValidator.getInstance().checkOperation(DeleteFileOperationType.getInstance(), FileOperation.DELETE, this);	

          if(isDeleted())    // Returns deleted status. 
        	  return true;

    	FFSResponse ffsResponse = RSEClient.command(this, "C_DELETE", monitor);
    	
    	if (ffsResponse.isSuccess())
    		deleted(monitor);
    	
    	return true;
    }

	/**
	 * @generated NOT
	 */
	public void rename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{		

	  	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.RENAME, this);	
	  	
	  	RSEClient.command(this, "C_RENAME", newName, monitor);
	  	
	  	renamed(newName, monitor);
	}

	/**
	 * @generated NOT
	 */
	public void renamed(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		//Update old mapping with new name and store away.
		MVSFileMapping mapping = getSpecificMapping();
		
		if (mapping != null)
			((MVSFileMappingImpl)mapping).setCriterion(newName);
		
		storeMapping();
		
		clearMappingProperties();
		
		internalRename(newName, monitor);
	}

	/**
	 * @generated NOT
	 */
	//Implemented by subclasses.
	protected abstract void internalRename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * @generated NOT
	 */
	public void move(String targetDataSetName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{

		doCopyMove(true, targetDataSetName, monitor);
		
	}

 	public void move(PartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		doCopyMove(true, targetPds, targetMemberName, monitor);		
	}

	public void copy(PartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		doCopyMove(false, targetPds, targetMemberName, monitor);		
	}

	/**
	 * @generated NOT
	 */
	public void copy(String targetDataSetName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		doCopyMove(false, targetDataSetName, monitor);		
	}

	/**
	 * @generated NOT
	 */
	protected void doCopyMove(boolean isMove, PartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{

		targetMemberName = targetMemberName.toUpperCase();
		
		if (isMove) {
		  	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.RENAME, this);	
		}
		else {
		  	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.READ, this);	
	  		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.WRITE, targetPds);	
		}

		DataElement[] args = new DataElement[2];
		args[0] = targetPds.getDataElement();
		args[1] = RSEClient.argument(this, targetMemberName);
		
		RSEClient.command(this, isMove ? "C_MOVE" : "C_COPY", args, monitor);

		// now create our corresponding Member in the user's directory model, 
		//   to correspond to what happened on the mainframe
		MemberImpl mem = (MemberImpl)((PartitionedDataSetImpl)targetPds).createMembers(targetMemberName, monitor);
		
	    if(CommonBidiTools.isBidiEnabled()){  // propagate mapping to new Member
			if (mem instanceof MVSResourceImpl)
			{
				MVSResourceImpl mvsMem = (MVSResourceImpl)mem;
				MVSFileMapping generic = getGenericMapping();
				MVSFileMappingRoot mr = internalGetHLQ().getMappingRoot(); // Has mapping.
				MVSFileMapping mapping = mr.scanMapping(getGdgName(),getDataSetName(),getMemberName());
				// Mapping might not be complete yet. Need to merge to get complete set!
				if (!((MVSFileMappingImpl)mapping).isComplete())
					((MVSFileMappingImpl)mapping).merge(generic);	// Merge derived properties with original source props
				mvsMem.setSpecificMapping(mapping);
				mvsMem.setTransfer(mapping.getTransfer()); 
				mvsMem.setLocalCp(mapping.getLocalCodePage()); 
				mvsMem.setHostCp(mapping.getHostCodePage()); 
				mvsMem.setNotSymbol(mapping.getNotSymbol()); 
				mvsMem.setLanguageForExtension(mapping.getLanguageForExtension());
				
				BidiOptions bo=null;  // Could be a bcf file
				if (mapping.getBCTFilePath()!=null) {
					bo = BidiOptionsLoader.load(mapping.getBCTFileName());
				}
				else 					
					if ((mapping.getBidiOptionsSpec()!=null)	// Or could be a visual selection
							&& (!mapping.getBidiOptionsSpec().equals(BidiOptionsSpec.EMPTY_SPEC))) {
						bo = BidiOptionsSpec.createOptionsFromSpec(mapping.getBidiOptionsSpec());
					}
				mvsMem.setBidiOptions(bo); 
				mvsMem.setExtension(mapping.getLocalFileExtension()); // keep this last
	    	}  // end if (mem instanceof MVSResourceImpl)
	    }	
	}
	
	/**
	 * @generated NOT
	 */
	protected void doCopyMove(boolean isMove, String targetDataSetName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{

		if (isMove) {
		  	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.RENAME, this);	
		}
		else {
		  	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.READ, this);	

		     
			String systemName = getISystem().getAliasName();
			IOSImage osImage= PhysicalSystemRegistryFactory.getSingleton().find(systemName, 2);
		     
		     // Search for target physical resource
	         ZOSResourceIdentifierFilter identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifierFilter();
	         identifier.setDatasetFilter(targetDataSetName);
	         IPhysicalResource resource = null;
	     	List resources = PhysicalResourceFinder.eINSTANCE.findPhysicalResource(osImage.getRoot(), identifier);
	         if (resources != null && resources.size() > 0) {
	             resource = (IPhysicalResource)resources.get(0);
	         }

	         // If not found, obtain it using factory
	         if (resource == null){
		         IPhysicalResourceFactory physicalFactory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(osImage.getRoot().getClass(), ZOSDataSetImpl.class);
 				 resource = (ZOSResource)physicalFactory.getPhysicalResource(osImage.getRoot(), ZOSSequentialDataSet.class, targetDataSetName);				 
	         }

	         // verify that we have authority to write
	         try {
		        FileOperationValidator.getInstance().checkOperationWithExceptionHandling(FileOperationType.getInstance(), FileOperation.WRITE, resource);
			} catch (InvalidOperationException e) {			
				throw new RemoteFileWrapperException(e);
			}
		}

		String hlqName = "";
		int pos = targetDataSetName.indexOf(".");
		if (pos > -1)
			hlqName = targetDataSetName.substring(0, pos);
		else
			hlqName = targetDataSetName;

		MVSFileSystem mvsFileSystem = getMVSFileSystem();
		HLQ hlq = null;
		
		List hlqList = mvsFileSystem.getHLQ();
		Iterator it = hlqList.iterator();
		while (it.hasNext()) {
			hlq = (HLQ) it.next();
			if (hlqName.equals(hlq.getName()))
				break;
			
			hlq = null;
		}
		
		// Add HLQ if it wasn't present
		if (hlq == null) {
			hlq = mvsFileSystem.addHLQ(monitor, hlqName);
			if (hlq==null) {
				throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MVSResourceImpl_0, new Object[] { hlqName}));
			}
		}

		DataElement[] args = new DataElement[2];
		args[0] = hlq.getDataElement();
		args[1] = RSEClient.argument(this, targetDataSetName);
		
		RSEClient.command(this, isMove ? "C_MOVE" : "C_COPY", args, monitor);
	}
	
	
	abstract protected boolean canGetAttribute();
	abstract protected DataSet getDataSet();
	abstract protected String getGdgName();
	abstract protected String getDataSetName();
	abstract protected String getMemberName();
	
	abstract protected HLQ internalGetHLQ();
	abstract protected IPath getParentPath();
	
	/**
	 * @generated NOT
	 */
	public int lock(IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		return lock(false, monitor);
	}
	
	/**
	 * Returns 1 when the lock was obtained, 2 when it is already owned.
	 * @generated NOT
	 */
	public int lock(boolean allocate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		if (lock == lockStatus.lockObtained) {
			getMVSFileSystem().registerLock(getENQName(), this);
			lock = lockStatus.none;
			return 1;	
		} else if (lock == lockStatus.lockRejected) {
			lock = lockStatus.none;
			String msg = FFSMessageUtil.getMessage(2106, 37, 4, 0, " ");
			throw new RemoteFileException (msg);	
		}

		
	  	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.WRITE, this);	
	  	
		MVSResource owner = getLockOwner();
		if (owner == null) {

			try {
				// Issue lock command ("A" also allocates the data set)
				RSEClient.command(this, "C_LOCK", allocate ? "A" : null, monitor);
	        }
	    	catch (RemoteFileException e) {
	    		//Propagate only
	            throw e;
	        }
	        finally {
				// Ensure data element cache is cleared
				clearResourceProperties(true);	// Keep copybook
	        }
			

	        
	  		getMVSFileSystem().registerLock(getENQName(), this);
			lockOwned = true;
			if (allocate)
				allocated = true;
			return 1;
		} 
		else if (owner.equals(this)) {
			return 2;
		}
		
		throw new RemoteFileException
			(NLS.bind(ZOSResourcesResources.MVSFileSystemImpl_Already_Locked, getName()));	
	}

	/**
	 * @generated NOT
	 * 
	 */
	public void unlock(IProgressMonitor monitor) throws InterruptedException, RemoteFileException{

	  	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.WRITE, this);	
	  	
	  	// Clear lock in model.
		getMVSFileSystem().unregisterLock(getENQName());

	  	try {	  		
             RSEClient.command(this, "C_UNLOCK", (allocated ? "A" : null), monitor);
	    }
	    catch (RemoteFileException e) {
			//Propagate only
	        throw e;
	    }
	    finally {
			// Ensure data element cache is cleared
			lockOwned 		= false;
			allocated 		= false;
			existsCached 	= false;
			filePropertiesCached = false;
			clearResourceProperties(true);	// Keep copybook
	    }
	}
	
	/**
	 * @generated NOT
	 */
	public MVSFileMapping loadMapping()
	{
		HLQ hlq = internalGetHLQ();
		MVSFileSystemImpl system = (MVSFileSystemImpl)getMVSFileSystem();
		MVSFileMappingRoot mr = system.loadHLQMapping(hlq.getName());
		hlq.setMappingRoot(mr);
		
		MVSFileMapping specMapping = mr.locate(getDataSetName(), getMemberName());
		setSpecificMapping(specMapping);
		
		return specMapping;
	}		
	
	/**
	 * @generated NOT
	 */
	public void storeMapping()
	{
		HLQ hlq = internalGetHLQ();
		MVSFileSystemImpl system = (MVSFileSystemImpl)getMVSFileSystem();
		system.storeHLQMapping(hlq);
	}

	/**
	 * @generated NOT
	 */
	public void setMappingProperties(boolean force)
	{
		if (extension != null && !force)
			return;
		
		HLQ hlq = internalGetHLQ();
		MVSFileSystem system = getMVSFileSystem();
		
		String gdgName = getGdgName();
		String dataSetName = getDataSetName();
		String memberName = getMemberName();
		
		//Set generic based on defaults.
		MVSFileMapping generic = system.getMappingRoot().scanMapping
		(	gdgName, 
			dataSetName, 
			memberName
		);
		setGenericMapping(generic);
		
		//Set specific mapping from HLQ.
		setSpecificMapping(hlq.getMappingRoot().locate(dataSetName, memberName));
		
		//Set effective properties
		MVSFileMappingRoot mr = hlq.getMappingRoot(); // Has mapping.
		MVSFileMapping mapping = mr.scanMapping(gdgName, dataSetName, memberName);
		
		if (!((MVSFileMappingImpl)mapping).isComplete())
			((MVSFileMappingImpl)mapping).merge(generic);	// Merge derived properties with original source props
		
		//Update properties from mapping.
		setTransfer(mapping.getTransferMode() == null ? "" : mapping.getTransferMode().toString());
		setHostCp(mapping.getHostCodePage() == null ? "" : mapping.getHostCodePage());
		setLocalCp(mapping.getLocalCodePage() == null ? "" : mapping.getLocalCodePage());
		setNotSymbol(mapping.getPLILogicalNotSymbol() == null ? "" : mapping.getPLILogicalNotSymbol());
		setBidiOptions(((MVSFileMappingImpl)mapping).getBidiOptions());
		setLanguageForExtension(((MVSFileMappingImpl)mapping).getLanguageForExtension());
		setExtension(mapping.getLocalFileExtension() == null ? "" : mapping.getLocalFileExtension().toLowerCase());
		
		getResourcePublisher().publish(new ResourceSubscriptionEvent(70, this, null, null));
	}
	
	/**
	 * Sets resource properties for this resource.  This implementation does nothing.
	 * @throws InterruptedException 
	 * @generated NOT
	 */
	public void setResourceProperties(boolean force, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
	}

	/**
	 * Set properties associated with the file.
	 * */
	protected void setFileProperties(boolean force, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{

		if (!isStale() && !force)
			return;
	
		setStale(false);
		
		if (!canGetAttribute())
			return;
	
		DataElement[] args = new DataElement[2];
		args[0] = RSEClient.argument(this, getTransfer(), 
									 getHostCp(), 
									 getLocalCp());
		args[1] = RSEClient.argument(this, getNotSymbol());
		
		String attr = null;
	
		FFSResponse ffsResponse = RSEClient.command(this, "C_GET_ATTRIBUTE", args, monitor);
		attr = (String)ffsResponse.getResults();
	
		if (attr != null && attr.length() != 0) {
			FFSDirElement dirElement = new FFSAttributeParser().parse(attr);
			setSize(new Integer(dirElement.getFileSize()));
			setCreationDate(dirElement.getCreationDate());
			setModifiedDate(dirElement.getModifiedDate());
			setBadHex(dirElement.isBadHex());
			setSeqNo(dirElement.isSeqNo());
			setRevision(dirElement.getRevision());
			setUserId(dirElement.getUserId());
			setLockOwnerProperty(dirElement.getLockOwnerProperty());

			if (lockOwned)
				filePropertiesCached = true;
		}
	}


	public IFile getFile(IProgressMonitor monitor, Object editObject) throws InterruptedException, RemoteFileException{
		return getFile(monitor, editObject, true);
	}	
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @throws RemoteFileException 
	 */
	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean force) throws InterruptedException, RemoteFileException {
		return getFile(monitor, editObject, force, false);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @throws RemoteFileException 
	 */
	public synchronized IFile getFile(IProgressMonitor monitor, Object editObject, boolean force, boolean withLock) throws InterruptedException, RemoteFileException {
		// Lock and download in one request needs miner 7.6 or later
		if (!isMinerSince("7.6"))
			withLock = false;

		//1. Check this is possible to edit.
	  	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.READ, this);	
	  	
	  	checkHostCp();

		//2. Build attributes to download		
		DataStore dataStore = dataElement.getDataStore();
		
		IFile file = getLocalResource();
	    String parentPath = file.getParent().getLocation().makeAbsolute().toOSString();
	    String localPath = dataStore.getAttribute(7);
		dataStore.setAttribute(7, parentPath);

		String requestType = null;
		String lastModifiedDate = null;
		if (withLock) {
			requestType = "D";
			lastModifiedDate = "*";
		}
		//3. Check if this needs to be downloaded
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);

		if (file != null && file.isSynchronized(0)) {
			long storedTimeStamp = properties.getRemoteFileTimeStamp();
			if (storedTimeStamp != 0 && !properties.getDirty()	&& isCacheValid()) {
				if (withLock) {
					requestType = "C";
					Calendar lastModified = getModifiedDate();
					if (lastModified!= null) {
						lastModifiedDate = lastModified.get(Calendar.YEAR) + "."+ lastModified.get(Calendar.DAY_OF_YEAR)+ lastModified.get(Calendar.HOUR_OF_DAY)+ lastModified.get(Calendar.MINUTE)+ lastModified.get(Calendar.SECOND);
					}
				}
				else {
					if(isCopybook()){
						if (editObject != null) {
							properties.setRemoteEditObject(editObject);
						}
						return file;
					}
					setResourceProperties(force, monitor);
					if (storedTimeStamp == getLastModified() && isMappingUnchanged(properties)) {
						properties.setMVSResource(this);
						if (editObject != null) {
							properties.setRemoteEditObject(editObject);
						}
						return file;
					}
				}
			}
		}

		//4. Build arg list
		DataElement[] args;
		String argFlag;
		String bufferSize = Integer.toString(getMVSFileSystem().getDownloadBufferSize());
		
		if (CommonBidiTools.isBidiEnabled() && getBidiOptions() != null) {  // for dstore.bidi.util
			BidiOptions bo=getBidiOptions();			
			args = new DataElement[9];
			argFlag = "BIDI";
			
			// placeholders for header (source) and client (destination) bidi specification arguments
			args[3] = RSEClient.argument(this, "");
			args[4] = RSEClient.argument(this, "");
			args[5] = RSEClient.argument(this, "");
			args[6] = RSEClient.argument(this, "");
			args[7] = RSEClient.argument(this, "");
			args[8] = RSEClient.argument(this, "");
			
			BidiOptionsConvertor.setFlagArguments(args[3], args[4],bo.getDestinationOptions());
			BidiOptionsConvertor.setFlagArguments(args[5], args[6],bo.getSourceOptions());
			BidiOptionsConvertor.setConversionArguments(args[7], args[8], bo.getConversionOptions());
		}
		else {
			args = new DataElement[3];
			argFlag = "";
		}
		String path = file.getLocation().makeAbsolute().toOSString();
		if (withLock) {
			args[0] = RSEClient.argument(this, requestType, path,lastModifiedDate+";"+ isBadHex());
		}
		else {
			args[0] = RSEClient.argument(this, path);
		}
		args[1] = RSEClient.argument(this, getTransfer(), 
									 getHostCp(), 
									 getLocalCp());
		args[2] = RSEClient.argument(this, argFlag, getNotSymbol(), bufferSize);			

		//5.Download
		IContainer rule = file.getParent();
		Job.getJobManager().beginRule(rule, monitor);

		FFSResponse ffsResponse;
		try {
			// time out after 3600 seconds (one hour)
			ffsResponse = RSEClient.command(this, withLock ? "C_LOCK_AND_DOWNLOAD"
					: "C_DOWNLOAD_FILE", args, 3600,
					monitor);
		} finally {
			Job.getJobManager().endRule(rule);
		}

		// Allow a Lock rejected (Reason 21) and not cause the downloadproperties to not be set
		if (withLock && ffsResponse.getReturnCode() != 0) {
			// download props to be set for Already locked.
			if (ffsResponse.getReason() == 20) {
				lock = lockStatus.lockObtained; // Lock was obtained since we already own it.
				allocated = true;
				return file;
			} else if (ffsResponse.getReason() == 21) {
				lock = lockStatus.lockRejected;
				return file;
			} else if (ffsResponse.getReason() == 25) {
				return file;
			}
		}

		//6.Set properties
		if (file.exists()) {
			//set empty string here as a marker
			properties.setRemoteFileSubSystem("");
		}
		
        String attr = dataElement.getSource();  		
        if (attr.length() > 0) {
	        FFSDirElement dirElement = new FFSAttributeParser().parse(attr);
			setSize(new Integer(dirElement.getFileSize()));
			setCreationDate(dirElement.getCreationDate());
			setModifiedDate(dirElement.getModifiedDate());
			setBadHex(dirElement.isBadHex());
			setSeqNo(dirElement.isSeqNo());
			setRevision(dirElement.getRevision());
			setUserId(dirElement.getUserId());
			setLockOwnerProperty(dirElement.getLockOwnerProperty());
			setBadHexChars(dirElement.getBadHexChars());

			// Only set flag if we are being asked to download with the lock!!
			if (withLock) {
				if (ffsResponse.getReturnCode() != 0 && ffsResponse.getReason() == 2106) {
					lock = lockStatus.lockRejected;
				} else {
					if (isBadHex())
						lockOwned = false;
					else {
						lock = lockStatus.lockObtained;
						lockOwned = true;
						allocated = true;
					}
				}
			}
		}

		dataStore.setAttribute(7, localPath);
		
		try {		//File was updated on server, notify workbench so that content is updated.
			file.refreshLocal(0, null);
			file.setCharset(CodepageUtil.getTextFileEncoding(getLocalCp()), monitor);
			if (!this.isBinary() && isMinerSince("7.0") && (CommonBidiTools.isSmartLogicalCondition(getBidiOptions(), true))) {
				insertMarkers(file);
			}
		} catch (CoreException e1) {
			//Unable to refresh.. we can still retrieve results.
		}
		//Set mapping properties
		properties.setMVSResource(this);
		setMappingProperties(properties);
		
		long lastModifiedTime = getLastModified();
		properties.setRemoteFileTimeStamp(lastModifiedTime);

		properties.setDownloadFileTimeStamp(file.getLocalTimeStamp());
		
		ISubSystem subsystem = getMVSFileSystem().getSubSystem();
        ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
        String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);		
		properties.setRemoteFileSubSystem(subSystemId);
		properties.setFullPath(getFullName());			

		if (CommonBidiTools.isSmartLogicalCondition(getBidiOptions()))
			CommonBidiTools.setSmartLogical(file);
		else
	        CommonBidiTools.removeSmartLogical(file);
	    
		if (editObject != null)
			properties.setRemoteEditObject(editObject);
		setCacheValid(true);		
		getResourcePublisher().publish(new ResourceSubscriptionEvent(61, this, null, null));

		return file;
	}

	public IFile getFileWithLock(IProgressMonitor monitor, Object editObject) throws InterruptedException, RemoteFileException{
		synchronized(this) {
			if(lock == lockStatus.lockObtained)
				return getFile(monitor, editObject, true, false);
			else
				return getFile(monitor, editObject, true, true);
		}
	}
	
	public synchronized void initFile(String attribute){
		try
		{
			//1. Resolve file name
			DataStore dataStore = dataElement.getDataStore();
			IFile file = getLocalResource();
		    String parentPath = file.getParent().getLocation().makeAbsolute().toOSString();
		    dataStore.getAttribute(7);
			dataStore.setAttribute(7, parentPath);

		    copybook = true;
			//2. Set attributes
	        if (attribute.length() > 0) {
		        FFSDirElement dirElement = new FFSAttributeParser().parse(attribute);
				setSize(new Integer(dirElement.getFileSize()));
				setCreationDate(dirElement.getCreationDate());
				setModifiedDate(dirElement.getModifiedDate());
				setBadHex(dirElement.isBadHex());
				setSeqNo(dirElement.isSeqNo());
				setRevision(dirElement.getRevision());
				setUserId(dirElement.getUserId());
				setLockOwnerProperty(dirElement.getLockOwnerProperty());
				setBadHexChars(dirElement.getBadHexChars());
			}
	        
			//3. Properties Information
			PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
			properties.setRemoteFileSubSystem("");
			
			try {
				//Notify file is changed
				file.refreshLocal(0, null);
			} catch (CoreException e) {
				
				//Unable to refresh.. we can still retrieve results.
				e.printStackTrace();
			}

			properties.setMVSResource(this);
			setMappingProperties(properties);
			
			long lastModifiedTime = getLastModified();
			properties.setRemoteFileTimeStamp(lastModifiedTime);

			properties.setDownloadFileTimeStamp(file.getLocalTimeStamp());
			ISubSystem subsystem = getMVSFileSystem().getSubSystem();
	        ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
	        String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);		
			properties.setRemoteFileSubSystem(subSystemId);
			properties.setFullPath(getFullName());			

			setCacheValid(true);		
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}	
	 public String getCopybookLibrary(String member)
    {
    	return (String)copyBook.get(member);
    }
    
    public void putCopybookLibrary(String member, String library)
    {
    	copyBook.put(member,library);
    }
    
    public String getRemoteCopybook(String member,String[] libraries, IPhysicalResource[] resource){
    	String library = null;
    	String hlq = null;
    	String attribute = null;
    	int k=1;
    	syslibs = libraries;
    	
    	DataElement[] args = new DataElement[libraries.length*3+3];
    	try {
    		String bufferSize = Integer.toString(getMVSFileSystem().getDownloadBufferSize());
    		args[0] = RSEClient.argument(this, "NOLOCK",member.toUpperCase(), "*");
  
    		
    		IFolder folder = CacheManager.getCacheFolder();
    		IPath cacheIpath = folder.getLocation().makeAbsolute();
    		String cacheFolder = cacheIpath.toOSString()+File.separator+getMVSFileSystem().getAliasName()+File.separator;
    		for(int i=0;i<resource.length; i++){
    			// build the HLQ folder prefix
    			library = libraries[i];
    			int idx = library.indexOf(".");                             
    			if (idx != -1){
    			          hlq = library.substring(0,idx);            
    			}
    			else{
    				hlq = library;
    			}
    			String path = cacheFolder +hlq+File.separator;
    			MVSResource mRes = ((ZOSResourceImpl)resource[i]).getMvsResource();
    			args[k] = RSEClient.argument(this, mRes.getExtension(), libraries[i],path);
    			args[k+1] = RSEClient.argument(this, mRes.getTransfer(),mRes.getHostCp(),mRes.getLocalCp());
    			args[k+2] = RSEClient.argument(this, "",mRes.getNotSymbol(),bufferSize);
    			k=k+3;
    		}	

    		args[k] = RSEClient.argument(this,"ENDOFARGS");
    		DataElement[] parms = new DataElement[k+1];
    		for(int i=0;i<k+1;i++){
    			parms[i] = args[i];
    		}
    		FFSResponse ffsResponse = RSEClient.command(this, "C_GET_COPYBOOK", parms, 3600, null);
    		if(ffsResponse.getReturnCode()==0){
    			attribute = dataElement.getSource();
    			StringTokenizer st = new StringTokenizer(attribute,";");
    			String dsName = st.nextToken();
    			putCopybookLibrary(member,dsName);
    			return attribute; 	
    		}
    		else{
    		    putCopybookLibrary(member,"*");
    			return null;
    		}

    	}catch (Throwable e)
    	{
        	e.printStackTrace();
    		return attribute;
    	}
    }

	public void setLibraries(String[] libraries){
		syslibs = libraries;
	}
    
	public boolean isEqualLibraries(String[] libraries){
		if(syslibs==null) return false;
		if(syslibs.length != libraries.length){
			if(!isCopybook()){
				copyBook.clear();
				syslibs = null;
			}
			return false;
		}
		for(int i=0;i<syslibs.length; i++){
			if(!syslibs[i].equals(libraries[i])){
				if(!isCopybook()){ copyBook.clear(); syslibs = null;}
		    	return false;
		    }
		}	
		return true;
	}
	
	public boolean isCopybookTobeRefreshed(String member){
		if(copyBookTobeRefreshed.containsKey(member)){
			copyBookTobeRefreshed.remove(member);
			return true;
		}else{
			return false;
		}
	}

    private boolean isCopybook(){
    	return copybook;
    }
	
	private void insertMarkers(IFile file) {
		String language = LanguageManagerFactory.getSingleton().getExtensionLanguage(file);
		String langOver = getLanguageForExtension();
		if (langOver != null && CommonBidiTools.checkLanguageForExtension(langOver,getExtension()))
			language = langOver;
		
		if (language == null)
	       	return;
    
		IBidiProcessor bidiProcessor =
	       		BidiProcessorManager.getInstance().getBidiProcessor(language); 
		if (bidiProcessor == null)
			return;
		
        // Always use Logical orientation
	    BidiSmartLogicalTransform transform = new BidiSmartLogicalTransform();
	    bidiProcessor.initBidiSmartLogicalTransform(transform);
	    
	    transform.setOrdering('L');
	    
	    String encoding = getLocalCp();
	    
	    try 
	    {
			InputStream inputStream = file.getContents();
	        InputStreamReader reader = new InputStreamReader(inputStream,encoding);
	        BufferedReader bufReader = new BufferedReader(reader);
			StringBuffer outBuf = new StringBuffer();
			StringBuffer transBuf = new StringBuffer();
			while (bufReader.ready())
			{
				int ch = bufReader.read();
				if (ch == -1)
					break;
				else
					if (ch == '\n' || ch == '\r')
					{
						if (transBuf.length() > 0)
						{
							String line = transBuf.toString();
							line = transform.transform(line);
							outBuf.append(line);
							transBuf.setLength(0);
						}
						outBuf.append((char)ch);
					}
					else
						transBuf.append((char)ch);
			}
			
			if (transBuf.length() > 0)
			{
				String line = transBuf.toString();
				line = transform.transform(line);
				outBuf.append(line);
				transBuf.setLength(0);
			}
			
			bufReader.close();
			
			byte[] results = outBuf.toString().getBytes(encoding);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(results);    
		
			file.setContents(byteStream, true, true, null);
	    	
	    } catch (UnsupportedEncodingException e) {
			ZosPlugin.logError(e.toString(), e);
		} catch (CoreException e) {
			ZosPlugin.logError(e.toString(), e);
		} catch (IOException e) {
			ZosPlugin.logError(e.toString(), e);
		} 
	}

	public void checkHostCp() throws RemoteFileException {
			if (!isHostCpSupported()) {
				FFSResponse ffsResponse = new FFSResponse(2104, 0, getHostCp(), null);
				zOSPlugin.logError(ffsResponse.getMessageString());
				throw new RemoteFileException(ffsResponse.getMessageString());
			}
	}

	private boolean isHostCpSupported() {
		String since = CodepageUtil.getSince(getHostCp());
		if (since == null)
			return true;
		
		return isMinerSince(since);
	}
	
	/**
	 * @generated NOT
	 */
	public IFile getFile(IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		return getFile(monitor, null);
	}

	private void setMappingProperties(PBSystemIFileProperties properties) {
		properties.setUsedBinaryTransfer(isBinary());
		properties.setEncoding(getHostCp());
		properties.setLocalEncoding(getLocalCp());
		properties.setNotSymbol(getNotSymbol());
		properties.setExtension(getExtension());
        boolean isBidi = getBidiOptions() != null;
        properties.setBidi(isBidi);	// Indicate that this file has bidi options
        if (isBidi) {
    		BidiOptions bo=getBidiOptions();
			properties.setDestinationOptions(bo.getDestinationOptions());
			properties.setSourceOptions(bo.getSourceOptions());
			properties.setConversionOptions(bo.getConversionOptions());
        }
	}

	
	private boolean isMappingUnchanged(PBSystemIFileProperties properties) {
		boolean isBidi = getBidiOptions()!=null;
		if ((isBinary() == properties.getUsedBinaryTransfer()) &&
			getHostCp().equals(properties.getEncoding()) && getLocalCp().equals(properties.getLocalEncoding())
			&& getNotSymbol().equals(properties.getNotSymbol())
			&& isBidi == properties.isBidi())
		{
				if (isBidi) {
					if (!getExtension().equals(properties.getExtension()))
						return false;
					
					BidiOptions bo=getBidiOptions();
					if (!Arrays.equals(properties.getDestinationOptions(), bo.getDestinationOptions())
						|| !Arrays.equals(properties.getSourceOptions(), bo.getSourceOptions())
						||!Arrays.equals(properties.getConversionOptions(), bo.getConversionOptions())) {
						return false;
					}
				}
				return true;
		}
		return false;
	}
	@Override
	public void clearMappingProperties()
	{
		setLanguageForExtension(null);
		setTransfer(null);
		setHostCp(null);
		setLocalCp(null);
		setExtension(null);

		getResourcePublisher().publish(new ResourceSubscriptionEvent(50, this, null, null));
	}
	
	/**
	 * @generated
	 */
	public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object source)
	{
	try {
         if (key.equals("id_size")) {
                if (isStale())
                       schedule("C_GET_ATTRIBUTE", listener, source);
                if (getSize() == null)
                       return "";
                else
                       return getSize();
         } else if (key.equals("id_last")) {
                if (isStale())
                       schedule("C_GET_ATTRIBUTE", listener, source);
                if (getModifiedDate() == null)
                       return "";
                else
                       return getModifiedDate().getTime();
         } else if (key.equals("id_create")) {
                if (isStale())
                       schedule("C_GET_ATTRIBUTE", listener, source);
                if (getCreationDate() == null)
                       return "";
                else
                       return getCreationDate().getTime();
         } else if (key.equals("id_userid")) {
                if (isStale())
                       schedule("C_GET_ATTRIBUTE", listener, source);
                if (getUserId() == null)
                       return "";
                else
                       return getUserId();
         } else if (key.equals("id_lockowner")) {
                if (isStale())
                       schedule("C_GET_ATTRIBUTE", listener, source);
                if (getLockOwnerProperty() == null)
                       return "";
                else
                       return getLockOwnerProperty();
         } else {
                DataSet ds = getDataSet();
                Object value = null;
                if (ds == null)
                	return null;

                if (ds instanceof MigratedDataSet || ds instanceof OfflineDataSet) {
         		return unavailableMsg;
         	}
 
          	if (isStale())
	                  ((MVSResourceImpl)ds).schedule("C_LIST_DATASET", listener, source);
                
                if (key.equals("id_volume")) {
                       value = ds.getVolume();
                } else if (key.equals("id_recfm")) {
                       value = ds.getRecfm(false);
                } else if (key.equals("id_lrecl")) {
                       try {
                              value = Integer.valueOf(ds.getLrecl());
                       } catch (NumberFormatException e) {
                              value = ds.getLrecl();
                       }
                } else if (key.equals("id_dsorg")) {
                       value = ds.getDsorg();
                } else if (key.equals("id_blksize")) {
                       try {
                              value = Integer.valueOf(ds.getBlksize());
                       } catch (NumberFormatException e) {
                              value = ds.getBlksize();
                       }
                } else if (key.equals("id_primary")) {
                       try {
                              value = Integer.valueOf(ds.getPrimary());
                       } catch (NumberFormatException e) {
                              value = ds.getPrimary();
                       }
                } else if (key.equals("id_secondary")) {
                       try {
                              value = Integer.valueOf(ds.getSecondary());
                       } catch (NumberFormatException e) {
                              value = ds.getSecondary();
                       }
                } else if (key.equals("id_spaceunits")) {
                       value = ds.getSpaceUnits();
                } else if (key.equals("id_extents")) {
                       try {
                              value = Integer.valueOf(ds.getExtents());
                       } catch (NumberFormatException e) {
                              value = ds.getExtents();
                       }
                } else if (key.equals("id_dsntype")) {
                       value = ds.getDsnType();
                }
                if (value != null)
                       return value;
                else
                       return "";
         }
         } catch (Exception e){
                ZosPlugin.logError(e.toString(), e);
         }
         return null;
	}
    
    /**
     * Called by schedule() when a command has finished to store returned results.
     */
    public void scheduledCommandCompleted(String command, DataElement status) {
    	FFSResponse ffsResponse = FFSResponse.createFFSResponse(status);
		setStale(false);
		
		boolean isSuccess = ffsResponse.isSuccess();
		if (!isSuccess) {
			String msg = ffsResponse.getMessageString();
			ZosPlugin.logWarning(msg);
			
			//Note: when command fails, we stamp file with error marker.
			if (command.equals("C_LIST_DATASET")) {
				DataSet ds = getDataSet();
				
				ds.setRecfm(unavailableMsg);
				ds.setLrecl(unavailableMsg);
				ds.setDsorg(unavailableMsg);
				ds.setBlksize(unavailableMsg);			
				ds.setPrimary(unavailableMsg);
				ds.setSecondary(unavailableMsg);
				ds.setSpaceUnits(unavailableMsg);
				ds.setExtents(unavailableMsg);
				ds.setDsnType(unavailableMsg);
				ds.setVolume(unavailableMsg);
			} else if (command.equals("C_GET_ATTRIBUTE")) {
    		    setCreationDate(new GregorianCalendar(2001,0,1));
    		    setModifiedDate(new GregorianCalendar(2001,0,1));
    		    setSize(new Integer(0));
    		    setUserId("");
				setLockOwnerProperty("");
				
			} else {
				zOSPlugin.logError("unknown command: " + command);
			}
			
		} 
		else {
			DataElement de = getDataElement();
			String attrs = (String)ffsResponse.getResults();

			if (de.isDeleted())		// Member got deleted right after a list dataset, ignore it.
			{
				setCommandState("C_LIST_DATASET", CMDSTATE_EXECUTED);
				setCommandState("C_GET_ATTRIBUTE", CMDSTATE_EXECUTED);
				getPropertiesChangeListeners("C_LIST_DATASET").clear();
				getPropertiesChangeListeners("C_GET_ATTRIBUTE").clear();
				return;
			}

			if (command.equals("C_LIST_DATASET")) {
				
				DataSet ds = getDataSet();	// just for efficiency, reuse a reference to this
				DataSetAttributes dataSetAttributes = new DataSetAttributes(attrs);
				
				ds.setRecfm(dataSetAttributes.getRecfmProperty());
				ds.setLrecl(dataSetAttributes.getLreclProperty());
				ds.setDsorg(dataSetAttributes.getDsorgProperty());
				ds.setBlksize(dataSetAttributes.getBlockSizeProperty());				
				ds.setPrimary(dataSetAttributes.getPrimaryProperty());
				ds.setSecondary(dataSetAttributes.getSecondaryProperty());
				ds.setSpaceUnits(dataSetAttributes.getSpaceUnitsProperty());
				ds.setExtents(dataSetAttributes.getExtentsProperty());
				ds.setDsnType(dataSetAttributes.getDsnTypeProperty());
				ds.setVolume(dataSetAttributes.getVolserProperty());
				
			} else if (command.equals("C_GET_ATTRIBUTE")) {				
		        FFSDirElement dirElement = new FFSAttributeParser().parse(attrs);
				setCreationDate(dirElement.getCreationDate());
				setModifiedDate(dirElement.getModifiedDate());
				setSize(new Integer(dirElement.getFileSize()));
				setUserId(dirElement.getUserId());
				setLockOwnerProperty(dirElement.getLockOwnerProperty());
				
			} else {
				zOSPlugin.logError("unknown command: " + command);
			}
		} 
		setCommandState(command, CMDSTATE_EXECUTED); //Mark as executed

		getPropertiesChangeListeners(command).notifyPropertiesChanged();
    }
    
    /**
	 * Schedule the class to issue the passed-in command asynchronously.
	 * Later, when request is received, scheduledCommandCompleted() will be called
	 * to handle results.
	 */
    private synchronized void schedule(String command, MVSPropertiesChangeListener listener, Object source) {
    	switch(getCommandState(command)) {
			case CMDSTATE_NOT_EXECUTED :
				setCommandState(command, CMDSTATE_EXECUTING);
				getPropertiesChangeListeners(command).add(listener, source);
				CommandScheduler scheduler = getMVSFileSystem().getCommandScheduler(command);
				scheduler.put(this, command, listener, source);
				break;

			case CMDSTATE_EXECUTING :
				getPropertiesChangeListeners(command).add(listener, source);
				break;

			case CMDSTATE_EXECUTED : 
			default:
				break;
		}
		
    	return;
    }
    
    /**
	 * @throws RemoteFileException 
	 * @throws InterruptedException 
	 * @generated
	 */
    public void putFile(InputStream inputStream, String localCharset, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
    	putFile(null, inputStream, localCharset, monitor);
    }
    
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @throws RemoteFileException 
	 * @throws InterruptedException 
	 * @generated NOT
	 */
    public void putFile(String hostCharset, InputStream inputStream, String localCharset, IProgressMonitor monitor) 
    	throws InterruptedException, RemoteFileException	
	{
    	// Serialize all upload requests
    	final Object putLock = getMVSFileSystem().getPutLock();
    	
    	synchronized (putLock) {
    		synchronizedPutFile(hostCharset, inputStream, localCharset, monitor);
    	}
	}

    private void synchronizedPutFile(String hostCharset, InputStream inputStream, String localCharset, IProgressMonitor monitor) 
    	throws InterruptedException, RemoteFileException	
	{
    	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.WRITE, this);
    	
    	checkHostCp();
    	
		if (localCharset == null || localCharset.length() == 0 || localCharset.equalsIgnoreCase(CodepageUtil.getTextFileEncoding(getLocalCp())))
			localCharset = getLocalCp();
		
        //Set the remote byte stream handler
		FFSResponse ffsResponse = setMVSByteStreamHandler(hostCharset, localCharset, monitor);
		if(ffsResponse==null || !ffsResponse.isSuccess()) {
			throw new RemoteFileException(ffsResponse.getMessageString());
		} 
        
		//Writing contents of input stream to mainframe
    	RemoteFileException exception = null;
		int bufferSize = getMVSFileSystem().getUploadBufferSize();
    	int numToRead = 0;
    	byte[] buffer = null;
		int bytesRead = 0;
    	try {
            MVSFileTransferStatusListener listener = null;
    		DataElement dataElement = getDataElement();
    		DataStore dataStore = dataElement.getDataStore();
			DataElement minerInfo = dataStore.findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner");
            Shell shell = ZosPlugin.getActiveWorkbenchShell();
            listener = new MVSFileTransferStatusListener(getFullName(), shell, dataStore, minerInfo);            	                	
            dataStore.getDomainNotifier().addDomainListener(listener);

    		boolean first = true;
    		
    		if (!isBinary() && getBidiOptions() != null && isFixedRecord() && getRecordLength() > 0) {
	         // Lines have to be padded, if necessary, to Lrecl
	             InputStreamReader reader = new InputStreamReader(inputStream,localCharset);
	             BufferedReader bufReader = new BufferedReader(reader,bufferSize);
	             StringBuffer buf = new StringBuffer();
	             int ch;
	             int lrecl = getRecordLength();
	             int lineLength = 0;
	             
	             while (bufReader.ready() && ! listener.uploadHasFailed())
	     		{
	     			ch = bufReader.read();
	     			if (ch == -1)
	     				break;
	     			
	     			if (ch == '\n' || ch == '\r')
	     			{
	     				while (lineLength++ < lrecl)
	     					buf.append(' ');
	     				buf.append((char)ch);
	     				if (ch == '\n')
	     					lineLength = 0;
	     			}
	     			else
	     				if (lineLength < lrecl)
	     				{
	     					buf.append((char)ch);
	     					if (ch != 8206 && ch != 8207)   // Do no count directionality marks (LRM, RLM)
	     					    lineLength++;
	     				}
	     			
                    if (buf.length() >= bufferSize)
                    {                     
                        buffer = buf.toString().getBytes(localCharset);
                        buf.setLength(0);
                                              
                        if (first)
                        {
                            first = false;
                             
                            dataStore.replaceFile(getFullName(), buffer, buffer.length, true, "MVSByteStreamHandler");
                         }
                        else
                        {
                            dataStore.replaceAppendFile(getFullName(), buffer, buffer.length, true, "MVSByteStreamHandler");
                        } 
                    } 
                }
	             
	             if (buf.length() > 0)
	             {
	                     while (lineLength++ < lrecl)
	     			 	  buf.append(' ');
	                     
	             	buffer = buf.toString().getBytes(localCharset);
	     				                      		 
	     	        if (first)
	     			{
	     	        	first = false;
	     	        
	     	        	dataStore.replaceFile(getFullName(), buffer, buffer.length, true, "MVSByteStreamHandler");
	     			}
	     	        else
	     			{
	     	        	dataStore.replaceAppendFile(getFullName(), buffer, buffer.length, true, "MVSByteStreamHandler");
	     			}
	             }
    		}
    		// Cr/Lf aware text upload for older miners
    		else if (!isBinary() && !isMinerSince("7.0"))
    		{		
	         	InputStreamReader reader = new InputStreamReader(inputStream,localCharset);
	         	BufferedReader bufReader = new BufferedReader(reader,bufferSize);
			
	         	char[] cbuf = new char[bufferSize];
	         	CharArrayWriter leftOver = new CharArrayWriter();
	         	
	         	ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
	         	OutputStreamWriter writer = new OutputStreamWriter(byteStream,localCharset);
	         	BufferedWriter bufWriter = new BufferedWriter(writer,bufferSize);
			
	         	while (bufReader.ready() && ! listener.uploadHasFailed())
			{
	         		if (cbuf.length < bufferSize)
	         			cbuf = new char[bufferSize];
	         		int charsRead = bufReader.read(cbuf, 0, bufferSize);
	         		if (charsRead == -1)
	         			break;
				else
					{
					leftOver.write(cbuf, 0, charsRead);
					cbuf = leftOver.toCharArray();
					leftOver.reset();
					int pos = findLastLF(cbuf, cbuf.length > bufferSize ? bufferSize : cbuf.length);
					if (pos >= 0)
					{
						bufWriter.write(cbuf,0,pos + 1);
						bufWriter.flush();
						 
						buffer = byteStream.toByteArray();
						byteStream.reset();
						                      		 
				    	if (first)
						{
							first = false;
							
			 				dataStore.replaceFile(getFullName(), buffer, buffer.length, true, "MVSByteStreamHandler");
						}
					else
						{
						dataStore.replaceAppendFile(getFullName(), buffer, buffer.length, true, "MVSByteStreamHandler");
						}
					}
					leftOver.write(cbuf,pos + 1,cbuf.length - pos - 1);
	         		}				         		
			}
	                 
	         	cbuf = leftOver.toCharArray();
	         	int length = cbuf.length;
	         	if (length > 0)
			{
				bufWriter.write(cbuf,0,length);
				bufWriter.flush();

				buffer = byteStream.toByteArray();
			 				      		 
				if (first)
				{
					first = false;
		        
					dataStore.replaceFile(getFullName(), buffer, buffer.length, true, "MVSByteStreamHandler");
				}
				else
					{
					dataStore.replaceAppendFile(getFullName(), buffer, buffer.length, true, "MVSByteStreamHandler");
					}
			}				 
    	} 
    		else
		    {
	        // Otherwise the bytes are written directly to the mainframe
             	BufferedInputStream bufInputStream = new BufferedInputStream(inputStream,bufferSize);
			buffer = new byte[bufferSize];
					
	        while ((numToRead = bufInputStream.available()) > 0 && ! listener.uploadHasFailed())
	        {   
	        	numToRead = numToRead < bufferSize ? numToRead : bufferSize;
			bytesRead = bufInputStream.read(buffer, 0, numToRead);
			if (bytesRead == -1) 
				break;
				
	        	if (first)
	        	{
	        		first = false;
				dataStore.replaceFile(getFullName(), buffer, bytesRead, true, "MVSByteStreamHandler");
	        	}
	        	else 
				{
				dataStore.replaceAppendFile(getFullName(), buffer, bytesRead, true, "MVSByteStreamHandler");
			}
	        }            	
        }
    		
	        inputStream.close();
    		// Update empty file
    		if (first && ! listener.uploadHasFailed())
    		{		
            dataStore.replaceFile(getFullName(), new byte[0], 0, true, "MVSByteStreamHandler");
    		}			
         listener.waitForUpdate();
         
         dataStore.getDomainNotifier().removeDomainListener(listener);
         
         if (listener.uploadHasFailed())
         {
        	 ffsResponse = FFSResponse.deserialize(listener.getErrorMessage());
    		 String msg = ffsResponse.getMessageString();
 			ZosPlugin.logWarning(msg);       	    
    	    exception = new RemoteFileException(msg);
         }
    	} 
    	catch (Exception e) {
    		exception = new RemoteFileException(ZOSResourcesResources.MVSResourceImpl_1, e);
    	}

    	try {
    	    //Reset remote byte stream handler:
    		//Note: if setByteStreamHandler() and replaceFile() calls above both fail above in quick
    		//      succession, then it's possible for the reset to get called, handled, returned
    		//      just before the reset sent for the failed setByteStreamHandler().  This will
    		//      result in an unexpected extra reset returning a weirder error than the original
    		//      problem.
    		ffsResponse = resetMVSByteStreamHandler(monitor);
			if (ffsResponse.getReason() > 0) {
				setCacheValid(false);
			}    		
        }
        catch (RemoteFileException e){
    		//Prevent two error messages from being posted.
    		if (exception != null)
    		    throw exception;
    		throw e;
        } catch (InterruptedException e){
    		//Prevent two error messages from being posted.
    		if (exception != null) 
    		    throw exception; 
    		throw e;
        }
    	
    	if (exception != null)
    		throw exception;
    	
    	// Fire off a dataElement refresh.
    	try {
    		setResourceProperties(true, monitor);
    	} catch (RemoteFileException e) {};


	getResourcePublisher().publish(new ResourceSubscriptionEvent(60, this, null, null));
	}
    
	/**
	 * @generated NOT
	 */
    abstract public boolean isFixedRecord();
    
	/**
	 * @generated NOT
	 */
    abstract public int getRecordLength();

	/**
	 * @generated NOT
	 */
    public String getFullName() {
    	return getFullName(getName());
    }
    
	/**
	 * @generated NOT
	 */
    public String getFullName(String nameStr){
    	return nameStr;
    }
        
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
    public IFile getLocalResource() 
	{
    	if (isDeleted()) return null;
    	
		String systemName = getMVSFileSystem().getAliasName();
	    IPath path = getFullPath();
		return CacheManager.getFile(systemName,path);
	}
    
    protected IPath getFullPath() {
	    IPath parentPath = getParentPath();
	    String fileName = getNameWithExtension();
	    return parentPath.append(fileName);
    }
    
    protected String getNameWithExtension() 
    {
    	String fileName = getName();

		//Append file extension only for non-empty extensions
		if (getExtension() != null && getExtension().length() > 0)
		    fileName += "." + getExtension();

    	return fileName;
    }
    
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @throws RemoteFileException 
	 */
    public boolean exists(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
    	boolean result = false;
    	if(existsCached)
    		return exists;
    	
    	FFSResponse ffsResponse = RSEClient.command(this, "C_QUERY_EXISTS", monitor);
    	if (ffsResponse.getReason() == 1)
    		result = true;
    	else
    		result = false;
   	
    	if(lockOwned) // only need to cache if we're locking the resource
    	   {
    		exists = result;
    		existsCached = true;
    	   }
		return result; 
    	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @throws RemoteFileException 
	 */
    public void remove(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {    
    	
    	if (!isDeleted()) {
    		RSEClient.command(this, "C_REMOVE", monitor);
    		internalRemove();
    	}
	}    
	   
	abstract protected void internalRemove();

	
    /**
     * Not supported by this class.
     */
    public long getLastModified() {
		throw new UnsupportedOperationException();
    }

     /**
     * Issues a scheduled command, based on the passed in command string.
     * The command can be "C_LIST_DATASET" or "C_GET_ATTRIBUTE"
     */
	public DataElement issueScheduledCommand(String command) {
		DataElement deObj = getDataElement();
    	DataStore ds = deObj.getDataStore();
		DataElement queryCmd = ds.localDescriptorQuery(deObj.getDescriptor(), command);
		DataElement status = null;

		if (queryCmd != null) {
			if (command.equals("C_LIST_DATASET")) {
	    		status = ds.command(queryCmd, deObj, true);
			} else if (command.equals("C_GET_ATTRIBUTE")) {
				if (canGetAttribute()) {
		    		ArrayList args = new ArrayList();
		    		DataElement arg;
		    		
		    		arg = RSEClient.argument(this, getTransfer(), 
											 getHostCp(), 
											 getLocalCp());
		    		args.add(arg);
		    		arg =  RSEClient.argument(this, getNotSymbol());
		    		args.add(arg);
		    		
		    		status = ds.command(queryCmd, args, deObj, true);
				}
	    	} else {
				zOSPlugin.logError("Unknown command: " + command);
	    	}	   
		}
		
		return status;
    }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @throws RemoteFileException 
	 */
    public long getModificationStamp(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        return getModificationStamp(true, monitor);
	}
    
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @throws RemoteFileException 
	 */
   public long getModificationStamp(boolean force, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
    	
       setResourceProperties(force, monitor);
       // A modified date without a time of day yields 0
       Calendar cal = getModifiedDate();
       if (cal != null && 
    		   (cal.get(Calendar.HOUR_OF_DAY) != 0 ||
    				   cal.get(Calendar.MINUTE) !=  0 || 
    				   cal.get(Calendar.SECOND) != 0))
		return cal.getTimeInMillis();
       return 0;
    }

    private int findLastLF(char[] buffer, int length)
     {
     	for(int i=length - 1;i>=0;i--)
     	{
     		if (buffer[i] == '\n')
     			return i;
     	}

     	return -1;
     }

	/**
	 * Sends a command to the agent to set the server-side byte stream handler.
	 * @generated NOT
	 */
    protected FFSResponse setMVSByteStreamHandler(String encoding, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
    	return setMVSByteStreamHandler(null, encoding, monitor);
    }
    
	/**
	 * Sends a command to the agent to set the server-side byte stream handler.
	 * The encoding parameter is the local workstation encoding; when hostCodePage
	 * is null, the host code page of this resource is used.
	 * @generated NOT
	 */
    protected FFSResponse setMVSByteStreamHandler(String hostCodePage, String encoding, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		setMappingProperties(false);
        
    	if(hostCodePage==null)
    	    hostCodePage = getHostCp();
		
    	DataElement[] args;
        
        if (CommonBidiTools.isBidiEnabled() && getBidiOptions() != null) {
        	BidiOptions bo=getBidiOptions();
           	args = new DataElement[8];
           	args[0] = RSEClient.argument(this, getTransfer(), 
           								 hostCodePage, 
   									   encoding);
           	args[1] = RSEClient.argument(this, "BIDI", getNotSymbol(), null);			
			
			// placeholders for header (source) and client (destination) bidi specification arguments
			args[2] = RSEClient.argument(this, "");
			args[3] = RSEClient.argument(this, "");
			args[4] = RSEClient.argument(this, "");
			args[5] = RSEClient.argument(this, "");
			args[6] = RSEClient.argument(this, "");
			args[7] = RSEClient.argument(this, "");
			BidiOptionsConvertor.setFlagArguments(args[2], args[3],bo.getSourceOptions());
			BidiOptionsConvertor.setFlagArguments(args[4], args[5],bo.getDestinationOptions());
			BidiOptionsConvertor.setConversionArguments(args[6], args[7],bo.getConversionOptions());
        }
        else {		
        	args = new DataElement[2];
           	args[0] = RSEClient.argument(this, getTransfer(), 
           								 hostCodePage, 
   									 encoding);
		args[1] = RSEClient.argument(this, getNotSymbol());
        }
		return RSEClient.command(this, "mvs.node", "C_SET_MVS_FILE_SYSTEM", args, monitor);
    }
    
	/**
	 * Sends a command to the agent to reset a previously set server-side
	 * byte stream handler.
	 * @generated
	 */
    protected FFSResponse resetMVSByteStreamHandler( IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
    	return RSEClient.command(this, "mvs.node", "C_RESET_MVS_FILE_SYSTEM", null, monitor);
    }

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setNotSymbol(String newNotSymbol) 
	{
		String oldNotSymbol = notSymbol;
		notSymbol = newNotSymbol;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldNotSymbol, notSymbol));
	}

	/**
	 * Sets the userId of the resource.
	 * @generated NOT
	 */
	
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	/**
	 * Gets the userId of the resource.
	 * @generated NOT
	 */
	
	public String getUserId()
	{
		return userId;
	}
	/**
	 * Sets the LockOwnerProperty of the resource.
	 * @generated NOT
	 */
	
	public void setLockOwnerProperty(String lockOwnerProperty)
	{
		this.lockOwnerProperty = lockOwnerProperty;
	} 
	/**
	 * Gets the LockOwnerProperty of the resource.
	 * @generated NOT
	 */
	
	public String getLockOwnerProperty()
	{
		return lockOwnerProperty;
	} 
	
	public boolean isCacheValid()
	{
		return cacheValid;
	}	
	
	public void setCacheValid(boolean cacheValid)
	{
		this.cacheValid = cacheValid;
	}	
	/**
	* Accessors for badHexChars
	* @generated NOT
	*/
	public void setBadHexChars(String badHexChars)
	{
		this.badHexChars = badHexChars;
	}
				
	public String getBadHexChars()
	{
		return badHexChars; 
	}


	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0: // deleted
				return isDeleted() ? Boolean.TRUE : Boolean.FALSE;
			case 1: // data element
				return getDataElement();
			case 2: // system
				return getISystem();
			case 3: // name
				return getName();
			case 4: // creation date
				return getCreationDate();
			case 5: // modified date
				return getModifiedDate();
			case 6: // size
				return getSize();
			case 7: // extension
				return getExtension();
			case 8: // transfer
				return getTransfer();
			case 9: // host code page
				return getHostCp();
			case 10: // local code page
				return getLocalCp();
			case 11: // bad hex
				return isBadHex() ? Boolean.TRUE : Boolean.FALSE;
			case 12: // sequence numbers
				return isSeqNo() ? Boolean.TRUE : Boolean.FALSE;
			case 13: // revision
				return getRevision();
			case 14: // not symbol
				return getNotSymbol();
			case 15: // generic mapping
				if (resolve) return getGenericMapping();
				return basicGetGenericMapping();
			case 16: // specific mapping
				if (resolve) return getSpecificMapping();
				return basicGetSpecificMapping();
			case 17: // bidi options
				return getBidiOptions();
			case 18: // language for extension
				return getLanguageForExtension();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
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
			case 3:
				setName((String)newValue);
				return;
			case 4:
				setCreationDate((Calendar)newValue);
				return;
			case 5:
				setModifiedDate((Calendar)newValue);
				return;
			case 6:
				setSize((Integer)newValue);
				return;
			case 7:
				setExtension((String)newValue);
				return;
			case 8:
				setTransfer((String)newValue);
				return;
			case 9:
				setHostCp((String)newValue);
				return;
			case 10:
				setLocalCp((String)newValue);
				return;
			case 11:
				setBadHex(((Boolean)newValue).booleanValue());
				return;
			case 12:
				setSeqNo(((Boolean)newValue).booleanValue());
				return;
			case 13:
				setRevision((String)newValue);
				return;
			case 14:
				setNotSymbol((String)newValue);
				return;
			case 15:
				setGenericMapping((MVSFileMapping)newValue);
				return;
			case 16:
				setSpecificMapping((MVSFileMapping)newValue);
				return;
			case 17:
				setBidiOptions((BidiOptions)newValue);
				return;
			case 18:
				setLanguageForExtension((String)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void eUnset(EStructuralFeature eFeature)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				setDeleted(false);
				return;
			case 1:
				setDataElement(DATA_ELEMENT_EDEFAULT);
				return;
			case 2:
				setISystem(ISYSTEM_EDEFAULT);
				return;
			case 3:
				setName(NAME_EDEFAULT);
				return;
			case 4:
				setCreationDate(CREATION_DATE_EDEFAULT);
				return;
			case 5:
				setModifiedDate(MODIFIED_DATE_EDEFAULT);
				return;
			case 6:
				setSize(SIZE_EDEFAULT);
				return;
			case 7:
				setExtension(EXTENSION_EDEFAULT);
				return;
			case 8:
				setTransfer(TRANSFER_EDEFAULT);
				return;
			case 9:
				setHostCp(HOST_CP_EDEFAULT);
				return;
			case 10:
				setLocalCp(LOCAL_CP_EDEFAULT);
				return;
			case 11:
				setBadHex(BAD_HEX_EDEFAULT);
				return;
			case 12:
				setSeqNo(SEQ_NO_EDEFAULT);
				return;
			case 13:
				setRevision(REVISION_EDEFAULT);
				return;
			case 14:
				setNotSymbol(NOT_SYMBOL_EDEFAULT);
				return;
			case 15:
				setGenericMapping((MVSFileMapping)null);
				return;
			case 16:
				setSpecificMapping((MVSFileMapping)null);
				return;
			case 17:
				setBidiOptions(BIDI_OPTIONS_EDEFAULT);
				return;
			case 18:
				setLanguageForExtension(EXTENSION_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public boolean eIsSet(EStructuralFeature eFeature)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				return deleted;
			case 1:
				return DATA_ELEMENT_EDEFAULT == null ? dataElement != null : !DATA_ELEMENT_EDEFAULT.equals(dataElement);
			case 2:
				return ISYSTEM_EDEFAULT == null ? iSystem != null : !ISYSTEM_EDEFAULT.equals(iSystem);
			case 3:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 4:
				return CREATION_DATE_EDEFAULT == null ? creationDate != null : !CREATION_DATE_EDEFAULT.equals(creationDate);
			case 5:
				return MODIFIED_DATE_EDEFAULT == null ? modifiedDate != null : !MODIFIED_DATE_EDEFAULT.equals(modifiedDate);
			case 6:
				return SIZE_EDEFAULT == null ? size != null : !SIZE_EDEFAULT.equals(size);
			case 7:
				return EXTENSION_EDEFAULT == null ? extension != null : !EXTENSION_EDEFAULT.equals(extension);
			case 8:
				return TRANSFER_EDEFAULT == null ? transfer != null : !TRANSFER_EDEFAULT.equals(transfer);
			case 9:
				return HOST_CP_EDEFAULT == null ? hostCp != null : !HOST_CP_EDEFAULT.equals(hostCp);
			case 10:
				return LOCAL_CP_EDEFAULT == null ? localCp != null : !LOCAL_CP_EDEFAULT.equals(localCp);
			case 11:
				return badHex != BAD_HEX_EDEFAULT;
			case 12:
				return seqNo != SEQ_NO_EDEFAULT;
			case 13:
				return REVISION_EDEFAULT == null ? revision != null : !REVISION_EDEFAULT.equals(revision);
			case 14:
				return NOT_SYMBOL_EDEFAULT == null ? notSymbol != null : !NOT_SYMBOL_EDEFAULT.equals(notSymbol);
			case 15:
				return genericMapping != null;
			case 16:
				return specificMapping != null;
			case 17:
				return BIDI_OPTIONS_EDEFAULT == null ? bidiOptions != null : !BIDI_OPTIONS_EDEFAULT.equals(bidiOptions);
			case 18:
				return LANGUAGE_EXT_EDEFAULT == null ? lang != null : !LANGUAGE_EXT_EDEFAULT.equals(lang);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", creationDate: ");
		result.append(creationDate);
		result.append(", modifiedDate: ");
		result.append(modifiedDate);
		result.append(", size: ");
		result.append(size);
		result.append(", extension: ");
		result.append(extension);
		result.append(", language: ");
		result.append(lang);
		result.append(", transfer: ");
		result.append(transfer);
		result.append(", hostCp: ");
		result.append(hostCp);
		result.append(", localCp: ");
		result.append(localCp);
		result.append(", badHex: ");
		result.append(badHex);
		result.append(", seqNo: ");
		result.append(seqNo);
		result.append(", revision: ");
		result.append(revision);
		result.append(", notSymbol: ");
		result.append(notSymbol);
		result.append(", BidiOptions: ");
		result.append(bidiOptions);
		result.append(')');
		return result.toString();
	}

	private int getCommandState(String command) {
		if (command.equals("C_LIST_DATASET"))
			return fCmdState_listDS;
		else
			return fCmdState_getAttr;
	}
	
	private void setCommandState(String command, int state) {
		if (command.equals("C_LIST_DATASET"))
			fCmdState_listDS = state;
		else
			fCmdState_getAttr = state;
	}
	
	private PropertiesChangeListeners getPropertiesChangeListeners(String command) {
		if (command.equals("C_LIST_DATASET")) {
			if (fListDSListeners == null)
				fListDSListeners = new PropertiesChangeListeners();
			
			return fListDSListeners;
		}
		
		if (fGetAttrListeners == null)
			fGetAttrListeners = new PropertiesChangeListeners();
		
		return fGetAttrListeners;
	}
	
	protected void dispose() {
		if (fListDSListeners != null)
			fListDSListeners.clear();
		
		if (fGetAttrListeners != null)
			fGetAttrListeners.clear();
	}

	public boolean isStale() {
		return stale;
	}

	public void setStale(boolean stale) {
		this.stale = stale;
	}

} //MVSResourceImpl
