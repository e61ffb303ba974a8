package com.ibm.ftt.services.impl.syntaxcheck;

import com.ibm.ftt.services.syntaxcheck.IAdditionalJCLStep;
import com.ibm.ftt.services.syntaxcheck.ICompileOptions;
import com.ibm.ftt.services.syntaxcheck.IDefaultSyntaxCheckProperties;
import com.ibm.ftt.services.syntaxcheck.IRemoteSyslibObject;

import java.util.Vector;

/**
 * Default implementation of the Syntax check properties class.
 * This class represents options that the syntax checker will/can pass to the JCL
 * step generator
 */

public class DefaultSyntaxCheckProperties implements IDefaultSyntaxCheckProperties {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Every property starts as null or false and is only stored here; nothing in this class checks
	 * or defaults a value.
	 */
	private java.lang.String _fErrorFeedbackQualifier = null;
	
	private java.lang.String _fJCLProcName = null;
	
	private java.lang.String _fStepName = null;
	
	private java.lang.String _fJobCard = null;
	
	private java.lang.String _fAdditionalJCL = null;
	
	private ICompileOptions _fCompileOptions = null;
	
	private IRemoteSyslibObject _fSyslibObject = null;
	
	/**
	 * When true, the JCL generator is asked to add an EVENTFILE DD for error feedback.
	 */
	private boolean _fGenerateEventFileDataSetName = false;
	
	private IAdditionalJCLStep[] _fAdditionalJCLSteps = null;
			
	// User/project specific and global substitution variables with their values
	private Vector<String> _fUserVariableValueVector = null;
	private Vector<String> _fGlobalVariableValues = null;
	
	private String lang = null;
	
	/**
	 * Flag for the JCL generator whether compile options are appended rather than used alone; only
	 * stored here.
	 */
	private boolean appendCompileOptions = false;

	
	public boolean getAppendCompileOptions() {
		return appendCompileOptions;
	}

	public void setAppendCompileOptions(boolean appendCompileOptions) {
		this.appendCompileOptions = appendCompileOptions;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public java.lang.String getErrorFeedbackQualifier() {
		return _fErrorFeedbackQualifier;
	}

	public java.lang.String getJCLProcedureName() {
		return _fJCLProcName;
	}

	public java.lang.String getJCLStepName() {
		return _fStepName;
	}

	public void setErrorFeedbackQualifier(java.lang.String string) {
		_fErrorFeedbackQualifier = string;
	}

	public void setJCLProcedureName(java.lang.String string) {
		_fJCLProcName = string;
	}

	public void setJCLStepName(java.lang.String string) {
		_fStepName = string;
	}

	public ICompileOptions getCompileOptions() {
		return _fCompileOptions;
	}
	
	public IRemoteSyslibObject getSyslib() {
		return _fSyslibObject;
	}

	public void setCompileOptions(ICompileOptions options) {
		_fCompileOptions = options;
	}
	
	public void setSyslib(IRemoteSyslibObject syslib) {
		_fSyslibObject = syslib;
	}

	public String getJobCard() {
		return _fJobCard;
	}

	public void setJobCard(java.lang.String jobCard) {
		_fJobCard = jobCard;
	}

	public java.lang.String getAdditionalJCL() {
		return _fAdditionalJCL;
	}

	public void setAdditionalJCL(java.lang.String additionalJCL) {
		_fAdditionalJCL = additionalJCL;
	}

	/**
	 * @return boolean flag specifying if an EVENTFILE DD should be generated for errorfeedback
	 */
	public boolean getGenerateEventDataSetForErrorFeedback() {
		return _fGenerateEventFileDataSetName;
	}
	
	/**
	 * @param generateEventDataSet flag specifying if an EVENTFILE DD should be generated for errorfeedback
	 */
	public void setGenerateEventDataSetForErrorFeedback(boolean generateEventDataSet) {
		_fGenerateEventFileDataSetName = generateEventDataSet;
	}

	/**
	 * @return array of user specified additional steps
	 */
	public IAdditionalJCLStep[] getAdditionalJCLSteps() {
		return _fAdditionalJCLSteps;
	}

	public void setAdditionalSteps(IAdditionalJCLStep[] additionalJCLSteps) {
		_fAdditionalJCLSteps = additionalJCLSteps;
	}
			
	/**
	 * returns a Vector containing all the global substitution variables and their values
	 */
	public Vector<String> getGlobalSubstitutionVariables() {
		return _fGlobalVariableValues;
	}
	
	/**
	 * returns a Vector containing all the user/project specific substitution variables and their values
	 */
	public Vector<String> getUserSubstitutionVariables() {
		return _fUserVariableValueVector;
	}

	/**
	 * sets a Vector containing all the global substitution variables and their values
	 */
	public void setGlobalSubstitutionVariables(Vector<String> globalVars) {
		_fGlobalVariableValues = globalVars;
	}
	
	/**
	 * sets a Vector containing all the user/project specific substitution variables and their values
	 */
	public void setUserSubstitutionVariables(Vector<String> globalVars) {
		// Despite its parameter name, this sets the user/project variables, not the global ones.
		_fUserVariableValueVector = globalVars;
	}

}
