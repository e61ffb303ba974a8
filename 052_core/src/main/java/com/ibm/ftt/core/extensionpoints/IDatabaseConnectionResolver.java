/*
 * Declares a local resolver type identical to the common navigator resolver.
 */
package com.ibm.ftt.core.extensionpoints;

public interface IDatabaseConnectionResolver extends	
		com.ibm.etools.common.navigator.extensionpoints.IDatabaseConnectionResolver {

}
