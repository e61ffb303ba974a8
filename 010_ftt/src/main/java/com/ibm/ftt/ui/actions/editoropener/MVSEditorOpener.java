/*
 * Opens data sets and members on the remote z/OS system in a workbench editor, in open, open-with,
 * view and browse modes. The open and view paths check read and write access through the file
 * operation validator. Browse uses validateBrowse instead. Each path refuses data sets whose block
 * size is "0" and asks before opening files over the configured size. It then downloads the
 * contents to a local IFile. In the open paths it locks that file through LockManager and records
 * the opened editor as the lock holder. While the editor opens, the resource's entry in
 * ZOSResourceShadowMap is removed and its team-shared flag is cached in a per-instance map; a
 * finally block restores the entry and drops the cached flag. Subclasses map a selection object to
 * its ZOSResource, editor object and editable remote object. Browse and view modes reach editors
 * only as BrowseRequest and ViewRequest session properties on the local file.
 */
package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.measured.improvement.Metrics.MetricsFactory;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;
import com.ibm.ftt.measured.improvement.ui.MeasurementImprovementConstants;
import com.ibm.ftt.measured.improvement.ui.gen.MetricsFileGen;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.EditorOpenerOperationType;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.ILockingConstants;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.actions.dialogs.LockOwnerWarningDialog;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.OptionalPropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;
import com.ibm.ftt.ui.utils.OptionalMessageDialog;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Opens a PDS member file in a remote file editor.
 * Supports the concepts of browse and view for read-only access.
 */
public abstract class MVSEditorOpener extends AbstractEditorOpener implements ILockingConstants, IMVSConstants {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006, 2013 All rights reserved." +   //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Factory used by createMetricsData to build the TaskType record for each open.
     */
    private MetricsFactory factory = MetricsFactory.eINSTANCE;

    /**
     * Editor id that validateWrite treats as a web browser; a match makes the write check fail, so
     * the resource opens read-only.
     */
    private final String BROWSER_SUPPORT_ID = "org.eclipse.ui.browser.editorSupport";   //$NON-NLS-1$

    /**
     * Caches the team-shared state of resources whose open is in progress, keyed by the resource
     * object. The open paths put an entry just before editable.open and remove it in finally.
     * isShared therefore answers from this map only during that window and returns false
     * otherwise.
     */
    private HashMap <Object,Boolean>sharedResourcesTemporaryMap = new HashMap<Object,Boolean>();

    /**
     * Opens the RSE variable resource in the RSE editor for dataset
     * 
     * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#open(java.lang.Object)
     * @param resource the resource to open
     * @return IEditorPart editor or null
     */
    @Override
    public IEditorPart open(Object resource) throws Exception {

        // get editor descriptor
        IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);

        // Starts as writable; validateWrite below and a failed lock can each switch it to
        // read-only.
        boolean isReadOnly = false;

        // Validate read access
        if (!validateRead(resource, descriptor, EditorOpenerOperationType.Operation.OPEN, false))
            return null;

        // check the resource block size
        MVSResource mRsc = null;
        // Resolves the MVS resource only for LZOSResource and MVSFileResource selections. For any
        // other type mRsc stays null, so the block-size check and the SequentialDataSet check
        // below are both skipped.
        if (resource instanceof LZOSResource) {
            ZOSResource zRsc = (ZOSResource) (((LZOSResource) resource).getPhysicalResource());
            mRsc = ((ZOSResourceImpl) zRsc).getMvsResource();
        } else if (resource instanceof MVSFileResource) {
            ZOSResource zRsc = ((MVSFileResource) resource).getZOSResource();
            mRsc = ((ZOSResourceImpl) zRsc).getMvsResource();
        }

        // The block size is compared as the string "0". Such a data set gets an error dialog and
        // is not opened.
        if (mRsc instanceof DataSet && "0".equalsIgnoreCase(((DataSet)mRsc).getBlksize()) ) {  //$NON-NLS-1$

            // dataset allocated with BLKSIZE=0, don't open
            MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
                UIActionsResources.MVSEditorOpener_OpenMessageTitle, UIActionsResources.MVSEditorOpener_CouldNotOpenInvalidBlockSize);
            // Returning here happens before any download or lock, so there is nothing to undo.
            return null;

        }
        // Validate write access (use openAsReadOnly if not allowed)
        isReadOnly = !validateWrite(resource, descriptor, EditorOpenerOperationType.Operation.OPEN);

        // Display message for large files 
        ZOSResource remoteFile = getRemoteFile(resource);
        // isLargeFile returns true to go ahead. It returns false when the user answers No to the
        // size warning or when the size is unknown for a non-undefined-record file.
        boolean userConfirmsToOpen = isLargeFile(remoteFile);
        // A declined open returns null without downloading the contents.
        if (!userConfirmsToOpen)  {
            return null;
        }

        // Retrieve the file contents
        getIFile(resource, isReadOnly);

        // get editable object
        ISystemEditableRemoteObject editable = getEditableRemoteObject(resource, descriptor);

        // A null editable is not a silent failure; it raises an EditorOpenerException naming the
        // resource and its class.
        if (editable != null) {

            // get resource
            IFile file = ((ZOSResourceImpl)getRemoteFile(resource)).getMvsResource().getLocalResource();

            // attempt to lock resource for editing
            boolean lockResult = lock(file);

            // A failed lock ends the open for a sequential data set, even though its contents were
            // already downloaded. Any other resource opens read-only instead. The lock is tried
            // here whether or not validateWrite allowed writing.
            if (!lockResult) {

                // could not lock; sequential data sets are not opened, others open as read only
                if (mRsc instanceof SequentialDataSet)
                    return null;
                else {
                    // file locking issue - allow readonly editing
                    isReadOnly = true;
                }
            }

            // Cached before the open so that isShared sees the team-shared state while the editor
            // opens.
            sharedResourcesTemporaryMap.put(resource, TeamRepositoryUtils.isShared(resource));
            // Takes the resource out of the shadow map for the duration of the open. The result is
            // null when the resource was not in the shared map.
            ShadowInfo si = disableShadowListener(resource);

            try {
                // Opens with the final read-only flag, which combines validateWrite with the lock
                // outcome.
                editable.open(getShell(), isReadOnly);
                IEditorPart editor = editable.getEditorPart();
                if (editor != null) {
                    // If the local file carries BrowseRequest=ON, the lock is released because a
                    // read-only session does not hold it. Otherwise the editor part is registered
                    // with LockManager under the file's remote path as the lock holder.
                    if (isFileReadOnly(file)) {
                        LockManager.INSTANCE.unlock(this, file);
                    } else {
                        // persist the editor
                        LockManager.INSTANCE.setLockPart(PBResourceMvsUtils.getRemotePath(file), this, editor);
                    }
                } else {
                    // No editor part holds the lock (for example a web browser or external editor), so it must be released
                    LockManager.INSTANCE.unlock(this, file);
                }
                // The returned editor may be null when the editable opened something other than an
                // editor part.
                return editor;
            } catch (Exception e) {
                // On any failure during open the lock is released before rethrowing, so a failed
                // open does not leave the member locked.
                LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSEditorOpener#open(Object): could not open editable", "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
                // something went wrong, unlock the file
                LockManager.INSTANCE.unlock(this, file);
                throw e;
            } finally {
                // Runs on success and failure alike: it puts the shadow entry back and drops the
                // cached shared flag.
                enableShadowListener(si);
                sharedResourcesTemporaryMap.remove(resource);
            }
        } else {
            // The message names the resource and its runtime class.
            throw new EditorOpenerException(NLS.bind(
                UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditable, resource.toString(),
                resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
        }

    }

    /**
     * Opens the resource for viewing. validateRead runs with checkLockStatus true, so a sequential
     * data set is only opened if a trial lock succeeds; that lock is released at once. No lock is
     * kept for the session. Write access is checked before the block size here, unlike in
     * open(Object).
     */
    @Override
    public IEditorPart view(Object resource) throws Exception {


        // get editor descriptor
        IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);

        // Set from validateWrite only, because view takes no lock that could fail.
        boolean isReadOnly = false;

        // Validate read access
        if (!validateRead(resource, descriptor, EditorOpenerOperationType.Operation.OPEN, true))
            return null;
        // Validate write access (use openAsReadOnly if not allowed)
        isReadOnly = !validateWrite(resource, descriptor, EditorOpenerOperationType.Operation.OPEN);

        // check the resource block size
        ZOSResource remoteFile = getRemoteFile(resource);
        // The same block-size rule as open applies, but here the MVS resource comes from
        // getRemoteFile for every resource type.
        MVSResource rsc = ((ZOSResourceImpl)remoteFile).getMvsResource();

        if (rsc instanceof DataSet && "0".equalsIgnoreCase(((DataSet)rsc).getBlksize()) ) {  //$NON-NLS-1$

            // dataset allocated with BLKSIZE=0, don't open
            MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
                UIActionsResources.MVSEditorOpener_OpenMessageTitle, UIActionsResources.MVSEditorOpener_CouldNotOpenInvalidBlockSize);
            return null;

        }

        // Display message for large files 
        boolean userConfirmsToOpen = isLargeFile(remoteFile);
        if (!userConfirmsToOpen) 
            return null;

        // A null editable raises an EditorOpenerException naming the resource, as in open.
        ISystemEditableRemoteObject editable = getEditableRemoteObject(resource, descriptor);
        if (editable != null) {

            // Same shared-flag caching and shadow-map suspension as in open, undone in finally.
            sharedResourcesTemporaryMap.put(resource, TeamRepositoryUtils.isShared(resource));

            ShadowInfo si = disableShadowListener(resource);

            try {
                // Downloads through the read-only path, which takes no lock, and sets
                // ViewRequest=ON on the local file before the editor opens. That way the editor
                // can see the view request while it initialises.
                setViewOnly(getIFile(resource, true));
                rsc.getLocalResource();
                // The editable may still open writable if validateWrite allowed writing; the view
                // mode reaches the editor only through the ViewRequest property.
                editable.open(getShell(), isReadOnly);
                IEditorPart editor = editable.getEditorPart();
                return editor;
            } catch (Exception e) {
                LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSEditorOpener#view(Object): could not open editable", "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
                // No unlock is needed here because view never took a lock.
                throw e;
            } finally {
                enableShadowListener(si);
                sharedResourcesTemporaryMap.remove(resource);
            }
        } else {
            throw new EditorOpenerException(NLS.bind(
                UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditable, resource.toString(),
                resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
        }

    }

    /**
     * Opens the RSE variable resource in the RSE editor with the given editor Descriptor.
     * 
     * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#open(java.lang.Object)
     * @param resource the resource to open
     * @return IEditorPart editor or null
     */
    @Override
    public IEditorPart open(Object resource, IEditorDescriptor editorDescriptor) throws Exception {

        // The flow matches open(Object) but validates with the OPEN_WITH operation for the chosen
        // editor. The lock is attempted only when the file is not already read-only.
        boolean isReadOnly = false;

        // Validate read access
        if (!validateRead(resource, editorDescriptor, EditorOpenerOperationType.Operation.OPEN_WITH, false))
            return null;
        // Validate write access (use openAsReadOnly if not allowed)
        isReadOnly = !validateWrite(resource, editorDescriptor, EditorOpenerOperationType.Operation.OPEN_WITH);

        // check the resource block size
        ZOSResource remoteFile = getRemoteFile(resource);
        MVSResource rsc = ((ZOSResourceImpl)remoteFile).getMvsResource();

        // A data set with block size "0" is refused with an error dialog before anything is
        // downloaded.
        if (rsc instanceof DataSet && "0".equalsIgnoreCase(((DataSet)rsc).getBlksize()) ) {  //$NON-NLS-1$

            // dataset allocated with BLKSIZE=0, don't open
            MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
                UIActionsResources.MVSEditorOpener_OpenMessageTitle, UIActionsResources.MVSEditorOpener_CouldNotOpenInvalidBlockSize);
            return null;

        }

        // Display message for large files 
        boolean userConfirmsToOpen = isLargeFile(remoteFile);
        if (!userConfirmsToOpen) 
            return null;

        // Get initial file timestamp to capture download metrics
        IFile file = ((ZOSResourceImpl)getRemoteFile(resource)).getMvsResource().getLocalResource();
        // The download timestamp is read before getIFile. createMetricsData can then compare it
        // with the value after opening: an equal value is recorded as CACHE, a changed one as
        // DOWNLOAD.
        SystemIFileProperties p = new SystemIFileProperties(file);
        long initialTimeStamp = p.getDownloadFileTimeStamp();

        // The downloaded file becomes the target of the chosen editor: IDE.setDefaultEditor
        // records that editor id as this IFile's default.
        IFile iFile = getIFile(resource, isReadOnly);
        IDE.setDefaultEditor(iFile, editorDescriptor.getId());

        // get editable object
        ISystemEditableRemoteObject editable = getEditableRemoteObject(resource, editorDescriptor);
        if (editable != null) {
            // Unlike open(Object), a read-only open skips locking entirely.
            if (!isReadOnly) {

                // attempt to lock resource for editing
                boolean lockResult = lock(file);

                // A sequential data set that cannot be locked is not opened; other resources fall
                // back to read-only.
                if (!lockResult) {

                    // could not lock; sequential data sets are not opened, others open as read only
                    if (rsc instanceof SequentialDataSet)
                        return null;
                    else
                        isReadOnly = true; // file locking issue - allow readonly editing
                }
            }

            // Cached so that isShared reports the team-shared state while the editor opens; the
            // entry is removed in finally.
            sharedResourcesTemporaryMap.put(resource, TeamRepositoryUtils.isShared(resource));

            // Suspends the shadow-map entry during the open; enableShadowListener restores it in
            // finally.
            ShadowInfo si = disableShadowListener(resource);

            try {
                // Opens with the final read-only flag after the lock outcome.
                editable.open(getShell(), isReadOnly);
                IEditorPart editor = editable.getEditorPart();
                // Read-only sessions give up the lock. Writable ones register the editor with
                // LockManager under the remote path.
                if (editor != null) {
                    if (isFileReadOnly(file)) {
                        LockManager.INSTANCE.unlock(this, file);
                    } else {
                        // persist the editor
                        LockManager.INSTANCE.setLockPart(PBResourceMvsUtils.getRemotePath(file), this, editor);
                    }
                }

                // Create metrics data
                createMetricsData(file, getRemoteFile(resource), initialTimeStamp, p.getDownloadFileTimeStamp());

                // Metrics are generated only when the open succeeds, after the editor part is
                // known.
                return editor;

            } catch (Exception e) {
                // The lock is released before rethrowing so a failed open leaves no lock behind.
                LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSEditorOpener#open(Object): could not open editable", "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
                // something went wrong, unlock the file
                LockManager.INSTANCE.unlock(this, file);
                throw e;
            } finally {
                enableShadowListener(si);
                sharedResourcesTemporaryMap.remove(resource);
            }

        } else {
            throw new EditorOpenerException(NLS.bind(
                UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditable, resource.toString(),
                resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
        }

    }

    /* (non-Javadoc)
     * @see com.ibm.ftt.ui.resources.core.editor.IEditorOpener#browse(java.lang.Object)
     */
    @Override
    public IEditorPart browse(Object resource) throws Exception {

        // Get the ZOSResource for the resource passed in (LZOSResource, MVSFileResource, etc.)
        ZOSResource remoteFile = getRemoteFile(resource);

        // A selection that does not resolve to a ZOSResource is logged and raised as an
        // EditorOpenerException, not returned as null.
        if (remoteFile == null) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#browse(Object): Could not retrieve remote file object, ZOSResource for " + //$NON-NLS-1$
                    resource, "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
            throw new EditorOpenerException(NLS.bind(
                UIActionsResources.MVSEditorOpener_CouldNotRetrieveRemoteFile, resource.toString(),
                resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
        }

        // Display message for large files 
        boolean userConfirmsToOpen = isLargeFile(remoteFile);
        // A declined large-file prompt returns null with nothing downloaded.
        if (!userConfirmsToOpen) 
            return null;

        // Determine the target editor object
        Object editorObject = getEditorObject(resource);

        // getEditorObject is required for browse because processOpen passes it to the download. A
        // null value is logged with the remote full name and raised as an exception.
        if (editorObject == null) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#browse(Object): Could not retrieve editor object for " + //$NON-NLS-1$
                    remoteFile.getResourceIdentifier().getFullNameString(), "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
            throw new EditorOpenerException(NLS.bind(
                UIActionsResources.MVSEditorOpener_CouldNotRetrieveEditorObject, resource.toString(),
                resource.getClass().getName()), "com.ibm.ftt.ui.actions", 1); //$NON-NLS-1$
        }

        // Browse is validated with a fixed editor id and the BROWSE operation, after the size
        // prompt. For sequential data sets this includes a trial lock that is released at once.
        if (!validateBrowse(resource))
            return null;

        IEditorDescriptor descriptor = EditorUtils.getInstance().getDefaultEditor(resource);
        // Shows the missing-property-group warning for COBOL and PL/I sources when it applies. A
        // false result cancels the browse.
        boolean userSelectedOpenInWarningDialog = canOpenWithMissingPropertyGroup(resource);
        if (userSelectedOpenInWarningDialog) {
            // browse=true makes processOpen set BrowseRequest=ON on the local file and skip
            // locking.
            return processOpen(remoteFile, editorObject, descriptor, true);
        } else {
            return null;
        }
    }

    /**
     * Answers without dialogs whether browse is allowed. It returns false when there is no remote
     * file, for migrated or offline-volume data sets, and for binary content other than
     * undefined-record files on a host whose miner is at least "8.0.3".
     */
    @Override
    public boolean canBrowse(Object resource) { 
        // Get the ZOSResource for the resource passed in (LZOSResource, MVSFileResource, etc.)
        ZOSResource remoteFile = getRemoteFile(resource);

        if (remoteFile == null) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#browse(Object): Could not retrieve remote file object, ZOSResource for " + //$NON-NLS-1$
                    resource, "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
            return false;
        }

        // Only data sets carry migration and volume state; other ZOSResource types skip this
        // check.
        if (remoteFile instanceof ZOSDataSet){ 
            ZOSDataSet dataSet =  (ZOSDataSet)remoteFile;

            // no browse for migrated files
            if(dataSet.isMigrated() || dataSet.isOfflineVolume()) {
                return false;
            }
        }

        // check resource binary or undefined record properly for miner version 8.0.3 and later
        // no browse for binary resource
        MVSResource mvsRes = ((ZOSResourceImpl)remoteFile).getMvsResource();
        // A binary resource is browsable only when both conditions hold. For example, a binary
        // fixed-record member returns false at the first test, and a binary undefined-record
        // member on an older miner returns false at the second.
        if (mvsRes.isBinary()) {

            // binary is not browsable except undefined record type since 8.0.3
            if (!mvsRes.isUndefinedRecord()) {
                return false;
            }
            if(!mvsRes.isMinerSince("8.0.3")) { //$NON-NLS-1$
                return false;
            }
        }

        // Non-binary resources that passed the data set checks are always browsable.
        return true;

    }
    
    /**
     * Downloads the resource and opens it with IDE.openEditor on the active page. Browse requests
     * are marked read-only; other requests are locked unless the file is already marked view-only.
     * It returns null for a null remote file, a block size of "0", a failed lock on a sequential
     * data set, or when no file, window or page is available.
     */
    protected IEditorPart processOpen(ZOSResource remoteFile, Object editObject, IEditorDescriptor editorDescriptor, boolean browse) throws Exception {
        // Resource name is null - Was a non-MVS resource passed in??
        if (remoteFile == null) 
            return null;

        // Selected editor definition, falling back to the default editor
        String editorId = null;
        // The editor id comes from the descriptor when it has one; otherwise the default editor
        // for the remote file is used.
        if (editorDescriptor != null)
            editorId = editorDescriptor.getId();
        if (editorId == null)
            editorId = EditorUtils.getInstance().getDefaultEditor(remoteFile).getId();

        // Assumes the ZOSResourceImpl implementation to reach the underlying MVS resource.
        MVSResource rsc = ((ZOSResourceImpl) remoteFile).getMvsResource();

        // check the resource block size
        if (rsc instanceof DataSet && "0".equalsIgnoreCase(((DataSet)rsc).getBlksize()) ) {  //$NON-NLS-1$

            // dataset allocated with BLKSIZE=0, don't open
            MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
             UIActionsResources.MVSEditorOpener_OpenMessageTitle, UIActionsResources.MVSEditorOpener_CouldNotOpenInvalidBlockSize);
            return null;

        }

        // Save the initial download timestamp 
        IFile f = rsc.getLocalResource();
        // The download timestamp is captured before getFile so the metrics can tell a cache hit
        // from a fresh download.
        SystemIFileProperties p = new SystemIFileProperties(f);
        long initialTimeStamp = p.getDownloadFileTimeStamp();

        IEditorPart editor = null;
        IFile file = null;
        try { 
            // Retrieve the mapping object for the MVS resource and use a text mapping for binary browse of undefined record files
            MVSFileMapping mapping = rsc.getMVSFileMapping();
            boolean binaryBrowse = false;
            // Undefined-record files are fetched with a text transfer mode and binaryBrowse=true.
            // The mode change is applied to a clone rather than to the object returned by
            // getMVSFileMapping.
            if (rsc.isUndefinedRecord()) {
                mapping = (MVSFileMapping) ((MVSFileMappingImpl) mapping).clone();
                mapping.setTransferMode(MVSFileMapping.TransferMode.TEXT);
                binaryBrowse = true;
            }

            // Downloads the contents with the adjusted mapping and the editor object from the
            // subclass.
            file = ((MVSResourceImpl) rsc).getFile(null, editObject, true, false, binaryBrowse, mapping);

        } catch (RemoteFileException e) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#processOpen(ZOSResource,Object,String): Could not retrieve file contents for " + //$NON-NLS-1$
                    remoteFile.getResourceIdentifier().getFullNameString(), "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$
            // Remote failures are wrapped in EditorOpenerException with the original as cause.
            // Other exceptions, below, are logged and rethrown unchanged.
            throw new EditorOpenerException(e.getMessage(), "com.ibm.ftt.ui.actions", 1, e); //$NON-NLS-1$
        } catch (Exception e) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#processOpen(ZOSResource,Object,String): Could not retrieve file contents for " + //$NON-NLS-1$
                    remoteFile.getResourceIdentifier().getFullNameString(), "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$
            throw e;
        }

        // Open the file in the default editor
        if (file != null) {
            IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (dw != null) {
                IWorkbenchPage page = dw.getActivePage();  
                if (page != null) {
                    try {

                        // Set the remote file path in the physical file properties 
                        IPath path = remoteFile.getFullPath(); 
                        SystemIFileProperties properties = null; 
                        properties = new SystemIFileProperties(file); 
                        // Stores the remote path on the local file so editors and save logic can
                        // find the host resource.
                        properties.setRemoteFilePath(path.toString());

                        // If this is browse, set the file to readonly
                        boolean lockSuccess = false;
                        // Three cases follow. Browse only sets BrowseRequest=ON. A file already
                        // marked view-only is opened without a lock and lockSuccess stays false.
                        // Anything else tries the lock.
                        if(browse) {
                            setFileReadOnly(file);

                        } else if (!isFileViewOnly(file)) {
                            // Not browse and not view, attempt to lock the dataset
                            lockSuccess = lock(file);
                            if (!lockSuccess) {
                                // Could not lock the resource - sequential data sets are not opened
                                if (rsc instanceof SequentialDataSet) {
                                    // A sequential data set that cannot be locked is not opened at
                                    // all.
                                    return null;
                                }

                                // Otherwise failure is likely due to file locking, open read only
                                setFileReadOnly(file);
                            }
                        }

                        // open the editor
                        editor = IDE.openEditor(page, file,	editorId); 

                        // Lock bookkeeping applies only when this call took the lock and an editor
                        // came back. If BrowseRequest is ON by this point the lock is released;
                        // otherwise the editor is registered as its holder.
                        if (!browse && lockSuccess && editor != null) { 
                            if(!isFileReadOnly(file) ) {
                                // persist the editor
                                LockManager.INSTANCE.setLockPart(PBResourceMvsUtils.getRemotePath(file), this, editor);
                            } else {
                                LockManager.INSTANCE.unlock(this, file);
                            }
                        }

                        // Create metrics data
                        createMetricsData(f, remoteFile, initialTimeStamp, p.getDownloadFileTimeStamp());

                        // Metrics are recorded before returning, comparing the download timestamps
                        // taken before and after the open.
                        return editor;
                    } catch (PartInitException e) {
                        // If browse specified, clear the read-only flag
                        if (browse)
                            clearFileReadOnly(file);
                        // On an editor start failure during browse, BrowseRequest is cleared first
                        // so a later open of the same file is not forced read-only. The failure is
                        // then logged and rethrown.
                        LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.MVSEditorOpener#processOpen(ZOSResource,Object,String): Could not open editor " + //$NON-NLS-1$
                                editorId, "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$
                        throw e;
                    }
                }
            }
        }
        // Reached only when the editor could not be opened for lack of a file, window or page, so
        // the value is null.
        return editor;
    }

    /**
     * Maps a selection to its ZOSResource. Callers treat null differently: browse throws,
     * canBrowse returns false, and isLargeFile lets the open go ahead.
     */
    public abstract ZOSResource getRemoteFile(Object resource);

    /**
     * Supplies the object passed to the download calls as the edit object. browse refuses a null
     * result.
     */
    public abstract Object getEditorObject(Object resource);

    /**
     * Convenience method to retrieve the editable object.  Asks the element's
     * remote element adapter for the editable remote object if the element
     * can be edited, otherwise returns null.
     */
    public ISystemEditableRemoteObject getEditableRemoteObject(Object element) {
        // Non-adaptable elements, and elements whose adapter says they cannot be edited, yield
        // null.
        if (element instanceof IAdaptable) {
            ISystemRemoteElementAdapter adapter = ((IAdaptable) element).getAdapter(ISystemRemoteElementAdapter.class);
            if (adapter.canEdit(element)) {
                ISystemEditableRemoteObject editable = adapter.getEditableRemoteObject(element);
                try {
                    // Failures setting the local resource properties are ignored, and the editable
                    // is still returned.
                    editable.setLocalResourceProperties();
                } catch (Exception exc) {
                    // deliberately consumed
                }
                return editable;
            }
        }
        return null;
    }

    /**
     * Used by open and view; a null result makes them throw EditorOpenerException.
     */
    public abstract ISystemEditableRemoteObject getEditableRemoteObject(Object resource, IEditorDescriptor descriptor);

    /**
     * Callers that do not say otherwise get the read-only download, which takes no lock.
     */
    @Override
    protected IFile getIFile(Object resource) throws Exception {
        // Default to read only for IFile retrievals
        return getIFile(resource, true);
    }

    /**
     * Downloads the resource and returns its local IFile. The same undefined-record text-mode
     * adjustment as processOpen is applied. The read-only path uses getFile; the writable path
     * uses getFileWithLock, which also locks on the host. RemoteFileException is wrapped and
     * InterruptedException is rethrown as is.
     */
    protected IFile getIFile(Object resource, boolean isReadOnly) throws Exception {
        try {
            MVSResource mRes = ((ZOSResourceImpl) getRemoteFile(resource)).getMvsResource();
            Object editObject = getEditorObject(resource);
            MVSFileMapping mapping = mRes.getMVSFileMapping();
            boolean binaryBrowse = false;
            if (mRes.isUndefinedRecord()) {
                mapping = (MVSFileMapping) ((MVSFileMappingImpl) mapping).clone();
                mapping.setTransferMode(MVSFileMapping.TransferMode.TEXT);
                binaryBrowse = true;
            }
            if (isReadOnly)
                return mRes.getFile(null, editObject, true, false, binaryBrowse, mapping);  // force download of resource contents
            else 
                return mRes.getFileWithLock(null, editObject, binaryBrowse, mapping); // force download of resource contents + lock resource

        } catch (RemoteFileException e) {
            // Wrapped so callers receive the remote error text inside an EditorOpenerException.
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSPhysicalReferenceEditorOpener#getIFile(Object): could not retrieve IFile", "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
            throw new EditorOpenerException(e.getMessage(), "com.ibm.ftt.ui.actions", 1, e); //$NON-NLS-1$
        } catch (InterruptedException e) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.actions.editoropener.MVSPhysicalReferenceEditorOpener#getIFile(Object): could not retrieve IFile", "com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
            throw e;
        }
    }

    /**
     * Asks the file operation validator whether reading is allowed for the editor and operation.
     * An InvalidOperationException becomes an error dialog and false. When checkLockStatus is
     * true, sequential data sets also need a trial lock to succeed.
     */
    protected boolean validateRead(Object resource, IEditorDescriptor editorDescriptor, EditorOpenerOperationType.Operation operation, boolean checkLockStatus) {
        boolean result = true;
        String editorId = editorDescriptor != null ? editorDescriptor.getId() : null;
        try {
            FileOperationValidator.getInstance().checkOperationWithExceptionHandling(
                EditorOpenerOperationType.getInstance(editorId, operation),
                FileOperation.READ, getValidateTarget(resource));
        }
        // Expected exception
        catch (InvalidOperationException e) {
            LogUtil.log(IStatus.ERROR, NLS.bind("*** com.ibm.ftt.ui.actions.editoropener.MVSEditorOpener#open: READ operation is invalid for {0}", resource), "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
            MessageDialog.openError(getShell(), UIActionsResources.MVSEditorOpener_OpenMessageTitle, e.getMessage());
            result = false;
        }

        // Check if resource is lockable - MVS specific code for lock validation
        if (result && checkLockStatus) {
            ZOSResource zRes = getRemoteFile(resource);
            // Only sequential data sets are probed. validateLockStatus with unlock=true takes and
            // immediately releases the lock, so the check fails while another session holds it.
            if (zRes instanceof ZOSSequentialDataSetImpl) {            // is MVS sequential?
                MVSResource mRes = ((ZOSSequentialDataSetImpl) zRes).getMvsResource();
                result = validateLockStatus(mRes, true);
            }
        }

        return result;
    }

    /**
     * Decides whether the resource may open writable; false means read-only, not refusal. A web
     * browser id fails first. An external editor fails next and shows an information dialog.
     * Otherwise the validator decides. A passing result is then cleared for undefined-record files
     * and for shared resources whose team metadata marks them read-only.
     */
    protected boolean validateWrite(Object resource, IEditorDescriptor editorDescriptor, EditorOpenerOperationType.Operation operation) {
        boolean result = true;
        String editorId = editorDescriptor != null ? editorDescriptor.getId() : null;
        try {
            if (isWebBrowser(editorId)) {
                result = false;
            }
            else if (isExternalEditor(editorDescriptor)) {
                // If the editor is opened with external, display a message and open as readonly
                result = false; // need to return false so it gets opened as ReadOnly
            }
            else {
                // Only this branch can throw InvalidOperationException; the catch below turns it
                // into a warning dialog and false.
                result = FileOperationValidator.getInstance().checkOperationWithExceptionHandling(
                                EditorOpenerOperationType.getInstance(editorId, operation),
                                FileOperation.WRITE, getValidateTarget(resource));
            }

            if (result) {
                // undefined record files are opened read only
                ZOSResource zResource = getRemoteFile(resource);
                if (zResource != null) {
                    MVSResource mvsResource = ((ZOSResourceImpl)zResource).getMvsResource();
                    // Undefined-record files always open read-only, whatever the validator
                    // allowed.
                    if (mvsResource.isUndefinedRecord()) {
                        result = false;
                    }
                }
            }
            
            // isShared reads the per-instance cache, which the open paths fill only after this
            // validation runs. The team repository check therefore decides at that point.
            if (result && (isShared(resource) || TeamRepositoryUtils.isShared(resource)) ) {
                // The READ_ONLY metadata is parsed with Boolean.parseBoolean, so only "true" in
                // any case makes the resource read-only. For example, null or "yes" leaves it
                // writable.
                result = !isFileMarkedReadOnly(resource);
            }
        }
        // Expected exception
        catch (InvalidOperationException e) {
            // The warning text says the resource will open read-only, with the validator's message
            // appended after a blank line when one exists.
            String msg = NLS.bind(UIActionsResources.MVSEditorOpener_willBeOpenedAsReadOnly, resource);
            LogUtil.log(IStatus.INFO, msg, "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$
            if (e.getMessage() != null)
                msg = msg + "\n\n" + e.getMessage(); //$NON-NLS-1$

            MessageDialog.openWarning(getShell(), UIActionsResources.MVSEditorOpener_OpenMessageTitle, msg);

            result = false;
        }

        return result;
    }

    /**
     * Validates browse with the validator under a fixed editor id and the BROWSE operation, then
     * applies the same sequential-data-set lock probe as validateRead.
     */
    protected boolean validateBrowse(Object resource) {
        boolean result = true;
        try {
            FileOperationValidator.getInstance().checkOperationWithExceptionHandling(
                EditorOpenerOperationType.getInstance("com.ibm.ftt.lpex.systemz.SystemzLpex", EditorOpenerOperationType.Operation.BROWSE), //$NON-NLS-1$
                FileOperation.READ, getValidateTarget(resource));
        }
        // Expected exception
        catch (InvalidOperationException e) {
            LogUtil.log(IStatus.ERROR, NLS.bind("*** com.ibm.ftt.ui.actions.editoropener.MVSEditorOpener#browse: READ operation is invalid for {0}", resource), "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
            MessageDialog.openError(getShell(), UIActionsResources.MVSEditorOpener_OpenMessageTitle, e.getMessage());
            result = false;
        }
        // Check if resource is browsable
        if (result) {
            ZOSResource zRes = getRemoteFile(resource);
            if (zRes instanceof ZOSSequentialDataSetImpl) {            // is MVS sequential?
                MVSResource mRes = ((ZOSSequentialDataSetImpl) zRes).getMvsResource();
                result = validateLockStatus(mRes, true);
            }
        }

        return result;
    }

    /**
     * Tries to lock the member's local file and reports whether it succeeded, releasing the lock
     * at once when unlock is true. If the file lacks MVS resource properties, they are set first,
     * and an empty file and its folders are created when missing, so the lock manager has a file
     * to work with.
     */
    protected boolean validateLockStatus(MVSResource mRes, boolean unlock) {
        boolean result = true;
        IFile localFile = mRes.getLocalResource();
        // need to create the mvsresource for the local file
        PBSystemIFileProperties prop = new PBSystemIFileProperties(localFile);

        if(prop.getMVSResource() == null) {
            // create a local empty zero bytes resource
            if(!localFile.exists()) {
                try {
                    // The folder is created through java.io and then refreshed so the workspace
                    // knows it exists before the file is created inside it.
                    if (!localFile.getParent().exists()) {

                        // create folder
                        File dir = new File(localFile.getParent().getLocation().toOSString());
                        dir.mkdirs();
                        localFile.getParent().refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());

                    }

                    // The local file is created empty; CoreException from creation is swallowed
                    // and the property setup still runs.
                    localFile.create(new ByteArrayInputStream(new byte[0]), true, new NullProgressMonitor());

                } catch (CoreException e) {
                }
            }
            // Links the local file to the MVS resource, its full name and the subsystem's absolute
            // name from the RSE registry.
            prop.setMVSResource(mRes);
            prop.setFullPath(mRes.getFullName());
            ISubSystem subsystem = mRes.getMVSFileSystem().getSubSystem();
            ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
            String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);
            prop.setRemoteFileSubSystem(subSystemId);
        }

        // The lock attempt can show the lock-owner warning dialog as a side effect.
        boolean locked = lock(localFile);
        if (!locked) {
            result = false;
        } else {
            if (unlock) LockManager.INSTANCE.unlock(this, localFile);
        }

        return result;
    }

    /**
     * Returns the resource to validate access on.
     * Defaults to the resource object, and can be overriden as needed
     */
    protected Object getValidateTarget(Object resource) {
        // Subclasses can return a different object for the validator to check.
        return resource;
    }

    /**
     * @return true if the large file open warning is enabled
     */
    public boolean showOpenWarning(){
        // Reads the core preference that turns the large-file warning on or off.
        IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
        return store.getBoolean("com.ibm.ftt.core.show.fileopen.warning"); //$NON-NLS-1$
    }

    /**
     * @return the maximum file size
     */
    public int getMaxFileSize(){
        // The threshold is stored in thousands of bytes; isLargeFile multiplies it by 1000.
        IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
        return store.getInt("com.ibm.ftt.core.max.filesize.threshold"); //$NON-NLS-1$
    }	

    /**
     * check if the file exceeds the maximum size
     * @return false if the file should not be opened, true otherwise
     */
    public boolean isLargeFile(ZOSResource zosResource) {
        // Returns true to proceed and false to cancel. A null resource skips the check and
        // proceeds.
        if (zosResource == null)
            return true; // cannot verify the file size, assume ok

        // Every later step in this method works on the MVS resource behind the ZOSResource.
        MVSResource mvsResource = ((ZOSResourceImpl)zosResource).getMvsResource();

        // With the warning preference off, every file proceeds without a size check.
        if (showOpenWarning()) {
            String memName= null;
            int count = 0;
            final int THOUSAND = 1000;
            try {
                // Refreshes the resource properties from the host so getSize is current. A failure
                // is only traced, and the check carries on with whatever size is known.
                mvsResource.setResourceProperties(true, null);
            }
            catch (Exception e) {
                Trace.trace(this, "com.ibm.ftt.resources.core", Trace.NONE, //$NON-NLS-1$
                        "MVSEditorOpener#isLargeFile() - Exception in set resource properties as part of getting the file size.", e); //$NON-NLS-1$
            }

            // With no size, undefined-record files keep count 0 and never trigger the warning. Any
            // other file returns false with no dialog, so the open stops.
            if (mvsResource.getSize() != null)
                count = mvsResource.getSize();
            else {
                if (mvsResource.isUndefinedRecord()) {
                    // don't look at the size for undefined records, continue on with opening the file
                }
                else { 
                    Trace.trace(this, "com.ibm.ftt.resources.core", Trace.NONE, //$NON-NLS-1$
                                "MVSEditorOpener#isLargeFile() - the file size is null"); //$NON-NLS-1$
                    return false;
                }
            }

            // For example, a threshold of 5 gives 5000. A size of 7500 exceeds it, and the dialog
            // reports 7500/1000 = 7, because integer division drops the remainder.
            int maxFileSize = getMaxFileSize()*THOUSAND;

            if (count > maxFileSize)
                memName= mvsResource.getName();

            if (memName != null) {
                Object [] args= {memName, new Integer(count/THOUSAND)};
                // Yes is button 0 and No is button 1, the default. Any result other than 0,
                // including closing the dialog, cancels the open.
                OptionalMessageDialog dialog = new OptionalMessageDialog(getShell(), ZOSResourcesResources.FILE_OPEN_WARNING_TITLE,
                                                                         null, NLS.bind(ZOSResourcesResources.FILE_OPEN_WARNING_MESSAGE, args), MessageDialog.WARNING, 
                                                                         new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1);

                // User declined to open the file
                if (dialog.open() != 0)
                    return false;

                // Ticking the option turns the warning preference off, so showOpenWarning returns
                // false from then on.
                if (dialog.isDontShowAgain()) {
                    IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
                    store.setValue("com.ibm.ftt.core.show.fileopen.warning", false); //$NON-NLS-1$
                }
            }
        }

        return true;
    }

    /**
     * Returns the shell
     */
    protected Shell getShell() {
        // Dialogs from this class are parented to the active workbench window's shell.
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    }

    /**
     * Create the metrics data for the given IFile
     * @param file
     */
    protected void createMetricsData(IFile file, ZOSResource resource, long initialTimeStamp, long finalTimeStamp) {
        // Builds one metrics record per successful open: host address, local file name, action
        // OPEN, and a method chosen from the timestamps. For example, 1000 before and 1000 after
        // is recorded as CACHE, while 1000 before and 2000 after is DOWNLOAD.
        TaskType taskType = factory.createTaskType();
        taskType.setHost(resource.getSystem().getIpAddress());
        taskType.setResource(file.getName());
        taskType.setAction(MeasurementImprovementConstants.OPEN);
        if (finalTimeStamp == initialTimeStamp ) {
            taskType.setMethod(MeasurementImprovementConstants.CACHE);
        }
        else {
            taskType.setMethod(MeasurementImprovementConstants.DOWNLOAD);
        }
        // Call metrics utility to generate a metric file
        MetricsFileGen.generate(taskType);

    }

    /**
     * Locks the local file.  Displays an appropriate
     * message to the end user if the file is locked.
     * @param file
     * @return false if the lock failed, true otherwise
     */
    protected boolean lock(IFile file) {
        // The one-element array carries the result out of the anonymous operation, which can only
        // assign to captured final variables.
        final boolean[] retVal = new boolean[1];
        ExceptionHandlingOperation op = new ExceptionHandlingOperation() {
            public void doRun(IProgressMonitor monitor) throws Throwable {
                retVal[0] = lockImpl(file);
            }
        };
        try 
        {
            // The operation runs with a null progress monitor. Either failure exception, including
            // cancellation, counts as a failed lock.
            op.run(null);
        } 
        catch (InvocationTargetException e) 
        {
            retVal[0] = false;
        } 
        catch (InterruptedException e) 
        {
            // op was cancelled, return false
            retVal[0] = false;
        }
        return retVal[0];
    }

    /**
     * Asks LockManager to lock the file for this opener. Return codes 1 and 2 count as success.
     * For code 5, a warning naming the lock owner is shown unless an editor already has the file
     * open. A null file counts as success.
     */
    private boolean lockImpl(IFile file) {
        boolean success = true;
        if (file != null) {
            try {
                int rc = LockManager.INSTANCE.lock(this, file, true);
                success = rc == 1 || rc == 2;
                if (!success && rc == 5) {

                    // Bring up the lock owner warning dialog
                    IEditorReference editorReference = findEditorReference(file);
                    // The dialog is shown only when findEditorReference finds no open editor for
                    // the file, so reopening an already open file raises no warning.
                    if (editorReference == null) {

                        String lockOwnerProperty = LockManager.INSTANCE.getLockOwner(file);

                        String message = "";                             //$NON-NLS-1$

                        // determine if this is a sequential file
                        PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
                        MVSResource rsc = (MVSResource) properties.getMVSResource();
                        boolean isLockedSequentialDS = rsc instanceof SequentialDataSet;

                        // The message depends on two facts: whether the lock owner is known, and
                        // whether the file maps to a sequential data set. That gives four
                        // variants; the sequential ones report an error and the others report a
                        // read-only session.
                        if (lockOwnerProperty != null) {
                            if (isLockedSequentialDS) {
                                message = NLS.bind(NavigatorResources.PBResourceNavigator_errorLockedSequentialSet_lockOwnerMsg, file.getName(), lockOwnerProperty);
                            } else {
                                message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg, file.getName(), lockOwnerProperty);
                            }
                        } else {
                            if (isLockedSequentialDS) {
                                message = NLS.bind(NavigatorResources.PBResourceNavigator_errorLockedSequentialSet, file.getName());
                            } else {
                                message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode, file.getName());
                            }
                        }

                        LockOwnerWarningDialog dialog = new LockOwnerWarningDialog(getShell(), NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, null, message, MessageDialog.WARNING,
                                new String[] { IDialogConstants.OK_LABEL }, 0);
                        dialog.open();
                    }
                }
            } catch (LockException e) {

                // On a LockException the exception handler runs first. The warning dialog is shown
                // only if the handler throws OperationFailedException.
                success = false;
                String lockOwnerProperty = e.getLockOwner();

                try {
                    // Invoke the exception handler
                    OperationFailedExceptionHandler.getInstance().run(MvsEditorOpenerLockExceptionHandlerOperationType.getInstance(), e);
                } catch (OperationFailedException e1) {
                    // bring up the lock owner warning dialog
                    IEditorReference editorReference = findEditorReference(file);
                    if (editorReference == null) {
                        String message = "";                             //$NON-NLS-1$

                        // determine if this is a sequential file
                        PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
                        MVSResource rsc = (MVSResource) properties.getMVSResource();
                        boolean isLockedSequentialDS = rsc instanceof SequentialDataSet;

                        if (lockOwnerProperty != null) {
                            if (isLockedSequentialDS) {
                                message = NLS.bind(NavigatorResources.PBResourceNavigator_errorLockedSequentialSet_lockOwnerMsg, file.getName(), lockOwnerProperty);
                            } else {
                                message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg, file.getName(), lockOwnerProperty);
                            }
                        } else {
                            if (isLockedSequentialDS) {
                                message = NLS.bind(NavigatorResources.PBResourceNavigator_errorLockedSequentialSet, file.getName());
                            } else {
                                message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode, file.getName());
                            }
                        }

                        LockOwnerWarningDialog dialog = new LockOwnerWarningDialog(getShell(), NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, null, message, MessageDialog.WARNING,
                                new String[] { IDialogConstants.OK_LABEL }, 0);
                        dialog.open();
                        // The message and handler failure are also traced, which the return-code
                        // path above does not do.
                        Trace.trace(this, "com.ibm.ftt.resources.core", Trace.NONE, message, e1); //$NON-NLS-1$
                    }
                }

            }
        }
        return success;
    }

    /**
     * Holds what disableShadowListener removed from ZOSResourceShadowMap — the resource, its
     * shadow file and repository id — so enableShadowListener can put the same entry back.
     */
    private class ShadowInfo {
        private ZOSResource zosResource;
        private Object shadowFile;
        private String repositoryId;
        public ShadowInfo(ZOSResource zosResource, Object shadowFile, String repositoryId) {
            this.zosResource = zosResource;
            this.shadowFile = shadowFile;
            this.repositoryId = repositoryId;
        }
        public ZOSResource getZOSResource() {
            return zosResource;
        }
        public Object getShadowFile() {
            return shadowFile;
        }
        public String getRepositoryId() {
            return repositoryId;
        }
    }

    /**
     * Disable the shadow listener for the remote object
     * @param resource remote object
     * @return the ShadowInfo object which should be passed to enableShadowListener() when opening completed
     */
    private ShadowInfo disableShadowListener(Object resource) {
        // Resources not in the shared map get null, and enableShadowListener ignores null.
        ZOSResource zosResource = getRemoteFile(resource);
        ZOSResourceShadowMap map = ZOSResourceShadowMap.INSTANCE;
        if (!map.isShared(zosResource)) {
            return null;
        }
        Object shadowFile = map.get(zosResource);
        String repositoryId = map.getRepositoryId(zosResource);		
        // The entry is removed only after its shadow file and repository id have been read, since
        // both are needed to restore it.
        map.remove(zosResource);
        return new ShadowInfo(zosResource, shadowFile, repositoryId);
    }

    /**
     * Restores the entry saved by disableShadowListener; a null argument does nothing.
     */
    private void enableShadowListener(ShadowInfo shadowInfo) {
        if (shadowInfo != null) {
            ZOSResourceShadowMap map = ZOSResourceShadowMap.INSTANCE;
            map.put(shadowInfo.getZOSResource(), shadowInfo.getShadowFile(), shadowInfo.getRepositoryId(), true);
        }
    }

    /**
     * A file is read-only when its BrowseRequest session property is "ON" in any case. Non-IFile
     * objects are never read-only.
     */
    protected boolean isFileReadOnly(Object resource) {
        boolean result = false;
        if(resource instanceof IFile) {
            String value = PBResourceUtils.getSessionProperty((IFile) resource, "com.ibm.ftt.lpex.systemz.BrowseRequest"); //$NON-NLS-1$
            if(value != null && value.equalsIgnoreCase("ON")) { //$NON-NLS-1$
                result = true;
            }
        }
        return result;
    }

    /**
     * Sets BrowseRequest=ON on an IFile. processOpen sets it for browse and after a failed lock,
     * and open paths check it to decide whether to keep the lock.
     */
    protected void setFileReadOnly(Object resource) {
        if(resource instanceof IFile) {
            PBResourceUtils.setSessionProperty((IFile)resource, "com.ibm.ftt.lpex.systemz.BrowseRequest", "ON"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    protected void clearFileReadOnly(Object resource) {
        if(resource instanceof IFile) {
            // Setting the property to null clears the browse request after a failed browse open.
            PBResourceUtils.setSessionProperty((IFile)resource, "com.ibm.ftt.lpex.systemz.BrowseRequest", null); //$NON-NLS-1$
        }
    }

    /**
     * Set the file view request session property for tools to handle view request appropriately
     * Relavent to ViewRequest, tools may need to set it to read only in it's open mechanism.
     * @param resource
     */
    protected void setViewOnly(Object resource) {
        // ViewRequest=ON makes processOpen skip locking for the file.
        if(resource instanceof IFile) {
            PBResourceUtils.setSessionProperty((IFile)resource, "com.ibm.ftt.lpex.systemz.ViewRequest", "ON"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Mirrors isFileReadOnly for the ViewRequest property: "ON" in any case means view-only.
     */
    protected boolean isFileViewOnly(Object resource) {
        boolean result = false;
        if(resource instanceof IFile) {
            String value = PBResourceUtils.getSessionProperty((IFile) resource, "com.ibm.ftt.lpex.systemz.ViewRequest"); //$NON-NLS-1$
            if(value != null && value.equalsIgnoreCase("ON")) { //$NON-NLS-1$
                result = true;
            }
        }
        return result;
    }	

    /**
     * Check if the editor ID is a web browser
     * @param editorId
     */
    private boolean isWebBrowser(String editorId) {
        // The comparison ignores case; a null id is never a browser.
        if (editorId != null && editorId.equalsIgnoreCase(BROWSER_SUPPORT_ID))
            return true;
        else
            return false;
    }

    /**
     * Check if the editor descriptor is a external editor
     * @param editorDescriptor
     * @return true|false
     */
    private boolean isExternalEditor(IEditorDescriptor editorDescriptor) {
        // Has a side effect: for an external editor it shows an information dialog synchronously
        // on the UI thread before returning true.
        if (editorDescriptor != null) {
            if (editorDescriptor.isOpenExternal()) {
                // show a message saying that it will open with the external editor.
                ShowInfoMessage showError = new ShowInfoMessage(UIActionsResources.Open_with_external_editor_title, UIActionsResources.Open_with_external_editor_message);
                PlatformUI.getWorkbench().getDisplay().syncExec(showError);
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps an information dialog so it can be passed to Display.syncExec.
     */
    private static class ShowInfoMessage implements Runnable {

        private String title;
        private String message;

        public ShowInfoMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }

        @Override
        public void run() {
            MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
                title, message);
        }
    }

    /**
     * Returns true to allow the open. Shared resources, resources exempt from the check and
     * sequential data sets always pass. Otherwise a COBOL or PLI source with no property group
     * gets a warning dialog while the preference is on, and the open goes ahead only if the user
     * does not choose cancel.
     */
    @Override
    public boolean canOpenWithMissingPropertyGroup(Object resource) {

        // take team shared files into account
        if (!isShared(resource) && !TeamRepositoryUtils.isShared(resource) && !isOpenWithoutPropertyGroupCheck(resource)) {

            boolean openFile = false;
            IPhysicalResource pResource = null;
            if (resource instanceof MVSFileResource) {
                pResource = ((MVSFileResource) resource).getZOSResource();
            } else if (resource instanceof ZOSResource) {
                pResource = (IPhysicalResource) resource;
            } else if (resource instanceof LZOSResource) {
                pResource = ((LZOSResource) resource).getPhysicalResource();
            }
            // make sure resource is not a Null object
            if (pResource != null) {
                // Sequential data sets return true before the preference or language is examined.
                if (pResource instanceof ZOSSequentialDataSet) {
                    openFile = true;
                    return openFile;
                }
            }

            IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
            boolean showMissingPropertyGroupWarning = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.missing.property.group.warning"); //$NON-NLS-1$
            if (showMissingPropertyGroupWarning) {
                ZOSResource remoteFile;
                // A ZOSResource selection is used as is; other selections are resolved through the
                // subclass.
                if (resource instanceof ZOSResource) {
                    remoteFile = (ZOSResource)resource;
                }
                else {
                    remoteFile = getRemoteFile(resource);
                }

                // check resource is a COBOL/PL/I file
                ILanguageManager manager = LanguageManagerFactory.getSingleton(); 
                ILanguage sourceLanguage = manager.getLanguage(remoteFile);
                PropertyGroupMessageDialogWithLink.Language enumLang = null;
                // The language names must match "COBOL" or "PLI" exactly. Any other language, or
                // no language, opens without a warning.
                if (sourceLanguage != null && sourceLanguage.getName().equals("COBOL")) {    //$NON-NLS-1$
                    enumLang = PropertyGroupMessageDialogWithLink.Language.COBOL;
                } else if (sourceLanguage != null && sourceLanguage.getName().equals("PLI")) {  //$NON-NLS-1$
                    enumLang = PropertyGroupMessageDialogWithLink.Language.PLI;
                }

                if (enumLang != null) {
                    boolean hasPropertyGroup = false;

                    IOSImage system = null;
                    String systemName = ""; //$NON-NLS-1$
                    String resourceName = ""; //$NON-NLS-1$

                    // Check if remoteFile has an associated property group
                    if (PropertyGroupUtilities.hasPropertyGroup(resource)) {
                        // The property group lookup uses the original selection, while the dialog
                        // text uses the remote file's name and system.
                        hasPropertyGroup = true;
                    }

                    // missing associated property group
                    if (hasPropertyGroup == false) {

                        String[] labels = new String[1];
                        labels[0] = IDialogConstants.OK_LABEL;

                        system = ((IPhysicalResource)remoteFile).getSystem();  
                        systemName = system.getName();
                        resourceName = ((IPhysicalResource)remoteFile).getName();


                        Object[] messageArgs = { resourceName };
                        OptionalPropertyGroupMessageDialogWithLink messageDialog = new OptionalPropertyGroupMessageDialogWithLink(
                            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), PropertyUIResources.MissingPropertyGroupTitle, null, NLS.bind(
                                PropertyUIResources.NoPropertyGroupAssociated_DuringOpenFiles_Message, messageArgs), MessageDialog.WARNING, labels, 0, systemName, resource, enumLang);

                        // Only button 0 can allow the open. Any other result, such as closing the
                        // window, leaves openFile false.
                        int result = messageDialog.open();

                        if (result == 0) {

                            // false: cancel open has been selected
                            if (messageDialog.isCancelOpenPressed() == false) {
                                // Pressing the dialog's cancel-open control returns false even
                                // though button 0 was chosen.
                                openFile = true;
                            }

                            // User has selected checkbox option show this warning message again, set preference value.
                            if (messageDialog.isDontShowAgain())
                                store.setValue("com.ibm.ftt.rse.mvs.preferences.mvs.missing.property.group.warning", false); //$NON-NLS-1$
                        } else {
                            // User has clicked cancel
                        }
                    }

                    // property group exists
                    else {
                        // A source that already has a property group opens without a dialog.
                        openFile = true; // open the file
                    }
                } else {
                    openFile = true; // not a COBOL or PL/I file so open it
                }
            } else {
                //preference is set to not show message
                openFile = true; // open the file
            }

            return openFile;
        }else {
            // team shared resources are opened without the property group check
            return true;
        }
    }

    /**
     * Answers from the per-instance cache; a resource with no entry counts as not shared.
     */
    private boolean isShared(Object resource) {
        if (sharedResourcesTemporaryMap.get(resource) != null) {
            return sharedResourcesTemporaryMap.get(resource).booleanValue();
        }
        return false;
    }

    
    /**
     * Reads the team READ_ONLY metadata for the resource; validateWrite uses it to force read-only
     * on shared resources.
     */
    protected boolean isFileMarkedReadOnly(Object resource) {
        String readOnly = TeamRepositoryUtils.getRemoteResourceTeamMetadata(ITeamProxy.PROPERTY_KEY.READ_ONLY, resource, new NullProgressMonitor());
        return Boolean.parseBoolean(readOnly);
    }
}
