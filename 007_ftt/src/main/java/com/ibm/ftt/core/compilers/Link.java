package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Drives a build's library step (ilib) followed by its link step (ilink) from a LinkDescription.
 */
public class Link implements ILocalBuilderConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) " + "Copyright IBM Corp. 2001, 2002 All rights reserved. " //$NON-NLS-1$ //$NON-NLS-2$
			+ " US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$ //$NON-NLS-2$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Static and shared, so concurrent builds through this class overwrite each other's linker,
	 * library and flags.
	 */
	protected static Linker fLinker = null;
	protected static Library fLibrary = null;

	/**
	 * Set to true for a DLL target but never reset in linkSetup, so once a DLL is built later
	 * non-DLL builds still take the DLL export path.
	 */
	protected static boolean BUILD_DLL = false;
	protected static boolean LANG_COBOL = false;
	protected static String PARM_MAIN = "-main:"; //$NON-NLS-1$
	protected static String PARM_DLL = "-dll:"; //$NON-NLS-1$
	protected static String PARM_LANG = "-lang:"; //$NON-NLS-1$

	private Link() {
	}

	public static Link getInstance() {
		return LinkContainer.instance;
	}

	private static class LinkContainer {
		/**
		 * Holder class gives lazy, thread-safe creation on first getInstance call.
		 */
		private static Link instance = new Link();
	}

	/**
	 * Runs the library step if needed and then the link step, based on the given link description.
	 * 
	 * @param ld
	 */
	public void linkSetup(LinkDescription ld) {
		int highestRc = 0; // hold the highest return code return from the linker and librarian
		String fileName = ""; //$NON-NLS-1$
		String bParms = ""; // link parms from USER //$NON-NLS-1$
		String iParms = ""; // library parms from USER //$NON-NLS-1$
		String mParms = ""; // internally generated main parms e.g. -main:PROG01 //$NON-NLS-1$
		String dParms = ""; // internally generated dll parm e.g.. -dll:DLLNAME.DLL //$NON-NLS-1$
		String xObjectDecks = "";
		String xLinkOpts = "";
		String xLibOpts = "";
		String xEntryPointName = "";
		String xLanguage = "";
		String xIsDll = "";
		String xDLLName = "";
		xObjectDecks = ld.getObjectDecks();
		xLinkOpts = ld.getLinkOpts();
		xLibOpts = ld.getLibOpts();
		xEntryPointName = ld.getEntryPointName();
		xLanguage = ld.getLang();
		xIsDll = ld.getBuildTargetType();
		xDLLName = ld.getDllName();
		fileName = xObjectDecks;
		bParms = xLinkOpts;
		iParms = xLibOpts;
		if (xLanguage.equalsIgnoreCase("COBOL")) //$NON-NLS-1$
			LANG_COBOL = true;
		else
			LANG_COBOL = false;
		/*
		 * IF We are building a COBOL main, add the main parm to the link options
		 */
		if (LANG_COBOL) {
			if (xEntryPointName.length() > 0)
				mParms = Link.PARM_MAIN + xEntryPointName; // set the main name
		}
		/*
		 * IF We are building a DLL, add the dll name to the link options
		 */
		if (xIsDll.equalsIgnoreCase("DLL")) {//$NON-NLS-1$
			BUILD_DLL = true;
			dParms = Link.PARM_DLL + xDLLName; // set the dll name...
		}
		File buildLocation = new File(ld.getBuildLocation());
		TraceUtil.log("Argument 1, Filename == " + fileName, TraceUtil.DEBUG); //$NON-NLS-1$
		TraceUtil.log("Argument 2, Link Parms == " + bParms, TraceUtil.DEBUG); //$NON-NLS-1$
		TraceUtil.log("Argument 3, Lib Parms == " + iParms, TraceUtil.DEBUG); //$NON-NLS-1$
		TraceUtil.log("Argument 4, Main Parms == " + mParms, TraceUtil.DEBUG); //$NON-NLS-1$
		TraceUtil.log("Argument 5, DLL Parms == " + dParms, TraceUtil.DEBUG); //$NON-NLS-1$
		TraceUtil.log("Argument 6, LANG - COBOL == " + LANG_COBOL, TraceUtil.DEBUG); //$NON-NLS-1$
		String objectDecks = fileName;
		/* IF We are building a DLL, add the export names to the library options */
		if (BUILD_DLL && !LANG_COBOL && iParms.trim().length() == 0) {
			String expName = "expName"; //$NON-NLS-1$
			// only add the export option when no library options are given
			if (iParms.length() <= 0) {
				iParms = "/gi:" + expName; // add the options to the parms //$NON-NLS-1$
				objectDecks = fileName + " " + expName + ".exp"; // add the export to the objectFiles //$NON-NLS-1$ //$NON-NLS-2$
			}
		} // end if build dll
		// COBOL builds never run the library step, whatever options were given.
		if (LANG_COBOL)
			iParms = "";
		if (iParms.length() > 0) {
			highestRc = doLib(ld);
		} // end if the iParms has length
		// Return codes up to 4 are warnings; above 4 the link is skipped.
		if (highestRc <= 4) { // link only if the library step did not fail
			highestRc = doLink(ld);
		} // end if the highest rc is OK to link
		else { // highest rc is >4, so the ilib failed
			TraceUtil.log("Link -- Library(ilib) returned errors", TraceUtil.BUILD_LOG); //$NON-NLS-1$
		}
		TraceUtil.log("Link -- highest return code == " + highestRc, TraceUtil.BUILD_LOG); //$NON-NLS-1$
		return;
	}

	/**
	 * Does the link command, takes the link description and invokes the linker
	 * 
	 * @param ld
	 * @return the linker return code
	 */
	public static int doLink(LinkDescription ld) {
		int rc = 0;
		String langType = ld.getLang();
		// With no linker for the language, nothing runs and 0 is returned.
		fLinker = LinkerFactory.getLinker(langType);
		if (fLinker != null) {
			fLinker.link(ld);
			rc = fLinker.getReturnCode();
			if (rc > 0) {
				// Output goes next to the build, while doLib writes ilib.out relative to the
				// process working directory.
				String outFileName = ld.getBuildLocation() + "\\" + "ilink.out"; //$NON-NLS-1$ //$NON-NLS-2$
				String outFileContents = fLinker.getStdOut();
				if (outFileContents != null) {
					writeOutput(outFileName, outFileContents);
				}
				// on failure, dump the linker out/err
				TraceUtil.log("======LINK=======LINK===================LINK=========", TraceUtil.DEBUG); //$NON-NLS-1$
				TraceUtil.log("Link :: LINK Std Output == " + fLinker.getStdOut(), TraceUtil.DEBUG); //$NON-NLS-1$
				TraceUtil.log("Link :: LINK Std Error == " + fLinker.getStdErr(), TraceUtil.DEBUG); //$NON-NLS-1$
				TraceUtil.log("======LINK=======LINK===================LINK=========", TraceUtil.DEBUG); //$NON-NLS-1$
			} else {
				TraceUtil.log("======LINK=======LINK===================LINK=========", TraceUtil.DEBUG); //$NON-NLS-1$
				TraceUtil.log("Link :: LINK Std Output == " + fLinker.getStdOut(), TraceUtil.DEBUG); //$NON-NLS-1$
				TraceUtil.log("======LINK=======LINK===================LINK=========", TraceUtil.DEBUG); //$NON-NLS-1$
			}
		}
		return rc;
	} // end doLink

	/**
	 * Does the lib command, takes the link description and invokes the library
	 * 
	 * @param ld
	 * @return the library return code
	 */
	public static int doLib(LinkDescription ld) {
		int rc = 0;
		fLibrary = new Library();
		fLibrary.lib(ld);
		rc = fLibrary.getReturnCode();
		// get the output to a file
		if (rc > 0) { // on failure, dump the library out/err
			String outFileName = "ilib.out"; //$NON-NLS-1$
			String outFileContents = fLibrary.getStdOut();
			if (outFileContents != null) {
				writeOutput(outFileName, outFileContents);
			}
			TraceUtil.log("======LIB=======LIB===================LIB=========", TraceUtil.DEBUG); //$NON-NLS-1$
			TraceUtil.log("LinkerDriver :: LIB Std Output == " + fLibrary.getStdOut(), TraceUtil.DEBUG); //$NON-NLS-1$
			TraceUtil.log("LinkerDriver :: LIB Std Error == " + fLibrary.getStdErr(), TraceUtil.DEBUG); //$NON-NLS-1$
			TraceUtil.log("======LIB=======LIB===================LIB=========", TraceUtil.DEBUG); //$NON-NLS-1$
		} else {
			TraceUtil.log("======LIB=======LIB===================LIB=========", TraceUtil.DEBUG); //$NON-NLS-1$
			TraceUtil.log("LinkerDriver :: LIB Std Output == " + fLibrary.getStdOut(), TraceUtil.DEBUG); //$NON-NLS-1$
			TraceUtil.log("======LIB=======LIB===================LIB=========", TraceUtil.DEBUG); //$NON-NLS-1$
		}
		return rc;
	} // end doLib

	/**
	 * Parses a comma separated String of object file names produces a vector of individual names
	 */
	protected static Vector parseFileNames(String names) {
		Vector fileVector = new Vector();
		StringBuffer source = new StringBuffer();
		StringBuffer current = new StringBuffer();
		source.append(names);
		String temp = "";
		for (int j = 0; j < source.length(); j++) { // process each char
			if (source.charAt(j) != ',') {
				current.append(source.charAt(j));
			} else { // separator encountered
				temp = new String(current);
				if (!fileVector.contains(temp))
					fileVector.add(temp);
				current = new StringBuffer();
			}
		}
		temp = new String(current);
		if (temp.length() > 0 && !fileVector.contains(temp))
			fileVector.add(temp);
		return fileVector;
	}

	/**
	 * Parse off quotes (") from the text
	 */
	protected static String stripQuotes(String text) {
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
	 * Splits the full set of linkParms provided by the user into the link (-b) options and lib (-r) options
	 */
	protected static Vector splitParms(String parms) {
		TraceUtil.log("Link::splitParms given parms == " + parms, TraceUtil.DEBUG); //$NON-NLS-1$
		String iParm = "", bParm = ""; // bParm is the value of the link parms e.g.
		// -b -comp icetcl.o -comp icetym.o
		// iParm is the value of the lib parms
		Vector result = new Vector();
		int bStart = parms.indexOf("-b"); //$NON-NLS-1$
		int rStart = parms.indexOf("-r"); //$NON-NLS-1$
		if (bStart > -1) {
			if (rStart > -1) {
				// Assumes "-b" comes before "-r"; if "-r" comes first, substring throws
				// StringIndexOutOfBoundsException.
				bParm = parms.substring(bStart, rStart);
				iParm = parms.substring(rStart);
			} else {
				bParm = parms.substring(bStart);
				iParm = "";
			}
		} else {
			bParm = "";
			if (rStart > -1) {
				iParm = parms.substring(rStart);
			} else
				iParm = "";
		}
		TraceUtil.log("Start Link::splitParms bParms == " + bParm + " iParms == " + iParm, TraceUtil.DEBUG); //$NON-NLS-1$ //$NON-NLS-2$
		result.add(bParm);
		result.add(iParm);
		return result;
	}

	/**
	 * Fills the Options Parms hashtable, creates entries for main, dll and lang parms and associates them with their
	 * values
	 */
	protected static Hashtable fillOptParmsTable(String parms) {
		Hashtable result = new Hashtable();
		StringTokenizer st = new StringTokenizer(parms);
		String parm = "", var = ""; //$NON-NLS-1$ //$NON-NLS-2$
		Vector v = new Vector();
		while (st.hasMoreTokens()) { // tokenize the parms so individual options can be processed...
			var = st.nextToken();
			if (var != null && var.length() > 0 && !v.contains(var))
				v.add(var);
		}
		for (int i = 0; i < v.size(); i++) {
			parm = (String) v.elementAt(i);
			if (parm.indexOf(Link.PARM_MAIN) > -1) { // main option passed
				if (parm.length() == Link.PARM_MAIN.length()) { // no value given
					result.put(Link.PARM_MAIN, ""); //$NON-NLS-1$
				} else {
					result.put(Link.PARM_MAIN, parm.substring(Link.PARM_MAIN.length())); // add the name for the main
				}
			} else if (parm.indexOf(Link.PARM_DLL) > -1) { // dll option passed
				if (parm.length() == Link.PARM_DLL.length()) { // no value, build as non-dll
					result.put(Link.PARM_DLL, ""); //$NON-NLS-1$
				} else {
					result.put(Link.PARM_DLL, parm.substring(Link.PARM_DLL.length())); // add the name for the dll
				}
			} else if (parm.indexOf(Link.PARM_LANG) > -1) { // language option passed
				if (parm.length() == Link.PARM_LANG.length()) { // no value given
					result.put(Link.PARM_LANG, ""); //$NON-NLS-1$
				} else {
					result.put(Link.PARM_LANG, parm.substring(Link.PARM_LANG.length())); // add the language
				}
			}
		}
		return result;
	}

	/**
	 * Writes a passed in String to a file...
	 */
	protected static void writeOutput(String fileName, String fileContents) {
		// Overwrites any existing file; write errors are only logged, and the writer is not closed
		// if write throws.
		File outFile = new File(fileName);
		FileWriter outFileWriter = null;
		try {
			outFileWriter = new FileWriter(outFile);
			outFileWriter.write(fileContents);
			outFileWriter.close();
		} catch (IOException ioe) {
			TraceUtil.log("Link::writeOutput" + ioe.getMessage(), TraceUtil.DEBUG); //$NON-NLS-1$
		}
	}
}
