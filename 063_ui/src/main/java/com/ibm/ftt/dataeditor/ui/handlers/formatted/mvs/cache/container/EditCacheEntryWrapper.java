package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container;

import java.util.ArrayList;
import java.util.List;

/**
 * The wrapper container for editCacheEntry
 *
 */

public class EditCacheEntryWrapper {
	/**
	 * The entry that merged entries are combined into.
	 */
	private EditCacheEntry targetEntry;
	// the entries to be merged, could be more than one
	private List<EditCacheEntry> mergeEntries = new ArrayList<EditCacheEntry>();
	
	// The ignored cache range
	private String ignoreBefore;
	/**
	 * Either bound may stay null when no range is set.
	 */
	private String ignoreAfter;
	
	public EditCacheEntry getTargetEntry() {
		return targetEntry;
	}
	public void setTargetEntry(EditCacheEntry targetEntry) {
		this.targetEntry = targetEntry;
	}
	public List<EditCacheEntry> getMergeEntries() {
		return mergeEntries;
	}
	public String getIgnoreBefore() {
		return ignoreBefore;
	}
	public void setIgnoreBefore(String ignoreBefore) {
		this.ignoreBefore = ignoreBefore;
	}
	public String getIgnoreAfter() {
		return ignoreAfter;
	}
	public void setIgnoreAfter(String ignoreAfter) {
		this.ignoreAfter = ignoreAfter;
	}
}
