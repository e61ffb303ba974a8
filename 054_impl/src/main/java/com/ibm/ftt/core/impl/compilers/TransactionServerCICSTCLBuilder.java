/*
 * Runs a CICS Transaction Server build of one COBOL or PL/I source file by running command scripts
 * through cmd in the build location. doTSBuild reads every setting from the build description,
 * merges user and system environment variables and adds the CICS message file variables. If the
 * preprocessor is not available it stops with return code 99 and shows an error box. Otherwise it
 * deletes any old DLL and copies the source to a working file. It then runs CICSTCL.CMD for COBOL,
 * or CICSPCMP.CMD then CICSPLNK.CMD for PL/I, and finally deletes usr.usr and env.usr. Failures
 * are reported through the inherited setReturnCode, setStdOut and setStdErr rather than by
 * exceptions.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.local.builddescriptors.descriptions.BuildTSCICSTCLDescription;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/*********************************************************************
 * Builder for the Transaction Server CICS preprocessor.
 **********************************************************************/
public class TransactionServerCICSTCLBuilder extends Preprocessor  {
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

    /**
     * Every external command runs with buildLocation as its working directory, so relative names
     * such as the .ccp copy, usr.usr and env.usr resolve there. A failed copy returns early and
     * skips the cleanup deletes. A nonzero preprocess, compile or link code is recorded, but the
     * method still carries on to the later steps and the deletes.
     */
    public void doTSBuild(BuildTSCICSTCLDescription tsd) {
     	TraceUtil.log("===**==TSBUILD=======TSBUILD===================TSBUILD=========", TraceUtil.DEBUG); //$NON-NLS-1$

		String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
    	String pParm  = "";  //$NON-NLS-1$
    	String fParm  = "";  //$NON-NLS-1$
    	CoreCompileUtils utils = new CoreCompileUtils();

    	String[] cmdRc = {"", "", ""}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    	// Initialize variables/objects

    	pParm       = tsd.getPreprocOpts();
    	fParm       = tsd.getFileToBuildName();
    	String language = tsd.getLang();
    	Vector vectorOfEnvironmentVars = tsd.getEnvironmentVars();
    	String[] systemEnvironmentVars = tsd.getSystemEnvironmentVars();
    	// Only the cicsEnv array built from this merged environment is passed to the commands
    	// below.
    	String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
     	String buildLocationString  = tsd.getBuildLocation();
     	File   buildLocation  = new File(buildLocationString);
     	String compileOpts = tsd.getCompileOpts();
    	String linkOpts = tsd.getLinkOpts();

    	TraceUtil.log("pParm == " + pParm, TraceUtil.DEBUG); //$NON-NLS-1$
    	TraceUtil.log("fParm == " + fParm, TraceUtil.DEBUG); //$NON-NLS-1$

		// Availability is checked before any file is touched, so in this case the old DLL and the
		// build location stay as they were. syncExec runs the dialog on the UI thread and blocks
		// this build thread until the user closes the box.
		if (!utils.preprocessorTransactionServerAvailable()) {
			setReturnCode(99);
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					Display display = Display.getCurrent();
					// With no current display or no active shell, the box gets a temporary parent
					// shell.
					Shell shell = display == null ? null : display.getActiveShell();
					boolean tempShell = (shell == null);
					if (tempShell) shell = new Shell(Display.getDefault());
					MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
					box.setText(cicsNotFoundMsg);
					box.setMessage(cicsNotFoundMsg);
					box.open();
					// The temporary shell is disposed once the modal box has closed, so no hidden
					// window stays open.
					if (tempShell) shell.dispose();
				}
			});
			TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
			return; // cics does not exist
		}

	   	// Add the CICS TS message file variables to the environment

        String[] cicsEnv = utils.addCICSTSMessageFileVars(env);

        String fileSpec        = fParm;
	   	String sourceName = "";
		String token = fileSpec;

      	sourceName = token;

      	token = stripQuotes(token);

        String[] myCmdRc    = new String[] {"", "", ""};  // [0] = stdOut,  [1] = stdErr, [2] = rc //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


      	// lastIndexOf returns -1 when there is no backslash, and adding 1 gives 0, so a bare name
      	// is kept whole; "C:\src\PROG.cbl" gives "PROG.cbl".
      	String unqualifiedFileName = fParm.substring(fParm.lastIndexOf('\\') + 1, fParm.length());
      	if (unqualifiedFileName.indexOf('.') > -1) {   // strip extension
      		// Only the last extension is removed, so "a.b.cbl" becomes "a.b", and the DLL name
      		// below becomes "<build location>\a.b.dll".
      		unqualifiedFileName = unqualifiedFileName.substring(0, unqualifiedFileName.lastIndexOf('.'));
      	}

      	// Delete the .dll file if it exists.

      	String dllName = tsd.getBuildLocation() + "\\" + unqualifiedFileName + ".dll";
    	File   dllFile = new File(dllName);

    	// The result of delete is not checked; if the file cannot be removed, the build still goes
    	// on.
    	if (dllFile.exists()) {
     		dllFile.delete();
    	}
      	// Any language other than COBOL, compared ignoring case, takes the PL/I branch below.
      	if (language.equalsIgnoreCase("COBOL")) {
         	unqualifiedFileName = fParm.substring(fParm.lastIndexOf('\\') + 1, fParm.length());
         	String fileToPreprocess = unqualifiedFileName;
         	if (unqualifiedFileName.indexOf('.') > -1) {   // strip extension
          		unqualifiedFileName = unqualifiedFileName.substring(0, unqualifiedFileName.lastIndexOf('.'));
         	}
         	// The source is copied to a working "<name>.ccp" in the build location, for example
         	// PROG.ccp for C:\src\PROG.cbl, and CICSTCL.CMD reads that copy rather than the
         	// original.
         	fileToPreprocess = unqualifiedFileName+ ".ccp";
         	String cblName = unqualifiedFileName+ ".cbl";
         	String cblNameCopy = unqualifiedFileName + ".cbl"; //$NON-NLS-1$
         	String myCmd = "cmd /c copy " + utils.quoted(sourceName) + " " +  fileToPreprocess; //$NON-NLS-1$ //$NON-NLS-2$
         	TraceUtil.log("Copy Command == " + myCmd, TraceUtil.DEBUG);  //$NON-NLS-1$
         	myCmdRc = CoreCompileUtils.execute(myCmd, cicsEnv, buildLocation, false, "COPY"); //$NON-NLS-1$
         	TraceUtil.log("Copy Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);  //$NON-NLS-1$
         	TraceUtil.log("Copy Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);  //$NON-NLS-1$
         	TraceUtil.log("Copy Return Code == " + myCmdRc[2], TraceUtil.DEBUG);  //$NON-NLS-1$
         	// An empty or null return code means the copy never ran. A code of -1 is reported
         	// together with the copy output.
         	if ((myCmdRc[2] == null) || (myCmdRc[2].length() <= 0)) {  // something wrong
          		TraceUtil.log("Copy command could not be executed.", TraceUtil.BUILD_LOG);  //$NON-NLS-1$
          		// No code came back from the copy, so -1 is used.
          		int rc = -1;
          		setReturnCode(rc);
          		setStdOut(myCmdRc[0]);
          		setStdErr(myCmdRc[1]);
          		return;
         	}
         	// Copy codes from 0 to 4 count as success. A higher code is recorded together with the
         	// output, and the build ends without running the preprocessor or the cleanup.
         	int copyRc = new Integer(myCmdRc[2]).intValue();
         	if (copyRc > 4) { // flag copy execution error
          		setReturnCode(copyRc);
          		setStdOut(myCmdRc[0]);
          		setStdErr(myCmdRc[1]);
          		return;
         	}

      		pParm = pParm.trim();
			// A "CICS(...)" wrapper is unwrapped to its inner options: "CICS(NOSEQ)" has length
			// 11, so substring(4) gives "(NOSEQ)" and the parentheses are stripped to "NOSEQ".
			// Because the length must exceed five, a bare "CICS" or "CICS(" is passed on
			// unchanged.
			if ((pParm.toUpperCase().startsWith("CICS")) && (pParm.length() > 5)) { //$NON-NLS-1$
				pParm = pParm.substring(4, pParm.length());
				pParm = pParm.trim();
				if (pParm.startsWith("(") && pParm.endsWith(")")) { //$NON-NLS-1$ //$NON-NLS-2$
					pParm = pParm.substring(1, pParm.length() - 1);
				}
			}

	   		fParm = fParm.substring(0, fParm.indexOf("."));
	   		fParm = fParm.trim();
	   		fParm = "\"" + fParm + "\"";

         	// The script gets the working .ccp name, relative to the build location, followed by
         	// the options left after unwrapping.
         	myCmd = "CMD /C CICSTCL.CMD " + fileToPreprocess + " " + pParm;
         	TraceUtil.log("Transaction Server CICS Preprocess Command ==>>== " + myCmd, TraceUtil.BUILD_LOG);  //$NON-NLS-1$
         	myCmdRc = CoreCompileUtils.execute(myCmd, cicsEnv, buildLocation, true, "CICSTCL"); //$NON-NLS-1$
         	TraceUtil.log("Transaction Server CICS Preprocess Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);  //$NON-NLS-1$
         	TraceUtil.log("Transaction Server CICS Preprocess Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);  //$NON-NLS-1$
         	TraceUtil.log("Transaction Server CICS Preprocess Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);  //$NON-NLS-1$
         	// Unlike the copy step, a null or empty code is treated as success here, and only a
         	// code above zero is recorded.
         	if ((myCmdRc[2] != null) && (myCmdRc[2].length() > 0)) {
          		int cicsppRc = new Integer(myCmdRc[2]).intValue();
          		if (cicsppRc > 0) {               // something wrong
           			setReturnCode(cicsppRc);
           			setStdOut(myCmdRc[0]);
           			setStdErr(myCmdRc[1]);
          		}
         	}
      	} else {
         	unqualifiedFileName = fParm.substring(fParm.lastIndexOf('\\') + 1, fParm.length());
         	String fileToPreprocess = unqualifiedFileName;
         	if (unqualifiedFileName.indexOf('.') > -1) {   // strip extension
          		unqualifiedFileName = unqualifiedFileName.substring(0, unqualifiedFileName.lastIndexOf('.'));
         	}
         	// The source is copied to "<name>.pli" in the build location. The copy failure rules
         	// are the same as in the COBOL branch.
         	fileToPreprocess = unqualifiedFileName + ".pli";
         	String pliName = unqualifiedFileName    + ".pli"; //$NON-NLS-1$
         	String pliNameCopy = unqualifiedFileName + ".pli"; //$NON-NLS-1$
         	String myCmd = "cmd /c copy " + utils.quoted(sourceName) + " " +  fileToPreprocess; //$NON-NLS-1$ //$NON-NLS-2$
         	TraceUtil.log("Copy Command == " + myCmd, TraceUtil.DEBUG);  //$NON-NLS-1$
         	myCmdRc = CoreCompileUtils.execute(myCmd, cicsEnv, buildLocation, false, "COPY"); //$NON-NLS-1$
         	TraceUtil.log("Copy Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);  //$NON-NLS-1$
         	TraceUtil.log("Copy Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);  //$NON-NLS-1$
         	TraceUtil.log("Copy Return Code == " + myCmdRc[2], TraceUtil.DEBUG);  //$NON-NLS-1$
         	if ((myCmdRc[2] == null) || (myCmdRc[2].length() <= 0)) {  // something wrong
          		TraceUtil.log("Copy command could not be executed.", TraceUtil.BUILD_LOG);  //$NON-NLS-1$
          		int rc = -1;
          		setReturnCode(rc);
          		setStdOut(myCmdRc[0]);
          		setStdErr(myCmdRc[1]);
          		return;
         	}
         	int copyRc = new Integer(myCmdRc[2]).intValue();
         	if (copyRc > 4) { // flag copy execution error
          		setReturnCode(copyRc);
          		setStdOut(myCmdRc[0]);
          		setStdErr(myCmdRc[1]);
          		return;
         	}

         	String ppParm = pParm;

         	if (!ppParm.trim().equalsIgnoreCase("")) {  // wrap in PP(...)
          		ppParm = "PP(" + ppParm + ")";
         	}

	   		pParm = pParm.trim();
			if ((pParm.toUpperCase().startsWith("CICS")) && (pParm.length() > 5)) { //$NON-NLS-1$
				pParm = pParm.substring(4, pParm.length());
				pParm = pParm.trim();
				if (pParm.startsWith("(") && pParm.endsWith(")")) { //$NON-NLS-1$ //$NON-NLS-2$
					pParm = pParm.substring(1, pParm.length() - 1);
				}
			}

         	// CICSPCMP.CMD receives the working .pli file and then the compile options after an
         	// opening parenthesis; the preprocessor options are not part of this command line.
         	myCmd = "CMD /C CICSPCMP.CMD " + fileToPreprocess + " ( " + compileOpts;

         	TraceUtil.log("Transaction Server CICS Preprocess Command ==>>== " + myCmd, TraceUtil.BUILD_LOG);  //$NON-NLS-1$
         	myCmdRc = CoreCompileUtils.execute(myCmd, cicsEnv, buildLocation, true, "CICSPCMP"); //$NON-NLS-1$
         	TraceUtil.log("Transaction Server CICS Preprocess Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);  //$NON-NLS-1$
         	TraceUtil.log("Transaction Server CICS Preprocess Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);  //$NON-NLS-1$
         	TraceUtil.log("Transaction Server CICS Preprocess Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);  //$NON-NLS-1$
         	if ((myCmdRc[2] != null) && (myCmdRc[2].length() > 0)) {
          		int cicsppRc = new Integer(myCmdRc[2]).intValue();
          		if (cicsppRc > 0) {               // something wrong
           			setReturnCode(cicsppRc);
           			setStdOut(myCmdRc[0]);
           			setStdErr(myCmdRc[1]);
          		}
         	}

			// Link options are filtered so that module-specific and fixed library tokens are
			// dropped; for example, "/dll PROG.exp mylib.lib" with name PROG becomes "
			// mylib.lib".
			String xlinkOpts = removeDuplicatesInLink(linkOpts, unqualifiedFileName);
			TraceUtil.log("New Link opts ==>>== " + xlinkOpts, TraceUtil.BUILD_LOG); //$NON-NLS-1$
		   	// The link runs even when the compile step reported a nonzero code, and it takes the
		   	// base name without an extension.
		   	myCmd = "CMD /C CICSPLNK.CMD " + unqualifiedFileName + " " + xlinkOpts;
		    TraceUtil.log("Transaction Server CICS Preprocess Command ==>>== " + myCmd, TraceUtil.BUILD_LOG);  //$NON-NLS-1$
		   	myCmdRc = CoreCompileUtils.execute(myCmd, cicsEnv, buildLocation, true, "CICSPLNK"); //$NON-NLS-1$
		   	TraceUtil.log("Transaction Server CICS Preprocess Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);  //$NON-NLS-1$
		   	TraceUtil.log("Transaction Server CICS Preprocess Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);  //$NON-NLS-1$
		   	TraceUtil.log("Transaction Server CICS Preprocess Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);  //$NON-NLS-1$
		    if ((myCmdRc[2] != null) && (myCmdRc[2].length() > 0)) {
		    	int cicsppRc = new Integer(myCmdRc[2]).intValue();
		    	if (cicsppRc > 0) {               // something wrong
		    		setReturnCode(cicsppRc);
		    		setStdOut(myCmdRc[0]);
		    		setStdErr(myCmdRc[1]);
		    	}
		    }
        }

        // Cleanup

        String myCmd = "cmd /c del usr.usr"; //$NON-NLS-1$
        TraceUtil.log("Delete Command == " + myCmd, TraceUtil.DEBUG);  //$NON-NLS-1$
        myCmdRc = CoreCompileUtils.execute(myCmd, cicsEnv, buildLocation, false, "DEL"); //$NON-NLS-1$
        TraceUtil.log("Delete Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);  //$NON-NLS-1$
        TraceUtil.log("Delete Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);  //$NON-NLS-1$
        TraceUtil.log("Delete Return Code == " + myCmdRc[2], TraceUtil.DEBUG);  //$NON-NLS-1$

        // As with the copy, delete codes up to 4 are ignored. A higher code is recorded, but the
        // second delete still runs.
        if ((myCmdRc[2] != null) && (myCmdRc[2].length() > 0)) {
           	int copyRc = new Integer(myCmdRc[2]).intValue();
           	if (copyRc > 4) { // flag delete execution error
            	setReturnCode(copyRc);
            	setStdOut(myCmdRc[0]);
            	setStdErr(myCmdRc[1]);
           	}
        }

	    // Delete the environment file

        myCmd = "cmd /c del env.usr";  //$NON-NLS-1$
        TraceUtil.log("Delete Command == " + myCmd, TraceUtil.DEBUG);  //$NON-NLS-1$
        myCmdRc = CoreCompileUtils.execute(myCmd, cicsEnv, buildLocation, false, "DEL"); //$NON-NLS-1$
        TraceUtil.log("Delete Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);  //$NON-NLS-1$
        TraceUtil.log("Delete Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);  //$NON-NLS-1$
        TraceUtil.log("Delete Return Code == " + myCmdRc[2], TraceUtil.DEBUG);  //$NON-NLS-1$

        if ((myCmdRc[2] != null) && (myCmdRc[2].length() > 0)) {
          	int copyRc = new Integer(myCmdRc[2]).intValue();
          	if (copyRc > 4) { // flag delete execution error
           		setReturnCode(copyRc);
           		setStdOut(myCmdRc[0]);
           		setStdErr(myCmdRc[1]);
          	}
        }
    }

    /**
     * Writes the whole string to fileName, replacing any existing contents, in the platform
     * default encoding. An IOException is only logged at DEBUG level, so the caller gets no sign
     * that the write failed.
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
     * Splits linkOpts on whitespace and drops each token that equals, ignoring case, one of nine
     * fixed values: the module's .exp, "/out:" .dll and "/map:" .map names, the /dll switch, and
     * five library names. The remaining tokens keep their order. Each is preceded by a space,
     * after a leading space, so the result always starts with a space, and an empty linkOpts
     * returns " ".
     */
    public String removeDuplicatesInLink(String linkOpts, String unqualifiedName) {
    	String linkLine = " ";  //$NON-NLS-1$
    	StringTokenizer st = new StringTokenizer(linkOpts);
    	String target1 = unqualifiedName + ".exp";  //$NON-NLS-1$
    	String target2 = "/dll";  //$NON-NLS-1$
    	String target3 = "/out:" + unqualifiedName + ".dll";  //$NON-NLS-1$ //$NON-NLS-2$
    	String target4 = "/map:" + unqualifiedName + ".map";  //$NON-NLS-1$ //$NON-NLS-2$
    	String target5 = "ibmws20i.lib";  //$NON-NLS-1$
    	String target6 = "hepws20i.lib";  //$NON-NLS-1$
    	String target7 = "faaotsp2.lib";  //$NON-NLS-1$
    	String target8 = "faaplid.lib";  //$NON-NLS-1$
     	String target9 = "faasr32.lib"; //$NON-NLS-1$

    	while (st.hasMoreTokens()) {
      		String token = st.nextToken();
      		if (token.toUpperCase().equalsIgnoreCase(target1)) {
      			continue;
      		}
      		if (token.toUpperCase().equalsIgnoreCase(target2)) {
      			continue;
      		}
      		if (token.toUpperCase().equalsIgnoreCase(target3)) {
      			continue;
      		}
      		if (token.toUpperCase().equalsIgnoreCase(target4)) {
      			continue;
      		}
      		if (token.toUpperCase().equalsIgnoreCase(target5)) {
      			continue;
      		}
      		if (token.toUpperCase().equalsIgnoreCase(target6)) {
      			continue;
      		}
      		if (token.toUpperCase().equalsIgnoreCase(target7)) {
      			continue;
      		}
      		if (token.toUpperCase().equalsIgnoreCase(target8)) {
      			continue;
      		}
     		if (token.toUpperCase().equalsIgnoreCase(target9)) {
       			continue;
      		}
      		linkLine = linkLine + " " + token;  //$NON-NLS-1$
    	}
    	return linkLine;
    }
}
