package com.ibm.ftt.resources.zos;

import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class ZOSPreferenceInitializer extends AbstractPreferenceInitializer implements IMVSConstants{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	public ZOSPreferenceInitializer(){
		super();
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences(){
		// Registers defaults only; values the user has already set in this store are kept, and
		// these apply only where no explicit value exists.
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.show.warning", true); //$NON-NLS-1$
		// The key spelling "memmber" must stay as is, since readers look the preference up by this
		// exact string.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.memmber.threshold", 5000); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.show.file.extensions", true); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.alias.warning", true); //$NON-NLS-1$
		// GDS labels default to the absolute form rather than a relative one.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.gds.label", "absolute"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Show subproject warning message box
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.show.subproject.warning", true); //$NON-NLS-1$
		// Subproject threshold, page size and find-member limit are counts, not bytes.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.subproject.threshold", 50); //$NON-NLS-1$
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.page.size", 50); //$NON-NLS-1$
		// At most 1000 members are returned by a find-member request unless the user changes this.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.find.member.limit", 1000); //$NON-NLS-1$
		// Sort order
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse", "type"); //$NON-NLS-1$ //$NON-NLS-2$
		// The RSE view sorts by type by default, while project views sort by name.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.project", "name"); //$NON-NLS-1$ //$NON-NLS-2$
		
		
		// Copy alias when copying the dataset / partitioned dataset
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias", true); //$NON-NLS-1$
		
		// Show non-standard dataset
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard", false); //$NON-NLS-1$
		
		// Remote search preferences
		// number of hits
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.numofhits", 100); //$NON-NLS-1$
		// number of lines
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.numoflines", 10000); //$NON-NLS-1$
		
		// number of files
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.numoffiles", 1000); //$NON-NLS-1$
		
		// how often the search results are updated
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.resultsUpdateFrequency", 5); //$NON-NLS-1$
		
		// select to show the preview of search results line in tooltip.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.show_preview_tooltip", true); //$NON-NLS-1$
		
		// the default delay time before the preview tooltip appears
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.preview_delay_time", 600); //$NON-NLS-1$
		
		// lines before the hit line in tooltip
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.preview_lines_before", 3); //$NON-NLS-1$
		
		// lines after the hit line in tooltip
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.preview_lines_after", 3); //$NON-NLS-1$
		
		// Enable editing control codes for file on host
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.enable.editing.control.codes", true); //$NON-NLS-1$
		
		// Show warning for missing property groups.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.missing.property.group.warning", true); //$NON-NLS-1$

		// Logical NOT conversion for COBOL.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.logicalnot.conversion.cobol", false); //$NON-NLS-1$
	}

}
