/*
 * Compiles one PL/I source with pli.exe. compile reads compile options, preprocessor options and
 * the file location from a CompileDescription, and folds the preprocessor options into the compile
 * option list as PP(...). The command runs in the build location with merged environment
 * variables. Return codes up to 4 count as success; the outcome goes into the inherited return
 * code and output fields, and the raw command result is then passed to storeSessionProperties.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.util.Vector;



public class PLICompiler extends Compiler {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	protected static String fArgs;

	 @Override
	 public void compile(CompileDescription cd){
		
		String qParm = "";
		String pParm = "";
		String fParm = "";	

		
		
		int compileRc = 0;	
		int resultRc = 0;
		int emptyRc = 0;
				
		String [] myCmdRc = null;
		String fn;
		
		String [] emptyArray = {"", "", "99"};
		String [] resultArray = {"Success", "", ""+resultRc};
		
		CoreCompileUtils utils = new CoreCompileUtils();
		
		
		pParm = cd.getPreprocessorOptions();	
		qParm = cd.getCompileOptions();
		fParm = cd.getResourceLocation();
		fParm = fParm.trim();

		// A location that already holds a quote is used as is; otherwise it is wrapped so a path
		// with spaces stays one argument.
		if (fParm.indexOf("\"") > -1 ){
		} else {
		  fParm = "\"" + fParm + "\"";	
		}
	
		// When a user preprocessor output file exists in the build location, it is compiled
		// instead of the source; if it is missing, the quoted source location is kept.
		if(cd.getUserPreprocessorOutputFile() !=null && !cd.getUserPreprocessorOutputFile().trim().equalsIgnoreCase("") ){
			String tempfParmStr=cd.getUserPreprocessorOutputFile();
			tempfParmStr=cd.getBuildLocation() +"\\" +tempfParmStr;
			TraceUtil.log("File to compile after user Preprocessor:  " + tempfParmStr, TraceUtil.DEBUG);
			File tempfParm = new File(tempfParmStr);
			if (tempfParm.exists()) fParm = tempfParmStr;
		}	
		
   		
   		Vector vectorOfEnvironmentVars =cd.getEnvironmentVariablesNames();
   		String[] systemEnvironmentVars=cd.getSystemEnvironmentVariables();
   		String[] env= utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
   		String buildLocationString=cd.getBuildLocation();
   		File buildLocation = new File(buildLocationString);
		
		if (qParm == null) qParm = "";
		if (pParm == null) pParm = "";
		
		// Only the logged copy hides the SQL password; the options themselves reach the command
		// unchanged.
		if(qParm.toUpperCase().indexOf("SQL")> -1){
			String tempqParm = CoreCompileUtils.hideSQLPasswordInPLIOpts(qParm);
			TraceUtil.log("qParm == " + tempqParm, TraceUtil.DEBUG);
		}else{
			TraceUtil.log("qParm == " + qParm, TraceUtil.DEBUG);
		}
	
		TraceUtil.log("fParm == " + fParm, TraceUtil.DEBUG);
	
		fn = fParm;
		String pathVar=null;
		String executable ="pli.exe";
		if (cd.isUseCompilerFrontEnd()){
			pathVar=getCompilerFrontEndLocation(cd);
			
		}else{
	        pathVar=utils.getInstallDir();
	        pathVar=pathVar+"\\bin";
		}

					
   		if (pParm.trim().equalsIgnoreCase("")){	
   		}else {
			// For example, blank compile options and a result of PP(MACRO) give "  PP(MACRO)",
			// which the prefix drop below turns into PP(MACRO); non-blank options get ",PP(MACRO)"
			// appended instead.
			String temp = getPLIPreprocessorOptions(pParm); 				 
			if(qParm.trim().equalsIgnoreCase("")){
			
				qParm = "  " + temp; // two-character placeholder for the prefix dropped below
			}else{
				
				if(temp.length() > 0 ){
					qParm = qParm + "," + temp;
				}
			}
   		}
	   
		
   		String compilerLoc="\"" +pathVar+"\\" +executable + "\"";
		String myCmd=null;
		if (qParm.length()>0){
				// drop the two-character option prefix
				qParm = qParm.substring(2,qParm.length());
				qParm = utils.stripQuotes(qParm);
				// The option list follows an opening parenthesis after the file name, as in
				// "...\pli.exe" "a.pli" (PP(MACRO).
				myCmd = compilerLoc+ " " + fn + " (" + qParm; 
		} else {
			myCmd = compilerLoc+ " " + fn; 
		}
			
		if (myCmd.toUpperCase().indexOf("SQL")> -1){
			String tempMyCmd=CoreCompileUtils.hideSQLPasswordInPLIOpts(myCmd);
			TraceUtil.log("Compile Command Before Execution == " + tempMyCmd, TraceUtil.BUILD_LOG);
			// The unmasked command runs either way; only the label and the log line change when
			// SQL appears.
			myCmdRc= CoreCompileUtils.execute(myCmd, env,buildLocation,true,"PLI+SQL");
		}else{	
			TraceUtil.log("Compile Command Before Execution == " + myCmd, TraceUtil.BUILD_LOG);
			myCmdRc= CoreCompileUtils.execute(myCmd, env,buildLocation,true,"PLI");
		}
			
			
			TraceUtil.log("Compile Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
			TraceUtil.log("Compile Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
			TraceUtil.log("Compile Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);
			
			// Codes above 4, or no code at all, replace the success values applied below.
			if(myCmdRc[2]!= null && myCmdRc[2].length() >0){
		        compileRc = new Integer(myCmdRc[2]).intValue();
		        if (compileRc>4){
					// resultArray is replaced so that the final assignments below keep the failure
					// values instead of the success ones.
					resultArray = myCmdRc;
					setReturnCode(compileRc);
					setStdOut(myCmdRc[0]);
					setStdErr(myCmdRc[1]);
        		}
			}else{
				TraceUtil.log("Compile command could not be executed.", TraceUtil.BUILD_LOG);
				// A missing code reports 99 with empty output and error text.
				resultArray = emptyArray;
				emptyRc = new Integer(emptyArray[2]).intValue();
				setReturnCode(emptyRc);
				setStdOut(emptyArray[0]);
				setStdErr(emptyArray[1]);
        	}
				

		
	
		String tempResultArray=resultArray[0];
		TraceUtil.log("Result Array == " + tempResultArray, TraceUtil.DEBUG);
			// Codes 1 to 4 leave resultArray at its success value, so rc ends as 0.
			resultRc = new Integer(resultArray[2]).intValue();
		    setReturnCode(resultRc);
			setStdOut(resultArray[0]);
			setStdErr(resultArray[1]);
		
		
		// Receives the raw execute result even when the reported values were replaced.
		storeSessionProperties(myCmdRc,cd.getResourceToCompile());
		
			
	 }
	 

	@Override
	public Vector getCompileOptions() {
		return null;
	}

	
	@Override
	public String getVersion(File buildLocationFolder) {
		return null;
	}

	// Wraps the preprocessor options, minus their three-character prefix, in PP(...)
	public static  String getPLIPreprocessorOptions(String parms){
		String str ="";
		// Empty input gives an empty string, and so does input of exactly three characters; three
		// prefix characters followed by MACRO give PP(MACRO).
		if (parms.length() >0){
			parms = parms.substring(3);
			if (parms.length() >0){
				str = "PP(" + parms + ")";
			}
		}
		return str;
	}



	
}
