// Stand-in for the Enterprise Service Tools' service specification model (outside code): the specification's root, its services and service implementations.
package com.ibm.etools.xmlent.batch.emf.BatchProcessModel;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public interface EISProject extends EObject {

	List<EISService> getEISService();

	List<EISServiceImplementation> getEISServiceImplementation();
}
