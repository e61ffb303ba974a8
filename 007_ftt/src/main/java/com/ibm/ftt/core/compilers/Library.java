package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;

import java.io.File;
import java.util.Vector;

/**
 * Runs ilib once per distinct slash option in the library options and records the first failing
 * return code with its output.
 */
public class Library implements ILibrary {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) " + "Copyright IBM Corp. 2001, 2002 All rights reserved. " //$NON-NLS-1$ //$NON-NLS-2$
			+ " US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$ //$NON-NLS-2$
			+ "Contract with IBM Corp."; //$NON-NLS-1$
	protected String stdOut = null;
	protected String stdErr = null;
	protected int rc = -1;

	/**
	 * Leaves rc at -1 if ilib could not be started, at the ilib return code if it exceeded 4,
	 * otherwise at 0 with stdout "Success".
	 */
	public void lib(LinkDescription ld) {
		int highestRc = 0; // highest return code returned by ilib
		CoreCompileUtils utils = new CoreCompileUtils();
		String[] emptyArray = { "", //$NON-NLS-1$
				"", //$NON-NLS-1$
				"-1" //$NON-NLS-1$
		}; // initialize to INVALID return code of -1
		String[] resultArray = { "Success", //$NON-NLS-1$
				"", //$NON-NLS-1$
				"0" //$NON-NLS-1$
		};
		String parms = "";
		// Throws NullPointerException when getLibOpts returns null, because of the length check on
		// parms below.
		parms = ld.getLibOpts();
		Vector vectorOfEnvironmentVars = ld.getEnvironmentVars();
		String[] systemEnvironmentVars = ld.getSystemEnvironmentVars();
		String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
		String buildLocationString = ld.getBuildLocation();
		File buildLocation = new File(buildLocationString);
		boolean BUILD_DLL = false;
		if (ld.getBuildTargetType().equalsIgnoreCase("DLL"))//$NON-NLS-1$
			BUILD_DLL = true;
		/* IF We are building a DLL, add the export names to the library options */
		if (parms != null && BUILD_DLL && !ld.getLang().equalsIgnoreCase("COBOL")) {
			String expName = "expName"; //$NON-NLS-1$
			// only add the export option when no library options are given
			if (parms.length() <= 0)
				parms = parms + "/gi:" + expName; // add the options to the parms //$NON-NLS-1$
		}
		if (parms.length() > 0) {
			parms = parms.trim();
			Vector parmSet = parseParms(parms); // split the parms into unique options
			// Each distinct option gets its own ilib run; the first run returning more than 4
			// stops the loop without running the rest.
			for (int i = 0; i < parmSet.size(); i++) { // run ilib once for each unique option
				String iParm = (String) parmSet.elementAt(i);
				String pathVar = utils.getEnvVarValueFromArray(env, "WDZ70INSTDIR"); //$NON-NLS-1$
				// The install directory value may carry quotes, which would otherwise end up
				// nested inside the quoted executable path.
				pathVar = stripQuotes(pathVar);
				pathVar = pathVar + "\\bin"; //$NON-NLS-1$
				String libLoc = "\"" //$NON-NLS-1$
						+ pathVar + "\\" //$NON-NLS-1$
						+ "ilib.exe" + "\""; //$NON-NLS-1$ //$NON-NLS-2$
				String myCmd = libLoc + " /NOLogo " + iParm; //$NON-NLS-1$
				TraceUtil.log("ILIB Command == " + myCmd, TraceUtil.BUILD_LOG); //$NON-NLS-1$
				// do the lib command...
				String[] myCmdRc = CoreCompileUtils.execute(myCmd, env, buildLocation, ld.getBuildResultsWriter(),
						true, "ILIB"); //$NON-NLS-1$ //$NON-NLS-2$
				TraceUtil.log("ILIB Output Msg == " + myCmdRc[0], TraceUtil.DEBUG); //$NON-NLS-1$
				TraceUtil.log("ILIB Error Msg == " + myCmdRc[1], TraceUtil.DEBUG); //$NON-NLS-1$
				TraceUtil.log("ILIB Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG); //$NON-NLS-1$
				// An empty or null return code means the command never ran; that is reported as -1
				// rather than as success.
				if (myCmdRc[2] != null && myCmdRc[2].length() > 0) { // we actually got a return code
					int ilibRc = new Integer(myCmdRc[2]).intValue();
					// Return codes up to 4 count as warnings and let the next option run;
					// highestRc is tracked but the final result is still 0.
					if (ilibRc > 4) { // set the return code if the lib fails
						setReturnCode(ilibRc);
						setStdOut(myCmdRc[0]);
						setStdErr(myCmdRc[1]);
						return;
					} else if (ilibRc > highestRc)
						highestRc = ilibRc;
				} else {
					TraceUtil.log("ILIB command could not be executed.", TraceUtil.BUILD_LOG); //$NON-NLS-1$
					int emptyRc = new Integer(emptyArray[2]).intValue();
					setReturnCode(emptyRc);
					setStdOut(emptyArray[0]);
					setStdErr(emptyArray[1]);
					return;
				}
			} // end for each unique option
		} // end if (parms... length() > 0)
		TraceUtil.log("Result Array == " + resultArray[0], TraceUtil.DEBUG); //$NON-NLS-1$
		int resultRc = new Integer(resultArray[2]).intValue();
		setReturnCode(resultRc);
		setStdOut(resultArray[0]);
		setStdErr(resultArray[1]);
		return;
	}

	protected String stripQuotes(String text) { // Parse off quotes from the text
		StringBuffer source = new StringBuffer();
		StringBuffer result = new StringBuffer();
		source.append(text);
		for (int j = 0; j < source.length(); j++) { // process each char
			if (source.charAt(j) != '"') { // not a quote, add it to the result
				result.append(source.charAt(j));
			}
		}
		text = new String(result);
		return text;
	}

	/**
	 * Splits "/a:x /b /a:x" into "/a:x ", "/b " and drops the repeat; text before the first slash
	 * is ignored and no slash gives an empty vector.
	 */
	protected Vector parseParms(String parms) {
		Vector result = new Vector();
		int slashIndx = -1;
		String fullSet = parms; // full set of the libOpts
		String p = "";
		String newFullSet = ""; // newFullSet is the fullSet of the libOpts less the already processed option
		int nextSlashIndx = -1; // a slash has not been found yet
		slashIndx = fullSet.indexOf('/');
		while (slashIndx > -1) {
			newFullSet = fullSet.substring(slashIndx + 1); // chop off the starting slash
			nextSlashIndx = newFullSet.indexOf('/'); // find the next starting slash
			p = "";
			if (nextSlashIndx > -1) { // there is another option after this one
				// The substring starts at the option text just after the slash.
				p = "/" + newFullSet.substring(0, nextSlashIndx);
				fullSet = newFullSet.substring(nextSlashIndx);
				slashIndx = 0;
			} else { // there is no more options after this one
				p = "/" + newFullSet.substring(0);
				slashIndx = -1;
			}
			TraceUtil.log("Library::parseParms -- ilib parm == " + p, TraceUtil.DEBUG);
			if (!result.contains(p))
				result.add(p);
		}
		return result;
	}

	public Vector getLibraryOptions() {
		return null;
	}

	public String getVersion() {
		return null;
	}

	/*
	 * Method to retrieve the return code of the invoke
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
	 * Method that retrieves the stdout from the library if any is available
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
	 * Method that retrieves the stderr from the invoke. If there are no errors, stderr should be an empty string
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
