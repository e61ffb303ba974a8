/*
 * A separate launcher program that waits for a parent JVM, given by the ppid system property, to
 * stop before running the script named by the installScript property. main first sets the trace
 * folder from the script's location. checkToDo then polls the process list through execCommand
 * with output checking, and between polls shows a three-button warning dialog. Its Action result
 * decides the next step: kill the parent and run the script, run the restartScript property and
 * exit, or run the script at once. trace appends to a log file opened on first use, and
 * stackTraces writes an exception through it one line at a time.
 */
package com.ibm.ftt.resources.zos.configurations;

import com.ibm.ftt.resources.zos.ZOSResourcesResources;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class InstallationLauncherProgram implements InstallConfigConstants
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Result of checkToDo: GO runs the install script, SHUTDOWN kills the parent before running it,
   * CANCEL runs the restart script and exits instead.
   */
  public enum Action {GO, SHUTDOWN, CANCEL};
  /**
   * Chooses the Windows commands (tasklist, taskkill) or the sh commands (ps, kill) throughout.
   */
  private static final boolean isWin32 = System.getProperty("os.name").startsWith("Windows");
  /**
   * execCommand in check mode returns 0 when the listing command printed nothing, meaning the
   * parent PID is no longer listed.
   */
  private static final int JVM_TERMINATED = 0;
  private static boolean isTobeTraced = false;
  private static String tracePath;

  private static File _logFile = null;
  private static PrintWriter  _logFileStream = null;

  public static void main(String[] args)
  {
    // enable trace log if -DtraceSwitch=true is specified.
    String traceSwitch = System.getProperty("traceSwitch");
    if (traceSwitch != null && traceSwitch.equalsIgnoreCase("true"))
    {
      isTobeTraced = true;
    }

    // Retrieve the parent PID and installScript
    String parentPID = System.getProperty("ppid");
    String installScriptName = System.getProperty("installScript");
    // create trace log in install script folder
    File installScriptFile = new File(installScriptName);
    // Must be set before the first trace call, because trace builds its log file in this folder
    // once and reuses it afterwards.
    tracePath = installScriptFile.getParent();
    trace("InstallationLauncherProgram: invoked:");

    try
    {
      // Check to see if the parent JVM is still there
      Action action = checkToDo(parentPID);

      // The kill is only sent, not waited on; control then falls through to launching the install
      // script.
      if (action == Action.SHUTDOWN) {
        if (isWin32) {
          // windows: taskkill /PID ppid /T
          String[] command = {"taskkill /PID "+parentPID+" /T"};
          execCommand(command);
        }
        else {
          // non-windows: kill parentPID
          String[] command = {"sh", "-c", "kill "+parentPID};
          execCommand(command);
        }
      }
      else if (action == Action.CANCEL) {
        // Run the restart script
        execCommand(new String[]{System.getProperty("restartScript")});

        // exit installation program
        System.exit(0);
      }

      // Launch the install script
      execCommand(new String[]{installScriptName});

    } catch (Throwable e) {
      // Any failure, from the dialog or from a command, is only recorded in the trace file.
      stackTraces("InstallationLauncherProgram: main:", e);
    }
  }

  protected static int execCommand(String[] command) throws IOException
  {
    return execCommand(command, false);
  }

  protected static int execCommand(String[] command, boolean isCheck ) throws IOException
  {
    Process process = null;
    int rc=0;

    trace("execCommand: "+command[0]);
    if (command.length == 1) {
      process = Runtime.getRuntime().exec(command[0]);
    }
    else {
      process = Runtime.getRuntime().exec(command);
    }
    if (process == null){
      return -1;
    }

    // send extra "exit" command to the process's standard input
    OutputStream output = process.getOutputStream();
    BufferedWriter stdOutput =
        new BufferedWriter(new OutputStreamWriter(output));

    stdOutput.newLine();
    stdOutput.write("exit");
    stdOutput.newLine();

    stdOutput.close();
    output.close();


    // if necessary, check to see if the command did return anything at the sysout
    if (isCheck) {
      try {
        BufferedReader stdInput =
            new BufferedReader(new InputStreamReader(process.getInputStream()));

        if (stdInput.readLine() != null) {
          rc = -1;
        }
        stdInput.close();
      }
      catch (IOException eio) {
        stackTraces("InstallationLauncherProgram: execCommand: "+command[0], eio);
      }
    }

    // Without checking, this is always 0 whatever the command did.
    return rc;
  }

  private static Action checkToDo(String parentPID) throws Exception
  {
    int rc = 0;
    boolean done = false;
    // These back the dialog; only the GO return closes the shell and disposes the display.
    Display display = new Display();
    Shell shell = new Shell(display);

    while (!done)
    {
      if (isWin32) {
        // windows: tasklist /NH /FI "PID eq parentPID" | find "parentPID" (only the task's own line)
        String[] command = {"cmd", "/c", "tasklist /NH /FI \"PID eq "+parentPID+" \" | find \""+parentPID+"\""};
        rc = execCommand(command, true);
      }
      else {
        // non-windows: ps h parentPID
        String[] command = {"sh", "-c", "ps h "+parentPID};
        rc = execCommand(command, true);
      }

      if (rc == JVM_TERMINATED)
      {
        // The parent Java VM is no longer running
        // as soon as JVL is terminated, we launch the install
        trace("InstallationLauncherProgram: checkToDo: JVL is already terminated.");
        shell.close();
        display.dispose();
        return Action.GO;
      }

      // otherwise, put up a notification and wait...
      String messageText = null;
      if (isWin32) {
        messageText = ZOSResourcesResources.InstallLauncherDialogMessage;
      }
      else {
        messageText = ZOSResourcesResources.InstallLauncherDialogMessage + " " + ZOSResourcesResources.InstallWarningLinux;
      }

      MessageDialog dialog = new MessageDialog(shell,
          ZOSResourcesResources.InstallLauncherDialogTitle,
          null,
          messageText,
          MessageDialog.WARNING,
          new String[] { ZOSResourcesResources.InstallLauncherDialogOKButton,
                         ZOSResourcesResources.InstallLauncherDialogWAITButton,
                         ZOSResourcesResources.InstallLauncherDialogCANCELButton},
                         1);
      dialog.create();

      // Index 0 (OK) gives SHUTDOWN and index 2 gives CANCEL. Any other result, including the
      // default WAIT at index 1, sleeps and polls again.
      int drc = dialog.open();
      if (drc == 0) {
        return Action.SHUTDOWN;
      }
      else if (drc == 2){
        return Action.CANCEL;
      }

      // 3 * 10000 ms is a 30-second pause between polls.
      Thread.sleep(3 * 10000);
    }
    return Action.GO;
  }


  //--------------------------
  // Trace / Error
  //--------------------------
  protected static void trace(String data)
  {
    if (_logFile == null)
    {
      // Opened once per run. FileOutputStream truncates, so each launch starts a fresh trace.
      _logFile = new File(tracePath, "installLauncher.trace");
      try {
        _logFile.createNewFile();
        _logFileStream = new PrintWriter(new FileOutputStream(_logFile));
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    _logFileStream.println(data);
    // Flushing each line keeps the log on disk even when System.exit ends the process.
    _logFileStream.flush();
  }

  protected static void stackTraces(String message, Throwable e)
  {
    trace(message + " : " + e.toString());
    // Writes one trace line per stack frame, each prefixed with " + ".
    StackTraceElement[] st = e.getStackTrace();
    for (int i = 0; i < st.length; i++)
    {
      trace(" + " + st[i].toString()); //$NON-NLS-1$
    }
  }
}
