// Stand-in for the COBOL application model (outside code): a section with its paragraphs (every section of every division is one).
package com.ibm.etools.cobol.application.model.cobol;

import java.util.List;

public interface Section extends NamedElement {

	List<Paragraph> getParagraphs();
}
