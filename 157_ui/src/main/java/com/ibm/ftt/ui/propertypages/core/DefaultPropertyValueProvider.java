/*
 * Builds the default property set for builds by first loading values from a sysdef.xml file found
 * at the root of the PropertiesUtilPlugin bundle, then writing fixed defaults into the same
 * Properties object. getDefaultValues drives the flow: it resolves the file path, hands the
 * caller's Properties to PBPropertiesUtil with that path and calls load, then runs four setters
 * for local compile, local preprocessor, PL/I and zUnit keys. Because the setters run after the
 * load, any key they set replaces whatever value that key held before. The local preprocessor
 * defaults depend on the host OS read from the os.name system property and on whether the
 * preprocessor bundle is installed.
 */
package com.ibm.ftt.ui.propertypages.core;

import com.ibm.ftt.properties.impl.IInternalDefaultValueProvider;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class DefaultPropertyValueProvider implements IInternalDefaultValueProvider {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Fills the caller's Properties in place and returns nothing, so the caller must pass the
	 * object it wants populated.
	 */
	public void getDefaultValues(Properties properties) {
		// May be null if the file URL could not be resolved, and that null is still passed on to
		// setStateFilePath.
		IPath propFilePath = getDefaultPropertyFilePath();
		PBPropertiesUtil pbPropertiesUtil = new PBPropertiesUtil(properties);		
		pbPropertiesUtil.setStateFilePath(propFilePath);
		pbPropertiesUtil.load(null);
		
		// These setters run after load so their hard-coded values take precedence over same-named
		// keys already in the object.
		setLocalProperties(properties);
		setLocalPreprocessorProperties(properties);
		setPLIProperties(properties);
		setZUnitProperties(properties);
	}
		
	/**
	 * Values such as "<HLQ>.ZUNIT.AZUCFG" are stored with the <HLQ> marker as literal text, and
	 * numeric quantities like "100" are stored as strings, as Properties values are here.
	 */
	private void setZUnitProperties(Properties properties) {

		properties.put("ZUNIT_PROCEDURE_NAME","AZUZUNIT"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_JOB_STEPS","RUNNER,20:"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_CONTINUE_ON_TEST_FAIL","TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_CONTINUE_ON_TEST_ERROR","FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_CONTINUE_ON_TEST_CASE_FAIL","TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_CONTINUE_ON_TEST_CASE_ERROR","FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER","<HLQ>.ZUNIT.AZUCFG"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_RUNNER_RESULT_TARGET_CONTAINER","<HLQ>.ZUNIT.AZURES"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_GENERATION_CONFIG_TARGET_CONTAINER","<HLQ>.ZUNIT.AZUGEN"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_GENERATE_COBOL_TARGET_CONTAINER","<HLQ>.ZUNIT.COBOL"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_GENERATE_PLI_TARGET_CONTAINER","<HLQ>.ZUNIT.PLI"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_GENERATE_DATA_SCHEMA_TARGET_CONTAINER","<HLQ>.ZUNIT.AZUSCH"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_GENERATE_TEST_DATA_TARGET_CONTAINER","<HLQ>.ZUNIT.AZUTDT"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_GENERATE_FILE_TARGET_CONTAINER_HLQ","<HLQ>.ZUNIT.IO"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("ZUNIT_GENERATE_FILE_SPACE_UNITS", "TRACKS");
		properties.put("ZUNIT_GENERATE_FILE_PRIMARY_QUANTITY", "100");
		properties.put("ZUNIT_GENERATE_FILE_SECONDARY_QUANTITY", "100");
		properties.put("ZUNIT_ENABLE_RUNNER_TRACE","FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		// Additional JCL and the host variable lists default to empty strings rather than being
		// left unset, so the keys always exist.
		properties.put("ZUNIT_ADDITIONAL_JCL","");
		properties.put("ZUNIT_HOST_USER_VARIABLES",""); //$NON-NLS-1$ //$NON-NLS-2$		
		properties.put("ZUNIT_HOST_GLOBAL_VARIABLES",""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	private void setPLIProperties(Properties properties) {

		properties.put("PLI.COMPILE.OPTIONS.APPEND","FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	
	/**
	 * Keys are put unconditionally, so these compile and link defaults apply on every OS.
	 */
	private void setLocalProperties(Properties properties) {
		properties.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS","TEST,ADATA,EXIT(ADEXIT(FTTFDBKW))"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS","XINFO(XML),TEST"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS","/de"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE","TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL","FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	private void setLocalPreprocessorProperties(Properties properties) {
		
		// The check is case-insensitive, so os.name "Windows 10" becomes "windows 10" and matches
		// "win".
		boolean isWindows = (System.getProperty("os.name").toLowerCase().contains("win")); //$NON-NLS-1$ //$NON-NLS-2$
		boolean isMac = System.getProperty("os.name").toLowerCase().contains("mac"); //$NON-NLS-1$ //$NON-NLS-2$
		// Fallback path used when the preprocessor bundle is absent, with a Windows executable
		// name or a Unix-style one for every other OS.
		String ppName = isWindows ? "${INSTDIR}\\BIN\\PPINCL01.EXE" : "${INSTDIR}/bin/PPINCL01"; //$NON-NLS-1$ //$NON-NLS-2$
		
		/*
		 * First consider the bundle, and then the INSTDIR macro.
		 */
		Bundle ppIncl01Bundle = Platform.getBundle("com.ibm.systemz.preprocessor.include");//$NON-NLS-1$
		// When the bundle is installed, its bundle-relative path replaces the INSTDIR fallback;
		// for example on Linux ppName becomes
		// "${bundle:com.ibm.systemz.preprocessor.include}/bin/linux/PPINCL01".
		if (ppIncl01Bundle != null) {
			String bundlePath = "${bundle:com.ibm.systemz.preprocessor.include}";//$NON-NLS-1$
			if (isWindows) {
				ppName = bundlePath + (isWindows ? "\\bin\\win32\\PPINCL01.exe" : "");   //$NON-NLS-1$//$NON-NLS-2$
			} else {
				// Mac is only tested after Windows is ruled out, so any non-Windows, non-Mac OS
				// takes the linux branch.
				if (isMac) {
					ppName = bundlePath + (isMac ? "/bin/macos/PPINCL01" : "");   //$NON-NLS-1$//$NON-NLS-2$
				} else {
					ppName = bundlePath + (!(isWindows || isMac) ? "/bin/linux/PPINCL01" : "");   //$NON-NLS-1$//$NON-NLS-2$
				}
			}
		} 
		
		properties.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION","-INC/++INCLUDE Preprocessor"); //$NON-NLS-1$ //$NON-NLS-2$
		// The same ppName is reused for the PL/I preprocessor below, so both languages point at
		// one executable.
		properties.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME",ppName); //$NON-NLS-1$
		properties.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS",""); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", "${resource_fn}.dk1"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK","TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
        properties.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", "${resource_fn}_PP1.xml"); //$NON-NLS-1$ //$NON-NLS-2$
		// The COBOL and PL/I environment lines follow the host shell syntax.
		if (isWindows) {
			properties.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES","SET SYSLIB=${project_loc}\\includes");
		} else {			
			properties.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES","export SYSLIB=${project_loc}/includes");
		}
		// The preprocessor is configured but starts inactive, with one preprocessor slot counted.
		properties.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE","FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS","1"); //$NON-NLS-1$ //$NON-NLS-2$
				
		properties.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION","-INC/++INCLUDE Preprocessor"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME",ppName); //$NON-NLS-1$
		properties.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS",""); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", "${resource_fn}.dk1"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK","TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
        properties.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", "${resource_fn}_PP1.xml"); //$NON-NLS-1$ //$NON-NLS-2$
		// The PL/I environment line mirrors the COBOL choice, using SET with backslashes on
		// Windows and export with slashes elsewhere.
		if (isWindows) {
			properties.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES","SET SYSLIB=${project_loc}\\includes"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			properties.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES","export SYSLIB=${project_loc}/includes"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		properties.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE","FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS","1"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Resolves sysdef.xml against the root entry of the PropertiesUtilPlugin bundle and returns it
	 * as a file-system path, or null if URL building or conversion throws.
	 */
	private IPath getDefaultPropertyFilePath() {
		
		Path path = null;
		String propFileName = "sysdef.xml"; //$NON-NLS-1$

		// Resolve the global defaults file
		try
		{
		    URL starterURL = new URL(PropertiesUtilPlugin.getDefault().getBundle().getEntry("/"), propFileName); //$NON-NLS-1$
		    // Platform.asLocalURL converts the bundle URL to a file: URL so getFile yields a
		    // usable local path.
		    String fileName = Platform.asLocalURL(starterURL).getFile();
		    path = new Path(fileName);
		} 
		catch ( MalformedURLException e) { e.printStackTrace(); } 
		catch ( IOException e) { e.printStackTrace(); }		
		// Exceptions are only printed, so a failure surfaces to the caller as a null return rather
		// than an error.
		return path;
	}

}
