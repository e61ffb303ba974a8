package com.ibm.ftt.ui.propertypages;

/**
 * A local preprocessor of the local preprocessor tabs and wizard pages: an entry of their list, shown by its
 * description (its name and options are kept in the category instance under the entry's position).
 */
public class LocalPreprocessor {

	/**
	 * Starts as "", but the setter stores null as given.
	 */
	private String fDescription = ""; //$NON-NLS-1$

	public String getFDescription() {
		return fDescription;
	}

	public void setFDescription(String description) {
		fDescription = description;
	}
}
