/*
 * CICS-preprocesses one COBOL source by running shell commands in the build location. It copies
 * the source to a .ccp name, runs faaprpdc on it, copies the .cbl it writes to a .ppr name, then
 * deletes the .cbl. First it checks that the preprocessor transaction server is available; if not,
 * it shows an error box and stops with code 99. Each failure stores its return code, output and
 * error text in the fields that callers read through the getters. A code above 4, or a missing
 * code, at a copy or delete step ends the run, while a failing faaprpdc step is stored and the run
 * goes on.
 */
package com.ibm.ftt.core.compilers;

import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class Preprocessor implements IPreprocessor {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, " + 
		"5724-L44, (C) Copyright IBM Corp. 2001, 2005 " + 
		"All rights reserved.  US Government Users Restricted " + 
		"Rights - Use, duplication or disclosure restricted by " + 
		"GSA ADP Schedule Contract with IBM Corp.";
	protected String stdOut = null;
	protected String stdErr = null;
	/**
	 * Along with stdOut and stdErr, this is set only on a failure or a missing server; a run whose
	 * steps all return 0 to 4 leaves rc at -1 and both texts null.
	 */
	protected int rc = -1;
	
	public Preprocessor() {
		TraceUtil.log("Instantiating Preprocessor", TraceUtil.DEBUG);
	}
	
	public void translate(CompileDescription cd) {
		CoreCompileUtils utils = new CoreCompileUtils();
		
		String pParm = "";
		String fParm = "";

		// Only the two empty texts are read; each failure path sets code 99 itself.
		String[] emptyArray =	{"", "", ""};
		
		
		/*******************************************/
		/*  Get Compile Commands from the Build	   */
		/*******************************************/
	
		pParm = cd.getPreprocessorOptions();
	
		pParm = utils.getCOBOLPreprocessorOptions(pParm);

		fParm = cd.getResourceLocation();
		fParm = fParm.trim();
		// Quotes the path only when it holds no quote already, so C:\src\prog.cbl becomes
		// "C:\src\prog.cbl".
		if ( fParm.indexOf("\"") > -1 )
			;
		else
			fParm = "\"" + fParm + "\"";
		
//*************************************************************************************************
// Get environment variables - user-supplied and system

		Vector vectorOfEnvironmentVars = cd.getEnvironmentVariablesNames();
		String[] systemEnvironmentVars = cd.getSystemEnvironmentVariables();

		String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, 
                                                  systemEnvironmentVars);

		String buildLocationString = cd.getBuildLocation();
		File buildLocation = new File(buildLocationString);
		
//*************************************************************************************************
	
	
		TraceUtil.log("pParm == " + pParm, TraceUtil.DEBUG);
		TraceUtil.log("fParm == " + fParm, TraceUtil.DEBUG);
		
		// Checked before any command runs; when the server is unavailable, code 99 is recorded and
		// the method returns without touching any files.
		if (utils.preprocessorTransactionServerAvailable() == false) {
			this.setReturnCode(99);
						
			// syncExec runs the message box on the UI thread and blocks this thread until the box
			// is closed.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {

					// try to get current display
					Display display = Display.getCurrent();
					// if there is a current display get the active shell
					Shell shell = 
						display == null ? null : display.getActiveShell();
					// With no active shell, a temporary one is created to parent the box and is
					// disposed after the box closes.
					boolean tempShell = (shell == null);
					if (tempShell) shell = new Shell(Display.getDefault());
					
					MessageBox messagebox = new MessageBox(shell, SWT.ICON_ERROR);
					messagebox.setText(CorePluginResources.cicsNotFoundMsg);
					messagebox.setMessage(CorePluginResources.cicsNotFoundMsg);
					messagebox.open();
					if (tempShell) shell.dispose();
						
				}
			});

			System.out.println(CorePluginResources.cicsNotFoundMsg);
			
			return;
		}
		
		/******************************************/
		/*  Assemble the Preprocess Command	   */
		/******************************************/
		
		
		String sourceName = "";
		String token=fParm;
		
		sourceName = token;
		token = stripQuotes(token);
		// Cut from the quoted path, so the name still ends with the closing quote, as in
		// prog.cbl"; the cut at the last dot below removes the quote together with the extension.
		String unqualifiedFileName = fParm.substring(fParm.lastIndexOf('\\')+1,fParm.length());
		
		String fileToPreprocess = unqualifiedFileName;
		String fileToCompile = unqualifiedFileName;
		String unqualifiedCOBOLFileName = unqualifiedFileName;
		
		
		
		if ( unqualifiedFileName.indexOf('.') > -1) {
			unqualifiedFileName = unqualifiedFileName.substring(0,unqualifiedFileName.lastIndexOf('.'));
		}
		// For prog the names are prog.ccp for the copied source, prog.cbl for the file faaprpdc
		// writes, and prog.ppr for the file to compile; all are relative to the build location.
		fileToPreprocess = unqualifiedFileName + ".ccp";
		unqualifiedCOBOLFileName = unqualifiedFileName + ".cbl";
		fileToCompile = unqualifiedFileName + ".ppr";
		// cmd /c runs the copy built-in of the Windows command shell in the build location.
		String myCmd = "cmd /c copy " + utils.quoted(sourceName) + " " + fileToPreprocess;
		
		// ************************************************************************
		// ISSUE THE COPY COMMAND
		//
			
		TraceUtil.log("Copy Command == " + myCmd, TraceUtil.DEBUG);
		String[] myCmdRc = CoreCompileUtils.execute(myCmd, env, 
							buildLocation, 
							cd.getBuildResultsWriter(), 
							false,
							"COPY");
		
		TraceUtil.log("Copy Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
		TraceUtil.log("Copy Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
		TraceUtil.log("Copy Return Code == " + myCmdRc[2], TraceUtil.DEBUG);
	
		// execute returns output, error text and return code in that order; a missing or empty
		// code means the command did not run.
		if ( (myCmdRc[2] != null) && (myCmdRc[2].length() > 0) ) {
			int copyRc = new Integer(myCmdRc[2]);
			if ( copyRc > 4 ) {
				setReturnCode(copyRc);
				setStdOut(myCmdRc[0]);
				setStdErr(myCmdRc[1]);
				return;
			}
			//RUN FAAPRPDC 
			
//			***************************************************************************************
//			Add the following environment variables to the previously existing environment variables:
			
			env = utils.addCICSTSMessageFileVars(env);
			
			// faaprpdc gets the .ccp name without quotes, followed by the processed preprocessor
			// options, with the environment extended by the CICS message file variables.
			myCmd = "cmd /c faaprpdc " + stripQuotes(fileToPreprocess) + " " + pParm;
			
			TraceUtil.log("CICS Preprocess Command == " + myCmd, TraceUtil.BUILD_LOG);
			
				myCmdRc = CoreCompileUtils.execute(myCmd, env, 
												   buildLocation, 
												   cd.getBuildResultsWriter(), 
												   true,
												   "FAAPRPDC");
			
		
			TraceUtil.log("Preprocess Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
			TraceUtil.log("Preprocess Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
			TraceUtil.log("Preprocess Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);
				
			if ( (myCmdRc[2] != null) && (myCmdRc[2].length() > 0) ) {
				int cicsppRc = new Integer(myCmdRc[2]);
				// A failing code here is recorded without returning, so the .cbl copy and delete
				// still run; later successes leave this code in place, and a later failure
				// overwrites it.
				if ( cicsppRc > 4 ) {
					setReturnCode(cicsppRc);
					setStdOut(myCmdRc[0]);
					setStdErr(myCmdRc[1]);
				}
			}
			else {
				
					TraceUtil.log("Preprocess command could not be executed.", TraceUtil.BUILD_LOG);
					// No return code came back, so the failure code used above is recorded
					// instead.
					int emptyRc = 99;
					setReturnCode(emptyRc);
					setStdOut(emptyArray[0]);
					setStdErr(emptyArray[1]);
			}
			
//		Copy the generated .cbl file to the .ppr file name
			
			myCmd = "cmd /c copy " + unqualifiedCOBOLFileName + " " + fileToCompile ;
			TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Command == " + myCmd, TraceUtil.DEBUG);
			myCmdRc = CoreCompileUtils.execute(myCmd, env, 
									buildLocation, 
									cd.getBuildResultsWriter(), 
									false,
									"COPY");
			TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
			TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
			TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Return Code == " + myCmdRc[2], TraceUtil.DEBUG);
		
			// Unlike the preprocess step, a failed or unrun copy ends the method, leaving the .cbl
			// file in the build location.
			if ( (myCmdRc[2] != null) && (myCmdRc[2].length() > 0) ) {
				int renameRc = new Integer(myCmdRc[2]);
				if ( renameRc > 4 ) { // fail
					setReturnCode(renameRc);
					setStdOut(myCmdRc[0]);
					setStdErr(myCmdRc[1]);
					return;
				}
			}
			else {
				TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr command could not be executed.", TraceUtil.BUILD_LOG);
				int emptyRc = 99;
				setReturnCode(emptyRc);
				setStdOut(emptyArray[0]);
				setStdErr(emptyArray[1]);
				return;
			}
		
			// remove the .cbl file generated by the preprocessor
			myCmd = "cmd /c del " + unqualifiedCOBOLFileName;
			TraceUtil.log("Delete generated .cbl file == " + myCmd, TraceUtil.DEBUG);
			myCmdRc = CoreCompileUtils.execute(myCmd, env, 
									buildLocation, 
									cd.getBuildResultsWriter(), 
									false,
									"DEL");
			TraceUtil.log("Delete generated .cbl file Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
			TraceUtil.log("Delete generated .cbl file Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
			TraceUtil.log("Delete generated .cbl file Return Code == " + myCmdRc[2], TraceUtil.DEBUG);
		
			// A failed delete ends the method with its code, even though the .ppr file already
			// exists.
			if ( (myCmdRc[2] != null) && (myCmdRc[2].length() > 0) ) {
				int renameRc = new Integer(myCmdRc[2]);
				if ( renameRc > 4 ) { // fail
					setReturnCode(renameRc);
					setStdOut(myCmdRc[0]);
					setStdErr(myCmdRc[1]);
					return;
				}
			}
			else {
				TraceUtil.log("Delete generated .cbl file command could not be executed.", TraceUtil.BUILD_LOG);
				int emptyRc = 99;
				setReturnCode(emptyRc);
				setStdOut(emptyArray[0]);
				setStdErr(emptyArray[1]);
				return;
			}
				
		
		}
		else {
			TraceUtil.log("Copy command could not be executed.", TraceUtil.BUILD_LOG);
			int emptyRc = 99;
			setReturnCode(emptyRc);
			setStdOut(emptyArray[0]);
			setStdErr(emptyArray[1]);
		}
		return;
	}
	/**
	 * Removes every double-quote character wherever it appears, so "C:\x" with its quotes becomes
	 * C:\x; a null argument comes back as the text "null", because StringBuffer.append writes
	 * that.
	 */
	protected  String stripQuotes(String s) {
		StringBuffer retS = new StringBuffer();
		StringBuffer textS = new StringBuffer();
		textS.append(s);
		for (int j=0 ; j<textS.length() ; j++) {
			if (textS.charAt(j) != '\"') {
				retS.append(textS.charAt(j));
			}
		}
		
		s = new String(retS);
		
		return s;
	}
	public Vector getPreprocessorOptions() {return null;}
	public String getVersion() {return null;}


	public int getReturnCode() {
		return rc;
	}
	protected void setReturnCode(int returncode) {
		rc = returncode;
	} 

	public String getStdOut() {
		return stdOut;
	}
	protected void setStdOut(String out) {
		stdOut = out;
	}
	
	public String getStdErr() {
		return stdErr;
	}
	protected void setStdErr(String err) {
		stdErr = err;
	}

	/**
	 * Returns true only for a name that starts with a double quote followed by a fixed UNC server
	 * prefix, so an unquoted UNC path counts as local; the result is logged to the build log
	 * either way.
	 */
	protected boolean isFileRemote(String filename) {
		boolean retval = false;
		
		if (filename.startsWith("\"\\\\buildhost.example\\")) {
			retval = true;
			TraceUtil.log("filename = " + filename + " is remote", TraceUtil.BUILD_LOG);
		}
		else {
				TraceUtil.log("filename = " + filename + " is local", TraceUtil.BUILD_LOG);
		}
			
		return retval;
	}
}
