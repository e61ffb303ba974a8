/*
 * Contract for choosing a delegate object for a call. Definitions are registered through
 * addDelegateDefinition with their namespace, extension point location, parameter description,
 * configuration element, class name and precedence, and getDelegateInstance returns a delegate for
 * given arguments.
 */
package com.ibm.ftt.resources.core.extensions;

import org.eclipse.core.runtime.IConfigurationElement;

public interface IDispatchStrategy {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    public Object getDelegateInstance(Object[] parms);

    public void addDelegateDefinition(String pluginNamespace, String xpointLocation, IDispatchParameter dispatchParameter, IConfigurationElement configurationElement, String delegateClassName, int precedence);
}
