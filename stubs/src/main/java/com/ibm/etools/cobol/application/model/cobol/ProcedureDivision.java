// Stand-in for the COBOL application model (outside code): the PROCEDURE DIVISION with its sections.
package com.ibm.etools.cobol.application.model.cobol;

import java.util.List;

public interface ProcedureDivision extends ASTNode {

	List<Section> getSections();
}
