// Stand-in for the Enterprise Service Tools' service specification model (outside code): an operation of a service.
package com.ibm.etools.xmlent.batch.emf.BatchProcessModel;

public interface Operation {

	XseSpec getXseSpec();
}
