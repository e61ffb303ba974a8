package com.ibm.ftt.resources.zos;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.JMConnection;
import com.ibm.etools.zseries.util.IzOSSystem;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageValidator;
import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.events.SystemRemoteUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.impl.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsePhysicalResourceUtility;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.Member;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPhysicalResourceUtility;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;

import java.io.File;
import java.lang.reflect.Array;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.SystemResourceManager;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemChildrenContentsType;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.rse.shells.ui.RemoteCommandHelpers;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

@SuppressWarnings("restriction")
public class PBResourceMvsUtils {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2005, 2011 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String TSO_CMD_SUBSYSTEM_CLASS_NAME = "com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem"; //$NON-NLS-1$

	public final static String    NO_SYSTEM = "<nosystem>"; //$NON-NLS-1$

	protected static Shell _shell;
	private   static String fLenientCodeVariants;
	private   final static String fUserId = "userid"; //$NON-NLS-1$
	private   final static String fProjectHlq = "HLQ"; //$NON-NLS-1$

	protected static IPreferenceStore fPreferenceStore;

	private static final String uc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";  //$NON-NLS-1$
	private static final String lc = "abcdefghijklmnopqrstuvwxyz";   //$NON-NLS-1$
	private static final String numbers = "0123456789";   //$NON-NLS-1$

	/**
	 * Always returns null whatever the path is.
	 */
	public static IZOSSystemImage getZosSystem(IPath path) {
		IZOSSystemImage system = null;
		return system;
	}

	/**
	 * Finds the system storing an encoded representation of the resource.
	 * @param resource  Resource whose system is returned
	 * @return the system
	 */
	public static IZOSSystemImage getZosSystem(final IZOSResource resource) {
		IZOSSystemImage system = null;
		// getRoot prints a diagnostic when it cannot find a catalog. In that case this method
		// returns null instead of asking the system.
		IZOSCatalog catalog = PBResourceMvsUtils.getRoot(resource);
		if (catalog == null)
			return null;
		system = (IZOSSystemImage)catalog.getSystem();
		return system;
	}

	/**
	 * Method used to test if text contains non-alphanumeric characters or replaceable characters.
	 */
	public static boolean isAlphaOrNumeric(final String testString, final String extraAllowed, final boolean alphaAllowed, final boolean numericAllowed, final boolean whiteSpaceAllowed, final boolean mvsFileNameAllowed) {
		// Tracks the index of the last '<' seen, so that a following '>' can extract the name
		// enclosed between them; -1 means no '<' has been seen yet.
		int substitution = -1;
		// Index of the last segment separator ('(', ')', '.', '<' or '>'); it starts at -1 so the
		// first segment is measured from the start of the string.
		int period = -1;
		boolean rc = true;
		// i is declared outside the loop so that the final segment check after the loop can read
		// testString.length() from it.
		int i = -1;
		for(i=0; i<testString.length(); i++)
		{
			char ch = testString.charAt(i);
			if (uc.indexOf(ch)>-1 || lc.indexOf(ch)>-1) {
				if (!alphaAllowed)
					return false;
			} else if (numbers.indexOf(ch)>-1) {
				if (!numericAllowed)
					return false;
			} else if (ch==' ' || ch=='\n' || ch=='\t') {
				if (!whiteSpaceAllowed) {
					return false;
				}
			} else if (mvsFileNameAllowed) {
				String lenientCodeVariants = PBResourceMvsUtils.getLenientCodeVariants();
				// Characters listed in the lenient code variants are accepted without any check.
				// When that list is null, every character goes through the switch below.
				if (lenientCodeVariants == null || lenientCodeVariants.indexOf(ch) == -1) {
					switch (ch) {
					case '(':
					case ')':
					case '.':
						// A separator that comes more than 9 positions after the previous one
						// means the segment between them has more than 8 characters, and the name
						// is rejected. With the initial period of -1, "ABCDEFGH." passes (8 - (-1)
						// = 9), but "ABCDEFGHI." fails (9 - (-1) = 10).
						if (i - period > 9)
							return false;
						period = i;
						break;
					case '<':
						// '<' opens a substitution variable. It also resets the segment start, so
						// the variable text is not counted against the 8-character limit.
						substitution = i;
						period = i;
						break;
					case '>':
						// Only "<HLQ>" and "<userid>" are accepted, compared without regard to
						// case. Any other name between '<' and '>' rejects the string. If no '<'
						// came before, substitution is -1, and the substring runs from index 0.
						if (testString.substring(substitution + 1, i).equalsIgnoreCase(PBResourceMvsUtils.fProjectHlq) ||
							testString.substring(substitution + 1, i).equalsIgnoreCase(PBResourceMvsUtils.fUserId)) {
							period = i;
							break;
						} else {
							return false;
						}
					// A hyphen is accepted inside an MVS name and does not start a new segment.
					case '-':
						break;
					default:
						return false;
					}
				}
			} else {
				// This is reached only for characters that are not letters, digits or whitespace
				// when MVS name rules are off. Such a character is accepted only if it appears in
				// extraAllowed, and an empty extraAllowed rejects all of them.
				if (extraAllowed.length() > 0) {
					if (extraAllowed.indexOf(ch) > -1) {
						continue;
					}
				}
				return false;
			}
		}
		// This checks the length of the last segment, which has no separator after it to trigger
		// the check inside the loop. A trailing segment that starts with "HLQ" or "userid" is
		// exempt from the length check, and this prefix test is case sensitive, unlike the '>'
		// check.
		if (mvsFileNameAllowed) {
			if ((i - period > 9) && !(testString.substring(period + 1).startsWith(PBResourceMvsUtils.fProjectHlq)) &&
				!(testString.substring(period + 1).startsWith(PBResourceMvsUtils.fUserId))) {
				rc = false;
			}
		}
		return rc;
	}

	public static IPreferenceStore getPreferenceStore() {
		if (fPreferenceStore == null) {
			fPreferenceStore = ZosPlugin.getDefault().getPreferenceStore();
		}
		return fPreferenceStore;
	}

	/**
	 * HLQ will be the first part of a readable form of a DSNameLevel with a dot after the HLQ
	 * @param dsNameLevel to get the HLQ from
	 * @return string of HLQ
	 */
	public static String hlq(String dsNameLevel) {
		// Returns the text before the first dot, or the whole string if there is no dot. For
		// example, "USER.SRC.COBOL" gives "USER".
		int i = dsNameLevel.indexOf('.');
		if (i > -1)
			dsNameLevel = dsNameLevel.substring(0, i);
    	return dsNameLevel;
	}

	/**
	 * Method that returns the filter string minus the last dot and anything to the right of the dot
	 * @param filter for all members of a DSNameLevel
	 * @return string of the DSNameLevel
	 */
	public static String dsNameLevelPrefix(String filter) {
		// Cuts at the last dot instead of the first. For example, "USER.SRC.*" gives "USER.SRC",
		// and a string with no dot is returned unchanged.
		int i = filter.lastIndexOf('.');
		if (i > -1)
			filter = filter.substring(0, i);
		return filter;
	}

	/**
	 * Copy the z/OS dataset from the host and into a local directory.
	 *
	 * @param ds The z/OS dataset
	 *
	 * @return The handle to the copied local file
	 */
	public static IFile copyToLocal(IZOSSequentialDataSet ds,IProgressMonitor monitor) {
		// The cast assumes the dataset is a ZOSResource implementation. Any other
		// IZOSSequentialDataSet throws ClassCastException before the try block below.
		IMVSResource mRes = ((ZOSResource)ds).getMvsResource();
		IFile file = null;
		try {
			file = mRes.getFile(monitor,ds);
		} catch(Exception e) {
			ZosPlugin.logError(e.toString(), e);
		}
		return file;
	}

	/**
	 * Copy the z/OS member from the host and into a local directory.
	 *
	 * @param mem The z/OS member
	 *
	 * @return The handle of the copied local file
	 */
	public static IFile copyToLocal(IZOSDataSetMember mem, IProgressMonitor monitor) {
		IMVSResource mRes = ((ZOSResource)mem).getMvsResource();
		IFile file = null;
		try {
			file = mRes.getFile(monitor, mem);
		} catch (Exception e) {
			ZosPlugin.logError(e.toString(), e);
		}
		return file;
	}

	public static String getLenientCodeVariants() {
		return PBResourceMvsUtils.fLenientCodeVariants;
	}

	public static Shell getShell() {
		// The cached shell is replaced whenever it has been disposed, so callers never get a
		// disposed shell from here.
		if ( (_shell==null) || (_shell.isDisposed()) ) {
			_shell = ZosPlugin.getActiveWorkbenchShell();
		}
		return _shell;
	}

	/**
	 * Find the system containing a resource.
	 *
	 * @param resource The resource
	 *
	 * @return The handle to the system
	 */
	public static IZOSSystemImage getSystem(IPhysicalResource resource) {
		if (resource instanceof IZOSResource) {
			IZOSCatalog catalog = PBResourceMvsUtils.getRoot((IZOSResource)resource);
			if (catalog!=null) {
				return (IZOSSystemImage)catalog.getSystem();
			} else if (resource instanceof IZOSDataSet) {
				return (IZOSSystemImage)((IZOSDataSet)resource).getSystem();
			}
		} else if (resource instanceof IZOSCatalog) {
			return (IZOSSystemImage)((IZOSCatalog)resource).getSystem();
		}
		return null;
	}

	/**
	 * Find the system
	 *
	 * @param systemName The name of the system
	 *
	 * @return The handle to the system
	 */
	public static ZOSSystemImage findSystem(String systemName) {
		// 2 is the system category key passed to the registry. The same key is used for isLoaded
		// and resetLoaded in getAllMVSSubSystems.
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);

		for (int i=0; i<systems.length; i++)
		{
			if (systems[i] instanceof IOSImage) {
				// The name match is case insensitive. A matching IOSImage that is not a
				// ZOSSystemImage is skipped, and the search goes on.
				if (((IOSImage)systems[i]).getName().equalsIgnoreCase(systemName)) {
					if (systems[i] instanceof ZOSSystemImage) {
						return (ZOSSystemImage) systems[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Get a handle to the dataset at the given path
	 *
	 * @param system The system
	 * @param path A path in string form of an unknown real type.
	 * @param pdsType Whether a single segment path is a partitioned dataset
	 *
	 * @return The handle to the resource (dataset or dataset member)
	 */
	public static IZOSResource getResource(IZOSSystemImage system, IPath path, boolean pdsType) {
		if (system==null) {
			return null;
		}
		int count = path.segmentCount();
		IZOSResource res=null;
		IZOSCatalog catalog = (IZOSCatalog) system.getRoot();
		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
		// Only single-segment paths produce a handle. pdsType chooses between the partitioned and
		// sequential interface. Two-segment paths (members) and all other counts return null.
		if ( (pdsType) && (count==1) ) {
			res = (IZOSResource) physicalFactory.getPhysicalResource(catalog,
				IZOSPartitionedDataSet.class, path.toString());
		} else if (count==1) {
			res = (IZOSResource) physicalFactory.getPhysicalResource(catalog,
				IZOSSequentialDataSet.class, path.toString());
		} else if (count==2) {
			res = null;
		}
		return res;
	}

	/**
	 * Call getDataSetHandle but extract the dataset type from the reference parameter
	 *
	 * @param system The system
	 * @param name The name of the dataset
	 * @param reference An existing dataset
	 *
	 * @return The handle of the existing or created dataset
	 */
	public static IZOSDataSet getDataSetHandle(IZOSSystemImage system, String name, IZOSDataSet reference) {
		Class type = null;
		// The interface of the reference dataset chooses the handle type. Any other kind of
		// dataset falls back to the generic IZOSDataSet type.
		if (reference instanceof IZOSSequentialDataSet) {
			type = IZOSSequentialDataSet.class;
		} else if (reference instanceof IZOSPartitionedDataSet) {
			type = IZOSPartitionedDataSet.class;
		} else {
			type = IZOSDataSet.class;
		}
		return getDataSetHandle(system, name, type);
	}

	/**
	 * Get the handle of a dataset of the given type from the catalog of the system.
	 *
	 * @param system The system
	 * @param name The name of the dataset
	 * @param type The type of dataset
	 *
	 * @return The handle of the existing or created dataset
	 */
	public static IZOSDataSet getDataSetHandle(IZOSSystemImage system,
			String name, Class type) {
		if (system == null) {
			return null;
		}
		IZOSDataSet res = null;
		IZOSCatalog catalog = (IZOSCatalog) system.getRoot();
		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin
				.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
		res = (IZOSDataSet) physicalFactory.getPhysicalResource(catalog, type,
				name);
		return res;
	}

	/**
	 * Finds the Remote Systems file subsystem associated with the system
	 * and remembers it as the system's implementation.
	 *
	 * @param system The system
	 *
	 * @return The handle to the Remote Systems subsystem
	 */
	public static ISubSystem getFileSubSystem0(IZOSSystemImage system) {
		// A subsystem already attached to the system is returned without searching the profiles.
		ISubSystem ss = (ISubSystem)system.getSystemImplementation();
		if (ss!=null) {
			return ss;
		}

		String className = system.getSubSystemClassName();
		String name = system.getName();
		ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();

		for (int i = 0; i < profiles.length; i++) {
			IHost[] connections = profiles[i].getHosts();
			for (int j = 0; j < connections.length; j++) {
				// Connections are matched to the system by alias name, without regard to case. The
				// first file subsystem whose class name matches exactly is cached on the system.
				if (connections[j].getAliasName().equalsIgnoreCase(name)) {
					IRemoteFileSubSystem[] subsystems = RemoteFileUtility.getFileSubSystems(connections[j]);
					for (int k = 0; k < subsystems.length; k++) {
						ss = subsystems[k];
						if (ss!=null && ss.getClass().getName().equals(
								className)) {
							system.setSystemImplementation(ss);
							return ss;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Gets the subsystem that issues Remote Command/TSO commands.
	 * Calls RemoteCommandHelpers to gather list of command subsystems
	 * for system.  Returns the TSO command subsystem.
	 * @param system z/OS system image
	 * @see RemoteCommandHelpers#getCmdSubSystems(IHost) getCmdSubSystems
	 * @return the subsystem that issues Remote Command/TSO commands
	 */
	public static IRemoteCmdSubSystem getCmdSubSystem(IZOSSystemImage system) {
		IHost host;
		IRemoteCmdSubSystem[] subsystems;

		// getFileSubSystem returns null for a null system or when no match is found, and then no
		// command subsystem is returned.
		ISubSystem fileSubSystem = getFileSubSystem(system);
		if (fileSubSystem == null) {
			return null;
		}
		host = fileSubSystem.getHost();
		subsystems = RemoteCommandHelpers.getCmdSubSystems(host);
		for(int i = 0; i < subsystems.length; i++) {
			IRemoteCmdSubSystem ss = subsystems[i];
			if (ss!=null && ss.getClass().getName().equals(TSO_CMD_SUBSYSTEM_CLASS_NAME)) {
				return ss;
			}
		}
		return null;
	}

	/**
	 * Finds the Remote Systems subsystem associated with the system
	 * and remembers it as the system's implementation.
	 *
	 * @param system The system
	 *
	 * @return The handle to the Remote Systems subsystem
	 */
	public static ISubSystem getFileSubSystem(IOSImage system) {
		if (system == null) {
			return null;
		}

		ISubSystem ss = (ISubSystem)system.getSystemImplementation();
		if (ss!=null) {
			return ss;
		}

		String className = system.getSubSystemClassName();
		String name = system.getName();
		ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();

		for (int i = 0; i < profiles.length; i++) {
			IHost[] connections = profiles[i].getHosts();
			for (int j = 0; j < connections.length; j++) {
				// Unlike getFileSubSystem0, this searches all subsystems of the connection. It
				// accepts any class name that contains the system's subsystem class name as a
				// substring.
				if (connections[j].getAliasName().equalsIgnoreCase(name)) {
					ISubSystem[] subSystems = RSECorePlugin.getTheSystemRegistry().getSubSystems(connections[j]);
					for (int k = 0; k < subSystems.length; k++) {
						ss = subSystems[k];
						if (ss!=null) {
							String name1 = ss.getClass().getName();
							if (name1.indexOf(className)>-1) {
								system.setSystemImplementation(ss);
								return ss;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns all system connections that are MVS and refreshes cache
	 *
	 * @param reload Refresh the system cache
	 *
	 * @return The system handles
	 */
	public static IZOSSystemImage[] getAllMVSSubSystems(boolean reload) {

		IPhysicalSystemRegistry sysReg = PhysicalSystemRegistryFactory.getSingleton();

		if (reload) {
			// if loaded, then reset
			if (((PhysicalSystemRegistry)sysReg).isLoaded(2))
				((PhysicalSystemRegistry)sysReg).resetLoaded(2);
		}
		return getAllMVSSubSystems();
	}

	/**
	 * Returns all system connections that are MVS
	 *
	 * @return The system handles
	 */
	public static IZOSSystemImage[] getAllMVSSubSystems() {
		IPhysicalSystemRegistry sysReg = PhysicalSystemRegistryFactory.getSingleton();
		Object[] systems = sysReg.getSystems(2);
		Vector vSystemImages = new Vector();

		for (int i=0; i<systems.length; i++)
		{
			if (systems[i] instanceof IZOSSystemImage) {
				vSystemImages.add(systems[i]);
			}
		}
		int numSystems = vSystemImages.size();
		if (numSystems > 0) {
			IZOSSystemImage[] zResources =
				(IZOSSystemImage[])Array.newInstance(vSystemImages.firstElement().getClass(), numSystems);
			for ( int i=0; i<numSystems; i++ )
				zResources[i] = (IZOSSystemImage) vSystemImages.elementAt(i);
			return zResources;
		} else {
			try {
				// The exception is created only so the "none found" case is logged with a stack
				// trace. Callers still receive an empty array, never null.
				throw new Exception("PBResourceMVSUtils::getAllMVSSubSystems - No MVS SubSystems found"); //$NON-NLS-1$
			} catch (Exception e) {
				LogUtil.log(IStatus.INFO, e.getMessage(), "com.ibm.ftt.resources.zos", 	e); //$NON-NLS-1$
			}
		}
		return new IZOSSystemImage[0];
	}

	/**
	 * Contents of a remote file are not provided here.
	 *
	 * @return always null
	 */
	public static Object[] getContents(IRemoteFile resource, String filter) {
		Object[] array = null;
		return array;
	}

	/**
	 * Get path of z/OS resource (normally a dataset or member)
	 *
	 * @param resource from which the path is obtained
	 * @return The path
	 */
	public static IPath getPath(IZOSResource resource) {
		// Always returns the root path, whatever the resource is.
		System.out.println("(PBResourceMvsUtils) Return path = Path.ROOT"); //$NON-NLS-1$
		IPath path = Path.ROOT;
		return path;
	}

	/**
	 * Members of a partitioned dataset are not provided here.
	 *
	 * @param directory partitioned dataset to get members in
	 * @return always null
	 */
	public static IRemoteFile[] getMembers(IZOSPartitionedDataSet directory) {
		IRemoteFile[] resources = null;
		return resources;
	}

	/**
	 * Returns the content type of the given member.
	 *
	 * @param file The member.
	 * @return The content type for type 0.
	 */
	public static IZContentType getType(IZOSDataSetMember file) {
		int type = 0;
		return IZContentType.get(type);
	}

	/**
	 * Return the current time
	 *
	 * @return current time relative to the time base
	 * 			Jan 1, 1970
	 */
	public static long getTime() {
		long time = System.currentTimeMillis();
		return time;
	}

	/**
	 * Return the root resource for a given resource
	 *
	 * @return the root z/OS resource
	 */
	public static IZOSCatalog getRoot(IZOSResource resource) {
		IZOSCatalog root = null;
		if (resource instanceof IZOSDataSet) {
			root = ((IZOSDataSet)resource).getCatalog();
		} else if (resource instanceof IZOSDataSetMember) {
			IZOSPartitionedDataSet pds = ((IZOSDataSetMember)resource).getDataset();
			if (pds!=null) {
				root = pds.getCatalog();
			} else {
				  // A member without a parent dataset gives a null root and prints two
				  // diagnostics: this one and the "root == null" one below.
				  System.out.println("***PBResourceMvsUtils.getRoot() " + //$NON-NLS-1$
						  resource.getName() + " pds == null."); //$NON-NLS-1$
			}
		}
		if (root==null) {
		  System.out.println("***PBResourceMvsUtils.getRoot() " + //$NON-NLS-1$
				  resource.getName() + " root == null."); //$NON-NLS-1$
		}
		return root;
	}

	/**
	 * If a system connection does not exist, create one and initialize it with the
	 * name specified.
	 *
	 * @param name The name of the system to create
	 *
	 * @return the system
	 */
	public static IZOSSystemImage createSystem(String name) {
		IZOSSystemImage system = ZOSPhysicalResourceUtility.createZOSSystemImage();
		system.init(name);
		return system;
	}
	/**
	 * Create the root resource for the system.
	 *
	 * @param system The system to create the root for
	 *
	 * @return the root z/OS resource
	 */
	public static IZOSCatalog createRoot(IZOSSystemImage system) {
		IZOSCatalog root = ZOSPhysicalResourceUtility.createZOSCatalog();
		root.setSystem(system);
		system.setRoot(root);
		return root;
	}

	/**
	 * Find the z/OS dataset or member
	 *
	 * @param system the system to find the resource in
	 *
	 * @return the dataset or member, or null
	 */
	public static IZOSResource findResource(IZOSSystemImage system, IPath path) {
		int count = path.segmentCount();
		if (system!=null && count>0) {
			IResourceRoot root = system.getRoot();
			// The first segment is looked up in the catalog root, and a second segment is looked
			// up as a member of that dataset. If the first lookup fails, or returns something that
			// is not a PDS, the cast or the call on res fails.
			IZOSResource res = (IZOSResource)root.findMember(path.segment(0));
			if ( count > 1)
				res = (IZOSResource) ((IZOSPartitionedDataSet)res).findMember(path.segment(1));
			return res;
		}
		return null;
	}

	/**
	 * Get the extension for a z/OS dataset
	 *
	 * @param ds the dataset
	 *
	 * @return the extension or null
	 */
	public static String getExtension(IZOSDataSet ds) {
		String ext = null;
		if (ds==null){
			return ext;
		}
		IMVSResource mRes = ((ZOSResource)ds).getMvsResource();
		ext = mRes.getExtension();
		return ext;
	}

	/**
	 * Display the input dataset member in the REE views
	 * @param resource The member to display
	 */
	public static void dataSetMemberSelectAndReveal(IPhysicalResource resource) {
		// Returns at once when not called on a UI thread, because this method works with the
		// workbench page and SWT view parts.
		if (Display.getCurrent() == null) {
			return;
		}
		IZOSSystemImage system = (IZOSSystemImage) ((IZOSResource) resource).getSystem();
		ISubSystem ss = getFileSubSystem(system);
		IZOSPartitionedDataSet pdsParent = null;
		if (resource instanceof IZOSDataSetMember) {
			pdsParent = ((IZOSDataSetMember) resource).getDataset();
		} else {
			return;
		}
		MVSFileResource mRes = new MVSFileResource(ss);
		mRes.setZOSResource((IZOSResource) resource, true);
		mRes.setName(resource.getName());
		MVSFileResource mPds = null;
		if (pdsParent != null) {
			mPds = new MVSFileResource(ss);
			mPds.setName(pdsParent.getName());
			mPds.setZOSResource(pdsParent, true);
		}
		// Event type 1 is passed with the member wrapper and the parent PDS. The selection and the
		// event are used only when the active part is the Remote Systems view.
		SystemRemoteChangeEvent event = new SystemRemoteChangeEvent(1, mRes, pdsParent, ss);
		IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = dw.getActivePage();
		IWorkbenchPart part = page.getActivePart();
		
        Viewer originatingViewer = null;
        if (part instanceof SystemViewPart)
        {
          event.setOriginatingViewer(((SystemViewPart)part).getSystemView());        
          StructuredSelection selection = new StructuredSelection(mRes);
          SystemUIEventBroker.getInstance().fire(new SystemRemoteUIEventWrapper(event));
          ((SystemViewPart)part).selectReveal(selection);
        }        
		
		// The refresh event for the parent PDS wrapper, type 82, is fired even when the view part
		// is not active. When the member has no parent dataset, mPds is null.
		SystemResourceChangeEvent resEvent = new SystemResourceChangeEvent(mPds, 82, null);
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(resEvent));
		
		return;
	}

	/**
	 * Display the input dataset in the REE views (Dataset will appear after refresh)
	 * @param resource The dataset to display
	 */
	public static void dataSetSelectandReveal(IPhysicalResource resource) {
		final IZOSResource createdRes = (IZOSResource) resource;
		IZOSSystemImage system = (IZOSSystemImage) ((IZOSResource) resource)
				.getSystem();
		// Uses only the implementation already cached on the system. If none is cached yet,
		// nothing is marked stale.
		ISubSystem ss = (ISubSystem) system.getSystemImplementation();
		if (ss == null) {
			return;
		}
		final ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(ss);
		// syncExec blocks the caller until the filters have been marked stale on the UI thread.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				final List<ISystemFilterReference> matchingFilters = new ArrayList<ISystemFilterReference>();
				String newName = createdRes.getName();
				for (int i = 0; i < filterRef.length; i++) {
					ISystemFilter filter = getFilter((ss),filterRef[i]);
					String[] strs = filter.getFilterStrings();
					boolean hit = false;
					// Each filter reference is added at most once, even when several of its
					// strings match the new name.
					for (int j = 0; j < strs.length && hit != true; j++) {
						if (DataSetNameCompare.compare(strs[j], newName)) {
							matchingFilters.add(filterRef[i]);
							hit = true;
						}
					}
				}
				if (!matchingFilters.isEmpty()) {
					for (ISystemFilterReference filterRef : matchingFilters) {
						filterRef.markStale(true);
					}
				}
			}
		});
		
	}

	/**
	 * Find a z/OS system with the input subsystem
	 * @return The found z/OS system
	 */
	public static ZOSSystemImage findSystem(ISubSystem ss) {
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		for (int i = 0; i < systems.length; i++) {
			// Every registry entry is assumed to be an IOSImage. An entry with no implementation
			// cached yet is skipped.
			Object impl = ((IOSImage) systems[i]).getSystemImplementation();
			if (impl != null && impl.equals(ss)) {
				return (ZOSSystemImage) systems[i];
			}
		}
		return null;
	}

	/**
	 * Refresh the REE views at that input resource's location
	 * @param resource The member to refresh
	 */
	public static void dataSetMemberRefresh(IPhysicalResource resource) {
		IZOSSystemImage system = (IZOSSystemImage) ((IZOSResource) resource).getSystem();
		ISubSystem ss = getFileSubSystem(system);
		IZOSPartitionedDataSet pdsParent = null;
		if (resource instanceof IZOSDataSetMember) {
			pdsParent = ((IZOSDataSetMember) resource).getDataset();
		} else if (resource instanceof IZOSPartitionedDataSet) {
			pdsParent = (IZOSPartitionedDataSet) resource;
		} else {
			return;
		}
		MVSFileResource mPds = null;
		if (pdsParent != null) {
			mPds = new MVSFileResource(ss);
			mPds.setName(pdsParent.getName());
			mPds.setZOSResource(pdsParent, true);
		}
		// A member refreshes its parent PDS, and a PDS refreshes itself. Any other resource
		// returns before an event is sent.
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(mPds, 82, null);
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
		return;
	}

	/**
	 * Check if input dataset is migrated or offloaded
	 * @return True if it is migrated or offloaded
	 */
	public static boolean isMigrated(IPhysicalResource file) {
		if (PBResourceMvsUtils.isMVS(file)) {
			if (file instanceof IZOSDataSet) {
				IZOSDataSet zDs = (IZOSDataSet)file;
				return zDs.isMigrated();
			}
		}
		return false;
	}

	/**
	 * Checks if the input resource is of valid mainframe z/OS type
	 *
	 * @param resource
	 *            IResource to check
	 *
	 * @return boolean whether resource is of valid z/OS type
	 */
	public static boolean isMVS(IPhysicalResource resource) {
		boolean retVal = resource instanceof IZOSResource;
		return retVal;
	}

	/**
	 * Try to find a HLQ from the list buffered in the
	 * ZOSCatalog.
	 *
	 * @param ZOSCatalog
	 *            catalog containing list of HLQs for the system
	 *
	 * @param filterString
	 *            to parse for HLQ
	 * @return HLQ with the given ID.
	 */

	public static IHLQ findHlq(IZOSCatalog catalog, String filterString) {
		IHLQ hlq = null;
		String hlqName = ""; //$NON-NLS-1$
		// The HLQ is the text before the first dot, or the whole filter string. The list lookup
		// below is case sensitive.
		int pos = filterString.indexOf("."); //$NON-NLS-1$
	    if (pos > -1)
			hlqName = filterString.substring(0, pos);
	    else
	    	hlqName = filterString;

	    List list = ((ZOSCatalog) catalog).getHLQList();
		// Iterates while holding the list's monitor, so that other code that synchronizes on the
		// same list cannot change it during the search.
		synchronized (list) {
		for (Iterator it = list.iterator(); it.hasNext();) {
			hlq = (IHLQ) it.next();
			if (hlqName.equals(hlq.getName()))
				return hlq;
			// Reset on each miss, so the method returns null when no entry matches.
			hlq = null;
		}
		}
		return hlq;
	}

	public static Vector getFilterStringListVectorFromSystem(String systemName){
		Vector vFilterStringList = new Vector();

		IZOSSystemImage systemImage = findSystem(systemName);
		if (systemImage == null) {
			return vFilterStringList;
		}
		ISubSystem subSystem = getFileSubSystem0(systemImage);

		ISystemFilter [] filters = getFilters(subSystem);
		for(int i=0;i<filters.length;i++){
			String [] strs = filters[i].getFilterStrings();
			for(int j=0;j<strs.length;j++){
				// Filter strings are removed as duplicates without regard to case. The first
				// spelling that is seen is kept.
				if(isUniqueInVector(vFilterStringList,strs[j]))
					vFilterStringList.add(strs[j]);
			}
		}
		return vFilterStringList;
	}


	public static boolean isUniqueInVector(Vector v, String s){
		boolean retval = true;
		for(int i=0 ; i < v.size(); i++){
			String s1 = (String)v.elementAt(i);
			if(s1.equalsIgnoreCase(s)){
				retval=false;
				break;
			}
		}
		return retval;
	}


	/**
	 * Return the filter references for the given subsystem.
	 *
	 * Syntax: subsystem.getSystemFilterPoolReferenceManager().getSystemFilterReferences(subsystem)
	 */
	public static ISystemFilterReference[] getFilterReferences(ISubSystem subSystem) {
		ISystemFilterPoolReferenceManager mgr = subSystem.getSystemFilterPoolReferenceManager();
		if (mgr == null) {
			// Without a filter pool reference manager, this returns an empty array instead of
			// null, so callers can iterate over the result without checking.
			return new SystemFilterReference[0];
		}
		return mgr.getSystemFilterReferences(subSystem);
	}

	/**
	 * Get the user-defined and hidden filters applicable to the given subsystem.
	 * @param subSystem The subsystem
	 */
	public static ISystemFilter[] getFilters(ISubSystem subSystem) {
		ISystemFilterReference[] refs = PBResourceMvsUtils.getFilterReferences(subSystem);
		ISystemFilter[] filters = new ISystemFilter[refs.length];
		// On z/OS hosts each referenced filter is wrapped in an MVSFilter. Other hosts get the
		// referenced filter itself.
		if (subSystem.getHost() instanceof IzOSSystem) {
			for (int i=0; i<refs.length; i++) {
				filters[i] = new MVSFilter(subSystem,refs[i].getReferencedFilter());
			}
			return filters;
		} else {
			for (int i=0; i<refs.length; i++) {
				filters[i] = refs[i].getReferencedFilter();
			}
			return filters;
		}
	}

	/**
	 * Get the filter referenced by a filter reference for the given subsystem.
	 * @param subSystem The subsystem
	 * @param filterReference The filter reference
	 */
	public static ISystemFilter getFilter(ISubSystem subSystem, ISystemFilterReference filterReference) {
		ISystemFilter filter = filterReference.getReferencedFilter();
		if (subSystem.getHost() instanceof IzOSSystem) {
			filter = new MVSFilter(subSystem, filter);
		}
		return filter;
	}

	public static void markFilterReferencesStale(ISubSystem subSystem, String dsName) {
		ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
		for (int i=0; i<filterRef.length; i++) {
			ISystemFilter filter = getFilter(subSystem,filterRef[i]);
			String[] strs = filter.getFilterStrings();
			for (int j=0; j<strs.length; j++) {
				if (DataSetNameCompare.compare(strs[j], dsName)) {
					filterRef[i].markStale(true);
					// One matching string is enough to mark the reference stale, so the rest of
					// its strings are skipped.
					break;
				}
			}
		}
	}

	private static ISystemFilterReference getMatchingFilterReference (ISubSystem subSystem, String dsName, String filterStringHint) {
		ISystemFilterReference reference = null;
		int matchQuality = 0;
		ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
		for (int i=0; i<filterRef.length; i++) {
			ISystemFilter filter = getFilter(subSystem,filterRef[i]);
			String[] strs = filter.getFilterStrings();
			for (int j=0; j<strs.length; j++) {
				if (DataSetNameCompare.compare(strs[j], dsName)) {
					// Quick filters ("mvs.quick.filter") are never chosen as the match, so a
					// dataset is revealed under a filter the user defined when one covers it.
					if (!filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
                        //Prefer the hinted filter string, otherwise the longest matching non-dynamic filter string
					    int mqual = strs[j].length();
                        if (reference != null) {
                            // A filter string equal to the hint wins at once and ends the search.
                            if (filterStringHint != null && filterStringHint.equals(strs[j])) {
                                reference = filterRef[i];
                                return reference;
                            } else if (mqual > matchQuality) {
                                reference = filterRef[i];
                                matchQuality = mqual;
                            }
                        } else {
                            reference = filterRef[i];
                            if (filterStringHint != null && filterStringHint.equals(strs[j])) {
                                return reference;
                            }
                            matchQuality = mqual;
                        }
                    }
				}
			}
		}
		return reference;
	}

    public static void focusEditor(IFile file) {
		String localPath = file.getLocation().toString();
		IWorkbenchWindow activeWindow = SystemBasePlugin.getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();
		IEditorReference activeReferences[] = activePage.getEditorReferences();
		File lFile = new File(localPath);
		for (int k = 0; k < activeReferences.length; k++) {
			IEditorPart part = activeReferences[k].getEditor(false);
			if (part != null) {
				IEditorInput editorInput = part.getEditorInput();
				if (editorInput instanceof IFileEditorInput) {
					IPath path = ((IFileEditorInput) editorInput).getFile().getLocation();
					File pathFile = new File(path.toOSString());
					// Files are compared by their local file system paths, so an editor open on
					// the same file through another workspace path is still found.
					if (pathFile.compareTo(lFile) == 0) {
						activePage.activate(part);
						return;
					}
				}
			}	
		}
	}

	public static JMConnection getJMConnection(IOSImage system) {
		// getJMSubSystem returns null for a null system or when no JES subsystem is found, and
		// this line would then throw NullPointerException.
		JMConnection con = getJMSubSystem(system).getJMConnection();
		return con;
	}

	public static JESSubSystem getJMSubSystem(IOSImage system) {
	   if (system==null) {
           return null;
        }

        JESSubSystem con = null;
        IRSESystemType systemType = RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"); //$NON-NLS-1$
        IHost[] connections = RSECorePlugin.getTheSystemRegistry().getHostsBySystemType(systemType);
        for (int i = 0; i < connections.length; i++) {
            // Only connections of the z/OS system type are searched, and they are matched by alias
            // without regard to case. The first JESSubSystem found is returned.
            if (connections[i].getAliasName().equalsIgnoreCase(system.getName())) {
                ISubSystem[] subsystems = connections[i].getSubSystems();
                for (int j=0; j<subsystems.length; j++) {
                    if ( subsystems[j] instanceof JESSubSystem ) {
                        return (JESSubSystem)subsystems[j];
                    }
                }
            }
        }
        return con;
	}

	public static boolean doJMConnect(IOSImage system) {
		boolean connected = isJMConnected(system);

		if (!connected) {									
			try {
				// If connect succeeds, connected becomes true, so the result reports whether the
				// system is connected after this call.
				getJMSubSystem(system).connect(new NullProgressMonitor(), false);
				connected = true;
			} catch (Exception e) {
				connected = false;
			}
		}
		return connected;
	}

	public static boolean isJMConnected(IOSImage system) {
		return checkJMConnect(system);
	}

	public static boolean checkJMConnect(IOSImage system) {
	   if (system==null) {
            return false;
        }
        JESSubSystem jesSubSystem = getJMSubSystem(system);
        if (jesSubSystem == null) {
            return false;
        }
        boolean connected = jesSubSystem.isConnected();
        return connected;
	}

	/**
     * Creates a system filter "hlq.*" on the input system with the specified hlq.
     */
    public static void createSystemFilter(IOSImage system, String hlq){
	    if (system != null && hlq != null){
	    	ISubSystem ss = (ISubSystem)system.getSystemImplementation();
	    	ISystemFilterContainer filterParent = ss.getUniqueOwningSystemFilterPool(true);
	    	ISystemFilterPoolManager fpMgr = filterParent.getSystemFilterPoolManager();
	    	String filters[] = new String[1];
	    	// An empty HLQ creates no filter. Otherwise the filter is named the same as its single
	    	// string, "hlq.*".
	    	if (hlq.length() > 0){
		    	filters[0] = hlq + ".*"; //$NON-NLS-1$
		    	try {
                    String filterName = filters[0];
		    		fpMgr.createSystemFilter(filterParent, filterName, filters);
				} catch (Exception e) {
					Trace.trace(PBResourceMvsUtils.class,
							"com.ibm.ftt.resources.core", //$NON-NLS-1$
							0, "Error creating default filter pool",e); //$NON-NLS-1$
				}
	    	}
	    }
    }


    /**
     * Return list of all HLQs that have been defined for a given system.
     * These HLQs are derived from the subsystem's filters.
     */
    public static List<String> getAllHLQs(String systemName) {
        List<String> hlqsDefinedOnSystem = new ArrayList<String>();
        if(systemName!=null) {
            IZOSSystemImage zosSystemImage=findSystem(systemName);
            // A system name with no matching system gives a null image. Then getFileSubSystem
            // returns null, and an empty list is returned.
            ISubSystem ss = getFileSubSystem(zosSystemImage);
            if (ss == null) {
                return hlqsDefinedOnSystem;
            }
            ISystemFilter[] filters = getFilters(ss);
            for(int i=0;i<filters.length;i++) {
                String[] filterStrings = filters[i].getFilterStrings();
                for(int j=0;j<filterStrings.length;j++){
                    String hlq = PBResourceMvsUtils.hlq(filterStrings[j]);
                    // Duplicate HLQs are removed with a case-sensitive check, so "USER" and "user"
                    // are both kept.
                    if (!hlqsDefinedOnSystem.contains(hlq)) {
                        hlqsDefinedOnSystem.add(hlq);
                    }
                }
            }
            return hlqsDefinedOnSystem;
        }
        return hlqsDefinedOnSystem;
    }

    /**
     * Creates a system filter on the input system with the specified UI properties.
     */
    public static ISystemFilter createSystemFilter(IOSImage system, String filterName, String filterString, boolean allowRename, boolean allowDelete, boolean allowChange) {
        ISystemFilter filter = null;
        if (system != null && filterName != null && filterString != null){
			ISubSystem ss = (ISubSystem)system.getSystemImplementation();
	    	ISystemFilterContainer filterParent = ss.getUniqueOwningSystemFilterPool(true);
	    	ISystemFilterPoolManager fpMgr = filterParent.getSystemFilterPoolManager();
	    	String filters[] = new String[1];
	    	filters[0] = filterString;
			try {
				filter = fpMgr.createSystemFilter(filterParent, filterName, filters);
				// The UI permissions are set only if the filter was created. If creation throws,
				// the error is traced and null is returned.
				filter.setNonRenamable(!allowRename);
    			filter.setNonDeletable(!allowDelete);
    			filter.setNonChangable(!allowChange);
			} catch (Exception e) {
				Trace.trace(PBResourceMvsUtils.class,
						"com.ibm.ftt.resources.core", //$NON-NLS-1$
						0, "Error creating a new system filter",e); //$NON-NLS-1$
			}
	    }
		return filter;
    }

    /**
     * Creates a system filter on the input system with the specified list of filter strings and attributes.
     */
    public static ISystemFilter createSystemFilter(IOSImage system, String filterName, String filters[], boolean allowRename, boolean allowDelete, boolean allowChange) {
        ISystemFilter filter = null;
        if (system != null && filterName != null && filters != null){
			ISubSystem ss = (ISubSystem)system.getSystemImplementation();
	    	ISystemFilterContainer filterParent = ss.getUniqueOwningSystemFilterPool(true);
	    	ISystemFilterPoolManager fpMgr = filterParent.getSystemFilterPoolManager();
			try {
				filter = fpMgr.createSystemFilter(filterParent, filterName, filters);
				filter.setNonRenamable(!allowRename);
    			filter.setNonDeletable(!allowDelete);
    			filter.setNonChangable(!allowChange);
			} catch (Exception e) {
				Trace.trace(PBResourceMvsUtils.class,
						"com.ibm.ftt.resources.core", //$NON-NLS-1$
						0, "Error creating a new system filter",e); //$NON-NLS-1$
			}
	    }
		return filter;
    }

	/**
	 * Gets the remote path for the given IResource: the name of the host
	 * followed by the resource path, with the cache root and the extension
	 * added by create file/folder actions removed.
	 *
	 * Without a host name the path is prefixed with NO_SYSTEM and keeps the
	 * full path of the resource.
	 *
	 * @param res
	 *            IResource to get dynamic path from
	 *
	 * @return IPath for physical resource as represented by the EFS resource
	 */
	public static IPath getRemotePath(IResource res) {
		IPath path = res.getFullPath();
		String systemName = CacheManager.getSystemName(path);
		if (systemName != null) {
			// Strip off the internal_cache root
			path = CacheManager.getResourcePath(path);

			// Now remove the extension added by create file/folder actions.
			path = removeExtension(res, path);
		} else
			systemName = NO_SYSTEM;
		path = new Path(systemName).append(path);
		return path;
	}
	
	private static IPath removeExtension(IResource res, IPath path) {
		if (path.segmentCount() > 1) {
			path = path.removeFileExtension();
		} else {
			IMVSResource mvsRsc = getMVSResource(res);
			if (mvsRsc != null && mvsRsc.getExtension().length() > 0) {
				path = path.removeFileExtension();
			}
		}
		return path;
	}
	
	public static IMVSResource getMVSResource(IResource resource) {
    	IMVSResource mRes = null;
    	PBSystemIFileProperties properties = new PBSystemIFileProperties(resource);
		Object o = properties.getMVSResource();
		if (o instanceof IMVSResource) {
    		mRes = (IMVSResource) o;
		}
		return mRes;
	}
	
    public static void disconnectAll() {
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost[] hosts = registry.getHostsBySubSystemConfigurationCategory("mvsfiles"); //$NON-NLS-1$
		if (hosts != null) {
			for (int i = 0; i < hosts.length; i++) {
				IHost conn = hosts[i];
				ISubSystem[] subSystems = registry.getSubSystems(conn, false);
				for (int j = 0; j < subSystems.length; j++) {
					if (subSystems[j].isConnected()) {
						try {
							subSystems[j].getConnectorService().disconnect(new NullProgressMonitor());
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

    
    public static ISystemFilterReference getDynamicFilterReference(IZOSDataSet selectedDataSet) {
        IZOSSystemImage systemImage = (IZOSSystemImage) selectedDataSet.getSystem();
        ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
        ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
        ISystemFilterReference filterReference = null;
        for (int i=0; i<filterRef.length; i++) {
        	// Looks for the single quick filter reference by its type. The first one found is
        	// reused.
        	if (filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
                filterReference = filterRef[i];
                break;
            }
        }
        String dataSetName = selectedDataSet.getName();
        if (filterReference == null) {
            boolean allowRename = false;
            boolean allowDelete = false;
            boolean allowChange = false;
            // With no quick filter yet, one is created with this dataset as its only string. The
            // references are then read again, because the new filter's reference exists only after
            // creation.
            ISystemFilter filter = createSystemFilter(systemImage, ZOSResourcesResources.MVSFilesubsystem_QuickFilterAlias,
                dataSetName, allowRename, allowDelete, allowChange);
            String dynamicFilterType = "mvs.quick.filter";  //$NON-NLS-1$ 
            filter.setType(dynamicFilterType);

			filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
	        for (int i=0; i<filterRef.length; i++) {
	        	if (filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
	        		filterReference = filterRef[i];
                    break;
	        	}
	        }

        } else {
			ISystemFilter filter = getFilter(subSystem,filterReference);
		    String[] filterStrings = filter.getFilterStrings();
	        for (int i=0; i<filterStrings.length; i++) {
	            // An existing entry, matched without regard to case, is removed before the name is
	            // added again at index 0. This keeps the most recent dataset first and avoids
	            // duplicates.
	            if (filterStrings[i].equalsIgnoreCase(dataSetName)) {
	                filter.removeFilterString(dataSetName);
	                break;
	            }
	        }
	        filter.addFilterString(dataSetName, 0);
	        
			// The history limit is stored as a string. A non-numeric stored value would throw
			// NumberFormatException.
			int dynamicFilterHistoryCount = new Integer(PBResourceMvsUtils.getMaxRetrievedDataSetsAllowed((SystemFilterReference) filterReference)).intValue();
			int filterStringCount = filter.getFilterStringCount();
			// The oldest entries at the tail are dropped until the count equals the limit. For
			// example, with a limit of 10 and 11 strings, index 10 is removed once.
			while (filterStringCount > dynamicFilterHistoryCount) {
				filter.removeFilterString(dynamicFilterHistoryCount);
				filterStringCount = filter.getFilterStringCount();
			}
	        filter.commit();
        }
        return filterReference;
    }
	    
    public static ISystemFilterReference getDynamicFilterReference(IZOSDataSet[] selectedDataSets) {
        ISystemFilterReference filterReference = null;
        // A null or empty array returns null and creates no filter.
        if(selectedDataSets == null || selectedDataSets.length <= 0){
            return filterReference;
        }

        IPhysicalResource selectedDataSet = selectedDataSets[0];
        IZOSSystemImage systemImage = (IZOSSystemImage) selectedDataSet.getSystem();
        ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
        ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
        for (int i=0; i<filterRef.length; i++) {
        	if (filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
                filterReference = filterRef[i];
                break;
            }
        }
        
        // Each dataset is added in turn to the front of the history, so the last element of the
        // array ends up first.
        for (int k=0; k < selectedDataSets.length; k++) {
	        selectedDataSet = selectedDataSets[k];
	        String dataSetName = selectedDataSet.getName();
	        if (filterReference == null) {
	            boolean allowRename = false;
	            boolean allowDelete = false;
	            boolean allowChange = false;
	            ISystemFilter filter = createSystemFilter(systemImage, ZOSResourcesResources.MVSFilesubsystem_QuickFilterAlias,
	                dataSetName, allowRename, allowDelete, allowChange);
	            String dynamicFilterType = "mvs.quick.filter";  //$NON-NLS-1$ 
	            filter.setType(dynamicFilterType);
	
				filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
		        for (int i=0; i<filterRef.length; i++) {
		        	if (filterRef[i].getReferencedFilter().getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
		        		filterReference = filterRef[i];
	                    break;
		        	}
		        }
	
	        } else {
				ISystemFilter filter = getFilter(subSystem,filterReference);
			    String[] filterStrings = filter.getFilterStrings();
		        for (int i=0; i<filterStrings.length; i++) {
		            if (filterStrings[i].equalsIgnoreCase(dataSetName)) {
		                filter.removeFilterString(dataSetName);
		                break;
		            }
		        }
		        filter.addFilterString(dataSetName, 0);
		        
				int dynamicFilterHistoryCount = new Integer(PBResourceMvsUtils.getMaxRetrievedDataSetsAllowed((SystemFilterReference) filterReference)).intValue();
				int filterStringCount = filter.getFilterStringCount();
				while (filterStringCount > dynamicFilterHistoryCount) {
					filter.removeFilterString(dynamicFilterHistoryCount);
					filterStringCount = filter.getFilterStringCount();
				}
		        filter.commit();
	        }
        }
        
                
        return filterReference;
    }
    
    public static void selectAndRevealDataSetInRetrieveDataSets(final IZOSDataSet selectedDataSet) {
    	selectAndRevealDataSetInRetrieveDataSets(selectedDataSet, true);
    }
    
    public static void selectAndRevealDataSetInRetrieveDataSets(final IZOSDataSet selectedDataSet, boolean refreshFilter) {
    	selectAndRevealDataSetInRetrieveDataSets(selectedDataSet, refreshFilter, null);
    }
    
    public static void selectAndRevealDataSetInRetrieveDataSets(final IZOSDataSet selectedDataSet, boolean refreshFilter, String filterStringHint) {
		if (selectedDataSet instanceof IZOSDataSet) {
		    IZOSSystemImage systemImage = PBResourceMvsUtils.getZosSystem(selectedDataSet);
		    ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
		    final IZOSDataSet ds = (IZOSDataSet)selectedDataSet;
		    // The selection steps use SWT. Off the UI thread they are posted with asyncExec, so
		    // this method returns before the reveal happens.
		    boolean mainThread = Display.getCurrent() != null;
		    final IZOSGenerationDataGroup group = ds.getGenerationDataGroup();
		    ISystemFilterReference filterReference = null;
		    // A generation of a GDG is recorded in the quick filter under the group's name, not
		    // the generation's own name.
		    if (group != null)
		    	filterReference = PBResourceMvsUtils.getDynamicFilterReference(group);
		    else 
		    	filterReference = PBResourceMvsUtils.getDynamicFilterReference(selectedDataSet);
		    ISystemFilterReference tempReference = PBResourceMvsUtils.getMatchingFilterReference(subSystem, selectedDataSet.getName(), filterStringHint);
		    final ISystemFilterReference matchingFilterReference = tempReference;
		    final ISystemFilterReference currentFilterReference = filterReference;
		    // A hint means a specific filter string is targeted. In that case the subsystem itself
		    // is not expanded.
		    final boolean expandSubSystem = (filterStringHint == null) ? true : false;
		    if (mainThread) {
		    	if (group != null)
		    		PBResourceMvsUtils.revealAndSelect(group, ds, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
		    	else
		    		PBResourceMvsUtils.revealAndSelect(ds, subSystem, currentFilterReference, matchingFilterReference, refreshFilter, expandSubSystem);
		    } else {
		    	Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                    	if (group != null)
                    		PBResourceMvsUtils.revealAndSelect(group, ds, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
                    	else
                    		PBResourceMvsUtils.revealAndSelect(ds, subSystem, currentFilterReference, matchingFilterReference, refreshFilter, expandSubSystem);
                    }
		    	});
		    }
		}	
    }

    public static void selectAndRevealDataSetMemberInRetrieveDataSets(final IZOSDataSet dataset, final IZOSDataSetMember member, boolean refreshFilter) {
		if (dataset instanceof IZOSDataSet) {
		    IZOSSystemImage systemImage = PBResourceMvsUtils.getZosSystem(dataset);
		    ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
		    final IZOSDataSet ds = (IZOSDataSet)dataset;
		    boolean mainThread = Display.getCurrent() != null;
		    final IZOSGenerationDataGroup group = ds.getGenerationDataGroup();
		    ISystemFilterReference filterReference = null;
		    if (group != null)
		    	filterReference = PBResourceMvsUtils.getDynamicFilterReference(group);
		    else 
		    	filterReference = PBResourceMvsUtils.getDynamicFilterReference(ds);
		    ISystemFilterReference tempReference = PBResourceMvsUtils.getMatchingFilterReference(subSystem, (ds).getName(), null);
		    final ISystemFilterReference matchingFilterReference = tempReference;
		    final ISystemFilterReference currentFilterReference = filterReference;
		    if (mainThread) {
		    	if (group != null)
		    		PBResourceMvsUtils.revealAndSelectMember(group, ds, member, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
		    	else
		    		PBResourceMvsUtils.revealAndSelectMember(ds, member, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
		    } else {
		    	Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                    	if (group != null)
                    		PBResourceMvsUtils.revealAndSelectMember(group, ds, member, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
                    	else
                    		PBResourceMvsUtils.revealAndSelectMember(ds, member, subSystem, currentFilterReference, matchingFilterReference, refreshFilter);
                    }
		    	});
		    }
		}	
    }

    private static void revealAndSelect(IZOSDataSet ds, ISubSystem subSystem, ISystemFilterReference currentFilterReference, ISystemFilterReference matchingFilterReference) {
    	revealAndSelect(ds, subSystem, currentFilterReference, matchingFilterReference, true, true);
    }

    private static void revealAndSelect(IZOSDataSet ds, ISubSystem subSystem, ISystemFilterReference currentFilterReference, ISystemFilterReference matchingFilterReference, boolean refreshFilter, boolean expandSubSystem) {
        try {
            if (Display.getCurrent()!=null) {
                IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                IViewPart rseView = page.findView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
                if (rseView == null) {
                    page.showView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
                }
            }
        } catch (PartInitException e) {
            Trace.trace(PBResourceMvsUtils.class,
                    "com.ibm.ftt.resources.core", //$NON-NLS-1$
                    1, "Error focusing on Remote Systems view",e); //$NON-NLS-1$
        }
        final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        String selectedDataSetName = ds.getName();
        if (expandSubSystem) {
	        // Event 106 is fired on the subsystem and then on the filter. refreshFilter controls
	        // only the refresh (85) of the matching filter.
	        sr.fireEvent(new SystemResourceChangeEvent(subSystem, 106, subSystem.getHost()));
        }
        if (matchingFilterReference != null) {
        	if (refreshFilter) {
        		sr.fireEvent(new SystemResourceChangeEvent(matchingFilterReference, 85, subSystem));
        	}
            // A user filter that matches takes the place of the quick filter for the reveal.
            currentFilterReference = matchingFilterReference;
        }
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 106, subSystem));
        // Only the quick filter, which was just changed, is marked stale and refreshed without
        // condition.
        if (currentFilterReference != matchingFilterReference) {
            currentFilterReference.markStale(true);
            sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, subSystem));
        }
        
        // Contents are read right after the events are fired. Selection relies on the filter's
        // children being available from this call.
        Object[] dataSets = currentFilterReference.getContents(SystemChildrenContentsType.getInstance());
        if (dataSets != null) {
	        for (int j=0; j<dataSets.length; j++) {
				Object dataset = dataSets[j];
				if (dataset instanceof MVSFileResource) {
	                MVSFileResource mvsFileResource = (MVSFileResource) dataset;
	                if (mvsFileResource.getName().equalsIgnoreCase(selectedDataSetName)) {
	                	mvsFileResource.fireSelect(mvsFileResource);
	                	break;
	                }
				}
	        }
        }
    }

    private static void revealAndSelectMember(IZOSDataSet ds, IZOSDataSetMember member, 
    		ISubSystem subSystem, ISystemFilterReference currentFilterReference, 
    		ISystemFilterReference matchingFilterReference, boolean refreshFilter) {
        try {
            if (Display.getCurrent()!=null) {
                IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                IViewPart rseView = page.findView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
                if (rseView == null) {
                    page.showView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
                }
            }
        } catch (PartInitException e) {
            Trace.trace(PBResourceMvsUtils.class,
                    "com.ibm.ftt.resources.core", //$NON-NLS-1$
                    1, "Error focusing on Remote Systems view",e); //$NON-NLS-1$
        }
        final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        String selectedDataSetName = ds.getName();
        // The member variant fires 105 instead of 106 on the subsystem and on the filter.
        sr.fireEvent(new SystemResourceChangeEvent(subSystem, 105, subSystem.getHost()));
        if (matchingFilterReference != null) {
        	if (refreshFilter) {
        		sr.fireEvent(new SystemResourceChangeEvent(matchingFilterReference, 85, subSystem));
        	}
            currentFilterReference = matchingFilterReference;
        }
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 105, subSystem));
        if (currentFilterReference != matchingFilterReference) {
            currentFilterReference.markStale(true);
            sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, subSystem));
        }
        
        Object[] dataSets = currentFilterReference.getContents(SystemChildrenContentsType.getInstance());
        if (dataSets != null) {
	        for (int j=0; j<dataSets.length; j++) {
				Object dataset = dataSets[j];
				if (dataset instanceof MVSFileResource) {
	                MVSFileResource mvsFileResource = (MVSFileResource) dataset;
	                if (mvsFileResource.getName().equalsIgnoreCase(selectedDataSetName)) {
	                	sr.fireEvent(new SystemResourceChangeEvent(mvsFileResource, 105, currentFilterReference));
	                     IScrollable scrollable = (IScrollable) mvsFileResource;
	                     // waitForRefresh is called before the locate settings are changed, and
	                     // fireRefresh is called last, after every setting is in place.
	                     scrollable.waitForRefresh();
	                     String name = member.getName();
	                     scrollable.addLocateHistory(name);
	                     scrollable.setStartShownName(name);
	                     // The start-shown type 1 is passed as it stands. The member name is used
	                     // both as the locate history entry and as the start name.
	                     scrollable.setStartShownType(1);
	                     scrollable.setBackward(false);
	               	     scrollable.setUseCache(true);
	                     scrollable.setLocate(true);
	                     scrollable.setSelect(true);
	                     scrollable.setSortByName(true);
	                     scrollable.fireRefresh(true, true);
	                }
				}
	        }
        }
    }

    private static void revealAndSelect(IZOSGenerationDataGroup group, IZOSDataSet ds, ISubSystem subSystem, ISystemFilterReference currentFilterReference, ISystemFilterReference matchingFilterReference) {
    	revealAndSelect(group, ds, subSystem, currentFilterReference, matchingFilterReference, true);
    }

    
    private static void revealAndSelect(IZOSGenerationDataGroup group, IZOSDataSet ds, ISubSystem subSystem, ISystemFilterReference currentFilterReference, ISystemFilterReference matchingFilterReference, boolean refreshFilter) {
        try {
            if (Display.getCurrent()!=null) {
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
            }
        } catch (PartInitException e) {
            Trace.trace(PBResourceMvsUtils.class,
                    "com.ibm.ftt.resources.core", //$NON-NLS-1$
                    1, "Error focusing on Remote Systems view",e); //$NON-NLS-1$
        }
        final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        String groupName = group.getName();
        String dsName = ds.getName();
        sr.fireEvent(new SystemResourceChangeEvent(subSystem, 105, subSystem.getHost()));
        if (matchingFilterReference != null) {
        	if (refreshFilter) {
        		sr.fireEvent(new SystemResourceChangeEvent(matchingFilterReference, 85, subSystem));
        	}
        	currentFilterReference = matchingFilterReference;
        }        
        // In the GDG variants the chosen reference is always marked stale and refreshed, even when
        // it is a user filter that matched.
        currentFilterReference.markStale(true);
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 105, subSystem));
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, subSystem));

        Object[] dataSets = currentFilterReference.getContents(SystemChildrenContentsType.getInstance());
        if (dataSets != null) {
	        for (int j=0; j<dataSets.length; j++) {
				Object dataset = dataSets[j];
				if (dataset instanceof MVSFileResource) {
	                MVSFileResource mvsFileResource = (MVSFileResource) dataset;
	                if (mvsFileResource.getName().equalsIgnoreCase(groupName)) {
	                	sr.fireEvent(new SystemResourceChangeEvent(mvsFileResource, 105, currentFilterReference));
	     				ISystemViewElementAdapter vAdapter = (ISystemViewElementAdapter) mvsFileResource.getAdapter(ISystemViewElementAdapter.class);
						Object[] gdgchildren = vAdapter.getChildren(mvsFileResource, new NullProgressMonitor());
						for (int k=0; k<gdgchildren.length; k++) {
							Object gdgchild = gdgchildren[k];
							// Every child of the group is assumed to be an MVSFileResource. A
							// child of another type throws ClassCastException.
							MVSFileResource gdgFileResource = (MVSFileResource) gdgchild; 
	                        if (gdgFileResource.getName().equalsIgnoreCase(dsName)) {
	                        	gdgFileResource.fireSelect(gdgFileResource);
	                        }
						}
	                }
				}
	        }
        }
    }

    private static void revealAndSelectMember(IZOSGenerationDataGroup group, IZOSDataSet ds, IZOSDataSetMember member,
    		ISubSystem subSystem, ISystemFilterReference currentFilterReference, 
    		ISystemFilterReference matchingFilterReference, boolean refreshFilter) {
        try {
            if (Display.getCurrent()!=null) {
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
            }
        } catch (PartInitException e) {
            Trace.trace(PBResourceMvsUtils.class,
                    "com.ibm.ftt.resources.core", //$NON-NLS-1$
                    1, "Error focusing on Remote Systems view",e); //$NON-NLS-1$
        }
        final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        String groupName = group.getName();
        String dsName = ds.getName();
        sr.fireEvent(new SystemResourceChangeEvent(subSystem, 105, subSystem.getHost()));
        if (matchingFilterReference != null) {
        	if (refreshFilter) {
        		sr.fireEvent(new SystemResourceChangeEvent(matchingFilterReference, 85, subSystem));
        	}
        	currentFilterReference = matchingFilterReference;
        }        
        currentFilterReference.markStale(true);
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 105, subSystem));
        sr.fireEvent(new SystemResourceChangeEvent(currentFilterReference, 85, subSystem));
        
        Object[] dataSets = currentFilterReference.getContents(SystemChildrenContentsType.getInstance());
        if (dataSets != null) {
	        for (int j=0; j<dataSets.length; j++) {
				Object dataset = dataSets[j];
				if (dataset instanceof MVSFileResource) {
	                MVSFileResource mvsFileResource = (MVSFileResource) dataset;
	                if (mvsFileResource.getName().equalsIgnoreCase(groupName)) {
	                	sr.fireEvent(new SystemResourceChangeEvent(mvsFileResource, 105, currentFilterReference));
	     				ISystemViewElementAdapter vAdapter = (ISystemViewElementAdapter) mvsFileResource.getAdapter(ISystemViewElementAdapter.class);
						Object[] gdgchildren = vAdapter.getChildren(mvsFileResource, new NullProgressMonitor());
						for (int k=0; k<gdgchildren.length; k++) {
							Object gdgchild = gdgchildren[k];
							MVSFileResource gdgFileResource = (MVSFileResource) gdgchild; 
	                        if (gdgFileResource.getName().equalsIgnoreCase(dsName)) {
	                        	sr.fireEvent(new SystemResourceChangeEvent(gdgFileResource, 105, currentFilterReference));
	                            IScrollable scrollable = (IScrollable) gdgFileResource;
	                            scrollable.waitForRefresh();
	                            String name = member.getName();
	                            scrollable.addLocateHistory(name);
	                            scrollable.setStartShownName(name);
	                            scrollable.setStartShownType(1);
	                            scrollable.setBackward(false);
	                      	    scrollable.setUseCache(true);
	                            scrollable.setLocate(true);
	                            scrollable.setSelect(true);
	                            scrollable.setSortByName(true);
	                            scrollable.fireRefresh(true, true);
	                        }
						}
	                }
				}
	        }
        }
    }

	public static void setMaxRetrievedDataSetsAllowed(SystemFilterReference systemFilterReference, String newValue) {
		ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) systemFilterReference.getAdapter(ISystemViewElementAdapter.class);   
		// The key is formed from the filter reference's absolute name, so each reference stores
		// its own limit in the subsystem's "mvs.filter.properties" set.
		String key = "id_max_retrieved_datasets@" + adapter.getAbsoluteName(systemFilterReference); //$NON-NLS-1$
		
		ISubSystem ss = systemFilterReference.getSubSystem();
		IPropertySet ps = ss.getPropertySet("mvs.filter.properties"); //$NON-NLS-1$
		if (ps == null) {
			ps = ss.createPropertySet("mvs.filter.properties"); //$NON-NLS-1$
		} 
		ps.addProperty(key, newValue);
		// The subsystem is committed so that the new limit is saved.
		ss.commit();
	}
		
	public static String getMaxRetrievedDataSetsAllowed(SystemFilterReference systemFilterReference) {
		ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) systemFilterReference.getAdapter(ISystemViewElementAdapter.class);   
		String key = "id_max_retrieved_datasets@" + adapter.getAbsoluteName(systemFilterReference); //$NON-NLS-1$

		ISubSystem ss = systemFilterReference.getSubSystem();
		IPropertySet ps = ss.getPropertySet("mvs.filter.properties"); //$NON-NLS-1$
		if (ps == null) {
			// Reading also creates the property set if it is missing. An unset key returns the
			// default history size.
			ps = ss.createPropertySet("mvs.filter.properties"); //$NON-NLS-1$
		} 
		String oldValue = ps.getPropertyValue(key);
		if (oldValue == null) {
			return ZOSResourcesResources.MAX_QUICK_FILTER_HISTORY_SIZE;
		}
		return oldValue;
	}
	
    /**
     * Checks whether resource is a logical file system resource: either of the
     * ftt.projects scheme or a linked resource under remote_files.
     */
	public static boolean isLogicalFSResource(IResource resource) {
		URI uri = resource.getLocationURI();
		if (uri != null) {
			if("ftt.projects".equalsIgnoreCase(uri.getScheme())) return true; //$NON-NLS-1$
			// Linked resources count as logical only when the path of their parent contains
			// "remote_files".
			if(resource.getParent().getFullPath().toString().contains("remote_files") && resource.isLinked()) { //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}
	
    /**
     * Walks up the adapted containers of the logical resource looking for the logical project.
     */
    public static IContainer getProjectForLogical(Object logicalResource) {
		IContainer result = null;
		IContainer lastContainer = null;
		
		Object parentObj = Platform.getAdapterManager().getAdapter(logicalResource, IContainer.class);
        
		// Walks up through adapted containers until the container type matches or the adapter
		// returns nothing.
		while ((parentObj != null) && (parentObj instanceof IContainer) && result == null){
			lastContainer = (IContainer)parentObj;
			if ((lastContainer).getResourceType().equals("LOGICAL_PROJECT")){ //$NON-NLS-1$
				result = lastContainer;
			}
			else{
				parentObj = Platform.getAdapterManager().getAdapter(lastContainer, IContainer.class);
			}
			
		}
		
		if(result == null){
			result = lastContainer; //instead return top container if no projects
		}
		
		// Returns lastContainer in every case. When a project is found, it is that project;
		// otherwise it is the topmost container reached, or null.
		return lastContainer;
	}
    
    /**
     * Walks up the adapted containers of the logical resource looking for the logical subproject.
     */
    public static IContainer getSubprojectForLogical(Object logicalResource) {
		
		IContainer result = null;
		IContainer lastContainer = null;
		
		Object parentObj = Platform.getAdapterManager().getAdapter(logicalResource, IContainer.class);
					
		while ((parentObj != null) && (parentObj instanceof IContainer) && result == null){
			lastContainer = (IContainer)parentObj;
			if ((lastContainer).getResourceType().equals("LOGICAL_SUBPROJECT")){ //$NON-NLS-1$
				result = lastContainer;
			}
			else{
				parentObj = Platform.getAdapterManager().getAdapter(lastContainer, IContainer.class);
			}
			
		}
		
		if(result == null){
			result = lastContainer; //instead return top container if no projects
		}
		
		return lastContainer;
	}
    
	/**
	 * Tests if a dataset (or member) already exists in the container
	 * 
	 * @param container
	 *            IContainer to check
	 * 
	 * @param resource
	 *            IPhysicalResource to check
	 * 
	 * @return boolean whether container contains the dataset (or member).
	 */
	public static boolean isMemberInContainer(IContainer container, IPhysicalResource resource) {
		// Search through container members and see if resource is there
		boolean retval = false;
		IAdaptable[] members = container.members();
		String memberName = ""; //$NON-NLS-1$
		if (resource instanceof IZOSDataSetMember) {
			memberName = ((IZOSDataSetMember)resource).getNameWithoutExtension();
		} else {
			memberName = resource.getName();
		}
		// retval ends the outer loop. A nested container sets retval to its own result, so a miss
		// in one nested container does not stop the search of later members.
		for (int i=0; !retval && i<members.length; i++) {
			IAdaptable member = members[i];
			Object zMem = Platform.getAdapterManager().getAdapter(member,IPhysicalResource.class);
			if (zMem != null) { 
				if (zMem instanceof IZOSPartitionedDataSet) {
					// When the adapter reports a partitioned dataset, the member itself is assumed
					// to be an IContainer.
					IAdaptable[] pdsMembers = ((IContainer)member).members();
					for (int e=0; e<pdsMembers.length; e++) {
						IAdaptable pdsMember = pdsMembers[e];
						Object zObj = Platform.getAdapterManager().getAdapter(pdsMember,IPhysicalResource.class);
						if (zObj!=null && zObj instanceof IPhysicalFile) {
							String physicalFileName = ((IPhysicalFile)zObj).getNameWithoutExtension();
							// Member names are compared without extensions and without regard to
							// case.
							if (physicalFileName.equalsIgnoreCase(memberName)) {
								retval = true;
								break;
							}
						}
					}
				} else if (zMem instanceof IZOSDataSetMember) {
					String physicalFileName = ((IPhysicalFile)zMem).getNameWithoutExtension();
					if (physicalFileName.equalsIgnoreCase(memberName)) {
						retval = true;
						break;
					}
				}
			} else if (member instanceof IContainer) {
				retval = isMemberInContainer((IContainer)member, resource);
			}
		}
		return retval;
	}
	
	/**
	 * Gets a dataset (or member) from a container
	 * 
	 * @param container
	 *            IContainer to check
	 * 
	 * @param resource
	 *            IPhysicalResource to check
	 * 
	 * @return Object that is the dataset or member if found; otherwise, Boolean.FALSE.
	 */
	public static Object getMemberInContainer(IContainer container, IPhysicalResource resource) {
		// Search through container members and see if resource is there
		boolean retval = false;
		IAdaptable[] members = container.members();
		String memberName = ""; //$NON-NLS-1$
		if (resource instanceof IZOSDataSetMember) {
			memberName = ((IZOSDataSetMember)resource).getNameWithoutExtension();
		} else {
			memberName = resource.getName();
		}
		for (int i=0; !retval && i<members.length; i++) {
			IAdaptable member = members[i];
			Object zMem = Platform.getAdapterManager().getAdapter(member,IPhysicalResource.class);
			if (zMem != null) { 
				if (zMem instanceof IZOSPartitionedDataSet) {
					IAdaptable[] pdsMembers = ((IContainer)member).members();
					for (int e=0; e<pdsMembers.length; e++) {
						IAdaptable pdsMember = pdsMembers[e];
						Object zObj = Platform.getAdapterManager().getAdapter(pdsMember,IPhysicalResource.class);
						if (zObj!=null && zObj instanceof IPhysicalFile) {
							String physicalFileName = ((IPhysicalFile)zObj).getNameWithoutExtension();
							if (physicalFileName.equalsIgnoreCase(memberName)) {
								return pdsMember;
							}
						}
					}
				} else if (zMem instanceof IZOSDataSetMember) {
					String physicalFileName = ((IPhysicalFile)zMem).getNameWithoutExtension();
					if (physicalFileName.equalsIgnoreCase(memberName)) {
						return member;
					}
				}
			} else if (member instanceof IContainer) {
				// A nested container without a physical adapter is searched, and its result is
				// returned only when it is not Boolean.FALSE. Otherwise later siblings are searched.
				Object found = getMemberInContainer((IContainer)member, resource);
				if (!Boolean.FALSE.equals(found)) {
					return found;
				}
			}
		}
		// Returns Boolean.FALSE by autoboxing when nothing is found, so callers must test the type
		// of the result.
		return retval;
	}
	
	/**
	 * Method that will check if given resource is within project that contains offline mainframe elements.
	 * 
	 * @param Resource to check for offline element
	 * @return boolean is within the offline project that offline resources are contained
	 * 
	 */
	public static boolean isOfflineMVSResource(IResource resource) {
		IProject project = resource.getProject();
		try	{
			if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) { //$NON-NLS-1$
				return true;
			}
			return false;
		} catch (CoreException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns a string containing the default character substitutions to be used when performing
	 * manipulation upon datasets and members contained within the input folder.
	 * 
	 * This is a PDS Folder and for the folder to be mapped back to the Mainframe, these PDS Folder
	 * persistent properties must exist and are used later to map the source to the Mainframe.
	 * 
	 * Returns null if the property is not set.
	 */
	public static String getFolderCharSubs(IFile file) {
		String charSubs = null;
		try {
			charSubs = file.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_CHARSUBS);
		} catch (CoreException e) {
			Trace.trace(PBResourceMvsUtils.class,
					"com.ibm.ftt.resources.core", //$NON-NLS-1$
					3, "File unable to get persistent property " + ILogicalConstantsWithoutProjects.PDS_FOLDER_CHARSUBS , e); //$NON-NLS-1$
		}
		return charSubs;
	}

	/**
	 * Returns a string containing the default LRECL to be used when performing
	 * manipulation upon datasets and members contained within the input folder.
	 * 
	 * This is a PDS Folder and for the folder to be mapped back to the Mainframe, these PDS Folder
	 * persistent properties must exist and are used later to map the source to the Mainframe.
	 */
	public static String getFolderLRECL(IFile folder) {
		String lrecl = null;
		try {
			lrecl = folder.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_LRECL);
		} catch (CoreException e) {
			Trace.trace(PBResourceMvsUtils.class,
					"com.ibm.ftt.resources.core", //$NON-NLS-1$
					3, "File unable to get persistent property " + ILogicalConstantsWithoutProjects.PDS_FOLDER_LRECL , e); //$NON-NLS-1$
		}
		return lrecl;
	}

	/**
	 * Returns a string containing the default RECFM to be used when performing
	 * manipulation upon datasets and members contained within the input folder.
	 * 
	 * This is a PDS Folder and for the folder to be mapped back to the Mainframe, these PDS Folder
	 * persistent properties must exist and are used later to map the source to the Mainframe.
	 */
	public static String getFolderRECFM(IFile folder) {
		String recfm = null;
		try {
			recfm = folder.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_RECFM);
		} catch (CoreException e) {
			Trace.trace(PBResourceMvsUtils.class,
					"com.ibm.ftt.resources.core", //$NON-NLS-1$
					3, "File unable to get persistent property " + ILogicalConstantsWithoutProjects.PDS_FOLDER_RECFM , e); //$NON-NLS-1$
		}
		return recfm;
	}

	/**
	 * Checks whether the file's project has the local, offline, offline subproject
	 * or remote project nature.
	 */
	public static boolean hasProperNature(IFile file) {
		boolean retval = false;

		if (file.getProject() != null) {
			try {
				if (file.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.local") //$NON-NLS-1$
				|| file.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.offline") //$NON-NLS-1$
				|| file.getProject().hasNature("com.ibm.ftt.projects.core.offlinesubproject") //$NON-NLS-1$
				|| file.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.remoteproject")) { //$NON-NLS-1$
					retval = true;
				}
		 	} catch (Exception e) {
		 	
		 	}
		}
	
		return retval;
	}
    
	/**
    * Convenience mapping from paths in the remote files filesystem to equivalent paths in
    * the internal cache. Gives a handle that can be used to find the equivalent
    * IContainer or IFile resource.
    * */
	public static IPath convertEFSToBasePath(IResource efsResource) {
		String resPath = efsResource.getFullPath().toString();
		// Replaces every occurrence of "remote_files" in the full path, not only the project
		// segment.
		resPath = resPath.replace("remote_files", "internal_cache"); //$NON-NLS-1$ //$NON-NLS-2$
		return new Path(resPath);
	}

	/**
	* Convenience mapping from paths in the internal cache to equivalent
	* paths in the remote files filesystem. Gives a handle that can be used to find the
	* equivalent IContainer or IFile resource.
	*/
	public static IPath convertLocalToEFSPath(IResource localResource) {
		String resPath = localResource.getFullPath().toString();
		resPath = resPath.replace("internal_cache", "remote_files"); //$NON-NLS-1$ //$NON-NLS-2$
		return new Path(resPath);
	}
	
	/**
	 * Find the source encoding from a remote dataset.
	 * 
	 * First we check whether SOSI encoding is used; then for a z/OS resource
	 * the host code page is used; for a file in the remote systems temp files
	 * project the encoding from its properties is used; otherwise the
	 * persistent source encoding property is used.
	 */
	public static String findRemoteSourceEncoding(IFile file) {
		String cp = null;
		if (file != null) {
			//Check for SOSI
			ZResource physicalFile = EclipsePhysicalResourceUtility.createFile();
			physicalFile.setReferent(file);
			IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalFile);
			String useSOSI = props.getProperty("DBCS.USESOSI");	 //$NON-NLS-1$
			// SOSI applies only when the property is exactly "TRUE", which is case sensitive. With
			// no SOSI encoding set, the default is IBM-930.
			if (useSOSI != null && useSOSI.equals("TRUE")) { //$NON-NLS-1$
				String sosiEncoding = props.getProperty("DBCS.SOSIENCODING"); //$NON-NLS-1$
				if (sosiEncoding == null) {
					cp = "IBM-930"; //$NON-NLS-1$
				}
				else {
					cp = sosiEncoding;
				}
			}
			if (cp == null) {
				if (file instanceof IZOSResource) {
					IProject project = file.getProject();
					if (project != null) {
						ZOSResource zRes = (ZOSResource)file;
						// A successful cast never gives null for a non-null file, so in practice a
						// binary resource leaves cp null and falls through to the persistent
						// property.
						if (zRes == null) {
							PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
							if (!properties.getUsedBinaryTransfer()) {
								cp = properties.getEncoding();
							}						
						}
						else if (!zRes.getMvsResource().isBinary()) {
							cp = ((ZOSResource)zRes).getMvsResource().getHostCp();
						}
					}
				} else {
					IPath path = file.getFullPath();
					// Check specially handled case: a file in the remote systems temp files project
					String project = path.segment(0);
					// Only files in the Remote Systems temp files project take their encoding from
					// the file properties.
					if (project.equals(SystemResourceManager.getRemoteSystemsTempFilesProject().getName())) {
						PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
						cp = properties.getEncoding();
					}
				}
			}
			if (cp == null) {
				try {
					cp = file.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_SOURCEENCODING);	
				} catch (CoreException e) {
					Trace.trace(PBResourceMvsUtils.class,
							"com.ibm.ftt.resources.core", //$NON-NLS-1$
							3, "File unable to provide persistent property " + ILogicalConstantsWithoutProjects.PDS_FOLDER_SOURCEENCODING , e); //$NON-NLS-1$
				}
			}
			if (cp !=null) {
				// The code page name is replaced by CodepageValidator's mapping when one exists.
				// Otherwise the name is kept as found.
				String mappedCp = CodepageValidator.getCodepage(cp);
				if (mappedCp != null) {
					cp = mappedCp; 
				}
			}
		}
		return cp;
	}

	/** Gets the physical resource if one is associated with this resource (file)
	 * Except if the connection is DISCONNECTED
	 * 
	 * @param resource associated with the physical resource
	 * @return the physical resource or null
	 */
	public static IPhysicalResource getPhysicalResourceFor(IFile resource) {
		PBSystemIFileProperties properties = new PBSystemIFileProperties(resource);
        return getPhysicalResourceFor(properties);
	}

	/** Gets the physical resource if one is associated with this set of properties
	 * Except if the connection is DISCONNECTED
	 * 
	 * @param properties associated with the physical resource
	 * @return the physical resource or null
	 */
	public static IPhysicalResource getPhysicalResourceFor(PBSystemIFileProperties properties) {
		Object rmtEditObject = properties.getRemoteEditObject();
		if ((rmtEditObject != null) && (rmtEditObject instanceof ZOSDataSetMember)){
			ZOSDataSetMember member = (ZOSDataSetMember)rmtEditObject;
			Member mRes = (Member) member.getMvsResource();
			DataStore dataStore = mRes.getPartitionedDataSet().getDataElement().getDataStore();
			// The member is returned only while its DataStore is connected. Otherwise the stored
			// remote edit object is cleared, so later calls also return null.
			if (dataStore.isConnected()){
				return member;
			}
			properties.setRemoteEditObject(null);
		}
		return null;
	}
}
