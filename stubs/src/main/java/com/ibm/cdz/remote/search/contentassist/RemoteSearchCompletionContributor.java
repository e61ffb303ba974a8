// Stand-in for the remote C/C++ editor's completion contributor (com.ibm.cdz.remote.search.contentassist), outside
// code: the proposals for a remote file open in an editor come from its C/C++ search subsystem on the host, with the
// offset moved to the host's line delimiters.
package com.ibm.cdz.remote.search.contentassist;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

import com.ibm.cdz.remote.search.subsystem.ICDZSubSystem;

public abstract class RemoteSearchCompletionContributor {

	protected abstract boolean isApplicable(ISystemEditableRemoteObject editable);

	protected abstract ICDZSubSystem getCDZSubSystem(ISystemEditableRemoteObject editable);

	protected abstract int convertToHostOffset(int changeOffset, String clientDelim, String hostDelim, IDocument doc);

	/** The proposals for the prefix before the offset of the document, none where the file is not this contributor's. */
	public Object[] computeCompletionProposals(ISystemEditableRemoteObject editable, IDocument document, int offset, String prefix) {
		if (!isApplicable(editable))
			return new Object[0];
		ICDZSubSystem subSystem = getCDZSubSystem(editable);
		if (subSystem == null)
			return new Object[0];
		int hostOffset = convertToHostOffset(offset, TextUtilities.getDefaultLineDelimiter(document), subSystem.getHostLineSeparator(), document);
		return subSystem.getCompletionProposals(editable, hostOffset, prefix, new NullProgressMonitor());
	}
}
