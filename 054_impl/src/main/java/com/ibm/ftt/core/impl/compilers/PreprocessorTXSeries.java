/*
 * Runs the TXSeries CICS translator on one source file as a chain of Windows cmd commands in the
 * build folder. The chain copies the source to NAME.ccp, runs CICSTRAN.EXE on it, copies the
 * generated NAME.cbl to NAME.ppr and deletes NAME.cbl. Each step yields an [output, error, return
 * code] triple; an empty code or a code above 4 is passed to setReturnCode, setStdOut and
 * setStdErr, and the chain stops. If the translator is unavailable, translate sets 99 and shows an
 * error dialog instead of running anything.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class PreprocessorTXSeries extends Preprocessor
{
 public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

 protected String stdOut = null;
 protected String stdErr = null;
 /**
  * Starts at -1, which is the value emptyCmdRc picks up when translate runs on a fresh instance.
  */
 protected int    rc    = -1;

 public PreprocessorTXSeries() {}

 /**
  * Reads options, source path, environment and build folder from cd, then runs the four steps in
  * order; each step reads the file the previous one produced, so a failed step must end the
  * method.
  */
 public void translate(CompileDescription cd)
 {
   CoreCompileUtils utils = new CoreCompileUtils();

   String  pParm             = "";
   String  fParm             = "";
   String  myCmd             = null;
   String[]  myCmdRc           = {"", "", ""};
   // results reported when a command could not be run at all
   String[]  emptyCmdRc        = {"", "", String.valueOf(rc)};

   String  returnCodeString  = null;
   String  outputMsg         = null;
   String  errorMsg          = null;
   String  unqualifiedFileName      = null;

   // get the preprocessor options
   pParm = cd.getPreprocessorOptions();

   // get file name
   fParm = cd.getResourceLocation();

   Vector  envVector          = cd.getEnvironmentVariablesNames();
   String[] systemEnvironment = cd.getSystemEnvironmentVariables();
   // The merged array is passed to every command below, so user variables and system variables
   // both reach the translator.
   String[] envsArray = utils.combineUserEnvsAndSystemEnvs( envVector, systemEnvironment );

   // save the build location string and new file
   String buildLocationString = cd.getBuildLocation();
   // Every command names its files relative to this folder, which is handed to each execute call.
   File   buildLocation = new File( buildLocationString );

   TraceUtil.log("pParm == " + pParm, TraceUtil.DEBUG);
   TraceUtil.log("fParm == " + fParm, TraceUtil.DEBUG);

   // Checked before any file is touched, so a missing translator leaves the build folder
   // unchanged.
   boolean txFound = utils.preprocessorTXSeriesAvailable();

   if ( !txFound )
   {
    setReturnCode(99);

    // Pop up a dialog one level up
    Display.getDefault().syncExec(new Runnable(){

    public void run()
         {
           // Use the active shell as parent if there is one.
           Display display = Display.getCurrent();
           // Inside syncExec the current display is the UI display; without an active shell a
           // temporary one is the parent, as MessageBox refuses a null parent.
           Shell parentShell = display == null ? null : display.getActiveShell();
           boolean tempShell = (parentShell == null);
           if (tempShell) parentShell = new Shell(Display.getDefault());
           MessageBox mb = new MessageBox(parentShell, SWT.ICON_ERROR);
           mb.setText(CorePluginResources.cicsTXNotFoundMsg);
           mb.setMessage(CorePluginResources.cicsTXNotFoundMsg);
           mb.open();
           // Only the temporary shell is disposed; an active shell belongs to the workbench and is
           // left open.
           if (tempShell) parentShell.dispose();
         }
    } );

   TraceUtil.log(CorePluginResources.cicsTXNotFoundMsg, TraceUtil.DEBUG);

   return;
  }

   String sourceName     = "";
   
   String token  = fParm;
    sourceName =  token;
    token      = stripQuotes(token);


   // take the name of the workspace file and put on cbllib for the .ppr
   unqualifiedFileName = fParm.substring( fParm.lastIndexOf('\\') + 1, fParm.length() );
   String fileToPreprocess       = unqualifiedFileName;
   String unqualifiedCOBOLFileName  = unqualifiedFileName;
   String fileToCompile        = unqualifiedFileName;

   if (unqualifiedFileName.indexOf('.') > -1)
    unqualifiedFileName = unqualifiedFileName.substring( 0 , unqualifiedFileName.lastIndexOf('.') );
   fileToPreprocess = unqualifiedFileName + ".ccp";
   unqualifiedCOBOLFileName = unqualifiedFileName + ".cbl";
   // For "C:\ws\PAY.cbl" the three names are PAY.ccp, PAY.cbl and PAY.ppr.
   fileToCompile  = unqualifiedFileName + ".ppr";

   // 1. Copy the source into the build location as the file to preprocess
   myCmd = "cmd /c copy " + utils.quoted(sourceName) + " " + utils.quoted(fileToPreprocess);
   TraceUtil.log("Copy Command == " + myCmd, TraceUtil.DEBUG);

   // The copy puts the workspace file into the build folder under the .ccp name the translator
   // expects.
   myCmdRc = CoreCompileUtils.execute(myCmd, envsArray, buildLocation, false, "COPY");
   outputMsg       = myCmdRc[0];
   errorMsg        = myCmdRc[1];
   returnCodeString    = myCmdRc[2];

   TraceUtil.log("Copy Output Msg == " + outputMsg, TraceUtil.DEBUG);
   TraceUtil.log("Copy Error Msg == " + errorMsg, TraceUtil.DEBUG);
   TraceUtil.log("Copy Return Code == " + returnCodeString, TraceUtil.DEBUG);

   // An empty or null code means no exit status came back, so the step is reported with
   // emptyCmdRc's values instead.
   if ( ( returnCodeString == null ) || ( returnCodeString.length() <= 0 ) )
   {
    TraceUtil.log("Copy command could not be executed.", TraceUtil.BUILD_LOG);

    myCmdRc   = emptyCmdRc;
    outputMsg = myCmdRc[0];
    errorMsg  = myCmdRc[1];
    returnCodeString  = myCmdRc[2];

    // new Integer parses the string and throws NumberFormatException if it is not numeric.
    setReturnCode((new Integer(returnCodeString)).intValue());
    setStdOut(outputMsg);
    setStdErr(errorMsg);
    return;
   }
   int copyRc = (new Integer(returnCodeString)).intValue();

   // Codes 0 to 4 let the chain continue; only a code above 4 stops it.
   if (copyRc > 4) {
     setReturnCode(copyRc);
     setStdOut(outputMsg);
     setStdErr(errorMsg);
     return;
   }

   // Now on to the preprocessing !!
   // 2. Run the TXSeries CICS translator in the build location

   myCmd = "cmd /c CICSTRAN.EXE " +  escapeShellChars(pParm) + " " + utils.quoted(fileToPreprocess) + " 2>preprocess.out";
   TraceUtil.log("TXSeries CICS Preprocess Command == " + myCmd, TraceUtil.BUILD_LOG);

   // The cmd redirection sends the translator's standard error into preprocess.out in the build
   // folder.
   myCmdRc = CoreCompileUtils.execute(myCmd, envsArray, buildLocation, true, "CICSTRAN");
   outputMsg       = myCmdRc[0];
   errorMsg  = myCmdRc[1];
   returnCodeString    = myCmdRc[2];

   TraceUtil.log("TXSeries CICS Preprocess Output Msg == " + outputMsg, TraceUtil.DEBUG);
   TraceUtil.log("TXSeries CICS Preprocess Error Msg == " + errorMsg, TraceUtil.DEBUG);
   TraceUtil.log("TXSeries CICS Preprocess Return Code == " + returnCodeString, TraceUtil.BUILD_LOG);

   if ( ( returnCodeString == null ) || ( returnCodeString.length() <= 0 ) )
   {
    TraceUtil.log("TXSeries CICS Preprocess command could not be executed.", TraceUtil.BUILD_LOG);

    myCmdRc   = emptyCmdRc;
    outputMsg = myCmdRc[0];
    errorMsg  = myCmdRc[1];
    returnCodeString  = myCmdRc[2];

    setReturnCode((new Integer(returnCodeString)).intValue());
    setStdOut(outputMsg);
    setStdErr(errorMsg);
    return;
   }
   int cicsppRc = (new Integer(returnCodeString)).intValue();
   if (cicsppRc > 4) {
     setReturnCode(cicsppRc);
     setStdOut(outputMsg);
     setStdErr(errorMsg);
     return;
   }

   // preprocess.out is removed only on a clean 0; for codes 1 to 4 it stays beside the output.
   if ( cicsppRc == 0 ) {
     myCmd = "cmd /c del preprocess.out";
     TraceUtil.log("deleting preprocess.out Command == " + myCmd, TraceUtil.BUILD_LOG);
     // The result of this delete is not examined, so its failure cannot stop the chain.
     myCmdRc = CoreCompileUtils.execute(myCmd, envsArray, buildLocation, false, "DEL");
   }

   // 3. Copy the generated .cbl to the .ppr file

   myCmd = "cmd /c copy " + utils.quoted(unqualifiedCOBOLFileName) + " " + utils.quoted(fileToCompile);
   TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Command == " + myCmd, TraceUtil.DEBUG);

   // The translator's COBOL output is copied to the .ppr name under which it is compiled next.
   myCmdRc = CoreCompileUtils.execute(myCmd, envsArray, buildLocation, false, "COPY");
   outputMsg   = myCmdRc[0];
   errorMsg    = myCmdRc[1];
   returnCodeString  = myCmdRc[2];

   TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Output Msg == " + outputMsg, TraceUtil.DEBUG);
   TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Error Msg == " + errorMsg, TraceUtil.DEBUG);
   TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr Return Code == " + returnCodeString, TraceUtil.DEBUG);

   if ( ( returnCodeString == null ) || ( returnCodeString.length() <= 0 ) )
   {
    TraceUtil.log("Copy BuildOutput cbl to BuildOutput ppr command could not be executed.", TraceUtil.BUILD_LOG);

    myCmdRc = emptyCmdRc;
    outputMsg = myCmdRc[0];
    errorMsg  = myCmdRc[1];
    returnCodeString  = myCmdRc[2];

    setReturnCode((new Integer(returnCodeString)).intValue());
    setStdOut(outputMsg);
    setStdErr(errorMsg);
    return;
   }
   int renameRc = (new Integer(returnCodeString)).intValue();
   if (renameRc > 4) {
     setReturnCode(renameRc);
     setStdOut(outputMsg);
     setStdErr(errorMsg);
     return;
   }


   // 4. Delete the generated .cbl

   myCmd = "cmd /c del " + utils.quoted(unqualifiedCOBOLFileName);
   TraceUtil.log("Delete generated .cbl file == " + myCmd, TraceUtil.DEBUG);

   // Runs only after the .ppr copy succeeded, so the generated COBOL is still held in the .ppr
   // file.
   myCmdRc = CoreCompileUtils.execute(myCmd, envsArray, buildLocation, false, "DEL");
   outputMsg   = myCmdRc[0];
   errorMsg    = myCmdRc[1];
   returnCodeString  = myCmdRc[2];

   TraceUtil.log("Delete generated .cbl file Output Msg == " + outputMsg, TraceUtil.DEBUG);
   TraceUtil.log("Delete generated .cbl file Error Msg == " + errorMsg, TraceUtil.DEBUG);
   TraceUtil.log("Delete generated .cbl file Return Code == " + returnCodeString, TraceUtil.DEBUG);

   if ( ( returnCodeString == null ) || ( returnCodeString.length() <= 0 ) )
   {
    TraceUtil.log("Delete generated .cbl file command could not be executed.", TraceUtil.BUILD_LOG);

    myCmdRc = emptyCmdRc;
    outputMsg = myCmdRc[0];
    errorMsg  = myCmdRc[1];
    returnCodeString  = myCmdRc[2];

    setReturnCode((new Integer(returnCodeString)).intValue());
    setStdOut(outputMsg);
    setStdErr(errorMsg);
    return;
   }
   int renameRc1 = (new Integer(returnCodeString)).intValue();
   if (renameRc1 > 4) {
     setReturnCode(renameRc1);
     setStdOut(outputMsg);
     setStdErr(errorMsg);
     return;
   }

   // On success no setter is called here, so the return code, output and error are left as they
   // were before translate ran.
   return;
 }

 // Escapes the cmd.exe operators that appear outside quoted sections of the options.
 private static String escapeShellChars(String options)
 {
   // A null option string is returned as is.
   if (options == null)
     return options;
   StringBuffer buf = new StringBuffer();
   boolean inQuotes = false;
   for (int i = 0; i < options.length(); i++)
   {
     char c = options.charAt(i);
     // Each quote flips the state and is copied unchanged; characters inside quotes are never
     // escaped.
     if (c == '"')
       inQuotes = !inQuotes;
     else if (!inQuotes && "&|<>^".indexOf(c) >= 0)
       buf.append('^');
     // The original character is always appended, after its caret if it needed one: a>b becomes
     // a^>b and "a>b" stays as written.
     buf.append(c);
   }
   // An unbalanced quote is closed at the end, so an input of "abc becomes "abc" and cannot
   // swallow the file name that follows.
   if (inQuotes)
     buf.append('"');
   return buf.toString();
 }
}
