/*
 * Drives one source compile: an optional COBOL preprocessor translate step, then the compiler for
 * the language, both chosen through factories from the CompileDescription. Compile is a singleton
 * created through a holder class, but its working state is in static fields that each call
 * overwrites: the last compiler, the last preprocessor and the language. compileSetup logs the
 * arguments and runs doTranslate only for COBOL with preprocessor options longer than three
 * characters. It runs doCompile only if the translate step returned 4 or less. stripQuotes and
 * writeOutput are small helpers for string and file handling.
 */
package com.ibm.ftt.core.impl.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class Compile {

	/**
	 * Constructor of the <code>Compile()</code> class.
	 */
	private Compile (){
	}
	
	/**
	 * Holds the copyright information for this class.
	 */
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, "+
		"Copyright IBM Corp. 2001, 2005 All rights reserved.  "+
		"US Government Users Restricted Rights - Use, duplication " +
		"or disclosure restricted by GSA ADP Schedule Contract with " +
		"IBM Corp.";
	
	/**
	 * The compiler object
	 */
	protected static Compiler fCompiler = null;
	
	/**
	 * The preprocessor object
	 */
	protected static Preprocessor fPreprocessor = null;
	
	/**
	 * Language types
	 */
    protected static String LANG_COBOL = "COBOL";
    protected static String LANG_PLI = "PLI";
	
	/**
	 * The language
	 */
	protected static String fLanguage;
	
	private static class CompileContainer {
		/**
		 * The holder class is initialised by the JVM on the first getInstance call, so the
		 * instance is created lazily and only once.
		 */
		private static Compile instance = new Compile();
	}
	
	/**
	 * Get reference to singleton <code>Compile</code> object.
	 * 
	 * @return singleton <code>Compile</code> object
	 */	
	public static Compile getInstance() {
		return CompileContainer.instance;
		
	}
	
	public void compileSetup (CompileDescription cd){
		
		// Starts at 0 so that the compile still runs when no translate step happens.
		int highestRc = 0;
		
		String fileName = "";
		String cParms = "";
		String pParms = "";
		
		String[] systemEnvironmentVars = cd.getSystemEnvironmentVariables();		
		
       fileName = cd.getResourceLocation();
			
		cParms = cd.getCompileOptions();
		pParms = cd.getPreprocessorOptions();
		File buildLocationFolder = new File(cd.getBuildLocation());
		  
		
		//First thing, fill the compile environment up with shell variable values.
        Vector vectorOfEnvironmentVars = cd.getEnvironmentVariablesNames();
       
        CoreCompileUtils compileUtils = new CoreCompileUtils();
         
        String[] env = compileUtils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);		
			
        cParms = cParms.trim();
        pParms = pParms.trim();
        
        fLanguage = cd.getLang();
        String langType = cd.getLang();
        
        String tempcParms = "";
        
        TraceUtil.log("Argument 1, Language == " + langType, TraceUtil.DEBUG);
        TraceUtil.log("Argument 2, Filename == " + fileName, TraceUtil.DEBUG);
        
		// Compile options are logged only when they contain SQL and the language is COBOL or PLI,
		// with the password masked by the matching helper.
		if (cParms.toUpperCase().indexOf("SQL") > -1 ){
			if (langType.equalsIgnoreCase(LANG_COBOL)){
				tempcParms = CoreCompileUtils.hideSQLPasswordInCOBOLOpts(cParms);
				TraceUtil.log("Argument 3, Compile Parms == " + tempcParms, TraceUtil.DEBUG);
			}
			if (langType.equalsIgnoreCase(LANG_PLI)){
				tempcParms = CoreCompileUtils.hideSQLPasswordInPLIOpts(cParms);
				TraceUtil.log("Argument 3, Compile Parms == " + tempcParms, TraceUtil.DEBUG);
			}
		}
	    TraceUtil.log("Argument 4, Preprocessor Parms == " + pParms, TraceUtil.DEBUG);
	    
	    TraceUtil.log("xxxxxxxxxxxxxxxxxx",  TraceUtil.DEBUG);
    
	    // The length check ensures the preprocessor options have the three leading characters that
	    // getCOBOLPreprocessorType removes.
	    if(langType.equalsIgnoreCase(LANG_COBOL) && (pParms.length() > 3)){
	    	TraceUtil.log("Going to call doTranslate", TraceUtil.DEBUG);
	    	highestRc = doTranslate(cd);
	    }
    	// A translate code above 4 skips the compile, and that code is the one logged as the
    	// highest.
    	if(highestRc <= 4){
    		highestRc = doCompile(cd);
    	}else
    		TraceUtil.log("Compile -- preprocessor returned errors", TraceUtil.BUILD_LOG);
    	
    	TraceUtil.log("Compile -- highest return code == " + highestRc, TraceUtil.BUILD_LOG);
	}
	
	/**
	 * Method for compiling with the compiler for the current language.
	 * @param cd
	 * @return return code of the compile
	 */
	public static int doCompile(CompileDescription cd) {
		int rc = 0;
		TraceUtil.log("===**==COMPILE=======COMPILE===================COMPILE=========", TraceUtil.DEBUG);
			
		String langType = cd.getLang(); 
		
		// If the factory returns null, no compile runs and 0 is returned, which looks like success
		// to the caller.
		Compiler compiler = CompilerFactory.getCompiler(langType);
		fCompiler = compiler;
		cd.getPreprocessorOptions();
		cd.getResourceLocation();
		if(compiler != null) {
			compiler.compile(cd);
			// The return code is the one the compiler set during compile; stderr is logged only
			// when it is above 0.
			rc = compiler.getReturnCode();
			if(rc > 0) {
				TraceUtil.log("===**==COMPILE=======COMPILE===================COMPILE=========", TraceUtil.DEBUG);
				TraceUtil.log("Compile :: COMPILE Std Output == " + compiler.getStdOut(), TraceUtil.DEBUG);
				TraceUtil.log("Compile :: COMPILE Std Error == " + compiler.getStdErr(), TraceUtil.DEBUG);
				TraceUtil.log("======COMPILE=======COMPILE===================COMPILE=========", TraceUtil.DEBUG);
			}else{
				TraceUtil.log("======COMPILE=======COMPILE===================COMPILE=========", TraceUtil.DEBUG);
				TraceUtil.log("Compile :: COMPILE Std Output == " + compiler.getStdOut(), TraceUtil.DEBUG);
				TraceUtil.log("======COMPILE=======COMPILE===================COMPILE=========", TraceUtil.DEBUG);
			}
		}
		return rc;
	}
			
	public static int doTranslate(CompileDescription cd) {
		int rc = 0;
		String parms = cd.getPreprocessorOptions();
		
		TraceUtil.log("Inside of doTranslate.", TraceUtil.DEBUG);
		// If the type is empty, fPreprocessor is not reset, so the preprocessor from an earlier
		// call, if there was one, is used again.
		String type = getCOBOLPreprocessorType(parms);
		
		
		if(type.length() > 0) {
			fPreprocessor = PreprocessorFactory.getPreprocessor(type);
		} else {
			TraceUtil.log("Compile :: translate invalid processor type.", TraceUtil.DEBUG);
		}
		if(fPreprocessor != null) {
			fPreprocessor.translate(cd);
			rc = fPreprocessor.getReturnCode();
			if(rc > 0) {
				TraceUtil.log("======TRANSLATE=======TRANSLATE===================TRANSLATE=========", TraceUtil.DEBUG);
				TraceUtil.log("Preprocessor :: translate Std Output == " + fPreprocessor.getStdOut(), TraceUtil.DEBUG);
				TraceUtil.log("Preprocessor :: translate Std Error == " + fPreprocessor.getStdErr(), TraceUtil.DEBUG);
				TraceUtil.log("======TRANSLATE=======TRANSLATE===================TRANSLATE=========", TraceUtil.DEBUG);
			}else{
				TraceUtil.log("======TRANSLATE=======TRANSLATE===================TRANSLATE=========", TraceUtil.DEBUG);
				TraceUtil.log("Preprocessor :: translate Std Output == " + fPreprocessor.getStdOut(), TraceUtil.DEBUG);
				TraceUtil.log("======TRANSLATE=======TRANSLATE===================TRANSLATE=========", TraceUtil.DEBUG);
			}
		}
		return rc;
	}

	/**
	 * Get the language type
	 * 
	 * @return language string
	 */	
	protected static String getLangType() {
		return fLanguage;
		
	}
	
	/**
	 * Strip quotes from string
	 * 
	 * @return String The string with all quotes stripped out
	 */	
	protected static String stripQuotes(String s) {
		
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		
		// Every double-quote character is dropped and all other characters are kept in order, so
		// "a "b" c" becomes "a b c".
		sb.append(s);
		
		for(int j = 0; j < sb.length(); j++) {
				if(sb.charAt(j) != '"') sb2.append(sb.charAt(j));
		}
		s = new String(sb2);
		return s;
	}

	
	/**
	 * Determine preprocess type based on setting in parms
	 * @param parms
	 * @return String
	 */
	protected static String getCOBOLPreprocessorType(String parms) {
		
		String str = "";
		
		// The first three characters are dropped and the text up to the first "(" is returned. For
		// example "-PPABC(OPT)" gives "ABC". With no "(", the result is empty; non-empty input
		// shorter than three characters makes substring throw.
		if(parms.length() > 0) {
			parms = parms.substring(3);
			int indx = parms.indexOf("(");
			if(indx > -1) {
				str = parms.substring(0,indx);
			}
		}
		return str;
		
	}
		
	/**
	 * Method to write to file
	 * @param fileName, fileContents
	 * @return none
	 */
	protected static  void writeOutput(String fileName, String fileContents) {
		File outFile = new File(fileName);
		FileWriter outFileWriter = null;
		  
		// FileWriter replaces any existing file. An IOException is only logged, and the caller
		// gets no signal that the write failed.
		try {
			  outFileWriter = new FileWriter(outFile);
			  outFileWriter.write(fileContents);
			  outFileWriter.close();
		} catch (IOException ioe) {
			TraceUtil.log("Compile::writeOutput" + ioe.getMessage(), TraceUtil.DEBUG);
		}
	}
}
