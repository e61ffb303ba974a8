package com.ibm.ftt.resources.core.impl.extensions;

import com.ibm.ftt.resources.core.extensions.DelegateDefinition;
import com.ibm.ftt.resources.core.extensions.IDispatchStrategy;
import com.ibm.ftt.resources.core.extensions.IDispatchParameter;
import com.ibm.ftt.resources.core.CoreResourcesPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * This is a dispatch strategy implementation that will enact the following
 * rules in decending order:
 * -# Use the most specific delegate definition that matches the runtime argument types. (That is, traverse the parameters
 *    looking for any delegate definition that is assignabale from the runtime parameters. If more than one delegate definition
 *    is found, select the most specific one. (That is, find out if any delegate defintion is a parent class of another one and
 *    select the child.)
 * -# The priority hint from the plugins is used to determine ordering.
 */
public class DefaultDispatchStrategy implements IDispatchStrategy {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2006 " +
        "All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * List of delegation definitions that have been registered.
     */
    private Collection delegateDefinitions = new ArrayList();
    

    /**
     * Returns an instance of the delegateClass that is to be used for the 
     * given parameters or <code>null</code> if the delegateClass cannot
     * be instantiated for the given parameters.
     * 
     * This routine examines the parameters and delegate definitions
     * and finds the most specific delegate definition that can accept
     * the parameters.
     * 
     * If neither of two matching delegate definitions is more specific,
     * the delegate definition that is the highest priority (as 
     * defined in the priority hint from the plugin) wins. On equal
     * priority the delegate definition that came first in the list
     * of delegate definitions is kept.
     * 
     * @param parameters the runtime arguments to dispatch on
     * @return the instance returned by the delegate class's static
     *         <code>getInstance</code> method, or <code>null</code>
     */
    public Object getDelegateInstance(Object [] parameters) {
        // Logging the argument types reads parameters[i].getClass() on every non-null element;
        // a null entry in parameters is logged as null.
        writeArgumentTypesMessages(parameters);
        
        // Iterate through all the definitions that have been registered for factory...
        Iterator defnIter = delegateDefinitions.iterator();
        // The loop makes a single pass with one running candidate, so the result depends on
        // registration order whenever neither specificity nor priority separates two definitions.
        DelegateDefinition delegateDefinition = null; 
        DelegateDefinition delegateCandidateDefinition = null; 
        
        while (defnIter.hasNext()) {
            delegateDefinition = (DelegateDefinition) defnIter.next();
            writeDelegateDefinitionMessages(delegateDefinition);
            // Can this be used with the parameters passed in?
            if (delegateDefinition.getDispatchParameter().isAssignableFrom(parameters)) {
                // The first matching definition becomes the candidate unconditionally, and every
                // later match is compared only against the current candidate, never against
                // earlier losers.
                if (delegateCandidateDefinition == null) {
                    // Only delegate definition thus far, make it the candidate...
                    delegateCandidateDefinition = delegateDefinition;
                    if (CoreResourcesPlugin.getDefault().isLoggingLevel(Level.FINER)) {
                        CoreResourcesPlugin.getDefault().writeMsg(Level.FINER, 
                            "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                            "Setting candidate to " + delegateDefinition.getDelegateClassName());
                    }
                } else {
                    // Is the new delegate any more specific? Or, more specifically...
                    // Is the candidate a more specific instance than the definition, or vice-versa?
                    if (
                            // Is a child of the candidate?
                            delegateCandidateDefinition.getDispatchParameter().isAssignableFrom(
                                delegateDefinition.getDispatchParameter()) 
                            // but is not equal to...
                            && !delegateCandidateDefinition.getDispatchParameter().equals(
                                delegateDefinition.getDispatchParameter())
                       ) {
                        // This delegate more specific, replace as the candidate.
                        if (CoreResourcesPlugin.getDefault().isLoggingLevel(Level.FINER)) {
                            // "More specific" means the candidate's parameter is assignable from
                            // the new one's but not equal to it, so a strict subtype or a
                            // PrimaryParameterDispatch with at least as many non-null extra
                            // parameters replaces the candidate.
                            CoreResourcesPlugin.getDefault().writeMsg(Level.FINER, 
                                "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                                "delegate is more specific than candidate, replacing candidate " + 
                                delegateCandidateDefinition.getDelegateClassName() + " with delegate " + 
                                delegateDefinition.getDelegateClassName());
                        }
                        delegateCandidateDefinition = delegateDefinition;
                    } else if (
                            delegateDefinition.getDispatchParameter().isAssignableFrom(
                                delegateCandidateDefinition.getDispatchParameter()) 
                            // but is not equal to...
                            && !delegateCandidateDefinition.getDispatchParameter().equals(
                                delegateDefinition.getDispatchParameter())
                       ) {
                        // Candidate is more specific, keep as is.
                        if (CoreResourcesPlugin.getDefault().isLoggingLevel(Level.FINER)) {
                            // Here the new definition is the strictly more general one, so the
                            // candidate stays regardless of priority; specificity always outranks
                            // the priority hint.
                            CoreResourcesPlugin.getDefault().writeMsg(Level.FINER, 
                                "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                                "candidate " + delegateCandidateDefinition.getDelegateClassName() + 
                                " is more specific than delegate " + delegateDefinition.getDelegateClassName() + 
                                ", keeping candidate");
                        }
                    } else {
                        // Neither the candidate or the definition is more specific
                        // use the priority...
                        if (delegateCandidateDefinition.getPriorityHint() < delegateDefinition.getPriorityHint()) {
                            // This delegate has higher priority, replace as the candidate.
                            if (CoreResourcesPlugin.getDefault().isLoggingLevel(Level.FINER)) {
                                // Reached when the two parameters are equal, unrelated, or their
                                // classes are not yet loaded; only then does a strictly greater
                                // priority hint win.
                                CoreResourcesPlugin.getDefault().writeMsg(Level.FINER, 
                                    "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                                    "delegate is higher priority than candidate, replacing candidate " + 
                                    delegateCandidateDefinition.getDelegateClassName() + " with delegate " + 
                                    delegateDefinition.getDelegateClassName());
                            }
                            // On equal priority the replacement is not taken, so the
                            // earlier-registered definition is kept.
                            delegateCandidateDefinition = delegateDefinition;
                        } else {
                            // This branch is guarded by WARNING but writes at FINER, so the
                            // message is requested whenever WARNING is enabled.
                            if (CoreResourcesPlugin.getDefault().isLoggingLevel(Level.WARNING)) {
                                // Candidate has higher or equal priority, keep as is.
                                CoreResourcesPlugin.getDefault().writeMsg(Level.FINER, 
                                    "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                                    "candidate " + delegateCandidateDefinition.getDelegateClassName() + 
                                    " is higher priority than delegate " + delegateDefinition.getDelegateClassName() + 
                                    ", keeping candidate");
                            }
                        }
                    }
                }
            } 
        }
     // Did we find a delegate definition that can handle the parameters?
        if (delegateCandidateDefinition == null) {
            // No delegate can handle the parameters!
            CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, 
                "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                "Could not find delegate for given parameters");
            // An empty definition list and a list with no matching definition both end here with
            // null.
            return null;
        } 
        // get the delegate class and object.
        Class delegateClass = delegateCandidateDefinition.getDelegateClass();
        // Every failure path below leaves delegateObject null, so callers see null for both "no
        // match" and "could not instantiate".
        Object delegateObject = null;
        try {
            // The delegate class must declare its own no-argument getInstance; getDeclaredMethod
            // does not find an inherited one. A null delegateClass from a failed load throws
            // NullPointerException here, and that is not caught.
            Method retrivalMethod = delegateClass.getDeclaredMethod("getInstance");
            // The null receiver requires getInstance to be static; an instance method makes invoke
            // throw NullPointerException, which is not caught here.
            delegateObject = retrivalMethod.invoke(null);
        } catch(SecurityException e) {
            CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, 
                "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                "Could not find getInstance method", e);
            delegateObject = null;
        } catch(IllegalArgumentException e) {
            CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, 
                "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                "invocation of getInstance method failed", e);
            delegateObject = null;
        } catch(NoSuchMethodException e) {
            CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, 
                "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                "Could not find getInstance method", e);
            delegateObject = null;
        } catch(IllegalAccessException e) {
            CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, 
                "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                "invocation of getInstance method failed", e);
            delegateObject = null;
        } catch(InvocationTargetException e) {
            CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, 
                "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateInstance(Object []): " +
                "invocation of getInstance method failed", e);
            delegateObject = null;
        }
        return delegateObject;
    }
    
    /**
     * Logs only when FINER is enabled; the comma-joined list lets a log reader compare runtime
     * argument types against each delegate's declared parameter.
     */
    private void writeArgumentTypesMessages(Object [] parameters) {
        if (CoreResourcesPlugin.getDefault().isLoggingLevel(Level.FINER)) {
            StringBuffer buf = new StringBuffer("(");
            boolean first = true;
            for (int i=0; i<parameters.length; i++) {
                if (first) {
                    first = false;
                } else {
                    buf.append(", ");
                }
                buf.append(parameters[i] == null ? "null" : parameters[i].getClass().getName());
            }
            buf.append(")");
            CoreResourcesPlugin.getDefault().writeMsg(Level.FINER, 
                "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.writeArgumentTypesMessages(Object[]): " +
                "processing argument types " + buf.toString());
        }
    }
    
    private void writeDelegateDefinitionMessages(DelegateDefinition delegateDefinition) {
        if (CoreResourcesPlugin.getDefault().isLoggingLevel(Level.FINER)) {
            CoreResourcesPlugin.getDefault().writeMsg(Level.FINER, 
                "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.writeDelegateDefinitionMessages(DelegateDefinition): " +
                "Processing delegate " + delegateDefinition.getDelegateClassName());
            CoreResourcesPlugin.getDefault().writeMsg(Level.FINER, 
                "***   defined to handle parameter " + delegateDefinition.getDispatchParameter().toString());
        }
    }

    /**
     * Definitions are appended in call order, and that order is the tie-breaker for equal priority
     * in getDelegateInstance.
     */
    public void addDelegateDefinition(String pluginId, String pluginExtensionId, IDispatchParameter parameterDefinition, IConfigurationElement configElement, String extensionClassName, int priorityHint) {
        delegateDefinitions.add(new DelegateDefinition(pluginId, pluginExtensionId, parameterDefinition, configElement, extensionClassName, priorityHint));
    }
}
