package com.ibm.ftt.core.extensionpoints;

/**
 * Duplicate of IDebugInformationResolver extension point in Common project.
 * This is here so that other System Z plugins can reference it, and 
 * allow wiring with the real extension point implementation to be done at runtimes,
 * instead of compile time.
 */
public interface IDebugInformationResolver extends com.ibm.etools.common.navigator.extensionpoints.IDebugInformationResolver {

}
