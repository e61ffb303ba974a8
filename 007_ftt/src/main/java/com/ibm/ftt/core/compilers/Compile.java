package com.ibm.ftt.core.compilers;

import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class Compile {
		public static final String COPY_RIGHT =
			"  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
		protected static Compiler fCompiler = null;
		protected static Preprocessor fPreprocessor = null;
		protected static String LANG_COBOL = "COBOL";
		protected static String LANG_PLI = "PLI";
		/**
		 * Shared static state: compileSetup sets the language here and getLangType reads it, so
		 * concurrent setups overwrite each other's value; the compile itself takes the language
		 * from its own description.
		 */
		protected static String fLanguage;
		
		// Prevent Class instantiation via a private constructor
		private Compile(){
		}

		// Provide singular access point to obtain reference to the only instance of this class.
		public static Compile getInstance(){
			// The holder class is loaded on first access, so the single instance is created lazily
			// and safely under the JVM's class initialization rules.
			return CompileContainer.instance;
		}
		
		// Provide initialization on demand holder to provide thread safe, efficient access to the only instance of this class..
		private static class CompileContainer {
			private static Compile instance = new Compile();
		}
		
		/**
		 * Set up to compile a program
		 */
		public void compileSetup(CompileDescription cd) {
			int highestRc = 0;
			String fileName = "";
			String cParms = "";  // the compilation parameters
			String pParms = "";  // preprocessor parameters
			 
			String[] systemEnvironmentVars = cd.getSystemEnvironmentVariables();
	
			fileName = cd.getResourceLocation();  
			cParms = cd.getCompileOptions();
			pParms = cd.getPreprocessorOptions();
			
			new File(cd.getBuildLocation());
			
			Vector vectorOfEnvironmentVars = cd.getEnvironmentVariablesNames();
			
			CoreCompileUtils compileUtils = new CoreCompileUtils();
			
			// set the environment variables
			compileUtils.combineUserEnvsAndSystemEnvs(vectorOfEnvironmentVars, systemEnvironmentVars);
			
			// Trimming before the length check means surrounding whitespace alone never triggers
			// the translate step.
			cParms = cParms.trim();
			pParms = pParms.trim();
			
			//-------------------------------------------------------
			// Get the language from the compile description
			//-------------------------------------------------------
			fLanguage = cd.getLang();
			
			TraceUtil.log("Argument 1, Language == " + fLanguage, TraceUtil.DEBUG);
			TraceUtil.log("Argument 2, Filename == " + fileName, TraceUtil.DEBUG);
			TraceUtil.log("Argument 3, Compile Parms == " + cParms, TraceUtil.DEBUG);
			TraceUtil.log("Argument 4, Preprocessor Parms == " + pParms, TraceUtil.DEBUG);
			TraceUtil.log("xxxxxxxxxxxxxxxxxx", TraceUtil.DEBUG);	
			
			// always check to see if the language is COBOL
			String langType = cd.getLang(); 
			// The translate step runs only for COBOL and only when the preprocessor options are
			// longer than three characters, so a bare "PP(" prefix or less never triggers it.
			if(langType.equalsIgnoreCase(LANG_COBOL)) {
				if(pParms.length() > 3){  // this is a TRANSLATE environment call
					TraceUtil.log("Going to call doTranslate", TraceUtil.DEBUG);
					highestRc = doTranslate(cd);
				}	 		
			}
			
			// A translate return code above 4 skips the compile and is reported as the highest
			// return code; when no translate ran, highestRc is still 0 and the compile always
			// runs.
			if(highestRc <= 4){
				highestRc = doCompile(cd);
			} else {
				TraceUtil.log("Compile -- preprocessor returned errors", TraceUtil.BUILD_LOG);
			}
			TraceUtil.log("Compile -- highest return code == " + highestRc, TraceUtil.BUILD_LOG);
		}


		/**
		* Compile the resource with the compiler for the current language
		*/
		public static int doCompile(CompileDescription cd) {
			
			int rc = 0;
			TraceUtil.log("===**==COMPILE=======COMPILE===================COMPILE=========" , TraceUtil.DEBUG);
			
			// get the compiler for the current language
			String langType = cd.getLang(); 
			// If the factory returns null, no compile runs and the method returns 0.
			Compiler compiler = CompilerFactory.getCompiler(langType);
			fCompiler = compiler;
			
			cd.getPreprocessorOptions();
			cd.getResourceLocation();
	
			// When no compiler is found, rc stays 0, which callers cannot tell apart from a clean
			// compile.
			if (compiler != null) {
				
				compiler.compile(cd);
				rc = compiler.getReturnCode();
				 
				if (rc > 0) {
					TraceUtil.log("===**==COMPILE=======COMPILE===================COMPILE=========", TraceUtil.DEBUG);
					TraceUtil.log("Compile :: COMPILE Std Output == " + compiler.getStdOut(), TraceUtil.DEBUG);
					TraceUtil.log("Compile :: COMPILE Std Error == " + compiler.getStdErr(), TraceUtil.DEBUG);
					TraceUtil.log("======COMPILE=======COMPILE===================COMPILE=========", TraceUtil.DEBUG);
				} else { // Don't return stderr for a clean compile
					TraceUtil.log("======COMPILE=======COMPILE===================COMPILE=========", TraceUtil.DEBUG);
					TraceUtil.log("Compile :: COMPILE Std Output == " + compiler.getStdOut(), TraceUtil.DEBUG);
					TraceUtil.log("======COMPILE=======COMPILE===================COMPILE=========", TraceUtil.DEBUG);
				}
			}
			return rc;
		}

		
		/**
		* Run the COBOL preprocessor translate step
		*/
		public static int doTranslate(CompileDescription cd) {
			
			int rc = 0;
			String parms = null;
			String type = "";
			
			parms = cd.getPreprocessorOptions();
			
			TraceUtil.log("Inside of doTranslate.",TraceUtil.DEBUG);
			// the preprocessor type is parsed out of the preprocessor options.
			//   if it is not present, then the type is empty
			type = getCOBOLPreprocessorType(parms);
			// An empty type means no preprocessor, and doTranslate then returns 0, which lets the
			// compile go ahead.
			if (type.length()>0) {
				fPreprocessor = PreprocessorFactory.getPreprocessor(type);  
			} else {  // don't do the translate
				fPreprocessor = null;
				TraceUtil.log("Compile :: translate invalid processor type.", TraceUtil.DEBUG);
			}
			
			if (fPreprocessor != null) {	
				fPreprocessor.translate(cd);
				rc = fPreprocessor.getReturnCode();
				if (rc > 0) {
					TraceUtil.log("======TRANSLATE=======TRANSLATE===================TRANSLATE=========", TraceUtil.DEBUG);
					TraceUtil.log("Preprocessor :: translate Std Output == " + fPreprocessor.getStdOut(), TraceUtil.DEBUG);
					TraceUtil.log("Preprocessor :: translate Std Error == " + fPreprocessor.getStdErr(), TraceUtil.DEBUG);
					TraceUtil.log("======TRANSLATE=======TRANSLATE===================TRANSLATE=========", TraceUtil.DEBUG);
				} else { // Don't return stderr for a clean compile
					TraceUtil.log("======TRANSLATE=======TRANSLATE===================TRANSLATE=========", TraceUtil.DEBUG);
					TraceUtil.log("Preprocessor :: translate Std Output == " + fPreprocessor.getStdOut(), TraceUtil.DEBUG);
					TraceUtil.log("======TRANSLATE=======TRANSLATE===================TRANSLATE=========", TraceUtil.DEBUG);
				}
			}
			return rc;
		}

		protected static String getLangType() {
			
			String langType = "";
			langType = fLanguage;
			return langType;
		}

		
		/**
		 * Removes every double-quote character from the string, wherever it appears.
		 */
		protected static String stripQuotes(String s) {
			StringBuffer sb = new StringBuffer();
			StringBuffer sb2 = new StringBuffer();
			sb.append(s);
			for (int j=0; j<sb.length(); j++) {
				if (!(sb.charAt(j) == '"')) {
					sb2.append(sb.charAt(j));
				}
			}
			s = new String(sb2);
			return s;
		}

		protected static String getCOBOLPreprocessorType(String parms) {
			
			String result = "";
			// get rid of PP(
			if (parms.length() > 0) {
				// Drops the first three characters, expected to be the "PP(" prefix. The type is
				// the text up to the next "(", so "PP(ABC(X))" gives "ABC". Input of one to three
				// characters throws StringIndexOutOfBoundsException; with no further "(" the
				// result is empty.
				parms = parms.substring(3);	 
				int indx = parms.indexOf("(");
				if (indx > -1) { 
					result = parms.substring(0, indx);
				}  
			}
			return result;
		}
		
		protected static void writeOutput(String fileName, String fileContents) {
			// write fileContents to the file named fileName
			File outFile = new File(fileName);
			FileWriter outFileWriter = null;
			
			try {
				// If write throws, close is never reached and the writer stays open; the failure
				// is only logged at debug level.
				outFileWriter = new FileWriter(outFile);
				outFileWriter.write(fileContents);
				outFileWriter.close();
			} catch (IOException ioe) {
				TraceUtil.log("Compile::writeOutput"+ioe.getMessage(), TraceUtil.DEBUG);
			}	
		}
	}
