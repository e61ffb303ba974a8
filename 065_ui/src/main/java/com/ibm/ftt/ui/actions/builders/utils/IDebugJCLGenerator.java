package com.ibm.ftt.ui.actions.builders.utils;

/**
 * A generator of debug JCL (the debug launches' JCL generation utilities).
 */
public interface IDebugJCLGenerator {
}
