package com.ibm.ftt.resources.core.impl.extensions;

import com.ibm.ftt.resources.core.extensions.IDispatchParameter;

import java.util.Arrays;

/**
 * Dispatch parameter naming the type of the first runtime argument (the primary
 * parameter) and, optionally, the values the further arguments must have.
 * 
 * For example ["com.acme.IFile", "editor.id"] accepts the arguments
 * [aFile, "editor.id"] but not [aFile, "other.id"] nor [aFile]. A null entry
 * accepts any value at its position.
 */
public class PrimaryParameterDispatch extends SingleParameterDispatch {

	private Object[] parameters;

	/**
	 * @param parameters name of the primary parameter's type (required), followed by
	 *        the values of the further parameters (optional)
	 */
	public PrimaryParameterDispatch(Object[] parameters) {
		super((String) parameters[0]);
		this.parameters = parameters;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.impl.extensions.SingleParameterDispatch#isAssignableFrom(java.lang.Object[])
	 */
	public boolean isAssignableFrom(Object[] otherParameters) {
		return super.isAssignableFrom(otherParameters) && checkRequiredParameters(otherParameters);
	}

	/**
	 * Each further value given here must equal the argument at its position.
	 */
	protected boolean checkRequiredParameters(Object[] otherParameters) {
		for (int i = 1; i < parameters.length; i++) {
			if (parameters[i] != null
					&& (i >= otherParameters.length || !parameters[i].equals(otherParameters[i]))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The other parameter is at least as specific when its primary type is this one's or
	 * a subtype of it, and it requires at least as many further values.
	 */
	public boolean isAssignableFrom(IDispatchParameter dispatchParameter) {
		if (!(dispatchParameter instanceof PrimaryParameterDispatch) || !super.isAssignableFrom(dispatchParameter)) {
			return false;
		}
		return countRequired(((PrimaryParameterDispatch) dispatchParameter).parameters) >= countRequired(parameters);
	}

	private static int countRequired(Object[] params) {
		int count = 0;
		for (int i = 0; i < params.length; i++) {
			if (params[i] != null) {
				count++;
			}
		}
		return count;
	}

	public boolean equals(Object otherObject) {
		if (!(otherObject instanceof PrimaryParameterDispatch)) {
			return false;
		}
		return Arrays.equals(parameters, ((PrimaryParameterDispatch) otherObject).parameters);
	}

	public int hashCode() {
		return Arrays.hashCode(parameters);
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("types (" + parameterClassName); //$NON-NLS-1$
		for (int i = 1; i < parameters.length; i++) {
			if (parameters[i] != null) {
				buf.append(", ").append(parameters[i]); //$NON-NLS-1$
			}
		}
		return buf.append(')').toString();
	}
}
