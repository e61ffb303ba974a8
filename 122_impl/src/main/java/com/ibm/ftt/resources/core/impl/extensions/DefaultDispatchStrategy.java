package com.ibm.ftt.resources.core.impl.extensions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.extensions.IDispatchParameter;
import com.ibm.ftt.resources.core.extensions.IDispatchStrategy;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;

/**
 * Dispatch strategy that chooses among the registered delegate definitions by these
 * rules, in descending order:
 * -# Only definitions whose dispatch parameter accepts the runtime arguments qualify.
 * -# The most specific of them wins (a definition for a subtype, or one requiring more
 *    further parameters, is more specific).
 * -# Between definitions of which neither is more specific, the higher priority hint wins;
 *    on equal priority the definition registered first is kept.
 * 
 * The delegate is the instance returned by the static getInstance() method of the
 * chosen definition's class.
 */
public class DefaultDispatchStrategy implements IDispatchStrategy {

	private static final String TRACE_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$

	/**
	 * A registered delegate definition.
	 */
	private static class DelegateDefinition {
		final String name;
		final IDispatchParameter dispatchParameter;
		final String delegateClassName;
		final int priority;

		DelegateDefinition(String name, IDispatchParameter dispatchParameter, String delegateClassName, int priority) {
			this.name = name;
			this.dispatchParameter = dispatchParameter;
			this.delegateClassName = delegateClassName;
			this.priority = priority;
		}
	}

	private List<DelegateDefinition> delegateDefinitions = new ArrayList<DelegateDefinition>();

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.extensions.IDispatchStrategy#getDelegateInstance(java.lang.Object[])
	 */
	public Object getDelegateInstance(Object[] parms) {
		DelegateDefinition candidate = null;
		for (DelegateDefinition definition : delegateDefinitions) {
			if (!definition.dispatchParameter.isAssignableFrom(parms)) {
				continue;
			}
			if (candidate == null) {
				candidate = definition;
			} else if (!candidate.dispatchParameter.equals(definition.dispatchParameter)
					&& candidate.dispatchParameter.isAssignableFrom(definition.dispatchParameter)) {
				// more specific than the candidate
				candidate = definition;
			} else if (!candidate.dispatchParameter.equals(definition.dispatchParameter)
					&& definition.dispatchParameter.isAssignableFrom(candidate.dispatchParameter)) {
				// the candidate is more specific: keep it
			} else if (definition.priority > candidate.priority) {
				candidate = definition;
			}
		}

		if (candidate == null) {
			Trace.trace(this, TRACE_ID, 2, "*** com.ibm.ftt.resources.core.impl.extensions.DefaultDispatchStrategy#getDelegateInstance(Object[]): no delegate for the given parameters"); //$NON-NLS-1$
			return null;
		}
		Trace.trace(this, TRACE_ID, 2, "*** com.ibm.ftt.resources.core.impl.extensions.DefaultDispatchStrategy#getDelegateInstance(Object[]): chose " + candidate.name + " " + candidate.dispatchParameter); //$NON-NLS-1$ //$NON-NLS-2$
		return getDelegate(candidate);
	}

	/**
	 * The delegate of a definition, from its class's static getInstance(); null if the class
	 * cannot be loaded or has no such method.
	 */
	private Object getDelegate(DelegateDefinition definition) {
		try {
			// The classes of all plug-ins load through the code bundle's class loader.
			Class<?> delegateClass = Class.forName(definition.delegateClassName, true, DefaultDispatchStrategy.class.getClassLoader());
			Method getInstance = delegateClass.getDeclaredMethod("getInstance"); //$NON-NLS-1$
			return getInstance.invoke(null);
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.resources.core.impl.extensions.DefaultDispatchStrategy#getDelegateInstance(Object[]): could not get an instance of " + definition.delegateClassName, "com.ibm.ftt.resources.core.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.extensions.IDispatchStrategy#addDelegateDefinition(java.lang.String, java.lang.String, com.ibm.ftt.resources.core.extensions.IDispatchParameter, org.eclipse.core.runtime.IConfigurationElement, java.lang.String, int)
	 */
	public void addDelegateDefinition(String pluginNamespace, String xpointLocation, IDispatchParameter dispatchParameter, IConfigurationElement configurationElement, String delegateClassName, int precedence) {
		delegateDefinitions.add(new DelegateDefinition(pluginNamespace, dispatchParameter, delegateClassName, precedence));
	}
}
