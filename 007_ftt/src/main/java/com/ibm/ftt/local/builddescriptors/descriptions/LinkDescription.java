package com.ibm.ftt.local.builddescriptors.descriptions;

import java.io.BufferedWriter;
import java.util.Vector;

import org.eclipse.core.resources.IResource;

/**
 *  Class for describing a build linker execution
 */
public class LinkDescription {
	
	/**
	 * Fixed notice text carried as a public constant; it plays no part in describing the link.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
	private String lang;
	
	/**
	 * Held as a single String rather than a list; any splitting into separate decks is left to the
	 * caller.
	 */
	private String objectDecks;
	private String linkOpts;
	
	/**
	 * Kept apart from linkOpts; the two option strings are stored independently and never merged
	 * here.
	 */
	private String libOpts;
	private String entryPointName;
    private String dllName;
    private String buildLocation;
    private IResource resource;
    /**
     * A free-form String; this class does not check it against any fixed set of values.
     */
    private String buildTargetType;
    /**
     * Raw Vector with no element type, so callers must cast what they read back out of it.
     */
    private Vector environmentVars;
    private String[] systemEnvironmentVars; 
    
	/**
	 * @return the lang
	 */
	public String getLang() {
		return lang;
	}
	/**
	 * @param lang the lang to set
	 */
	public void setLang(String lang) {
		this.lang = lang;
	}
	/**
	 * @return the objectDecks
	 */
	public String getObjectDecks() {
		return objectDecks;
	}
	/**
	 * @param objectDecks the objectDecks to set
	 */
	public void setObjectDecks(String objectDecks) {
		this.objectDecks = objectDecks;
	}
	/**
	 * @return the linkOpts
	 */
	public String getLinkOpts() {
		return linkOpts;
	}
	/**
	 * @param linkOpts the linkOpts to set
	 */
	public void setLinkOpts(String linkOpts) {
		this.linkOpts = linkOpts;
	}
	/**
	 * @return the libOpts
	 */
	public String getLibOpts() {
		return libOpts;
	}
	/**
	 * @param libOpts the libOpts to set
	 */
	public void setLibOpts(String libOpts) {
		this.libOpts = libOpts;
	}
	/**
	 * @return the entryPointName
	 */
	public String getEntryPointName() {
		return entryPointName;
	}
	/**
	 * @param entryPointName the entryPointName to set
	 */
	public void setEntryPointName(String entryPointName) {
		this.entryPointName = entryPointName;
	}
	/**
	 * @return the dllName
	 */
	public String getDllName() {
		return dllName;
	}
	/**
	 * @param dllName the dllName to set
	 */
	public void setDllName(String dllName) {
		this.dllName = dllName;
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
	 * @return the resource
	 */
	public IResource getResource() {
		return resource;
	}
	/**
	 * @param resource the resource to set
	 */
	public void setResource(IResource resource) {
		this.resource = resource;
	}
	/**
	 * @return the buildTargetType
	 */
	public String getBuildTargetType() {
		return buildTargetType;
	}
	/**
	 * @param buildTargetType the buildTargetType to set
	 */
	public void setBuildTargetType(String buildTargetType) {
		this.buildTargetType = buildTargetType;
	}
	
	/**
	 * @return the environmentVars
	 */
	
	public Vector getEnvironmentVars() {
		// Returns the live Vector, so changes made by a caller are seen by this description.
		return environmentVars;
	}
	/**
	 * @param environmentVars the environmentVars to set
	 */
	public void setEnvironmentVars(Vector environmentVars) {
		this.environmentVars = environmentVars;
	}
	/**
	 * Returns the stored array itself; writing into it changes this description's state.
	 */
	public String[] getSystemEnvironmentVars() {
		return systemEnvironmentVars;
	}

	/**
	 * Keeps the caller's array rather than a copy, so later edits by the caller show through here.
	 */
	public void setSystemEnvironmentVars(String[] systemEnvironmentVars) {
		this.systemEnvironmentVars = systemEnvironmentVars;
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
