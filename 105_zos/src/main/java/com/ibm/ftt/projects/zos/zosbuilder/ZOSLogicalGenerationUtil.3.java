package com.ibm.ftt.projects.zos.zosbuilder;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Rules enforced here: each separate precompile or translate step writes exactly one SYSIN card.
 * The flags below record which step wrote it, so a later step can read the earlier step's output
 * or skip its own card. This state lives on the instance, so one instance serves one generation
 * run.
 */
@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil
{
	protected BufferedWriter bufferedWriter = null;

	protected String ss = "//";

	//True if the SYSIN card was written for the first added step before the precompile step
	protected boolean sysinWrittenForFirstPreCompileStep = false;
	//True if the SYSIN card was written for the first added step before the translate step
	protected boolean sysinWrittenForFirstTranslateStep = false;
	//True if the precompile step wrote its own SYSIN card
	protected boolean onlyDB2 = false;
	//True if the translate step reads the precompiler output (&&DSNHOUT) as SYSIN
	protected boolean db2AndCICS = false;
	//True if the translate step wrote its own SYSIN card
	protected boolean onlyCICS = false;

	/**
	 * Writes the JCL for the separate DB2 precompile step, including the options
	 * of its steps, the additional JCL of added steps, the SYSLIB and SYSIN cards.
	 * @param resource
	 * @param stepnumprefix
	 * @param stepnumstr
	 */
	private void writeSeparatePreCompileStep(IAbstractResource resource, String stepnumprefix, String stepnumstr)
	{
			IResourcePropertiesInput propertiesInput =
			    ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			
			String db2ProcName = "";
			String db2ProcStepName = "";
			String db2Options = "";
			String dbrmLib = "";
			String db2syslib = "";
			String db2Str = "";
			String addedStepsOptions = "";
			String addedStepsAdditionalJCL = "";

			if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
  				db2ProcName = propertiesInput.getProperty("COBOL.DB2.MAINMODULE");
				db2ProcStepName = propertiesInput.getProperty("COBOL.DB2.DATASETNAME");
				db2Options = propertiesInput.getProperty("COBOL.DB2.OPTIONS");
				dbrmLib = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
				db2syslib = propertiesInput.getProperty("COBOL.DB2.SYSLIB");
				addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
			}
			if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
  				db2ProcName = propertiesInput.getProperty("PLI.DB2.MAINMODULE");
				db2ProcStepName = propertiesInput.getProperty("PLI.DB2.DATASETNAME");
				db2Options = propertiesInput.getProperty("PLI.DB2.OPTIONS");
				dbrmLib = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
				db2syslib = propertiesInput.getProperty("PLI.DB2.SYSLIB");
				addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
			}
			
			boolean optionsSpecified = false;
			StringTokenizer optionsToken = null;
			// Each whitespace-separated token becomes one concatenated DD. The first carries the
			// step-qualified SYSLIB name; the rest continue it with a blank DD name.
			StringTokenizer sytb = new StringTokenizer(db2syslib);			
			
			// The empty check runs first, so a null value throws before the null test is reached.
			if(!db2Options.equalsIgnoreCase("") && db2Options != null)
			{
				optionsSpecified = true;
				optionsToken = new StringTokenizer(db2Options);
			}

			try
			{
				// The step label is "P" followed by the prefix and number, so the precompile and
				// translate steps ("T") for the same number stay distinct.
				String stp ="P" + stepnumprefix + stepnumstr;
				// The first EXEC line always ends with a comma, because the DBRMDSN and DBRMMEM
				// continuation lines always follow.
				db2Str = ss + stp + " EXEC PROC=" + db2ProcName;
				db2Str = db2Str + ",";
				// Every JCL line is upper-cased, including data set names and options read from
				// properties.
				bufferedWriter.write(db2Str.toUpperCase());
				gettanewLine();
				db2Str = ss + "          DBRMDSN=" + dbrmLib.trim() + ",";
				bufferedWriter.write(db2Str.toUpperCase());
				gettanewLine();
				db2Str = ss + "          DBRMMEM=" + ((ILZOSDataSetMember)resource).getNameWithoutExtension();
				
				Vector stepsBeforePreCompile = new Vector();
				Vector stepsAfterPreCompile = new Vector();
				
				if (db2ProcStepName != null)
				{
					String stepName = "";
					int stepType = 0; 
					boolean stepAfterCompile = false;
					boolean standardStep = false;
					boolean first = true;
					String lastStepOptionString = "";
					// entries have the form "stepName,stepType" separated by ':'
					StringTokenizer st = new StringTokenizer(db2ProcStepName,":");
					while (st.hasMoreTokens()) 
					{
						String token = st.nextToken();
						
						int index = token.indexOf(",");
						// A token without a comma keeps the previous token's name and type. A
						// non-numeric type throws NumberFormatException, which the IOException
						// handler does not catch.
						if(index > -1)
						{
							stepName = token.substring(0,index);
							stepType = new Integer(token.substring(index+1)).intValue();
						}
						
						// added step
						if(stepType == 21)
						{
							if(standardStep)
							{
								stepAfterCompile = true;
							}
							
							String options = getRelatedPropertyText(db2ProcName,stepName, addedStepsOptions);
							if(options != null && !options.equalsIgnoreCase(""))	
							{
								if(first)
								{
									db2Str = db2Str + ",";	
									bufferedWriter.write(db2Str.toUpperCase());
									gettanewLine();
									first = false;
								}
								// An option line is held back until the next one is known, so that
								// every line but the last can get a trailing comma. The last one
								// is flushed at the final token.
								if (!lastStepOptionString.equalsIgnoreCase(""))
								{
									lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								
								StringTokenizer sto = new StringTokenizer(options);
								lastStepOptionString = writeOptionsString(sto, stepName);
							}
						}
						// main step of the procedure
						if(stepType == 20)
						{
							standardStep = true;
							// From here on db2ProcStepName holds the main step name rather than
							// the raw step list. The SYSLIB and SYSIN DD statements are qualified
							// with it, for example "COMPILE.SYSLIB".
							db2ProcStepName = stepName;
							if(optionsSpecified)
							{
								if (first)
								{
									db2Str = db2Str + ",";
									bufferedWriter.write(db2Str.toUpperCase());
									gettanewLine();
									first = false;
								}
								if (!lastStepOptionString.equalsIgnoreCase("")) {
									lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								lastStepOptionString = writeOptionsString(optionsToken, db2ProcStepName);
							}
						}
						// The continuation of the EXEC line ends with a comma only when options
						// follow. With no options at all, the DBRMMEM line is written here without
						// a comma, on the last token.
						if(first && !st.hasMoreTokens())
						{
							bufferedWriter.write(db2Str.toUpperCase());
							gettanewLine();
						}
						// Flush the held option line without a comma, since it is the last
						// continuation of the EXEC statement.
						if(!st.hasMoreTokens() && !lastStepOptionString.equalsIgnoreCase(""))
						{
							bufferedWriter.write(lastStepOptionString.toUpperCase());
							gettanewLine();
						}
						if(stepAfterCompile && standardStep)
						{
							stepsAfterPreCompile.add(token);				
						}
						else if (!standardStep)
						{
							stepsBeforePreCompile.add(token);	
						}
					}
				}
				//write Additional JCl for the added steps that occur before the main step
				writeAddedStepsAdditionalJCL(stepsBeforePreCompile, db2ProcName, addedStepsAdditionalJCL);
				
				//the first added step before the main step gets the sysin card
				if(stepsBeforePreCompile.size() > 0){
					String firstStep = (String)stepsBeforePreCompile.elementAt(0);
					int commaIndex = firstStep.indexOf(",");
					if (commaIndex > -1) {
						firstStep = firstStep.substring(0, commaIndex);
					}
						writeSysinCard(resource, firstStep);
						sysinWrittenForFirstPreCompileStep = true;
				}
				
				if (sytb.hasMoreTokens()) {
					db2Str = ss + db2ProcStepName.trim() + ".SYSLIB DD DSN="
							+ sytb.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(db2Str.toUpperCase());
					gettanewLine();
					while (sytb.hasMoreTokens()) {
						db2Str = ss + "             DD DSN=" + sytb.nextToken().trim()
								+ ",DISP=SHR";
						bufferedWriter.write(db2Str.toUpperCase());
						gettanewLine();
					}
				}	
				
				// Without an added step ahead of the main step, the main precompile step reads the
				// source. The later translate step relies on onlyDB2 to chain to the precompiler
				// output.
				if(!sysinWrittenForFirstPreCompileStep)
				{
					writeSysinCard(resource, db2ProcStepName);
					bufferedWriter.write("//*");
					gettanewLine();
					onlyDB2 = true;					
				}
				
				//write Additional JCl for the added steps that occur after the main step
				writeAddedStepsAdditionalJCL(stepsAfterPreCompile, db2ProcName, addedStepsAdditionalJCL);

			}
			catch (IOException e)
			{
			}			
			
	}

	/**
	 * Writes the JCL for the separate CICS translate step, including the options
	 * of its steps, the additional JCL of added steps, the SYSLIB and SYSIN cards.
	 */
	private void writeSeparateTranslateStep(ILogicalResource  resource, String stepnumprefix, String stepnumstr)
	{
			IResourcePropertiesInput propertiesInput =
			    ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			String cicsProcName = "";
			String cicsStepName = "";
			String cicsOptions = "";
			String cicsSysLib = "";
			String addedStepsOptions = "";
			String addedStepsAdditionalJCL = "";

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

			boolean optionsSpecified = false;
			StringTokenizer optionsToken = null;
			StringTokenizer sytb = new StringTokenizer(cicsSysLib);
			
			if (!cicsOptions.equalsIgnoreCase("") && cicsOptions != null)
			{
				optionsSpecified = true;
				optionsToken = new StringTokenizer(cicsOptions);
			}

			String cicsStr = "";
			try 
			{
				// Unlike the precompile step, the EXEC line gets a comma only when option lines
				// follow. Otherwise it is written alone at the final token.
				String stp = "T" + stepnumprefix + stepnumstr;
				cicsStr =  ss + stp + " EXEC PROC=" + cicsProcName;
				Vector stepsBeforeTranslate = new Vector();
				Vector stepsAfterTranslate = new Vector();				
				if(cicsStepName != null)
				{
					String stepName = "";
					int stepType = 0; 
					boolean stepAfterCompile = false;
					boolean standardStep = false;
					boolean first = true;
					String lastStepOptionString = "";
					// entries have the form "stepName,stepType" separated by ':'
					StringTokenizer st = new StringTokenizer(cicsStepName,":");
					while (st.hasMoreTokens()) 
					{
						String token = st.nextToken();
						int index = token.indexOf(",");
						if(index > -1)
						{
							stepName = token.substring(0,index);
							stepType = new Integer(token.substring(index+1)).intValue();
						}
						
						// added step
						if(stepType == 21)
						{
							if(standardStep)
							{
								stepAfterCompile = true;
							}
							
							String options = getRelatedPropertyText(cicsProcName,stepName, addedStepsOptions);
							if(options != null && !options.equalsIgnoreCase(""))	
							{
								if(first)
								{
									cicsStr = cicsStr + ",";	
									bufferedWriter.write(cicsStr.toUpperCase());
									gettanewLine();
									first = false;
								}
								if (!lastStepOptionString.equalsIgnoreCase(""))
								{
									lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								
								StringTokenizer sto = new StringTokenizer(options);
								lastStepOptionString = writeOptionsString(sto, stepName);
							}
						}
						// main step of the procedure
						if(stepType == 20)
						{
							standardStep = true;
							cicsStepName = stepName;
							if(optionsSpecified)
							{
								if (first)
								{
									cicsStr = cicsStr + ",";
									bufferedWriter.write(cicsStr.toUpperCase());
									gettanewLine();
									first = false;
								}
								if (!lastStepOptionString.equalsIgnoreCase("")) {
									lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								lastStepOptionString = writeOptionsString(optionsToken, cicsStepName);
							}
						}
						if(first && !st.hasMoreTokens())
						{
							bufferedWriter.write(cicsStr.toUpperCase());
							gettanewLine();
						}
						if(!st.hasMoreTokens() && !lastStepOptionString.equalsIgnoreCase(""))
						{
							bufferedWriter.write(lastStepOptionString.toUpperCase());
							gettanewLine();
						}
						if(stepAfterCompile && standardStep)
						{
							stepsAfterTranslate.add(token);				
						}
						else if (!standardStep)
						{
							stepsBeforeTranslate.add(token);	
						}
					}
				}
				//write Additional JCl for the added steps that occur before the main step
				writeAddedStepsAdditionalJCL(stepsBeforeTranslate, cicsProcName, addedStepsAdditionalJCL);
				
				//the first added step before the main step gets the sysin card
				if(stepsBeforeTranslate.size() > 0){
					String firstStep = (String)stepsBeforeTranslate.elementAt(0);
					int commaIndex = firstStep.indexOf(",");
					if (commaIndex > -1) {
						firstStep = firstStep.substring(0, commaIndex);
					}
					// When the precompile step already placed the SYSIN card on its first added
					// step, or on its main step, this step must not write a second one.
					if(!sysinWrittenForFirstPreCompileStep && !onlyDB2)
					{
						writeSysinCard(resource, firstStep);
						sysinWrittenForFirstTranslateStep = true;
					}
				}
				
				if (sytb.hasMoreTokens()) {
					cicsStr = ss + cicsStepName.trim() + ".SYSLIB DD DSN="
							+ sytb.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(cicsStr.toUpperCase());
					gettanewLine();
					while (sytb.hasMoreTokens()) {
						cicsStr = ss + "             DD DSN=" + sytb.nextToken().trim()
								+ ",DISP=SHR";
						bufferedWriter.write(cicsStr.toUpperCase());
						gettanewLine();
					}
				}	
				
				// When only the precompile step wrote a SYSIN card, the translate step reads the
				// precompiler output data set instead of the source. The precompile step must
				// therefore be written before this one for the flags to be set.
				if(onlyDB2 && !sysinWrittenForFirstTranslateStep && !sysinWrittenForFirstPreCompileStep)
				{
					cicsStr = ss + cicsStepName + ".SYSIN DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
					bufferedWriter.write(cicsStr.toUpperCase());
					gettanewLine();
					db2AndCICS = true;					
				}
				else if (!sysinWrittenForFirstTranslateStep && !sysinWrittenForFirstPreCompileStep)
				{					
						writeSysinCard(resource, cicsStepName);
						onlyCICS = true;
				}
				
				//write Additional JCl for the added steps that occur after the main step
				writeAddedStepsAdditionalJCL(stepsAfterTranslate, cicsProcName, addedStepsAdditionalJCL);

				// The closing comment line is always written, whereas the precompile step writes
				// one only after its own main-step SYSIN card.
				bufferedWriter.write("//*");
				gettanewLine();
			}
			catch (IOException e) 
			{
			}			
	}
	/**
	 * Writes the DB2 Bind step if DB2 is to be used for the bind.
	 * @param resource - the physical resource 
	 * @return false if writing the step failed, true otherwise
	 */
	public boolean writeDB2BindStep(IAbstractResource resource)
	{
		IResourcePropertiesInput propertiesInput =
		    ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

		boolean flag = true;
		String useDB2ForBind = "";
		String dbrmLib = "";
		String SYSTSINString = "";

		if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			useDB2ForBind = propertiesInput.getProperty("COBOL.DB2.USEDB2");
			dbrmLib = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
			SYSTSINString = propertiesInput.getProperty("COBOL.DB2.SYSTSIN");
		}
		if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
			useDB2ForBind = propertiesInput.getProperty("PLI.DB2.USEDB2");
			dbrmLib = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
			SYSTSINString = propertiesInput.getProperty("PLI.DB2.SYSTSIN");
		}
					
		String bindStr = "";

		// The bind step is written only when the USEDB2 property equals TRUE, ignoring case.
		// Otherwise nothing is written and true is returned.
		if(useDB2ForBind.equalsIgnoreCase("TRUE"))
		{
			try 
			{
				// IKJEFT01 is the TSO batch program; the bind commands reach it through SYSTSIN,
				// which is copied verbatim below.
				bindStr = ss + "BIND EXEC PGM=IKJEFT01 ";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss + "SYSPRINT DD SYSOUT=*";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss + "SYSTSPRT DD SYSOUT=*";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss + "DBRMLIB  DD  DSN=" + dbrmLib.trim() + ",DISP=SHR";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();

				dumpAsIsJCL(SYSTSINString, true);

				bufferedWriter.write("/*");
				gettanewLine();			
			}
			catch (IOException e) 
			{
				// Only this method reports a write failure; the step writers above swallow theirs.
				flag = false;
			}
		}
		return flag; 		
	}

}
