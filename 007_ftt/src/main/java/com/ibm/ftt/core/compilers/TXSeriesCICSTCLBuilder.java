/*
 * Runs the TXSeries CICS translator (CICSTCL.EXE) over one COBOL or PL/I source described by a
 * BuildTXSeriesCICSTCLDescription, using shell commands run through CoreCompileUtils.execute.
 * doTXBuild first checks that the translator is available and deletes any earlier DLL for the
 * source. It then takes one of two paths. The COBOL path copies the source to a .ccp file, strips
 * a CICSNT(...) wrapper from the options and translates. Any other language takes the PL/I path,
 * whose options are built by getTXSeriesOptsFromPreprocOpts. Both paths end by deleting usr.usr
 * and env.usr, report results through the inherited setReturnCode, setStdOut and setStdErr, and
 * trace every step through TraceUtil.log.
 */
package com.ibm.ftt.core.compilers;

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

public class TXSeriesCICSTCLBuilder extends Preprocessor {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor Inc. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

    protected static Compiler fCompiler = null;
    protected static Preprocessor fPreprocessor = null;
    protected static String LANG_COBOL = "COBOL"; //$NON-NLS-1$
    protected static String LANG_PLI = "PLI"; //$NON-NLS-1$

    protected static String fLanguage;

    /**
     * Each stage runs a command and gets back a three-element array of output text, error text and
     * return-code text. Only three things end the method early: a missing translator, a copy that
     * never ran, or a copy code above 4. Translator and delete failures record their code and
     * output, but the remaining steps still run. As a result, a later failing delete calls
     * setReturnCode again with its own code.
     */
    public void doTXBuild(final BuildTXSeriesCICSTCLDescription txd) {
        TraceUtil.log("===**==TXBUILD=======TXBUILD===================TXBUILD=========", TraceUtil.DEBUG); //$NON-NLS-1$

        String preprocOpts = ""; //$NON-NLS-1$
        String fileToBuild = ""; //$NON-NLS-1$
        String fileName = "";
        // Supplies blank output and error text for the case where the copy produced no return
        // code.
        final String[] emptyResult = {"", "", ""}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        preprocOpts = txd.getPreprocOpts();
        fileToBuild = txd.getFileToBuildName();
        fileName = fileToBuild;
        CoreCompileUtils utils = new CoreCompileUtils();

        preprocOpts = txd.getPreprocOpts();
        fileToBuild = txd.getFileToBuildName();
        String language = txd.getLang();

        Vector vectorOfEnvironmentVars = txd.getEnvironmentVars();

        String[] envpToUse = txd.getSystemEnvironmentVars();
        // User variables from the description are merged with the system ones into the single
        // array passed to every command below.
        String[] environment = utils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, envpToUse);

        String buildLocationString = txd.getBuildLocation();
        File buildLocation = new File(buildLocationString);

        String compileOpts = txd.getCompileOpts();
        String linkOpts = txd.getLinkOpts();

        TraceUtil.log("pParm == " + preprocOpts, TraceUtil.DEBUG); //$NON-NLS-1$
        TraceUtil.log("fParm == " + fileToBuild, TraceUtil.DEBUG); //$NON-NLS-1$

        TraceUtil.log("Environment vars == " + environment.toString(), TraceUtil.DEBUG); //$NON-NLS-1$
        for (int i = 0; i < environment.length; i++) {
            TraceUtil.log("Environment vars == " + environment[i].toString(), TraceUtil.DEBUG); //$NON-NLS-1$
        }

        // Without the translator the build stops with code 99 and an error dialog. syncExec runs
        // the dialog on the SWT UI thread and blocks this thread until the dialog closes. When
        // there is no active shell, a temporary Shell parents the box and is disposed afterwards.
        if (!utils.preprocessorTXSeriesAvailable()) {
            setReturnCode(99);
            Display.getDefault().syncExec(new Runnable() {
                public void run() {
                    Display display = Display.getCurrent();
                    Shell shell = display == null ? null : display.getActiveShell();
                    boolean tempShell = (shell == null);
                    if (tempShell) shell = new Shell(Display.getDefault());
                    MessageBox msgBox = new MessageBox(shell, SWT.ICON_ERROR);
                    msgBox.setText(CorePluginResources.cicsTXNotFoundMsg);
                    msgBox.setMessage(CorePluginResources.cicsTXNotFoundMsg);
                    msgBox.open();
                    if (tempShell) shell.dispose();
                }
            });

            TraceUtil.log(CorePluginResources.cicsTXNotFoundMsg, TraceUtil.DEBUG);
            return;
        }

        String myCmd = ""; //$NON-NLS-1$
        String outMsg = ""; //$NON-NLS-1$
        String errMsg = ""; //$NON-NLS-1$
        String rc = ""; //$NON-NLS-1$
        String[] cmdResult = {"", "", ""}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        String fileSpec = fileToBuild;
        String sourceName = "";

        String fileToPreprocess = "";
        String sourceToken = fileSpec;
        sourceName = sourceToken;
        sourceToken = stripQuotes(sourceToken);
        // Keeps only the text after the last backslash, so C:\work\prog.cbl gives prog.cbl and
        // then prog, and the DLL deleted is the build location plus \prog.dll. A name with no
        // backslash is kept whole because lastIndexOf returns -1.
        String unqualifiedFileName = fileToBuild.substring(fileToBuild.lastIndexOf('\\') + 1, fileToBuild.length());
        //Delete the existing dll
        String filenameWithoutExtension = unqualifiedFileName;
        if (unqualifiedFileName.indexOf('.') > -1) {
            filenameWithoutExtension = unqualifiedFileName.substring(0, unqualifiedFileName.lastIndexOf('.'));
        }
        String dllName = txd.getBuildLocation() + "\\" + filenameWithoutExtension + ".dll"; //$NON-NLS-1$ //$NON-NLS-2$
        File dllFile = new File(dllName);
        // The old DLL is deleted before any build step runs, including steps that later fail.
        if (dllFile.exists())
            dllFile.delete();
        // The comparison ignores case, and every value other than COBOL, not only PLI, takes the
        // else branch.
        if (language.equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
            fileToPreprocess = fileToBuild.substring(fileToBuild.lastIndexOf('\\') + 1, fileToBuild.length());
            unqualifiedFileName = fileToPreprocess;
            filenameWithoutExtension = unqualifiedFileName;
            if (unqualifiedFileName.indexOf('.') > -1) {
                unqualifiedFileName = unqualifiedFileName.substring(0, unqualifiedFileName.lastIndexOf('.'));
            }
            // The copy gets the base name plus .ccp, so prog.cbl becomes prog.ccp. This name is
            // relative and resolves in the directory passed to execute.
            fileToPreprocess = unqualifiedFileName + ".ccp"; //$NON-NLS-1$
            String expandedFileName = unqualifiedFileName + ".cbl"; //$NON-NLS-1$
            String lpexOutFile = unqualifiedFileName + ".cbl"; //$NON-NLS-1$

            myCmd = "cmd /c copy " + utils.quoted(sourceName) + " " + fileToPreprocess; //$NON-NLS-1$ //$NON-NLS-2$

            TraceUtil.log("Copy Command == " + myCmd, TraceUtil.DEBUG); //$NON-NLS-1$

            cmdResult =
                    CoreCompileUtils.execute(myCmd, environment, buildLocation, txd.getBuildResultsWriter(), false, "COPY"); //$NON-NLS-1$

            outMsg = cmdResult[0];
            errMsg = cmdResult[1];
            rc = cmdResult[2];

            TraceUtil.log("Copy Output Msg == " + outMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("Copy Error Msg == " + errMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("Copy Return Code == " + rc, TraceUtil.DEBUG); //$NON-NLS-1$

            if (rc == null || rc.length() <= 0) {
                TraceUtil.log("Copy command could not be executed.", TraceUtil.BUILD_LOG); //$NON-NLS-1$
                // The copy could not run, so the same code as a missing translator is set.
                int iRc = 99;
                setReturnCode(iRc);
                setStdOut(emptyResult[0]);
                setStdErr(emptyResult[1]);
                return;
            }
            // Copy return codes up to 4 are accepted. A higher code stops the build with the
            // copy's own code and output.
            int iRc = new Integer(rc).intValue();
            if (iRc > 4) {
                setReturnCode(iRc);
                setStdOut(outMsg);
                setStdErr(errMsg);
                return;
            }

            // first grab the options off of preprocOpts (CICSNT(...))
            preprocOpts = preprocOpts.trim();
            // The prefix check ignores case. For example, CICSNT(-a -b) has length 13, which is
            // more than 7, so substring(6) gives (-a -b) and removing the parentheses leaves -a
            // -b. Options that do not start with CICSNT, or that are CICSNT plus at most one more
            // character, pass through unchanged.
            if (preprocOpts.toUpperCase().startsWith("CICSNT")) { //$NON-NLS-1$
                if (preprocOpts.length() > 7) {
                    preprocOpts = preprocOpts.substring(6, preprocOpts.length());
                    preprocOpts = preprocOpts.trim();
                    if (preprocOpts.startsWith("(") && preprocOpts.endsWith(")")) { //$NON-NLS-1$ //$NON-NLS-2$
                        preprocOpts = preprocOpts.substring(1, preprocOpts.length() - 1);
                    }
                }
            }

            fileToBuild = fileToBuild.substring(0, fileToBuild.indexOf("."));
            fileToBuild = fileToBuild.trim();
            fileToBuild = "\"" + fileToBuild + "\"";

            // The translator receives the options followed by the .ccp name, for example
            // CICSTCL.EXE -a -b prog.ccp.
            myCmd = "CICSTCL.EXE " + preprocOpts + " " + fileToPreprocess; //$NON-NLS-1$ //$NON-NLS-2$

            TraceUtil.log("TXSeries CICS Preprocess Command == " + myCmd, TraceUtil.BUILD_LOG); //$NON-NLS-1$

            cmdResult =
                    CoreCompileUtils.execute(myCmd, environment, buildLocation, txd.getBuildResultsWriter(), true, "CICSTCL"); //$NON-NLS-1$

            outMsg = cmdResult[0];
            errMsg = cmdResult[1];
            rc = cmdResult[2];

            TraceUtil.log("TXSeries CICS Preprocess Output Msg == " + outMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("TXSeries CICS Preprocess Error Msg == " + errMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("TXSeries CICS Preprocess Return Code == " + rc, TraceUtil.BUILD_LOG); //$NON-NLS-1$

            // check return code ...
            if (rc != null && rc.length() > 0) {
                iRc = new Integer(rc).intValue();
                if (iRc > 0) {
                    setReturnCode(iRc);
                    setStdOut(outMsg);
                    setStdErr(errMsg);
                }
            }

            // This delete runs whatever the translator's result was. For it, only codes above 4
            // count as failures.
            myCmd = "cmd /c del " + "usr.usr"; //$NON-NLS-1$ //$NON-NLS-2$

            TraceUtil.log("Delete Command == " + myCmd, TraceUtil.DEBUG); //$NON-NLS-1$

            cmdResult =
                    CoreCompileUtils.execute(myCmd, environment, buildLocation, txd.getBuildResultsWriter(), false, "DEL"); //$NON-NLS-1$

            outMsg = cmdResult[0];
            errMsg = cmdResult[1];
            rc = cmdResult[2];

            TraceUtil.log("Delete Output Msg == " + outMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("Delete Error Msg == " + errMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("Delete Return Code == " + rc, TraceUtil.DEBUG); //$NON-NLS-1$

            // check return code ...
            if (rc != null && rc.length() > 0) {
                iRc = new Integer(rc).intValue();
                if (iRc > 4) {
                    setReturnCode(iRc);
                    setStdOut(outMsg);
                    setStdErr(errMsg);
                }
            }

            myCmd = "cmd /c del " + "env.usr"; //$NON-NLS-1$ //$NON-NLS-2$

            TraceUtil.log("Delete Command == " + myCmd, TraceUtil.DEBUG); //$NON-NLS-1$

            cmdResult =
                    CoreCompileUtils.execute(myCmd, environment, buildLocation, txd.getBuildResultsWriter(), false, "DEL"); //$NON-NLS-1$

            outMsg = cmdResult[0];
            errMsg = cmdResult[1];
            rc = cmdResult[2];

            TraceUtil.log("Delete Output Msg == " + outMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("Delete Error Msg == " + errMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("Delete Return Code == " + rc, TraceUtil.DEBUG); //$NON-NLS-1$

            // check return code ...
            if (rc != null && rc.length() > 0) {
                iRc = new Integer(rc).intValue();
                if (iRc > 4) {
                    setReturnCode(iRc);
                    setStdOut(outMsg);
                    setStdErr(errMsg);
                }
            }
        } //end cobol
        else //language = pli
        {
            // PL/I options are rebuilt from the preprocessor keywords rather than passed through
            // as given.
            String txSeriesOptions = getTXSeriesOptsFromPreprocOpts(preprocOpts);

            preprocOpts = txSeriesOptions;
            preprocOpts = preprocOpts.trim();

            // For the rest of the PL/I path, including the deletes, LDFLAGS in the command
            // environment is set to /de. The COBOL path leaves the combined environment as it is.
            environment = utils.replaceEnvVarString(environment, "LDFLAGS", "/de");
            // Unlike the COBOL path, the PL/I source is not copied. The translator gets the
            // original path without its extension, wrapped in double quotes, so C:\src\prog.pli is
            // passed as C:\src\prog in quotes.
            fileToPreprocess = stripQuotes(fileName);
            filenameWithoutExtension = fileToPreprocess.substring(0, fileToPreprocess.lastIndexOf("."));
            filenameWithoutExtension = filenameWithoutExtension.trim();
            filenameWithoutExtension = "\"" + filenameWithoutExtension + "\"";
            myCmd = "CICSTCL.EXE " + preprocOpts + " " + filenameWithoutExtension;
            TraceUtil.log("TXSeries CICS Preprocess Command == " + myCmd, TraceUtil.BUILD_LOG); //$NON-NLS-1$

            System.out.println("TXSeries CICS Preprocess Command == " + myCmd); //$NON-NLS-1$
            cmdResult =
                    CoreCompileUtils.execute(myCmd, environment, buildLocation, txd.getBuildResultsWriter(), true, "CICSTCL"); //$NON-NLS-1$

            System.out.println("Returned from TXSeries CICS Preprocess Command == " + myCmd); //$NON-NLS-1$
            outMsg = cmdResult[0];
            errMsg = cmdResult[1];
            rc = cmdResult[2];

            TraceUtil.log("TXSeries CICS Preprocess Output Msg == " + outMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("TXSeries CICS Preprocess Error Msg == " + errMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("TXSeries CICS Preprocess Return Code == " + rc, TraceUtil.BUILD_LOG); //$NON-NLS-1$

            // check return code ...
            if (rc != null && rc.length() > 0) {
                // As in the COBOL path, any nonzero translator code is recorded and the deletes
                // still run.
                int iRc = new Integer(rc).intValue();
                if (iRc > 0) {
                    setReturnCode(iRc);
                    setStdOut(outMsg);
                    setStdErr(errMsg);
                }
            }

            myCmd = "cmd /c del " + "usr.usr"; //$NON-NLS-1$ //$NON-NLS-2$

            TraceUtil.log("Delete Command == " + myCmd, TraceUtil.DEBUG); //$NON-NLS-1$

            cmdResult =
                    CoreCompileUtils.execute(myCmd, environment, buildLocation, txd.getBuildResultsWriter(), false, "DEL"); //$NON-NLS-1$

            outMsg = cmdResult[0];
            errMsg = cmdResult[1];
            rc = cmdResult[2];

            TraceUtil.log("Delete Output Msg == " + outMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("Delete Error Msg == " + errMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("Delete Return Code == " + rc, TraceUtil.DEBUG); //$NON-NLS-1$

            // check return code ...
            if (rc != null && rc.length() > 0) {
                int iRc = new Integer(rc).intValue();
                if (iRc > 4) {
                    setReturnCode(iRc);
                    setStdOut(outMsg);
                    setStdErr(errMsg);
                }
            }

            myCmd = "cmd /c del " + "env.usr"; //$NON-NLS-1$ //$NON-NLS-2$

            TraceUtil.log("Delete Command == " + myCmd, TraceUtil.DEBUG); //$NON-NLS-1$

            cmdResult =
                    CoreCompileUtils.execute(myCmd, environment, buildLocation, txd.getBuildResultsWriter(), false, "DEL"); //$NON-NLS-1$

            outMsg = cmdResult[0];
            errMsg = cmdResult[1];
            rc = cmdResult[2];

            TraceUtil.log("Delete Output Msg == " + outMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("Delete Error Msg == " + errMsg, TraceUtil.DEBUG); //$NON-NLS-1$
            TraceUtil.log("Delete Return Code == " + rc, TraceUtil.DEBUG); //$NON-NLS-1$

            // check return code ...
            if (rc != null && rc.length() > 0) {
                int iRc = new Integer(rc).intValue();
                if (iRc > 4) {
                    setReturnCode(iRc);
                    setStdOut(outMsg);
                    setStdErr(errMsg);
                }
            }

        }
    }

    /**
     * Writes the whole string to the named file, replacing any earlier contents. An IOException is
     * only traced, so the caller gets no failure signal.
     */
    protected static void writeOutput(String fileName, String fileContents) {
        File outFile = new File(fileName);
        FileWriter outFileWriter = null;
        try {
            outFileWriter = new FileWriter(outFile);
            outFileWriter.write(fileContents);
            outFileWriter.close();
        } catch (IOException ioe) {
            TraceUtil.log("Compile::writeOutput" + ioe.getMessage(), TraceUtil.DEBUG); //$NON-NLS-1$
        }
    }

    /**
     * Builds the CICSTCL options for PL/I, always starting with -lIBMPLI. Tokens are split on
     * whitespace, parentheses, commas and quotes, matched ignoring case, and dropped if they are
     * not recognised. For example, SYSTEM(CICS) EDF DEBUG gives the tokens SYSTEM, CICS, EDF and
     * DEBUG, and the result -lIBMPLI -e -d -s with a trailing space.
     */
    public String getTXSeriesOptsFromPreprocOpts(String preProcOpts) {
        String result = "-lIBMPLI ";
        boolean edf = false;
        boolean debug = false;
        // source starts true and every branch that touches it sets it true, so -s is appended on
        // every call.
        boolean source = true;
        preProcOpts = preProcOpts.trim();
        StringTokenizer tokenizer = new StringTokenizer(preProcOpts, " \t\n\r\f(),'\""); //$NON-NLS-1$

        // Flags are added only once the tokenizer is exhausted, in the fixed order -e, -d, -s,
        // whatever order the keywords came in.
        while (true) {
            if (!tokenizer.hasMoreTokens()) {
                if (edf) {
                    result = result + "-e ";
                }

                if (debug) {
                    result = result + "-d ";
                }

                if (source) {
                    result = result + "-s ";
                }

                System.out.println("TX Opts = " + result);
                break;
            } else {
                String element = tokenizer.nextToken();
                System.out.println("token = " + element);
                if (element.equalsIgnoreCase("edf")) {
                    edf = true;
                } else if (element.equalsIgnoreCase("debug")) {
                    debug = true;
                } else if (element.equalsIgnoreCase("source")) {
                    source = true;
                } else if (element.equalsIgnoreCase("print")) {
                    source = true;
                }
            }
        }
        return result;
    }
}
