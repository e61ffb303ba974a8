package com.ibm.ftt.rse.mvs.client.ui.search;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileFilterString;

/**
 * The context of an MVS remote file search: the subsystem searched, the remote file whose results
 * are being read, and the filter strings that chose what was searched.
 */
public class MvsRemoteFileContext implements IMvsRemoteFileContext {

	private ISubSystem fSubSystem;
	private Object fParentRemoteFile;
	private RemoteFileFilterString fFilterString;
	private List<RemoteFileFilterString> fFilterStrings = new ArrayList<RemoteFileFilterString>();

	/**
	 * @param subSystem the subsystem the search results come from
	 * @param parentRemoteFile the remote file that was searched
	 * @param filterString the selected filter string, or null
	 */
	public MvsRemoteFileContext(ISubSystem subSystem, Object parentRemoteFile, RemoteFileFilterString filterString) {
		fSubSystem = subSystem;
		fParentRemoteFile = parentRemoteFile;
		// Going through the setter puts the first filter string into the list as well, so
		// getAllFilterStrings includes it; a null one is skipped.
		setFilterString(filterString);
	}

	public ISubSystem getParentRemoteFileSubSystem() {
		return fSubSystem;
	}

	public Object getParentRemoteFile() {
		return fParentRemoteFile;
	}

	public RemoteFileFilterString getFilterString() {
		return fFilterString;
	}

	public RemoteFileFilterString[] getAllFilterStrings() {
		// A new array is returned each time, so changing it leaves the context unchanged.
		return fFilterStrings.toArray(new RemoteFileFilterString[fFilterStrings.size()]);
	}

	public void setParentRemoteFileSubSystem(ISubSystem subSystem) {
		fSubSystem = subSystem;
	}

	public void setParentRemoteFile(Object searchResult) {
		fParentRemoteFile = searchResult;
	}

	/**
	 * The selected filter string is also one of all the filter strings.
	 */
	public void setFilterString(RemoteFileFilterString filterString) {
		// Setting null clears the selection, but the strings added earlier stay in the list.
		fFilterString = filterString;
		addFilterString(filterString);
	}

	public void addFilterString(RemoteFileFilterString filterString) {
		// Equal strings are stored once, in the order they were first added, and null never enters
		// the list.
		if (filterString != null && !fFilterStrings.contains(filterString)) {
			fFilterStrings.add(filterString);
		}
	}

	public String toString() {
		return String.valueOf(fParentRemoteFile);
	}
}
