package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.util.Vector;

/**
 * Compiler Class for a COBOL Program 
 */
public class COBOLCompiler extends Compiler {
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
    protected static String fArgs = null;
    
	/**
	 * Compile COBOL source using the cob2 compiler
	 * 
	 * @param cd - descriptor for the compile request
	 */	
	public void compile(CompileDescription cd) {
		
		String qParm = "";
		String fParm = "";
		
        // Compile command rc <= 4 is success - use SUCCESS/ and 0 for this one
		String[] emptyArray = {"","", "-1"};
		String[] resultArray = {"Success","", "0"};
		
		
		CoreCompileUtils utils = new CoreCompileUtils();
		
		// Build command to spawn build for COBOL
		qParm = cd.getCompileOptions();
		
		fParm = cd.getResourceLocation();
		
		
		String pparm = cd.getPreprocessorOptions();
		String langType = cd.getLang();
		
		fParm = cd.getResourceLocation();
		fParm = fParm.trim();
		
		// change the fParm to reflect the preprocessed file if pre-processor was used 
		if((!pparm.trim().equalsIgnoreCase("-PP")) && langType.equalsIgnoreCase("COBOL")){
			if(fParm.indexOf("\\") > -1){
				fParm = fParm.substring(fParm.lastIndexOf("\\") + 1, fParm.length());
				fParm = fParm.substring(0,fParm.lastIndexOf('.'));
				fParm = fParm + ".ppr";
				TraceUtil.log("File to compile after preprocessing:  "+ fParm, TraceUtil.DEBUG);
			}
		}
		
		// get the user defined environment variables and send to compile 
    Vector vectorOfEnvironmentVars = cd.getEnvironmentVariablesNames();
    String[] systemEnvironmentVars = cd.getSystemEnvironmentVariables();

    String []env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
		
		String buildLocationString = cd.getBuildLocation();
		File buildLocation = new File(buildLocationString);
		
		TraceUtil.log("qParm == " + qParm, TraceUtil.DEBUG);
		TraceUtil.log("fParm == " + fParm, TraceUtil.DEBUG);

		// Check qParm for -q prefix and remove it
		if (qParm.startsWith(" -q")) {
			// Removes the leading space so the options start with "-q".
			qParm = qParm.substring(1);
		}
		
		// Make sure the -q is quoted and the leading/trailing " " is removed 
		if (qParm != null) { 
			if(qParm.length() > 2){
				// Drops the first two characters and quotes the rest after -q. For example,
				// "-qLIB,NOSEQ" becomes -q"LIB,NOSEQ". Strings of two characters or fewer are left
				// as they are.
				qParm = qParm.substring(2, qParm.length());
				qParm = "-q" + "\"" + qParm + "\"";
		    }
		}

		// Make sure the fParm is quoted
		if (fParm.indexOf("\"") <= -1) {
			// The path is quoted only when it contains no quote character at all.
			fParm = "\"" + fParm + "\"";
		}
			

		// Spawn the cob2 command for compile resource using fn
		String pathVar = utils.getInstallDir(env);
        pathVar = pathVar + "\\bin";
		String myCmd;

		if (qParm.length() > 0) {
            String compilerLoc = "\"" + pathVar + "\\" +
                "cob2.exe" +"\"";
            myCmd = compilerLoc +" -c " + qParm + " " + fParm;
		} else {
            String compilerLoc = "\"" + pathVar + "\\" +
                "cob2.exe" +"\"";
            	myCmd = compilerLoc + " -c " + fParm;
		}		
	
		TraceUtil.log("Compile Command == " + myCmd, TraceUtil.BUILD_LOG);
  	if (env != null) {
 	    for (int i = 0; i < env.length; i++) {
  	        TraceUtil.log("env Vars == " + env[i], TraceUtil.BUILD_LOG);
            }
        } else {
  	    TraceUtil.log("env is null!!", TraceUtil.BUILD_LOG);
        }
			
		String[] myCmdRc = CoreCompileUtils.execute(myCmd, env, buildLocation,
            cd.getBuildResultsWriter(), true, "COB2");
       
        TraceUtil.log("Compile Output Msg == "+myCmdRc[0], TraceUtil.DEBUG);
        TraceUtil.log("Compile Error Msg == "+myCmdRc[1], TraceUtil.DEBUG);
        TraceUtil.log("Compile Return Code == "+myCmdRc[2], TraceUtil.BUILD_LOG);
		
        // check the return code (in myCmdRc[2])
        if(myCmdRc[2] != null && myCmdRc[2].length() > 0) {
            // new Integer throws NumberFormatException if the return-code text is not numeric.
            int compileRc = (new Integer(myCmdRc[2])).intValue();
			// Compile command rc <= 4 is success - error only if > 4
            if (compileRc > 4) {
                setReturnCode(compileRc);
				setStdOut(myCmdRc[0]);
				setStdErr(myCmdRc[1]);
				return;
			}

		} else {
			TraceUtil.log("Compile command could not be executed.", TraceUtil.BUILD_LOG);
            // A missing return code is reported as -1 with empty stdout and stderr.
            int emptyRc = (new Integer(emptyArray[2])).intValue();
            setReturnCode(emptyRc);
            setStdOut(emptyArray[0]);
            setStdErr(emptyArray[1]);
            return;
		}
			
		TraceUtil.log("Result Array == " + resultArray[0], TraceUtil.DEBUG);
		// On success, the result is always "Success" and 0, whatever return code from 0 to 4 the
		// compiler actually gave. Its output is not passed on.
		int resultRc = (new Integer(resultArray[2])).intValue();
        setReturnCode(resultRc);
        setStdOut(resultArray[0]);
        setStdErr(resultArray[1]);
	}


	public Vector getCompileOptions() {
		return null;
	}
	
	public String getVersion(File buildLocationFolder) {
		return null;
	}
	
}
