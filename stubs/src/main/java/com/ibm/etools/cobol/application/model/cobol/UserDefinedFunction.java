// Stand-in for the COBOL application model (outside code): a user-defined function.
package com.ibm.etools.cobol.application.model.cobol;

public interface UserDefinedFunction extends NamedElement {
}
