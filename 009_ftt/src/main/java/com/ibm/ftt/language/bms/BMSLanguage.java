/*
 * Supplies BMS build settings by looking up fixed property keys, either in a plain Properties
 * object passed in or, for any other resource, through the properties input that
 * ResourcePropertiesManager.INSTANCE returns for it. The assemble procedure, step, additional JCL,
 * object deck and substitution-variable getters all use that same two-way lookup. The remaining
 * getters return null or false, so callers get no compile options, listing, syslib, library or
 * path values and no error feedback from this class.
 */
package com.ibm.ftt.language.bms;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class BMSLanguage extends Language { 
	/**
	 * When a Properties object is passed, a missing additional-JCL key yields null, so callers
	 * must accept null here.
	 */
	public String getAdditionalJCL(Object resource) {
		if(resource instanceof Properties){
			return((Properties)resource).getProperty("BMS.ASSEMBLE.ADDITIONALJCL");
		}else{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("BMS.ASSEMBLE.ADDITIONALJCL");
		}
	}


	
	public String getUserSubstitutionVariables(Object resource) {
		if(resource instanceof Properties){
			return ((Properties)resource).getProperty("BMS.USERVAR.PROPERTY");
		}else{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("BMS.USERVAR.PROPERTY");
		}
	}
	
	
	/**
	 * Null rather than an empty string, so callers must check for null before using the options.
	 */
	public String getCompileOptions(Object resource) {
		return null;
	}
	
	
	public Vector getLibraries(boolean remote, IPhysicalFile source, Object editObject , String library) {
		return null;
	}
	
	
	public boolean doesSupportErrorFeedback(Object resource) {
		return false;
	}
	
	
	/**
	 * The assemble main-module key gives the procedure name; no default is filled in when it is
	 * absent.
	 */
	public String getCompileProcedureName(Object resource) {
		if(resource instanceof Properties){
			return((Properties)resource).getProperty("BMS.ASSEMBLE.MAINMODULE");
		}else{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("BMS.ASSEMBLE.MAINMODULE");
		}
	}
	
	
	public String getCompileStepName(Object resource) {
		if(resource instanceof Properties){
			return((Properties)resource).getProperty("BMS.MAP.ASSEMBLE.STEP");
		}else{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("BMS.MAP.ASSEMBLE.STEP");
		}
	}
	
	
	public String getErrorFeedbackQualifier(Object resource) {
		return null;
	}
	
	
	public String getListingDataSetName(Object resource) {
		return null;
	
	}
	
	
	/**
	 * The object deck data set comes from the map object key, the only data set name this class
	 * resolves.
	 */
	public String getObjectDeckDataSetName(Object resource) {
		if(resource instanceof Properties){
			return((Properties)resource).getProperty("BMS.MAP.OBJECT");
		}else{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("BMS.MAP.OBJECT");
		}
	}
	
	
	public String getSyslibDataSetName(Object resource) {
		return null;
	}
	
	
	/**
	 * Splits the global-variable property on semicolons, so "A=1;B=2" gives two entries, "A=1" and
	 * "B=2".
	 */
	public Vector getGlobalSubstitutionVariables(Object resource) {
		String globalVars = null;
		if(resource instanceof Properties){
			globalVars = ((Properties)resource).getProperty("BMS.GLOBALVAR.PROPERTY");
		}else{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			globalVars = propertiesInput.getProperty("BMS.GLOBALVAR.PROPERTY");
		}
		Vector<String> globalVarVector = null;
		// StringTokenizer skips empty tokens, so "A;;B" gives two entries and an empty string
		// gives an empty vector.
		if(globalVars != null){
			globalVarVector = new Vector<String>();
			StringTokenizer st = new StringTokenizer(globalVars,";");
			while(st.hasMoreTokens()) {
				globalVarVector.add(st.nextToken());
			}
			return globalVarVector;
		}else{			
			// A missing property returns null, not an empty vector, so callers must handle both
			// results.
			return globalVarVector;
		}
	}
	
	
	public Vector getProgramPaths(boolean remote, IPhysicalFile source, Object editObject , String library) {
		return null;
	}


	
	

}
