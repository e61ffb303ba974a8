package com.ibm.ftt.services.impl;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException;
import com.ibm.ftt.services.syntaxcheck.IAdditionalJCLStep;
import com.ibm.ftt.services.syntaxcheck.ICompileOptions;
import com.ibm.ftt.services.syntaxcheck.IRemoteSyslibObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

public class JCLGenerationService   {

	public static final String 						COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$	
	
	/**
	 * The cache project holds the generated JCL file on the local side; openJCLFile creates and
	 * opens it on demand.
	 */
	protected IProject 								cacheProject = CacheManager.getProject();
	protected String 								jclFilePath = ""; //$NON-NLS-1$
	protected BufferedWriter 						bufferedWriter = null;
	protected String 								jclFileName = ""; //$NON-NLS-1$
	protected String 								datasetDisposition = ""; //$NON-NLS-1$
	private DefaultSyntaxCheckProperties 			_fSyntaxCheckProperties = null;
	private String 									ss = "//"; //$NON-NLS-1$

	private IOSImage 								systemImage = null;
	protected Vector<ZOSErrorFeedbackFileLinkedWithResource>		errFeedbkFileObjects = new Vector<ZOSErrorFeedbackFileLinkedWithResource>();
	protected Vector<ZOSErrorFeedbackFileLinkedWithResource>		preProcessErrFeedbkFileObjects = new Vector<ZOSErrorFeedbackFileLinkedWithResource>();
	protected HashMap<String,Object> 				eventFileNames = new HashMap<String,Object>();
	protected Vector<String>                        errorFeedbackSequentialFileNames = new Vector<String>();
	
	protected boolean								appendCompileOptionsToParmCard = false;
	
	/**
	 * The properties object drives every write method. writeCompileStep does nothing when it is
	 * null, while the other write methods dereference it directly.
	 */
	public JCLGenerationService(DefaultSyntaxCheckProperties syntaxProps)  {
			_fSyntaxCheckProperties = syntaxProps;
	}
	
	/**
	 * Must run before any write method, because it creates bufferedWriter. The JCL file is named
	 * after the member name without extension. If the resource is neither kind of data set member,
	 * jclFileName keeps its previous value (initially empty) and systemImage is not set, so the
	 * SYSXMLSD and WSEDSF cards are later skipped.
	 */
	public void openJCLFile(Object resource) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.builders.JCLGenerationService.openPsuedoJCLFile() starts ..."); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			if (!cacheProject.exists()){
				cacheProject.create(null);
				cacheProject.open(null);
			}
			else if (!cacheProject.isOpen())
				cacheProject.open(null);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,"JCLGenerateService.openJCLFile(): Exception trying to create the Temp project","com.ibm.ftt.services.impl",e);
		}
		if (resource instanceof ZOSDataSetMember) {
			jclFileName = ((ZOSDataSetMember)resource).getNameWithoutExtension();
			systemImage = ((ZOSDataSetMember)resource).getSystem();			
		}
		else if (resource instanceof ILZOSDataSetMember) {
			jclFileName = ((ILZOSDataSetMember)resource).getNameWithoutExtension();
			systemImage = ((ILZOSDataSetMember)resource).getSystem();			
		}
		
		
		// jclFileName is reused later as the last qualifier of the error feedback data set names,
		// so it has to be set here before writeCompileStep runs.
		jclFilePath = cacheProject.getLocation().toString() + File.separator + jclFileName;
		try {
			// With bidi support on, the file is written in the member's charset, falling back to
			// UTF-8 if the charset cannot be read. Otherwise FileWriter uses the platform default
			// encoding.
			if (CommonBidiTools.isBidiEnabled()) {
				String ccsid = "UTF-8";
				try {
					if (resource instanceof ZOSDataSetMember)
						ccsid = ((ZOSDataSetMember) resource).getCharset();
					else if (resource instanceof ILZOSDataSetMember)
						ccsid = ((ILZOSDataSetMember)resource).getCharset();
				} catch (Exception e) {}
				bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jclFilePath), ccsid));
			} else {
				bufferedWriter = new BufferedWriter(new FileWriter (jclFilePath));
			}
		} 
		catch (IOException ie) {
			LogUtil.log(IStatus.ERROR,"IOException trying to create buffered writer in JCLGenerationService.openJCLFile()" + ie,"com.ibm.ftt.services.impl", ie);
		}
		
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.builders.JCLGenerationService.openPsuedoJCLFile() ends ..."); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * return true if we should replace the parm string in the JCL Proc with whatever we have in the 'compile options' field
	 * 
	 * return false if we should put the options for the selected compiler on the front of the generated parm string
	 */
	private boolean replaceParmStringInProc() {
		if (appendCompileOptionsToParmCard)
			return false;
		else
			return true;
	}
	
	
	/**
	 * this routine will figure out if there are any parm statements following this one. If so,
	 * we need to write the comma at the end of our card
	 */
	private boolean parmsFollowingThisStep(IAdditionalJCLStep[] addedJclSteps, String compileOptions,int tokNum) {
		boolean commaAfterCOMP = false;
		Vector<String> vOpts = new Vector<String>();	  			
		// vector will hold all steps whose parm= string will follow the compile options string
		
		//  put the compile step on the vector
		if (compileOptions != null)
			vOpts.add(compileOptions);
		else
			vOpts.add(""); 	//$NON-NLS-1$
		
		// find the added pre-compile steps and stick their stepOptions on the vector
		if (addedJclSteps != null) {
			for (int i=0; i< addedJclSteps.length; i++) {
				// get the compile options for the pre-compile steps
				if (addedJclSteps[i].isPreCompileStep()) {
					if (addedJclSteps[i].getStepOptions() != null) {
						String stepOption = addedJclSteps[i].getStepOptions();
						vOpts.add(stepOption);
					}
					else {
						vOpts.add(""); //$NON-NLS-1$
					}
				}	
			}	

			// find all added steps of the post compile step type and stick them on the vector, 
			//   regardless of whether they have a steps option
			for (int i=0; i< addedJclSteps.length; i++) {
				if (addedJclSteps[i].isPostCompileStep()) {

					if (addedJclSteps[i].getStepOptions() != null) {
						String stepOption = addedJclSteps[i].getStepOptions();				
						vOpts.add(stepOption);
					}
					else {
						vOpts.add(""); //$NON-NLS-1$
					}
				}	
			}				
			
		}
		// A tokNum at or past the end of the list means nothing follows, so the result is false.
		if (tokNum  < vOpts.size()) {
			int k = 0;
			for (k=tokNum; k < vOpts.size(); k++) {
				if (!vOpts.elementAt(k).trim().equalsIgnoreCase(""))  {  //$NON-NLS-1$
					commaAfterCOMP = true;
					break;
				}
			}
		}
		return commaAfterCOMP;
	}
	
	/**
	 * jobName is never anything but "", so the job card from the properties is written unchanged.
	 * It is split on '\n' and each line is trimmed, which also drops any '\r' left from CRLF text.
	 */
	public void writeJCLJobCard() {
		
		String jobName = ""; //$NON-NLS-1$
		String 			jobCard = _fSyntaxCheckProperties.getJobCard();
		int             jobIndex = jobCard.indexOf("JOB"); //$NON-NLS-1$
		String          restOfJobCard = ""; //$NON-NLS-1$
		
		if (jobIndex > -1)
			restOfJobCard = " " + jobCard.substring(jobIndex);  //$NON-NLS-1$
		
		if (!jobName.equals(""))   //$NON-NLS-1$
			jobCard = ss+jobName + restOfJobCard; 
		
		StringBuffer sb = new StringBuffer();
		sb.append(jobCard.trim());
		String tempAdditionalJCLStr = ""; //$NON-NLS-1$
		try {
			for (int j=0; j < sb.length(); j++) {
				if (sb.charAt(j) == '\n') {
					bufferedWriter.write(tempAdditionalJCLStr.trim());
					bufferedWriter.newLine();
					tempAdditionalJCLStr = ""; //$NON-NLS-1$
				}
				else {
					tempAdditionalJCLStr = tempAdditionalJCLStr+sb.charAt(j);
				}
			}
			bufferedWriter.write(tempAdditionalJCLStr.trim());
			bufferedWriter.newLine();
		}
			catch (IOException ie) {
			LogUtil.log(IStatus.ERROR,"*** com.ibm.ftt.builders.JCLGenerationService.owriteJCLJobCard() threw an IOException writing the job card..." + ie,"com.ibm.ftt.services.impl", ie); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	
	/**
	 * Writes the compile step in this fixed order: the EXEC line, the CICS=/DB2=/COMP= symbolic
	 * lines (COBOL/PLI only), the PARM cards, the PARM cards of added steps, the SYSXMLSD cards of
	 * added steps plus a pre-compile SYSIN, the added-step JCL, SYSLIB, DBRMLIB, the error
	 * feedback cards, and finally SYSIN. JCL continuation depends on a trailing comma on every
	 * card except the last of each statement, so reordering these blocks breaks the commas.
	 */
	public void writeCompileStep(Object resource) throws OperationFailedException {
		

		String          stepstr = "STP0001"; //$NON-NLS-1$
		String          stepLine = ""; //$NON-NLS-1$
		boolean 		cblType = false;
		boolean 		pliType = false;
		boolean 		asmType = false;
		boolean			useIntTranslator = false;
		boolean			useCoProcessor = false;
		boolean         sysinWrittenForAddedStep = false;
		
		// Counts the parm strings already written, so the next call to parmsFollowingThisStep
		// looks only at the strings after them.
		int 			parmStepCounter = 0;
		
		boolean         optionsSpecified = false;
		
		if (_fSyntaxCheckProperties != null) {
			
			String 		compileProcedurename = _fSyntaxCheckProperties.getJCLProcedureName();
			String 		compileStepName = _fSyntaxCheckProperties.getJCLStepName();
			ICompileOptions compileOptionsObj = _fSyntaxCheckProperties.getCompileOptions();
			
			IRemoteSyslibObject syslibs = _fSyntaxCheckProperties.getSyslib();
			String errorFeedbackQualifier = _fSyntaxCheckProperties.getErrorFeedbackQualifier();
			ZOSResourceIdentifier[] remoteSyslibs = syslibs.getRemoteSyslib();
			boolean invokeCICSTranslator = compileOptionsObj.invokeCICSTranslator();
			boolean invokeDB2Coprocessor = compileOptionsObj.invokeDB2Processor();
			String cicsTranslatorOptions = compileOptionsObj.getCICSTranslatorOptions();
			String dbCoProcessOptions = compileOptionsObj.getDB2ProcessorOptions();
			String compileOptions = compileOptionsObj.getCompileOptions();					
			
			IAdditionalJCLStep[] addedJclSteps =_fSyntaxCheckProperties.getAdditionalJCLSteps();
			
			appendCompileOptionsToParmCard = _fSyntaxCheckProperties.getAppendCompileOptions();
			
			String cicsOpts = "";  //$NON-NLS-1$
			String sqlOpts = "";   //$NON-NLS-1$
			
			
			// The language decides every branch below, so a missing language is rejected before
			// anything is written.
			if (_fSyntaxCheckProperties.getLang() == null) {
				String msg = "The language is not set in the properties object.  One possibility is to call DefaultSyntaxCheckProperties.setLang() to set the language"; //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR,msg,"com.ibm.ftt.services.impl");   //$NON-NLS-1$
				throw new OperationFailedException(msg,"com.ibm.ftt.services.impl" , 0);  //$NON-NLS-1$
			}
				
			
			// determine the type by looking at the language
			if (_fSyntaxCheckProperties.getLang().equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
				cblType = true;
			}
			if (_fSyntaxCheckProperties.getLang().equalsIgnoreCase("PLI")) {  //$NON-NLS-1$
				pliType = true;
			}
			
			if (_fSyntaxCheckProperties.getLang().equalsIgnoreCase("HLASM") ||
					_fSyntaxCheckProperties.getLang().equalsIgnoreCase("ASM")){  //$NON-NLS-1$
				asmType = true;
			}
			
			StringTokenizer compileOptionTokens = null;
			
			if (compileOptions != null)
				compileOptionTokens = new StringTokenizer(compileOptions);
			// In append mode the compile options travel on the COMP= line. Counting that as one
			// parm string means the PARM cards that follow start checking from index 1 of the
			// list.
			if (cblType || pliType) {
				if (replaceParmStringInProc()) {
					parmStepCounter = 0;
				}
				else {
					// the compile options go on the COMP= line, so count it as one step
					parmStepCounter = 1;
				}
			}
			
			if (cblType || pliType || asmType) {
				
				// add the options a syntax check needs if the compile options don't contain them
				compileOptions = addSyntaxCheckCompileOptions (compileOptions != null ? compileOptions : "", _fSyntaxCheckProperties.getLang());  //$NON-NLS-1$
				
				
				if (asmType) {
					// even if no options have been specified, we should "have options specified'
					// because we'll add NOOBJECT
					optionsSpecified = true;
				}
				
				if (invokeCICSTranslator && cicsTranslatorOptions != null)
					useIntTranslator = true;
				
				if (invokeDB2Coprocessor && dbCoProcessOptions != null)
					useCoProcessor = true;
				
				// These checks are plain substring tests on the whole options string, not token
				// matches.
				if (useIntTranslator) {
					if (pliType) {
						if (compileOptions.indexOf("SYSTEM(CICS)") <= -1) //$NON-NLS-1$
							cicsOpts = cicsOpts + "SYSTEM(CICS),"; //$NON-NLS-1$
						if (compileOptions.indexOf("PP(MACRO,CICS)") <= -1)  //$NON-NLS-1$
							cicsOpts = cicsOpts + "PP(MACRO,CICS),"; //$NON-NLS-1$
					}
					if (cblType) {
						if (compileOptions.indexOf("CICS") <= -1) //$NON-NLS-1$
							cicsOpts = cicsOpts + "CICS,"; //$NON-NLS-1$
						// For COBOL, LIB is prepended to the compile options themselves rather
						// than added to cicsOpts. The coprocessor branch skips it when the
						// translator branch has already run.
						if (compileOptions.indexOf("LIB") <= -1) //$NON-NLS-1$
							compileOptions = "LIB," + compileOptions; //$NON-NLS-1$
					}
				}
				if (useCoProcessor) {
					if (pliType) {
						if (compileOptions.indexOf("PP(SQL)") <= -1) //$NON-NLS-1$
							sqlOpts = sqlOpts + "PP(SQL)"; //$NON-NLS-1$
					}
					if (cblType) {
						if (compileOptions.indexOf("SQL") <= -1) //$NON-NLS-1$
							sqlOpts = sqlOpts + "SQL"; //$NON-NLS-1$
						if (compileOptions.indexOf("LIB") <= -1) //$NON-NLS-1$
							if (!useIntTranslator)
								compileOptions = "LIB," + compileOptions; //$NON-NLS-1$
					}
				}
				// rtrim trailing commas
				while (compileOptions.length()> 1 && compileOptions.endsWith(",")) //$NON-NLS-1$
					compileOptions = compileOptions.substring(0,compileOptions.length()-1);
			
				while (sqlOpts.length()> 1 && sqlOpts.endsWith(",")) //$NON-NLS-1$
					sqlOpts = sqlOpts.substring(0,sqlOpts.length()-1);
			
				while (cicsOpts.length()> 1 && cicsOpts.endsWith(",")) //$NON-NLS-1$
					cicsOpts = cicsOpts.substring(0,cicsOpts.length()-1);
			
							
				// In replace mode the SQL, CICS and compiler options are merged into one
				// space-separated string that becomes the PARM value. Example: sqlOpts "SQL",
				// cicsOpts "CICS", options "NOC LIB" gives "SQL CICS NOC LIB".
				if (replaceParmStringInProc() && (pliType || cblType) ) {
					String replaceParm = ""; //$NON-NLS-1$
					if (sqlOpts != null) {
						if (!sqlOpts.trim().equals("")) { //$NON-NLS-1$
							replaceParm = replaceParm + sqlOpts.trim() + ' ';
							optionsSpecified = true;
						}
					}

					if (cicsOpts != null) {
						if (!cicsOpts.trim().equals("")) { //$NON-NLS-1$
							
							replaceParm = replaceParm + cicsOpts.trim() +' ';
							optionsSpecified = true;
						}
					}			
			    
					if (compileOptions != null ) {
						if (!compileOptions.trim().equals("")) { //$NON-NLS-1$
							replaceParm = replaceParm + compileOptions.trim() +' ';					
							optionsSpecified = true;
						}
					}
					replaceParm = replaceParm.trim();
					compileOptions = replaceParm;
				}			
			
				if (compileOptions != null)
					compileOptionTokens = new StringTokenizer(compileOptions);
			
				// In append mode each value is wrapped as ',''value''' and embedded quotes are
				// quadrupled. The value lands inside a quoted procedure symbol, so each level of
				// quoting doubles the quotes again.
				if (!replaceParmStringInProc()) {
					// Add extra quotes to options if specified to append on parm statement,
					// since they will go into a JCL variable, which needs the embedded quotes
					
					if (cicsOpts.length() > 0)
						cicsOpts = "',''" + cicsOpts + "'''";  //$NON-NLS-1$//$NON-NLS-2$
					if (sqlOpts.length() > 0)
						sqlOpts = "',''" + sqlOpts + "'''";  //$NON-NLS-1$//$NON-NLS-2$
					if (compileOptions.length() > 0) {
						compileOptions = adjustQuotesInTokenForJCLVar(compileOptions);					
						compileOptions = "',''" + compileOptions + "'''";   //$NON-NLS-1$//$NON-NLS-2$
					}				
				}
			}

			String lastStepOptionString = ""; //$NON-NLS-1$

			
			try {
				
				if (cblType || pliType || asmType){
					
					// For the known languages the EXEC line ends with a comma because symbolic or
					// PARM continuation cards always follow it.
					stepLine = ss+stepstr+" EXEC PROC="+compileProcedurename.trim()+ ","; //$NON-NLS-1$//$NON-NLS-2$
					bufferedWriter.write(stepLine.toUpperCase());
					bufferedWriter.newLine();		
				}
				else {
					// not one of our languages						
					stepLine = ss+stepstr+" EXEC PROC="+compileProcedurename.trim(); //$NON-NLS-1$
					bufferedWriter.write(stepLine.toUpperCase());
					bufferedWriter.newLine();					
				}
			
				// support all of the PARM options (CICS, DB2 etc...) for cobol and pli so that they can go into the proc
				if (cblType || pliType) {
					if (!replaceParmStringInProc()) {
										

						stepLine = ss+" "; //$NON-NLS-1$
						stepLine  = stepLine + "CICS=" + cicsOpts; //$NON-NLS-1$
						stepLine  = stepLine + ","; //$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						bufferedWriter.newLine();	
												
						stepLine = ss+" "; //$NON-NLS-1$
						stepLine  = stepLine + "DB2=" + sqlOpts; //$NON-NLS-1$
						stepLine  = stepLine + ","; //$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						bufferedWriter.newLine();						
						

						stepLine = ss+" "; //$NON-NLS-1$
						stepLine  = stepLine + "COMP=" + compileOptions;  //$NON-NLS-1$
					}
					else {
						stepLine = ss+" "; //$NON-NLS-1$
						stepLine  = stepLine + "CICS=" ;  //$NON-NLS-1$
						stepLine  = stepLine + ","; //$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						bufferedWriter.newLine();	
						

						stepLine = ss+" "; //$NON-NLS-1$
						stepLine  = stepLine + "DB2=" + "" ;  //$NON-NLS-1$  //$NON-NLS-2$
						stepLine  = stepLine + ","; //$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						bufferedWriter.newLine();						
						
						stepLine = ss+" "; //$NON-NLS-1$
						stepLine  = stepLine + "COMP=";  //$NON-NLS-1$																		
					}
					
					// In replace mode COMP= is left empty, and the comma depends on whether PARM
					// cards follow. In append mode COMP= carries the options, so only later parm
					// strings call for a comma.
					if (replaceParmStringInProc()) {
						// in the case where we are replacing the parm string in the proc
						//  with our own, put a comma here if options or parm cards follow
						if (compileOptions != null && !compileOptions.trim().equalsIgnoreCase("") || //$NON-NLS-1$
							parmsFollowingThisStep(addedJclSteps, compileOptions, 1) ) {
							stepLine = stepLine + ","; //$NON-NLS-1$
						}
					}
					else {
						// in the case where we're not replacing the parm string in the proc,
						//  put the comma here only if there are parm cards after this one
						if (parmsFollowingThisStep(addedJclSteps, compileOptions, 1) ) {
							stepLine = stepLine + ","; //$NON-NLS-1$
						}						
					}
					bufferedWriter.write(stepLine.toUpperCase());
					bufferedWriter.newLine();	
					stepLine="";  //$NON-NLS-1$
				}
			
				// check for parm string or langprefix
				if ( (!pliType && !cblType) || replaceParmStringInProc()){
					// put on PARM xxx = (
					// put on ' 'option1,
					// put on ' 'option2,... 
					// put on ' 'last option
					if (optionsSpecified) {
						// we won't write a PARM string if there weren't any options
						lastStepOptionString=writeOptionsString(compileOptionTokens,compileStepName);
						// remember the last statement we wrote
						stepLine = lastStepOptionString;
						// the parm card counter is used to put the ',' at
						// the end of every parm statement except the last
						parmStepCounter = parmStepCounter + 1;
						if (parmsFollowingThisStep(addedJclSteps, compileOptions, parmStepCounter) )
							stepLine = stepLine + ',';
						
						bufferedWriter.write(stepLine.toUpperCase());
						bufferedWriter.newLine();									
					}
				}
				
				
				// now write the parm statements of the added steps
				if (addedJclSteps != null) {
					// handle the write of the parm statements for each step in number order
					for (int i=0;i<addedJclSteps.length; i++) {
						IAdditionalJCLStep addedJCLStep = addedJclSteps[i];
						StringTokenizer stepOptionTokens = addedJCLStep.getStepOptions() != null ? new StringTokenizer(addedJCLStep.getStepOptions()) : null;
						String stepName = addedJCLStep.getStepName();
						// the parm card counter is used to put the ',' at
						// the end of every parm statement except the last; every pre- or
						// post-compile step has an entry in the list, even a blank one
						if (addedJCLStep.isPreCompileStep() || addedJCLStep.isPostCompileStep())
							parmStepCounter = parmStepCounter + 1;
						if (addedJCLStep.getStepOptions() != null) {
							if (!addedJCLStep.getStepOptions().trim().equalsIgnoreCase("")) { //$NON-NLS-1$
								// Each pre- or post-compile step builds its own PARM card, and
								// its last line gets a fresh comma decision.
								if (addedJCLStep.isPreCompileStep() || addedJCLStep.isPostCompileStep())
									lastStepOptionString=writeOptionsString(stepOptionTokens,stepName);
								
								if (parmsFollowingThisStep(addedJclSteps,compileOptions, parmStepCounter) )
									lastStepOptionString = lastStepOptionString+ ',';									
								
								bufferedWriter.write(lastStepOptionString.toUpperCase());
								bufferedWriter.newLine();	
							}
						}
					}
				}
				
				// now write the SYSXMLSD DD statements
				if (addedJclSteps != null) {
					// Pre-compile error feedback DDs are allocated and written before the SYSLIB
					// cards.
					writeAddedStepsSYSXMLSD(resource, addedJclSteps);
					
					// Only the first added step is checked. If it is a pre-compile step, its SYSIN
					// takes the place of the compile step's SYSIN, and the later SYSIN write is
					// skipped.
					if (addedJclSteps.length > 0) {
						// if the first added step is a precompile step, its sysin
						//  card is written out here, instead of after the compile step cards
						IAdditionalJCLStep firstAddedStep = addedJclSteps[0];
						if (firstAddedStep.isPreCompileStep()) {
								writeSysinCard(resource, firstAddedStep.getStepName());
								sysinWrittenForAddedStep = true;
						}
					}
					
					for (int i=0;i<addedJclSteps.length; i++) {
						IAdditionalJCLStep addedJCLStep = addedJclSteps[i];
						if (addedJCLStep.isPreCompileStep())
							writeAddedStepAdditionalJCL(addedJCLStep);
					}
				}
				
				
			    // now write the SYSLIB concatenation
				if (remoteSyslibs != null && remoteSyslibs.length > 0)  {	
					ZOSResourceIdentifier resIdentifier = remoteSyslibs[0];
					String syslib = resIdentifier.getDataSetName();			
					String copylibStr = ""; //$NON-NLS-1$
					datasetDisposition = "SHR"; //$NON-NLS-1$
					
					copylibStr = ss+ compileStepName.trim() + ".SYSLIB DD DISP=" + datasetDisposition + "," ; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(copylibStr.toUpperCase());
					bufferedWriter.newLine();
					
					copylibStr = ss+"        DSN=" + syslib.trim(); //$NON-NLS-1$
					bufferedWriter.write(copylibStr.toUpperCase());
					bufferedWriter.newLine();		
					
					for (int i=1; i<remoteSyslibs.length; i++) {
						
						resIdentifier = remoteSyslibs[i];
						syslib = resIdentifier.getDataSetName();			
						copylibStr = ""; //$NON-NLS-1$
						copylibStr = ss+"        " + "DD DSN=" + syslib.trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$						
												
						bufferedWriter.write(copylibStr.toUpperCase());
						bufferedWriter.newLine();						
						
						copylibStr = ss+"        " + "DISP=" + datasetDisposition; //$NON-NLS-1$ //$NON-NLS-2$
						bufferedWriter.write(copylibStr.toUpperCase());
						bufferedWriter.newLine();			
						
					}				
				}
				
				// now write the DBRMLIB DD card for db2 coprocessor support
				if (invokeDB2Coprocessor) {
					String dbrmLocation = compileOptionsObj.getDB2DBRMLIB();
					if (dbrmLocation != null && !dbrmLocation.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
						String dbrmStr = ""; //$NON-NLS-1$
						String memberName = ""; //$NON-NLS-1$
						if (resource instanceof ILZOSDataSetMember) {
							memberName = ((ILZOSDataSetMember)resource).getNameWithoutExtension();
						}
						else if (resource instanceof ZOSDataSetMember) {
							memberName = ((ZOSDataSetMember)resource).getNameWithoutExtension();
						}
						dbrmStr = ss+compileStepName.trim() + ".DBRMLIB  DD  DISP=SHR,"; //$NON-NLS-1$
						bufferedWriter.write(dbrmStr.toUpperCase());
						bufferedWriter.newLine();
						
						dbrmStr = ss+"        DSN=" + dbrmLocation.trim() + "(" + memberName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$
						bufferedWriter.write(dbrmStr.toUpperCase());
						bufferedWriter.newLine();						
						
					}
				}
				
				
				// now write the ERRFDBK card
				if (_fSyntaxCheckProperties.getGenerateEventDataSetForErrorFeedback()) {
					// 	write a SYSEVENT DD card
					writeSYSEVENTCard(resource, errorFeedbackQualifier, compileStepName);
				}
				else {
					writeSYSXMLSDCard(resource, errorFeedbackQualifier,compileStepName);
					
					if (cblType || asmType) {
						// now write the WSEDSF cards for Cobol or ASM
						writeErrorFeedbackSideFilesCard(resource, errorFeedbackQualifier,compileStepName);
					}
				}
			
			
				// now write our stepstr.SYSIN DD card 
				//  (unless it's already been done because of added step with sysin with precompile step)
				if (!sysinWrittenForAddedStep)
					writeSysinCard(resource,compileStepName);

			}
			catch (IOException ie) {
				LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeCompileStep():IOException during the compile step generation" + ie,"com.ibm.ftt.services.impl", ie); //$NON-NLS-1$ //$NON-NLS-2$
				// The IOException is logged and wrapped, so callers see only
				// OperationFailedException.
				throw new OperationFailedException("Exception occured during the compile step generation","com.ibm.ftt.services.impl", -1, ie); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
		}
	}

	
	/**
	 * A qualifier containing '/' or '\' is treated as a UNIX directory; anything else is treated
	 * as a data set that takes a member. Either way, the event file name is recorded in
	 * eventFileNames against the resource, and a repeated name replaces the earlier entry.
	 */
	private void writeSYSEVENTCard(Object resource, String errorFeedbackQualifier, String compileStepName) throws OperationFailedException {
		
		// check to see if errorFeedbackQualifier contains a '/'
		//  If it does, we need to 'put the UNIX file path and name on the card'
		//  otherwise write a card for a member of the data set
		if ((errorFeedbackQualifier.contains("/")) || (errorFeedbackQualifier.contains("\\"))) { //$NON-NLS-1$ //$NON-NLS-2$
			writeUnixSYSEVENTCard(resource,errorFeedbackQualifier.trim(),compileStepName);
		}
		else {
		
			String sysEventString = ""; //$NON-NLS-1$
			String memberName = ""; //$NON-NLS-1$
			if (resource instanceof ZOSDataSetMember) {
				memberName = ((ZOSDataSetMember)resource).getNameWithoutExtension();		
			}
			else if (resource instanceof ILZOSDataSetMember) {
				memberName = ((ILZOSDataSetMember)resource).getNameWithoutExtension();		
			}
			sysEventString = ss + compileStepName.trim() + ".SYSEVENT DD DSN=" + errorFeedbackQualifier.trim() + "(" + memberName + ")," ;  //$NON-NLS-1$  //$NON-NLS-2$
			try{
				bufferedWriter.write(sysEventString.toUpperCase());
				bufferedWriter.newLine();
				sysEventString = ss+"          DISP=SHR" ; //$NON-NLS-1$
				bufferedWriter.write(sysEventString.toUpperCase());
				bufferedWriter.newLine();
			} catch (IOException e) {
				throw new OperationFailedException("Exception occured during the writeSYSEVENTCard generation" , "com.ibm.ftt.services.impl", -1, e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		
		    // The key matches the DSN written on the card, without the uppercasing applied to the
		    // card.
		    eventFileNames.put(errorFeedbackQualifier + "(" + memberName + ")", resource);   //$NON-NLS-1$//$NON-NLS-2$		
		}
		
	}
	
	private void writeUnixSYSEVENTCard(Object resource, String resourceName, String compileStepName) throws OperationFailedException {
		
		// Backslashes are converted to '/' so that a path typed in Windows style becomes a UNIX
		// path.
		String unixFileName = resourceName.replaceAll("\\\\", "/");
		String memberName = ""; //$NON-NLS-1$
		if (resource instanceof ZOSDataSetMember) {
			// get the member name from the z or lz data set member passed in
			//  note that the memberName returned does not include the file extension
			memberName = ((ZOSDataSetMember)resource).getNameWithoutExtension();		
		}
		else if (resource instanceof ILZOSDataSetMember) {
			memberName = ((ILZOSDataSetMember)resource).getNameWithoutExtension();		
		}		
		
		String sysEventString = ss + compileStepName.trim() + ".SYSEVENT DD PATH=" + "'" + unixFileName + "'" + "," ;  //$NON-NLS-1$  //$NON-NLS-2$
		try{
			// This line is not uppercased because UNIX paths are case sensitive.
			bufferedWriter.write(sysEventString);
			bufferedWriter.newLine();
			sysEventString = ss+"          PATHDISP=KEEP" ; //$NON-NLS-1$
			bufferedWriter.write(sysEventString.toUpperCase());
			bufferedWriter.newLine();
		} catch (IOException e) {
			throw new OperationFailedException("Exception occured during the writeUnixSYSEVENTCard generation" , "com.ibm.ftt.services.impl", -1, e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		

		// the key is the event file path: the directory, a slash and memberName.err
		eventFileNames.put(unixFileName + (unixFileName.endsWith("/") ? "" : "/") + memberName + ".err", resource);   //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$   //$NON-NLS-5$		
			
		
	}	
	
	
	/**
	 * Allocates a sequential data set named qualifier.jclFileName through the TSO command and
	 * writes a SYSXMLSD DD for it. The command's output is the allocated data set name. Nothing is
	 * written unless the system image is a ZOSSystemImage.
	 */
	private void writeSYSXMLSDCard(Object resource, String errorFeedbackQualifier, String compileStepName) throws OperationFailedException {
		if (systemImage!= null && systemImage instanceof ZOSSystemImage) {
			ZOSSystemImage zosImage = (ZOSSystemImage) systemImage;
			// get the command subsystem
			TSOCmdSubSystem cmdSubSystem	= (TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem(zosImage);
			
			String errFdbkString = ""; //$NON-NLS-1$
			
			
			errorFeedbackQualifier = errorFeedbackQualifier + "." + jclFileName; //$NON-NLS-1$
			String result="";
			try {
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+ errorFeedbackQualifier, null); //$NON-NLS-1$
			} catch (TSOCommandException e1) {
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file " + errorFeedbackQualifier + " failed" , "com.ibm.ftt.services.impl", e1); //$NON-NLS-1$ //$NON-NLS-2$
				throw new OperationFailedException("Sequential Data Set Allocation Failed" , "com.ibm.ftt.services.impl", -1, e1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// Output that is empty, null, starts with ":ERR:", or is 45 characters or longer is
			// rejected. A z/OS data set name cannot exceed 44 characters.
			if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set for error feedback" + result,"com.ibm.ftt.services.impl"); //$NON-NLS-1$ //$NON-NLS-2$
				throw new OperationFailedException("Sequential Data set allocation error: " + result,"com.ibm.ftt.services.impl",-1); //$NON-NLS-1$ //$NON-NLS-2$
			}

			ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
			linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(result.trim());
			
			if (resource instanceof ZOSDataSetMember) {
				linkedErrorFeedbackFile.setPhysicalFileCompiled((ZOSDataSetMember)resource);
			}
			else if (resource instanceof ILZOSDataSetMember) {
				linkedErrorFeedbackFile.setLogicalFileCompiled((ILZOSDataSetMember)resource);			
			}

			// The recorded name is also returned by getErrorFeedbackSequentialFileNames.
			errFeedbkFileObjects.add(linkedErrorFeedbackFile);
			errorFeedbackSequentialFileNames.add(result.trim());
			
			errFdbkString = ss + compileStepName.trim() + ".SYSXMLSD DD DSN=" + result.trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
			try{
				bufferedWriter.write(errFdbkString.toUpperCase());
				bufferedWriter.newLine();
				
				errFdbkString = ss+"          DISP=SHR" ; //$NON-NLS-1$
				bufferedWriter.write(errFdbkString.toUpperCase());
				bufferedWriter.newLine();
			} catch (IOException e) {
				// A write failure here is only logged, unlike the allocation failures, which
				// throw.
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the SYSXMLSD generation" + e,"com.ibm.ftt.services.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * Writes "// PARM.step=(" and then one quoted option per card. Every card except the last is
	 * written; the last, closed with ")", is returned unwritten so the caller can add a comma.
	 * Example: tokens A B give the written cards "// PARM.STEP=('A'," and "// 'B')" as the
	 * returned line. With no tokens, "" is returned and nothing is written.
	 */
	private String writeOptionsString(StringTokenizer optionTokens,String stepName) {
		boolean last=false;

		String          parmLine = ""; //$NON-NLS-1$
		boolean         writingParmHeader = false;
		
		if (optionTokens == null)
			return parmLine;
		
		try {
			
			//put out: PARM.stepname=(option1,option2,option3,...)
			if (optionTokens.hasMoreTokens()) {
				parmLine = ss+" PARM."+stepName+"=(";  //$NON-NLS-1$//$NON-NLS-2$
				bufferedWriter.write(parmLine.toUpperCase());
				writingParmHeader = true;
			}
			
			
			while (optionTokens.hasMoreTokens()) {
				String optionTokensString = optionTokens.nextToken();
				// examine the option token and adjust embedded single quotes if needed
				optionTokensString = adjustQuotesInToken(optionTokensString);
				if (writingParmHeader) {
					// The first option goes on the same physical line as the header, because the
					// header was written without a newline.
					parmLine ="'"+optionTokensString+"'"; //$NON-NLS-1$ //$NON-NLS-2$
					writingParmHeader = false;
				}
				else {
					parmLine = ss+" '"+optionTokensString+"'"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				if (optionTokens.hasMoreTokens()) {
					parmLine = parmLine+","; //$NON-NLS-1$
				}
				else { 
					parmLine = parmLine+")"; //$NON-NLS-1$
					last = true;
				}
				if ( !last){
					bufferedWriter.write(parmLine.toUpperCase());
					bufferedWriter.newLine();
				}
			} 
		}catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IOException writing the parm string for Compile Step" + e.getMessage(), "com.ibm.ftt.services.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
		
		}
		return parmLine;
	}
	
	/**
	 * if a single quote is encountered, convert to 4 single quotes
	 */
	private String adjustQuotesInTokenForJCLVar(String s) {
		
		StringBuffer sb = new StringBuffer();
		String s2 = ""; //$NON-NLS-1$
		sb.append(s);
		for (int j=0; j < sb.length(); j++) {
			if (sb.charAt(j) == '\'' ) {
			   s2 = s2 + "''''";   //$NON-NLS-1$
			}
			else {
				s2 = s2 + sb.charAt(j);
			}
		}
		s = s2;
		return s;
	}
	
	
	/**
	 * if a single quote is encountered, convert to 2 single quotes
	 */
	private String adjustQuotesInToken(String s) {
		
		StringBuffer sb = new StringBuffer();
		String s2 = ""; //$NON-NLS-1$
		sb.append(s);
		for (int j=0; j < sb.length(); j++) {
			if (sb.charAt(j) == '\'' ) {
			   s2 = s2 + "''";   //$NON-NLS-1$
			}
			else {
				s2 = s2 + sb.charAt(j);
			}
		}
		s = s2;
		return s;
	}
	
	private boolean writeSysinCard(Object resource,String compileStepName) {

		boolean flag = true;
		String dataSetName = ""; //$NON-NLS-1$
		String memberName = ""; //$NON-NLS-1$
		if (resource instanceof ZOSDataSetMember) {
			ZOSPartitionedDataSet dataSet = ((ZOSDataSetMember)resource).getDataset();
			dataSetName = dataSet.getName();
			memberName = ((ZOSDataSetMember)resource).getNameWithoutExtension();
		}
		else if (resource instanceof ILZOSDataSetMember) {
			IPhysicalResource pRes = ((ILZOSDataSetMember)resource).getPhysicalResource();
			if (pRes instanceof ZOSDataSetMember)
				dataSetName = ((ZOSDataSetMember)pRes).getDataset().getName();
			memberName = ((ILZOSDataSetMember)resource).getNameWithoutExtension();
		}
		
		
		String sysinStr = ""; //$NON-NLS-1$
		
		sysinStr = ss+compileStepName+".SYSIN DD DISP=SHR,"; //$NON-NLS-1$ //$NON-NLS-2$
		
		try{
			bufferedWriter.write(sysinStr.toUpperCase());
			bufferedWriter.newLine();
			sysinStr = ss+"        DSN="+dataSetName+"("+memberName+")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			bufferedWriter.write(sysinStr.toUpperCase());
			bufferedWriter.newLine();
			bufferedWriter.write("//*"); //$NON-NLS-1$
			bufferedWriter.newLine();
		} catch (IOException e1) {
			LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeSysinCard(): IOException in writing the compile step" + e1.getMessage(), "com.ibm.ftt.services.impl", e1); //$NON-NLS-1$ //$NON-NLS-2$
			e1.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * The lone "//" marks the end of the job and must be written last. The writer is closed here,
	 * so no write may follow.
	 */
	public void closeJCLFile() {
		try {
			bufferedWriter.write(ss);
			bufferedWriter.newLine();
			bufferedWriter.close();
		}catch(Exception e) {
			LogUtil.log(IStatus.ERROR, "Exception trying to close buffered writer", "com.ibm.ftt.services.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
			e.printStackTrace();
		}
	}
	
	public Vector<ZOSErrorFeedbackFileLinkedWithResource> getErrorFeedbackXMLFileObjects() {
		return errFeedbkFileObjects;
	}
	
	public Vector<ZOSErrorFeedbackFileLinkedWithResource> getPreProcessErrorFeedbackXMLFileObjects() {
		return preProcessErrFeedbkFileObjects;
	}
	
	public HashMap<String,Object> getEventDataSetHashMap() {
		return eventFileNames;
	}
	
	
	
	/**
	 * Post-compile step JCL is written only when the properties' additional JCL is non-null; each
	 * line is trimmed.
	 */
	public void writeAdditionalJCL () {
		String 			additionalJCL = _fSyntaxCheckProperties.getAdditionalJCL();
		IAdditionalJCLStep[] addedJclSteps =_fSyntaxCheckProperties.getAdditionalJCLSteps();				
		
	    if (additionalJCL != null) { 

			StringBuffer sb = new StringBuffer();
			sb.append(additionalJCL.trim());
			String tempAdditionalJCLStr = ""; //$NON-NLS-1$
			try {
				for (int j=0; j < sb.length(); j++) {
					if (sb.charAt(j) == '\n') {
						bufferedWriter.write(tempAdditionalJCLStr.trim());
						bufferedWriter.newLine();
						tempAdditionalJCLStr = ""; //$NON-NLS-1$
					}
					else {
						tempAdditionalJCLStr = tempAdditionalJCLStr+sb.charAt(j);
					}
				}
				bufferedWriter.write(tempAdditionalJCLStr.trim());
				bufferedWriter.newLine();
				
				
				// now write out any added steps of the postCompile type here
				if (addedJclSteps != null) {
					for (int i=0;i< addedJclSteps.length; i++) {
						IAdditionalJCLStep addedJCLStep = addedJclSteps[i];
						if (addedJCLStep.isPostCompileStep())
							writeAddedStepAdditionalJCL(addedJCLStep);
					}
				}
			
			}
				catch (IOException ie) {
				LogUtil.log(IStatus.ERROR,"*** com.ibm.ftt.builders.JCLGenerationService.owriteJCLJobCard() threw an IOException writing the job card..." + ie,"com.ibm.ftt.services.impl",ie); //$NON-NLS-1$ //$NON-NLS-2$
			}		
	    }
	}
	
	/**
	 * Writes the additional JCL with blank lines removed and trailing whitespace stripped, but
	 * keeps leading whitespace unless addSpaces is set. With addSpaces, lines that do not start
	 * with "//" are trimmed and indented by five spaces.
	 */
	public void dumpAsIsJCL(boolean addSpaces) {
		try {
			String 			zAdditionalJCL = _fSyntaxCheckProperties.getAdditionalJCL();			
			Vector<String> v1=new Vector<String> ();
			Vector<String> v2 = new Vector<String>();

			StringBuffer sb = new StringBuffer();
			sb.append(zAdditionalJCL);
			
			String tempAdditionalJCLStr = ""; //$NON-NLS-1$
			for (int j=0; j < sb.length();j++) {
				tempAdditionalJCLStr = tempAdditionalJCLStr + sb.charAt(j);

				// The last character is also treated as a line end, so a final line without '\n'
				// is still captured.
				if (sb.charAt(j) == '\n' || (j == sb.length()-1)) {
					if (tempAdditionalJCLStr.trim().length()>0)
						v1.add(tempAdditionalJCLStr);
					tempAdditionalJCLStr = ""; //$NON-NLS-1$
				}
			}
			
			String whiteSpace = " \t\n\r\f"; //$NON-NLS-1$
			String inlineJCL = ""; //$NON-NLS-1$
			for (int j=0; j < v1.size(); j++) {
				inlineJCL = v1.elementAt(j);
								
				// search the string in reverse, to find trailing whitespace
				StringBuffer sb2 = new StringBuffer(inlineJCL);
				// Reversing the line makes the trailing whitespace leading, so it can be skipped
				// from index 0.
				sb2 = sb2.reverse();
				inlineJCL = sb2.toString();
				int i = 0; 
				for (i=0; i < inlineJCL.length();i++) {
					if (whiteSpace.indexOf(sb2.charAt(i)) != -1) {
						continue;
					}
					else {
						inlineJCL = inlineJCL.substring(i,inlineJCL.length());
						sb2 = new StringBuffer(inlineJCL);
						sb2 = sb2.reverse();
						inlineJCL = sb2.toString();
						v2.add(inlineJCL);
						break;
					}
				}
			}


			// now we have v2 - which is each element with no trailing whitespace
	
			for (int j=0; j < v2.size(); j++) {
				inlineJCL = v2.elementAt(j);
				if (addSpaces) {
					// build a string with spaces in front
					if (inlineJCL.startsWith(ss))  
						bufferedWriter.write(inlineJCL.trim());
					else
						bufferedWriter.write("     "+inlineJCL.trim()); //$NON-NLS-1$				
				}
				else
					bufferedWriter.write(inlineJCL);
				
				 bufferedWriter.newLine();				
			}
		}catch (IOException e) { }
	}
	
	/**
	 * Pre-compile steps with error feedback each get their own allocated data set, written with
	 * DISP=MOD. When the system image is not a ZOSSystemImage, or the step qualifier is null, the
	 * check below sees a blank or null name and throws.
	 */
	private void writeAddedStepsSYSXMLSD(Object resource, IAdditionalJCLStep[] addedSteps) throws OperationFailedException {
		String stepName = ""; //$NON-NLS-1$
		
		
		String xmlQualifierForGivenStep = ""; //$NON-NLS-1$
				
		String errFdbkString = ""; //$NON-NLS-1$
		
		if (addedSteps != null) {
		
			for (int i=0;i<addedSteps.length; i++) {
				IAdditionalJCLStep addedStep = addedSteps[i];
				stepName = addedStep.getStepName();
				if (addedStep.isPreCompileStep()) {
					// only bother to write out the SYSXMLSD card if we are actually generating errorfeedback support
					if (addedStep.getSupportsErrorFeedbackFlag()) {
						if (systemImage!= null && systemImage instanceof ZOSSystemImage) {
							ZOSSystemImage zosImage = (ZOSSystemImage) systemImage;
							// get the command subsystem
							TSOCmdSubSystem cmdSubSystem	= (TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem(zosImage);
	
							
							xmlQualifierForGivenStep = addedStep.getErrorFeedbackQualidier();
							if (xmlQualifierForGivenStep != null) {
								xmlQualifierForGivenStep = xmlQualifierForGivenStep+ "." + jclFileName; //$NON-NLS-1$
								try {
									xmlQualifierForGivenStep = cmdSubSystem.executeTSOCommand("FEKFERRF "+ xmlQualifierForGivenStep, null); //$NON-NLS-1$
								} catch (TSOCommandException e1) {
									LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + xmlQualifierForGivenStep + " failed" , "com.ibm.ftt.services.impl", e1); //$NON-NLS-1$ //$NON-NLS-2$
									throw new OperationFailedException("Sequential Data Set Allocation Failed" , "com.ibm.ftt.services.impl", -1, e1); //$NON-NLS-1$ //$NON-NLS-2$
								}
							}
						}
						if (xmlQualifierForGivenStep == null || xmlQualifierForGivenStep.length()>=45 || xmlQualifierForGivenStep.startsWith(":ERR:") || xmlQualifierForGivenStep.equals("")) {  //$NON-NLS-1$//$NON-NLS-2$
							LogUtil.log(IStatus.ERROR, "ERRFDBK:Failed to allocate the seq data set for error feedback" + xmlQualifierForGivenStep,"com.ibm.ftt.services.impl"); //$NON-NLS-1$ //$NON-NLS-2$
							throw new OperationFailedException("Sequential Data set allocation error: " + xmlQualifierForGivenStep,"com.ibm.ftt.services.impl", -1); //$NON-NLS-1$ //$NON-NLS-2$
						}
						
						ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
						linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(xmlQualifierForGivenStep.trim());
						
						if (resource instanceof ZOSDataSetMember) {
							linkedErrorFeedbackFile.setPhysicalResourcePreprocessed((ZOSDataSetMember)resource);
						}				
						else if (resource instanceof ILZOSDataSetMember) {
							linkedErrorFeedbackFile.setLogicalResourcePreprocessed((ILZOSDataSetMember)resource);			
						}
						preProcessErrFeedbkFileObjects.add(linkedErrorFeedbackFile);
		
						errorFeedbackSequentialFileNames.add(xmlQualifierForGivenStep.trim());
						
						
						errFdbkString = ss + stepName.trim() + ".SYSXMLSD DD DSN=" + xmlQualifierForGivenStep.trim() + ",";   //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						
						try{
							bufferedWriter.write(errFdbkString.toUpperCase());
							bufferedWriter.newLine();
							errFdbkString = ss+"          DISP=MOD" ; //$NON-NLS-1$
							bufferedWriter.write(errFdbkString.toUpperCase());
							bufferedWriter.newLine();
						} catch (IOException e) {
							LogUtil.log(IStatus.ERROR, "IOException while writing the SYSXMLSD for additional step error feedback" , "com.ibm.ftt.services.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				}
			}
			
		}
		
	}
	
	/**
	 * Null or empty step JCL is skipped; otherwise each line is trimmed and written.
	 */
	private void writeAddedStepAdditionalJCL(IAdditionalJCLStep addedStep) {
		
		String addedStepAdditionalJCL = ""; //$NON-NLS-1$

		addedStepAdditionalJCL = addedStep.getStepAdditionalJCL();
		
			
	    if (addedStepAdditionalJCL != null && !(addedStepAdditionalJCL.equalsIgnoreCase(""))) { //$NON-NLS-1$

			StringBuffer sb = new StringBuffer();
			sb.append(addedStepAdditionalJCL.trim());
			String tempAdditionalJCLStr = ""; //$NON-NLS-1$
			try {
				for (int j=0; j < sb.length(); j++) {
					if (sb.charAt(j) == '\n') {
						bufferedWriter.write(tempAdditionalJCLStr.trim());
						bufferedWriter.newLine();
						tempAdditionalJCLStr = ""; //$NON-NLS-1$
					}
					else {
						tempAdditionalJCLStr = tempAdditionalJCLStr+sb.charAt(j);
					}
				}
				bufferedWriter.write(tempAdditionalJCLStr.trim());
				bufferedWriter.newLine();
			}
				catch (IOException ie) {
				LogUtil.log(IStatus.ERROR,"*** com.ibm.ftt.builders.JCLGenerationService.writeAddedStepsAdditionalJCL() threw an IOException writing the additional JCL..." + ie,"com.ibm.ftt.services.impl", ie); //$NON-NLS-1$ //$NON-NLS-2$
			}		
	    }		
	}
	
	/**
	 *  Write out SET statements
	 */
	
	public void writeSetString (Object resource)  {
		// User variables are taken as they are. Global variables are added as NAME=value only when
		// they resolve to a non-empty value. Everything is joined with ';' and written as one SET
		// statement with continuation cards. Example: "A=1" and "B=2" give "//        SET A=1,"
		// and "//        B=2".
		Vector<String> globalVars = _fSyntaxCheckProperties.getGlobalSubstitutionVariables();
		String userVars = ""; //$NON-NLS-1$
		Vector<String> userVariableVector = _fSyntaxCheckProperties.getUserSubstitutionVariables();
		
		if (userVariableVector != null) {
			for (int j=0; j < userVariableVector.size(); j++) {
				userVars = userVars + userVariableVector.elementAt(j) + ";"; //$NON-NLS-1$
			}
		}
		
		
		if (globalVars != null) {
			for (int i=0; i < globalVars.size(); i++) {
				String globalVar = globalVars.elementAt(i);
    			SubstitutionVariableRegistry registry = SubstitutionVariableRegistry.getRegistry();    				
    			String value = ""; //$NON-NLS-1$
				try {
					value = registry.getVariableResolverClass(globalVar).getVariableValue(resource,globalVar);
				} catch (VariableValueNotFoundException e) {
					LogUtil.log(IStatus.ERROR,"JCLGenerationService#writeSetStatement(): VariableNotFoundException, unable to resolve the variable:  " + globalVar + e ,"com.ibm.ftt.services.impl",e);  //$NON-NLS-1$//$NON-NLS-2$				
				}
	            if (value!= null && !value.equals("")) { //$NON-NLS-1$
	        		if (userVars == null)
	        			userVars = ""; //$NON-NLS-1$
	            	userVars = userVars + globalVar+"="+value+";";  //$NON-NLS-1$//$NON-NLS-2$
	            }
			}
		}
		
		if (userVars != null && !userVars.equals("")) { //$NON-NLS-1$
			// StringTokenizer skips empty tokens, so doubled ';' produce no blank entries. Because
			// ';' is the separator, a value containing ';' is split.
			StringTokenizer userVarTokens = new StringTokenizer(userVars,";");   //$NON-NLS-1$
			String setString = ""; //$NON-NLS-1$
			String firstToken = userVarTokens.nextToken();
			
			setString = ss+"        "+"SET "+ firstToken; //$NON-NLS-1$ //$NON-NLS-2$
			
			try {
				if (userVarTokens.hasMoreTokens()) {
					// write out 1st SET statement, followed by a comma
					setString = setString+ ","; //$NON-NLS-1$
					bufferedWriter.write(setString.toUpperCase());
					bufferedWriter.newLine();
					while (userVarTokens.hasMoreTokens()) {
						setString = ss+"        " + userVarTokens.nextToken();   //$NON-NLS-1$
						if (userVarTokens.hasMoreTokens()) {
							setString = setString + ","; //$NON-NLS-1$
						}
						bufferedWriter.write(setString.toUpperCase());
						bufferedWriter.newLine();
					}
				}
				else {
					// there is only 1 token to write out
					bufferedWriter.write(setString.toUpperCase());
					bufferedWriter.newLine();		    	
				}
			}
			catch(IOException e) {
				LogUtil.log(IStatus.ERROR,"JCLGenerationService#writeSetStatement(): IOException while writing SET statement " ,"com.ibm.ftt.services.impl",e);   //$NON-NLS-1$//$NON-NLS-2$
			}
			
		}		
	}

	
	
	/**
	 * The same FEKFERRF allocation is run four times with the same qualifier, and each call's
	 * output becomes the name for WSEDSF1 through WSEDSF4. Each name is checked separately and
	 * recorded in errorFeedbackSequentialFileNames in that order.
	 */
	private void writeErrorFeedbackSideFilesCard(Object resource, String errorFeedbackQualifier, String compileStepName) throws OperationFailedException {
		if (systemImage!= null && systemImage instanceof ZOSSystemImage) {
			ZOSSystemImage zosImage = (ZOSSystemImage) systemImage;
			// get the command subsystem
			TSOCmdSubSystem cmdSubSystem	= (TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem(zosImage);
			
			String errFdbkString = ""; //$NON-NLS-1$

			errorFeedbackQualifier = errorFeedbackQualifier + "." + jclFileName; //$NON-NLS-1$
			// we need to allocate the 4 files needed here
			// WSEDSF1
			String result="";
			try {
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+ errorFeedbackQualifier, null); //$NON-NLS-1$
			} catch (TSOCommandException e1) {
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF1 " + errorFeedbackQualifier + " failed" , "com.ibm.ftt.services.impl", e1); //$NON-NLS-1$ //$NON-NLS-2$
				throw new OperationFailedException("Sequential Data Set WSEDSF1 Allocation Failed" , "com.ibm.ftt.services.impl", -1, e1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF1 for error feedback" + result,"com.ibm.ftt.services.impl"); //$NON-NLS-1$ //$NON-NLS-2$
				throw new OperationFailedException("Sequential Data set allocation error: " + result,"com.ibm.ftt.services.impl",-1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			errorFeedbackSequentialFileNames.add(result.trim());
			
			errFdbkString = ss + compileStepName.trim() + ".WSEDSF1 DD DSN=" + result.trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
			try{
				bufferedWriter.write(errFdbkString.toUpperCase());
				bufferedWriter.newLine();
				errFdbkString = ss+"          DISP=SHR" ; //$NON-NLS-1$
				bufferedWriter.write(errFdbkString.toUpperCase());
				bufferedWriter.newLine();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF1 generation" + e,"com.ibm.ftt.services.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			
			
			// now WSEDSF2 
			
			result=""; //$NON-NLS-1$
			try {
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+ errorFeedbackQualifier, null); //$NON-NLS-1$
			} catch (TSOCommandException e1) {
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF2 " + errorFeedbackQualifier + " failed" , "com.ibm.ftt.services.impl", e1); //$NON-NLS-1$ //$NON-NLS-2$
				throw new OperationFailedException("Sequential Data Set WSEDSF2 Allocation Failed" , "com.ibm.ftt.services.impl", -1, e1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF2 for error feedback" + result,"com.ibm.ftt.services.impl"); //$NON-NLS-1$ //$NON-NLS-2$
				throw new OperationFailedException("Sequential Data set allocation error: " + result,"com.ibm.ftt.services.impl",-1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			errorFeedbackSequentialFileNames.add(result.trim());
			
			errFdbkString = ss + compileStepName.trim() + ".WSEDSF2 DD DSN=" + result.trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
			try{
				bufferedWriter.write(errFdbkString.toUpperCase());
				bufferedWriter.newLine();
				errFdbkString = ss+"          DISP=SHR" ; //$NON-NLS-1$
				bufferedWriter.write(errFdbkString.toUpperCase());
				bufferedWriter.newLine();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF2 generation" + e,"com.ibm.ftt.services.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			
			// now WSEDSF3 
			
			result=""; //$NON-NLS-1$
			try {
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+ errorFeedbackQualifier, null); //$NON-NLS-1$
			} catch (TSOCommandException e1) {
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF3 " + errorFeedbackQualifier + " failed" , "com.ibm.ftt.services.impl", e1); //$NON-NLS-1$ //$NON-NLS-2$
				throw new OperationFailedException("Sequential Data Set WSEDSF3 Allocation Failed" , "com.ibm.ftt.services.impl", -1, e1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF3 for error feedback" + result,"com.ibm.ftt.services.impl"); //$NON-NLS-1$ //$NON-NLS-2$
				throw new OperationFailedException("Sequential Data set allocation error: " + result,"com.ibm.ftt.services.impl",-1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			errorFeedbackSequentialFileNames.add(result.trim());
			
			errFdbkString = ss + compileStepName.trim() + ".WSEDSF3 DD DSN=" + result.trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
			try{
				bufferedWriter.write(errFdbkString.toUpperCase());
				bufferedWriter.newLine();
				errFdbkString = ss+"          DISP=SHR" ; //$NON-NLS-1$
				bufferedWriter.write(errFdbkString.toUpperCase());
				bufferedWriter.newLine();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF3 generation" + e,"com.ibm.ftt.services.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			
			// and now WSEDSF4 
			
			result=""; //$NON-NLS-1$
			try {
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+ errorFeedbackQualifier, null); //$NON-NLS-1$
			} catch (TSOCommandException e1) {
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF4 " + errorFeedbackQualifier + " failed" , "com.ibm.ftt.services.impl", e1); //$NON-NLS-1$ //$NON-NLS-2$
				throw new OperationFailedException("Sequential Data Set WSEDSF4 Allocation Failed" , "com.ibm.ftt.services.impl", -1, e1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF4 for error feedback" + result,"com.ibm.ftt.services.impl"); //$NON-NLS-1$ //$NON-NLS-2$
				throw new OperationFailedException("Sequential Data set allocation error: " + result,"com.ibm.ftt.services.impl",-1); //$NON-NLS-1$ //$NON-NLS-2$
			}
			errorFeedbackSequentialFileNames.add(result.trim());
			
			errFdbkString = ss + compileStepName.trim() + ".WSEDSF4 DD DSN=" + result.trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
			try{
				bufferedWriter.write(errFdbkString.toUpperCase());
				bufferedWriter.newLine();
				errFdbkString = ss+"          DISP=SHR" ; //$NON-NLS-1$
				bufferedWriter.write(errFdbkString.toUpperCase());
				bufferedWriter.newLine();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF4 generation" + e,"com.ibm.ftt.services.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
			}

			
		
		}
		
	}

	/* returns a Vector of Strings. Each String is the sequential data set name allocated by this service */
	public Vector<String> getErrorFeedbackSequentialFileNames() {
		return errorFeedbackSequentialFileNames;
	}
	
	
	/*
	 * Adds the compile options a syntax check needs to the front of the options string
	 * when they are missing.
	 * 
	 *  For COBOL, NOC and LIB are added if missing, and when the parm string in the proc is
	 *             replaced, ADATA EX(ADX(ELAXMGUX)) is added unless all its parts are present
	 *  
	 *  For PLI, NC is added if missing, and when the parm string in the proc is
	 *             replaced, XINFO(XML) is added unless XINFO and XML are present
	 *             
	 *  For HLASM (or ASM), NOOBJ is added if missing, and when the parm string in the proc is
	 *             replaced, ADATA EX(ADX(ELAXHASM)) is added unless all its parts are present
	 *  
	 *  Returns null if compileOpts is null.
	 */
	private String addSyntaxCheckCompileOptions (String compileOpts, String lang) {

		String retval = ""; //$NON-NLS-1$
		
		// verify that we have some options to work with
		if (compileOpts != null) {
			
			// Parentheses and commas are delimiters, so "EX(ADX(ELAXMGUX))" splits into EX, ADX
			// and ELAXMGUX. Only the COBOL and ASM branches test for "EXIT", not "EX".
			StringTokenizer st = new StringTokenizer(compileOpts, " \t\n\r\f(),", false);    //$NON-NLS-1$
			
			if (lang.equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
				boolean foundExit = false;
				boolean foundExitName = false;
				boolean foundADATA = false;
				boolean foundADExit = false;
				boolean foundNoCompile = false;
				boolean foundLib = false;
				String currentToken = ""; //$NON-NLS-1$
				
				// The same tokenizer is consumed by whichever single language branch matches.
				while (st.hasMoreTokens()) {
					currentToken = st.nextToken();
					if (currentToken.equalsIgnoreCase("NOCOMPILE") || //$NON-NLS-1$
						currentToken.equalsIgnoreCase("NOC")) {  //$NON-NLS-1$
						foundNoCompile = true;
					} else if (currentToken.equalsIgnoreCase("LIB")) { //$NON-NLS-1$
						foundLib = true;
					} else if (currentToken.equalsIgnoreCase("ADATA")) { //$NON-NLS-1$
							foundADATA = true;						
					} else if (currentToken.equalsIgnoreCase("EXIT")) { //$NON-NLS-1$
							foundExit = true;
					} else if (currentToken.equalsIgnoreCase("ADEXIT") ||  //$NON-NLS-1$ //$NON-NLS-2$
							currentToken.equalsIgnoreCase("ADX")) { //$NON-NLS-1$
							foundADExit = true;
					} else if (currentToken.equalsIgnoreCase("ELAXMGUX")) { //$NON-NLS-1$
							foundExitName = true;
					}
				}
				
				// if any part of ADATA EX(ADX(ELAXMGUX)) is missing, add the whole string
				if (replaceParmStringInProc()) {
					if (!foundADATA || !foundExit || !foundADExit || !foundExitName) {
						// The prepends run in reverse of the final order. Example: COBOL "XREF" in
						// replace mode becomes "NOC LIB ADATA EX(ADX(ELAXMGUX)) XREF".
						compileOpts = "ADATA EX(ADX(ELAXMGUX)) " + compileOpts; //$NON-NLS-1$
					}
				}
				if (!foundLib) {
					compileOpts = "LIB " + compileOpts;  //$NON-NLS-1$
				}
				if (!foundNoCompile) {
					compileOpts = "NOC " +compileOpts;  //$NON-NLS-1$
				}
				
			}
			if (lang.equalsIgnoreCase("PLI")) { //$NON-NLS-1$
				boolean foundXINFO = false;
				boolean foundXML = false;
				boolean foundNoCompile = false;
				String currentToken = ""; //$NON-NLS-1$
				
				while (st.hasMoreTokens()) {
					currentToken = st.nextToken();
					
					if (currentToken.equalsIgnoreCase("NOCOMPILE") || //$NON-NLS-1$
						currentToken.equalsIgnoreCase("NC")) { //$NON-NLS-1$
						foundNoCompile = true;
					} else if (currentToken.equalsIgnoreCase("XINFO")) { //$NON-NLS-1$
							foundXINFO = true;
					} else if (currentToken.equalsIgnoreCase("XML")) { //$NON-NLS-1$
							foundXML = true;
					}
				}

				if (replaceParmStringInProc()) {
					if (!foundXINFO || !foundXML) {
						compileOpts = "XINFO(XML) " + compileOpts;   //$NON-NLS-1$
					}
				}
				if (!foundNoCompile) {
					compileOpts = "NC " +compileOpts;  //$NON-NLS-1$
				}				
			}
			
			if (lang.equalsIgnoreCase("HLASM") || lang.equalsIgnoreCase("ASM")) { //$NON-NLS-1$ //$NON-NLS-2$
				boolean foundExit = false;
				boolean foundExitName = false;
				boolean foundADATA = false;
				boolean foundADExit = false;
				boolean foundNoObject = false;
				String currentToken =""; //$NON-NLS-1$
				
				while (st.hasMoreTokens()) {
					currentToken = st.nextToken();
					if (currentToken.equalsIgnoreCase("NOOBJECT") || //$NON-NLS-1$
						currentToken.equalsIgnoreCase("NOOBJ")) { //$NON-NLS-1$
						foundNoObject = true;
					} else if (currentToken.equalsIgnoreCase("ADATA")) { //$NON-NLS-1$
							foundADATA = true;					
					} else if (currentToken.equalsIgnoreCase("EXIT")) { //$NON-NLS-1$
							foundExit = true;
					} else if (currentToken.equalsIgnoreCase("ADEXIT") ||  //$NON-NLS-1$
							currentToken.equalsIgnoreCase("ADX")) { //$NON-NLS-1$
							foundADExit = true;
					} else if (currentToken.equalsIgnoreCase("ELAXHASM")) { //$NON-NLS-1$
							foundExitName = true;
					}
				}
				
				// if any part of ADATA EX(ADX(ELAXHASM)) is missing, add the whole string
				if (replaceParmStringInProc()) {
					if (!foundADATA || !foundExit || !foundADExit || !foundExitName) {
						compileOpts = "ADATA EX(ADX(ELAXHASM)) " + compileOpts;  //$NON-NLS-1$
					}
				}
				if (!foundNoObject) {
					compileOpts = "NOOBJ " +compileOpts;  //$NON-NLS-1$
				}				
			}			
			// we've got possible changes to our options per the checks above
			compileOpts = compileOpts.trim();
		}

		// return our manipulated options
		retval = compileOpts;
	
		return retval;
		
	}
	
}
