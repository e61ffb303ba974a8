package com.ibm.ftt.local.builddescriptors.descriptions;

import java.io.BufferedWriter;
import java.util.Vector;

import org.eclipse.core.resources.IResource;

/**
* 
* Class for describing a compile execution
*/
public class CompileDescription
{
	/**
	 * Fixed notice text carried as a public constant; it plays no part in describing the compile.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
	private String lang;
	private String compileOptions;
	private String preprocessorOptions;
	private IResource resourceToCompile;
	private String[] systemEnvironmentVariables;
	/**
	 * Raw Vector with no element type, so callers must cast what they read back out of it.
	 */
	private Vector environmentVariablesNames;
	private String buildLocation;
	private String resourceLocation;
	/**
	 * Starts out null, and nothing here ties it to preprocessorOptions.
	 */
	private String userPreprocessorOutputFile;
	/**
	 * Defaults to false, so a description built without calling the setter leaves the front end
	 * unused.
	 */
	private boolean useCompilerFrontEnd = false;

	/**
	 * @return the language
	 */
	public String getLang() {
		return lang;
	}

	/**
	 * @param language the language to set
	 */
	public void setLang(String language) {
		// The parameter is named language, but it is stored in the field lang.
		this.lang = language;
	}

	/**
	 * @return the compileOptions
	 */
	public String getCompileOptions() {
		return compileOptions;
	}

	/**
	 * @param compileOptions the compileOptions to set
	 */
	public void setCompileOptions(String compileOptions) {
		this.compileOptions = compileOptions;
	}

	/**
	 * @return the preprocessorOptions
	 */
	public String getPreprocessorOptions() {
		return preprocessorOptions;
	}

	/**
	 * @param preprocessorOptions the preprocessorOptions to set
	 */
	public void setPreprocessorOptions(String preprocessorOptions) {
		this.preprocessorOptions = preprocessorOptions;
	}

	/**
	 * @return the resourceToCompile
	 */
	public IResource getResourceToCompile() {
		return resourceToCompile;
	}

	/**
	 * @param resourceToCompile the resourceToCompile to set
	 */
	public void setResourceToCompile(IResource resourceToCompile) {
		this.resourceToCompile = resourceToCompile;
	}

	/**
	 * @return the systemEnvironmentVariables
	 */
	public String[] getSystemEnvironmentVariables() {
		// Returns the stored array itself, so a caller's writes to it change this description.
		return systemEnvironmentVariables;
	}

	/**
	 * @param systemEnvironmentVariables the systemEnvironmentVariables to set
	 */
	public void setSystemEnvironmentVariables(String[] systemEnvironmentVariables) {
		this.systemEnvironmentVariables = systemEnvironmentVariables;
	}

	/**
	 * @return the environmentVariablesNames
	 */
	public Vector getEnvironmentVariablesNames() {
		// Hands out the live Vector, not a copy.
		return environmentVariablesNames;
	}

	/**
	 * @param environmentVariablesNames the environmentVariablesNames to set
	 */
	public void setEnvironmentVariablesNames(Vector environmentVariablesNames) {
		// Keeps the caller's Vector, so later changes to it show through here.
		this.environmentVariablesNames = environmentVariablesNames;
	}

	/**
	 * @return the buildLocation
	 */
	public String getBuildLocation() {
		return buildLocation;
	}

	/**
	 * @param buildLocation the buildLocation to set
	 */
	public void setBuildLocation(String buildLocation) {
		this.buildLocation = buildLocation;
	}

	/**
	 * Held apart from buildLocation; the two strings are never derived from each other here.
	 */
	public String getResourceLocation() {
		return resourceLocation;
	}

	public void setResourceLocation(String resourceLocation) {
		this.resourceLocation = resourceLocation;
	}
	
	public String getUserPreprocessorOutputFile() {
		return userPreprocessorOutputFile;
	}

	public void setUserPreprocessorOutputFile(String userPreprocessorOutputFile) {
		this.userPreprocessorOutputFile = userPreprocessorOutputFile;
	}

	/**
	 * A boolean read through the isX form, which bean tools treat as the property
	 * useCompilerFrontEnd.
	 */
	public boolean isUseCompilerFrontEnd() {
		return useCompilerFrontEnd;
	}

	public void setUseCompilerFrontEnd(boolean useCompilerFrontEnd) {
		this.useCompilerFrontEnd = useCompilerFrontEnd;
	}
	
	
	/**
	 * The build results file the commands of this step are written to.
	 */
	private BufferedWriter buildResultsWriter;

	public BufferedWriter getBuildResultsWriter() {
		return buildResultsWriter;
	}

	public void setBuildResultsWriter(BufferedWriter buildResultsWriter) {
		this.buildResultsWriter = buildResultsWriter;
	}
}
