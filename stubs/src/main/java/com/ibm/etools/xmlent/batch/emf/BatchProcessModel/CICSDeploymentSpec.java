// Stand-in for the Enterprise Service Tools' service specification model (outside code): where the generated service is deployed.
package com.ibm.etools.xmlent.batch.emf.BatchProcessModel;

public interface CICSDeploymentSpec {

	String getRegion();
}
