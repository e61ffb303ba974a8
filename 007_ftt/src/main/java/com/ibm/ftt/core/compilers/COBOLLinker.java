package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;

import java.io.File;
import java.util.Vector;

/**
 * Linker Class for Cobol Linker Commands
 */
public class COBOLLinker extends Linker implements ILinker {
		
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	/**
	 * Links the object decks with cob2 into an executable or dll
	 * 
	 * @param ld - descriptor for the link request
	 */	
	
	public void link(LinkDescription ld) {
        String iEntryPointName = "";
        String iIsDll = "";
        String iObjectDecks = "";
        String iDLLName = "";
		CoreCompileUtils utils = new CoreCompileUtils();
        
		// Keeps track of the highest return code that occurs
		// Used to check for the return code needed
		int highestRc = 0;
		
		String parms = "";
		String linkParms = ld.getLinkOpts();
		
		iEntryPointName = ld.getEntryPointName();
		
		iIsDll = ld.getBuildTargetType();
		
		iDLLName = ld.getDllName(); 
		iObjectDecks = ld.getObjectDecks();
		
		File buildLocationFolder = new File(ld.getBuildLocation());

		// get the user defined environment variables and send to link 
    Vector vectorOfEnvironmentVars = ld.getEnvironmentVars();
    String[] systemEnvironmentVars = ld.getSystemEnvironmentVars();

    String []env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
		
		String mainParm = "";
		String dllParm = "";
		
		if (iEntryPointName.length() > 0) {
			mainParm = PARM_MAIN + iEntryPointName;
		}
	
		// Only a build target type of "DLL", in any case, adds the DLL parameter.
		if (iIsDll.equalsIgnoreCase("DLL")) {
			dllParm = PARM_DLL + iDLLName;
		}
			
		// Build a parm string using link options, mainParm, dllParm and object decks
		if (linkParms != null && linkParms.length() > 0) {
			// "-b" is joined directly to the link options, with no space, so the options must
			// already be in the form cob2 expects after -b.
			parms = parms + "-b" + linkParms + " ";
		}
		if (mainParm != null && mainParm.length() > 0) {
				parms = parms + mainParm + " ";
		}
		if (dllParm != null && dllParm.length() > 0) {
				parms = parms + dllParm + " ";
		}
		if (iObjectDecks != null && iObjectDecks.length() > 0) {
				parms = parms + iObjectDecks;
		}

		// Link command rc <= 4 is success - use SUCCESS/ and 0 for this one
		String[] emptyArray = {"","", "-1"};
		String[] resultArray = {"Success","", "0"};
				
		// When there are no options, entry point, DLL name or object decks, nothing is run and
		// success is reported.
		if (parms.length() > 0) { 
			parms =	parms.trim();
			// The install directory comes from WDZ70INSTDIR in the combined environment. It is
			// unquoted here and then quoted again as part of the full cob2.exe path.
			String pathVar = utils.getEnvVarValueFromArray(env,"WDZ70INSTDIR");
			
			// strip the quotes out of the WD installation directory string
			pathVar = stripQuotes(pathVar);
			
			pathVar = pathVar + "\\bin";
			String linkerLoc = "\"" + pathVar + "\\" +
                "cob2.exe" + "\"";
			String myCmd = linkerLoc + " "+parms;
			TraceUtil.log("Link Command == " + myCmd, TraceUtil.BUILD_LOG);
			String [] myCmdRc = CoreCompileUtils.execute(myCmd, env, buildLocationFolder,
              ld.getBuildResultsWriter(), true, "COB2 Link");
			    
			    TraceUtil.log("Link Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
			    TraceUtil.log("Link Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
				TraceUtil.log("Link Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);
						
                // Check for the expected return code
                if(myCmdRc[2] != null && myCmdRc[2].length() > 0){
                    // new Integer throws NumberFormatException if the return-code text is not
                    // numeric.
                    int ilinkRc = (new Integer(myCmdRc[2])).intValue();
                    // Link command rc <= 4 is success - error only if > 4
                    if (ilinkRc > 4) {
                        setReturnCode(ilinkRc);
                        setStdOut(myCmdRc[0]);
                        setStdErr(myCmdRc[1]);
                        return;
                    } else if (ilinkRc > highestRc) {
                        highestRc = ilinkRc;
                    }

                } else {
                    TraceUtil.log("Link command could not be executed.", TraceUtil.BUILD_LOG);
                    // A missing return code is reported as -1 with empty stdout and stderr.
                    int emptyRc = (new Integer(emptyArray[2])).intValue();
                    setReturnCode(emptyRc);
                    setStdOut(emptyArray[0]);
                    setStdErr(emptyArray[1]);
                    return;
                }
        }
				
		TraceUtil.log("Result Array == " + resultArray[0], TraceUtil.DEBUG);
		// The final report always uses "Success" and 0, whatever value highestRc holds.
		int resultRc = (new Integer(resultArray[2])).intValue();
        setReturnCode(resultRc);
        setStdOut(resultArray[0]);
        setStdErr(resultArray[1]);
	}
	
}
