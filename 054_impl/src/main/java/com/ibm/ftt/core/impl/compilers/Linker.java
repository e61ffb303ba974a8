/*
 * Builds and runs one link step: link reads object decks, options, language, target type and names
 * from a LinkDescription, assembles an ILINK argument string, and runs ilink.exe from the install
 * directory's bin folder. The linker runs in the build location with the merged user and system
 * environment. The outcome is left in rc, stdOut and stdErr for callers to read through the
 * getters after link returns; before the first call rc is -1 and both strings are null.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.core.compilers.ILinker;
import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;

import java.io.File;
import java.util.Vector;




public class Linker implements ILinker{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	protected String  stdOut = null;
	protected String  stdErr = null;
	protected int   rc = -1;
	
	protected static String PARM_MAIN="-main:", 
    PARM_DLL= "-dll:", 
    PARM_LANG= "-lang:";
	
	/**
	 * Requires a non-null language and build target type, and non-null library options for a
	 * non-COBOL DLL. Arguments go in a fixed order: link options, -main:, -dll:, then object
	 * decks. For example, options /DEBUG, a COBOL DLL with entry MAIN and DLL name X, and decks
	 * a.obj b.obj give "/DEBUG -main:MAIN -dll:X a.obj b.obj".
	 */
	public void link(LinkDescription ld){
	
		String parms = "";
		String cmd = "";
		int ilinkRc = 0;
		
		
		int highestRc = 0;
	    
		
		String xLanguage;
		String xEntryPointName;
		String xDLLName;
		String xIsDll;
		String xLibOpts;
		String linkParms;
		String [] myCmdRc;
		int resultRc = 0;
		String [] resultArray;
		String fileNames ="";
		
		CoreCompileUtils utils = new CoreCompileUtils();
	
		
		String mainParm = "";
		String dllParm = "";

		fileNames = ld.getObjectDecks();		
		xIsDll = ld.getBuildTargetType();
		linkParms = ld.getLinkOpts();		
		xLanguage = ld.getLang();		
		xLibOpts = ld.getLibOpts();		
		xEntryPointName = ld.getEntryPointName();		
		xDLLName = ld.getDllName();		
		
		String myCmd;
		
		Vector vectorOfEnvironmentVars =ld.getEnvironmentVars();
		String[] systemEnvironmentVars=ld.getSystemEnvironmentVars();
		String[] env= utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
		String buildLocationString=ld.getBuildLocation();
		File buildLocation = new File(buildLocationString);
		
		
		
		if(xLanguage.equalsIgnoreCase("COBOL")){
			if(xEntryPointName.length() > 0){
				mainParm =  PARM_MAIN + xEntryPointName;
			 }
		}
		
		if(xIsDll.equalsIgnoreCase("DLL")){
			dllParm =  PARM_DLL + xDLLName;
		}
		
		
		
		if (linkParms!=null && linkParms.length()>0){
		parms = parms + linkParms + " ";
		}
		if (mainParm!=null && mainParm.length()>0){
		parms = parms + mainParm + " ";
		}
		if (dllParm!=null && dllParm.length()>0){
		parms = parms + dllParm + " ";
		}
		
		if (fileNames!=null && fileNames.length()>0){
		parms = parms + fileNames;
		}
		
		
		// Non-COBOL DLLs without library options are linked with an export file
		if(xIsDll.equalsIgnoreCase("DLL") && !ld.getLang().equalsIgnoreCase("COBOL")){
			
			if(xLibOpts.trim().equalsIgnoreCase("")){
				String expName = "expName";
				parms = parms + " " +  expName + ".exp";
			
			}
		}	
		
		// Uses the same three-slot layout as execute's result: output, error text, then the return
		// code as a string, with -1 used when the command produced no code.
		String [] emptyArray = {"", "", "-1"};
		resultRc = 0;
		resultArray = new String[] {"Success", "", ""+resultRc};
		
		
		// When every part is empty, no linker runs and the success values below are reported with
		// rc 0.
		if(parms.length() > 0){	
			cmd="ILINK";
			parms = parms.trim();

	        String pathVar=utils.getInstallDir();
	        // Quotes are removed so the full path can be wrapped in exactly one pair; an install
	        // dir of "C:\Tools" ends as "C:\Tools\bin\ilink.exe" in a single pair of quotes.
	        pathVar=stripQuotes(pathVar);
	        pathVar=pathVar+"\\bin";
	    	String linkerLoc="\"" +pathVar+"\\ilink.exe" + "\"";
			myCmd = linkerLoc+ " /NOLogo " + parms;
			TraceUtil.log("ILINK Command == " + myCmd, TraceUtil.BUILD_LOG);
			myCmdRc = CoreCompileUtils.execute(myCmd, env,buildLocation,true,cmd);
 	        
			TraceUtil.log("ILINK Output Msg == " + myCmdRc[0], TraceUtil.DEBUG);
			TraceUtil.log("ILINK Error Msg == " + myCmdRc[1], TraceUtil.DEBUG);
			TraceUtil.log("ILINK Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);

			if(myCmdRc[2]!= null && myCmdRc[2].length() >0){
				ilinkRc = new Integer(myCmdRc[2]).intValue();
				// Codes up to 4 fall through and end as rc 0 with "Success"; for example, 4
				// reports 0, while 8 stops here and reports 8 with the linker's own output and
				// error text.
				if(ilinkRc > 4){
					setReturnCode(ilinkRc);
					setStdOut(myCmdRc[0]);
					setStdErr(myCmdRc[1]);
					return;
				}
        	}else{
        		TraceUtil.log("ILINK command command could not be executed.", TraceUtil.BUILD_LOG);
				resultRc = new Integer(emptyArray[2]).intValue();
				setReturnCode(resultRc);
				setStdOut(emptyArray[0]);
				setStdErr(emptyArray[1]);
				return;
        	}
		    if(ilinkRc > highestRc) highestRc = ilinkRc;
		}
		
		TraceUtil.log("Result Array == " + resultArray[0], TraceUtil.DEBUG);
		    resultRc = new Integer(resultArray[2]).intValue();
		    setReturnCode(resultRc);
			setStdOut(resultArray[0]);
			setStdErr(resultArray[1]);
			return;
	}
	
	/**
	 * Returns s with every double-quote character removed; all other characters keep their order.
	 */
	protected String stripQuotes(String s){
		  StringBuffer sb = new StringBuffer();
		  StringBuffer sb2 = new StringBuffer();
		  sb.append(s);
		  for(int j=0; j<sb.length(); j++){
		    if(sb.charAt(j) != '"'){
		      sb2.append(sb.charAt(j));
		    }
		  }
		  s=new String(sb2);
		  return s;
	}
	
	public Vector getLinkOptions() {
		
		return null;
	}

	
	public String getVersion() {
		
		
		return null;
	}

	

	
	public int getReturnCode() {
		return rc;
	}

	protected void setReturnCode(int r){
		rc = r;
	}
	
	
	public String getStdOut() {
		return stdOut;
	}

	protected void setStdOut(String s){
		stdOut = s;
	}
	
	
	public String getStdErr() {
		return stdErr;
	}

	protected void setStdErr(String s){
		stdErr = s;
	}

	
}
