/*
 * Serves as the dispatch signature of one contributed exception handler: an operation type name
 * and an exception class name, each resolved lazily to a Class. The dispatch strategy tests
 * whether a handler applies with isAssignableFrom(Object[]), which loads and caches the classes
 * and checks a live identifier and exception against them. It compares two signatures by
 * generality with isAssignableFrom(IDispatchParameter), which relies on those cached classes.
 * equals and toString use the names alone.
 */
package com.ibm.ftt.resources.core.exceptionhandlers.impl;

import com.ibm.ftt.resources.core.CoreResourcesPlugin;
import com.ibm.ftt.resources.core.extensions.IDispatchParameter;

import java.util.logging.Level;

/**
 * Implements IDispatchParameter interface.
 * This implementation can be dispatched to an exception handler given an operation 
 * type and exception.
 *
 */
public class InvalidOperationHandlerDispatch implements IDispatchParameter {
    
    public final static String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2006 All rights reserved." + 
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Paired with operationTypeClass below: the name is fixed at construction, while the class is
   * null until isAssignableFrom(Object[]) loads it and then stays cached. The exception name and
   * class follow the same rule.
   */
  private String operationTypeName;
  private Class operationTypeClass;
  private String exceptionClassName;
  private Class exceptionClass;

  public InvalidOperationHandlerDispatch(String operationTypeName, String exceptionClassName) {
    this.operationTypeName = operationTypeName;
    this.exceptionClassName = exceptionClassName;
  }
   
  /* (non-Javadoc)
   * @see com.ibm.ftt.resources.core.extensions.IDispatchParameter#isAssignableFrom(java.lang.Object [])
   */
  public boolean isAssignableFrom(Object[] args) {
    boolean retVal = false;
    // args[0] is the operation identifier and args[1] the exception, in the order
    // ExceptionHandlerRegistry.getHandler builds them.
    Class operationInstanceClass = args[0].getClass(), exceptionInstanceClass = args[1].getClass();

    if (operationTypeClass == null) {
      try {
        // Resolved through the identifier's own class loader, so the named type must be visible
        // from that loader. On failure the field stays null, and loading is tried again on the
        // next call.
        operationTypeClass = operationInstanceClass.getClassLoader().loadClass(operationTypeName);
      }
      catch (ClassNotFoundException e) {
        // A class the loader cannot find is logged at FINE, while a NoClassDefFoundError, a class
        // found but not linkable, is logged as SEVERE.
        CoreResourcesPlugin.getDefault().writeMsg(Level.FINE,
                                                  "com.ibm.ftt.resources.core.exceptionhandlers.impl.InvalidOperationHandlerDispatch#isAssignableFrom(Object[]): could not load class " + operationTypeName + " using ClassLoader for " + operationInstanceClass.getName(),
                                                  e);
      }
      catch (NoClassDefFoundError e) {
        CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE,
                                                  "com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(Object[]): could not load class " + operationTypeName + " using ClassLoader for " + operationInstanceClass.getName(),
                                                  e);
      }
    }    
    if (exceptionClass == null) {
      try {
        // Loaded through the exception's class loader; a system class can have a null loader,
        // in which case the bootstrap loader is used.
        ClassLoader exceptionLoader = exceptionInstanceClass.getClassLoader();
        exceptionClass = exceptionLoader != null ? exceptionLoader.loadClass(exceptionClassName) : Class.forName(exceptionClassName, false, null);
      }
      catch (ClassNotFoundException e) {
        CoreResourcesPlugin.getDefault().writeMsg(Level.FINE,
                                                  "com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(Object[]): could not load class " + exceptionClassName + " using ClassLoader for " + exceptionInstanceClass.getName(),
                                                  e);
      }
      catch (NoClassDefFoundError e) {
        CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE,
                                                  "com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(Object[]): could not load class " + exceptionClassName + " using ClassLoader for " + exceptionInstanceClass.getName(),
                                                  e);
      }
    }
    // If either class failed to load, the signature matches nothing and false is returned.
    if (operationTypeClass != null && exceptionClass != null) {
      // Example: the names (com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier,
      // java.lang.Exception) match any identifier implementing that interface paired with a
      // java.io.IOException, since both checks accept subtypes.
      retVal = operationTypeClass.isAssignableFrom(operationInstanceClass) && exceptionClass.isAssignableFrom(exceptionInstanceClass);
    }
    
    return retVal;
  }

  /* (non-Javadoc)
   * @see com.ibm.ftt.resources.core.extensions.IDispatchParameter#isAssignableFrom(com.ibm.ftt.resources.core.extensions.IDispatchParameter)
   */
  public boolean isAssignableFrom(IDispatchParameter obj) {
    boolean retVal = false;
    if (obj instanceof InvalidOperationHandlerDispatch) {
      InvalidOperationHandlerDispatch comparee = (InvalidOperationHandlerDispatch)obj;
      Class objOperationTypeClass = comparee.operationTypeClass, objExceptionClass = comparee.exceptionClass;
      // Compares only classes already cached by isAssignableFrom(Object[]). If any of the four is
      // still null, a warning is logged and the signatures compare as false.
      if (operationTypeClass == null) {
        CoreResourcesPlugin.getDefault().writeMsg(Level.WARNING,
                                                  "com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(IDispatchParameter): operationTypeClass " + operationTypeName + " not yet loaded.");
      }
      else if (objOperationTypeClass == null) {
        CoreResourcesPlugin.getDefault().writeMsg(Level.WARNING,
                                                  "com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(IDispatchParameter): comparee's operationTypeClass " + comparee.operationTypeName + " not yet loaded.");
      }
      else if (exceptionClass == null) {
        CoreResourcesPlugin.getDefault().writeMsg(Level.WARNING,
                                                  "com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(IDispatchParameter): exceptionClass " + exceptionClassName + " not yet loaded.");
      }
      else if (objExceptionClass == null) {
        CoreResourcesPlugin.getDefault().writeMsg(Level.WARNING,
                                                  "com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(IDispatchParameter): comparee's exceptionClass " + comparee.exceptionClassName + " not yet loaded.");
      }
      else {
        // True when this signature is at least as general as the comparee. For example, with equal
        // operation types, exception class java.lang.Exception against java.io.IOException gives
        // true, and the reverse gives false.
        retVal = operationTypeClass.isAssignableFrom(objOperationTypeClass) && exceptionClass.isAssignableFrom(objExceptionClass);
      }
    }
    return retVal;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj) {
    boolean retVal = false;

    if (obj instanceof InvalidOperationHandlerDispatch) {
      InvalidOperationHandlerDispatch comparee = (InvalidOperationHandlerDispatch)obj;    
      // Equality uses the configured names only, so two signatures naming the same pair are equal
      // whether or not their classes have been loaded.
      if (operationTypeName.equals(comparee.operationTypeName) && exceptionClassName.equals(comparee.exceptionClassName)) {
        retVal = true;
      }
    }
    return retVal;
  }
  
  public String toString() {
    // Yields, for example, "types (a.B,java.io.IOException)" for use in log messages.
    return "types (" + operationTypeName + "," + exceptionClassName + ")";
}
}
