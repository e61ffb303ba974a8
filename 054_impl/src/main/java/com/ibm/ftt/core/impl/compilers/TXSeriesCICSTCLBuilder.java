/*
 * Runs the CICSTCL translator for one source described by a BuildTXSeriesCICSTCLDescription, and
 * reports the result through the inherited setReturnCode, setStdOut and setStdErr. doTXBuild first
 * checks that the translator is available and deletes any DLL with the same base name in the build
 * location. It then takes either a COBOL path or a non-COBOL (PL/I) path. Each path stages a copy
 * of the source, or of an earlier preprocessor output, under the extension CICSTCL reads, runs
 * CICSTCL.EXE with the combined environment, and then deletes its temporary files. The PL/I path
 * first maps preprocessor options to CICSTCL flags and filters the link options into LDFLAGS,
 * using the two public helpers. Every external step goes through CoreCompileUtils.execute, whose
 * result array holds output, error text and return code in that order.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.local.builddescriptors.descriptions.BuildTXSeriesCICSTCLDescription;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs the TXSeries CICS translator (CICSTCL) on COBOL and PL/I sources.
 */
public class TXSeriesCICSTCLBuilder extends Preprocessor {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, " + 
			"Copyright Example Corp. 2001, 2005 All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected static Compiler fCompiler = null;
	protected static Preprocessor fPreprocessor = null;
	protected static String LANG_COBOL = "COBOL";
	protected static String LANG_PLI = "PLI";
	protected static String fLanguage;
	
	public void doTXBuild(BuildTXSeriesCICSTCLDescription txd) {
		TraceUtil.log("===**==TXBUILD=======TXBUILD===================TXBUILD=========",
				TraceUtil.DEBUG);
		String pParm = "";
		String fParm = "";
		// Result reported when a copy yields no return code: empty output and error text, with
		// code 99.
		String[] emptyArray = {"", "", "99"};
		pParm = txd.getPreprocOpts();
		fParm = txd.getFileToBuildName();
		String fileName = fParm;
		CoreCompileUtils utils = new CoreCompileUtils();
		pParm = txd.getPreprocOpts();
		fParm = txd.getFileToBuildName();
		String language = txd.getLang();
		Vector vectorOfEnvironmentVars = txd.getEnvironmentVars();
		String[] systemEnvironmentVars = txd.getSystemEnvironmentVars();
		// Environment passed to every child process below; the PL/I path later rewrites its
		// LDFLAGS entry.
		String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
		String buildLocationString = txd.getBuildLocation();
		File buildLocation = new File(buildLocationString);
		txd.getCompileOpts();
		String linkOpts = txd.getLinkOpts();
		TraceUtil.log("pParm == " + pParm, TraceUtil.DEBUG);
		TraceUtil.log("fParm == " + fParm, TraceUtil.DEBUG);
		TraceUtil.log("Environment vars == " + env.toString(), TraceUtil.DEBUG);
		for (int i = 0; i < env.length; i++) {
			TraceUtil.log("Environment vars == " + env[i].toString(), TraceUtil.DEBUG);
		}
		
		// When the translator isn't available the build stops with return code 99 before touching
		// any file. syncExec runs the dialog on the SWT UI thread and blocks this thread until the
		// box is closed.
		if (!utils.preprocessorTXSeriesAvailable())
		{
			// build is going to fail, notify the user
			setReturnCode(99);
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					Display display = Display.getCurrent();
					// The active shell can be null when no window has focus, so a temporary shell
					// parents the box and is disposed afterwards.
					Shell shell = (display == null) ? null : display.getActiveShell();
					boolean tempShell = (shell == null);
					if (tempShell) shell = new Shell(Display.getDefault());
					MessageBox box = new MessageBox(shell,SWT.ICON_ERROR);
					box.setText(CorePluginResources.cicsTXNotFoundMsg);
					box.setMessage(CorePluginResources.cicsTXNotFoundMsg);
					box.open();
					if (tempShell) shell.dispose();
				}
			});
			TraceUtil.log(CorePluginResources.cicsTXNotFoundMsg,
					TraceUtil.DEBUG);
			return;
		}
		
		String fn = fParm;
		String sourceName = ""; // which is supplied to copy command
		String token = fn;
		sourceName = token; //def_cbl_name
		token = stripQuotes(token); // unqual_cbl_name
			
		// Only backslash separators are recognised. Example: "C:\src\PAY.CBL" gives "PAY.CBL" here
		// and "PAY" after the extension strip, so the DLL checked is the build location plus
		// "\PAY.dll".
		String unqualifiedFileName = fParm.substring(fParm.lastIndexOf('\\') + 1, fParm.length());

		// strip the file extension
		if (unqualifiedFileName.indexOf('.') > -1)
		{
			unqualifiedFileName = unqualifiedFileName.substring(0, unqualifiedFileName.lastIndexOf('.'));
		}
		
		// name of the dll in the build location
		String dllName = txd.getBuildLocation() + "\\" + unqualifiedFileName + ".dll";
		File dllFile = new File(dllName);
		
		//remove an existing dll before generating a new one
		if(dllFile.exists()){
			dllFile.delete();
		}

		// Any language other than COBOL, compared case-insensitively, takes the PL/I path in the
		// else branch.
		if (language.equalsIgnoreCase("COBOL")) {
//			 remove the .cbl or the last file extension 
			unqualifiedFileName = fParm.substring(fParm.lastIndexOf('\\') + 1, fParm.length());
			
			String fileToPreprocess = unqualifiedFileName;
			if (unqualifiedFileName.indexOf('.') > -1)
			{
				unqualifiedFileName = unqualifiedFileName.substring(0, unqualifiedFileName.lastIndexOf('.'));
			}
			// CICSTCL is given this unqualified .ccp name, e.g. "PAY.ccp".
			fileToPreprocess = unqualifiedFileName + ".ccp";

			// if no preprocessed output file name is passed for CICS preprocess
			if (txd.getPreprocOutputFile() == null || txd.getPreprocOutputFile().trim().equalsIgnoreCase(""))
			{
				String fileToCopy = unqualifiedFileName + ".cbl";
				fileToCopy = unqualifiedFileName + ".cbl";			
				// Copies the source to the .ccp name, with both names passed through utils.quoted,
				// e.g. cmd /c copy "C:\src\PAY.CBL" "PAY.ccp".
				String myCmd = "cmd /c copy " + utils.quoted(sourceName) + " " + utils.quoted(fileToPreprocess);
				TraceUtil.log(
					"Copy Command == " + myCmd,
					TraceUtil.DEBUG);
				String[] myCmdRc = CoreCompileUtils.execute(myCmd,env,buildLocation,false,"COPY");
				TraceUtil.log(
					"Copy Output Msg == " + myCmdRc[0],
					TraceUtil.DEBUG);
				TraceUtil.log(
					"Copy Error Msg == " + myCmdRc[1],
					TraceUtil.DEBUG);
				TraceUtil.log(
					"Copy Return Code == " + myCmdRc[2],
					TraceUtil.DEBUG);
				// A missing or empty return code is treated as the copy never having run, so the
				// build ends with code 99 taken from emptyArray.
				if (myCmdRc[2] == null || myCmdRc[2].length() <= 0) {
					// An error occurred, report it and exit.
					TraceUtil.log(
						"Copy command could not be executed.",
						TraceUtil.BUILD_LOG);
					int emptyRc = (new Integer(emptyArray[2])).intValue();
					setReturnCode(emptyRc);
					setStdOut(emptyArray[0]);
					setStdErr(emptyArray[1]);
					return;
				} else {
					int copyRc = (new Integer(myCmdRc[2])).intValue();
					// Codes up to 4 are tolerated; a higher code ends the build and passes on the
					// copy's output and code. A non-numeric code makes new Integer throw
					// NumberFormatException.
					if (copyRc > 4) {
						setReturnCode(copyRc);
						setStdOut(myCmdRc[0]); 
						setStdErr(myCmdRc[1]);
						return;
					}
				}	
			} 
			else //if a preprocessed output file name is passed in then use that file for cics preprocess
			{
				String lastOutputFileName = txd.getPreprocOutputFile();
				String preprocOutputFileName = lastOutputFileName;
				// if the preprocessed output file name passed in is not the ccp then make a copy that is a 
				// ccp for the CICS TCL preprocess.
				if (lastOutputFileName.indexOf("\\") > -1)
				{
					lastOutputFileName = lastOutputFileName.substring(lastOutputFileName.lastIndexOf('\\') + 1, lastOutputFileName.length()); //get the file name alone excluding the path.
				}
				// When the given output already ends in .ccp, no copy is made and fileToPreprocess
				// keeps the name built from the source file. Otherwise, e.g., "D:\tmp\PAY.cob" is
				// copied to "PAY.ccp" and that name is used.
				if (!lastOutputFileName.toUpperCase().endsWith(".CCP")) //if file doesn't end with a ccp name, then do a copy.
				{
					if (lastOutputFileName.indexOf(".") > -1)
					{
						lastOutputFileName = lastOutputFileName.substring(0,lastOutputFileName.lastIndexOf('.'));
					} 
					lastOutputFileName = lastOutputFileName + ".ccp";
					fileToPreprocess = lastOutputFileName;
					String myCmd = "cmd /c copy " + utils.quoted(preprocOutputFileName) + " " + utils.quoted(lastOutputFileName);
					TraceUtil.log(
						"Copy Command == " + myCmd,
						TraceUtil.DEBUG);
					String[] myCmdRc = CoreCompileUtils.execute(myCmd,env,buildLocation,false,"COPY");
					TraceUtil.log(
						"Copy Output Msg == " + myCmdRc[0],
						TraceUtil.DEBUG);
					TraceUtil.log(
						"Copy Error Msg == " + myCmdRc[1],
						TraceUtil.DEBUG);
					TraceUtil.log(
						"Copy Return Code == " + myCmdRc[2],
						TraceUtil.DEBUG);
					if (myCmdRc[2] == null || myCmdRc[2].length() <= 0) {
						// An error occurred, report it and exit.
						TraceUtil.log(
							"Copy command could not be executed.",
							TraceUtil.BUILD_LOG);
						int emptyRc = (new Integer(emptyArray[2])).intValue();
						setReturnCode(emptyRc);
						setStdOut(emptyArray[0]);
						setStdErr(emptyArray[1]);
						return;
					} else {
						int copyRc = (new Integer(myCmdRc[2])).intValue();
						if (copyRc > 4) {
							setReturnCode(copyRc);
							setStdOut(myCmdRc[0]);
							setStdErr(myCmdRc[1]);
							return;
						}
					}		
				}
			}
			
			// Strips a CICSNT wrapper: "CICSNT(EDF NOSOURCE)" loses its six-letter prefix to give
			// "(EDF NOSOURCE)", then its parentheses to give "EDF NOSOURCE". The length test
			// requires more than seven characters, so "CICSNT" alone passes through unchanged.
			pParm = pParm.trim();
			
			// cut the CICSNT preprocessor options if in the list of preprocopts
			if (pParm.toUpperCase().startsWith("CICSNT") && pParm.length() > 7)
			{
				pParm = pParm.substring(6, pParm.length());
				pParm = pParm.trim();
				if (pParm.startsWith("(") && pParm.endsWith(")"))
				{
					pParm = pParm.substring(1, pParm.length() - 1);
				}
			}

			//remove extension from the input file name
			fParm = fParm.substring(0,fParm.indexOf("."));
			fParm = fParm.trim();
			fParm = "\"" + fParm + "\""; 
			
			// The COBOL path passes the remaining options to CICSTCL verbatim, whereas the PL/I
			// path maps them first.
			String myCmd = "CICSTCL.EXE " + pParm + " " + fileToPreprocess;
			TraceUtil.log(
				"TXSeries CICS Preprocess Command == " + myCmd,
				TraceUtil.BUILD_LOG);
			
			String[] myCmdRc = CoreCompileUtils.execute(myCmd,env,buildLocation,true,"CICSTCL");
			TraceUtil.log(
				"TXSeries CICS Preprocess Output Msg == " + myCmdRc[0],
				TraceUtil.DEBUG);
			TraceUtil.log(
				"TXSeries CICS Preprocess Error Msg == " + myCmdRc[1],
				TraceUtil.DEBUG);
			TraceUtil.log(
				"TXSeries CICS Preprocess Return Code == " + myCmdRc[2],
				TraceUtil.BUILD_LOG);
			// A positive translator code is recorded, but the method goes on to the deletes below;
			// a later delete code above 4 replaces it.
			if (myCmdRc[2] != null && myCmdRc[2].length() > 0) {
			int cicsppRc = (new Integer(myCmdRc[2])).intValue();
			if (cicsppRc > 0) {
				setReturnCode(cicsppRc);
				setStdOut(myCmdRc[0]);
				setStdErr(myCmdRc[1]);
			}	
			}
			// usr.usr and env.usr are deleted after every COBOL translation, whatever its result.
			// A delete code above 4 overwrites the reported result but doesn't stop the method.
			myCmd = "cmd /c del " + "usr.usr";
			TraceUtil.log(
				"Delete Command == " + myCmd,
				TraceUtil.DEBUG);
			myCmdRc = CoreCompileUtils.execute(myCmd,env,buildLocation,false,"DEL");
			TraceUtil.log(
				"Delete Output Msg == " + myCmdRc[0],
				TraceUtil.DEBUG);
			TraceUtil.log(
				"Delete Error Msg == " + myCmdRc[1],
				TraceUtil.DEBUG);
			TraceUtil.log(
				"Delete Return Code == " + myCmdRc[2],
				TraceUtil.DEBUG);
			if (myCmdRc[2] != null && myCmdRc[2].length() > 0) {
				int copyRc = (new Integer(myCmdRc[2])).intValue();
				if (copyRc > 4) {
					setReturnCode(copyRc);
					setStdOut(myCmdRc[0]); 
					setStdErr(myCmdRc[1]);
				}
			}
			
			myCmd = "cmd /c del " + "env.usr";
			TraceUtil.log(
				"Delete Command == " + myCmd,
				TraceUtil.DEBUG);
			myCmdRc = CoreCompileUtils.execute(myCmd,env,buildLocation,false,"DEL");
			TraceUtil.log(
				"Delete Output Msg == " + myCmdRc[0],
				TraceUtil.DEBUG);
			TraceUtil.log(
				"Delete Error Msg == " + myCmdRc[1],
				TraceUtil.DEBUG);
			TraceUtil.log(
				"Delete Return Code == " + myCmdRc[2],
				TraceUtil.DEBUG);
			if (myCmdRc[2] != null && myCmdRc[2].length() > 0) {
				int copyRc = (new Integer(myCmdRc[2])).intValue();
				if (copyRc > 4) {
					setReturnCode(copyRc);
					setStdOut(myCmdRc[0]); 
					setStdErr(myCmdRc[1]);
				}	
			}
		} else {
			// Records whether a staged .pli name exists; this decides both the CICSTCL argument
			// and the final delete.
			boolean previouslyPreprocessed = false;
			String lastOutputFileName = "";
			// use the preprocessed output file when one is passed in
			if (txd.getPreprocOutputFile() != null && !txd.getPreprocOutputFile().trim().equalsIgnoreCase("")) {
				lastOutputFileName = txd.getPreprocOutputFile();
				String preprocOutputFileName = txd.getPreprocOutputFile();
				if (lastOutputFileName.indexOf("\\") > -1)
				{
					lastOutputFileName = lastOutputFileName.substring(lastOutputFileName.lastIndexOf('\\') + 1, lastOutputFileName.length()); //get the file name alone excluding the path.
				}
				if (!lastOutputFileName.toUpperCase().endsWith(".PLI")) //if file doesn't end with a pli name, then do a copy.
				{
					if (lastOutputFileName.indexOf(".") > -1)
					{
						lastOutputFileName = lastOutputFileName.substring(0,lastOutputFileName.lastIndexOf('.'));
					} 
					lastOutputFileName = lastOutputFileName + ".pli";	
					String myCmd = "cmd /c copy " + utils.quoted(preprocOutputFileName) + " " + utils.quoted(lastOutputFileName);
					TraceUtil.log(
						"Copy Command == " + myCmd,
						TraceUtil.DEBUG);
					String[] myCmdRc = CoreCompileUtils.execute(myCmd,env,buildLocation,false,"COPY");
					TraceUtil.log(
						"Copy Output Msg == " + myCmdRc[0],
						TraceUtil.DEBUG);
					TraceUtil.log(
						"Copy Error Msg == " + myCmdRc[1],
						TraceUtil.DEBUG);
					TraceUtil.log(
						"Copy Return Code == " + myCmdRc[2],
						TraceUtil.DEBUG);
					if (myCmdRc[2] == null || myCmdRc[2].length() <= 0) {
						// An error occurred, report it and exit.
						TraceUtil.log(
							"Copy command could not be executed.",
							TraceUtil.BUILD_LOG);
						int emptyRc = (new Integer(emptyArray[2])).intValue();
						setReturnCode(emptyRc);
						setStdOut(emptyArray[0]);
						setStdErr(emptyArray[1]);
						return;
					} else {
						int copyRc = (new Integer(myCmdRc[2])).intValue();
						if (copyRc > 4) {
							setReturnCode(copyRc);
							setStdOut(myCmdRc[0]);
							setStdErr(myCmdRc[1]);
							return;
						}
					}
				}
				if (lastOutputFileName.indexOf(".") > -1)
				{
					lastOutputFileName = lastOutputFileName.substring(0,lastOutputFileName.lastIndexOf('.'));
				} 
				previouslyPreprocessed = true;
			}
			
			// Replaces the raw preprocessor options with the CICSTCL flags derived from them.
			pParm = getTXSeriesOptsFromPreprocOpts(pParm);
			pParm = pParm.trim();
			
			linkOpts = filterLinkOptsFromTXSeriesOpts(linkOpts);
			
			// env gets the filtered link options under LDFLAGS through replaceEnvVarString before
			// CICSTCL runs.
			env = utils.replaceEnvVarString(env,"LDFLAGS",linkOpts);
			
			//remove extension from the input file name
			if (previouslyPreprocessed)
			{
				fParm = lastOutputFileName; 
			} else {
				// Without earlier output, the source name is stripped of quotes, cut at its last
				// dot and requoted, so C:\src\pay.pli becomes "C:\src\pay". A name without a dot
				// makes lastIndexOf return -1, and substring then throws.
				fParm = stripQuotes(fileName);
				fParm = fParm.substring(0,fParm.lastIndexOf("."));
				fParm = fParm.trim();
				fParm = "\"" + fParm + "\""; 
			}

			String myCmd = "CICSTCL.EXE " + pParm + " " + fParm;

			TraceUtil.log(
				"TXSeries CICS Preprocess Command == " + myCmd,
				TraceUtil.BUILD_LOG);
			System.out.println(
				"TXSeries CICS Preprocess Command == " + myCmd	);
			String[] myCmdRc = CoreCompileUtils.execute(myCmd,env,buildLocation,true,"CICSTCL");
			System.out.println(
				"Returned from TXSeries CICS Preprocess Command == " + myCmd	
					);
			TraceUtil.log(
				"TXSeries CICS Preprocess Output Msg == " + myCmdRc[0],
				TraceUtil.DEBUG);
			TraceUtil.log(
				"TXSeries CICS Preprocess Error Msg == " + myCmdRc[1],
				TraceUtil.DEBUG);
			TraceUtil.log(
				"TXSeries CICS Preprocess Return Code == " + myCmdRc[2],
				TraceUtil.BUILD_LOG);
			// As in the COBOL path, a positive code is recorded without stopping; the delete below
			// may replace it.
			if (myCmdRc[2] != null && myCmdRc[2].length() > 0) {
				int cicsppRc = (new Integer(myCmdRc[2])).intValue();
				if (cicsppRc > 0) {
					setReturnCode(cicsppRc);
					setStdOut(myCmdRc[0]);
					setStdErr(myCmdRc[1]);
				}
			}
			
			// Re-adds the extension to delete the staged file, e.g. "PAY.pli".
			if (previouslyPreprocessed)
			{
				lastOutputFileName = lastOutputFileName + ".pli";
				myCmd = "cmd /c del " + utils.quoted(lastOutputFileName);
				TraceUtil.log(
					"Delete Command == " + myCmd,
					TraceUtil.DEBUG);
				myCmdRc = CoreCompileUtils.execute(myCmd,env,buildLocation,false,"DEL");
				TraceUtil.log(
					"Delete Output Msg == " + myCmdRc[0],
					TraceUtil.DEBUG);
				TraceUtil.log(
					"Delete Error Msg == " + myCmdRc[1],
					TraceUtil.DEBUG);
				TraceUtil.log(
					"Delete Return Code == " + myCmdRc[2],
					TraceUtil.DEBUG);
				if (myCmdRc[2] != null && myCmdRc[2].length() > 0) {
					int copyRc = (new Integer(myCmdRc[2])).intValue();
					if (copyRc > 4) {
						setReturnCode(copyRc);
						setStdOut(myCmdRc[0]); 
						setStdErr(myCmdRc[1]);
					}	
				}
			} 
		}		
	}
	
	/**
	 * Writes fileContents to fileName with FileWriter's default encoding, replacing any existing
	 * file; an IOException is only logged at DEBUG level.
	 */
	protected static void writeOutput(String fileName, String fileContents) {
					
		File outFile = new File(fileName);
		FileWriter outFileWriter = null;
		try {
			outFileWriter = new FileWriter(outFile);
			outFileWriter.write(fileContents);
			outFileWriter.close();
		} catch (IOException ioe) {
			TraceUtil.log(
				"Compile::writeOutput" + ioe.getMessage(),
				TraceUtil.DEBUG);
		}
	}
	
	// map the known preprocessor options to CICSTCL options
	// unknown options are skipped
	
	public String getTXSeriesOptsFromPreprocOpts( String preProcOpts )
	{
		// always select PL/I
		String retval = "-lIBMPLI ";
		// Builds CICSTCL flags: "-lIBMPLI " always, plus "-e " if any token is edf and "-d " if
		// any is debug, matched case-insensitively. E.g. "EDF(DEBUG)" gives "-lIBMPLI -e -d ".
		// Other tokens, including source and print, add nothing. A repeated option adds its flag
		// once. Empty input gives "-lIBMPLI ".
		boolean edf = false;
		boolean debug = false;
		boolean source = true;
		// local declares
		String element = "";
		preProcOpts = preProcOpts.trim();
		// Whitespace, commas, parentheses and both quote characters all separate tokens, so edf,
		// 'edf' and (edf) match alike.
		StringTokenizer st = new StringTokenizer(preProcOpts, " \t\n\r\f(),\'\"");
		while (st.hasMoreTokens())
		{
			element = st.nextToken();
			System.out.println( "token = " + element );
			if (element.equalsIgnoreCase("edf"))
			{
				edf = true; 
			} else {
				if (element.equalsIgnoreCase("debug"))
				{
					debug = true;
				} else {
					if (element.equalsIgnoreCase("source"))
					{
						source = true;
					}  else {
						if (element.equalsIgnoreCase("print"))
						{
							source = true;
						}
					}
				}
			}
		}
		if (edf)
		{
			retval += "-e ";
		}
		if (debug)
		{
			retval += "-d ";
		}
		System.out.println( "TX Opts = " + retval );
		return retval;
	}

	
	public String filterLinkOptsFromTXSeriesOpts( String linkOpts )
	{
		// Drops tokens equal to ibmws20i.lib, hepws20i.lib, cicsprIBMPLI.lib or /dll
		// (case-insensitive), and tokens starting with -DLL: or ending with .EXP. The rest are
		// rejoined with single spaces. E.g. "/dll pay.obj pay.exp ibmws20i.lib -DLL:x" gives
		// "pay.obj".
		linkOpts = linkOpts.trim();
		boolean skip = false;
		String retval = "";
	    // Quote characters are delimiters, so they never appear in the result, and a quoted path
	    // containing spaces comes back as separate tokens. Empty input gives "".
	    StringTokenizer st = new StringTokenizer(linkOpts, " \t\n\r\f(),\'\""); 	
	    // local declares
	    String element = "";
	   	while (st.hasMoreTokens())
		{
			skip = false;
			element = st.nextToken();
			System.out.println( "token = " + element );
			// filter to remove problem text from PLI build
			if (element.equalsIgnoreCase("ibmws20i.lib"))
			{
				skip = true;
			} else {
				if (element.equalsIgnoreCase("hepws20i.lib"))
				{
					skip = true;
				} else {
					if (element.equalsIgnoreCase("cicsprIBMPLI.lib"))
					{
						skip = true;
					} else {
						if (element.toUpperCase().startsWith("-DLL:"))
						{
							skip = true;
						} else {
							if (element.equalsIgnoreCase("/dll"))
							{
								skip = true;
							} else {
								if (element.toUpperCase().endsWith(".EXP"))
								{
									skip = true;
								}
							}
						}
					}
				}
			}
			if(!skip)
			{
				retval += element + " ";
			}
		}
		retval = retval.trim();
		return retval;
	}

}
