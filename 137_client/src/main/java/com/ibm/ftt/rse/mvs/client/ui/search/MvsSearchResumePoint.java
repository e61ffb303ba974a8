package com.ibm.ftt.rse.mvs.client.ui.search;

import org.eclipse.dstore.core.model.DataElement;

/**
 * Where a remote MVS search stopped, as the miner reported it in its resume point element: the type,
 * name and source of that element. A search sends these back to the miner to go on from there; a
 * search that has not stopped yet sends empty values.
 */
public class MvsSearchResumePoint {

	private String fDataElementType = ""; //$NON-NLS-1$
	private String fDataElementName = ""; //$NON-NLS-1$
	private String fDataElementSource = ""; //$NON-NLS-1$

	/**
	 * Takes the type, name and source of a resume point element from the miner.
	 */
	public void update(DataElement resumePoint) {
		// resumePoint must not be null. A missing type, name or source is stored as an empty
		// string, so the getters never return null.
		fDataElementType = valueOf(resumePoint.getType());
		fDataElementName = valueOf(resumePoint.getName());
		fDataElementSource = valueOf(resumePoint.getSource());
	}

	private static String valueOf(String value) {
		return value == null ? "" : value; //$NON-NLS-1$
	}

	public String getDataElementType() {
		return fDataElementType;
	}

	public String getDataElementName() {
		return fDataElementName;
	}

	public String getDataElementSource() {
		return fDataElementSource;
	}
}
