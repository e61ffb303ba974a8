// Stand-in for RSE's SystemViewRemoteFileAdapter (how the Remote Systems views show remote files and folders and
// drop resources onto them), outside code: name, icon and children of a remote file, its editable local copy, and a
// drop copies the dropped remote files (through their subsystems) or workspace files into the target folder.
package org.eclipse.rse.internal.files.ui.view;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.rse.core.model.ISystemResourceSet;
import org.eclipse.rse.core.model.SystemRemoteResourceSet;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.AbstractSystemViewAdapter;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class SystemViewRemoteFileAdapter extends AbstractSystemViewAdapter implements ISystemRemoteElementAdapter {

	/**
	 * This stub gives only the workbench's generic file and folder icons; RSE's adapter picks a
	 * file's icon by its editor association.
	 */
	public ImageDescriptor getImageDescriptor(Object element) {
		boolean folder = element instanceof IRemoteFile && ((IRemoteFile) element).isDirectory();
		return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(folder ? ISharedImages.IMG_OBJ_FOLDER : ISharedImages.IMG_OBJ_FILE);
	}

	public String getText(Object element) {
		return element instanceof IRemoteFile ? ((IRemoteFile) element).getName() : String.valueOf(element);
	}

	public String getAbsoluteName(Object element) {
		return element instanceof IRemoteFile ? ((IRemoteFile) element).getAbsolutePath() : String.valueOf(element);
	}

	public Object[] getChildren(Object element, IProgressMonitor monitor) {
		if (!(element instanceof IRemoteFile) || !((IRemoteFile) element).isDirectory())
			return new Object[0];
		IRemoteFile folder = (IRemoteFile) element;
		try {
			return folder.getParentRemoteFileSubSystem().list(folder, monitor);
		} catch (SystemMessageException e) {
			SystemBasePlugin.logError(folder.getAbsolutePath() + " cannot be listed", e); //$NON-NLS-1$
			return new Object[0];
		}
	}

	public boolean hasChildren(Object element) {
		return element instanceof IRemoteFile && ((IRemoteFile) element).isDirectory();
	}

	public ISubSystem getSubSystem(Object element) {
		return element instanceof IRemoteFile ? ((IRemoteFile) element).getParentRemoteFileSubSystem() : super.getSubSystem(element);
	}

	public boolean canEdit(Object element) {
		return element instanceof IRemoteFile && ((IRemoteFile) element).isFile();
	}

	public ISystemEditableRemoteObject getEditableRemoteObject(Object element) {
		return canEdit(element) ? new SystemEditableRemoteFile((IRemoteFile) element) : null;
	}

	/**
	 * Copies the dropped resource into the target folder: a remote file of the same subsystem through the subsystem, a
	 * remote file of another subsystem through a local copy, a workspace file by upload.
	 * @return the new remote file, or null when nothing was copied
	 */
	public Object doDrop(Object src, Object target, boolean sameSystemType, boolean sameSystem, int srcType,
			IProgressMonitor monitor) {
		if (!(target instanceof IRemoteFile) || !((IRemoteFile) target).isDirectory())
			return null;
		IRemoteFile folder = (IRemoteFile) target;
		IRemoteFileSubSystem targetSubSystem = folder.getParentRemoteFileSubSystem();
		try {
			if (src instanceof IRemoteFile) {
				IRemoteFile source = (IRemoteFile) src;
				IRemoteFileSubSystem sourceSubSystem = source.getParentRemoteFileSubSystem();
				if (sourceSubSystem == targetSubSystem && targetSubSystem instanceof RemoteFileSubSystem) {
					((RemoteFileSubSystem) targetSubSystem).copy(source, folder, source.getName(), monitor);
				} else if (sourceSubSystem instanceof RemoteFileSubSystem && targetSubSystem instanceof RemoteFileSubSystem && source.isFile()) {
					File temp = new File(File.createTempFile("rse", null).getParentFile(), source.getName()); //$NON-NLS-1$
					((RemoteFileSubSystem) sourceSubSystem).download(source, temp.getAbsolutePath(), null, monitor);
					((RemoteFileSubSystem) targetSubSystem).upload(temp.getAbsolutePath(), folder, null, monitor);
					temp.delete();
				} else {
					return null;
				}
				folder.markStale(true);
				return targetSubSystem.getRemoteFileObject(folder, source.getName(), monitor);
			}
			if (src instanceof IFile && ((IFile) src).getLocation() != null && targetSubSystem instanceof RemoteFileSubSystem) {
				IFile source = (IFile) src;
				((RemoteFileSubSystem) targetSubSystem).upload(source.getLocation().toOSString(), folder, source.getCharset(), monitor);
				folder.markStale(true);
				return targetSubSystem.getRemoteFileObject(folder, source.getName(), monitor);
			}
		} catch (SystemMessageException | IOException | org.eclipse.core.runtime.CoreException e) {
			SystemBasePlugin.logError(src + " cannot be dropped on " + folder.getAbsolutePath(), e); //$NON-NLS-1$
		}
		return null;
	}

	/** Drops each resource of the set (doDrop); the set returned holds what was made. */
	public ISystemResourceSet doDrop(ISystemResourceSet fromSet, Object target, boolean sameSystemType, boolean sameSystem,
			int srcType, IProgressMonitor monitor) {
		SystemRemoteResourceSet dropped = new SystemRemoteResourceSet(getSubSystem(target));
		for (Object src : (List<?>) fromSet.getResourceSet()) {
			Object result = doDrop(src, target, sameSystemType, sameSystem, srcType, monitor);
			if (result != null)
				dropped.addResource(result);
		}
		return dropped;
	}
}
