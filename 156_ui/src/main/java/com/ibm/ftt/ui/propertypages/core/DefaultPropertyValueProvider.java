/*
 * Builds the default values for a Properties object used by the property pages. getDefaultValues
 * first hands the caller's Properties and the path of a sysdef.xml file bundled with the plug-in
 * to PBPropertiesUtil and calls load, then puts hard-coded defaults for local compile and link
 * options, the COBOL and PL/I local preprocessors, PL/I compile options and zUnit runs. Because
 * the puts come after the load, any key they set replaces a value the load stored under the same
 * key.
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

public class DefaultPropertyValueProvider implements IInternalDefaultValueProvider {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Fills the supplied Properties in place and returns nothing; the caller owns the object and
	 * sees every key added here.
	 */
	public void getDefaultValues(Properties defaults) 
	{
		IPath propFilePath = getDefaultPropertyFilePath();
			
        PBPropertiesUtil pbpu = new PBPropertiesUtil(defaults);
        // The path can be null when the bundle entry could not be resolved, and it is passed on
        // unchanged.
        pbpu.setStateFilePath(propFilePath);
        pbpu.load(null);
				
		// These steps must run after load so the hard-coded values win over file values for the
		// same keys; the order among the four setters does not matter because their keys do not
		// overlap.
		setLocalProperties(defaults);
		setLocalPreprocessorProperties(defaults);
		setPLIProperties(defaults);
		setZUnitProperties(defaults);
	}

	/**
	 * The "<HLQ>" parts of the container names are stored literally here, and the three empty
	 * strings make these keys exist with no content.
	 */
	private void setZUnitProperties(Properties defaults)
	{
		defaults.put("ZUNIT_PROCEDURE_NAME", "AZUZUNIT");
		defaults.put("ZUNIT_JOB_STEPS", "RUNNER,20:");
		defaults.put("ZUNIT_CONTINUE_ON_TEST_FAIL", "TRUE");
		defaults.put("ZUNIT_CONTINUE_ON_TEST_ERROR", "FALSE");
		defaults.put("ZUNIT_CONTINUE_ON_TEST_CASE_FAIL", "TRUE");
		defaults.put("ZUNIT_CONTINUE_ON_TEST_CASE_ERROR", "FALSE");
		defaults.put("ZUNIT_RUNNER_CONFIG_TARGET_CONTAINER", "<HLQ>.ZUNIT.AZUCFG");
		defaults.put("ZUNIT_RUNNER_RESULT_TARGET_CONTAINER", "<HLQ>.ZUNIT.AZURES");
		defaults.put("ZUNIT_ENABLE_RUNNER_TRACE", "FALSE");
		defaults.put("ZUNIT_ADDITIONAL_JCL", "");
		defaults.put("ZUNIT_HOST_USER_VARIABLES", "");
		defaults.put("ZUNIT_HOST_GLOBAL_VARIABLES", "");
	}
	
	private void setPLIProperties(Properties defaults)
	{
		defaults.put("PLI.COMPILE.OPTIONS.APPEND", "FALSE"); //$NON-NLS-1$
	}
	
	
	
	/**
	 * These keys hold the local build options for the local compile and link steps, and the
	 * create-EXE and create-DLL flags as the strings "TRUE" and "FALSE".
	 */
	private void setLocalProperties(Properties defaults)
	{		
		defaults.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", "TEST,ADATA,EXIT(ADEXIT(FTTFDBKW))" );
		defaults.put("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", "XINFO(XML),TEST" );	
		defaults.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", "/de" );
		defaults.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", "TRUE" );
		defaults.put("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", "FALSE" );
	}

	private void setLocalPreprocessorProperties(Properties defaults)
	{		
		boolean isLinux = false;
	    // Only an os.name that starts with "Linux" counts; any other value, for example "Mac OS
	    // X", takes the Windows branch.
	    if (System.getProperty("os.name").startsWith("Linux"))
		{ 
	    	isLinux = true; 
	    }
		
		
		// The COBOL block here and the PL/I block below set the same values and differ only in
		// their key prefix, so a change to one usually belongs in both.
		defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", "-INC/++INCLUDE Preprocessor" );
		
		// use default Windows value if platform is not recognized
		if (!isLinux)
    	{
			defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", "${INSTDIR}\\BIN\\PPINCL01.EXE" );
    	}
		else 
		{	
			defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", "${INSTDIR}/bin/PPINCL01");
		}	
		defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", "");
		defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", "${resource_fn}.dk1" );
		defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "TRUE");
		defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", "${resource_fn}_PP1.xml");
		// Windows gets a SET command with a backslash path, Linux an export command with a
		// forward-slash path, matching the shell each platform uses.
		if (!isLinux)
			defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", "SET SYSLIB=${project_loc}\\includes" );
		else defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", "export SYSLIB=${project_loc}/includes" );
		defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", "FALSE");
		// One preprocessor entry is defined, and it starts inactive.
		defaults.put("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS", "1");	
		
		defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", "-INC/++INCLUDE Preprocessor" );
		
		// use default Windows value if platform is not recognized
		if (!isLinux)
    	{
			defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", "${INSTDIR}\\BIN\\PPINCL01.EXE" );
    	}
		else
		{
		   defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", "${INSTDIR}/bin/PPINCL01");
		}	
		defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", "");
		defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", "${resource_fn}.dk1" );
		defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", "TRUE");
		defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", "${resource_fn}_PP1.xml");
		if (!isLinux)
			defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", "SET SYSLIB=${project_loc}\\includes" );
		else defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", "export SYSLIB=${project_loc}/includes" );
		defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE", "FALSE");
		defaults.put("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS", "1");
		
	}

	/**
	 * Returns the file-system path of sysdef.xml in the plug-in's install location, or null if
	 * resolving it throws.
	 */
	private IPath getDefaultPropertyFilePath() 
	 {
		 IPath path = null;
		 
		 String propFileName = "sysdef.xml"; //$NON-NLS-1$
		 
		 try {
			 // The two-argument URL constructor resolves the file name against the bundle's root
			 // entry, giving the file's URL inside the bundle.
			 URL starterURL = new URL(
					 PropertiesUtilPlugin.getDefault().getBundle().getEntry("/"),
					 propFileName);
			 
			 // Platform.asLocalURL turns the bundle URL into a local file URL, and getFile takes
			 // its path part.
			 String fileName = Platform.asLocalURL(starterURL).getFile();
			 
			 path = new Path(fileName);
			 
		 } catch (MalformedURLException e) {
			 e.printStackTrace();
		 } catch (IOException e) {
			 e.printStackTrace();
		 }
		 return path;
	 }
	
}
