// Stand-in for the COBOL application model (outside code): the FILE SECTION with its file descriptions.
package com.ibm.etools.cobol.application.model.cobol;

import java.util.List;

public interface FileSection extends Section {

	List<FileDescriptionEntry> getFileDescriptionEntries();
}
