package com.ibm.ftt.services.impl.syntaxcheck;

import com.ibm.ftt.services.syntaxcheck.IAdditionalJCLStep;

/**
 * Plain holder for one additional JCL step; every setter stores its value with no checks.
 */
public class DefaultAdditionalJCLStep implements IAdditionalJCLStep {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Contoso, 5724-T07, Copyright Contoso Ltd. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Contoso Ltd."; //$NON-NLS-1$

	/**
	 * Name, JCL and options start as null, so callers must allow for null until they are set.
	 */
	private String _fStepName = null;
	private String _fStepAdditionalJCL = null;
	private String _fStepOptions = null;
	private boolean _fSupportsErrorFeedback = false;
	/**
	 * The pre-compile and post-compile flags are set apart, and nothing here stops both from being
	 * true.
	 */
	private boolean _fPreCompileStep = false;
	private boolean _fPostCompileStep = false;
	/**
	 * Starts empty rather than null, so callers that never set a qualifier still get a string.
	 */
	private String  _fErrorFeedbackQualifier = ""; //$NON-NLS-1$
	
	/**
	 * Gets the stepAdditionalJCL.
	 * @return Returns a String
	 */
	@Override
	public String getStepAdditionalJCL() {
		return _fStepAdditionalJCL;
	}
	/**
	 * Gets the stepName.
	 * @return Returns a String
	 */
	@Override
	public String getStepName() {
		return _fStepName;
	}
	/**
	 * Gets the stepOptions.
	 * @return Returns a String
	 */
	@Override
	public String getStepOptions() {
		return _fStepOptions;
	}
	/**
	 * 
	 * @return boolean
	 */
	@Override
	public boolean getSupportsErrorFeedbackFlag() {
		return _fSupportsErrorFeedback;
	}
	/**
	 * @return Returns the isPostCompileStep.
	 */
	@Override
	public boolean isPostCompileStep() {
		return _fPostCompileStep;
	}
	/**
	 * @return Returns the isPreCompileStep.
	 */
	@Override
	public boolean isPreCompileStep() {
		return _fPreCompileStep;
	}
	/**
	 * @param postCompileStep The isPostCompileStep to set.
	 */
	@Override
	public void setPostCompileStep(boolean postCompileStep) {
		this._fPostCompileStep = postCompileStep;
	}
	/**
	 * @param preCompileStep The isPreCompileStep to set.
	 */
	@Override
	public void setPreCompileStep(boolean preCompileStep) {
		this._fPreCompileStep = preCompileStep;
	}
	/**
	 * Sets the stepAdditionalJCL.
	 * @param additionalJCL The stepAdditionalJCL to set
	 */
	@Override
	public void setStepAdditionalJCL(String additionalJCL) {
		this._fStepAdditionalJCL = additionalJCL;
	}
	/**
	 * Sets the stepName.
	 * @param stepName The stepName to set
	 */
	@Override
	public void setStepName(String stepName) {
		this._fStepName = stepName;
	}
	/**
	 * Sets the step options.
	 * @param options The new options to set
	 */
	@Override
	public void setStepOptions(String options) {
		this._fStepOptions = options;
	}
	
	/**
	 * 
	 * @param supportsErrorFeedback boolean to set
	 */
	@Override
	public void setSupportsErrorFeedbackFlag(boolean supportsErrorFeedback) {
		this._fSupportsErrorFeedback = supportsErrorFeedback;		
	}

	/**
	 * gets the error feedback qualifier for the step or empty string
	 * @return returns String
	 */
	@Override
	public String getErrorFeedbackQualidier() {
		// Returns empty if unset, but null if null was passed to the setter.
		return _fErrorFeedbackQualifier;
	}

	/**
	 * Sets the error feedback qualifier for the step.
	 * @param errorFeedbackQualifier The qualifier to set
	 */
	@Override
	public void setErrorFeedbackQualifier(String errorFeedbackQualifier) {
		this._fErrorFeedbackQualifier = errorFeedbackQualifier;		
	}

}
