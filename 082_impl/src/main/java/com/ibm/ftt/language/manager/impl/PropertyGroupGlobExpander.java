package com.ibm.ftt.language.manager.impl;

import com.ibm.ftt.common.logging.LogUtil;

import java.io.IOException;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;

public class PropertyGroupGlobExpander extends GlobExpander{
	/**
	 * This is a character class, so it splits on single '=', '|', '+' or whitespace characters;
	 * "export VAR=a,b" gives three parts.
	 */
	private static final String ENVIRONMENT_VARIABLE_DELIMITER_REGEX = "[=|\\s+]";
	private static final String COMMA   = ",";
	private static final String SPACE   = " ";
	private static final String SEMICOLON   = ";";
	private static final String EQUALS  = "=";
	private static final String NEW_LINE = "\n";
	
	/**
	 * Expands environment variable library paths given in the format setCommand variableName=libraries, where libraries are separated by commas
	 * @param envString A string variable representation of environment variables from a compiler spec. Each env variable should be set on a new line.
	 * @param osSetCommand the os set command for environment variables. E.g. export 
	 * @return A sting representation of the environment variables with any glob paths expanded
	 */
	public static String expandEnvionmentVariableLibraries(String envString, String osSetCommand) {
		if(envString != null && !envString.equals(EMPTY)) {

			StringBuilder sb = new StringBuilder(envString);
			// Keeps expanded lines from joining the last original line.
			if(!envString.endsWith(NEW_LINE)) {//If the env string doesn't already end in a newline, then append one
				sb.append(NEW_LINE);
			}
			
			//Expand environment variables and store results
			for(String envLine : envString.split(NEW_LINE)) {
				String[] info = envLine.split(ENVIRONMENT_VARIABLE_DELIMITER_REGEX);
				// Only lines with exactly command, name and value are expanded; a value with
				// spaces is skipped.
				if(info[0].equalsIgnoreCase(osSetCommand) && info.length == 3) {
					
					//Variable
					String var = info[1] + EQUALS;//$NON-NLS-1$
					String[] libs = info[2].split(COMMA);
					String expandedGlob = expandLibraryString(libs, COMMA);
					
					// Original lines are kept and one extra set command holding all expanded paths is
					// appended, so the last assignment wins in the shell.
					String joined = "";
					for(String ex : expandedGlob.split(COMMA)) {
						if(!ex.isBlank()){
							joined += joined.isEmpty() ? ex : COMMA + ex;
						}
					}
					if(!joined.isEmpty()) {
						sb.append(osSetCommand + SPACE + var + joined + NEW_LINE);
					}
				}
			}
			
			return sb.toString();
		}
		return envString;
	}
	
	/**
	 * Expands property group string with the given glob pattern. The string is expected to be a semicolon separated list of paths
	 * @param libString A potential glob pattern
	 * @return The glob string expanded to a semicolon-delimited string of absolute paths matching the pattern
	 */
	public static String expandLocalLibraries(String libString) {
		if(libString != null && !libString.equals(EMPTY)) {
			// Each semicolon-separated entry is expanded alone and the results are joined with
			// semicolons again.
			String[] libs = libString.split(SEMICOLON);
			String expandedGlob = expandLibraryString(libs, SEMICOLON);
			return expandedGlob;
		}
		return libString;
	}
	
	/**
	 * Expands an array of libraries using the supplied delimiter
	 * @param libs the array of libraries that could contain glob patterns
	 * @param delimiter delimites the result String
	 * @return delimited String containing the expanded glob paths
	 */
	private static String expandLibraryString(String[] libs, String delimiter) {
		String ret = "";
		for(String lib : libs) {
			try {
				//Convert libraries to glob expressions
				String expandedGlob = GlobExpander.expandGlob(lib, ResourcesPlugin.getWorkspace());
				//Convert the result to list in the provided delimter
				expandedGlob = expandedGlob.replaceAll(SEMICOLON, delimiter);
				// An entry matching no directory is kept unchanged, so plain paths pass through.
				if(expandedGlob != null && expandedGlob.isBlank()) {
					//If the value didn't expand to a glob, then keep original value
					expandedGlob = lib;
				}
				//concat to return string
				if(ret.isBlank()) {
					//Don't prefix the delimiter for the first string
					ret += expandedGlob;
				}else{
					// Entries that throw are logged and left out, so the result can be shorter
					// than the input.
					ret += delimiter + expandedGlob;
				}
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR,  e.getMessage(), "com.ibm.ftt.language.manager.impl", e);
			}
		}
		return ret;
	}
}
