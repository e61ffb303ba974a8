package com.ibm.ftt.dataeditor.ui.util;

import java.util.List;
import java.util.Set;

/**
 * Parameters for a search.
 */
public class SearchParameters {

	public String searchString;
	public String replacementString;
	
	public boolean searchForward;
	public boolean caseSensitive;
	public boolean regEx;
	
	/**
	 * This must not be null for validate() to pass; fieldList is not checked.
	 */
	public Set<String> fields;
	public List<Integer> fieldList;
	
	public ModelRegion region;
	public boolean searchSelection;
	public boolean visible;
	public boolean excluded;
	
	public boolean continueEntireDataset;
	
	/**
	 * Validate that this set of search parameters represents a valid search.
	 * @return true if valid, false otherwise.
	 */
	public boolean validate () {
		// A search needs a search string, a field set, and at least one of the visible or excluded
		// flags. No other field is checked.
		if (searchString == null)
			return false;
		if (fields == null)
			return false;
		if (!visible && !excluded)
			return false;

		return true;
	}
}
