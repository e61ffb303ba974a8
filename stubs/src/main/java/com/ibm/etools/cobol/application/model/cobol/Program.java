// Stand-in for the COBOL application model (outside code): a program with its divisions and nested programs.
package com.ibm.etools.cobol.application.model.cobol;

import java.util.List;

public interface Program extends NamedElement {

	void setIdentificationDivision(IdentificationDivision division);
	void setEnvironmentDivision(EnvironmentDivision division);
	void setDataDivision(DataDivision division);
	void setProcedureDivision(ProcedureDivision division);
	List<Program> getNestedPrograms();
}
