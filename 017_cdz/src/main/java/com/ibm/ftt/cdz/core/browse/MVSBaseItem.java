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

/**
 * Implement ISupportedBaseItem methods required for Browsing 
 */
public class MVSBaseItem implements ISupportedBaseItem {

	/**
	 * Null when built from a ConnectionPath whose editable is not an MVS file; methods that
	 * dereference it then throw NullPointerException.
	 */
	private MVSFileResource _resource ;
	
	/**
	 * Create item based on an MVSFileResource.  
	 * @param r Resource to create item from.
	 */
	public MVSBaseItem(MVSFileResource r) {
		_resource = r;
	}
	
	/**
	 * Create item based on original selection information.  
	 * @param originalInformation Selection details.
	 */
	public MVSBaseItem(ConnectionPath originalInformation){
		// Get editable from the MVS resource resolver
		String connection = originalInformation.getRemoteSystemName();
		String name = originalInformation.getFilter();
	    MVSResourceResolver rr = new MVSResourceResolver();
	    ISystemEditableRemoteObject editable;
		// The third argument is passed as true; what it selects is decided by MVSResourceResolver.
		editable = rr.getRemoteEditable(connection,name,true);
		
		// Get MVS Resource linked
		if (editable instanceof MVSSystemEditableRemoteFile){
			// The resource stays null unless both the editable and its linked resource have the
			// expected MVS types.
			Object resourceObject = ((MVSSystemEditableRemoteFile)editable).getMvsResource();
			if (resourceObject instanceof MVSFileResource) {
				_resource = (MVSFileResource) resourceObject;
			}
		}
	}
	
	//$JL-CREATE.OVERRIDE$
	public ISupportedBaseItem createChildFile(String name)
			throws SystemMessageException {
		// Create not supported
		return null;
	}
	//$JL-CREATE.OVERRIDE$
	public ISupportedBaseItem createChildFolder(String name)
			throws SystemMessageException {
		// Create not supported
		return null;
	}
	//$JL-DELETE.OVERRIDE$
	/**
	 * Delete item by deleting host resource
	 */
	public boolean delete() {
		try {
			IZOSResource r = _resource.getZOSResource();
			// Deletes on the host with no progress reporting; only OperationFailedException is
			// caught here, so other failures propagate.
			r.delete(true,new NullProgressMonitor());
			return true;
		}catch (OperationFailedException e) {
			CDZSupportPlugin.logError("Unexpected error deleting resource:" + getName(), e);
			return false;
		}
	}
	//$JL-DELETE.OVERRIDE$
	/**
	 * Delete file and notify viewers of the deletion
	 * @param originatingViewer viewer that requested the delete
	 * @return true it was successfully deleted
	 */
	public boolean delete(ISelectionProvider originatingViewer) {
		// Delete
		boolean result = delete();
		// The change event is fired only after a successful host delete, so viewers never drop an
		// item that still exists.
		if (result) {
			// Update viewer with a resource deleted event
			IZOSResource r = _resource.getZOSResource();
			// Event type 2 is passed with the deleted resource and its parent, and the originating
			// viewer is passed along with them.
			SystemRegistry.getInstance().fireRemoteResourceChangeEvent(2, r, r.getParent(), _resource.getSubSystem(), null, originatingViewer);	
		};
		return result;
		
	}
	/**
	 * Check for existence of the host resource
	 */
	public boolean exists() {
		// Check for existence using resource
		IZOSResource r = _resource.getZOSResource();
		return r.exists();
	}
	
	public String getAbsoluteName() {
		// Not supported
		return null;
	}
	public Object getActualItem() {
		return _resource;
	}
	public ISupportedBaseItem getChildFile(String name) {
		// Not supported
		return null;
	}
	public ISupportedBaseItem getChildFolder(String name) {
		// Not supported
		return null;
	}
	public ISupportedBaseItem[] getChildFolders() {
		// Folders not supported
		return null;
	}
	public ConnectionPath getConnectionPath() {
		// Not supported
		return null;
	}
	public String getDriveLetterPath() {
		// Not supported
		return null;
	}
	public String getFileExtension() {
		// Use resource
		return _resource.getFileExtension();
	}
	/**
	 * Size is not available for host resources and is always reported as zero.
	 */
	public long getFileSizeInBytes() {
		return 0;
	}
	//$JL-BROWSE-DB-INTERFACE.OVERRIDE$
	public Date getLastModificationDate() {
		IZOSResource r = _resource.getZOSResource();
		// The modification stamp is treated as milliseconds since the epoch.
		return new Date(r.getModificationStamp());
	}
	public IFile getLocalReplica() {
		return null;
		
	}
	public IResource getLocalReplicaDestination() {
		// Not supported
		return null;
	}
	public String getName() {
		// Use resource
		return _resource.getName();
	}
	public ISupportedBaseItem getNestedChildFolder(String relativePath) {
		// Not supported
		return null;
	}
	public ISupportedBaseItem getParent() {
		// Not supported
		return null;
	}
	public IValidatingParentFolder getValidationFolder() {
		// Not supported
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
	/**
	 * Always a file: none of the folder operations below are supported.
	 */
	public boolean isFolder() {
		return false;
	}
	public boolean isRemote() {
		return false;
	}
	public boolean isRoot() {
		return false;
	}
	/**
	 * Reports non-text even for source members, so callers relying on this never treat the item as
	 * text.
	 */
	public boolean isText() {
		return false;
	}
	public ISupportedBaseItem[] listMatchingFiles(String fileNamePattern,
			boolean includeFolders) {
		// Folders not supported
		return null;
	}
	public OperationResult moveInto(ISupportedBaseItem sourceItem) {
		// Folders not supported
		return null ;
	}
	public ISupportedBaseItem pasteCopyOf(ISupportedBaseItem source,
			String copyName, boolean quiet) {
		// Folders not supported
		return null;
	}
	public OperationResult pasteInto(ISupportedBaseItem source,
			boolean quiet) {
		// Paste not supported
		return null;
	}
	public boolean rename(String newName) {
		// Folders not supported
		return false;
	}
	public void resetCachedPath() {
		// Not supported
	}
	//$JL-SAVE-DB-INTERFACE.OVERRIDE$
	public boolean save(boolean checkForConflicts) {
		// Save not supported
		return false;
	}
	//$JL-SAVE-DB-INTERFACE.OVERRIDE$
	public ISupportedBaseItem saveAndHandle(SystemMessagePackage errorDetails,
			Shell shell, String F1_help_id) {
		// Folders not supported
		return null;
	}
	//$JL-SAVE-DB-INTERFACE.OVERRIDE$
	public ISupportedBaseItem saveAndHandle(int resolution) {
		// Save not supported
		return null;
	}
	public void setReadOnly() {
		// Cannot set read-only
	}
	
	/**
	 * Both access checks report false, so callers gating on them refuse to read or write through
	 * this item.
	 */
	public boolean canWrite() {
		return false;
	}
	
	public boolean canRead() {
		return false;
	}
	
	public boolean create() {
		return false;
	}
	
	public IFile accessLocalReplica() {
		// Not supported
		return null;
	}
}
