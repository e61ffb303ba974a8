/*
 * Runs a user-configured preprocessor program in the build location and records its result.
 * doPPBuild takes the program path, the argument string, the merged user and system environment
 * and the build location from the description. It quotes the path and joins it with the arguments
 * into one command line. When isWindows is true, that line goes straight to
 * CoreCompileUtils.execute; otherwise it runs as "shell -c line", with the shell taken from a
 * SHELL environment entry or defaulting to sh. A positive return code is stored, together with the
 * captured output and error text, through the inherited setters.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.UserPreprocDescription;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/*********************************************************************
 * Builder for the user preprocessor.
 **********************************************************************/
public class UserPreprocessorBuilder extends Preprocessor  {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2001, 2005 " //$NON-NLS-1$
			+ "All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted " //$NON-NLS-1$
			+ "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected static Compiler  fCompiler = null;
    protected static Preprocessor fPreprocessor = null;
    protected static String LANG_COBOL = "COBOL";
    protected static String LANG_PLI = "PLI";
    protected static String fLanguage;

    public void doPPBuild(UserPreprocDescription pd) {
     	TraceUtil.log("===**==USER PREPROCESSOR BUILD====USER PREPROCESSOR BUILD========", TraceUtil.DEBUG); //$NON-NLS-1$

    	String pParm  = "";  //$NON-NLS-1$
    	String[] cmdRc = {"", "", ""}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	CoreCompileUtils utils = new CoreCompileUtils();

    	boolean isLinux = System.getProperty("os.name").startsWith("Linux");

    	String ppLoc = pd.getPreprocessorLocation();
    	pParm = pd.getPreprocessorArguments();
    	Vector vectorOfEnvironmentVars = pd.getEnvironmentVariables();
    	String[] systemEnvironmentVars = pd.getSystemEnvironmentVariables();
    	String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
     	String buildLocationString  = pd.getBuildLocation();
     	File   buildLocation  = new File(buildLocationString);

    	TraceUtil.log("Preprocessor Loc == " + ppLoc, TraceUtil.DEBUG); //$NON-NLS-1$
    	TraceUtil.log("Preprocessor Arguments == " + pParm, TraceUtil.DEBUG); //$NON-NLS-1$
    	TraceUtil.log("Environment vars == " + env.toString(), TraceUtil.DEBUG); //$NON-NLS-1$
    	// Each entry is logged separately, because logging the array itself does not show its
    	// contents.
    	for(int i = 0; i < env.length; i++){
    		TraceUtil.log("Environment vars == " + env[i].toString(), TraceUtil.DEBUG); //$NON-NLS-1$
    	}

    	String[] myCmdRc;  // [0] = stdOut,  [1] = stdErr, [2] = rc
    	String[] cmdArray = new String[] {"", ""}; // Command, arguments  //$NON-NLS-1$ //$NON-NLS-2$
    	cmdArray[0] = ppLoc;
    	cmdArray[1] = pParm;

    	// Quoting keeps a path with spaces, such as C:\Program Files\pp.exe, as one word. A path
    	// that already starts with a quote is left as it is, and the arguments are never quoted.
    	if (!ppLoc.startsWith("\"")) {
    		ppLoc = "\"" + ppLoc + "\"";
    	}

		String myCmd = ppLoc + " " + pParm;
		TraceUtil.log("User Preprocessor Command == " + myCmd, TraceUtil.BUILD_LOG);  //$NON-NLS-1$
		System.out.println("User Preprocessor Command == " + myCmd);
    	if (!isWindows()) {
    		String theShell = "sh";
    		// The first entry whose name before '=' is SHELL, ignoring case, wins. Entries without
    		// '=' are skipped, and when no entry matches, "sh" is used.
    		for (String envVar : env) {
    			if (envVar.indexOf("=") >= 0) {
   					String name = envVar.substring(0, envVar.indexOf("="));
   					String val = envVar.substring(envVar.indexOf("=") + 1, envVar.length());
   					if (name.equalsIgnoreCase("SHELL")) {
   						theShell = val;
   						break;
   					}
    			}
    		}
    		// Run the command through -c so the SHELL from the environment is used
    		String[] args = {theShell, "-c", myCmd};
    		myCmdRc = CoreCompileUtils.execute(args, env, buildLocation, true, "USERPREPROC"); //$NON-NLS-1$
    	} else {
    		myCmdRc = CoreCompileUtils.execute(myCmd, env, buildLocation, true, "USERPREPROC"); //$NON-NLS-1$
    	}
    	System.out.println("Returned from User Preprocessor execute Command == " + myCmd);
		TraceUtil.log("User Preprocessor Preprocess Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);  //$NON-NLS-1$
    	TraceUtil.log("User Preprocessor Preprocess Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);  //$NON-NLS-1$
         	TraceUtil.log("User Preprocessor CICS Preprocess Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);  //$NON-NLS-1$
         	// A null or empty code is not treated as failure, and a zero or negative code leaves
         	// the return code untouched.
         	if ((myCmdRc[2] != null) && (myCmdRc[2].length() > 0)) {
          		int userppRc = new Integer(myCmdRc[2]).intValue();
          		if (userppRc > 0) {               // something wrong
           			setReturnCode(userppRc);
           			setStdOut(myCmdRc[0]);
           			setStdErr(myCmdRc[1]);
          		}
         	}
    }

    /**
     * Writes the whole string to fileName, replacing any existing contents. An IOException is only
     * logged, never rethrown.
     */
    protected static void writeOutput(String fileName, String fileContents) {
		File outFile =  new File(fileName);
		FileWriter outFileWriter = null;

		try {
		  outFileWriter = new FileWriter(outFile);
		  outFileWriter.write(fileContents);
		  outFileWriter.close();
		}
		catch (IOException ioe) {
			TraceUtil.log("Compile::writeOutput" + ioe.getMessage(), TraceUtil.DEBUG); //$NON-NLS-1$
		}
    }

	/**
	 * Returns true when the lower-cased os.name contains "win" anywhere in it.
	 */
	public static boolean isWindows() {
		String OS = System.getProperty("os.name").toLowerCase();
		if (OS.indexOf("win") >= 0) {
			return true;
		} else {
			return false;
		}
	}
}
