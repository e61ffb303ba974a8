/*
 * Carries the settings for one build step as mutable fields: the language, option strings for
 * preprocessing, compiling and linking, the file to build, a build directory, a preprocessor
 * output file name, the workspace resource, environment variables and a writer for recording the
 * step's commands. No method computes or validates anything. Each getter returns exactly what its
 * setter last stored, or null if that setter never ran. Callers fill the object before handing it
 * on, and the Vector, the array and the writer are shared with them by reference.
 */
package com.ibm.ftt.local.builddescriptors.descriptions;

import java.io.BufferedWriter;
import java.util.Vector;

import org.eclipse.core.resources.IResource;

public class BuildTXSeriesCICSTCLDescription
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
	private String lang;
	private String preprocOpts; 
	private String compileOpts; 
	private String linkOpts; 
	private String fileToBuildName;
	  
	private String buildLocation;
	/**
	 * Holds a file name as text only; no file is created or checked here.
	 */
	private String preprocOutputFile;
	private IResource resource;
	/**
	 * This is a raw Vector, so element types are not checked at compile time.
	 */
	private Vector environmentVars;
	private String[] systemEnvironmentVars;

	public String getBuildLocation() {
		return buildLocation;
	}
	public void setBuildLocation(String buildLocation) {
		this.buildLocation = buildLocation;
	}
	public String getCompileOpts() {
		return compileOpts;
	}
	public void setCompileOpts(String compileOpts) {
		this.compileOpts = compileOpts;
	}
	public Vector getEnvironmentVars() {
		return environmentVars;
	}
	public void setEnvironmentVars(Vector environmentVars) {
		this.environmentVars = environmentVars;
	}
	public String getFileToBuildName() {
		return fileToBuildName;
	}
	public void setFileToBuildName(String fileToBuildName) {
		this.fileToBuildName = fileToBuildName;
	}
	public String getLang() {
		return lang;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public String getLinkOpts() {
		return linkOpts;
	}
	public void setLinkOpts(String linkOpts) {
		this.linkOpts = linkOpts;
	}
	public String getPreprocOpts() {
		return preprocOpts;
	}
	public void setPreprocOpts(String preprocOpts) {
		this.preprocOpts = preprocOpts;
	}
	public IResource getResource() {
		return resource;
	}
	public void setResource(IResource resource) {
		this.resource = resource;
	}
	public String[] getSystemEnvironmentVars() {
		return systemEnvironmentVars;
	}
	public void setSystemEnvironmentVars(String[] systemEnvironmentVars) {
		this.systemEnvironmentVars = systemEnvironmentVars;
	}
	  
	/**
	 * Returns null unless setPreprocOutputFile was called; no default name is derived from
	 * fileToBuildName.
	 */
	public String getPreprocOutputFile() {
		return preprocOutputFile;
	}
	public void setPreprocOutputFile(String preprocOutputFile) {
		this.preprocOutputFile = preprocOutputFile;
	}
	  
	  
	/**
	 * The build results file the commands of this step are written to.
	 */
	private BufferedWriter buildResultsWriter;

	/**
	 * The writer is only held here: this class never opens, writes, flushes or closes it, so its
	 * lifetime stays with whoever set it.
	 */
	public BufferedWriter getBuildResultsWriter() {
		return buildResultsWriter;
	}

	public void setBuildResultsWriter(BufferedWriter buildResultsWriter) {
		this.buildResultsWriter = buildResultsWriter;
	}
}
