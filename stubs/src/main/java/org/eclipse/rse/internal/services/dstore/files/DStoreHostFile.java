// Stand-in for RSE's DStoreHostFile (org.eclipse.rse.internal.services.dstore.files): a remote file as the DStore
// element that stands for it (name, parent path as its value).
package org.eclipse.rse.internal.services.dstore.files;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.IHostFile;

public class DStoreHostFile implements IHostFile {

	private final DataElement element;

	public DStoreHostFile(DataElement element) {
		this.element = element;
	}

	public DataElement getDataElement() {
		return element;
	}

	public String getName() {
		return element.getName();
	}

	/** The parent path, a separator and the name; a root's name alone. */
	public String getAbsolutePath() {
		String parent = element.getValue();
		if (parent == null || parent.length() == 0 || parent.equals(element.getName()))
			return element.getName();
		return parent.endsWith("/") ? parent + element.getName() : parent + "/" + element.getName(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Always 0 in this stub; RSE's class reads the date from the element.
	 */
	public long getModifiedDate() {
		return 0;
	}

	public boolean isDirectory() {
		return element.getType() != null && element.getType().toLowerCase().contains("folder"); //$NON-NLS-1$
	}
}
