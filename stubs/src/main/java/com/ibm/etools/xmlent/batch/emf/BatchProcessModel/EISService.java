// Stand-in for the Enterprise Service Tools' service specification model (outside code): a service and its operations.
package com.ibm.etools.xmlent.batch.emf.BatchProcessModel;

import java.util.List;

public interface EISService {

	List<Operation> getOperation();
}
