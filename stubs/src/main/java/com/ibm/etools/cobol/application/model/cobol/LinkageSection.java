// Stand-in for the COBOL application model (outside code): the LINKAGE SECTION.
package com.ibm.etools.cobol.application.model.cobol;

public interface LinkageSection extends Section, TopLevelVariableSet {
}
