/*
 * Display labels for the access methods (local, remote, offline) and for operations such as
 * download, cache, upload, syntax check, dependency and filter refresh, open, save, connect and
 * disconnect.
 */
package com.ibm.ftt.measured.improvement.ui;

public class MeasurementImprovementConstants {
	
	/**
	 * These fields are not final, so each is a mutable static value rather than a compile-time
	 * constant.
	 */
	public static String METHOD_LOCAL             = "Local";
	public static String METHOD_REMOTE            = "Remote";
	public static String METHOD_OFFLINE           = "Offline";

	public static String DOWNLOAD                 = "Download";
	public static String CACHE                    = "Cache";
	public static String UPLOAD                   = "Upload";
	public static String SYNTAX_CHECK             = "Syntax Check";

	public static String SYNTAX_CHECK_METHOD_REFRESH_DEPENDENCIES = "Refresh Dependencies";

	public static String REFRESH_FILTER = "Refresh Filter";
	
	public static String OPEN    = "Open";
	public static String  SAVE   = "Save";

	public static String  CONNECT     = "Connect";
	public static String  DISCONNECT  = "Disconnect";

	
}
