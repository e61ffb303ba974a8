package com.ibm.ftt.ui.actions.editoropener;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.PlatformUI;

import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.resources.core.editor.IEditorUtils;

/**
 * The editor utilities of data sets and members (as the Remote Systems view shows them, as z/OS physical resources,
 * as resources of the MVS file system, and as z/OS projects hold them), contributed at
 * com.ibm.ftt.ui.resources.core.editorUtils: the default editor is the workbench's default editor of the local copy's
 * name (the member's name with the extension its data set is mapped to), else the text editor.
 */
public class MVSEditorUtils implements IEditorUtils {

	private static MVSEditorUtils instance;

	/**
	 * The instance is made on the first call, without synchronization. The class holds no state of
	 * its own.
	 */
	public static MVSEditorUtils getInstance() {
		if (instance == null)
			instance = new MVSEditorUtils();
		return instance;
	}

	public IEditorDescriptor getDefaultEditor(Object file) {
		// Unwraps in order: logical to physical, view reference to z/OS resource, then z/OS
		// resource to its MVS resource. A step that does not apply passes the object on unchanged.
		if (file instanceof LZOSResource)
			file = ((LZOSResource) file).getPhysicalResource();
		if (file instanceof MVSFileResource)
			file = ((MVSFileResource) file).getZOSResource();
		if (file instanceof ZOSResourceImpl && ((ZOSResourceImpl) file).getMvsResource() != null)
			file = ((ZOSResourceImpl) file).getMvsResource();
		String name = null;
		if (file instanceof IMVSResource) {
			IMVSResource resource = (IMVSResource) file;
			name = resource.getName();
			String extension = resource.getExtension();
			// The mapped extension is added unless the name already ends with it: member PROG with
			// extension cbl becomes PROG.cbl, and PROG.cbl stays PROG.cbl.
			if (name != null && extension != null && extension.length() > 0 && !name.endsWith("." + extension)) //$NON-NLS-1$
				name = name + "." + extension; //$NON-NLS-1$
		} else if (file instanceof ZOSResource) {
			name = ((ZOSResource) file).getName();
		}
		IEditorRegistry registry = PlatformUI.getWorkbench().getEditorRegistry();
		IEditorDescriptor descriptor = name == null ? null : registry.getDefaultEditor(name);
		// No name, or a name with no registered editor, falls back to the platform text editor.
		return descriptor != null ? descriptor : registry.findEditor("org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$
	}
}
