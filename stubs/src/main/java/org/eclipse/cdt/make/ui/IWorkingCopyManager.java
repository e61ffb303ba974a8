// Stand-in for CDT make UI's working copy manager (org.eclipse.cdt.make.ui.IWorkingCopyManager), outside code: the
// parsed makefile of an editor input.
package org.eclipse.cdt.make.ui;

import org.eclipse.cdt.make.core.makefile.IMakefile;
import org.eclipse.ui.IEditorInput;

public interface IWorkingCopyManager {

	IMakefile getWorkingCopy(IEditorInput input);
}
