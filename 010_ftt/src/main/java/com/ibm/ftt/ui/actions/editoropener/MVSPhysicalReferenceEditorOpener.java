package com.ibm.ftt.ui.actions.editoropener;

import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.ui.IEditorDescriptor;

import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

/**
 * The editor opener of data sets and members as the Remote Systems view shows them (MVS file resources, each the
 * reference of a z/OS physical resource), contributed at com.ibm.ftt.ui.resources.core.editorOpener: the member's
 * local copy opens in an editor through an editable remote file, and a save goes back to the host. A z/OS physical
 * resource (as a remote marker names it), or a logical one of a z/OS project through its physical resource, opens
 * through a reference made for it on its system's MVS files subsystem.
 */
public class MVSPhysicalReferenceEditorOpener extends MVSEditorOpener {

	private static MVSPhysicalReferenceEditorOpener instance;

	/**
	 * The instance is made on the first call, without synchronization.
	 */
	public static MVSPhysicalReferenceEditorOpener getInstance() {
		if (instance == null)
			instance = new MVSPhysicalReferenceEditorOpener();
		return instance;
	}

	/** @return the MVS file resource of the resource: itself, or a new reference to its z/OS physical resource */
	private static Object reference(Object resource) {
		// Each call for a z/OS resource makes a new MVSFileResource, so two calls never return the
		// same reference object.
		if (resource instanceof LZOSResource)
			resource = ((LZOSResource) resource).getPhysicalResource();
		if (!(resource instanceof ZOSResource))
			return resource;
		ZOSResource zosResource = (ZOSResource) resource;
		// The reference belongs to the MVS files subsystem of the resource's own system.
		MVSFileResource reference = new MVSFileResource(PBResourceMvsUtils.getFileSubSystem(zosResource.getSystem()));
		reference.setZOSResource(zosResource, true);
		// The name is copied from the z/OS resource.
		reference.setName(zosResource.getName());
		return reference;
	}

	@Override
	public ZOSResource getRemoteFile(Object resource) {
		// Unlike reference, this returns the z/OS resource itself and makes no new object. Any
		// other type gives null.
		if (resource instanceof LZOSResource)
			resource = ((LZOSResource) resource).getPhysicalResource();
		if (resource instanceof ZOSResource)
			return (ZOSResource) resource;
		return resource instanceof MVSFileResource ? ((MVSFileResource) resource).getZOSResource() : null;
	}

	@Override
	public Object getEditorObject(Object resource) {
		resource = reference(resource);
		// Anything that is neither a logical, a z/OS nor an MVS file resource gives null.
		return resource instanceof MVSFileResource ? resource : null;
	}

	@Override
	public ISystemEditableRemoteObject getEditableRemoteObject(Object resource, IEditorDescriptor descriptor) {
		resource = reference(resource);
		if (!(resource instanceof MVSFileResource))
			return null;
		// Without a descriptor the editable file chooses its editor itself; otherwise the given
		// editor's id is passed on.
		return descriptor == null ? new MVSSystemEditableRemoteFile((MVSFileResource) resource)
				: new MVSSystemEditableRemoteFile((MVSFileResource) resource, descriptor.getId());
	}
}
