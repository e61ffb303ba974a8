/*
 * Links object decks into a program or DLL by running cob2.exe from the install bin directory as a
 * single command string. link builds the argument list from the -b link options, the entry-point
 * and DLL parameters (using the inherited PARM_MAIN and PARM_DLL prefixes) and the object deck
 * names. It runs the command in the build location with the merged environment. It then records
 * either the failing result, a -1 "not executed" result or a fixed success result through the
 * inherited setters.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.core.compilers.ILinker;
import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;

import java.io.File;
import java.util.Vector;

public class COBOLLinker extends Linker implements ILinker {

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
	 * Method for performing link
	 */
	@Override
	public void link (LinkDescription ld) {
		CoreCompileUtils utils = new CoreCompileUtils();
		
		int ilinkRc = 0;
		// highestRc only keeps the code of the one link command run here; it is never used to set
		// the reported result.
		int highestRc = 0;
		
		String parms = "";
		
		String linkParms = ld.getLinkOpts();
		String xEntryPointName = ld.getEntryPointName();
		String xIsDll = ld.getBuildTargetType();
		String xDLLName = ld.getDllName();
		String fileName = ld.getObjectDecks();
		File buildLocationFolder = new File(ld.getBuildLocation());
		
		
		 //First thing, fill the compile environment up with shell variable values.
        Vector vectorOfEnvironmentVars = ld.getEnvironmentVars();
        String[] systemEnvironmentVars = ld.getSystemEnvironmentVars();
 
        String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
		
		String slashSep = System.getProperty("file.separator");
		
		String mainParm = "";
		String dllParm = "";
		
		// The entry point name and the build target type must be non-null, because length and
		// equalsIgnoreCase are called on them directly.
		if (xEntryPointName.length() > 0) mainParm = PARM_MAIN + xEntryPointName;
		//only the DLL build target gets a DLL parameter
		if (xIsDll.equalsIgnoreCase("DLL")) dllParm = PARM_DLL + xDLLName;

			// The pieces are joined with trailing spaces and then trimmed. For example options
			// "opt" and decks "a.obj b.obj", with no entry point and no DLL, give "-bopt a.obj
			// b.obj".
			if((linkParms != null) && (linkParms.length() > 0)) parms += ("-b" + linkParms + " ");
			if((mainParm != null) && (mainParm.length() > 0)) parms += (mainParm + " ");
			if((dllParm != null) && (dllParm.length() > 0)) parms += (dllParm + " ");
			if((fileName != null) && (fileName.length() > 0)) parms += (fileName);
		
		String[] emptyArray = {"", "", "-1"};
		String[] resultArray = { "Success", "", "0"};
		
		// If every piece is empty, no command runs and the method falls through to the success
		// result.
		if (parms.length() > 0) {
			parms = parms.trim();
			String pathVar = utils.getInstallBinDir();
			// The command runs as a single string; the linker path is quoted on Windows, as for the
			// compile, and not on Linux, where the quotes would stay in the program's name.
			String linkerLoc = pathVar + slashSep + "cob2.exe";
			if (!System.getProperty("os.name").startsWith("Linux")) linkerLoc = "\"" + linkerLoc + "\"";
			String myCmd = (linkerLoc + " " + parms);
			TraceUtil.log("Link Command == " + myCmd, TraceUtil.BUILD_LOG);
	        String[] myCmdRc= CoreCompileUtils.execute(myCmd, 
													env,
													buildLocationFolder,
													true, "COB2 Link");
	        TraceUtil.log("Link Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
	        TraceUtil.log("Link Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
	        TraceUtil.log("Link Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);
	        // A code above 4 records the real output and returns. Codes 0 to 4 fall through, so
	        // their output is replaced by "Success" with code 0.
	        if((myCmdRc[2] != null ) && (myCmdRc[2].length() > 0 )) {
	        	ilinkRc = new Integer(myCmdRc[2]).intValue();
	        	if(ilinkRc > 4){
	        		setReturnCode(ilinkRc);
	        		setStdOut(myCmdRc[0]);
	        		setStdErr(myCmdRc[1]);
	        		return;
	        	} else if(ilinkRc > highestRc){
	        		highestRc = ilinkRc;
	        	}
	        } else {
	        	// No return code means the command could not be run, so -1 and empty output are
	        	// recorded before returning.
	        	TraceUtil.log("Link command could not be executed.", TraceUtil.BUILD_LOG);
	        	int emptyRc = new Integer(emptyArray[2]).intValue();
	        	setReturnCode(emptyRc);
	        	setStdOut(emptyArray[0]);
	        	setStdErr(emptyArray[1]);
	        	return;
	        }
		}
		
		// Reached only when nothing was linked or the link returned 4 or less.
		TraceUtil.log("Result Array == " + resultArray[0], TraceUtil.DEBUG);
        int resultRc = new Integer(resultArray[2]).intValue();
        setReturnCode(resultRc);
        setStdOut(resultArray[0]);
        setStdErr(resultArray[1]);
	}
}
