// Stand-in for the Enterprise Service Tools' service specification model (outside code): the application template of a service implementation.
package com.ibm.etools.xmlent.batch.emf.BatchProcessModel;

public interface ApplicationTemplateSpec {

	String getProgramName();
}
