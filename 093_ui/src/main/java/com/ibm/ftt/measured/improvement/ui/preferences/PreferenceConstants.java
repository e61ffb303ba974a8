/*
 * Preference store keys for the metrics collection switch and the file size limit, plus the size
 * limit's default.
 */
package com.ibm.ftt.measured.improvement.ui.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class PreferenceConstants {
	
	public static final String ENABLE_METRICS_COLLECTION    = "com.ibm.ftt.measured.improvement.ui.enableMetricsCollection";
	public static final String MAX_METRICS_FILE_SIZE        = "com.ibm.ftt.measured.improvement.ui.maxMetricsFileSize";
	/**
	 * This is a string because the preference page reads and writes the limit as text.
	 */
	public static final String MAX_METRICS_FILE_SIZE_VALUE  = "1000"; // Size in KB
}
