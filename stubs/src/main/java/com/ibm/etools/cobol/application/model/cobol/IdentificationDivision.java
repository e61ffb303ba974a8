// Stand-in for the COBOL application model (outside code): the IDENTIFICATION DIVISION.
package com.ibm.etools.cobol.application.model.cobol;

public interface IdentificationDivision extends ASTNode {
}
