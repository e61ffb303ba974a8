/*
 * Builds, on first use, a shared table of exception handler delegates contributed under the
 * com.ibm.ftt.resources.core exceptionHandler extension point, and picks one for a failed
 * operation. init registers each contributed element with a DefaultDispatchStrategy, under an
 * InvalidOperationHandlerDispatch signature made from its operationtype and exceptionclass
 * attributes. getHandler runs init if needed and strips IExceptionWrapper layers from the
 * exception. It then asks the strategy for a delegate matching the identifier and that exception,
 * and returns it only if it implements IExceptionHandler.
 */
package com.ibm.ftt.resources.core.exceptionhandlers.impl;

import com.ibm.ftt.resources.core.CoreResourcesPlugin;
import com.ibm.ftt.resources.core.exceptionhandlers.IExceptionHandler;
import com.ibm.ftt.resources.core.impl.extensions.DefaultDispatchStrategy;
import com.ibm.ftt.resources.core.extensions.IDispatchParameter;
import com.ibm.ftt.resources.core.extensions.IDispatchStrategy;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;
import com.ibm.ftt.resources.core.physical.util.IExceptionWrapper;

import java.util.logging.Level;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * This class is the repository of options applicable for handling exceptions.
 * 
 *
 */
public class ExceptionHandlerRegistry {
    
    public final static String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2006 All rights reserved." + 
      "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Together with EXTENSION_POINT_NAME, names the extension point read by init. Each contributed
     * element supplies the attributes named below plus an optional priorityHint.
     */
    private final static String EXTENSION_POINT_NAMESPACE = "com.ibm.ftt.resources.core";
    private final static String EXTENSION_POINT_NAME = "exceptionHandler";
    
    private final static String ID_ATTRIBUTE = "id";
    private final static String NAME_ATTRIBUTE = "name";
    private final static String DELEGATE_ATTRIBUTE = "class";
    private final static String OPERATION_TYPE_ATTRIBUTE = "operationtype";
    private final static String EXCEPTION_CLASS_ATTRIBUTE = "exceptionclass";
    
    private static ExceptionHandlerRegistry instance;
    /**
     * Stays null until the first getHandler call; being non-null is what getHandler checks to skip
     * init.
     */
    private IDispatchStrategy dispatchStrategy;
    
    /**
     * Default constructor
     */
    private ExceptionHandlerRegistry() {
    }

    public static ExceptionHandlerRegistry getInstance() {
      if (instance == null) {
        instance = new ExceptionHandlerRegistry();
      }
      return instance;
    }

    /**
     * @param identifier The operation type identifier passed to the action. Cannot be null.
     * @param e  The exception caught by the handler. Cannot be null.
     * @return The best matching exception handler. Returns null if there is no such handler.
     */
    public IExceptionHandler getHandler(IOperationTypeIdentifier identifier, Throwable e) {
      Object retVal = null;
      if (dispatchStrategy == null) {
        init();
      }
      
      // Wrapped exceptions need to be handled more specifically than
      // wrapping exceptions.
      IExceptionWrapper wrapper = null;
      // Peels every wrapper layer so that handlers registered for the inner exception type win.
      // For example, a wrapper around an IOException is dispatched as the IOException.
      while (e instanceof IExceptionWrapper && e != null) {
        wrapper = (IExceptionWrapper)e;
        e = wrapper.getWrappedThrowable();
      }
      // A wrapper whose wrapped throwable is null ends the walk with e null, so the last wrapper
      // seen is dispatched instead.
      if (e == null) {
        e = (Throwable)wrapper;
      }
      
      // The argument order (identifier, exception) must match what
      // InvalidOperationHandlerDispatch.isAssignableFrom(Object[]) reads as args[0] and args[1].
      retVal = dispatchStrategy.getDelegateInstance(new Object[]{identifier, e});
      if (retVal instanceof IExceptionHandler) {
        return (IExceptionHandler)retVal;
      }
      else {
        Class classType = retVal == null ? null : retVal.getClass();
        String delegateType = classType == null ? null : classType.getName();
        classType = identifier == null ? null : identifier.getClass();
        String operationType = classType.getName();
        classType = e == null ? null : e.getClass();
        String exceptionType = classType.getName();
        // Reached both when nothing matches, with the delegate type logged as null, and when the
        // delegate does not implement IExceptionHandler; either way the caller gets null.
        CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE,
                                                  "com.ibm.ftt.resources.core.exceptionhandlers.impl.ExceptionHandlerRegistry#gethandler(IOperationHandler, Exception): incorrect delegate type " + delegateType  + " for operation type " + operationType + " and exception type " + exceptionType);
        return null;
      }
    }
    
    private void init() {
      dispatchStrategy = new DefaultDispatchStrategy();
      
      // Get all of the implementations currently registered under the specified extension point. For
      // each implementation found, register a delegate definition with the dispatch strategy.
      IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT_NAMESPACE, EXTENSION_POINT_NAME);
      for (int i = 0; i < elements.length; i++) {
        String delegateClassName = elements[i].getAttribute(DELEGATE_ATTRIBUTE);
        String operationTypeName = elements[i].getAttribute(OPERATION_TYPE_ATTRIBUTE);
        String exceptionClassName = elements[i].getAttribute(EXCEPTION_CLASS_ATTRIBUTE);
        String name = elements[i].getAttribute(NAME_ATTRIBUTE);
        String id = elements[i].getAttribute(ID_ATTRIBUTE);
        String priorityHintString = elements[i].getAttribute("priorityHint");
        int priorityHint;
        // An absent priorityHint counts as 0. A non-numeric one makes Integer.valueOf throw
        // NumberFormatException out of getHandler.
        if (priorityHintString == null) {
          priorityHint = 0;
        }
        else {
          priorityHint = Integer.valueOf(priorityHintString).intValue();
        }
        
        // The signature keeps only class names; they are resolved to classes later, when dispatch
        // first tests a live identifier and exception.
        IDispatchParameter signature = new InvalidOperationHandlerDispatch(operationTypeName, exceptionClassName);
        dispatchStrategy.addDelegateDefinition(name, id, signature, elements[i], delegateClassName, priorityHint);
      }
    }
}
