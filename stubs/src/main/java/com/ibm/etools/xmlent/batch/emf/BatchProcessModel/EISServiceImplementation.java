// Stand-in for the Enterprise Service Tools' service specification model (outside code): a service implementation.
package com.ibm.etools.xmlent.batch.emf.BatchProcessModel;

public interface EISServiceImplementation {

	ServiceImplementationSpec getServiceImplementationSpec();
}
