package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

import org.eclipse.core.runtime.IStatus;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Generates the JCL for building and syntax checking z/OS logical resources.
 */
public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil {

	protected BufferedWriter bufferedWriter;

	protected Vector generatedStepNumVector = null;

	protected boolean generateJCLForBuildOrSyntax = false;

	protected String ss = "//";

	protected boolean sysinWrittenForFirstAddedStep = false;

	protected boolean sysinWrittenForFirstPreCompileStep = false;

	protected boolean sysinWrittenForFirstTranslateStep = false;

	protected boolean onlyDB2 = false;

	protected boolean db2AndCICS = false;

	protected boolean onlyCICS = false;

	protected String datasetDisposition = "";

	// error feedback files linked with the resources they were compiled from
	protected Vector errFeedbkFileObjects;

	// Vector to store the names of sequential files for error feedback which will
	// be allocated in compile step of the job stream.
	protected Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();

	// maps the SYSEVENT data set member names to the resources they were generated for
	protected HashMap eventFileNames;

	protected TSOCmdSubSystem cmdSubSystem = null;

	protected boolean appendCompileOptionsToParmCard = false;

	protected Vector generatedArtifactNames = new Vector();

	/**
	 * writeCompileStep
	 *
	 * @param type indicates the kind of JCL: 1 syntax check, 2 and 3 build
	 *
	 * @return boolean false if the compile step could not be written
	 */

	public boolean writeCompileStep(Vector resourceVector, int type) {
		boolean returnValue = true;
		ILogicalResource resource = null;
		String compileProcName = "";
		String compileStepName = "";
		String compileStepsDescription = "";
		String compileOptions = "";
		String listingDataSetName = "";
		String sysDebugDataSetName = "";
		String objectDataSetName = "";
		String syslibDataSetName = "";
		String outputXMLDataSetName = "";
		String additionalCompileJCL = "";
		boolean supportsErrorFeedback = false;
		String dsectStepName = "";
		String mapObjdeckDataSetName = "";
		String dsctLibDataSetName = "";
		String useCICSForCompile = "";
		String useSeparateTranslateStep = "";
		String useDB2ForCompile = "";
		String useDB2Precompiler = "";
		String dbrmLocation = "";
		String userVars = "";
		Vector<String> globalVars = null;

		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		String supportErrorFeedbackForAddedSteps = "";
		String xmlFileQualifierForAddedSteps = "";
		this.errFeedbkFileObjects = new Vector();
		this.eventFileNames = new HashMap();

		// The language branches below overwrite these values only when they run. Values read for
		// an earlier resource stay in place for later resources whose language does not set them
		// again, for example the SYSDEBUG name or the DB2 and CICS settings.
		String appendCompileOptsStr = "FALSE";

		for (int i = 0; i < resourceVector.size(); i++) {
			boolean listingSpecified = true;
			boolean objSpecified = true;
			boolean optionsSpecified = true;
			boolean sysDebugSpecified = true;
			boolean pliType = false, cblType = false, bmsType = false, cppType = false;
			boolean asmType = false;
			boolean useIntTranslator = false, useCoProcessor = false;
			boolean mfsType = false;
			String compileStep2Name = "";
			String formatDataSetName = "";

			// These flags are cleared again for every resource, so a DB2 or CICS setting from an
			// earlier resource cannot change which SYSIN card is written for this one.
			onlyDB2 = false;
			db2AndCICS = false;
			onlyCICS = false;

			resource = (ILogicalResource) resourceVector.elementAt(i);
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

			ILanguage language = getLanguage(resource);
			if (language != null) {
				compileProcName = language.getCompileProcedureName(resource);
				compileStepsDescription = language.getCompileStepName(resource);
				compileOptions = language.getCompileOptions(resource);
				listingDataSetName = language.getListingDataSetName(resource);
				objectDataSetName = language.getObjectDeckDataSetName(resource);
				syslibDataSetName = language.getSyslibDataSetName(resource);
				supportsErrorFeedback = language.doesSupportErrorFeedback(resource);
				outputXMLDataSetName = language.getErrorFeedbackQualifier(resource);
				additionalCompileJCL = language.getAdditionalJCL(resource);
				userVars = language.getUserSubstitutionVariables(resource);
				globalVars = language.getGlobalSubstitutionVariables(resource);
			}

			if (this.getLanguageType(resource).equalsIgnoreCase("COBOL")) {
				cblType = true;
				sysDebugDataSetName = propertiesInput.getProperty("COBOL.COMPILE.SYSDEBUG");
				useCICSForCompile = propertiesInput.getProperty("COBOL.CICS.USECICS");
				useSeparateTranslateStep = propertiesInput.getProperty("COBOL.CICS.SEPTRANSLATOR");
				useDB2ForCompile = propertiesInput.getProperty("COBOL.DB2.USEDB2");
				useDB2Precompiler = propertiesInput.getProperty("COBOL.DB2.PRECOMPILER");
				dbrmLocation = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
				addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
				supportErrorFeedbackForAddedSteps = propertiesInput.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
				xmlFileQualifierForAddedSteps = propertiesInput.getProperty("COBOL.ADDED.XML.LOCATION");

				appendCompileOptsStr = propertiesInput.getProperty("COBOL.COMPILE.OPTIONS.APPEND");
			}

			if (this.getLanguageType(resource).equalsIgnoreCase("PLI")) {
				pliType = true;
				sysDebugDataSetName = propertiesInput.getProperty("PLI.COMPILE.SYSDEBUG");
				useCICSForCompile = propertiesInput.getProperty("PLI.CICS.USECICS");
				useSeparateTranslateStep = propertiesInput.getProperty("PLI.CICS.SEPTRANSLATOR");
				useDB2ForCompile = propertiesInput.getProperty("PLI.DB2.USEDB2");
				useDB2Precompiler = propertiesInput.getProperty("PLI.DB2.PRECOMPILER");
				dbrmLocation = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
				addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
				supportErrorFeedbackForAddedSteps = propertiesInput.getProperty("PLI.ADDED.SUPPORT.ERRFDBK");
				xmlFileQualifierForAddedSteps = propertiesInput.getProperty("PLI.ADDED.XML.LOCATION");
				appendCompileOptsStr = propertiesInput.getProperty("PLI.COMPILE.OPTIONS.APPEND");
			}

			if (this.getLanguageType(resource).equalsIgnoreCase("HLASM") || this.getLanguageType(resource).equalsIgnoreCase("ASM")) {

				asmType = true;
				addedStepsOptions = propertiesInput.getProperty("ASM.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("ASM.STEP.ADDITIONALJCL");
				supportErrorFeedbackForAddedSteps = propertiesInput.getProperty("ASM.ADDED.SUPPORT.ERRFDBK");
				xmlFileQualifierForAddedSteps = propertiesInput.getProperty("ASM.ADDED.XML.LOCATION");

				if (compileOptions == null)
					compileOptions = "";
			}

			if (this.getLanguageType(resource).equalsIgnoreCase("BMS")) {
				bmsType = true;
				dsectStepName = propertiesInput.getProperty("BMS.DSECT.ASSEMBLE.STEP");
				mapObjdeckDataSetName = propertiesInput.getProperty("BMS.MAP.OBJECT");
				dsctLibDataSetName = propertiesInput.getProperty("BMS.DSECT.COPYLIB");
				addedStepsOptions = propertiesInput.getProperty("BMS.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("BMS.STEP.ADDITIONALJCL");
			}
			if (this.getLanguageType(resource).equalsIgnoreCase("MFS")) {
				mfsType = true;
				compileStep2Name = propertiesInput.getProperty("MFS.COMPILE.STEP2NAME");
				formatDataSetName = propertiesInput.getProperty("MFS.COMPILE.OBJECTDECK");
				listingDataSetName = propertiesInput.getProperty("MFS.COMPILE.LISTINGOUTPUT");
				addedStepsOptions = propertiesInput.getProperty("MFS.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("MFS.STEP.ADDITIONALJCL");
			}

			if (this.getLanguageType(resource).equalsIgnoreCase("C") || this.getLanguageType(resource).equalsIgnoreCase("CPP")) {
				cppType = true;
			}

			if (cppType) {
				// A missing CPP.COMPILE.USEC property makes this call throw a
				// NullPointerException, because the comparison is done on the value that was read.
				if (propertiesInput.getProperty("CPP.COMPILE.USEC").equalsIgnoreCase("TRUE")) {
					addedStepsOptions = propertiesInput.getProperty("CPP.STEP.COPTIONS");
					addedStepsAdditionalJCL = propertiesInput.getProperty("CPP.STEP.CADDITIONALJCL");
				} else {
					addedStepsOptions = propertiesInput.getProperty("CPP.STEP.OPTIONS");
					addedStepsAdditionalJCL = propertiesInput.getProperty("CPP.STEP.ADDITIONALJCL");
				}
			}

			/* some quick validation */

			if (compileProcName == null)
				return false;

			if (compileStepsDescription == null)
				return false;

			if (cblType || pliType) {
				if (appendCompileOptsStr != null) {
					if (appendCompileOptsStr.equalsIgnoreCase("TRUE")) {
						appendCompileOptionsToParmCard = true;
					} else {
						appendCompileOptionsToParmCard = false;
					}
				} else {
					appendCompileOptionsToParmCard = false;
				}
			}

			if (compileOptions == null || compileOptions.equalsIgnoreCase(""))
				optionsSpecified = false;

			if (listingDataSetName == null || listingDataSetName.equalsIgnoreCase(""))
				listingSpecified = false;

			if (objectDataSetName == null || objectDataSetName.equalsIgnoreCase(""))
				objSpecified = false;

			if (sysDebugDataSetName == null || sysDebugDataSetName.equalsIgnoreCase(""))
				sysDebugSpecified = false;

			// generate the step name
			Integer stepInt = new Integer(i);
			String stepNumStr = stepInt.toString();
			String stepNumPrefix = "";
			// The zero padding yields a four-digit number below 1000, so the step name is 8
			// characters long, e.g. i = 7 gives "STP0007" and i = 42 gives "STP0042". From 1000
			// upward no padding is added, so i = 1000 gives "STP1000" and i = 10000 gives a longer
			// name.
			if (i <= 999)
				stepNumPrefix = stepNumPrefix + "0"; // gen leading zero for numbers lesser than 1000
			if (i <= 99)
				stepNumPrefix = stepNumPrefix + "0"; // gen leading zero for numbers lesser than 100
			if (i <= 9)
				stepNumPrefix = stepNumPrefix + "0"; // gen leading zero for numbers lesser than 10
			String stepStr = "STP" + stepNumPrefix + stepNumStr;
			// The step names collected here are read back further down by position i, so there
			// must be exactly one entry per resource and in the same order; the name is also cut
			// at characters 3 to 7 to make the temporary object data set name.
			generatedStepNumVector.add(stepStr);

			writeSetString(userVars, globalVars, resource);

			if (cblType || pliType) {
				// For COBOL and PL/I these properties must be present. A null value for USEDB2,
				// PRECOMPILER, USECICS or SEPTRANSLATOR throws here instead of being treated as
				// false.
				if (useDB2ForCompile.equalsIgnoreCase("true")) {
					if (useDB2Precompiler.equalsIgnoreCase("false"))
						useCoProcessor = true;
					else
						writeSeparatePreCompileStep(resource, stepNumPrefix, stepNumStr); // pass in the stepnum
				}
				if (useCICSForCompile.equalsIgnoreCase("true")) {
					if (useSeparateTranslateStep.equalsIgnoreCase("false"))
						useIntTranslator = true;
					else
						writeSeparateTranslateStep(resource, stepNumPrefix, stepNumStr); // pass in the stepnum
				}
			}

			String cicsOpts = "", sqlOpts = "";
			if (useIntTranslator) {
				if (pliType) {
					// Each option is added only if the user options do not already contain it. The
					// check is a plain substring test, so an option such as "LIB" is also found
					// inside a longer word and is then not added.
					if (compileOptions.indexOf("SYSTEM(CICS)") <= -1)
						cicsOpts = cicsOpts + "SYSTEM(CICS),";
					if (compileOptions.indexOf("PP(MACRO,CICS)") <= -1)
						cicsOpts = cicsOpts + "PP(MACRO,CICS),";
				}
				if (cblType) {
					if (compileOptions.indexOf("CICS") <= -1)
						cicsOpts = cicsOpts + "CICS,";
					// LIB is placed in front of the user options, not in the CICS string, because
					// the integrated translator and coprocessor need it in the compiler options
					// themselves.
					if (compileOptions.indexOf("LIB") <= -1)
						compileOptions = "LIB," + compileOptions;
				}
			}
			if (useCoProcessor) {
				if (pliType) {
					if (compileOptions.indexOf("PP(SQL)") <= -1)
						sqlOpts = sqlOpts + "PP(SQL)";
				}
				if (cblType) {
					if (compileOptions.indexOf("SQL") <= -1)
						sqlOpts = sqlOpts + "SQL";
					if (compileOptions.indexOf("LIB") <= -1)
						if (!useIntTranslator) // if intTranslator is true, then LIB was already added
							compileOptions = "LIB," + compileOptions;
				}
			}

			// A syntax check (type 1) for languages other than PL/I, COBOL and assembler only puts
			// NOCOMPILE in front of the options. The three main languages get their own syntax
			// check options instead.
			if ((type == 1) && (compileOptions != null)) {
				if (!pliType && !cblType && !asmType) {
					compileOptions = "NOCOMPILE," + compileOptions;
				} else {
					compileOptions = addSyntaxCheckCompileOptions(compileOptions, getLanguageType(resource), 1);
					// the syntax check options for assembler are always set
					if (asmType)
						optionsSpecified = true;
				}
			}

			if (type == 2 && compileOptions != null && (pliType || cblType || asmType)) {
				compileOptions = addSyntaxCheckCompileOptions(compileOptions, getLanguageType(resource), 2);

				// the build options for assembler are always set
				if (asmType)
					optionsSpecified = true;
			}

			if ((pliType) || (cblType)) {
				// strip trailing commas
				while (compileOptions.length() > 1
						&& compileOptions.endsWith(",")) {
					compileOptions = compileOptions.substring(0, compileOptions.length() - 1);
				}
				while (sqlOpts.length() > 1 &&
				sqlOpts.endsWith(",")) {
					sqlOpts = sqlOpts.substring(0, sqlOpts.length() - 1);
				}
				while (cicsOpts.length() > 1 &&
				cicsOpts.endsWith(",")) {
					cicsOpts = cicsOpts.substring(0, cicsOpts.length() - 1);
				}
			}

			// In this mode the SQL, CICS and user options are joined with spaces into one option
			// string. The CICS, DB2 and COMP symbols on the EXEC statement are then left empty,
			// and the joined options are written as a step parameter further down.
			if (replaceParmStringInProc()) {
				if (pliType || cblType) {
					String replaceParm = "";

					if (sqlOpts != null && !sqlOpts.trim().equals("")) {
						replaceParm = replaceParm + sqlOpts.trim() + ' ';
						optionsSpecified = true;
					}
					if (cicsOpts != null && !cicsOpts.trim().equals("")) {
						replaceParm = replaceParm + cicsOpts.trim() + ' ';
						optionsSpecified = true;
					}
					if (compileOptions != null && !compileOptions.trim().equals("")) {
						replaceParm = replaceParm + compileOptions.trim() + ' ';
						optionsSpecified = true;
					}
					replaceParm = replaceParm.trim();
					compileOptions = replaceParm;
				}
			}

			StringTokenizer optionTokens = null;
			if (compileOptions != null)
				optionTokens = new StringTokenizer(compileOptions);

			StringTokenizer syslibTokens = null;
			if (syslibDataSetName != null)
				syslibTokens = new StringTokenizer(syslibDataSetName);

			/*******************************************
			 *  ------quote the options for the JCL symbolic parameters------
			 **********************************************/
			if (!replaceParmStringInProc()) {
				if (cblType || pliType) {
					// For JCL symbolic parameters the value is wrapped in quotes, with doubled
					// inner quotes and a leading comma, e.g. CICS becomes ',''CICS'''. The user
					// options also have their own quotes adjusted first.
					if (cicsOpts.length() > 0)
						cicsOpts = "',''" + cicsOpts + "'''";
					if (sqlOpts.length() > 0)
						sqlOpts = "',''" + sqlOpts + "'''";
					if (compileOptions.length() > 0) {
						compileOptions = adjustQuotesInTokenForJCLVar(compileOptions);
						compileOptions = "',''" + compileOptions + "'''";
					}
				}
			}
			try {
				// write beginning of statement

				String stepLine = "";
				if (cblType || pliType)

				{
					// Only COBOL and PL/I write the EXEC line at once, ending with a comma because
					// CICS, DB2 and COMP continue on the lines that follow. Other languages keep
					// the EXEC line in stepLine, and it is written together with the rest further
					// down.
					stepLine = ss + stepStr + " EXEC PROC=" + compileProcName.trim() + ",";
					bufferedWriter.write(stepLine.toUpperCase());
					this.gettanewLine();

				}
				else {
					stepLine = ss + stepStr + " EXEC PROC=" + compileProcName.trim();
				}


				String compOptsForStepName = "";
				if (!replaceParmStringInProc()) {
					if (cblType || pliType) {
						stepLine = ss + " ";
						stepLine = stepLine + "CICS=" + cicsOpts;
						stepLine = stepLine + ",";
						bufferedWriter.write(stepLine.toUpperCase());
						this.gettanewLine();

						stepLine = ss + " ";
						stepLine = stepLine + "DB2=" + sqlOpts;
						stepLine = stepLine + ",";
						bufferedWriter.write(stepLine.toUpperCase());
						this.gettanewLine();

						stepLine = ss + " ";
						stepLine = stepLine + "COMP=" + compileOptions;

						bufferedWriter.write(stepLine.toUpperCase());
						stepLine = "";
						compOptsForStepName = "";
					}
				}
				else {
					if (cblType || pliType) {
						stepLine = ss + " ";
						stepLine = stepLine + "CICS=";
						stepLine = stepLine + ",";
						bufferedWriter.write(stepLine.toUpperCase());
						this.gettanewLine();

						stepLine = ss + " ";
						stepLine = stepLine + "DB2=";
						stepLine = stepLine + ",";
						bufferedWriter.write(stepLine.toUpperCase());
						this.gettanewLine();

						stepLine = ss + " ";
						stepLine = stepLine + "COMP=";

						compOptsForStepName = compileOptions;
					}
				}

				if (!pliType && !cblType) {
					compOptsForStepName = compileOptions;
				}
				boolean commaNeededAfterCOMP = false;
				// The description is a list of "name,type" entries joined by ":". This first pass
				// only decides whether any step parameter follows COMP, which means COMP needs a
				// trailing comma. The values parsed here are not used.
				if (compileStepsDescription != null) {
					StringTokenizer stepTokens = new StringTokenizer(compileStepsDescription,":");
					while (stepTokens.hasMoreTokens()) {
						String token = stepTokens.nextToken();
						int pos = token.indexOf(",");
						if (pos > -1) {
							String stepName = token.substring(0, pos);
							// A step type that is not a number throws NumberFormatException. That
							// exception is not caught by the IOException handler and leaves this
							// method.
							int stepType = new Integer(token.substring(pos + 1)).intValue();

						}
						if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compOptsForStepName, 0)) {
							commaNeededAfterCOMP = true;
							break;
						}
					}
				}
				if (commaNeededAfterCOMP) {
					stepLine = stepLine + ",";
				}
				bufferedWriter.write(stepLine.toUpperCase());
				this.gettanewLine();

				int tokNum = 1;
				stepLine = "";

				Vector stepsBeforeCompile = new Vector();
				Vector stepsAfterCompile = new Vector();

				String lastStepOptionString, stepName = "";
				int stepType = 0;
				boolean stepAfterCompile = false;
				boolean standardStep = false;
				if (compileStepsDescription != null) {
					lastStepOptionString = "";
					StringTokenizer stepTokens = new StringTokenizer(compileStepsDescription,":");

					while (stepTokens.hasMoreTokens()) {
						String token = stepTokens.nextToken();
						int pos = token.indexOf(",");
						if (pos > -1) {
							stepName = token.substring(0, pos);
							stepType = new Integer(token.substring(pos + 1)).intValue();
						}

						// added step: print its options
						if (stepType == 21) {
							if (standardStep)
								stepAfterCompile = true;

							String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
							if (options != null && !options.equalsIgnoreCase("")) {
								StringTokenizer sto = new StringTokenizer(options);
								lastStepOptionString = writeOptionsString(sto, stepName);
								stepLine = lastStepOptionString;
								// to check if a comma is needed at the end of this parms statement
								if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)) {
									stepLine = stepLine + ',';
								}
								bufferedWriter.write(stepLine.toUpperCase());
								this.gettanewLine();
							}
						}
						// compile step
						if (stepType == 20) {
							standardStep = true;
							compileStepName = stepName;

							// try to write compile options
							if (((!pliType && !cblType) || replaceParmStringInProc()) && optionsSpecified) {
								lastStepOptionString = writeOptionsString(optionTokens, compileStepName);
								stepLine = lastStepOptionString;
								// to check if a comma is needed at the end of this parms statement
								if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)) {
									stepLine = stepLine + ',';
								}
								bufferedWriter.write(stepLine.toUpperCase());
								this.gettanewLine();
							}
						}
						if (stepAfterCompile && standardStep)
							stepsAfterCompile.add(token);
						else if (!standardStep)
							stepsBeforeCompile.add(token);
						tokNum++;
					}
				}

				// if the user specified SYSXMLSD file, generate the JCL statement for it
				writeAddedStepsSYSXMLSD(resource, stepsBeforeCompile, compileProcName, supportErrorFeedbackForAddedSteps, xmlFileQualifierForAddedSteps);
				writeAddedStepsAdditionalJCL(stepsBeforeCompile, compileProcName, addedStepsAdditionalJCL);

				if (stepsBeforeCompile.size() > 0) {
					String token = (String) stepsBeforeCompile.elementAt(0);
					int pos = token.indexOf(",");
					if (pos > -1) {
						token = token.substring(0, pos);
					}

					// A SYSIN card for the first added step is written only when no precompile or
					// translate step has already supplied the input, so the source is read just
					// once in the job stream.
					if (!sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep && !onlyDB2 && !onlyCICS) {
						this.writeSysinCard(resource, token);
						sysinWrittenForFirstAddedStep = true;
					}
				}

				// include the two special data sets for 'BMS' language type
				if (bmsType) {
					// DD statement for 'SYSPUNCH' Data set for BMS assemble JCL
					String sysPunchMapString = "";
					// BMS writes two SYSPUNCH outputs: the map object deck with DISP=SHR, and the
					// DSECT copy member with DISP=OLD, which gives exclusive use of that library
					// while the job writes to it.
					sysPunchMapString = ss + compileStepName.trim() + ".SYSPUNCH DD DISP=SHR,";

					bufferedWriter.write(sysPunchMapString.toUpperCase());
					this.gettanewLine();

					sysPunchMapString = ss + "        DSN=" + mapObjdeckDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
					bufferedWriter.write(sysPunchMapString.toUpperCase());
					this.gettanewLine();

					writeSysinCard(resource, compileStepName.trim());

					String sysPunchDsectString = "";
					sysPunchDsectString = ss + dsectStepName.trim() + ".SYSPUNCH DD DISP=OLD,";

					bufferedWriter.write(sysPunchDsectString.toUpperCase());
					this.gettanewLine();

					sysPunchDsectString = ss + "        DSN=" + dsctLibDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
					bufferedWriter.write(sysPunchDsectString.toUpperCase());
					this.gettanewLine();

				}

				if (listingSpecified) {
					String sysPrintString = "";
					if (mfsType) {
						sysPrintString = ss + "IEBGENER.SYSUT2 DD DISP=SHR,";
						bufferedWriter.write(sysPrintString.toUpperCase());
						this.gettanewLine();
						sysPrintString = ss + "        DSN=" + listingDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
						bufferedWriter.write(sysPrintString.toUpperCase());
						this.gettanewLine();
					}
					else {
						// C and C++ write their listing to SYSCPRT instead of SYSPRINT.
						if (!cppType) {
							sysPrintString = ss + compileStepName.trim() + ".SYSPRINT DD DISP=SHR,";
							bufferedWriter.write(sysPrintString.toUpperCase());
							this.gettanewLine();
							sysPrintString = ss + "        DSN=" + listingDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
							bufferedWriter.write(sysPrintString.toUpperCase());
							this.gettanewLine();
						}
						else {
							sysPrintString = ss + compileStepName.trim() + ".SYSCPRT DD DISP=SHR,";
							bufferedWriter.write(sysPrintString.toUpperCase());
							this.gettanewLine();
							sysPrintString = ss + "        DSN=" + listingDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
							bufferedWriter.write(sysPrintString.toUpperCase());
							this.gettanewLine();

						}

					}
					generatedArtifactNames.add(listingDataSetName.trim()+"("+((ILZOSDataSetMember) resource).getNameWithoutExtension()+")");

				}

				if (((type == 2) || (type == 3)) && (sysDebugSpecified)) {
					String sysDebugString = "";
					sysDebugString = ss + compileStepName.trim() + ".SYSDEBUG DD DISP=SHR,";

					bufferedWriter.write(sysDebugString.toUpperCase());
					this.gettanewLine();
					sysDebugString = ss + "        DSN=" + sysDebugDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
					bufferedWriter.write(sysDebugString.toUpperCase());
					this.gettanewLine();
					generatedArtifactNames.add(sysDebugDataSetName.trim()+"("+((ILZOSDataSetMember) resource).getNameWithoutExtension()+")");

				}

				String ddString = "";

				// Only builds (type 2 and 3) write object output. With no object data set given, a
				// temporary data set passed on to later steps takes its place. BMS and MFS get
				// neither, since they produce their output elsewhere.
				if ((type == 2) || (type == 3)) {
					if (objSpecified) {
						ddString = ss + compileStepName.trim() + ".SYSLIN DD DISP=SHR,";

						bufferedWriter.write(ddString.toUpperCase());
						this.gettanewLine();
						ddString = ss + "        DSN=" + objectDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
						bufferedWriter.write(ddString.toUpperCase());
						this.gettanewLine();
						generatedArtifactNames.add(objectDataSetName.trim()+"("+((ILZOSDataSetMember) resource).getNameWithoutExtension()+")");
					}
					else {
						if (!(bmsType || mfsType)) { // not generated for BMS or MFS
							// Characters 3 to 7 of "STP0012" are "0012", which makes the temporary
							// data set "&&OBX0012". A step name shorter than 7 characters would
							// make this call throw.
							String stepnum = generatedStepNumVector.elementAt(i).toString().substring(3, 7);
							ddString = ss + compileStepName.trim() + ".SYSLIN DD DSN=&&OBX" + stepnum + ",";

							bufferedWriter.write(ddString.toUpperCase());
							this.gettanewLine();
							ddString = ss + "        UNIT=SYSDA,DISP=(MOD,PASS),SPACE=(TRK,(3,3)),";
							bufferedWriter.write(ddString.toUpperCase());
							this.gettanewLine();
							ddString = ss + "        DCB=(RECFM=FB,LRECL=80)";
							bufferedWriter.write(ddString.toUpperCase());
							this.gettanewLine();

						}
					}
				}

				ddString = "";
				if (useCoProcessor && dbrmLocation != null && !dbrmLocation.trim().equalsIgnoreCase("")) {
					ddString = ss + compileStepName.trim() + ".DBRMLIB  DD  DISP=SHR,";

					bufferedWriter.write(ddString.toUpperCase());
					this.gettanewLine();
					ddString = ss + "        DSN=" + dbrmLocation.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
					bufferedWriter.write(ddString.toUpperCase());
					this.gettanewLine();
				}

				if (syslibTokens != null && syslibTokens.hasMoreTokens()) {
					String copylibString = "";
					// Only the first SYSLIB data set gets the DD name. Each further data set from
					// the space-separated list is written as an unnamed DD, which joins it to the
					// same concatenation.
					datasetDisposition = "SHR";

					copylibString = ss + compileStepName.trim() + ".SYSLIB DD DISP=" + datasetDisposition + ",";
					bufferedWriter.write(copylibString.toUpperCase());
					this.gettanewLine();
					copylibString = ss + "        DSN=" + syslibTokens.nextToken().trim();
					bufferedWriter.write(copylibString.toUpperCase());
					this.gettanewLine();

					while (syslibTokens.hasMoreTokens()) {
						copylibString = ss + "        DD DISP=" + datasetDisposition + ",";
						bufferedWriter.write(copylibString.toUpperCase());
						this.gettanewLine();
						copylibString = ss + "        DSN=" + syslibTokens.nextToken().trim();
						bufferedWriter.write(copylibString.toUpperCase());
						this.gettanewLine();
					}
				}

				if (!pliType && !cblType && !asmType) {
					if (cppType && supportsErrorFeedback) {
						// generate SYSEVENT card for C
						String sysEventString = "";
						if (generateJCLForBuildOrSyntax) {
							sysEventString = ss + compileStepName.trim() + ".SYSEVENT DD DSN=" + outputXMLDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + "),";
							bufferedWriter.write(sysEventString.toUpperCase());
							this.gettanewLine();
							sysEventString = ss + "          DISP=SHR";
							bufferedWriter.write(sysEventString.toUpperCase());
							this.gettanewLine();

							String memberName = ((ILZOSDataSetMember) resource).getNameWithoutExtension();
							this.eventFileNames.put(outputXMLDataSetName + "(" + memberName + ")", resource);
						} else {
							sysEventString = ss + compileStepName.trim() + ".SYSEVENT DD DUMMY";
							bufferedWriter.write(sysEventString.toUpperCase());
							this.gettanewLine();

						}
					}
				}
				else {
					String errFdbkString = "";

					// Without a command subsystem or a build or syntax request, a DUMMY SYSXMLSD
					// is written, so the procedure's DD still has something to point to.
					if (generateJCLForBuildOrSyntax && this.cmdSubSystem != null) {
						boolean genXMLDataSet = false;
						if ((type == 2) && supportsErrorFeedback) {
							genXMLDataSet = true;
						}
						else if (type == 1) // for syntax check
						{
							genXMLDataSet = true;
						}
						if (outputXMLDataSetName != null && genXMLDataSet) {
							String resourceName = ((ILZOSDataSetMember) resource).getNameWithoutExtension();
							// append outputXMStr name with resourceName as suffix
							outputXMLDataSetName = outputXMLDataSetName + "." + resourceName;
							String result = "";

							try {
								result = cmdSubSystem.executeTSOCommand("FEKFERRF " + outputXMLDataSetName, null);
							} catch (OperationFailedException e1) {
								LogUtil.log(IStatus.ERROR,"Allocation of sequential file " + outputXMLDataSetName + " failed ","com.ibm.ftt.projects.zos", e1);
							} catch (TSOCommandException e1) {
								LogUtil.log(IStatus.ERROR,"Allocation of sequential file " + outputXMLDataSetName + " failed","com.ibm.ftt.projects.zos", e1);
							}
							// A usable answer from the allocation command is a non-empty data set
							// name under 45 characters that does not start with ":ERR:". Anything
							// else is logged, and no SYSXMLSD card is written for this resource.
							if ((result != null) && result.length() < 45 && !result.startsWith(":ERR:") && !(result.equals(""))) {
								ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
								linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(result.trim());
								linkedErrorFeedbackFile.setLogicalFileCompiled(resource);
								this.errFeedbkFileObjects.add(linkedErrorFeedbackFile);
								this.errorFeedbackSequentialFileNames.add(result.trim());
								errFdbkString = ss + compileStepName.trim() + ".SYSXMLSD DD DSN=" + result.trim() + ",";
								bufferedWriter.write(errFdbkString.toUpperCase());
								this.gettanewLine();
								errFdbkString = ss + "          DISP=SHR";
								bufferedWriter.write(errFdbkString.toUpperCase());
								this.gettanewLine();
							} else {
								LogUtil.log(IStatus.ERROR,"ERRFDBK:Failed to allocate the seq data set for error feedback" + result,"com.ibm.ftt.projects.zos");
							}

							if (compileOptions.indexOf("ELAXMGUX") > -1 || cblType
									|| compileOptions.indexOf("ELAXHASM") > -1 || asmType) {
								try {
									writeErrorFeedbackSideFilesCard(resource, outputXMLDataSetName, compileStepName);
								} catch (OperationFailedException e1) {
									LogUtil.log(IStatus.ERROR,"Allocation of sequential file " + outputXMLDataSetName + " failed ","com.ibm.ftt.projects.zos", e1);
								}
							}
						}
					} else {
						errFdbkString = ss + compileStepName.trim() + ".SYSXMLSD DD DUMMY";
						bufferedWriter.write(errFdbkString.toUpperCase());
						this.gettanewLine();
					}
				}

				String sysinString = "";

				// When a separate precompile or translate step ran, the compile reads its output
				// from a temporary data set (&&DSNHOUT for DB2 alone, &&SYSCIN when CICS is
				// involved), which is deleted after use.
				if (onlyDB2 && !db2AndCICS && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep) {
					sysinString = ss + compileStepName + ".SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
					bufferedWriter.write(sysinString.toUpperCase());
					this.gettanewLine();
				}
				else if ((onlyCICS || db2AndCICS) && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep) {
					sysinString = ss + compileStepName + ".SYSIN    DD  DISP=(OLD,DELETE),DSN=&&SYSCIN";
					bufferedWriter.write(sysinString.toUpperCase());
					this.gettanewLine();
				}
				else {
					// BMS reads its source through the DSECT step instead of the compile step. No
					// SYSIN is written here when an earlier step already read the source.
					if (!bmsType && !sysinWrittenForFirstAddedStep && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep) { // normal scenario
						returnValue = this.writeSysinCard(resource, compileStepName);
					}
					else if (!sysinWrittenForFirstAddedStep && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep) {
						returnValue = this.writeSysinCard(resource, dsectStepName);
					}
					if (mfsType) {
						String forStr = "";
						forStr = ss + compileStep2Name.trim() + ".FORMAT DD DSN=" + formatDataSetName.trim() + ",";
						bufferedWriter.write(forStr.toUpperCase());
						this.gettanewLine();
						forStr = ss + "          DISP=SHR";
						bufferedWriter.write(forStr.toUpperCase());
						this.gettanewLine();
					}
				}

				if (additionalCompileJCL != null && !bmsType) { // dont add it for BMS
					dumpAsIsJCL(additionalCompileJCL, false);
				}
				writeAddedStepsAdditionalJCL(stepsAfterCompile, compileProcName, addedStepsAdditionalJCL);
			} catch (IOException e) {
				// A write failure marks the result as false, but the loop still goes on with the
				// remaining resources.
				returnValue = false;
			}
		}
		return returnValue;
	}

}
