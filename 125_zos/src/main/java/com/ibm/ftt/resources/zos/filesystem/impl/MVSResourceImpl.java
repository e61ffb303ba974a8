/*
 * Models a remote MVS data set or member as an EMF object and runs the client side of its
 * operations. Each operation validates itself with the operation validator, sends a named command
 * through RSEClient, and then updates local model state. Downloads land in a workspace cache file
 * whose PBSystemIFileProperties record the mapping, encodings and time stamps; later calls compare
 * against these to decide whether the cache can be reused. Transfer mode, code pages, extension
 * and bidi settings are derived lazily from generic and HLQ-specific file mappings, and a null
 * extension means they must be recomputed. Uploads run as set-handler, chunked replace calls, then
 * reset, serialized on the file system's put lock. Property-sheet values are fetched
 * asynchronously: getPropertyValue schedules commands, and scheduledCommandCompleted stores the
 * results and notifies the queued listeners.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.icerse.universal.bidiTools.smartlogical.BidiSmartLogicalTransform;
import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsLoader;
import com.ibm.etools.wdz.bidi.BidiOptionsSpec;
import com.ibm.etools.wdz.bidi.rse.BidiOptionsConvertor;
import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.etools.zos.system.zOSPlugin;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.bidi.IBidiProcessor;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder;
import com.ibm.ftt.resources.core.events.IPhysicalResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.CacheManagerAscii;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.DeleteFileOperationType;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filevalidator.RemoteFileWrapperException;
import com.ibm.ftt.resources.zos.filevalidator.impl.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.BidiProcessorManager;
import com.ibm.ftt.resources.zos.util.CommandScheduler;
import com.ibm.ftt.resources.zos.util.MVSCharacterSubstitution;
import com.ibm.ftt.resources.zos.util.MVSFileTransferStatusListener;
import com.ibm.ftt.resources.zos.util.MVSFileUpdate;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.util.exception.ExtRemoteFileException;
import com.ibm.ftt.resources.zos.util.exception.OpenRACFException;
import com.ibm.ftt.resources.zos.util.exception.OutOfSpaceException;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.util.DataSetAttributes;
import com.ibm.ftt.rse.mvs.util.FFSAttributeParser;
import com.ibm.ftt.rse.mvs.util.FFSDirElement;
import com.ibm.ftt.rse.mvs.util.FFSMessageUtil;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.MVSUtilResources;
import com.ibm.ftt.rse.mvs.util.UpdateEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.extra.IDataElement;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetEntry;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * An implementation of the model object '<em><b>MVS Resource</b></em>'.
 */
public abstract class MVSResourceImpl extends MVSObjectImpl implements MVSResource {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** Prefix of a workspace file name that the workspace reserves (a member named like a reserved device name); system property restrictedPrefix. */
	public static String RESTRICTED_PREFIX = System.getProperty("restrictedPrefix", "_"); //$NON-NLS-1$ //$NON-NLS-2$

	private static final boolean TIMING = false;

	// states of the scheduled property commands
	private static final int CMDSTATE_NOT_EXECUTED = 0;
	/**
	 * A scheduled command goes from NOT_EXECUTED to EXECUTING in schedule.
	 * scheduledCommandCompleted then sets it to EXECUTED, or back to NOT_EXECUTED if the resource
	 * is still stale. clearResourceProperties resets both commands to NOT_EXECUTED.
	 */
	private static final int CMDSTATE_EXECUTING = 1;
	private static final int CMDSTATE_EXECUTED = 2;
	
	/**
	 * Written into every data set attribute when C_LIST_DATASET fails, and returned directly for
	 * migrated or offline data sets.
	 */
	private String unavailableMsg = MVSUtilResources.DataSetAttributes_unavailableMsg;
	/**
	 * One state per scheduled command. getCommandState and setCommandState pick the field by
	 * comparing the name with C_LIST_DATASET, so any other name maps to the attribute field.
	 */
	private int fCmdState_listDS = CMDSTATE_NOT_EXECUTED;
	private int fCmdState_getAttr = CMDSTATE_NOT_EXECUTED;
	
	/**
	 * Created on first use by getResourcePublisher. This class publishes RENAME, REFRESH, STALE,
	 * CODE_PAGE_CHANGE, POST_CACHE_CHANGE and POST_CONTENT_CHANGE events through it.
	 */
	private IResourcePublisher fResourcePublisher;
	/**
	 * True only while setName publishes the RENAME event.
	 */
	protected boolean fIsRenaming;
	protected boolean fIsCreating;
	/**
	 * When true, each command runs against a temporary spirited copy of the data element made by
	 * getMVSObjectForCommandSubject, and every issuing method deletes that copy in its finally
	 * block.
	 */
	protected boolean useSpirit = false;
	/**
	 * Whether the local cache file may be reused. getFile clears it when the mapping's transfer
	 * options differ from those recorded with the file. A completed download or initFile sets it,
	 * and an upload whose reset reports a positive reason clears it.
	 */
	private boolean cacheValid = false;
	/**
	 * Starts true so the first property request fetches attributes. setFileProperties and
	 * scheduledCommandCompleted clear it. clearResourceProperties and a failed C_GET_ATTRIBUTE set
	 * it again.
	 */
	private boolean stale = true;
	/**
	 * Property keys whose last C_GET_ATTRIBUTE failed. getPropertyValue returns the
	 * temporary-unavailable message once per key and removes the key, so the next request tries
	 * the host again.
	 */
	private Set<String> unavailables = new HashSet<String>();
	/**
	 * Resume state for ranged downloads. When a ranged reply carries a nonzero token,
	 * resumePosition becomes start+length, and a later request starting exactly there sends the
	 * saved token and offset. Example: start 0, length 100, token 7 sets resumePosition to 100; a
	 * request with start 100 then sends token 7.
	 */
	private int resumePosition = 0;
	private int resumeToken = 0;
	private int resumeOffset = 0;
	/**
	 * Time in milliseconds when getPropertyValue last scheduled C_LIST_DATASET. For 15 seconds
	 * after that, no new list is scheduled.
	 */
	private long updatedTime;
	/**
	 * Built on the first call to getCharacterSubstitutionList that finds line break code points,
	 * then kept.
	 */
	private List<MVSCharacterSubstitution> _charSubstitutionList = null;

	/**
	 * Pairs a listener with the source object that is passed back to it. Two entries are equal
	 * only when both listener and source are non-null and equal, so an entry with a null source
	 * never matches and can be queued repeatedly.
	 */
	private class PropertiesChangeListenerEntry {
		private MVSPropertiesChangeListener fListener;
		private Object fSource;
		
		public PropertiesChangeListenerEntry(MVSPropertiesChangeListener listener, Object source) {
			fListener = listener;
            fSource = source;
		}
		
		public MVSPropertiesChangeListener getListener() {
			return fListener;
		}
		
		public Object getSource() {
			return fSource;
		}
		
		public boolean equals(Object target) {
			if (fListener != null && fListener.equals( ((PropertiesChangeListenerEntry)target).getListener()) &&
			    fSource != null && fSource.equals( ((PropertiesChangeListenerEntry)target).getSource())) {
				return true;
			}
			return false;
		}

		/**
		 * The listener is never null here, because add discards null listeners.
		 */
		public void notifyPropertiesChange() {
			fListener.propertiesChanged(fSource);
		}
	}
	
	/**
	 * One-shot listener queue per scheduled command. notifyPropertiesChanged empties the list
	 * before calling anyone, so each listener hears about at most one completion and must register
	 * again through schedule.
	 */
	private class PropertiesChangeListeners {
		private List<PropertiesChangeListenerEntry> fList = new ArrayList<PropertiesChangeListenerEntry>();
		
		public PropertiesChangeListeners() {
		}
		
		/**
		 * Ignores null listeners and repeated listener/source pairs. The check and the insert run
		 * under the list's monitor so they act as one step.
		 */
		public void add(MVSPropertiesChangeListener listener, Object source) {
			if (listener == null) {
				return;
			}			
			PropertiesChangeListenerEntry entry = new PropertiesChangeListenerEntry(listener, source);
			synchronized(fList) {
				if (fList.indexOf(entry) == -1) {
					fList.add(entry);
				}
			}
		}
		
		public void notifyPropertiesChanged() {
			List<PropertiesChangeListenerEntry> copy = null;
			// Copies and clears under the lock, then notifies outside it. A callback that calls
			// add again lands in the fresh list rather than the copy being iterated, and no lock
			// is held while listener code runs.
			synchronized(fList) {
				copy = new ArrayList<PropertiesChangeListenerEntry>(fList);
				fList.clear();
			}
			for (PropertiesChangeListenerEntry entry:copy) {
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
	 */
	protected static final String NAME_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
	 */
	protected static final java.util.Calendar CREATION_DATE_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
	 */
	protected java.util.Calendar creationDate = CREATION_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getModifiedDate() <em>Modified Date</em>}' attribute.
	 */
	protected static final java.util.Calendar MODIFIED_DATE_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getModifiedDate() <em>Modified Date</em>}' attribute.
	 */
	protected java.util.Calendar modifiedDate = MODIFIED_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
	 */
	protected static final Integer SIZE_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
	 */
	protected Integer size = SIZE_EDEFAULT;

	/**
	 * The default value of the '{@link #getExtension() <em>Extension</em>}' attribute.
	 */
	protected static final String EXTENSION_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getExtension() <em>Extension</em>}' attribute.
	 */
	protected String extension = EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getLanguageForExtension() <em>Language for Extension</em>}' attribute.
	 * 
	 * @see #getLanguageForExtension()
	 * @see #setLanguageForExtension(String)
	 */
	protected static final String LANGUAGE_EXT_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getLanguageForExtension() <em>Language for Extension</em>}' attribute.
	 * 
	 * @see #getLanguageForExtension()
	 * @see #setLanguageForExtension(String)
	 */
	protected String lang = LANGUAGE_EXT_EDEFAULT;

	/**
	 * The default value of the '{@link #getTransfer() <em>Transfer</em>}' attribute.
	 */
	protected static final String TRANSFER_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getTransfer() <em>Transfer</em>}' attribute.
	 */
	protected String transfer = TRANSFER_EDEFAULT;

	/**
	 * The default value of the '{@link #getHostCp() <em>Host Cp</em>}' attribute.
	 */
	protected static final String HOST_CP_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getHostCp() <em>Host Cp</em>}' attribute.
	 */
	protected String hostCp = HOST_CP_EDEFAULT;

	/**
	 * The default value of the '{@link #getLocalCp() <em>Local Cp</em>}' attribute.
	 */
	protected static final String LOCAL_CP_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getLocalCp() <em>Local Cp</em>}' attribute.
	 */
	protected String localCp = LOCAL_CP_EDEFAULT;

	/**
	 * The default value of the '{@link #isBadHex() <em>Bad Hex</em>}' attribute.
	 */
	protected static final boolean BAD_HEX_EDEFAULT = false;
	/**
	 * The cached value of the '{@link #isBadHex() <em>Bad Hex</em>}' attribute.
	 */
	protected boolean badHex = BAD_HEX_EDEFAULT;

	/**
	 * The default value of the '{@link #isSeqNo() <em>Seq No</em>}' attribute.
	 */
	protected static final boolean SEQ_NO_EDEFAULT = false;
	/**
	 * The cached value of the '{@link #isSeqNo() <em>Seq No</em>}' attribute.
	 */
	protected boolean seqNo = SEQ_NO_EDEFAULT;

	/**
	 * The default value of the '{@link #getRevision() <em>Revision</em>}' attribute.
	 */
	protected static final String REVISION_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getRevision() <em>Revision</em>}' attribute.
	 */
	protected String revision = REVISION_EDEFAULT;

	/**
	 * The default value of the '{@link #getNotSymbol() <em>Not Symbol</em>}' attribute.
	 */
	protected static final String NOT_SYMBOL_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getNotSymbol() <em>Not Symbol</em>}' attribute.
	 */
	protected String notSymbol = NOT_SYMBOL_EDEFAULT;

	/**
	 * The cached value of the '{@link #getGenericMapping() <em>Generic Mapping</em>}' reference.
	 */
	protected MVSFileMapping genericMapping = null;

	/**
	 * The cached value of the '{@link #getSpecificMapping() <em>Specific Mapping</em>}' reference.
	 */
	protected MVSFileMapping specificMapping = null;

	/**
	 * The default value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' attribute.
	 */
	protected static final BidiOptions BIDI_OPTIONS_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' attribute.
	 */
	protected BidiOptions bidiOptions = BIDI_OPTIONS_EDEFAULT;

	/**
	 * The cached value of the '{@link #getUserId() <em>userId</em>}' attribute.
	 */
	protected String userId = null;

	/**
	 * The cached value of the '{@link #getRawBadHexChars() <em>rawBadHexChars</em>}' attribute.
	 */
	protected String rawBadHexChars = ""; //$NON-NLS-1$
	
	/**
	 * Whether the resource is locked by this client
	 * 
	 * @see #hasLock()
	 */
	protected boolean lockOwned = false;
	
	/**
	 * Lock state reported by a download with lock
	 */
	protected lockStatus lock = lockStatus.none;

	/**
	 * Whether the resource exists
	 * 
	 * @see #exists(IProgressMonitor monitor)
	 */
	protected boolean existsCached = false;
	/**
	 * Value returned by exists while existsCached is set. exists fills both only while this client
	 * holds the lock, and unlock drops the cached value.
	 */
	protected boolean exists = false;
	
	/**
	 * Whether the resource properties are cached:
	 * size, creationDate, modifiedData, recfm, lrecl
	 */
	protected boolean filePropertiesCached = false;
	
	/**
	 * Whether this resource is used as a copybook
	 * 
	 * @see #getRemoteCopybook(String, String[], IPhysicalResource[])
	 */
	protected boolean copybook = false;
	
	/**
	 * Copybook libraries set through setLibraries. clearResourceProperties clears them unless
	 * keepCopyBook is true.
	 */
	protected String[] syslibs;
	
	/**
	 * How long a "copybook not found in this library" entry stays valid. A value at or below zero
	 * turns the negative cache off.
	 */
	private static int NEGATIVE_COPYBOOK_CACHE_LIFETIME_IN_MS=5000;
	/**
	 * Shared by all resources. Maps "library-member" keys to the time the member was last not
	 * found in that library; every access synchronizes on the map.
	 */
	private static Map<String,Long> negativeCopybookCache=new HashMap<String,Long>();
	
	/**
	 * Result of a download with lock. It is kept until the next lock() call consumes it.
	 */
	protected enum lockStatus {
		none,
		lockRejected,
		lockObtained
	}
	
	/**
	 * Set by lock(true) or by a download with lock. issueUnlockCommand reads it before unlock
	 * clears it, so the allocation flag is sent back with C_UNLOCK.
	 */
	protected boolean allocated = false;
	
	/**
	 * Set at the end of a completed getFile download and read through isDownloaded.
	 */
	protected boolean isDownloaded = false;

	/**
	 * Stays -1 until a whole-file download, an initFile or a completed attribute command reports a
	 * count.
	 */
	protected int recordCount = -1;
	/**
	 * Maps the status element of a scheduled command to the temporary spirited element it ran
	 * against. scheduledCommandCompleted uses it to delete that element when the status comes
	 * back.
	 */
	protected Map<DataElement,DataElement> scheduledElementMap=null;
	
	protected MVSResourceImpl() {
		super();
		scheduledElementMap= new HashMap<DataElement,DataElement>();
	}

	@Override
	protected EClass eStaticClass() {
		return FilesystemPackage.eINSTANCE.getMVSResource();
	}

	public String getName() {
		return name;
	}

	/**
	 * Fires the EMF SET notification for feature 3. A RENAME event is published only when both old
	 * and new names are non-null and differ, so setting the first name from null, or unsetting the
	 * name, publishes nothing.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldName, name));
		if (oldName != null && newName != null && !newName.equals(oldName)) {
			fIsRenaming = true;
			getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, oldName, newName));
			fIsRenaming = false;
		}
	}

	public java.util.Calendar getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(java.util.Calendar newCreationDate) {
		Calendar oldCreationDate = creationDate;
		creationDate = newCreationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldCreationDate, creationDate));
	}

	public java.util.Calendar getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(java.util.Calendar newModifiedDate) {
		Calendar oldModifiedDate = modifiedDate;
		modifiedDate = newModifiedDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldModifiedDate, modifiedDate));
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer newSize) {
		Integer oldSize = size;
		size = newSize;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldSize, size));
	}

	/**
	 * Triggers setMappingProperties(false), which returns at once when extension is non-null. The
	 * first access to any mapping-derived getter therefore computes all of them together.
	 */
	public String getExtension() {
		setMappingProperties(false);
		return extension;
	}

	/**
	 * extensionChanged runs only for a non-null value that differs from the old one. Clearing the
	 * extension to null, as clearMappingProperties does, does not call the hook.
	 */
	public void setExtension(String newExtension) {
		String oldExtension = extension;
		extension = newExtension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldExtension, extension));
		
		if (newExtension != null && !newExtension.equals( oldExtension) ) {
			extensionChanged();
		}
	}

	public String getLanguageForExtension() {
		setMappingProperties(false);
		return lang;
	}

	public void setLanguageForExtension(String newLang) {

		String oldLang = lang;
		lang = newLang;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldLang, lang));
	}

	protected void extensionChanged() {
		// hook for subclasses
	}
	
	/**
	 * Goes through getTransfer, so it may run the mapping lookup first. setMappingProperties
	 * stores a missing transfer mode as an empty string, so the comparison does not see null after
	 * a lookup.
	 */
	public boolean isBinary() {
		return getTransfer().equalsIgnoreCase("binary"); //$NON-NLS-1$
	}

	/**
	 * Looks up the file system's lock registry by ENQ name. A null result means no resource
	 * registered a lock, which lock() treats as unlocked.
	 */
	public MVSResource getLockOwner() {

		return getMVSFileSystem().getLockOwner(getENQName());

	}

	/**
	 * Key for the file system's lock registry. Uploads also address their chunks by this name.
	 */
	abstract public String getENQName();


	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	public void clearResourceProperties() {
		
		clearResourceProperties(false);
		
	}

	/**
	 * Marks the resource stale and resets both scheduled command states, so the next property
	 * request schedules fresh commands. The copybook libraries survive only when keepCopyBook is
	 * true, as lock and unlock request; the no-argument form drops them.
	 */
	public void clearResourceProperties(boolean keepCopyBook) {
		
		if (!keepCopyBook) {
			syslibs = null;
		}

		setStale(true);
		setCommandState("C_LIST_DATASET", CMDSTATE_NOT_EXECUTED); //$NON-NLS-1$
		setCommandState("C_GET_ATTRIBUTE", CMDSTATE_NOT_EXECUTED); //$NON-NLS-1$
	}

	public String getTransfer() {
		setMappingProperties(false);
		return transfer;
	}

	public void setTransfer(String newTransfer) {
		String oldTransfer = transfer;
		transfer = newTransfer;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldTransfer, transfer));
	}

	public String getHostCp() {
		setMappingProperties(false);
		return hostCp;
	}

	public void setHostCp(String newHostCp) {
		String oldHostCp = hostCp;
		hostCp = newHostCp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldHostCp, hostCp));
	}

	public String getLocalCp() {
		setMappingProperties(false);
		return localCp;
	}

	public void setLocalCp(String newLocalCp) {
		String oldLocalCp = localCp;
		localCp = newLocalCp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldLocalCp, localCp));
	}

	public boolean isBadHex() {
		return badHex;
	}

	public void setBadHex(boolean newBadHex) {
		boolean oldBadHex = badHex;
		badHex = newBadHex;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldBadHex, badHex));
	}

	public boolean isSeqNo() {
		return seqNo;
	}

	public void setSeqNo(boolean newSeqNo) {
		boolean oldSeqNo = seqNo;
		seqNo = newSeqNo;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldSeqNo, seqNo));
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String newRevision) {
		String oldRevision = revision;
		revision = newRevision;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldRevision, revision));
	}

	/**
	 * Returns the stored symbol only when the current extension is a logical-not conversion target
	 * for MVSFileMappingImpl. For any other extension it returns an empty string, even when
	 * notSymbol is set. Calling getExtension here may run the mapping lookup.
	 */
	public String getNotSymbol() {
		return (MVSFileMappingImpl.isLogicalNotSymbolConversionTarget(this.getExtension()))?notSymbol:"";
	}

	public MVSFileMapping getGenericMapping() {
		return genericMapping;
	}

	public MVSFileMapping basicGetGenericMapping() {
		return genericMapping;
	}

	public void setGenericMapping(IMVSFileMapping newGenericMapping) {
		MVSFileMapping oldGenericMapping = genericMapping;
		genericMapping = (MVSFileMapping) newGenericMapping;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldGenericMapping, genericMapping));
	}

	public MVSFileMapping getSpecificMapping() {
		setMappingProperties(false);
		return specificMapping;
	}

	/**
	 * Unlike getSpecificMapping, this does not run setMappingProperties. eGet uses it when resolve
	 * is false.
	 */
	public MVSFileMapping basicGetSpecificMapping() {
		return specificMapping;
	}

	public void setSpecificMapping(IMVSFileMapping newSpecificMapping) {
		MVSFileMapping oldSpecificMapping = specificMapping;
		specificMapping = (MVSFileMapping) newSpecificMapping;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldSpecificMapping, specificMapping));
	}

	/**
	 * The HLQ mappings are stored before clearMappingProperties nulls the derived values, so the
	 * next getter recomputes them from what was saved. REFRESH then tells subscribers to reload.
	 */
	public void setAndRefreshSpecificMapping(MVSFileMapping newSpecificMapping) {
		
		this.setSpecificMapping(newSpecificMapping);
		storeMapping();
		clearMappingProperties();
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, this, null, null));
	}
	
	/**
	 * Builds the effective mapping on a clone. A specific mapping is used first and filled from
	 * the generic one when it is incomplete; a generic mapping alone is used next; otherwise a
	 * fresh mapping is created with this resource's name as criterion. Cloning keeps merge and
	 * updateLogicalNotSymbol from altering the stored mappings.
	 */
	public MVSFileMapping getMVSFileMapping() {

		MVSFileMappingImpl rm = null;
		MVSFileMappingImpl sm = (MVSFileMappingImpl) this.getSpecificMapping();
		MVSFileMappingImpl gm = (MVSFileMappingImpl) this.getGenericMapping();
		if (sm != null) {
			rm = (MVSFileMappingImpl) sm.clone();
			if (!rm.isComplete() && gm != null) {
				rm.merge(gm);
			}
		} else if (gm != null) {
			rm = (MVSFileMappingImpl) gm.clone();
		} else {
			rm = (MVSFileMappingImpl)MappingFactory.eINSTANCE.createMapping();
			rm.setCriterion(this.getName());
		}
		return updateLogicalNotSymbol(rm);
	}

	/**
	 * Removes the PL/I logical-not symbol when the mapping's local extension is not a conversion
	 * target, so the symbol only stays with extensions that use it. A null symbol returns the
	 * mapping unchanged. The same object is modified and returned.
	 */
	static protected MVSFileMappingImpl updateLogicalNotSymbol(MVSFileMappingImpl mapping){
		
		String notSymbol = mapping.getPLILogicalNotSymbol();
		if ( notSymbol == null) {
			return mapping;
		} 
		
		String ext = mapping.getLocalFileExtension();
		if (!MVSFileMappingImpl.isLogicalNotSymbolConversionTarget(ext)) {
			// wipe out the logical not symbol
			mapping.setPLILogicalNotSymbol(null);
		} 
			
		return mapping;
	}

	public BidiOptions getBidiOptions() {
		return bidiOptions;
	}

	public void setBidiOptions(IBidiOptions newBidiOptions) {
		BidiOptions oldBidiOptions = bidiOptions;
		bidiOptions = (BidiOptions) newBidiOptions;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldBidiOptions, bidiOptions));
	}

	protected Integer lineCount = null;

	protected String retrievedAttributes = null;

	/**
	 * Null is ignored, so once a count is set it can be replaced but never cleared through this
	 * setter.
	 */
	public void setLineCount(Integer newLineCount) {
		if (newLineCount != null)
			lineCount = newLineCount;
	}

	public Integer getLineCount() {
		return lineCount;
	}

	public void setRetrievedAttributes(String newRetrievedAttributes) {
		retrievedAttributes = newRetrievedAttributes;
	}

	public String getRetrievedAttributes() {
		return retrievedAttributes;
	}

	public boolean supportsMove() {
		return false;
	}


	/**
	 * Validates DELETE, then returns early when the model is already deleted. deleted() updates
	 * the model only for a successful response. An unsuccessful response is not reported, because
	 * every path that does not throw returns true.
	 */
	public boolean delete(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		MVSResourceOperationValidator.getInstance().checkOperation(DeleteFileOperationType.getInstance(),
                                                                   FileOperation.DELETE,
                                                                   this);

		// by the time we get here this may already be deleted
		if (isDeleted()) return true;
		
		FFSResponse ffsResponse = issueDeleteCommand(monitor);

		if(ffsResponse.isSuccess()){
			deleted( monitor);
		}

		return true;
	}
	


	/**
	 * The finally block removes the temporary spirited element whether the command succeeds or
	 * throws. Without spirit mode the subject is this resource and nothing is removed. The same
	 * pattern recurs in every issuing method below.
	 */
	protected FFSResponse issueDeleteCommand( IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		MVSObject subject = this.getMVSObjectForCommandSubject();
		
		try {
			return RSEClient.command(subject, "C_DELETE", monitor); //$NON-NLS-1$
		} finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
	}

	/**
	 * Validates RENAME and sends C_RENAME. The local rename in renamed runs only if the command
	 * did not throw, because the response itself is not inspected.
	 */
	public void rename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
                                                                   FileOperation.RENAME,
                                                                   this);

		issueRenameCommand( newName, monitor);
		renamed( newName, monitor);
	}
	
	protected FFSResponse issueRenameCommand( String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		MVSObject subject = this.getMVSObjectForCommandSubject();

		try {
			return RSEClient.command( subject, "C_RENAME", newName, monitor); //$NON-NLS-1$
		} finally {
			// In spirit mode the temporary element holds the renamed name and value. They are
			// copied onto this resource's own data element before the temporary element is
			// deleted.
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				this.getDataElement().setAttribute(DE.A_NAME, de.getName());
				this.getDataElement().setAttribute(DE.A_VALUE, de.getValue());
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
		
	}

	/**
	 * Re-keys the specific mapping to the new name before storing, so the mapping follows the
	 * resource. Clearing the derived properties makes the next getter recompute them for the new
	 * name. internalRename then updates the model.
	 */
	public void renamed(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		MVSFileMapping mapping = this.getSpecificMapping();
		if (mapping != null) {
			((MVSFileMappingImpl)mapping).setCriterion(newName);
		}
		this.storeMapping();
		this.clearMappingProperties();
		internalRename(newName, monitor);
		
	}

	/**
	 * Subclass step that updates the model for the new name after the mapping has been re-keyed
	 * and stored.
	 */
	abstract protected void internalRename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;


	public void move(String targetDataSetName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		doCopyMove(true, targetDataSetName, monitor);
		
	}

	public void move(IPartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		doCopyMove(true, (PartitionedDataSet) targetPds, targetMemberName, monitor);
		
	}
	
	public void copy(IPartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		doCopyMove(false, (PartitionedDataSet) targetPds, targetMemberName, monitor);
		
	}
	
	public void copy(String targetDataSetName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		doCopyMove(false, targetDataSetName, monitor);
		
	}
	

	/**
	 * Move validates RENAME on this resource. Copy validates READ here and WRITE on the target
	 * PDS. The member name is upper-cased before the command, so copying to member "abc" creates
	 * ABC. The member model is created only after the command returns without throwing.
	 */
	protected void doCopyMove(boolean isMove, PartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		if (isMove) {
			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
                                                                       FileOperation.RENAME,
                                                                       this);
		} else {
			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
                                                                       FileOperation.READ,
                                                                       this);
			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
                                                                       FileOperation.WRITE,
                                                                       targetPds);
		}

		targetMemberName = targetMemberName.toUpperCase();
		
		issueCopyMoveCommand( isMove, targetPds, targetMemberName, monitor);
		
		MemberImpl mem = (MemberImpl)((PartitionedDataSetImpl) targetPds).createMemberModels( targetMemberName, monitor);
		
		// With bidi enabled, the new member receives the source's effective mapping (the HLQ scan
		// merged with the generic mapping when incomplete), and each derived property is set
		// explicitly instead of waiting for a lazy lookup.
		if (CommonBidiTools.isBidiEnabled()) {
			if (mem instanceof MVSResourceImpl) {
				MVSResourceImpl mvsMem = (MVSResourceImpl)mem;
				
				MVSFileMapping generic = this.getGenericMapping();
				
				HLQ hlq = this.internalGetHLQ();
				MVSFileMappingRoot mr = hlq.getMappingRoot();
				
				MVSFileMapping mapping = mr.scanMapping( this.getGdgName(), this.getDataSetName(), this.getMemberName());
				if (!((MVSFileMappingImpl)mapping).isComplete()) {
					((MVSFileMappingImpl)mapping).merge(generic);
				}
				mvsMem.setSpecificMapping(mapping);
				
				mvsMem.setTransfer( mapping.getTransfer());
				mvsMem.setLocalCp( mapping.getLocalCodePage());
				mvsMem.setHostCp( mapping.getHostCodePage());
				mvsMem.setNotSymbol( mapping.getNotSymbol());
				mvsMem.setLanguageForExtension( mapping.getLanguageForExtension());
				// Bidi options come from a BCT file when the mapping names one, otherwise from a
				// non-empty options spec; failing both they stay null.
				BidiOptions bo = null;
				if( mapping.getBCTFilePath() != null)
					bo = BidiOptionsLoader.load(mapping.getBCTFileName());
				else if( mapping.getBidiOptionsSpec() != null && 
						!mapping.getBidiOptionsSpec().equals(BidiOptionsSpec.EMPTY_SPEC))
					bo = BidiOptionsSpec.createOptionsFromSpec(mapping.getBidiOptionsSpec());
				
				mvsMem.setBidiOptions( bo);
				mvsMem.setExtension( mapping.getLocalFileExtension());
			}
		}

		if (mem instanceof Member)
			((PartitionedDataSetImpl) targetPds).memberCreated(mem);
		
	}

	/**
	 * Argument 0 names the target container and argument 1 the member name. In spirit mode the
	 * target PDS element is copied into a new element in the subject's data store, so the command
	 * does not receive the PDS's own element.
	 */
	protected FFSResponse issueCopyMoveCommand( boolean isMove, PartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		MVSObject subject = this.getMVSObjectForCommandSubject();

		DataElement[] args = new DataElement[2];
		if (this.useSpirit()) {
			DataElement base = targetPds.getDataElement();
			DataElement arg = subject.getDataElement().getDataStore().createObject(null, base.getType(), base.getName(), base.getSource());
			arg.setAttribute( DE.A_VALUE, base.getValue());
			args[0] = arg;
		} else {
			args[0] = targetPds.getDataElement();
		}
		
		args[1] = RSEClient.argument( subject, targetMemberName);
		String s = (isMove)? "C_MOVE" : "C_COPY"; //$NON-NLS-1$ //$NON-NLS-2$

		try {
			return RSEClient.command( subject, s, args, monitor);
		} finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}		
	}

	/**
	 * For a copy, WRITE is also checked on the target data set. The target is found in the
	 * system's physical model or created as a sequential data set resource, and a validation
	 * failure is wrapped in RemoteFileWrapperException. A move checks only RENAME on the source.
	 */
	protected void doCopyMove(boolean isMove, String targetDataSetName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		if (isMove) {
			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
                                                                       FileOperation.RENAME,
                                                                       this);
		} else {
			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
                                                                       FileOperation.READ,
                                                                       this);

			String systemName = getISystem().getAliasName();
			IOSImage osImage =
					PhysicalSystemRegistryFactory.getSingleton().find(systemName, 2);

			ZOSResourceIdentifierFilter identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifierFilter();
			identifier.setDatasetFilter(targetDataSetName);

			IPhysicalResource resource = null;
			List resources = PhysicalResourceFinder.eINSTANCE.findPhysicalResource(osImage.getRoot(), identifier);

			if (resources != null && resources.size() > 0) {
				resource = (IPhysicalResource) resources.get(0);
			}

			if (resource == null) {
				IPhysicalResourceFactory physicalFactory =
						FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(
								osImage.getRoot().getClass(), ZOSDataSetImpl.class);

				resource = (ZOSResource) physicalFactory.getPhysicalResource(osImage.getRoot(), ZOSSequentialDataSet.class, targetDataSetName);
			}
	
			try {
				FileOperationValidator.getInstance().checkOperationWithExceptionHandling(FileOperationType.getInstance(),
                                                                                         FileOperation.WRITE,
                                                                                         resource);
			} catch (InvalidOperationException e) {
				throw new RemoteFileWrapperException(e);
			}
		}

		// The HLQ is the text before the first dot, or the whole name when there is no dot.
		// Example: "ABC.COPY.DATA" gives "ABC".
		String hlqName = "";
		int pos = targetDataSetName.indexOf(".");
		if (pos > -1) {
			hlqName = targetDataSetName.substring(0, pos);
		} else {
			hlqName = targetDataSetName;
		}
		
		MVSFileSystem mvsFileSystem = this.getMVSFileSystem();
		HLQ hlq = null;
		List hlqList = mvsFileSystem.getHLQ(); 
		
		// Searches the loaded HLQs under the list's monitor. hlq is reset to null after each
		// mismatch, so it ends null when nothing matches.
		synchronized (hlqList) {
			Iterator it = hlqList.iterator();
			while(it.hasNext()) {
				hlq = (HLQ)it.next();
				if (hlqName.equals(hlq.getName())) {
					break;
				}
				hlq = null;
			}
		}
		
		// An HLQ not yet in the model is added through addHLQ. A null result means it could not be
		// added, and the operation stops with a message naming the HLQ.
		if (hlq == null) {
		
			hlq = mvsFileSystem.addHLQ(monitor, hlqName);
			if (hlq == null) {
				throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MVSResourceImpl_0, new Object[] {hlqName}));
			}
			
		}

		issueCopyMoveCommand(isMove, hlq, targetDataSetName, monitor);

	}

	/**
	 * The target container is the HLQ's data element, and argument 1 carries the full target data
	 * set name.
	 */
	protected FFSResponse issueCopyMoveCommand( boolean isMove, HLQ hlq, String targetDataSetName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		MVSObject subject = this.getMVSObjectForCommandSubject();

		DataElement[] args = new DataElement[2];
		args[0] = hlq.getDataElement();
		args[1] = RSEClient.argument( subject, targetDataSetName);

		try {
			return RSEClient.command( subject, (isMove)? "C_MOVE" : "C_COPY", args, monitor); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
		
	}
	
	/**
	 * Gates every attribute query. setFileProperties, issueScheduledCommand and getPropertyValue
	 * skip the host when it returns false.
	 */
	abstract protected boolean canGetAttribute(); 

	abstract protected DataSet getDataSet(); 

	/**
	 * The GDG, data set and member names feed the mapping lookups in setMappingProperties,
	 * loadMapping and doCopyMove.
	 */
	abstract protected String getGdgName(); 

	abstract protected String getDataSetName(); 

	abstract protected String getMemberName(); 

	abstract protected HLQ internalGetHLQ(); 

	abstract protected IPath getParentPath(); 

	

	public int lock(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		return lock(false, monitor);
	}

	/**
	 * @param allocate whether the data set is to be allocated along with the lock
	 * @param monitor
	 * @return 1 if the lock was acquired, 2 if another resource owns the lock
	 * @throws InterruptedException
	 * @throws RemoteFileException
	 */
	public int lock(boolean allocate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		// A result left by an earlier download with lock is consumed first. lockObtained registers
		// this resource as owner and marks it allocated without contacting the host, and
		// lockRejected throws. Either way lock returns to none, so each result is used once.
		if (lock == lockStatus.lockObtained) {
			getMVSFileSystem().registerLock(this.getENQName(), this);
			lockOwned = true;
			allocated = true;
			lock = lockStatus.none;
			return 1;
		} else if (lock == lockStatus.lockRejected) {
			lock = lockStatus.none;
			String msg = FFSMessageUtil.getMessage(2106, 37, 4, 0, " "); //$NON-NLS-1$
			throw new RemoteFileException(msg);
		}

		// Otherwise this validates WRITE and asks the registry. If any resource is registered for
		// the ENQ name, including this one, it returns 2 without sending a command.
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
                                                                   FileOperation.WRITE,
                                                                   this);
		MVSResource owner = getLockOwner();

		if (owner == null) {
			// not locked
			try {
				// clearResourceProperties(true) runs even when C_LOCK fails, so attributes are
				// re-read either way while the copybook libraries are kept. The lock is registered
				// only after the command returns.
				issueLockCommand( allocate, monitor);
			} catch (RemoteFileException e) {
				throw e;
			} finally {
				clearResourceProperties(true);
			}
			getMVSFileSystem().registerLock(this.getENQName(), this);
			lockOwned = true;
			if(allocate){
				allocated = true;
			}
			return 1;
		} else {
			return 2;
		}
	}
	
	/**
	 * Sends "A" when allocation is requested and null otherwise.
	 */
	protected FFSResponse issueLockCommand( boolean allocate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		MVSObject subject = this.getMVSObjectForCommandSubject();

		try {
			return RSEClient.command( subject, "C_LOCK", allocate?"A":null, monitor); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
	}


	/**
	 * The registry entry is removed before the command. The finally block drops ownership,
	 * allocation and the cached existence and file properties even if C_UNLOCK fails, so
	 * afterwards the resource always reads as unlocked locally.
	 */
	public void unlock(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
                                                                   FileOperation.WRITE,
                                                                   this);
		getMVSFileSystem().unregisterLock(this.getENQName());

		try {
			issueUnlockCommand(monitor);
		} catch (RemoteFileException e) {
			throw e;
		} finally {
			lockOwned = false;
			lockOwnerProperty = null;
			allocated = false;
			existsCached = false;
			filePropertiesCached = false;
			clearResourceProperties(true);
		}
	}

	/**
	 * Reads allocated before unlock's finally block clears it, so the same "A" flag that C_LOCK
	 * received is sent back.
	 */
	protected FFSResponse issueUnlockCommand( IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		MVSObject subject = this.getMVSObjectForCommandSubject();
		
		try {
			return RSEClient.command( subject, "C_UNLOCK", allocated?"A":null, monitor); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
	}
	

	/**
	 * Reloads the HLQ's mapping root from the file system, attaches it to the HLQ, and replaces
	 * the specific mapping with the entry located for this data set and member. The derived
	 * properties are not cleared here.
	 */
	public MVSFileMapping loadMapping() {

		HLQ hlq = this.internalGetHLQ();
		MVSFileSystemImpl system = (MVSFileSystemImpl)this.getMVSFileSystem();
		MVSFileMappingRoot mr = system.loadHLQMapping(hlq.getName());
		hlq.setMappingRoot(mr);

		String dsName = this.getDataSetName();
		MVSFileMapping specMapping = mr.locate(dsName, this.getMemberName());
		this.setSpecificMapping(specMapping);

		return specMapping;
	}

	public void storeMapping() {

		HLQ hlq = this.internalGetHLQ();
		MVSFileSystemImpl system = (MVSFileSystemImpl)this.getMVSFileSystem();
		system.storeHLQMapping(hlq);
	}

	/**
	 * Runs only when extension is null or force is set, so the extension acts as the "already
	 * computed" flag. The generic mapping comes from the file system's root and the specific one
	 * from the HLQ's root. The effective values come from the HLQ scan, merged with the generic
	 * mapping when incomplete.
	 */
	public void setMappingProperties(boolean force) {
		// mapping properties are only recalculated when they have been cleared or on request
		if (extension != null && !force) return;
		
		HLQ hlq = this.internalGetHLQ();
		MVSFileSystem system = getMVSFileSystem();
		MVSFileMappingRoot mr;

		String gdgName = getGdgName();
		String dataSetName = getDataSetName();
		String memberName = getMemberName();

		MVSFileMapping generic = system.getMappingRoot().scanMapping(
				gdgName, dataSetName, memberName);

		setGenericMapping(generic);

		mr = hlq.getMappingRoot();
		setSpecificMapping( mr.locate( dataSetName, memberName));
		
		MVSFileMapping mapping = mr.scanMapping( gdgName, dataSetName, memberName);
		if (!((MVSFileMappingImpl)mapping).isComplete()) {
			((MVSFileMappingImpl)mapping).merge(generic);
		}
		setTransfer( mapping.getTransferMode() == null?"":mapping.getTransferMode().toString());
		setHostCp( mapping.getHostCodePage() == null?"":mapping.getHostCodePage());
		setLocalCp( mapping.getLocalCodePage() == null?"":mapping.getLocalCodePage());
		setNotSymbol( mapping.getPLILogicalNotSymbol() == null?"":mapping.getPLILogicalNotSymbol());
		setBidiOptions( ((MVSFileMappingImpl) mapping).getBidiOptions());
		setLanguageForExtension(((MVSFileMappingImpl) mapping).getLanguageForExtension());
		// Set last, with null stored as an empty string and the value lower-cased. Any
		// extensionChanged hook therefore sees every other property updated, and later calls
		// return early. Example: a mapping extension "CBL" is stored as "cbl".
		setExtension( mapping.getLocalFileExtension() == null?"":mapping.getLocalFileExtension().toLowerCase());
		// Published on every recompute, whether or not any value changed.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IPhysicalResourceSubscriptionEvent.CODE_PAGE_CHANGE, this, null, null));
	}

	
	/**
	 * getFile, getModificationStamp, getRecordCount and uploads all call this. At this level it
	 * does nothing, so they see whatever attributes are already stored.
	 */
	public void setResourceProperties(boolean force, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		//no-op for this class
		
	}
	
	/**
	 * Stale is cleared before the other checks. A resource that cannot get attributes, an empty
	 * reply, or a command that throws therefore still counts as fresh until something marks it
	 * stale again.
	 */
	protected void setFileProperties(boolean force, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		if (!isStale() && !force) return;
		
		setStale( false);
		if (!canGetAttribute()) return;
		
		FFSResponse ffsResponse = issueGetAttributeCommand(monitor);

		String attr = (String)ffsResponse.getResults();

		if(attr == null || attr.length() == 0){
			return;
		}

		FFSDirElement dirElement = new FFSAttributeParser().parse(attr);

		setSize(new Integer(dirElement.getFileSize()));
		setCreationDate(dirElement.getCreationDate());
		setModifiedDate(dirElement.getModifiedDate());
		// Bad hex is taken from the attributes only for miners older than 8.0.3.3. With newer
		// miners the flag keeps the value a download set.
		if(!isMinerSince("8.0.3.3"))
			setBadHex(dirElement.isBadHex());
		setSeqNo(dirElement.isSeqNo());
		setRevision(dirElement.getRevision());
		setUserId(dirElement.getUserId());
		setLockOwnerProperty(dirElement.getLockOwnerProperty());
		setRecordCount(dirElement.getRecordCount());
		// Only when a data set exists: a null record format is stored as an empty string and
		// otherwise trimmed, and the record length is stored as a string.
		DataSet ds = getDataSet();
		if (ds != null) {
			String recfm = dirElement.getRecfm();
			if (recfm == null) recfm = ""; //$NON-NLS-1$
			ds.setRecfm(recfm.trim());
			ds.setLrecl(String.valueOf(dirElement.getLrecl()));
		}
		// File properties count as cached only while this client holds the lock. unlock clears the
		// flag.
		if (lockOwned) {
			filePropertiesCached = true;
		}
		
    }
	
	protected FFSResponse issueGetAttributeCommand( IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
	
		MVSObject subject = this.getMVSObjectForCommandSubject();
		DataElement[] args = new DataElement[2];
		args[0] = RSEClient.argument( subject, this.getTransfer(), this.getHostCp(), this.getLocalCp());
		args[1] = RSEClient.argument( subject, this.getNotSymbol());

		try {
			return RSEClient.command( subject, "C_GET_ATTRIBUTE", args, monitor); //$NON-NLS-1$
		}
		finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
	}
	
	public IFile getFile(IProgressMonitor monitor, Object editObject) throws InterruptedException, RemoteFileException {
		return getFile(monitor, editObject, true);
	}
	
	public IFile getFile(IProgressMonitor monitor, Object editObject, int offset, int length, boolean withReclen, IMVSFileMapping mapping) 
	throws InterruptedException, RemoteFileException {

		return getFile(monitor, editObject, true, offset, length, withReclen, mapping, false);
		
	}
	
	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean force) throws InterruptedException, RemoteFileException {
	
		return getFile(monitor, editObject, force, -1, 0, false, null, false);
		
	}

	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean force, boolean withReclen, IMVSFileMapping mapping, boolean checkRemote) 
	throws InterruptedException, RemoteFileException {
		
		return getFile(monitor, editObject, force, -1, 0, withReclen, mapping, checkRemote);
		
	}

	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean force, boolean withReclen, boolean binaryBrowse, IMVSFileMapping mapping) 
	throws InterruptedException, RemoteFileException {
		
		return getFile(monitor, editObject, force, false, -1, 0, withReclen, binaryBrowse, (MVSFileMapping) mapping, false);
		
	}

	/**
	 * The public getFile overloads all end in the private method below. Those without a range pass
	 * -1 and length 0, meaning the whole file. None of them requests a lock; only getFileWithLock
	 * does.
	 */
	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean force, int start, int length, boolean withReclen, IMVSFileMapping mapping,
			boolean checkRemote) throws InterruptedException, RemoteFileException {
		
		return getFile(monitor, editObject, force, false, start, length, withReclen, false, (MVSFileMapping) mapping, checkRemote);
		
	}
	
	/**
	 * Downloads the resource into its workspace cache file, or returns the cached file when it is
	 * still valid. Reuse depends on the stored remote time stamp, the dirty flag, the mapping and
	 * the record-length choice. Attributes from the reply update the model, and the file's charset
	 * follows the local code page. The properties then record what the file was produced with.
	 * File work runs under the workspace modify rule, which is released around refreshLocal.
	 */
	private IFile getFile( IProgressMonitor monitor, 
					   Object editObject, 
					   boolean force, 
					   boolean withLock,
					   int start, 
					   int length, 
					   boolean withReclen, 
					   boolean binaryBrowse,
					   MVSFileMapping mapping,
					   boolean checkRemote) 
	throws InterruptedException, RemoteFileException {
		
		// record lengths can only be requested for variable record formats
		if (!isVariableRecord() && withReclen) {
			throw new UnsupportedOperationException();
		}

		// older miners do not support download with lock
		if (!isMinerSince("7.6")) {
			withLock = false;
		}

		// Validation and the host code page check run only for whole-file requests (start -1) and
		// for a range starting at 0. Later ranges of the same file skip them.
		if (start <= 0) {
			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
                                                                       FileOperation.READ,
                                                                       this);
			checkHostCp();
		}
		
		// For a range request the cache file name includes offset and length (see
		// getNameWithExtension), so each range has its own file.
		IFile file = getLocalResource( start, length);
		
		PBSystemIFileProperties properties = null;
		
		// The modify rule is held across the cache check and the download, so jobs needing a
		// conflicting rule wait. It is released before refreshLocal and taken again for the
		// bookkeeping.
		ISchedulingRule fileRule = file.getWorkspace().getRuleFactory().modifyRule(file);
        IProgressMonitor pm = new NullProgressMonitor();
		Job.getJobManager().beginRule(fileRule, pm);
		
		try{
			
			String requestType = null;
			String lastModifiedDate = null;
			// A download with lock first asks with request type D and time "*". If the cache check
			// below finds a reusable copy, this changes to type C with the stored modification
			// time.
			if (withLock) {
				requestType = "D"; //$NON-NLS-1$
				lastModifiedDate = "*"; //$NON-NLS-1$
			} 
			
			properties = new PBSystemIFileProperties(file);
			
			Serializable mappingObj = properties.getDownloadingFileMapping();
			if (mapping == null) {
				mapping = getMVSFileMapping();
			}
			
			if (!mapping.hasSameTransferOptions(mappingObj)) {
				mappingObj = mapping;
				cacheValid = false;
			}
			
			
			// Cache reuse is considered only when the workspace file is in sync with the disk.
			if (file != null && file.isSynchronized(IResource.DEPTH_ZERO)) {
				// Shortcut for a whole-file request while the lock is held and the cache is valid:
				// nothing is compared with the host unless checkRemote asks for it.
				if (isCacheValid() && lockOwned && start < 0 && !checkRemote) {
					setResourceProperties( force, monitor);
					properties.setMVSResource(this);
					if (editObject != null) properties.setRemoteEditObject(editObject);
					return file;
				}
				
				
				long storedLastModified = properties.getRemoteFileTimeStamp();
				
				// A zero stored time stamp or a dirty file skips reuse and falls through to a
				// download.
				if (storedLastModified != 0 &&
					!properties.getDirty() && 
					isCacheValid()) {
					
					if (withLock) {
						requestType = "C"; //$NON-NLS-1$
						Calendar lastModified = new GregorianCalendar();
						lastModified.setTimeInMillis(storedLastModified);
				
						if (lastModified != null) {
							// The time is sent as year, a dot, then day of year, hour, minute and
							// second with no padding or separators. Example: day 45 at 9:05:07
							// gives the year followed by ".45957".
							lastModifiedDate =
									new StringBuilder().append(lastModified.get(Calendar.YEAR)).append(".").append(
											lastModified.get(Calendar.DAY_OF_YEAR)).append(lastModified.get(Calendar.HOUR_OF_DAY)).append(
											lastModified.get(Calendar.MINUTE)).append(lastModified.get(Calendar.SECOND)).toString();
						}
					} else {
						// A copybook is returned from the cache without checking the host's time
						// stamp.
						if (isCopybook()) {
							if (editObject != null) properties.setRemoteEditObject(editObject);
							return file;
						}
						
						// Reuse needs the host time stamp to equal the one stored at download,
						// unchanged binary and encoding settings, and the same record-length
						// choice. getLastModified throws at this level, so this path relies on a
						// subclass version.
						setResourceProperties( force, monitor);
						if (storedLastModified == getLastModified() &&
							isMappingUnchanged( properties, mapping) &&
							withReclen == properties.isWithReclen() ) {
							properties.setMVSResource(this);
							if (editObject != null) properties.setRemoteEditObject(editObject);
							return file;
						}
					}
				}
			}
							
			// A request starting exactly where the last partial download ended continues with the
			// saved token and offset. Any other request sends token 0 and its own start as offset.
			int token = 0;
			int offset = start;
			if (start == resumePosition) {
				token = resumeToken;
				offset = resumeOffset;
			} 

			FFSResponse ffsResponse = null;
			ffsResponse = issueDownloadCommand( withLock, requestType, lastModifiedDate, token, offset, start, length, withReclen, binaryBrowse, mapping, monitor);

			// For miners since 8.0.3 the download is unzipped next to the cache file. The only
			// exception is a lock download that returned a nonzero code with reason 20, 21 or 25.
			if(isMinerSince("8.0.3") &&
					(!withLock || ffsResponse.getReturnCode() == 0 
							|| ffsResponse.getReason() != 20 
							&& ffsResponse.getReason() != 21
							&& ffsResponse.getReason() != 25)) {
				unzip(start, length, null);
			}

			// For a lock download with a nonzero return code, reason 20 records lockObtained and
			// allocation for the next lock() call, 21 records a rejection, and 25 changes nothing.
			// In all three cases the file is returned before attributes and properties are
			// updated.
			if(withLock) {
				
				if(ffsResponse.getReturnCode() != 0) {

					if(ffsResponse.getReason() == 20) {
						// lock obtained
						lock = lockStatus.lockObtained;
						allocated = true;
						return file;
					} else if(ffsResponse.getReason() == 21) {
						// lock unobtainable
						lock = lockStatus.lockRejected;
						return file;
					} else if(ffsResponse.getReason() == 25) {
						// lock in progress
						return file;
					}
				}
			}
			
			
			// memory shortage on the server
			if(ffsResponse.getReturnCode() != 0) {
				// Before reporting the failure with the resource name, unlock is attempted and any
				// error from it is ignored.
				if(ffsResponse.getReason() == 99) {
					try {
						this.unlock(new NullProgressMonitor());
					} catch(Throwable ee) {
						// intentionally empty
					}
					throw new RemoteFileException(NLS.bind(MVSUtilResources.MVSResourceImpl_error_RSE_REASON_MEMORY_SHORTAGE, this.getName()));
				}
			}
			
			// The subsystem id is cleared first and filled in again below once the download
			// bookkeeping completes.
			if (file.exists()) {
				properties.setRemoteFileSubSystem("");
			}
			
			
			// Attributes are taken from the data element's source when it has one, otherwise from
			// the response results.
			String attr = null;
			if (dataElement != null) {
				attr = dataElement.getSource();
			}
			if(attr == null || attr.length() == 0) {
				attr = (String)ffsResponse.getResults();
			}
			
			
	
			if(attr != null && attr.length() > 0) {
				FFSDirElement dirElement = new FFSAttributeParser().parse(attr);
	
				// Size, bad-hex and sequence-number flags are taken only when the offset sent was
				// negative, that is, for a whole-file request.
				if (offset < 0) {
					setSize(new Integer(dirElement.getFileSize()));
					setBadHex(dirElement.isBadHex());
					setSeqNo(dirElement.isSeqNo());
				}
				
				setCreationDate(dirElement.getCreationDate());
				setModifiedDate(dirElement.getModifiedDate());
				
				setRevision(dirElement.getRevision());
				setUserId(dirElement.getUserId());
				String lockOwner = dirElement.getLockOwnerProperty();
				if (lockOwner != null) {
					lockOwner = lockOwner.trim();
				}
				setLockOwnerProperty(lockOwner);
				setRawBadHexChars(dirElement.getBadHexChars());
				
				// Length 0 means the whole file, so the record count is stored. For a range, the
				// resume token and offset are saved, and resumePosition moves to start+length only
				// when the token is nonzero.
				if (length == 0) {
					setRecordCount(dirElement.getRecordCount());
				} else {
					setResumeToken(dirElement.getResumeToken());
					setResumeOffset(dirElement.getResumeOffset());
					if (resumeToken != 0) {
						resumePosition = start+length;
					}
				}
				
				// For a lock download, the attributes decide the outcome. A nonzero return code
				// with reason 2106 records a rejection, a file with bad hex is not held, and
				// anything else counts as acquired and allocated.
				if (withLock) {
					if(ffsResponse.getReturnCode() != 0 && ffsResponse.getReason() == 2106){
						lock = lockStatus.lockRejected;
					} else if (this.isBadHex()) {
						lockOwned = false;
					} else {
						// lock was acquired
						lock = lockStatus.lockObtained;
						lockOwned = true;
						allocated = true;
					}
				}
			}
			
		} finally{
			Job.getJobManager().endRule(fileRule);
		}
		
		// Refresh and charset update run outside the rule. A CoreException is printed, and the
		// bookkeeping below still runs.
		try{
			file.refreshLocal(IResource.DEPTH_ZERO, null);
		
			file.setCharset(CodepageUtil.getTextFileEncoding(getLocalCp()), monitor);
			
		} 
		catch (CoreException e1){
		 e1.printStackTrace();
		}
		
		Job.getJobManager().beginRule(fileRule, pm);
		
		try{
		
			// Smart logical markers are inserted only for text transfers from miners since 7.0,
			// and only when the bidi options call for them.
			if( !isBinary() && isMinerSince("7.0") && CommonBidiTools.isSmartLogicalCondition(this.getBidiOptions(), true)) {
				insertMarkers(file);
			}
	
			// Records what the cache file was produced with: mapping, encodings, remote and local
			// time stamps, record-length flag, subsystem id and full name. The reuse check above
			// and isDownloadNeeded compare against these values. The cache is then marked valid
			// and POST_CACHE_CHANGE is published.
			if (properties != null) {
				properties.setMVSResource(this);
				setMappingProperties(properties, mapping);
				properties.setRemoteFileTimeStamp(getLastModified());
				properties.setDownloadFileTimeStamp(file.getLocation().toFile().lastModified());
				properties.setWithRelen(withReclen);
				ISubSystem subsystem = this.getMVSFileSystem().getSubSystem();
				ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
				String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);
				properties.setRemoteFileSubSystem(subSystemId);
				properties.setFullPath(this.getFullName());
				if ( CommonBidiTools.isSmartLogicalCondition(this.getBidiOptions())) {
					CommonBidiTools.setSmartLogical(file);
				} else {
					CommonBidiTools.removeSmartLogical(file);
				}
				if (editObject != null) properties.setRemoteEditObject(editObject);
				this.setCacheValid(true);
				getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.POST_CACHE_CHANGE, this, null, null));
				isDownloaded = true;
			}
		}finally{
			Job.getJobManager().endRule(fileRule);
		}
		
		return file; 
	}		
	
	/**
	 * Reads "<cache file>.zip", or "<cache file with zippedExtension instead of its
	 * extension>.zip", and writes its first entry into the zip's folder under the entry name. The
	 * zip is then deleted, and in the zippedExtension case the file at that path is renamed to the
	 * cache file. Example: A.cbl with "tmp" reads A.tmp.zip and renames A.tmp to A.cbl. Failures
	 * are logged, not thrown.
	 */
	private void unzip( int start, int length, String zippedExtension) {
		
		IFile file = getLocalResource( start, length);
		
		// get file path
		String path = "";
		IPath zippedFilePath = null;
		if(zippedExtension != null){
			IPath location = file.getLocation();
			if(getExtension() != null && !getExtension().equals("")){
				location = location.removeFileExtension();
			}
			zippedFilePath = location.addFileExtension(zippedExtension);
			path = zippedFilePath.makeAbsolute().toOSString();
		} else {
			path = file.getLocation().makeAbsolute().toOSString();
		}	
		
		path += ".zip";
		
		// get file
		File zipFile = new File(path);
		try {
			ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
			ZipEntry entry = zipInput.getNextEntry();
			// Only the first entry is extracted; an empty zip writes nothing but is still deleted.
			if (entry != null) {
				// extract file 
				path = zipFile.getParentFile().getPath() + File.separator + entry.getName(); //$NON-NLS-1$				
				
				File entryFile = new File(path);
				// The canonical path check refuses entry names such as "../x" that would resolve
				// outside the zip's folder.
				if (!isInFolder(zipFile.getParentFile(), entryFile)) {
					zipInput.close();
					throw new IOException("Zip entry is outside of the target folder: " + entry.getName()); //$NON-NLS-1$
				}
				BufferedOutputStream out = new BufferedOutputStream (new FileOutputStream(entryFile));
				byte[] data = new byte[32768];
				
				for(int bytesRead = zipInput.read(data); bytesRead != -1; bytesRead = zipInput.read(data)){
					out.write(data, 0, bytesRead);
				}
				zipInput.closeEntry();
				out.close();			
			}
			zipInput.close();
			if(zipFile.exists()){
				zipFile.delete();
			}
			if( zippedFilePath != null && zippedFilePath.toFile().exists()){
				zippedFilePath.toFile().renameTo(file.getLocation().toFile());
			}
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR,"MVSResourceImpl#unzip: "+e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * The separator is appended so that a sibling such as "/cache2/f" does not match the folder
	 * "/cache".
	 */
	private static boolean isInFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator)) {
			folderPath += File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath);
	}

	private void setResumeToken(int token) {
		this.resumeToken = token;
	}

	private void setResumeOffset(int offset) {

		this.resumeOffset = offset;
	}

	/**
	 * Arguments: 0 carries the target path (for a lock download, request type, path and
	 * "time;badHex"); 1 carries transfer mode and code pages; 2 carries the flag string, not
	 * symbol and buffer size; six bidi arguments follow when bidi applies; the last carries resume
	 * token, offset and length. A given mapping supplies arguments 1 and 2, otherwise this
	 * resource's properties do.
	 */
	protected FFSResponse issueDownloadCommand( boolean withLock, String requestType, String lastModifiedDate, int token, int offset, int start, int length, boolean withReclen, boolean binaryBrowse, MVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		IFile file = getLocalResource( start, length);
		String bufferSize = Integer.toString(getMVSFileSystem().getDownloadBufferSize());
		int nargs = 3;
		MVSObject subject = this.getMVSObjectForCommandSubject();
		DataElement[] args;
		String argFlag;

		if( CommonBidiTools.isBidiEnabled() && getBidiOptions() != null) {

			BidiOptions bo = getBidiOptions();

			// With bidi, nargs grows from 3 to 9, so the range argument moves from index 3 to
			// index 9. Destination flags come first here, the reverse of the upload order in
			// setMVSByteStreamHandler.
			args = new DataElement[nargs + 6 + 1];
			argFlag = "BIDI"; //$NON-NLS-1$
			args[nargs] = RSEClient.argument( subject, "");
			args[nargs + 1] = RSEClient.argument( subject, "");
			args[nargs + 2] = RSEClient.argument( subject, "");
			args[nargs + 3] = RSEClient.argument( subject, "");
			args[nargs + 4] = RSEClient.argument( subject, "");
			args[nargs + 5] = RSEClient.argument( subject, "");

		      BidiOptionsConvertor.setFlagArguments(
		    		  args[nargs], args[nargs + 1], bo.getDestinationOptions());
		      BidiOptionsConvertor.setFlagArguments(
		    		  args[nargs + 2], args[nargs + 3], bo.getSourceOptions());
		      BidiOptionsConvertor.setConversionArguments(
		    		  args[nargs + 4], args[nargs + 5], bo.getConversionOptions());

			nargs += 6;
		} else {
			args = new DataElement[nargs + 1];
			argFlag = "";
		}

		// The flag string is "BIDI" or empty, followed by -C, -L and -R for miners since 8.0.3.
		// Example: bidi with record lengths gives "BIDI-C-L".
		if (isMinerSince("8.0.3")) {
			argFlag += "-C";
		}
		if (withReclen && isMinerSince("8.0.3")) {
			argFlag += "-L";
		}
		if (binaryBrowse && isMinerSince("8.0.3")) {
			argFlag += "-R";
		}

		String path = file.getLocation().makeAbsolute().toOSString();
		if (withLock) {
			args[0] = RSEClient.argument( subject, requestType, path, lastModifiedDate + ";" + isBadHex()); //$NON-NLS-1$
		} else {
			args[0] = RSEClient.argument( subject, path);
		}
		setLineSeparator(args[0]);

		if (mapping != null) {
			args[1] = RSEClient.argument( subject, mapping.getTransferMode().toString(), mapping.getHostCodePage(), mapping.getLocalCodePage());
			args[2] = RSEClient.argument( subject, argFlag, mapping.getPLILogicalNotSymbol(), bufferSize);
		} else {
			args[1] = RSEClient.argument( subject, this.getTransfer(), this.getHostCp(), this.getLocalCp());
			args[2] = RSEClient.argument( subject, argFlag, this.getNotSymbol(), bufferSize);
		}
		args[nargs] = RSEClient.argument( subject, Integer.toString(token), Integer.toString(offset), Integer.toString(length));

		FFSResponse response = null;
		try {
			response = RSEClient.command( subject, withLock ? "C_LOCK_AND_DOWNLOAD" : "C_DOWNLOAD_FILE", args, 3600, monitor); //$NON-NLS-1$ //$NON-NLS-2$
			// In spirit mode the results are read from the temporary element's source before the
			// finally block deletes it.
			if (response.isSuccess() && useSpirit) {
				DataElement cmdDE = subject.getDataElement();
				response.setResults(cmdDE.getSource());
			}
			return response;
		} finally {
			if (useSpirit) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
	}

	/**
	 * Attaches the client's line separator followed by ";" as the argument's buffer. Example: with
	 * a CR LF separator the buffer holds CR, LF and ";".
	 */
	protected void setLineSeparator(DataElement arg) {
		StringBuffer sb = new StringBuffer();
		sb.append(System.getProperty("line.separator")); //$NON-NLS-1$
		sb.append(";"); //$NON-NLS-1$
		arg.setBuffer(sb);
	}

	public IFile getFileWithLock(IProgressMonitor monitor, Object editObject) throws InterruptedException, RemoteFileException {
		return getFileWithLock(monitor, editObject, false, null);
	}

	/**
	 * Requests a download with lock only when no lock result is pending and no resource is
	 * registered as owner; otherwise it downloads without a lock. Both variants are forced.
	 */
	public IFile getFileWithLock(IProgressMonitor monitor, Object editObject, boolean binaryBrowse, IMVSFileMapping mapping) throws InterruptedException, RemoteFileException {
		if (lock != lockStatus.lockObtained && getLockOwner() == null) {
			return getFile(monitor, editObject, true, true, -1, 0, false, binaryBrowse, (MVSFileMapping) mapping, false);
		}
		return getFile(monitor, editObject, true, false, -1, 0, false, binaryBrowse, (MVSFileMapping) mapping, false);
	}

	public void initFile(String attribute) {
		initFile(attribute, false, null);
	}

	/**
	 * Prepares a cache file whose content arrived separately. It applies the attribute string,
	 * stores the parent folder path as a data store attribute, and unzips for miners since 8.0.3
	 * when asked. It then records the file properties as getFile does and marks the cache valid.
	 */
	public void initFile(String attribute, boolean doUnzip, String zippedExtension) {
		IFile file = getLocalResource();
		PBSystemIFileProperties properties = null;
		ISchedulingRule fileRule = file.getWorkspace().getRuleFactory().modifyRule(file);
		file.getWorkspace().getRuleFactory().modifyRule(file.getParent());
		IProgressMonitor pm = new NullProgressMonitor();
		Job.getJobManager().beginRule(fileRule, pm);
		try {
			DataStore dataStore = getDataStore();
			String parentPath = file.getParent().getLocation().makeAbsolute().toOSString();
			dataStore.getAttribute(7);
			dataStore.setAttribute(7, parentPath);
			// An empty attribute string leaves the model untouched. The string must not be null.
			if (attribute.length() > 0) {
				FFSDirElement dirElement = new FFSAttributeParser().parse(attribute);
				setSize(new Integer(dirElement.getFileSize()));
				setCreationDate(dirElement.getCreationDate());
				setModifiedDate(dirElement.getModifiedDate());
				setBadHex(dirElement.isBadHex());
				setSeqNo(dirElement.isSeqNo());
				setRevision(dirElement.getRevision());
				setUserId(dirElement.getUserId());
				String lockOwner = dirElement.getLockOwnerProperty();
				if (lockOwner != null) {
					lockOwner = lockOwner.trim();
				}
				setLockOwnerProperty(lockOwner);
				setRawBadHexChars(dirElement.getBadHexChars());
				setRecordCount(dirElement.getRecordCount());
				setResumeToken(dirElement.getResumeToken());
				setResumeOffset(dirElement.getResumeOffset());
			}
			properties = new PBSystemIFileProperties(file);
			properties.setRemoteFileSubSystem("");
			if (doUnzip && isMinerSince("8.0.3")) {
				unzip(0, 0, zippedExtension);
			}
		} finally {
			Job.getJobManager().endRule(fileRule);
		}
		try {
			file.refreshLocal(IResource.DEPTH_ZERO, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		if (properties != null) {
			Job.getJobManager().beginRule(fileRule, pm);
			try {
				MVSFileMapping downloadingMapping = null;
				Serializable serializedMapping = properties.getDownloadingFileMapping();
				// Reuses the mapping recorded at an earlier download if there is one. Without it,
				// setMappingProperties falls back to this resource's own properties.
				if (serializedMapping instanceof MVSFileMapping) {
					downloadingMapping = (MVSFileMapping) serializedMapping;
				}
				properties.setMVSResource(this);
				setMappingProperties(properties, downloadingMapping);
				properties.setRemoteFileTimeStamp(getLastModified());
				properties.setDownloadFileTimeStamp(file.getLocation().toFile().lastModified());
				ISubSystem subsystem = this.getMVSFileSystem().getSubSystem();
				ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
				String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);
				properties.setRemoteFileSubSystem(subSystemId);
				properties.setFullPath(this.getFullName());
				this.setCacheValid(true);
			} finally {
				Job.getJobManager().endRule(fileRule);
			}
		}
	}

	/**
	 * Example: library "ABC.COPY" and member "X" give "ABC.COPY-X".
	 */
	private static final String copybookCacheKey(String lib, String name) {
		return lib + '-' + name;
	}

	/**
	 * Remembers that the copybook was not found in the given libraries.
	 */
	static void registerNegativeCopybookCache(String name, List<String> libraries) {
		// Every library in the list receives the same current time.
		if (NEGATIVE_COPYBOOK_CACHE_LIFETIME_IN_MS <= 0) {
			return;
		}
		synchronized (negativeCopybookCache) {
			long tm = System.currentTimeMillis();
			for (String lib : libraries) {
				negativeCopybookCache.put(copybookCacheKey(lib, name), Long.valueOf(tm));
			}
		}
	}

	/**
	 * Removes the libraries (and their resources) in which the copybook was recently not found.
	 */
	static void filteroutSyslibsByNegativeCache(String name, List<String> libraries, List<IPhysicalResource> resources) {
		if (NEGATIVE_COPYBOOK_CACHE_LIFETIME_IN_MS <= 0) {
			return;
		}
		synchronized (negativeCopybookCache) {
			long tm = System.currentTimeMillis();
			// Walks backward so that removing by index keeps the remaining indexes valid.
			// libraries and resources must be parallel lists of equal length.
			for (int i = libraries.size() - 1; i >= 0; i--) {
				String lib = libraries.get(i);
				String key = copybookCacheKey(lib, name);
				Long cachedTime = negativeCopybookCache.get(key);
				if (cachedTime != null) {
					// A hit within the lifetime refreshes its time, so a member that keeps being
					// missed stays filtered; an expired entry is removed and the library is
					// queried again. Example: missed at 0 ms and asked at 3000 ms, it is filtered
					// and reset to 3000; asked again at 9000 ms it has expired and is queried.
					if (cachedTime + NEGATIVE_COPYBOOK_CACHE_LIFETIME_IN_MS >= tm) {
						negativeCopybookCache.put(key, Long.valueOf(tm));
						libraries.remove(i);
						resources.remove(i);
					} else {
						negativeCopybookCache.remove(key);
					}
				}
			}
		}
	}

	public String getRemoteCopybook(String member, String[] libraries, IPhysicalResource[] resource) throws InterruptedException, RemoteFileException {
		String result = null;
		// Copies into lists so that filtering does not modify the caller's arrays.
		List<String> libList = new LinkedList<String>(Arrays.asList(libraries));
		List<IPhysicalResource> resList = new LinkedList<IPhysicalResource>(Arrays.asList(resource));
		filteroutSyslibsByNegativeCache(member, libList, resList);
		int n = libList.size();
		// When every library was filtered out, this returns null without sending a command.
		if (n <= 0) {
			return result;
		}
		FFSResponse ffsResponse = issueGetCopybookCommand(member, libList.toArray(new String[n]), resList.toArray(new IPhysicalResource[n]));
		if (ffsResponse.getReturnCode() == 0) {
			if (isMinerSince("7.6.1")) {
				result = (String) ffsResponse.getResults();
			} else {
				result = getDataElement().getSource();
			}
			StringTokenizer st = new StringTokenizer(result, ";"); //$NON-NLS-1$
			st.nextToken();
			return result;
		}
		// Only message number 10 registers the queried libraries as negative entries. Other
		// failures return null without caching anything.
		if (ffsResponse.getMessageNumber() == 10) {
			registerNegativeCopybookCache(member, libList);
		}
		return null;
	}

	/**
	 * Argument layout: a head argument (NOLOCK, upper-cased member, "*") with the line separator
	 * buffer; then three per library (extension, library and cache path; transfer and code pages;
	 * empty flag, not symbol and buffer size); then ENDOFARGS. Example: two libraries give 1+6+1 =
	 * 8 parameters. The array holds one slot more than used, so exactly k+1 entries are copied
	 * into parms.
	 */
	protected FFSResponse issueGetCopybookCommand(String member, String[] libraries, IPhysicalResource[] resources) throws InterruptedException, RemoteFileException {
		DataElement[] args = new DataElement[libraries.length * 3 + 3];
		String bufferSize = Integer.toString(getMVSFileSystem().getDownloadBufferSize());
		MVSObject subject = this.getMVSObjectForCommandSubject();
		args[0] = RSEClient.argument( subject, "NOLOCK", member.toUpperCase(), "*"); //$NON-NLS-1$ //$NON-NLS-2$
		setLineSeparator(args[0]);
		IFolder folder = CacheManager.getCacheFolder();
		IPath cacheIpath = folder.getLocation().makeAbsolute();
		String cacheFolder = cacheIpath.toOSString() + File.separator + getMVSFileSystem().getAliasName() + File.separator;
		int k = 1;
		for (int i = 0; i < resources.length; i++) {
			String library = libraries[i];
			int idx = library.indexOf(".");
			String hlq;
			if (idx != -1) {
				hlq = library.substring(0, idx);
			} else {
				hlq = library;
			}
			// Cache path is "<cache folder>/<system alias>/<HLQ>/". Example: library "ABC.COPY"
			// maps under ".../<alias>/ABC/".
			String path = cacheFolder + hlq + File.separator;
			MVSResource mRes = ((ZOSResourceImpl) resources[i]).getMvsResource();
			args[k] = RSEClient.argument( subject, mRes.getExtension(), libraries[i], path);
			args[k + 1] = RSEClient.argument( subject, mRes.getTransfer(), mRes.getHostCp(), mRes.getLocalCp());
			args[k + 2] = RSEClient.argument( subject, "", mRes.getNotSymbol(), bufferSize);
			k += 3;
		}
		args[k] = RSEClient.argument( subject, "ENDOFARGS"); //$NON-NLS-1$
		DataElement[] parms = new DataElement[k + 1];
		for (int i = 0; i < k + 1; i++) {
			parms[i] = args[i];
		}
		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command( subject, "C_GET_COPYBOOK", parms, 3600, null); //$NON-NLS-1$
		} finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
		// Thrown here, so getRemoteCopybook never records this failure as a negative cache entry.
		if (ffsResponse.getReturnCode() != 0 && ffsResponse.getReason() == 99) {
			throw new RemoteFileException(NLS.bind(MVSUtilResources.MVSResourceImpl_error_RSE_REASON_MEMORY_SHORTAGE, this.getName()));
		}
		return ffsResponse;
	}

	protected String getCopybookCommandResult(FFSResponse ffsResponse) {
		return getDataElement().getSource();
	}

	public void setLibraries(String[] libraries) {
		syslibs = libraries;
	}

	private boolean isCopybook() {
		return copybook;
	}

	/**
	 * Applies the smart logical bidi transform to each line of the downloaded file.
	 */
	private void insertMarkers(IFile file) {
		// The language comes from the file's extension unless a language override is set and
		// CommonBidiTools accepts it for the extension. With no language, or no bidi processor for
		// it, the file is left unchanged.
		String language = LanguageManagerFactory.getSingleton().getExtensionLanguage(file);
		String langOver = getLanguageForExtension();
		if (langOver != null && CommonBidiTools.checkLanguageForExtension(langOver, getExtension())) {
			language = langOver;
		}
		if (language == null) {
			return;
		}
		IBidiProcessor bidiProcessor = BidiProcessorManager.getInstance().getBidiProcessor(language);
		if (bidiProcessor == null) {
			return;
		}
		BidiSmartLogicalTransform transform = new BidiSmartLogicalTransform();
		bidiProcessor.initBidiSmartLogicalTransform(transform);
		transform.setOrdering('L');
		String encoding = getLocalCp();
		try {
			InputStream inputStream = file.getContents();
			InputStreamReader reader = new InputStreamReader(inputStream, encoding);
			BufferedReader bufReader = new BufferedReader(reader);
			StringBuffer outBuf = new StringBuffer();
			StringBuffer transBuf = new StringBuffer();
			// Reads character by character and transforms each run between CR or LF characters as
			// one line, copying the break characters unchanged. Example: "ab" CR LF "cd"
			// transforms "ab" and "cd" and keeps CR LF between them. A final line without a
			// terminator is transformed after the loop.
			while (bufReader.ready()) {
				int ch = bufReader.read();
				if (ch == -1) {
					break;
				}
				if (ch != '\n' && ch != '\r') {
					transBuf.append((char) ch);
					continue;
				}
				if (transBuf.length() > 0) {
					String line = transBuf.toString();
					line = transform.transform(line);
					outBuf.append(line);
					transBuf.setLength(0);
				}
				outBuf.append((char) ch);
			}
			if (transBuf.length() > 0) {
				String line = transBuf.toString();
				line = transform.transform(line);
				outBuf.append(line);
				transBuf.setLength(0);
			}
			bufReader.close();
			// The result is written back in the local code page and replaces the file content.
			// Encoding, workspace and I/O errors are logged and leave the file as it was.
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

	/**
	 * Throws with a message built for the host code page when that code page needs a newer miner
	 * than the one connected. Code pages with no recorded minimum version always pass.
	 */
	public void checkHostCp() throws RemoteFileException {
		if (!isHostCpSupported()) {
			FFSResponse ffsResponse = new FFSResponse(2104, 0, getHostCp(), null);
			zOSPlugin.logError(ffsResponse.getMessageString());
			throw new RemoteFileException(ffsResponse.getMessageString());
		}
	}

	private boolean isHostCpSupported() {
		String since = CodepageUtil.getSince(getHostCp());
		if (since == null) {
			return true;
		}
		return isMinerSince(since);
	}

	public IFile getFile(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return getFile(monitor, null);
	}

	private void setMappingProperties(PBSystemIFileProperties properties) {
		setMappingProperties(properties, null);
	}

	/**
	 * Records the transfer mode and encodings used for the download, taken from the given mapping
	 * or, when it is null, from this resource. A given mapping that differs from the recorded one
	 * is also saved as the new downloading mapping. Null code pages are stored as empty strings,
	 * matching what isMappingUnchanged compares.
	 */
	private void setMappingProperties(PBSystemIFileProperties properties, MVSFileMapping mapping) {
		boolean isBinary = false;
		String hostCp = "", localCp = "";
		if (mapping != null) {
			isBinary = mapping.getTransferMode().equals(MVSFileMapping.TransferMode.BINARY);
			hostCp = mapping.getHostCodePage();
			localCp = mapping.getLocalCodePage();
			Serializable downloadingMapping = properties.getDownloadingFileMapping();
			if (mapping instanceof MVSFileMapping && !mapping.equals(downloadingMapping)) {
				mapping.setBidiOptionsSpec(mapping.getBidiOptionsSpec());
				properties.setDownloadingFileMapping(mapping);
			} else if (mapping == null && downloadingMapping != null) {
				properties.setDownloadingFileMapping(mapping);
			}
		} else {
			isBinary = this.isBinary();
			hostCp = this.getHostCp();
			localCp = this.getLocalCp();
		}
		if (hostCp == null) {
			hostCp = ""; //$NON-NLS-1$
		}
		if (localCp == null) {
			localCp = ""; //$NON-NLS-1$
		}
		properties.setUsedBinaryTransfer(isBinary);
		properties.setEncoding(hostCp);
		properties.setLocalEncoding(localCp);
	}
	
	/**
	 * At this level getFullName(String) returns the name unchanged.
	 */
	public String getFullName() {
    	return getFullName( getName());
    }

	public String getFullName(String nameStr) {
        return nameStr;
    }

	public IFile getLocalResource() {
		return getLocalResource(-1, 0);
	}
	
	/**
	 * Looks up the cache file by system alias and full path. Returns null for a deleted resource
	 * or when no file system is attached.
	 */
	public IFile getLocalResource( int offset, int length) {
		if (this.isDeleted()) return null;
		
		MVSFileSystem system = this.getMVSFileSystem();
		if (system == null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "MVSResourceImpl#getLocalResource() getMVSFileSystem() returned null");  //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		String systemName = system.getAliasName();
		IPath path = this.getFullPath( offset, length);
		IFile file = CacheManager.getFile( systemName, path);			
		return file;
	}
	
	public IFile getLocalResourceAscii() {
		return getLocalResourceAscii(-1, 0);
	}
	
	public IFile getLocalResourceAscii( int offset, int length) {
		if (this.isDeleted()) return null;
		
		String systemName = this.getMVSFileSystem().getAliasName();
		IPath path = this.getFullPath( offset, length);
		IFile file = CacheManagerAscii.getFile( systemName, path);
		return file;
	}

	protected IPath getFullPath() {
		return getFullPath( -1, 0);
	}
	
	protected IPath getFullPath( int offset, int length) {
		IPath parentPath = getParentPath();
		String fileName = getNameWithExtension( offset, length);
		return parentPath.append(fileName);
	}

	/**
	 * A range gets "___offset___length" before the extension. Example: name PROG, extension cbl,
	 * offset 100, length 50 gives "PROG___100___50.cbl"; the whole file gives "PROG.cbl".
	 * getExtension may run the mapping lookup.
	 */
	protected String getNameWithExtension(int offset, int length) {
		String fileName = getName();
		if (length > 0) {
			fileName = new StringBuilder().append(fileName).append("___").append(Integer.toString(offset)).append("___").append(Integer.toString(length)).toString(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (getExtension() != null && getExtension().length() > 0){
			fileName = new StringBuilder().append(fileName).append(".").append(getExtension()).toString(); //$NON-NLS-1$
		}
		return fileName;
	}

	/**
	 * Sends C_QUERY_EXISTS unless a cached answer exists, and reason 1 means present. The answer
	 * is cached only while this client holds the lock.
	 */
	public boolean exists(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		boolean result = false;

		if (existsCached) {
			return exists;
		}
		FFSResponse ffsResponse = issueExistsCommand(monitor);

		if(ffsResponse.getReason() == 1) {
			result = true;
		} else {
			result = false;
		}
		if (lockOwned) {
			exists = result;
			existsCached = true;
		}

		return result;
	}

	protected FFSResponse issueExistsCommand( IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		MVSObject subject = this.getMVSObjectForCommandSubject();
		try {
			return RSEClient.command( subject, "C_QUERY_EXISTS", monitor); //$NON-NLS-1$
		} finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
	}
	
	
	/**
	 * Sends C_REMOVE, then lets the subclass drop the model in internalRemove. An already deleted
	 * resource is skipped. Unlike delete, no operation check runs.
	 */
	public void remove(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		if (isDeleted()) return;
		
		issueRemoveCommand(monitor);

		internalRemove();
	}

	protected FFSResponse issueRemoveCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		MVSObject subject = this.getMVSObjectForCommandSubject();
		
		try {
			return RSEClient.command( subject, "C_REMOVE", monitor); //$NON-NLS-1$
		} finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
	}
	
	protected abstract void internalRemove();

	/**
	 * Not supported at this level. getFile and initFile call it on each completed download, so
	 * concrete resources need their own version.
	 */
	public long getLastModified() {
		
		throw new UnsupportedOperationException();
	}

	/**
	 * Starts a scheduled property command and returns its status element for the scheduler.
	 * C_LIST_DATASET runs against this resource's data element, and C_GET_ATTRIBUTE runs only when
	 * attributes can be read. Unknown commands are logged and return null.
	 */
	public DataElement issueScheduledCommand(String command) {
		DataElement status = null;
		if ("C_LIST_DATASET".equals(command)) { //$NON-NLS-1$
		
			DataElement deObj = getDataElement();

			DataStore ds = deObj.getDataStore();
			DataElement queryCmd = ds.localDescriptorQuery(deObj.getDescriptor(), command);

			// The temporary element is remembered against the returned status so
			// scheduledCommandCompleted can delete it once the status comes back.
			if (this.useSpirit()) {
				// Note potential race condition in case the same MVSResource is used simultaneously by multiple clients
				DataElement de = ds.createObject(null, deObj.getType(), deObj.getName(), deObj.getSource());
				de.setAttribute(DE.A_VALUE, deObj.getValue());
				status = ds.command(queryCmd, de, true);
				this.scheduledElementMap.put(status, de);
			
			} else {
				status = ds.command(queryCmd, deObj, true);				
			}
		} else if ("C_GET_ATTRIBUTE".equals(command)) { //$NON-NLS-1$
			if (this.canGetAttribute()) {
				status = issueGetAttributeCommand();
			}
		} else {
			zOSPlugin.logError("Unknown command: "+command); //$NON-NLS-1$
		}
		return status;
	} 
	
	/**
	 * Sends the same two arguments as the synchronous variant but returns the status element
	 * instead of waiting for a response.
	 */
	protected DataElement issueGetAttributeCommand() {
		DataElement deObj = getDataElement();

		DataStore ds = deObj.getDataStore();
		DataElement queryCmd = ds.localDescriptorQuery(deObj.getDescriptor(), "C_GET_ATTRIBUTE"); //$NON-NLS-1$
		
		ArrayList<DataElement> args = new ArrayList<DataElement>();
		DataElement arg = RSEClient.argument( this, this.getTransfer(), this.getHostCp(), this.getLocalCp());
		args.add( arg);
		arg = RSEClient.argument( this, this.getNotSymbol());
		args.add( arg);

		if (this.useSpirit()) {
			// Note potential race condition in case the same MVSResource is used simultaneously by multiple clients
			DataElement de = ds.createObject(null, deObj.getType(), deObj.getName(), deObj.getSource());
			de.setAttribute(DE.A_VALUE, deObj.getValue());
			DataElement status = ds.command(queryCmd, args, de, true);
			this.scheduledElementMap.put(status, de);
			return status;
		} else {
			return ds.command(queryCmd, args, deObj, true);
		}
	}

	public long getModificationStamp(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return getModificationStamp( true, monitor);
	}

	/**
	 * Returns the modified date in milliseconds, but 0 when the time of day is exactly 00:00:00,
	 * so a date with no time part yields no stamp. Example: 10:15:00 gives its milliseconds, while
	 * midnight gives 0.
	 */
	public long getModificationStamp(boolean force, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		setResourceProperties( force, monitor);
		java.util.Calendar cal = getModifiedDate();
		if (cal != null && (cal.get(Calendar.HOUR_OF_DAY) != 0 ||
			                cal.get(Calendar.MINUTE) != 0 ||
			                cal.get(Calendar.SECOND) != 0 ) ){
			return cal.getTimeInMillis();
		}
		return 0;
	}
	
	/**
	 * Index of the last LF within the first length characters, or -1 when there is none.
	 */
	private int findLastLF(char[] buffer, int length) {
		
		for (int i = length-1; i >= 0; i--) {
			if (buffer[i] == '\n') {
				return i;
			}
		}
		return -1;
	}
	
	
	/**
	 * Prepares the server for an upload with C_SET_MVS_FILE_SYSTEM on the file system node.
	 * Argument 0 carries transfer mode and host and local encodings, argument 1 the flag string
	 * and not symbol, then six bidi arguments when bidi applies, and last the temporary prefix and
	 * data set name with the ENQ name as value. The chunks sent by synchronizedPutFile are
	 * addressed by that same ENQ name.
	 */
	protected FFSResponse setMVSByteStreamHandler( String hostCodepage, String encoding, 
			boolean update,
			boolean withReclen,
			MVSFileMapping mapping,
			IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
	
		MVSFileSystem system = this.getMVSFileSystem();
		this.setMappingProperties( false);
		
		// A null host code page falls back to this resource's own.
		if( hostCodepage == null) 
			hostCodepage = this.getHostCp();

		String argFlag = "";
		
		DataElement args[];
		int nargs = 2;
		
		if( CommonBidiTools.isBidiEnabled() && getBidiOptions() != null) {

			argFlag = "BIDI"; //$NON-NLS-1$
			BidiOptions bo = getBidiOptions();

			args = new DataElement[nargs+ 6+1];
			args[nargs] = RSEClient.argument( system, "");
			args[nargs + 1] = RSEClient.argument( system, "");
			args[nargs + 2] = RSEClient.argument( system, "");
			args[nargs + 3] = RSEClient.argument( system, "");
			args[nargs + 4] = RSEClient.argument( system, "");
			args[nargs + 5] = RSEClient.argument( system, "");
				
		      // Source flags come first here, the reverse of the download order.
		      BidiOptionsConvertor.setFlagArguments(
		    		  args[nargs], args[nargs + 1], bo.getSourceOptions());
		      BidiOptionsConvertor.setFlagArguments(
		    		  args[nargs + 2], args[nargs + 3], bo.getDestinationOptions());
		      BidiOptionsConvertor.setConversionArguments(
		    		  args[nargs + 4], args[nargs + 5], bo.getConversionOptions());
				
			nargs += 6;
		} else {
			args = new DataElement[nargs+1];
		}
		
		String prefix = "";
		// -U with a temporary data set prefix marks an update upload, and -L requests record
		// lengths; both apply only for miners since 8.0.3. Example: bidi, update and record
		// lengths give "BIDI-U-L".
		if (update && isMinerSince("8.0.3")) {
			argFlag += "-U";
			prefix = getTemporaryDataSetPrefix();
		}
		if (withReclen && isMinerSince("8.0.3")) {
			argFlag += "-L";
		}
		// A given mapping supplies the transfer mode and not symbol. The encodings still come from
		// the parameters.
		if(mapping instanceof MVSFileMappingImpl) {
			MVSFileMappingImpl impl = (MVSFileMappingImpl)mapping;
			args[0] = RSEClient.argument( system, impl.getTransfer(), hostCodepage, encoding);
			args[1] = RSEClient.argument( system, argFlag, impl.getNotSymbol(), "");
			
		}else{
			args[0] = RSEClient.argument( system, this.getTransfer(), hostCodepage, encoding);
			args[1] = RSEClient.argument( system, argFlag, this.getNotSymbol(), "");
		}
		
		
		args[nargs] = RSEClient.argument( system, prefix, getDataSet().getName(), "");
		args[nargs].setAttribute(DE.A_VALUE, getDataSet().getENQName());
		
		
		return RSEClient.command( system, "mvs.node", "C_SET_MVS_FILE_SYSTEM", args, monitor); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	protected String getTemporaryDataSetPrefix() {
		MVSFileSystem system = this.getMVSFileSystem();
		return system.getTemporaryDataSetPrefix();
	}

	/**
	 * Sends C_RESET_MVS_FILE_SYSTEM with no arguments. synchronizedPutFile calls it after every
	 * successful setup, even when streaming failed.
	 */
	protected FFSResponse resetMVSByteStreamHandler(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		MVSFileSystem system = this.getMVSFileSystem();	
		return RSEClient.command( system, "mvs.node", "C_RESET_MVS_FILE_SYSTEM", null, monitor); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	public void setNotSymbol(String newNotSymbol) {
		String oldNotSymbol = notSymbol;
		notSymbol = newNotSymbol;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldNotSymbol, notSymbol));
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setLockOwnerProperty(String lockOwnerProperty) {
		this.lockOwnerProperty = lockOwnerProperty;
	}
	
	public String getLockOwnerProperty() {
		return lockOwnerProperty;
	}
	
	/**
	 * Lock owner text from the host attributes, trimmed when it comes from a download or initFile.
	 * unlock clears it.
	 */
	protected String lockOwnerProperty = null;
	
	public boolean isCacheValid() {
		return cacheValid;
	}

	public void setCacheValid(boolean cacheValid) {
		this.cacheValid = cacheValid;
	}

	/**
	 * Removes the "CRLFNL ... BADHEX" prefix and one following separator character. Example:
	 * "CRLFNL 0x15 10 BADHEX 0x41" gives "0x41". A string that does not start with CRLFNL is
	 * returned unchanged.
	 */
	public String getBadHexChars() {
		
		String result = getRawBadHexChars();
		if(result.startsWith("CRLFNL")) { //$NON-NLS-1$
			int badHexIndex = result.indexOf("BADHEX"); //$NON-NLS-1$
			result = result.substring(badHexIndex+"BADHEX".length()+1); //$NON-NLS-1$
		}
		return result;
	}
	
	/**
	 * Dispatches on the derived feature ID. IDs 0 to 2 are inherited attributes, and 3 to 18 match
	 * the IDs this class's setters pass to eNotify. Resolving reads of mapping-derived features
	 * run the lazy mapping lookup, and unknown IDs go to the dynamic EMF store.
	 */
	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return isDeleted() ? Boolean.TRUE : Boolean.FALSE;
		case 1:
			return getDataElement();
		case 2:
			return getISystem();
		case 3:
			return getName();
		case 4:
			return getCreationDate();
		case 5:
			return getModifiedDate();
		case 6:
			return getSize();
		case 7:
			return getExtension();
		case 8:
			return getTransfer();
		case 9:
			return getHostCp();
		case 10:
			return getLocalCp();
		case 11:
			return isBadHex() ? Boolean.TRUE : Boolean.FALSE;
		case 12:
			return isSeqNo() ? Boolean.TRUE : Boolean.FALSE;
		case 13:
			return getRevision();
		case 14:
			return getNotSymbol();
		case 15:
			if (resolve)
				return getGenericMapping();
			return basicGetGenericMapping();
		case 16:
			if (resolve)
				return getSpecificMapping();
			return basicGetSpecificMapping();
		case 17:
			return getBidiOptions();
		case 18:
			return getLanguageForExtension();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Boolean values are unboxed, so null throws for features 0, 11 and 12. Setting feature 3 goes
	 * through setName and may publish RENAME.
	 */
	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setDeleted(((Boolean) newValue).booleanValue());
			return;
		case 1:
			setDataElement((DataElement) newValue);
			return;
		case 2:
			setISystem((IHost) newValue);
			return;
		case 3:
			setName((String) newValue);
			return;
		case 4:
			setCreationDate((java.util.Calendar) newValue);
			return;
		case 5:
			setModifiedDate((java.util.Calendar) newValue);
			return;
		case 6:
			setSize((Integer) newValue);
			return;
		case 7:
			setExtension((String) newValue);
			return;
		case 8:
			setTransfer((String) newValue);
			return;
		case 9:
			setHostCp((String) newValue);
			return;
		case 10:
			setLocalCp((String) newValue);
			return;
		case 11:
			setBadHex(((Boolean) newValue).booleanValue());
			return;
		case 12:
			setSeqNo(((Boolean) newValue).booleanValue());
			return;
		case 13:
			setRevision((String) newValue);
			return;
		case 14:
			setNotSymbol((String) newValue);
			return;
		case 15:
			setGenericMapping((MVSFileMapping) newValue);
			return;
		case 16:
			setSpecificMapping((MVSFileMapping) newValue);
			return;
		case 17:
			setBidiOptions((BidiOptions) newValue);
			return;
		case 18:
			setLanguageForExtension((String) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Resets each feature to its default, which is null or false. Unsetting the name publishes no
	 * RENAME, because the new name is null.
	 */
	@Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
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
			setGenericMapping((MVSFileMapping) null);
			return;
		case 16:
			setSpecificMapping((MVSFileMapping) null);
			return;
		case 17:
			setBidiOptions(BIDI_OPTIONS_EDEFAULT);
			return;
		case 18:
			setLanguageForExtension(LANGUAGE_EXT_EDEFAULT);
			return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * With null defaults a feature counts as set when its field is non-null, and a boolean counts
	 * when true. Fields are read directly, so no mapping lookup runs here.
	 */
	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return deleted;
		case 1:
			return DATA_ELEMENT_EDEFAULT == null ? dataElement != null
					: !DATA_ELEMENT_EDEFAULT.equals(dataElement);
		case 2:
			return ISYSTEM_EDEFAULT == null ? iSystem != null : !ISYSTEM_EDEFAULT.equals(iSystem);
		case 3:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case 4:
			return CREATION_DATE_EDEFAULT == null ? creationDate != null : !CREATION_DATE_EDEFAULT
					.equals(creationDate);
		case 5:
			return MODIFIED_DATE_EDEFAULT == null ? modifiedDate != null : !MODIFIED_DATE_EDEFAULT
					.equals(modifiedDate);
		case 6:
			return SIZE_EDEFAULT == null ? size != null : !SIZE_EDEFAULT.equals(size);
		case 7:
			return EXTENSION_EDEFAULT == null ? extension != null : !EXTENSION_EDEFAULT
					.equals(extension);
		case 8:
			return TRANSFER_EDEFAULT == null ? transfer != null : !TRANSFER_EDEFAULT
					.equals(transfer);
		case 9:
			return HOST_CP_EDEFAULT == null ? hostCp != null : !HOST_CP_EDEFAULT.equals(hostCp);
		case 10:
			return LOCAL_CP_EDEFAULT == null ? localCp != null : !LOCAL_CP_EDEFAULT
					.equals(localCp);
		case 11:
			return badHex != BAD_HEX_EDEFAULT;
		case 12:
			return seqNo != SEQ_NO_EDEFAULT;
		case 13:
			return REVISION_EDEFAULT == null ? revision != null : !REVISION_EDEFAULT
					.equals(revision);
		case 14:
			return NOT_SYMBOL_EDEFAULT == null ? notSymbol != null : !NOT_SYMBOL_EDEFAULT
					.equals(notSymbol);
		case 15:
			return genericMapping != null;
		case 16:
			return specificMapping != null;
		case 17:
			return BIDI_OPTIONS_EDEFAULT == null ? bidiOptions != null : !BIDI_OPTIONS_EDEFAULT
					.equals(bidiOptions);
		case 18:
			return LANGUAGE_EXT_EDEFAULT == null ? lang != null : !LANGUAGE_EXT_EDEFAULT.equals(lang);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Reads the fields directly, so printing never runs a mapping lookup.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		result.append(name);
		result.append(", creationDate: "); //$NON-NLS-1$
		result.append(creationDate);
		result.append(", modifiedDate: "); //$NON-NLS-1$
		result.append(modifiedDate);
		result.append(", size: "); //$NON-NLS-1$
		result.append(size);
		result.append(", extension: "); //$NON-NLS-1$
		result.append(extension);
		result.append(", language: "); //$NON-NLS-1$
		result.append(lang);
		result.append(", transfer: "); //$NON-NLS-1$
		result.append(transfer);
		result.append(", hostCp: "); //$NON-NLS-1$
		result.append(hostCp);
		result.append(", localCp: "); //$NON-NLS-1$
		result.append(localCp);
		result.append(", badHex: "); //$NON-NLS-1$
		result.append(badHex);
		result.append(", seqNo: "); //$NON-NLS-1$
		result.append(seqNo);
		result.append(", revision: "); //$NON-NLS-1$
		result.append(revision);
		result.append(", notSymbol: "); //$NON-NLS-1$
		result.append(notSymbol);
		result.append(", BidiOptions: "); //$NON-NLS-1$
		result.append(bidiOptions);
		result.append(')');
		return result.toString();
	}

	
	/**
	 * Any name other than C_LIST_DATASET maps to the attribute command's state.
	 */
	private int getCommandState(String command) {
		if (command.equals("C_LIST_DATASET")) return fCmdState_listDS; //$NON-NLS-1$
		else return fCmdState_getAttr;
	}
	
	private void setCommandState(String command, int state) {
		if (command.equals("C_LIST_DATASET")) fCmdState_listDS = state; //$NON-NLS-1$
		else fCmdState_getAttr = state;
	}

	private PropertiesChangeListeners fListDSListeners;
	private PropertiesChangeListeners fGetAttrListeners;
	/**
	 * Creates one listener queue per command on first use, using the same C_LIST_DATASET test as
	 * the state accessors.
	 */
	private PropertiesChangeListeners getPropertiesChangeListeners(String command) {
		if (command.equals("C_LIST_DATASET")) { //$NON-NLS-1$
			if (fListDSListeners == null) {
				fListDSListeners = new PropertiesChangeListeners();
			}
			return fListDSListeners;
		} else {
			if (fGetAttrListeners == null) {
				fGetAttrListeners = new PropertiesChangeListeners();
			}
			return fGetAttrListeners;
		}
	}


	/**
	 * Drops pending listeners without notifying them.
	 */
	protected void dispose() {
		if (fListDSListeners != null) fListDSListeners.clear();
		if (fGetAttrListeners != null) fGetAttrListeners.clear();
	}
	
	public boolean isStale() {
		return stale;
	}
	
	public void setStale(boolean stale) {
		this.stale = stale;
	}

	/**
	 * Sizes of 1000 or more are shown in whole thousands, truncated, with "," grouping; smaller
	 * sizes are shown as bytes. Example: 1234567 gives "1,234" followed by two spaces and the KB
	 * label, and 999 gives "999" with the bytes label.
	 */
	private String getFormattedFileSize(int size) {
		final int THOUSAND = 1000;
		String formattedSize;
		if (size >= THOUSAND) {
			int sizeInKB = size / THOUSAND;
			DecimalFormat df = new DecimalFormat();
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			dfs.setGroupingSeparator(','); 
			df.setDecimalFormatSymbols(dfs);
			formattedSize = df.format(sizeInKB) + "  " + ZOSResourcesResources.FileSize_Property_KB; //$NON-NLS-1$
		} else {
			formattedSize = size + "  " + ZOSResourcesResources.FileSize_Property_Bytes; //$NON-NLS-1$
		}
			
		return formattedSize;
	}
	
	public boolean isDownloaded(){
		return isDownloaded;
	}
	
	public void setDownloaded(boolean value){
		this.isDownloaded = value;
	}

	public void setCreating(boolean isCreating) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "MVSResourceImpl#setCreating() " + this.fIsCreating + " --> " + isCreating);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		this.fIsCreating = isCreating;
	}

	public void setRecordCount(int recordCount) {
		
		this.recordCount = recordCount;
		
	}

	
	/**
	 * @return number of records reported for this resource;
	 * refreshes the resource properties first
	 */
	public int getRecordCount() {

		// setResourceProperties does nothing at this level. Failures are logged, so the last
		// stored count (-1 before any report) is returned.
		try {
			setResourceProperties( true, new NullProgressMonitor());
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR,"MVSResourceImpl#getResourceCount: "+e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return recordCount;
	}


	public int[] find(byte[] pattern, int fromRecord, int numRecords, int fromColumn, int numColumns, boolean backward, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		return find( pattern, fromRecord, numRecords, fromColumn, numColumns, backward, false, monitor);
	}

	/**
	 * Sends the pattern as hex in the first argument's buffer, two lowercase digits per byte. A
	 * negative byte expands to eight digits and only the last two are kept. Example: bytes 10 and
	 * -63 give "0a" and "c1".
	 */
	private int[] find(byte[] pattern, int fromRecord, int numRecords, int fromColumn, int numColumns, boolean backward, boolean nocase, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		StringBuffer sb = new StringBuffer();
		for (int i=0; i < pattern.length; i++) {
			String hex = Integer.toHexString(pattern[i]);
			if (hex.length() < 2) hex = "0" + hex;
			sb.append(hex.substring(hex.length()-2));
		}
		
		// B requests a backward search and O a case-insensitive one.
		String flagStr = "";
		if (backward) flagStr += "B";
		if (nocase) flagStr += "O";
		// The target can differ from the command subject where a subclass redirects
		// getCommandTarget.
		MVSObject subject = this.getCommandTarget();
		DataElement[] args = new DataElement[2];
		
		args[0] = RSEClient.argument( subject, Integer.toString(fromRecord), Integer.toString(numRecords), flagStr);
		args[0].setBuffer(sb);
		args[1] = RSEClient.argument( subject, Integer.toString(fromColumn), Integer.toString(numColumns), this.getCommandTargetName());
		
		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command( subject, "C_FIND", args, monitor); //$NON-NLS-1$
		} finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
		// The result is read as up to two whitespace-separated integers, defaulting to 0 and 0. A
		// token that is not a number is logged and leaves its slot at 0.
		String results = (String)ffsResponse.getResults();
		int pos[] = new int[2];
		pos[0] = 0;
		pos[1] = 0;
		StringTokenizer st = new StringTokenizer(results);
		int index = 0;
		while (st.hasMoreTokens()) {
			try {
				pos[index++]= Integer.parseInt(st.nextToken());
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR,"MVSResourceImpl#find: "+e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		return pos;
	}
	
	/**
	 * A case-insensitive search upper-cases the pattern before encoding it in the host code page.
	 * An unknown code page becomes a RemoteFileException.
	 */
	public int[] find(String pattern, int fromRecord, int numRecords, int fromColumn, int numColumns, boolean backward, boolean nocase, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		try {
			if (nocase) pattern = pattern.toUpperCase();
			byte[] data = pattern.getBytes(this.getHostCp());
			return find( data, fromRecord, numRecords, fromColumn, numColumns, backward, nocase, monitor);
		} catch (UnsupportedEncodingException e) {
			throw new RemoteFileException(e.toString(), e);
		}
	}

	/**
	 * Returns the MVSObject to be used for querying the target for find and read operations.
	 * Default implementation is to call getMVSObjectForCommandSubject()
	 */
	protected MVSObject getCommandTarget() {
		return getMVSObjectForCommandSubject();
	}
	
	/**
	 * Returns the name to be passed as an extra file name to the find and read commands.
	 */
	protected String getCommandTargetName() {
		return "";
	}

	/**
	 * This method gets the file from the mainframe and translates it to
	 * the system encoding. All the other functionality of getFile() is retained,
	 * including bidi. The returned file is read-only.
	 */
	public synchronized IFile getFileAscii(IProgressMonitor monitor, Object editObject) throws InterruptedException,
			RemoteFileException, CoreException, UnsupportedEncodingException, IOException {
		// The output encoding is the JVM file encoding. It is switched to Cp1255 or Cp1256 when
		// bidi generation is on and the host code page is one of those listed.
		String systemEncoding = System.getProperty("file.encoding"); //$NON-NLS-1$

		boolean isBidi = CommonBidiTools.getProperty(CommonBidiTools.BIDI_GEN_PROPERTY);
		if (isBidi) {
			String hostCodePage = this.getHostCp();
			if (hostCodePage.equalsIgnoreCase("IBM-424") || hostCodePage.equalsIgnoreCase("IBM-803")) { //$NON-NLS-1$ //$NON-NLS-2$
				systemEncoding = "Cp1255"; //$NON-NLS-1$
			} else if (hostCodePage.equalsIgnoreCase("IBM-420")) { //$NON-NLS-1$
				systemEncoding = "Cp1256"; //$NON-NLS-1$
			}
		}

		// The regular cache file is fetched first, possibly reused, and the ASCII copy is derived
		// from it.
		IFile mainFile = this.getFile(monitor, editObject);
		PBSystemIFileProperties mainProps = new PBSystemIFileProperties(mainFile);

		IFile asciiFile = this.getLocalResourceAscii();
		PBSystemIFileProperties asciiProps = new PBSystemIFileProperties(asciiFile);
		// if the downloaded file has not changed, don't recreate the ascii version,
		// just return it
		if (asciiFile.exists()) {
			// compare the download time stamps rather than the remote last
			// modification time
			if (mainProps.getDownloadFileTimeStamp() == asciiProps.getDownloadFileTimeStamp()) {
				this.setResourceProperties(true, monitor);
				asciiProps.setMVSResource(this);
				if (editObject != null) {
					asciiProps.setRemoteEditObject(editObject);
				}
				return asciiFile;
			}

			// we need to update the existing ascii file, so first empty it
			asciiFile.setContents(new ByteArrayInputStream(new byte[0]), true, false, null);
		} else {
			// create the ascii file
			createAsciiFile(asciiFile);
		}

		// read the downloaded file as characters, using its charset
		String charSet = mainFile.getCharset();
		// Reads 4096 characters at a time in the main file's charset and appends each block
		// re-encoded to the system encoding, so the whole file is never held in memory. Each
		// append is a separate workspace change.
		InputStream s = mainFile.getContents();
		try {
			InputStreamReader r = new InputStreamReader(s, charSet);
			BufferedReader br = new BufferedReader(r);
			char[] buf = new char[4096];

			int n;
			while ((n = br.read(buf)) >= 0) {
				// write the characters to the ascii file, using the system encoding
				String bufString = new String(buf, 0, n);
				byte[] bufBytes = bufString.getBytes(systemEncoding);
				ByteArrayInputStream o = new ByteArrayInputStream(bufBytes);

				asciiFile.appendContents(o, true, false, null);
			}
		} finally {
			s.close();
		}

		// if bidi is on and the file is smart logical, transform it to logical
		if (isBidi && CommonBidiTools.isSmartLogical(mainFile)) {
			if (CommonBidiTools.isSmartLogical(mainFile))
				CommonBidiTools.setSmartLogical(asciiFile);
			// Cuts "/name" from the location to get the folder. Example: "/ws/cache/A.cbl" gives
			// "/ws/cache".
			String outPath = asciiFile.getLocation().toString();
			// getting the directory path
			outPath = outPath.substring(0, outPath.lastIndexOf(asciiFile.getName()) - 1);
			// The logical version is written into the same folder. It replaces asciiFile only if
			// the workspace can see a file at that location.
			File bidiFile = CommonBidiTools.performBidiFileTransform(asciiFile, CommonBidiTools.SMART_LOGICAL, outPath,
					CommonBidiTools.LOGICAL, systemEncoding, null);
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IPath location = Path.fromOSString(bidiFile.getAbsolutePath());
			IFile iBidiFile = workspace.getRoot().getFileForLocation(location);
			// make sure that the file exists
			if (iBidiFile.exists()) {
				asciiFile = iBidiFile;
			}
		}

		// The ASCII properties copy the main file's time stamps, so the equality check above
		// recognizes the copy on the next call. The copy is marked read-only.
		asciiProps.setRemoteFileTimeStamp(mainProps.getRemoteFileTimeStamp());
		asciiProps.setDownloadFileTimeStamp(mainProps.getDownloadFileTimeStamp());
		asciiProps.setLocalEncoding(systemEncoding);
		asciiProps.setMVSResource(this);
		asciiProps.setReadOnly(true);

		if (editObject != null) {
			asciiProps.setRemoteEditObject(editObject);
		}

		return asciiFile;
	}

	/**
	 * Creates each missing folder along the project-relative path, then an empty file. A null
	 * project does nothing. Example: path a/b/F creates folders a and a/b, then file F.
	 */
	protected void createAsciiFile(IFile resource) throws CoreException {
		// create the missing folders and the empty file in the ascii cache project
		Object project = CacheManagerAscii.getProject();
		if (project != null) {
			IPath path = resource.getProjectRelativePath();

			for (int i = 0; i < path.segmentCount() - 1; i++) {
				IFolder folder = ((IContainer) project).getFolder(new Path(path.segment(i)));

				if (!folder.exists()) {
					folder.create(true, true, null);
				}

				project = folder;
			}

			if (path.segmentCount() - 1 < 0) {
				return;
			}
			IFile file = ((IContainer) project).getFile(new Path(path.segment(path.segmentCount() - 1)));

			if (!file.exists()) {
				file.create(new ByteArrayInputStream(new byte[0]), true, null);
			}
		}
	}
	
	public void setRawBadHexChars(String rawBadHexChars) {
		this.rawBadHexChars = rawBadHexChars;
	}
	
	public String getRawBadHexChars() {
		return rawBadHexChars;
	}
	
	/**
	 * Get the codepoints of the line break characters that are
	 * substituted in the downloaded contents.
	 * 
	 * @return the codepoints, taken from every even token of the CRLFNL
	 *  section of the raw bad hex characters. Null if no line break
	 *  substitutions are defined or a token cannot be decoded.
	 */
	public byte[] getLinebreakCodepoints() {
		byte[] codepoints = null;
		String tokens[] = getLinebreakTokens(this.getRawBadHexChars());
	
		// Even tokens go through Byte.decode, which accepts decimal, 0x or # hex, and leading-zero
		// octal within -128..127. A value out of that range throws NumberFormatException, and the
		// whole result becomes null.
		if (tokens != null && tokens.length > 1) {
			codepoints = new byte[tokens.length / 2];
			int tok = 0, point = 0;
			try {
				while (tok < tokens.length) {
					codepoints[point] = Byte.decode(tokens[tok]).byteValue();
					point++;
					tok += 2;
				}
			} catch(NumberFormatException e) {
				LogUtil.log(IStatus.ERROR,"MVSResourceImpl#getLinebreakCodepoints: "+e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
				codepoints = null;
			}
		}
		return codepoints;
	}

	/**
	 * Get the substitute characters for the line break codepoints
	 * returned by getLinebreakCodepoints().
	 * 
	 * @return the substitutes, taken from every odd token of the CRLFNL
	 *  section of the raw bad hex characters. Null if no line break
	 *  substitutions are defined or a token cannot be decoded.
	 */
	public char[] getLinebreakSubstitutes() {
		char[] subs = null;
		String tokens[] = getLinebreakTokens(this.getRawBadHexChars());
	
		// Odd tokens go through Integer.decode and are narrowed to char, so each substitute pairs
		// with the code point just before it.
		if (tokens != null && tokens.length > 1){
			subs = new char[tokens.length / 2];
			int tok = 1, sub = 0;
			try {
				while (tok < tokens.length) {
					int subValue = Integer.decode(tokens[tok]).intValue();
					subs[sub] = (char)subValue;
					sub++;
					tok += 2;
				}
			} catch(NumberFormatException e) {
				LogUtil.log(IStatus.ERROR,"MVSResourceImpl#getLinebreakSubstitutes: "+e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
				subs = null;
			}
		}
		return subs;
	}

	/**
	 * Splits the part between the CRLFNL and BADHEX markers of the raw
	 * bad hex string into space separated tokens.
	 * 
	 * @param badHexStr the raw bad hex characters
	 * @return Null if the string does not start with CRLFNL or the markers
	 *         cannot be located. Otherwise alternating tokens of line break
	 *         codepoints and their substitute characters.
	 */
	private static String[] getLinebreakTokens(String badHexStr) {
		String[] result = null;
		String crLfString;

		if(badHexStr.startsWith("CRLFNL")) { //$NON-NLS-1$
			int badHexIndex = badHexStr.indexOf("BADHEX"); //$NON-NLS-1$
			try {
				// Takes the text between "CRLFNL " and the character before "BADHEX", assuming
				// exactly one separator on each side. Example: "CRLFNL 0x15 10 BADHEX ..." gives
				// "0x15 10", split into "0x15" and "10". When BADHEX is absent the end index is
				// negative and null is returned.
				crLfString = badHexStr.substring(("CRLFNL".length()+1), (badHexIndex-1)); //$NON-NLS-1$
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return result;
			}
			result = crLfString.split(" "); //$NON-NLS-1$
		}
		return result;
	}

	/**
	 * Pairs code point i with substitute i. Once built the list is kept, so later changes to the
	 * raw bad hex characters do not reach it. While no line break code points exist it returns
	 * null and tries again on the next call.
	 */
	public List<MVSCharacterSubstitution> getCharacterSubstitutionList() {
		
		if (_charSubstitutionList == null) {
			if (getLinebreakCodepoints() != null) {
				_charSubstitutionList = new ArrayList<MVSCharacterSubstitution>();
				byte[] codePoints = getLinebreakCodepoints();
				char[] substitutes = getLinebreakSubstitutes();
				for (int i = 0; i < codePoints.length; i++) {				
					MVSCharacterSubstitution sub = new MVSCharacterSubstitution(codePoints[i], substitutes[i]);
					_charSubstitutionList.add(sub);
				}
			}
		}
		return _charSubstitutionList;
		
	}
	

	/**
	 * Sends C_READ with the target name, first record and record count. Each nested element's
	 * source becomes one line, and a status without nested elements gives an empty list.
	 */
	public List<String> read(int fromRecord, int numRecords, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		MVSObject subject = this.getCommandTarget();
		DataElement[] args = new DataElement[2];
		args[0] = RSEClient.argument( subject, this.getCommandTargetName(), Integer.toString(fromRecord), Integer.toString(numRecords));
		
		MVSFileMappingRoot mr = getMVSFileSystem().getMappingRoot();
		String hostCp = mr.getDefaultHostCodePage();
		// Uses the file system's default host code page, not this resource's own.
		args[1] = RSEClient.argument( subject, hostCp, null, null);

		FFSResponse ffsResponse = null;

		try {
			ffsResponse = RSEClient.command( subject, "C_READ", args, monitor); //$NON-NLS-1$
		} finally {
			if (this.useSpirit()) {
				DataElement de = subject.getDataElement();
				DataStore ds = de.getDataStore();
				ds.deleteObject(de.getParent(), de);
			}
		}
			
		DataElement status = ffsResponse.getStatus();
			
		List<IDataElement> nestedDes = status.getNestedData();
		List<String> lines = new ArrayList<String>();
		if (nestedDes != null) {
			for (int i=0; i<nestedDes.size(); i++) {
				DataElement obj = (DataElement)nestedDes.get(i);
				String line = obj.getSource();
				lines.add(line);
			}
			return lines;
		} else {
			return lines;
		}

	}
    
	/**
	 * Applies the reuse conditions of getFile without contacting the host. A download is needed
	 * when the cache file is null or out of sync, dirty, marked invalid, produced with a different
	 * mapping, or downloaded with record lengths.
	 */
	public boolean isDownloadNeeded(){
		
		IFile file = getLocalResource(-1, 0);	
		
		if (file != null && file.isSynchronized(IResource.DEPTH_ZERO)) {
			PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
			
			//return true if dirty
			if (properties.getDirty()) {
				return true;
			}
			
			if (!isCacheValid()) {
				return true;
			}
			
			if (hasMappingChanged( properties)) {
				return true;
			}
			
			if (properties.isWithReclen()) {
				return true;
			}
			
			// the cached copy is up to date
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Compares transfer options first, then binary mode and encodings through isMappingUnchanged.
	 */
	private boolean hasMappingChanged(PBSystemIFileProperties properties) {

		Serializable mappingObj = properties.getDownloadingFileMapping();
		MVSFileMapping mapping = this.getMVSFileMapping();

		if (!mapping.hasSameTransferOptions(mappingObj)) {
			return true;
		}
		return !isMappingUnchanged( properties, mapping);
	}

	/**
	 * Compares the binary flag, host encoding and local encoding from the mapping, or from this
	 * resource when it is null, with the recorded values. Null code pages compare as empty
	 * strings, matching how setMappingProperties stored them.
	 */
	private boolean isMappingUnchanged( PBSystemIFileProperties properties, MVSFileMapping mapping) {
		boolean isBinary = false;
		String hostCp = "", localCp = "";
		if (mapping != null) {
			isBinary = mapping.getTransferMode().equals(MVSFileMapping.TransferMode.BINARY);
			hostCp = mapping.getHostCodePage();
			localCp = mapping.getLocalCodePage();
		} else {
			isBinary = this.isBinary();
			hostCp = this.getHostCp();
			localCp = this.getLocalCp();
		}

		if (hostCp == null) {
			hostCp = ""; //$NON-NLS-1$
		}
		if (localCp == null) {
			localCp = ""; //$NON-NLS-1$
		}

		if (isBinary != properties.getUsedBinaryTransfer() ||
			!hostCp.equals(properties.getEncoding()) ||
			!localCp.equals(properties.getLocalEncoding())) {
			return false; // changed
		}
		
		return true;  // unchanged
	}
	
	/**
	 * Nulls the derived properties. Because extension becomes null, the next getter recomputes all
	 * of them through setMappingProperties. STALE is published afterwards.
	 */
	public void clearMappingProperties() {
		
		this.setLanguageForExtension(null);
		this.setTransfer( null);
		this.setHostCp( null);
		this.setLocalCp( null);
		this.setExtension( null);
		
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.STALE, this, null, null));	
	}

	/**
	 * Returns one property-sheet value without waiting for the host. When attributes are stale it
	 * schedules C_GET_ATTRIBUTE with the listener and returns a pending message while the value is
	 * still unknown, otherwise the stored value. Data set keys read from getDataSet and may
	 * schedule C_LIST_DATASET on that data set. Any exception is logged and yields null.
	 */
	public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object source, boolean formatted) {
            
        try {

    		// return temporary unavailable message?
    		if (unavailables.remove(key)) {
    			return MVSUtilResources.PROPERTY_TEMPORARY_UNAVAILABLE_MSG;
    		}
    		
            if (key.equals("id_size")) { //$NON-NLS-1$
            	if (!this.canGetAttribute()) return null;
    			if (isStale()) {
    				this.schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
    				if (getSize() == null) return MVSUtilResources.PROPERTY_PENDING_MSG;
    			} else if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING && //$NON-NLS-1$
    					getSize() == null) {
    				// command has been issued but has not yet returned
    				return MVSUtilResources.PROPERTY_PENDING_MSG;
    			}
    			if (getSize() == null) return null;
    			if(formatted){
    				final String formattedSize = this.getFormattedFileSize(getSize());
    				return formattedSize;
    			}else {
    				return getSize();    	
    			}
            
            } else if (key.equals("id_last")) { //$NON-NLS-1$
            	if (!this.canGetAttribute()) return null;
    			if (isStale()) {
    				this.schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
    				if (getModifiedDate() == null) return MVSUtilResources.PROPERTY_PENDING_MSG;
    			} else if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING && //$NON-NLS-1$
						getSize() == null) {
					// command has been issued but has not yet returned
					return MVSUtilResources.PROPERTY_PENDING_MSG;
    			}
				if (getModifiedDate() == null) return null;
    			return getModifiedDate().getTime();
    		
            } else if (key.equals("id_create")) { //$NON-NLS-1$
            	if (!this.canGetAttribute()) return null;
    			// The creation date is returned as soon as it is known, before the stale check, so
    			// once set it never schedules a refresh.
    			if (getCreationDate() != null) 
    				return getCreationDate().getTime();

    			if (isStale()) {
    				this.schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
    				if (getCreationDate() == null) return MVSUtilResources.PROPERTY_PENDING_MSG;
    			} else if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING && //$NON-NLS-1$
    					getSize() == null) {
    				// command has been issued but has not yet returned
					return MVSUtilResources.PROPERTY_PENDING_MSG;
    			}
    			return null;    		
    			
    		} else if (key.equals("id_userid")) { //$NON-NLS-1$
    			if (!this.canGetAttribute()) return ""; //$NON-NLS-1$
    			if (isStale()) {
    				this.schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
    				if (getUserId() == null) return MVSUtilResources.PROPERTY_PENDING_MSG;
    			} else if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING && //$NON-NLS-1$
    					getSize() == null) {
    				// command has been issued but has not yet returned
					return MVSUtilResources.PROPERTY_PENDING_MSG;
    			}
				if (getUserId() == null) return ""; //$NON-NLS-1$
    			return getUserId();
    			
    		} else if (key.equals("id_lockowner")) { //$NON-NLS-1$
    			if (!this.canGetAttribute()) return ""; //$NON-NLS-1$
    			if (isStale()) {
    				this.schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
    				// The lock owner reports pending whenever the resource is stale, even when an
    				// older value is stored.
    				return MVSUtilResources.PROPERTY_PENDING_MSG;
    			} else if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING && //$NON-NLS-1$
						getSize() == null) {
					// command has been issued but has not yet returned
					return MVSUtilResources.PROPERTY_PENDING_MSG;
				}
				if (getLockOwnerProperty() == null) return ""; //$NON-NLS-1$
				return getLockOwnerProperty();
			
    		} else {

    			DataSet ds = getDataSet();
    			if (ds == null) return null;
    			
    			// Migrated and offline data sets return the unavailable message for every data set
    			// key.
    			if (ds instanceof MigratedDataSet || ds instanceof OfflineDataSet) {
    				return unavailableMsg;
    			}
    			Object value = null;
    			if (key.equals("id_volume")) { //$NON-NLS-1$
    				value = ds.getVolume();
    			} else if (key.equals("id_recfm")) { //$NON-NLS-1$
    				String recfm = ds.getRecfm(false);
    				value = recfm;
    				// A missing record format triggers a forced, synchronous setFileProperties
    				// with no monitor, and the refreshed value is returned. Any failure leaves the
    				// value null.
    				if (recfm == null) {
    					try {
    						setFileProperties(true, null);
    						return ds.getRecfm(false);
    					} catch (Throwable e) {
    						// unknown record format 
    						value = null;
    					}
    				}
    			} else if (key.equals("id_lrecl")) { //$NON-NLS-1$
    				// A numeric record length is returned as an Integer, and a non-numeric one,
    				// such as the unavailable message, as the string. A missing one is fetched
    				// synchronously like the record format.
    				try {
    					String lrecl = ds.getLrecl();
    					
    					if (lrecl == null) {
    						setFileProperties(true, null);
    						return Integer.valueOf(ds.getLrecl());
    					}
    					value = Integer.valueOf(lrecl);
    				} catch (NumberFormatException e) {
    					value = ds.getLrecl();
    				} catch (Throwable e) {
    					// unknown record length 
    					value = null;
    				}
    			} else if (key.equals("id_dsorg")) { //$NON-NLS-1$
    				value = ds.getDsorg();
    			} else if (key.equals("id_blksize")) { //$NON-NLS-1$
    				// Numeric attributes are returned as Integer when they parse, otherwise as
    				// their stored string.
    				try { 
    					value = Integer.valueOf(ds.getBlksize());
    				} catch (NumberFormatException e) {
    					value = ds.getBlksize();
    				}
    			} else if (key.equals("id_primary")) { //$NON-NLS-1$
    				try { 
    					value = Integer.valueOf(ds.getPrimary());
    				} catch (NumberFormatException e) {
    					value = ds.getPrimary();
    				}
    			} else if (key.equals("id_secondary")) { //$NON-NLS-1$
    				try { 
    					value = Integer.valueOf(ds.getSecondary());
    				} catch (NumberFormatException e) {
    					value = ds.getSecondary();
    				}
    			} else if (key.equals("id_spaceunits")) { //$NON-NLS-1$
    				value = ds.getSpaceUnits();
    			} else if (key.equals("id_extents")) { //$NON-NLS-1$
    				try { 
    					value = Integer.valueOf(ds.getExtents());
    				} catch (NumberFormatException e) {
    					value = ds.getExtents();
    				}
    			} else if (key.equals("id_dsntype")) { //$NON-NLS-1$
    				value = ds.getDsnType();
    			} else if (key.equals("id_mgmtclass")) { //$NON-NLS-1$
    				value = ds.getManagementClass();
    			} else if (key.equals("id_dataclass")) { //$NON-NLS-1$
    				value = ds.getDataClass();
    			} else if (key.equals("id_storclass")) { //$NON-NLS-1$
    				value = ds.getStorageClass();
    			}

    			// Extents is always re-checked, other keys only when their value is missing. A key
    			// with no branch above, including id_overrideSet, has a null value. Within 15
    			// seconds of the last schedule the value is returned as it is.
    			if (value == null || key.equals("id_extents")) { //$NON-NLS-1$
    				if (key.equals("id_overrideSet")) { //$NON-NLS-1$
						return null;
					}
    				if ((new Date()).getTime() - updatedTime < 15000) {
						return value;
					}
    				// The data set must be an MVSResourceImpl. C_LIST_DATASET is scheduled only
    				// while it is stale and the list has not completed. A value still missing then
    				// shows pending; otherwise it shows an empty string.
    				if (((MVSResourceImpl)ds).isStale() && ((MVSResourceImpl)ds).getCommandState("C_LIST_DATASET") != MVSResourceImpl.CMDSTATE_EXECUTED) { //$NON-NLS-1$
    					((MVSResourceImpl)ds).schedule("C_LIST_DATASET", listener, source); //$NON-NLS-1$
    					updatedTime = (new Date()).getTime();
    					if (value == null) return MVSUtilResources.PROPERTY_PENDING_MSG;
    				}
    				if (value == null) return ""; // return "" to get rid of N/A for value equals null //$NON-NLS-1$
    			}

    			return value;
        	}

        } catch (Exception e) {
       		ZosPlugin.logError(e.toString(), e);
       		return null;
        }

    }
	
	/**
	 * Deletes any temporary element recorded for this status and clears stale before applying the
	 * result. The command state then becomes NOT_EXECUTED if the resource is stale again,
	 * otherwise EXECUTED. Every queued listener is notified once and removed.
	 */
	public void scheduledCommandCompleted(String command, DataElement status) {
		
		FFSResponse ffsResponse = FFSResponse.createFFSResponse(status);
		
		if (!this.scheduledElementMap.isEmpty() &&
				this.scheduledElementMap.containsKey(status)) {
			// Removing the entry also keeps the map from growing with completed commands.
			DataElement spiritedDE = this.scheduledElementMap.remove(status);
			if (spiritedDE != null) {
				DataStore ds = spiritedDE.getDataStore();
				ds.deleteObject(spiritedDE.getParent(), spiritedDE);
			}
		}
		
		setStale( false);
		boolean isSuccess = ffsResponse.isSuccess();
		if (!isSuccess) {		
			
			String msg = ffsResponse.getMessageString();
			ZosPlugin.logWarning( msg);
			
			if (command.equals("C_LIST_DATASET")) { //$NON-NLS-1$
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
			} else if (command.equals("C_GET_ATTRIBUTE")) { //$NON-NLS-1$
				unavailables.add("id_size"); //$NON-NLS-1$
				unavailables.add("id_last"); //$NON-NLS-1$
				unavailables.add("id_create"); //$NON-NLS-1$
				unavailables.add("id_userid"); //$NON-NLS-1$
				unavailables.add("id_lockowner"); //$NON-NLS-1$
				setStale(true);
			} else {
				zOSPlugin.logError("unknown command: "+command); //$NON-NLS-1$
			}				

		} else {
			String attrs = (String)ffsResponse.getResults();
			
			// A resource deleted in the meantime marks both commands executed and drops their
			// listeners without notifying them, so nothing schedules again.
			if (isDeleted()) {
				setCommandState("C_LIST_DATASET", MVSResourceImpl.CMDSTATE_EXECUTED); //$NON-NLS-1$
				setCommandState("C_GET_ATTRIBUTE", MVSResourceImpl.CMDSTATE_EXECUTED); //$NON-NLS-1$
				this.getPropertiesChangeListeners("C_LIST_DATASET").clear(); //$NON-NLS-1$
				this.getPropertiesChangeListeners("C_GET_ATTRIBUTE").clear(); //$NON-NLS-1$
				return;
			}
			
			if (command.equals("C_LIST_DATASET")) { //$NON-NLS-1$
				DataSet ds = getDataSet();
				DataSetAttributes dataSetAttributes = new DataSetAttributes(attrs);
				ds.setRecfm( dataSetAttributes.getRecfmProperty());
				ds.setLrecl( dataSetAttributes.getLreclProperty());
				ds.setDsorg( dataSetAttributes.getDsorgProperty());
				ds.setBlksize( dataSetAttributes.getBlockSizeProperty());
				ds.setPrimary( dataSetAttributes.getPrimaryProperty());
				ds.setSecondary( dataSetAttributes.getSecondaryProperty());
				ds.setSpaceUnits( dataSetAttributes.getSpaceUnitsProperty());
				ds.setExtents( dataSetAttributes.getExtentsProperty());
				ds.setDsnType( dataSetAttributes.getDsnTypeProperty());
				ds.setVolume( dataSetAttributes.getVolserProperty());
				ds.setExpirationDate(dataSetAttributes.getExpirationDateProperty());
				ds.setManagementClass(dataSetAttributes.getMgmtClassProperty());
				ds.setDataClass(dataSetAttributes.getDataClassProperty());
				ds.setStorageClass(dataSetAttributes.getStorClassProperty());
			} else if (command.equals("C_GET_ATTRIBUTE")) { //$NON-NLS-1$
				// The parsed attributes update this resource, and the data set's record format and
				// length when a data set exists.
				FFSDirElement dirElement = new FFSAttributeParser().parse(attrs);
	
				setCreationDate(dirElement.getCreationDate());
				setModifiedDate(dirElement.getModifiedDate());
				setSize(dirElement.getFileSize());
				setUserId(dirElement.getUserId());
				setLockOwnerProperty(dirElement.getLockOwnerProperty());
				setRecordCount(new Integer(dirElement.getRecordCount()));
				setResumeToken(dirElement.getResumeToken());
				setResumeOffset(dirElement.getResumeOffset());
				
				DataSet ds = getDataSet();
				if (ds != null) {
					ds.setRecfm(dirElement.getRecfm());
					ds.setLrecl(String.valueOf(dirElement.getLrecl()));
				}
					
				// refresh the property sheets showing this resource
				IWorkbenchPage[] pages = ZosPlugin.getActiveWorkbenchWindow().getPages();
				// Finds open property sheets that show this resource, directly as an MVS file
				// resource or through a logical resource's physical one, and refreshes them. The
				// matching runs inside asyncExec because it reads the sheet's SWT control, which
				// must be accessed on the UI thread.
				for (IWorkbenchPage page : pages) {
					IViewReference[] viewReferences = page.getViewReferences();
					for (IViewReference vRef : viewReferences) {
						IWorkbenchPart part = vRef.getPart(false);
						if (part != null) {
							Object sheet = part.getAdapter(IPropertySheetPage.class);
							if (sheet instanceof PropertySheetPage) {
								final PropertySheetPage propSheet = (PropertySheetPage)sheet;
								Display.getDefault().asyncExec(new Runnable() {
									public void run() {
										if (propSheet != null) {
											if (propSheet.getControl() != null) {
												Object data = propSheet.getControl().getData();
												if (data instanceof PropertySheetEntry){
													Object[] values = ((PropertySheetEntry)data).getValues();
													for (Object value : values) {
														MVSResource target = null;
														if (value instanceof MVSFileResource) {
															ZOSResource zRes = ((MVSFileResource)value).getZOSResource();
															if (zRes instanceof ZOSResourceImpl){
																target = ((ZOSResourceImpl) zRes).getMvsResource();
															}
														} else if (value instanceof ILogicalResource) {
															IPhysicalResource physical = ((ILogicalResource)value).getPhysicalResource();
															if (physical instanceof ZOSResourceImpl) {
																target = ((ZOSResourceImpl) physical).getMvsResource();
															}
														}
														
														// Compares by identity and refreshes a sheet at most
														// once.
														if (target == MVSResourceImpl.this ) {
															propSheet.refresh();
															return;
														}
													}
												}
												
											}
										}
										
									}
									
								});
							}
						}
					}
				}
				
			} else {
				zOSPlugin.logError("unknown command: "+command); //$NON-NLS-1$
			}		
		}
		
		// A failed C_GET_ATTRIBUTE set stale again above, which returns that command to
		// NOT_EXECUTED so the next request retries.
		if (isStale()) {
			setCommandState(command, MVSResourceImpl.CMDSTATE_NOT_EXECUTED );
		} else {
			setCommandState(command, MVSResourceImpl.CMDSTATE_EXECUTED);
		}
		getPropertiesChangeListeners(command).notifyPropertiesChanged();
	}

	
	/**
	 * Synchronized so concurrent requests hand a command to the scheduler only once. NOT_EXECUTED
	 * moves to EXECUTING, queues the listener and puts the request on the file system's scheduler.
	 * EXECUTING only queues the listener, and EXECUTED does nothing, so that listener is not
	 * called.
	 */
	private synchronized void schedule(String command, MVSPropertiesChangeListener listener, Object source) {
	
		switch (getCommandState(command)) {
		case CMDSTATE_NOT_EXECUTED: 
			setCommandState(command, CMDSTATE_EXECUTING); 
			getPropertiesChangeListeners(command).add(listener, source);
			MVSFileSystem system = getMVSFileSystem();
			if (system == null) return;
			CommandScheduler scheduler = system.getCommandScheduler(command);
			scheduler.put(this, command, listener, source);
			break; 
		case CMDSTATE_EXECUTING: 
			getPropertiesChangeListeners(command).add(listener, source);
			break; 
		case CMDSTATE_EXECUTED:  
			break;
		} 
	}

	public void putFile(InputStream inputStream, String encoding, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		putFile( null, inputStream, encoding, monitor);
	
	}


	public void putFile(InputStream inputStream, String encoding, boolean withReclen, IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		putFile( null, inputStream, encoding, withReclen, mapping, monitor);
	
	}


	public void putFile(String hostCodepage, InputStream inputStream, String encoding, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		putFile( hostCodepage, inputStream, null, encoding, false, null, monitor);
		
	}
    
	public void putFile(String hostCodepage, InputStream inputStream, String encoding, boolean withReclen, IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		putFile( hostCodepage, inputStream, null, encoding, withReclen, (MVSFileMapping) mapping, monitor);
		
	}
	
	public void putFile(String hostCodepage, MVSFileUpdate update, String encoding, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		putFile( hostCodepage, null, update, encoding, false, null, monitor);
	}

	
	public void putFile(String hostCodepage, MVSFileUpdate update, String encoding, boolean withReclen, IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		
		putFile( hostCodepage, null, update, encoding, withReclen, (MVSFileMapping) mapping, monitor);
	}
	
	/**
	 * All putFile overloads end here. Uploads sharing the file system's put lock run one at a
	 * time.
	 */
	private void putFile(String hostCodepage, InputStream inputStream, MVSFileUpdate update, String encoding, boolean withReclen, MVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		Object putLock = this.getMVSFileSystem().getPutLock();
		
		synchronized(putLock) {
			synchronizedPutFile( hostCodepage, inputStream, update, encoding, withReclen, mapping, monitor);
		}
	}
	/**
	 * Validates WRITE, sets up the server handler, and streams the content in chunks addressed by
	 * the ENQ name: replaceFile for the first chunk, replaceAppendFile for the rest. It waits for
	 * the status listener to see every chunk, then resets the handler. Streaming errors are held
	 * until the reset has run. Afterwards attributes are refreshed and POST_CONTENT_CHANGE is
	 * published.
	 */
	private void synchronizedPutFile(String hostCodepage, InputStream inputStream, MVSFileUpdate update, String encoding, boolean withReclen, MVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{

		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
                                                                   FileOperation.WRITE,
                                                                   this);

		// Record-length uploads require a variable record format, the same rule getFile applies.
		if (!isVariableRecord() 
		  && withReclen
		   ) {
			throw new UnsupportedOperationException();
		}
		
		if (monitor != null) (monitor).beginTask(FileResources.MSG_UPLOADING_PROGRESS, IProgressMonitor.UNKNOWN);

   		this.checkHostCp();
		
		// An empty encoding, or one equal to the Java encoding of the local code page, is replaced
		// by the local code page name itself.
		if(encoding == null || encoding.length() == 0 || encoding.equalsIgnoreCase(CodepageUtil.getTextFileEncoding(this.getLocalCp()))) {
			encoding = this.getLocalCp();
		}

		// Setup must succeed before any data is sent. A failed setup throws at the end of the
		// method with its message.
		FFSResponse ffsResponse = this.setMVSByteStreamHandler( hostCodepage, encoding, update != null, withReclen, mapping, monitor);
		

		if(ffsResponse != null && ffsResponse.isSuccess()){

			RemoteFileException exception = null;
			
			int bufferSize = getMVSFileSystem().getUploadBufferSize();
			
			int chunkCount = 0;

			try{
				
				// register a status listener for the upload
				MVSFileTransferStatusListener listener = null;			
				// The listener watches the data store's domain notifications for this upload's ENQ
				// name. It is registered before the first chunk, so no status is missed, and
				// removed after waitForUpdate.
				String enqName = this.getENQName();
				DataStore dataStore = getDataStore();
				DataElement minerInfo = dataStore.findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner"); //$NON-NLS-1$
				
				ZosPlugin.getActiveWorkbenchShell();
			
				listener = new MVSFileTransferStatusListener( enqName, dataStore, minerInfo);
				dataStore.getDomainNotifier().addDomainListener(listener);	
		            
				boolean first = true;

				// Update path: a terminator is added to the MVSFileUpdate, then its entries are
				// concatenated and flushed whenever at least bufferSize bytes are collected, with
				// the remainder sent last. Example: with bufferSize 1000 and 300-byte entries, the
				// first chunk of 1200 bytes goes out after the fourth entry.
				if (update != null) {

				
					ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
					update.addTerminator();
					for (UpdateEntry entry : update) {
						if (listener.uploadHasFailed()) break;
						byte[] buf = entry.toByteArray();
						byteStream.write(buf);
						if (byteStream.size() >= bufferSize) {
							byte[] buffer = byteStream.toByteArray();
							byteStream.reset();
							if (first) {
								first = false;
								dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
							} else {
								dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
							}
							chunkCount++;
						}
					}
					if (byteStream.size() > 0 && !listener.uploadHasFailed()) {
						byte[] buffer = byteStream.toByteArray();
						if (first) {
							first = false;
							dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
						} else {
							dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
						}
						chunkCount++;
					}
					
				
				} else if (
						!this.isBinary()
						&& getBidiOptions() != null
						&& isFixedRecord()
						&& this.getRecordLength() > 0
				) {
					// pad each line to the record length; bidi marks do not count
					InputStreamReader reader = new InputStreamReader(inputStream, encoding);
					// Fixed-record text with bidi: each line is padded with spaces to the record
					// length and longer lines are cut. The marks U+200E and U+200F are kept but
					// not counted. Example: lrecl 5 turns "ab" into "ab" plus three spaces before
					// its break. In a CR LF pair the CR pads, and the LF adds nothing and resets
					// the count.
					BufferedReader bufReader = new BufferedReader(reader, bufferSize);
					StringBuffer buf = new StringBuffer();
					int lrecl = this.getRecordLength();
					int lineLength = 0;
					while (bufReader.ready() && !listener.uploadHasFailed()) {
						int ch = bufReader.read();
						if (ch == -1){
							break;
						}
						if (ch == '\n' || ch == '\r') { 
							while (lineLength++ < lrecl) {
								buf.append(' ');
							}
							buf.append((char)ch);	
							if (ch == '\n') {
								lineLength = 0;
							}
						} else if (lineLength < lrecl) {
							buf.append((char)ch);
							if (ch != 0x200E && ch != 0x200F) {
								lineLength++;
							}
						}
							
						if (buf.length() >= bufferSize) {
							byte[] buffer = buf.toString().getBytes(encoding);
							buf.setLength(0);
							if (first) {
								first = false;
								dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
							} else {
								dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
							}
							chunkCount++;
						}
					}
					// A last line without a terminator is padded only when it has content.
					if (buf.length() > 0) {
						while (lineLength > 0 && lineLength++ < lrecl) {
							buf.append(' ');
						}
						byte[] buffer = buf.toString().getBytes(encoding);
						if (first) {
							first = false;
							dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
						} else {
							dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
						}
						chunkCount++;
					}
					
				
				} else if ((!this.isBinary() && !isMinerSince("7.0"))) { //$NON-NLS-1$

					// send whole lines only
					InputStreamReader reader = new InputStreamReader(inputStream, encoding);
			        // Text for miners before 7.0: each chunk is cut after its last LF so only
			        // whole lines are sent, and the tail is carried into the next read. Example:
			        // with bufferSize 10, "ab\ncdefgh\nij" sends "ab\ncdefgh\n" and carries "ij"
			        // to the final chunk.
			        BufferedReader bufReader = new BufferedReader(reader, bufferSize);
					char[] cbuf = new char[bufferSize];
					CharArrayWriter leftOver = new CharArrayWriter();
					ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
					OutputStreamWriter writer = new OutputStreamWriter(byteStream, encoding);
			        BufferedWriter bufWriter = new BufferedWriter(writer, bufferSize);
					while (bufReader.ready() && !listener.uploadHasFailed()) {
						if (cbuf.length < bufferSize)
							cbuf = new char[bufferSize];
						int charsRead = bufReader.read(cbuf, 0, bufferSize);
						if (charsRead == -1){
							break;
						}
						leftOver.write(cbuf, 0, charsRead);
						cbuf = leftOver.toCharArray();
						leftOver.reset();
						// The LF is searched only within the first bufferSize characters, so a
						// sent chunk never exceeds bufferSize characters even when carried text
						// makes cbuf longer.
						int pos = findLastLF(cbuf, cbuf.length > bufferSize ? bufferSize : cbuf.length);
						if (pos >= 0) {
							bufWriter.write(cbuf, 0, pos + 1);
							bufWriter.flush();
							byte[] buffer = byteStream.toByteArray();
							byteStream.reset();
							if (first) {
								first = false;
								dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
							} else {
								dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
							}
							chunkCount++;
						}
						leftOver.write(cbuf, pos+1, cbuf.length-pos-1);
					}
					cbuf = leftOver.toCharArray();
					int length = cbuf.length;
					if (length > 0) {
						bufWriter.write(cbuf, 0, length);
						bufWriter.flush();
						byte[] buffer = byteStream.toByteArray();
						if (first) {
							first = false;
							dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
						} else {
							dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler");
						}
						chunkCount++;
					}
					
				} else {
					// Binary data, or text for newer miners: bytes are forwarded unchanged in
					// reads of up to bufferSize while available() reports more. No conversion
					// happens on the client in this path.
					BufferedInputStream bufInputStream = new BufferedInputStream( inputStream, bufferSize);
					byte[] buffer = new byte[bufferSize];
					int numToRead = 0;
					for (int available = bufInputStream.available(); available > 0 && !listener.uploadHasFailed(); available = bufInputStream.available()) {
						numToRead = (available < bufferSize) ? available : bufferSize;
						int bytesRead = bufInputStream.read(buffer, 0, numToRead);
						if (bytesRead == -1){
							break;
						}
						if (first) {
							first = false;
							dataStore.replaceFile(enqName, buffer, bytesRead, true, "MVSByteStreamHandler");
						} else {
							dataStore.replaceAppendFile(enqName, buffer, bytesRead, true, "MVSByteStreamHandler");
						}
						chunkCount++;
					}
				}

				if (inputStream != null) {
					inputStream.close();
				}

				// When nothing was sent, an empty replaceFile is still issued, so the server
				// receives a first chunk for empty content.
				if (first && !listener.uploadHasFailed()) {  // empty file
					dataStore.replaceFile(enqName, new byte[0], 0, true, "MVSByteStreamHandler");
					chunkCount++;
				}
				
	            // Blocks until the listener has seen chunkCount updates, then unregisters it.
	            listener.waitForUpdate(chunkCount);
				dataStore.getDomainNotifier().removeDomainListener(listener);
	            
			    // The listener's failure message picks the exception type. A return message
			    // matching the out-of-space pattern gives OutOfSpaceException, a message
			    // containing CRRZI0279E gives its dedicated exception type, and anything else
			    // gives ExtRemoteFileException.
			    if (listener.uploadHasFailed()) {
			    	ffsResponse = FFSResponse.deserialize(listener.getErrorMessage());
					String msg = ffsResponse.getMessageString();
					ZosPlugin.logWarning( msg);
					String returnMessage = ffsResponse.getMessage();
					
					if (returnMessage != null) {
						if (returnMessage.matches( "^S?[BED]37-0?4$")) {
							exception = new OutOfSpaceException( msg, ffsResponse);
						} else {
							if (msg != null) {
								if (msg.contains("CRRZI0279E")) {
									exception = new OpenRACFException( msg, ffsResponse);
								}
							}
						}
					} else {
						exception = new ExtRemoteFileException( msg, ffsResponse);
					}
					if (exception == null) {
						exception = new ExtRemoteFileException( msg, ffsResponse);
					}

			    }
				
	        }catch(Exception e){
	            // Any exception while streaming is wrapped and held until the reset has run.
	            exception = new RemoteFileException(ZOSResourcesResources.MVSResourceImpl_1, e);
	        }
				
			// The reset always runs after a successful setup. A positive reason invalidates the
			// cache, so the next getFile downloads again.
			try {
				ffsResponse = this.resetMVSByteStreamHandler( monitor);
				if (ffsResponse.getReason() > 0) {
					this.setCacheValid(false);
				}
			} catch (RemoteFileException e) {
				if (exception != null) throw exception;
				// An earlier streaming error takes precedence over a reset error. Otherwise a
				// reset failure is mapped to exception types by the same rules as above.
				if (e instanceof ExtRemoteFileException) {
					
					FFSResponse failedResponse =((ExtRemoteFileException)e).getFFSResponse();
					String msg = failedResponse.getMessageString();
					String failedMsg = failedResponse.getMessage();
					
					if (failedMsg != null) {
						if (failedMsg.matches( "^S?[BED]37-0?4$")) {
							throw new OutOfSpaceException( e.getMessage(), failedResponse);
						} else {
							if (msg != null) {
								if (msg.contains("CRRZI0279E")) {
									throw  new OpenRACFException( msg, failedResponse);
								}
							}
						}
					}
				}
				throw e;
			} catch (InterruptedException e) {
				if (exception != null) throw exception;
				throw e;
			}
						
			// A held streaming error is thrown only after the reset, so the handler is released
			// first.
			if (exception != null) throw exception;
			
			try{
				// reset the lastModified and size
				this.setResourceProperties(true, monitor); 
			}catch (RemoteFileException e){/* ignore */}
			
			this.getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.POST_CONTENT_CHANGE, this, null, null));

		}else{
			// A setup reply that is not successful is reported with its message, and nothing is
			// sent.
			throw new RemoteFileException(ffsResponse.getMessageString());
		}
	}
	
	/**
	 * Record format queries implemented by subclasses. isVariableRecord gates record-length
	 * transfers, and isFixedRecord with getRecordLength drives bidi padding on upload.
	 */
	abstract public boolean isFixedRecord();
	
	abstract public boolean isUndefinedRecord();
	
	abstract public boolean isVariableRecord();
	
	abstract public int getRecordLength();

	/**
	 * Returns the object commands are issued against: this resource, or a
	 * spirited copy of its data element when spirit mode is on.
	 */
	protected MVSObject getMVSObjectForCommandSubject() {
		MVSObject mObj = this;
		// The copy is a new element in the same data store with the original's type, name, source
		// and value, and is marked as spirit. The caller deletes it after the command, as every
		// issuing method does in its finally block. Without an attached file system, one is found
		// through the host's alias name.
		if (this.useSpirit()) {
			CommandObjectImpl cmdObj = new CommandObjectImpl();
			DataElement baseDE = getDataElement();
			DataElement de = getDataStore().createObject(null, baseDE.getType(), baseDE.getName(), baseDE.getSource());
			de.setAttribute(DE.A_VALUE, baseDE.getValue());
			de.setSpirit(true);
			cmdObj.setDataElement(de);
			MVSFileSystem system = getMVSFileSystem();
			if (system == null) {
				IHost host = getISystem();
				if (host != null) {
					String hostName = host.getAliasName();
					ZOSSystemImage systemImg = PBResourceMvsUtils.findSystem(hostName);
					system = ((ZOSSystemImageImpl) systemImg).getMVSFileSystemImpl();
				}
			}
			cmdObj.setMVSFileSystem(system);
			mObj = cmdObj;
		}
		return mObj;
	}

	public void setSpirit(boolean useSpirit) {
		this.useSpirit = useSpirit;
	}

	public boolean useSpirit() {
		return useSpirit;
	}

	public boolean hasLock() {
		return lockOwned;
	}
	
}
