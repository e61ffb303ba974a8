// Stand-in for the COBOL application model (outside code): the WORKING-STORAGE SECTION.
package com.ibm.etools.cobol.application.model.cobol;

public interface WorkingStorageSection extends Section, TopLevelVariableSet {
}
