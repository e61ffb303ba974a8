// Stand-in for RSE's DStoreSearchResult (a line found by a text search that a DStore miner ran), outside code:
// only what this build's callers use. The miner's result element names the line's text (its name) and, in its
// source, the file and the line number as "file:line".
package org.eclipse.rse.internal.subsystems.files.dstore;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResult;

public class DStoreSearchResult extends RemoteSearchResult {

	private final DataElement element;

	public DStoreSearchResult(IHostSearchResultConfiguration configuration, Object parent, DataElement element,
			SystemSearchString searchString) {
		super(configuration, parent, searchString);
		this.element = element;
	}

	public DataElement getElement() {
		return element;
	}

	/**
	 * The line number, the part of the element's source after its last ':'.
	 * @throws NumberFormatException when that part is not a number
	 */
	public int getLine() {
		String source = element.getSource();
		int colon = source == null ? -1 : source.lastIndexOf(':');
		if (colon < 0)
			throw new NumberFormatException("No line number in " + source); //$NON-NLS-1$
		return Integer.parseInt(source.substring(colon + 1).trim());
	}

	/** The text of the line, the element's name; read once and kept. */
	public String getText() {
		String text = super.getText();
		if (text == null) {
			text = element.getName();
			setText(text);
		}
		return text;
	}

	/** The file of the line, the element's source without the line number. */
	protected String getParentPath() {
		String source = element.getSource();
		if (source == null)
			return super.getParentPath();
		int colon = source.lastIndexOf(':');
		return colon < 0 ? source : source.substring(0, colon);
	}
}
