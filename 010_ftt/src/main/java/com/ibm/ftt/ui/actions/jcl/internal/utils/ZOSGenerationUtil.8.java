package com.ibm.ftt.ui.actions.jcl.internal.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.generation.utils.dialogs.LoadModuleMemberNameInputDialog;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.debug.DebugSubSystemUtil;
import com.ibm.ftt.rse.debug.subsystems.DebugSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.widgets.Shell;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants {
	
	protected BufferedWriter bufferedWriter;
	
	protected String ss = "//";
	
	protected String cobolLinkEntryFlag = "";
	protected String pliLinkEntryFlag = "";
	protected String asmLinkEntryFlag = "";
	protected String cppLinkEntryFlag = "";
	
	protected String cobolLinkEntryName = "";
	protected String pliLinkEntryName = "";
	protected String asmLinkEntryName = "";
	protected String cppLinkEntryName = "";
	
	//This is a list of the data sets that were allocated for error feedback files (e.g. WSEDSF1 DDs)
	protected Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
	
	protected ZOSDataSetMember member = null;
	
	protected String jclFilePath = "";
	
	protected ZOSSystemImage systemImage = null;
	
	protected TSOCmdSubSystem cmdSubSystem = null;
	
  //When true the compile options are appended to the compile step's PARM string
  //instead of replacing it.
  protected boolean appendCompileOptionsToParmCard = false;
  
  
  /**
   * Allocates four error feedback data sets through TSO and writes an override DD card for each
   * into the JCL being built. The method returns silently when there is no system image. An
   * allocation that fails partway throws after the earlier cards are already written and their
   * names recorded. The resource argument is not used.
   */
  protected void writeErrorFeedbackSideFilesCard(Object resource, String errorFeedbackQualifier, String compileStepName) throws OperationFailedException
  {
    if(systemImage==null || !(systemImage instanceof ZOSSystemImage)) return;
    ZOSSystemImage zosImage = (ZOSSystemImage)systemImage;
    String errFdbkString;
    // This local shadows the cmdSubSystem field, so executeTsoCommand does not see this subsystem.
    TSOCmdSubSystem cmdSubSystem = (TSOCmdSubSystem)PBResourceMvsUtils.getCmdSubSystem(zosImage);
    
    String result = "";
    try {
    	// The same FEKFERRF command runs four times, once per WSEDSF1..4 DD. Each call must return
    	// a distinct data set, because each reply becomes the DSN of a separate DD card in the
    	// compile step.
    	result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
    } catch (TSOCommandException e1) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF1 "+errorFeedbackQualifier+" failed", "com.ibm.ftt.projects.zos", e1);
		throw new OperationFailedException("Sequential Data Set WSEDSF1 Allocation Failed", "com.ibm.ftt.services.impl", -1, e1);
    }
    // FEKFERRF replies with the allocated data set name. A null, empty, ":ERR:"-prefixed or
    // 45-character-or-longer reply counts as a failed allocation and ends generation before any DD
    // card for it is written.
    if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) {
	    LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF1 for error feedback"+result, "com.ibm.ftt.projects.zos");
		throw new OperationFailedException("Sequential Data set allocation error: "+result, "com.ibm.ftt.services.impl", -1);
	}
    // The name is recorded before its DD card is written, so it is kept even if the write then
    // fails with an IOException, which is only logged.
    errorFeedbackSequentialFileNames.add(result.trim());
    // Builds a continued JCL DD statement that overrides a DD in the compile step. For step
    // "COBOL" and data set "u.x" this gives "//COBOL.WSEDSF1 DD DSN=U.X," followed by "//
    // DISP=SHR". The whole card is upper-cased.
    errFdbkString = ss+compileStepName.trim()+".WSEDSF1 DD DSN="+result.trim()+",";
    try {
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    	errFdbkString = ss+"          DISP=SHR";
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    } catch (IOException e) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF1 generation"+e, "com.ibm.ftt.projects.zos", e);
    }
    
   
    
    result = "";
    try {
    	result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
    } catch (TSOCommandException e1) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF2 "+errorFeedbackQualifier+" failed", "com.ibm.ftt.projects.zos", e1);
		throw new OperationFailedException("Sequential Data Set WSEDSF2 Allocation Failed", "com.ibm.ftt.services.impl", -1, e1);
    }
    if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) {
	    LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF2 for error feedback"+result, "com.ibm.ftt.projects.zos");
		throw new OperationFailedException("Sequential Data set allocation error: "+result, "com.ibm.ftt.services.impl", -1);
	}
    errorFeedbackSequentialFileNames.add(result.trim());
    errFdbkString = ss+compileStepName.trim()+".WSEDSF2 DD DSN="+result.trim()+",";
    try {
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    	errFdbkString = ss+"          DISP=SHR";
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    } catch (IOException e) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF2 generation"+e, "com.ibm.ftt.projects.zos", e);
    }
    
    
    result = "";
    try {
    	result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
    } catch (TSOCommandException e1) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF3 "+errorFeedbackQualifier+" failed", "com.ibm.ftt.projects.zos", e1);
		throw new OperationFailedException("Sequential Data Set WSEDSF3 Allocation Failed", "com.ibm.ftt.services.impl", -1, e1);
    }
    if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) {
	    LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF3 for error feedback"+result, "com.ibm.ftt.projects.zos");
		throw new OperationFailedException("Sequential Data set allocation error: "+result, "com.ibm.ftt.services.impl", -1);
	}
    errorFeedbackSequentialFileNames.add(result.trim());
    errFdbkString = ss+compileStepName.trim()+".WSEDSF3 DD DSN="+result.trim()+",";
    try {
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    	errFdbkString = ss+"          DISP=SHR";
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    } catch (IOException e) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF3 generation"+e, "com.ibm.ftt.projects.zos", e);
    }
    
    
    
    result = "";
    try {
    	result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
    } catch (TSOCommandException e1) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF4 "+errorFeedbackQualifier+" failed", "com.ibm.ftt.projects.zos", e1);
		throw new OperationFailedException("Sequential Data Set WSEDSF4 Allocation Failed", "com.ibm.ftt.services.impl", -1, e1);
    }
    if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) {
	    LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF4 for error feedback"+result, "com.ibm.ftt.projects.zos");
		throw new OperationFailedException("Sequential Data set allocation error: "+result, "com.ibm.ftt.services.impl", -1);
	}
    errorFeedbackSequentialFileNames.add(result.trim());
    errFdbkString = ss+compileStepName.trim()+".WSEDSF4 DD DSN="+result.trim()+",";
    try {
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    	errFdbkString = ss+"          DISP=SHR";
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    } catch (IOException e) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF4 generation"+e, "com.ibm.ftt.projects.zos", e);
    }
    
  }
  
  //-------------------------------------------------------
  // getGeneratedJCL.
  //  This method will return the JCL which was generated.
  //
  // @return The JCL.
  //-------------------------------------------------------
  public IPhysicalResource getGeneratedJCL()
  {
    return member;
  }

  /**
   * Get the set of error feedback files allocated by this generation.
   *
   * @return - Vector<String> - containing the names of the error feedback files allocated for
   *   	    this service invocation.
   */
	public Vector<String> getErrorFeedbackSequentialFileNames() {
		// Returns the live vector, not a copy. It accumulates over every call to
		// writeErrorFeedbackSideFilesCard on this instance.
		return errorFeedbackSequentialFileNames;
	}
  
  //*******************************************************
  // adjustQuotesInTokenForJCLVar -- Use it to keep the token with the quote characters properly formatted to
  //    be the contents of a JCL PROC symbolic variable.
  //
  // @param token The class name, without quotes.
  //
  // @return String The (potentially) adjusted/modified token.
  //*******************************************************
  protected String adjustQuotesInTokenForJCLVar(String token)
  {
    StringBuffer quotedClassName=new StringBuffer();
    String className="";
    quotedClassName.append(token);
    for (int w = 0; w < quotedClassName.length(); w++) {         
	   if(quotedClassName.charAt(w)=='\'')
	   {
	      // Each single quote becomes four quotes. For example, a'b becomes a''''b.
	      className = className + "''''";
	   }
	   else
	   {
		 className = className + quotedClassName.charAt(w);
	   }
	}
    token = className;
	return token;
  }
  
  /**
   * 
   * Looks more to see if we have a parms statement that follows the .comp step.
   * What we will check for is whether the ":" token has a comma after the step 
   * name or not. If there is a comma, then that means there is a PARMS string
   * following the exec, and the generation code should add it's options.
   * If no PARMS string, or the PARMS string is other than that of the previous
   * compile, it means that another step followed the previous compile.
   * 
   * @param compileStepName - The name of the step that just did the initial compile.
   *
   * @return - boolean - true if the code should PREFIX the options it wants to add to the PARM, with a comma.
   * Return false if an option string was actually added by the proc doing the compile 
   * (so its not more than the one compile step), or there was no parm string at all,
   * or there were more steps after the compile step. 
   * If any of those occurred, then return false so that 
   * extra comma doesn't get added by the generator.
   *
   *
   */
  protected boolean parmsFollowingThisStep(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum) {
	  boolean retval = false; 

	  if(replaceParmStringInProc()==true){
		  retval = parmsFollowingThisStepWithCompile(compileProcName, compileStepName, addedStepsOptions, compileOptions, tokNum);
	  }else{
		  retval = parmsFollowingThisStepWithoutCompile(compileProcName, compileStepName, addedStepsOptions, compileOptions, tokNum);
	  }
	  
	  return retval;

  }
  /**
   * Used when the PARM string is replaced. It returns true at the first later step of type 21 with
   * related options, or of type 20 with compile options. A null step string gives false.
   */
  private boolean parmsFollowingThisStepWithCompile(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum) {
	  boolean retval = false;
	  boolean commaAfterCOMP = false;
	  if(compileStepName != null){
		//if we have a step result then tokenize it and inspect each token that follows.
		// the token that indicates something from an exec statement is the token 
		// that contains a comma. The first such token, and the one that follows would 
		// mean that a prog is being exec'ed, and PARM info may follow.
		StringTokenizer st = new StringTokenizer(compileStepName, ":");
	     String token = "";
	     String stepName = "";
	     int stepType = 0;
	     int index = 0;
	     int currentTokenCount = 0;
	     
	     //First skip to the current step, as we don't care about what happened before or for later steps.
	     while(st.hasMoreTokens() && (currentTokenCount < tokNum)){
	    	 token = st.nextToken();
	    	 currentTokenCount++;
	     }
	    // Now we can look for.COMP after the current step, if we have one.
	     while(st.hasMoreTokens()){
	       	token = st.nextToken();
	       	//look for latest token that is the step name, and type
	       	// and look for types that would execute, so we can test for type 
	       	index = token.indexOf(",");
	       	if(index > -1){
	       		stepName = token.substring(0, index);
	       		// The text after the first comma must be an integer, otherwise
	       		// NumberFormatException propagates. A token with no comma keeps the step name and
	       		// type from the previous token.
	       		stepType =  new Integer(token.substring(index+1)).intValue();          		
	       	}

	       	//If we get a COMP step (type 21) after this, then we know our PARM string got included
	       	// in the PROC.
	       	if(stepType == 21){
	       		String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
	       		if(options != null && !options.equalsIgnoreCase("")){
	       			commaAfterCOMP = true;
	       			retval = commaAfterCOMP;
	       			break;
	       		}           		
	       	}

	       	//Step type 20: the compile options are the ones that get added
	       	if(stepType == 20){    
	       		String options = compileOptions;
	       		if(options != null && !options.equalsIgnoreCase("")){
	       			commaAfterCOMP = true;
	       			retval = commaAfterCOMP;
	       			break;
	       		}           		
	       	}

	    }//end of looking for .COMP or .FINAL step steps 
		
	  }//End of if we are checking for PARM statement for steps 

	return retval;
  }
  /**
   * Used when options are appended. Only type 21 steps with non-empty related options count, so
   * type 20 steps never make this true.
   */
  private boolean parmsFollowingThisStepWithoutCompile(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum) {
	  boolean retval = false;
	  boolean commaAfterCOMP = false;
	  if(compileStepName != null){
		//if we have a step result then tokenize it and inspect each token that follows.
		// the token that indicates something from an exec statement is the token 
		// that contains a comma. The first such token, and the one that follows would 
		// mean that a prog is being exec'ed, and PARM info may follow.
		StringTokenizer st = new StringTokenizer(compileStepName, ":");
	     String token = "";
	     String stepName = "";
	     int stepType = 0;
	     int index = 0;
	     int currentTokenCount = 0;
	     
	     //First skip to the current step, as we don't care about what happened before or for later steps.
	     while(st.hasMoreTokens() && (currentTokenCount < tokNum)){
	    	 token = st.nextToken();
	    	 currentTokenCount++;
	     }
	    // Now we can look for.COMP after the current step, if we have one.
	     while(st.hasMoreTokens()){
	       	token = st.nextToken();
	       	//look for latest token that is the step name, and type
	       	// and look for types that would execute, so we can test for type 
	       	index = token.indexOf(",");
	       	if(index > -1){
	       		stepName = token.substring(0, index);
	       		stepType =  new Integer(token.substring(index+1)).intValue();          		
	       	}

	       	//If we get a COMP step (type 21) after this, then we know our PARM string will get included
	       	// in the PROC.
	       	if(stepType == 21){
	       		String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
	       		if(options != null && !options.equalsIgnoreCase("")){
	       			commaAfterCOMP = true;
	       			retval = commaAfterCOMP;
	       			break;
	       		}           		
	       	}
	    }
	  }

	return retval;
  }
  /**
   * Tells whether the compile step's PARM string is replaced by the generated
   * compile options. By default appendCompileOptionsToParmCard is false, meaning that the 
   * PARM string in the compile step will be REPLACED. When the flag is set, the compile
   * options are appended to the existing PARM string instead.
   * 
   * @return true if the PARM string is replaced, false if the options are appended
   */
  protected boolean replaceParmStringInProc() {
	  // The default field value of false means the PARM string is replaced.
	  if(appendCompileOptionsToParmCard==true){
		  return false;
	  }
	  return true;
  }
  
  /**
   * Adds required compile options to the compile options property page or wizard input to tell the compiler to create a Syntax Check type
   * XML file to ONLY check for syntax errors. This method checks for the NOCOMPILE and EXIT options, and ADATA EX(ADX(ELAXMGUX)) for cobol for example.
   * If these options are already present in the user's compile options no need to do anything. If not then add the missing option
   * so that we can do a syntax check.
   * If the incoming compile options is empty then we will make it be equal to the missing option we must
   * add.
   * @param compileOpts - user compile options
   * @param lang - General Language name (COBOL or PLI or ASM for example).
   * @return the compile options with the syntax check options added
   */
  protected String addSyntaxCheckCompileOptions(String compileOpts, String lang){
	  String retval = "";
	  String currentToken = "";
	  
	
	  //The syntax check requires several compile switches be set a certain way (.eg. NOCompile, EXIT, ADATA). 
	  // Check for them in the compile options, and add required compile options to set them properly, as needed.
	  if(compileOpts != null)
	  {
		  // Parentheses and commas are delimiters, so "EX(ADX(ELAXMGUX))" splits into EX, ADX and
		  // ELAXMGUX. EX is not among the names tested for EXIT, so the long form EXIT must be
		  // present for foundExit to be set.
		  StringTokenizer st = new StringTokenizer(compileOpts, " \t\n\r\f(),", false);
		  
		  // The tokenizer is shared. Only one language branch can consume it, because the language
		  // names do not overlap.
		  if(lang.equalsIgnoreCase("COBOL")){
			boolean foundExit = false;
			boolean foundExitName = false;
			boolean foundADATA = false;
			boolean foundADExit = false;
			boolean foundNoCompile = false;
			boolean foundLib = false;
			
			//parse the incoming compile options to see if it has options we want to check for.
			while(st.hasMoreTokens())
			{		
				currentToken = st.nextToken();
				
				//	 Existence of NOCOMPILE - for syntax only
				if(currentToken.equalsIgnoreCase("NOCOMPILE") || currentToken.equalsIgnoreCase("NOC")){
					foundNoCompile = true;
				}else if(currentToken.equalsIgnoreCase("LIB")){
					foundLib =  true;
				}else
				//	 Existence of ADATA in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ADATA")){
					foundADATA = true;
				}else
				//	 Existence of EXIT in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("EXIT")){
					foundExit = true;
				}else
				//	 Existence of ADEXIT in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ADEXIT") || currentToken.equalsIgnoreCase("ADX")){
					foundADExit = true;
				}else
				//	 Existence of ELAXMGUX in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ELAXMGUX")){
					foundExitName = true;
				}
				
			}//end of parsing the existing user's compile options 
			
	//		 if we don't have all the needed options for exit then add them in a user    
			if(replaceParmStringInProc() == true){
				if(foundADATA == false || foundExit == false || foundADExit == false || foundExitName == false){
					compileOpts = "ADATA EX(ADX(ELAXMGUX)) " + compileOpts;
				}
			}//if we are replacing the PARM string
			
			if(foundLib == false){
				compileOpts = "LIB " + compileOpts;
			}
			
			if(foundNoCompile == false){
				// Each prepend goes in front of the previous one, so the final order is NOC LIB
				// ADATA EX(ADX(ELAXMGUX)) followed by the user's options. An empty input such as
				// "" becomes "NOC LIB ADATA EX(ADX(ELAXMGUX))" after trim.
				compileOpts = "NOC " + compileOpts;
			}

			
		  }//end of if COBOL
	  
		  if(lang.equalsIgnoreCase("PLI")){
			boolean foundXINFO = false;
			boolean foundXML = false;
			boolean foundNoCompile = false;
			
			//parse the incoming compile options to see if it has options we want to check for.
			while(st.hasMoreTokens())
			{		
				currentToken = st.nextToken();
				
				//	 Existence of NOCOMPILE - for syntax only
				if(currentToken.equalsIgnoreCase("NOCOMPILE") || currentToken.equalsIgnoreCase("NC")){
					foundNoCompile = true;
				}else
				//	 Existence of XINFO in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("XINFO")){
					foundXINFO = true;
				}else
				//	 Existence of XML in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("XML")){
					foundXML = true;
				}				
			}//end of parsing the existing user's compile options 
			
	//		 if we don't have all the needed options for xinfo then add them in a user    
			if(replaceParmStringInProc() == true){
				if(foundXINFO == false || foundXML == false){
					compileOpts = "XINFO(XML) " + compileOpts;
				}
			}//if we are replacing the PARM string
			
			if(foundNoCompile == false){
				compileOpts = "NC " + compileOpts;
			}

			
		  }//end of if PLI
	  
		  if(lang.equalsIgnoreCase("HLASM") || lang.equalsIgnoreCase("ASM")){
			boolean foundExit = false;
			boolean foundExitName = false;
			boolean foundADATA = false;
			boolean foundADExit = false;
			boolean foundNoObject = false;
			
			
			//parse the incoming compile options to see if it has options we want to check for.
			while(st.hasMoreTokens())
			{		
				currentToken = st.nextToken();
				
				//	 Existence of NOOBJECT - for syntax only
				if(currentToken.equalsIgnoreCase("NOOBJECT") || currentToken.equalsIgnoreCase("NOOBJ")){
					foundNoObject = true;
				}else
				//	 Existence of ADATA in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ADATA")){
					foundADATA = true;
				}else
				//	 Existence of EXIT in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("EXIT")){
					foundExit = true;
				}else
				//	 Existence of ADEXIT in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ADEXIT") || currentToken.equalsIgnoreCase("ADX")){
					foundADExit = true;
				}else
				//	 Existence of ELAXHASM in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ELAXHASM")){
					foundExitName = true;
				}
				
			}//end of parsing the existing user's compile options 
			
	//		 if we don't have all the needed options for exit then add them in a user    
			if(replaceParmStringInProc() == true){
				if(foundADATA == false || foundExit == false || foundADExit == false || foundExitName == false){
					compileOpts = "ADATA EX(ADX(ELAXHASM)) " + compileOpts;
				}
			}//if we are replacing the PARM string
			
			if(foundNoObject == false){
				compileOpts = "NOOBJ " + compileOpts;
			}

			
		  }//end of if ASM or HLASM		
		  


		  // A null input is returned as null without any options being added. A language other
		  // than COBOL, PLI, ASM or HLASM just has its options trimmed.
		  compileOpts = compileOpts.trim();
	  }//if incoming compile options are not null

	  retval = compileOpts;
	  return retval;
  }
  public boolean invokeLoadModuleDialog(IPhysicalResource resource, Shell shell)
  {
	  
      // Loads the property input before the properties are read. The properties object is then
      // dereferenced without a null check.
      ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

	  IResourceProperties properties = null;

	  
	  properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

  	  // Stays true when no dialog is shown, so callers only see false when the user cancels.
  	  boolean dlgOKPressed = true;
  	  String memName = "";
  	  // The member name is taken from the first available source: the stored LOADMODULE_MEMBERNAME
  	  // property, then a COBOL, PL/I, ASM or C++ link entry name whose flag is "TRUE", then the
  	  // resource name in upper case. For PL/I, ASM and C++ an entry name of CEESTART is skipped.
  	  // The final fallback casts to ZOSDataSetMember.
  	  if((properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")!=null)&&(!properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME").trim().equalsIgnoreCase("")))
  	  { 
  	      memName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");	     
  	  }
  	  else 
  	  {
  		if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && cobolLinkEntryName!=null && !cobolLinkEntryName.equals(""))
  	    {
  			memName = cobolLinkEntryName;
  	    }
  	    else
  	    {
  	    if(pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART"))
  	    {
  	      memName = pliLinkEntryName;
  	    }
  	    else
  	    {
  	      if(asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART"))
    	  {
    		memName = asmLinkEntryName;
    	  }
    	  else
    	  {
    		  if(cppLinkEntryFlag.equalsIgnoreCase("TRUE") && !cppLinkEntryName.equalsIgnoreCase("CEESTART"))
        	  {
    			  memName = cppLinkEntryName;
        	  }
    		  else memName = ((ZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase();
    	  }
  	    }
  	  }
  	  }
  	  
  	  
      IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
  	  // Despite the key name, a true value here is what makes the dialog open.
  	  Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");

  	  if (showDlgPref.booleanValue())
  	  {
  		LoadModuleMemberNameInputDialog loadModDialog = new LoadModuleMemberNameInputDialog(shell,resource, memName);
  		// Assumes the resource is a ZOSResourceImpl so that the host code page can be passed to
  		// the dialog.
  		MVSResource mRes = ((ZOSResourceImpl)resource).getMvsResource();
  		String hostCp = mRes.getHostCp();
  		loadModDialog.setHostCodePage(hostCp);
  		
  		loadModDialog.open();
  		if (loadModDialog.isCanceled())
  	  	{
  	  	  dlgOKPressed = false;
  	  	}
  	  	else
  	  	{
  	  	  dlgOKPressed = true;
  	  	  boolean dlgDontShowAgain = loadModDialog.getDontShowAgain();
  	  	  if (dlgDontShowAgain)
  	  	  {
  	  	  	showDlgPref = new Boolean(false);
  	  	  	// Ticking "don't show again" writes false to this key, so later calls skip the dialog
  	  	  	// and return true.
  	  	  	prefStore.setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", showDlgPref.booleanValue());
  	  	  }
  	  	}  	  	
  	  }
  	  return dlgOKPressed;
  }
  
  
  //-------------------------------------------------------
  // getJclFilePath
  //  Get the path to the JCL file.
  //
  // @return The path or zero length string.
  //-------------------------------------------------------
  public String getJclFilePath()
  {
    return jclFilePath;
  }
  
  //-------------------------------------------------------
  // setJclFilePath
  //   Set where this instance will store JCL file.
  //
  //   @param String - The path to where that JCL should be generated.
  //
  //-------------------------------------------------------
  public void setJclFilePath(String path)
  {
    jclFilePath=path;
  }
  
  public BufferedWriter getBufferedWriter()
  {
    return bufferedWriter;
  }

  public String quoted(String token)
  {
    if(token!=null)
      token = "'" + token + "'";
    else
      token="''";
    return token;
  }
  
  /**
   * Get the host instance associated with the specified unique alias name 
   * @param systemName
   * @return the matching host, or null if none
   */
	private IHost getHostFromSystemName(String systemName){
		IHost[] conns = RSECorePlugin.getDefault().getSystemRegistry().getHosts();
		
		for (int i=0; i<conns.length; ++i){
			if (conns[i].getAliasName().equals(systemName))
				return conns[i];
		}
		return null;
	}	/**
   * Check to see if the debug sub system of the named host is ready to debug
   * @param systemName
   * @return true if ready, false otherwise or if the host is unknown
   */
	private boolean connectionManagerReady(String systemName)
	{	
		IHost host = null;
		// The lookup runs twice. Alias names are matched case-sensitively.
		if (getHostFromSystemName(systemName) != null){
			
			host = getHostFromSystemName(systemName);
				
			DebugSubSystem subsystem = DebugSubSystemUtil.getDebugSubSystem(host);
			// Assumes every known host has a debug subsystem, since the result is used without a
			// null check.
			final boolean ready = subsystem.readyToDebug();
			
			return(ready);
		}else{
			return(false);
		}
	}
	protected String executeTsoCommand(String command)	throws OperationFailedException, TSOCommandException {

		// Uses the cmdSubSystem field, which is not set anywhere in this class. If no subclass
		// sets it, this throws NullPointerException.
		return cmdSubSystem.executeTSOCommand(command, null);
	
	}
}
