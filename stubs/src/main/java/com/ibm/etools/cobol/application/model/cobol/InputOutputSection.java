// Stand-in for the COBOL application model (outside code): the INPUT-OUTPUT SECTION.
package com.ibm.etools.cobol.application.model.cobol;

public interface InputOutputSection extends Section {
}
