package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageValidator;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class RSEUtil {
    protected static final String COPY_RIGHT = "  Licensed Materials - Property of"
            + " Example Corp, 5724-T07, Copyright Example Corp. 2005" + " All rights reserved."
            + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted"
            + " by GSA ADP Schedule Contract with Example Corp.";
    public static final String MVS_PROTOCOL = "mvs://";
    public static final String RSE_PROTOCOL = "rse://";
    /**
     * Used with String.matches, which must match the whole string, so the name may hold only
     * letters, digits, dot, underscore and hyphen, one or more of them. For example "my_file.txt"
     * passes and "my file" fails on the space.
     */
    private static final String USSFILENAME_REGEX = "^[A-Za-z0-9._-]+";
    /**
     * After Java unescaping, the class excludes slash, question mark, angle brackets, backslash,
     * colon, asterisk, bar and double quote, and it must match the whole name. For example
     * "notes.txt" passes and "a:b" fails.
     */
    private static final String WINDOWSFILE_REGEX = "[^/\\?<>\\\\:\\*\\|\"]+";
    /**
     * Entries are lowercase and have no leading dot, because isBinaryFileExtension lowercases its
     * input and compares it as is. createRemoteObject uploads USS files with these extensions in
     * binary mode.
     */
    public static final String[] BINARY_FILE_EXTENSIONS = { "wsbind", "xml", "xsd", "wsdl",
            "azucfg", "azures" };
    /**
     * Every entry here is also in BINARY_FILE_EXTENSIONS, so these files are uploaded as binary
     * and their remote handle is then tagged UTF-8. "wsbind" is binary only.
     */
    public static final String[] UTF8_FILE_EXTENSIONS = { "xml", "xsd", "wsdl", "azucfg", "azures" };

    /**
     * Case-insensitive lookup: "XML" becomes "xml" and gives true. ".xml" gives false, because the
     * entries carry no dot. A null or empty input gives false before the list is read.
     */
    public static boolean isBinaryFileExtension(String extension) {
        if (extension != null && !extension.isEmpty()) {
            String _extension = extension.toLowerCase();
            if (Arrays.asList(BINARY_FILE_EXTENSIONS).contains(_extension))
                return true;
            else
                return false;
        }
        return false;
    }
    
    /**
     * Same matching as isBinaryFileExtension against the UTF-8 list. "wsbind" gives false here
     * although it counts as binary.
     */
    public static boolean isUTF8FileExtension(String extension) {
        if (extension != null && !extension.isEmpty()) {
            String _extension = extension.toLowerCase();
            if (Arrays.asList(UTF8_FILE_EXTENSIONS).contains(_extension))
                return true;
            else
                return false;
        }
        return false;
    }

    /*
     * Create a remote object. If parent is a RemoteFile - A file with the same
     * name fileName will get created under this folder If parent is a
     * ZOSPartitionedDataSetImpl - A member with name fileName will get created
     */
    public static Object createRemoteObject(Object parent, String fileName, InputStream inputStream,
            String encoding) throws Exception {
        // The parent may be a USS folder (RemoteFile), a PDS, an MVSFileResource wrapping either
        // of them, or a workspace object that adapts to a PDS. The result is the new IRemoteFile,
        // the new member, or null for any other parent. encoding is used only on the data set
        // path, and the stream is closed here only on the USS path.
        Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                "RSEUtil.createRemoteObject(..): fileName = " + fileName);

        // The wrapper is swapped for its z/OS resource so that the type checks below see the
        // folder or data set underneath it.
        if (parent instanceof MVSFileResource) {
            parent = ((MVSFileResource) parent).getZOSResource();
        }

        if (parent instanceof RemoteFile) // 1. RemoteFile - create the file
        // then return
        {
            RemoteFile destFolder = (RemoteFile) parent;
            // Takes the first FileServiceSubSystem of the folder's host, so the file is written
            // through that subsystem.
            IRemoteFileSubSystem remoteSubsystem = getRemoteUSSFileSubsytem(destFolder);
            Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                    "RSEUtil.createRemoteObject(..): Request for creating an IRemote file");
            // text transfer by default
            int transferMode = 2;
            // Use the file extension from the file
            String fileExt = fileName.substring(fileName.lastIndexOf('.') + 1);
            // The extension is the text after the last dot; with no dot, lastIndexOf gives -1 and
            // the whole name is tested. For example "svc.wsbind" gives "wsbind" and switches to
            // binary mode 0, while "README" stays in text mode 2.
            if (isBinaryFileExtension(fileExt)) {
                // binary transfer
                transferMode = 0;
            }
            // The stream targets fileName inside the folder's absolute path, and the copy loop
            // below fills it.
            OutputStream outputStream = remoteSubsystem.getOutputStream(destFolder
                    .getAbsolutePath(), fileName, transferMode, new NullProgressMonitor());
            // Reads the stream until it is exhausted, so content delivered in several chunks is
            // copied whole.
            byte[] bytes = new byte[8192];
            // Holds how many bytes the last read returned; read gives -1 at the end of the stream,
            // which ends the loop.
            int count;
            while ((count = inputStream.read(bytes)) != -1) {
                // Writes only the bytes that this read returned.
                outputStream.write(bytes, 0, count);
            }
            Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                    "RSEUtil.createRemoteObject(..): IRemote file should have been created");
            // Both streams are closed before the file handle is fetched. An exception from read or
            // write leaves through the method's throws clause instead.
            inputStream.close();
            outputStream.close();
            // retrieve the remote file object
            IRemoteFile file = remoteSubsystem.getRemoteFileObject(destFolder, fileName,
                    new NullProgressMonitor());
            //If the file extension needs to have utf-8 encoding set
            if (isUTF8FileExtension(fileExt) && file instanceof RemoteFile) {
            	((RemoteFile)file).setEncoding("UTF-8");
            }
            
            // The handle comes fresh from getRemoteFileObject. UTF-8 is set on it only after the
            // upload, which used binary mode for every UTF-8 extension, and only when the handle
            // is a RemoteFile.
            return file;
        }

        // A workspace project resource is replaced by its adapted data set only when the adapter
        // yields a ZOSPartitionedDataSetImpl; any other adapter result leaves parent unchanged, and
        // the method then returns null.
        if (!(parent instanceof IPhysicalResource)) // Handle Workspace project resources
        {
            Object zObj = Platform.getAdapterManager().getAdapter(parent, IPhysicalResource.class);
            if (zObj != null) {
                if (zObj instanceof ZOSPartitionedDataSetImpl) {
                    parent = (ZOSPartitionedDataSetImpl) zObj;
                }
            }
        }

        // Reached either by a PDS passed in directly or by one produced by the adapter step above.
        if (parent instanceof ZOSPartitionedDataSetImpl) {
            ZOSPartitionedDataSetImpl destPDS = (ZOSPartitionedDataSetImpl) parent;
            IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin
                    .getPhysicalResourceFactory("zos");
            // The whole file name is uppercased to form the member name, for example "prog1"
            // becomes "PROG1". An extension is uppercased along with it and is not stripped.
            IZOSDataSetMember mem = (IZOSDataSetMember) physicalFactory.getPhysicalResource(
                    destPDS, com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember.class, fileName.toUpperCase());
            Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                    "RSEUtil.createRemoteObject(..): Request for creating a member");
            ((ZOSDataSetMemberImpl) mem).create(inputStream, true, encoding, new NullProgressMonitor());
            Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                    "RSEUtil.createRemoteObject(..): Member should have been created");
            // Marks the parent data set stale once its member has been created.
            destPDS.setStale(true);
            return mem;
        }
        // Reached for any other parent, for example a physical resource that is not a PDS, or an
        // object whose adapter gives nothing usable.
        return null;
    }

    /**
     * Returns the remote container handle for the given system and path.
     * 
     * @param system         the remote system
     * @param containerPath  the folder path
     * @param writable       <code>true</code> if write access is required, <code>false</code> otherwise
     * @return the remote container object,<br> <code>null</code> if the given path does not exists or
     *         the user does not have read or write access to it.
     */
    public static Object getRemoteContainerObject(IZOSSystemImage system, String containerPath,
            boolean writable) {
        // An empty or null path returns null before system is touched.
        if (containerPath == null || containerPath.isEmpty()) {
            Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                    "getRemoteContainerObject(): containerPath was null or empty.");
            return null;
        }
        // The leading slash decides the kind of container: "/u/user/src" is looked up as a USS
        // folder, while "USER.COBOL" is treated as a data set name on the given system.
        if (!containerPath.startsWith("/")) {
            // Search for MVS remote container
            IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility
                    .createZOSResourceIdentifier();
            identifier.setSystem(system.getName());
            identifier.setDataSetName(containerPath);
            ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder)ResourcesCorePlugin
                    .getPhysicalResourceFinder("zos");
            IPhysicalResource zOSResource = finder.findPhysicalResource(identifier);
            // Only existence is checked on this data set path; the finder may return null, which
            // is treated the same as a data set that does not exist.
            if (zOSResource != null && zOSResource.exists()) {
                return zOSResource;
            } else {
                Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                        "getRemoteContainerObject(): Data set (" + containerPath
                                + ") does not exist or user (" + system.getUserId()
                                + ") does not have access to it.");
                return null;
            }
        } else {
            // Search for USS remote container
            ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
            IHost[] hosts = registry.getHosts();
            for (IHost host : hosts) {
                if (host.getSystemType() != null && host.getSystemType().getId() != null
                        && host.getSystemType().getId().equals("com.ibm.etools.zos.system")) {
                    ISubSystem[] subSystems = host.getSubSystems();
                    for (ISubSystem subSystem : subSystems) {
                        if (subSystem instanceof FileServiceSubSystem
                                && subSystem.getHostAliasName() != null
                                && subSystem.getHostAliasName().equals(system.getName())) {
                            FileServiceSubSystem ussSubSystem = (FileServiceSubSystem) subSystem;
                            // Adds a trailing slash before the lookup, so "/u/user" is requested
                            // as "/u/user/".
                            if (!containerPath.endsWith("/")) {
                                containerPath += "/";
                            }
                            try {
                                IRemoteFile ussFolder = ussSubSystem.getRemoteFileObject(
                                        containerPath, new NullProgressMonitor());
                                // The path must exist, be readable and be a folder rather than a
                                // file; anything else returns null.
                                if (ussFolder != null && ussFolder.exists()
                                        && ussFolder.canRead() && !ussFolder.isFile()) {
                                    // The condition reduces to writable and not canWrite. With
                                    // writable false the folder is always returned; with writable
                                    // true, a folder the user cannot write to gives null.
                                    if (writable && !(writable && ussFolder.canWrite())) {
                                        Trace
                                                .trace(
                                                        RSEUtil.class,
                                                        "com.ibm.ftt.ui.rse.utils",
                                                        Trace.FINE,
                                                        "getRemoteContainerObject(): user ("
                                                                + system.getUserId()
                                                                + ") does not have write access to container path ("
                                                                + containerPath + ").");
                                        return null; 
                                    }
                                    return ussFolder;
                                } else {
                                    Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                                            "getRemoteContainerObject(): container path ("
                                                    + containerPath
                                                    + ") does not exist or user ("
                                                    + system.getUserId()
                                                    + ") does not have read access to it.");
                                    return null; 
                                }
                            } catch (SystemMessageException e) {
                                // A lookup failure is logged and ends the search with null. The
                                // first matching subsystem also ends the search, whatever its
                                // result.
                                LogUtil.log(IStatus.ERROR, e.getMessage(),
                                        "com.ibm.ftt.ui.rse.utils", e);
                                return null; 
                            }
                        }
                    }
                }
            }
        }
        // Reached when no z/OS host has a file subsystem whose alias matches the system name.
        return null; // no remote object exists and/or user does not have access to it
    }

    /**
     * Returns the first FileServiceSubSystem among the file subsystems of the file's host, or null
     * when there is none. Callers such as remoteFileAlreadyExists test for null.
     */
    public static IRemoteFileSubSystem getRemoteUSSFileSubsytem(IRemoteFile remoteFile) {
        IRemoteFileSubSystem remoteSubsystem = null;
        IRemoteFileSubSystem[] subSystems = RemoteFileUtility.getFileSubSystems(remoteFile.getHost());
        for (int j = 0; j < subSystems.length; j++) {
            if (subSystems[j] instanceof FileServiceSubSystem) {
                remoteSubsystem = (FileServiceSubSystem) subSystems[j];
                break;
            }
        }
        return remoteSubsystem;
    }

    /**
     * Same search as the IRemoteFile overload, for callers that already hold the host.
     */
    public static IRemoteFileSubSystem getRemoteUSSFileSubsytem(IHost host) {
        IRemoteFileSubSystem remoteSubsystem = null;
        IRemoteFileSubSystem[] subSystems = RemoteFileUtility.getFileSubSystems(host);
        for (int j = 0; j < subSystems.length; j++) {
            if (subSystems[j] instanceof FileServiceSubSystem) {
                remoteSubsystem = (FileServiceSubSystem) subSystems[j];
                break;
            }
        }
        return remoteSubsystem;
    }

    /*
     * Validates the name MVS method
     */
    public static boolean validateMVSPDSMemberName(String memberName) {
        // memberName must not be null. The name is rejected for a space, for a dot, or for more
        // than 8 characters, and only then checked character by character. For example "PROG01"
        // passes the length test while "PROGRAM01" (9 characters) fails.
        if (memberName.indexOf(' ') > -1) {
            return false;
        }
        if (memberName.indexOf('.') > -1) {
            return false;
        }
        if (memberName.length() > 8) { // PDS Member name is limited to 8
            // chars
            return false;
        }
        return checkForBadCharacters(memberName);
    }

    protected static boolean checkForBadCharacters(String newText) {
        // Member names are checked with the data set name validator across all code page variants.
        // A return code of 0 means valid, and any other code means the name is rejected.
        int error = PBTextFieldValidationUtil.getInstance().validateDataSetName(newText,
                CodepageValidator.computeAllCodeVariants());
        if (error == 0) {
            return true;
        }
        return false;
    }

    public static boolean memberAlreadyExists(String memberName, IZOSPartitionedDataSet dataSet) {
        // The default overload requires the full given name, extension included, to match the
        // found member's name.
        return memberAlreadyExists(memberName, dataSet, false);
    }

    public static boolean memberAlreadyExists(String memberName, IZOSPartitionedDataSet dataSet,
            boolean ignoreFileExtension) {
        // Strip the extension if there is one.
        String name = memberName;
        // Everything from the first dot on is dropped before the lookup, so "prog.cbl" is searched
        // as "PROG".
        int index = name.indexOf('.');
        if (index != -1) {
            name = name.substring(0, index);
        }
        name = name.toUpperCase();
        IZOSDataSetMember member = (IZOSDataSetMember) dataSet.findMember(name);
        // With ignoreFileExtension false, the original name must equal the member's name ignoring
        // case. For example "prog.cbl" against a member named "PROG" gives false, while "prog"
        // gives true. With ignoreFileExtension true, finding any member is enough.
        if ((member != null)
                && (ignoreFileExtension || memberName.equalsIgnoreCase(member.getName()))) {
            return true;
        }
        return false;
    }

    /**
     * Check for the existence of the content resource under rse uss file subsystem
     * 
     * @return boolean
     */
    public static boolean remoteFileAlreadyExists(String fileName, RemoteFile remoteFolder) {
        // A folder whose host has no file service subsystem gives false without any lookup.
        IRemoteFileSubSystem remoteSubsystem = getRemoteUSSFileSubsytem(remoteFolder);
        if (remoteSubsystem != null) {
            try {
                IRemoteFile destRemoteFile = remoteSubsystem.getRemoteFileObject(remoteFolder,
                        fileName, new NullProgressMonitor());
                // getRemoteFileObject yields a handle even for a missing file, so existence is
                // decided by exists().
                return destRemoteFile.exists();
            } catch (SystemMessageException e) {
                // A failed lookup is logged and printed, and the file is reported as absent.
                LogUtil.log(IStatus.ERROR, "RSEUtil.ussFileAlreadyExists(): " + e.getMessage(),
                        "com.ibm.ftt.ui.rse.utils", e);
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static RSESelectionObject browseLocalAndRemoteContainers(String[] recordFormats,
            boolean validateUSSWriteAccess, final boolean showLocal,
            final boolean showMVSSystems, final boolean showMVSProjects, final boolean showUSS,
            final boolean showLocalConnections, final ViewerFilter filter, Shell shell) {
        // Opens a modal container picker and returns null when the dialog is not closed with OK.
        // The validator checks the given record formats and, when asked, USS write access. The
        // chosen object is mapped to an RSESelectionObject; when none of the branches below fits
        // it, null is returned even after OK.
        Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                "Start of RSEUtil.browseLocalAndRemoteContainers(..)");

        String dlgTitle = RSEUtilsResources.RSEUtil_browse_dialog_title;
        String titleMessage = RSEUtilsResources.RSEUtil_browse_dialog_message;
        RSESelectRemoteFolderDialog dlg = new RSESelectRemoteFolderDialog(shell, dlgTitle, false,
                showLocal, showMVSSystems, showMVSProjects, showUSS, showLocalConnections);
        dlg.setNeedsProgressMonitor(true);
        dlg.setMessage(titleMessage);
        dlg.setShowNewConnectionPrompt(false);

        // The filter is optional; a null filter leaves the tree unfiltered.
        if (filter != null)
            dlg.addViewerFilter(filter);

        dlg.setShowPropertySheet(true, false);
        dlg
                .setSelectionValidator(new RSEContainerSelectionValidator(recordFormats,
                        validateUSSWriteAccess));
        // Blocks until the dialog closes; a result other than OK returns null.
        dlg.setBlockOnOpen(true);
        if (dlg.open() == Window.OK) {
            Object selectedObject = dlg.getOutputObject();
            RSESelectionObject bridgeObject = null;

            // selected local container
            if (selectedObject instanceof IContainer) {
                // For a workspace container the path is its workspace full path, for example
                // "/Proj/src", not a disk location.
                IPath path = ((IContainer) selectedObject).getFullPath();
                bridgeObject = new RSESelectionObject();
                bridgeObject.setLocalOrRemoteObject(selectedObject);
                bridgeObject.setContainerPath(path.toString());
                // The offline flag is set only for folders, so choosing a project leaves it at the
                // holder's default.
                if (selectedObject instanceof IFolder) {
                    bridgeObject
                            .setOfflineMVSResource(isOfflineMVSResource((IFolder) selectedObject));
                }
            }
            // selected USS container object
            else if (selectedObject instanceof RemoteFile) {
                RemoteFile selectedFolder = (RemoteFile) selectedObject;
                bridgeObject = new RSESelectionObject();
                // The USS absolute path is stored without any connection name, unlike
                // saveAsLocalAndRemote, which prefixes the alias.
                bridgeObject.setContainerPath(selectedFolder.getAbsolutePath());
                bridgeObject.setLocalOrRemoteObject(selectedObject);
                bridgeObject.setRemote(true);
            }
            // selected MVS container
            else if (selectedObject instanceof MVSFileResource) {
                MVSFileResource selectedMVSResource = (MVSFileResource) selectedObject;
                bridgeObject = new RSESelectionObject();
                bridgeObject.setContainerPath(selectedMVSResource.getZOSResource().getFullPath()
                        .toString());
                // The unwrapped z/OS resource is stored instead of the MVSFileResource, so
                // consumers get the data set itself.
                bridgeObject.setLocalOrRemoteObject(selectedMVSResource.getZOSResource());
                bridgeObject.setRemote(true);
            }
            // selected project resource that adapts to a data set
            else if (!(selectedObject instanceof IPhysicalResource)) // Handle
            // Workspace
            // project
            // resources
            {
                // Used for workspace objects that are not physical resources. Only those that
                // adapt to a PDS produce a result, and their path comes from a second adaptation
                // to IPath.
                Object zObj = Platform.getAdapterManager().getAdapter(selectedObject,
                        IPhysicalResource.class);
                if (zObj != null && zObj instanceof ZOSPartitionedDataSetImpl) {
                    IPath path = Platform.getAdapterManager().getAdapter(selectedObject,
                            IPath.class);
                    bridgeObject = new RSESelectionObject();
                    bridgeObject.setContainerPath(path.toString());
                    bridgeObject.setLocalOrRemoteObject(zObj);
                    // The original workspace object is kept as the logical resource next to the
                    // data set it adapts to.
                    bridgeObject.setLogicalResource(selectedObject);
                    bridgeObject.setRemote(true);
                }
            }

            if (bridgeObject != null)
                Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                        "RSEUtil.browseLocalAndRemoteContainers(..): selectedObjectPath = "
                                + bridgeObject.getContainerPath());
            Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                    "End of RSEUtil.browseLocalAndRemoteContainers(..)");
            return bridgeObject;
        }
        return null;
    }

    public static RSESelectionObject browseLocalAndRemoteContainers(String[] recordFormats,
            boolean showLocal, final boolean showMVSSystems, final boolean showMVSProjects,
            final boolean showUSS, final boolean showLocalConnections, Shell shell) {
        // Checks USS write access and applies no extra viewer filter.
        return browseLocalAndRemoteContainers(recordFormats, true, showLocal, showMVSSystems, showMVSProjects, showUSS, showLocalConnections, null, shell);
    }
    
    public static RSESelectionObject browseRemoteContainers(String[] recordFormats,
            final boolean showMVSSystems, final boolean showMVSProjects, final boolean showUSS, 
             final ViewerFilter filter, final Shell shell) {
        // Remote-only variant: local resources and local connections are both hidden, and USS
        // write access is checked.
        return browseLocalAndRemoteContainers(recordFormats, true, false, showMVSSystems, showMVSProjects, showUSS, false, filter, shell);
    }
    
    public static RSESelectionObject browseLocalAndRemoteContainers(String[] recordFormats,
            boolean showLocal, final boolean showMVSSystems, final boolean showMVSProjects,
            final boolean showUSS, Shell shell) {
        // Hides local connections and otherwise keeps the defaults of the seven-argument overload.
        return browseLocalAndRemoteContainers(recordFormats, showLocal, showMVSSystems,
                showMVSProjects, showUSS, false, shell);
    }

    public static Object browseLocalAndRemoteFiles(final boolean showLocal,
            final boolean showMVSSystems, final boolean showMVSProjects, final boolean showUSS,
            Shell shell) {
    	// No extension filters are applied.
    	return browseLocalAndRemoteFiles(showLocal, showMVSSystems, showMVSProjects, showUSS, null, shell);
    }

    public static Object browseLocalAndRemoteFiles(final boolean showLocal,
            final boolean showMVSSystems, final boolean showMVSProjects, final boolean showUSS,
            final String[] filters, Shell shell) {
    	// Only files can be selected, and no host is preselected.
    	return browseLocalAndRemoteFiles(showLocal, showMVSSystems, showMVSProjects, showUSS, false, null, filters, shell);
    }

    public static Object browseLocalAndRemoteFiles(final boolean showLocal,
            final boolean showMVSSystems, final boolean showMVSProjects, final boolean showUSS, boolean allowFileOrFolder, IHost systemConn,
            final String[] filters, Shell shell) {
        // Opens a modal browser whose validator accepts files only, or files and folders when
        // allowFileOrFolder is set. When filters is given, the tree is narrowed to those file
        // extensions. The dialog's return code is not examined; whatever the dialog holds as its
        // output object is returned.
        Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                "Start of RSEUtil.browseLocalAndRemoteFiles(..)");

        RSESelectRemoteFolderDialog dlg = new RSESelectRemoteFolderDialog(shell, true, showLocal, 
                showMVSSystems, showMVSProjects, showUSS,
                showLocal, systemConn);
        dlg.setNeedsProgressMonitor(true);
        dlg.setShowNewConnectionPrompt(false);
        dlg.setShowPropertySheet(true, false);
        if (allowFileOrFolder) {
            dlg.setSelectionValidator(new RSEFileOrFolderSelectionValidator(null, true));
        }
        else {
        	dlg.setSelectionValidator(new RSEFileSelectionValidator()); // Allow for file(s) only to be selected
        }
        if (filters!=null) {
        	RSERemoteFileExtensionFilter filter = new RSERemoteFileExtensionFilter();
        	filter.setFilters(filters);
        	dlg.addViewerFilter(filter);
        }
        dlg.setBlockOnOpen(true);
        dlg.open();

        Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                "End of RSEUtil.browseLocalAndRemoteFiles(..)");

        return dlg.getOutputObject();
    }

    public static RSESaveAsSelectionObject saveAsLocalAndRemote(final boolean showLocal,
            final boolean showMVSSystems, final boolean showMVSProjects, final boolean showUSS,
            Shell shell) {
        // Uses the default title, message and validator, with no initial file or container.
        return saveAsLocalAndRemote(null, null, null, showLocal, showMVSSystems, showMVSProjects,
                showUSS, shell);
    }
    
    public static RSESaveAsSelectionObject saveAsLocalAndRemote(final boolean showLocal,
            final boolean showMVSSystems, final boolean showMVSProjects, final boolean showUSS, String initialFilename, Object initialContainer,
            Shell shell) {
        // Uses the default title, message and validator, seeded with the given file name and
        // container.
        return saveAsLocalAndRemote(null, null, null, showLocal, showMVSSystems, showMVSProjects,
                showUSS, initialFilename, initialContainer, shell);
    }

    public static RSESaveAsSelectionObject saveAsLocalAndRemote(String dialogTitle,
            String dialogMessage, RSEContainerSelectionValidator selectionValidator,
            final boolean showLocal, final boolean showMVSSystems, final boolean showMVSProjects,
            final boolean showUSS, Shell shell) {
       // No initial file name or container is set.
       return saveAsLocalAndRemote(dialogTitle, dialogMessage,  selectionValidator, showLocal, showMVSSystems, showMVSProjects,
               showUSS, null, null, shell) ;
    }

    public static RSESaveAsSelectionObject saveAsLocalAndRemote(String dialogTitle,
            String dialogMessage, RSEContainerSelectionValidator selectionValidator,
            final boolean showLocal, final boolean showMVSSystems, final boolean showMVSProjects,
            final boolean showUSS, String initialFileName, Object initialContainer, Shell shell) {
        // Opens a modal single-selection save dialog. A null title, message or validator is
        // replaced with a default. The chosen container is mapped to an RSESaveAsSelectionObject
        // that also carries the target file name typed in the dialog, or null when no branch fits.
        Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                "Start of RSEUtil.saveASLocalAndRemote(..)");

        RSESaveAsDialog dlg = new RSESaveAsDialog(shell, false, showLocal, showMVSSystems,
                showMVSProjects, showUSS);
        if (dialogTitle != null) {
            dlg.setTitle(dialogTitle); 
        } else {
            dlg.setTitle(RSEUtilsResources.RSEUtil_saveAsDialog_title); // Set default dialog
                                                                        // title
        }
        if (dialogMessage != null) { 
            dlg.setMessage(dialogMessage); 
        } else {
            dlg.setMessage(RSEUtilsResources.RSEUtil_browse_dialog_message); // Set default dialog
                                                                             // message
        }
        if (selectionValidator != null) { 
            dlg.setSelectionValidator(selectionValidator); 
        } else {
            // The default validator gets null record formats.
            dlg.setSelectionValidator(new RSEContainerSelectionValidator(null)); // set empty
                                                                                 // container
                                                                                 // selection
                                                                                 // validator
        }
        dlg.setNeedsProgressMonitor(true);
        dlg.setShowNewConnectionPrompt(false);
        dlg.setShowPropertySheet(true, false);
        dlg.setBlockOnOpen(true);
        dlg.setMultipleSelectionMode(false);
        // The initial file name and container are set before open so that the dialog starts on
        // them.
        dlg.setInitialFile(initialFileName, initialContainer); //Set the initial filename and container
        dlg.open();
        // The return code of open is not examined; the selection is read straight from the dialog.
        Object selectedObject = dlg.getOutputObject();
        RSESaveAsSelectionObject bridgeObject = null;
        // selected local container
        if (selectedObject instanceof IContainer) {
            IPath path = ((IContainer) selectedObject).getFullPath();
            bridgeObject = new RSESaveAsSelectionObject();
            bridgeObject.setLocalOrRemoteObject(selectedObject);
            bridgeObject.setContainerPath(path.toString());
            if (selectedObject instanceof IFolder) {
                bridgeObject.setOfflineMVSResource(isOfflineMVSResource((IFolder) selectedObject));
            }
            bridgeObject.setTargetFileName(dlg.getTargetFileName());
        }
        // selected USS container object
        else if (selectedObject instanceof IRemoteFile) {
            IRemoteFile selectedFolder = (IRemoteFile) selectedObject;
            bridgeObject = new RSESaveAsSelectionObject();
            bridgeObject.setContainerPath(selectedFolder.getHost().getAliasName() + ":"
                    + selectedFolder.getAbsolutePath());
            bridgeObject.setLocalOrRemoteObject(selectedObject);
            bridgeObject.setRemote(true);
            bridgeObject.setTargetFileName(dlg.getTargetFileName());
        }
        // selected MVS container
        else if (selectedObject instanceof MVSFileResource) {
            MVSFileResource selectedMVSResource = (MVSFileResource) selectedObject;
            bridgeObject = new RSESaveAsSelectionObject();
            // Data set containers get the connection alias and a colon in front of the resource's
            // full path, in the same style as the USS case.
            bridgeObject.setContainerPath(selectedMVSResource.getSystemConnection().getAliasName()
                    + ":" + selectedMVSResource.getZOSResource().getFullPath().toString());
            bridgeObject.setLocalOrRemoteObject(selectedMVSResource.getZOSResource());
            bridgeObject.setRemote(true);
            bridgeObject.setTargetFileName(dlg.getTargetFileName());
        }
        // selected project resource that adapts to a data set
        else if (!(selectedObject instanceof IPhysicalResource)) {
            // Unlike the browse method, the object must also be an IAbstractResource before it is
            // adapted to a data set.
            if (selectedObject instanceof IAbstractResource) {
                Object zObj = Platform.getAdapterManager().getAdapter(selectedObject,
                        IPhysicalResource.class);
                if (zObj != null && zObj instanceof ZOSPartitionedDataSetImpl) {
                    IPath path = Platform.getAdapterManager().getAdapter(selectedObject,
                            IPath.class);
                    bridgeObject = new RSESaveAsSelectionObject();
                    bridgeObject.setContainerPath(path.toString());
                    bridgeObject.setLocalOrRemoteObject(zObj);
                    bridgeObject.setRemote(true);
                    bridgeObject.setTargetFileName(dlg.getTargetFileName());
                    bridgeObject.setLogicalResource(selectedObject);
                }
            }
        }

        if (bridgeObject != null)
            Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                    "RSEUtil.saveASLocalAndRemote(..): selectedObjectPath = "
                            + bridgeObject.getContainerPath());
        // Null when the dialog produced no object or an object of an unhandled kind.
        return bridgeObject;
    }

    public static boolean isOfflineMVSResource(IFolder folder) {
        IProject project = folder.getProject();
        try {
            // A folder counts as offline when its project carries the offline navigator nature.
            // hasNature throws CoreException for a project that is missing or closed, which is
            // reported here as false.
            if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) {
                return true;
            } else {
                return false;
            }
        } catch (CoreException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean validateUSSFileName(String fileName) {
        // A null name throws, since matches is called on it directly.
        if (fileName.matches(USSFILENAME_REGEX)) {
            return true;
        }
        return false;
    }

    public static boolean validateWindowsFileName(String fileName) {
        // A null name throws, since matches is called on it directly.
        if (fileName.matches(WINDOWSFILE_REGEX)) {
            return true;
        }
        return false;
    }

    /**
     * returns true if a content with the given filename already exists in the passed in remote
     * object
     * 
     * @param filename
     * @param remoteObject
     *            - MVS data set, USS folder, LocalProject IFolder, or CBA Directory
     * @return <code>true</code> if the content exists, <code>false</code> otherwise
     */
    public static boolean remoteFileExists(String filename, Object remoteObject) {
        // The container's type decides the lookup. A data set or its wrapper gets a member lookup
        // that needs the extension to match, a USS folder asks its subsystem, and a workspace
        // folder asks the workspace tree. Other non-physical objects are adapted either to a
        // folder checked on disk or to a data set.
        if (remoteObject == null) {
            return false;
        }
        if (remoteObject instanceof MVSFileResource) {
            return memberAlreadyExists(filename, (IZOSPartitionedDataSet) ((MVSFileResource) remoteObject)
                    .getZOSResource());
        } else if (remoteObject instanceof ZOSPartitionedDataSetImpl) {
            return memberAlreadyExists(filename, (ZOSPartitionedDataSetImpl) remoteObject);
        } else if (remoteObject instanceof RemoteFile) {
            return remoteFileAlreadyExists(filename, (RemoteFile) remoteObject);
        } else if (remoteObject instanceof IFolder) {
            // findMember takes filename as a path relative to the folder and returns null when the
            // workspace has no such resource.
            return (((IFolder) remoteObject).findMember(filename) != null);
        } else if (!(remoteObject instanceof IPhysicalResource)) {
            Object zObj = Platform.getAdapterManager().getAdapter(remoteObject,
                    IPhysicalResource.class);
            if (zObj != null) {
                if (zObj instanceof ZFolder) {
                    IResource targetFolder = Platform.getAdapterManager().getAdapter(
                            remoteObject, IResource.class);
                    // The check uses the file's location on disk, so a file present on disk counts
                    // even if the workspace tree has not been refreshed to show it.
                    File javaIoFile = ((IContainer) targetFolder).getFile(new Path("/" + filename)) //$NON-NLS-1$
                            .getLocation().toFile();
                    if (javaIoFile.exists()) {
                        return true;
                    }
                } else if (zObj instanceof IZOSPartitionedDataSet) {
                    return memberAlreadyExists(filename, (IZOSPartitionedDataSet) zObj);
                }
            }
        }
        // Also reached for a physical resource of any kind not matched above, and for a folder
        // whose file is not on disk.
        return false;
    }
    
    /**
     * returns true if a content with the given filename already exists in the passed in remote
     * object
     * 
     * @param filename
     * @param remoteObject
     *            - MVS data set, USS folder, LocalProject IFolder, or CBA Directory
     * @param ignoreFileExtension
     * @return <code>true</code> if the content exists, <code>false</code> otherwise
     */
    public static boolean remoteFileExists(String filename, Object remoteObject, boolean ignoreFileExtension) {
        // Same dispatch as the two-argument overload. ignoreFileExtension affects only the data
        // set branches; the USS and workspace folder branches compare the full name.
        if (remoteObject == null) {
            return false;
        }
        if (remoteObject instanceof MVSFileResource) {
            return memberAlreadyExists(filename, (IZOSPartitionedDataSet) ((MVSFileResource) remoteObject)
                    .getZOSResource(), ignoreFileExtension);
        } else if (remoteObject instanceof ZOSPartitionedDataSetImpl) {
            return memberAlreadyExists(filename, (ZOSPartitionedDataSetImpl) remoteObject, ignoreFileExtension);
        } else if (remoteObject instanceof RemoteFile) {
            return remoteFileAlreadyExists(filename, (RemoteFile) remoteObject);
        } else if (remoteObject instanceof IFolder) {
            return (((IFolder) remoteObject).findMember(filename) != null);
        } else if (!(remoteObject instanceof IPhysicalResource)) {
            Object zObj = Platform.getAdapterManager().getAdapter(remoteObject,
                    IPhysicalResource.class);
            if (zObj != null) {
                if (zObj instanceof ZFolder) {
                    IResource targetFolder = Platform.getAdapterManager().getAdapter(
                            remoteObject, IResource.class);
                    File javaIoFile = ((IContainer) targetFolder).getFile(new Path("/" + filename)) //$NON-NLS-1$
                            .getLocation().toFile();
                    if (javaIoFile.exists()) {
                        return true;
                    }
                } else if (zObj instanceof IZOSPartitionedDataSet) {
                    // ignoreFileExtension is passed on, as for the other data set cases.
                    return memberAlreadyExists(filename, (IZOSPartitionedDataSet) zObj, ignoreFileExtension);
                }
            }
        }
        return false;
    }

    public static boolean remoteFilesMatch(String filename1, Object remoteObject1, String filename2,
            Object remoteObject2) {
        // Names are compared ignoring case first, so "A.cbl" and "a.CBL" count as the same name.
        // Neither filename1 nor remoteObject1 may be null.
        if (filename1.equalsIgnoreCase(filename2)) {
            if (remoteObject1.equals(remoteObject2)) {
                return true;
            } else {
                // When the containers are not equal as given, each MVSFileResource is swapped for
                // its underlying MVS resource and the comparison is repeated. This lets a wrapper
                // match an equal object on the other side.
                if (remoteObject1 instanceof MVSFileResource) {
                    remoteObject1 = ((MVSFileResource) remoteObject1).getZOSResource()
                            .getMvsResource();
                }
                if (remoteObject2 instanceof MVSFileResource) {
                    remoteObject2 = ((MVSFileResource) remoteObject2).getZOSResource()
                            .getMvsResource();
                }
                return remoteObject1.equals(remoteObject2);
            }
        }
        return false;
    }

    public static boolean isValidRemoteFile(String fileName, Object remoteObject) {
        // The rule set is chosen by the container's system. A USS folder on a z/OS host uses the
        // USS pattern, and a local folder uses the Windows pattern. Everything else, including
        // remote files on other system types and every non-remote object, falls through to the PDS
        // member rules.
        IRSESystemType systemType = null;
        if (remoteObject instanceof IRemoteFile) {
            systemType = ((IRemoteFile) remoteObject).getParentRemoteFileSubSystem().getHost()
                    .getSystemType();
            if (systemType.getId().equals("com.ibm.etools.zos.system")) {
                return validateUSSFileName(fileName);
            } else if (systemType.getId().equals("org.eclipse.rse.systemtype.local")) {
                return validateWindowsFileName(fileName);
            }
        }
        return validateMVSPDSMemberName(fileName);
    }

    public static String getQualifiedContainerLocation(Object containerObject) {
        // selected local container
        if (containerObject instanceof IContainer) {
            // Workspace containers give their disk location in the platform's format, not their
            // workspace path.
            IPath path = ((IContainer) containerObject).getLocation();
            return path.toOSString();
        }
        // selected USS container object
        else if (containerObject instanceof RemoteFile) {
            RemoteFile selectedFolder = (RemoteFile) containerObject;
            return selectedFolder.getAbsolutePath();
        }
        // selected MVS container
        else if (containerObject instanceof MVSFileResource) {
            MVSFileResource selectedMVSResource = (MVSFileResource) containerObject;
            return selectedMVSResource.getZOSResource().getFullPath().toString();
        } else {
            // Any other object is adapted. Only one that adapts to a PDS and also to an IPath
            // gives a path; everything else gives null.
            Object zObj = Platform.getAdapterManager().getAdapter(containerObject,
                    IPhysicalResource.class);
            if (zObj != null && zObj instanceof IZOSPartitionedDataSet) {
                Object pathObject = Platform.getAdapterManager().getAdapter(containerObject,
                        IPath.class);
                if (pathObject != null && pathObject instanceof IPath) {
                    return ((IPath) pathObject).toString();
                }
            }
        }
        return null;
    }
    
    /**
     * Resolves a handle without requiring the file to exist. The FileNotFoundException catch only
     * traces, and SystemMessageException still reaches the caller.
     */
    public static IRemoteFile getRemoteUSSFileHandle(String rseFilePath) throws SystemMessageException {
        IRemoteFile ussFile = null;
        try {
            ussFile = getRemoteUSSFile(rseFilePath, false); //Passing False so even if the file does not exist, no exception will be thrown.
        } catch (FileNotFoundException e) {
            Trace.trace(RSEUtil.class, "com.ibm.ftt.ui.rse.utils", Trace.FINE,
                    e.getMessage(), e);
        }
        return ussFile;
    }
    
    public static IRemoteFile getRemoteUSSFile(String rseFilePath) {
        IRemoteFile ussFile = null;
        try {
            // Requires the file to exist. Any failure is logged and shown in an error dialog on
            // the active workbench window's shell, so this must run on the UI thread. The result
            // is then null unless a handle had already been assigned.
            ussFile = getRemoteUSSFile(rseFilePath, true);
        } catch (Exception e) {
            LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.ui.rse.utils", e);
            Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            MessageDialog.openError(shell, "dialog_message_error_image", e.getMessage()); //$NON-NLS-1$
        }
        return ussFile;
    }
    
    public static IRemoteFile getRemoteUSSFile(String rseFilePath, boolean exists) throws SystemMessageException, FileNotFoundException {
        IRemoteFile remoteUSSFile = null;
        if (rseFilePath != null) {
            String remoteFileLocationWOProtocol = rseFilePath.substring(RSEUtil.RSE_PROTOCOL
                    .length());
            String zosConnectionName = remoteFileLocationWOProtocol.substring(0,
                    remoteFileLocationWOProtocol.indexOf('/'));
            String filePath = remoteFileLocationWOProtocol.substring(remoteFileLocationWOProtocol
                    .indexOf('/') + 1);

            ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
            IHost[] hosts = registry.getHosts();
            for (int i = 0; i < hosts.length; i++) {
                if (hosts[i].getSystemType().getId().equals("com.ibm.etools.zos.system")) {
                    ISubSystem[] subSystems = hosts[i].getSubSystems();
                    for (int j = 0; j < subSystems.length; j++) {
                        if (subSystems[j] instanceof FileServiceSubSystem) {
                            // Aliases are compared ignoring case. The loops keep going after a
                            // match, so when several subsystems match, the last one's handle is
                            // returned.
                            if (zosConnectionName.equalsIgnoreCase(
                                            ((FileServiceSubSystem)subSystems[j]).getHostAliasName())) {
                                remoteUSSFile = ((FileServiceSubSystem)subSystems[j]).getRemoteFileObject("/" + filePath, new NullProgressMonitor());
                                // When exists is true, a missing file throws FileNotFoundException
                                // with a localized message built from its absolute path. When
                                // exists is false, the handle is returned anyway.
                                if (!remoteUSSFile.exists() && exists) {
                                    String message = NLS.bind(
                                            RSEUtilsResources.RSEUTIL_Error_USS_File_Not_Found,
                                            remoteUSSFile.getAbsolutePath());
                                    throw new FileNotFoundException(message);
                                }
                            }
                        }
                    }
                }
            }
            return remoteUSSFile;
        }
        return remoteUSSFile;
    }
    
    public static Object getLocalTempUSSFile(String rseFilePath) {
        IRemoteFile remoteFile = getRemoteUSSFile(rseFilePath);
        return UniversalFileTransferUtility.downloadResourceToWorkspace(remoteFile, new NullProgressMonitor());
    }
}
