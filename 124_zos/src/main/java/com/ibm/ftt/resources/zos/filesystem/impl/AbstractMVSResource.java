/*
 * Models one remote MVS data set or member and carries the host commands and local-cache handling
 * shared by its concrete kinds. Mapping-derived settings (extension, transfer mode, code pages,
 * not symbol, BiDi options, language) are filled lazily by setMappingProperties(false), which each
 * such getter calls first. Every host command goes through getMVSObjectForCommandSubject, which
 * returns this object or a spirit stub; in the spirit case the stub's DataElement is deleted in a
 * finally block once the command ends. getFile checks the local cached file and its stored
 * PBSystemIFileProperties and downloads under a workspace scheduling rule only when needed, while
 * synchronizedPutFile streams uploads in chunks between a set and a reset of the host byte stream
 * handler. getPropertyValue serves property-sheet values from cached fields and schedules
 * asynchronous C_GET_ATTRIBUTE or C_LIST_DATASET commands, whose state and listeners
 * scheduledCommandCompleted resolves.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.icerse.universal.bidiTools.smartlogical.BidiSmartLogicalTransform;
import com.ibm.etools.zos.system.zOSPlugin;
import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.bidi.extensions.IBIDIOptionsSpec;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.bidi.IBidiProcessor;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.CacheManagerAscii;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.DeleteFileOperationType;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSObject;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IMigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.IOfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filevalidator.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.filevalidator.RemoteFileWrapperException;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MappingUtility;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.BidiProcessorManager;
import com.ibm.ftt.resources.zos.util.CommandScheduler;
import com.ibm.ftt.resources.zos.util.MVSCharacterSubstitution;
import com.ibm.ftt.resources.zos.util.MVSFileTransferStatusListener;
import com.ibm.ftt.resources.zos.util.MVSFileUpdate;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.util.exception.ExtRemoteFileException;
import com.ibm.ftt.resources.zos.util.exception.OpenRACFException;
import com.ibm.ftt.resources.zos.util.exception.OutOfSpaceException;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifierFilter;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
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
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.extra.IDataElement;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetEntry;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * An implementation of the model object '<em><b>Abstract MVS Resource</b></em>'.
 *
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getCreationDate <em>Creation Date</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getModifiedDate <em>Modified Date</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getSize <em>Size</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getExtension <em>Extension</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getLanguageForExtension <em>Language</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getTransfer <em>Transfer</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getHostCp <em>Host Cp</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getLocalCp <em>Local Cp</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#isBadHex <em>Bad Hex</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#isSeqNo <em>Seq No</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getRevision <em>Revision</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getNotSymbol <em>Not Symbol</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getGenericMapping <em>Generic Mapping</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getSpecificMapping <em>Specific Mapping</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource#getBidiOptions <em>Bidi Options</em>}</li>
 * </ul>
 * </p>
 */
public abstract class AbstractMVSResource extends AbstractMVSObject implements IMVSResource, MVSResource {

	/**
	 * The cached value of the '{@link #getGenericMapping() <em>Generic Mapping</em>}' reference.
	 * @see #getGenericMapping()
	 */
	protected IMVSFileMapping genericMapping = null;

	/**
	 * The cached value of the '{@link #getSpecificMapping() <em>Specific Mapping</em>}' reference.
	 * @see #getSpecificMapping()
	 */
	protected IMVSFileMapping specificMapping = null;

	/**
	 * The default value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' attribute.
	 */
	protected static final IBidiOptions BIDI_OPTIONS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBidiOptions() <em>Bidi Options</em>}' attribute.
	 */
	protected IBidiOptions bidiOptions = BIDI_OPTIONS_EDEFAULT;

	/* For MVSResource */
	protected String userId = null;
	/**
	 * Lock owner text reported by the host attributes; getFile and initFile trim it, and unlock
	 * resets it to null.
	 */
	protected String lockOwnerProperty = null;
	/**
	 * Starts empty rather than null because getBadHexChars and getLinebreakTokens call startsWith
	 * on it; when filled by the host it may hold a "CRLFNL" section followed by a "BADHEX"
	 * section.
	 */
	protected String rawBadHexChars = ""; //$NON-NLS-1$

	/**
	 * Outcome of a lock-and-download recorded by getFile and consumed by the next lock() call,
	 * which handles it once and then resets it to none.
	 */
	protected enum lockStatus
	{
		none,
		lockRejected,
		lockObtained
	}
	/**
	 * True while this client holds the host lock; it decides whether exists() and
	 * setFileProperties may cache results, and it lets getFile reuse a valid local copy without
	 * checking the host.
	 */
	protected boolean lockOwned = false;
	protected lockStatus lock = lockStatus.none;
	/**
	 * The exists() result is cached only while the lock is held; unlock clears this flag so the
	 * next call asks the host again.
	 */
	protected boolean existsCached = false;
	protected boolean exists = false;

	/**
	 * Set by setFileProperties only while the lock is owned and cleared by unlock.
	 */
	protected boolean filePropertiesCached = false;

	/**
	 * When true, getFile returns a valid, clean local copy without refreshing resource properties
	 * or comparing host timestamps.
	 */
	protected boolean copybook = false;

	/**
	 * The period of time within which a copybook that was not found in a library is not looked up there again.
	 * See {@link #registerNegativeCopybookCache(String, List)}.
	 */
	private static int NEGATIVE_COPYBOOK_CACHE_LIFETIME_IN_MS = 5*1000;

	/**
	 * Cache of copybook lookups that did not find anything.
	 * Key is string of LIBRARY and COPYBOOK, concatenated by '-';
	 * Value stores time of registration (first time as "not found" or last time also "not found").
	 * An outdated entry is removed when its key is looked up again.
	 */
	private static Map<String/*libraryAndCopybookKey*/, Long/*registrationTime*/> negativeCopybookCache = new HashMap<String, Long>();

	/**
	 * Builds the key used in {@link #negativeCopybookCache} from a library and a copybook name.
	 * @return the composed key information, never <code>null</code>.
	 */
	private static final String copybookCacheKey(String lib, String name) {
		// String.valueOf turns a null library into the text "null", so the key is never null; for
		// library "USER.COPY" and copybook "ABC" the key is "USER.COPY-ABC".
		return (new StringBuilder(String.valueOf(lib))).append('-').append(name).toString();
	}

	/**
	 * Registers every passed library as one in which the copybook was looked up but not found.
	 * This information is used to avoid redundant copybook lookup queries on host.
	 * Disabled when {@link #NEGATIVE_COPYBOOK_CACHE_LIFETIME_IN_MS} is not positive.
	 * @param name Unqualified name of copybook (without any library reference).
	 * @param libraries All libraries where copybook of <code>name</code> was tried, but not found.
	 * @see #filteroutSyslibsByNegativeCache(String, List, List)
	 */
	static void registerNegativeCopybookCache(String name, List<String> libraries) {
		// A lifetime of zero or less turns the negative cache off, so nothing is ever registered.
		if (NEGATIVE_COPYBOOK_CACHE_LIFETIME_IN_MS <= 0) return;
		// The map is static and shared by every resource, and a HashMap has no locking of its own,
		// so each read and write holds the map's monitor.
		synchronized (negativeCopybookCache) {
			// All libraries of one failed lookup get the same registration time.
			long tm = System.currentTimeMillis();
			for (String lib : libraries) {
				negativeCopybookCache.put(copybookCacheKey(lib, name), new Long(tm));
			}
		}
	}

	/**
	 * Modifies the passed 2 lists to filter out all libraries where a
	 * copybook lookup for <code>name</code> is known to fail. It checks these
	 * information in a local cache with a defined lifetime and removes outdated
	 * entries for the given lookup key.
	 * @param name Unqualified name of copybook (without any library reference).
	 * @param libraries List of library names to try the lookup on.
	 * @param resources Resources matching <code>libraries</code> by index.
	 * @see #registerNegativeCopybookCache(String, List)
	 */
	@SuppressWarnings("boxing")
	static void filteroutSyslibsByNegativeCache(String name, List<String> libraries, List<IPhysicalResource> resources) {
		// Same switch as in registerNegativeCopybookCache, so with the cache disabled both lists
		// stay unchanged.
		if (NEGATIVE_COPYBOOK_CACHE_LIFETIME_IN_MS <= 0) return;
		synchronized (negativeCopybookCache) {
			long tm = System.currentTimeMillis();
			// Walks from the end so that removing index i does not shift the entries still to be
			// visited; the two lists must have equal length and matching order, since the same
			// index is removed from both.
			for (int i = libraries.size()-1; i >= 0; i--) {
				String lib = libraries.get(i);
				String key = copybookCacheKey(lib, name);
				Long cachedTime = negativeCopybookCache.get(key);
				if (cachedTime != null) {
					// With lifetime 5000 ms, an entry stored at t=1000 is still valid at t=5500
					// (1000+5000 >= 5500), is refreshed to 5500 and filtered out, so repeated
					// misses keep extending its life; at t=6001 without a refresh it is dropped
					// and the library is queried again.
					if (cachedTime + NEGATIVE_COPYBOOK_CACHE_LIFETIME_IN_MS >= tm) {
						// Registered negative result is still valid.
						negativeCopybookCache.put(key, new Long(tm)); // Refresh caches timeout.
						libraries.remove(i); // Filter out its lookup in both lists.
						resources.remove(i);
					} else {
						// Remove this outdated request time from cache.
						negativeCopybookCache.remove(key);
					}
				}
			}
		}
	}

	/**
	 * Returns the copybook text for the first matching library as produced by the host, or null
	 * when no library has it or every library was filtered out by the negative cache.
	 */
	public String getRemoteCopybook(String member, String[] libraries, IPhysicalResource resource[]) throws InterruptedException,
			RemoteFileException {
		String result = null;

		// Arrays.asList gives a fixed-size list, so the arrays are copied into LinkedLists that
		// filteroutSyslibsByNegativeCache can remove from.
		List<String> libList = new LinkedList<String>(Arrays.asList(libraries));
		List<IPhysicalResource> resList = new LinkedList<IPhysicalResource>(Arrays.asList(resource));

		// Skip libraries already known not to contain the copybook.
		filteroutSyslibsByNegativeCache(member, libList, resList);

		int n = libList.size();
		// When every library is known to miss the copybook, null is returned without contacting
		// the host.
		if (n <= 0) return result;

		// Only the libraries that survived the negative-cache filter are sent, each still paired
		// with its resource.
		FFSResponse ffsResponse = issueGetCopybookCommand(member, (String[]) libList.toArray(new String[n]), (IPhysicalResource[]) resList.toArray(new IPhysicalResource[n]));
		// On success the text is read from the response results on miners at level 7.6.1 or later
		// and from this object's data element source on older ones. On failure, only message
		// number 10 registers the negative result for all the libraries that were queried, so
		// other failures are retried on the next lookup.
		if (ffsResponse.getReturnCode() == 0) {
			if (isMinerSince("7.6.1")) //$NON-NLS-1$
				result = (String) ffsResponse.getResults();
			else
				result = getDataElement().getSource();

			StringTokenizer st = new StringTokenizer(result, ";"); //$NON-NLS-1$
			st.nextToken();

			return result;
		}

		// Copybook not found at all? register this negative request for all its libraries.
		if (ffsResponse.getMessageNumber() == 10)
			registerNegativeCopybookCache(member, libList);

		return null;
	}

	protected FFSResponse issueGetCopybookCommand(String member, String[] libraries, IPhysicalResource resources[]) throws InterruptedException,
			RemoteFileException
	{
		// Layout sent to the host: args[0] carries the member, then three entries per library,
		// then "ENDOFARGS". For two libraries k moves 1, 4, 7, ENDOFARGS lands in args[7], and
		// parms gets 8 entries out of the 9 allocated.
		DataElement[] args = new DataElement[libraries.length * 3 + 3];
		String bufferSize = Integer
				.toString(getMVSFileSystem().getDownloadBufferSize());
		IMVSObject subject = getMVSObjectForCommandSubject();
		// The member name is sent in upper case; "NOLOCK" and "*" are fixed values of this first
		// argument.
		args[0] = RSEClient.argument(subject, "NOLOCK", member.toUpperCase(), "*"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
		// Attaches the local line separator to the first argument, as the download command does.
		setLineSeparator(args[0]);

		IFolder folder = CacheManager.getCacheFolder(); // root folder for IFiles local cache
		IPath cacheIpath = folder.getLocation().makeAbsolute();
		// Cache root for this connection, such as <cache folder>/<alias>/; each library's target
		// folder is this path plus the library's high-level qualifier.
		String cacheFolder = (new StringBuilder(String.valueOf(cacheIpath.toOSString()))).append(File.separator).append(getMVSFileSystem().getAliasName()).append(File.separator).toString();

		// The loop runs over resources.length and indexes libraries with the same i, so both
		// arrays must have the same length and order.
		int k = 1;
		for (int i = 0; i < resources.length; i++)
		{
			String library = libraries[i];
			int idx = library.indexOf("."); //$NON-NLS-1$
			String hlq;
			// The high-level qualifier is the text before the first dot: "USER.COBOL.COPY" gives
			// "USER" and "MYLIB" gives "MYLIB".
			if (idx != -1)
				hlq = library.substring(0, idx);
			else
				hlq = library;
			String path = (new StringBuilder(String.valueOf(cacheFolder))).append(hlq)
					.append(File.separator).toString();
			// Each physical resource must be a ZOSResource wrapping an IMVSResource, or this cast
			// fails; its extension, transfer mode, code pages and not symbol describe how that
			// library's copybook is transferred.
			IMVSResource mRes = (IMVSResource) ((ZOSResource) resources[i]).getMvsResource();
			args[k] = RSEClient.argument(subject, mRes.getExtension(), libraries[i], path);
			args[k + 1] = RSEClient.argument(subject, mRes.getTransfer(), mRes
					.getHostCp(), mRes.getLocalCp());
			args[k + 2] = RSEClient.argument(subject, "", mRes.getNotSymbol(), //$NON-NLS-1$
					bufferSize);
			k = k + 3;
		}

		// The terminator marks the end of the variable-length library triples for the host.
		args[k] = RSEClient.argument(subject, "ENDOFARGS"); //$NON-NLS-1$
		DataElement[] parms = new DataElement[k + 1];
		for (int i = 0; i < k + 1; i++)
			parms[i] = args[i];

		FFSResponse ffsResponse = null;
		try
		{
			// Runs with a 3600 timeout value and no progress monitor.
			ffsResponse = RSEClient.command(subject, "C_GET_COPYBOOK", parms, //$NON-NLS-1$
					3600, null);
		} finally
		{
			// The spirit stub's element is removed even when the command throws, so stubs do not
			// pile up in the data store.
			if (useSpirit())
			{
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		// Only a failure with reason 99 is turned into the memory-shortage exception; every other
		// failure is returned for the caller to inspect.
		if ((ffsResponse.getReturnCode() != 0)
				&& (ffsResponse.getReason() == 99))
		{
			throw new RemoteFileException(
					NLS
							.bind(
									MVSUtilResources.MVSResourceImpl_error_RSE_REASON_MEMORY_SHORTAGE,
									getName()));
		}
		return ffsResponse;
	}

	/**
	 * Ignores the response and reads the result from this object's data element source.
	 */
	protected String getCopybookCommandResult(FFSResponse ffsResponse){
		return getDataElement().getSource();
	}

	/**
	 * Stores the caller's array as is; clearResourceProperties(false) drops it again.
	 */
	public void setLibraries(String[] libraries) {syslibs = libraries;}

	private boolean isCopybook() {return copybook;}

	protected String[] syslibs;
	/**
	 * Set when the lock was taken with allocation or granted through a lock-and-download;
	 * issueUnlockCommand sends "A" while it is true, and unlock resets it.
	 */
	protected boolean allocated = false;
	/**
	 * Set after each completed download in getFile; setDownloaded can reset it.
	 */
	protected boolean isDownloaded = false;
	/**
	 * Minus one until a download, initFile or attribute query reports a record count.
	 */
	protected int recordCount = -1;

	/**
	 * Maps the status element of a scheduled command to the spirit element created for it, so
	 * scheduledCommandCompleted can delete that spirit element when the status arrives.
	 */
	protected Map <DataElement,DataElement> scheduledElementMap = null;

	/**
	 * May be null when no BiDi handler is available; every use in this class checks for null
	 * first.
	 */
	protected IBIDIHandler _bidiHandler = null;
	/**
	 * Cache lifetime in milliseconds, read once at construction; getFile and setFileProperties
	 * skip the host while a result is younger than this.
	 */
	private int _fileCacheExpiration;

	/**
	 * Time of the last C_GET_ATTRIBUTE issued by setFileProperties, compared with
	 * _fileCacheExpiration.
	 */
	private long _lastFileResourcePropertiesQuery = 0;
	// File names that are reserved on Windows and get a prefix in the local cache.
	private static List<String> RESTRICTED_FILENAMES = Arrays.asList("COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "COM0", "LPT1", "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9", "LPT0", "CON", "PRN", "AUX", "NUL");
	/**
	 * RESTRICTED_PREFIX is read from this system property once, when the class loads, and defaults
	 * to "_".
	 */
	private static String PROP_RESTRICTED_PREFIX = "restrictedPrefix";
	public static String RESTRICTED_PREFIX = System.getProperty(PROP_RESTRICTED_PREFIX, "_");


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
	 * The default value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
	 * @see #getCreationDate()
	 */
	protected static final Calendar CREATION_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
	 * @see #getCreationDate()
	 */
	protected Calendar creationDate = CREATION_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getModifiedDate() <em>Modified Date</em>}' attribute.
	 * @see #getModifiedDate()
	 */
	protected static final Calendar MODIFIED_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getModifiedDate() <em>Modified Date</em>}' attribute.
	 * @see #getModifiedDate()
	 */
	protected Calendar modifiedDate = MODIFIED_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
	 * @see #getSize()
	 */
	protected static final Integer SIZE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
	 * @see #getSize()
	 */
	protected Integer size = SIZE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getLineCount() <em>Line Count</em>}' attribute.
	 * @see #getLineCount()
	 */
	protected Integer lineCount = SIZE_EDEFAULT;

	/**
	 * Cleared by setStale(true) and refilled from the attributes of each download or attribute
	 * query.
	 */
	protected String retrievedAttributes = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getExtension() <em>Extension</em>}' attribute.
	 * @see #getExtension()
	 */
	protected static final String EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getExtension() <em>Extension</em>}' attribute.
	 * @see #getExtension()
	 */
	protected String extension = EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getLanguageForExtension() <em>Language</em>}' attribute.
	 * @see #getLanguageForExtension()
	 */
	protected static final String LANGUAGE_EXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLanguageForExtension() <em>Language</em>}' attribute.
	 * @see #getLanguageForExtension()
	 */
	protected String lang = LANGUAGE_EXT_EDEFAULT;

	/**
	 * The default value of the '{@link #getTransfer() <em>Transfer</em>}' attribute.
	 * @see #getTransfer()
	 */
	protected static final String TRANSFER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTransfer() <em>Transfer</em>}' attribute.
	 * @see #getTransfer()
	 */
	protected String transfer = TRANSFER_EDEFAULT;

	/**
	 * The default value of the '{@link #getHostCp() <em>Host Cp</em>}' attribute.
	 * @see #getHostCp()
	 */
	protected static final String HOST_CP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHostCp() <em>Host Cp</em>}' attribute.
	 * @see #getHostCp()
	 */
	protected String hostCp = HOST_CP_EDEFAULT;

	/**
	 * The default value of the '{@link #getLocalCp() <em>Local Cp</em>}' attribute.
	 * @see #getLocalCp()
	 */
	protected static final String LOCAL_CP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLocalCp() <em>Local Cp</em>}' attribute.
	 * @see #getLocalCp()
	 */
	protected String localCp = LOCAL_CP_EDEFAULT;

	/**
	 * The default value of the '{@link #isBadHex() <em>Bad Hex</em>}' attribute.
	 * @see #isBadHex()
	 */
	protected static final boolean BAD_HEX_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isBadHex() <em>Bad Hex</em>}' attribute.
	 * @see #isBadHex()
	 */
	protected boolean badHex = false;

	/**
	 * The default value of the '{@link #isSeqNo() <em>Seq No</em>}' attribute.
	 * @see #isSeqNo()
	 */
	protected static final boolean SEQ_NO_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isSeqNo() <em>Seq No</em>}' attribute.
	 * @see #isSeqNo()
	 */
	protected boolean seqNo = false;

	/**
	 * The default value of the '{@link #getRevision() <em>Revision</em>}' attribute.
	 * @see #getRevision()
	 */
	protected static final String REVISION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRevision() <em>Revision</em>}' attribute.
	 * @see #getRevision()
	 */
	protected String revision = REVISION_EDEFAULT;

	/**
	 * The default value of the '{@link #getNotSymbol() <em>Not Symbol</em>}' attribute.
	 * @see #getNotSymbol()
	 */
	protected static final String NOT_SYMBOL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNotSymbol() <em>Not Symbol</em>}' attribute.
	 * @see #getNotSymbol()
	 */
	protected String notSymbol = NOT_SYMBOL_EDEFAULT;

	/**
	 * Per-command state for C_LIST_DATASET and C_GET_ATTRIBUTE: schedule moves NOT_EXECUTED to
	 * EXECUTING, and scheduledCommandCompleted moves it to EXECUTED or back to NOT_EXECUTED when
	 * the resource is still stale; clearResourceProperties resets both.
	 */
	private static final int CMDSTATE_NOT_EXECUTED = 0;
	private static final int CMDSTATE_EXECUTING = 1;
	protected static final int CMDSTATE_EXECUTED = 2;

	/**
	 * Written into every data set attribute when C_LIST_DATASET fails, and returned by
	 * getPropertyValue for migrated or offline data sets.
	 */
	private String unavailableMsg = MVSUtilResources.DataSetAttributes_unavailableMsg;
	/**
	 * Created on first use by getResourcePublisher.
	 */
	private IResourcePublisher fResourcePublisher;
	/**
	 * Built once by getCharacterSubstitutionList and not rebuilt if the bad-hex string changes
	 * later.
	 */
	private List<MVSCharacterSubstitution> _charSubstitutionList = null;
	/**
	 * Command descriptors looked up once with localDescriptorQuery and reused for later scheduled
	 * commands.
	 */
	protected DataElement _getAttributeCommandDescriptor = null;
	protected DataElement _getListDatasetCommandDescriptor = null;

	/**
	 * A listener registered together with the source object it is notified about.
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

		/**
		 * Two entries are equal only when both listener and source are non-null and equal, so
		 * entries with a null source never match and are not removed as duplicates; the target is
		 * cast without a type check.
		 */
		public boolean equals(Object target) {
			if (fListener != null && fListener.equals(((PropertiesChangeListenerEntry) target).getListener())
					&& fSource != null && fSource.equals(((PropertiesChangeListenerEntry) target).getSource())) {
				return true;
			}
			return false;
		}

		public void notifyPropertiesChange() {
			fListener.propertiesChanged(fSource);
		}
	}

	/**
	 * Listeners waiting for the result of one scheduled command; each is notified once.
	 */
	private class PropertiesChangeListeners {
		private List<PropertiesChangeListenerEntry> fList = new ArrayList<PropertiesChangeListenerEntry>();

		public PropertiesChangeListeners() {
		}

		/**
		 * A null listener is ignored, and a listener already registered with an equal source is
		 * not added twice.
		 */
		public void add(MVSPropertiesChangeListener listener, Object source) {
			if (listener == null)
				return;
			PropertiesChangeListenerEntry entry = new PropertiesChangeListenerEntry(listener, source);
			synchronized (fList) {
				if (fList.indexOf(entry) == -1)
					fList.add(entry);
			}
		}

		/**
		 * The list is copied and cleared under the lock, and listeners are called outside it, so
		 * each registration is notified exactly once and a listener that registers again while
		 * being notified lands in the fresh list.
		 */
		public void notifyPropertiesChanged() {
			List<PropertiesChangeListenerEntry> copy = null;
			synchronized (fList) {
				copy = new ArrayList<PropertiesChangeListenerEntry>(fList);
				fList.clear();
			}
			for (PropertiesChangeListenerEntry entry : copy) {
				entry.notifyPropertiesChange();
			}
		}

		public void clear() {
			synchronized (fList) {
				fList.clear();
			}
		}
	}

	/**
	 * Each resource reads the BiDi handler and the file cache expiration once, here; later changes
	 * to either are not seen by this object.
	 */
	protected AbstractMVSResource() {
		scheduledElementMap = new HashMap<DataElement, DataElement>();
		_bidiHandler = Activator.getBIDIHandler();
		_fileCacheExpiration = PBEditorManager.getFileCacheExpiration();
	}

	public String getName() {
		return name;
	}

	/**
	 * A rename event is published only when both the old and the new name are non-null and differ,
	 * so the first assignment from null publishes nothing; fIsRenaming is true only while
	 * subscribers handle the event.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (oldName != null && newName != null && !newName.equals(oldName)) {
			fIsRenaming = true;
			getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, oldName, newName));
			fIsRenaming = false;
		}
	}

	public Calendar getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Calendar newCreationDate) {
		creationDate = newCreationDate;
	}

	public Calendar getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Calendar newModifiedDate) {
		modifiedDate = newModifiedDate;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer newSize) {
		size = newSize;
	}

	/**
	 * A null argument leaves the previous line count in place.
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

	/**
	 * Each mapping-derived getter first calls setMappingProperties(false), which computes the
	 * values from the mappings only while the extension is still empty.
	 */
	public String getExtension() {
		setMappingProperties(false);
		return extension;
	}

	/**
	 * extensionChanged runs only when the new value is non-null and differs from the old one, so
	 * clearing the extension to null triggers nothing.
	 */
	public void setExtension(String newExtension) {
		String oldExtension = extension;
		extension = newExtension;
		if (newExtension != null && !newExtension.equals(oldExtension))
			extensionChanged();
	}

	public String getLanguageForExtension() {
		setMappingProperties(false);
		return lang;
	}

	public void setLanguageForExtension(String newLang) {
		lang = newLang;
	}

	/** Called when the extension has been set to a different value. */
	protected void extensionChanged() {
	}

	/**
	 * This operation returns the generic file mapping object, i.e. the mapping object which
	 * is not local to the project where the file is located.
	 * @return the generic file mapping, or <code>null</code> if none has been defined.
	 */
	public IMVSFileMapping getGenericMapping() {
		// Unlike getSpecificMapping, this does not run setMappingProperties, so it stays null
		// until some mapping-derived getter has computed the mappings.
		return genericMapping;
	}

	public IMVSFileMapping basicGetGenericMapping() {
		return genericMapping;
	}

	/**
	 * This operation sets the generic file mapping object, i.e. the mapping object which
	 * is not local to the project where the file is located.
	 * @param newGenericMapping the generic file mapping object which to set.
	 */
	public void setGenericMapping(IMVSFileMapping newGenericMapping) {
		this.genericMapping = newGenericMapping;
	}

	/**
	 * This operation sets the specific file mapping object, i.e. the mapping object which
	 * is local to the project where the file is located.
	 * @param newSpecificMapping the specific file mapping object which to set.
	 */
	public void setSpecificMapping(IMVSFileMapping newSpecificMapping) {
		this.specificMapping = newSpecificMapping;
	}

	/**
	 * This operation returns the specific file mapping object, i.e. the mapping object which
	 * is local to the project where the file is located.
	 * @return the specific file mapping, or <code>null</code> if none has been defined.
	 */
	public IMVSFileMapping getSpecificMapping() {
		// Triggers the lazy mapping computation, which also fills genericMapping.
		setMappingProperties(false);
		return specificMapping;
	}

	public IMVSFileMapping basicGetSpecificMapping() {
		return specificMapping;
	}

	/**
	 * The new mapping is persisted with the HLQ's mapping root, then the derived fields are
	 * cleared so the next getter recomputes them from it, and only then is the change event
	 * published.
	 */
	public void setAndRefreshSpecificMapping(IMVSFileMapping newSpecificMapping) {
		setSpecificMapping(newSpecificMapping);

		storeMapping();
		clearMappingProperties();

		getResourcePublisher().publish(
				new ResourceSubscriptionEvent(51,this,null,null)
				);
	}

	/**
	 * Resolution order: a clone of the specific mapping, merged with the generic one when
	 * incomplete; otherwise a clone of the generic mapping; otherwise a fresh mapping whose
	 * criterion is this resource's name. Cloning keeps the caller from changing the cached
	 * mappings, and getSpecificMapping runs first so the generic mapping has been computed before
	 * it is read.
	 */
	public IMVSFileMapping getMVSFileMapping() {

		IMVSFileMapping rm = null;
		IMVSFileMapping sm = getSpecificMapping();
		IMVSFileMapping gm = getGenericMapping();

		if (sm != null) {
			rm = (IMVSFileMapping)sm.clone();
			if (!rm.isComplete() && gm != null) {
				rm.merge(gm);
			}
		}
		else if (gm != null) {
			rm = (IMVSFileMapping)gm.clone();
		}
		else {
			rm = MappingUtility.createMapping();
			rm.setCriterion(getName());
		}

		return updateLogicalNotSymbol(rm);
	}

	/**
	 * Ensures that the passed in <code>mapping</code> keeps the {@link IMVSFileMapping#getPLILogicalNotSymbol() PLI logical Not symbol}
	 * only when the {@link IMVSFileMapping#getLocalFileExtension() local file extension} of the mapping is a
	 * logical Not symbol conversion target. Otherwise it sets this field to <code>null</code>.
	 * @param mapping the passed in mapping (also returned)
	 * @return the passed in and modified value of <code>mapping</code>.
	 */
	protected static IMVSFileMapping updateLogicalNotSymbol(IMVSFileMapping mapping) {
		String notSymbol = mapping.getPLILogicalNotSymbol();
		if (notSymbol != null) {
			String ext = mapping.getLocalFileExtension();
			if (! MVSFileMapping.isLogicalNotSymbolConversionTarget(ext)) {
				mapping.setPLILogicalNotSymbol(null);
			}
		}
		return mapping;
	}

	/**
	 * Returns <code>true</code> if the file should be loaded in binary mode.
	 * @return <code>true</code> if binary mode should be used.
	 */
	public boolean isBinary() {
		// Transfer is "" when no mapping defines one, which counts as text; the comparison with
		// "binary" ignores case.
		return getTransfer().equalsIgnoreCase("binary"); //$NON-NLS-1$
	}

	/**
	 * Returns the lock owner
	 * @return the lock owner
	 */
	public IMVSResource getLockOwner()
	{
		// Looks up the lock registry kept by the file system under the ENQ name; lock and unlock
		// keep that registry up to date.
		return getMVSFileSystem().getLockOwner(getENQName());
	}

	/**
	 * Returns the MVS ENQ name that is used to identify this file
	 * @return the identifing enq name
	 */
	public abstract String getENQName();

	public IResourcePublisher getResourcePublisher() {
		// Created lazily without synchronization.
		if (fResourcePublisher == null)
			fResourcePublisher = new ResourcePublisher();
		return fResourcePublisher;
	}

	public void clearResourceProperties() {
		clearResourceProperties(false);
	}
	/**
	 * Marks the resource stale, which also clears retrievedAttributes, and resets both command
	 * states so the next property request schedules fresh host queries; with keepCopyBook false
	 * the copybook libraries are dropped too.
	 */
	public void clearResourceProperties(boolean keepCopyBook) {
		if ( ! keepCopyBook )
			syslibs = null;
		setStale(true);
		setCommandState("C_LIST_DATASET", CMDSTATE_NOT_EXECUTED); //$NON-NLS-1$
		setCommandState("C_GET_ATTRIBUTE", CMDSTATE_NOT_EXECUTED); //$NON-NLS-1$
	}

	public String getTransfer() {
		setMappingProperties(false);
		return transfer;
	}

	public void setTransfer(String newTransfer) {
		this.transfer = newTransfer;
	}

	public String getHostCp() {
		setMappingProperties(false);
		return hostCp;
	}

	public void setHostCp(String newHostCp) {
		this.hostCp = newHostCp;
	}

	public String getLocalCp() {
		setMappingProperties(false);
		return localCp;
	}

	public void setLocalCp(String newLocalCp) {
		this.localCp = newLocalCp;
	}

	public boolean isBadHex() {
		return badHex;
	}

	public void setBadHex(boolean newBadHex) {
		this.badHex = newBadHex;
	}

	public boolean isSeqNo() {
		return seqNo;
	}

	public void setSeqNo(boolean newSeqNo) {
		this.seqNo = newSeqNo;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String newRevision) {
		this.revision = newRevision;
	}

	public String getNotSymbol() {
		// Returns "" unless the extension is a logical-not-symbol conversion target, so commands
		// for other file types send an empty not symbol.
		return MVSFileMapping.isLogicalNotSymbolConversionTarget(getExtension()) ? notSymbol : ""; //$NON-NLS-1$
	}

	public IBidiOptions getBidiOptions() {
		// The default is itself null, so a null result means no BiDi options are set.
		if (bidiOptions == null)
			bidiOptions = BIDI_OPTIONS_EDEFAULT;
		return bidiOptions;
	}

	public void setBidiOptions(IBidiOptions newBidiOptions) {
		bidiOptions = (newBidiOptions == null) ? BIDI_OPTIONS_EDEFAULT : newBidiOptions;
	}

	/**
	 * The validator may throw before anything is sent; an already deleted resource reports success
	 * without a host call.
	 */
	public boolean delete(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		MVSResourceOperationValidator.getInstance().checkOperation(DeleteFileOperationType.getInstance(),FileOperation.DELETE,this);
		// Returns false when the host delete fails, and in that case local state is left as it
		// was.
		if (isDeleted())	return (true);

		FFSResponse ffsResponse = issueDeleteCommand(monitor);
		// Returns false when the host delete fails. Local state is updated only on success.
		if (ffsResponse.isSuccess()) {
			deleted(monitor);
		}
		return (ffsResponse.isSuccess());
	}

	/**
	 * This operation issues a delete command that will delete this resource from the Host.
	 * @return FFSResponse object indicating the successfulness of the operation.
	 * @throws InterruptedException Exception that is raised if user has canceled the operation.
	 * @throws <code>RemoteFileException</code> if the data stored in resource is invalid or does not represent an MVS resource.
	 */
	protected FFSResponse issueDeleteCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Each issue*Command method follows the same pattern: build a command subject, run the
		// command, and in spirit mode delete the stub's data element in finally.
		IMVSObject subject = getMVSObjectForCommandSubject();
		try{
			return RSEClient.command(subject, "C_DELETE", monitor); //$NON-NLS-1$
		}
		finally {
			if(useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}

	public void rename(String newName, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {

		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),FileOperation.RENAME,this);
		issueRenameCommand(newName, monitor);
		renamed(newName,monitor);
	}

	protected FFSResponse issueRenameCommand(String newName, IProgressMonitor monitor) throws InterruptedException,RemoteFileException{
		IMVSObject subject = getMVSObjectForCommandSubject();
		try{
			return RSEClient.command(subject, "C_RENAME", newName, monitor); //$NON-NLS-1$
		}
		finally {
			// In spirit mode the stub's name and value, as left by the host after the rename, are
			// copied into attributes 2 and 3 of this object's own data element before the stub is
			// deleted.
			if(useSpirit()) {
				DataElement de = subject.getDataElement();
				getDataElement().setAttribute(2, de.getName());
				getDataElement().setAttribute(3, de.getValue());
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}

	/**
	 * The specific mapping's criterion is moved to the new name and stored before internalRename,
	 * so the mapping stays attached to the renamed resource; clearing the derived fields forces
	 * them to be recomputed under the new name.
	 */
	public void renamed(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

		//update specific mapping dataset name criteria, if any...
		IMVSFileMapping mapping = getSpecificMapping();
		if (mapping != null) {
			((MVSFileMapping)mapping).setCriterion(newName);
		}

		storeMapping();
		clearMappingProperties();

		// Refresh the object with the specified new name
		internalRename(newName, monitor);
	}

	/** Do whatever is needed on this object for having actually been renamed. */
	protected abstract void internalRename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	public void move(String targetDataSetName, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		doCopyMove(true, targetDataSetName, monitor);
	}

	public void move(IPartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		doCopyMove(true, targetPds, targetMemberName, monitor);
	}

	public void copy(IPartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		doCopyMove(false, targetPds, targetMemberName, monitor);
	}

	public void copy(String targetDataSetName, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		doCopyMove(false, targetDataSetName, monitor);
	}
	/**
	 * A move is checked as a rename of the source; a copy needs read access to the source and
	 * write access to the target library. After the host command, the member model is created in
	 * the target, and with BiDi enabled the source's effective mapping is copied onto it.
	 */
	protected void doCopyMove(boolean isMove, IPartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		// Member names are stored and sent in upper case.
		targetMemberName = targetMemberName.toUpperCase();
		if(isMove)
		{
			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),FileOperation.RENAME,this);
		}
		else
		{

			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),FileOperation.READ,this);
			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),FileOperation.WRITE,targetPds);
		}
		// Make the Client request
		issueCopyMoveCommand(isMove, targetPds, targetMemberName, monitor);
		// Assumes the target is a PartitionedDataSet whose createMemberModels returns a Member.
		Member mem = (Member) ((PartitionedDataSet) targetPds).createMemberModels(targetMemberName, monitor);
		// Set the source mapping to the target member.
		if (_bidiHandler != null && _bidiHandler.isBidiEnabled() && mem instanceof AbstractMVSResource) {
			AbstractMVSResource mvsMem = (AbstractMVSResource)mem;
			IMVSFileMapping generic = getGenericMapping();
			IHLQ hlq = internalGetHLQ();
			IMVSFileMappingRoot mr = hlq.getMappingRoot();
			// The mapping is scanned with the source's names, not the target's, and merged with
			// the generic mapping when incomplete, giving the source's effective settings.
			IMVSFileMapping mapping = mr.scanMapping(getGdgName(), getDataSetName(), getMemberName());

			if (!((MVSFileMapping)mapping).isComplete()) {
				((MVSFileMapping)mapping).merge(generic);
			}

			// Set the mapping entries for the new member.
			mvsMem.setSpecificMapping(mapping);
			mvsMem.setTransfer(mapping.getTransfer());
			mvsMem.setLocalCp(mapping.getLocalCodePage());
			mvsMem.setHostCp(mapping.getHostCodePage());
			mvsMem.setNotSymbol(mapping.getNotSymbol());
			mvsMem.setLanguageForExtension(mapping.getLanguageForExtension());
			IBidiOptions bo = null;
			// A BCT file takes precedence over a BiDi options spec; with neither, or without an
			// options-spec factory, bo stays null and the member gets the null default.
			if (mapping.getBCTFilePath() != null && _bidiHandler != null)
			{
				bo = _bidiHandler.loadBidiOptions(mapping.getBCTFileName());
			}
			else if (mapping.getBidiOptionsSpec() != null && !mapping.getBidiOptionsSpec().equals("")) //$NON-NLS-1$
			{
				IBIDIOptionsSpec optionsSpec = Activator.getBIDIOptionsSpec();
				if (optionsSpec != null)
					bo = optionsSpec.createOptionsFromSpec(mapping.getBidiOptionsSpec());
			}
			mvsMem.setBidiOptions(bo);
			// The extension is set last; once it is non-empty, the member's own
			// setMappingProperties(false) returns early and keeps the values copied here.
			mvsMem.setExtension(mapping.getLocalFileExtension());
		}

		// The parent library is told about the new member only when the model is an IMember.
		if (mem instanceof IMember) {
			((PartitionedDataSet) targetPds).memberCreated(mem);
		}
	}

	protected FFSResponse issueCopyMoveCommand(boolean isMove, IPartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {

		IMVSObject subject = getMVSObjectForCommandSubject();
		DataElement[] args = new DataElement[2];
		// In spirit mode the target library's element is not passed directly; a detached copy with
		// the same type, name, source and value is used instead.
		if(useSpirit()) {
			// create a spirit DataElement which is a placeholder object for args[0]
			// Its Source, Type and Name must reflect the target data set
			DataElement base = targetPds.getDataElement();
			DataElement arg = subject.getDataElement().getDataStore().createObject(null, base.getType(), base.getName(), base.getSource());
			arg.setAttribute(3, base.getValue());
			args[0]=arg;
		}
		else {
			args[0] = targetPds.getDataElement();
		}
		args[1] = RSEClient.argument(subject, targetMemberName);

		String s = isMove ? "C_MOVE" : "C_COPY"; //$NON-NLS-1$ //$NON-NLS-2$

		try {
			return RSEClient.command(subject, s, args, monitor);
		}
		finally {
			if(useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}
	/**
	 * For a copy, the target data set is looked up on the same system; if it is not found, a
	 * handle of the same kind as this resource (sequential or partitioned) is created so the write
	 * check has something to test. If this resource is neither kind, the check receives null.
	 */
	protected void doCopyMove(boolean isMove, String targetDataSetName, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		if(isMove)
		{
			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),FileOperation.RENAME,this);
		}
		else
		{
			MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),FileOperation.READ,this);
			String systemName = getISystem().getAliasName();
			IOSImage osImage = PhysicalSystemRegistryFactory.getSingleton().find(systemName, 2);

			IZOSResourceIdentifierFilter identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifierFilter();
			identifier.setDatasetFilter(targetDataSetName);

			IPhysicalResource resource = null;
			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
			List resources = finder.findPhysicalResource(osImage.getRoot(), identifier);

			if (null!=resources && resources.size()>0){
				resource = (IPhysicalResource)resources.get(0);
			}

			// A missing target is expected for a copy, since the copy creates the data set.
			if (resource == null) {
				IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
				if (this instanceof ISequentialDataSet) {
					resource = (IZOSResource)physicalFactory.getPhysicalResource(osImage.getRoot(), IZOSSequentialDataSet.class, targetDataSetName);
				} else if (this instanceof IPartitionedDataSet) {
					resource = (IZOSResource)physicalFactory.getPhysicalResource(osImage.getRoot(), IZOSPartitionedDataSet.class, targetDataSetName);
				}
			}

			// The write check reports through InvalidOperationException, which is wrapped so
			// callers only deal with RemoteFileException types.
			try
			{
				FileOperationValidator.getInstance().checkOperationWithExceptionHandling(FileOperationType.getInstance(),FileOperation.WRITE,resource);
			}
			catch(InvalidOperationException e)
			{
				throw new RemoteFileWrapperException(e);
			}
		}

		// Get the HLQ of the dataset being copied to
		String hlqName = ""; //$NON-NLS-1$
		// The target's high-level qualifier is the text before the first dot, such as "USER" for
		// "USER.NEW.DATA".
		int pos = targetDataSetName.indexOf("."); //$NON-NLS-1$
		if (pos > -1) {
			hlqName = targetDataSetName.substring(0, pos);
		} else {
			hlqName = targetDataSetName;
		}

		// Get the target HLQ object
		IMVSFileSystem mvsFileSystem = (IMVSFileSystem) getMVSFileSystem();
		IHLQ hlq = null;
		List hlqList = mvsFileSystem.getHLQ();

		// The HLQ list is shared, so it is iterated under its own monitor.
		synchronized(hlqList)
		{
			Iterator it = hlqList.iterator();
			while(it.hasNext())
			{
				hlq = (IHLQ)it.next();

				if (hlqName.equals(hlq.getName()))
				{
					break;
				}

				// Reset on every non-matching entry, so hlq is non-null after the loop only when a
				// name matched.
				hlq = null;
			}
		}

		// Did we find the target hlq object?
		if(hlq == null)
		{
			// No, just add the hlq
			hlq = mvsFileSystem.addHLQ(monitor, hlqName);

			// The file system could not create the HLQ, so the copy or move stops before any host
			// command.
			if (hlq == null) {
				throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MVSResourceImpl_0, new Object[] {hlqName}));
			}
		}

		// Make the Client request.
		issueCopyMoveCommand(isMove, hlq, targetDataSetName, monitor);
	}

	/**
	 * args[0] is the target HLQ's element and args[1] the full target data set name.
	 */
	protected FFSResponse issueCopyMoveCommand(boolean isMove, IHLQ hlq, String targetDataSetName, IProgressMonitor monitor)
		throws InterruptedException,RemoteFileException {

		IMVSObject subject = getMVSObjectForCommandSubject();

		DataElement[] args = new DataElement[2];
		args[0] = hlq.getDataElement();
		args[1] = RSEClient.argument(subject, targetDataSetName);

		// For copies only, a preference asks the host to copy SMS details, signalled by "Y" in
		// attribute 4 of the name argument.
		if(!isMove)
		{
			IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
			boolean includeSMSDetails = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.sms.details"); //$NON-NLS-1$
			if(includeSMSDetails)
				args[1].setAttribute(4,"Y"); //$NON-NLS-1$
		}


		try {
			return RSEClient.command(subject, isMove ? "C_MOVE" : "C_COPY", args, monitor); //$NON-NLS-1$ //$NON-NLS-2$
		}
		finally {
			if(useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}

	protected abstract boolean canGetAttribute();

	protected abstract IDataSet getDataSet();
	protected abstract String getGdgName();
	protected abstract String getDataSetName();
	protected abstract String getMemberName();
	protected abstract IHLQ internalGetHLQ();
	protected abstract IPath getParentPath();


	/**
	 * Attempts to get exclusive control over the file.
	 */
	public int lock(IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		return lock(false, monitor);
	}

	/**
	 * Returns 1 when the lock is now held and 2 when a lock for the same ENQ name is already
	 * registered in this file system, this resource included, without contacting the host.
	 */
	public int lock(boolean allocate, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		// A lock granted during an earlier lock-and-download is taken over without a host call;
		// allocated becomes true even when allocate is false.
		if (lock == lockStatus.lockObtained){
			getMVSFileSystem().registerLock(getENQName(), this);
			lockOwned = true;
			allocated = true;
			lock = lockStatus.none;
			return 1;
		} else if (lock == lockStatus.lockRejected) {
			lock = lockStatus.none;
			String msg = FFSMessageUtil.getMessage(2106, 37, 4, 0, " "); //$NON-NLS-1$
			throw new RemoteFileException(msg);
		}
		// Locking is checked as a write operation on this resource.
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),FileOperation.WRITE,this);
		IMVSResource owner = getLockOwner();
		if (owner == null){

			// The finally block clears the cached properties (keeping the copybook libraries)
			// whether or not the lock command succeeds; on failure the exception propagates and
			// nothing is registered.
			try
			{
				issueLockCommand(allocate, monitor);
			}
			catch(RemoteFileException e)
			{
				throw e;
			}
			finally
			{
				clearResourceProperties(true);
			}
			// Registration happens only after a successful host lock, so getLockOwner finds this
			// resource afterwards.
			getMVSFileSystem().registerLock(getENQName(), this);
			lockOwned = true;
			if(allocate)
			{
				allocated = true;
			}
			return 1;
		} else{
			return 2;
		}
	}

	protected FFSResponse issueLockCommand(boolean allocate, IProgressMonitor monitor) throws InterruptedException,
	RemoteFileException {
		IMVSObject subject = getMVSObjectForCommandSubject();
		try{
			// "A" asks the host to allocate the data set with the lock; null means lock only.
			return RSEClient.command(subject, "C_LOCK", allocate ? "A" : null, monitor); //$NON-NLS-1$ //$NON-NLS-2$
		}
		finally {
			if(useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}

	/**
	 * The lock is unregistered before the host command, so the local registry is cleared even when
	 * the host unlock fails; the finally block then resets every lock-dependent cache.
	 */
	public void unlock(IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),FileOperation.WRITE,this);
		getMVSFileSystem().unregisterLock(getENQName());

			try
			{
				issueUnlockCommand(monitor);
			}
			catch(RemoteFileException e)
			{
				throw e;
			}
			finally
			{
				// Lock is released...
				lockOwned = false;
				lockOwnerProperty = null;
				allocated = false;
				existsCached = false;
				filePropertiesCached = false;
				clearResourceProperties(true);
			}
	}

	protected FFSResponse issueUnlockCommand(IProgressMonitor monitor) throws InterruptedException,
	RemoteFileException {
		IMVSObject subject = getMVSObjectForCommandSubject();
		try{
			// Sends "A" when the lock was taken with allocation, matching the lock request.
			return RSEClient.command(subject, "C_UNLOCK", allocated ? "A" : null, monitor); //$NON-NLS-1$ //$NON-NLS-2$
		}
		finally {
			if(useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#loadMapping()
	 */
	public IMVSFileMapping loadMapping() {
		// Reloads the HLQ's mapping root from the file system store, attaches it to the HLQ and
		// takes this data set's or member's specific mapping from it; derived fields are left as
		// they are.
		IHLQ hlq = internalGetHLQ();
		MVSFileSystem system = (MVSFileSystem)getMVSFileSystem();
		IMVSFileMappingRoot mr = system.loadHLQMapping(hlq.getName());
		hlq.setMappingRoot(mr);
		IMVSFileMapping specMapping = mr.locate(getDataSetName(), getMemberName());
		setSpecificMapping(specMapping);

		return specMapping;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#storeMapping()
	 */
	public void storeMapping() {
		IHLQ hlq = internalGetHLQ();
		MVSFileSystem system = (MVSFileSystem)getMVSFileSystem();
		system.storeHLQMapping(hlq);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#setMappingProperties(boolean)
	 */
	public void setMappingProperties(boolean force) {
		// mapping properties are only computed once unless forced
		if ( (extension != null &&extension.length() > 0)&&!force)
			return;
		// The generic mapping comes from the file system's root and the specific one from the
		// HLQ's root; the effective mapping is the HLQ scan, merged with the generic one when
		// incomplete. Missing values become "", so after a run transfer, code pages and not symbol
		// are never null.
		IHLQ hlq = internalGetHLQ();
		IMVSFileSystem system = getMVSFileSystem();
		String gdgName = getGdgName();
		String dataSetName = getDataSetName();
		String memberName = getMemberName();
		IMVSFileMapping generic = system.getMappingRoot().scanMapping(gdgName, dataSetName, memberName);
		setGenericMapping(generic);
		IMVSFileMappingRoot mr = hlq.getMappingRoot();
		setSpecificMapping(mr.locate(dataSetName, memberName));
		IMVSFileMapping mapping = mr.scanMapping(gdgName, dataSetName, memberName);
		if (!((MVSFileMapping)mapping).isComplete()) {
			((MVSFileMapping)mapping).merge(generic);
		}
		// Transfer is the text form of getTransferMode2.
		setTransfer(mapping.getTransferMode2() == null ? "" : mapping.getTransferMode2().toString()); //$NON-NLS-1$
		setHostCp(mapping.getHostCodePage() == null ? "" : mapping.getHostCodePage()); //$NON-NLS-1$
		setLocalCp(mapping.getLocalCodePage() == null ? "" : mapping.getLocalCodePage()); //$NON-NLS-1$
		setNotSymbol(mapping.getPLILogicalNotSymbol() == null ? "" : mapping.getPLILogicalNotSymbol()); //$NON-NLS-1$
		setBidiOptions(((MVSFileMapping)mapping).getBidiOptions());
		setLanguageForExtension(((MVSFileMapping)mapping).getLanguageForExtension());

		// The extension is stored in lower case. When the mapping has none it becomes "", the
		// early-return guard above does not hold, and every later getter recomputes the mapping
		// and publishes the event again.
		setExtension(mapping.getLocalFileExtension() == null ? "" : mapping.getLocalFileExtension().toLowerCase()); //$NON-NLS-1$

		// Event 70 is published after each computation.
		getResourcePublisher().publish(
				new ResourceSubscriptionEvent(70,this,null,null)
				);
	}

	/**
	 * Does nothing here; getFile, getModificationStamp, getRecordCount, getFileAscii and
	 * synchronizedPutFile all call it as the point where resource properties are refreshed.
	 */
	public void setResourceProperties(boolean force, IProgressMonitor monitor) throws InterruptedException, RemoteFileException
	{
	}

	/**
	 * A stale resource always queries the host (when attributes can be fetched at all). A fresh
	 * one queries only when forced and when the last query is older than the cache lifetime: with
	 * a 60000 ms lifetime and a query at t=0, a forced call at t=30000 returns early and one at
	 * t=70000 queries again.
	 */
	protected void setFileProperties(boolean force, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {

		long currentTime = System.currentTimeMillis();
		if (!isStale())
		{
			if (!force)
				return;
			if ((currentTime - _lastFileResourcePropertiesQuery) < _fileCacheExpiration) {
				//return cached result
				return;
			}
		}
		if (!canGetAttribute()) {
			return;
		}
		// The resource is marked fresh and timestamped before the host call, so a concurrent
		// caller within the lifetime does not start a second query.
		setStale(false);
		_lastFileResourcePropertiesQuery = currentTime;
		FFSResponse ffsResponse = issueGetAttributeCommand(monitor);
		String attr = (String) ffsResponse.getResults();
		// An empty reply leaves every cached attribute as it was.
		if (attr == null || attr.length() == 0)
			return;
		FFSDirElement dirElement = FFSAttributeParser.parse(attr);
		setSize(new Integer(dirElement.getFileSize()));
		setLineCount(dirElement.getLineCount());
		setRetrievedAttributes(dirElement.getRetrievedAttributes());

		setCreationDate(dirElement.getCreationDate());
		setModifiedDate(dirElement.getModifiedDate());
		if (!isMinerSince("8.0.3.3")) //$NON-NLS-1$
			setBadHex(dirElement.isBadHex());
		setSeqNo(dirElement.isSeqNo());
		setRevision(dirElement.getRevision());
		setUserId(dirElement.getUserId());

		setLockOwnerProperty(dirElement.getLockOwnerProperty());
		setRecordCount(dirElement.getRecordCount());
		IDataSet ds = getDataSet();
		if (ds != null) {
			// A missing record format is stored as "", and any surrounding blanks are trimmed.
			String recfm = dirElement.getRecfm();
			if (recfm == null)
				recfm = ""; //$NON-NLS-1$
			ds.setRecfm(recfm.trim());
			ds.setLrecl(String.valueOf(dirElement.getLrecl()));
			if (ds instanceof IPartitionedDataSet) {
				IPartitionedDataSet pds = (IPartitionedDataSet)ds;
				pds.setMaxgens(String.valueOf(dirElement.getMaxgens()));
			}
		}
		// Properties fetched while holding the lock are marked as cached.
		if (lockOwned) filePropertiesCached = true;
	}

	/**
	 * Sends the transfer mode and both code pages in the first argument and the not symbol in the
	 * second, the same values the scheduled variant sends.
	 */
	protected FFSResponse issueGetAttributeCommand(IProgressMonitor monitor) throws InterruptedException,RemoteFileException{
		IMVSObject subject = getMVSObjectForCommandSubject();
		DataElement[] args = new DataElement[2];
		args[0] = RSEClient.argument(subject,  getTransfer(), getHostCp(), getLocalCp());
		args[1] = RSEClient.argument(subject, getNotSymbol());
		try{
			return RSEClient.command(subject, "C_GET_ATTRIBUTE", args, monitor); //$NON-NLS-1$
		} finally {
			if(useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}

	/**
	 * The public getFile overloads fill defaults for the private worker: start -1 with length 0
	 * means the whole data set, no lock, no record lengths and no binary browse.
	 */
	public IFile getFile(IProgressMonitor monitor, Object editObject)
			throws InterruptedException, RemoteFileException {
		return getFile(monitor, editObject, true);
	}

	public IFile getFile(IProgressMonitor monitor, Object editObject, int offset, int length, boolean withReclen, IMVSFileMapping mapping)
		throws InterruptedException, RemoteFileException
	{
		return getFile(monitor, editObject, true, offset, length, withReclen, mapping, false);
	}

	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean force) throws InterruptedException,
			RemoteFileException {
		return getFile(monitor, editObject, force, -1, 0, false, null, false);
	}

	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean force, boolean withReclen, IMVSFileMapping mapping, boolean checkRemote) throws InterruptedException, RemoteFileException
	{
		return getFile(monitor, editObject, force, -1, 0, withReclen, mapping, checkRemote);
	}

	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean force, boolean withReclen, boolean binaryBrowse, IMVSFileMapping mapping) throws InterruptedException, RemoteFileException
	{
		return getFile(monitor, editObject, force, false, -1, 0, withReclen, binaryBrowse, mapping, false);
	}

	public IFile getFile(IProgressMonitor monitor, Object editObject, boolean force, int start, int length, boolean withReclen, IMVSFileMapping mapping, boolean checkRemote)
		throws InterruptedException, RemoteFileException
	{
		return getFile(monitor, editObject, force, false, start, length, withReclen, false, mapping, checkRemote);
	}

	/**
	 * Core download path. After the checks and a quick return for a recently downloaded copy with
	 * the same transfer options, it holds the file's modify rule while it decides whether the
	 * cache can be reused and, if not, downloads, unzips and applies the returned attributes. It
	 * then releases the rule, refreshes the file and sets its charset, and takes the rule again to
	 * insert BiDi markers and record the cache properties.
	 */
	private IFile getFile(IProgressMonitor monitor, Object editObject, boolean force, boolean withLock, int start, int length,
		boolean withReclen, boolean binaryBrowse, IMVSFileMapping mapping, boolean checkRemote)
			throws InterruptedException, RemoteFileException {
		// Record-length prefixes are only supported for variable-length records.
		if (!isVariableRecord() && (withReclen))
			throw new UnsupportedOperationException();

		// Miners older than 7.6 get a plain download with no lock.
		if(!isMinerSince("7.6")) //$NON-NLS-1$
		{
			withLock = false;
		}

		// Permission and host code page checks run only for a full read or the first chunk (start
		// <= 0); later chunks skip them. A physical edit object is checked in place of this
		// resource.
		if (start <= 0)
		{
			if (editObject!= null && editObject instanceof IPhysicalResource)
				MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),FileOperation.READ,(IPhysicalResource) editObject);
			else
				MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),FileOperation.READ,this);

			checkHostCp();
		}

		// The chunk's start and length select a separate local file for partial reads.
		IFile file = getLocalResource(start, length);
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);

		long ct = System.currentTimeMillis();
		long dt = properties.getDownloadFileTimeStamp();

		Serializable mappingObj = properties.getDownloadingFileMapping();

		boolean hasSameTransfer = false;
		if (mappingObj instanceof IMVSFileMapping)
		{
			hasSameTransfer = ((IMVSFileMapping)mappingObj).hasSameTransferOptions(mapping);
		}

		// Returns the cached file without touching the host or the rule when its stored mapping
		// has the same transfer options and it was downloaded within the lifetime: with 5000 ms, a
		// file downloaded at t=10000 is reused at t=12000.
		if (hasSameTransfer && ct < dt + _fileCacheExpiration) {
			//return cached file
			return file;
		}

		properties = null;

		// The modify rule on the local file is held while deciding and downloading so other
		// workspace jobs cannot change it meanwhile; beginRule uses its own monitor, so the
		// caller's monitor cannot cancel the wait.
		ISchedulingRule fileRule = (file.getWorkspace().getRuleFactory()).modifyRule(file);
		IProgressMonitor pm = new NullProgressMonitor();
		Job.getJobManager().beginRule(fileRule,pm);

		try {

		String requestType = null;
		String lastModifiedDate = null;
		// A lock-and-download starts as request "D" with date "*", meaning no comparison; it is
		// switched to "C" with the stored timestamp when the local copy is clean and valid.
		if(withLock)
		{
			requestType = "D"; // no compare requested //$NON-NLS-1$
			lastModifiedDate = "*"; //$NON-NLS-1$
		}

		properties = new PBSystemIFileProperties(file);
		if (mapping == null) /* Not passed */
			mapping = getMVSFileMapping();

		// A mapping whose transfer options differ from those stored with the file invalidates the
		// cache, which forces a download below.
		if (!mapping.hasSameTransferOptions(mappingObj))
		{
			mappingObj = mapping;
			cacheValid = false;
		}

		// The cache is considered only when the local file matches the file system.
		if (file != null &&
			file.isSynchronized(IResource.DEPTH_ZERO))
		{
			// While holding the lock, a full read that does not require a remote check returns the
			// valid local copy without downloading, refreshing only the properties and the edit
			// object.
			if (isCacheValid() && lockOwned && start < 0 && checkRemote == false)
			{
				setResourceProperties(force, monitor);
				properties.setMVSResource(this);
				if (editObject != null) {
					Object originalEditObject = properties.getRemoteEditObject();
					if (originalEditObject != null && !isStaleResource(originalEditObject))
						// current MVS resource
						return file;
					// Cannot use original edit object, reset original to be current editObject
					properties.setRemoteEditObject(editObject);
				}
				return file; //nothing to do here
			}
			// A stored remote timestamp of zero means none was recorded, which always leads to a
			// download.
			long storedLastModified = properties.getRemoteFileTimeStamp();
			if (storedLastModified != 0)
			{
				if (!(properties.getDirty()) && isCacheValid())
				{
					// A dirty local copy is never reused.
					if (withLock)
					{
						requestType = "C"; // compare requested //$NON-NLS-1$
						Calendar lastModified = new GregorianCalendar();
						lastModified.setTimeInMillis(storedLastModified);
						if (lastModified != null) {
						  lastModifiedDate = (new
						  StringBuilder(String.valueOf(lastModified.get(Calendar.YEAR)))).append(".") //$NON-NLS-1$
						  .append(lastModified.get(Calendar.DAY_OF_YEAR))
						  .append(lastModified.get(Calendar.HOUR_OF_DAY))
						  .append(lastModified.get(Calendar.MINUTE))
						  .append(lastModified.get(Calendar.SECOND))
						  .toString();
						}
					}
					else
					{
						//
						// return local cache file
						//
						if (isCopybook()){
							// Copybooks are returned from the valid cache without comparing host
							// timestamps or mappings.
							Object originalEditObject  = properties.getRemoteEditObject();
							if (editObject != null && (originalEditObject == null || isStaleResource(originalEditObject)))
								properties.setRemoteEditObject(editObject);
							return file;
						}
						// The properties are refreshed first; the local copy is then reused only
						// when the host timestamp equals the stored one, the binary flag and both
						// code pages are unchanged, and the record-length mode is the same.
						setResourceProperties(force, monitor);
						if (storedLastModified == getLastModified() &&
								isMappingUnchanged(properties, mapping) &&
								withReclen == properties.isWithReclen()) {
							properties.setMVSResource(this);
							Object originalEditObject = properties.getRemoteEditObject();
							if (editObject != null && (originalEditObject == null || isStaleResource(originalEditObject))) {
								properties.setRemoteEditObject(editObject);
							}
							return file; // nothing to do here
						}
					}
				}
			}
		}

		// resume token and offset of a previous partial read continue where it ended
		int token = 0, offset = start;
		// A read starting where the previous partial read ended continues with that read's resume
		// token and offset: a read of 100 records from 200 that returned a non-zero token sets
		// resumePosition to 300, and a following call with start 300 reuses the token.
		if (start == resumePosition) {
			token = resumeToken;
			offset = resumeOffset;
		}

		FFSResponse ffsResponse = null;
		SystemBasePlugin.logInfo("AbstractMVSResource: getFile() " + getFullName()); //$NON-NLS-1$
		ffsResponse = issueDownloadCommand(withLock, requestType,
				lastModifiedDate, token, offset, start,  length, withReclen, binaryBrowse, mapping, monitor);

		// From miner 8.0.3 on, the download arrives zipped; it is unpacked under the data store's
		// monitor, except after a lock-and-download failing with reason 20, 21 or 25, which return
		// below without content handling.
		if (isMinerSince("8.0.3")) //$NON-NLS-1$
		{
			if (!withLock || (ffsResponse.getReturnCode() == 0) || (ffsResponse.getReason() != 20 && ffsResponse.getReason() != 21 && ffsResponse.getReason() != 25))
			{
				synchronized(getDataStore()) {
					this.unzip(start, length, null);
				}
			}
		}
		//
		// check if the download with lock failed
		//
		if(withLock && ffsResponse.getReturnCode() !=0)
		{
			// check for a temporary lock
			if(ffsResponse.getReason()==20)
			{
				// lock was granted by temporary ENQ
				lock = lockStatus.lockObtained;
				allocated = true;
				return file;
			}
			else if(ffsResponse.getReason()==21)
			{
				// lock was rejected by temporary ENQ
				lock = lockStatus.lockRejected;
				return file;
			}
			else if(ffsResponse.getReason()==25)
			{
				// Reason 25 also returns the file as it is, without applying attributes or
				// recording properties.
				return file;
			}
		}
		// Reason 99 first releases any lock, ignoring failures of that attempt, and then reports
		// the memory shortage.
		if(ffsResponse.getReturnCode() !=0 && ffsResponse.getReason()==99)
		{
			try
			{
				unlock(new NullProgressMonitor());
			}
			catch (Throwable t){}
			throw new RemoteFileException(NLS.bind(MVSUtilResources.MVSResourceImpl_error_RSE_REASON_MEMORY_SHORTAGE,getName()));
		}
		// The stored subsystem id is cleared here and written again in the properties block below
		// once the download has been applied.
		if(file.exists()){
			properties.setRemoteFileSubSystem(""); //$NON-NLS-1$
		}

		// Attributes come from the data element source when present, otherwise from the response
		// results.
		String attr = null;
		if ( dataElement != null )
			attr = dataElement.getSource();

		if ( attr == null || attr.length()==0 )
			attr = (String)ffsResponse.getResults();
		if (attr != null && attr.length() > 0) {
			FFSDirElement dirElement = FFSAttributeParser.parse(attr);
			// For browse, the size stays the size of the host data set.
			if (offset < 0)
			{
				setSize(new Integer(dirElement.getFileSize()));
				setLineCount(dirElement.getLineCount());
				setRetrievedAttributes(dirElement.getRetrievedAttributes());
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
			// Length 0 marks a whole-file read, which records the record count; a partial read
			// stores the resume token and offset instead, and a non-zero token means more data
			// follows at start + length.
			if (length == 0)
			{
				setRecordCount(dirElement.getRecordCount());
			}
			else
			{
				setResumeToken(dirElement.getResumeToken());
				setResumeOffset(dirElement.getResumeOffset());
				if (resumeToken != 0)
				{
					resumePosition = start + length;
				}
			}

			// For a lock-and-download, reason 2106 records a rejection; data with bad hex
			// characters is not kept locked; otherwise the lock is recorded as obtained, owned and
			// allocated, and lock() later takes it over.
			if(withLock) {
				if (ffsResponse.getReturnCode() != 0 && ffsResponse.getReason()==2106)
				{
					lock = lockStatus.lockRejected;
				}
				else if((isBadHex()))
				{
					lockOwned = false;
				}
				else
				{
					lock = lockStatus.lockObtained;
					lockOwned = true;
					allocated = true;
				}
			}
		}
		}
		finally {
			// The rule is released before refreshLocal and setCharset, which take their own
			// scheduling rules that cannot be nested inside the file's modify rule.
			Job.getJobManager().endRule(fileRule);
		}

		// Makes the workspace see the downloaded bytes and tags the file with the Java encoding
		// matching the local code page.
		try {
			IProgressMonitor cpMonitor = new NullProgressMonitor();
			file.refreshLocal(IResource.DEPTH_ZERO, cpMonitor);
			file.setCharset(CodepageUtil.getTextFileEncoding(getLocalCp()), cpMonitor);
		} catch (CoreException e) {
			// A refresh failure is only printed; the download still counts as done.
			e.printStackTrace();
		}

		// The rule is taken again to modify contents and properties.
		Job.getJobManager().beginRule(fileRule,pm);

		try {
			//
			// Does this file need BiDi markers in it?
			//
			if (!isBinary() && isMinerSince("7.0") && _bidiHandler != null && //$NON-NLS-1$
					 _bidiHandler.isSmartLogicalCondition(getBidiOptions(), true))
			{
				// Only text files on miners 7.0 or later whose BiDi options meet the smart-logical
				// condition get markers.
				insertMarkers(file);
			}

		// Records what this download used, so the next getFile or isDownloadNeeded can compare:
		// transfer mode and code pages, remote and local timestamps, record-length mode, subsystem
		// and full name.
		if(properties != null){
			properties.setMVSResource(this);
			setMappingProperties(properties, mapping);
			// getLastModified throws UnsupportedOperationException in this class, so any resource
			// reaching this line needs a version that returns the host time.
			properties.setRemoteFileTimeStamp(getLastModified());
			properties.setDownloadFileTimeStamp(file.getLocation().toFile().lastModified());
			properties.setWithRelen(withReclen);
			IMVSFileSystem system = getMVSFileSystem();
			ISubSystem subsystem = system.getSubSystem();
			ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
			String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);
			properties.setRemoteFileSubSystem(subSystemId);
			properties.setFullPath(getFullName());

			// The smart-logical marker on the file is set or removed to match the current options.
			if ((_bidiHandler != null) && _bidiHandler.isSmartLogicalCondition(getBidiOptions()))
			{
				_bidiHandler.setSmartLogical(file);
			}
			else if (_bidiHandler != null)
			{
				_bidiHandler.removeSmartLogical(file);
			}

			Object originalEditObject = properties.getRemoteEditObject();
			if (editObject != null && (originalEditObject == null || isStaleResource(originalEditObject))) {
				properties.setRemoteEditObject(editObject);
			}
			// Marks the cache valid, publishes event 61 and flags the resource as downloaded.
			setCacheValid(true);
			getResourcePublisher().publish(new ResourceSubscriptionEvent(
					61, this, null, null));
			isDownloaded = true;
		}
		}
		finally {
			Job.getJobManager().endRule(fileRule);
		}
		return file;
	}

	/**
	 * Looks for "<target>.zip" next to the local file and extracts its first entry into the same
	 * folder. With zippedExtension, the target takes that extension in place of the resource's:
	 * for a local file "A.cbl" and extension "tmp" the zip is "A.tmp.zip", and after extraction
	 * "A.tmp" is renamed onto "A.cbl".
	 */
	private void unzip(int start, int length, String zippedExtension){
		IFile file = getLocalResource(start, length);
		String path = ""; //$NON-NLS-1$
		IPath zippedFilePath = null;

		if(zippedExtension != null){
			IPath location = file.getLocation();
			if (getExtension() != null && !getExtension().equals("")) //$NON-NLS-1$
				location = location.removeFileExtension();
			zippedFilePath  = location.addFileExtension(zippedExtension);
			path = zippedFilePath.makeAbsolute().toOSString();
		}
		else{
			path = file.getLocation().makeAbsolute().toOSString();
		}
		File tgtFile = new File( path );

		path = new StringBuilder(String.valueOf(path)).append(".zip").toString(); //$NON-NLS-1$
		File zipFile = new File(path);

		// A present target without a zip means there is nothing to unpack; a missing zip with a
		// missing target makes the stream open fail, which is logged below.
		if (tgtFile.exists() && !zipFile.exists()) return;
		try
		{
			// The zip is read through a 32 KB copy buffer and only its first entry is used.
			ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
			ZipEntry entry = zipInput.getNextEntry();

			// only the first entry is extracted
			if (entry != null)
			{
				path = new StringBuilder(String.valueOf(zipFile.getParentFile().getPath())).append(File.separator).append(entry.getName()).toString();
				File entryFile = new File(path);
				// An entry name such as "../x" that resolves outside the zip's folder is rejected
				// with an IOException, which the catch below logs.
				if (!isInsideFolder(zipFile.getParentFile(), entryFile))
				{
					zipInput.close();
					throw new IOException("Zip entry " + entry.getName() + " is outside of folder " + zipFile.getParentFile().getPath()); //$NON-NLS-1$ //$NON-NLS-2$
				}
				// A folder in the way is renamed to the first free name among ".backup",
				// ".backup1", ".backup2" and so on, so the entry can be written as a file.
				if (entryFile.isDirectory())
				{
					LogUtil.log(IStatus.WARNING, "AbstractMVSResource#unzip: Unexpected issue - target " + path + " is a folder!  Moving to " + path + ".backup", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					File bkup = new File(path + ".backup"); //$NON-NLS-1$

					int i=0;
					while (bkup.exists()) {
						i++;
						bkup = new File(path + ".backup" + i); //$NON-NLS-1$
					}

					entryFile.renameTo(bkup);
					entryFile = new File(path);
				}
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(entryFile));
				byte[] data = new byte[32768];
				int bytesRead = zipInput.read(data);
				while (bytesRead != -1)
				{
					out.write(data, 0, bytesRead);
					bytesRead = zipInput.read(data);
				}
				zipInput.closeEntry();
				out.close();
			}

			zipInput.close();

			// The zip is deleted after extraction, so the next call returns early when the target
			// exists.
			if(zipFile.exists())
				zipFile.delete();

			// Only applies when an alternate extension was used and its file was extracted.
			if (zippedFilePath != null && zippedFilePath.toFile().exists())
			{
				zippedFilePath.toFile().renameTo(file.getLocation().toFile());
			}
		}
		catch (Exception e)
		{
			// Every failure is logged and swallowed, so callers go on with whatever local file
			// exists.
			LogUtil.log(IStatus.ERROR, "AbstractMVSResource#unzip: " + e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Compares canonical paths so ".." and links are resolved first.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		// The trailing separator keeps a sibling such as "/a/bc" from counting as inside "/a/b".
		if (!folderPath.endsWith(File.separator))
			folderPath = folderPath + File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}

	private void setResumeToken(int token) {
		resumeToken = token;
	}

	private void setResumeOffset(int offset) {
		resumeOffset = offset;
	}

	/**
	 * Argument layout: [0] local path (with a lock also the request type and "date;badHex"), [1]
	 * transfer mode and code pages, [2] flags, not symbol and buffer size, then six BiDi entries
	 * when BiDi applies, and last the resume token, offset and length. Without BiDi there are 4
	 * entries and the last sits at index 3; with BiDi there are 10 and it sits at index 9.
	 */
	protected FFSResponse issueDownloadCommand(boolean withLock, String requestType, String lastModifiedDate, int token,
			int offset, int start, int length, boolean withReclen, boolean binaryBrowse, IMVSFileMapping mapping, IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException{


		IFile file = getLocalResource(start, length);
		String bufferSize = Integer.toString(getMVSFileSystem().getDownloadBufferSize());
		DataElement[] args;
		int nargs = 3;
		IMVSObject subject = getMVSObjectForCommandSubject();

		String argFlag;
		// BiDi arguments are sent only when a handler exists, BiDi is enabled and options are set.
		if (_bidiHandler != null && _bidiHandler.isBidiEnabled() && getBidiOptions() != null)
		{
			argFlag = "BIDI"; //$NON-NLS-1$

			IBidiOptions bo = getBidiOptions();
			args = new DataElement[nargs+6+1];
			args[nargs] = RSEClient.argument(subject,""); //$NON-NLS-1$
			args[nargs+1] = RSEClient.argument(subject,""); //$NON-NLS-1$
			args[nargs+2] = RSEClient.argument(subject,""); //$NON-NLS-1$
			args[nargs+3] = RSEClient.argument(subject,""); //$NON-NLS-1$
			args[nargs+4] = RSEClient.argument(subject,""); //$NON-NLS-1$
			args[nargs+5] = RSEClient.argument(subject,""); //$NON-NLS-1$

			if (_bidiHandler != null)
			{
				// Downloads send the destination options in the first pair and the source options
				// in the second; setMVSByteStreamHandler uses the reverse order for uploads.
				_bidiHandler.setFlagArguments(args[nargs], args[nargs+1], bo.getDestinationOptions());
				_bidiHandler.setFlagArguments(args[nargs+2], args[nargs+3], bo.getSourceOptions());
				_bidiHandler.setConversionArguments(args[nargs+4], args[nargs+5], bo.getConversionOptions());
				nargs = nargs+6;
			}
		}
		else
		{
			args = new DataElement[nargs+1];
			argFlag = ""; //$NON-NLS-1$
		}

		// Flags are appended to "BIDI" or "": "-C" for compressed transfer on 8.0.3 miners, "-L"
		// for record lengths and "-R" for binary browse, so a BiDi download with record lengths
		// sends "BIDI-C-L".
		if (isMinerSince("8.0.3")) //$NON-NLS-1$
		{
			argFlag = argFlag + "-C"; //$NON-NLS-1$
		}
		if (withReclen && isMinerSince("8.0.3")) //$NON-NLS-1$
		{
			argFlag = argFlag + "-L"; //$NON-NLS-1$
		}
		if (binaryBrowse && isMinerSince("8.0.3")) //$NON-NLS-1$
		{
			argFlag = argFlag + "-R"; //$NON-NLS-1$
		}

		String path = file.getLocation().makeAbsolute().toOSString();
		// A lock-and-download adds the request type and a "date;badHex" value such as "*;false".
		if(withLock)
		{
			args[0] = RSEClient.argument(subject, requestType, path, new StringBuilder(String.valueOf(lastModifiedDate)).append(";").append(isBadHex()).toString()); //$NON-NLS-1$
		}
		else
		{
			args[0] = RSEClient.argument(subject, path);
		}
		setLineSeparator(args[0]);
		// Specific mapping has been passed?
		if (mapping != null)
		{
			// A mapping passed by the caller overrides this resource's own transfer settings.
			args[1] = RSEClient.argument(subject, mapping.getTransferMode2().toString(), mapping.getHostCodePage(), mapping.getLocalCodePage());
			args[2] = RSEClient.argument(subject, argFlag, mapping.getPLILogicalNotSymbol(), bufferSize);
		}
		else
		{
			// else use generic settings
			args[1] = RSEClient.argument(subject, getTransfer(), getHostCp(), getLocalCp());
			args[2] = RSEClient.argument(subject, argFlag, getNotSymbol(), bufferSize);
		}
		// The resume token, offset and length always take the last slot.
		args[nargs] = RSEClient.argument(subject, Integer.toString(token), Integer.toString(offset), Integer.toString(length));

		FFSResponse response = null;
		try{
			// C_LOCK_AND_DOWNLOAD or C_DOWNLOAD_FILE, run with a 3600 timeout value.
			response =  RSEClient.command(subject, withLock ? "C_LOCK_AND_DOWNLOAD" : "C_DOWNLOAD_FILE", args, //$NON-NLS-1$ //$NON-NLS-2$
				3600, monitor);
			// In spirit mode the attributes are read from the stub's source into the response
			// before finally deletes the stub.
			if (response.isSuccess() && useSpirit) {
				DataElement cmdDE = subject.getDataElement();
				response.setResults(cmdDE.getSource());
			}
		return response;
		}
		finally {
			if(useSpirit) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}
	/**
	 * Sends the local line separator followed by ";" as the argument's buffer, for example "\r\n;"
	 * on Windows.
	 */
	protected void setLineSeparator(DataElement arg){
		StringBuffer sb = new StringBuffer();
		sb.append(System.getProperty("line.separator")); //$NON-NLS-1$
		sb.append(";"); //$NON-NLS-1$
		arg.setBuffer(sb);
	}
	/**
	 * Convenience form without binary browse or a passed mapping.
	 */
	public IFile getFileWithLock(IProgressMonitor monitor, Object editObject) throws InterruptedException, RemoteFileException {
		return getFileWithLock(monitor, editObject, false, null);
	}
	public IFile getFileWithLock(IProgressMonitor monitor, Object editObject, boolean binaryBrowse, IMVSFileMapping mapping) throws InterruptedException, RemoteFileException {

		// When a lock is already pending or registered, a plain forced download is done; otherwise
		// a forced lock-and-download.
		if (lock == lockStatus.lockObtained || getLockOwner() != null)
			return getFile(monitor, editObject, true, false, -1, 0, false, binaryBrowse, mapping, false);
		else
			return getFile(monitor, editObject, true, true, -1, 0, false, binaryBrowse, mapping, false);
	}


	public void initFile(String attribute){
		initFile(attribute, false, null);
	}

	/**
	 * Fills the model and the local cache properties from an attribute string obtained elsewhere,
	 * without sending a download command, and optionally unpacks a zip left next to the local
	 * file. The data store's attribute 7 is set to the local file's parent folder.
	 */
	public void initFile(String attribute, boolean doUnzip, String zippedExtension){
		IFile file = getLocalResource();
		PBSystemIFileProperties properties = null;
		ISchedulingRule fileRule = (file.getWorkspace().getRuleFactory()).modifyRule(file);
		(file.getWorkspace().getRuleFactory()).modifyRule(file.getParent());
		IProgressMonitor pm = new NullProgressMonitor();
		Job.getJobManager().beginRule(fileRule,pm);
		try{
			DataStore dataStore = getDataStore();

			String parentPath = file.getParent().getLocation().makeAbsolute().toOSString();
			dataStore.getAttribute(7);
			dataStore.setAttribute(7, parentPath);

			// The attribute string must not be null; an empty one skips all parsing and keeps the
			// cached values.
			if (attribute.length()>0){
				FFSDirElement dirElement = FFSAttributeParser.parse(attribute);
				setSize(new Integer(dirElement.getFileSize()));
				setLineCount(dirElement.getLineCount());
				setRetrievedAttributes(dirElement.getRetrievedAttributes());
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

			// The subsystem id is reset here and written again in the properties block at the end.
			properties = new PBSystemIFileProperties(file);
			properties.setRemoteFileSubSystem(""); //$NON-NLS-1$
			// Unpacking is done only when asked and on 8.0.3 miners, under the data store's
			// monitor as in getFile.
			if (doUnzip && isMinerSince("8.0.3")) //$NON-NLS-1$
			{
				synchronized(dataStore) {
					this.unzip(0, 0, zippedExtension);
				}
			}
		}finally {
			Job.getJobManager().endRule(fileRule);
		}
		// Runs outside the rule, as in getFile, and sets the charset only when the file exists.
		try {
			file.refreshLocal(IResource.DEPTH_ZERO, null);
			boolean exists = file.exists();
			if (exists)
				file.setCharset(CodepageUtil.getTextFileEncoding(getLocalCp()), new NullProgressMonitor());
		} catch (CoreException e) {
			e.printStackTrace();
		}

		if(properties != null){
			Job.getJobManager().beginRule(fileRule,pm);
			IMVSFileMapping downloadingMapping = null;
			try {
				// Keeps the mapping stored with an earlier download and falls back to the current
				// effective mapping when none was stored.
				Serializable serializedMapping = properties.getDownloadingFileMapping();

				if (serializedMapping == null)
					serializedMapping = getMVSFileMapping();

				if (serializedMapping instanceof IMVSFileMapping)
					downloadingMapping = (IMVSFileMapping)serializedMapping;

				properties.setMVSResource(this);
				setMappingProperties(properties, downloadingMapping);
				properties.setRemoteFileTimeStamp(getLastModified());
				properties.setDownloadFileTimeStamp(file.getLocation().toFile().lastModified());
				IMVSFileSystem system = getMVSFileSystem();
				ISubSystem subsystem = system.getSubSystem();
				ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
				String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);
				properties.setRemoteFileSubSystem(subSystemId);
				properties.setRemoteFilePath(getFullName());
				properties.setFullPath(getFullName());
				setCacheValid(true);
			}
			finally {
				Job.getJobManager().endRule(fileRule);
			}
		}
	}

	/**
	 * Rewrites the file contents through a smart logical BiDi transform of the file's language.
	 */
	private void insertMarkers(IFile file) {
		// The language comes from the workspace mapping of the file's extension, overridden by the
		// mapping's language when the handler accepts it for this extension; without a language or
		// a BiDi processor the file is left unchanged.
		String language = LanguageManagerFactory.getSingleton().getExtensionLanguage(file);
		String langOver = getLanguageForExtension();
		if (langOver != null && _bidiHandler != null && _bidiHandler.checkLanguageForExtension(langOver, getExtension()))
			language = langOver;
		if (language == null)
			return;
		IBidiProcessor bidiProcessor = BidiProcessorManager.getInstance().getBidiProcessor(language);
		if (bidiProcessor == null)
			return;
		BidiSmartLogicalTransform transform = new BidiSmartLogicalTransform();
		bidiProcessor.initBidiSmartLogicalTransform(transform);
		// Output ordering for the smart logical transform is set to 'L'.
		transform.setOrdering('L');
		String encoding = getLocalCp();
		try {
			InputStream inputStream = file.getContents();
			InputStreamReader reader = new InputStreamReader(inputStream, encoding);
			BufferedReader bufReader = new BufferedReader(reader);
			StringBuffer outBuf = new StringBuffer();
			StringBuffer transBuf = new StringBuffer();
			// Each run of characters between CR or LF is transformed on its own and the break
			// characters are copied unchanged, so "ab\r\ncd" becomes transform("ab"), CR, LF,
			// transform("cd").
			while (bufReader.ready()) {
				int ch = bufReader.read();
				if (ch == -1)
					break;
				if (ch != '\n' && ch != '\r') {
					transBuf.append((char) ch);
					continue;
				}
				// transform each line separately, keeping the line breaks
				if (transBuf.length() > 0) {
					String line = transBuf.toString();
					line = transform.transform(line);
					outBuf.append(line);
					transBuf.setLength(0);
				}
				outBuf.append((char) ch);
			}
			// A last line without a line break is transformed too.
			if (transBuf.length() > 0) {
				String line = transBuf.toString();
				line = transform.transform(line);
				outBuf.append(line);
				transBuf.setLength(0);
			}
			bufReader.close();
			// Contents are written back in the same local code page used to read them; failures
			// are logged and leave the file as it was.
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
	 * A host code page that needs a newer miner than the connected one is logged and rejected with
	 * message 2104, naming that code page.
	 */
	public void checkHostCp() throws RemoteFileException {
		if (!isHostCpSupported()) {
			FFSResponse ffsResponse = new FFSResponse(2104, 0, getHostCp(), null);
			zOSPlugin.logError(ffsResponse.getMessageString());
			throw new RemoteFileException(ffsResponse.getMessageString());
		}
	}

	/**
	 * A code page with no minimum miner level is always supported.
	 */
	private boolean isHostCpSupported() {
		String since = CodepageUtil.getSince(getHostCp());
		if (since == null)
			return true;
		return isMinerSince(since);
	}

	public IFile getFile(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return getFile(monitor, null);
	}

	private void setMappingProperties(PBSystemIFileProperties properties) {
		setMappingProperties(properties, null);
	}

	/**
	 * Records in the cache properties the binary flag and both code pages that a download used,
	 * taken from the passed mapping or, without one, from this resource; a passed mapping
	 * different from the stored one is also stored as the downloading mapping.
	 */
	private void setMappingProperties(PBSystemIFileProperties properties, IMVSFileMapping mapping) {
		boolean isBinary = false;
		String hostCp = ""; //$NON-NLS-1$
		String localCp = ""; //$NON-NLS-1$
		if (mapping != null) {
			isBinary = mapping.getTransferMode2().equals(IMVSFileMapping.TransferMode.BINARY);
			hostCp = mapping.getHostCodePage();
			localCp = mapping.getLocalCodePage();
			Serializable downloadingMapping = properties.getDownloadingFileMapping();
			if (mapping instanceof IMVSFileMapping && !mapping.equals(downloadingMapping)) {
				mapping.setBidiOptionsSpec(mapping.getBidiOptionsSpec());
				properties.setDownloadingFileMapping(mapping);
			} else if (mapping == null && downloadingMapping != null) {
				properties.setDownloadingFileMapping(mapping);
			}
		} else {
			isBinary = isBinary();
			hostCp = getHostCp();
			localCp = getLocalCp();
		}
		// Null code pages are stored as "" so that isMappingUnchanged compares plain strings.
		if (hostCp == null)
			hostCp = ""; //$NON-NLS-1$
		if (localCp == null)
			localCp = ""; //$NON-NLS-1$
		properties.setUsedBinaryTransfer(isBinary);
		properties.setEncoding(hostCp);
		properties.setLocalEncoding(localCp);
	}

	/**
	 * Uses the same sources and null handling as setMappingProperties, so a download stored with
	 * binary false and host and local code pages X and Y matches only a mapping that gives exactly
	 * false, X and Y again.
	 */
	private boolean isMappingUnchanged(PBSystemIFileProperties properties, IMVSFileMapping mapping) {
		boolean isBinary = false;
		String hostCp = ""; //$NON-NLS-1$
		String localCp = ""; //$NON-NLS-1$
		if (mapping != null) {
			isBinary = mapping.getTransferMode2().equals(IMVSFileMapping.TransferMode.BINARY);
			hostCp = mapping.getHostCodePage();
			localCp = mapping.getLocalCodePage();
		} else {
			isBinary = isBinary();
			hostCp = getHostCp();
			localCp = getLocalCp();
		}
		if (hostCp == null)
			hostCp = ""; //$NON-NLS-1$
		if (localCp == null)
			localCp = ""; //$NON-NLS-1$
		if (isBinary == properties.getUsedBinaryTransfer() && hostCp.equals(properties.getEncoding())
				&& localCp.equals(properties.getLocalEncoding()))
			return true;
		return false;
	}

	/**
	 * Clears every derived field, including the extension, so the next getter recomputes them from
	 * the mappings; event 50 is published afterwards.
	 */
	public void clearMappingProperties() {
		setLanguageForExtension(null);
		setTransfer(null);
		setHostCp(null);
		setLocalCp(null);
		setExtension(null);
		getResourcePublisher().publish(new ResourceSubscriptionEvent(50, this, null, null));
	}

	/**
	 * Returns cached attribute values for the property sheet. While a host fetch is scheduled or
	 * running it returns a pending message, or "" / 0 / Date(0) when formatted is false, and the
	 * listener is told when the value arrives. Any exception is logged and yields null.
	 */
	public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object source, boolean formatted) {
		try {
			// A key marked unavailable after a failed fetch returns the temporary-unavailable
			// message once; the mark is removed, so the next request tries again.
			if (unavailables.remove(key))
				return MVSUtilResources.PROPERTY_TEMPORARY_UNAVAILABLE_MSG;
			// Resources that support line counts show a line count in place of the byte size.
			if (key.equals("id_size") && supportsLineCount()) //$NON-NLS-1$
				key = "id_linecount"; //$NON-NLS-1$
			if (key.equals("id_size")) { //$NON-NLS-1$
				if (!canGetAttribute()) {
					if (!formatted)
						return new Integer(0);
					return ""; //$NON-NLS-1$
				}
				// When stale, a fetch is scheduled but an older value, if any, is still returned
				// meanwhile; the pending message appears only when no value is known yet.
				if (isStale()) {
					schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
					if (getSize() == null)
						return MVSUtilResources.PROPERTY_PENDING_MSG;
				} else if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING && getSize() == null) { //$NON-NLS-1$
					return MVSUtilResources.PROPERTY_PENDING_MSG;
				}
				if (getSize() == null) {
					if (!formatted)
						return new Integer(0);
					return ""; //$NON-NLS-1$
				}
				// Formatted sizes use getFormattedFileSize, for example "1,234  KB".
				if (formatted) {
					String formattedSize = getFormattedFileSize(getSize());
					return formattedSize;
				}
				return getSize();
			}
			if (key.equals("id_linecount")) { //$NON-NLS-1$
				if (!canGetAttribute())
					return ""; //$NON-NLS-1$
				if (isStale()) {
					schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
					if (getLineCount() == null)
						return MVSUtilResources.PROPERTY_PENDING_MSG;
				} else if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING && getLineCount() == null) { //$NON-NLS-1$
					return MVSUtilResources.PROPERTY_PENDING_MSG;
				}
				if (getLineCount() == null)
					return ""; //$NON-NLS-1$
				if (formatted)
					return getLineCount() + " " + ZOSResourcesResources.LineCount_Property_Lines; //$NON-NLS-1$
				return getLineCount();
			}
			if (key.equals("id_last")) { //$NON-NLS-1$
				if (!canGetAttribute()) {
					if (!formatted)
						return new Date(0L);
					return ""; //$NON-NLS-1$
				}
				if (isStale()) {
					schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
					if (getModifiedDate() == null) {
						if (formatted)
							return MVSUtilResources.PROPERTY_PENDING_MSG;
						return new Date(0L);
					}
				} else if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING && getModifiedDate() == null) { //$NON-NLS-1$
					if (formatted)
						return MVSUtilResources.PROPERTY_PENDING_MSG;
					return new Date(0L);
				}
				if (getModifiedDate() == null) {
					if (formatted)
						return ""; //$NON-NLS-1$
					return new Date(0L);
				}
				// The Calendar is returned as a Date.
				return getModifiedDate().getTime();
			}
			if (key.equals("id_create")) { //$NON-NLS-1$
				if (!canGetAttribute()) {
					if (!formatted)
						return new Date(0L);
					return ""; //$NON-NLS-1$
				}
				if (isStale()) {
					schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
					if (getCreationDate() == null) {
						if (formatted)
							return MVSUtilResources.PROPERTY_PENDING_MSG;
						return new Date(0L);
					}
				} else if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING && getCreationDate() == null) { //$NON-NLS-1$
					if (formatted)
						return MVSUtilResources.PROPERTY_PENDING_MSG;
					return new Date(0L);
				}
				if (getCreationDate() == null) {
					if (formatted)
						return ""; //$NON-NLS-1$
					return new Date(0L);
				}
				return getCreationDate().getTime();
			}
			if (key.equals("id_userid")) { //$NON-NLS-1$
				if (!canGetAttribute())
					return ""; //$NON-NLS-1$
				if (isStale()) {
					schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
					if (getUserId() == null) {
						if (formatted)
							return MVSUtilResources.PROPERTY_PENDING_MSG;
						return null;
					}
				} else if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING && getUserId() == null) { //$NON-NLS-1$
					if (formatted)
						return MVSUtilResources.PROPERTY_PENDING_MSG;
					return null;
				}
				if (getUserId() == null)
					return ""; //$NON-NLS-1$
				return getUserId();
			}
			if (key.equals("id_lockowner")) { //$NON-NLS-1$
				if (!canGetAttribute())
					return ""; //$NON-NLS-1$
				// Unlike the other keys, the lock owner is never shown from an older value while a
				// fetch is due or running.
				if (isStale()) {
					schedule("C_GET_ATTRIBUTE", listener, source); //$NON-NLS-1$
					if (formatted)
						return MVSUtilResources.PROPERTY_PENDING_MSG;
					return ""; //$NON-NLS-1$
				}
				if (getCommandState("C_GET_ATTRIBUTE") == CMDSTATE_EXECUTING) { //$NON-NLS-1$
					if (formatted)
						return MVSUtilResources.PROPERTY_PENDING_MSG;
					return ""; //$NON-NLS-1$
				}
				String prop = getLockOwnerProperty();
				if (prop == null)
					return ""; //$NON-NLS-1$
				return prop;
			}
			// The remaining keys describe the containing data set; without one the result is null.
			IDataSet ds = getDataSet();
			if (ds == null)
				return null;
			// Migrated and offline data sets show the unavailable message for every data set key.
			if (!(ds instanceof IMigratedDataSet) && !(ds instanceof IOfflineDataSet)) {
				Object value = null;
				if (key.equals("id_volume")) { //$NON-NLS-1$
					value = ds.getVolume();
					if (!formatted && value == null)
						return ""; //$NON-NLS-1$
				} else if (key.equals("id_recfm")) { //$NON-NLS-1$
					// A missing record format triggers a synchronous, forced attribute query on
					// this thread; a failure yields null.
					String recfm = ds.getRecfm(false);
					value = recfm;
					if (recfm == null) {
						try {
							setFileProperties(true, null);
							return ds.getRecfm(false);
						} catch (Throwable e) {
							value = null;
						}
					}
				} else if (key.equals("id_lrecl")) { //$NON-NLS-1$
					// A missing LRECL also triggers a synchronous query; a non-numeric LRECL is
					// shown as 0.
					try {
						String lrecl = ds.getLrecl();
						if (lrecl == null) {
							setFileProperties(true, null);
							return Integer.valueOf(ds.getLrecl());
						}
						value = Integer.valueOf(lrecl);
					} catch (NumberFormatException e) {
						value = new Integer(0);
					} catch (Throwable e) {
						value = null;
					}
				} else if (key.equals("id_dsorg")) { //$NON-NLS-1$
					value = ds.getDsorg();
				} else if (key.equals("id_blksize")) { //$NON-NLS-1$
					try {
						value = Integer.valueOf(ds.getBlksize());
					} catch (NumberFormatException e) {
						value = new Integer(0);
					}
				} else if (key.equals("id_primary")) { //$NON-NLS-1$
					try {
						String str = ds.getPrimary();
						if (str != null)
							value = Integer.valueOf(str);
						else
							value = new Integer(0);
					} catch (NumberFormatException e) {
						value = new Integer(0);
					}
				} else if (key.equals("id_secondary")) { //$NON-NLS-1$
					try {
						String str = ds.getSecondary();
						if (str != null)
							value = Integer.valueOf(str);
						else
							value = new Integer(0);
					} catch (NumberFormatException e) {
						value = new Integer(0);
					}
				} else if (key.equals("id_spaceunits")) { //$NON-NLS-1$
					value = ds.getSpaceUnits();
				} else if (key.equals("id_extents")) { //$NON-NLS-1$
					// Extents that are not a number are shown as their text.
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
				} else if (key.equals("id_allocatedblocks")) { //$NON-NLS-1$
					// Block counts exist only for partitioned data sets; others return -1 when
					// unformatted. "NO_LIM" is shown as "NO LIMIT".
					if (ds instanceof PartitionedDataSet) {
						value = ds.getAllocatedBlocks();
						if (value != null && value.equals("NO_LIM")) { //$NON-NLS-1$
							value = "NO LIMIT"; //$NON-NLS-1$
						} else if (!formatted && value != null) {
							try {
								value = Integer.valueOf((String) value);
							} catch (Exception e) {
							}
						}
					} else if (!formatted) {
						return -1;
					}
				} else if (key.equals("id_usedblocks")) { //$NON-NLS-1$
					if (ds instanceof PartitionedDataSet) {
						value = ds.getUsedBlocks();
						if (!formatted && value != null && !value.equals("N/A")) { //$NON-NLS-1$
							try {
								value = Integer.valueOf((String) value);
							} catch (Exception e) {
							}
						}
					} else if (!formatted) {
						return -1;
					}
				} else if (key.equals("id_usedpages")) { //$NON-NLS-1$
					if (ds instanceof PartitionedDataSet) {
						String type = ds.getDsnType();
						// Used pages apply only to data sets of type "LIBRARYv2"; any other type
						// returns "N/A".
						if (type == null || !type.equals("LIBRARYv2")) //$NON-NLS-1$
							return "N/A"; //$NON-NLS-1$
						value = ds.getUsedPages();
						if (!formatted && value != null && !value.equals("N/A")) { //$NON-NLS-1$
							try {
								value = Integer.valueOf((String) value);
							} catch (Exception e) {
							}
						}
					} else if (!formatted) {
						return -1;
					}
				} else if (key.equals("id_useofmaximum")) { //$NON-NLS-1$
					if (ds instanceof PartitionedDataSet) {
						value = ds.getUsedPercent();
						// Without a reported percentage it is computed from the block counts: 50
						// used of 200 allocated gives 100*50/200 = 25, shown as "25%" when
						// formatted and 25 otherwise.
						if (value == null || value.equals("Unavailable")) { //$NON-NLS-1$
							// compute the percentage from the block counts
							try {
								String alloc = ds.getAllocatedBlocks();
								String used = ds.getUsedBlocks();
								if (alloc != null && used != null) {
									int totalblocks = Integer.parseInt(alloc);
									int usedblocks = Integer.parseInt(used);
									double percentUsed = Math.ceil(100 * usedblocks / totalblocks);
									value = "" + (int) percentUsed; //$NON-NLS-1$
								}
							} catch (NumberFormatException e) {
								if (formatted)
									return "Unavailable"; //$NON-NLS-1$
								return -1;
							} catch (Exception e) {
							}
						}
						if (value != null) {
							if (!formatted)
								return Integer.valueOf((String) value);
							value = value + "%"; //$NON-NLS-1$
						}
					} else if (!formatted) {
						return -1;
					}
				}
				// Any known value except extents is returned at once; extents always goes on to
				// the refresh check below.
				if (value != null && !key.equals("id_extents")) //$NON-NLS-1$
					return value;
				// This key always yields null.
				if (key.equals("id_overrideSet")) //$NON-NLS-1$
					return null;
				// Within 15 seconds of the last list request scheduled from this object, the value
				// is returned without scheduling another: a request at t=0 blocks a new one until
				// t=15000.
				if (new Date().getTime() - updatedTime < 15000L)
					return value;
				// The listing is scheduled on the data set object itself, which must be an
				// AbstractMVSResource, and only while it is stale and its listing has not already
				// completed.
				if (((AbstractMVSResource) ds).isStale()
						&& ((AbstractMVSResource) ds).getCommandState("C_LIST_DATASET") != CMDSTATE_EXECUTED) { //$NON-NLS-1$
					((AbstractMVSResource) ds).schedule("C_LIST_DATASET", listener, source); //$NON-NLS-1$
					updatedTime = new Date().getTime();
					if (value == null)
						return MVSUtilResources.PROPERTY_PENDING_MSG;
				}
				// A formatted view shows "" instead of null.
				if (value == null && formatted)
					return ""; //$NON-NLS-1$
				return value;
			}
			return unavailableMsg;
		} catch (Exception e) {
			ZosPlugin.logError(e.toString(), e);
			return null;
		}
	}

	/**
	 * Read and cleared by the next getPropertyValue for that key.
	 */
	public void markUnavailable(String propertyKey) {
		unavailables.add(propertyKey);
	}

	/**
	 * Called when a scheduled command finishes. It deletes the spirit element made for it, applies
	 * or marks the results, sets the command state and notifies the waiting listeners once.
	 */
	public void scheduledCommandCompleted(String command, DataElement status) {
		FFSResponse ffsResponse = FFSResponse.createFFSResponse(status);
		// Only commands issued in spirit mode have an entry here.
		if (!scheduledElementMap.isEmpty() && scheduledElementMap.containsKey(status)) {
			DataElement spiritedDE = scheduledElementMap.remove(status);
			if (spiritedDE != null)
				spiritedDE.getDataStore().deleteObject(spiritedDE.getParent(), spiritedDE);
		}
		// Marked fresh before the results are handled; a failed attribute query marks it stale
		// again below.
		setStale(false);
		boolean isSuccess = ffsResponse.isSuccess();
		if (!isSuccess) {
			String msg = ffsResponse.getMessageString();
			ZosPlugin.logWarning(msg);
			// A failed listing puts the unavailable message into each data set attribute so the
			// property sheet stops waiting.
			if (command.equals("C_LIST_DATASET")) { //$NON-NLS-1$
				IDataSet ds = getDataSet();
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
				canGetAttribute();
				markUnavailable("id_size"); //$NON-NLS-1$
				markUnavailable("id_linecount"); //$NON-NLS-1$
				markUnavailable("id_last"); //$NON-NLS-1$
				markUnavailable("id_create"); //$NON-NLS-1$
				markUnavailable("id_userid"); //$NON-NLS-1$
				markUnavailable("id_lockowner"); //$NON-NLS-1$
				// Staleness makes the state fall back to NOT_EXECUTED at the end, so the next
				// request schedules the query again.
				setStale(true);
			} else {
				zOSPlugin.logError("unknown command: " + command); //$NON-NLS-1$
			}
		} else {
			String attrs = (String) ffsResponse.getResults();
			// For a deleted resource both commands are marked done and their listeners are dropped
			// without being notified.
			if (isDeleted()) {
				setCommandState("C_LIST_DATASET", CMDSTATE_EXECUTED); //$NON-NLS-1$
				setCommandState("C_GET_ATTRIBUTE", CMDSTATE_EXECUTED); //$NON-NLS-1$
				getPropertiesChangeListeners("C_LIST_DATASET").clear(); //$NON-NLS-1$
				getPropertiesChangeListeners("C_GET_ATTRIBUTE").clear(); //$NON-NLS-1$
				return;
			}
			// A successful listing copies every data set attribute, plus the maxgens value for
			// partitioned data sets or the sequential type for sequential ones.
			if (command.equals("C_LIST_DATASET")) { //$NON-NLS-1$
				IDataSet ds = getDataSet();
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
				ds.setExpirationDate(dataSetAttributes.getExpirationDateProperty());
				ds.setManagementClass(dataSetAttributes.getMgmtClassProperty());
				ds.setDataClass(dataSetAttributes.getDataClassProperty());
				ds.setStorageClass(dataSetAttributes.getStorClassProperty());
				ds.setAllocatedBlocks(dataSetAttributes.getAllocatedBlocks());
				ds.setUsedBlocks(dataSetAttributes.getUsedBlocks());
				ds.setUsedPages(dataSetAttributes.getUsedPages());
				ds.setUsedPercent(dataSetAttributes.getUsedPercent());
				if (ds instanceof IPartitionedDataSet)
					((IPartitionedDataSet) ds).setMaxgens(dataSetAttributes.getMaxgens());
				else if (ds instanceof ISequentialDataSet)
					((ISequentialDataSet) ds).setSeqDSNType(dataSetAttributes.getSeqDSNType());
			} else if (command.equals("C_GET_ATTRIBUTE")) { //$NON-NLS-1$
				// A successful attribute query updates this resource's dates, size, line count,
				// user, lock owner, record count and resume data, and the data set's record
				// format, LRECL and maxgens.
				FFSDirElement dirElement = FFSAttributeParser.parse(attrs);
				setCreationDate(dirElement.getCreationDate());
				setModifiedDate(dirElement.getModifiedDate());
				setSize(dirElement.getFileSize());
				setLineCount(dirElement.getLineCount());
				setRetrievedAttributes(dirElement.getRetrievedAttributes());
				setUserId(dirElement.getUserId());
				setLockOwnerProperty(dirElement.getLockOwnerProperty());
				setRecordCount(dirElement.getRecordCount());
				setResumeToken(dirElement.getResumeToken());
				setResumeOffset(dirElement.getResumeOffset());
				IDataSet ds = getDataSet();
				if (ds != null) {
					ds.setRecfm(dirElement.getRecfm());
					ds.setLrecl(String.valueOf(dirElement.getLrecl()));
					if (ds instanceof IPartitionedDataSet)
						((IPartitionedDataSet) ds).setMaxgens("" + dirElement.getMaxgens()); //$NON-NLS-1$
				}
				// Without an active workbench window this returns here, which also skips the
				// command state update and listener notification at the end.
				IWorkbenchWindow win = ZosPlugin.getActiveWorkbenchWindow();
				if (win == null)
					return;
				// refresh every open property sheet that shows this resource
				for (IWorkbenchPage page : win.getPages()) {
					// Views that are not instantiated are skipped.
					for (IViewReference vRef : page.getViewReferences()) {
						IWorkbenchPart part = vRef.getPart(false);
						if (part == null)
							continue;
						Object sheet = part.getAdapter(IPropertySheetPage.class);
						if (sheet instanceof PropertySheetPage) {
							final PropertySheetPage propSheet = (PropertySheetPage) sheet;
							// The refresh runs later on the UI thread; it checks that the
							// workbench is not closing and the sheet's control is still alive, and
							// refreshes only a sheet whose selection maps to this resource.
							Display.getDefault().asyncExec(new Runnable() {
								public void run() {
									if (PlatformUI.getWorkbench().isClosing())
										return;
									if (propSheet != null && propSheet.getControl() != null
											&& !propSheet.getControl().isDisposed()) {
										Object data = propSheet.getControl().getData();
										// Only a sheet whose root entry is a PropertySheetEntry is
										// inspected.
										if (!(data instanceof PropertySheetEntry))
											return;
										Object[] values = ((PropertySheetEntry) data).getValues();
										for (Object value : values) {
											IMVSResource target = null;
											if (value instanceof MVSFileResource) {
												IZOSResource zRes = ((MVSFileResource) value).getZOSResource();
												if (zRes instanceof ZOSResource)
													target = ((ZOSResource) zRes).getMvsResource();
											} else {
												Object physical = Platform.getAdapterManager()
														.getAdapter(value, IPhysicalResource.class);
												if (physical instanceof ZOSResource)
													target = ((ZOSResource) physical).getMvsResource();
											}
											// Selected values are matched either through
											// MVSFileResource or through an adapter to a
											// ZOSResource, comparing by identity with this object.
											if (target == AbstractMVSResource.this) {
												propSheet.refresh();
												return;
											}
										}
									}
								}
							});
						}
					}
				}
			} else {
				zOSPlugin.logError("unknown command: " + command); //$NON-NLS-1$
			}
		}
		// A stale resource returns to NOT_EXECUTED so it can be scheduled again; otherwise the
		// command counts as done.
		if (isStale())
			setCommandState(command, CMDSTATE_NOT_EXECUTED);
		else
			setCommandState(command, CMDSTATE_EXECUTED);
		// Each waiting listener is notified once and then removed.
		getPropertiesChangeListeners(command).notifyPropertiesChanged();
	}

	/**
	 * Synchronized, so the state check and the move to EXECUTING cannot interleave between
	 * threads.
	 */
	private synchronized void schedule(String command, MVSPropertiesChangeListener listener, Object source) {
		switch (getCommandState(command)) {
		case CMDSTATE_NOT_EXECUTED:
			if (!alreadyFetching(command)) {
				setCommandState(command, CMDSTATE_EXECUTING);
				getPropertiesChangeListeners(command).add(listener, source);
				IMVSFileSystem system = getMVSFileSystem();
				// Without a file system the state stays EXECUTING with the listener registered,
				// and nothing is queued.
				if (system == null)
					return;
				CommandScheduler scheduler = system.getCommandScheduler(command);
				scheduler.put(this, command, listener, source);
			}
			break;
		// A command already in flight only collects another listener.
		case CMDSTATE_EXECUTING:
			getPropertiesChangeListeners(command).add(listener, source);
			break;
		// An executed command is not rerun here; clearResourceProperties or staleness resets the
		// state.
		default:
			return;
		}
	}

	/**
	 * Hook that lets a subclass report a fetch already under way; returning true skips scheduling.
	 */
	protected boolean alreadyFetching(String command) {
		return false;
	}

	protected boolean isCommandExecuting(String command) {
		if (getCommandState(command) == CMDSTATE_EXECUTING)
			return true;
		return false;
	}

	/**
	 * The overloads differ only in which of an input stream or an update list is given; the
	 * private putFile receives exactly one of them as non-null.
	 */
	public void putFile(InputStream inputStream, String encoding, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		putFile(null, inputStream, encoding, monitor);
	}

	public void putFile(InputStream inputStream, String encoding, boolean withReclen, IMVSFileMapping mapping,
			IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		putFile(null, inputStream, encoding, withReclen, mapping, monitor);
	}

	public void putFile(String hostCodepage, InputStream inputStream, String encoding, IProgressMonitor monitor)
			throws InterruptedException, RemoteFileException {
		putFile(hostCodepage, inputStream, null, encoding, false, null, monitor);
	}

	public void putFile(String hostCodepage, InputStream inputStream, String encoding, boolean withReclen,
			IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		putFile(hostCodepage, inputStream, null, encoding, withReclen, mapping, monitor);
	}

	public void putFile(String hostCodepage, MVSFileUpdate update, String encoding, IProgressMonitor monitor)
			throws InterruptedException, RemoteFileException {
		putFile(hostCodepage, null, update, encoding, false, null, monitor);
	}

	public void putFile(String hostCodepage, MVSFileUpdate update, String encoding, boolean withReclen,
			IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		putFile(hostCodepage, null, update, encoding, withReclen, mapping, monitor);
	}

	private void putFile(String hostCodepage, InputStream inputStream, MVSFileUpdate update, String encoding,
			boolean withReclen, IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		// Uploads on the same file system are serialized through its put lock, because the byte
		// stream handler is set and reset on the shared "mvs.node".
		Object putLock = getMVSFileSystem().getPutLock();
		synchronized (putLock) {
			synchronizedPutFile(hostCodepage, inputStream, update, encoding, withReclen, mapping, monitor);
		}
	}

	/**
	 * Order: validate, set up the host byte stream handler, send chunks keyed by the ENQ name (the
	 * first replaces, later ones append), wait for the host to confirm each chunk, reset the
	 * handler, then refresh properties and publish event 60.
	 */
	private void synchronizedPutFile(String hostCodepage, InputStream inputStream, MVSFileUpdate update,
			String encoding, boolean withReclen, IMVSFileMapping mapping, IProgressMonitor monitor)
			throws InterruptedException, RemoteFileException {
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.WRITE, this);
		// Record-length uploads are only allowed for variable-length records.
		if (!isVariableRecord() && withReclen)
			throw new UnsupportedOperationException();
		if (monitor != null)
			monitor.beginTask(FileResources.MSG_UPLOADING_PROGRESS, -1);
		checkHostCp();
		// A missing encoding, or one equal to the Java encoding of the local code page, is
		// replaced by the local code page name itself.
		if (encoding == null || encoding.length() == 0
				|| encoding.equalsIgnoreCase(CodepageUtil.getTextFileEncoding(getLocalCp())))
			encoding = getLocalCp();
		// Upload mode is "update" when an update list is given.
		FFSResponse ffsResponse = setMVSByteStreamHandler(hostCodepage, encoding, update != null, withReclen, mapping,
				monitor);
		// When handler setup fails, nothing is sent and the last line throws with that response's
		// message.
		if (ffsResponse != null && ffsResponse.isSuccess()) {
			RemoteFileException exception = null;
			// Chunk size in bytes, or in characters for the text paths.
			int bufferSize = getMVSFileSystem().getUploadBufferSize();
			int chunkCount = 0;
			try {
				SystemBasePlugin.logInfo("AbstractMVSResource: synchronizedPutFile() " + getFullName()); //$NON-NLS-1$
				MVSFileTransferStatusListener listener = null;
				String enqName = getENQName();
				DataStore dataStore = getDataStore();
				DataElement minerInfo = dataStore.findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner"); //$NON-NLS-1$
				ZosPlugin.getActiveWorkbenchShell();
				// The listener counts the host's per-chunk confirmations and records the first
				// failure; each loop stops sending once it reports a failure.
				listener = new MVSFileTransferStatusListener(enqName, dataStore, minerInfo);
				dataStore.getDomainNotifier().addDomainListener(listener);
				// the first chunk replaces the remote contents, later chunks are appended
				boolean first = true;
				// Update entries are serialized with a terminator appended and flushed whenever
				// the buffer reaches the chunk size; with 1000 and 400-byte entries, a chunk goes
				// out at 1200 bytes.
				if (update != null) {
					ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
					update.addTerminator();
					for (UpdateEntry entry : update) {
						if (listener.uploadHasFailed())
							break;
						byte[] buf = entry.toByteArray();
						byteStream.write(buf);
						if (byteStream.size() >= bufferSize) {
							byte[] buffer = byteStream.toByteArray();
							byteStream.reset();
							if (first) {
								first = false;
								dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
							} else {
								dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
							}
							chunkCount++;
						}
					}
					if (byteStream.size() > 0 && !listener.uploadHasFailed()) {
						byte[] buffer = byteStream.toByteArray();
						if (first) {
							first = false;
							dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
						} else {
							dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
						}
						chunkCount++;
					}
				} else if (!isBinary() && getBidiOptions() != null && isFixedRecord() && getRecordLength() > 0) {
					// pad each line to the record length; BiDi marks (U+200E, U+200F) do not count
					InputStreamReader reader = new InputStreamReader(inputStream, encoding);
					// Fixed-length BiDi text: each line is padded with blanks to LRECL and
					// characters past LRECL are dropped, while U+200E and U+200F are kept without
					// counting. With LRECL 5, "ab\n" becomes "ab" plus three blanks plus "\n".
					BufferedReader bufReader = new BufferedReader(reader, bufferSize);
					StringBuffer buf = new StringBuffer();
					int lrecl = getRecordLength();
					int lineLength = 0;
					while (bufReader.ready() && !listener.uploadHasFailed()) {
						int ch = bufReader.read();
						if (ch == -1)
							break;
						// For CRLF the CR pads the line and leaves the count past LRECL, so the LF
						// adds no more padding and then restarts the count.
						if (ch == '\n' || ch == '\r') {
							while (lineLength++ < lrecl)
								buf.append(' ');
							buf.append((char) ch);
							if (ch == '\n')
								lineLength = 0;
						} else if (lineLength < lrecl) {
							buf.append((char) ch);
							if (ch != 8206 && ch != 8207)
								lineLength++;
						}
						// The chunk threshold counts characters, so the encoded byte size may
						// differ.
						if (buf.length() >= bufferSize) {
							byte[] buffer = buf.toString().getBytes(encoding);
							buf.setLength(0);
							if (first) {
								first = false;
								dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
							} else {
								dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
							}
							chunkCount++;
						}
					}
					// A last line without a break is padded too; an empty remainder after a break
					// gets no padding.
					if (buf.length() > 0) {
						while (lineLength > 0 && lineLength++ < lrecl)
							buf.append(' ');
						byte[] buffer = buf.toString().getBytes(encoding);
						if (first) {
							first = false;
							dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
						} else {
							dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
						}
						chunkCount++;
					}
				} else if (!isBinary() && !isMinerSince("7.0")) { //$NON-NLS-1$
					// send only complete lines per chunk
					InputStreamReader reader = new InputStreamReader(inputStream, encoding);
					// Older miners (before 7.0) receive only whole lines per chunk: with a chunk
					// size of 8 and input "ab\ncdefg", "ab\n" is sent and "cdefg" is carried into
					// the next round.
					BufferedReader bufReader = new BufferedReader(reader, bufferSize);
					char[] cbuf = new char[bufferSize];
					CharArrayWriter leftOver = new CharArrayWriter();
					ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
					OutputStreamWriter writer = new OutputStreamWriter(byteStream, encoding);
					BufferedWriter bufWriter = new BufferedWriter(writer, bufferSize);
					while (bufReader.ready() && !listener.uploadHasFailed()) {
						int charsRead = bufReader.read(cbuf, 0, bufferSize);
						if (charsRead == -1)
							break;
						leftOver.write(cbuf, 0, charsRead);
						cbuf = leftOver.toCharArray();
						leftOver.reset();
						// The search for the last LF is limited to the first chunk-size
						// characters; with none found nothing is sent and everything is carried.
						int pos = findLastLF(cbuf, cbuf.length > bufferSize ? bufferSize : cbuf.length);
						if (pos >= 0) {
							bufWriter.write(cbuf, 0, pos + 1);
							bufWriter.flush();
							byte[] buffer = byteStream.toByteArray();
							byteStream.reset();
							if (first) {
								first = false;
								dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
							} else {
								dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
							}
							chunkCount++;
						}
						leftOver.write(cbuf, pos + 1, cbuf.length - pos - 1);
					}
					cbuf = leftOver.toCharArray();
					int length = cbuf.length;
					if (length > 0) {
						bufWriter.write(cbuf, 0, length);
						bufWriter.flush();
						byte[] buffer = byteStream.toByteArray();
						if (first) {
							first = false;
							dataStore.replaceFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
						} else {
							dataStore.replaceAppendFile(enqName, buffer, buffer.length, true, "MVSByteStreamHandler"); //$NON-NLS-1$
						}
						chunkCount++;
					}
				} else {
					// Binary data and newer miners get raw bytes in chunks of up to the chunk
					// size, as many as available() reports.
					BufferedInputStream bufInputStream = new BufferedInputStream(inputStream, bufferSize);
					byte[] buffer = new byte[bufferSize];
					int numToRead = 0;
					for (int available = bufInputStream.available(); available > 0 && !listener.uploadHasFailed(); available = bufInputStream.available()) {
						numToRead = available < bufferSize ? available : bufferSize;
						int bytesRead = bufInputStream.read(buffer, 0, numToRead);
						if (bytesRead == -1)
							break;
						if (first) {
							first = false;
							dataStore.replaceFile(enqName, buffer, bytesRead, true, "MVSByteStreamHandler"); //$NON-NLS-1$
						} else {
							dataStore.replaceAppendFile(enqName, buffer, bytesRead, true, "MVSByteStreamHandler"); //$NON-NLS-1$
						}
						chunkCount++;
					}
				}
				if (inputStream != null)
					inputStream.close();
				// An empty input still sends one empty replace so the host contents become empty,
				// and it is counted as a chunk.
				if (first && !listener.uploadHasFailed()) {
					dataStore.replaceFile(enqName, new byte[0], 0, true, "MVSByteStreamHandler"); //$NON-NLS-1$
					chunkCount++;
				}
				// Blocks until the host has confirmed every chunk, then detaches the listener.
				listener.waitForUpdate(chunkCount);
				dataStore.getDomainNotifier().removeDomainListener(listener);
				if (listener.uploadHasFailed()) {
					ffsResponse = FFSResponse.deserialize(listener.getErrorMessage());
					String msg = ffsResponse.getMessageString();
					ZosPlugin.logWarning(msg);
					String returnMessage = ffsResponse.getMessage();
					if (returnMessage != null) {
						// Host messages matching this pattern, such as "SB37-04" or "D37-4",
						// become OutOfSpaceException; the two message ids below select the other
						// exception kinds. A failure with no return message becomes
						// ExtRemoteFileException.
						if (returnMessage.matches("^S?[BED]37-0?4$")) //$NON-NLS-1$
							exception = new OutOfSpaceException(msg, ffsResponse);
						else if (msg != null && msg.contains("CRRZI0279E")) //$NON-NLS-1$
							exception = new OpenRACFException(msg, ffsResponse);
						else if (msg != null && msg.contains("CRRZI0277E")) //$NON-NLS-1$
							exception = new ExtRemoteFileException(msg, ffsResponse);
					} else {
						exception = new ExtRemoteFileException(msg, ffsResponse);
					}
				}
			} catch (Exception e) {
				exception = new RemoteFileException(ZOSResourcesResources.MVSResourceImpl_1, e);
			}
			// The handler is reset even after a failed upload; a positive reason invalidates the
			// local cache.
			try {
				ffsResponse = resetMVSByteStreamHandler(monitor);
				if (ffsResponse.getReason() > 0)
					setCacheValid(false);
			} catch (RemoteFileException e) {
				// An upload failure takes precedence over a failure of the reset.
				if (exception != null)
					throw exception;
				if (e instanceof ExtRemoteFileException) {
					FFSResponse failedResponse = ((ExtRemoteFileException) e).getFFSResponse();
					String msg = failedResponse.getMessageString();
					String failedMsg = failedResponse.getMessage();
					if (failedMsg != null) {
						if (failedMsg.matches("^S?[BED]37-0?4$")) //$NON-NLS-1$
							throw new OutOfSpaceException(e.getMessage(), failedResponse);
						if (msg != null && msg.contains("CRRZI0279E")) //$NON-NLS-1$
							throw new OpenRACFException(msg, failedResponse);
					}
				}
				throw e;
			} catch (InterruptedException e) {
				// Same precedence when the reset is interrupted.
				if (exception != null)
					throw exception;
				throw e;
			}
			if (exception != null)
				throw exception;
			// Marks the resource stale and refreshes it; refresh failures are ignored because the
			// upload itself succeeded.
			try {
				setStale(true);
				setResourceProperties(true, monitor);
			} catch (RemoteFileException e) {
			}
			getResourcePublisher().publish(new ResourceSubscriptionEvent(60, this, null, null));
			return;
		}
		// Reached only when the handler could not be set up.
		throw new RemoteFileException(ffsResponse.getMessageString());
	}

	public abstract boolean isFixedRecord();

	public abstract boolean isUndefinedRecord();

	public abstract boolean isVariableRecord();

	public abstract int getRecordLength();

	public String getFullName() {
		return getFullName(getName());
	}

	/**
	 * Returns the name unchanged in this class.
	 */
	public String getFullName(String nameStr) {
		return nameStr;
	}

	public IFile getLocalResource() {
		return getLocalResource(-1, 0);
	}

	/**
	 * Returns null for a deleted resource or one without a file system; otherwise the cache file
	 * under the system's alias at getFullPath(offset, length).
	 */
	public IFile getLocalResource(int offset, int length) {
		if (isDeleted())
			return null;
		IMVSFileSystem system = getMVSFileSystem();
		if (system == null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, //$NON-NLS-1$
					"MVSResourceImpl#getLocalResource() getMVSFileSystem() returned null"); //$NON-NLS-1$
			return null;
		}
		String systemName = system.getAliasName();
		IPath path = getFullPath(offset, length);
		return CacheManager.getFile(systemName, path);
	}

	public IFile getLocalResourceAscii() {
		return getLocalResourceAscii(-1, 0);
	}

	/**
	 * Same as getLocalResource but in the separate ASCII cache, and without the null check on the
	 * file system.
	 */
	public IFile getLocalResourceAscii(int offset, int length) {
		if (isDeleted())
			return null;
		String systemName = getMVSFileSystem().getAliasName();
		IPath path = getFullPath(offset, length);
		return CacheManagerAscii.getFile(systemName, path);
	}

	protected IPath getFullPath() {
		return getFullPath(-1, 0);
	}

	/**
	 * Partitioned data sets map to a folder named after the data set; every other resource maps to
	 * a file whose name carries the chunk suffix and the extension. Reserved names are then
	 * prefixed.
	 */
	protected IPath getFullPath(int offset, int length) {
		IPath parentPath = getParentPath();
		String fileName = null;
		if (this instanceof PartitionedDataSet)
			fileName = getName();
		else
			fileName = getNameWithExtension(offset, length);
		IPath fullpath = parentPath.append(fileName);
		return checkRestrictedFilenames(fullpath);
	}

	/**
	 * Prefixes every path segment whose base name is a reserved file name with {@link #RESTRICTED_PREFIX}.
	 */
	private IPath checkRestrictedFilenames(IPath fullpath) {
		// A segment whose part before the first dot is a reserved name, in any case, gets
		// RESTRICTED_PREFIX: "CON.cbl" becomes "_CON.cbl" while "CONX.cbl" stays. The path is
		// rebuilt from segments alone, so the result is relative and carries no device.
		StringBuffer strFullPath = new StringBuffer();
		for (String segment : fullpath.segments()) {
			String[] subSegments = segment.split("\\."); //$NON-NLS-1$
			if (subSegments.length > 0 && RESTRICTED_FILENAMES.contains(subSegments[0].toUpperCase()))
				segment = RESTRICTED_PREFIX + segment;
			strFullPath.append(segment);
			strFullPath.append('/');
		}
		return new Path(strFullPath.toString());
	}

	/**
	 * A chunk adds "___offset___length" before the extension: name "MEM", offset 0, length 500 and
	 * extension "cbl" give "MEM___0___500.cbl"; length 0 gives "MEM.cbl".
	 */
	protected String getNameWithExtension(int offset, int length) {
		String fileName = getName();
		if (length > 0)
			fileName = fileName + "___" + Integer.toString(offset) + "___" + Integer.toString(length); //$NON-NLS-1$ //$NON-NLS-2$
		if (getExtension() != null && getExtension().length() > 0)
			fileName = fileName + "." + getExtension(); //$NON-NLS-1$
		return fileName;
	}

	/**
	 * Reason 1 in the host reply means the resource exists; any other reason means it does not.
	 */
	public boolean exists(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		boolean result = false;
		// A value cached under the lock is returned without a host call.
		if (existsCached)
			return exists;
		if (deleted)
			return false;
		FFSResponse ffsResponse = issueExistsCommand(monitor);
		if (ffsResponse.getReason() == 1)
			result = true;
		else
			result = false;
		// the cached value is only reliable while we hold the lock
		if (lockOwned) {
			// Cached only while the lock is held; unlock clears it.
			exists = result;
			existsCached = true;
		}
		return result;
	}

	protected FFSResponse issueExistsCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		IMVSObject subject = getMVSObjectForCommandSubject();
		try {
			return RSEClient.command(subject, "C_QUERY_EXISTS", monitor); //$NON-NLS-1$
		} finally {
			if (useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}

	/**
	 * The host response is not inspected; internalRemove always follows a completed command.
	 */
	public void remove(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		if (!isDeleted()) {
			issueRemoveCommand(monitor);
			internalRemove();
		}
	}

	protected FFSResponse issueRemoveCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		IMVSObject subject = getMVSObjectForCommandSubject();
		try {
			return RSEClient.command(subject, "C_REMOVE", monitor); //$NON-NLS-1$
		} finally {
			if (useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}

	protected abstract void internalRemove();

	/**
	 * This class has no host timestamp, so the call always throws here.
	 */
	public long getLastModified() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Called by the command scheduler; returns the status element the scheduler waits on, or null
	 * when no command was sent.
	 */
	public DataElement issueScheduledCommand(String command) {
		DataElement status = null;
		if ("C_LIST_DATASET".equals(command)) { //$NON-NLS-1$
			DataElement deObj = getDataElement();
			DataStore ds = deObj.getDataStore();
			DataElement queryCmd = _getListDatasetCommandDescriptor;
			// The descriptor is looked up once and cached for later listings.
			if (queryCmd == null) {
				queryCmd = ds.localDescriptorQuery(deObj.getDescriptor(), command);
				_getListDatasetCommandDescriptor = queryCmd;
			}
			// In spirit mode a detached copy of this element is the subject, and it is recorded
			// against the status so scheduledCommandCompleted can delete it.
			if (useSpirit()) {
				DataElement de = ds.createObject(null, deObj.getType(), deObj.getName(), deObj.getSource());
				de.setAttribute(3, deObj.getValue());
				status = ds.command(queryCmd, de, true);
				scheduledElementMap.put(status, de);
			} else {
				status = ds.command(queryCmd, deObj, true);
			}
		} else if ("C_GET_ATTRIBUTE".equals(command)) { //$NON-NLS-1$
			// Without the ability to fetch attributes no command is sent and null is returned.
			if (canGetAttribute())
				status = issueGetAttributeCommand();
		} else {
			zOSPlugin.logError("Unknown command: " + command); //$NON-NLS-1$
		}
		return status;
	}

	/**
	 * Sends the same two arguments as the synchronous attribute query, as a non-blocking command
	 * whose status is returned at once.
	 */
	protected DataElement issueGetAttributeCommand() {
		DataElement deObj = getDataElement();
		DataStore ds = deObj.getDataStore();
		DataElement queryCmd = _getAttributeCommandDescriptor;
		if (queryCmd == null) {
			queryCmd = ds.localDescriptorQuery(deObj.getDescriptor(), "C_GET_ATTRIBUTE"); //$NON-NLS-1$
			_getAttributeCommandDescriptor = queryCmd;
		}
		ArrayList<DataElement> args = new ArrayList<DataElement>();
		DataElement arg = RSEClient.argument(this, getTransfer(), getHostCp(), getLocalCp());
		args.add(arg);
		arg = RSEClient.argument(this, getNotSymbol());
		args.add(arg);
		// The spirit copy is recorded against the status for later deletion.
		if (useSpirit()) {
			DataElement de = ds.createObject(null, deObj.getType(), deObj.getName(), deObj.getSource());
			de.setAttribute(3, deObj.getValue());
			DataElement status = ds.command(queryCmd, args, de, true);
			scheduledElementMap.put(status, de);
			return status;
		}
		return ds.command(queryCmd, args, deObj, true);
	}

	public long getModificationStamp(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return getModificationStamp(true, monitor);
	}

	/**
	 * Returns the modification time in milliseconds, or 0 when there is none or its time of day is
	 * exactly 00:00:00.
	 */
	public long getModificationStamp(boolean force, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		setResourceProperties(force, monitor);
		Calendar cal = getModifiedDate();
		// a date without a time of day is not a usable stamp
		if (cal != null && (cal.get(Calendar.HOUR_OF_DAY) != 0 || cal.get(Calendar.MINUTE) != 0 || cal.get(Calendar.SECOND) != 0))
			return cal.getTimeInMillis();
		return 0L;
	}

	/**
	 * Returns the index of the last LF within the first length characters, or -1 when there is
	 * none.
	 */
	private int findLastLF(char[] buffer, int length) {
		for (int i = length - 1; i >= 0; i--) {
			if (buffer[i] == '\n')
				return i;
		}
		return -1;
	}

	/**
	 * Tells the host how the next upload is converted. Argument layout: [0] transfer, host code
	 * page and encoding; [1] flags and not symbol; optional six BiDi entries; last the temporary
	 * prefix and the containing data set's name, with that data set's ENQ name in attribute 3.
	 */
	protected FFSResponse setMVSByteStreamHandler(String hostCodepage, String encoding, boolean update,
			boolean withReclen, IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		IMVSFileSystem system = getMVSFileSystem();
		setMappingProperties(false);
		if (hostCodepage == null)
			hostCodepage = getHostCp();
		int nargs = 2;
		String argFlag = ""; //$NON-NLS-1$
		DataElement[] args;
		// BiDi arguments are sent only when a handler exists, BiDi is enabled and options are set.
		if (_bidiHandler != null && _bidiHandler.isBidiEnabled() && getBidiOptions() != null) {
			argFlag = "BIDI"; //$NON-NLS-1$
			IBidiOptions bo = getBidiOptions();
			args = new DataElement[nargs + 6 + 1];
			args[nargs] = RSEClient.argument(system, ""); //$NON-NLS-1$
			args[nargs + 1] = RSEClient.argument(system, ""); //$NON-NLS-1$
			args[nargs + 2] = RSEClient.argument(system, ""); //$NON-NLS-1$
			args[nargs + 3] = RSEClient.argument(system, ""); //$NON-NLS-1$
			args[nargs + 4] = RSEClient.argument(system, ""); //$NON-NLS-1$
			args[nargs + 5] = RSEClient.argument(system, ""); //$NON-NLS-1$
			if (_bidiHandler != null) {
				// Uploads send the source options first, the reverse of the download order.
				_bidiHandler.setFlagArguments(args[nargs], args[nargs + 1], bo.getSourceOptions());
				_bidiHandler.setFlagArguments(args[nargs + 2], args[nargs + 3], bo.getDestinationOptions());
				_bidiHandler.setConversionArguments(args[nargs + 4], args[nargs + 5], bo.getConversionOptions());
				nargs += 6;
			}
		} else {
			args = new DataElement[nargs + 1];
		}
		String prefix = ""; //$NON-NLS-1$
		// "-U" marks an update upload on 8.0.3 miners and sends the temporary data set prefix;
		// "-L" marks record lengths.
		if (update && isMinerSince("8.0.3")) { //$NON-NLS-1$
			argFlag = argFlag + "-U"; //$NON-NLS-1$
			prefix = getTemporaryDataSetPrefix();
		}
		if (withReclen && isMinerSince("8.0.3")) //$NON-NLS-1$
			argFlag = argFlag + "-L"; //$NON-NLS-1$
		// Only an MVSFileMapping overrides this resource's transfer mode and not symbol; the host
		// code page and encoding always come from the parameters.
		if (mapping instanceof MVSFileMapping) {
			MVSFileMapping impl = (MVSFileMapping) mapping;
			args[0] = RSEClient.argument(system, impl.getTransfer(), hostCodepage, encoding);
			args[1] = RSEClient.argument(system, argFlag, impl.getNotSymbol(), ""); //$NON-NLS-1$
		} else {
			args[0] = RSEClient.argument(system, getTransfer(), hostCodepage, encoding);
			args[1] = RSEClient.argument(system, argFlag, getNotSymbol(), ""); //$NON-NLS-1$
		}
		// Uses the containing data set's name and ENQ name even when this resource is a member.
		args[nargs] = RSEClient.argument(system, prefix, getDataSet().getName(), ""); //$NON-NLS-1$
		args[nargs].setAttribute(3, getDataSet().getENQName());
		return RSEClient.command(system, "mvs.node", "C_SET_MVS_FILE_SYSTEM", args, monitor); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected String getTemporaryDataSetPrefix() {
		return getMVSFileSystem().getTemporaryDataSetPrefix();
	}

	/**
	 * Ends the upload mode started by setMVSByteStreamHandler; synchronizedPutFile always calls it
	 * after sending.
	 */
	protected FFSResponse resetMVSByteStreamHandler(IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		IMVSFileSystem system = getMVSFileSystem();
		return RSEClient.command(system, "mvs.node", "C_RESET_MVS_FILE_SYSTEM", null, monitor); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setNotSymbol(String newNotSymbol) {
		this.notSymbol = newNotSymbol;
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

	public boolean isCacheValid() {
		return cacheValid;
	}

	public void setCacheValid(boolean cacheValid) {
		this.cacheValid = cacheValid;
	}

	/**
	 * Returns the part after "BADHEX" and one following character when the raw string starts with
	 * "CRLFNL": "CRLFNL a b BADHEX c d" gives "c d". Otherwise the raw string is returned.
	 */
	public String getBadHexChars() {
		String result = getRawBadHexChars();
		if (result.startsWith("CRLFNL")) { //$NON-NLS-1$
			int badHexIndex = result.indexOf("BADHEX"); //$NON-NLS-1$
			result = result.substring(badHexIndex + "BADHEX".length() + 1);  //$NON-NLS-1$
		}
		return result;
	}

	public String toString() {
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
	 * Set after a download or initFile; cleared when the mapping's transfer options change or a
	 * handler reset reports a positive reason.
	 */
	private boolean cacheValid = false;

	private int fCmdState_listDS = CMDSTATE_NOT_EXECUTED;

	private int fCmdState_getAttr = CMDSTATE_NOT_EXECUTED;
	/**
	 * Starts stale, so the first property request or setFileProperties call queries the host.
	 */
	private boolean stale = true;

	/**
	 * Keys whose last fetch failed; each is cleared by the next read of that key.
	 */
	private Set<String> unavailables = new HashSet<String>();

	/**
	 * resumePosition is the start of the chunk that would continue the last partial read;
	 * resumeToken and resumeOffset are the host's values for it.
	 */
	private int resumePosition = 0;
	private int resumeToken = 0;
	private int resumeOffset = 0;

	/**
	 * Every command other than C_LIST_DATASET shares the attribute-query state.
	 */
	private int getCommandState(String command) {
		if (command.equals("C_LIST_DATASET")) //$NON-NLS-1$
			return (fCmdState_listDS);
		else
			return (fCmdState_getAttr);
	}

	protected void setCommandState(String command, int state) {
		if (command.equals("C_LIST_DATASET")) //$NON-NLS-1$
			fCmdState_listDS = state;
		else
			fCmdState_getAttr = state;
	}

	/**
	 * Listener lists are created on first use, and every command other than C_LIST_DATASET uses
	 * the attribute-query list.
	 */
	private PropertiesChangeListeners getPropertiesChangeListeners(String command) {
		if (command.equals("C_LIST_DATASET")) { //$NON-NLS-1$
			if (fListDSListeners == null)
				fListDSListeners = new PropertiesChangeListeners();

			return (fListDSListeners);
		} else {
			if (fGetAttrListeners == null)
				fGetAttrListeners = new PropertiesChangeListeners();

			return (fGetAttrListeners);
		}
	}

	/**
	 * Drops all waiting listeners without notifying them.
	 */
	protected void dispose() {
		if (fListDSListeners != null)
			fListDSListeners.clear();
		if (fGetAttrListeners != null)
			fGetAttrListeners.clear();
	}


	public boolean isStale() {
		return stale;
	}

	/**
	 * Marking stale also drops the retrieved attributes.
	 */
	public void setStale(boolean stale) {
		this.stale = stale;
		if (stale) {
			setRetrievedAttributes(null);
		}
	}

	/**
	 * Time of the last listing scheduled from getPropertyValue; it starts at 0, so the first
	 * request is not throttled.
	 */
	private long updatedTime;

	private PropertiesChangeListeners fListDSListeners;

	private PropertiesChangeListeners fGetAttrListeners;

	protected boolean fIsRenaming;

	protected boolean fIsCreating;

	/**
	 * Sizes of 1000 or more are shown in whole thousands with a comma grouping separator
	 * regardless of locale: 1500 gives "1  KB" and 1234567 gives "1,234  KB"; smaller sizes are
	 * shown in bytes.
	 */
	private String getFormattedFileSize(int size)
	{
		String formattedSize;
		int THOUSAND = 1000;

		if (size >= THOUSAND)
		{
			int sizeInKB = (int)(size/THOUSAND);
			DecimalFormat df = new DecimalFormat();
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			dfs.setGroupingSeparator(',');
			df.setDecimalFormatSymbols(dfs);
			formattedSize = df.format(sizeInKB) + "  " + ZOSResourcesResources.FileSize_Property_KB; //$NON-NLS-1$
		}
		else
		{
			formattedSize = size + "  " + ZOSResourcesResources.FileSize_Property_Bytes; //$NON-NLS-1$
		}
		return formattedSize;
	}

	public boolean isDownloaded()
	{
		return isDownloaded;
	}

	public void setDownloaded(boolean value) {
		isDownloaded = value;
	}

	public void setCreating(boolean isCreating)
	{
		Trace.trace(this, "com.ibm.ftt.resources.core", 1, //$NON-NLS-1$
				"MVSResourceImpl#setCreating() " + fIsCreating + " --> " + isCreating); //$NON-NLS-1$ //$NON-NLS-2$
		fIsCreating = isCreating;
	}

	private Boolean _canRead = null;


	public void setRecordCount(int recordCount)
	{
		this.recordCount = recordCount;
	}
	/**
	 * Asks for a forced properties refresh first, so the count is as fresh as the refresh makes
	 * it; a failure is logged and the last known count, possibly -1, is returned.
	 */
	public int getRecordCount() {
		try {
			setResourceProperties(true, new NullProgressMonitor());
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "MVSResourceImpl#getResourceCount: " + e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return recordCount;
	}

	public int[] find(byte[] pattern, int fromRecord, int numRecords, int fromColumn, int numColumns, boolean backward, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return find(pattern, fromRecord, numRecords, fromColumn, numColumns, backward, false, monitor);
	}
	/**
	 * Searches the host data set for a byte pattern sent as hex text, two digits per byte: 0x0A
	 * becomes "0a" and -1 becomes "ff" (the last two digits of "ffffffff"). Flags are "B" for
	 * backward and "O" for case-insensitive.
	 */
	private int[] find(byte[] pattern, int fromRecord, int numRecords, int fromColumn, int numColumns, boolean backward, boolean nocase, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<pattern.length;i++){
			String hex = Integer.toHexString((int)pattern[i]);
			if (hex.length()<2) hex = "0" + hex; //$NON-NLS-1$
			sb.append(hex.substring(hex.length()-2));
		}
		String flagStr = ""; //$NON-NLS-1$
		if (backward){
			flagStr += "B"; //$NON-NLS-1$
		}
		if (nocase){
			flagStr += "O"; //$NON-NLS-1$
		}
		IMVSObject subject = getCommandTarget();
		DataElement[] args = new DataElement[2];
		args[0] = RSEClient.argument(subject, Integer.toString(fromRecord), Integer.toString(numRecords), flagStr);
		args[0].setBuffer(sb);

		args[1] = RSEClient.argument(subject, Integer.toString(fromColumn), Integer.toString(numColumns), getCommandTargetName());

		FFSResponse ffsResponse = null;
		try{
			ffsResponse= RSEClient.command(subject, "C_FIND", args, monitor); //$NON-NLS-1$
		} finally {
			if(useSpirit())	{
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		// The reply holds the start and end positions separated by whitespace; missing values stay
		// 0, and tokens that fail to parse are logged and skipped.
		String results = (String)ffsResponse.getResults();
		// reply holds the start and end position separated by whitespace
		int[] pos = new int[2];
		pos[0]=0;
		pos[1]=0;
		StringTokenizer st = new StringTokenizer(results);
		int index=0;
		while(st.hasMoreTokens()){
			try {pos[index++]=Integer.parseInt(st.nextToken());} catch(Exception e) {
				LogUtil.log(IStatus.ERROR, "MVSResourceImpl#find: " + e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return pos;
	}

	/**
	 * For a case-insensitive search the pattern is upper-cased before encoding it in the host code
	 * page; an unknown code page becomes a RemoteFileException.
	 */
	public int[] find(String pattern, int fromRecord, int numRecords, int fromColumn, int numColumns, boolean backward, boolean nocase, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		try{
			if (nocase) pattern = pattern.toUpperCase();
			byte[] data = pattern.getBytes(getHostCp());
			return find(data, fromRecord, numRecords, fromColumn, numColumns, backward, nocase, monitor);
		}catch (UnsupportedEncodingException e){
			throw new RemoteFileException(e.toString(), e);
		}
	}
	/**
	 * Hook for the subject and name sent with find and read; this class uses the command subject
	 * and an empty name.
	 */
	protected IMVSObject getCommandTarget()
	{
		return getMVSObjectForCommandSubject();
	}

	protected String getCommandTargetName()
	{
		return ""; //$NON-NLS-1$
	}

	private static final boolean TIMING = false;
	/**
	 * Synchronized on this resource. It downloads if needed and builds a read-only copy in the
	 * ASCII cache, re-encoded from the main file's charset into the platform encoding, or into a
	 * fixed Windows code page for certain host code pages when the BiDi general property is set. A
	 * copy made from the same download is reused as is.
	 */
	public synchronized IFile getFileAscii(IProgressMonitor monitor, Object editObject) throws InterruptedException, RemoteFileException, CoreException, UnsupportedEncodingException, IOException {

		String systemEncoding = System.getProperty("file.encoding"); //$NON-NLS-1$

		boolean isBidi = (_bidiHandler != null && _bidiHandler.getProperty("bidi.general.property")); //$NON-NLS-1$

		if(isBidi){
			String hostCodePage = getHostCp();

			if (hostCodePage.equalsIgnoreCase("IBM-424") || hostCodePage.equalsIgnoreCase("IBM-803")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				systemEncoding = "Cp1255"; //$NON-NLS-1$
			}
			else if (hostCodePage.equalsIgnoreCase("IBM-420")) //$NON-NLS-1$
			{
				systemEncoding = "Cp1256"; //$NON-NLS-1$
			}

		}

		// The main file is fetched first because the ASCII copy is derived from it.
		IFile mainFile = getFile(monitor, editObject);
		PBSystemIFileProperties mainProps = new PBSystemIFileProperties(mainFile);

		IFile asciiFile = getLocalResourceAscii();
		PBSystemIFileProperties asciiProps = new PBSystemIFileProperties(asciiFile);

		if (asciiFile.exists())
		{
			// Equal download timestamps mean the copy was made from the current download.
			if (mainProps.getDownloadFileTimeStamp() == asciiProps.getDownloadFileTimeStamp())
			{
				setResourceProperties(true, monitor);
				asciiProps.setMVSResource(this);
				Object originalEditObject = asciiProps.getRemoteEditObject();
				if (editObject != null && (originalEditObject == null || isStaleResource(originalEditObject))) {
					asciiProps.setRemoteEditObject(editObject);
				}
				return asciiFile;
			}
			else
			{
				// An outdated copy is emptied and then refilled below.
				asciiFile.setContents(new ByteArrayInputStream(new byte[0]), true, false, null );
			}
		}
		else
		{
			createAsciiFile(asciiFile);
		}

		String charSet = mainFile.getCharset();
		InputStream s = mainFile.getContents();
		InputStreamReader r = new InputStreamReader(s, charSet);
		BufferedReader br = new BufferedReader(r);
		char[] buf = new char[4096];
		int n;
		// Converted in 4096-character pieces, each appended to the copy.
		while ((n = br.read(buf)	) >=0)
		{
			String bufString=new String(buf,0,n);
			byte[] bufBytes= bufString.getBytes(systemEncoding);
			ByteArrayInputStream o = new ByteArrayInputStream(bufBytes);
			asciiFile.appendContents(o, true, false, null);
		}

		// A smart-logical main file is also transformed to a logical copy, which is returned when
		// the transformed file exists; the properties below are still recorded on the original
		// ASCII file.
		if (isBidi){
			 if (_bidiHandler.isSmartLogical(mainFile)){
				 _bidiHandler.setSmartLogical(asciiFile);
				 String outPath = asciiFile.getLocation().toString();
				 outPath = outPath.substring(0, outPath.lastIndexOf(asciiFile.getName())-1);
				 File bidiFile = _bidiHandler.performBidiFileTransform(asciiFile, "SMART_LOGICAL", outPath, "LOGICAL", systemEncoding, null); //$NON-NLS-1$ //$NON-NLS-2$
				 IWorkspace workspace = ResourcesPlugin.getWorkspace();
				 IPath location = Path.fromOSString(bidiFile.getAbsolutePath());
				 IFile iBidiFile = workspace.getRoot().getFileForLocation(location);
				 if (iBidiFile.exists()){
					 asciiFile = iBidiFile;
				 }
			 }
		}

		// The copy takes over the main file's timestamps, so the next call can tell whether it is
		// current.
		asciiProps.setRemoteFileTimeStamp(mainProps.getRemoteFileTimeStamp());
		asciiProps.setDownloadFileTimeStamp(mainProps.getDownloadFileTimeStamp());
		asciiProps.setLocalEncoding(systemEncoding);
		asciiProps.setMVSResource(this);
		asciiProps.setReadOnly(true);
		Object originalEditObject = asciiProps.getRemoteEditObject();
		if (editObject != null && (originalEditObject == null || isStaleResource(originalEditObject))) {
			asciiProps.setRemoteEditObject(editObject);
		}
		return asciiFile;
	}

	/**
	 * Creates each missing folder of the file's project-relative path under the ASCII cache
	 * project, then an empty file; without that project nothing is created.
	 */
	protected void createAsciiFile(IFile resource) throws CoreException {
		Object project = CacheManagerAscii.getProject();
		if (project != null) {
			IPath path = resource.getProjectRelativePath();
			//make path directory exists
			for( int i = 0; i < path.segmentCount() - 1; i++){
				IFolder folder = ((IContainer)project).getFolder(new Path(path.segment(i)));
				if( !folder.exists()){
					folder.create(true, true, null);
				}
				project = folder;
			}

			// make resource file exists
			if ( path.segmentCount() - 1 < 0 ){
				// A path with no segments has no file to create.
				return;
			}
			IFile file = ((IContainer)project).getFile(new Path(path.segment(path.segmentCount() - 1)));
			if ( !file.exists()){
				file.create(new ByteArrayInputStream(new byte[0]), true, null);
			}
		}
	}

	/**
	 * Method declared on MVSResource.
	 */
	public void setRawBadHexChars(String rawBadHexChars) {
		this.rawBadHexChars = rawBadHexChars;
	}

	/**
	 * Method declared on MVSResource.
	 */
	public String getRawBadHexChars() {
		return rawBadHexChars;
	}

	/**
	 * Method declared on MVSResource.
	 */
	public byte[] getLinebreakCodepoints() {
		// Code points are the tokens at even positions, parsed with Byte.decode, so "0x15" and
		// "21" both work but values above 127 fail; tokens "0x15 0x0A 0x25 0x0D" give the code
		// points 0x15 and 0x25. Any parse failure is logged and yields null.
		byte[] codepoints = null;

		String[] tokens = getLinebreakTokens(getRawBadHexChars());

		if (tokens != null && tokens.length > 1) {
			codepoints = new byte[tokens.length / 2];

			int tok = 0;
			int point = 0;

			// code points are the tokens at even positions

			try {
				for (; tok < tokens.length; tok+=2, point++) {
					codepoints[point] = Byte.decode(tokens[tok]).byteValue();
				}
			}
			catch (NumberFormatException e) {
				LogUtil.log(IStatus.ERROR, "MVSResourceImpl#getLinebreakCodepoints: " + e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
				codepoints = null;
			}
		}

		return codepoints;
	}

	/**
	 * Method declared on MVSResource.
	 */
	public char[] getLinebreakSubstitutes() {
		// Substitutes are the tokens at odd positions, parsed with Integer.decode and cast to
		// char; for the same tokens they are 0x0A and 0x0D.
		char[] subs = null;

		String[] tokens = getLinebreakTokens(getRawBadHexChars());

		if (tokens != null && tokens.length > 1) {
			subs = new char[tokens.length / 2];

			int tok = 1;
			int sub = 0;

			// substitutes are the tokens at odd positions

			try {
				for (; tok < tokens.length; tok+=2, sub++) {
					int subValue = Integer.decode(tokens[tok]).intValue();
					subs[sub]  = (char)subValue;
				}
			}
			catch (NumberFormatException e) {
				LogUtil.log(IStatus.ERROR, "MVSResourceImpl#getLinebreakSubstitutes: " + e.toString(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
				subs = null;
			}
		}

		return subs;
	}

	/**
	 * Splits the line break section between "CRLFNL" and "BADHEX" into its tokens.
	 */
	private static String[] getLinebreakTokens(String badHexString) {
		// Returns the blank-separated tokens between "CRLFNL " and " BADHEX": "CRLFNL 1 2 BADHEX
		// x" gives ["1", "2"]. A string without "BADHEX" makes the substring fail, which is
		// printed and yields null; a string not starting with "CRLFNL" yields null.
		String[] result = null;

		if (badHexString.startsWith("CRLFNL")) { //$NON-NLS-1$
			String crLfString;
			try {
				crLfString = badHexString.substring("CRLFNL".length()+1, badHexString.indexOf("BADHEX") - 1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return result;
			}
			result = crLfString.split(" ");  //$NON-NLS-1$
		}

		return result;
	}

	@SuppressWarnings("boxing")
	public List<MVSCharacterSubstitution> getCharacterSubstitutionList() {
		// Built once when code points exist, pairing code point i with substitute i, and null
		// while there are none.
		if (_charSubstitutionList == null && this.getLinebreakCodepoints() != null) {
			_charSubstitutionList = new ArrayList<MVSCharacterSubstitution>();

			byte[] codePoints = getLinebreakCodepoints();
			char[] substitutes =getLinebreakSubstitutes();

			for (int i =0;i<codePoints.length;i++) {

				MVSCharacterSubstitution sub = new MVSCharacterSubstitution(codePoints[i], substitutes[i]);
				this._charSubstitutionList.add(sub);
			}
		}

		return _charSubstitutionList;
	}


	/**
	 * Reads numRecords records from fromRecord with the file system's default host code page, not
	 * this resource's own; each nested element's source is one line, and an empty list is returned
	 * when the host sends none.
	 */
	public List<String> read(int fromRecord, int numRecords, IProgressMonitor monitor) throws InterruptedException, RemoteFileException
	{
		IMVSObject subject = getCommandTarget();
		DataElement[] args = new DataElement[2];
		args[0] = RSEClient.argument(subject, getCommandTargetName(), Integer.toString(fromRecord), Integer.toString(numRecords));
		IMVSFileMappingRoot mr = getMVSFileSystem().getMappingRoot();
		String hostCp = mr.getDefaultHostCodePage();
		args[1] = RSEClient.argument(subject, hostCp, null, null);

		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command(subject, "C_READ", args, monitor); //$NON-NLS-1$
		} finally{
			if(useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		DataElement status = ffsResponse.getStatus();
		List<IDataElement> nestedDes = status.getNestedData();
		List<String> lines = new ArrayList<String>();
		if (nestedDes != null){
			for (int i = 0; i<nestedDes.size();i++){
				DataElement obj = (DataElement)nestedDes.get(i);
				String line = obj.getSource();
				lines.add(line);
			}
			return lines;
		}
		return lines;
	}

	/**
	 * A download is needed when the local file is missing or out of sync with the file system,
	 * dirty, marked invalid, made with different transfer settings, or fetched with record
	 * lengths.
	 */
	public boolean isDownloadNeeded() {
		IFile file = getLocalResource(-1, 0);
		if (file != null && file.isSynchronized(IResource.DEPTH_ZERO)) {
			PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
			if (properties.getDirty()) return true;
			if (!isCacheValid()) return true;
			if (hasMappingChanged(properties)) return true;
			if (properties.isWithReclen()) return true;
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * True when the stored mapping's transfer options or the stored binary flag and code pages
	 * differ from the current effective mapping.
	 */
	private boolean hasMappingChanged(PBSystemIFileProperties properties) {
		Serializable mappingObj = properties.getDownloadingFileMapping();

		IMVSFileMapping mapping = this.getMVSFileMapping();
		if (!mapping.hasSameTransferOptions(mappingObj)) return true;

		return !isMappingUnchanged(properties, mapping);
	}

	/**
	 * Creates the MVSObject that should be used as the subject of a command.
	 * This may just be the resource being acted on or it may be a stub object,
	 * depending on whether we're using the spirit model or not.
	 * @return MVSObject the object to use as the subject of a command
	 */
	protected IMVSObject getMVSObjectForCommandSubject() {
		// In spirit mode a new CommandObject carries a spirit copy of this element (type, name,
		// source and value) and this resource's file system, or, when that is null, the one found
		// through the host alias. Each caller deletes the copy's element after its command.
		IMVSObject mObj = this;
		if(useSpirit()) {
			CommandObject cmdObj = new CommandObject();
			// create a spirit DataElement which is a copy of the present objects DataElement Type, Name & Source values

			DataElement baseDE = getDataElement();
			DataElement de = getDataStore().createObject(null, baseDE.getType(), baseDE.getName(), baseDE.getSource());
			de.setAttribute(3, baseDE.getValue());

			de.setSpirit(true);
			cmdObj.setDataElement(de);

			// Set the filesystem object.
			IMVSFileSystem system = getMVSFileSystem();
			if(system == null)
			{
				IHost host = getISystem();

				if(host != null)
				{
					String hostName = host.getAliasName();
					IZOSSystemImage systemImg = PBResourceMvsUtils.findSystem(hostName);
					system = ((ZOSSystemImage)systemImg).getMVSFileSystemImpl();
				}
			}

			cmdObj.setMVSFileSystem(system);
			mObj = cmdObj;
		}
		return mObj;
	}

	/**
	 * Chooses whether getMVSObjectForCommandSubject hands out stub subjects or this object.
	 */
	public void setSpirit(boolean useSpirit) {
		this.useSpirit = useSpirit;
	}

	public boolean useSpirit() {
		return this.useSpirit;
	}

	/**
	 * Returns <code>true</code> if the resource is locked by this client.
	 */
	public boolean hasLock(){
		return lockOwned;
	}

	protected boolean useSpirit=false;

	/**
	 * Determines if the stored original edit object refers to a resource whose data element
	 * is missing or whose data store is no longer connected.
	 * @param originalEditObject stored original object.
	 * @return <code>true</code> if the original edit object is stale,
	 * <code>false</code> otherwise.
	 */
	private boolean isStaleResource(Object originalEditObject)
	{
		// An original edit object counts as stale only when its resource's data element is missing
		// or its data store is disconnected; a missing or deleted resource returns false, and so
		// does any object that is not a ZOSResource.
		if (originalEditObject instanceof ZOSResource)	{
			ZOSResource zRes = (ZOSResource)originalEditObject;
			MVSResource mvsRes = zRes.getMvsResource();
			if (mvsRes == null || mvsRes.isDeleted()) return false;

			// Return true when data element is missing or disconnected.
			DataElement de = mvsRes.getDataElement();
			if (de == null || !de.getDataStore().isConnected()) return true;
		}

		return false;
	}


	/**
	 * Sub-classes should return true if the feature is supported.
	 * @return
	 */
	public boolean supportsMove() {
		return false;
	}

	/**
	 * Sub-classes should return true if the feature is supported.
	 * @return
	 */
	public boolean supportsLineCount() {
		return false;
	}

	/**
	 * Returns <code>true</code> if the resource can be read by the currently logged in user.
	 * Return <code>false</code> if the resource cannot be read by the currently logged in user.
	 * Returns <code>null</code> if the value has not been computed yet.
	 */
	public Boolean canRead(){
		//check the cached value
		if(isStale())
			_canRead = null;

		return _canRead;
	}

	/**
	 * Stores the computed read permission; canRead forgets it whenever the resource becomes stale.
	 */
	public void setCanRead(Boolean canRead)
	{
		_canRead = canRead;
	}
}
