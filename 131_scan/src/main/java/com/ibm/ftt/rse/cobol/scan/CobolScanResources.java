/*
 * Holds the localized message strings for the COBOL scan. The static block has NLS fill each
 * public static String field from the properties bundle named by BUNDLE_NAME, matching fields to
 * keys by name, so the texts are ready once the class is first loaded.
 */
package com.ibm.ftt.rse.cobol.scan;

import org.eclipse.osgi.util.NLS;

//NLS means National Language Support
public class CobolScanResources extends NLS {

	/**
	 * NLS resolves this base name to a properties file in this class's package path.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.rse.cobol.scan.CobolScanResources"; //$NON-NLS-1$

	public static String ScanningForCompatibility;
	public static String Downloading;
	public static String DownloadingResources;
	public static String NoIncompatibilitiesDetected;
	public static String Parsing;
	public static String Analyzing;
	public static String COBOLCompatibility;
	public static String ParserProblem;
	public static String CreateModelProblem;
	public static String WrongNumberParameters;
	public static String WrongNumberParameters2;
	public static String WrongNumberParameters3;
	
	public static String WrongSizeOfParameters;
	
	public static String DuplicatePrograms;
	
	public static String ProgramNotFound;
	
	public static String ProgramNotParsed;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, CobolScanResources.class);
	}

	/**
	 * The class only carries static fields, so it is never instantiated.
	 */
	private CobolScanResources() {
	}
}
