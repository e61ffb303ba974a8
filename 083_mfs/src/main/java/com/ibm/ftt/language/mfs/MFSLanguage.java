/*
 * Supplies MFS compile settings to the language manager by reading named properties from the
 * shared LogicalPropertyManager, each resolved per resource with any override. Settings that MFS
 * does not use return null or false, so callers must handle null: compile options, libraries,
 * program paths, object deck and error feedback.
 */
package com.ibm.ftt.language.mfs;

import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;

import java.util.StringTokenizer;
import java.util.Vector;

public class MFSLanguage extends Language {

	/**
	 * Obtained once per instance from the manager's static accessor, and every getter reads
	 * through it.
	 */
	protected LogicalPropertyManager manager = (LogicalPropertyManager) LogicalPropertyManager.getManager();
	
	/**
	 * Returns null when the property is missing or empty. Otherwise the value is trimmed, so a
	 * value of only spaces comes back as an empty string rather than null.
	 */
	public String getAdditionalJCL(Object resource) {
		String additionalJCL = manager.getPropertyOrOverride(resource, "MFS.COMPILE.ADDITIONALJCL");
		if(additionalJCL == null || additionalJCL.equals("")){
			return null;
		}
		else{
			return manager.getPropertyOrOverride(resource, "MFS.COMPILE.ADDITIONALJCL").trim();
		}
		
	}

	public String getUserSubstitutionVariables(Object resource) {

		return manager.getPropertyOrOverride(resource, "MFS.USERVAR.PROPERTY");
		
	}

	public String getCompileOptions(Object resource) {
		return null;
	}

	public Vector getLibraries(boolean remote, IPhysicalFile source, Object editObject, String library) {
		return null;
	}
	
	public boolean doesSupportErrorFeedback(Object resource) {
		return false;
	}

	public String getCompileProcedureName(Object resource) {
		return manager.getPropertyOrOverride(resource, "MFS.COMPILE.MAINMODULE");
	}

	public String getCompileStepName(Object resource) {

		return manager.getPropertyOrOverride(resource, "MFS.COMPILE.STEPNAME");
	}

	public String getErrorFeedbackQualifier(Object resource) {
		return null;
	}

	public String getListingDataSetName(Object resource) {

		return manager.getPropertyOrOverride(resource, "MFS.COMPILE.LISTINGOUTPUT");
	}

	public String getObjectDeckDataSetName(Object resource) {
		return null;
	}

	public String getSyslibDataSetName(Object resource) {
		return manager.getPropertyOrOverride(resource,"MFS.COMPILE.SYSLIB");
	}

	/**
	 * Splits the property on semicolons; StringTokenizer skips empty tokens, so "A;;B" gives two
	 * entries. A missing property gives null, and an empty one gives an empty Vector.
	 */
	public Vector getGlobalSubstitutionVariables(Object resource) {
		Vector<String> globalVarVector = null;
		String globalVars = manager.getPropertyOrOverride(resource, "MFS.GLOBALVAR.PROPERTY");
		if(globalVars != null){
			globalVarVector = new Vector<String>();
			StringTokenizer st = new StringTokenizer(globalVars, ";");
			while (st.hasMoreTokens()){
				globalVarVector.add(st.nextToken());
			}
			return globalVarVector;
		}
		else{
			return globalVarVector;
		}
		
	}


	public Vector getProgramPaths(boolean remote, IPhysicalFile source, Object editObject, String library){
		return null;
	}	
}
