// Stand-in for RSE's ShellsUIPlugin (the plug-in of the remote shells' UI), outside code: only what this build's
// callers use: the icons of a running and of an ended shell, from the workbench's shared images.
package org.eclipse.rse.internal.shells.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class ShellsUIPlugin {

	private static final ShellsUIPlugin plugin = new ShellsUIPlugin();

	public static ShellsUIPlugin getDefault() {
		return plugin;
	}

	/** The icon of the id: a live shell's (id ending "liveIcon") is the element icon, any other shell's the same greyed. */
	public ImageDescriptor getImageDescriptor(String id) {
		// RSE's plug-in loads its own shell icons; this stub greys a workbench image.
		ImageDescriptor element = PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_ELEMENT);
		return id != null && id.endsWith("liveIcon") ? element : ImageDescriptor.createWithFlags(element, SWT.IMAGE_DISABLE); //$NON-NLS-1$
	}
}
