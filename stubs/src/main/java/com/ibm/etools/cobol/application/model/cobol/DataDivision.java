// Stand-in for the COBOL application model (outside code): the DATA DIVISION with its sections.
package com.ibm.etools.cobol.application.model.cobol;

public interface DataDivision extends ASTNode {

	void setFileSection(FileSection section);
	void setWorkingStorageSection(WorkingStorageSection section);
	void setLocalStorageSection(LocalStorageSection section);
	void setLinkageSection(LinkageSection section);
}
