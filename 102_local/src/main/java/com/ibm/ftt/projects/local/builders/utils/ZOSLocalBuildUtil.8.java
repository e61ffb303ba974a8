package com.ibm.ftt.projects.local.builders.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.services.build.PreprocessorGroupOfProperties;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.idz.system.util.SystemUtils;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

@SuppressWarnings({
		"restriction", "unchecked" })
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants, IBuildUtil {
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();

	// Reports whether the DB2 "other SQL options" ask for a syntax check: a standalone SYNTAX
	// token, SQLERROR followed by CHECK, or SQLERROR(CHECK). A null or blank option string gives
	// false.
	public boolean containsSQLSyntaxCheckOption(IResource resource) {
		IResourcePropertiesInput propertiesInput = null;
		propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean retval = false;
		// Retrieve the other SQL options.
		String otherSQLOpts = null;
		if (!isRemote(resource)) {
			otherSQLOpts = propertiesInput
					.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		}
		else {
			otherSQLOpts = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,
					"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
			Trace
					.trace(this, "com.ibm.ftt.resources.core", 1,
							"ZOSLocalBuildUtil: getCompileOptions(..): otherSQLOpts for remote file = "
									+ otherSQLOpts);
		}
		if (otherSQLOpts != null && !otherSQLOpts.trim().equalsIgnoreCase("")) {
			StringTokenizer tokenizer = null;
			String nextToken = null;
			int parseState = -1;
			boolean tokenMatch = false;
			// The substring test is only a quick filter; a match needs a whole
			// whitespace-delimited token, so "NOSYNTAX" alone returns false.
			if (otherSQLOpts.toUpperCase().indexOf("SYNTAX") > -1) {
				tokenizer = new StringTokenizer(otherSQLOpts, " \t\n\r\f");
				while (tokenizer.hasMoreTokens()) {
					nextToken = tokenizer.nextToken();
					if (nextToken.equalsIgnoreCase("SYNTAX")) {
						retval = true;
					}
				}
			}
			// Check if compiler option contains "SQLERROR CHECK"
			if ((!retval) && otherSQLOpts.toUpperCase().indexOf("SQLERROR") > -1
					&& otherSQLOpts.toUpperCase().indexOf("CHECK") > -1) {
				// Parse the compile options
				tokenizer = new StringTokenizer(otherSQLOpts, " \t\n\r\f");
				nextToken = "";
				tokenMatch = false;
				parseState = 0;
				while (tokenizer.hasMoreTokens()) // Need to check for SQLERROR
				// and CHECK
				{
					nextToken = tokenizer.nextToken();
					tokenMatch = false;
					// See if we have SQLERROR. Already in parse state 0.
					if (nextToken.equalsIgnoreCase("SQLERROR") && parseState == 0) {
						parseState = 1;
						tokenMatch = true;
					}
					// Check for the CHECK if we found SQLERROR. Already in parse
					// state 1.
					if (nextToken.equalsIgnoreCase("CHECK") && parseState == 1) {
						parseState = 2;
						tokenMatch = true;
						retval = true;
						break;
					}
					// Ignore white space characters and commas.
					if (nextToken.trim().equalsIgnoreCase("") || nextToken.trim().equalsIgnoreCase(",")
							|| tokenMatch) {
						continue;
					}
					else // Not matching anything we're looking for.
					{
						parseState = 0; // reset parse state to 0.
					}
				}
			}
			// Check if compiler option contained "SQLERROR(CHECK)"
			if ((!retval) && otherSQLOpts.toUpperCase().indexOf("SQLERROR") > -1
					&& otherSQLOpts.toUpperCase().indexOf("CHECK") > -1) {
				// Parse the compile options, returning the delimiters as tokens
				tokenizer = new StringTokenizer(otherSQLOpts, " \t\n\r\f()", true);
				nextToken = "";
				tokenMatch = false;
				// Start looking for SQLERROR in state 0.
				parseState = 0;
				while (tokenizer.hasMoreTokens()) // Need to check for SQLERROR,
				// open parens "(", CHECK then
				// close parens ")".
				{
					nextToken = tokenizer.nextToken();
					tokenMatch = false;
					// See if we have SQLERROR. Already in parse state 0.
					if (nextToken.equalsIgnoreCase("SQLERROR") && parseState == 0) {
						parseState = 1;
						tokenMatch = true;
					}
					// Look for open parens character.
					if (nextToken.equalsIgnoreCase("(") && parseState == 1) {
						parseState = 2;
						tokenMatch = true;
					}
					// Check for the CHECK If we found open parens. Already in
					// parse
					// state 2.
					if (nextToken.equalsIgnoreCase("CHECK") && parseState == 2) {
						parseState = 3;
						tokenMatch = true;
					}
					// Check for the close parens ")" if we found CHECK.
					// Already in parse state 3.
					if (nextToken.equalsIgnoreCase(")") && parseState == 3) {
						parseState = 4;
						tokenMatch = true;
						retval = true;
						break;
					}
					// Ignore white space characters and commas.
					if (nextToken.trim().equalsIgnoreCase("") || nextToken.trim().equalsIgnoreCase(",")
							|| tokenMatch) {
						continue;
					}
					else // Not matching anything we're looking for.
					{
						parseState = 0; // reset parse state to be looking for
						// SQLERROR in the next parse.
					}
				}
			}
		}
		return retval;
	}

	@SuppressWarnings({
			"rawtypes", "unchecked" })
	public Vector<String> stripSetsFromEnvVars(String setStmt) // setStmt
	// holds lines like "set NAME=value"
	// separated by carriage returns
	{
		Vector<String> v = new Vector();
		StringTokenizer tokenizer = null;
		// All of the set statements are delimited by a carriage return.
		tokenizer = new StringTokenizer(setStmt, "\r");
		String nextToken = "";
		String name = "";
		String value = "";
		int index1 = 0;
		int index2 = 0;
		while (tokenizer.hasMoreTokens()) {
			name = "";
			value = "";
			nextToken = tokenizer.nextToken();
			index1 = nextToken.indexOf(" "); // strip off "set "
			if (index1 > -1) {
				nextToken = nextToken.substring(index1 + 1); // so we can have:
				// name=value
				index2 = nextToken.indexOf("=");
				if (index2 > -1) {
					name = nextToken.substring(0, index2);
					value = nextToken.substring(index2 + 1);
					v.addElement(name + "=" + value);
				}
			}
		}
		return v;
	}

	// Splits on ";" with empty pieces dropped, so "a;;b" gives ["a", "b"].
	public Vector<String> ppOptTokenizer(String combinedPreprocProperty) {
		Vector<String> v = new Vector();
		StringTokenizer tokenizer = null;
		tokenizer = new StringTokenizer(combinedPreprocProperty, ";");
		String nextToken = "";
		while (tokenizer.hasMoreTokens()) {
			nextToken = tokenizer.nextToken();
			v.addElement(nextToken);
		}
		return v;
	}

	public Vector<PreprocessorGroupOfProperties> getUserPreprocOptions(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE
				.getResourcePropertiesInput(resource);

		IAbstractResource lresource = null;
		// For a remote resource the properties come from the logical resource stored in its
		// session properties, if present; otherwise those of the resource itself stay in use. A
		// CoreException here is ignored and leaves that fallback.
		if (isRemote(resource)) {
			// get the logical resource associated with resource from
			// resource's session properties
			try {
				lresource = (IAbstractResource) resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch (CoreException e) {
			}
			if (lresource != null) {
				// we want retrieve compile options propeties
				// from lresource
				propertiesInput = ResourcePropertiesManager.INSTANCE
						.getResourcePropertiesInput(lresource);
			}
		}
		else   // we aren't building an mvs file. check 
		{
			// the remote edit object for RSE objects
			PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
			Object remoteObj = props.getRemoteEditObject();
			if (remoteObj instanceof IPhysicalResource) {
				IPhysicalResource phyEditResource = (IPhysicalResource) remoteObj;
				propertiesInput = ResourcePropertiesManager.INSTANCE
						.getResourcePropertiesInput(phyEditResource);
			}
		}
		Vector<PreprocessorGroupOfProperties> preprocGroups = new Vector();
		@SuppressWarnings("unused")
		Vector pgArgs = new Vector();
		boolean cobolResource = this.isCobolType(resource);
		boolean pliResource = this.isPliType(resource);
		boolean ibmSuppliedInc = false;
		String numberOfPreprocesses = "";
		String ppSuffix = "";
		int ppNum = 0;
		if (cobolResource) {
			if (propertiesInput
					.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS") != null
					&& !propertiesInput
							.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS")
							.trim().equalsIgnoreCase("")) {
				numberOfPreprocesses = propertiesInput
						.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS")
						.trim();
			}
			else if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME") != null
					&& !propertiesInput
							.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME")
							.trim().equalsIgnoreCase("")) {
				// no pp number, so use the preprocessor information
				numberOfPreprocesses = "01";
			}
		}
		else if (propertiesInput
				.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS") != null
				&& !propertiesInput
						.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS")
						.trim().equalsIgnoreCase("")) {
			numberOfPreprocesses = propertiesInput
					.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS").trim();
		}
		else if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME") != null
				&& !propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME")
						.trim().equalsIgnoreCase("")) {
			// no pp number, so use the preprocessor information
			numberOfPreprocesses = "01";
		}
		// A COBOL resource never falls back to the PL/I properties: if neither COBOL property is
		// set, numberOfPreprocesses stays "" and no preprocessor is returned.
		ppNum = this.getPPNumFromStr(numberOfPreprocesses);
		// ppNum will hold the number of preprocessors from above.
		String keyPPName = "";
		String keyPPDesc = "";
		String keyPPArgs = "";
		String keyPPOutput = "";
		String keyPPSupportsErrorFeedback = "";
		String keyPPXMLFile = "";
		String keyEnvVar = "";
		String keyIsActive = "";
		String valPPName = "";
		String valPPDesc = "";
		String valPPArgs = "";
		String valPPOutput = "";
		String valPPSupportsErrorFeedback = "TRUE"; // Default is set to TRUE
		String valPPXMLFile = "";
		String valEnvVar = "";
		String valIsActive = "FALSE";
		// Only 1 to 10 preprocessors are handled, matching the suffix switch below; any other
		// count, including a blank or unset property, returns an empty vector.
		if (ppNum > 0 && ppNum < 11) {
			int ppIndex = 0;
			int curPreproc = 0;
			String[] systemEnv = Environment.getInstance().get();
			for (int i = 0; i < ppNum; i++) {
				// Initialize a PreprocessorGroupOfProperties holder object
				PreprocessorGroupOfProperties pgop = new PreprocessorGroupOfProperties();
				// Add 1 to i for use in constructing the property strings.
				ppIndex = i + 1;
				curPreproc = ppIndex;
				// Convert the ppIndex to the suffix string ("", 02" to "10"), to
				// use
				// when getting the specific preprocessor property information.
				switch (ppIndex) {
					case 1:
						ppSuffix = "";
						break;
					case 2:
						ppSuffix = "02";
						break;
					case 3:
						ppSuffix = "03";
						break;
					case 4:
						ppSuffix = "04";
						break;
					case 5:
						ppSuffix = "05";
						break;
					case 6:
						ppSuffix = "06";
						break;
					case 7:
						ppSuffix = "07";
						break;
					case 8:
						ppSuffix = "08";
						break;
					case 9:
						ppSuffix = "09";
						break;
					case 10:
						ppSuffix = "10";
						break;
					default:
						break;
				}
				if (cobolResource) {
					// Construct keys specific to the individual preprocessor
					// within the group.
					keyPPName = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME" + ppSuffix;
					keyPPDesc = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION" + ppSuffix;
					keyPPArgs = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS" + ppSuffix;
					keyPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + ppSuffix;
					keyPPSupportsErrorFeedback = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"
							+ ppSuffix;
					keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION" + ppSuffix;
					keyEnvVar = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"
							+ ppSuffix;
					keyIsActive = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE" + ppSuffix;
				}
				else    // pli
				{
					keyPPName = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME" + ppSuffix;
					keyPPDesc = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION" + ppSuffix;
					keyPPArgs = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS" + ppSuffix;
					keyPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + ppSuffix;
					// Unlike the other PL/I keys, this one takes no suffix, so every PL/I
					// preprocessor reads the same error feedback setting.
					keyPPSupportsErrorFeedback = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK";
					keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION" + ppSuffix;
					keyEnvVar = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"
							+ ppSuffix;
					keyIsActive = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE" + ppSuffix;
				}
				// Reset on each pass so a previous preprocessor's PPINCL01 match does not add
				// generated arguments to this one.
				ibmSuppliedInc = false;
				// Get the component preprocessor properties.
				Vector vEnvVar = null;
				if (propertiesInput.getProperty(keyPPName) != null
						&& !propertiesInput.getProperty(keyPPName).trim().equalsIgnoreCase("")) {
					valPPName = propertiesInput.getProperty(keyPPName);
					if (valPPName != null && !valPPName.trim().equalsIgnoreCase("")) {
						// Check if preprocessor is IBM supplied PPINCL01
						if (SystemUtils.isWindows()) {
							// The placeholder path is matched exactly, ignoring case; only then is
							// ${INSTDIR} replaced with the real install directory here rather than
							// by replaceVars.
							if (valPPName.trim().equalsIgnoreCase("${INSTDIR}\\idz\\bin\\PPINCL01.exe")) {
								CoreCompileUtils utils = new CoreCompileUtils();
								String installDir = utils.getInstallDir();
								if (installDir != null && !installDir.trim().equalsIgnoreCase("")) {
									ibmSuppliedInc = true;
									installDir = this.stripQuotes(installDir);
									valPPName = installDir + "\\idz\\bin\\PPINCL01.exe";
								}
								else    // could not find install dir from p2?
								{
									// With no install directory, the path is taken from
									// getPPINCL01ForP2Prod; ibmSuppliedInc stays false, so no
									// generated arguments are added even if a path is found.
									valPPName = getPPINCL01ForP2Prod();
									if ((valPPName == null) || (valPPName.isEmpty())) {
										LogUtil
												.log(
														4,
														"ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.",
														"com.ibm.ftt.projects.local");
									}
								}
							}
							else
							// PPName would need to be the path to the
							// PPINCL01.exe in the plugin directory.
							{
								// A name already pointing into the include plug-in is treated as
								// IBM supplied when it ends with ppincl01.exe, in any case.
								if (valPPName.trim().contains("com.ibm.systemz.preprocessor.include")) {
									if (valPPName.trim().toLowerCase().endsWith("ppincl01.exe")) {
										ibmSuppliedInc = true;
									}
								}
							}
						}
						else    // non windows
						{
							if (valPPName.trim().equalsIgnoreCase("${INSTDIR}/idz/bin/PPINCL01")) {
								CoreCompileUtils utils = new CoreCompileUtils();
								String installDir = utils.getInstallDir();
								if (installDir != null && !installDir.trim().equalsIgnoreCase("")) {
									ibmSuppliedInc = true;
									installDir = this.stripQuotes(installDir);
									// A leading slash is forced so the joined path is absolute on
									// non-Windows hosts.
									if (!installDir.startsWith("/")) {
										installDir = "/" + installDir;
									}
									valPPName = installDir + "/idz/bin/PPINCL01";
								}
								else    // could not find install dir from p2?
								{
									LogUtil
											.log(
													4,
													"ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.",
													"com.ibm.ftt.projects.local");
								}
							}
							else
							// PPName would need to be the path to the
							// PPINCL01 in the plugin directory.
							{
								if (valPPName.trim().contains("com.ibm.systemz.preprocessor.include")) {
									if (valPPName.trim().toLowerCase().endsWith("ppincl01")) {
										ibmSuppliedInc = true;
									}
								}
							}
						}
					}
					// Variable replacement runs after the PPINCL01 checks, so those checks see the
					// raw property text.
					valPPName = fParsingUtil.replaceVars(resource, valPPName);
				}
				if (propertiesInput.getProperty(keyPPDesc) != null
						&& !propertiesInput.getProperty(keyPPDesc).trim().equalsIgnoreCase("")) {
					valPPDesc = propertiesInput.getProperty(keyPPDesc);
				}
				if (propertiesInput.getProperty(keyPPOutput) != null
						&& !propertiesInput.getProperty(keyPPOutput).trim().equalsIgnoreCase("")) {
					valPPOutput = propertiesInput.getProperty(keyPPOutput);
					valPPOutput = fParsingUtil.replaceVars(resource, valPPOutput);
				}
				if (propertiesInput.getProperty(keyPPSupportsErrorFeedback) != null
						&& !propertiesInput.getProperty(keyPPSupportsErrorFeedback).trim().equalsIgnoreCase("")) {
					valPPSupportsErrorFeedback = propertiesInput.getProperty(keyPPSupportsErrorFeedback);
				}
				if (propertiesInput.getProperty(keyPPXMLFile) != null
						&& !propertiesInput.getProperty(keyPPXMLFile).trim().equalsIgnoreCase("")) {
					valPPXMLFile = propertiesInput.getProperty(keyPPXMLFile);
					valPPXMLFile = fParsingUtil.replaceVars(resource, valPPXMLFile);
				}
				vEnvVar = new Vector();
				if (propertiesInput.getProperty(keyEnvVar) != null
						&& !propertiesInput.getProperty(keyEnvVar).trim().equalsIgnoreCase("")) {
					valEnvVar = propertiesInput.getProperty(keyEnvVar);
					valEnvVar = fParsingUtil.replaceVars(resource, valEnvVar);
					// Each "set NAME=value" line becomes a NAME=value entry before percent
					// variables are resolved against the system environment.
					vEnvVar = this.stripSetsFromEnvVars(valEnvVar);
					vEnvVar = this.removePercentVarsFromEnv(vEnvVar, systemEnv);
				}
				if (propertiesInput.getProperty(keyIsActive) != null
						&& !propertiesInput.getProperty(keyIsActive).trim().equalsIgnoreCase("")) {
					valIsActive = propertiesInput.getProperty(keyIsActive);
				}
				if (propertiesInput.getProperty(keyPPArgs) != null) {
					valPPArgs = propertiesInput.getProperty(keyPPArgs);
				}
				else {
					valPPArgs = "";
				}
				// Generated PPINCL arguments are only prepended for an active IBM-supplied include
				// preprocessor; they go before the user's own options, and both then pass through
				// variable replacement.
				if (valIsActive != null && (valIsActive.equalsIgnoreCase("TRUE") && ibmSuppliedInc)) {
					valPPArgs = this.getGeneratedArgsForPPINCL(curPreproc, resource) + " " + valPPArgs;
				}
				valPPArgs = fParsingUtil.replaceVars(resource, valPPArgs);
				if (valIsActive == null && i == 0) {
					if (cobolResource) {
						if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE") == null
								&& propertiesInput.getProperty(
										"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME") != null
								&& !propertiesInput.getProperty(
										"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME").trim()
										.equalsIgnoreCase("")) {
						}
						valIsActive = "TRUE";
					}
					else {
						if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE") == null
								&& propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME") != null
								&& !propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME").trim().equalsIgnoreCase("")){
						}
						valIsActive = "TRUE";
					}
				}
				// Check to see if we should add an "active" preprocessor to the vector.
				if (valIsActive.equalsIgnoreCase("TRUE")) {
					// Add this set of property information to the pgop.
					pgop.setLocalPreprocessorArguments(valPPArgs);
					pgop.setLocalPreprocessorDescription(valPPDesc);
					pgop.setLocalPreprocessorEnvironmentIsActive(valIsActive);
					pgop.setLocalPreprocessorEnvironmentVariables(vEnvVar);
					pgop.setLocalPreprocessorName(valPPName);
					pgop.setLocalPreprocessorOutputFileName(valPPOutput);
					pgop.setLocalPreprocessorSupportsErrorFeedback(valPPSupportsErrorFeedback);
					pgop.setLocalPreprocessorXMLFileLocation(valPPXMLFile);
					preprocGroups.add(pgop);
				}
			}
			return preprocGroups;
		}
		else {
			return preprocGroups;
		}
	}
}
