/*
 * Offers one shared TXSeriesCICSTCLbuild object through getInstance, and starts a TXSeries CICS
 * translator build by handing a description to a new TXSeriesCICSTCLBuilder.
 */
package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.BuildTXSeriesCICSTCLDescription;

public class TXSeriesCICSTCLbuild extends Preprocessor {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor Inc. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

    protected static Compiler fCompiler = null;
    protected static Preprocessor fPreprocessor = null;
    protected static String LANG_COBOL = "COBOL"; //$NON-NLS-1$
    protected static String LANG_PLI = "PLI"; //$NON-NLS-1$

    protected static String fLanguage;

	/**
	 * The holder class is initialized, creating the instance, on the first getInstance call. Class
	 * initialization runs once, so every caller gets the same object.
	 */
	private static class TXSeriesCICSTCLbuildContainer{
		private static TXSeriesCICSTCLbuild instance = new TXSeriesCICSTCLbuild();
	}
	
	private TXSeriesCICSTCLbuild(){}
	
	public static TXSeriesCICSTCLbuild getInstance(){
		return TXSeriesCICSTCLbuildContainer.instance;
	}
	
    /**
     * Each call makes a new builder, so return codes and output from one build do not carry into
     * the next. They stay on that builder and are not returned from here.
     */
    public void txseriescicstclSetup( BuildTXSeriesCICSTCLDescription txd )
       {
        TXSeriesCICSTCLBuilder txBuilder = new TXSeriesCICSTCLBuilder();
        txBuilder.doTXBuild ( txd );
       }
}
