package com.ibm.ftt.rse.mvs.client.ui.views.search;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;

import com.ibm.ftt.resources.zos.model.ISearchResultsFile;

/**
 * The editable of a data set or member that a search found lines in: the file's own editable, as the file's remote
 * adapter gives it, so a line of the search results opens the file the way the Remote Systems view does.
 */
public class MvsSystemEditableRemoteFile implements ISystemEditableRemoteObject {

	private final ISearchResultsFile file;

	public MvsSystemEditableRemoteFile(ISearchResultsFile file) {
		this.file = file;
	}

	/** The editable of the file, from its remote adapter; null when the file has none. */
	private ISystemEditableRemoteObject getEditable() {
		ISystemRemoteElementAdapter adapter = SystemAdapterHelpers.getRemoteAdapter(file);
		return adapter == null ? null : adapter.getEditableRemoteObject(file);
	}

	public void setLocalResourceProperties() throws Exception {
		ISystemEditableRemoteObject editable = getEditable();
		if (editable != null)
			editable.setLocalResourceProperties();
	}

	public Object getRemoteObject() {
		return file;
	}

	public IFile getLocalResource() {
		ISystemEditableRemoteObject editable = getEditable();
		return editable == null ? null : editable.getLocalResource();
	}

	public boolean download(IProgressMonitor monitor) throws Exception {
		ISystemEditableRemoteObject editable = getEditable();
		return editable != null && editable.download(monitor);
	}
}
