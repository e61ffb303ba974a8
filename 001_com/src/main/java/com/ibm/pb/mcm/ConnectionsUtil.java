/*
 * Holds process-wide static settings for reading and writing the connections XML (the DOM parser,
 * output encoding, canonical flag, file name, OS code and loopback server name) and controls the
 * SASH server process. The String[] constructor fills these statics, so getDOMParser, getEncoding,
 * getCanonical and getXmlFileName return set values only after an instance has been built that
 * way, and each new instance overwrites them. startSash and stopSash share the bSashStarted flag:
 * start runs only while it is clear and sets it only on exit code 0, and stop runs only while it
 * is set and clears it.
 */
package com.ibm.pb.mcm;

import com.ibm.ftt.core.service.FFSTraceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * ConnectionsUtil class
 * 
 * This class is used to access utility functions in the App.
 */

public class ConnectionsUtil implements IFFSConnectionConstants, IXMLDefaults {
    private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2000-2001, 2002 All rights reserved.  "
	    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
	    + "Contract with IBM Corp.";

    /**
     * Supplies every user-facing message; it is loaded when the class initializes, so a missing
     * Conguide bundle makes the class unusable.
     */
    private static ResourceBundle resConguide = ResourceBundle.getBundle("Conguide");

    /**
     * Set only by the String[] constructor through reflection; it stays null if that lookup fails,
     * and getDOMParser then returns null.
     */
    private static DOMParserWrapper parser;

    /**
     * Reset to false by the String[] constructor and turned on by a -c argument.
     */
    private static boolean canonical; // canonical XML output
    
    /**
     * Set to UTF8 by the String[] constructor; no argument changes it.
     */
    private static String encoding; // output encoding

    private static String xmlFileName; 

    public static int osVersion;

    public static String sashServer;

    /**
     * Lets repeated startSash or stopSash calls return early; both constructors clear it, so
     * building a new instance lets startSash run the start program again.
     */
    private static boolean bSashStarted = false;

    private static SystemAccess sysAcc = null;

    /**
     * Only clears the SASH flag and leaves the parser, encoding, file name and OS fields as they
     * were.
     */
    public ConnectionsUtil() {
	bSashStarted = false;
    }

    /**
     * Constructor that sets up the utility state and parses the given arguments.
     * 
     * @param argv[]
     */
    public ConnectionsUtil(String[] argv) {
	bSashStarted = false;

	// The class loaded by name below; -v selects this same class.
	String parserName = "com.ibm.pb.mcm.DOMParser";

	canonical = false;
	encoding = "UTF8";  

	sysAcc = new SystemAccess();

	xmlFileName = SystemAccess.getFFSXMLFile();
	osVersion = SystemAccess.getOSVersion();
	// Only codes 4 and 5 are accepted. Example: code 5 takes sashServer from the loopBackAdapter
	// resource, while code 3 logs, shows a dialog if a shell exists and ends the JVM with -1
	// before arguments or the parser are handled.
	switch (osVersion) {
	case 4: // Windows NT/2KPro
	    sashServer = PBPlugin.getResource("%RemoteMVSLocation.ffs"); //loopback
	    break;
	case 5: // Windows 98
	    sashServer = PBPlugin.getResource("%NewPBProjectWizardPage.loopBackAdapter"); //loopback
	    break;
	default:
            PBPlugin.writeMsg(4, "*** com.ibm.pb.mcm.ConnectionUtils.ConnectionUtils: " +
	                      "Error: " + resConguide.getString("UnsupportedOS_error"));

            IWorkbenchWindow dw =
              WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
            Shell shell = null;
            if (dw != null)
              shell = dw.getShell();
            if (shell != null)
               MessageDialog.openError(shell, resConguide.getString("Error"), resConguide.getString("UnsupportedOS_error"));

	    System.exit(-1);

	}

	// Parse command line

	if (argv.length != 0) {
	    // Every argument is examined; -v and -c are consumed and anything else goes to standard
	    // error as the argument, a colon and a blank line. Example: {"-c", "x"} sets canonical and
	    // prints "x:".
	    for (int i = 0; i < argv.length; i++) {
		String arg = argv[i];
		if (arg.startsWith("-")) {
		    if (arg.equals("-v")) {
			parserName = "com.ibm.pb.mcm.DOMParser";
			continue;
		    }
		    if (arg.equals("-c")) {
			canonical = true;
			continue;
		    }
		}

		// Print any unrecognized argument
		System.err.println(arg + ':');
		// An empty argument, as ConnectionsModel passes, also lands here and prints a lone colon.
		System.err.println();
	    }
	}

	// Create XML Parser

	try {
	    // The named class needs a public no-argument constructor and must implement
	    // DOMParserWrapper; any failure, including the cast, is caught, logged and shown, and
	    // parser keeps its previous value.
	    parser = (DOMParserWrapper) Class.forName(parserName).newInstance();
	} catch (Exception ex) {
            PBPlugin.writeMsg(4, "*** com.ibm.pb.mcm.ConnectionsUtil.ConnectionsUtil: Error: " + resConguide.getString("Internal_error"), ex);
		 	
			IWorkbenchWindow dw =
			  WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
			Shell shell = null;
			if (dw != null)
			   shell = dw.getShell();
			if (shell != null) {
		       MessageDialog.openError(shell, resConguide.getString("Internal_error"), resConguide.getString("Internal_error") + ex);
			}

	}
    }

    /**
     * Return the DOMCanonicalWriter setting
     * 
     * @return canonical
     */

    public static boolean getCanonical() {
	return canonical;
    }

    /**
     * Return the DOMParser attached to this model
     * 
     * @return DOMParser
     */

    public static DOMParserWrapper getDOMParser() {
	return parser;
    }

    /**
     * Return the encoding value
     * 
     * @return encoding
     */

    public static String getEncoding() {
	return encoding;
    }

    /**
     * Return the SystemAccess object attached to this model
     * 
     * @return SystemAccess
     */

    public static SystemAccess getSystemAccess() {
	// Creates an instance lazily when no constructor has set one yet.
	if (sysAcc == null)
	    sysAcc = new SystemAccess();

	return sysAcc;
    }

    /**
     * Return the fully qualified name of the ffs xml file.
     * 
     * @return xmlFileName
     */

    public static String getXmlFileName() {
	return xmlFileName;
    }

    /**
     * Start the SASH server and report an error to the user if its
     * return code is nonzero.
     */

    public static void startSash(Component parent) {
	// Returns at once if an earlier call got exit code 0 and no stopSash has cleared the flag
	// since.
	if (bSashStarted)
	    return;

	try {
	    Process p;

	    // The trace setting only adds the argument 16; both branches run the same program.
	    if (FFSTraceUtils.isSashTraceOn()) {
		PBPlugin.writeMsg(4, "*** com.ibm.pb.mcm.ConnectionsUtil.startSash: starting FFS Sash with trace on.");
		p = Runtime.getRuntime().exec("iwzwstsh.exe 16");
	    } else {
		PBPlugin.writeMsg(7, "*** com.ibm.pb.mcm.ConnectionsUtil.startSash: starting FFS Sash with trace off.");
		p = Runtime.getRuntime().exec("iwzwstsh.exe");
	    }

	    // Waits for the start program to exit so its exit code reports the start result; the
	    // calling thread is blocked meanwhile.
	    p.waitFor();
	    int rc = p.exitValue();

	    String errMsg = null;

	    // Code 0 marks SASH started and returns without a message; codes 1 to 6 each map to their
	    // own message key and any other code to Unknown_error. Example: rc 3 shows
	    // Cant_start_logger and leaves the flag false, so the next call tries again.
	    switch (rc) {
	    case 0:
		bSashStarted = true;
		return;

	    case 1:
		errMsg = resConguide.getString("Unknown_error_logger");
		break;
	    case 2:
		errMsg = resConguide.getString("Nonzero_rc_logger");
		break;
	    case 3:
		errMsg = resConguide.getString("Cant_start_logger");
		break;
	    case 4:
		errMsg = resConguide.getString("Unknown_error_server");
		break;
	    case 5:
		errMsg = resConguide.getString("Nonzero_rc_server");
		break;
	    case 6:
		errMsg = resConguide.getString("Cant_start_server");
		break;
	    default:
		errMsg = resConguide.getString("Unknown_error");
	    }

	    // Uses the SWT dialog when a shell exists, otherwise a Swing dialog over the caller's
	    // component.
	    IWorkbenchWindow dw =
		  WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
		Shell shell = dw.getShell();
		   if (shell != null) {
		      MessageDialog.openError(shell, resConguide.getString("Error"), errMsg);
		   }
		   else{
		      JOptionPane.showOptionDialog(parent, errMsg, resConguide.getString("Error"),JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, ZOptionPane.OK_OPTION, ZOptionPane.OK_OPTION[0]);
		  } 
				  
	} catch (Exception ex) {
		// Reached when the program can't be run or the wait is interrupted; the flag stays
		// unchanged.
		IWorkbenchWindow dw =
		  WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
		Shell shell = dw.getShell();
		   if (shell != null) {
		      MessageDialog.openError(shell, resConguide.getString("Error"), resConguide.getString("Cant_run_sash"));
		   }
		   else{
		      JOptionPane.showOptionDialog(parent, resConguide.getString("Cant_run_sash"), resConguide.getString("Error"),JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, ZOptionPane.OK_OPTION, ZOptionPane.OK_OPTION[0]);
		  } 
	   
	}
       
    }


/**
 * Stop the SASH server
 * 
 * @return the stop process, or null
 */

public static Process stopSash( Component parent ) {
	// Does nothing and returns null unless startSash recorded a successful start.
	if( !bSashStarted )
	  return( null );

	try {
		// The stop program is launched without waiting, and the flag is cleared right away; the
		// Process is returned so the caller, as ConnectionsModel.save does, can wait for it before
		// starting SASH again.
		Process p = Runtime.getRuntime().exec("iwzwnosh.exe");
			bSashStarted = false;
			return( p );
	
		} catch( Exception ex ){
				IWorkbenchWindow dw =
				  WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
				Shell shell = dw.getShell();
				   if (shell != null) {
				      MessageDialog.openError(shell, resConguide.getString("Error"), resConguide.getString("Cant_stop_sash"));
				   }
				   else{
				  JOptionPane.showOptionDialog(parent, resConguide.getString("Cant_stop_sash"), resConguide.getString("Error"),JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, ZOptionPane.OK_OPTION, ZOptionPane.OK_OPTION[0]);
				  } 
				  
			// Null tells the caller there is no process to wait for, the same as when SASH was
			// never started.
			return( null );
																			  
		}
	}
}
