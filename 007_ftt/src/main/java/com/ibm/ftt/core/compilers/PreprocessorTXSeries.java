package com.ibm.ftt.core.compilers;

import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Preprocessor for CICS TXSeries.
 */

public class PreprocessorTXSeries extends Preprocessor {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected String stdOut;
	protected String stdErr;
	protected int rc;

	/**
	 * Creates the preprocessor with no output and a return code of -1.
	 */
	public PreprocessorTXSeries() {
		super();

		//Init
		stdOut = null;
		stdErr = null;
		// -1 means no preprocess result yet; translate replaces it on every path except the
		// unavailable-preprocessor path, which sets 99.
		rc = -1;
	}

	/**
	 * Runs the CICS TXSeries preprocessor on the resource of the compile
	 * description and sets the return code, stdout and stderr.
	 */
	@Override
	public void translate(CompileDescription cd) {
		// variable declarations
		CoreCompileUtils utils = new CoreCompileUtils();
		String preprocessorOptions = ""; // options
		String resourceLocation = ""; // the current file being compiled
		String[] emptyArray = { "", "", "99" }; // empty array. allows callers to
											  // expect a return value of all 3
		// types.


		// Get the compile description and all the properties we need.
		//
		// Get the preprocessor options. This comes from the Build Descriptor.
		preprocessorOptions = cd.getPreprocessorOptions();

		// Get the resource location
		resourceLocation = cd.getResourceLocation();

		// get the system and user environment variables
		java.util.Vector vectorOfEnvironmentVars = cd.getEnvironmentVariablesNames();
		String[] systemEnvironmentVars = cd.getSystemEnvironmentVariables();

		// combine the user and system environment variables.
		String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);

		// get the location of the build
		String buildLocationString = cd.getBuildLocation();
		File buildLocation = new File(buildLocationString);

		// if tracing is on display some parameters for debugging.
		TraceUtil.log("pParm == " + preprocessorOptions, TraceUtil.DEBUG);
		TraceUtil.log("fParm == " + resourceLocation, TraceUtil.DEBUG);
		// end get compile description and all the properties we need


		// Is the TXSeries Preprocessor Available?
		//
		if (!utils.preprocessorTXSeriesAvailable()) {

			// update the return code from the preprocessing phase
			setReturnCode(99);

			// display a dialog box indicating the problem.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {

					Display display = Display.getCurrent();
					Shell shell = (display == null) ? null : display.getActiveShell();
					boolean tempShell = (shell == null);
					if (tempShell) shell = new Shell(Display.getDefault());
					MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
					box.setText(CorePluginResources.cicsTXNotFoundMsg);
					box.setMessage(CorePluginResources.cicsTXNotFoundMsg);
					box.open();
					if (tempShell) shell.dispose();
				}
			});

			TraceUtil.log(CorePluginResources.cicsTXNotFoundMsg, TraceUtil.DEBUG);
			return;
		}

		// Build Command -- copy cobol source from one directory to another
		String sourceName = "";
		String token = resourceLocation;
		sourceName =  token;
		token = stripQuotes(token);

		// Derive the names of the working files from the unqualified source
		// name without its extension
		//
		String unqualifiedFileName = resourceLocation.substring(resourceLocation.lastIndexOf('\\') + 1, resourceLocation.length());
		String fileToPreprocess = unqualifiedFileName;
		String unqualifiedCOBOLFileName = unqualifiedFileName;
		String fileToCompile = unqualifiedFileName;

		// Only the last extension is removed, e.g. "A.B.ccp" gives "A.B"; a name without a dot
		// keeps its full text as the base.
		if (unqualifiedFileName.indexOf('.') > -1) {
			unqualifiedFileName = unqualifiedFileName.substring(0, unqualifiedFileName.lastIndexOf('.'));
		}

		// For base "PROG": the input copy is PROG.ccp, CICSTRAN's generated source is expected as
		// PROG.cbl, and the file handed on to compile is PROG.ppr.
		fileToPreprocess = unqualifiedFileName+".ccp";
		unqualifiedCOBOLFileName = unqualifiedFileName+".cbl";
		fileToCompile = unqualifiedFileName+".ppr";

		String myCmd;

		// need to manually copy the CICS TX cobol source from given
		// directory to the build directory
		myCmd = "cmd /c copy "+utils.quoted(sourceName)+" "+fileToPreprocess;

		TraceUtil.log("Copy Command == " + myCmd, TraceUtil.DEBUG);

		String[] myCmdRc = CoreCompileUtils.execute(myCmd, env, buildLocation, cd.getBuildResultsWriter(), false, "COPY");

		// Output messages from command
		TraceUtil.log("Copy Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
		TraceUtil.log("Copy Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
		TraceUtil.log("Copy Return Code == " + myCmdRc[2], TraceUtil.DEBUG);

		// if we can't execute the copy command, don't expect to be able to
		// execute CICSTRAN.
		if ((myCmdRc[2] != null) && (myCmdRc[2].length() > 0)) {
			int copyRc = new Integer(myCmdRc[2]).intValue();
			// Return codes up to 4 count as success or warning; only higher codes stop the build
			// and pass out stdout and stderr.
			if (copyRc > 4) {
				setReturnCode(copyRc);
				setStdOut(myCmdRc[0]);
				setStdErr(myCmdRc[1]);

				return;
			}

			/* The preprocessor's stderr is redirected to preprocess.out,
				which is deleted when the preprocess step returns 0.
 			*/
			myCmd = "cmd /c CICSTRAN.EXE " + preprocessorOptions + // options
					" " + fileToPreprocess +  // file to preprocess
					" 2>preprocess.out" ; //output redirected

			TraceUtil.log("TXSeries CICS Preprocess Command == " + myCmd, TraceUtil.BUILD_LOG);

			// Every later step assumes CICSTRAN wrote the .cbl file into the build location.
			myCmdRc = CoreCompileUtils.execute(myCmd, env, buildLocation, cd.getBuildResultsWriter(), true, "CICSTRAN");

			// Output messages from command
			TraceUtil.log("TXSeries CICS Preprocess Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
			TraceUtil.log("TXSeries CICS Preprocess Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
			TraceUtil.log("TXSeries CICS Preprocess Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);

			// Case where the command returned a return code
			if ((myCmdRc[2] != null) && (myCmdRc[2].length() > 0)) {
				int cicsppRc = new Integer(myCmdRc[2]).intValue();
				//error return codes are above 4 update return code

				if (cicsppRc > 4) { // if a warning occurs (RC=4), go on.
					// if an error occurs, return error.
					setReturnCode(cicsppRc);
					setStdOut(myCmdRc[0]);
					setStdErr(myCmdRc[1]);

					return;
				}

				// preprocess.out is kept for any nonzero code, so warnings (RC=4) remain available
				// for inspection.
				if (cicsppRc == 0){
					myCmd = "cmd /c del preprocess.out";
					TraceUtil.log("deleting preprocess.out Command == " + myCmd, TraceUtil.BUILD_LOG);
					CoreCompileUtils.execute(myCmd, env, buildLocation, cd.getBuildResultsWriter(), false, "DEL");
				}

				// copy the generated cbl file to the ppr file to be compiled
				myCmd = "cmd /c copy "+unqualifiedCOBOLFileName+" "+fileToCompile;
				TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Command == " + myCmd, TraceUtil.DEBUG);

				myCmdRc = CoreCompileUtils.execute(myCmd, env, buildLocation, cd.getBuildResultsWriter(), false, "COPY");

				// Output messages from command
				TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
				TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
				TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Return Code == " + myCmdRc[2], TraceUtil.DEBUG);
				if ((myCmdRc[2] != null) && (myCmdRc[2].length() > 0)) {
					int renameRc = new Integer(myCmdRc[2]).intValue();
					if (renameRc > 4) {
						setReturnCode(renameRc);
						setStdOut(myCmdRc[0]);
						setStdErr(myCmdRc[1]);
						return;
					}
				} else {
					// the command could not be executed
					TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr command could not be executed.", TraceUtil.BUILD_LOG);
					int iempty_rc = new Integer(emptyArray[2]).intValue();
					setReturnCode(iempty_rc);
					setStdOut(emptyArray[0]);
					setStdErr(emptyArray[1]);
					return;
				}

				// delete the generated .cbl file
				myCmd = "cmd /c del " + unqualifiedCOBOLFileName;
				TraceUtil.log("Delete generated .cbl file == " + myCmd, TraceUtil.DEBUG);
				myCmdRc = CoreCompileUtils.execute(myCmd, env, buildLocation, cd.getBuildResultsWriter(), false, "DEL");

				// Output messages from command
				TraceUtil.log("Delete generated .cbl file Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
				TraceUtil.log("Delete generated .cbl file Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
				TraceUtil.log("Delete generated .cbl file Return Code == " + myCmdRc[2], TraceUtil.DEBUG);
				if ((myCmdRc[2] != null) && (myCmdRc[2].length() > 0)) {
					int renameRc = new Integer(myCmdRc[2]).intValue();
					if (renameRc > 4) {
						setReturnCode(renameRc);
						setStdOut(myCmdRc[0]);
						setStdErr(myCmdRc[1]);
						return;
					}
				} else {
					// the command could not be executed
					TraceUtil.log("Delete generated .cbl file command could not be executed.", TraceUtil.BUILD_LOG);
					int iempty_rc = new Integer(emptyArray[2]).intValue();
					setReturnCode(iempty_rc);
					setStdOut(emptyArray[0]);
					setStdErr(emptyArray[1]);
					return;
				}

			} else {
				// the command could not be executed
				TraceUtil.log("TXSeries CICS Preprocess command could not be executed.", TraceUtil.BUILD_LOG);
				int iempty_rc = new Integer(emptyArray[2]).intValue();
				setReturnCode(iempty_rc);
				setStdOut(emptyArray[0]);
				setStdErr(emptyArray[1]);

				return;
			}

		} else {
			// the command could not be executed
			TraceUtil.log("Copy command could not be executed.", TraceUtil.BUILD_LOG);
			int iempty_rc = new Integer(emptyArray[2]).intValue();
			setReturnCode(iempty_rc);
			setStdOut(emptyArray[0]);
			setStdErr(emptyArray[1]);

			return;
		}
	}
}
