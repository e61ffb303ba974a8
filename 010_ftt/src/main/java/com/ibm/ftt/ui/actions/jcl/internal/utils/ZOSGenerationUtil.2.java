package com.ibm.ftt.ui.actions.jcl.internal.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.ui.utils.NonTranslatableResourceBundle;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants {

	protected BufferedWriter bufferedWriter;
	protected Vector<String> generatedStepNumVector = null;
	protected boolean generateJCLForBuildOrSyntax = false;
	protected String ss = "//"; //$NON-NLS-1$
	protected boolean sysinWrittenForFirstAddedStep = false;
	protected boolean sysinWrittenForFirstPreCompileStep = false;
	protected boolean sysinWrittenForFirstTranslateStep = false;
	protected boolean onlyDB2=false;
	protected boolean db2AndCICS=false;
	protected boolean onlyCICS=false;
    protected String datasetDisposition="";
    protected Vector errFeedbkFileObjects;
    protected Vector<String> errorFeedbackSequentialFileNames=new Vector<String>();
    protected HashMap eventFileNames;
 	protected TSOCmdSubSystem cmdSubSystem = null;
 	protected boolean appendCompileOptionsToParmCard=false;
	
 	
	/**
	 * writes the compileSteps in the vector
	 * @param resourceVector the resources to compile
	 * @param type the kind of compile (1 syntax check, 2 build, 3 compile)
	 * @return false if a compile step could not be written
	 */
	public boolean writeCompileStep(Vector resourceVector, int type){
		boolean status=true;

		IPhysicalResource resource=null;

		String compileProcName = "";
    	String compileStepName = "";
    	String compileStepsDescription="";
    	String compileOptions = "";
    	String listingDataSetName = "";
    	String sysDebugDataSetName="";
    	String objectDataSetName="";
    	String syslibDataSetName="";
    	String outputXMLDataSetName="";
    	String additionalCompileJCL="";
    	boolean supportsErrorFeedback=false;
    	String dsectStepName = "";
    	String mapObjdeckDataSetName="";
    	String dsctLibDataSetName="";
    	String compileStep2Name="";
    	String formatDataSetName="";
    	String useCICSForCompile="";
    	String useSeparateTranslateStep="";
    	String useDB2ForCompile="";
        String useDB2Precompiler="";
        String dbrmLocation="";
        String userVars="";
        Vector<String> globalVars=null;
        String addedStepsOptions="";
        String addedStepsAdditionalJCL="";
        String supportErrorFeedbackForAddedSteps="";
        String xmlFileQualifierForAddedSteps="";
        // The error-feedback links and event file names are rebuilt on each call, while
        // errorFeedbackSequentialFileNames keeps growing across calls.
        errFeedbkFileObjects=new Vector<ZOSErrorFeedbackFileLinkedWithResource>();
        eventFileNames=new HashMap();
       
        String appendCompileOptsStr="FALSE";
		// Variables declared before this loop keep the previous resource's values when getLanguage
		// returns null or the language type reads no property for them.
		for (int i=0;i<resourceVector.size();i++){
			boolean listingSpecified=true;
			boolean objSpecified=true;
			boolean optionsSpecified=true;
			boolean sysDebugSpecified=true;
			
			boolean pliType=false;
			boolean cblType=false;
			boolean bmsType = false;
			boolean mfsType=false;
			boolean cppType=false;
			boolean asmType=false;
			/**
			 * some COBOL and PLI specific options
			 */
			boolean useIntTranslator = false;
			boolean useCoProcessor = false;
			/**
			 * for COBOL and PLI, only one SYSIN DD card is issued
			 * in the FIRST COMPILE/TRANSLATE/PREPROCESS step
			 */
			sysinWrittenForFirstAddedStep = false;
			// These flags are reset for each resource, so the choice of SYSIN source for one
			// resource never carries over to the next.
			onlyDB2=false;
			db2AndCICS=false;
			onlyCICS=false;
			
			resource = (IPhysicalResource) resourceVector.elementAt(i);
			IResourcePropertiesInput props = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource); 
			
			ILanguage pLanguage = getLanguage(resource);
		
			if (pLanguage != null){
				compileProcName = pLanguage.getCompileProcedureName(resource);
				compileStepsDescription = pLanguage.getCompileStepName(resource);
				compileOptions = pLanguage.getCompileOptions(resource);
				listingDataSetName = pLanguage.getListingDataSetName(resource);
				objectDataSetName = pLanguage.getObjectDeckDataSetName(resource);
				syslibDataSetName = pLanguage.getSyslibDataSetName(resource);
				supportsErrorFeedback =pLanguage.doesSupportErrorFeedback(resource);
				outputXMLDataSetName = pLanguage.getErrorFeedbackQualifier(resource);
				additionalCompileJCL = pLanguage.getAdditionalJCL(resource);
				userVars = pLanguage.getUserSubstitutionVariables(resource);
				globalVars = pLanguage.getGlobalSubstitutionVariables(resource);
			}
					
			// Each language block below reads its own property keys and leaves the other
			// languages' variables untouched, so only the block matching this resource's type sets
			// them.
			if (getLanguageType(resource).equalsIgnoreCase("COBOL")){//$NON-NLS-1$
				cblType=true;
				sysDebugDataSetName = props.getProperty("COBOL.COMPILE.SYSDEBUG");//$NON-NLS-1$
				/**
				 * we need to check whether we have to generate a CICS Translate Step
				 */
				useCICSForCompile = props.getProperty("COBOL.CICS.USECICS");//$NON-NLS-1$
				useSeparateTranslateStep = props.getProperty("COBOL.CICS.SEPTRANSLATOR");//$NON-NLS-1$
				
				//DB2 related properties
				useDB2ForCompile = props.getProperty("COBOL.DB2.USEDB2");//$NON-NLS-1$
				useDB2Precompiler = props.getProperty("COBOL.DB2.PRECOMPILER");//$NON-NLS-1$
				dbrmLocation = props.getProperty("COBOL.DB2.DBRMLOCATION");//$NON-NLS-1$
				addedStepsOptions = props.getProperty("COBOL.STEP.OPTIONS");//$NON-NLS-1$
				addedStepsAdditionalJCL = props.getProperty("COBOL.STEP.ADDITIONALJCL");//$NON-NLS-1$
				supportErrorFeedbackForAddedSteps = props.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");//$NON-NLS-1$
				xmlFileQualifierForAddedSteps=props.getProperty("COBOL.ADDED.XML.LOCATION");//$NON-NLS-1$
				appendCompileOptsStr=props.getProperty("COBOL.COMPILE.OPTIONS.APPEND");//$NON-NLS-1$
				
			
			}
			if (getLanguageType(resource).equalsIgnoreCase("PLI")){//$NON-NLS-1$
			
				pliType=true;
				sysDebugDataSetName = props.getProperty("PLI.COMPILE.SYSDEBUG");//$NON-NLS-1$
				useCICSForCompile = props.getProperty("PLI.CICS.USECICS");//$NON-NLS-1$
				useSeparateTranslateStep = props.getProperty("PLI.CICS.SEPTRANSLATOR");//$NON-NLS-1$
				useDB2ForCompile = props.getProperty("PLI.DB2.USEDB2");//$NON-NLS-1$
				useDB2Precompiler = props.getProperty("PLI.DB2.PRECOMPILER");//$NON-NLS-1$
				dbrmLocation = props.getProperty("PLI.DB2.DBRMLOCATION");//$NON-NLS-1$
				addedStepsOptions = props.getProperty("PLI.STEP.OPTIONS");//$NON-NLS-1$
				addedStepsAdditionalJCL = props.getProperty("PLI.STEP.ADDITIONALJCL");//$NON-NLS-1$
				supportErrorFeedbackForAddedSteps = props.getProperty("PLI.ADDED.SUPPORT.ERRFDBK");//$NON-NLS-1$
				xmlFileQualifierForAddedSteps=props.getProperty("PLI.ADDED.XML.LOCATION");//$NON-NLS-1$
				appendCompileOptsStr=props.getProperty("PLI.COMPILE.OPTIONS.APPEND");//$NON-NLS-1$
				
			}
			if (getLanguageType(resource).equalsIgnoreCase("HLASM") 
				  || getLanguageType(resource).equalsIgnoreCase("ASM")){
				asmType=true;
				addedStepsOptions = props.getProperty("ASM.STEP.OPTIONS");//$NON-NLS-1$
				addedStepsAdditionalJCL = props.getProperty("ASM.STEP.ADDITIONALJCL");//$NON-NLS-1$
				supportErrorFeedbackForAddedSteps = props.getProperty("ASM.ADDED.SUPPORT.ERRFDBK");//$NON-NLS-1$
				xmlFileQualifierForAddedSteps=props.getProperty("ASM.ADDED.XML.LOCATION");//$NON-NLS-1$
				if (compileOptions==null){
					compileOptions="";
				}
			}
			if (getLanguageType(resource).equalsIgnoreCase("BMS")){//$NON-NLS-1$
				bmsType=true;
				dsectStepName = props.getProperty("BMS.DSECT.ASSEMBLE.STEP");//$NON-NLS-1$
				mapObjdeckDataSetName = props.getProperty("BMS.MAP.OBJECT");//$NON-NLS-1$
				dsctLibDataSetName = props.getProperty("BMS.DSECT.COPYLIB");//$NON-NLS-1$
				addedStepsOptions = props.getProperty("BMS.STEP.OPTIONS");//$NON-NLS-1$
				addedStepsAdditionalJCL = props.getProperty("BMS.STEP.ADDITIONALJCL");//$NON-NLS-1$
				
			}
			if (getLanguageType(resource).equalsIgnoreCase("MFS")){//$NON-NLS-1$
				mfsType=true;
				compileStep2Name = props.getProperty(
					"MFS.COMPILE.STEP2NAME");//$NON-NLS-1$
				formatDataSetName = props.getProperty("MFS.COMPILE.OBJECTDECK");//$NON-NLS-1$
				listingDataSetName = props.getProperty("MFS.COMPILE.LISTINGOUTPUT");//$NON-NLS-1$
				addedStepsOptions = props.getProperty("MFS.STEP.OPTIONS");//$NON-NLS-1$
				addedStepsAdditionalJCL = props.getProperty("MFS.STEP.ADDITIONALJCL");//$NON-NLS-1$
				
			}
			if (getLanguageType(resource).equalsIgnoreCase("C") ||
				getLanguageType(resource).equalsIgnoreCase("CPP")){
				cppType=true;
			}
			if (cppType){
				if (props.getProperty("CPP.COMPILE.USEC").equalsIgnoreCase("TRUE")){//$NON-NLS-1$
					addedStepsOptions = props.getProperty("CPP.STEP.COPTIONS");//$NON-NLS-1$
					addedStepsAdditionalJCL = props.getProperty("CPP.STEP.CADDITIONALJCL");//$NON-NLS-1$
				}else{
					addedStepsOptions = props.getProperty("CPP.STEP.OPTIONS");//$NON-NLS-1$
					addedStepsAdditionalJCL = props.getProperty("CPP.STEP.ADDITIONALJCL");//$NON-NLS-1$
				}
			}
			// Returning here leaves the JCL already written for earlier resources in the writer.
			if (compileProcName == null){
				return false;
			}else if (compileStepsDescription == null){
				return false;
			}
			/**
			 * check if user wants to append/prefix the compile options to the top before the dynamic cics/db2
			 * parms are appended.
			 */
			if (cblType || pliType){
				// A missing property counts as false.
				if (appendCompileOptsStr!=null && appendCompileOptsStr.equalsIgnoreCase("TRUE")){
					appendCompileOptionsToParmCard=true;
				}else{
					appendCompileOptionsToParmCard=false;
				}
			}
			
			if (compileOptions == null || compileOptions.equalsIgnoreCase("")){//$NON-NLS-1$
				optionsSpecified = false;
			}
			if (listingDataSetName == null || listingDataSetName.equalsIgnoreCase("")){//$NON-NLS-1$
				listingSpecified = false;
			}
			if (objectDataSetName == null || objectDataSetName.equalsIgnoreCase("")){//$NON-NLS-1$
				objSpecified = false;
			}
			if (sysDebugDataSetName == null || sysDebugDataSetName.equalsIgnoreCase("")){//$NON-NLS-1$
				sysDebugSpecified = false;
			}
			
			//create a stepname for this compile
			Integer stepInt = new Integer(i);
			String stepnumstr = stepInt.toString();
			String stepnumprefix = "";//$NON-NLS-1$
			// Pads the step index to four digits, e.g. i=5 gives "STP0005", i=42 gives "STP0042"
			// and i=1000 gives "STP1000", so the step names sort in resource order.
			if (i<=999){
				stepnumprefix=stepnumprefix+"0";
			}
			if (i<=99){
				stepnumprefix=stepnumprefix+"0";
			}
			if (i<=9){
				stepnumprefix=stepnumprefix+"0";
			}
			String stepstr="STP"+stepnumprefix+stepnumstr;
			// The step name is stored by index i, and the temporary SYSLIN data set name further
			// down reads it back from position i, so this add must happen once per resource and in
			// loop order.
			generatedStepNumVector.add(stepstr);
			//generate the SET card for this step
			writeSetString(userVars,globalVars,resource);
			
			
			// for COBOL and PLI with DB2, either use the coprocessor or write a separate precompile step;
			// with CICS, either use the integrated translator or write a separate translate step
			if (cblType || pliType){
				if (useDB2ForCompile.equalsIgnoreCase(Boolean.TRUE.toString())){
					if (useDB2Precompiler.equalsIgnoreCase(Boolean.FALSE.toString())){
						useCoProcessor = true;
					}else{
						//generate an additional precompile step
						writeSeparatePreCompileStep(resource,stepnumprefix,stepnumstr);
					}
			    }
				if (useCICSForCompile.equalsIgnoreCase(Boolean.TRUE.toString())){
					if (useSeparateTranslateStep.equalsIgnoreCase(Boolean.FALSE.toString())){
					    //no separate Translate step, so we copy CICS option into compile options
						useIntTranslator = true;
					}else{
						//CICS translating using a separate CICS step
						writeSeparateTranslateStep(resource,stepnumprefix,stepnumstr);
					}
				}
				
			}
			
			String cicsOpts="";
			String sqlOpts="";
			// A syntax check only (type 1): COBOL, PL/I and assembler get options added per
			// language, and every other language gets NOCOMPILE prepended. Assembler is then
			// always given an options card.
			if (type==1 && compileOptions!=null){
				if (pliType || cblType || asmType){
					compileOptions=addSyntaxCheckCompileOptions(compileOptions, getLanguageType(resource));
					if (asmType){
						optionsSpecified=true;
					}
				}else{
					compileOptions="NOCOMPILE,"+compileOptions;//$NON-NLS-1$
				}
			}
				
			// With the integrated CICS translator, the CICS options are added only when they do
			// not already appear in the options. COBOL also gets LIB prepended.
			if (useIntTranslator){
				if (pliType){
					if (compileOptions.indexOf("SYSTEM(CICS)")<=-1){//$NON-NLS-1$
						cicsOpts=cicsOpts+"SYSTEM(CICS),";//$NON-NLS-1$
					}
					if (compileOptions.indexOf("PP(MACRO,CICS)")<=-1){//$NON-NLS-1$
						cicsOpts=cicsOpts+"PP(MACRO,CICS),";//$NON-NLS-1$
					}
				}
				if (cblType){
					if (compileOptions.indexOf("CICS")<=-1){//$NON-NLS-1$
						cicsOpts=cicsOpts+"CICS,";//$NON-NLS-1$
					}
					if (compileOptions.indexOf("LIB")<=-1){//$NON-NLS-1$
						compileOptions="LIB,"+compileOptions;//$NON-NLS-1$
					}
				}
			}
			if (useCoProcessor){
				if (pliType){
					if (compileOptions.indexOf("PP(SQL)")<=-1){//$NON-NLS-1$
						sqlOpts=sqlOpts+"PP(SQL)";//$NON-NLS-1$
					}
				}
				if (cblType){
					if (compileOptions.indexOf("SQL")<=-1){//$NON-NLS-1$
						sqlOpts=sqlOpts+"SQL";//$NON-NLS-1$
					}
					// LIB is skipped here when the translator branch above has already handled it
					// for this resource.
					if (compileOptions.indexOf("LIB")<=-1 && !useIntTranslator){//$NON-NLS-1$
						compileOptions="LIB,"+compileOptions;//$NON-NLS-1$
					}
				}
			}
			
			if (pliType || cblType){
				//Remove any extra commas in the compile options.
				while(compileOptions.length()>1 && compileOptions.endsWith(",")){ //$NON-NLS-1$
					compileOptions = compileOptions.substring(0, compileOptions.length()-1);
				}
				//Remove any extra commas in the sqlOpts
				while(sqlOpts.length()>1 && sqlOpts.endsWith(",")){ //$NON-NLS-1$
					sqlOpts = sqlOpts.substring(0, sqlOpts.length()-1);
				}
				//Remove any extra commas in the cicsOpts
				while(cicsOpts.length()>1 && cicsOpts.endsWith(",")){ //$NON-NLS-1$
					cicsOpts = cicsOpts.substring(0, cicsOpts.length()-1);
				}
			}
			
			if (replaceParmStringInProc() && (pliType||cblType)){
				String replaceParm = "";//$NON-NLS-1$
				if (sqlOpts!=null && !sqlOpts.trim().equals("")){//$NON-NLS-1$
					replaceParm+=sqlOpts.trim()+' ';
					optionsSpecified=true;
				}
				if (cicsOpts!=null && !cicsOpts.trim().equals("")){//$NON-NLS-1$
					replaceParm+=cicsOpts.trim()+' ';
					optionsSpecified=true;
				}
				if(compileOptions!=null && !compileOptions.trim().equals("")){//$NON-NLS-1$
					replaceParm+=compileOptions.trim()+' ';
					optionsSpecified=true;
				}
				replaceParm=replaceParm.trim();
				// With in-procedure PARM replacement, the SQL options, CICS options and user
				// compile options are joined with single spaces in that order, e.g. "SQL CICS
				// LIB,XREF". The order of the three blocks above sets the order of the PARM.
				compileOptions=replaceParm;
			}
			
			StringTokenizer compileOptionTokens = null;
			if (compileOptions != null){
				compileOptionTokens = new StringTokenizer(compileOptions);
			}
			
			StringTokenizer syslibDataSetTokens = null;
			if (syslibDataSetName != null){
				syslibDataSetTokens = new StringTokenizer(syslibDataSetName);
			}
			if (!replaceParmStringInProc() && (pliType||cblType)){
				if (cicsOpts.length()>0){
					// Wraps the value for a JCL symbolic so the procedure receives it quoted, e.g.
					// CICS becomes ',''CICS'''.
					cicsOpts="',''"+cicsOpts+"'''";//$NON-NLS-1$//$NON-NLS-2$
				}
				if (sqlOpts.length()>0){
					sqlOpts="',''"+sqlOpts+"'''";//$NON-NLS-1$//$NON-NLS-2$
				}
				if (compileOptions.length()>0){
					/**
					 * For quotes that are already in the compile options, double quote them
					 */
					compileOptions=adjustQuotesInTokenForJCLVar(compileOptions);
					compileOptions="',''"+compileOptions+"'''";//$NON-NLS-1$//$NON-NLS-2$
				}
			}
			
			try{
				
				String stepLine="";
				// COBOL and PL/I continue the EXEC onto CICS=, DB2= and COMP= lines, so their
				// first line ends with a comma and is written right away.
				if(!cblType && !pliType){
					stepLine=ss+stepstr+" EXEC PROC="+compileProcName.trim(); //$NON-NLS-1$
				}else{
					stepLine=ss+stepstr+" EXEC PROC="+compileProcName.trim()+","; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(stepLine.toUpperCase());
					gettanewLine();
				}
				String compOpts="";
				if (!replaceParmStringInProc()){ 
					if (cblType || pliType){	
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="CICS="+cicsOpts;//$NON-NLS-1$
						stepLine+=","; //$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						gettanewLine();
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="DB2="+sqlOpts;//$NON-NLS-1$
						stepLine+=","; //$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						gettanewLine();
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="COMP="+compileOptions; //$NON-NLS-1$		
						bufferedWriter.write(stepLine.toUpperCase());
						stepLine="";
						compOpts="";
					}
				}else if (replaceParmStringInProc()){
					if(cblType||pliType){
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="CICS=";//$NON-NLS-1$
						stepLine+=",";//$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						gettanewLine();
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="DB2=";//$NON-NLS-1$
						stepLine+=",";//$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						gettanewLine();
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="COMP=";//$NON-NLS-1$
						compOpts=compileOptions;
					}
				}
				if (!pliType && !cblType){
					compOpts=compileOptions;
				}
				boolean commaAfterCOMP=false;
				if (compileStepsDescription!=null){
					// The description is a ':'-separated list of "stepname,type" tokens, e.g.
					// "TRN,21:COBOL,20:LKED,21".
					StringTokenizer st = new StringTokenizer(compileStepsDescription,":");//$NON-NLS-1$
					while(st.hasMoreTokens()){
						String token = st.nextToken();
						int index = token.indexOf(",");//$NON-NLS-1$
						if (index>-1){
							//the step type must be a number
							new Integer(token.substring(index+1)).intValue();
						}
						//if any parms follow, the COMP line ends with a comma
						if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compOpts, 0)){
						    commaAfterCOMP=true;
							break;
						}
					}
					
				}
				
				if (commaAfterCOMP){
					stepLine+=",";//$NON-NLS-1$
				}
				bufferedWriter.write(stepLine.toUpperCase());
				gettanewLine();
				stepLine="";
				
				Vector stepsBeforeCompile=new Vector();
				Vector stepsAfterCompile=new Vector();
				if (compileStepsDescription!=null){
					String stepName_mark = "";
					int stepType = 0;
					boolean stepAfterCompile=false;
					boolean standardStep=false;
					String lastStepOptionString="";
					StringTokenizer st = new StringTokenizer(compileStepsDescription,":");//$NON-NLS-1$
					int tokNum=1;
					while(st.hasMoreTokens()){
						String token = st.nextToken();
						int index = token.indexOf(",");//$NON-NLS-1$
						if (index>-1){
							stepName_mark = token.substring(0,index);
							stepType = new Integer(token.substring(index+1)).intValue();
						}
						//added step
						if (stepType==21){
							if (standardStep){
								stepAfterCompile=true;
							}
							String options =getRelatedPropertyText(compileProcName,stepName_mark,addedStepsOptions);
							if (options!=null && !options.equalsIgnoreCase("")){
								StringTokenizer sto = new StringTokenizer(options);
								lastStepOptionString= writeOptionsString(sto, stepName_mark);
								stepLine=lastStepOptionString;
								if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)){
									stepLine+= ',';
								}
								bufferedWriter.write(stepLine.toUpperCase());
								gettanewLine();
							}		
						}
						//standard compile step
						if (stepType==20){
							standardStep=true;
							compileStepName = stepName_mark;
							// COBOL and PL/I pass their options through the CICS/DB2/COMP
							// symbolics, so an options card is written here only for other
							// languages or when the PARM is replaced in the procedure.
							if(!cblType && !pliType || replaceParmStringInProc()){
								if (optionsSpecified){
									lastStepOptionString= writeOptionsString(compileOptionTokens, compileStepName);
									stepLine=lastStepOptionString;
									if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)){
										stepLine+= ',';
									}								
									bufferedWriter.write(stepLine.toUpperCase());
									gettanewLine();
								}
							}
						}
						// The standard step's own token goes into neither list. Tokens before it
						// become steps before the compile, and added steps after it become steps
						// after the compile.
						if (stepAfterCompile && standardStep){
								stepsAfterCompile.add(token);
						}else if (!standardStep){
								stepsBeforeCompile.add(token);
						}
						tokNum++;
						
					}
					
				}
				//write out the SYSXMLSD DD card for the added steps
				writeAddedStepsSYSXMLSD(resource,stepsBeforeCompile,compileProcName,supportErrorFeedbackForAddedSteps, xmlFileQualifierForAddedSteps);
				writeAddedStepsAdditionalJCL(stepsBeforeCompile, compileProcName, addedStepsAdditionalJCL);
				/**
				 * Write out the SYSIN DD card for the first added step
				 */
				if (stepsBeforeCompile.size()>0){
					String firstStep=(String)(stepsBeforeCompile.elementAt(0));
					int commaIndex = firstStep.indexOf(",");
					if (commaIndex>-1){
						firstStep=firstStep.substring(0,commaIndex);
					}
					// The SYSIN card goes to the first added step only when no separate precompile
					// or translate step already consumed the source and no DB2/CICS pass data set
					// is the input.
					if (!sysinWrittenForFirstPreCompileStep&&!sysinWrittenForFirstTranslateStep&&!onlyDB2&&!onlyCICS){
						writeSysinCard(resource, firstStep);
						sysinWrittenForFirstAddedStep=true;
					}
				}
				
				if (bmsType){
					String sysPunchString="";
					// BMS writes the map object from the compile step and the DSECT copy member
					// from the DSECT assemble step, both as members named after the resource.
					sysPunchString=ss+compileStepName.trim()+".SYSPUNCH DD DISP=SHR,";//$NON-NLS-1$
					bufferedWriter.write(sysPunchString.toUpperCase());
					gettanewLine();
					sysPunchString=ss+"        DSN="+mapObjdeckDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
					bufferedWriter.write(sysPunchString.toUpperCase());
					gettanewLine();
					
					writeSysinCard(resource, compileStepName);
					
					String sysPunchString2="";
					sysPunchString2=ss+dsectStepName.trim()+".SYSPUNCH DD DISP=OLD,";//$NON-NLS-1$
					bufferedWriter.write(sysPunchString2.toUpperCase());
					gettanewLine();
					sysPunchString2=ss+"        DSN="+dsctLibDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
					bufferedWriter.write(sysPunchString2.toUpperCase());
					gettanewLine();
				}
				
				if (listingSpecified){
					String sysPrintString="";
					if (mfsType){
						sysPrintString=ss+"IEBGENER.SYSUT2 DD DISP=SHR,";//$NON-NLS-1$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
						sysPrintString=ss+"        DSN="+listingDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
					}else if (!cppType){
						sysPrintString=ss+compileStepName.trim()+".SYSPRINT DD DISP=SHR,";//$NON-NLS-1$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
						sysPrintString=ss+"        DSN="+listingDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
					}//C compile has SYSCPRT not SYSPRINT
					else {
						sysPrintString=ss+compileStepName.trim()+".SYSCPRT DD DISP=SHR,";//$NON-NLS-1$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
						sysPrintString=ss+"        DSN="+listingDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
					}
				}
				
				// SYSDEBUG and SYSLIN are written only for build (2) and compile (3), never for a
				// syntax check.
				if ((type==2 || type ==3) && sysDebugSpecified){
					String sysDebugString="";
					sysDebugString=ss+compileStepName.trim()+".SYSDEBUG DD DISP=SHR,";//$NON-NLS-1$
					bufferedWriter.write(sysDebugString.toUpperCase());
					gettanewLine();
					sysDebugString=ss+"        DSN="+sysDebugDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
					bufferedWriter.write(sysDebugString.toUpperCase());
					gettanewLine();
				}
				
				String objString="";
				if ((type==2 || type ==3)){
					
					if (objSpecified){
						objString=ss+compileStepName.trim()+".SYSLIN DD DISP=SHR,";//$NON-NLS-1$
						bufferedWriter.write(objString.toUpperCase());
						gettanewLine();
						objString=ss+"        DSN="+objectDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						bufferedWriter.write(objString.toUpperCase());
						gettanewLine();
					}else {
						if(!bmsType && !mfsType){
							// Characters 3 to 7 of "STP0005" are "0005", which gives the pass data
							// set &&OBX0005. This ties the temporary object deck to this
							// resource's step.
							String stepNumber=generatedStepNumVector.elementAt(i).toString().substring(3,7);
							objString=ss+compileStepName.trim()+".SYSLIN DD DSN=&&OBX"+stepNumber+","; //$NON-NLS-1$ //$NON-NLS-2$
							bufferedWriter.write(objString.toUpperCase());
							gettanewLine();
							objString=ss+"        UNIT=SYSDA,DISP=(MOD,PASS),SPACE=(TRK,(3,3)),";//$NON-NLS-1$
							bufferedWriter.write(objString.toUpperCase());
							gettanewLine();
							objString=ss+"        DCB=(RECFM=FB,LRECL=80)";//$NON-NLS-1$
							bufferedWriter.write(objString.toUpperCase());
							gettanewLine();
						
						}
					}
				}
				
				if (useCoProcessor){
					if (!((dbrmLocation==null) || (dbrmLocation.trim().equalsIgnoreCase("")))){ //$NON-NLS-1$
						String dbrmStr="";
						dbrmStr=ss + compileStepName.trim() + ".DBRMLIB  DD  DISP=SHR,";     //$NON-NLS-1$
						bufferedWriter.write(dbrmStr.toUpperCase());
						gettanewLine();
						dbrmStr=ss+"        DSN="+dbrmLocation.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						bufferedWriter.write(dbrmStr.toUpperCase());
						gettanewLine();
					}
				}
				
				// The SYSLIB value is split on whitespace. The first data set opens the SYSLIB DD,
				// and each further one is a concatenated DD.
				if (syslibDataSetTokens!=null && syslibDataSetTokens.hasMoreTokens()){
					String copylibStr="";
					datasetDisposition="SHR";
					copylibStr=ss+compileStepName.trim()+".SYSLIB DD DISP="+datasetDisposition+","; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(copylibStr.toUpperCase());
					gettanewLine();
					copylibStr=ss+"        DSN="+syslibDataSetTokens.nextToken().trim(); //$NON-NLS-1$
					bufferedWriter.write(copylibStr.toUpperCase());
					gettanewLine();
					while(syslibDataSetTokens.hasMoreTokens()){
						copylibStr=ss+"        DD DISP="+datasetDisposition+",";         //$NON-NLS-1$ //$NON-NLS-2$
						bufferedWriter.write(copylibStr.toUpperCase());
						gettanewLine();
						copylibStr=ss+"        DSN="+syslibDataSetTokens.nextToken().trim(); //$NON-NLS-1$
						bufferedWriter.write(copylibStr.toUpperCase());
						gettanewLine();
					}
				}

				if (!pliType && !cblType && !asmType){
					//C and CPP use SYSEVENT for error feedback
					if (cppType && supportsErrorFeedback){
						String sysEventString="";
						if (generateJCLForBuildOrSyntax){
							sysEventString=ss+compileStepName.trim()+".SYSEVENT DD DSN="+outputXMLDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+"),";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
							bufferedWriter.write(sysEventString.toUpperCase());
							gettanewLine();
							sysEventString=ss+"          DISP=SHR";//$NON-NLS-1$
							bufferedWriter.write(sysEventString.toUpperCase());
							gettanewLine();
							String memberName=((ZOSDataSetMember)resource).getNameWithoutExtension();
							eventFileNames.put(outputXMLDataSetName+"("+memberName+")", resource);//$NON-NLS-1$//$NON-NLS-2$
						}else{
							sysEventString=ss+compileStepName.trim()+".SYSEVENT DD DUMMY";//$NON-NLS-1$
							bufferedWriter.write(sysEventString.toUpperCase());
							gettanewLine();
						}
					}
				}else{		
					String errFdbkString="";
			    	if (generateJCLForBuildOrSyntax && cmdSubSystem!=null){
						boolean genXMLDataSet=false;
						//syntax check always needs the XML data set, build only when error feedback is supported
						if (type == 2 && supportsErrorFeedback || type == 1){
							genXMLDataSet=true;
						}
						if (outputXMLDataSetName!=null && genXMLDataSet){
							IPhysicalResource pResource = (IPhysicalResource)resource;
							String resourceName=((ZOSDataSetMember)pResource).getNameWithoutExtension();
							
							// The resource name is appended to the qualifier, e.g. qualifier
							// USER.ERRFDBK with member PROG1 gives USER.ERRFDBK.PROG1.
							outputXMLDataSetName = outputXMLDataSetName + "." + resourceName;
	
							String result = "";

							try{
								result = cmdSubSystem.executeTSOCommand(NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.errfdbk") + " " + outputXMLDataSetName, null); //$NON-NLS-1$ //$NON-NLS-2$
							}catch (OperationFailedException e){
								LogUtil.log(4, "Allocation of sequential file " + outputXMLDataSetName + " failed", "com.ibm.ftt.ui.actions");
								e.printStackTrace();
							}catch (TSOCommandException e){
								LogUtil.log(4, "Allocation of sequential file " + outputXMLDataSetName + " failed", "com.ibm.ftt.ui.actions");
								e.printStackTrace();
							}
								
							// The command output is used as the allocated data set name only when
							// it is non-empty, shorter than 45 characters and not an ":ERR:"
							// reply. Anything else is logged as a failed allocation.
							if (result != null && result.length() < 45 && !result.startsWith(":ERR:") && !result.equals("")){ //$NON-NLS-1$ //$NON-NLS-2$
								ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
								linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(result.trim());
								linkedErrorFeedbackFile.setPhysicalFileCompiled(pResource);
								errFeedbkFileObjects.add(linkedErrorFeedbackFile);
								errorFeedbackSequentialFileNames.add(result.trim());
								errFdbkString=ss+compileStepName.trim() + ".SYSXMLSD DD DSN="+result.trim()+",";     //$NON-NLS-1$ //$NON-NLS-2$
								bufferedWriter.write(errFdbkString.toUpperCase());
								gettanewLine();
								// DISP=MOD appends, so feedback from several steps can go to the
								// same sequential data set.
								errFdbkString=ss+"          DISP=MOD";//$NON-NLS-1$
								bufferedWriter.write(errFdbkString.toUpperCase());
								gettanewLine();
								//side files card for COBOL and assembler
	                            if (compileOptions.indexOf("ELAXMGUX")>-1 || cblType 
	                                    || compileOptions.indexOf("ELAXHASM")>-1 || asmType){
	                                try {
										writeErrorFeedbackSideFilesCard(resource, outputXMLDataSetName, compileStepName);
									} catch (OperationFailedException e) {
										LogUtil.log(4, "Allocation of sequential file " + outputXMLDataSetName + " failed ", "com.ibm.ftt.projects.zos", e);
									}
	                            }
							}else{
									LogUtil.log(4, "ERRFDBK:Failed to allocate the seq data set for error feedback" + result, "com.ibm.ftt.ui.actions");
							}
						
						}
			    	}else{
						errFdbkString=ss+compileStepName.trim() + ".SYSXMLSD DD DUMMY";     //$NON-NLS-1$
			            bufferedWriter.write(errFdbkString.toUpperCase());
			            gettanewLine();
			        }
					
				}
				
				// write sysin
				String sysinStr = "";
				//if only db2, then write input to DD DSN=&&DSNHOUT
				if (onlyDB2 && !db2AndCICS && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
					sysinStr = ss+compileStepName+     //$NON-NLS-1$
					".SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";    //$NON-NLS-1$
					bufferedWriter.write(sysinStr.toUpperCase());
					gettanewLine();
				}else{
					//if only cics or both then write to "DSN=&&SYSCIN" and
					//DISP=(OLD,DELETE)
					if ((onlyCICS || db2AndCICS) && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
						sysinStr = ss+compileStepName+     //$NON-NLS-1$
						".SYSIN    DD  DISP=(OLD,DELETE),DSN=&&SYSCIN";  //$NON-NLS-1$
						bufferedWriter.write(sysinStr.toUpperCase());
						gettanewLine();
					}else{
						// BMS sends the source to the DSECT step, and every other language sends
						// it to the compile step. Either way the source is fed only once.
						if (!bmsType && !sysinWrittenForFirstAddedStep && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
							status = writeSysinCard(resource, compileStepName);
						}else{ 
                            if (!sysinWrittenForFirstAddedStep && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
								status = writeSysinCard(resource, dsectStepName);//bms if BMS File
							}
						}
						if (mfsType){
							String formatString="";
							formatString=ss+compileStep2Name.trim()+".FORMAT DD DSN="+formatDataSetName.trim()+",";//$NON-NLS-1$//$NON-NLS-2$
							bufferedWriter.write(formatString.toUpperCase());
							gettanewLine();
							formatString=ss+"          DISP=SHR";//$NON-NLS-1$
							bufferedWriter.write(formatString.toUpperCase());
							gettanewLine();
						}
					}
				}
				
				if (additionalCompileJCL!=null){
					dumpAsIsJCL(additionalCompileJCL, false);
				}
				// Additional JCL for added steps after the compile comes last, after the compile
				// step's own overrides.
				writeAddedStepsAdditionalJCL(stepsAfterCompile, compileProcName, addedStepsAdditionalJCL);
				
			}catch (IOException e){
				// A write failure marks the result false but still goes on to the next resource.
				LogUtil.log(4, "IOException while writing the compileStep"+e.getMessage(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$
				status=false;
			}
		}
		return status;
	}
}
