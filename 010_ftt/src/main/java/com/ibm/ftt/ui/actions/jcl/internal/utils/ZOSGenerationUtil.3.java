package com.ibm.ftt.ui.actions.jcl.internal.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Generates JCL text into bufferedWriter; the flags below carry state from the pre-compile (DB2)
 * step to the translate (CICS) step, so the DB2 step must be written first on a reused instance.
 */
public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants{

	protected BufferedWriter bufferedWriter;
	protected String ss = "//";
	
	/**
	 * Set once a SYSIN card has gone to the first user step ahead of the DB2 procedure step; later
	 * steps then skip their own SYSIN card.
	 */
	protected boolean sysinWrittenForFirstPreCompileStep = false;
	protected boolean sysinWrittenForFirstTranslateStep = false;
	
	/**
	 * Set when the DB2 step wrote its own SYSIN card; the translate step then feeds its SYSIN from
	 * the DB2 output dataset instead.
	 */
	protected boolean onlyDB2 = false;
	protected boolean db2AndCICS = false;
	protected boolean onlyCICS = false;
	
	/**
	 * Writes the EXEC card for the DB2 pre-compile procedure, its symbolic parameters and per-step
	 * option overrides, SYSLIB concatenation, SYSIN card and any extra JCL for added steps. An
	 * IOException is logged, not rethrown.
	 */
	private void writeSeparatePreCompileStep(IPhysicalResource resource,String stepnumprefix,String stepnumstr) {
		
		// open properties for that specific resource 
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
				
		String db2ProcName = "";
		String db2ProcStepName = "";
		String db2Options = "";
		String dbrmLib = "";
		String db2syslib = "";
		String db2Str = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		
		// check for language type to retrieve specific DB2 properties
		if(getLanguageType(resource).equalsIgnoreCase("COBOL")){
			db2ProcName = 	propertiesInput.getProperty("COBOL.DB2.MAINMODULE");
			db2ProcStepName = 	propertiesInput.getProperty("COBOL.DB2.DATASETNAME");
			db2Options = propertiesInput.getProperty("COBOL.DB2.OPTIONS");
			dbrmLib = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
			db2syslib = propertiesInput.getProperty("COBOL.DB2.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
		}
		if(getLanguageType(resource).equalsIgnoreCase("PLI")){
			db2ProcName = 	propertiesInput.getProperty("PLI.DB2.MAINMODULE");
			db2ProcStepName = 	propertiesInput.getProperty("PLI.DB2.DATASETNAME");
			db2Options = propertiesInput.getProperty("PLI.DB2.OPTIONS");
			dbrmLib = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
			db2syslib = propertiesInput.getProperty("PLI.DB2.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
		}
		// flag for checking if options have been defined in property for DB2 step
		boolean optionsSpecified = false;
		StringTokenizer optionsToken = null;			
		// Whitespace separates dataset names; the first gets the step.SYSLIB DD label and the rest
		// are written as unlabeled concatenations.
		StringTokenizer syslibDataSetTokens = new StringTokenizer(db2syslib);
		
		// check if options have been given in property for DB2 step
		if (db2Options!= null && ! db2Options.equalsIgnoreCase("")){
			optionsSpecified = true;
			optionsToken = new StringTokenizer(db2Options);			
		}
	
		try {
			// Step label such as "P" + "1" + "2" = "P12".
			String stepStr = "P" + stepnumprefix + stepnumstr;
			// write first step
			 db2Str = ss + stepStr + " EXEC PROC="+db2ProcName;
			 db2Str= db2Str + ",";
			 
			 // write to bufferedWriter
			 bufferedWriter.write(db2Str.toUpperCase());
			 gettanewLine();
			
			// get properties for DBRM and write to bufferedWriter
			 db2Str = ss + "          DBRMDSN="+ dbrmLib.trim()+ ",";
			 bufferedWriter.write(db2Str.toUpperCase());
			 gettanewLine();
			 // Not written yet: this line still needs either a trailing comma before option
			 // overrides or is written bare when no overrides follow. The cast assumes the
			 // resource is a data set member.
			 db2Str = ss + "          DBRMMEM="+((ZOSDataSetMember) resource).getNameWithoutExtension();
			 
			 /**
			  * STEPS: get properties for DB2 Steps and check if they have options associated
			  * Check if they are steps that are run after the compile step and save in Vectors
			  **/ 
			 Vector stepsBeforePreCompile = new Vector();
			 Vector stepsAfterPreCompile = new Vector();
			 
			 // The property holds "name,type" pairs separated by colons, e.g.
			 // "PREP,21:DB2,20:LINK,21". Type 20 is the procedure's own step; type 21 is an added
			 // step, placed before or after it by its position.
			 if(db2ProcStepName!=null){
				 String stepName = "";
				 int stepType = 0;
				 
				 boolean stepAfterCompile = false;
				 boolean standardStep= false;
				 boolean first = true;
				 
				 String lastStepOptionString = "";
				 
				
				 StringTokenizer st = new StringTokenizer(db2ProcStepName, ":");
				
				
				 while (st.hasMoreTokens()){
					 String token = st.nextToken();
					 // token contains StepName,StepType
					 int index = token.indexOf(",");
						// A token without a comma keeps the name and type of the previous token.
						if (index > -1){
							stepName = token.substring(0, index);
							// get the step type
							stepType = new Integer(token.substring(index + 1));
						}
						
						// Added step: it counts as after the pre-compile only once a type 20 step
						// has been seen.
						if(stepType == 21){
							if(standardStep){
								
								stepAfterCompile =true;
							}
							// rest of the steps
							// get the options if any associated with this and add
							//parse properties to create options for stepName
							// if any of these added steps have options... parse the properties 
							String options = getRelatedPropertyText(db2ProcName, stepName, addedStepsOptions);
							if(options  != null && ! options.equalsIgnoreCase("")){
								// The pending DBRMMEM line gets its continuation comma the first
								// time any override is written.
								if(first)
								{
									// write comma
									db2Str = db2Str+",";
									bufferedWriter.write(db2Str.toUpperCase());
									gettanewLine();
									first = false;
								}
								// write comma to the main step before writing steps for this
								if(!(lastStepOptionString.equalsIgnoreCase("")))
								{
									lastStepOptionString = lastStepOptionString+",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								StringTokenizer sto = new StringTokenizer(options);	
								lastStepOptionString = writeOptionsString(sto, stepName);
								
							}
						}
				
						if(stepType == 20)
						{
							standardStep= true;
							// From here on db2ProcStepName holds the bare step name, used for the
							// SYSLIB and SYSIN DD labels.
							db2ProcStepName = stepName;
							if(optionsSpecified){
								if(first)
								{
									// write comma
									db2Str = db2Str+",";
									bufferedWriter.write(db2Str.toUpperCase());
									gettanewLine();
									// take care that this trailing comma is not written again
									first = false;
								}
								// write comma to the main step before writing steps for this
								if(!(lastStepOptionString.equalsIgnoreCase("")))
								{
									lastStepOptionString = lastStepOptionString+",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								
								lastStepOptionString = writeOptionsString(optionsToken, db2ProcStepName);
							}
							
						}
						
						// write if step is top one with no options associated with it
						if(first&& !(st.hasMoreTokens())){
							bufferedWriter.write(db2Str.toUpperCase());
							gettanewLine();
						}
						
						// write if this is the last step with options associated with it
						if(!st.hasMoreTokens() && !(lastStepOptionString.equalsIgnoreCase(""))){
							
							// don't write another comma
							bufferedWriter.write(lastStepOptionString.toUpperCase());
							gettanewLine();
						}
						
						// save in Vector for later processing
						if ((stepAfterCompile) && (standardStep)){
						stepsAfterPreCompile.add(token);
						}
						else
							if(!standardStep) 
							stepsBeforePreCompile.add(token);
						
				 }
			 }
			 // write additional JCL for the added steps before Pre Compile
			writeAddedStepsAdditionalJCL(stepsBeforePreCompile, db2ProcName, addedStepsAdditionalJCL);
			
			// write SYSIN card for steps before precompile
			if(stepsBeforePreCompile.size()>0)
			{
				// Only the first added step ahead of the procedure step gets the source as SYSIN;
				// the token's ",type" part is removed.
				String firstStep = (String) stepsBeforePreCompile.elementAt(0);
				int commaIndex = firstStep.indexOf(",");
				if (commaIndex > -1)
					firstStep = firstStep.substring(0,commaIndex);
				
				writeSysinCard(resource, firstStep);
				
				sysinWrittenForFirstPreCompileStep = true;
			}
			
			
			 
			// get properties for DB2 SYSLIB steps and write to buffer
			 if(syslibDataSetTokens.hasMoreTokens()){
				 // If the tokens never held a type 20 step, this still holds the full
				 // colon-separated property text.
				 db2Str = ss + db2ProcStepName.trim() + ".SYSLIB DD DSN=" + syslibDataSetTokens.nextToken().trim() +",DISP=SHR";
				 bufferedWriter.write(db2Str.toUpperCase());
				 gettanewLine();
				 
				 while (syslibDataSetTokens.hasMoreTokens()){
					 db2Str = ss + "             DD DSN=" + syslibDataSetTokens.nextToken().trim() +",DISP=SHR";
					 bufferedWriter.write(db2Str.toUpperCase());
					 gettanewLine();
				 }
				
			 }
			 
			// if flag has not been set, write SYSIN DD card for the last step of DB2
			if ( ! sysinWrittenForFirstPreCompileStep){
				writeSysinCard(resource, db2ProcStepName);
				bufferedWriter.write("//*");
				gettanewLine();
				//set the flag if only DB2 selected
				onlyDB2 = true;
			}
			
			//write any additional JCL card(s) for the steps after Pre Compile
			writeAddedStepsAdditionalJCL(stepsAfterPreCompile, db2ProcName, addedStepsAdditionalJCL);
						
		}
		catch (IOException e) {
			LogUtil.log(4, "IOException while writing separate pre compile Step" + e.getMessage(), "com.ibm.ftt.ui.actions");
		}
		
	}
	
	/**
	 * Same layout as the pre-compile step for the CICS translate procedure, labelled "T..."; its
	 * SYSIN depends on the flags left by the DB2 step.
	 */
	private void writeSeparateTranslateStep(IPhysicalResource resource,String stepnumprefix,String stepnumstr) 
	{
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

		// variables to hold the step name and procedure name for CICS
		String cicsProcName = "";
		String cicsStepName = "";
		String cicsOptions = "";
		String cicsSysLib = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
	
		// check for language type to retrieve specific CICS properties
		if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			cicsProcName = propertiesInput.getProperty("COBOL.CICS.MAINMODULE");
			cicsStepName = propertiesInput.getProperty("COBOL.CICS.DATASETNAME");
			cicsOptions = propertiesInput.getProperty("COBOL.CICS.OPTIONS");
			cicsSysLib = propertiesInput.getProperty("COBOL.CICS.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
		}
		if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
			cicsProcName = propertiesInput.getProperty("PLI.CICS.MAINMODULE");
			cicsStepName = propertiesInput.getProperty("PLI.CICS.DATASETNAME");
			cicsOptions = propertiesInput.getProperty("PLI.CICS.OPTIONS");
			cicsSysLib = propertiesInput.getProperty("PLI.CICS.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
		}

		// flag for checking if options have been defined in property for CICS step
		boolean optionsSpecified = false;
		StringTokenizer optionsToken = null;
		StringTokenizer syslibDataSetTokens = new StringTokenizer(cicsSysLib);

		// check if options have been given in property for CICS step
		if (cicsOptions != null && !cicsOptions.equalsIgnoreCase("")) {
			optionsSpecified = true;
			optionsToken = new StringTokenizer(cicsOptions);
		}

		String cicsStr = "";

		try {
			
			String stepStr = "T" + stepnumprefix + stepnumstr;
			
			// No trailing comma here, unlike the DB2 step: with no overrides this line alone is
			// the full EXEC statement.
			cicsStr = ss + stepStr + " EXEC PROC=" + cicsProcName;
			
			/**
			 * STEPS: get properties for CICS Steps and check if
			 * they have options associated Check if they are steps that are run
			 * after the compile step and save in Vectors
			 */
			Vector stepsBeforeTranslate = new Vector();
			Vector stepsAfterTranslate = new Vector();

			if (cicsStepName != null) {
				String stepName = "";
				int stepType = 0;

				boolean stepAfterCompile = false;
				boolean standardStep = false;
				boolean first = true;

				String lastStepOptionString = "";

				StringTokenizer st = new StringTokenizer(cicsStepName, ":");

				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					// token contains StepName,StepType
					int index = token.indexOf(",");
					if (index > -1) {
						stepName = token.substring(0, index);
						// get the step type
						stepType = new Integer(token.substring(index + 1));
					}

					if (stepType == 21) {
						if (standardStep) {

							stepAfterCompile = true;
						}
						// rest of the steps
						// get the options if any associated with this and add
						// parse properties to create options for stepName
						// if any of these added steps have options... parse the
						// properties
						String options = getRelatedPropertyText(cicsProcName,
								stepName, addedStepsOptions);
						if (options != null
								&& !options.equalsIgnoreCase("")) {
							if (first) {
								// write comma
								cicsStr = cicsStr + ",";
								bufferedWriter.write(cicsStr.toUpperCase());
								gettanewLine();
								first = false;
							}
							// write comma to the main step before writing
							// steps for this
							if (!(lastStepOptionString.equalsIgnoreCase(""))) {
								lastStepOptionString = lastStepOptionString
										+ ",";
								bufferedWriter
										.write(lastStepOptionString.toUpperCase());
								gettanewLine();
							}
							StringTokenizer sto = new StringTokenizer(options);
							lastStepOptionString = writeOptionsString(sto,
									stepName);

						}
					}

					if (stepType == 20) {
						standardStep = true;
						cicsStepName = stepName;
						if (optionsSpecified) {
							if (first) {
								// write comma
								cicsStr = cicsStr + ",";
								bufferedWriter.write(cicsStr.toUpperCase());
								gettanewLine();
								// take care that this trailing comma is not
								// written again
								first = false;
							}
							// write comma to the main step before writing
							// steps for this
							if (!(lastStepOptionString.equalsIgnoreCase(""))) {
								lastStepOptionString = lastStepOptionString
										+ ",";
								bufferedWriter
										.write(lastStepOptionString.toUpperCase());
								gettanewLine();
							}

							lastStepOptionString = writeOptionsString(optionsToken,
									cicsStepName);
						}

					}

					// write if step is top one with no options associated with
					// it
					if (first && !(st.hasMoreTokens())) {
						bufferedWriter.write(cicsStr.toUpperCase());
						gettanewLine();
					}

					// write if this is the last step with options associated
					// with it
					if (!st.hasMoreTokens()
							&& !(lastStepOptionString.equalsIgnoreCase(""))) {

						// don't write another comma
						bufferedWriter.write(lastStepOptionString.toUpperCase());
						gettanewLine();
					}

					// save in Vector for later processing
					if ((stepAfterCompile) && (standardStep))
						stepsAfterTranslate.add(token);
					else if (!standardStep)
						stepsBeforeTranslate.add(token);

				}
			}
			
		//write additional JCL for the added steps before Translate
			writeAddedStepsAdditionalJCL(stepsBeforeTranslate, cicsProcName, addedStepsAdditionalJCL);
							
			// write SYSIN card for steps before Translate 
			// just in case DB2 wasn't selected
			if (stepsBeforeTranslate.size() > 0) {
				String firstStep = (String) stepsBeforeTranslate.elementAt(0);
				int commaIndex = firstStep.indexOf(",");
				if (commaIndex > -1)
					firstStep = firstStep.substring(0, commaIndex);

				// The source is given here only if the DB2 step has not already taken it, either
				// at its first added step or at its own step.
				if ((! sysinWrittenForFirstPreCompileStep )&&( !onlyDB2)) {
					
					writeSysinCard(resource, firstStep);
					
					sysinWrittenForFirstTranslateStep= true;
									 
				}

			}

			// get properties for CICS SYSLIB steps and write to buffer
			if (syslibDataSetTokens.hasMoreTokens()) {
				cicsStr = ss + cicsStepName.trim() + ".SYSLIB DD DSN="
						+ syslibDataSetTokens.nextToken().trim()
						+ ",DISP=SHR";
				bufferedWriter.write(cicsStr.toUpperCase());
				gettanewLine();

				while (syslibDataSetTokens.hasMoreTokens()) {
					cicsStr = ss + "             DD DSN="
							+ syslibDataSetTokens.nextToken().trim()
							+ ",DISP=SHR";
					bufferedWriter.write(cicsStr.toUpperCase());
					gettanewLine();
				}

			}
			// if flag has not been set, write SYSIN DD card for the last step
			// of CICS
			// if the DB2 step came first, its output is the SYSIN of the CICS step
			if (onlyDB2 && (! sysinWrittenForFirstTranslateStep)
					&& (! sysinWrittenForFirstPreCompileStep) ) {
				cicsStr = ss + cicsStepName
						+ ".SYSIN DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
				bufferedWriter.write(cicsStr.toUpperCase());
				gettanewLine();
					
				db2AndCICS = true;
			} 
			else if ((! sysinWrittenForFirstTranslateStep)
					&& (! sysinWrittenForFirstPreCompileStep) ) {
				
				writeSysinCard(resource, cicsStepName);

				onlyCICS = true;
			}
				
			// write any additional JCL card(s) for the steps after Translate
			writeAddedStepsAdditionalJCL(stepsAfterTranslate, cicsProcName, addedStepsAdditionalJCL);
			// write a comment after all stuff for this
			bufferedWriter.write("//*");
			gettanewLine();
		}

		catch (IOException e) {
			// The message names the pre-compile step although this is the translate step.
			LogUtil.log(4,
					"IOException while writing separate pre compile Step"
							+ e.getMessage(), "com.ibm.ftt.ui.actions");
		}

	}
	
	/**
	 * Writes the DB2 Bindstep
	 * 
	 * @param resource the resource whose DB2 properties are used
	 * @return boolean flag true if successful in writing false otherwise 
	 * 
	 */
	public boolean writeDB2BindStep(IPhysicalResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
				
		boolean flag = true;
		// holds the DB2 properties defined for this resource

		String useDB2ForBind = "";
		String dbrmLib = "";
		String SYSTSINString = "";

		
		// check for language type to retrieve specific DB2 properties
		if(getLanguageType(resource).equalsIgnoreCase("COBOL")){

			useDB2ForBind = propertiesInput.getProperty("COBOL.DB2.USEDB2");
			dbrmLib = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
			SYSTSINString = propertiesInput.getProperty("COBOL.DB2.SYSTSIN");

		}
		if(getLanguageType(resource).equalsIgnoreCase("PLI")){
			useDB2ForBind = propertiesInput.getProperty("PLI.DB2.USEDB2");
			dbrmLib = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
			SYSTSINString = propertiesInput.getProperty("PLI.DB2.SYSTSIN");	
		}		
		
		String bindStr="";	
		
		/* get the DB2 properties and write to buffer */
		
		/** FOR THE BIND DB2 STEP**/
		if (useDB2ForBind.equalsIgnoreCase("TRUE")){
			try{
				bindStr = ss  + "BIND EXEC PGM=IKJEFT01 ";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss  + "SYSPRINT DD SYSOUT=*";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss  + "SYSTSPRT DD SYSOUT=*";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss  + "DBRMLIB  DD  DSN=" + dbrmLib.trim()+",DISP=SHR";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				// dump the SYSTSIN file as is and add spaces
				dumpAsIsJCL(SYSTSINString, true);
				bufferedWriter.write("/*");
				gettanewLine();
			}
			catch (IOException e) {
	            LogUtil.log(4, "IOException occured while writing db2BindStep" + e.getMessage(), "com.ibm.ftt.ui.actions");
	            flag = false;
			}
		}
		return flag;		
	}
	
	/**
	 * Writes the step that registers the stored procedure with the given
	 * CREATE PROCEDURE statement
	 * 
	 * @param ddl the CREATE PROCEDURE statement
	 * @return always true
	 */
	public boolean writeSPCreateProcStep(String ddl) {
		boolean flag = true;
		try {
			String registerSPStr = "//*******************************************************************";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//* Register the stored procedure with a CREATE PROCEDURE statement *";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//*******************************************************************";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//*";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//SPSTEP1 EXEC PROC=ELAXFSP,COND=(4,LT)";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//REGSP.SYSIN    DD *";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			// the statement must end with a semicolon
			if (ddl.trim().endsWith(";")) {
				registerSPStr = ddl.trim();
			} else {
				registerSPStr = ddl.trim() + ";";
			}
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			// Assigned but never written; only a blank line follows.
			registerSPStr = "//*******************************************************************";
			gettanewLine();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Writes the step that replaces the stored procedure's row in
	 * SYSIBM.SYSROUTINES_SRC
	 * 
	 * @return always true
	 */
	public boolean writeSPSourceStep(IPhysicalResource resource, String schema, String routineName, String buildDate,
			String buildTime, String buildStatus, String seqNo, String ibmReqd, String createStmt, String ssid,
			String zosUserID) {
		boolean flag = true;
		try {
			String srcSPStr = "//* ************************************************************************";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//* Update system tables SYSIBM.SYSROUTINES_SRC                             *";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//* ************************************************************************";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//*";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//SPSTEP2 EXEC PROC=ELAXFSQL,COND=(4,LT)";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//INVSQL.SYSIN    DD *";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			// remove the old source row before inserting the new one
			srcSPStr = "DELETE FROM SYSIBM.SYSROUTINES_SRC";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "WHERE SCHEMA = " + quoted(schema);
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "AND ROUTINENAME = " + quoted(routineName) + ";";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "INSERT INTO SYSIBM.SYSROUTINES_SRC";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "VALUES(" + quoted(schema) + ",";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = quoted(routineName) + ",";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			// seqNo goes in unquoted as a numeric column; the others are quoted string values.
			srcSPStr = quoted(buildDate) + "," + quoted(buildTime)
					+ "," + quoted(buildStatus) + "," + seqNo + ","
					+ quoted(ibmReqd) + ",";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			// Quotes inside the statement are adjusted before quoting so the string literal stays
			// well formed.
			srcSPStr = quoted(adjustQuotesInToken(createStmt));
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = ");";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//*******************************************************************";
			gettanewLine();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
}
