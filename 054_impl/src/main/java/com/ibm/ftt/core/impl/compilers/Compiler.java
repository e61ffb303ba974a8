package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.compilers.ICompiler;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.osgi.framework.Bundle;

/**
 * This class delegates the compile request to the compiler
 */
public abstract class Compiler implements ICompiler {

	public static final String COPY_RIGHT
	     = "  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-2$ //$NON-NLS-1$
	         "Copyright IBM Corp. 2001, 2002 " +              //$NON-NLS-2$ //$NON-NLS-1$
	         "All rights reserved.  US Government Users Restricted " +  //$NON-NLS-2$ //$NON-NLS-1$
	         "Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-2$ //$NON-NLS-1$
	         "GSA ADP Schedule Contract with IBM Corp."; // $NON-NLS-1$ //$NON-NLS-1$

	/**
	 * Holds the compiler's captured standard output, standard error and return code; rc stays -1
	 * until a subclass sets it.
	 */
	protected String stdOut = null;
	protected String stdErr = null;
	protected int rc        = -1;    
	
	/**
	 * Returns the token right after the first token containing "Windows"; null input, an empty
	 * string or no such token gives null.
	 */
	protected String versionFromOutput(String input) {
		String version = null;
        if ((null != input) &&
            (0 < input.length())) {
            StringTokenizer st = new StringTokenizer(input);
            String token = null;
            while (st.hasMoreTokens()) {
            	token = st.nextToken();
            	if (-1 < token.indexOf("Windows")) {
            		// Throws NoSuchElementException when "Windows" is the last token, since
            		// hasMoreTokens is not checked again.
            		return st.nextToken();
            	}
            }
        }
        return version;
	}
	//implemented in subclasses
	abstract public void compile(CompileDescription cd);
	abstract public String getVersion(File f);
	abstract public Vector getCompileOptions();
	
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

	/* ****************************************************************
	 * This method retrieves the location of the COBOL/PLI compiler 
	 * from the RDz-UT plug-ins. Based upon the  OS  
	 * name and the language of the compile, we make the appropriate 
	 * call to have the location of the compiler set.
	 ***************************************************************** */
	public static String getCompilerFrontEndLocation( CompileDescription cd ) {
		
		try {
			// Containment tests on the lowercased name; any name holding "win", not just a leading
			// one, counts as Windows here.
			String os = System.getProperty("os.name").toLowerCase();
			boolean isWindows = (os.indexOf("win") >= 0);
			boolean isLinux = (os.indexOf("linux") >= 0);
			String pluginLocation = null;
			
			// windows intel compiler
			if (isWindows) {
				// The language match ignores case, so "cobol" and "COBOL" pick the same plug-in; a
				// null language throws and lands in the catch below.
				if ( cd.getLang().equalsIgnoreCase("COBOL")) {
					pluginLocation = getPluginLocation("com.ibm.etools.cobol.win32");
				} else if ( cd.getLang().equalsIgnoreCase("PLI") ) {
					pluginLocation = getPluginLocation("com.ibm.ccl.pli.win32");
				} else {
					Trace.trace(Compiler.class, "com.ibm.ftt.resources.core", Trace.FINE, //$NON-NLS-1$
							cd.getLang() + ": lang not supported"); //$NON-NLS-1$
					return null;
				}
			// linux intel compiler
			} else if (isLinux) {
				if ( cd.getLang().equalsIgnoreCase("COBOL")) {
					pluginLocation = getPluginLocation("com.ibm.etools.cobol.linux");
				} else {
					Trace.trace(Compiler.class, "com.ibm.ftt.resources.core", Trace.FINE, //$NON-NLS-1$
							cd.getLang() + ": lang not supported"); //$NON-NLS-1$
					return null;
				}
			} else {
				Trace.trace(Compiler.class, "com.ibm.ftt.resources.core", Trace.FINE, //$NON-NLS-1$
						cd.getLang() + ": lang not supported"); //$NON-NLS-1$
				return null;
			} 
			
			Trace.trace(Compiler.class, "com.ibm.ftt.resources.core", Trace.FINE, "OS = " + System.getProperty("os.name")); //$NON-NLS-1$ //$NON-NLS-2$
			Trace.trace(Compiler.class, "com.ibm.ftt.resources.core", Trace.FINE, "compiler location = " + pluginLocation); //$NON-NLS-1$ //$NON-NLS-2$
			
			// we are assuming all strings end with some form of path delimiter or that
			// simple string concatenation can be done to get the location of importer
			return pluginLocation + "importer";
			
		} catch (Exception e) {
			Trace.trace(Compiler.class, "com.ibm.ftt.resources.core", Trace.FINE,e.getMessage(), e);  //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.core.impl",e);
		}

		return null;
	}
	
	/* ****************************************************************
	 * This method is used to retrieve the location of the specified 
	 * RDz-UT runtime plug-in. It gets the URL of the plug-in and then 
	 * uses FileLocator to resolve this to the installation directory 
	 * - e.g. C:\IBM\SDP70...\plugins...
	 ***************************************************************** */
	public static String getPluginLocation(String pluginId) {
		String pluginLocation = null;
		// Returns the bundle's resolved install path, or throws RuntimeException when the bundle
		// is absent or cannot be resolved.
		Bundle bundle = Platform.getBundle(pluginId);
	
		if (bundle != null) {	
		URL pluginsURL = bundle.getEntry("/");
			URL pluginURL = null;
			try {
				// Turns the platform bundle URL into a local file URL so getPath gives a disk
				// path.
				pluginURL = FileLocator.resolve(pluginsURL);
			} catch (IOException e) {
				throw new RuntimeException("Unable to determine installation directory for: " + pluginId);
			}
			pluginLocation = pluginURL.getPath().trim();
		} else {
			throw new RuntimeException("Unable to determine installation directory for: " + pluginId);
		}
		
		
		/********************************************************************
		 * Windows compilers get the leading '/' stripped off, and the rest 
		 * of the string swapped to use \s instead of /s, Linux compilers 
		 * just use the string. 
		 *********************************************************************/
		boolean isWindows = System.getProperty("os.name").toLowerCase().startsWith("win");
		
		if (isWindows) { 
			// A path such as "/C:/a/b/" becomes "C:\a\b\"; the result keeps any trailing
			// separator.
			pluginLocation = pluginLocation.substring(1).replace('/', '\\');
		}
		return pluginLocation;
	}
	
	/**
	 * Stores args on the resource under the "RC" session key; a CoreException is printed and
	 * otherwise ignored.
	 */
	protected static void storeSessionProperties(String[] args, IResource file){
	    try {
			file.setSessionProperty(new QualifiedName("com.ibm.ftt.core.implRC", "RC"), args);//$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
}
