package com.ibm.ftt.resource.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamRepositoryResolver;
import com.ibm.ftt.common.team.integration.TeamIntegrationPlugin;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.LocalSystem;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.IOfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.MemberImpl;
import com.ibm.ftt.resources.zos.filesystem.impl.SequentialDataSetImpl;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.PBResourceMvsClientUtils;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.SystemResourceManager;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.internal.subsystems.files.local.model.LocalFile;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;

public class PBResourceUtils {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2004, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.views.navigator"; //$NON-NLS$
	public static final String PREFIX = PLUGIN_ID + "."; //$NON-NLS$
	public static final QualifiedName P_MARK = new QualifiedName(PLUGIN_ID, "P_MARK"); //$NON-NLS$
	protected static Shell _shell;
	public static final int DOES_NOT_EXIST = 0;
	public static final int EXISTS_NORMAL = 1;
	public static final int EXISTS_MIGRATED = 2;
	public static final int EXISTS_OTHER = 3;

	public static boolean isMVS(IPhysicalResource resource) {
		return resource instanceof IZOSResource;
	}

	public static boolean isUSS(IPhysicalResource resource) {
		return resource instanceof IHFSResource;
	}

	public static boolean isRemoteMVS(IResource resource) {
		if (resource == null)
			return false;
		return CacheManager.isCachedResource(resource);
	}
	
	/**
	 * A resource counts as remote USS only if it sits in the remote systems temp files project and
	 * is not a cached MVS resource, since both kinds live in that project.
	 */
	public static boolean isRemoteUSS(IResource resource) {
		if(resource == null) return false;
		boolean retVal = false;
		IPath path = resource.getFullPath();
		// segment(0) is null for the workspace root, and equals would then throw.
		String project = path.segment(0);
		if (project.equals(SystemResourceManager.getRemoteSystemsTempFilesProject().getName()))
			retVal = isRemoteMVS(resource) ? false : true;
		return retVal;
	}

	/**
	 * Local means neither cached MVS nor in the temp files project.
	 */
	public static boolean isLocal(IResource resource) {
		return (isRemoteMVS(resource) || isRemoteUSS(resource)) ? false : true;
	}

	/**
	 * Resolves a cached workspace file to its z/OS resource, first through its stored properties,
	 * then by rebuilding an identifier from the MVS model object and the system found by its
	 * alias. Returns null when neither works.
	 */
	public static IPhysicalResource getRemotePhysicalResource(IResource resource) {
		IPhysicalResource retVal = null;

		if (resource == null)
			return retVal;
		PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
		retVal = PBResourceMvsUtils.getPhysicalResourceFor(props);

		if (retVal != null)
			return retVal;


		Object obj = props.getMVSResource();
		IMVSResource mvsResource = null;
		if (obj instanceof IMVSResource) mvsResource = (IMVSResource) obj;
		ZOSSystemImage image = null;
		if (mvsResource != null) {
			IMVSFileSystem fileSystem = mvsResource.getMVSFileSystem();
			if (fileSystem != null) {
				String aliasName = fileSystem.getAliasName();
				image = PBResourceMvsUtils.findSystem(aliasName);
			}
		}
		if (image != null) {
			IZOSResourceIdentifier id = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			// A sequential data set sets only the data set name; a member sets its PDS name and
			// member name. Other types leave both unset.
			if (obj instanceof SequentialDataSetImpl) {
				id.setDataSetName(((SequentialDataSetImpl) obj).getName());
			} else 	if (obj instanceof MemberImpl){
				id.setDataSetName(((MemberImpl)obj).getPartitionedDataSet().getName());
				id.setMemberName(((MemberImpl) obj).getName());
			}
			id.setSystem(((IOSImage) image).getName());

			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
			retVal = finder.findPhysicalResource(id);	
		}
		return retVal;
	}

	public static boolean isSystemConnected(IPhysicalResource project) {
		return true;
	}

	public static boolean isMigrated(IPhysicalResource file) {
		if (isMVS(file) && file instanceof IZOSDataSet) {
			IZOSDataSet set = (IZOSDataSet) file;
			// The cast assumes every IZOSDataSet here is a ZOSResource; another implementation
			// throws ClassCastException.
			IMVSResource mRes = ((ZOSResourceImpl) file).getMvsResource();
			return mRes instanceof IMigratedDataSet;

		}

		return false;
	}

	/**
	 * Migrated and offline data sets are marked by a suffix on the last path segment, in either
	 * all-lower or all-upper case; a null last segment throws.
	 */
	public static boolean isMigrated(IPath path) {
		return (path.lastSegment().endsWith("<*migrat*>") || //$NON-NLS-1$
				path.lastSegment().endsWith("<*MIGRAT*>")); //$NON-NLS-1$
	}

	public static boolean isOnOfflineVolume(IPhysicalResource file) {
		if (isMVS(file) && file instanceof IZOSDataSet) {
			IZOSDataSet set = (IZOSDataSet) file;
			IMVSResource mRes = ((ZOSResourceImpl) file).getMvsResource();
			return mRes instanceof IOfflineDataSet;

		}

		return false;
	}

	public static boolean isOnOfflineVolume(IPath path) {
		return (path.lastSegment().endsWith("<*offline-*>") || //$NON-NLS-1$
				path.lastSegment().endsWith("<*OFFLINE-*>")); //$NON-NLS-1$

	}

	public static boolean isUnavailable(IPhysicalResource file) {
		return (isMigrated(file) || isOnOfflineVolume(file));
	}

	public static boolean isUnavailable(IPath path) {
		return (isMigrated(path) || isOnOfflineVolume(path));
	}

	public static String getExtension(IResource resource) {
		if (resource == null)
			return ""; //$NON-NLS-1$
		String ext = resource.getFileExtension();
		if (ext == null)
			ext = ""; //$NON-NLS-1$
		return ext;
	}

	public static String getExtension(IPhysicalResource resource) {
		String ext = ""; //$NON-NLS-1$
		if (resource instanceof IZOSResource) {
			// mRes is used without a null check, so a z/OS resource without an MVS model throws.
			IMVSResource mRes = ((ZOSResourceImpl) resource).getMvsResource();
			ext = mRes.getExtension();

		} else if (resource != null) {
			ext = resource.getFullPath().getFileExtension();
		}
		return ext;
	}

	public static Vector getPlugins() {
		return null;
	}

	public static IOSImage findSystem(String sysName, int type) {
		return PhysicalSystemRegistryFactory.getSingleton().find(sysName, type);
	}

	public static IResource findResourceInLocalProject(IProject project, IResource resource) {
		// find member in local project
		return project.findMember(resource.getFullPath().removeFirstSegments(1));
	}

	public static IPhysicalResource findResourceInIdProjects(IOSImage system, IPath path) {
		// find physical member in id project
		IPhysicalResource res = null;
		// segment(0) is the data set and segment(1) the member; a one-segment path gives a null
		// member name.
		String dataset = path.segment(0);
		String member = path.segment(1);

		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(system.getName());
		identifier.setDataSetName(dataset);
		identifier.setMemberName(member);

		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$

		res = finder.findPhysicalResource(identifier);
		return res;
	}

	public static boolean specialAdd(IPhysicalResource[] resources, IPhysicalResource project, boolean copyProperties, boolean link) {
		return true;

	}

	/**
	 * Accepts the physical resource itself, a workspace resource, an RSE remote file or an MVS
	 * model resource; anything else, or null, gives null.
	 */
	public static IPhysicalResource convert(Object res) {
		Object o = null;
		if (res instanceof IPhysicalResource) {
			o = (IPhysicalResource) res;
		} else if (res instanceof IResource) {
			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
			o = finder.findPhysicalResource((IResource) res);
		} else if (res instanceof IRemoteFile) {
			IRemoteFile rf = (IRemoteFile) res;

			o = convertResource(rf);
		} else if (res instanceof MVSFileResource) {
			o = ((MVSFileResource) res).getZOSResource();
		}
		return (IPhysicalResource) o;
	}

	public static IPhysicalResource convert(IOSImage system, IPath path) {
		IPhysicalResource pRes = null;
		// Each system kind uses its own lookup; any other system is taken to be the workspace.
		if (system instanceof IZOSSystemImage)
			pRes = PBResourceMvsUtils.findResource((ZOSSystemImage) system, path);
		else if (system instanceof IUSSSystem)
			pRes = convert(PBResourceUssUtils.findResource((IUSSSystem) system, path));
		else {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IResource resource = root.findMember(path);
			pRes = convert(resource);
		}
		return pRes;
	}

	public static boolean isPDSMember(IPhysicalResource resource) {
		return resource instanceof IZOSDataSetMember;

	}

	public static boolean isPDS(IPhysicalResource resource) {
		if (isMVS(resource) && resource instanceof IZOSPartitionedDataSet) {
			return true;

		} else {
			return false;

		}
	}

	public static String getMvsDataSetName(IPhysicalResource resource) {
		String mvsDSName = ""; //$NON-NLS-1$
		String fileName = ""; //$NON-NLS-1$
		String folderName = ""; //$NON-NLS-1$
		if (resource instanceof IPhysicalFile) {
			if (!isSequentialFile(resource)) {
				fileName = getFileName(resource);
				folderName = getFolderName(resource);
				StringBuilder sb = new StringBuilder();
				// Only ASCII a to z are upper-cased, so the member part is not affected by locale
				// rules; the folder part uses toUpperCase with the default locale.
				for (char ch : fileName.toCharArray()) {
					if ('a' <= ch && ch <= 'z') {
						sb.append(Character.toUpperCase(ch));
					} else {
						sb.append(ch);
					}
				}
				fileName = sb.toString();				
				// Gives "PDS(MEMBER)", for example "USER.COBOL(PROG1)".
				mvsDSName = folderName.toUpperCase() + "(" + fileName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				mvsDSName = resource.getName();
			}
		}
		
		return mvsDSName;
	}

	public static boolean isSequentialFile(IPhysicalResource file) {

		boolean isRemote = isMVS(file);
		if (isRemote && file instanceof IPhysicalFile) {
			return file instanceof IZOSSequentialDataSet;
		} else {
			return false;

		}
	}

	/**
	 * True whenever the name contains "("; the ")" test can never turn a true result false, so
	 * "A(B" counts too.
	 */
	public static boolean isSpecialPdsMemberName(String name) {
		boolean specialName = false;
		int i = name.lastIndexOf('(');
		if (i > -1)
			specialName = true;
		int j = name.lastIndexOf(')');
		if (j > -1)
			specialName &= true;
		return specialName;
	}

	public static boolean isLinkedPdsMemberName(IPhysicalResource file) {
		boolean specialName = false;
		if (isLinked(file))
			specialName = isSpecialPdsMemberName(file.getName());
		return specialName;
	}

	public static boolean isLinked(IPhysicalResource resource) {
		boolean linked = false;
		return linked;
	}

	/**
	 * Takes the last qualifier and drops any member part: "USER.SRC.COBOL(MEM)" gives "COBOL(MEM)"
	 * then "COBOL".
	 */
	public static String getFolderName(String datasetName) {
		String result;
		int indx = datasetName.lastIndexOf( "." );
		if (indx > -1)
			result=datasetName.substring(indx+1);
		else
			result= datasetName;
		indx= result.indexOf("(");
		if (indx > -1)
			result=result.substring(0,indx);
		return result;
	}
	
	public static String getFolderName(IPhysicalResource resource) {
		String name = null;
		// Migrated and offline data sets give null rather than a name.
		if (isMigrated(resource) || isOnOfflineVolume(resource))
			return null;
		if (isLinkedPdsMemberName(resource)) {
			name = resource.getName();

			int i = name.indexOf('(');
			int j = name.lastIndexOf(')');
			if (i > -1 && j > -1)
				name = name.substring(0, i);

		}

		else if (resource instanceof IPhysicalFile) {
			if (isSequentialFile(resource))
				name = resource.getName();
			else {
				String folderName;
				if (resource instanceof IZOSDataSetMember) {
					IZOSDataSetMember mem = (IZOSDataSetMember) resource;
					folderName = mem.getDataset().getName();
				} else
					folderName = ""; //$NON-NLS-1$
				name = folderName;

			}
		} else {
			name = resource.getName();

		}
		return name;
	}

	public static String getFileName(IPhysicalResource resource) {
		String name = ""; //$NON-NLS-1$
		if (isSequentialFile(resource)) {
			return resource.getName();
		} else if (isLinkedPdsMemberName(resource)) {
			name = resource.getName();
			int i = name.indexOf('(');
			int j = name.lastIndexOf(')');
			if (i > -1 && j > -1)
				name = name.substring(i+1, j);
			return name;

		} else if (isPDSMember(resource)) {
			// The stored name without extension is preferred; otherwise the text between the
			// parens, or the last path segment, is cut at the first dot.
			name = ((IZOSDataSetMember) resource).getNameWithoutExtension();
			if (name == null) {
				name = ((IZOSDataSetMember) resource).getName();
				int lp = name.indexOf('(');
				int rp = name.indexOf(')');
				if (lp > -1 && rp > -1)
					name = name.substring(lp + 1, rp);
				else
					name = resource.getFullPath().lastSegment();
				int p = name.indexOf('.');
				if (p > -1)
					name = name.substring(0, p);
				return name;

			} else
				return name;

		} else {
			name = resource.getName();
			int i = name.indexOf('.');
			if (i > -1)
				name = name.substring(0, i);
			return name;

		}
	}

	public static String getPersistentProperty(IPhysicalResource resource, QualifiedName key) throws CoreException {
		return null;
	}

	/**
	 * Walks up the parent chain and returns the first non-null property; a CoreException on one
	 * level is logged and the walk goes on to the parent. Null if none is found.
	 */
	public static String getPropertyOrOverride(String name, IPhysicalResource resource) {
		String value = ""; //$NON-NLS-1$
		QualifiedName qname = new QualifiedName(ResourcesCorePlugin.PB_ID, name);
		while (resource != null) {
			try {
				value = getPersistentProperty(resource, qname);
				if (value != null) {
					return value;

				}
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "*** CoreException getting Property:" + name, "com.ibm.ftt.resource.utils", ce); //$NON-NLS-1$ //$NON-NLS-2$
			}
			Object object = resource.getParent();
			if (object != null && object instanceof IPhysicalResource)
				resource = (IPhysicalResource) object;
			else
				break;
		}
		value = null;
		return value;
	}

	/**
	 * Return true if extension of resource matches one of the extensions. Return false otherwise.
	 * 
	 * @param possibilities
	 *            String list of extensions separated by blanks that will match to extension of
	 *            resource
	 * @param resource
	 *            IPhysicalResource whose extension is to be matched
	 * @return boolean true if extension of resource matches one of the extensions, else false
	 */
	public static boolean matchesExtension(String possibilities, IPhysicalResource resource) {
		String ext = getExtension(resource);
		return matchesExtension(possibilities, ext);
	}

	/**
	 * Return true if extension of resource matches one of the extensions. Return false otherwise.
	 * 
	 * @param possibilities
	 *            String list of extensions separated by blanks that will match to extension of
	 *            resource
	 * @param ext
	 *            String extension to be matched
	 * @return boolean true if extension of resource matches one of the extensions, else false
	 */

	public static boolean matchesExtension(String possibilities, String ext) {
		// Extensions may be split by blanks, newlines or returns, and compare without case; an
		// empty ext never matches a token.
		String delimiters = " \n\r"; //$NON-NLS-1$
		// blank, newline, return value can be blank separated list
		boolean returnDelimiters = false; // don't return delimiters as tokens
		StringTokenizer st = new StringTokenizer(possibilities, delimiters, returnDelimiters);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.equalsIgnoreCase(ext))
				return true; // extension is one of the possibilities

		}
		return false; // extension not one of the possibilities

	}

	public static String getProperty(IPhysicalResource resource, String name) {
		String value = ""; //$NON-NLS-1$
		QualifiedName qname = new QualifiedName(ResourcesCorePlugin.PB_ID, name);
		try {
			// A resource that does not exist gives "", while a CoreException gives null, so
			// callers can tell the two apart.
			if (!resource.exists())
				return ""; //$NON-NLS-1$
			value = getPersistentProperty(resource, qname);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException getting  property:" + name, "com.ibm.ftt.resource.utils", ce); //$NON-NLS-1$ //$NON-NLS-2$
			value = null;
		}
		return value;
	}

	/**
	 * get the system for a physical resource
	 * 
	 * @category Search
	 */
	public static IOSImage findSystem(IPhysicalResource resource) {
		IOSImage system = null;
		if (resource instanceof IHFSResource) {
			IHFSRoot root = PBResourceUssUtils.getRoot((IHFSResource) resource);
			if (root != null) {
				system = root.getSystem();
			}
		} else if (resource instanceof IZOSCatalog) {
			system = ((IZOSCatalog) resource).getSystem();

		} else if (resource instanceof IZOSResource) {
			IZOSCatalog catalog = PBResourceMvsUtils.getRoot((ZOSResource) resource);
			if (catalog != null) {
				system = catalog.getSystem();

			}
		}
		return system;
	}

	/**
	 * get the system for a resource that probably represents a mainframe resource
	 */
	public static IOSImage findSystem(IResource resource) {
		// Cached MVS paths carry the system name; temp files project paths have it in segment 1;
		// anything else falls back to the first registered system of type 1, or null if none is
		// registered.
		Object o = null;
		IPath path = resource.getFullPath();
		String systemName = CacheManager.getSystemName(path);
		
		if (systemName != null) {
			o = PBResourceMvsUtils.findSystem(systemName);

		} else {
			String projectName = path.segment(0);
			systemName = path.segment(1);

			if (projectName == null)
				projectName = ""; //$NON-NLS-1$
			if (projectName.equals(SystemResourceManager.getRemoteSystemsTempFilesProject().getName()))
				o = PBResourceUssUtils.findSystem(systemName);
			else {
				Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(1);
				if (systems.length > 0) {
					o = systems[0];

				}
			}
		}
		return (IOSImage) o;
	}

	/**
	 * get the language for any selected resources
	 * 
	 * @category filter
	 * @category selection
	 */
	public static ILanguage languageSelected(IStructuredSelection selection, ILanguageManager manager) {
		// Returns the one language shared by all selected files. Empty extensions are skipped; the
		// first mismatch, an unknown extension or a non-resource ends the scan with the last
		// language read, and non-file workspace resources are ignored.
		String empty = ""; //$NON-NLS-1$
		String lang = empty;
		String lang1 = null;
		Iterator resources = selection.iterator();
		while (resources.hasNext()) {
			Object next = resources.next();
			if (next instanceof IPhysicalResource) {
				IPhysicalResource res = (IPhysicalResource) next;
				lang = manager.getExtensionLanguage(res);
				if (lang == null) {
					lang1 = lang; // not found, give up
					break;
				}
				if (lang.equals(empty))
					continue;
				if (lang1 == null) {
					lang1 = lang;
					continue;
				}

				if (lang.equalsIgnoreCase(lang1))
					continue;
				else { // if the language is not the same as any other language--give up now
					lang1 = lang;
					break;
				}
			} else if (next instanceof IFile) {
				IResource res = (IResource) next;
				lang = manager.getExtensionLanguage(res);
				if (lang == null) {
					lang1 = lang; // not found, give up
					break;
				}
				if (lang.equals(empty))
					continue;
				if (lang1 == null) {
					lang1 = lang;
					continue;
				}

				if (lang.equalsIgnoreCase(lang1))
					continue;
				else { // if the language is not the same as any other language--give up now
					lang1 = lang;
					break;
				}
			} else
				// can't handle other types of resources.
				if (next instanceof IResource)
					continue;
				else { // not a resource--give up
					lang1 = lang;
					break;
				}
		}
		// With no file giving a language, the last value read, possibly "", is passed to the
		// manager.
		if (lang1 == null)
			lang1 = lang;
		return manager.getLanguage(lang1);
	}

	/**
	 * Walks the selection like languageSelected but returns the physical file at which the scan
	 * stopped for an unknown or mismatched language; a workspace IFile never sets it, so the
	 * result is null then or when all agree.
	 */
	public static IPhysicalResource resourceSelected(IStructuredSelection selection, ILanguageManager manager) {
		String empty = ""; //$NON-NLS-1$
		String lang = empty;
		String lang1 = null;
		IPhysicalResource resource = null;
		Iterator resources = selection.iterator();
		while (resources.hasNext()) {
			Object next = resources.next();
			if (next instanceof IPhysicalFile) {
				IPhysicalFile res = (IPhysicalFile) next;
				lang = manager.getExtensionLanguage(res);
				if (lang == null) {
					lang1 = lang; // not found, give up
					resource = res;
					break;
				}
				if (lang.equals(empty))
					continue;
				if (lang1 == null) {
					lang1 = lang;
					continue;
				}

				if (lang.equalsIgnoreCase(lang1))
					continue;
				else { // if the language is not the same as any other language--give up now
					lang1 = lang;
					resource = res;
					break;
				}
			} else if (next instanceof IFile) {
				IResource res = (IResource) next;
				lang = manager.getExtensionLanguage(res);
				if (lang == null) {
					lang1 = lang; // not found, give up
					break;
				}
				if (lang.equals(empty))
					continue;
				if (lang1 == null) {
					lang1 = lang;
					continue;
				}

				if (lang.equalsIgnoreCase(lang1))
					continue;
				else { // if the language is not the same as any other language--give up now
					lang1 = lang;
					break;
				}
			} else
				// can't handle other types of resources.
				if (next instanceof IResource)
					continue;
				else { // not a resource--give up
					lang1 = lang;
					break;
				}
		}
		return resource;
	}

	/**
	 * get the file subsystem for a system
	 * 
	 * @category system
	 */
	public static ISubSystem getFileSubSystem(IOSImage system) {
		ISubSystem ss = null;
		if (system instanceof IUSSSystem) {
			ss = PBResourceUssUtils.getFileSubSystem(system);
		} else if (system instanceof IZOSSystemImage) {
			ss = PBResourceMvsClientUtils.getFileSubSystem(system);
		} else if (system instanceof LocalSystem )
			ss = PBResourceUtils.getLocalFileSubSystem();
		return ss;
	}

	/**
	 * Determine whether the system is connected or not
	 */
	public static boolean isConnected(IOSImage system) {
		// A system with no file subsystem is reported as connected.
		boolean connected = true;
		ISubSystem ss = PBResourceUtils.getFileSubSystem(system);
		if (ss != null)
			connected = ss.isConnected();
		return connected;
	}

	public static String getMvsDataSetName(IFile file) {
		IPhysicalResource pResource = getRemotePhysicalResource(file);
		return getMvsDataSetName(pResource);
	}

	public static Shell getShell() {
		// The shell is cached and fetched again once disposed.
		if (_shell == null || _shell.isDisposed())
			_shell = SystemBasePlugin.getActiveWorkbenchShell();
		return _shell;
	}

	/**
	 * Matches a name against a pattern in which one star matches within a single qualifier and two
	 * or more stars match across dots. Returns true on a full match. Each recursive call gets
	 * substrings and appends its own terminator again.
	 */
	public static boolean ffs_map_scan(String in, String ptrn) {

		boolean matched; // Complete match in current call?
		Trace.trace(PBResourceUtils.class, "com.ibm.ftt.resources.core", Trace.FINEST, "PBSystem#ffs_map_scan(" + in + ", " + ptrn + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		matched = false;

		int p; // pointer into pattern string
		int i; // pointer into input string

		in = in.toUpperCase();
		in += "\0";
		ptrn = ptrn.toUpperCase();
		ptrn += "\0";
		p = 0;
		i = 0;

		/***************************************************************************
		 * Test for multiple asterisks * * Note! Due to the high overhead of this functionality, *
		 * upon encountering the first asterisk within a pattern we will only * call this routine
		 * recursively for * the following components. The caller must handle the multiple * part
		 * of the filemask himself. * * On entry the pointers must point to the first stars.
		 ***************************************************************************/

		if (ptrn.charAt(p) == '*') {
			i--;
			p++;

			// Two or more stars may span dots; a single star stops at the first dot, so "A*"
			// matches "ABC" but not "ABC.D", while "A**" matches both.
			if (ptrn.charAt(p) == '*') { // Second star? Multiple asterisk!
				while (ptrn.charAt(p) == '*') {
					p++; // Can be 3 or even more
				}

				// Each input position whose character equals the one after the stars starts a
				// recursive try on both remainders; the loop ends at the first success or at the
				// appended terminator.
				do {
					char charAt = ptrn.charAt(p);
					i++; // Next char
					if (charAt == in.charAt(i)) {
						matched = ffs_map_scan(in.substring(i), ptrn.substring(p));
					}
				} while ((matched == false) && (in.charAt(i) != 0)); // Until no other possible
																		// match
				if ((ptrn.charAt(p) == ' ') && (in.charAt(i) == 0)) {
					matched = true; // End of pattern and end of input: MATCH
				}

			} else { // It was only one asterisk in that level of pointers
				// Same scan as the multiple-star case, but a dot in the input also ends it, which
				// keeps a single star inside one qualifier.
				do {
					char charAt = ptrn.charAt(p);
					i++; // Next char
					if (charAt == in.charAt(i)) {
						matched = ffs_map_scan(in.substring(i), ptrn.substring(p));
					}
				} while ((matched == false) && (in.charAt(i) != 0) && (in.charAt(i) != '.')); // Until
																								// no
																								// other
																								// possible
																								// match
				if ((ptrn.charAt(p) == ' ') && (in.charAt(i) == 0)) {
					matched = true; // End of pattern and end of input: MATCH
				}
			}

		} else { // It was no asterisk in that pointer position

			// Literal characters are compared pairwise; both strings end in the appended
			// terminator, so neither index passes the end before the characters differ.
			while ((ptrn.charAt(p) == in.charAt(i)) && (ptrn.charAt(p) != 0) && (ptrn.charAt(p) != ' ')) {
				p++;
				i++;
			}

			// A match needs both strings to end together, either at the terminator or at a blank
			// that pads the pattern.
			if (((ptrn.charAt(p) == in.charAt(i)) && (ptrn.charAt(p) == 0)) || ((ptrn.charAt(p) == ' ') && (in.charAt(i) == 0))) {
				matched = true; // End of pattern and end of input: MATCH
			} else {
				// Reaching a star after a literal prefix hands the rest to a new call, which sees
				// that star at position 0.
				if (ptrn.charAt(p) == '*') { // Next level recursive call !
					matched = ffs_map_scan(in.substring(i), ptrn.substring(p));
				} else {
					matched = false; // No match
				}
			}
		}
		Trace.trace(PBResourceUtils.class, "com.ibm.ftt.resources.core", Trace.FINEST, "PBSystem#ffs_map_scan returning " + matched); //$NON-NLS-1$ //$NON-NLS-2$
		return (matched);
	}

	public static String getFolderExtension(String folderName, IOSImage system) {
		String localMapping = null;
		return localMapping;
	}
	
	/**
	 * Marks are single characters kept together in one persistent property string; a missing
	 * resource or closed project has no marks, and a read error is logged and treated as unmarked.
	 */
	public static boolean testMark(IResource resource, char c) {
		String value = ""; //$NON-NLS-1$
		try {
			if (!resource.exists())
				return false;
			if (resource instanceof IProject) {
				IProject project = (IProject) resource;
				if (!project.isOpen())
					return false;
			}
			value = resource.getPersistentProperty(P_MARK);
			if (value != null && !value.equals("")) { //$NON-NLS-1$
				int i = value.indexOf(c);
				if (i > -1)
					return true;
			}
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "***  getting Mark Property " + c + ", " + resource, "com.ibm.ftt.resource.utils", ce); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return false;
	}

	public static boolean isRemoteTextFile(IResource resource) {

		boolean retVal = false;
		if(isRemoteMVS(resource) && resource.getType() == IResource.FILE) {
			String ext = resource.getFileExtension();
			IOSImage sys = findSystem(resource);
			if(sys != null) {
				String type = getTransferType(sys.getName(), ext);
				retVal = "Text".equalsIgnoreCase(type); //$NON-NLS-1$
			}
			
							
		}
		
		return retVal;
	}

	public static String getTransferType(String host, String localExt) {
		return null;

	}

	/**
	 * Returns the second-to-last dot-separated part: "A.B.C" gives "B". A name with one part keeps
	 * the whole name; a null name throws.
	 */
	public static String getMemberName(Object resource) {
		String name = null;
		if (resource instanceof IResource)
			name = ((IResource) resource).getName();
		else if (resource instanceof IZOSResource)
			name = ((IZOSResource) resource).getName();
		StringTokenizer st = new StringTokenizer(name, ".", false); //$NON-NLS-1$
		int i = 0, count = st.countTokens();
		while (st.hasMoreTokens()) {
			i++;
			if (i == count - 1) {
				name = st.nextToken();
				break;
			} else
				st.nextToken();
		}
		return name;
	}

	/**
	 * Determine if resource has already been marked with c and if not, then mark it
	 * 
	 * @return boolean true if resource already marked with c
	 *         <p>
	 *         false if resource not marked with c, but now method marks it with c
	 */
	public static boolean setMark(IResource resource, char c) {
		String value = ""; //$NON-NLS-1$
		try {
			value = resource.getPersistentProperty(P_MARK);
			if (value != null) {
				if (!value.equals("")) { //$NON-NLS-1$
					int i = value.indexOf(c);
					if (i < 0) {
						value = value + c;
						resource.setPersistentProperty(P_MARK, value);
						return false; // wasn't marked, marked now
					} else
						return true; // was marked, not marked by this method
				} else
					value = value + c;
			} else {
				value = new String();
				value = value + c;
			}
			resource.setPersistentProperty(P_MARK, value);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException getting Mark Property", "com.ibm.ftt.resource.utils", ce); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return false;
	}

	/**
	 * Determine if resource has already been marked with c and if so, then reset c
	 * 
	 * @return boolean true if resource already marked with c, but method clears it
	 *         <p>
	 *         false if resource not marked with c
	 */
	public static boolean resetMark(IResource resource, char c) {
		String value = ""; //$NON-NLS-1$
		try {
			value = resource.getPersistentProperty(P_MARK);
			if (value != null && !value.equals("")) {
				int i = value.indexOf(c);

				if (i > -1) {
					// Only the first occurrence of c is removed.
					value = value.substring(0, i) + value.substring(i + 1);
					resource.setPersistentProperty(P_MARK, value);
					return true;

				}
			}
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException getting Mark Property", "com.ibm.ftt.resource.utils", ce); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return false;
	}
	
	public static String getClientIPAddress(IOSImage system) {
		String ipAddress = null;
		ISubSystem ss = PBResourceUtils.getFileSubSystem(system);
		// Assumes a file subsystem exists and uses a DStore connector; otherwise this throws.
		IConnectorService service = ss.getConnectorService();
		DataStore dstore = ((DStoreConnectorService) service).getDataStore();
		ipAddress = dstore.queryClientIP().getAttribute(DE.A_SOURCE);
		return ipAddress;
	}
	
	public static String getHostCodePage(IPhysicalResource resource) {

		String hostCodePage = "";  //$NON-NLS-1$
	
		hostCodePage = ((ZOSResourceImpl)resource).getMvsResource().getHostCp();
		// Host code pages 930 and 1390 map to one name, 939 and 1399 to another; any other page
		// gives "".
		if ( hostCodePage.equalsIgnoreCase("IBM-930") ||  //$NON-NLS-1$
				hostCodePage.equalsIgnoreCase("IBM-1390") ) //$NON-NLS-1$
			
			hostCodePage = "VADSCP930"; //$NON-NLS-1$
		else if ( hostCodePage.equalsIgnoreCase("IBM-939") || //$NON-NLS-1$
				hostCodePage.equalsIgnoreCase("IBM-1399") ) //$NON-NLS-1$
			
			hostCodePage = "VADSCP939"; //$NON-NLS-1$
		else
			hostCodePage = ""; //$NON-NLS-1$

		return hostCodePage;
		
	}

	/**
	 * Builds a host data set name for a workspace resource. The remote counterpart, when found,
	 * decides the shape; otherwise a file is named from its tokens and a file or folder gets hlq
	 * as first qualifier. system is not read here.
	 */
	public static String generateDataSetName(IOSImage system, IResource resource, String hlq) {
		String name = resource.getName();
		String delimiters = "()/."; //$NON-NLS-1$
		// parens, slash, and dot may be ways to get pds member name
		StringTokenizer st = new StringTokenizer(name, delimiters, true);
		Vector tokens = new Vector();
		int j = 0;
		int parens = -1;
		while (st.hasMoreTokens()) { // get tokens
			// determine tokens for dataset and member name
			String token = st.nextToken();
			// Each delimiter comes back as a one-character token; indexOf maps "(" to 0, and any
			// other string longer than one char gives -1 unless it is a substring of the
			// delimiters.
			int k = delimiters.indexOf(token);
			if (k == -1) {
				tokens.add(token);
				// store token, can be multiple parts of a name.xx.yyy like federal.jsp.html becomes federal
				j++;
			} else if (k == 0)
				// parenthesis can appear multiple times, only last one will have effect
				parens = j;
		} // get tokens
		
		IPhysicalResource pRes = PBResourceUtils.getRemotePhysicalResource(resource);
		if ( pRes != null ) {
			
			// A remote data set keeps its own name minus the first qualifier: "USER.FOO.JSP"
			// becomes "FOO.JSP", and a sequential one then gets hlq in front, giving
			// "HLQ.FOO.JSP".
			if ( pRes instanceof IZOSDataSet ) {
				// drop the first qualifier, like mydata.foo.jsp to foo.jsp
				name = pRes.getName();
				// If the name has no dot, i1 is -1 and substring(0) keeps the whole name.
				int i1 = name.indexOf('.');
				name = name.substring(i1 +1);
				if ( pRes instanceof IZOSSequentialDataSet  ){
					// sequential data sets get the hlq as first qualifier
					name= hlq + "."+name; //$NON-NLS-1$
				}
			} else if ( pRes instanceof IZOSDataSetMember) {
				// For a member only the text before the first delimiter is kept.
				if (j > 0)
					name = (String) tokens.elementAt(0);
			} else {
				if (parens > -1) {
					name = (String) tokens.elementAt(parens);
				} else if (j > 0) {
					name = (String) tokens.elementAt(0);

				}
			}
			
		}
		
		else if ( resource instanceof IFile ) {
			// no remote counterpart: derive the name from the tokens
			if (parens > -1) {
				name = (String) tokens.elementAt(parens);
			} else if (j > 0) {
				name = (String) tokens.elementAt(0);

			}
			// replace the first node of the name with the hlq value passed in.
			if ( hlq != null && hlq.length() > 0 ) {
				int firstDotIndex = name.indexOf( '.' );
				if ( firstDotIndex > 0 ) {
                    name = hlq + name.substring( firstDotIndex );
				}
			}
		}
		else if ( resource instanceof IFolder ) {
			// replace the first node of the name with the hlq value passed in.
			if ( hlq != null && hlq.length() > 0 ) {
				int firstDotIndex = name.indexOf( '.' );
				if ( firstDotIndex > 0 ) {
                    name = hlq + name.substring( firstDotIndex );
				}
			}
		}
		
		return name;
	}
	
	/*
	 * generate data set names to correspond to members
	 */
	public static String generateDataSetName(IOSImage system, IZOSDataSetMember mem, String hlq) {

		String name = mem.getNameWithoutExtension();
		if (name == null) {
			name = mem.getName();
			int l = name.indexOf('(');
			int r = name.lastIndexOf(')');
			// A name with one paren, where r equals l, keeps the part before it; "MEM(" gives
			// "MEM". With no ")" at all r is -1 and substring fails.
			if (l > -1) {
				if (r == l)
					name = name.substring(0, l);
				else
					name = name.substring(l + 1, r);

			}
			int index = name.indexOf(".");
			if (index > -1)
				name = name.substring(0, index);
			// Longer names keep their last 8 characters; "ABCDEFGHIJ" becomes "CDEFGHIJ".
			if (name.length() > 8) {
				name = name.substring(name.length() - 8);

			}
		}
		// The extension is mapped before the hlq is fixed, because fixHlq upper-cases everything
		// before the last dot and takes that dot as the extension start.
		name = fixExtension(system, name, hlq);
		name = fixHlq(name,hlq);
		return name;
	}
	
	//fix the incorrect hlq information
	public static String fixHlq(String name, String hlq) {

		int i = name.indexOf('.');
		if (i > -1) {
			String test = name.substring(0, i);
			if (!test.equals(hlq))
				name = hlq + "." + name;
		}
		// data set name must be upper case; the extension keeps its case
		i = name.lastIndexOf('.');
		if (i > -1) {
			String testee = name.substring(i);
			name = name.substring(0, i).toUpperCase() + testee;			
		}
		// A null or empty hlq gives a leading "." or "null." prefix; only the leading dot is
		// removed here.
		if (name.length() > 0 && name.charAt(0) == '.')		// delete first dot, in case no hlq
			name = name.substring(1);
		return name;

	}

	/**
	 * Replaces the text after the last dot with the host extension mapped for it, minus any dots
	 * and stars; a name with no dot, or a null mapping, comes back unchanged.
	 */
	public static String fixExtension(IOSImage system, String name, String hlqName) {

		int i = name.lastIndexOf('.');
		String localExt = "";
		String hostExt = null;
		if (i > -1) {
			localExt = name.substring(i + 1).toLowerCase();
			
			// if extension mapping has been defined on the zos system, use it.
			hostExt = getHostFileExtension(system.getName(), localExt, hlqName);			
			if(hostExt != null) {
				StringBuffer sb = new StringBuffer();
				for (int j = 0; j < hostExt.length(); j++) {
					if (hostExt.charAt(j) != '.' && hostExt.charAt(j) != '*') {
						sb.append(hostExt.charAt(j));
					}
				}
				hostExt = new String(sb);
								
				name = name.substring(0, i) + "." + hostExt;
				return name;
			}
		}

		return name;
	}

	public static String getHostFileExtension(String host, String localExt, String hlqName) {

		// Type 2 selects an MVS system; the cast below fails if the host resolves to another kind.
		IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(host, 2);
			
		// get the hlq object that has the hlqName given
		List hlqs = PBResourceMvsClientUtils.getHLQs((IZOSSystemImage) system);
		
		IHLQ hlq;
		IMVSFileMappingRoot root;
		IMVSFileMapping mapping;
		List<IMVSFileMapping> list;
		IMVSFileMapping foundMapping = null;
		
		// The HLQ list is locked while walked so that it is not changed under the iterator;
		// callers that change it must lock the same list.
		synchronized(hlqs) {
			Iterator it1 = hlqs.iterator();
			while (it1.hasNext()) {
				hlq = (IHLQ) it1.next();	
				if(hlq.getName().equals(hlqName)) {
					// get the extension mappings for this hlq
					root = hlq.getMappingRoot();	
					list = ((IMVSFileMappingContainer)root).getChildren();
			
					Iterator iterator = list.iterator();
					while (iterator.hasNext()) {
						mapping = (IMVSFileMapping) iterator.next();
						if(mapping.getLocalFileExtension().equals(localExt)) {
							foundMapping = mapping;
							break;
						}
					}
				}
			}
		}
		// An empty string means no mapping was found; null is returned when one is found, and
		// fixExtension then keeps the name.
		if(foundMapping == null)
			return "";	// no mapping found
		
		return null;

	}
	
	
	
	public static void setSessionProperty(IResource resource, String name, String value) {
		QualifiedName qname = new QualifiedName(PLUGIN_ID, name);

		try {
			resource.setSessionProperty(qname, value);
		} catch (CoreException e) {
			Trace.trace(PBResourceUtils.class, "(C) Copyright IBM Corp. 2008, 2021 All Rights Reserved", Trace.FINE, resource.toString() //$NON-NLS-1$
					+ " cannot set session property " + qname);   //$NON-NLS-1$
		}

	}

	public static String getSessionProperty(IResource resource, String name) {
		String value = ""; //$NON-NLS-1$
		if (resource == null)
			return value;
		QualifiedName qname = new QualifiedName(PLUGIN_ID, name);

		try {
			// A missing, closed or not-local resource gives "", a property that is not set gives
			// null, and an error also gives null.
			if (!resource.exists())
				return ""; //$NON-NLS-1$
			if (resource instanceof IProject) {
				IProject project = (IProject) resource;
				if (!project.isOpen())
					return "";
			}
			if (!resource.isLocal(IResource.DEPTH_ZERO))
				return ""; //$NON-NLS-1$
			Object objValue = resource.getSessionProperty(qname);
			if (objValue == null)
				value = null;
			else
				value = objValue.toString();
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException getting session property:" + name, "com.ibm.ftt.resource.utils", ce); //$NON-NLS-1$ //$NON-NLS-2$
			value = null;
		}
		return value;
	}
	
	public static IFile copyFileToLocal(IPhysicalFile remoteFile, IProgressMonitor monitor){
		IFile file = null;
		if(remoteFile instanceof IHFSFile) {
			file = PBResourceUssUtils.copyToLocal((IHFSFile) remoteFile, monitor);
		} else if (remoteFile instanceof IZOSSequentialDataSet) {
			file = PBResourceMvsUtils.copyToLocal((ZOSSequentialDataSet) remoteFile, monitor);
		} else if (remoteFile instanceof IZOSDataSetMember) {
			file = PBResourceMvsUtils.copyToLocal((ZOSDataSetMember) remoteFile, monitor);
		}
		return file;
	}
	
	public static IPhysicalResource convertResource(IRemoteFile file) {
		IPhysicalResource pRes = null;
		// The system lookup result is not used; only workspace-local files are converted, and a
		// file found neither by path nor by location gives null.
		IRemoteFileSubSystem ss = file.getParentRemoteFileSubSystem();
		findSystem(ss);
		IPath path = new Path(file.getAbsolutePath());
		if (file instanceof LocalFile) {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IResource resource = root.findMember(path);
			if(resource == null) {
				//this file is not in the workspace; look it up by its location
				resource = root.getFileForLocation(path);
				if(resource == null) {
					return pRes;
				}
			}
			
			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
			pRes = finder.findPhysicalResource(resource);
		}
		return pRes;
	}

	public static IOSImage findSystem(ISubSystem ss) {
		// Type 4 selects the systems that are compared here by subsystem; findMVSSystem does the
		// same over type 2.
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
		for( int i = 0; i < systems.length; i++){
			if(((IOSImage)systems[i]).getSystemImplementation().equals(ss)) {
				return (IOSImage)systems[i];
			}
		}
		return null;
	}
	
	public static IOSImage findMVSSystem(ISubSystem ss) {
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		for( int i = 0; i < systems.length; i++){
			if(((IOSImage)systems[i]).getSystemImplementation().equals(ss)) {
				return (IOSImage)systems[i];
			}
		}
		return null;
	}
	
	public static IOSImage getSystem(IPhysicalResource resource) {
		IOSImage system = null;
		if (resource instanceof IHFSResource)
			system = PBResourceUssUtils.getSystem((IHFSResource) resource);
		else if (resource instanceof IZOSCatalog)
			return ((IZOSCatalog) resource).getSystem();
		else if (resource instanceof IZOSResource)
			system = (IOSImage) PBResourceMvsUtils.getSystem((IZOSResource) resource);
		else
			system = com.ibm.ftt.resources.eclipse.PBResourceUtils.getSystem(resource);
		return system;
		}

	public static IOSImage getRemoteSystem(IPhysicalResource resource) {
		String systemName = null;
		IOSImage system = null;
		int type = -1;
		
		IPath path = resource.getFullPath();
		
		// A cached path names an MVS system (type 2); a temp files project path names a USS system
		// in segment 1 (type 4); otherwise the resource's own system is used.
		systemName = CacheManager.getSystemName(path);
		if ( systemName != null ) {
			type = 2;
		} else {
			
			if (path.segmentCount() <= 0)
				systemName = null;
			else if (path.segment(0).toString().equals (SystemResourceManager.getRemoteSystemsTempFilesProject().getName())) {
				systemName = path.segment(1);
				type = 4;
			}
			
		}		
			
		if(systemName == null) {
			system = resource.getSystem();
		} else {
			system = findSystem(systemName, type);
		}
		return system;
	}

	/*
	 * Get local IFile from physical resource
	 */
	public static IFile getLocalResource(IPhysicalResource resource) {
		IFile file = null;
		if (resource instanceof IZOSResource) {
			IMVSResource rsc = ((ZOSResourceImpl) resource).getMvsResource();
			file = rsc.getLocalResource();
	
		} else if (resource instanceof IHFSResource) {
			IHFSResource res = (IHFSResource) resource;
			IUSSSystem system = (IUSSSystem) PBResourceUssUtils.getSystem(res);
			IRemoteFile remoteFile = PBResourceUssUtils.getResource(system, resource.getFullPath());
			// The local copy path comes from the RSE editable file for the remote file.
			SystemEditableRemoteFile editable = new SystemEditableRemoteFile(remoteFile);
			file = editable.getLocalResource();
			
		} else if (resource instanceof ZFile) {
			file = (IFile) ((ZFile) resource).getReferent();
		}
		return file;
	}
	
	/**
	 * Get IRemoteFileSubsystem of local system
	 * 
	 * @return Returns subsystem, null if not found.
	 */
	public static IRemoteFileSubSystem getLocalFileSubSystem() {
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost[] connections = registry.getHosts();
		for (int i=0; i<connections.length; i++) {
			IHost connection = connections[i];
			// The first connection whose system type is local supplies the subsystem.
			if (connection.getSystemType().isLocal()) {
				return RemoteFileUtility.getFileSubSystem(connection);
			}
		}
		return null;
	}
	
	/**
	 * Check whether the current selection is applicable for Syntax Check action
	 * @param selection the selection object for given source file. It could be a remote file 
	 * in USS or MVS, or logical file in project tree, or local file in project tree. 
	 * @return true if Syntax Check is applicable
	 */
	public static boolean isSyntaxCheckEnabled(IStructuredSelection selection, ITeamProxy.OPERATION_NAME_ENUMERATION operationName) {
		Object selected = selection.getFirstElement();
		// Only a single selected element is accepted.
		if (selected == null || (selection.size() > 1)) {
			return false;
		}
		boolean isFile = false;
		if(selected instanceof IFile || 
				selected instanceof IPhysicalFile ||
				(selected instanceof IRemoteFile)) {
			isFile = true;
		} else if (selected instanceof IAbstractResource) {
			String type = ((IAbstractResource)selected).getResourceType();
			if(type.equals("LOGICAL_FILE") ||  //$NON-NLS-1$
			type.equals("LOGICAL_HFS_FILE") ||  //$NON-NLS-1$
			type.equals("LOGICAL_DATASET_MEMBER") ||  //$NON-NLS-1$
			type.equals("LOGICAL_SEQUENTIAL_DATASET")) { //$NON-NLS-1$
				isFile = true;
			}
		}
		if(!isFile) return false;
		
		if (selected instanceof IFile) { // local file or logical file
			IFile file = (IFile)selected;
			if(!file.exists()) return false;
		}
		else if (selected instanceof IRemoteFile) {  // remote file
			IRemoteFile file = (IRemoteFile)selected;
			if(!file.isFile() || !file.exists()) return false;				
		}
		
		// make sure that we are not doing Syntax Check on a team server
		ITeamProxy[] proxies = null;
				
		ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
		if(teamResolver != null) {
			proxies = teamResolver.getTeamProxiesFromSelection(selection);			
		}		
		
		// disable Syntax Check action, if it involves two or more team providers.
		if(proxies != null && proxies.length > 1) {
			return false;
		}
			
		// disable Syntax Check action, if it involves team provider and
		// team provider doesn't support the Syntax Check action
		if(proxies != null && proxies.length == 1) {						
			//if Syntax Check is completely disabled
			if(proxies[0].getOperationSupportType(operationName) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE) {
				return false;
			}
			else if(proxies[0].getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.SYNTAX_CHECK_REMOTE_OF_REMOTE) == 
				ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM) {
				//Syntax Check remote of remote should not be allowed
				return false;
			}
		}
	
		return true;
	}	
}
