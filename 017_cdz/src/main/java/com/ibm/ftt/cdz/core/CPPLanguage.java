/*
 * Supplies compile settings for C/C++ programs by reading named properties from the
 * resource-properties input that ResourcePropertiesManager returns for a program identifier. The
 * procedure, step, error-feedback, listing, object deck and SYSLIB getters each call isUsingC
 * first, which reads CPP.COMPILE.USEC. They then read either the C++ key or the matching key with
 * a C before its last segment, such as SYSLIB versus CSYSLIB. getAdditionalJCL builds an in-stream
 * OPTION data set from the compile options, LSEARCH user libraries and DEFINE macros, followed by
 * any extra JCL text. The substitution-variable getters read their properties without regard to
 * the C switch.
 */
package com.ibm.ftt.cdz.core;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;

import java.util.StringTokenizer;
import java.util.Vector;

public class CPPLanguage extends Language {

	/**
	 * Reports error feedback as available for every program, without looking at its properties.
	 */
	public boolean doesSupportErrorFeedback(Object programIdentifier) {
		return true;
	}
	
	/**
	 * Reads CPP.COMPILE.MAINMODULE for C++ or CPP.COMPILE.CMAINMODULE when the C switch is on; the
	 * step, listing, object deck, SYSLIB and SYSEVENT getters below choose their keys the same
	 * way.
	 */
	public String getCompileProcedureName(Object programIdentifier) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(programIdentifier);
		if (!isUsingC(programIdentifier)) {
			return propertiesInput.getProperty("CPP.COMPILE.MAINMODULE");
		} else {
			return propertiesInput.getProperty("CPP.COMPILE.CMAINMODULE");
		}
	}
	
	public String getCompileStepName(Object programIdentifier) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(programIdentifier);
		if (!isUsingC(programIdentifier)) {
			return propertiesInput.getProperty("CPP.COMPILE.DATASETNAME");
		} else {
			return propertiesInput.getProperty("CPP.COMPILE.CDATASETNAME");
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.manager.impl.Language#getErrorFeedbackQualifier(java.lang.Object)
	 */
	public String getErrorFeedbackQualifier(Object resourcePropertiesProjectInput) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesProjectInput);
		if (!isUsingC(resourcePropertiesProjectInput)) {
			return propertiesInput.getProperty("CPP.COMPILE.SYSEVENT");
		}
		else {
			return propertiesInput.getProperty("CPP.COMPILE.CSYSEVENT");
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.manager.impl.Language#getListingDataSetName(java.lang.Object)
	 */
	public String getListingDataSetName(Object resourcePropertiesInput) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesInput);
		if (!isUsingC(resourcePropertiesInput)) {
			return propertiesInput.getProperty("CPP.COMPILE.LISTINGOUTPUT");
	    }
		else {
		    return propertiesInput.getProperty("CPP.COMPILE.CLISTINGOUTPUT");
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.manager.impl.Language#getLibraries(boolean, com.ibm.ftt.resources.core.physical.IPhysicalFile, java.lang.Object, java.lang.String)
	 */
	public Vector<?> getLibraries(boolean executed, IPhysicalFile sourceFile, Object id, String buildPath) {
		// Builds no library list; callers receive null rather than an empty Vector.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.manager.impl.Language#getObjectDeckDataSetName(java.lang.Object)
	 */
	public String getObjectDeckDataSetName(Object resourcePropertiesInput) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesInput);
		if (!isUsingC(resourcePropertiesInput)) {
		    return propertiesInput.getProperty("CPP.COMPILE.OBJECTDECK");
		}
		else {
			return propertiesInput.getProperty("CPP.COMPILE.COBJECTDECK");
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.manager.impl.Language#getProgramPaths(boolean, com.ibm.ftt.resources.core.physical.IPhysicalFile, java.lang.Object, java.lang.String)
	 */
	public Vector<?> getProgramPaths(boolean executed, IPhysicalFile sourceFile, Object id, String buildPath) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.manager.impl.Language#getSyslibDataSetName(java.lang.Object)
	 */
	public String getSyslibDataSetName(Object resourcePropertiesInput) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesInput);
		if (!isUsingC(resourcePropertiesInput)) {
		    return propertiesInput.getProperty("CPP.COMPILE.SYSLIB");
		}
		else {
			return propertiesInput.getProperty("CPP.COMPILE.CSYSLIB");
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.manager.impl.Language#getCompileOptions(java.lang.Object)
	 */
	public String getCompileOptions(Object resourcePropertiesInput) {
		return null;
		}
	
	/**
	 * Turns the space-separated user library property into an LSEARCH option, quoting each entry
	 * and separating entries with a comma and newline, so "A.H B.H" becomes "
	 * LSEARCH('A.H',\n'B.H')". The leading space keeps it apart from the preceding options when
	 * getOptions joins the pieces. Returns null for an unset or empty property, which getOptions
	 * treats as nothing to add.
	 */
	private String getUserLibraries(Object resourcePropertiesInput, boolean usingC) {
		String userLibString;
		String[] userLibs;
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesInput);

		if (!usingC){
				userLibString = propertiesInput.getProperty("CPP.COMPILE.USERLIB");
		
		}
		else{
			userLibString = propertiesInput.getProperty("CPP.COMPILE.CUSERLIB");
		}
		if(userLibString == null || userLibString.length() <= 0){
			return null;
		}
		userLibs = userLibString.split(" ");
		if(userLibs != null){
			StringBuffer buffer = new StringBuffer(" LSEARCH(");
			for(int i = 0; i < userLibs.length; i++){
				buffer.append("'" + userLibs[i] + "'");
				// The separator is left out after the last entry so the list closes directly with
				// ')'.
				if( i != (userLibs.length - 1)){
					buffer.append(",\n");
				}
			}
			buffer.append(")");
			return buffer.toString();
		}
		return null;
	}
	
	/**
	 * Builds a DEFINE option the same way as getUserLibraries but without quoting entries, so
	 * "DEBUG LEVEL=2" gives " DEFINE(DEBUG,\nLEVEL=2)"; null when the property is unset or empty.
	 */
	private String getMacros(Object resourcePropertiesInput, boolean usingC) {
		String macroString;
		String[] macros;
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesInput);
		
		if (!usingC){
			macroString = propertiesInput.getProperty("CPP.COMPILE.MACROS");
		}
		else{
			macroString = propertiesInput.getProperty("CPP.COMPILE.CMACROS");
		}
		if(macroString == null || macroString.length() <= 0){
			return null;
		}
		macros = macroString.split(" ");
		if(macros != null){
			StringBuffer buffer = new StringBuffer(" DEFINE(");
			for(int i = 0; i < macros.length; i++){
				buffer.append(macros[i]);
				if( i != (macros.length - 1)){
					buffer.append(",\n");
				}
			}
			buffer.append(")");
			return buffer.toString();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.manager.impl.Language#getAdditionalJCL(java.lang.Object)
	 */
	public String getAdditionalJCL(Object resourcePropertiesInput) {
		
		// The options block always comes first, even when it holds only its header and delimiter
		// lines. The extra JCL follows it, and a missing extra-JCL property adds an empty string
		// rather than the text "null".
		String options = getOptions(resourcePropertiesInput);	
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesInput);
		if (!isUsingC(resourcePropertiesInput)) {
			String add = propertiesInput.getProperty("CPP.COMPILE.ADDITIONALJCL");
			add = (add != null) ? add : "";
			return options + add;
		} else {
			String add = propertiesInput.getProperty("CPP.COMPILE.CADDITIONALJCL");
			add = (add != null) ? add : "";
			return options + add;
		}

	}	
	
	/**
	 * Produces an in-stream OPTION DD whose data ends at the @@ delimiter declared by DLM. The
	 * chosen options property, the LSEARCH string and the DEFINE string are joined, then split on
	 * whitespace and written one token per line, so the helpers' newlines and any spaces inside
	 * options become line breaks. Example: options "SOURCE LIST" with user libraries "A.H B.H"
	 * give the lines SOURCE, LIST, LSEARCH('A.H', and 'B.H') between the header and @@.
	 */
	private String getOptions(Object resourcePropertiesInput) {
		StringTokenizer tokenizer;
		String options = null;
		StringBuffer buffer = new StringBuffer();
		buffer.append("//OPTION DD DATA,DLM='@@'\n");
		boolean useC = isUsingC(resourcePropertiesInput);
		String commonOptions = "";
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesInput);
			if (!useC) {
				options = propertiesInput.getProperty("CPP.COMPILE.OPTIONS");
		    }
			else {
				    options = propertiesInput.getProperty("CPP.COMPILE.COPTIONS");
			}
		String userLibs = getUserLibraries(resourcePropertiesInput, useC);
		String macros = getMacros(resourcePropertiesInput, useC);
		commonOptions += (options!= null ? options : "") + (userLibs!= null ? userLibs : "") + (macros!= null ? macros : "");
		// one option per line inside the in-stream data
		tokenizer = new StringTokenizer(commonOptions);
		while(tokenizer.hasMoreTokens()){
			buffer.append(tokenizer.nextToken());
			buffer.append("\n");
		}
		// Closing delimiter line; it must match DLM='@@' in the header, or the in-stream data
		// would not end here.
		buffer.append("@@\n");
		return buffer.toString();
	}
	
	/**
	 * Returns the raw CPP.USERVAR.PROPERTY value, unparsed and independent of the C switch.
	 */
	public String getUserSubstitutionVariables (Object resourcePropertiesInput){
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesInput);
		String userVars = propertiesInput.getProperty("CPP.USERVAR.PROPERTY");
		return userVars;	
	}	
	
	/**
	 * C mode is on only when CPP.COMPILE.USEC equals TRUE, ignoring case; an unset property or any
	 * other value selects the C++ keys.
	 */
	private boolean isUsingC(Object resourcePropertiesInput) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesInput);
		String usecValue = propertiesInput.getProperty("CPP.COMPILE.USEC");
		if(usecValue != null){
			return (usecValue.equalsIgnoreCase("TRUE"));
		}
		return false;
	}
	
	/**
	 * Splits CPP.GLOBALVAR.PROPERTY on semicolons, and StringTokenizer skips empty pieces, so
	 * "A=1;;B=2" yields [A=1, B=2]. Returns null when the property is unset, and an empty Vector
	 * when it is empty or holds only semicolons.
	 */
	public Vector<String> getGlobalSubstitutionVariables(Object resourcePropertiesInput){
		Vector<String> globalVarVector = null;
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourcePropertiesInput);
		String globalVars = propertiesInput.getProperty("CPP.GLOBALVAR.PROPERTY");
		if(globalVars != null){
			globalVarVector = new Vector<String>();
			StringTokenizer st = new StringTokenizer(globalVars, ";");
			while (st.hasMoreTokens()){
				globalVarVector.add(st.nextToken());
			}
			return globalVarVector;
		}
		return globalVarVector;
	}	
}
