package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.core.compilers.ILibrary;
import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;

import java.io.File;
import java.util.Vector;

/**
 * This class controls the Library Utility
 */
public class Library implements ILibrary  {

	public static final String COPY_RIGHT
	     = "  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-2$ //$NON-NLS-1$
         "Copyright IBM Corp. 2001, 2002 " +              //$NON-NLS-2$ //$NON-NLS-1$
         "All rights reserved.  US Government Users Restricted " +  //$NON-NLS-2$ //$NON-NLS-1$
         "Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-2$ //$NON-NLS-1$
         "GSA ADP Schedule Contract with IBM Corp.";                   //$NON-NLS-1$ 
	
	/**
	 * Result of the last lib call; rc stays -1 until lib finishes.
	 */
	protected String stdOut = null;
	protected String stdErr = null;
	protected int rc        = -1;    
	
    /**
     * Run the ilib command.
     * @param ld - link description holding the build location and library options
     */
	public void lib(LinkDescription ld) {
		
		// Tracks the worst warning-level ilib code; codes above 4 end the run at once.
		int highestRc = 0; //assume clean run
		
		CoreCompileUtils utils = new CoreCompileUtils();
		// Used when ilib gives no return code: rc is set from its third element.
		String [] emptyArray={"","","99"}; //$NON-NLS-1$ //$NON-NLS-2$
		String [] resultArray={"Success","","0"}; //$NON-NLS-1$ //$NON-NLS-2$
		
		String parms = ld.getLibOpts();
		Vector vectorOfEnvironmentVars = ld.getEnvironmentVars();
		String[] systemEnvironmentVars = ld.getSystemEnvironmentVars();
		 String[] env = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars,systemEnvironmentVars);
				
		// get the build location from the linkDescription object
		String buildLocationString = ld.getBuildLocation();
		File buildLocation = new File(buildLocationString);
		
		boolean BUILD_DLL = false;
		
		if (ld.getBuildTargetType().equalsIgnoreCase("DLL")) { //$NON-NLS-1$
			BUILD_DLL = true;
		}
		
		// parms may be null; only non-COBOL DLL builds get a default
		if (parms != null &&
			BUILD_DLL &&
			!ld.getLang().equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
					// if no library options were given, add /gi:expName
					String expName = "expName"; //$NON-NLS-1$
					// Only an empty option string gets the default, so "/gi:expName" then becomes
					// the sole ilib call.
					if (parms.length() <= 0) {
						parms = parms + "/gi:" + expName; // $NON-NLS-1$ //$NON-NLS-1$
					}
		} 
				
		if (parms != null && parms.length() > 0) {
			// run the ilib utility
			parms = parms.trim();
			Vector parmSet = parseParms(parms);
			// Runs ilib once per parsed option, each as its own command in the build location.
			for (int i = 0; i < parmSet.size(); i++) {
				String iParm = (String)parmSet.elementAt(i);
			
			String pathVar = utils.getInstallDir();
			
			pathVar = stripQuotes(pathVar);
			
			// ilib.exe is expected in the bin folder of the install directory; quotes are stripped
			// first so the full path can be quoted again once.
			pathVar = pathVar + "\\bin"; //$NON-NLS-1$
			
			String libLoc = "\"" + pathVar + "\\ilib.exe\""; //$NON-NLS-1$ //$NON-NLS-2$
			
			// Need to do a NOLogo to get rid of the copyright additional stuff
			String myCmd = libLoc + " /NOLogo " + iParm ; //$NON-NLS-1$
			
			TraceUtil.log("ILIB Command == " + myCmd, TraceUtil.BUILD_LOG);  //$NON-NLS-1$
    		
    		String myCmdRc[] = CoreCompileUtils.execute(myCmd,env,buildLocation,true,"ILIB"); //$NON-NLS-1$

    		TraceUtil.log("ILIB Output Msg == " + myCmdRc[0], TraceUtil.DEBUG); //$NON-NLS-1$
    		TraceUtil.log("ILIB Error Msg == " + myCmdRc[1], TraceUtil.DEBUG); //$NON-NLS-1$
    		TraceUtil.log("ILIB Return Code == " + myCmdRc[2], TraceUtil.BUILD_LOG);  //$NON-NLS-1$
    		
    		if(myCmdRc[2] != null && myCmdRc[2].length() > 0){
    			int ilibRc = new Integer(myCmdRc[2]).intValue();
    			// Codes 0 to 4 count as success with warnings; a higher code stores that code and
    			// output and stops the remaining ilib calls.
    			if (ilibRc > 4) {
    				setReturnCode(ilibRc);
    				setStdOut(myCmdRc[0]);
    				setStdErr(myCmdRc[1]);
    				return;
    			} else if (ilibRc > highestRc) {
    				highestRc = ilibRc;
    			}    	
    		}
    		else
    		{	TraceUtil.log("ILIB command could not be executed.", TraceUtil.BUILD_LOG); //$NON-NLS-1$
    			// No code from execute, so rc is set from emptyArray[2] and output is left empty.
    			int emptyRc = new Integer(emptyArray[2]).intValue();
    			setReturnCode(emptyRc);
    			setStdOut(emptyArray[0]);
    			setStdErr(emptyArray[1]);
    			return;
    		}
			}
		}// if length			
		//else otherwise an empty string was passed in 
		TraceUtil.log("Result Array == " + resultArray[0], TraceUtil.DEBUG); //$NON-NLS-1$
		// Reached when every ilib call returned 4 or less, or no options were given; rc is 0 and
		// stdout reads "Success", even when highestRc was above 0.
		int resultRc = new Integer(resultArray[2]).intValue();
		setReturnCode(resultRc);
		setStdOut(resultArray[0]);
		setStdErr(resultArray[1]);
		return;
		}
	
	
    /**
     * Strip out quotation marks from a passed string 
     * @param s String to be stripped
     * @return stripped String
     */
    protected String stripQuotes(String s) {    	
    	// examine each string character by character
    	// discard all occurrences of quotation marks
    	StringBuffer sb = new StringBuffer();
    	StringBuffer sb2 = new StringBuffer();
    	sb.append(s);
    	for (int j = 0; j < sb.length(); j++) {
    		if (sb.charAt(j) != '"') {
    			sb2.append(sb.charAt(j));
    		}
    	}
    	s = new String(sb2);	
    	return s;
    }

    /**
     * Parse a string of parameters as one or many ilib parameters
     * @param parms String of parameters
     */
    protected Vector parseParms (String parms) {
    	
    	Vector result = new Vector();
    	int slashIndx = 0;
    	String fullSet = parms;
    	
    	slashIndx = fullSet.indexOf('/');
    	
    	while (slashIndx > -1) {
	    	String newFullSet = fullSet.substring(slashIndx + 1);
	    	int nextSlashIndx = newFullSet.indexOf('/');
	    	String p = ""; //$NON-NLS-1$
	    	if (nextSlashIndx > -1) {
	    		// These substrings start from the text just after the current slash.
	    		p = "/" + newFullSet.substring(0,nextSlashIndx); //$NON-NLS-1$
	    		fullSet = newFullSet.substring(nextSlashIndx);
	    		slashIndx = 0;
	    	} else {
	    		// end of fullset
	    		p = "/" + newFullSet; //$NON-NLS-1$
	    		slashIndx = -1;
	    	}
	    	TraceUtil.log("Library::parseParms -- ilib parm == " + p, TraceUtil.DEBUG);  //$NON-NLS-1$
	    	if (!result.contains(p)) {
	    		result.add(p);
	    	}
    	}
    	return result;
    }	
	
	public Vector getLibraryOptions() { 
		return null;
	}

	public String getVersion() {
		return null;
	}

	public int getReturnCode() {
		return rc;
	}

	protected void setReturnCode(int returncode) {
		this.rc = returncode;
	}

	public String getStdOut() {
		return stdOut;
	}

	protected void setStdOut(String stdOut) {
		this.stdOut = stdOut;
	}

	public String getStdErr() {
		return stdErr;
	}

	protected void setStdErr(String stdErr) {
		this.stdErr = stdErr;
}

}
