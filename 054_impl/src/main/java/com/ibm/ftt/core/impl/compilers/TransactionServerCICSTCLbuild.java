package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.BuildTSCICSTCLDescription;

import java.io.File;

/**
 * Entry point that runs a Transaction Server CICS build.
 */

public class TransactionServerCICSTCLbuild extends Preprocessor  {
   	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2001, 2005 " //$NON-NLS-1$
			+ "All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted " //$NON-NLS-1$
			+ "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	protected static Compiler  fCompiler = null;
    protected static Preprocessor fPreprocessor = null;
    protected static String LANG_COBOL = "COBOL";
    protected static String LANG_PLI = "PLI";
    protected static String fLanguage;

	// This declaration is used by TransactionServerCICSTCLbuild class,
	// actual instance of TransactionServerCICSTCLbuild is created
	// lazily when method getInstance() is invoked first time.
	// ---------------------------------------------------------------

	private TransactionServerCICSTCLbuild() {};

	/**
	 * Holder idiom: the instance is created when the holder class is first loaded, which the JVM
	 * does once and thread-safely.
	 */
	public static TransactionServerCICSTCLbuild getInstance() {
		return TransactionServerCICSTCLbuildContainer.instance;
	}

	/********************************************************************
	Logs the build arguments and runs the Transaction Server CICS build
	described by <b>tsd</b>.
	*********************************************************************/

	public void tscicstclSetup(BuildTSCICSTCLDescription tsd) {
		int highestRc = 0;

		// *******************************************************************
		// Retrieve arguments that came into this program.  The language is
		// kept in a Class static variable.
		// *******************************************************************
		String pParms   = tsd.getPreprocOpts();
		String fileName = tsd.getFileToBuildName();
		fLanguage = tsd.getLang();
	   	String compileOpts = tsd.getCompileOpts();
	   	String linkOpts = tsd.getLinkOpts();
    	File   buildLocation = new File(tsd.getBuildLocation());

 		// The trimming and quoting here affect only the trace output; the builder reads its values
 		// directly from tsd.
 		fileName = fileName.trim();
		pParms = pParms.trim();
		fLanguage = fLanguage.trim();
     	// The name is wrapped in quotes only when it contains no quote anywhere.
     	if (!(fileName.indexOf("\"") > -1)) {
      		fileName = "\"" + fileName + "\"";
     	}
    	pParms = pParms.trim();

		TraceUtil.log("Argument 2, Filename == "    + fileName, TraceUtil.DEBUG); //$NON-NLS-1$
		TraceUtil.log("Argument 1, Preprocessor Parms == " + pParms, TraceUtil.DEBUG); //$NON-NLS-1$

		// highestRc is still 0 here; it is logged before the build runs.
		TraceUtil.log("Compile -- highest return code == " + highestRc, TraceUtil.BUILD_LOG); //$NON-NLS-1$

		// A new builder is created for each call, so return codes and output end up on that
		// builder and not on this instance.
		TransactionServerCICSTCLBuilder tsBuilder = new TransactionServerCICSTCLBuilder();
		tsBuilder.doTSBuild(tsd);		// run the build right away

		return;

    }

	/********************************************************************
	Preprocessor gets it Instance.
	********************************************************************/

	private static class TransactionServerCICSTCLbuildContainer {
		private static TransactionServerCICSTCLbuild instance = new TransactionServerCICSTCLbuild();
	}
}
