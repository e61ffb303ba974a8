// Stand-in for the COBOL application model (outside code): the LOCAL-STORAGE SECTION.
package com.ibm.etools.cobol.application.model.cobol;

public interface LocalStorageSection extends Section, TopLevelVariableSet {
}
