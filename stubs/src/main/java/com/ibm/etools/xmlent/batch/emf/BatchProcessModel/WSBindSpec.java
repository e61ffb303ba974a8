// Stand-in for the Enterprise Service Tools' service specification model (outside code): the web service binding of an operation.
package com.ibm.etools.xmlent.batch.emf.BatchProcessModel;

public interface WSBindSpec {

	String getBusinessPgmName();
}
