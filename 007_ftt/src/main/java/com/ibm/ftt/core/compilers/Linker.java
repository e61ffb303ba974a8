package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;

import java.io.File;
import java.util.Vector;

/**
 * Builds the ilink command line from a LinkDescription, runs it and keeps the return code and
 * output for Link.doLink.
 */
public class Linker implements ILinker {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) "
			+ "Copyright IBM Corp. 2001, 2002 All rights reserved. "
			+ " US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	protected String stdOut = null;

	protected String stdErr = null;

	protected int rc = -1;

	protected static String PARM_MAIN = "-main:"; //$NON-NLS-1$

	protected static String PARM_DLL = "-dll:"; //$NON-NLS-1$
	
	protected static String PARM_LANG = "-lang:"; //$NON-NLS-1$

	/*
	 * Builds the ilink command from the link description and runs it
	 */
	public void link(LinkDescription ld) {
		// Tracks warning codes up to 4 but is never reported; a run that returns 0 to 4 always
		// ends with rc 0.
		int highestRc = 0;
		String parms = ""; //$NON-NLS-1$
		CoreCompileUtils utils = new CoreCompileUtils();
		String fileNames = ld.getObjectDecks();
		String xIsDll = ld.getBuildTargetType();
		String linkParms = ld.getLinkOpts();
		String xLanguage = ld.getLang();
		String xLibOpts = ld.getLibOpts();
		String xEntryPointName = ld.getEntryPointName();
		String xDLLName = ld .getDllName();
		String mainParm = "";
		String dllParm = "";
		Vector vectorOfEnvironmentVars = ld.getEnvironmentVars();
		String[] systemEnvironmentVars = ld.getSystemEnvironmentVars();
		String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
		String buildLocationString = ld.getBuildLocation();
		File buildLocation = new File(buildLocationString);
		/*
		 * IF We are building a COBOL main, add the main parm to the link
		 * options
		 */
		if (xLanguage.equalsIgnoreCase("COBOL")) {
			if (xEntryPointName.length() > 0)
				mainParm = PARM_MAIN + xEntryPointName; // set the main name
		}
		/*
		 * IF We are building a DLL, add the dll and export names to the link
		 * options
		 */
		if (xIsDll.equalsIgnoreCase("DLL")) {//$NON-NLS-1$
			dllParm = PARM_DLL + xDLLName; // set the dll name...
		}
		// Order on the command line: user link options, main entry, DLL name, object files, then
		// the export file.
		if (linkParms != null && linkParms.length() > 0)
			parms = parms + linkParms + " "; //$NON-NLS-1$
		if (mainParm != null && mainParm.length() > 0)
			parms = parms + mainParm + " "; //$NON-NLS-1$
		if (dllParm != null && dllParm.length() > 0)
			parms = parms + dllParm + " "; //$NON-NLS-1$
		if (fileNames != null && fileNames.length() > 0)
			parms = parms + fileNames;
		// Must match the check in Link.linkSetup that adds "/gi:expName" for ilib; otherwise
		// expName.exp is passed without having been created.
		if (xIsDll.equalsIgnoreCase("DLL") && !ld.getLang().equalsIgnoreCase("COBOL")
				&& xLibOpts.trim().equalsIgnoreCase("")) { //$NON-NLS-1$//$NON-NLS-2$
			String expName = "expName"; //$NON-NLS-1$
			parms = parms + " " + expName + ".exp"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		final String[] emptyArray = { "", "", //$NON-NLS-1$//$NON-NLS-2$
				"-1" }; // initialize to INVALID return code of -1
		final String[] resultArray = { "Success", "", //$NON-NLS-1$//$NON-NLS-2$
				"0" };
		if (parms.length() > 0) {
			parms = parms.trim();
			// Quotes are stripped so the whole path can be wrapped in one pair of quotes, which
			// keeps spaces in the install directory working.
			String pathVar = utils.getEnvVarValueFromArray(env, "WDZ70INSTDIR"); //$NON-NLS-1$
			pathVar = stripQuotes(pathVar);
			pathVar = pathVar + "\\bin"; //$NON-NLS-1$
			String linkerLoc = "\"" //$NON-NLS-1$
					+ pathVar + "\\" //$NON-NLS-1$
					+ "ilink.exe" + "\""; //$NON-NLS-1$ //$NON-NLS-2$
			String myCmd = linkerLoc + " /NOLogo " + parms; //$NON-NLS-1$
			TraceUtil.log("ILINK Command == " + myCmd,  //$NON-NLS-1$
					TraceUtil.BUILD_LOG);
			// do the link command...
			String[] myCmdRc = CoreCompileUtils.execute(myCmd, env,
					buildLocation, ld.getBuildResultsWriter(), true, "ILINK"); //$NON-NLS-1$
			TraceUtil.log("ILINK Output Msg == " + myCmdRc[0], //$NON-NLS-1$
					TraceUtil.DEBUG);
			TraceUtil.log("ILINK Error Msg == " + myCmdRc[1], //$NON-NLS-1$
					TraceUtil.DEBUG);
			TraceUtil.log("ILINK Return Code == " + myCmdRc[2], //$NON-NLS-1$
					TraceUtil.BUILD_LOG);
			// A missing return code means ilink never ran; that is recorded as -1 with empty
			// output.
			if (!(myCmdRc[2] != null && myCmdRc[2].length() > 0)) {
				TraceUtil.log("ILINK command command could not be executed.", //$NON-NLS-1$
						TraceUtil.BUILD_LOG);
				int emptyRc = new Integer(emptyArray[2]).intValue();
				setReturnCode(emptyRc);
				setStdOut(emptyArray[0]);
				setStdErr(emptyArray[1]);
				return;
			}
			// Throws NumberFormatException if the return code text is not an integer.
			int ilinkRc = new Integer(myCmdRc[2]).intValue();
			// Above 4 is a failure and keeps ilink's output for Link.doLink to dump to ilink.out.
			if (ilinkRc > 4) { // set the return code if the link fails
				setReturnCode(ilinkRc);
				setStdOut(myCmdRc[0]);
				setStdErr(myCmdRc[1]);
				return;
			} else if (ilinkRc > highestRc)
				highestRc = ilinkRc;
		}
		TraceUtil.log("Result Array == " + resultArray[0], TraceUtil.DEBUG); //$NON-NLS-1$
		int resultRc = new Integer(resultArray[2]).intValue();
		setReturnCode(resultRc);
		setStdOut(resultArray[0]);
		setStdErr(resultArray[1]);

		return;
	}

	/*
	 * Parse off quotes from the text
	 */
	protected String stripQuotes(String text) {
		StringBuffer source = new StringBuffer();
		StringBuffer result = new StringBuffer();
		source.append(text);
		for (int j = 0; j < source.length(); j++) { // process each char
			if (source.charAt(j) != '"') { // not a quote, add it to the
				// result
				result.append(source.charAt(j));
			}
		}
		text = new String(result);
		return text;
	}

	/**
	 * Method to return the linker options as a vector of strings
	 */
	public Vector getLinkOptions() {
		return null;
	}

	public String getVersion() {
		return null;
	}

	/*
	 * Method to retrieve the return code of the invoke
	 * 
	 * @see com.ibm.ftt.core.compilers.ILinker#getReturnCode()
	 */
	public int getReturnCode() {
		return rc;
	}

	/**
	 * Method that sets the return code
	 * 
	 * @param returncode
	 */
	protected void setReturnCode(int returncode) {
		rc = returncode;
	}

	/**
	 * Method that retrieves the stdout from the linker if any is available
	 * 
	 * @see com.ibm.ftt.core.compilers.ILinker#getStdOut()
	 */
	public String getStdOut() {
		return stdOut;
	}

	/**
	 * Method that sets the stdout to what ever is passed in
	 * 
	 * @param out
	 */
	protected void setStdOut(String out) {
		stdOut = out;
	}

	/**
	 * Method that retrieves the stderr from the invoke. If there are no
	 * errors, stderr should be an empty string
	 */
	public String getStdErr() {
		return stdErr;
	}

	/**
	 * Method that sets the stderr to what ever is passed in
	 * 
	 * @param err
	 */
	protected void setStdErr(String err) {
		stdErr = err;
	}
}
