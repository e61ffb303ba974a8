package com.ibm.ftt.ui.projects.actions.syntaxcheck.util;

/**
 * Single shared factory handed out by getSyntaxCheckFactory; the package-private constructor still
 * allows other instances inside this package.
 */
public class ZOSSyntaxCheckFactory {

	  public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved." 
		 + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * object to be returned
	 */
	private static ZOSSyntaxCheckFactory factory = new ZOSSyntaxCheckFactory();
	
	/**
	 * Empty Constructor
	 */
	ZOSSyntaxCheckFactory(){
		super();
	}
	
	
	/**
	 * returns the single instance of the syntax check factory
	 * @return ZOSSyntaxCheckFactory to use for creating syntax checkers 
	 */
	public static ZOSSyntaxCheckFactory getSyntaxCheckFactory(){
		return factory;
	}
	
	/**
	 * Create a syntax checker based on the identifier
	 * @param identifier
	 * @return ISyntaxCheck
	 */
	public ISyntaxCheck getSyntaxChecker(String identifier) {
		// Matching ignores case, so "LOCAL" and "Local" both select the local checker; a null
		// identifier throws NullPointerException.
		if (identifier.equalsIgnoreCase("local"))
			return new ZOSLocalSyntaxChecker();
		if(identifier.equalsIgnoreCase("remote"))
			return new ZOSRemoteSyntaxChecker();
		if(identifier.equalsIgnoreCase("remoteLocal"))
			return new ZOSRemoteLocalSyntaxChecker();
		// Callers must handle null for any identifier other than local, remote or remoteLocal.
		return null;
	}

}
