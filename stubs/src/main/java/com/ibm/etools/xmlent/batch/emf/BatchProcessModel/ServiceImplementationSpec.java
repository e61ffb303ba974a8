// Stand-in for the Enterprise Service Tools' service specification model (outside code): the settings of a service implementation.
package com.ibm.etools.xmlent.batch.emf.BatchProcessModel;

public interface ServiceImplementationSpec {

	ApplicationTemplateSpec getApplicationTemplateSpec();

	CICSDeploymentSpec getCICSDeploymentSpec();
}
