/*
 * Runs pli.exe on one source file by building a single command line from a CompileDescription and
 * running it in the build location, with user and system environment variables merged.
 * Preprocessor options are folded into the compile options as a PP(...) suboption, which follows
 * the quoted file name and an opening parenthesis. The outcome is stored through the inherited
 * setters, and any code up to 4 is reported as success.
 */
package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.util.Vector;

public class PLICompiler extends Compiler {

	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, " + 
		"5724-B67, (C) Copyright IBM Corp. 2001, 2002 " + 
		"All rights reserved.  US Government Users Restricted " + 
		"Rights - Use, duplication or disclosure restricted by " + 
		"GSA ADP Schedule Contract with IBM Corp.";
	
	protected static String fArgs;
	

	public void compile(CompileDescription cd) {
		
		String qParm = "";
		String pParm = "";
		String fParm = "";

		String[] emptyArray =	{"", "", "99"};
		// Default outcome, kept when the compile returns 0 to 4, so a warning code of 4 is
		// reported as code 0 with output "Success".
		String[] resultArray =	{"Success", "", "0"};

		CoreCompileUtils utils = new CoreCompileUtils();

		
		/*******************************************/
		/*  Get Compile Commands from the Build	   */
		/*******************************************/


		pParm = cd.getPreprocessorOptions();
		qParm = cd.getCompileOptions();
		fParm = cd.getResourceLocation();
		// The resource location must not be null, since it is trimmed at once; it is wrapped in
		// quotes only when it holds none, so C:\src\a.pli becomes "C:\src\a.pli".
		fParm = fParm.trim();
		if ( fParm.indexOf("\"") > -1 )
			;
		else
			fParm = "\"" + fParm + "\"";



// Get environment variables - user-supplied and system

		Vector vectorOfEnvironmentVars = cd.getEnvironmentVariablesNames();
		String[] systemEnvironmentVars = cd.getSystemEnvironmentVariables();

		String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, 
		                                                  systemEnvironmentVars);

		String buildLocationString = cd.getBuildLocation();
		File buildLocation = new File(buildLocationString);
		



		if ( qParm == null ) qParm = "";
		if ( pParm == null ) pParm = "";

		TraceUtil.log("qParm == " + qParm, TraceUtil.DEBUG);
		TraceUtil.log("fParm == " + fParm, TraceUtil.DEBUG);
		/******************************************/
		/*  Assemble the Compile Command				*/
		/******************************************/



		/*******************************************/
		/*  Add the Compile Options				   */
		/*******************************************/

		String pathVar = utils.getInstallDir(env);
		String myCmd;
		
		pathVar += "\\bin";
		
		if ( ! pParm.trim().equalsIgnoreCase("") ) {
			// A non-blank preprocessor string becomes a PP(...) suboption joined to the compile
			// options; when the compile options are blank, the two-space placeholder goes in front
			// so that the cut below leaves just PP(...).
			String temp = getPLIPreprocessorOptions(pParm);
			if ( qParm.trim().equalsIgnoreCase("") )
				qParm = "  " + temp; // two-character placeholder for the prefix dropped below
			else 
				qParm += "," + temp;
		}		
		

		if ( qParm.length() > 0 ){
			// The first two characters of the option list are dropped: compile options "/QX" with
			// preprocessor options "abcY" give "/QX,PP(Y)", which becomes "X,PP(Y)". A non-empty
			// list shorter than two characters makes substring throw.
			qParm = qParm.substring(2,qParm.length());

			qParm = utils.stripQuotes(qParm);
			
			String compilerLoc = "\"" + pathVar + "\\" + "pli.exe" + "\"";
			myCmd = compilerLoc + " " + fParm + " (" + qParm;
			
			
		}else{
			String compilerLoc = "\"" + pathVar + "\\" + "pli.exe" + "\"";
			myCmd = compilerLoc + " " + fParm;
			
		}


		/*******************************************/
		/*  Issue the Compile Command			   */
		/*******************************************/

		TraceUtil.log("Compile Command == " + myCmd, TraceUtil.BUILD_LOG);
		String[] myCmdRc = CoreCompileUtils.execute(myCmd, env, 
										buildLocation, 
										cd.getBuildResultsWriter(), 
										true,
										"PLI");

		/*******************************************/
		/*  Evaluate the Return Code				   */
		/*******************************************/

		TraceUtil.log("Compile Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
		TraceUtil.log("Compile Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
		TraceUtil.log("Compile Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);


		if ( (myCmdRc[2] != null) && (myCmdRc[2].length() > 0) ) {
			// A return code that is not a decimal integer makes this parse throw
			// NumberFormatException.
			int compileRc = new Integer(myCmdRc[2]);
			if ( compileRc > 4 ) {
				resultArray = myCmdRc;
				setReturnCode(compileRc);
				setStdOut(myCmdRc[0]);
				setStdErr(myCmdRc[1]);
			}
		}
		else {
			TraceUtil.log("Compile command could not be executed.", TraceUtil.BUILD_LOG);
			// An empty return code from execute means the command did not run; failure code 99 is
			// recorded and kept as the result.
			resultArray = emptyArray;
			int emptyRc = new Integer(emptyArray[2]);
			setReturnCode(emptyRc);
			setStdOut(emptyArray[0]);
			setStdErr(emptyArray[1]);
		}

		TraceUtil.log("Result Array == " + resultArray[0], TraceUtil.DEBUG);
	    // The result array is applied after the checks above; a failed compile has replaced it
	    // with the compile's own output and return code.
	    int resultRc = new Integer(resultArray[2]);
		setReturnCode(resultRc);
		setStdOut(resultArray[0]);
		setStdErr(resultArray[1]);
  	}
	
	public Vector getCompileOptions() {return null;}
	public String getVersion(File buildLocationFolder) {return null;}
	
	/**
	 * Drops the first three characters and wraps the rest, so "abcY" gives "PP(Y)"; an empty
	 * string gives an empty result, and a non-empty string shorter than three characters makes
	 * substring throw.
	 */
	public static  String getPLIPreprocessorOptions(String parms) {
		String str = "";
		if ( parms.length() > 0 ) {
			parms = parms.substring(3);
			str = "PP(" + parms + ")" ;
		}
		return str;
	}


	
	
}
