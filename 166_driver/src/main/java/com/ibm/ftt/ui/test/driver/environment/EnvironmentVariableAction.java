/*
 * Builds a report of chosen environment variables in three headed groups and shows it in an
 * information dialog whose parent is the window shell stored by init. run lists the names in fixed
 * order, printVariable writes each one as its name followed by the wrapped value, and
 * getEnvironmentVariable looks the name up in an array of NAME=value entries. That array is
 * fetched from Environment on the first lookup and cached in systemEnv for every later call.
 */
package com.ibm.ftt.ui.test.driver.environment;

import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.ui.test.driver.DriverResources;
import com.ibm.ftt.ui.utils.TroubleShootingDetailsDialog;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class EnvironmentVariableAction
	implements IWorkbenchWindowActionDelegate
{
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private Shell shell;
	/**
	 * Holds NAME=value entries; stays null until the first lookup and stays null again if the
	 * source returns null, so the next lookup retries the fetch.
	 */
	private String[] systemEnv;

	public EnvironmentVariableAction() {
		super();
	}

	/*
	 * @see IWorkbenchWindowActionDelegate#run
	 */
	public void run(IAction action) {

		StringWriter buf = new StringWriter();
		PrintWriter writer = new PrintWriter(buf);
		
		// Each heading is printed first and then the variables of its group, in the order listed.
		writer.println(DriverResources.EnvironmentVar_pathVar);
		printVariable(writer, "PATH");
		printVariable(writer, "CLASSPATH");
		printVariable(writer, "WSEDPATH");
		printVariable(writer, "ADTOOLS");
		printVariable(writer, "TEMP");
		printVariable(writer, "TMP");
		printVariable(writer, "ICU_DATA");

		writer.println(DriverResources.EnvironmentVar_cobolVar);
		printVariable(writer, "COBMSGS");
		printVariable(writer, "COBPATH");
		printVariable(writer, "COBRTOPT");
		printVariable(writer, "EBCDIC_CODEPAGE");
		printVariable(writer, "LANG");
		printVariable(writer, "LC_COLLATE");
		printVariable(writer, "LC_MESSAGES");
		printVariable(writer, "LC_TIME");
		printVariable(writer, "LIBPATH");
		printVariable(writer, "LOCPATH");
		printVariable(writer, "NLSPATH");
		printVariable(writer, "SYSIN");
		printVariable(writer, "SYSIPT");
		printVariable(writer, "SYSOUT");
		printVariable(writer, "SYSLIST");
		printVariable(writer, "SYSLST");
		printVariable(writer, "CONSOLE");
		printVariable(writer, "SYSPUNCH");
		printVariable(writer, "SYSPCH");
		printVariable(writer, "TZ");

		writer.println(DriverResources.EnvironmentVar_pliVar);
		printVariable(writer, "IBM.OPTIONS");
		printVariable(writer, "IBM.PPINCLUDE");
		printVariable(writer, "IBM.PPINCLUDE");
		printVariable(writer, "IBM.PPMACRO");
		printVariable(writer, "IBM.PPSQL");
		printVariable(writer, "IBM.PPCICS");
		printVariable(writer, "IBM.SOURCE");
		printVariable(writer, "IBM.SYSLIB");
		printVariable(writer, "IBM.PRINT");
		printVariable(writer, "IBM.OBJECT");
		printVariable(writer, "IBM.DECK");
		printVariable(writer, "INCLUDE");

		TroubleShootingDetailsDialog.openInformation(shell, DriverResources.EnvironmentVar_dialogTitle, DriverResources.EnvironmentVar_dialogMsg, buf.toString());
		
	}

	// Prints the variable's value wrapped into lines of at most 65 characters
	private void printVariable(PrintWriter writer, String key) {
		writer.print(key);
		writer.print(" =");
		
		String value = getEnvironmentVariable(key);
		// A missing value and one that trims to empty both leave the line as just the name
		// followed by " =".
		if (value == null || value.length() == 0) {
			writer.println();
			return;
		}
		
		int lineLength = 65;
		int i;
		int length;
		// Splits the value into 65-character chunks; a 150-character value gives i = 0, 65 and
		// 130, with the last end capped at 150, so the chunks are 0..65, 65..130 and 130..150.
		for (i = 0; i < value.length(); i += lineLength) {
			length = (i + lineLength > value.length() ?
					value.length() :
					i + lineLength);
			// The first chunk continues the "KEY =" line; each later chunk starts its own line,
			// indented by two spaces.
			writer.println("  " + value.substring(i, length));
		}

	}

	/**
	 * @see IWorkbenchWindowActionDelegate#selectionChanged
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * @see IWorkbenchWindowActionDelegate#dispose
	 */
	public void dispose() {
	}

	/**
	 * @see IWorkbenchWindowActionDelegate#init
	 */
	public void init(IWorkbenchWindow window) {
		shell = window.getShell();
	}

	// Case-insensitive lookup in the cached environment; returns the trimmed value or null
	public String getEnvironmentVariable(String key) {
		String retVal = null;

		if (systemEnv == null) {
			// The array is fetched only while systemEnv is null, so every later lookup scans the
			// same cached array.
			systemEnv = Environment.getInstance().get();
		}
		// With no environment from the source, every lookup returns null.
		if (systemEnv == null) {
			return null;
		}

		if (key != null) {
			// Upper-casing both sides makes the match ignore case, and the trailing '=' keeps
			// "TMP" from matching an entry such as "TMPDIR=x"; the break means the first matching
			// entry wins.
			String keyEquals = key.toUpperCase() + "=";
			for (int i = 0; i < systemEnv.length; i++) {
				if (systemEnv[i].toUpperCase().startsWith(keyEquals, 0)) {
					// The value is everything after the first "KEY=", so an entry "PATH=a=b"
					// yields "a=b".
					retVal = systemEnv[i].substring(keyEquals.length());
					break;
				}
			}
		}
		if (retVal != null) {
			// Trimming turns a value made only of whitespace into an empty string, which
			// printVariable treats like a missing one.
			retVal = retVal.trim();
		}

		return retVal;
	}

}
