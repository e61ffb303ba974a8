package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.impl.ExternalCommand;
import com.ibm.tpf.util.ui.TPFCommonConsole;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
* <p>
* Description - Utility methods used by compilers and pre-compilers developed to support
* development on remote systems.
* </p>
*/
public class CoreCompileUtils {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String CICSLEVEL_EXTENSION_POINT_NAMESPACE=  "com.ibm.ftt.projects.core.impl"; //$NON-NLS-1$
	private static final String CICSLEVEL_EXTENSION_POINT_NAME=  "supportedCICSLevelsID"; //$NON-NLS-1$
		
	/**
	 * Determine whether TXSeries product is available.
	 */
	public boolean preprocessorTXSeriesAvailable() {
		
		boolean availability = false;

		String envValue1="";
		
		envValue1 = Environment.getInstance().get("CICSPATH");  //$NON-NLS-1$
		
		// The installation is detected through cicstcl.exe under CICSPATH\bin.
		if ( (envValue1!=null) && (!envValue1.trim().equalsIgnoreCase("")) ) {  //$NON-NLS-1$
		    System.out.println("envValue1=" + envValue1); //$NON-NLS-1$
			String fn = envValue1.trim() + "\\bin\\cicstcl.exe";  //$NON-NLS-1$ 
			File tempFile = new File(fn);
			if (tempFile.exists())  availability = true;			
		}
		
		return availability;		
	}
	
	/**
	* Determine whether Transaction Server product is available.
	*/
	public boolean preprocessorTransactionServerAvailable() {
			
		boolean availability = false;

		String envValue1="", envValue2="", envValue3="";
		envValue1 = Environment.getInstance().get("CICSDRV");  //$NON-NLS-1$
		if ( (envValue1!=null) && (!envValue1.trim().equalsIgnoreCase("")) ) {  //$NON-NLS-1$
			envValue2 = Environment.getInstance().get("CICSHLD");  //$NON-NLS-1$
			if ( (envValue2!=null) && (!envValue2.trim().equalsIgnoreCase("")) ) {  //$NON-NLS-1$
				String fn = envValue1.trim() + "\\" + envValue2.trim() + "\\Tools\\UTIL\\faaprpdc.exe";  //$NON-NLS-1$ //$NON-NLS-2$
				File tempFile = new File(fn);
				if (tempFile.exists())  availability = true;				
			}
		}
			
		// IBMCICSAD is tried only when CICSDRV\CICSHLD does not contain the tool.
		if (!availability) {
			envValue3 = Environment.getInstance().get("IBMCICSAD");  //$NON-NLS-1$
			if ( (envValue3!=null) && (!envValue3.trim().equalsIgnoreCase("")) ) {  //$NON-NLS-1$
				String fn = envValue3.trim() + "\\Tools\\UTIL\\faaprpdc.exe";  //$NON-NLS-1$
				File tempFile = new File(fn);
				if (tempFile.exists())  availability = true;				
			}
		}
			
		return availability;		
	}
	
	/**
	* Add (update) CICS Transaction Server Message File Location and Name
	* Environment Variables to the passed in Environment Variable array
	*/
	public String[] addCICSTSMessageFileVars(String[] arrayParm) {
			
		String envValue1="", envValue2="", envValue3="", envValue4=""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		String[] newArray;
		String[] env = Environment.getInstance().get();
	
		envValue1 = Environment.getInstance().get("CICSDRV");  //$NON-NLS-1$
		envValue2 = Environment.getInstance().get("CICSHLD");  //$NON-NLS-1$
		
		// CICSTEXT and CICSRD are derived only when both CICSDRV and CICSHLD are non-blank. For
		// example, with CICSDRV=C: and CICSHLD=CICS, CICSTEXT=C:\CICS\RUNTIME\DATA.
		if ( (envValue1!=null) && (!envValue1.trim().equalsIgnoreCase("")) 
				&&
			 (envValue2!=null) && (!envValue2.trim().equalsIgnoreCase("")) ) {  //$NON-NLS-1$
			                             
			envValue1=envValue1.trim();
			envValue2=envValue2.trim();                             
                                                                                                                                           
			//determine if CICSRD and CICSTEXT are already set in environment variables.  If so use these values rather than
			// overriding them with the values we are about to set
			envValue3 = Environment.getInstance().get("CICSTEXT");  //$NON-NLS-1$
			envValue4 = Environment.getInstance().get("CICSRD");  //$NON-NLS-1$
			if ( (envValue3!=null) && (!envValue3.trim().equalsIgnoreCase("")) 
					&& 
				 (envValue4!=null) && (!envValue4.trim().equalsIgnoreCase(""))) {  //$NON-NLS-1$
				//if the above values include percent signs we are going to throw them out and use our calculated values
				if ( (envValue3.indexOf("%")==-1) && (envValue4.indexOf("%")==-1) ) {  //$NON-NLS-1$ //$NON-NLS-2$
					TraceUtil.log("CICSRD AND CICSTEXT ALREADY SET PROPERLY", TraceUtil.DEBUG); //$NON-NLS-1$
					// The result is always a new array. The caller's array is never modified.
					newArray = new String[arrayParm.length];
					System.arraycopy(arrayParm, 0, newArray, 0, arrayParm.length);  
				}
				else {
					TraceUtil.log("CICSRD AND CICSTEXT ALREADY SET BUT HAVE %", TraceUtil.DEBUG); //$NON-NLS-1$
					newArray = new String[arrayParm.length+2];
					System.arraycopy(arrayParm, 0, newArray, 0, arrayParm.length);  	
					newArray[arrayParm.length] = "CICSTEXT=" +  envValue1 + "\\" + envValue2 + "\\RUNTIME\\DATA";        //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					newArray[arrayParm.length+1] = "CICSRD=" +  envValue1 + "\\" + envValue2 + "\\RUNTIME\\DATA\\FAACTFTB.BTR";   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				}
							
			}
			else {
				TraceUtil.log("CICSRD AND CICSTEXT ARE NOT ALREADY SET SO WE ARE SETTING THEM", TraceUtil.DEBUG); //$NON-NLS-1$
				newArray = new String[arrayParm.length+2];
				System.arraycopy(arrayParm, 0, newArray, 0, arrayParm.length);  
		
				newArray[arrayParm.length] = "CICSTEXT=" +  envValue1 + "\\" + envValue2 + "\\RUNTIME\\DATA";        //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				newArray[arrayParm.length+1] = "CICSRD=" +  envValue1 + "\\" + envValue2 + "\\RUNTIME\\DATA\\FAACTFTB.BTR";   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			}                             
		}                             
		else {     
			TraceUtil.log("CICS Transaction Server is not properly configured", TraceUtil.DEBUG); //$NON-NLS-1$
			TraceUtil.log("CICSDRV and CICSHLD are not set properly", TraceUtil.DEBUG); //$NON-NLS-1$
			newArray = new String[arrayParm.length];
			System.arraycopy(arrayParm, 0, newArray, 0, arrayParm.length);   
		}                             
		// For debugging purposes
		for (int i=0; i < newArray.length; i++) {
			TraceUtil.log("Array element = " + newArray[i], TraceUtil.DEBUG); //$NON-NLS-1$
		}
		
		return newArray;
	}

	/**
	* Combine the User Environment Variables in the passed in Vector
	* with the passed in System Environment Variables into a single array.
	* Each element of the vector points to a string of the form name=value
	*/

	public String[] combineUserEnvsAndSystemEnvs(Vector vectorOfEnvironmentVars, String[] systemEnvironmentVars)	{

		String currentElement ="";
		
	    // Add each of these environment variables to the final array.
	    // and process all of them individually
	    for (int i=0; i<vectorOfEnvironmentVars.size(); i++) {
	        currentElement = (String)vectorOfEnvironmentVars.elementAt(i);
	        String currVar="";
	        String currVal="";
	        // This accepts name=value with a non-empty name and a value. Trimmed entries of 2
	        // characters or fewer, such as "A=", are ignored.
	        if ( (currentElement.indexOf("=")>-1) &&
	        	 (currentElement.trim().length()>2) &&
	             (!currentElement.trim().startsWith("=")) &&  //$NON-NLS-1$
	             (currentElement.indexOf("=") +1) < currentElement.length()){ //$NON-NLS-1$
	            currVar = currentElement.substring(0,currentElement.indexOf("="));  //$NON-NLS-1$
	            currVal = currentElement.substring(currentElement.indexOf("=")+1);  //$NON-NLS-1$
	            // Each user variable overrides a system variable whose name matches
	            // case-insensitively, or is appended if there is none.
	            systemEnvironmentVars = replaceEnvVarString(systemEnvironmentVars,currVar,currVal);
	        }
	        else  if ( (currentElement.indexOf("=")>-1) &&
		        	 (currentElement.trim().length()>2) &&
		             (!currentElement.trim().startsWith("="))){  //$NON-NLS-1$
	            // name= with no value
	            currVar = currentElement.substring(0,currentElement.indexOf("="));  //$NON-NLS-1$
	            currVal = "";  //$NON-NLS-1$
	            systemEnvironmentVars = replaceEnvVarString(systemEnvironmentVars,currVar,currVal);
	        }
	    }
	    
	    return systemEnvironmentVars;
	}	
	
	/**
	 *  Utility routine that returns the options for the COBOL preprocessor
	 *
	 *  NOTE if the user enters -Q"CICS...'CTSXX'" as option for preprocessor this routine
	 *  will fail.  CICS Preprocessor requires options of the form CICS(CTSxx).
	 */
	public String getCOBOLPreprocessorOptions(String parms) {
					
		String str = "";  //$NON-NLS-1$
		
		if (parms.length() > 0) {
			// This assumes a 3-character prefix, then takes the text between the first "(" and the
			// last character. For example, "-q CICS(CTS41)" minus its first 3 characters is
			// "CICS(CTS41)", which yields "CTS41". Input shorter than 3 characters throws.
			parms = parms.substring(3);
			int indx = parms.indexOf("("); //$NON-NLS-1$
			if (indx > -1) {
				str = parms.substring(indx + 1, parms.length() - 1);
			}
		}
		
		return str;
	}
	
	

	/**
	 * Utility routine 
	 * Return the value of the passed in environment variable name (t) from the passed
	 * in String array (s)
	 */
	public String getEnvVarValueFromArray(String[] s, String t) {
		
		//This routine will search String array s, and look for the
		//environment variable named t.  
		String target = t.trim() + "=";   //$NON-NLS-1$
		
		for (int i = 0; i < s.length; i++) {
			String val = s[i];
			// Only the first case-insensitive match on "name=" is used. A missing variable gives
			// "", never null.
			if (val.toUpperCase().startsWith(target.toUpperCase())) {
				val = val.substring(target.length(), val.length());
				return val;
			}
		}
		return "";  //$NON-NLS-1$		
	}
	
	/**
	 * Utility routine 
	 * Return true if the passed in environment variable name (t) exists in the passed
	 * in String array (s)
	 */
	public boolean envVarValueExistsInArray(String[] s, String t) {
		
		//This routine will search String array s, and look for the
		//environment variable named t.  
		String target = t.trim() + "=";  //$NON-NLS-1$
		
		for (int i = 0; i < s.length; i++) {
			String val = s[i];
			if (val.toUpperCase().startsWith(target.toUpperCase())) {
				val = val.substring(target.length(), val.length());
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Utility routine 
	 * Return the launcher path of the running installation
	 */
	private String getInstallLocationPath() throws CoreException {
		
		String pathVar = System.getProperty("osgi.launcherPath");  //$NON-NLS-1$

		return pathVar;
	}
	
	public String getInstallDir(String[] s){
		return getInstallDir();
	}
	
	public String getInstallDir(){
		String pathVar = ""; //$NON-NLS-1$
		
		try {
			 pathVar = getInstallLocationPath();
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,e.getMessage(),"com.ibm.ftt.core.impl",e); //$NON-NLS-1$
		}		
		
		return pathVar;		
	}

	public String getInstallBinDir(){
		//Utility routine to return the installation bin directory
		String pathVar = ""; //$NON-NLS-1$
		String slashSep = System.getProperty("file.separator"); //$NON-NLS-1$
		
		try {
			 pathVar = getInstallLocationPath();
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,e.getMessage(),"com.ibm.ftt.core.impl",e); //$NON-NLS-1$
		}		
		// This is a reference comparison with "". A null launcher path from an unset property
		// passes it and gives "null" plus the separator and BIN.
		if (pathVar!= "") { //$NON-NLS-1$
			// Linux installs use a lowercase "bin". All other systems use "BIN".
			if (! System.getProperty("os.name").startsWith("Linux"))   //$NON-NLS-1$ //$NON-NLS-2$
			   pathVar = pathVar + slashSep + "BIN";  //$NON-NLS-1$
			else
			   pathVar = pathVar + slashSep + "bin";  //$NON-NLS-1$
		}
		return pathVar;		
	}

	
	/**
	 * Utility routine to remove the quotes from a string
	 * 
	 * @param s
	 * @return s without quotes
	 */
	public String stripQuotes(String s) {
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		
		sb.append(s);	
		for(int j = 0; j < sb.length(); j++ ) {
			if (sb.charAt(j) != '\"')
				sb2.append(sb.charAt(j));
		}
		s = new String(sb2);
		return s;
	}
	
	/**
	 * Utility routine to add quotes to a string
	 * 
	 * @param s
	 * @return s with quotes
	 */
	public String quoted(String s) {
		if (s != null) 
			s = "\"" + s + "\"";  //$NON-NLS-1$ //$NON-NLS-2$
		else
		   s = "\"\"";  //$NON-NLS-1$
		return s;
	}
	

	/**
	 * This is a utility routine used by eclipse specific Compiler classes
	 * to determine whether compilation options specify two things:
	 * 1. CICS processing is requested (CICS) is present
	 * 2. The passed in CTS level is present, in the form CICS('ctsLevel')
	 */
	public boolean containsCICSCTSxxOpts(String compopts, String ctsLevel) {
		
		boolean hasCICSopts = false;
		compopts = compopts.trim();
		
		if (compopts.startsWith("-q")) //$NON-NLS-1$
			compopts = compopts.substring(2,compopts.length());
		
		if (compopts.toUpperCase().indexOf("CICS")>-1)  { //$NON-NLS-1$
			// The delimiters include ( ) ' and comma and are returned as tokens. For example,
			// CICS('CTS41') yields CICS, (, ', CTS41, ', ).
			StringTokenizer str = new StringTokenizer(compopts, " \t\n\r\f()',",true); //$NON-NLS-1$
			String nextToken="";
			int parseState=0;
			boolean tokenMatch=false;
			while (str.hasMoreTokens()) {
				nextToken = str.nextToken();	
				tokenMatch=false;
				// This is a state machine over the sequence CICS ( ' level ' ). Delimiters are
				// returned as tokens so that "(" and "'" can be matched. State 6 means the full
				// sequence was seen.
				if ( nextToken.equalsIgnoreCase("CICS") && (parseState==0) )  //$NON-NLS-1$
				{ parseState=1; tokenMatch=true;}
				if ( nextToken.equalsIgnoreCase("(") && (parseState==1) )  //$NON-NLS-1$
				{ parseState=2; tokenMatch=true;}
				if ( nextToken.equalsIgnoreCase("'") && (parseState==2) )  //$NON-NLS-1$
				{ parseState=3; tokenMatch=true;}
				if ( nextToken.equalsIgnoreCase(ctsLevel) && (parseState==3) )  //$NON-NLS-1$
				{ parseState=4; tokenMatch=true;}
				if ( nextToken.equalsIgnoreCase("'") && (parseState==4) )  //$NON-NLS-1$
				{ parseState=5; tokenMatch=true;}
				if ( nextToken.equalsIgnoreCase(")") && (parseState==5) )  //$NON-NLS-1$
				{
					parseState=6; tokenMatch=true; hasCICSopts=true; break;
				}
				else if (!nextToken.trim().equalsIgnoreCase("") &&  //$NON-NLS-1$
					 !nextToken.trim().equalsIgnoreCase(",")) //$NON-NLS-1$
				  { if (!tokenMatch) {
					  if (parseState!=6)
				 		parseState=0;   
				   }
				  }
			}
		}
		return hasCICSopts;
	}
	
    /**
     * Return a collection of all extension point contributions that deal with supported remote
     * language levels.   
     * 
     * @return Collection of IConfigurationElement
     */
    public IConfigurationElement[] getCICSLevelContributions()
    {
    	IConfigurationElement[]  elements = Platform.getExtensionRegistry().getConfigurationElementsFor(CICSLEVEL_EXTENSION_POINT_NAMESPACE,
    				 CICSLEVEL_EXTENSION_POINT_NAME);

    	return elements;
    	
    }
	
	public String getDefaultCOBOLCICSLevel() {		
		return "CTS41";  //$NON-NLS-1$
	}


	public String getDefaultPLICICSLevel() {
		Vector<String> v = new Vector<String> (); 
	
		v = getCICSLevelsForLanguage("PLI"); //$NON-NLS-1$
	
		// If no PLI levels are contributed, the default is "" instead of CTS41.
		if (v.size()==0)  return ""; //$NON-NLS-1$
		return "CTS41";//$NON-NLS-1$
	}
	
	public Vector<String> getCICSLevelsForLanguage(String lang) {
		IConfigurationElement[] configs = getCICSLevelContributions();
		Vector<String> v = new Vector<String> ();
		
		for (int i=0;i<configs.length;i++) {
			String attriblanguage = configs[i].getAttribute("language"); //$NON-NLS-1$
			String attribCICSProductName = configs[i].getAttribute("CICSProductName"); //$NON-NLS-1$
			String attribCICSSubOption = configs[i].getAttribute("CICSSubOption");  //$NON-NLS-1$
			String attribforEditor = configs[i].getAttribute("forEditor"); //$NON-NLS-1$
			String attribforSyntaxCheck = configs[i].getAttribute("forSyntaxCheck");   //$NON-NLS-1$
			
			// A contribution without a language or forSyntaxCheck attribute throws here.
			if (attriblanguage.trim().equalsIgnoreCase(lang) &&  
				attribforSyntaxCheck.equalsIgnoreCase("true")) //$NON-NLS-1$
			{
				v.addElement(attribCICSSubOption);
			}
		}		
				
		return v;
		
	}
	
	
	/**
	 * Determine if the passed in CICS sub option is considered to
	 * be a valid (for syntax check purposes) syntax level for the indicated language.
	 */
	public boolean isAllowableCICSSyntaxLevel(String cicsLevelProperty, String langParm) {
		
		boolean retval = false;
		
		IConfigurationElement[] configs = getCICSLevelContributions();
		Vector<String> v = new Vector<String> ();
		
		for (int i=0;i<configs.length;i++) {
			String attriblanguage = configs[i].getAttribute("language");  //$NON-NLS-1$
			String attribCICSProductName = configs[i].getAttribute("CICSProductName"); //$NON-NLS-1$
			String attribCICSSubOption = configs[i].getAttribute("CICSSubOption");  //$NON-NLS-1$
			String attribforEditor = configs[i].getAttribute("forEditor");   //$NON-NLS-1$
			String attribforSyntaxCheck = configs[i].getAttribute("forSyntaxCheck");   //$NON-NLS-1$
						
			if (attriblanguage.trim().equalsIgnoreCase(langParm) &&  
				attribforSyntaxCheck.equalsIgnoreCase("true") &&  //$NON-NLS-1$
			    attribCICSSubOption.equalsIgnoreCase(cicsLevelProperty)) //$NON-NLS-1$
			{
				retval = true;
				break;
			}
		}		
				
		return retval;		
	}
	
	/**
	* This is a utility routine used by eclipse specific Compiler classes
	* to determine whether COBOL compilation options specify two things:
	* 1. CICS processing is requested (CICS) is present
	* 2. The specific CTS(CTSxx) is present
	*/
	public boolean containsCICSCTSxxOptsCOBOL(String compopts) {
		Vector v = getCICSLevelsForLanguage("COBOL");   //$NON-NLS-1$
		IConfigurationElement[] configs = getCICSLevelContributions();
		String ctsSubOption;
		
		boolean hasCICSopts = false;
		compopts = compopts.trim();
		
		if (compopts.startsWith("-q"))   //$NON-NLS-1$
			compopts = compopts.substring(2,compopts.length());
		
		if (compopts.toUpperCase().indexOf("CICS")>-1)  { //$NON-NLS-1$
			StringTokenizer str = new StringTokenizer(compopts, " \t\n\r\f()',",true);  //$NON-NLS-1$
			String nextToken="";
			int parseState=0;
			boolean tokenMatch=false;
			while (str.hasMoreTokens()) {
				nextToken = str.nextToken();	
				tokenMatch=false;
				if ( nextToken.equalsIgnoreCase("CICS") && (parseState==0) )  //$NON-NLS-1$
				{ parseState=1; tokenMatch=true;}				
				if ( nextToken.equalsIgnoreCase("(") && (parseState==1) )  //$NON-NLS-1$
				{ parseState=2; tokenMatch=true;}
				if ( nextToken.equalsIgnoreCase("'") && (parseState==2) )  //$NON-NLS-1$
				{ parseState=3; tokenMatch=true;}
				// Any CICS sub-option contributed for COBOL with forSyntaxCheck=true is accepted
				// as the level. If there are no contributions, this method can never return true.
				for (int i=0;i<v.size();i++) {
					ctsSubOption = (String)v.elementAt(i);
					if ( nextToken.equalsIgnoreCase(ctsSubOption) && (parseState==3) )  //$NON-NLS-1$
					{ parseState=4; tokenMatch=true;break;}
			    }
				if ( nextToken.equalsIgnoreCase("'") && (parseState==4) )  //$NON-NLS-1$
				{ parseState=5; tokenMatch=true;}
				if ( nextToken.equalsIgnoreCase(")") && (parseState==5) )  //$NON-NLS-1$
				{
					parseState=6; tokenMatch=true; hasCICSopts=true; break;
				}
				else if (!nextToken.trim().equalsIgnoreCase("") &&  //$NON-NLS-1$
					 !nextToken.trim().equalsIgnoreCase(",")) //$NON-NLS-1$
				  { if (!tokenMatch) {
					  if (parseState!=6)
				 		parseState=0;   
				   }
				  }
			}
		}
		return hasCICSopts;
	}
	
	
	
	/**
	* This is a utility routine used by eclipse specific Compiler classes
	* to determine whether PLI compilation options specify two things:
	* 1. CICS processing is requested (CICS) is present
	* 2. The specific CICS(CTSxx) is present
	*/
	public boolean containsCICSCTSxxOptsPLI(String compopts) {
		
		Vector v = getCICSLevelsForLanguage("PLI");  //$NON-NLS-1$
		IConfigurationElement[] configs = getCICSLevelContributions();
		String ctsSubOption;
		
		boolean hasCICSopts = false;
		compopts = compopts.trim();
		
		if (compopts.startsWith("-q")) //$NON-NLS-1$
			compopts = compopts.substring(2,compopts.length());
		

		if (compopts.toUpperCase().indexOf("CICS")>-1)  { //$NON-NLS-1$
			StringTokenizer str = new StringTokenizer(compopts, " \t\n\r\f()',",true);  //$NON-NLS-1$
			String nextToken="";
			int parseState=0;
			boolean tokenMatch=false;
			while (str.hasMoreTokens()) {
				nextToken = str.nextToken();	
				tokenMatch=false;
				if ( nextToken.equalsIgnoreCase("CICS") && (parseState==0) )  //$NON-NLS-1$
				{ parseState=1; tokenMatch=true;}				
				if ( nextToken.equalsIgnoreCase("(") && (parseState==1) )  //$NON-NLS-1$
				{ parseState=2; tokenMatch=true;}
				if ( nextToken.equalsIgnoreCase("'") && (parseState==2) )  //$NON-NLS-1$
				{ parseState=3; tokenMatch=true;}
				// Any CICS sub-option contributed for PLI with forSyntaxCheck=true is accepted as
				// the level.
				for (int i=0;i<v.size();i++) {
					ctsSubOption = (String)v.elementAt(i);
					if ( nextToken.equalsIgnoreCase(ctsSubOption) && (parseState==3) )  //$NON-NLS-1$
					{ parseState=4; tokenMatch=true;break;}
			    }
				if ( nextToken.equalsIgnoreCase("'") && (parseState==4) )  //$NON-NLS-1$
				{ parseState=5; tokenMatch=true;}
				if ( nextToken.equalsIgnoreCase(")") && (parseState==5) )  //$NON-NLS-1$
				{
					parseState=6; tokenMatch=true; hasCICSopts=true; break;
				}
				else if (!nextToken.trim().equalsIgnoreCase("") &&  //$NON-NLS-1$
					 !nextToken.trim().equalsIgnoreCase(",")) //$NON-NLS-1$
				  { if (!tokenMatch) {
					  if (parseState!=6)
				 		parseState=0;   
				   }
				  }
			}
		}
		return hasCICSopts;
	}
	
	

	
	/**
	 * This is a utility routine used by eclipse specific Compiler classes
	 * to determine whether compilation options request CICS processing,
	 * i.e. contain a CICS token.
	 */
	public boolean containsCICSOpts(String compopts) {
		
		boolean hasCICSopts = false;
		compopts = compopts.trim();
		
		if (compopts.startsWith("-q")) //$NON-NLS-1$
			compopts = compopts.substring(2,compopts.length());
		
		if (compopts.toUpperCase().indexOf("CICS")>-1)  { //$NON-NLS-1$
			// Unlike the CTS checks, parentheses are not delimiters here, so "CICS('CTS41')" is
			// one token and is not matched. Only a bare CICS token counts.
			StringTokenizer str = new StringTokenizer(compopts,  " \t\n\r\f,'\"", false); //$NON-NLS-1$
			String nextToken = ""; //$NON-NLS-1$
			while (str.hasMoreTokens()) {
				nextToken = str.nextToken();
				if ( nextToken.equalsIgnoreCase("CICS")) { //$NON-NLS-1$
					hasCICSopts=true; 
					break;
				}
			}
		}
		return hasCICSopts;
	}
	
	/**
	 * This is a utility routine used to determine if the options for
	 * the preprocessor contain a -p option.
	 */
	public boolean hasMinusPinPreprocOpts(String preprocopts) {
		
		boolean hasMinusp = false;
		preprocopts = preprocopts.trim();
				
			StringTokenizer str = new StringTokenizer(preprocopts,  " \t\n\r\f,'\"", false); //$NON-NLS-1$
			String nextToken = ""; //$NON-NLS-1$
			while (str.hasMoreTokens()) {
				nextToken = str.nextToken();
				// Any of -a, -d, -e, -s, -v or -p counts if the token contains a "p" anywhere. For
				// example, "-ap" matches and "-a" does not.
				if ( nextToken.startsWith("-a") ||  //$NON-NLS-1$
					nextToken.startsWith("-d") ||  //$NON-NLS-1$
					nextToken.startsWith("-e") ||  //$NON-NLS-1$
					nextToken.startsWith("-s") ||   //$NON-NLS-1$
					nextToken.startsWith("-v") ||   //$NON-NLS-1$
					nextToken.startsWith("-p")  )   {  //$NON-NLS-1$
					if (nextToken.indexOf("p")>-1) {  //$NON-NLS-1$
					    hasMinusp=true; 
					    break;
					}
				}
			}
		
		return hasMinusp;
	}
	
	
	/**
	 * This is a utility routine used to determine if TXSeries
	 * product (TXSeries 6 or 7) is installed on the user system based
	 * on the passed in system environment variables
	 */
	public boolean isIntegratedCICSInstalled(String[] s) {
		
		boolean retval = false;
		String cicsPathVar = "CICSPATH";   //$NON-NLS-1$
		String cicsInstallDir = getEnvVarValueFromArray(s,cicsPathVar);
		String candidate="";
		FileReader infile = null;

		if (   (cicsInstallDir==null) || 
			   (cicsInstallDir.trim().equalsIgnoreCase(""))  ) //$NON-NLS-1$
			return retval;
		
		// The TXSeries version is read from the first line of CICSPATH\etc\Version. Only lines
		// starting "TXSeries 6" or "TXSeries 7" count.
		candidate = cicsInstallDir + "\\etc" + "\\Version"; //$NON-NLS-1$ //$NON-NLS-2$
		
		boolean foundTheFile = false;
		File file = new File(candidate);
		if (file.exists() ) {
			try {
				infile = new FileReader(file); 
			} catch (FileNotFoundException e) {				
				e.printStackTrace();
				TraceUtil.log("FileNotFoundException trying to find TXSeries Version File: " + candidate + "in isIntegratedCICSInstalled() ", TraceUtil.DEBUG);   //$NON-NLS-1$ //$NON-NLS-2$
			}  
			// This is set even if opening failed, in which case infile stays null.
			foundTheFile=true;
		}
		if (!foundTheFile)     
			return false;
		
		//File exists so lets open and read contents
		BufferedReader ibuff = new BufferedReader(infile);
		String line = "";		 //$NON-NLS-1$
		try {
			line = ibuff.readLine();
		} catch (IOException e) {
			e.printStackTrace();
			TraceUtil.log("IOExcepiton trying to read TXSeries Version File: " + candidate + "in isIntegratedCICSInstalled() ", TraceUtil.DEBUG);   //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( (line != null) &&
			 ((line.startsWith("TXSeries 6")) ||  //$NON-NLS-1$
			  (line.startsWith("TXSeries 7"))) ) //$NON-NLS-1$
		{
			retval = true;
		}
		try {
			ibuff.close();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		return retval;		
	}
	
	public String getDefaultCICSString(String langType ) 
	{
		
		
		String retval = "";  //$NON-NLS-1$
		boolean cicsProductFound=false;
		String[] systemEnv;
		systemEnv = Environment.getInstance().get();

		
		// Products are checked in priority order: integrated TXSeries, then Transaction Server,
		// then older TXSeries. The cicsProductFound flag stops later checks from overriding an
		// earlier match.
		if ( (!cicsProductFound) && isIntegratedCICSInstalled(systemEnv)) {
			if (langType.equalsIgnoreCase("cbl")) //$NON-NLS-1$
			{ retval = CorePluginResources.localCOBOLCICSTX61Options; cicsProductFound=true; }
			if (langType.equalsIgnoreCase("pli")) //$NON-NLS-1$
			{ retval = CorePluginResources.localpliCICSTX61Options; cicsProductFound=true; }
		}

		CoreCompileUtils utils = new CoreCompileUtils();
		
		if ((!cicsProductFound) && utils.preprocessorTransactionServerAvailable()) {
			if (langType.equalsIgnoreCase("cbl")) //$NON-NLS-1$
			{ retval = CorePluginResources.localCOBOLCICSTSOptions; cicsProductFound=true;}
			if (langType.equalsIgnoreCase("pli")) //$NON-NLS-1$
			{ retval = CorePluginResources.localpliCICSTSOptions; cicsProductFound=true;}
		}
		
		if ((!cicsProductFound) && utils.preprocessorTXSeriesAvailable())  { 
			if (langType.equalsIgnoreCase("cbl")) //$NON-NLS-1$
			{ retval = CorePluginResources.localCOBOLCICSTXOptions; cicsProductFound=true;}
			if (langType.equalsIgnoreCase("pli")) //$NON-NLS-1$
			{ retval = CorePluginResources.localpliCICSTXOptions; cicsProductFound=true;}
			cicsProductFound=true;			
		}
		
		// When no product is found, the TX61 options are the fallback. A langType other than cbl
		// or pli gives "".
		if (!cicsProductFound) {
			// The default value will be TX61
			if (langType.equalsIgnoreCase("cbl")) //$NON-NLS-1$
			{ retval = CorePluginResources.localCOBOLCICSTX61Options; cicsProductFound=true;}
			if (langType.equalsIgnoreCase("pli")) //$NON-NLS-1$
			{ retval = CorePluginResources.localpliCICSTX61Options; cicsProductFound=true;}
			
		}
		
		return retval;		
	}
	
	public void displayTXSeries61NotInstalled() {
		Display.getDefault ().syncExec (new Runnable () {
			public void run () {
				Display display = Display.getCurrent();
				// The shell is null when there is no current display. MessageBox then uses no
				// parent.
				Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				MessageBox box = new MessageBox ( shell , SWT.ICON_ERROR);
				box.setText(CorePluginResources.cicsTXNotFoundMsg); 
				box.setMessage(CorePluginResources.cicsTXNotFoundMsg);
				box.open();
			}
		});
		
	}
	
	/**
	 * This is a utility routine used to add a -p option to the 
	 * preprocessor options if not already specified 
	 */
	public String addMinusPtoPreprocOpts(String preprocopts) {
		
		String preprocOptsWithMinusp = "";   //$NON-NLS-1$
		boolean minuspFound = false;
		preprocopts = preprocopts.trim();
		// The input must start with "CICSNT" and be longer than 7 characters after trimming.
		// Otherwise it is returned unchanged.
		if ( (preprocopts.length()<=7) || (!preprocopts.startsWith("CICSNT")))   //$NON-NLS-1$
		{
			TraceUtil.log("CoreCompileUtils.addMinusPtoPreprocOpts():  Preprocessor options are in an invalid format.  Should begin with CICSNT if it is for COBOL and CICS TXSeries", TraceUtil.DEBUG); //$NON-NLS-1$
			TraceUtil.log("CoreCompileUtils.addMinusPtoPreprocOpts(): Returning the same preprocessor string that was passed in.", TraceUtil.DEBUG); //$NON-NLS-1$
			return preprocopts;
		}
		// This strips the 6-character "CICSNT" prefix before scanning the flags.
		preprocopts=preprocopts.substring(6,preprocopts.length());
		preprocopts=preprocopts.trim();
		
		// Delimiters are returned as tokens so that concatenating the tokens keeps the original
		// spacing and quoting.
		StringTokenizer str = new StringTokenizer(preprocopts,  " \t\n\r\f,'\"", true); //$NON-NLS-1$
		String nextToken = ""; //$NON-NLS-1$
		while (str.hasMoreTokens()) {
			nextToken = str.nextToken();
			if ( nextToken.startsWith("-a") ||  //$NON-NLS-1$
				nextToken.startsWith("-d") ||  //$NON-NLS-1$
				nextToken.startsWith("-e") ||  //$NON-NLS-1$
				nextToken.startsWith("-s") ||   //$NON-NLS-1$
				nextToken.startsWith("-v") ||   //$NON-NLS-1$
				nextToken.startsWith("-p")  )   {  //$NON-NLS-1$
				// The first flag-style token gets "p" appended if it lacks one. For example, "-a"
				// becomes "-ap". If no such token exists, " -p " is inserted after CICSNT.
				minuspFound=true;  
				if (!(nextToken.indexOf("p")>-1)) 
					nextToken = nextToken + "p"; //$NON-NLS-1$
			}
			preprocOptsWithMinusp = preprocOptsWithMinusp + nextToken;
		} 
		
		if (minuspFound)
		  preprocOptsWithMinusp = "CICSNT " + preprocOptsWithMinusp;  //$NON-NLS-1$
		else preprocOptsWithMinusp = "CICSNT -p " + preprocOptsWithMinusp;   //$NON-NLS-1$
				
		return preprocOptsWithMinusp;
	}
	
	
	
	/**
	 * utility routine used to change an element of an array 
	 * 
	 * @param s
	 * @return s with the variable t set to n
	 */
	 public String[] replaceEnvVarString(String[] s, String t, String n) {
		//This routine will search String array s, and look for the environemnt variable named t.  
		//If not found, the environemnt variable is allocated and initialized to n
		//
		//if found, the existing value in the array element of the array is replaced withn n
		String target = t.trim() + "=";  //$NON-NLS-1$
		
		//try to find  if existing value exists
		for (int i = 0; i < s.length; i++) {
			String val = s[i];
			// The name match is case-insensitive, but the replacement writes the trimmed name as
			// passed in. When the name is found, the caller's array is modified in place.
			if (val.toUpperCase().startsWith(target.toUpperCase())) {
				val = target + n;    //remove old value replace with new one
				s[i] = val;
				return s;
			}
		}
		//Not found so allocate a new array and populate with n
		String[] newArray = new String[s.length+1];
		System.arraycopy(s, 0, newArray, 0, s.length);  
		newArray[s.length] = t + "=" + n;	 //$NON-NLS-1$
		s = newArray;
		return s;		
	}
	 /**
	  * Shows the remote error list view to the user
	  */
	 public static void setRemoteErrorListFocus() {
	 	Display.getDefault().syncExec(new Runnable() {
	 	    public void run() {
	 	    	IWorkbenchWindow aww;       
	    		IWorkbenchPage page;       
	    	try {
				aww = SystemBasePlugin.getActiveWorkbenchWindow();
	    		page = aww.getActivePage(); 
	    		page.showView("com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView"); //$NON-NLS-1$
	    	} catch (PartInitException e1) {
				e1.printStackTrace();
			}	
	   	    }
	    });
	 }
	 
	 /*
	  * Writes the passed message to the console and the trace log.  
	  */
	public static void buildTrace(String message) {	     
	    TPFCommonConsole.write(message);
	    TraceUtil.log(message,TraceUtil.DEBUG); 
	}	
	
	/*
	  * Display the environment variables used when compiling
	  */
	public static void displayEnvVars(String[] message) {
	    TPFCommonConsole.write("=============== Environment Variables ================="); //$NON-NLS-1$
	    for (int i = 0; i < message.length; i++) {
	    	buildTrace(message[i]);
	    }
	}
	
	/*
	  * Display the contents of the return results array received
	  * from a compile or preprocessor command.
	  */
	public static void displayResultsArray(String[] resultsArray) {
		// Element 0 is read before the length is checked, so an empty array throws.
		if ( (resultsArray[0]!=null) && (resultsArray.length>0) )
		   buildTrace("Output: " + resultsArray[0]);  //$NON-NLS-1$
		if ( (resultsArray[1]!=null) && (resultsArray.length>1) )
		   buildTrace("StdErr: " + resultsArray[1]);  //$NON-NLS-1$
		if ( (resultsArray[2]!=null) && (resultsArray.length>2) )
		   buildTrace("Return Code: " + resultsArray[2]);  //$NON-NLS-1$
	}
	
	/*
	 * Run the System Command using the ExternalCommand mechanism
	 */
	public static String[] execute(String myCmd, String[] env, File buildLocationFolder, boolean displayEnvVars, String commandDesc) 
	{ 
		String[] myCmdRc = {"**Unavailable**",   //$NON-NLS-1$
	                        "**Unavailable**",   //$NON-NLS-1$
	                        "**Unavailable**"};  //$NON-NLS-1$
		
		
		boolean hasSQLCredentials = (commandDesc.equalsIgnoreCase("COB2+SQL")) ||  //$NON-NLS-1$
			 (commandDesc.equalsIgnoreCase("PLI+SQL"));   //$NON-NLS-1$
		// Only the masked form of an SQL command is written to the console and trace.
		if ( hasSQLCredentials )
		{
			if (commandDesc.equalsIgnoreCase("COB2+SQL") ) {
				    String tempcommand = CoreCompileUtils.hideSQLPasswordInCOBOLOpts(myCmd);
				    TraceUtil.log("******command == " + tempcommand, TraceUtil.DEBUG);  //$NON-NLS-1$
				    buildTrace("================== Command Issued ===============");  //$NON-NLS-1$
				    buildTrace(tempcommand);
			}
			if (commandDesc.equalsIgnoreCase("PLI+SQL") ) {
				    String tempcommand = CoreCompileUtils.hideSQLPasswordInPLIOpts(myCmd);
				    TraceUtil.log("******command == " + tempcommand, TraceUtil.DEBUG);  //$NON-NLS-1$
				    buildTrace("================== Command Issued ===============");  //$NON-NLS-1$
				    buildTrace(tempcommand);	
			}
		}
		else {
		   TraceUtil.log("******command == " + myCmd, TraceUtil.DEBUG);  //$NON-NLS-1$
		   buildTrace("================== Command Issued ===============");  //$NON-NLS-1$
		   buildTrace(myCmd);
		}
		
		if (displayEnvVars)
	       displayEnvVars(env);
				
		ExternalCommand cmd = ExternalCommand.getCommand(0);

		try {			
			
			// A quoted COB2 command with -Q options is split into a command array
			StringTokenizer st = new StringTokenizer(myCmd, "\"", false); //$NON-NLS-1$
			int tkct = 0; Integer TKCT = null;
			while (st.hasMoreTokens()) {
				++tkct; TKCT = new Integer(tkct);
				String element = st.nextToken();
				// For SQL commands every piece is masked in the trace, since any piece could hold
				// the password.
				if (hasSQLCredentials)
					element = "********"; //$NON-NLS-1$
				TraceUtil.log("******command element[" + TKCT.toString() + "]" + element, TraceUtil.DEBUG);   //$NON-NLS-1$
			    }
			// The command is split into an array only for a quoted IGYCCOB2 command with -Q and
			// exactly 5 quote-separated pieces. This matches what createCmdArray expects.
			if ((commandDesc.trim().equalsIgnoreCase("COB2")) && //$NON-NLS-1$
				(myCmd.toUpperCase().contains("IGYCCOB2")) && //$NON-NLS-1$
				(myCmd.toUpperCase().contains("-Q")) && //$NON-NLS-1$
				(myCmd.startsWith("\""))&& //$NON-NLS-1$
				(tkct == 5)) 
			{
				    String tstcmdArray[] = createCmdArray(myCmd);
					cmd.run(tstcmdArray, env, buildLocationFolder);	
			}
			else {
			    cmd.run(myCmd, env, buildLocationFolder);
			}
			
	    } catch (IOException e1) {
	    	LogUtil.log(IStatus.ERROR, "*** failed to execute command", "com.ibm.ftt.core.impl", e1); //$NON-NLS-1$ //$NON-NLS-2$
	    	TraceUtil.log(commandDesc + ":  I/O exception Error Msg == " + e1.getMessage(), TraceUtil.DEBUG);  //$NON-NLS-1$
	    	buildTrace("The command issued could not be found. ");  //$NON-NLS-1$
	    	buildTrace("IOException performing the command for " + commandDesc);  //$NON-NLS-1$
    		buildTrace(e1.getMessage());
    		e1.printStackTrace();
	    }
	    
	    // These are read even if run threw, so the results reflect whatever state the command
	    // object is in.
	    myCmdRc[0] = cmd.getStdout();
		myCmdRc[1] = cmd.getStderr();
		int rc = cmd.getReturnCode();
		Integer rcInt = new Integer(rc);
		myCmdRc[2] = rcInt.toString();
		displayResultsArray(myCmdRc);
		return myCmdRc;
	}
	
	/*
	 * Run the System Command array using the ExternalCommand mechanism
	 */
	public static String[] execute(String[] cmdArray, String[] env, File buildLocationFolder, boolean displayEnvVars, String commandDesc) 
	{ 
		String[] myCmdRc = {"**Unavailable**",   //$NON-NLS-1$
	                        "**Unavailable**",   //$NON-NLS-1$
	                        "**Unavailable**"};  //$NON-NLS-1$
		
		String myCmd = "";   //$NON-NLS-1$
		for (int i=0;i<cmdArray.length;i++) {
			myCmd = myCmd + cmdArray[i] + " ";  //$NON-NLS-1$
		}
		
		TraceUtil.log("******command == " + myCmd, TraceUtil.DEBUG);  //$NON-NLS-1$
		buildTrace("================== Command Issued ===============");  //$NON-NLS-1$
		buildTrace(myCmd);
		
		if (displayEnvVars)
	       displayEnvVars(env);
				
		ExternalCommand cmd = ExternalCommand.getCommand(0);

		try {			
			cmd.run(cmdArray, env, buildLocationFolder);
	    } catch (IOException e1) {
	    	LogUtil.log(IStatus.ERROR, "*** failed to execute command", "com.ibm.ftt.core.impl", e1); //$NON-NLS-1$ //$NON-NLS-2$
	    	TraceUtil.log(commandDesc + ":  I/O exception Error Msg == " + e1.getMessage(), TraceUtil.DEBUG);  //$NON-NLS-1$
	    	buildTrace("The command issued could not be found. ");  //$NON-NLS-1$
	    	buildTrace("IOException performing the command for " + commandDesc);  //$NON-NLS-1$
    		buildTrace(e1.getMessage());
    		e1.printStackTrace();
	    }
	    
	    myCmdRc[0] = cmd.getStdout();
		myCmdRc[1] = cmd.getStderr();
		int rc = cmd.getReturnCode();
		Integer rcInt = new Integer(rc);
		myCmdRc[2] = rcInt.toString();
		displayResultsArray(myCmdRc);
		return myCmdRc;
	}
	
	
	/**
	 * This routine will hide the creditials used to access the DB2 database
	 * for the COBOL SQL INCLUDE function.
	 * @param compopts
	 * @return the options with the password masked, or "" if no SQL option is present
	 */
	public static String hideSQLPasswordInCOBOLOpts(String compopts) {
		
		String retval ="";
		
		compopts = compopts.trim();
		
		if (compopts.startsWith("-q")) //$NON-NLS-1$
			compopts = compopts.substring(2,compopts.length());
			
		// Without "SQL" anywhere in the options the result is "", not the input, so callers that
		// log the result will log an empty command.
		if (compopts.toUpperCase().indexOf("SQL")>-1)  { //$NON-NLS-1$
			StringTokenizer str = new StringTokenizer(compopts, " \t\n\r\f()',",true);  //$NON-NLS-1$
			String nextToken="";
			int parseState=0;
			while (str.hasMoreTokens()) {
				nextToken = str.nextToken();	
				// Once "USING" is seen (state 8), the next non-blank token is replaced by
				// asterisks and parsing stops at state 9, so only the first password after
				// SQL('DATABASE ... USER ... USING is masked. The checks run from the highest
				// state down so a token that advances the state is not also consumed by a later
				// check in the same pass.
				if ( (!nextToken.trim().equalsIgnoreCase("")) && (parseState==8))   //$NON-NLS-1$
					{nextToken = "********"; parseState=9;}  //$NON-NLS-1$
				// After "USER" (state 6) the next non-blank token is taken as the user name and
				// skipped (state 7), which is why "USING" must follow it for masking to happen.
				if ( (!nextToken.trim().equalsIgnoreCase("")) && (parseState==6))   //$NON-NLS-1$
					{parseState=7;}
					// After "DATABASE" (state 4) the next non-blank token is the database name; it
					// moves to state 5 so that "USER" can be recognised.
					if ( (!nextToken.trim().equalsIgnoreCase("")) && (parseState==4))   //$NON-NLS-1$
					{parseState=5;}
				if ( nextToken.toUpperCase().equalsIgnoreCase("SQL") && (parseState==0) )  //$NON-NLS-1$
					{parseState=1; }
				if ( nextToken.equalsIgnoreCase("(") && (parseState==1) )  //$NON-NLS-1$
					{parseState=2;} 
				if ( nextToken.equalsIgnoreCase("'") && (parseState==2) )  //$NON-NLS-1$
					{parseState=3;} 
				if ( nextToken.toUpperCase().equalsIgnoreCase("DATABASE") && (parseState==3) )  //$NON-NLS-1$
					{parseState=4;} 				
				if ( nextToken.toUpperCase().equalsIgnoreCase("USER") && (parseState==5) )  //$NON-NLS-1$
					{parseState=6;} 	
				if ( nextToken.toUpperCase().equalsIgnoreCase("USING") && (parseState==7) )  //$NON-NLS-1$
					{parseState=8;} 	
				
				// Delimiters are returned as tokens, so appending every token rebuilds the options
				// exactly, apart from the masked password. For example, SQL('DATABASE db USER u
				// USING pw') becomes SQL('DATABASE db USER u USING ********').
				retval = retval + nextToken;
			}		
		}
		return retval;
	}
	
	
	/**
	 * This routine will hide the creditials used to access the DB2 database
	 * for the PLI SQL INCLUDE function.
	 * @param compopts
	 * @return the options with the password masked, or "" if no SQL option is present
	 */
	public static String hideSQLPasswordInPLIOpts(String compopts) {
		
		String retval ="";
		
		compopts = compopts.trim();
		
		if (compopts.startsWith("-q")) //$NON-NLS-1$
			compopts = compopts.substring(2,compopts.length());
			
		// Without "SQL" anywhere in the options the result is "".
		if (compopts.toUpperCase().indexOf("SQL")>-1)  { //$NON-NLS-1$
			StringTokenizer str = new StringTokenizer(compopts, " \t\n\r\f()',",true);  //$NON-NLS-1$
			String nextToken="";
			int parseState=0;
			while (str.hasMoreTokens()) {
				nextToken = str.nextToken();	
				// The first non-blank token after "DBPWD(" is masked and the state resets to 0.
				// Because of that reset, a later SQL('DBPWD(...) sequence is masked as well.
				if ( (!nextToken.trim().equalsIgnoreCase("")) && (parseState==5))   //$NON-NLS-1$
					{nextToken = "********"; parseState=0;}  //$NON-NLS-1$
				if ( nextToken.toUpperCase().equalsIgnoreCase("SQL") && (parseState==0) )  //$NON-NLS-1$
					{parseState=1; }
				if ( nextToken.equalsIgnoreCase("(") && (parseState==1) )  //$NON-NLS-1$
					{parseState=2;} 
				if ( nextToken.equalsIgnoreCase("'") && (parseState==2) )  //$NON-NLS-1$
					{parseState=3;} 
				if ( nextToken.toUpperCase().equalsIgnoreCase("DBPWD") && (parseState==3) )  //$NON-NLS-1$
					{parseState=4;} 				
				if ( nextToken.equalsIgnoreCase("(") && (parseState==4) )  //$NON-NLS-1$
					{parseState=5;} 				
				
				// This rebuilds the options token by token. For example, SQL('DBPWD(secret)')
				// becomes SQL('DBPWD(********)').
				retval = retval + nextToken;
			}		
		}
		return retval;
	}
	
	
	public static String[] createCmdArray(String s) {
		String retval[] = new String[3];
		// Split a quoted IGYCCOB2 command with -Q options into executable, quoted options and file
		String sub1 = "";
		String sub2q = "";
		String sub2 = "";
		String sub3 = "";
	if ( (s.toUpperCase().contains("IGYCCOB2")) &&  //$NON-NLS-1$
			(s.toUpperCase().contains("-Q")) &&  //$NON-NLS-1$
			(s.startsWith("\"")) )  //$NON-NLS-1$
		{				
			StringTokenizer st = new StringTokenizer(s, "\"", false); //$NON-NLS-1$
			// The 5 quote-separated pieces are the executable, the -Q prefix, the quoted options,
			// a separator and the file. For example, "exe" -Q"opts" "file" produces exe, " -Q",
			// opts, " ", file.
			if (st.countTokens() == 5) {
				sub1 = st.nextToken();
				sub2q = st.nextToken();
				sub2 = st.nextToken();
				st.nextToken();
				sub3 = st.nextToken();
			}
			// When the pattern does not hold, the elements stay "" or become "\"\"". Callers must
			// check the form first.
			sub1 = "\"" + sub1 + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		    sub2 = sub2q.trim() + "\"" + sub2 + "\"";			 //$NON-NLS-1$ //$NON-NLS-2$
			sub3 = "\"" + sub3 + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}
		retval[0] = sub1;
		retval[1] = sub2;
		retval[2] = sub3;		
		return retval;
	}	
	

}
