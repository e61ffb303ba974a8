// Stand-in for CDT make UI's open include action (org.eclipse.cdt.make.internal.ui.editor), outside code: opens the
// files of the include directives selected, beside the makefile that includes them.
package org.eclipse.cdt.make.internal.ui.editor;

import java.net.URI;

import org.eclipse.cdt.make.core.makefile.gnu.IInclude;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class OpenIncludeAction extends Action {

	private final ISelectionProvider provider;

	public OpenIncludeAction(ISelectionProvider provider) {
		super("Open"); //$NON-NLS-1$
		this.provider = provider;
	}

	public boolean canActionBeAdded(ISelection selection) {
		if (!(selection instanceof IStructuredSelection))
			return false;
		for (Object element : ((IStructuredSelection) selection).toList())
			if (element instanceof IInclude)
				return true;
		return false;
	}

	public void run() {
		if (provider == null || !(provider.getSelection() instanceof IStructuredSelection))
			return;
		for (Object element : ((IStructuredSelection) provider.getSelection()).toList()) {
			if (!(element instanceof IInclude) || ((IInclude) element).getMakefile().getFileURI() == null)
				continue;
			URI makefile = ((IInclude) element).getMakefile().getFileURI();
			for (String name : ((IInclude) element).getFilenames()) {
				try {
					IDE.openEditorOnFileStore(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
							EFS.getStore(makefile.resolve(name)));
				} catch (Exception e) {
					// the file is not there: nothing opens
				}
			}
		}
	}
}
