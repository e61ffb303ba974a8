package com.ibm.ftt.core.compilers;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.ExternalCommand;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class CoreCompileUtils {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-L44, (C) Copyright Example Corp. 2001, 2005 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	

  public boolean preprocessorTXSeriesAvailable() {
    boolean availability = false;
    String envValue1 = "";
    envValue1 = Environment.getInstance().get("CICSPATH");
    if ( (envValue1 != null) && (!envValue1.trim().equalsIgnoreCase("")) ) {
      System.out.println("envValue1="+envValue1);
      // The path is built with Windows separators, so on other systems the file is not found and
      // the result is false.
      String fn = envValue1.trim() + "\\bin\\cicstcl.exe"; //$NON-NLS-1$
      File tempFile = new File(fn);
      if ( tempFile.exists()) {
        availability = true;
      }
    }
    return availability;
  }
  
  public boolean preprocessorTransactionServerAvailable() {
    boolean availability = false;
    String envValue1 = "";
    String envValue2 = "";
    String envValue3 = "";
    envValue1 = Environment.getInstance().get("CICSDRV");
    if ( (envValue1 != null) && (!envValue1.trim().equalsIgnoreCase("")) ) {
      envValue2 = Environment.getInstance().get("CICSHLD");
      if ( (envValue2 != null) && (!envValue2.trim().equalsIgnoreCase("")) ) {
        // The drive and the high-level directory are joined with a backslash. For example, C: and
        // CICS give C:\CICS\Tools\UTIL\faaprpdc.exe.
        String fn = envValue1.trim() + "\\" + envValue2.trim() + "\\Tools\\UTIL\\faaprpdc.exe"; //$NON-NLS-1$ //$NON-NLS-2$
        File tempFile = new File(fn);
        if ( tempFile.exists()) {
          availability = true;
        }
      }
    }
    
    // The IBMCICSAD location is tried only when the CICSDRV/CICSHLD path did not yield the
    // executable.
    if (!availability) {
      // otherwise look for the preprocessor under the IBMCICSAD location

      envValue3 = Environment.getInstance().get("IBMCICSAD");

      if ( (envValue3 != null) && (!envValue3.trim().equalsIgnoreCase("")) ) {
        String fn = envValue3.trim() + "\\Tools\\UTIL\\faaprpdc.exe"; //$NON-NLS-1$
        File tempFile = new File(fn);
        if ( tempFile.exists()) {
          availability = true;
        }
      }
    }
    
    return availability;
  }

    /**
     * @param arrayParm
     * @return a new environment array to which additional elements have been added
     */
  public String[] addCICSTSMessageFileVars(String[] arrayParm) {
    String envValue1 = "";
    String envValue2 = ""; 
    String envValue3 = "";
    String envValue4 = "";
    String[] newArray;
          
    /**
     * CICSTEXT and CICSRD are derived from CICSDRV and CICSHLD unless
     * they have already been set properly.
     */
    envValue1 = Environment.getInstance().get("CICSDRV");
    envValue2 = Environment.getInstance().get("CICSHLD");
    // Both CICSDRV and CICSHLD must be non-blank. Otherwise a plain copy of arrayParm is returned
    // and no variables are added.
    if ( (envValue1 != null) && (!envValue1.trim().equalsIgnoreCase("")) && (envValue2 != null) && (!envValue2.trim().equalsIgnoreCase(""))) {
      envValue1 = envValue1.trim();
      envValue2 = envValue2.trim();
      
      envValue3 = Environment.getInstance().get("CICSTEXT");
      envValue4 = Environment.getInstance().get("CICSRD");
      if ((envValue3 != null) && (!envValue3.trim().equalsIgnoreCase("")) && 
          (envValue4 != null) && (!envValue4.trim().equalsIgnoreCase("")) ) {
        
        /**
         * Values containing "%" characters hold unresolved variable references
         * (e.g. %CICSDRV%\Tools\Util\FAACTFTB.BTR), so in that case CICSTEXT and
         * CICSRD are set from CICSDRV and CICSHLD instead.
         */
        
        if ((envValue3.indexOf("%") != -1) || (envValue4.indexOf("%") != -1)) {
          TraceUtil.log("CICSRD AND CICSTEXT ALREADY SET BUT HAVE %" , TraceUtil.DEBUG); 
          // The new entries are appended after the copied ones without replacing any existing
          // CICSTEXT or CICSRD entry. With CICSDRV=C: and CICSHLD=CICS, this gives
          // CICSTEXT=C:\CICS\RUNTIME\DATA and CICSRD=C:\CICS\RUNTIME\DATA\FAACTFTB.BTR.
          newArray = new String[arrayParm.length + 2];
          System.arraycopy(arrayParm, 0, newArray, 0, arrayParm.length);
          newArray[arrayParm.length] = new StringBuilder("CICSTEXT=" + envValue1 + "\\" + envValue2 + "\\RUNTIME\\DATA" ).toString();
          newArray[arrayParm.length + 1] = new StringBuilder("CICSRD=" + envValue1 + "\\" + envValue2 + "\\RUNTIME\\DATA\\FAACTFTB.BTR" ).toString();
        } else {
          TraceUtil.log("CICSRD AND CICSTEXT ALREADY SET PROPERLY" , TraceUtil.DEBUG);
          // Every path returns a new array, so the caller's array is never changed.
          newArray = new String[arrayParm.length];
          System.arraycopy(arrayParm, 0, newArray, 0, arrayParm.length);
        }
      } else {
        TraceUtil.log("CICSRD AND CICSTEXT ARE NOT ALREADY SET SO WE ARE SETTING THEM" , TraceUtil.DEBUG);
        newArray = new String[arrayParm.length + 2];
        System.arraycopy(arrayParm, 0, newArray, 0, arrayParm.length);
        newArray[arrayParm.length] = new StringBuilder("CICSTEXT=" + envValue1 + "\\" + envValue2 + "\\RUNTIME\\DATA" ).toString();
        newArray[arrayParm.length + 1] = new StringBuilder("CICSRD=" + envValue1 + "\\" + envValue2 + "\\RUNTIME\\DATA\\FAACTFTB.BTR" ).toString();          
      }

    } else {
      // CICSDRV and CICSHLD are not correctly set up, so return a copy of the
      // original environment.
      TraceUtil.log("CICS Transaction Server is not properly configured" , TraceUtil.DEBUG);
      TraceUtil.log("CICSDRV and CICSHLD are not set properly" , TraceUtil.DEBUG);
      
      newArray = new String[arrayParm.length];
      System.arraycopy(arrayParm, 0, newArray, 0, arrayParm.length);

    }

    for (int i = 0; i < newArray.length; i++) {
      TraceUtil.log("Array element = " + newArray[i] , TraceUtil.DEBUG);
    }
    return newArray;
  }


  /**
   * Applies user environment settings of the form NAME=value to the
   * system environment array. An entry of the form NAME= sets the
   * variable to an empty value.
   * 
   * @param vectorOfEnvironmentVars
   * @param systemEnvironmentVars
   * @return the combined system and user environments
   */
  public String[] combineUserEnvsAndSystemEnvs(Vector vectorOfEnvironmentVars, String[] systemEnvironmentVars) {
      String currentElement = "";
      for (int i = 0; i < vectorOfEnvironmentVars.size(); i++) {
        currentElement = (String) vectorOfEnvironmentVars.elementAt(i);
        String currVar = "";
        String currVal = "";
          // An entry needs an "=" that is not its first non-blank character, and its trimmed
          // length must be over 2. A value must also follow the "=". For example, "AB=x" replaces
          // AB with "x", while "A=" (trimmed length 2) is ignored.
          if ((currentElement.indexOf("=") > -1) && (currentElement.trim().length() > 2) 
              && (!currentElement.trim().startsWith("=")) && (currentElement.indexOf("=") + 1 < currentElement.length())) {
            currVar = currentElement.substring(0,currentElement.indexOf("="));
            currVal = currentElement.substring(currentElement.indexOf("=") + 1);
            // The array may be replaced by a longer one when the variable is new, so the result
            // must be reassigned each time.
            systemEnvironmentVars = replaceEnvVarString(systemEnvironmentVars, currVar, currVal);
          } else if ((currentElement.indexOf("=") > -1) && (currentElement.trim().length() > 2) 
              && (!currentElement.trim().startsWith("="))) {
              // there was an "=" sign in the string, but nothing followed, think of the string as TOOLD=
              currVar = currentElement.substring(0,currentElement.indexOf("="));
              currVal = "";
              systemEnvironmentVars = replaceEnvVarString(systemEnvironmentVars, currVar, currVal);
          }  
      }
  return systemEnvironmentVars;
      
  }





  /**
   * @param parms
   * @return the text between the first "(" after the third character and the last character
   */
  public String getCOBOLPreprocessorOptions(String parms) {
    String str = "";
    if (parms.length() > 0) {
      // The first three characters are always dropped, so a non-empty parms must be at least 3
      // characters long. After that, the text runs from the first "(" up to the final character,
      // not the matching ")". For example, "PP CICS(SP)" gives "SP".
      parms = parms.substring(3);
      int indx = parms.indexOf("(");
      if (indx > -1) {
        str = parms.substring(indx + 1, parms.length() - 1);
      }
    }
    return str;  
  }

  /**
   * @param envVars
   * @param varName
   * @return the value of the variable, or "" if it is not in the array
   */
  public String getEnvVarValueFromArray (String[] envVars, String varName) {
    // The match ignores case and requires "NAME=" as a prefix, so "PATH" does not match
    // "PATHEXT=...". The first match wins and later duplicates are ignored.
    String target = varName.trim() + "=";
    for (int i = 0; i < envVars.length; i++) {
    String val = envVars[i];
    if (val.toUpperCase().startsWith(target.toUpperCase())) {
        // The value is cut after the length of the trimmed name plus "=". For example, "Path=C:\x"
        // looked up as "PATH" gives "C:\x".
        val = val.substring(target.length(), val.length()); // remove leading var name and =
        return val;
      }
  
    }
    return "";
  }
  
    /**
     * @param envVars
     * @param varName
     * @return true if the variable is in the array
     */
  public boolean envVarValueExistsInArray (String[] envVars, String varName) {
    String target = varName.trim() + "=";
    for (int i = 0; i < envVars.length; i++) {
    String val = envVars[i];
    if (val.toUpperCase().startsWith(target.toUpperCase())) {
        val = val.substring(target.length(), val.length()); // remove leading var name and =
        return true;
    }
  
    }
    return false;
  }

  /**
   *  WDZ70INSTDIR
   * @return the name of the WDZ install directory
   */
  public String getInstallDir(String[] envVars) {
    String pathVar = "";
    pathVar = getEnvVarValueFromArray (envVars, "WDZ70INSTDIR");
    // Quotes are removed before the blank check, so a value of "\"\"" counts as missing.
    pathVar = stripQuotes(pathVar);

    // The error dialog is shown, and the call blocks until the user closes it. Either way the
    // (blank) value is still returned, so callers must check for an empty result.
    if (pathVar == null || pathVar.trim().equalsIgnoreCase("")) {
      Display.getDefault().syncExec(new Runnable() {
          public void run() {
              Display display = Display.getCurrent();
              Shell shell = display == null ? null : display.getActiveShell();
              MessageBox box = new MessageBox(shell,
                  SWT.ICON_ERROR);
              box.setText(CorePluginResources.InstDirEnvVarNotFoundTitle);
              box.setMessage(CorePluginResources.InstDirEnvVarNotFoundText);
              box.open();
          }
      });
    }
    return pathVar;
  }
  
    /**
     * 
     * @param s
     * @return a string with no double quotes
     */
  public String stripQuotes (String s) {
  StringBuffer sb = new StringBuffer();
  StringBuffer sb2 = new StringBuffer();
    sb.append(s);
    for (int j=0; j<sb.length(); j++) {
      // Every double quote is removed, not just the enclosing ones. For example, "a\"b\"" becomes
      // ab.
      if (!(sb.charAt(j) == '"')) {   // remove the quotes
        sb2.append(sb.charAt(j));     
      }
    }
    s = sb2.toString();
    return s;
  }
  
    
  public String quoted (String s) {
    // A null value becomes a pair of empty quotes, so the result is never null.
    if (s != null)
        s = "\""+s+"\"";   //$NON-NLS-1$ //$NON-NLS-2$
    else
        s = "\"\""; //$NON-NLS-1$   
    return s;
  }
  
  /**
   * @param compopts
   * @return true if the compiler options contain CICS('CTS31'), else false
   */
  public boolean containsCICSCTS31Opts(String compopts) {
    boolean hasCICSopts = false;
    // Only a leading "-q" is removed, so "-qCICS('CTS31')" and "CICS('CTS31')" are parsed the same
    // way.
    compopts = compopts.trim();
    if (compopts.startsWith("-q")) { //$NON-NLS-1$
      compopts = compopts.substring(2, compopts.length());
    }

    /**
     * Use a StringTokenizer to parse, and if you find "CICS" followed by "(" followed by '
     * followed by CTS31 followed by ' followed by ) we found CTS31 options so return true.
     * Whitespace and commas between the tokens are ignored.
     */

     // enter the parse loop if we find the "CICS" string
    if (compopts.toUpperCase().indexOf("CICS") > -1) { //$NON-NLS-1$
        // Delimiters are returned as tokens (third argument true) because the state machine below
        // must see "(", "'" and ")" one by one.
        StringTokenizer str = new StringTokenizer(compopts, " \t\n\r\f()',", true); //$NON-NLS-1$
        String nextToken = ""; //$NON-NLS-1$
        // The state counts the matched tokens of CICS ( ' CTS31 ' ): 0 means nothing matched yet
        // and 6 means the full sequence was seen.
        int parseState = 0;
        boolean tokenMatch = false; // if we found a valid token

        while (str.hasMoreTokens()) {
          nextToken = str.nextToken();
          tokenMatch = false;
          // A new "CICS" is accepted only in state 0. A second "CICS" in mid-sequence therefore
          // resets the state rather than starting over.
          if ( (nextToken.equalsIgnoreCase("CICS")) && (parseState == 0)) {
            parseState = 1;
            tokenMatch = true; 
          }
          if ( (nextToken.equalsIgnoreCase("(")) && (parseState == 1)) {
            parseState = 2;
            tokenMatch = true; 
            }
          if ( (nextToken.equalsIgnoreCase("'")) && (parseState == 2)) {
            parseState = 3;
            tokenMatch = true; 
            }
          if ( (nextToken.equalsIgnoreCase("CTS31")) && (parseState == 3)) {
            parseState = 4;
            tokenMatch = true; 
            }
          if ( (nextToken.equalsIgnoreCase("'")) && (parseState == 4)) {
            parseState = 5;
            tokenMatch = true; 
            }
          if ( (nextToken.equalsIgnoreCase(")")) && (parseState == 5)) {
            parseState = 6;
            tokenMatch = true;
            hasCICSopts = true;
            break;  // get out of loop
            }

          // once any token comes in other than the proper token, or white space, or a comma, then reset the state
          if ( (!nextToken.trim().equalsIgnoreCase("")) && (!nextToken.trim().equalsIgnoreCase(",")) && (!tokenMatch) ) {
            parseState = 0;
          }
        }
    }
    return hasCICSopts;
  }



  /**
   * @param compopts
   * @return true if the compiler options contain -qCICS, else false
   */
  public boolean containsCICSOpts(String compopts) {
    boolean hasCICSopts = false;
    compopts = compopts.trim();
    if (compopts.startsWith("-q")) { //$NON-NLS-1$
      compopts = compopts.substring(2, compopts.length());
    }
    if (compopts.toUpperCase().indexOf("CICS") > -1) { //$NON-NLS-1$
      // use a StringTokenizer to parse, and if you find a "CICS" token then
      // return "true" to indicate that we found CICS options
      StringTokenizer str = new StringTokenizer(compopts, " \t\n\r\f,'\"", false); //$NON-NLS-1$
      String nextToken = ""; //$NON-NLS-1$
      while (str.hasMoreTokens()) {
        nextToken = str.nextToken();
        if (nextToken.equalsIgnoreCase("CICS")) { //$NON-NLS-1$
          hasCICSopts = true;
          break;
        }
      }
    }
    return hasCICSopts;
  }

  /**
   * @param preprocopts
   * @return true if the preprocopts contains a -[a,d,e,s,v,p] options that contain the letter 'p'
   */
  public boolean hasMinusPinPreprocOpts(String preprocopts) {
    boolean hasMinusp = false;
    preprocopts = preprocopts.trim();
    // use a StringTokenizer to parse, and if we find a -[a,d,e,s,v,p]
    // that contains a "p" then they already have provided one
    StringTokenizer str = new StringTokenizer(preprocopts, " \t\n\r\f,'\"", false); //$NON-NLS-1$
    String nextToken = ""; //$NON-NLS-1$
    while (str.hasMoreTokens()) {
      nextToken = str.nextToken();
      // Only tokens starting with one of these six flags are inspected. Any "p" after the dash
      // counts, so "-dp" and "-sp" return true and "-a" returns false.
      if ((nextToken.startsWith("-a")) || (nextToken.startsWith("-d")) || (nextToken.startsWith("-e")) ||  //$NON-NLS-1$
          (nextToken.startsWith("-s")) || (nextToken.startsWith("-v")) ||(nextToken.startsWith("-p"))) { //$NON-NLS-1$
        if (nextToken.indexOf("p") > -1) { //$NON-NLS-1$
          hasMinusp = true;
          break;
        }
      }
    }
    return hasMinusp;
  }
  
  /**
   * @param envVars
   * @return returns true if the TXSeries Version file under CICSPATH starts with "TXSeries 6"
   */
  public boolean isIntegratedCICSInstalled(String[] envVars) {
    boolean retval = false;
		String cicsPathVar = "CICSPATH"; //$NON-NLS-1$
		String cicsInstallDir = getEnvVarValueFromArray (envVars, cicsPathVar);
    if (cicsInstallDir == null || cicsInstallDir.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
      return retval;
    } else {
      // Only the first line of this file is read, and it must begin with exactly "TXSeries 6"
      // (case-sensitive).
      String candidate = cicsInstallDir + "\\etc\\Version"; //$NON-NLS-1$
      FileReader infile = null;
      boolean foundTheFile = false;
      File file = new File(candidate);
      if (file.exists()) {
        try {
          infile = new FileReader(file);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
          TraceUtil.log("FileNotFoundException trying to find TXSeries Version File: " + candidate +  //$NON-NLS-1$
              "in isIntegratedCICSInstalled() " , TraceUtil.DEBUG);  //$NON-NLS-1$

        }
        // This flag is set even when opening the file failed. In that case infile stays null.
        foundTheFile = true;
      }

      if (foundTheFile) {
        // need a BufferedReader to read the file
        BufferedReader ibuff = new BufferedReader(infile);
        String line = ""; //$NON-NLS-1$
        try {
          line = ibuff.readLine();
        } catch (IOException e) {
          e.printStackTrace();
          TraceUtil.log("IOExcepiton trying to read TXSeries Version File: " + candidate +  //$NON-NLS-1$
              "in isIntegratedCICSInstalled() " , TraceUtil.DEBUG);  //$NON-NLS-1$
        }
        // search for "TXSeries 6"
        if (line != null && line.startsWith("TXSeries 6")) {  //$NON-NLS-1$
          retval = true;
        }  // if line starts with TXSeries 6.
        try {
          ibuff.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      } // if foundTheFile
    } // could find install directory
    return retval;
  }
  
  /**
   * The checks are tried in a fixed order of precedence: a TXSeries 6 version file, then
   * Transaction Server, then TXSeries, and finally TXSeries 6.1 options as the default. A langType
   * other than "cbl" or "pli" yields "".
   */
  public String getDefaultCICSString(String langType) {
    String retval = "";
    boolean cicsProductFound = false;
  // The live system environment is used here, not an array passed by the caller.
  String[] systemEnv = Environment.getInstance().get();    
  if ((!cicsProductFound) && (isIntegratedCICSInstalled(systemEnv))) {
      if (langType.equalsIgnoreCase("cbl")) { //$NON-NLS-1$
        retval = CorePluginResources.localCOBOLCICSTX61Options;
        cicsProductFound = true;
      }
      if (langType.equalsIgnoreCase("pli")) { //$NON-NLS-1$
        retval = CorePluginResources.localpliCICSTX61Options;
        cicsProductFound = true;
      }
    }
    
    CoreCompileUtils utils = new CoreCompileUtils();
    if ((!cicsProductFound) && (utils.preprocessorTransactionServerAvailable())) {
      if (langType.equalsIgnoreCase("cbl")) { //$NON-NLS-1$
    	  retval = CorePluginResources.localCOBOLCICSTSOptions;
        cicsProductFound = true;
      }
      if (langType.equalsIgnoreCase("pli")) { //$NON-NLS-1$
    	  retval = CorePluginResources.localpliCICSTSOptions;
        cicsProductFound = true;
      }
    }
    if (!cicsProductFound) {
      if (utils.preprocessorTXSeriesAvailable()) {
        if (langType.equalsIgnoreCase("cbl")) { //$NON-NLS-1$
          retval = CorePluginResources.localCOBOLCICSTXOptions;
          cicsProductFound = true;
        }
        if (langType.equalsIgnoreCase("pli")) { //$NON-NLS-1$
          retval = CorePluginResources.localpliCICSTXOptions;
          cicsProductFound = true;
        }
        // Once TXSeries is available, the search is marked as finished even for an unrecognised
        // langType. This stops the default branch below from running.
        cicsProductFound = true;
      }
    }
     
    if (!cicsProductFound) {
      // no CICS preprocessor detected, assume TXSeries 6.1
      if (langType.equalsIgnoreCase("cbl")) { //$NON-NLS-1$
        retval = CorePluginResources.localCOBOLCICSTX61Options;
        cicsProductFound = true;
      }
      if (langType.equalsIgnoreCase("pli")) { //$NON-NLS-1$
          retval = CorePluginResources.localpliCICSTX61Options;
          cicsProductFound = true;
        }
    }
    return retval;
  }
  
  public void displayTXSeries61NotInstalled() {
      Display.getDefault().syncExec(new Runnable() {
          public void run() {
              Display display = Display.getCurrent();
              Shell shell = display == null ? null : display.getActiveShell();
              boolean tempShell = (shell == null);
              if (tempShell) shell = new Shell(Display.getDefault());
              MessageBox box = new MessageBox(shell,
                  SWT.ICON_ERROR);
              box.setText(CorePluginResources.cicsTXNotFoundMsg);
              box.setMessage(CorePluginResources.cicsTXNotFoundMsg);
              box.open();
              if (tempShell) shell.dispose();
          }
      });
  }
  
  /**
   * @param preprocopts preprocopts must start with CICSNT
   * @return if the preprocopts already contain a -[a,d,e,s,v,p] option, a "p" is appended to each such option
   * that lacks one; otherwise "-p" is inserted after CICSNT. If the preprocopts do not start with CICSNT they are
   * returned trimmed but otherwise unchanged.
   */
  public String addMinusPtoPreprocOpts(String preprocopts) {
    String preprocOptsWithMinusp = ""; //$NON-NLS-1$
    boolean minuspFound = false;
    preprocopts = preprocopts.trim();
    // The input must start with "CICSNT" and be at least 8 characters long after trimming.
    // Anything shorter falls through and is returned trimmed but unchanged.
    if ((preprocopts.length() > 7) && (preprocopts.startsWith("CICSNT"))) { //$NON-NLS-1$
      // strip the CICSNT
      preprocopts = preprocopts.substring(6, preprocopts.length());
      preprocopts = preprocopts.trim();

      // use a StringTokenizer to parse, and if we find a -[a,d,e,s,v,p]
      //  then we note that we found it, but we also want to search each one of them and add a p if need be.
      StringTokenizer str = new StringTokenizer(preprocopts, " \t\n\r\f,'\"", true); //$NON-NLS-1$
      String nextToken = ""; //$NON-NLS-1$
      while (str.hasMoreTokens()) {
        nextToken = str.nextToken();
        if ((nextToken.startsWith("-a")) || (nextToken.startsWith("-d")) || (nextToken.startsWith("-e")) ||  //$NON-NLS-1$
            (nextToken.startsWith("-s")) || (nextToken.startsWith("-v")) ||(nextToken.startsWith("-p"))) { //$NON-NLS-1$
          minuspFound = true;
          // A flag that already contains a "p", such as "-pa", is left alone. This means "p" is
          // never added twice.
          if (nextToken.indexOf("p") == -1) { //$NON-NLS-1$
            nextToken = nextToken + "p"; //$NON-NLS-1$
          }
        }
        preprocOptsWithMinusp = preprocOptsWithMinusp + nextToken;
      }
      if (minuspFound) {
        preprocOptsWithMinusp = "CICSNT " + preprocOptsWithMinusp; //$NON-NLS-1$
      } else {
        preprocOptsWithMinusp = "CICSNT -p " + preprocOptsWithMinusp; //$NON-NLS-1$
      }
      return preprocOptsWithMinusp;
    }
    // else preprocopts are in an invalid format, so just return them as given
    TraceUtil.log("CoreCompileUtils.addMinusPtoPreprocOpts():  Preprocessor options are in an invalid format.  Should begin with CICSNT if it is for COBOL and CICS TXSeries", TraceUtil.DEBUG); //$NON-NLS-1$
    TraceUtil.log("CoreCompileUtils.addMinusPtoPreprocOpts(): Returning the same preprocessor string that was passed in.", TraceUtil.DEBUG); //$NON-NLS-1$
    return preprocopts;
  }
  /**
   * This routine is used to replace an Environment Variable String within an array of Strings. 
   * e.g.  TOOLD=%CICSDRV%
   * If the variable is not present, it is appended to a new array.
   * @param envVars
   * @param varName
   * @param newValue
   * @return the new array of string elements 
   */
  public String[] replaceEnvVarString (String[] envVars, String varName, String newValue) {
    // Names are matched case-insensitively on "NAME=", so "Path=" matches an existing "PATH=x".
    // When the name is found, the entry is rewritten using varName as the caller spelled it.
    String target = varName.trim() + "=";
    for (int i = 0; i < envVars.length; i++) {
      String val = envVars[i];
      if (val.toUpperCase().startsWith(target.toUpperCase())) {
          val = target + newValue;
          // When the name is found, the caller's array is changed in place and returned as the
          // same object. Only an unknown name produces a new array.
          envVars [i] = val;
          return envVars;
      }
    }
    // we didn't find such a variable, so add another one
    String[] newArray = new String[envVars.length + 1];
    System.arraycopy(envVars, 0, newArray, 0, envVars.length);
    newArray[envVars.length] = varName + "=" + newValue ;
    envVars = newArray; // set up return envVars
    return envVars;
  }
  
  /**
   * @param obuff
   */
  public static void buildTraceClose( BufferedWriter obuff) {
      try {
          obuff.close();
      } catch (IOException e) {
          TraceUtil.log("IO Exception closing a Build Results file in CoreCompileUtils.traceClose(): " + 
              obuff.toString() + e.getMessage() , TraceUtil.DEBUG);//$NON-NLS-1$
          e.printStackTrace();
      }
  }
  
  /**
   * @param traceFileName
   * @return the BufferedWriter to a File
   */
  public static BufferedWriter buildTraceOpen(String traceFileName) {
      OutputStreamWriter outfile = null;
      BufferedWriter obuff = null;
    try {
        // The file is always written as UTF-8, and an existing file is overwritten.
        outfile = new OutputStreamWriter(new FileOutputStream(traceFileName), "UTF-8");
    } catch (UnsupportedEncodingException e) {
        TraceUtil.log("UnsupportedEncodingException creating an OutputStreamWriter for a Build Results file in CoreCompileUtils.traceOpen(): " + 
                traceFileName + e.getMessage() , TraceUtil.DEBUG);//$NON-NLS-1$
        e.printStackTrace();
    } catch (FileNotFoundException e) {
        TraceUtil.log("FileNotFoundException creating an OutputStreamWriter for a Build Results file in CoreCompileUtils.traceOpen(): " + 
                traceFileName + e.getMessage() , TraceUtil.DEBUG);//$NON-NLS-1$
        e.printStackTrace();
    }
    
      // On either failure the writer stays null and null is returned. The buildTrace methods need
      // a non-null writer.
      if (outfile != null) {
          obuff = new BufferedWriter(outfile);
      }
      return obuff;
  }
  /**
   * writes the string message to trace or build results file
   * @param obuff
   * @param message
   */
  public static void buildTrace( BufferedWriter obuff, String message) {
      try {
          obuff.write(message);
          obuff.newLine();
          // The writer is flushed after every line so the build results file is current even if
          // the build stops partway. This costs one write to disk per message.
          obuff.flush();
          TraceUtil.log(message, TraceUtil.DEBUG);
      } catch (IOException e) {
          e.printStackTrace();
      }

  }

  /**
   * writes the string message to trace or build results file
   * @param obuff output file
   * @param message input array of environment variables
   */
  public static void displayEnvVars( BufferedWriter obuff, String[] message) {
      buildTrace (obuff, "=============== Environment Variables ================="); //$NON-NLS-1$
      for (int i = 0; i < message.length; i++) {
          buildTrace (obuff, message[i]);
          
      }
  }
  
  /**
   * 
   * @param obuff output file
   * @param resultsArray input array of contents: stdout, stderr, rc
   */
  public static void displayResultsArray( BufferedWriter obuff, String[] resultsArray) {
      if ((resultsArray[0] != null) && (resultsArray.length > 0)) {
          buildTrace (obuff, "Output: "  + resultsArray[0] );  //$NON-NLS-1$
      }
      if ((resultsArray[1] != null) && (resultsArray.length > 1)) {
          buildTrace (obuff, "StdErr: "  + resultsArray[1] ); //$NON-NLS-1$
      }
      if ((resultsArray[2] != null) && (resultsArray.length > 2)) {
          buildTrace (obuff, "Return Code: "  + resultsArray[2] ); //$NON-NLS-1$
      }
  }

  /**
   * Runs a command and writes the command, optionally the environment, and the results to the build results file.
   * @param myCmd
   * @param env
   * @param buildLocationFolder
   * @param obuff
   * @param displayEnvVars
   * @param commandDesc
   * @return an array holding the standard output, the standard error output and the return code as a string
   */
  public static String[] execute(String myCmd, String[] env, File buildLocationFolder, BufferedWriter obuff, 
                          boolean displayEnvVars, String commandDesc) {
      // The three slots are pre-filled so the array always has stdout, stderr and return code
      // entries. Each one is later overwritten from the command object, even after an IOException.
      String[] myCmdRc = new String[3];
      myCmdRc[0] = "**Unavailable**";
      myCmdRc[1] = "**Unavailable**";
      myCmdRc[2] = "**Unavailable**";


      TraceUtil.log("******command == " + myCmd, TraceUtil.DEBUG);
      buildTrace (obuff, "================== Command Issued ===============");
      buildTrace (obuff, myCmd);
      if (displayEnvVars) {
          displayEnvVars(obuff, env);
      }
      ExternalCommand cmd = ExternalCommand.getCommand(0);
      try {
          // An IOException is logged and written to the results file but not rethrown. The caller
          // must judge the outcome from the returned array.
          cmd.run(myCmd, env, buildLocationFolder);   
      } catch (IOException e1) {
          CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** failed to execute command",  e1);
          TraceUtil.log(commandDesc + ":  I/O exception Error Msg == " + e1.getMessage(), TraceUtil.DEBUG);

          buildTrace (obuff, "The command issued could not be found. " );
          buildTrace (obuff, "IOException performing the command for " + commandDesc);
          buildTrace (obuff, e1.getMessage());
          e1.printStackTrace();
      }   

      myCmdRc[0] = cmd.getStdout();
      myCmdRc[1] = cmd.getStderr();
      int rc = cmd.getReturnCode();
      Integer rcInt = new Integer(rc); 
      myCmdRc[2] = rcInt.toString();
      
      // The results are written only after the command has finished, because the output is read
      // from the command object afterwards.
      displayResultsArray(obuff, myCmdRc);
      
      return myCmdRc;

  }

}
