// Stand-in for CDT make UI's working copy manager (org.eclipse.cdt.make.internal.ui.editor), outside code: the
// working copy an editor set for its input, else its document parsed by the provider.
package org.eclipse.cdt.make.internal.ui.editor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.make.core.makefile.IMakefile;
import org.eclipse.cdt.make.ui.IWorkingCopyManager;
import org.eclipse.cdt.make.ui.IWorkingCopyManagerExtension;
import org.eclipse.ui.IEditorInput;

public class WorkingCopyManager implements IWorkingCopyManager, IWorkingCopyManagerExtension {

	private final IMakefileDocumentProvider provider;
	private final Map<IEditorInput, IMakefile> set = new HashMap<IEditorInput, IMakefile>();

	public WorkingCopyManager(IMakefileDocumentProvider provider) {
		this.provider = provider;
	}

	public IMakefile getWorkingCopy(IEditorInput input) {
		IMakefile workingCopy = set.get(input);
		return workingCopy != null ? workingCopy : provider.getWorkingCopy(input);
	}

	public void setWorkingCopy(IEditorInput input, IMakefile workingCopy) {
		set.put(input, workingCopy);
	}

	public void removeWorkingCopy(IEditorInput input) {
		set.remove(input);
	}
}
