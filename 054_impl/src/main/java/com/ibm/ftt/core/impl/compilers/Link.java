package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.core.compilers.ILocalBuilderConstants;
import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class controls the Linker Utility
 */
public class Link implements ILocalBuilderConstants {
	
	public static final String COPY_RIGHT
	     = "  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
         "Copyright IBM Corp. 2001, 2002 " +              //$NON-NLS-1$
         "All rights reserved.  US Government Users Restricted " +  //$NON-NLS-1$
         "Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
         "GSA ADP Schedule Contract with IBM Corp."; // $NON-NLS-1$
	
	protected static Linker fLinker = null; 
	protected static Library fLibrary = null;
	
	
	protected static boolean BUILD_DLL  = false;
	
	protected static boolean LANG_COBOL = false;
	protected static String	PARM_MAIN   = "-main:"; //$NON-NLS-1$ //name of entry point
	protected static String	PARM_DLL    = "-dll:"; //$NON-NLS-1$
	protected static String	PARM_LANG   = "-lang:"; //$NON-NLS-1$
	
	private Link() {}

	public static Link getInstance(){
	return LinkContainer.instance;
	}

	private static class LinkContainer{
	private static Link instance = new Link();
	}
	
	
	/**
	 * Sets the shared COBOL and DLL flags from the description, runs ilib when library options
	 * remain, then the linker unless ilib returned more than 4.
	 */
	public void linkSetup ( LinkDescription ld ) {
		
		int highestRc = 0; //assume a clean run
		
		String fileName = ""; //$NON-NLS-1$  {may be a comma delimited list}
		String	bParms = ""; //$NON-NLS-1$ {e.g. '-b -r'}
		String	iParms  = "";	//ibm library options: e.g. '-gi:xyzName'
		String	mParms  = "";		//options to pass into plink (e.g. -main)
		String	dParms  = "";	//options to pass into ilink (e.g. -dll)
		
		String xObjectDecks="";
		String xLinkOpts= "";   
		String xLibOpts= "";
		String xEntryPointName="";	
		String xLanguage="";
		String xIsDll="";
		String xDLLName="";
		
	
		xObjectDecks=ld.getObjectDecks();
		xLinkOpts= ld.getLinkOpts();
		xLibOpts= ld.getLibOpts();
		xEntryPointName=ld.getEntryPointName() ;
		xLanguage=ld.getLang();
		xIsDll=ld.getBuildTargetType();
		xDLLName=ld.getDllName();
		
		fileName=xObjectDecks;
		bParms=xLinkOpts;
		iParms=xLibOpts;
		
		//Link from language, not necessarily C
		if  (xLanguage.equalsIgnoreCase("COBOL")) {//$NON-NLS-1$
			// These flags are static, so concurrent link setups on the singleton affect one
			// another.
			LANG_COBOL = true;
		}
		else
			LANG_COBOL = false;
	
			// The -main: entry point is only built for COBOL with a non-empty name.
			if (LANG_COBOL &&
			xEntryPointName.length()>0) { //$NON-NLS-1$
				//add the entry point parm
					mParms  = PARM_MAIN + xEntryPointName;
		}
		if (xIsDll.equalsIgnoreCase("DLL")) { //$NON-NLS-1$){
			BUILD_DLL = true;
				dParms = PARM_DLL + xDLLName;
		} else {
			BUILD_DLL = false;
		}
		
        String buildLocation = ld.getBuildLocation();
        File buildLocationFile = new File(buildLocation);
        
        TraceUtil.log("Argument 1, Filename == "+ fileName, TraceUtil.DEBUG); //$NON-NLS-1$
        TraceUtil.log("Argument 2, Link Parms == "+ bParms, TraceUtil.DEBUG); //$NON-NLS-1$
        TraceUtil.log("Argument 3, Lib Parms == "+ iParms, TraceUtil.DEBUG); //$NON-NLS-1$
        TraceUtil.log("Argument 4, Main Parms == "+ mParms, TraceUtil.DEBUG); //$NON-NLS-1$
        TraceUtil.log("Argument 5, DLL Parms == "+ dParms, TraceUtil.DEBUG); //$NON-NLS-1$
        TraceUtil.log("Argument 6, LANG - COBOL == "+ LANG_COBOL, TraceUtil.DEBUG); //$NON-NLS-1$
        
		String s = fileName;
		     	
     	// Non-COBOL DLLs with blank library options get "/gi:expName", so ilib runs before
     	// linking.
     	if (BUILD_DLL &&
     		!LANG_COBOL &&
     		iParms.trim().length() == 0) {	 
	     		// if no library options were given, add /gi:expName
				String expName = "expName"; //$NON-NLS-1$
				if (iParms.length() <= 0) {
					iParms = "/gi:" + expName; //$NON-NLS-1$
					String s1 = fileName + " " + expName + ".exp"; //$NON-NLS-1$ //$NON-NLS-2$
				} 
		} else if (LANG_COBOL) {
			// COBOL never runs ilib, whatever library options were given.
			iParms = ""; //$NON-NLS-1$
		}			
			
		// run the library program when library options remain
		if (iParms.length() > 0) {
    		// doLib reads options from ld itself, not from iParms, so the default set above is
    		// applied again inside Library.lib.
    		highestRc = doLib(ld);
    	}
    	// run LINK here if RC <= 4
	
		if (highestRc <= 4) {
			// process the linker
			highestRc = doLink(ld);

		} else {
    		TraceUtil.log("Link -- Library(ilib) returned errors", TraceUtil.BUILD_LOG); //$NON-NLS-1$
    	}
		TraceUtil.log("Link -- highest return code == " + highestRc, TraceUtil.BUILD_LOG); //$NON-NLS-1$
		
	}
	
	
    /**
     * Make an executable by running the linker for the language of the
     * link description. On a non-zero return code the linker output is
     * written to ilink.out in the build location.
     * @param ld link description
     * @return linker return code
     */
    public static int doLink (LinkDescription ld ) {
    	
    	int rc = 0;
    	
    	
    	String langType = ld.getLang();
    	// With no linker for the language, rc stays 0 and nothing is linked.
    	fLinker = LinkerFactory.getLinker(langType);
    	
    	if (fLinker != null) {
    		
    		fLinker.link(ld);

    		rc = fLinker.getReturnCode();
    		
    		if (rc > 0) {
                // Output goes to ilink.out in the build location, using a Windows separator.
                String outFileName = ld.getBuildLocation() + "\\" + "ilink.out"; //$NON-NLS-1$ //$NON-NLS-2$
                // write the captured output to a file
                String outFileContents = fLinker.getStdOut();
                if (outFileContents != null) {
                    writeOutput(outFileName,outFileContents);
                }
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
    }


    /**
     * Make a library by running ilib
     * @param ld link description
     * @return ilib return code
     */
	
	public static int doLib(LinkDescription ld) {

    	// Each call makes a fresh Library, so its return code reflects this run only.
    	int rc = 0;
    	
    	fLibrary = new Library();
    	
    	fLibrary.lib(ld);

    	rc = fLibrary.getReturnCode();
    	
    	if (rc > 0) {
    		
            // Relative name, so ilib.out lands in the process working directory, not the build
            // location.
            String outFileName = "ilib.out"; //$NON-NLS-1$
            // write the captured output to a file
            String outFileContents = fLibrary.getStdOut();
            if (outFileContents != null) {
                writeOutput(outFileName,outFileContents);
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
	}
	

    /**
     * Convert a comma-delimited list of file name into a vector
     * @param s input string
     * @return String array
     */
    protected static Vector parseFileNames(String s)
    {
        Vector fileVector = new Vector();

        // examine each string character by character
        // add all file names to the vector
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        sb.append(s);

        for (int j = 0; j < sb.length(); j++)
        {
            if (sb.charAt(j) != ',')
            {
                sb2.append(sb.charAt(j));
            }
            else
            {
                String temp = new String(sb2);
                if (!fileVector.contains(temp)) {
                	fileVector.add(temp);
                }
                sb2 = new StringBuffer();
            }
        }
        String last = new String(sb2);
        if (last.length() > 0 && !fileVector.contains(last)) {
            fileVector.add(last);
        }

        return fileVector;
    }

    /**
     * Strip out quotation marks from a passed string 
     * @param s String to be stripped
     * @return stripped String
     */
    protected static String stripQuotes(String s) {    	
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
     * Split out library parameters passed into Link from other options
     * @param parms all parms, link and lib parms
     * @return vector of lib parms from the passed set
     */
    protected static Vector splitParms (String parms) {
		TraceUtil.log("Link::splitParms given parms == " + parms, TraceUtil.DEBUG);  //$NON-NLS-1$
    	String iParm = "";		 //$NON-NLS-1$
    	String bParm = "";		 //$NON-NLS-1$
    	Vector result = new Vector();
    	int bIndex = parms.indexOf("-b"); //$NON-NLS-1$
    	int rIndex = parms.indexOf("-r");    	 //$NON-NLS-1$
    	// if there's a -b and an -r, we need to split the string into 2
    	if (bIndex > -1) {
    		// we've got a -b
    		if (rIndex > -1) {
    			bParm = parms.substring(bIndex,rIndex);
    			iParm = parms.substring(rIndex);
    		} else {
    			bParm = parms.substring(bIndex);
    			iParm = ""; //$NON-NLS-1$
    		}
    	} else {
    		// we don't have a -b
    		bParm = ""; //$NON-NLS-1$
    		if (rIndex > -1) {
    			iParm = parms.substring(rIndex);
    		} else {
    			// don't have -r or -b??
    			iParm = ""; //$NON-NLS-1$
    		}
    	}
		TraceUtil.log("Start Link::splitParms bParms == " + bParm + " iParms == " + iParm, TraceUtil.DEBUG);    	 //$NON-NLS-1$
    	result.add(bParm);
    	result.add(iParm);
		return result;   	
    }
    
    /**
     * Maps -main:, -dll: and -lang: to the text after the prefix; repeated tokens are counted once
     * and a later different value replaces an earlier one.
     */
    protected static Hashtable fillOptParmsTable(String parms) {
    	Hashtable result = new Hashtable();
    	StringTokenizer st = new StringTokenizer(parms);
    	Vector v = new Vector();
    	while (st.hasMoreTokens()) {
    		String token = st.nextToken();
    		if (token != null && 
    			token.length()>0 &&
    			!v.contains(token)) {
    			v.add(token);
    		}
    	}
    	// cover case where we have e.g. -main:xyzie
    	// need to add "xyzie" with a key of -main in this case (strip off lead)
    	for (int i = 0; i < v.size(); i++) {
    		String str = (String)v.elementAt(i);
    		// indexOf matches the prefix anywhere, but the value is cut at the prefix length, so
    		// only tokens starting with it parse as expected.
    		if (str.indexOf(PARM_MAIN) > -1) {
    			// defined main parm, are there any trailing chars?
    			if (str.length() == PARM_MAIN.length()) {
    				// exact match -- no prog name passed
    				result.put(PARM_MAIN, ""); //$NON-NLS-1$
    			} else {
    				// we have to strip off lead chars
    				result.put(PARM_MAIN, str.substring(PARM_MAIN.length()));
    			}
    		} else if (str.indexOf(PARM_DLL) > -1) {
    			// defined dll parm, are there any trailing chars?
    			if (str.length() == PARM_DLL.length()) {
    				// exact match -- no prog name passed
    				result.put(PARM_DLL, ""); //$NON-NLS-1$
    			} else {
    				// we have to strip off lead chars
    				result.put(PARM_DLL, str.substring(PARM_DLL.length()));
    			}
    		} else if (str.indexOf(PARM_LANG) > -1) {
    			// defined lang parm, are there any trailing chars?
    			if (str.length() == PARM_LANG.length()) {
    				// exact match -- language not passed
    				result.put(PARM_LANG, ""); //$NON-NLS-1$
    			} else {
    				// we have to strip off lead chars
    				result.put(PARM_LANG, str.substring(PARM_LANG.length()));
    			}
    		}
    	}
    	return result;
    }
     
    /**
     * Overwrites fileName; an IOException is only traced, and the writer is not closed when write
     * fails.
     */
    protected static void writeOutput(String fileName, String fileContents) {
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
