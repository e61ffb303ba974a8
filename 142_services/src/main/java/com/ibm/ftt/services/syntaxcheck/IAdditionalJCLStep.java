package com.ibm.ftt.services.syntaxcheck;

/** 
 * An additional JCL step to add before or after compile.<BR>
 */

public interface IAdditionalJCLStep 
{
	/**
	 * Notice text only. It is not part of a step's state.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Sets the name of this step.
	 * @param name the name of the step
	 */
	public abstract void setStepName(String name);

	/**
	 * @return Returns the name of this step.
	 */
	public abstract String getStepName();

	/**
	 * Set the options for this step.
	 * 
	 * @param options the options
	 */
	public abstract void setStepOptions(String options);

	/**
	 * Returns the step options. 
	 * @return Returns the options.
	 */
	public abstract String getStepOptions();

	/**
	 * Set the additional JCL for this step
	 * 
	 * @param jcl the JCL
	 */
	public abstract void setStepAdditionalJCL(String jcl);

	/**
	 * Returns the step additional JCL.
	 * @return the JCL
	 */
	public abstract String getStepAdditionalJCL();
	
	/**
	 * Set the flag for whether this step supports generating an error feedback data set.
	 * @param supports <code>true</code> if this step supports generating an error feedback data set
	 */
	public abstract void setSupportsErrorFeedbackFlag(boolean supports);
	
	/**
	 * Get whether this step supports generating an error feedback data set.
	 * @return <code>true</code> if this step supports generating an error feedback data set; <code>false</code> otherwise.
	 */
	public abstract boolean getSupportsErrorFeedbackFlag();
	
	/**
	 * Set the qualifier of the data set in which the error feedback data should be
	 * written for this step.
	 * @param qualifier the qualifier
	 */
	public abstract void setErrorFeedbackQualifier(String qualifier);
	
	/**
	 * Get the qualifier of the data set in which the error feedback data should be
	 * written for this step.
	 * @return the qualifier
	 */
	public abstract String getErrorFeedbackQualidier();
	
	/**
	 * Set whether this step is a pre-compile step.
	 * @param preCompileStep <code>true</code> if this is a pre-compile step
	 */
	public abstract void setPreCompileStep(boolean preCompileStep);
	
	/**
	 * Get whether this step is a pre-compile step.
	 * @return <code>true</code> if this is a pre-compile step
	 */
	public abstract boolean isPreCompileStep();

	/**
	 * Set whether this step is a post-compile step.
	 * @param postCompileStep <code>true</code> if this is a post-compile step
	 */
	public abstract void setPostCompileStep(boolean postCompileStep);
	
	/**
	 * Get whether this step is a post-compile step.
	 * @return <code>true</code> if this is a post-compile step
	 */
	public abstract boolean isPostCompileStep();
}
