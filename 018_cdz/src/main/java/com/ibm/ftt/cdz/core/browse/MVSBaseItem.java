/*
 * Wraps one z/OS MVS file resource as a base item for the connection manager's browse code. The
 * resource comes either straight from the caller or from resolving a connection path. Only delete,
 * exists, name, extension and modification date reach that resource. Almost every other operation
 * returns null, false or zero, or does nothing. If resolution finds no MVS file resource, the
 * field stays null.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.ftt.cdz.core.CDZSupportPlugin;
import com.ibm.ftt.cdz.core.MVSResourceResolver;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.tpf.connectionmgr.browse.IValidatingParentFolder;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.ISupportedBaseItem;
import com.ibm.tpf.connectionmgr.core.OperationResult;
import com.ibm.tpf.util.SystemMessagePackage;

import java.util.Date;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.rse.internal.core.model.SystemRegistry;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.widgets.Shell;

public class MVSBaseItem implements ISupportedBaseItem {

	/**
	 * Set only in a constructor and read by every method that talks to the remote system.
	 */
	private MVSFileResource _resource;

	public MVSBaseItem(MVSFileResource resource){
		_resource = resource;
	}
	
	/**
	 * Resolves the MVS resource named by the connection path's system name and filter.
	 * 
	 * @param originalInformation
	 */
	public MVSBaseItem(ConnectionPath originalInformation){
		String connection = originalInformation.getRemoteSystemName();
		String name = originalInformation.getFilter();
		MVSResourceResolver rr = new MVSResourceResolver();
		// A resolver result of any other type, or null, fails the instanceof checks below and
		// leaves _resource unset.
		ISystemEditableRemoteObject o = rr.getRemoteEditable(connection, name, true);
		if(o instanceof MVSSystemEditableRemoteFile){
			Object o2 = ((MVSSystemEditableRemoteFile) o).getMvsResource();
			if(o2 instanceof MVSFileResource){
				_resource = (MVSFileResource)o2;
			}
		}
	}

	/**
	 * No local copy is kept, so this and the other local-replica accessors below return null or
	 * false.
	 */
	public IFile accessLocalReplica() {
		return null;
	}

	public boolean canRead() {
		return false;
	}

	public boolean canWrite() {
		return false;
	}

	public boolean create() {
		return false;
	}

	public ISupportedBaseItem createChildFile(String name)
			throws SystemMessageException {
		return null;
	}

	public ISupportedBaseItem createChildFolder(String name)
			throws SystemMessageException {
		return null;
	}

	/**
	 * Succeeds only when the z/OS delete returns normally. An OperationFailedException is logged
	 * with the item name and becomes false; other runtime exceptions are not caught here.
	 */
	public boolean delete() {
		try{
			IZOSResource zosResource = _resource.getZOSResource();
			zosResource.delete(true, new NullProgressMonitor());
			return true;
		}catch(OperationFailedException e){
			CDZSupportPlugin.logError("Unexpected error deleting resource:"+getName(), e); //$NON-NLS-1$
			return false;
		}
	}

	public boolean delete(ISelectionProvider originatingViewer) {
		boolean result = delete();
		// The registry is notified only after a successful delete, so views never hear of a
		// removal that failed.
		if(result){
			// The z/OS resource is fetched again so it and its parent can go to the registry event
			// with the subsystem and the originating viewer.
			IZOSResource r = _resource.getZOSResource();
			SystemRegistry.getInstance().fireRemoteResourceChangeEvent(2, r, r.getParent(), _resource.getSubSystem(),null, originatingViewer);
		}
		return result;
	}

	/**
	 * Asks the remote z/OS resource each time; nothing is cached.
	 */
	public boolean exists() {
		IZOSResource r = _resource.getZOSResource();
		return r.exists();
	}

	public String getAbsoluteName() {
		return null;
	}

	@Override
	public Object getActualItem() {
		return _resource;
	}

	public ISupportedBaseItem getChildFile(String name) {
		return null;
	}

	public ISupportedBaseItem getChildFolder(String name) {
		return null;
	}

	public ISupportedBaseItem[] getChildFolders() {
		return null;
	}

	public ConnectionPath getConnectionPath() {
		return null;
	}

	public String getDriveLetterPath() {
		return null;
	}

	public String getFileExtension() {
		return _resource.getFileExtension();
	}

	/**
	 * Always reports 0, whatever the real size of the resource.
	 */
	public long getFileSizeInBytes() {
		return 0;
	}

	public Date getLastModificationDate() {
		IZOSResource r = _resource.getZOSResource();
		// The modification stamp is used as milliseconds since the epoch, as Date(long) expects; a
		// stamp of 0 yields the epoch itself.
		return new Date(r.getModificationStamp());
	}

	public IFile getLocalReplica() {
		return null;
	}

	public IResource getLocalReplicaDestination() {
		return null;
	}

	public String getName() {
		return _resource.getName();
	}

	public ISupportedBaseItem getNestedChildFolder(String relativePath) {
		return null;
	}

	public ISupportedBaseItem getParent() {
		return null;
	}

	public IValidatingParentFolder getValidationFolder() {
		return null;
	}

	public boolean hasLocalReplica() {
		return false;
	}

	public boolean isConnectionTypeDSTORE() {
		return false;
	}

	public boolean isConnectionTypeDisconnected() {
		return false;
	}

	public boolean isConnectionTypeMounted() {
		return false;
	}

	public boolean isDifferentFromRemoteVersion() {
		return false;
	}

	public boolean isFolder() {
		return false;
	}

	public boolean isRemote() {
		return false;
	}

	public boolean isRoot() {
		return false;
	}

	public boolean isText() {
		return false;
	}

	public ISupportedBaseItem[] listMatchingFiles(String fileNamePattern, boolean includeFolders) {
		return null;
	}

	public OperationResult moveInto(ISupportedBaseItem sourceItem) {
		return null;
	}

	public ISupportedBaseItem pasteCopyOf(ISupportedBaseItem source, String copyName,
			boolean quiet) {
		return null;
	}

	public OperationResult pasteInto(ISupportedBaseItem source, boolean quiet) {
		return null;
	}

	public boolean rename(String newName) {
		return false;
	}

	public void resetCachedPath() {
	}

	public boolean save(boolean replace) {
		return false;
	}

	public ISupportedBaseItem saveAndHandle(SystemMessagePackage errorDetails,
			Shell shell, String F1_help_id) {
		return null;
	}

	public ISupportedBaseItem saveAndHandle(int resolution) {
		return null;
	}

	public void setReadOnly() {
	}

}
