/*
 * Registers defaults for the MVS preference keys in the store that PBResourceMvsUtils supplies.
 * setDefault only sets the default layer: a value the user has stored takes precedence, and
 * restoring defaults brings back these values. The defaults cover booleans, numeric limits and
 * thresholds, sort orders, and a list of host encodings. Each key is a literal string, so any code
 * that reads a preference must use exactly the same text or it gets the store's type default
 * instead.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * This class is used to initialize default preference values.
 */
public class ZOSPreferenceInitializer extends AbstractPreferenceInitializer implements IMVSConstants {

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */

	public void initializeDefaultPreferences() {
		// Every default below goes to this one store; writing them to a different store would
		// leave these keys without defaults here.
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();

		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.prompt.rename.dialogue", true);
		
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.show.warning",true);
		// Numeric defaults are stored as ints; the key spelling "memmber" must match the reader's
		// spelling exactly.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.memmber.threshold", 5000);
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.show.file.extensions", true);
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.alias.warning", true);
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.maxfiltres.warning", true);
		// String default; readers compare against the literal "absolute".
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.gds.label", "absolute");
		
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.show.subproject.warning",true);
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.subproject.threshold",50);
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.page.size", 50);
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.find.member.limit", 1000);
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.batch.get.member.attribute.limit", 50);	//Default is 50
		
		// Sort orders are stored as plain strings: "type" for the RSE view and "name" for
		// projects.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse", "type"); 
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.project", "name"); 
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias", true);
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.copy.sms.details", false);		//Default is off
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard", false);	//Default is off

	    // The three search limits are independent caps on hits, lines and files.
	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.numofhits", 100) ;	/* Default is 100 search hits */
	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.numoflines", 10000) ; /* Default is 10000 lines */
	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.numoffiles", 1000) ; /* Default is 1000 files */

	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.resultsUpdateFrequency", 5) ;
	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.show_preview_tooltip", true) ;		/* Default to on */
	    // Delay value with no unit stated here; the two following entries set the preview context
	    // to 3 lines on each side.
	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.preview_delay_time", 600) ;
	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.preview_lines_before", 3) ; 	/* Default is 3 lines */
	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.search.preview_lines_after", 3) ;  	/* Default is 3 lines */
	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.enable.editing.control.codes", true) ;
	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.missing.property.group.warning", true);	//Default to show a warning
	    store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.logicalnot.conversion.cobol", false);	//Default to off
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.lock.sequential.datasets.in.browse", false);	//Default to off
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.auto.recall.syslib", false);		//Default to off
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.mvs.query.in.background", false);		
		// Expiry value of 20 with no unit stated here.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.mvs.cache.expiry", 20);
		
		// The encodings are stored as one comma-separated string with no spaces, so adding an
		// encoding to the defaults means editing this literal.
		store.setDefault("com.ibm.ftt.rse.mvs.preferences.mvs.custom.host.encodings", "IBM-037,IBM-1025,IBM-1026,IBM-1047,IBM-1140,IBM-1141,IBM-1142,IBM-1143,IBM-1144,IBM-1145,IBM-1146,IBM-1147,IBM-1148,IBM-1149,IBM-1153,IBM-1154,IBM-1364,IBM-1371,IBM-1388,IBM-1390,IBM-1399,IBM-273,IBM-274,IBM-277,IBM-278,IBM-280,IBM-284,IBM-285,IBM-297,IBM-420,IBM-424,IBM-425,IBM-500,IBM-803,IBM-838,IBM-852,IBM-870,IBM-871,IBM-875,IBM-930,IBM-933,IBM-935,IBM-937,IBM-939,UTF-16,UTF-16BE,UTF-16LE,UTF-8"); //$NON-NLS-1$
		
	}

}
