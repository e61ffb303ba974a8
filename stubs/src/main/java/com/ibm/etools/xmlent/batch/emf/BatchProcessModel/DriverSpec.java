// Stand-in for the Enterprise Service Tools' service specification model (outside code): the driver program settings of an operation.
package com.ibm.etools.xmlent.batch.emf.BatchProcessModel;

public interface DriverSpec {

	String getBusinessPgmName();
}
