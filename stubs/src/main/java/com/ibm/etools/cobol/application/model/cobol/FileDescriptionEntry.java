// Stand-in for the COBOL application model (outside code): a file (FD) or sort file (SD) description with its records.
package com.ibm.etools.cobol.application.model.cobol;

import java.util.List;

public interface FileDescriptionEntry extends NamedElement {

	void setSort(boolean sort);
	List<Level01Item> getFileRecordDescriptions();
}
