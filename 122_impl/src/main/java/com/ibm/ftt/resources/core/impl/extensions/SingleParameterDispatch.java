package com.ibm.ftt.resources.core.impl.extensions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.extensions.IDispatchParameter;

/**
 * Dispatch parameter naming the type of the first runtime argument.
 * 
 * A delegate defined with this parameter accepts the arguments when the
 * first of them is an instance of the named type.
 */
public class SingleParameterDispatch implements IDispatchParameter {

	protected String parameterClassName;
	protected Class<?> parameterClass;

	/**
	 * @param parameterClassName name of the type the first argument must have (required)
	 */
	public SingleParameterDispatch(String parameterClassName) {
		this.parameterClassName = parameterClassName;
		// The type is loaded on the first runtime match, through the class loader of the argument.
		this.parameterClass = null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.extensions.IDispatchParameter#isAssignableFrom(java.lang.Object[])
	 */
	public boolean isAssignableFrom(Object[] parameters) {
		if (parameters.length == 0 || parameters[0] == null) {
			return false;
		}
		Class<?> arg = parameters[0].getClass();
		if (parameterClass == null) {
			try {
				parameterClass = Class.forName(parameterClassName, false, arg.getClassLoader());
			} catch (ClassNotFoundException e) {
				// Not visible from this argument: no match, and the next argument tries again.
				Trace.trace(this, "com.ibm.ftt.resources.core", 2, "*** com.ibm.ftt.resources.core.impl.extensions.SingleParameterDispatch#isAssignableFrom(Object[]): could not load " + parameterClassName + " for " + arg.getName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				return false;
			}
		}
		return parameterClass.isAssignableFrom(arg);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.extensions.IDispatchParameter#isAssignableFrom(com.ibm.ftt.resources.core.extensions.IDispatchParameter)
	 */
	public boolean isAssignableFrom(IDispatchParameter dispatchParameter) {
		if (!(dispatchParameter instanceof SingleParameterDispatch)) {
			return false;
		}
		Class<?> other = ((SingleParameterDispatch) dispatchParameter).parameterClass;
		// Types not yet loaded by a runtime match cannot be compared.
		if (parameterClass == null || other == null) {
			return false;
		}
		return parameterClass.isAssignableFrom(other);
	}

	public boolean equals(Object otherObject) {
		if (!(otherObject instanceof SingleParameterDispatch)) {
			return false;
		}
		return parameterClassName.equals(((SingleParameterDispatch) otherObject).parameterClassName);
	}

	public int hashCode() {
		return parameterClassName.hashCode();
	}

	public String toString() {
		return "types (" + parameterClassName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
