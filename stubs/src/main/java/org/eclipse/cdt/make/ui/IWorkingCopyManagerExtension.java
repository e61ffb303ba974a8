// Stand-in for CDT make UI's working copy manager extension (org.eclipse.cdt.make.ui), outside code: an editor's own
// working copy of its input.
package org.eclipse.cdt.make.ui;

import org.eclipse.cdt.make.core.makefile.IMakefile;
import org.eclipse.ui.IEditorInput;

public interface IWorkingCopyManagerExtension {

	void setWorkingCopy(IEditorInput input, IMakefile workingCopy);

	void removeWorkingCopy(IEditorInput input);
}
