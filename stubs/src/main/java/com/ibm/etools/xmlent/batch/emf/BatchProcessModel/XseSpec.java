// Stand-in for the Enterprise Service Tools' service specification model (outside code): the generation settings of an operation.
package com.ibm.etools.xmlent.batch.emf.BatchProcessModel;

public interface XseSpec {

	WSBindSpec getWSBindSpec();

	DriverSpec getDriverSpec();

	CICSDeploymentSpec getCICSDeploymentSpec();
}
