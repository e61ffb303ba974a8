/*
 * Lazily creates one shared instance, which hands each build description to a new
 * TXSeriesCICSTCLBuilder.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.BuildTXSeriesCICSTCLDescription;

/**
 * Singleton entry point that hands a TXSeries CICS TCL build to
 * {@link TXSeriesCICSTCLBuilder}.
 */
public class TXSeriesCICSTCLbuild extends Preprocessor {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, " + 
			"Copyright Example Corp. 2001, 2005 All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected static Compiler fCompiler = null;
	protected static Preprocessor fPreprocessor = null;
	protected static String LANG_COBOL = "COBOL";
	protected static String LANG_PLI = "PLI";
	protected static String fLanguage;
	
	/**
	 * Singleton constructor
	 */
	private TXSeriesCICSTCLbuild() {
	}
	
	/**
	 * Get single instance of this class
	 */
	public static TXSeriesCICSTCLbuild getInstance() {
		return TXSeriesCICSTCLbuildContainer.instance;
	}
	
	/**
	 * The holder class is initialised on the first getInstance call, and JVM class initialisation
	 * creates the instance exactly once without locking.
	 */
	private static class TXSeriesCICSTCLbuildContainer {
		private static TXSeriesCICSTCLbuild instance = new TXSeriesCICSTCLbuild();
	}
	

	public void txseriescicstclSetup(BuildTXSeriesCICSTCLDescription txd) {
		// Because a fresh builder is made per call, its return code and output stay on that
		// builder, not on this instance.
		TXSeriesCICSTCLBuilder txBuilder = new TXSeriesCICSTCLBuilder();
		txBuilder.doTXBuild(txd);
	}
}
