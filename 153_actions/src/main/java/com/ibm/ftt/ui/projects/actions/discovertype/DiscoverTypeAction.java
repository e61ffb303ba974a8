/*
 * Handles a command that gives an extensionless MVS data set member a local file type. execute
 * resolves the selected element to its MVS resource and stops if the name already has a dot. It
 * then finds the local copy, downloading one through getIFile if none exists. RAAFileClassifier
 * classifies the name within the copy's folder, and any result but "UNKN" becomes the local file's
 * extension and is saved as the resource's mapping override. getRemoteFile lets both lookups
 * accept either kind of selected element.
 */
package com.ibm.ftt.ui.projects.actions.discovertype;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.idz.system.util.RAAFileClassifier;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.ui.handlers.HandlerUtil;

public class DiscoverTypeAction extends AbstractHandler {

  /**
   * the command has been executed, so extract the needed information from the application
   * context.
   */
  public Object execute(ExecutionEvent event) throws ExecutionException {

    // Only a structured selection is expected. HandlerUtil throws ExecutionException when the
    // event carries no current selection.
    IStructuredSelection tree_selection = (IStructuredSelection) HandlerUtil.getCurrentSelectionChecked(event);
    // Only the first selected element is processed; any others are ignored.
    Object selected = tree_selection.getFirstElement();
    if (selected == null) return null;

    // Get remote and local resource
    IMVSResource mRsc = null;
    // An MVSFileResource reaches its MVS resource through its z/OS resource. A logical
    // IAbstractResource is first adapted to its physical resource.
    if (selected instanceof MVSFileResource) {
      IZOSResource zRsc = ((MVSFileResource) selected).getZOSResource();
      mRsc = ((ZOSResourceImpl) zRsc).getMvsResource();
    } else {
      if (selected instanceof IAbstractResource) {
        IAbstractResource aRes = (IAbstractResource) selected;
        if (aRes.isLogical()) {
          ZOSResourceImpl zRsc =
              (ZOSResourceImpl)
                  Platform.getAdapterManager()
                      .getAdapter(selected, IPhysicalResource.class);
          mRsc = zRsc.getMvsResource();
        }
      }
    }
    String resourceName = mRsc.getName();
    // For example "PROG1" continues, while "PROG1.cbl" returns with nothing changed.
    if (resourceName.contains(".")) {
      // the name already has a file type
      return null;
    }
    // An existing local copy is reused. When no copy exists on disk, getIFile fetches a fresh one.
    IFile file = getLocalResource(selected);
    if (!file.exists()) {
      file = getIFile(selected);
    }
    if (file == null) return null;
    String absPath = file.getLocation().toString();
    // Strips the last segment, so "/ws/proj/PROG1" gives the folder "/ws/proj" for the classifier.
    String container = absPath.substring(0, absPath.lastIndexOf("/"));

    // Discover Type
    RAAFileClassifier fileClassifier = new RAAFileClassifier();
    String type = fileClassifier.classifyFile(resourceName, container);
    // "UNKN" means no type was found, so no rename and no override happen.
    if (type.equals("UNKN")) {
      // type could not be discovered
      return null;
    }

    // Rename local file
    IPath moveLocation = file.getFullPath().addFileExtension(type);
    renameFile(file, moveLocation);

    // Set user override
    setLocalFileExtension(selected, type);

    return null;
  }

  /**
   * The new name is the last path segment of moveLocation. Errors are only printed, so execute
   * still sets the override after a failed move.
   */
  private void renameFile(IFile file, IPath moveLocation) {
    String newName =
        moveLocation.toString().substring(moveLocation.toString().lastIndexOf("/") + 1);
    try {
      IFolder folder = (IFolder) file.getParent();
      // Refreshes the folder so the existence check below sees files changed outside the
      // workspace. Any file already holding the new name is deleted so the move cannot collide
      // with it.
      folder.refreshLocal(IResource.DEPTH_ONE, null);
      IFile otherFile = folder.getFile(newName);
      if (otherFile.exists()) otherFile.delete(false, false, null);
      file.move(moveLocation, true, false, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the resource's override mapping, sets its local extension, and stores it back. Logical
   * resources are first adapted to their physical z/OS resource.
   */
  private void setLocalFileExtension(Object resource, String type) {
    if (resource instanceof MVSFileResource) {
      MVSFileResource fileRsc = (MVSFileResource) resource;
      IZOSResource rsc = fileRsc.getZOSResource();
      IMVSFileMapping specific = rsc.getMVSFileMappingOverride();
      specific.setLocalFileExtension(type);
      // Turns on caching for the resource before the updated override is stored.
      setUseCache(fileRsc);
      ((ZOSResourceImpl) rsc).setMVSFileMappingOverride((com.ibm.ftt.resources.zos.mapping.MVSFileMapping) specific);
    } else if (resource instanceof IAbstractResource) {
      IAbstractResource aRes = (IAbstractResource) resource;
      if (aRes.isLogical()) {
        ZOSResourceImpl zRsc =
            (ZOSResourceImpl)
                Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
        IMVSFileMapping specific = zRsc.getMVSFileMappingOverride();
        specific.setLocalFileExtension(type);
        zRsc.setMVSFileMappingOverride((com.ibm.ftt.resources.zos.mapping.MVSFileMapping) specific);
      }
    }
  }

  /**
   * A directory is checked itself, otherwise its scrollable. setUseCache(true) is called only when
   * that object is an MVSFileResource.
   */
  private void setUseCache(MVSFileResource fileRsc) {
    IScrollable scrollable = null;
    Object o = null;
    if (fileRsc.isDirectory()) o = fileRsc;
    else o = fileRsc.getScrollable();
    if (o instanceof MVSFileResource) {
      scrollable = (IScrollable) o;
      scrollable.setUseCache(true);
    }
  }

  /**
   * Downloads the member to a local file, overwriting any existing copy. Returns null if the
   * transfer throws RemoteFileException or is interrupted.
   */
  private IFile getIFile(Object resource) {
    try {
      IZOSResource remoteFile = getRemoteFile(resource);
      IMVSResource mvsResource = ((ZOSResourceImpl) remoteFile).getMvsResource();
      Object editObject = getEditorObject(resource);
      boolean overwrite = true;
      IMVSFileMapping mapping = mvsResource.getMVSFileMapping();
      // For an undefined record format, copy the mapping and set it
      // to a text transfer.
      boolean binaryBrowse = false;
      // The mapping is cloned, so switching to text transfer for undefined-record data sets leaves
      // the resource's own mapping unchanged.
      if (mvsResource.isUndefinedRecord()) {
        mapping = (IMVSFileMapping) ((MVSFileMappingImpl) mapping).clone();
        mapping.setTransferMode(IMVSFileMapping.TransferMode.TEXT);
        binaryBrowse = true;
      }
      IFile file =
          mvsResource.getFile(
              null, editObject, overwrite, false, binaryBrowse, mapping);
      return file;
    } catch (RemoteFileException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the MVS resource's local file handle, which may not exist on disk yet.
   */
  private IFile getLocalResource(Object resource) {
    IZOSResource remoteFile = getRemoteFile(resource);
    IMVSResource mvsResource = ((ZOSResourceImpl) remoteFile).getMvsResource();
    IFile file = mvsResource.getLocalResource();
    return file;
  }

  /**
   * Returns null when the adapter yields nothing or an object that is not an IZOSResource.
   */
  public IZOSResource getRemoteFile(Object resource) {
    if (resource instanceof MVSFileResource) {
      return ((MVSFileResource) resource).getZOSResource();
    }
    IAdapterManager adaptMgr = Platform.getAdapterManager();
    Object zObj = adaptMgr.getAdapter(resource, IPhysicalResource.class);
    if ((zObj != null) && (zObj instanceof IZOSResource)) {
      return (IZOSResource) zObj;
    }
    return null;
  }

  /**
   * An MVSFileResource is replaced by its z/OS resource, while other elements are passed to
   * getFile unchanged.
   */
  public Object getEditorObject(Object resource) {
    if (resource instanceof MVSFileResource) {
      return ((MVSFileResource) resource).getZOSResource();
    }
    return resource;
  }
}
