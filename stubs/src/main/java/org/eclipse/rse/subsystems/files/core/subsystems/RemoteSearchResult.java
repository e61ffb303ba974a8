// Stand-in for RSE's RemoteSearchResult (one line found by a remote text search), outside code: only what this
// build's callers use. Its key (getAbsolutePath) is the path of its file followed by :SEARCH<text:index>, the form
// the files subsystems read back in getRemoteSearchResultObject.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;

public class RemoteSearchResult implements IRemoteSearchResult {

	private final IHostSearchResultConfiguration configuration;
	private final Object parent;
	private final SystemSearchString searchString;
	private int line;
	private String text;
	private int index;

	public RemoteSearchResult(IHostSearchResultConfiguration configuration, Object parent, SystemSearchString searchString) {
		this.configuration = configuration;
		this.parent = parent;
		this.searchString = searchString;
	}

	public IHostSearchResultConfiguration getConfiguration() {
		return configuration;
	}

	public Object getParent() {
		return parent;
	}

	public SystemSearchString getSearchString() {
		return searchString;
	}

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/** The path of the file the line is in; empty when the result has no file. */
	protected String getParentPath() {
		if (parent instanceof IRemoteFile)
			return ((IRemoteFile) parent).getAbsolutePath();
		return parent == null ? "" : parent.toString(); //$NON-NLS-1$
	}

	public String getAbsolutePath() {
		String text = searchString == null ? "" : searchString.getTextString(); //$NON-NLS-1$
		return getParentPath() + ":SEARCH<" + text + ":" + index + ">"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public String toString() {
		return getText();
	}
}
