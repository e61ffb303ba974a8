/*
 * Builds and runs one COBOL compile command from a CompileDescription, then records the outcome
 * through the inherited return-code, stdout and stderr setters. compile picks the source file: the
 * original, a derived .ppr name, or a user preprocessor output file if that file exists in the
 * build location. It wraps the options in a -q"..." argument, chooses the executable from the
 * front-end setting and the operating system, and runs it in the build location with the merged
 * environment. A return code above 4, or no return code at all, is recorded as a failure; anything
 * else is replaced by a fixed success result before the session properties are stored.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.util.Vector;

public class COBOLCompiler extends Compiler {

	/**
	 * Holds the copyright information for this class.
	 */
	public static final String COPY_RIGHT = 
					"  Licensed Materials - Property of IBM, 5724-T07, "+
					"Copyright IBM Corp. 2001, 2002 All rights reserved.  "+
					"US Government Users Restricted Rights - Use, duplication " +
					"or disclosure restricted by GSA ADP Schedule Contract with " +
					"IBM Corp.";
	
	/**
	 * Arguments passed to tool
	 */
	protected static String fArgs;
	
	/**
	 * No compile options are provided by this compiler.
	 * @return null
	 */
	@Override
	public Vector getCompileOptions() {
		return null;
	}
	
	/**
	 * No version information is provided by this compiler.
	 * @param buildLocationFolder
	 * @return null
	 */
	@Override
	public String getVersion(File buildLocationFolder) {
		return null;
	}
	
	/**
	 *  Compiler driver method that facilitates invocation of compiler
	 *  with appropriate arguments.
	 *  @param cd
	 */
	@Override
	public void compile(CompileDescription cd) {
		//output vars from cob2
		String qParm = ""; //COBOL compiler options
		String fParm = ""; //cobol file to compile (including path)
		// Results use the same three slots as the array returned by execute: stdout, stderr and
		// return code. This one is recorded when no return code comes back, and its -1 marks the
		// command as not run.
		String[] emptyArray = { "", "", "-1"};
		// Recorded when the compile returns 0 to 4, so a warning code of 4 is reported as 0 with
		// "Success" as stdout.
		String[] resultArray = { "Success", "", "0"};
		CoreCompileUtils utils = new CoreCompileUtils();
		
        //determine whether or not this system is a Linux system
        boolean isLinux = System.getProperty("os.name").startsWith("Linux");

		// The options, preprocessor options and language are used below without null checks, so
		// the description must return non-null strings for them.
		qParm = cd.getCompileOptions();
		
		fParm = cd.getResourceLocation();
		String pparm = cd.getPreprocessorOptions();
		String langType = cd.getLang();
		
		fParm = cd.getResourceLocation();
		fParm = fParm.trim();
        //first, let's see if we should be using the preprocessed file
        //to compile from....

        if(((!pparm.trim().equalsIgnoreCase("-PP"))) && 
           (langType.equalsIgnoreCase("COBOL")) &&
           (fParm.indexOf(File.separator) > -1)){
                
              // When the preprocessor options are anything but -PP, the path is cut to the bare
              // name with a .ppr extension, for example "dir/prog.cbl" becomes "prog.ppr". The
              // compile then finds that file relative to the build location, which is the working
              // directory. The name must contain a dot, or the second substring throws.
              fParm = fParm.substring(fParm.lastIndexOf(File.separator)+1,fParm.length());
              fParm = fParm.substring(0,fParm.lastIndexOf('.'));
              fParm = fParm + ".ppr";
              TraceUtil.log("File to compile after preprocessing:  " + fParm, TraceUtil.DEBUG); 
            }
        
        // A user preprocessor output file takes precedence over both names above, but only if it
        // exists in the build location; otherwise the earlier choice stands.
        if ((cd.getUserPreprocessorOutputFile() != null) && (!cd.getUserPreprocessorOutputFile().trim().equalsIgnoreCase(""))){
        	String tempfParmStr = cd.getUserPreprocessorOutputFile();
	        tempfParmStr = cd.getBuildLocation() + File.separator + tempfParmStr;
	        TraceUtil.log("File to compile after user Preprocessor:  " + tempfParmStr, TraceUtil.DEBUG);
	        
	        File tempfParm = new File(tempfParmStr);
	        if (tempfParm.exists()) 
	        	fParm = tempfParmStr;
       }		
        
        //First thing, fill the compile environment up with shell variable values.
        Vector vectorOfEnvironmentVars = cd.getEnvironmentVariablesNames();
        String[] systemEnvironmentVars = cd.getSystemEnvironmentVariables();
 
        // The user variables and the system variables are merged into the env array that is passed
        // to the process.
        String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
        
        String buildLocationString = cd.getBuildLocation();
		File buildLocation = new File(buildLocationString);
		
		String tempqParm = "";
		
		// The password is masked only in the logged copy; qParm itself is later passed to the
		// compiler unchanged.
		if (qParm.toUpperCase().indexOf("SQL") > -1 ){
			
			tempqParm = CoreCompileUtils.hideSQLPasswordInCOBOLOpts(qParm);
			TraceUtil.log("qParm == " + tempqParm,  TraceUtil.DEBUG);
		}
		else {
			TraceUtil.log("qParm == " + qParm,  TraceUtil.DEBUG);
		}
		
		TraceUtil.log("fParm == " + fParm,  TraceUtil.DEBUG);
		
		// A leading "-q" or " -q" is removed so that the prefix is not doubled. For example
		// "-qLIB,SQL" becomes "LIB,SQL" and then -q"LIB,SQL". Options of two characters or fewer
		// after stripping are left without the prefix and quotes.
		if(qParm.startsWith(" -q")) qParm = qParm.substring(3);
		else if(qParm.startsWith("-q")) qParm = qParm.substring(2);
		if ((qParm != null) && (qParm.length() > 2)) qParm = "-q" + "\"" + qParm + "\"";
		
		//If it is not a linux system, we have to quote the file name to pass it in a command line on Windows
		if(!isLinux) {
			// On Windows the command is one string, so the path is quoted, unless it already
			// contains a quote, to keep spaces inside one argument.
			if(fParm.indexOf("\"") <= -1) fParm = "\"" + fParm + "\"";
		}
		
		String pathVar = null;
		String executable = "cob2.exe";
		
		// With the front end, Windows runs igyccob2.exe from a cobol subfolder of the front-end
		// location and Linux runs IGYCCOB2 from that location directly. Otherwise cob2.exe in the
		// install bin directory is used, and only this executable gets the -c flag below.
		if (cd.isUseCompilerFrontEnd()){
			pathVar = this.getCompilerFrontEndLocation(cd);
			if(!isLinux) {
				executable = "igyccob2.exe";
				pathVar = pathVar + File.separator + "cobol";
			} else executable = "IGYCCOB2";
		} else {
			pathVar = utils.getInstallDir();
	        pathVar = pathVar + File.separator + "bin";
		}
		
		String compilerLoc = null;
		// The executable path is quoted only on Windows, where it is part of a single command
		// string.
		if(!isLinux) compilerLoc = "\"" + pathVar + File.separator + executable + "\"";
		else compilerLoc = pathVar + File.separator + executable;
		
		String myCmd;
        // Four shapes are possible: with or without options, each with or without -c. The file
        // name always comes last.
        if (qParm.length() > 0) {
			if (cd.isUseCompilerFrontEnd()){
				myCmd = (compilerLoc + " " 
						+ qParm + " " + fParm);
			} else {
	        	myCmd = (compilerLoc + " " 
						+ "-c "
						+ qParm + " " + fParm);
			}
        } else {
			if (cd.isUseCompilerFrontEnd()){
				myCmd = (compilerLoc + " " + fParm);
			} else {
	        	myCmd = (compilerLoc + " " + "-c "
						+ fParm);
			}
        }
        
        String tempmyCmd = "";
        
        // The password is masked only in this logged copy of the command.
        if (qParm.toUpperCase().indexOf("SQL") > -1 ){
        	tempmyCmd = CoreCompileUtils.hideSQLPasswordInCOBOLOpts(myCmd);
        	TraceUtil.log("Compile Command == " + tempmyCmd, TraceUtil.BUILD_LOG);
        }
        else {
        	TraceUtil.log("Compile Command == " + myCmd, TraceUtil.BUILD_LOG);
        }
        
        if (env != null){
        	for (int i = 0; i < env.length; i++){
        		TraceUtil.log("env Vars == " + env[i], TraceUtil.BUILD_LOG);
        	}
        }
        else {
        	TraceUtil.log("env is null!!", TraceUtil.BUILD_LOG);
        }
        
        String[] myCmdRc;
        // Windows runs the single string myCmd. On Linux, myCmd is kept only for the SQL check and
        // the logging, and the process gets a three-element array: executable, options, and file.
        if(!isLinux) {
        	// The SQL branch and the plain branch differ only in the label passed to execute and
        	// in the masked log text.
        	if (myCmd.toUpperCase().indexOf("SQL") > -1 ){
				String tempMyCmd = CoreCompileUtils.hideSQLPasswordInCOBOLOpts(myCmd);
				TraceUtil.log("Compile Command Before Execution == " 
						+ tempMyCmd, TraceUtil.BUILD_LOG);
				myCmdRc= CoreCompileUtils.execute(myCmd, 
						env,
						buildLocation,
						true, "COB2+SQL");
        	} else {
        		TraceUtil.log("Compile Command Before Execution == " 
						+ myCmd, TraceUtil.BUILD_LOG);
        		myCmdRc= CoreCompileUtils.execute(myCmd, 
						env,
						buildLocation,
						true, "COB2");
        	}
        }else {
        	
        	String[] cmdArray = { "", "", ""};
        	cmdArray[0] = compilerLoc;
        	
        	 if (qParm.length() > 0) {
 				if (cd.isUseCompilerFrontEnd()){
 					cmdArray[1] = qParm;
 				} else {
 					cmdArray[1] = ("-c " + qParm);
 				}
        	 } else {
 				if (cd.isUseCompilerFrontEnd()){
 					cmdArray[1] = ("");
 				} else {
 					cmdArray[1] = ("-c ");
 				}
             }
        	 cmdArray[2] = fParm;
        	 
        	if (myCmd.toUpperCase().indexOf("SQL") > -1 ){
 				String tempMyCmd = CoreCompileUtils.hideSQLPasswordInCOBOLOpts(myCmd);
 				TraceUtil.log("Compile Command Before Execution == " 
 												+ tempMyCmd,  TraceUtil.BUILD_LOG);
 				myCmdRc= CoreCompileUtils.execute(cmdArray, 
						env,
						buildLocation,
						true, "COB2+SQL");
 			} else {
 				TraceUtil.log("Compile Command Before Execution == " 
												+ myCmd,  TraceUtil.BUILD_LOG);
 				myCmdRc= CoreCompileUtils.execute(cmdArray, 
						env,
						buildLocation,
						true, "COB2");
        	} 
        }
        TraceUtil.log("Compile Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
        TraceUtil.log("Compile Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
        TraceUtil.log("Compile Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);
        boolean failed = false;
        // Codes 0 to 4 fall through to the success result. Codes above 4 keep the real output and
        // code. A code that is not numeric makes new Integer throw NumberFormatException.
        if((myCmdRc[2] != null ) && (myCmdRc[2].length() > 0 )) {
        	int compileRc = new Integer(myCmdRc[2]).intValue();
        	if(compileRc > 4){
        		setReturnCode(compileRc);
        		setStdOut(myCmdRc[0]);
        		setStdErr(myCmdRc[1]);
        		failed = true;
        	}
        }else {
        	// A null or empty code means the command produced no return code, so -1 and empty
        	// output are recorded.
        	TraceUtil.log("Compile command could not be executed.", TraceUtil.BUILD_LOG);
        	int emptyRc = new Integer(emptyArray[2]).intValue();
        	setReturnCode(emptyRc);
        	setStdOut(emptyArray[0]);
        	setStdErr(emptyArray[1]);
        	failed = true;
        }
        
        // only report success when no failure result was set above
        if (!failed) {
	        TraceUtil.log("Result Array == " + resultArray[0], TraceUtil.DEBUG);
	        int resultRc = new Integer(resultArray[2]).intValue();
	        setReturnCode(resultRc);
	        setStdOut(resultArray[0]);
	        setStdErr(resultArray[1]);
        }
        
        // The raw execute result is stored whether the compile failed or succeeded.
        storeSessionProperties(myCmdRc, cd.getResourceToCompile());
	}

}
