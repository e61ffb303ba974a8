package com.ibm.ftt.services.syntaxcheck;

import java.util.Vector;

/**
 * Adds the job, procedure, additional-step and substitution-variable settings to the compile
 * options and syslib of ISyntaxCheckProperties.
 */
public interface IDefaultSyntaxCheckProperties extends ISyntaxCheckProperties 
{
	/**
	 * Notice text only. It sits alongside the identical constant inherited from
	 * ISyntaxCheckProperties.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Gets the JobCard String to use on job submission
	 * @return String the JCL for the job card
	 */
	public abstract String getJobCard();

	/**
	 * Sets the String to use on job submission
	 * @param jobcardString String
	 */
	public abstract void setJobCard(String jobcardString);



	/**
	 * Gets the JCL procedure name for the compilation step.
	 * @return String.
	 */
	public abstract String getJCLProcedureName();

	/**
	 * Sets the JCL procedure name for compilation step.
	 * @param procedureName String
	 */
	public abstract void setJCLProcedureName(String procedureName);

	/**
	 * Gets the JCL step name for compilation step.
	 * @return String.
	 */
	public abstract String getJCLStepName();

	/**
	 * Sets the JCL step name for compilation step.
	 * @param stepName String
	 */
	public abstract void setJCLStepName(String stepName);

	/**
	 * Gets the high level qualifier of the data set in which the error feedback data should be
	 * written.
	 * @return String.
	 */
	public abstract String getErrorFeedbackQualifier();

	/**
	 * Sets the high level qualifier of the data set in which the error feedback data should be
	 * written.
	 * @param qualifier String
	 */
	public abstract void setErrorFeedbackQualifier(String qualifier);

	/**
	 * Gets the Additional JCL String to use on job submission
	 * @return String the additional JCL
	 */
	public abstract String getAdditionalJCL();

	/**
	 * Sets the Additional JCL String to use on job submission
	 * @param additionalJCL String
	 */
	public abstract void setAdditionalJCL(String additionalJCL);


	/**
	 * Sets whether an event dataset should be generated for error feedback.
	 * @param value <code>true</code> if an event dataset should be generated
	 */
	public abstract void setGenerateEventDataSetForErrorFeedback(boolean value);

	/**
	 * Returns whether an event dataset should be generated for error feedback.
	 * @return flag indicating whether to generate an event dataset
	 */
	public abstract boolean getGenerateEventDataSetForErrorFeedback();

	/**
	 * Sets the additional JCL steps
	 * @param steps IAdditionalJCLStep
	 */	
	public abstract void setAdditionalSteps(IAdditionalJCLStep steps[]);

	/**
	 * Gets the additional JCL steps
	 * @return IAdditionalJCLStep
	 */	
	public abstract IAdditionalJCLStep[] getAdditionalJCLSteps();


	/**
	 * Sets the User Substitution Variables to used in the syntax check Operation
	 * 
	 * @param userSubstitutionVars
	 */
	public abstract void setUserSubstitutionVariables(
			Vector<String> userSubstitutionVars);

	/**
	 * Gets the User Substitution Variables to used in the syntax check Operation
	 *  
	 * @return Vector
	 */
	public abstract Vector<String> getUserSubstitutionVariables();

	/**
	 * Sets the Global Substitution Variables
	 * 
	 * @param globalSubsVars
	 */
	public abstract void setGlobalSubstitutionVariables(
			Vector<String> globalSubsVars);

	/**
	 * Gets the Global Substitution Variables
	 *  
	 * @return Vector
	 */
	public abstract Vector<String> getGlobalSubstitutionVariables();

}
