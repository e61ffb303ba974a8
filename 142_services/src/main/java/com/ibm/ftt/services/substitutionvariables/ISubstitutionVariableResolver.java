package com.ibm.ftt.services.substitutionvariables;

/**
 * Implemented by each class named in a substitutionVariableResolver extension.
 * SubstitutionVariableRegistry creates one instance per declared variable and returns it by
 * variable name.
 */
public interface ISubstitutionVariableResolver 
{
	/**
	 * Notice text only. Resolvers inherit it but do not need it to resolve a value.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Method to retrieve the value for a particular Substitution Variable
	 * @param obj for which need a value of a substitution variable in context to
	 * @param variablename which needs it's value
	 * @return substituted value of the variable
	 * @throws VariableValueNotFoundException exception type 
	 */
	public abstract String getVariableValue(Object obj, String variablename) throws VariableValueNotFoundException;

}
