package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.UserPreprocDescription;

public class UserPreprocessorBuild extends Preprocessor {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2001, 2005 " //$NON-NLS-1$
			+ "All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted " //$NON-NLS-1$
			+ "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected static Compiler fCompiler = null;
	protected static Preprocessor fPreprocessor = null;
	protected static String LANG_COBOL = "COBOL";
	protected static String LANG_PLI = "PLI";
	protected static String fLanguage;

	// This declaration is used by UserPreprocessorBuild class,
	// actual instance of UserPreprocessorBuild is created
	// lazily when method getInstance() is invoked first time.
	// ---------------------------------------------------------------

	private UserPreprocessorBuild() {
	};

	/**
	 * The holder class is loaded on first use, so the single instance is created lazily and
	 * thread-safely by the JVM.
	 */
	public static UserPreprocessorBuild getInstance() {
		return UserPreprocessorBuildContainer.instance;
	}

	/********************************************************************
	 * Runs the user preprocessor described by <b>pd</b>.
	 ********************************************************************/

	public void userPreprocSetup(UserPreprocDescription pd) {
		// A new builder is created for each call, so its return code and output are not copied
		// back to this instance.
		UserPreprocessorBuilder pdBuilder = new UserPreprocessorBuilder();
		pdBuilder.doPPBuild(pd); // run the preprocessor right away

		return;

	}

	/********************************************************************
	 * Preprocessor gets it Instance.
	 ********************************************************************/

	private static class UserPreprocessorBuildContainer {
		private static UserPreprocessorBuild instance = new UserPreprocessorBuild();
	}
}
