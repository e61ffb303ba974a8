/*
 * Exposes a native library as static methods for reading and writing key/value settings, handling
 * host connections and passwords, listing files and querying the operating system. The library is
 * loaded once, when the class is initialized, and the process exits if that load step reports an
 * error. getFFSXMLFile and getWSEDFFSXMLFile both ask writeProfilePath for a profile directory,
 * then point the Settings and TraceFile entries under the FFS key at files in it. Both also seed
 * TraceAppend, TraceLevel and ValidatingParser with 0 when those entries read as -1.
 * getWSEDFFSXMLFile points Settings at the plugin's state location instead, and keeps the previous
 * value in a shared static field that resetRegistryFFSXMLFileEntry later writes back.
 */
package com.ibm.pb.mcm;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ResourceBundle;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * Class that gives access to the system through native methods.
 */
public class SystemAccess {

    private static final String[] COPY_RIGHT = {
        "<!-- ************************************************************************************ -->",
        "<!-- Licensed Materials - Property of IBM                                                 -->",
        "<!--                                                                                      -->",
        "<!-- 5724-B67                                                                             -->",
        "<!--                                                                                      -->",
        "<!-- (C) Copyright IBM Corp. 2000-2001, 2002  All Rights Reserved                         -->",
        "<!--                                                                                      -->",
        "<!-- US Government Users Restricted Rights - Use, duplication or disclosure restricted by -->",
        "<!-- GSA ADP Schedule Contract with IBM Corp.                                             -->",
        "<!-- **********************************************************************************)) -->" };
    /**
     * Supplies the titles and texts of the error dialogs; getBundle throws
     * MissingResourceException if no "Conguide" bundle exists, which would fail class
     * initialization.
     */
    private static ResourceBundle resConguide =
        ResourceBundle.getBundle("Conguide");

    /* 
     * Load system library, from within static constructor.
     */
    static {
        try {
            // Runs once, on first use of the class, so the library is in place before any native
            // method below is called.
            System.loadLibrary("iwzmsys1");
        }
        catch (Exception e) {
            // Tolerates a missing active window, like getFFSXMLFile.
            IWorkbenchWindow dw =
                WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
            Shell mainShell = null;
            if (dw != null)
                mainShell = dw.getShell();
            if (mainShell != null)
                MessageDialog.openError(mainShell, 
                                        resConguide.getString("Error"), 
                                        resConguide.getString("Ex_sys_lib") + e);
            // Ends the process with status -1 even when no dialog could be shown, so the user may
            // get no message.
            System.exit(-1);
        }
    }

    /**
     * Native methods need no Java body; each call goes straight into the library loaded above.
     */
    public static native String deleteKey(String key);
    public static native int getConnectionStatus(String host, String user);
    public static native int getFFSConnectStatus(String host, String user);
    public static native String getFFSPassword(String host, String user);
    public static String getFFSXMLFile() {
        // A null result is the only failure checked here; every file path below is built by
        // appending a backslash and a file name to this directory.
        String path = writeProfilePath("\\FFS");
        // Check that the profile path was found
        if (path == null) {
            PBPlugin.writeMsg(4, "*** com.ibm.pb.mcm." + 
                              "SystemAccess.getFFSXMLFile: Error: " 
                              +
                              resConguide.getString("Cant_create_path"))
 ;
            IWorkbenchWindow dw =
                WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
            Shell mainShell = null;
            if (dw != null)
                mainShell = dw.getShell();
            if (mainShell != null)
                MessageDialog.openError(mainShell, 
                                        resConguide.getString("Error"), 
                                        resConguide.getString("Cant_create_path"));
            System.exit(-1);
        }

        // After this block the Settings entry always equals the profile directory plus
        // "\ffs_sys.xml": a missing entry is created and a differing one is overwritten, so a
        // hand-edited location does not survive a call.
        String ffsXMLFile = readKey("Software\\IBM\\FFS", "Settings");
        if (ffsXMLFile == null) {
            ffsXMLFile = new String(path+"\\ffs_sys.xml");
            writeKey("Software\\IBM\\FFS", "Settings", ffsXMLFile);
        }
        else {
            if (!ffsXMLFile.equals(path+"\\ffs_sys.xml")) {
                ffsXMLFile = new String(path+"\\ffs_sys.xml");
                writeKey("Software\\IBM\\FFS", "Settings", ffsXMLFile);
            }
        }

        // TraceFile follows the same rule as Settings, forced to the profile directory plus
        // "\ffstrace.log".
        String ffsTraceFile = readKey("Software\\IBM\\FFS", "TraceFile");
        if (ffsTraceFile == null) {
            ffsTraceFile = new String(path+"\\ffstrace.log");
            writeKey("Software\\IBM\\FFS", "TraceFile", ffsTraceFile);
        }
        else {
            if (!ffsTraceFile.equals(path+"\\ffstrace.log")) {
                ffsTraceFile = new String(path+"\\ffstrace.log");
                writeKey("Software\\IBM\\FFS", "TraceFile", ffsTraceFile);
            }
        }

        // readIntKey returning -1 is taken to mean the entry is absent; any other value, including
        // a nonzero one set earlier, is left alone.
        int iffsTraceAppend = readIntKey("Software\\IBM\\FFS", "TraceAppend");
        if (iffsTraceAppend == -1) {
            writeKey("Software\\IBM\\FFS", "TraceAppend", 0);
        }

        int iffsTraceLevel = readIntKey("Software\\IBM\\FFS", "TraceLevel");
        if (iffsTraceLevel == -1) {
            writeKey("Software\\IBM\\FFS", "TraceLevel", 0);
        }

        int iffsValidatingParser =
            readIntKey("Software\\IBM\\FFS", "ValidatingParser");
        if (iffsValidatingParser == -1) {
            writeKey("Software\\IBM\\FFS", "ValidatingParser", 0);
        }

        return ffsXMLFile;
    }

    /*
     * Settings file that was in the registry before getWSEDFFSXMLFile
     * replaced it, so that it can be restored later.
     */
     protected static String fRegistryFFSXMLFile = null;

    /**
     * Unlike getFFSXMLFile, this returns a settings file in the plugin's state location, but keeps
     * the trace file in the profile directory.
     */
    public static String getWSEDFFSXMLFile() {
        IWorkbenchWindow dw =
            WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
        // Tolerates a missing active window, like getFFSXMLFile.
        Shell mainShell = null;
        if (dw != null)
            mainShell = dw.getShell();

        // The cast requires PBPlugin.getDefault() to be an Eclipse Plugin, whose state location is
        // the plugin's own writable folder in the workspace metadata.
        String WSLocation = 
          ( (Plugin)PBPlugin.getDefault() ).getStateLocation().toString();
        String profileLocation = writeProfilePath("\\FFS");
        // The profile directory is still required even though Settings is moved, because the
        // remembered default and the trace file are built from it.
        if (profileLocation == null) {
            if (mainShell != null)
                MessageDialog.openError(mainShell, 
                                        resConguide.getString("Error"), 
                                        resConguide.getString("Cant_create_path"));
            System.exit(-1);
        }

        // Each call overwrites the remembered value with whatever Settings currently holds.
        String ffsXMLFile = readKey("Software\\IBM\\FFS", "Settings");
        if (ffsXMLFile != null) {
            // remember what was in the registry so we can reset it
            // later.
            setRegistryFFSXMLFile(ffsXMLFile);
        }
        else {
            // When no entry existed, the profile default is remembered instead, so a later reset
            // writes a usable path rather than leaving the workspace path behind.
            ffsXMLFile = new String(profileLocation+"\\ffs_sys.xml");
            setRegistryFFSXMLFile(ffsXMLFile);
        }

        // Settings is always rewritten here, whatever it held before; this workspace path is also
        // the return value.
        ffsXMLFile = new String(WSLocation+"\\ffs_sys.xml");
        writeKey("Software\\IBM\\FFS", "Settings", ffsXMLFile);

        String ffsTraceFile = readKey("Software\\IBM\\FFS", "TraceFile");
        if (ffsTraceFile == null) {
            ffsTraceFile = new String(profileLocation+"\\ffstrace.log");
            writeKey("Software\\IBM\\FFS", "TraceFile", ffsTraceFile);
        }
        else {
            if (!ffsTraceFile.equals(profileLocation+"\\ffstrace.log")) {
                ffsTraceFile = new String(profileLocation+"\\ffstrace.log");
                writeKey("Software\\IBM\\FFS", "TraceFile", ffsTraceFile);
            }
        }

        int iffsTraceAppend = readIntKey("Software\\IBM\\FFS", "TraceAppend");
        if (iffsTraceAppend == -1) {
            writeKey("Software\\IBM\\FFS", "TraceAppend", 0);
        }

        int iffsTraceLevel = readIntKey("Software\\IBM\\FFS", "TraceLevel");
        if (iffsTraceLevel == -1) {
            writeKey("Software\\IBM\\FFS", "TraceLevel", 0);
        }

        int iffsValidatingParser =
            readIntKey("Software\\IBM\\FFS", "ValidatingParser");
        if (iffsValidatingParser == -1) {
            writeKey("Software\\IBM\\FFS", "ValidatingParser", 0);
        }

        return ffsXMLFile;
    }

    /**
     * Shared by every caller in the class loader; there is no synchronization, so concurrent calls
     * can interleave.
     */
    protected static void setRegistryFFSXMLFile(String registryFFSXMLFile) {
        fRegistryFFSXMLFile = registryFFSXMLFile;
    }

    protected static String getRegistryFFSXMLFile() {
        return fRegistryFFSXMLFile;
    }

    /**
     * Does nothing until getWSEDFFSXMLFile has stored a value, so calling it first leaves Settings
     * untouched.
     */
    public static void resetRegistryFFSXMLFileEntry() {
        String ffsXMLFile = getRegistryFFSXMLFile();
        if (ffsXMLFile != null)
            // restore the settings entry remembered by getWSEDFFSXMLFile
            writeKey("Software\\IBM\\FFS", "Settings", ffsXMLFile);
    }
    public static native int getOSVersion();
    public static native int isDriveAvailable(String drive);
    public static native String nlLanginfo(int item);
    /**
     * The callers above treat -1 from this as a missing entry.
     */
    public static native int readIntKey(String key, String name);
    public static native String readKey(String key, String name);
    public static native String readKeyClassesRoot(String key, String name);
    public static native String readKeyLocalMachine(String key, String name);

    public static native String readRegistry();
    public static native int releaseCOMInterface();


    public static native String setFFSPassword(String host, String user, String password);

    public static native int connect(String host, String user, String password);
    public static native String getDir(String dir, String fileMask, String futureChanged);

    public static native String getFileAttributes(String file, String detail, String futureChanged);


    /**
     * The int overload is used for the 0/other flag entries and the String overload for file
     * paths.
     */
    public static native String writeKey(String key, String name, int value);
    public static native String writeKey(String key, String name, String value);
    /**
     * Called with "\FFS" above and expected to return a directory path, or null when none can be
     * produced.
     */
    public static native String writeProfilePath(String extPath);

}
